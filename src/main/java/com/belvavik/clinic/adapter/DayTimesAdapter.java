/*
 * Builds one row per DayTimeItem: an hour title plus its time slots as DayItemView children spread
 * over two LinearLayouts. Each slot is tagged with its DayTime, and a tap passes that DayTime to
 * ItemTimeClick.itemClick. Slot views are created anew on every bind, after the old ones have been
 * removed.
 */
package com.belvavik.clinic.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.DayTime;
import com.belvavik.clinic.entity.DayTimeItem;
import com.belvavik.clinic.widget.DayItemView;

import java.util.List;

public class DayTimesAdapter extends BaseQuickAdapter<DayTimeItem, BaseViewHolder> {
    private ItemTimeClick itemTimeClick;

    public DayTimesAdapter(ItemTimeClick timeClick, int layoutResId) {
        super(layoutResId);
        itemTimeClick = timeClick;

    }

    public interface ItemTimeClick {
        void itemClick(DayTime item);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DayTimeItem item) {

        // The title appends ":00" to getTitleTime, so 9 becomes "9:00".
        helper.setText(R.id.itemTitle, item.getTitleTime() + ":00");
        final LinearLayout layout = (LinearLayout) helper.getView(R.id.time_layout1);
        final LinearLayout layout_2 = (LinearLayout) helper.getView(R.id.time_layout2);

        List<DayTime> timeItems = item.getTimeItems();
        // A null slot list throws here.
        int size = timeItems.size();

        // Recycled holders still contain the last bind's slot views, so both layouts are emptied
        // before new ones are added.
        layout.removeAllViews();
        layout_2.removeAllViews();
        // With more than six slots, indices 0 to 5 fill the first layout and the rest go to the
        // second, which has no cap: 9 slots split into 6 and 3.
        if (size > 6) {
            for (int c = 0; c < timeItems.size(); c++) {
                DayTime dayTime = timeItems.get(c);
                DayItemView dayItemView = new DayItemView(mContext, dayTime);

                String time = dayTime.getTime();

                dayItemView.setTag(dayTime);
                dayItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DayTime dayTime = (DayTime) v.getTag();
                        itemTimeClick.itemClick(dayTime);
                    }
                });
                if (c > 5) {
                    layout_2.addView(dayItemView);
                } else {
                    layout.addView(dayItemView);
                }
            }
            layout.setVisibility(View.VISIBLE);
            layout_2.setVisibility(View.VISIBLE);
        } else {
            for (int c = 0; c < timeItems.size(); c++) {
                DayTime dayTime = timeItems.get(c);
                DayItemView dayItemView = new DayItemView(mContext, dayTime);

                String time = dayTime.getTime();

                dayItemView.setTag(dayTime);
                dayItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DayTime dayTime = (DayTime) v.getTag();
                        itemTimeClick.itemClick(dayTime);
                    }
                });
                layout.addView(dayItemView);
            }
            // With six or fewer slots, all of them go in the first layout and the second is hidden
            // with GONE, so it takes no height.
            layout.setVisibility(View.VISIBLE);
            layout_2.setVisibility(View.GONE);
        }
    }
}
