/*
 * Lists StockMed items as a name cut to at most five characters plus the item's specification
 * text, with no listeners.
 */
package com.belvavik.clinic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.StockMed;

public class StockMedsAdapter extends BaseListAdapter<StockMed> {

    private Context mContext;

    public StockMedsAdapter(Context context) {
        super(context);
        this.mContext = context;
        setItemViewResource(R.layout.item_stock_meds);
    }

    @Override
    protected View createViewWithResource(int position, View convertView, ViewGroup parent, int resource) {
        View view = convertView;
        if (view == null)
            view = getInflater().inflate(resource, parent, false);

        StockMed info = getItem(position);
        TextView item_name = view.findViewById(R.id.item_name);
        String nameStr = info.getName();
        // Longer names are cut to five characters with no "...", so a six-character name loses its
        // last character.
        if (nameStr.length() > 5) {
            item_name.setText(nameStr.substring(0, 5));
        } else {
            //不加...
            item_name.setText(nameStr);
        }

        TextView item_sp = view.findViewById(R.id.item_sp);
        String spStr = info.getSpecification();
        // Appending "" shows a null specification as the text "null" rather than passing null.
        item_sp.setText(spStr + "");


        return view;
    }
}
