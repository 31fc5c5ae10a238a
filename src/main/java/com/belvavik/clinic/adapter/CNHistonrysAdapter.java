/*
 * Binds history records to list rows: each row shows the creation time, the medicine names and,
 * when present, the remarks. A tap on the row's item view hands the record it was bound with to
 * the CNHistoryItemClick callback.
 */
package com.belvavik.clinic.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.CNHistoryData;

public class CNHistonrysAdapter extends BaseQuickAdapter<CNHistoryData, BaseViewHolder> {
    private CNHistoryItemClick itemClick;

    public CNHistonrysAdapter(CNHistoryItemClick itemClick, int layoutResId) {
        super(layoutResId);
        this.itemClick = itemClick;
    }

    @Override
    protected void convert(BaseViewHolder holder, CNHistoryData item) {
        String createtime = item.getCreatetime();
        // Concatenating with "" means a null time or name is shown as the text "null" instead of
        // failing.
        holder.setText(R.id.item_time_tv, "" + createtime);

        String remarks = item.getRemarks();
        // Both null and empty remarks hide the whole remark block. Since rows are reused, the else
        // branch must set VISIBLE again, or a row that once hid it would stay hidden.
        if (remarks == null || "".equals(remarks)) {
            holder.getView(R.id.remark_layout).setVisibility(View.GONE);
        } else {
            holder.setText(R.id.remark, "" + remarks);
            holder.getView(R.id.remark_layout).setVisibility(View.VISIBLE);
        }
        holder.setText(R.id.item_med, "" + item.getNames());
        // The record is stored as the view's tag so the listener reports the current record even
        // after the row is rebound.
        holder.getView(R.id.item).setTag(item);
        holder.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CNHistoryData tag = (CNHistoryData) v.getTag();
                itemClick.itemClick(tag);
            }
        });
    }

    public interface CNHistoryItemClick {
        public void itemClick(CNHistoryData item);
    }
}
