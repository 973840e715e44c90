/*
 * RecyclerView adapter that binds each LogBean to a row inflated from the item_log_look layout.
 * Each row shows the entry's content and its time formatted with the pattern HH:mm:ss. Row count
 * and contents are read from mLogList on every call, so they follow whatever that list holds when
 * a row is bound.
 */
package com.galravex.gamesdk.ui.logoutput

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galravex.gamesdk.utils.ProxyUtils
import com.galravex.legendbox.util.DateFromatUtil

class LogOutPutAdapter(
    var mContent: Context, var mLogList: MutableList<LogBean>) : RecyclerView.Adapter<LogOutPutAdapter.LogOutPutViewHolder>() {


    class LogOutPutViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvContent: TextView
        var tvTime: TextView

        init {
            tvContent = itemView.findViewById(ProxyUtils.getControl("tv_content"))
            tvTime = itemView.findViewById(ProxyUtils.getControl("tv_time"))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogOutPutViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself. parent is still passed
        // so the row gets its layout params.
        return LogOutPutViewHolder(LayoutInflater.from(parent.context).inflate(ProxyUtils.getLayout("item_log_look"), parent, false))
    }

    override fun onBindViewHolder(holder: LogOutPutViewHolder, position: Int) {
        holder.tvContent.text = mLogList[position].content
        holder.tvTime.text = DateFromatUtil.timeToDate(mLogList[position].time, "HH:mm:ss")
    }

    override fun getItemCount(): Int {
        return mLogList.size
    }

}
