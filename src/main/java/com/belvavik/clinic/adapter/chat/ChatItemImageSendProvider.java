/*
 * Binds a sent image message. The avatar comes from the thumbnail endpoint keyed by the message's
 * image id, or a default when that id is null. When isLocalImg is false, the picture is a 200×200
 * server thumbnail of the content id. When it is true, content is Base64 image data that is
 * decoded and written to a file in external storage under the message's file name, and that file
 * is loaded.
 */
package com.belvavik.clinic.adapter.chat;

import android.os.Environment;
import android.util.Base64;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.ChatRecord;
import com.belvavik.clinic.utils.FileUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

/**
 * 描述：聊天图片条目提供者
 */
public class ChatItemImageSendProvider extends BaseItemProvider<ChatRecord.DataMessage, BaseViewHolder> {

    /**
     * Holds the image id of the last bound message; it is only read within the same convert call.
     */
    private String imageId;

    @Override
    public int viewType() {
        // Matches ChatProvider.getViewType for sent type-1 messages.
        return 8;
    }

    @Override
    public int layout() {
        return R.layout.chat_item_send_image;
    }

    @Override
    public void convert(BaseViewHolder helper, final ChatRecord.DataMessage item, int pos) {
        CircleImageView headImgView = helper.getView(R.id.head_img);
        if (item != null) {
            imageId = item.getImageid();
            if (imageId != null) {
                Glide.with(mContext)
                    .load("https://images.example/Registrations/GetThumbImage?id=" + imageId)
                    .into(headImgView);
            } else {
                Glide.with(mContext).load(R.mipmap.user_def).into(headImgView);
            }
        }

        // The two image branches test isLocalImg oppositely, so at most one of them runs; null
        // content loads no picture.
        if (item != null && item.getContent() != null && !item.isLocalImg()) {
            ImageView imgView = helper.getView(R.id.img);
            String url="https://images.example/Registrations/GetThumbImage?id=" + item.getContent()+"&iw=200&ih=200";
            com.bumptech.glide.Glide.with(mContext).load(url).into(imgView);
        }

        if (item != null && item.getContent() != null && item.isLocalImg()) {
            ImageView imgView = helper.getView(R.id.img);

            String fileName = item.getFileName();
            File outFile = new File(Environment.getExternalStorageDirectory(), fileName);
            byte[] imgBytes = Base64.decode(item.getContent(), Base64.DEFAULT);
            // Runs on every bind, so the file is rewritten each time the row is bound again.
            FileUtils.getFileByBytes(imgBytes, outFile);

            com.bumptech.glide.Glide.with(mContext).load(outFile).into(imgView);
        }
    }
}
