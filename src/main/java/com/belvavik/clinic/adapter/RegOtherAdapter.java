/*
 * Lists RegItem entries with the item_other_pay layout and shows only each entry's patient name. A
 * row view is inflated only when the list passes in no convertView to reuse.
 */
package com.belvavik.clinic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.RegItem;

public class RegOtherAdapter extends BaseListAdapter<RegItem> {
    private Context mContext ;

    public RegOtherAdapter(Context context){
        super(context);
        this.mContext = context ;
        setItemViewResource(R.layout.item_other_pay);
    }
    @Override
    protected View createViewWithResource(int position, View convertView, ViewGroup parent, int itemViewResId) {
        if (convertView == null) {
            convertView = getInflater().inflate(itemViewResId, parent, false);
        }

        RegItem item = getItem(position);

        TextView name = convertView.findViewById(R.id.item_name) ;

        // The name is set on every bind, so a reused row always shows the current item's patient.
        name.setText(item.getPatientName());

        return convertView ;
    }
}
