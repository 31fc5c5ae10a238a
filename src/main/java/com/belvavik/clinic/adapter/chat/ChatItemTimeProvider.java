/*
 * Renders a time separator row by formatting the message's createtime as year-month-day followed
 * by 24-hour time.
 */
package com.belvavik.clinic.adapter.chat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.ChatRecord;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 描述：聊天时间条目提供者
 */
public class ChatItemTimeProvider extends BaseItemProvider<ChatRecord.DataMessage, BaseViewHolder> {

    /**
     * One formatter per provider instance, shared by every bind of this provider.
     */
    private SimpleDateFormat sm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    @Override
    public int viewType() {
        return 3;
    }

    @Override
    public int layout() {
        return R.layout.chat_item_time;
    }

    @Override
    public void convert(BaseViewHolder helper, final ChatRecord.DataMessage item, int pos) {
        if (item != null) {
            // Serves every type-3 message, plus any type that ChatProvider.getViewType does not
            // map.
            helper.setText(R.id.time, sm.format(item.getCreatetime()));
        }
    }


}
