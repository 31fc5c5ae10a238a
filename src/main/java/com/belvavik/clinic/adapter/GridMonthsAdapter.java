/*
 * Draws month cells for a grid picker, each cell taking one of three looks from its MonthItem
 * flags: disabled, selectable or selected.
 */
package com.belvavik.clinic.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.MonthItem;

public class GridMonthsAdapter extends BaseListAdapter<MonthItem> {
    private Context mContext;


    public GridMonthsAdapter(Context context) {
        super(context);
        this.mContext = context;

        setItemViewResource(R.layout.item_month);
    }

    @Override
    protected View createViewWithResource(int position, View convertView, ViewGroup parent, int resource) {
        if (convertView == null) {
            convertView = getInflater().inflate(resource, parent, false);
        }

        MonthItem item = getItem(position);
        TextView itemMonth = (TextView) convertView.findViewById(R.id.item_month);
        itemMonth.setText(item.getMonth());

        boolean canSelect = item.isCanSelect();
        boolean select = item.isSelect();

        // canSelect is checked first, so a cell flagged selected but not selectable still draws as
        // disabled in second_color.
        if (canSelect) {
            if (select) {
                // Selected: white text on the time_p_bg drawable. Every branch sets both
                // background and text color so a recycled cell never keeps the selected
                // background.
                itemMonth.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                itemMonth.setBackgroundResource(R.drawable.time_p_bg);
            } else {
                itemMonth.setBackgroundResource(R.color.white);
                itemMonth.setTextColor(ContextCompat.getColor(mContext, R.color.text_title));
            }
        } else {
            itemMonth.setBackgroundResource(R.color.white);
            itemMonth.setTextColor(ContextCompat.getColor(mContext, R.color.second_color));
        }
        return convertView;
    }
}
