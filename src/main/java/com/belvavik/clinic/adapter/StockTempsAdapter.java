/*
 * Lists StockTempItem entries, each with a name cut to five characters and a description shortened
 * to fit. The rows have no click handling.
 */
package com.belvavik.clinic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.StockTempItem;

public class StockTempsAdapter extends BaseListAdapter<StockTempItem> {

    private Context mContext;

    public StockTempsAdapter(Context context) {
        super(context);
        this.mContext = context;
        setItemViewResource(R.layout.item_stock_temps);
    }

    @Override
    protected View createViewWithResource(int position, View convertView, ViewGroup parent, int resource) {
        View view = convertView;
        if (view == null)
            view = getInflater().inflate(resource, parent, false);

        StockTempItem info = getItem(position);
        TextView item_name = view.findViewById(R.id.item_name);
        String nameStr = info.getName();
        if (nameStr.length() > 5) {
            item_name.setText(nameStr.substring(0, 5));
        } else {
            //不加...
            item_name.setText(nameStr);
        }

        TextView item_sp = view.findViewById(R.id.item_sp);
        String spStr = info.getDescription();
        // A null description becomes empty so its length can be checked below.
        if (spStr == null) {
            spStr = "";
        }
        // Descriptions of up to eleven characters are shown whole. From twelve characters on, only
        // the first ten are kept, followed by "...", so a twelve-character description shows ten
        // characters and "...".
        if (spStr != null && spStr.length() > 11) {
            //加...
            item_sp.setText(spStr.substring(0, 10) + "...");
        } else {
            //不加...
            item_sp.setText(spStr + "");
        }


        return view;
    }
}
