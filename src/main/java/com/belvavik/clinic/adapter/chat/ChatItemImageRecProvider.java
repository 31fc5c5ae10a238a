/*
 * Binds a received image message. It loads a 200×200 thumbnail of the image id held in the message
 * content into the picture view. The sender avatar comes from head_url, or a default avatar when
 * head_url is null or empty, and avatar taps are registered with the owning adapter.
 */
package com.belvavik.clinic.adapter.chat;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.ChatRecord;
import com.belvavik.clinic.network.Constants;

import de.hdodenhof.circleimageview.CircleImageView;

import org.apache.commons.lang3.StringUtils;

/**
 * 描述：聊天图片条目提供者
 */
public class ChatItemImageRecProvider extends BaseItemProvider<ChatRecord.DataMessage, BaseViewHolder> {

    private RequestOptions options;

    public ChatItemImageRecProvider() {
        options = new RequestOptions()
                .placeholder(R.drawable.editor_icon)
                .error(R.drawable.editor_icon);
    }

    @Override
    public int viewType() {
        // Must equal the value ChatProvider.getViewType returns for received type-1 messages.
        return 5;
    }

    @Override
    public int layout() {
        return R.layout.chat_item_rec_image;
    }

    @Override
    public void convert(BaseViewHolder helper, final ChatRecord.DataMessage item, int pos) {
        // Registered before the null check, so the avatar goes to the adapter's child-click
        // listener even when item is null.
        helper.addOnClickListener(R.id.head_img);
        if (item != null) {
            ImageView imgView = helper.getView(R.id.img);
            String url="https://images.example/Registrations/GetThumbImage?id=" + item.getContent()+"&iw=200&ih=200";
            // The content field is used as the image id in the thumbnail query, not as image data.
            com.bumptech.glide.Glide.with(mContext).load(url).into(imgView);

            CircleImageView headImageView = helper.getView(R.id.head_img);
            if(!StringUtils.isEmpty(item.getHead_url())) {
                Glide.with(mContext)
                        .load(Constants.getImgUrl(item.getHead_url(), true))
                        .into(headImageView);
            }else{
                Glide.with(mContext).load(R.mipmap.user_def).into(headImageView);
            }
        }
    }
}
