/*
 * Binds pending medicines. Each row shows "name/dose unit" and a usage label, with a send marker
 * and text colour chosen by the medicine's status. Layout inflation happens only when no recycled
 * view is passed in.
 */
package com.belvavik.clinic.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.WaitMed;

import java.text.NumberFormat;

public class MedsTabsAdapter extends BaseListAdapter<WaitMed>
{

    private Context mContext;

    public MedsTabsAdapter(Context context)
    {
        super(context);
        this.mContext = context;

        setItemViewResource(R.layout.item_meds_tabs);
    }

    @Override
    protected View createViewWithResource(int position, View itemView, ViewGroup parent, int resource)
    {
        if (itemView == null)
        {
            itemView = getInflater().inflate(resource, parent, false);
        }
        WaitMed mTab = getItem(position);

        String status = mTab.getStatus();

        // The name, dose and unit share this one view, and its colour is set per status below.
        TextView itemWeight = (TextView) itemView.findViewById(R.id.item_name_weight);
        String dose = mTab.getDose();
        // NumberFormat.getInstance follows the default locale and drops trailing zeros. With name
        // "X", dose "2.0" and unit "g" the label reads "X/2g". By default it keeps at most 3
        // fraction digits, so "0.1234" shows "0.123". A null or non-numeric dose throws.
        NumberFormat formatter = NumberFormat.getInstance();
        String doubleStr = formatter.format(Double.parseDouble(dose));
        String s = mTab.getMid_name() + "/" + doubleStr + mTab.getUnit_name();
        itemWeight.setText(s);

        TextView itemUse = (TextView) itemView.findViewById(R.id.item_use);
        itemUse.setText(mTab.getUsage_name());

        TextView sendImg = itemView.findViewById(R.id.send_img);
        // Only statuses "1" and "3" set visibility and colour. Any other status hides the marker
        // and uses the default colour.
        if("1".equals(status)) {
            sendImg.setVisibility(View.VISIBLE);
            itemWeight.setTextColor(ContextCompat.getColor(mContext, R.color.text_title));
        } else if("3".equals(status)) {
            sendImg.setVisibility(View.GONE);
            itemWeight.setTextColor(ContextCompat.getColor(mContext, R.color.second_color));
        } else {
            sendImg.setVisibility(View.GONE);
            itemWeight.setTextColor(ContextCompat.getColor(mContext, R.color.text_title));
        }

        return itemView;
    }
}
