/*
 * Binds message rows through BaseQuickAdapter: sender name, time, content, an unread spot and a
 * round avatar loaded with Glide.
 */
package com.belvavik.clinic.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.MessageItem;

import de.hdodenhof.circleimageview.CircleImageView;

public class MessagesAdapter extends BaseQuickAdapter<MessageItem, BaseViewHolder> {

    public MessagesAdapter(int layoutResId)
    {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageItem item)
    {
        String itemName = item.getUsername();
        // A null or empty username shows the fixed label "系统消息".
        helper.setText(R.id.item_name, itemName == null || "".equals(itemName) ? "系统消息" : itemName);
        helper.setText(R.id.item_time, item.getTime());
        helper.setText(R.id.item_content, item.getContent());
        ImageView spotImg = helper.getView(R.id.item_spot);
        // Flag "0" shows the spot and "1" makes it INVISIBLE, keeping its space. Any other flag
        // leaves whatever visibility the recycled view had.
        if("0".equals(item.getFlag())) {
            spotImg.setVisibility(View.VISIBLE);
        }else if("1".equals(item.getFlag())) {
            spotImg.setVisibility(View.INVISIBLE);
        }

        CircleImageView itemHead = helper.getView(R.id.item_head);
        String imgId = item.getImageid();
        // Clearing first stops an earlier avatar load on this recycled view from landing after the
        // new one.
        Glide.with(mContext).clear(itemHead);
        // A null or "0" image id loads the bundled default; any other id loads a server thumbnail
        // for that id.
        if(imgId == null || "0".equals(imgId)) {
            Glide.with(mContext)
                    .load(R.mipmap.doctor_def)
                    .into(itemHead);
        } else {
            Glide.with(mContext)
                    .load("https://www.clinic-host.example/Registrations/GetThumbImage?id=" + imgId)
                    .into(itemHead);
        }
    }
}
