/*
 * Binds a received text message and the sender's avatar. Type-0 content is passed through
 * Utils.getTextUrlSpannable before display. The avatar is loaded from head_url through
 * Constants.getImgUrl, or a default doctor image is shown when head_url is null or empty. Avatar
 * taps go to the adapter's child-click listener.
 */
package com.belvavik.clinic.adapter.chat;

import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.ChatRecord;
import com.belvavik.clinic.network.Constants;
import com.belvavik.clinic.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.apache.commons.lang3.StringUtils;

/**
 * 描述：聊天文本条目提供者
 */
public class ChatItemTextRecProvider extends BaseItemProvider<ChatRecord.DataMessage, BaseViewHolder> {

    private RequestOptions options = new RequestOptions()
            .placeholder(R.mipmap.ic_launcher)
            .error(R.mipmap.ic_launcher);

    @Override
    public int viewType() {
        // ChatProvider returns 4 for received type-0 messages.
        return 4;
    }

    @Override
    public int layout() {
        return R.layout.chat_item_rec_text;
    }

    @Override
    public void convert(BaseViewHolder helper, final ChatRecord.DataMessage item, int pos) {
        TextView contentTexView = helper.getView(R.id.content);
        helper.addOnClickListener(R.id.head_img);

        if (item != null) {
            // Text is set only when the type is 0; null content clears it.
            if (item != null && item.getType() == 0) {
                if (item.getContent() != null) {
                    contentTexView.setText(Utils.getTextUrlSpannable(item.getContent(),mContext));
                } else {
                    contentTexView.setText("");
                }
            }
            CircleImageView headImageView = helper.getView(R.id.head_img);
            if(!StringUtils.isEmpty(item.getHead_url())) {
                // Cancels any load still pending on this recycled avatar view before starting the
                // new one.
                com.bumptech.glide.Glide.with(mContext).clear(headImageView);
                Glide.with(mContext)
                        .load(Constants.getImgUrl(item.getHead_url(), true))
                        .into(headImageView);
            }else{
                // Received text falls back to a doctor image, unlike the user image the other
                // providers use.
                Glide.with(mContext).load(R.mipmap.doctor_def).into(headImageView);
            }
        }

    }
}
