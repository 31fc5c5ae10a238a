/*
 * Fills a list with template details, showing each entry's name and a shortened effect text.
 * Recycled rows are reused, and both views are rewritten on every bind.
 */
package com.belvavik.clinic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.CNTemplatesInfo;

public class CNTemplatesInfoAdapter extends BaseListAdapter<CNTemplatesInfo> {
    private Context mContext;

    public CNTemplatesInfoAdapter(Context context) {
        super(context);
        mContext = context;
        setItemViewResource(R.layout.item_temp_info);
    }

    @Override
    protected View createViewWithResource(int position, View convertView, ViewGroup parent, int resid) {
        if (convertView == null) {
            convertView = getInflater().inflate(resid, parent, false);
        }
        CNTemplatesInfo item = getItem(position);
        TextView nameTv = (TextView) convertView.findViewById(R.id.item_name);
        nameTv.setText(item.getPname());

        TextView descTv = (TextView) convertView.findViewById(R.id.item_desc);
        String desc = item.getEffect();
        // A null effect is treated as empty so the length check below cannot fail.
        if (desc == null) {
            desc = "";
        }
        // Text longer than 6 characters keeps only its first 5 plus "...": "ABCDEFG" becomes
        // "ABCDE...", while a 6-character text is shown whole.
        descTv.setText(desc.length() > 6 ? desc.substring(0, 5) + "..." : desc);

        return convertView;
    }
}
