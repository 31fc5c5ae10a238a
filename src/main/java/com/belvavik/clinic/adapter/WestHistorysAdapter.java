/*
 * Binds history entries into rows showing creation time, an optional remark and a shortened
 * medicine-name line, and reports a tapped row's entry to the WestItemClick callback given at
 * construction.
 */
package com.belvavik.clinic.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.WestHistoryItem;

public class WestHistorysAdapter extends BaseQuickAdapter<WestHistoryItem, BaseViewHolder> {
    private WestItemClick itemClick;

    public WestHistorysAdapter(WestItemClick itemClick, int itemResId) {
        super(itemResId);
        this.itemClick = itemClick;
    }


    @Override
    protected void convert(BaseViewHolder helper, WestHistoryItem item) {
        String createtime = item.getCreatetime();
        helper.setText(R.id.item_time_tv, "" + createtime);
        String remarks = item.getRemarks();
        // Null or empty remarks hide the whole remark area; the else path sets VISIBLE again
        // because a recycled row may have been hidden.
        if (remarks == null || "".equals(remarks)) {
            View remark_layout = helper.getView(R.id.remark_layout);
            remark_layout.setVisibility(View.GONE);
        } else {
            helper.setText(R.id.remark, "" + remarks);
            View remark_layout = helper.getView(R.id.remark_layout);
            remark_layout.setVisibility(View.VISIBLE);
        }
        String names = item.getNames();
        // Names over 15 characters are cut to their first 14 plus "...": a 20-character name shows
        // as 17 characters. A null names throws.
        if(names.length() > 15){
            names = names.substring(0,14) + "...";
        }
        helper.setText(R.id.item_med, "" + names);
        // The entry is stored as the view's tag on every bind, so the listener reads back the
        // entry currently shown rather than the one first bound to that view.
        helper.getView(R.id.item).setTag(item);
        helper.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WestHistoryItem westHistoryItem = (WestHistoryItem) view.getTag();
                itemClick.itemClick(westHistoryItem);
            }
        });
    }

    public interface WestItemClick {
        void itemClick(final WestHistoryItem item);
    }

}
