/*
 * Binds physics entries in item_listview_tab, highlighting the ones whose isSelect flag is set.
 * Selection lives on the items themselves, so a changed flag shows only after the row is bound
 * again.
 */
package com.belvavik.clinic.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.JsonPhysic;

public class PhysicsAdapter extends BaseListAdapter<JsonPhysic>
{

    private Context mContext;

    public PhysicsAdapter(Context context)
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

        JsonPhysic item = getItem(position);

        String name = item.getName();

        TextView nameItem = (TextView) itemView.findViewById(R.id.item_name);
        nameItem.setText(name);

        RelativeLayout bgLayout = (RelativeLayout) itemView.findViewById(R.id.bg_layout);

        // Both branches set the background visibility and the text colour, so a recycled row never
        // keeps another item's highlight.
        if(item.isSelect()) {
            bgLayout.setVisibility(View.VISIBLE);
            nameItem.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }else {
            bgLayout.setVisibility(View.GONE);
            nameItem.setTextColor(ContextCompat.getColor(mContext, R.color.text_title));
        }


        return itemView;
    }
}
