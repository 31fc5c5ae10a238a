/*
 * Shows each JsonComplaint name in an item_listview_tab row and highlights the selected one.
 */
package com.belvavik.clinic.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.JsonComplaint;

public class ComplaintAdapter extends BaseListAdapter<JsonComplaint> {

    private Context mContext;

    public ComplaintAdapter(Context context) {
        super(context);
        mContext = context;
        setItemViewResource(R.layout.item_listview_tab);
    }

        /**
         * Binds by position. convertView is inflated only when no recycled view is passed in, so
         * every field below is reset on each bind.
         */
        @Override
        protected View createViewWithResource(int position, View convertView, ViewGroup parent, int itemViewResource) {
            if (convertView == null) {
                convertView = getInflater().inflate(itemViewResource, parent, false);
            }

        JsonComplaint item = getItem(position);
        String name = item.getName();
        TextView complaint_name = (TextView) convertView.findViewById(R.id.item_name);
        complaint_name.setText(name);

        RelativeLayout bg_layout = (RelativeLayout) convertView.findViewById(R.id.bg_layout);
        // Selected rows show bg_layout with white text; other rows hide it and use text_title.
        // Both branches set the color, so a reused row does not keep the other state's look.
        if (item.isSelect()) {
            bg_layout.setVisibility(View.VISIBLE);
            complaint_name.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            bg_layout.setVisibility(View.GONE);
            complaint_name.setTextColor(ContextCompat.getColor(mContext, R.color.text_title));
        }

            return convertView;
        }
}
