/*
 * Shows one patient name per row in item_other_pay, reusing a recycled row view when one is passed
 * in.
 */
package com.belvavik.clinic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.OtherPayItem;

public class OtherPayAdapter extends BaseListAdapter<OtherPayItem>
{

    private Context mContext;

    public OtherPayAdapter(Context context)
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

        OtherPayItem item = getItem(position);

        TextView itemName = (TextView) itemView.findViewById(R.id.item_name);
        // Only the patient name is written; no other field of the item reaches the row.
        itemName.setText(item.getPatientName());

        return itemView;
    }
}
