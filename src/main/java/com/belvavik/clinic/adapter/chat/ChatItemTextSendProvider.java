/*
 * Binds a sent text message. The content goes through Utils.getTextUrlSpannable into the text
 * view, and the avatar is a thumbnail keyed by the message's image id, or a default user image
 * when that id is null.
 */
package com.belvavik.clinic.adapter.chat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.ChatRecord;
import com.belvavik.clinic.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 描述：聊天文本条目提供者
 */
public class ChatItemTextSendProvider extends BaseItemProvider<ChatRecord.DataMessage, BaseViewHolder> {

    private String imageId;

    @Override
    public int viewType() {
        // ChatProvider returns 7 for sent type-0 messages.
        return 7;
    }

    @Override
    public int layout() {
        return R.layout.chat_item_send_text;
    }

    @Override
    public void convert(BaseViewHolder helper, final ChatRecord.DataMessage item, int pos) {
        if (item != null) {
            helper.setText(R.id.content, Utils.getTextUrlSpannable(item.getContent(),mContext));
            CircleImageView headImgView = helper.getView(R.id.head_img);

            // The field keeps the last bound id and is only read within this call.
            imageId = item.getImageid();
            if (imageId != null) {
                Glide.with(mContext)
                    .load("https://images.example/Registrations/GetThumbImage?id=" + imageId)
                    .into(headImgView);
            } else {
                Glide.with(mContext).load(R.mipmap.user_def).into(headImgView);
            }
        }
    }


}
