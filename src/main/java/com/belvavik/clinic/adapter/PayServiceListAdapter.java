/*
 * Binds service rows: the name, shortened when long, and the price prefixed with "￥", reusing a
 * recycled row view when given one.
 */
package com.belvavik.clinic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.ServiceItem;

public class PayServiceListAdapter extends BaseListAdapter<ServiceItem>
{

    private Context mContext;

    public PayServiceListAdapter(Context context)
    {
        super(context);
        this.mContext = context;

        setItemViewResource(R.layout.item_service_list);
    }

    @Override
    protected View createViewWithResource(int position, View itemView, ViewGroup parent, int resource)
    {
        if(itemView == null)
        {
            itemView = getInflater().inflate(resource, parent, false);
        }

        ServiceItem item = getItem(position);

        TextView itemName = itemView.findViewById(R.id.item_name);
        String name = item.getName();
        String newName = "";
        // Names over 5 characters keep their first 5 plus "...", so "ABCDEF" shows "ABCDE...".
        // Exactly 5 stays whole. A null name throws.
        if(name.length() > 5) {
            newName = name.substring(0, 5) + "...";
        }else {
            newName = name;
        }
        itemName.setText(newName);

        TextView itemPrice = itemView.findViewById(R.id.item_price);
        // The price string is shown as sent, with no parsing or rounding.
        itemPrice.setText("￥" + item.getPrice());

        return itemView;
    }
}
