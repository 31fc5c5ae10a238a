/*
 * Binds each schedule group to a list row: the row title shows the group's status text, and a
 * container in the row is refilled with one DoctorArrangeView per doctor entry. Each doctor view
 * carries its own entry as its tag, so one click-listener shape can pass the right entry to the
 * DoctorItemClick callback given to the constructor.
 */
package com.belvavik.clinic.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.ArrangeDaySituation;
import com.belvavik.clinic.entity.ArrangeSituationItem;
import com.belvavik.clinic.widget.DoctorArrangeView;

import java.util.List;

public class ArrangeSituationAdapter extends BaseQuickAdapter<ArrangeSituationItem, BaseViewHolder> {
    //interfaces
    private DoctorItemClick itemClick;

    public ArrangeSituationAdapter(int layoutResId, DoctorItemClick itemClick) {
        super(layoutResId);
        this.itemClick = itemClick;
    }

    @Override
    protected void convert(BaseViewHolder holder, ArrangeSituationItem item) {
        String status = item.getStatus();
        holder.setText(R.id.itemTitle, status);

        LinearLayout doctorLayout = holder.getView(R.id.doctor_layout);
        DoctorArrangeView doctorView;
        ArrangeDaySituation doctorItem;

        if (doctorLayout != null) {
            // Rows are recycled by the list, so the container may still hold the previous item's
            // doctor views; clearing it first keeps the doctors of two items from piling up in one
            // row.
            doctorLayout.removeAllViews();
        }
        List<ArrangeDaySituation> doctors = item.getDoctors();
        for (int i = 0; i < doctors.size(); i++) {
            doctorItem = doctors.get(i);
            // The group's status is passed into every doctor view, so all doctors in a row are
            // drawn against the same status.
            doctorView = new DoctorArrangeView(mContext, doctorItem, status);
            doctorView.setTag(doctorItem);
            doctorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is read back from the clicked view's tag rather than captured from
                    // the loop, so each click reports the doctor that view was built for.
                    ArrangeDaySituation tag = (ArrangeDaySituation) v.getTag();
                    itemClick.itemClick(tag);
                }
            });
            doctorLayout.addView(doctorView);
        }
    }

    public interface DoctorItemClick {
        public void itemClick(ArrangeDaySituation didx);
    }
}
