/*
 * Binds SelectDoctor entries through BaseQuickAdapter, showing the name, the role, a check image
 * for the selected doctor and an avatar loaded with Glide. Row taps pass the tagged doctor to
 * DoctorSelectClick.
 */
package com.belvavik.clinic.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.SelectDoctor;

public class ChangeDoctorAdapter extends BaseQuickAdapter<SelectDoctor, BaseViewHolder> {
    private DoctorSelectClick itemClick;

    public interface DoctorSelectClick {
        void itemClick(SelectDoctor item);
    }

    public ChangeDoctorAdapter(DoctorSelectClick selectClick, int layoutResId) {
        super(layoutResId);
        itemClick = selectClick;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SelectDoctor item) {

        // Concatenating "" turns a null user name into the text "null".
        helper.setText(R.id.doctor_name, item.getUserName() + "");
        helper.setText(R.id.doctor_status, item.getRoleName());

        // Visibility is set in both branches because view holders are reused.
        if (item.isSelect()) {
            helper.getView(R.id.select_image).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.select_image).setVisibility(View.GONE);
        }
        ImageView head_icon = (ImageView) helper.getView(R.id.head_icon);
        // Clearing the recycled ImageView cancels its previous Glide request, so an older avatar
        // cannot land in this row after the new load starts.
        Glide.with(mContext).clear(head_icon);
        Glide.with(mContext).load("https://www.app-host.example/Registrations/GetThumbImage?id=" + item.getImageid()).into(head_icon);

        helper.getView(R.id.item).setTag(item);
        helper.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.itemClick((SelectDoctor) v.getTag());
            }
        });
    }
}
