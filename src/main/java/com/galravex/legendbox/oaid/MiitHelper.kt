package com.galravex.legendbox.oaid

import android.content.Context
import android.util.Log

import com.bun.miitmdid.core.MdidSdk
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.supplier.IIdentifierListener
import com.bun.supplier.IdSupplier
import com.galravex.gamesdk.network.HttpConstant
import com.galravex.gamesdk.ui.logoutput.LogBean
import com.galravex.gamesdk.utils.GameSDkConstant

class MiitHelper : IIdentifierListener {
    var mListener: (() -> Unit)? = null
    private val TAG = "MiitHelper"

    fun setListener(listener: (() -> Unit)) {
        this.mListener = listener
    }

    /**
     * Results arrive through OnSupport; the returned code only reports setup status. Each listed
     * code is logged to GameSDkConstant.logList and, but for 1008614, clears the support flag, while
     * any other code leaves it unchanged.
     */
    fun getDeviceIds(cxt: Context) {
        val errCode = CallFromReflect(cxt)
        Log.e("TAG", "getDeviceIds: $errCode")
        when (errCode) {
            1008611 -> {
                GameSDkConstant.logList.add(LogBean(
                    "OAIDError:1008611 不支持的设备厂商",
                    System.currentTimeMillis()
                ))
                OAIDConstants.isSupportOaid = false
            }
            1008612 -> {
                GameSDkConstant.logList.add(LogBean(
                    "OAIDError:1008612 不支持的设备",
                    System.currentTimeMillis()
                ))
                OAIDConstants.isSupportOaid = false
            }
            1008613 -> {
                GameSDkConstant.logList.add(LogBean(
                    "OAIDError:1008613 加载配置文件出错",
                    System.currentTimeMillis()
                ))
                OAIDConstants.isSupportOaid = false
            }
            // By its log text, this code means the result comes through OnSupport, possibly on a
            // worker thread and before this branch runs, so the flag is left to it.
            1008614 -> {
                GameSDkConstant.logList.add(LogBean(
                    "OAIDError:1008614 获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程",
                    System.currentTimeMillis()
                ))
            }
            1008615 -> {
                OAIDConstants.isSupportOaid = false
                GameSDkConstant.logList.add(LogBean(
                    "OAIDError:1008615 反射调用出错",
                    System.currentTimeMillis()
                ))
            }
        }
    }

    private fun DirectCall(cxt: Context?): Int {
        val sdk = MdidSdk()
        return sdk.InitSdk(cxt, this)
    }

    private fun CallFromReflect(cxt: Context?): Int {
        return MdidSdkHelper.InitSdk(cxt, true, this)
    }

    /**
     * The flag is set before the null check, and the listener runs on every outcome, so listeners
     * must allow OAID to still be null.
     */
    override fun OnSupport(isSupport: Boolean, _supplier: IdSupplier?) {
        OAIDConstants.isSupportOaid = isSupport
        if (_supplier == null) {
            Log.e(this::class.java.simpleName, "supplier is null")
        } else if (isSupport) {
            // Kept in step with HttpConstant.OAID.
            OAIDConstants.OAID = _supplier.getOAID()
            HttpConstant.OAID = OAIDConstants.OAID
            Log.d(TAG, "OnSupport: ${OAIDConstants.OAID}")
        }
        mListener?.invoke()
    }

}
