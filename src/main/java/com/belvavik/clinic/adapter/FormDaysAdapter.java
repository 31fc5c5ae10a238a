/*
 * Renders per-day revenue statistics, one row per StatisticDayItem with its order date, receivable
 * sum and received sum.
 */
package com.belvavik.clinic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.StatisticDayItem;

public class FormDaysAdapter extends BaseListAdapter<StatisticDayItem> {
    private Context mContext;


    public FormDaysAdapter(Context context) {
        super(context);
        this.mContext = context;

        setItemViewResource(R.layout.item_form_days);
    }

    @Override
    protected View createViewWithResource(int position, View convertView, ViewGroup parent, int resource) {
        if (convertView == null) {
            convertView = getInflater().inflate(resource, parent, false);
        }

        StatisticDayItem item = getItem(position);
        TextView timeTv = (TextView) convertView.findViewById(R.id.time_tv);
        TextView shouldGetTv = (TextView) convertView.findViewById(R.id.should_get_tv);
        TextView justGetTv = (TextView) convertView.findViewById(R.id.just_get_tv);

        // The date is shown exactly as the item holds it, with no formatting.
        timeTv.setText(item.getOrderdate());
        // Appending an empty string hands setText text; a bare int would pick setText(int), which
        // looks up a string resource id instead.
        shouldGetTv.setText(item.getSum_rece() + "");
        justGetTv.setText(item.getSum_real() + "");

        return convertView;
    }
}
