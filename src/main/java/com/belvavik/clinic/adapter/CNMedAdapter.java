/*
 * Fills a plain list with medicine entries, showing a shortened name and a price for each. Rows
 * are inflated from the layout set in the constructor, and recycled views are reused.
 */
package com.belvavik.clinic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.CNMedItem;

public class CNMedAdapter extends BaseListAdapter<CNMedItem> {
    private Context mContext;

    public CNMedAdapter(Context context) {
        super(context);
        mContext = context;
        setItemViewResource(R.layout.item_cn_medicine_list);
    }

    @Override
    protected View createViewWithResource(int position, View convertView,
                                          ViewGroup parent, int resid) {
        if (convertView == null) {
            convertView = getInflater().inflate(resid, parent, false);
        }
        CNMedItem item = getItem(position);
        TextView nameTv = (TextView) convertView.findViewById(R.id.item_name);
        TextView priceTv = (TextView) convertView.findViewById(R.id.item_price);
        String name = item.getName();
        // Names longer than 5 characters keep their first 5 and gain "...": "ABCDEFG" becomes
        // "ABCDE...", while a 5-character name is shown whole.
        nameTv.setText(name.length() > 5 ? name.substring(0, 5) + "..." : name);
        // The value from getMaxprescription is shown as the price, prefixed with the yuan sign.
        priceTv.setText("￥" + item.getMaxprescription());
        return convertView;
    }
}
