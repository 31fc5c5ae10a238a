/*
 * Shows a list of strings in the item_other_pay row layout, the same layout OtherPayAdapter uses,
 * writing each string into item_name.
 */
package com.belvavik.clinic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvavik.clinic.R;

public class LoginListAdapter extends BaseListAdapter<String>
{

    private Context mContext;

    public LoginListAdapter(Context context)
    {
        super(context);
        this.mContext = context;

        setItemViewResource(R.layout.item_other_pay);
    }

    @Override
    protected View createViewWithResource(int position, View itemView, ViewGroup parent, int resource)
    {
        if(itemView == null)
        {
            itemView = getInflater().inflate(resource, parent, false);
        }

        String item = getItem(position);

        TextView itemName = (TextView) itemView.findViewById(R.id.item_name);

        // The full string is set without truncation, so long entries depend on the layout's own
        // sizing.
        itemName.setText(item);

        return itemView;
    }
}
