/*
 * Sends a phone, a code and a uid to VerificationModel. The callback registered in initAfterView
 * reports success to the view through changeSuccess, while a failure only shows the message as a
 * toast. initAfterView must run before gotoVerification for the result to reach the view.
 */
package com.galravex.gamesdk.login.presenter

import com.galravex.gamesdk.base.mvp.BaseMvpPresenter
import com.galravex.gamesdk.login.interfaces.VerificationContract
import com.galravex.gamesdk.login.model.VerificationModel
import com.galravex.gamesdk.network.bean.ResponseBean
import com.galravex.gamesdk.utils.ToastUtils

class VerificationPresenter : BaseMvpPresenter<VerificationContract.IView>(),VerificationContract.IPresenter{

    private var mChangePhone = VerificationModel()


    override fun initAfterView() {
        mChangePhone.setCallback(object :VerificationModel.ICallback{
            override fun verSuccess() {
                view.changeSuccess()
            }

            override fun verDefeat(data: ResponseBean<*>) {
                ToastUtils.show(data.msg)
            }
        })
    }

    /**
     * The map keys are "phone", "code" and "uid".
     */
    override fun gotoVerification(phone: String, code: String,uid:String) {
        val map = mutableMapOf<String, Any>()
        map["phone"] = phone
        map["code"] = code
        map["uid"]  = uid

        mChangePhone.sendChangeRequest(map)
    }


}
