/*
 * Shows a list of disease entries, one text row per DiseaseItem holding only its name.
 */
package com.belvavik.clinic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.DiseaseItem;

public class DiseaseListAdapter extends BaseListAdapter<DiseaseItem> {
    private Context mContext;


    public DiseaseListAdapter(Context context) {
        super(context);
        this.mContext = context;

        setItemViewResource(R.layout.item_listview_tab);
    }

    @Override
    protected View createViewWithResource(int position, View convertView, ViewGroup parent, int resource) {
        // A new row is inflated only when there is no recycled one; the name is set on every call
        // so a reused row shows the current item.
        if (convertView == null) {
            convertView = getInflater().inflate(resource, parent, false);
        }

        DiseaseItem item = getItem(position);

        TextView itemName = (TextView) convertView.findViewById(R.id.item_name);
        itemName.setText(item.getName());
        return convertView;
    }
}
