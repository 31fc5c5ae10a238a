/*
 * Multi-type RecyclerView adapter for chat messages. getViewType picks a row number from the
 * message direction (isSend) and type (0 text, 1 image, 2 questionnaire, 3 time). Each number is
 * served by the registered provider whose viewType returns it. Questionnaire and time rows each
 * use one provider for both directions.
 */
package com.belvavik.clinic.adapter.chat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.belvavik.clinic.entity.ChatRecord;

public class ChatProvider extends MultipleItemRvAdapter<ChatRecord.DataMessage, BaseViewHolder> {

    public ChatProvider() {
        // Starts with no data; finishInitialize then runs registerItemProvider, so the providers
        // are registered before any bind.
        super(null);
        finishInitialize();
    }

    @Override
    protected int getViewType(ChatRecord.DataMessage item) {
        if (!item.isSend()) { // 收到的消息
            if (item.getType() == 0) { // 文本
                return 4;
            } else if (item.getType() == 1) { // 图片
                return 5;
            } else if (item.getType() == 2) { // 问卷
                return 2;
            } else if (item.getType() == 3) { // 时间
                return 3;
            }
        }
        if (item.isSend()) { // 发出去的消息
            if (item.getType() == 0) { // 文本
                return 7;
            } else if (item.getType() == 1) { // 图片
                return 8;
            } else if (item.getType() == 2) { // 问卷
                return 2;
            } else if (item.getType() == 3) { // 时间
                return 3;
            }
        }
        // Any other type, such as 4, falls through both checks and is shown as a time row.
        return 3;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new ChatItemImageSendProvider());
        mProviderDelegate.registerProvider(new ChatItemTextSendProvider());
        mProviderDelegate.registerProvider(new ChatItemImageRecProvider());
        mProviderDelegate.registerProvider(new ChatItemTextRecProvider());
        mProviderDelegate.registerProvider(new ChatItemTimeProvider());
        mProviderDelegate.registerProvider(new ChatItemQuestionProvider());
    }
}
