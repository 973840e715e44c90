/*
 * Screen that lists the SDK's collected log entries. The RecyclerView adapter is built directly
 * over GameSDkConstant.logList, so it shows that shared list itself rather than a copy, top to
 * bottom in list order. The back icon just finishes the activity.
 */
package com.galravex.gamesdk.ui.logoutput

import android.os.Bundle
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galravex.gamesdk.base.BaseActivity
import com.galravex.gamesdk.utils.GameSDkConstant
import com.galravex.gamesdk.utils.setOnFastClickListener
import com.galravex.gamesdk.utils.ProxyUtils

class LogOutPutActivity : BaseActivity() {


    private lateinit var rvLogLook: RecyclerView
    private lateinit var ivBack: ImageView
    private lateinit var mAdapter: LogOutPutAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(ProxyUtils.getLayout("activity_log_out_put"))
        initview()
        // Called after initview because the listener reads ivBack, a lateinit that would throw if
        // still unassigned.
        initListener()
    }

    fun initview() {
        rvLogLook = findViewById(ProxyUtils.getControl("rv_log_look"))
        ivBack = findViewById(ProxyUtils.getControl("iv_back"))
        mAdapter = LogOutPutAdapter(rvLogLook.context, GameSDkConstant.logList)
        rvLogLook.layoutManager = LinearLayoutManager(rvLogLook.context, RecyclerView.VERTICAL, false)
        rvLogLook.adapter = mAdapter
    }


    fun initListener() {
        ivBack.setOnFastClickListener {
            finish()
        }
    }

}
