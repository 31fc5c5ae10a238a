/*
 * Lists StockEditMed items, each with a name cut to five characters and a quantity followed by the
 * cunits unit name. The rows have no click handling.
 */
package com.belvavik.clinic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.StockEditMed;

import java.text.NumberFormat;

public class StockEditThisMedAdapter extends BaseListAdapter<StockEditMed> {

    private Context mContext;

    public StockEditThisMedAdapter(Context context) {
        super(context);
        this.mContext = context;
        setItemViewResource(R.layout.item_stock_edit_meds);
    }

    @Override
    protected View createViewWithResource(int position, View convertView, ViewGroup parent, int resource) {
        View view = convertView;
        if (view == null)
            view = getInflater().inflate(resource, parent, false);

        StockEditMed info = getItem(position);
        TextView item_name = view.findViewById(R.id.item_name);
        String nameStr = info.getName();
        if (nameStr.length() > 5) {
            item_name.setText(nameStr.substring(0, 5));
        } else {
            //不加...
            item_name.setText(nameStr);
        }

        TextView item_unit = view.findViewById(R.id.item_unit);
        String number = info.getNumber();
        String numberStr;
        // The number string is parsed as a double and reformatted with the default-locale
        // NumberFormat, which drops trailing zeros and keeps at most three fraction digits. For
        // example, "12.50" shows as "12.5", and in an English locale "1234" shows as "1,234". A
        // non-numeric string makes parseDouble throw NumberFormatException.
        if (number != null && !"".equals(number)) {
            numberStr = NumberFormat.getInstance().format(Double.parseDouble(number));
        } else {
            // A null or empty number shows a single backslash in its place.
            numberStr = "\\";
        }
        item_unit.setText(numberStr + " " + info.getCunits_name());

        return view;
    }
}
