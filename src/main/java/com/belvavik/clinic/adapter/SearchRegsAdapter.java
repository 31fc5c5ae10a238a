/*
 * Binds SearchRegItem rows with the view id, patient name, doctor name and a status label in a
 * status colour. A tap on a row hands that row's item to the SearchRegItemClick given at
 * construction. The status mapping is the same as in RegisterManagerAdapter: 1, 2 and 3 each have
 * their own label and colour.
 */
package com.belvavik.clinic.adapter;

import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.SearchRegItem;

public class SearchRegsAdapter extends BaseQuickAdapter<SearchRegItem, BaseViewHolder> {
    /**
     * Receives the item of a tapped row. It is set once in the constructor and shared by all row
     * listeners.
     */
    private SearchRegItemClick itemClick;
    public SearchRegsAdapter(@LayoutRes int layoutResId, SearchRegItemClick itemClick) {
        super(layoutResId);
        this.itemClick = itemClick;
    }

    public interface SearchRegItemClick {
        void itemClick(SearchRegItem item);
    }
    @Override
    protected void convert(BaseViewHolder helper, SearchRegItem item) {
        // Appending "" makes the numeric view id text before it is passed to setText.
        helper.setText(R.id.num, item.getViewid()+"");
        helper.setText(R.id.name, item.getPatientname());
        helper.setText(R.id.doctor_name, item.getDoctorname());

        TextView statusTv = helper.getView(R.id.status);
        // Example: status 3 shows the third label in the msg_start colour. Any other status leaves
        // the text and colour from the row's earlier bind untouched.
        switch (item.getStatus()) {
            case 1:
                statusTv.setText("待就诊");
                statusTv.setTextColor(ContextCompat.getColor(mContext, R.color.badge_color));
                break;
            case 2:
                statusTv.setText("已确诊");
                statusTv.setTextColor(ContextCompat.getColor(mContext, R.color.text_title));
                break;
            case 3:
                statusTv.setText("诊断中");
                statusTv.setTextColor(ContextCompat.getColor(mContext, R.color.msg_start));
                break;
        }

        RelativeLayout layout = helper.getView(R.id.item_layout);
        // The click handler reads the item back from this tag, so it always reports the item bound
        // most recently to the row.
        layout.setTag(item);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchRegItem searchRegItem = (SearchRegItem) v.getTag();
                itemClick.itemClick(searchRegItem);
            }
        });
    }
}
