/*
 * Fills a tab-style list with template entries, one row per entry showing its ptype text. Recycled
 * views are reused, and only the name view is set.
 */
package com.belvavik.clinic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.CNTemplatesItem;

public class CNTemplatesAdapter extends BaseListAdapter<CNTemplatesItem> {
    private Context mContext;

    public CNTemplatesAdapter(Context context) {
        super(context);
        mContext = context;
        setItemViewResource(R.layout.item_listview_tab);
    }

    @Override
    protected View createViewWithResource(int position, View convertView, ViewGroup parent, int resid) {
        if (convertView == null) {
            convertView = getInflater().inflate(resid, parent, false);
        }
        CNTemplatesItem item = getItem(position);
        TextView nameTv = (TextView) convertView.findViewById(R.id.item_name);
        nameTv.setText(item.getPtype());

        return convertView;
    }
}
