/*
 * Starts the game SDK, hosts the game's JavaScript runtime, and passes login and payment messages
 * between the game's JavaScript and the SDK. onCreate shows the SDK splash and initialises the SDK
 * only after the splash succeeds. checkUIMsg drives a version-check overlay. onUpdateCompleted
 * registers the SDK listeners and swaps in the runtime view. Each "js_onload" from JavaScript
 * starts an SDK login, and a successful login is sent back as "js_login". showLoginSDK and
 * isLogout are shared between the callbacks and onResume to decide when to retry login and which
 * login call to use.
 */
package sh.game;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravex.gamesdk.GameSdkManager;
import com.galravex.gamesdk.callback.ILoginCallback;
import com.galravex.gamesdk.callback.ILogoutCallback;
import com.galravex.gamesdk.callback.IPaySuccessCallback;
import com.galravex.gamesdk.callback.InitCallback;
import com.galravex.gamesdk.callback.RefreshTokenCallback;
import com.galravex.gamesdk.callback.SplashCallback;
import com.galravex.gamesdk.login.bean.LoginBean;
import com.galravex.gamesdk.ui.pay.bean.PayBean;

import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    public static String TAG = "MainActivity";
    private ImageView imageView = null;

    /**
     * Set by the SDK logout listener so the next sdkLogin uses the explicit login screen instead
     * of auto-login.
     */
    private boolean isLogout = false;
    /**
     * True while a login is started but not yet successful, so onResume can start it again.
     */
    private boolean showLoginSDK = false;
    private String token;
    private String uid;
    private boolean isregister;
    private int age_status;

    public ImageView iv_bar;
    public TextView txt_version;
    public TextView txt_tip;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // SDK init runs only inside splashSuccess, and initialize() runs only after initSuccess,
        // so an empty splashError leaves the SDK uninitialised.
        GameSdkManager.splashAction(MainActivity.this, GameVars.GAME_ID, new SplashCallback() {
            @Override
            public void splashError() {

            }

            @Override
            public void splashSuccess() {
                GameSdkManager.init(MainActivity.this, GameVars.GAME_ID, new InitCallback() {
                    @Override
                    public void initSuccess(int code) {
                        initialize();
                    }
                });
            }
        });
        // The views must be found while activity_main is the content view, before loadJSScript
        // replaces it.
        initView();

    }

    @Override
    protected void onUpdateCompleted() {
        super.onUpdateCompleted();
        // The refreshed token is only stored here; it reaches JavaScript at the next gotoGame.
        GameSdkManager.refreshToken(new RefreshTokenCallback() {
            @Override
            public void refreshCallback(LoginBean loginBean) {
                if (loginBean != null) {
                    token = loginBean.getToken();
                    Log.e(TAG, "refreshToken");
                }
            }
        });

        //注册登出监听
        GameSdkManager.logoutListener(new ILogoutCallback() {
            @Override
            public void logout() {
                // The flag must be set before the reload, so the "js_onload" sent by the reloaded
                // script takes the explicit-login branch in sdkLogin.
                isLogout = true;
                refreshJSScript();
                Log.e(TAG, "isLogout");

            }
        });

        GameSdkManager.paySuccess(new IPaySuccessCallback() {
            @Override
            public void payResultSuccess(PayBean payBean) {
                if (payBean != null) {
                    Log.e(TAG, "payResultSuccess");
                }
            }

            @Override
            public void payResultError(String errorMessage) {
                Log.e(TAG, "payResultError " + errorMessage);
            }
        });
        // The listeners are registered before the runtime view is shown, so JavaScript can't start
        // a login or payment before they exist.
        loadJSScript();
    }

    @Override
    protected void checkUIMsg(Message msg) {
        // Codes 1 to 6 are progress steps; any other code is ignored.
        switch (msg.what) {
            case 1://检测版本信息
                txt_version.setVisibility(View.VISIBLE);
                txt_tip.setVisibility(View.VISIBLE);
                iv_bar.setVisibility(View.VISIBLE);
                txt_version.setText("当前版本:" + localVersion);
                txt_tip.setText("正在检测版本信息");
                startAni();
                break;
            case 2://下载进度
                Bundle bnd = msg.getData();
                int contentLength = bnd.getInt("contentLength");
                int total = bnd.getInt("total");
                // The division is done in float, so contentLength 2000 and total 500 give 0.25,
                // shown as "25.00%"; a contentLength of 0 gives Infinity or NaN, not an exception.
                float percent = total / (float) contentLength;
                txt_tip.setText("正在下载中(" + String.format("%.2f", percent * 100) + "%)");
                break;
            case 3://显示最新版本
                txt_version.setText("当前版本:" + localVersion + "\n最新版本:" + remoteVersion);
                break;
            case 4://检测结束
                txt_tip.setVisibility(View.INVISIBLE);
                iv_bar.setVisibility(View.INVISIBLE);
                // Stops the endless rotation started by startAni in case 1.
                iv_bar.clearAnimation();
                txt_version.setText("当前版本:" + localVersion);
                break;
            case 5://开始解压资源包
                txt_tip.setText("正在解压资源包！");
                break;
            case 6://解压失败
                txt_tip.setText("解压失败，请重启再试！");
                break;
        }
    }

    /**
     * 刷新js脚本
     */
    protected void refreshJSScript() {
        try {
            JSONObject jsonRoot = new JSONObject();
            jsonRoot.put("cmd", "js_reload");
            // Sends {"cmd":"js_reload"} over the "nativeToJs" channel, the same channel gotoGame
            // uses.
            nativeAndroid.callExternalInterface("nativeToJs", jsonRoot.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载js脚本
     */
    @Override
    protected void loadJSScript() {
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // This replaces activity_main, so from here on the runtime's root layout is the content
        // view.
        setContentView(nativeAndroid.getRootFrameLayout());
        // Puts the loading image over the runtime view until gotoGame hides it.
        showLoadingView();
    }

    /**
     * 设置回调
     */
    @Override
    protected void setExternalInterfaces() {
        super.setExternalInterfaces();

        nativeAndroid.setExternalInterface("jsToNative", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {

                try {
                    JSONObject jsonRoot = new JSONObject(message);
                    String cmd = jsonRoot.getString("cmd");
                    // Every message must have a "body" object; if it is missing, getJSONObject
                    // throws and the command is only logged, even for "js_onload".
                    JSONObject jsonBody = jsonRoot.getJSONObject("body");
                    Log.e("jsToNative", jsonRoot.toString());
                    switch (cmd) {
                        case "js_onload":

                            // Does nothing if the overlay from loadJSScript is still shown,
                            // because showLoadingView checks for an existing image.
                            showLoadingView();
                            sdkLogin();
                            break;
                        case "js_pay":
                            // A JSONException from sdkPay for a missing field lands in the catch
                            // below, so gamePay is never called.
                            sdkPay(jsonBody);
                            break;
                    }
                } catch (JSONException e) {
                    Log.e(TAG, " onState message failed to analyze");
                }
            }
        });
    }

    private void sdkLogin() {
        showLoginSDK = true;
        // Chooses auto-login on a first start, and the explicit login screen after an SDK logout.
        if (!isLogout) {
            //登录
            GameSdkManager.autoLogin(MainActivity.this, new ILoginCallback() {
                @Override
                public void loginSuccess(LoginBean bean) {
                    showLoginSDK = false;

                    token = bean.getToken();
                    uid = bean.getUid();
                    isregister = bean.is_first_login();
                    age_status = bean.getAgeStatus();
                    gotoGame();

                }

                @Override
                public void loginDefeat(int responseCode, String errorMessage) {
                    Log.e(TAG, "loginDefeat " + errorMessage);
                }
            });


        } else {

            //登录
            GameSdkManager.login(MainActivity.this, new ILoginCallback() {
                @Override
                public void loginSuccess(LoginBean bean) {
                    showLoginSDK = false;
                    isregister = bean.is_first_login();
                    age_status = bean.getAgeStatus();
                    uid = bean.getUid();
                    token = bean.getToken();
                    gotoGame();
                }

                @Override
                public void loginDefeat(int responseCode, String errorMessage) {
                    Log.e(TAG, "loginDefeat " + errorMessage);
                }
            });
        }
        // Reset as soon as a login call is made, not when it succeeds, so later retries from
        // onResume use auto-login.
        isLogout = false;
    }

    /**
     * Sends {"cmd":"js_login","body":{isregister, age_status, uid, token}} to JavaScript with the
     * values saved by the last successful login, then removes the loading image.
     */
    private void gotoGame() {
        JSONObject jsonRoot = new JSONObject();
        try {

            jsonRoot.put("isregister", isregister);
            jsonRoot.put("age_status", age_status);
            jsonRoot.put("uid", uid);
            jsonRoot.put("token", token);

            JSONObject json = new JSONObject();
            json.put("cmd", "js_login");
            json.put("body", jsonRoot);
            nativeAndroid.callExternalInterface("nativeToJs", json.toString());
            hideLoadingView();
            Log.e(TAG, "loginSuccess");
        } catch (JSONException e) {
            Log.e(TAG, " onState message failed to analyze");
        }
    }

    private void initView() {
        txt_version = findViewById(R.id.txt_version);
        txt_tip = findViewById(R.id.txt_tip);
        iv_bar = findViewById(R.id.iv_bar);

        txt_version.setVisibility(View.INVISIBLE);
        txt_tip.setVisibility(View.INVISIBLE);
        iv_bar.setVisibility(View.INVISIBLE);
    }

    private void startAni() {
        // Turns the image once around its own centre every 10 seconds at an even speed, repeating
        // until clearAnimation in checkUIMsg case 4.
        Animation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(10 * 1000);
        rotate.setRepeatMode(Animation.RESTART);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        iv_bar.startAnimation(rotate);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameSdkManager.onResume(this);
        // A login that hasn't succeeded, for example one left when the activity went to the
        // background, is started again on each resume.
        if (showLoginSDK) {
            sdkLogin();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        GameSdkManager.onPause();

    }

    /**
     * Fills the SDK order from the JavaScript body; all eight string fields must be present, and
     * the game id always comes from GameVars.
     */
    private void sdkPay(final JSONObject jsonBody) throws JSONException {
        PayBean bean = new PayBean();
        bean.setPrice(jsonBody.getString("price"));
        bean.setGame_id(GameVars.GAME_ID);
        bean.setPayplatform2cp(jsonBody.getString("platform2cp"));
        bean.setProps_name(jsonBody.getString("props_name"));
        bean.setRole_id(jsonBody.getString("role_id"));
        bean.setServer_id(jsonBody.getString("server_id"));
        bean.setServer_name(jsonBody.getString("server_name"));
        bean.setTrade_no(jsonBody.getString("trade_no"));
        bean.setRole_name(jsonBody.getString("role_name"));
        GameSdkManager.gamePay(this, bean);
    }

    /**
     * Uses the field as a guard, so repeated calls add only one full-screen overlay on top of the
     * current content.
     */
    private void showLoadingView() {
        if (imageView == null) {
            imageView = new ImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            imageView.setImageResource(R.drawable.bg_loading_01);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            addContentView(imageView, lp);
        }
    }

    private void hideLoadingView() {
        if (imageView != null) {
            // Removes the image from its parent, then drops the drawable and its callback before
            // clearing the field, so a later showLoadingView builds a new image.
            ViewGroup viewGroup = (ViewGroup) imageView.getParent();
            viewGroup.removeView(imageView);
            Drawable drawable = imageView.getDrawable();
            imageView.setImageDrawable(null);
            drawable.setCallback(null);
            imageView = null;
        }
    }
}
