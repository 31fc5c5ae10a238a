/*
 * Shows strings as grid tabs with their text cut to five characters, using the item_gridview_tab
 * layout. Unlike TabGridAdapter, it has no delete icon and no listeners.
 */
package com.belvavik.clinic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvavik.clinic.R;

public class TabsAdapter extends BaseListAdapter<String> {
    private Context mContext;

    public TabsAdapter(Context context) {
        super(context);
        this.mContext = context;
        setItemViewResource(R.layout.item_gridview_tab);
    }

    @Override
    protected View createViewWithResource(int position, View convertView, ViewGroup parent, int resource) {
        View view = convertView;
        if (view == null)
            view = getInflater().inflate(resource, parent, false);

        String info = getItem(position);
        TextView item_name = view.findViewById(R.id.item_name);
        String nameStr = info;
        // A six-character string shows its first five characters with no "...". A null item fails
        // at the length check.
        if (nameStr.length() > 5) {
            item_name.setText(nameStr.substring(0, 5));
        } else {
            //不加...
            item_name.setText(nameStr);
        }

        return view;
    }
}
