/*
 * Shows a list of registration entries and reports the one tapped, working like OtherPayView but
 * with RegItem and RegOtherAdapter. It inflates the other_pay_view layout and relies on that
 * layout's other_list_view. getData copies the given list into items and the adapter, and a row
 * click passes items.get(position) to the OtherItemClick given to the constructor.
 */
package com.belvavik.clinic.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.RegOtherAdapter;
import com.belvavik.clinic.entity.RegItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 挂号展示列表
 */
public class RegListView extends RelativeLayout {
    Context mContext;
    private OtherItemClick itemClick;
    private ArrayList<RegItem> items;
    private RegOtherAdapter adapter;
    ListView other_list_view;

    public RegListView(Context context, OtherItemClick itemClick) {
        super(context);
        this.mContext = context;
        this.itemClick = itemClick;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.other_pay_view, this);
        initView();
    }

    private void initView() {
        items = new ArrayList<RegItem>();
        adapter = new RegOtherAdapter(mContext);
        other_list_view = (ListView) findViewById(R.id.other_list_view);
        other_list_view.setAdapter(adapter);
        other_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position lookup is valid because getData loads items and the adapter in the same
                // order.
                RegItem otherPayItem = items.get(position);
                itemClick.selectOther(otherPayItem);
            }
        });
    }


    /**
     * Clears both items and the adapter before adding, so the list shows exactly the latest data;
     * a null list throws from addAll.
     */
    public void getData(List<RegItem> data) {
        if (items != null) {
            items.clear();
            items.addAll(data);
            adapter.clear();
            adapter.addAll(items);
            adapter.notifyDataSetChanged();
        }
    }


    //定义点击事件的接口
    public interface OtherItemClick {
        /**
         * Separate from OtherPayView.OtherItemClick despite the same name; implementers receive a
         * RegItem.
         */
        public void selectOther(RegItem otherPayItem);
    }

}
