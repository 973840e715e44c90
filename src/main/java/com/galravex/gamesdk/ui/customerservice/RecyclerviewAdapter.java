/*
 * Binds a list of customer-service contact entries to rows that show a type label, the contact
 * number and a copy control; tapping copy puts that entry's number on the system clipboard as
 * plain text and shows a toast. The layout and view ids are looked up by name through ProxyUtils.
 * The list passed in is held by reference, so getItemCount and each bind read its current
 * contents.
 */
package com.galravex.gamesdk.ui.customerservice;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galravex.gamesdk.login.bean.ServiceBean;
import com.galravex.gamesdk.utils.ProxyUtils;
import com.galravex.gamesdk.utils.ToastUtils;

import java.util.List;

public class RecyclerviewAdapter extends RecyclerView.Adapter<RecyclerviewAdapter.ViewHolder> {
    private Context context;
    private ClipboardManager clipboardManager;
    private ClipData mClipData;
    private List<ServiceBean> list;

    public RecyclerviewAdapter(Context context, List<ServiceBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(context, ProxyUtils.getLayout("itemservice"), null));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The clipboard service is fetched again on every bind and stored in the field that the
        // click listener later uses.
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        String chat_service_type = list.get(position).getChat_service_type();
        // The type must be a numeric string: a null or non-numeric value makes parseInt throw, and
        // the bind fails. Codes 1 to 4 each pick a specific label, and any other number, such as 0
        // or 7, falls through to the phone label.
        int serviceType = Integer.parseInt(chat_service_type);
        if (serviceType == 1) {
            holder.type.setText(ProxyUtils.getString("qq_content_service"));
        } else if (serviceType == 2) {
            holder.type.setText(ProxyUtils.getString("qq_group"));
        } else if (serviceType == 3) {
            holder.type.setText(ProxyUtils.getString("wx_content_service"));
        } else if (serviceType == 4) {
            holder.type.setText(ProxyUtils.getString("wx_official_account"));
        } else {
            holder.type.setText(ProxyUtils.getString("phone_service"));
        }
        // Concatenating with the empty string turns the number into text, so a null number is
        // shown as "null".
        holder.number.setText("" + list.get(position).getChat_service_number());
        holder.copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mClipData = ClipData.newPlainText("copy", list.get(position).getChat_service_number());
                clipboardManager.setPrimaryClip(mClipData);
                ToastUtils.show(ProxyUtils.getString("copy_success"));
            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView type, number, copy;

        public ViewHolder(View itemView) {
            super(itemView);
            type = itemView.findViewById(ProxyUtils.getControl("type"));
            number = itemView.findViewById(ProxyUtils.getControl("number"));
            copy = itemView.findViewById(ProxyUtils.getControl("copy"));
        }
    }
}
