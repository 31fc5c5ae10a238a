/*
 * Binds medicine entries into rows. An entry with a mid shows its shortened name and its max
 * prescription price. An entry with a null or empty mid is drawn instead as an add placeholder,
 * whose button calls WesternMedicineClick.itemAdd.
 */
package com.belvavik.clinic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.WestMedicineItem;

/**
 * 所有的西药列表
 */

public class WesternMedicineListAdapter extends BaseListAdapter<WestMedicineItem> {
    private Context mContext;
    private WesternMedicineClick itemAddClick;

    public WesternMedicineListAdapter(Context context, WesternMedicineClick itemAddClick) {
        super(context);
        this.mContext = context;
        this.itemAddClick = itemAddClick;
        setItemViewResource(R.layout.item_west_medicine_list);
    }

    @Override
    protected View createViewWithResource(int i, View o, ViewGroup viewGroup, int resource) {
        View view;
        if (o == null) {
            view = getInflater().inflate(resource, viewGroup, false);
        } else {
            view = o;
        }
        final WestMedicineItem item = getItem(i);
        RelativeLayout item_layout = (RelativeLayout) view.findViewById(R.id.item_layout);
        RelativeLayout add_layout = (RelativeLayout) view.findViewById(R.id.add_layout);
        TextView item_name = (TextView) view.findViewById(R.id.item_name);
        TextView item_price = (TextView) view.findViewById(R.id.item_price);
        ImageView add_btn = (ImageView)view.findViewById(R.id.add_btn);
        // The listener is attached on every bind, including rows whose add area is hidden, and
        // passes no item, so the callback cannot tell which row was tapped.
        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemAddClick.itemAdd();
            }
        });

        String mid = item.getMid();

        // Exactly one of the two layouts is made visible on each bind, since a recycled view may
        // carry the other state.
        if (mid == null || "".equals(mid)) {
            item_layout.setVisibility(View.GONE);
            add_layout.setVisibility(View.VISIBLE);
        } else {
            item_layout.setVisibility(View.VISIBLE);
            add_layout.setVisibility(View.GONE);
            String name = item.getName();
            // Names longer than 5 characters show their first 5 followed by "...", so an
            // 8-character name shows as 8 characters; a null name throws.
            if(name.length() > 5){
                item_name.setText(name.substring(0,5)+"...");

            }else{
                item_name.setText(name);
            }

            // A null max prescription prints as ￥null through string concatenation.
            item_price.setText("￥" + item.getMaxprescription());
        }


        return view;
    }

    public interface WesternMedicineClick {
        void itemAdd();
    }

}
