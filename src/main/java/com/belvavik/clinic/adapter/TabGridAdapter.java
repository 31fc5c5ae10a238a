/*
 * Shows plain strings as grid cells, each with its text cut to five characters and a delete icon
 * that hands the string back to DelItemClick. It uses the same tab_grid_del layout as
 * StockEditMedsAdapter, but its items are Strings. Removal is left to the caller.
 */
package com.belvavik.clinic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvavik.clinic.R;

public class TabGridAdapter extends BaseListAdapter<String> {
    private DelItemClick itemClick;
    private Context mContext;

    public TabGridAdapter(Context context, DelItemClick itemClick) {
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

        String info = getItem(position);
        TextView item_name = view.findViewById(R.id.item_name);
        String nameStr = info;
        // Only the first five characters are shown, with no "...", so "abcdefg" appears as
        // "abcde". A null item would fail here.
        if (nameStr.length() > 5) {
            item_name.setText(nameStr.substring(0, 5));
        } else {
            //不加...
            item_name.setText(nameStr);
        }

        ImageView item_del = view.findViewById(R.id.item_del);

        // The tag holds the full string rather than the shortened text, so the callback receives
        // the whole value even when the cell shows five characters.
        item_del.setTag(info);
        item_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String info = (String) view.getTag();
                itemClick.itemDelClick(info);
            }
        });

        return view;
    }

    public interface DelItemClick {
        void itemDelClick(String info);
    }
}
