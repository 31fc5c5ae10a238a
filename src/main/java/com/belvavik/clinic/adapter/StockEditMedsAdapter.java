/*
 * Shows StockEditMed items as grid cells, each with its name cut to five characters and a delete
 * icon that forwards the item to DelItemClick. Removing the item and refreshing is left to the
 * caller. It uses the same tab_grid_del layout as TabGridAdapter.
 */
package com.belvavik.clinic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.StockEditMed;

public class StockEditMedsAdapter extends BaseListAdapter<StockEditMed> {
    private DelItemClick itemClick;
    private Context mContext;

    public StockEditMedsAdapter(Context context, DelItemClick itemClick) {
        super(context);
        this.mContext = context;
        this.itemClick = itemClick;
        setItemViewResource(R.layout.tab_grid_del);
    }

    @Override
    protected View createViewWithResource(int position, View convertView, ViewGroup parent, int resource) {
        View view = convertView;
        if (view == null)
            view = getInflater().inflate(resource, parent, false);

        StockEditMed info = getItem(position);
        TextView item_name = view.findViewById(R.id.item_name);
        String nameStr = info.getName();
        // No "..." is added, so a seven-character name shows only its first five characters.
        if (nameStr.length() > 5) {
            item_name.setText(nameStr.substring(0, 5));
        } else {
            //不加...
            item_name.setText(nameStr);
        }

        ImageView item_del = view.findViewById(R.id.item_del);

        // The tag is reset on every bind, so a recycled cell reports the item it currently shows.
        item_del.setTag(info);
        item_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StockEditMed info = (StockEditMed) view.getTag();
                itemClick.itemDelClick(info);
            }
        });

        return view;
    }

    public interface DelItemClick {
        void itemDelClick(StockEditMed info);
    }
}
