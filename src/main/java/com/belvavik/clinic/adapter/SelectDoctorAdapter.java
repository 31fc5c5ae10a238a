/*
 * Binds SelectDoctor items into rows that show a name, a role, a price and a photo, and passes a
 * tapped row's doctor to the DoctorItemClick given at construction. The photo comes from a
 * thumbnail endpoint keyed by the image id, or from a bundled default drawable when the item has
 * no image id.
 */
package com.belvavik.clinic.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.SelectDoctor;

public class SelectDoctorAdapter extends BaseQuickAdapter<SelectDoctor, BaseViewHolder> {
    /**
     * The click listener calls this on every tap, so it must not be null.
     */
    private DoctorItemClick itemClick;

    public SelectDoctorAdapter(DoctorItemClick itemClick, int layoutResId) {
        super(layoutResId);
        this.itemClick = itemClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectDoctor item) {
        // Appending "" turns a null user name into the text "null" rather than passing null to
        // setText.
        helper.setText(R.id.doctor_name, item.getUserName() + "");
        helper.setText(R.id.doctor_status, item.getRoleName());
        helper.setText(R.id.price, "￥" + item.getPrice());
        ImageView view = (ImageView) helper.getView(R.id.head_icon);
        // Clearing the recycled view first cancels any load still pending from its previous row,
        // so a late image cannot land on this doctor.
        Glide.with(mContext).clear(view);
        if (item.getImageid() != null) {
            Glide.with(mContext).load("https://www.clinic-host.example/Registrations/GetThumbImage?id=" + item.getImageid()).into(view);
        } else {
            Glide.with(mContext).load(R.mipmap.doctor_def).into(view);
        }
        // The item is stored as the view's tag on every bind, and the listener reads it back from
        // the tag, so a recycled row reports the doctor it currently shows.
        helper.getView(R.id.item).setTag(item);
        helper.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectDoctor info = (SelectDoctor) view.getTag();

                itemClick.itemClick(info);


            }
        });
    }


    public interface DoctorItemClick {
        void itemClick(SelectDoctor item);
    }
}
