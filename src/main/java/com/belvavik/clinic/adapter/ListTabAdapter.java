/*
 * Shows a list of plain strings, one per row in item_listview_tab, writing each into item_name and
 * reusing a recycled row view when given one.
 */
package com.belvavik.clinic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvavik.clinic.R;

public class ListTabAdapter extends BaseListAdapter<String>
{

    private Context mContext;

    public ListTabAdapter(Context context)
    {
        super(context);
        this.mContext = context;
        setItemViewResource(R.layout.item_listview_tab);
    }

    @Override
    protected View createViewWithResource(int position, View itemView, ViewGroup parent, int resource)
    {
        if(itemView == null)
        {
            itemView = getInflater().inflate(resource, parent, false);
        }
        String tabName = getItem(position);

        TextView itemName = (TextView) itemView.findViewById(R.id.item_name);
        // A null entry shows as an empty label, because TextView treats null text as empty.
        itemName.setText(tabName);

        return itemView;
    }
}
