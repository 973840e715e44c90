/*
 * Starts the SDK before the game runs. On creation it sets up the HTTP client with a token header,
 * reads the app id, sign key and promote id from a bundled JSON asset, and then asks the server
 * for privacy settings. The privacy response fills shared fields in HttpConstant. The stored
 * "isFirstPrivacy" flag then picks the next screen: the game activity when the flag equals "1",
 * the privacy dialog otherwise. A failed request is handled as a success with an empty
 * PrivacyBean, so the same branch logic runs either way.
 */
package com.galravex.gamesdk

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import com.galravex.gamesdk.base.BaseActivity
import com.galravex.gamesdk.dialog.PrivacyDialogActivity
import com.galravex.gamesdk.dialog.SPUtils
import com.galravex.gamesdk.login.bean.PrivacyBean
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.HttpConstant
import com.galravex.gamesdk.network.base.common.HttpRequestManager
import com.galravex.gamesdk.network.bean.ResponseBean
import com.galravex.gamesdk.ui.privacy.PrivacyRequest
import com.galravex.gamesdk.utils.GameSDkConstant
import com.galravex.gamesdk.utils.ProxyUtils
import com.galravex.gamesdk.utils.Util
import java.net.URISyntaxException
import org.cocos2dx.cpp.AppActivity
import org.json.JSONObject

class SplashActivity : BaseActivity() {

    private val TAG = "SplashActivity"
    private val SP_LOGIN = "xqhy_sp_login"
    private val filePath = "sdk_info.txt"
    private val TOKEN = "X-Token"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splash)
        GameSDkConstant.setContext(this)

        // The headers getter builds a new map from the token stored at this moment, so an empty
        // string is sent when no token has been saved yet.
        HttpRequestManager.init(HttpConstant.rootUrl, headers)

        val json = Util.getAssetsString(this, filePath)
        // JSONObject throws if the asset is not valid JSON, and each getString throws if its key
        // is missing, so the asset must hold all three keys.
        val jsonObject = JSONObject(json)
        HttpConstant.SDK_APPID = jsonObject.getString("app_id")
        HttpConstant.SDK_SHA1Key = jsonObject.getString("sign_key")
        HttpConstant.SDK_PROMOTE_ID = jsonObject.getString("promote_id")
        // game_id is not read from the JSON. The name "game_id" is resolved to a string resource
        // id through the local getString(String), and that resource's text is then read with
        // Activity.getString(Int).
        HttpConstant.SDK_GAME_ID = getString(getString("game_id"))

        val request = PrivacyRequest()
        request.setCallback(object : BaseHttpRequest.Callback<ResponseBean<PrivacyBean>>() {
            override fun onRequestSuccess(data: ResponseBean<PrivacyBean>) {
                // Each field replaces the shared value only when the server sent a non-empty one,
                // so an empty answer keeps whatever HttpConstant already held.
                if (data.data.protocol != "") {
                    Log.d(TAG, data.data.protocol)
                    HttpConstant.protocol = data.data.protocol
                } else {
                    Log.d(TAG, "protocol为空!!!")
                }

                if (data.data.share_list != "") {
                    HttpConstant.SDK_SHARE_LIST = data.data.share_list
                }
                if (data.data.register_agree != "") {
                    HttpConstant.SDK_RESIGN_PRIVACY = data.data.register_agree
                }
                if (data.data.children_privacy != "") {
                    HttpConstant.SDK_CHILDREN_PRIVACY = data.data.children_privacy
                }
                if (data.data.privacy_agree != "") {
                    HttpConstant.SDK_USER_PRIVACY = data.data.privacy_agree
                }
                // Go straight to the game once the privacy terms were accepted, otherwise show the privacy dialog
                if ("1" == SPUtils.get(this@SplashActivity, "isFirstPrivacy", "").toString()) {
                    try {
                        val intent = Intent(this@SplashActivity, AppActivity::class.java)
                        startActivity(intent)
                        // Passing zero for both animations turns off the transition, and finish()
                        // drops the splash screen from the back stack.
                        overridePendingTransition(0, 0)
                        finish()
                    } catch (e: URISyntaxException) {
                        e.printStackTrace()
                    }
                } else {
                    // This flag stops the privacy dialog from being opened twice. Once it is set,
                    // a later response returns without starting or finishing anything, and the
                    // splash stays on screen.
                    if (HttpConstant.isPRIVACY_AGREE) {
                        return
                    }
                    HttpConstant.isPRIVACY_AGREE = true
                    startActivity(Intent(this@SplashActivity, PrivacyDialogActivity::class.java))
                    overridePendingTransition(0, 0)
                    finish()
                }

            }

            // The incoming data may be null and is not used.
            override fun onRequestDefeat(data: ResponseBean<*>?) {
                Log.d(TAG, "请求失败！！！")
                // Goes on as with an empty answer: the privacy screen falls back to its built-in links.
                onRequestSuccess(ResponseBean<PrivacyBean>().apply { this.data = PrivacyBean() })
            }

        })
        request.sendPostRequest()
    }

    /**
     * Each read returns a new map holding only the X-Token entry.
     */
    private val headers: Map<String, String>
        get() {
            val map: MutableMap<String, String> = HashMap()
            map[TOKEN] = token
            return map
        }

    private val sp: SharedPreferences
        get() = getSharedPreferences(SP_LOGIN, MODE_PRIVATE)

    /**
     * Reads "X-Token" from the "xqhy_sp_login" preferences, falling back to an empty string when
     * the key is unset.
     */
    val token: String
        get() = sp.getString(TOKEN, "")!!

    /**
     * Looks up the id of a string resource by name through ProxyUtils. It returns an id, not text,
     * and overloads the inherited getString(Int) by parameter type only.
     */
    fun getString(name: String): Int {
        return ProxyUtils.getIdByName(this, "string", name)
    }

}
