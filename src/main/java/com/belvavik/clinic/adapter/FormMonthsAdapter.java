/*
 * Renders per-month revenue statistics, one row per StatisticMonthItem holding its period,
 * receivable sum and received sum.
 */
package com.belvavik.clinic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.StatisticMonthItem;

public class FormMonthsAdapter extends BaseListAdapter<StatisticMonthItem> {
    private Context mContext;


    public FormMonthsAdapter(Context context) {
        super(context);
        this.mContext = context;

        // Reuses the daily row layout, so the day and month tables share the same three columns.
        setItemViewResource(R.layout.item_form_days);
    }

    @Override
    protected View createViewWithResource(int position, View convertView, ViewGroup parent, int resource) {
        if (convertView == null) {
            convertView = getInflater().inflate(resource, parent, false);
        }

        StatisticMonthItem item = getItem(position);
        TextView timeTv = (TextView) convertView.findViewById(R.id.time_tv);
        TextView shouldGetTv = (TextView) convertView.findViewById(R.id.should_get_tv);
        TextView justGetTv = (TextView) convertView.findViewById(R.id.just_get_tv);

        timeTv.setText(item.getOrderdate());
        // String.valueOf turns each sum into text so setText never reads a number as a resource
        // id.
        shouldGetTv.setText(String.valueOf(item.getSum_rece()));
        justGetTv.setText(String.valueOf(item.getSum_real()));

        return convertView;
    }
}
