/*
 * Binds a questionnaire message, sent or received, as a fixed label plus the sender avatar. The
 * label view is tagged with the message content, and its clicks go to the adapter's child-click
 * listener, which can read the content back from the tag. The avatar is a thumbnail keyed by image
 * id, or a default when that id is null.
 */
package com.belvavik.clinic.adapter.chat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.ChatRecord;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 描述：聊天问卷条目提供者
 */
public class ChatItemQuestionProvider extends BaseItemProvider<ChatRecord.DataMessage, BaseViewHolder> {

    private SimpleDateFormat sm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    private String imageId;

    @Override
    public int viewType() {
        // ChatProvider returns 2 for type-2 messages in both directions, so this one provider
        // serves both.
        return 2;
    }

    @Override
    public int layout() {
        return R.layout.chat_item_question;
    }

    @Override
    public void convert(BaseViewHolder helper, final ChatRecord.DataMessage item, int pos) {
        if (item != null) {
            helper.setText(R.id.content, "[ 回访问卷] 已发送，点击查看");
            helper.getView(R.id.content).setTag(item.getContent());
            helper.addOnClickListener(R.id.content);
            CircleImageView headImgView = helper.getView(R.id.head_img);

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
