/*
 * Binds questionnaire rows with the name and a status text coloured by completion. A tap anywhere
 * on the row layout is forwarded to the QuestionItemClick passed at construction.
 */
package com.belvavik.clinic.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.QuestionItem;

public class QuestionListAdapter extends BaseQuickAdapter<QuestionItem, BaseViewHolder>
{
    private QuestionItemClick itemClick;

    public interface QuestionItemClick {
        void itemClick(QuestionItem item);
    }

    public QuestionListAdapter(QuestionItemClick itemClick, int layoutResId)
    {
        super(layoutResId);
        this.itemClick = itemClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionItem item)
    {
        // Concatenating with "" means a null name shows as the text "null".
        helper.setText(R.id.question_name, "" + item.getQuesname());
        int status = item.getStatus();
        TextView statusTv = helper.getView(R.id.question_status);
        // Only status 1 counts as finished; 0 and every other value show "未完成".
        if (status == 1) {
            helper.setText(R.id.question_status, "已完成");
            statusTv.setTextColor(ContextCompat.getColor(mContext, R.color.msg_start));
        } else {
            helper.setText(R.id.question_status, "未完成");
            statusTv.setTextColor(ContextCompat.getColor(mContext, R.color.second_color));
        }

        RelativeLayout layout = helper.getView(R.id.item_layout);
        // The tag and listener are set again on each bind, so a tap reports the item now shown in
        // the row. The callback is invoked without a null check.
        layout.setTag(item);
        layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                QuestionItem bean = (QuestionItem) v.getTag();

                itemClick.itemClick(bean);
            }
        });
    }
}
