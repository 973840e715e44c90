/*
 * Second consent step: shows agree and refuse buttons, saves the choice in shared preferences
 * under "isPermission" and "isFirstPrivacy", sets static flags on HttpConstant, then calls
 * GameSDkConstant.INSTANCE.callbackSplashSuccess and finishes. On refusal the callback fires at
 * once. On agreement it fires only after the runtime request for phone-state and storage
 * permissions returns, whether they are granted or denied, so the splash flow goes on either way.
 */
package com.galravex.gamesdk.dialog;

import android.Manifest;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.galravex.gamesdk.R;
import com.galravex.gamesdk.base.BaseActivity;
import com.galravex.gamesdk.callback.OnPermission;
import com.galravex.gamesdk.network.HttpConstant;
import com.galravex.gamesdk.utils.GameSDkConstant;
import com.galravex.gamesdk.utils.PermissionsUtils;

import java.util.List;

public class PermissionDialogActivity extends BaseActivity {
    private static final String TAG = "PermissionDialogActivity";
    private TextView bt_agree;
    private TextView bt_refuse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_dialog);
        bt_refuse = findViewById(R.id.bt_refuse);
        bt_agree = findViewById(R.id.bt_agree);
        bt_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拒绝隐私协议
                HttpConstant.isPRIVAREE = false;
                // Refusal also writes "isFirstPrivacy" = "1", so the prompt is marked as answered
                // for both choices; only "isPermission" tells them apart.
                SPUtils.put(PermissionDialogActivity.this, "isPermission", HttpConstant.isPRIVAREE);
                SPUtils.put(PermissionDialogActivity.this, "isFirstPrivacy", "1");
                GameSDkConstant.INSTANCE.callbackSplashSuccess();
                finish();
            }
        });
        bt_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //同意隐私协议
                SPUtils.put(PermissionDialogActivity.this, "isPermission", true);
                SPUtils.put(PermissionDialogActivity.this, "isFirstPrivacy", "1");
                HttpConstant.isPRIVACY_AGREE = true;
                // The activity is not finished here; finish comes from the permission callbacks,
                // so the activity stays open while the system request runs.
                initPermission();
                Log.d(TAG, "onClick: 2");
            }
        });
    }

    /**
     * Requests three permissions through the PermissionsUtils builder; both result callbacks do
     * the same thing, so the result of the request does not change the flow here.
     */
    private void initPermission() {
        //打开Manifest.permission.class查看全部权限,根据需要进行添加
        PermissionsUtils.with(this)
                .permission(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> grantedPermission, boolean all) {
                        // If the splash callback throws, the exception is only logged and finish
                        // is skipped.
                        try {
                            GameSDkConstant.INSTANCE.callbackSplashSuccess();
                            finish();
                        } catch (Exception e) {
                            Log.d(TAG, "noPermission1: " + e);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void noPermission(List<String> deniedPermission, boolean never) {
                        try {
                            GameSDkConstant.INSTANCE.callbackSplashSuccess();
                            finish();
                        } catch (Exception e) {
                            Log.d(TAG, "noPermission2: " + e);
                            e.printStackTrace();
                        }
                    }
                });
    }


}
