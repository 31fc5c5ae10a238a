/*
 * Fills a list of chosen payment service items, each with a shortened name, a price and a delete
 * icon that appears only for items whose status is "0". Tapping the icon hands that item to the
 * PayServiceDelItem given at construction. The adapter does not remove the item itself, so the
 * caller must update the data and refresh the list.
 */
package com.belvavik.clinic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.ServiceItem;

/**
 * 选择缴费项目
 */
public class SelectPayServiceAdapter extends BaseListAdapter<ServiceItem> {
    private PayServiceDelItem itemDelClick;
    private Context mContext;

    public SelectPayServiceAdapter(Context context, PayServiceDelItem itemDelClick) {
        super(context);
        this.mContext = context;
        this.itemDelClick = itemDelClick;
        setItemViewResource(R.layout.item_select_service_list);
    }

    @Override
    protected View createViewWithResource(int position, View convertView, ViewGroup parent, int resource) {
        // A recycled convertView is reused, and a new view is inflated only when none is offered.
        View view = convertView;
        if (view == null)
            view = getInflater().inflate(resource, parent, false);

        ServiceItem info = getItem(position);
        ImageView itemDel = (ImageView) view.findViewById(R.id.item_del);

        // Both branches set the visibility because a recycled view may still carry the other
        // state. Only the exact string "0" shows the icon, and a null status hides it.
        if ("0".equals(info.getStatus())) {
            itemDel.setVisibility(View.VISIBLE);
        } else {
            itemDel.setVisibility(View.GONE);
        }

        // The tag is reset on each bind, and the listener reads the item from the tag, so a
        // recycled row deletes the item it currently shows.
        itemDel.setTag(info);
        itemDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ServiceItem info = (ServiceItem) view.getTag();
                itemDelClick.itemDel(info);
            }
        });

        TextView item_name = (TextView) view.findViewById(R.id.item_name);
        String subNameStr = info.getName();
        // Names longer than five characters are cut to five and followed by "...". An
        // eight-character name shows its first five characters then "...", and a five-character
        // name is shown whole. The name must not be null because its length is read.
        if (subNameStr.length() > 5) {
            subNameStr = subNameStr.substring(0, 5) + "...";
        }
        item_name.setText(subNameStr);


        TextView item_price = (TextView) view.findViewById(R.id.item_price);
        item_price.setText("￥" + info.getPrice());


        return view;
    }

    public interface PayServiceDelItem {
        void itemDel(ServiceItem info);
    }
}
