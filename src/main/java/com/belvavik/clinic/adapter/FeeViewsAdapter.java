/*
 * Lists VIP benefit entries, each row showing the benefit name, its validity range and a mark when
 * the entry is selected. Selection is read from each FeeViewItem, so the mark follows the data on
 * every rebind.
 */
package com.belvavik.clinic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.FeeViewItem;

public class FeeViewsAdapter extends BaseListAdapter<FeeViewItem> {
    private Context mContext;


    public FeeViewsAdapter(Context context) {
        super(context);
        this.mContext = context;

        setItemViewResource(R.layout.item_fee_views);
    }

    @Override
    protected View createViewWithResource(int position, View convertView, ViewGroup parent, int resource) {
        if (convertView == null) {
            convertView = getInflater().inflate(resource, parent, false);
        }

        FeeViewItem item = getItem(position);

        TextView viewsNameTv = (TextView) convertView.findViewById(R.id.vip_or_name);
        TextView viewsTimeTv = (TextView) convertView.findViewById(R.id.time);

        viewsNameTv.setText(item.getName());// vip权益名称
        // Keeps the first ten characters of the begin and end strings, joined by " - ". Each must
        // be non-null and at least ten characters long, or substring throws.
        viewsTimeTv.setText(item.getBegindt().substring(0, 10) + " - " + item.getEnddt().substring(0, 10));// 权益有效期

        boolean select = item.isSelect();
        ImageView selectBtn = (ImageView) convertView.findViewById(R.id.select_btn);
        // GONE rather than INVISIBLE, so an unselected row leaves no empty space for the mark.
        // Both branches set visibility so a recycled row drops an old mark.
        if (select) {
            selectBtn.setVisibility(View.VISIBLE);
        } else {
            selectBtn.setVisibility(View.GONE);
        }
        return convertView;
    }
}
