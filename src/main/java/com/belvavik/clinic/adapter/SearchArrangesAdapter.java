/*
 * Shows one row per ArrangeDaySituation with the doctor's name, role, which booking channels are
 * open and a round avatar. A tap passes the row's item to the DoctorItemClick given at
 * construction. The booking text comes from two flags, regCheck and wxRegCheck. The avatar is
 * loaded with Glide, either a default image or a thumbnail fetched by image id.
 */
package com.belvavik.clinic.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.ArrangeDaySituation;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 搜索排班
 */
public class SearchArrangesAdapter extends BaseQuickAdapter<ArrangeDaySituation, BaseViewHolder> {
    private DoctorItemClick itemClick;
    public SearchArrangesAdapter(@LayoutRes int layoutResId, DoctorItemClick itemClick) {
        super(layoutResId);

        this.itemClick = itemClick;
    }

    public interface DoctorItemClick {
        void itemClick(ArrangeDaySituation situation);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArrangeDaySituation item) {
        helper.setText(R.id.name, item.getUsername());
        helper.setText(R.id.keshi, item.getRolename());

        // Stays empty when both flags are 0 or either flag holds a value other than 0 or 1. The
        // time view is then cleared.
        String time = "";

        int yuyueRegCheck = item.getRegCheck();//预约挂号
        int wxRegCheck = item.getWxRegCheck();//微信挂号

        // Example: regCheck 1 and wxRegCheck 0 give the clinic-only text, and 0 with 1 gives the
        // online-only text.
        if (yuyueRegCheck == 1 && wxRegCheck == 1) {
            time = "门诊/网络可挂号";
        } else if (yuyueRegCheck == 0 && wxRegCheck == 1){
            time = "网络可挂号";
        } else if (yuyueRegCheck == 1 && wxRegCheck == 0) {
            time = "门诊可挂号";
        }

        helper.setText(R.id.time, time);

        RelativeLayout layout = helper.getView(R.id.item_layout);
        // The item is kept as the tag so the click reports the item bound most recently to this
        // row.
        layout.setTag(item);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrangeDaySituation situation = (ArrangeDaySituation) v.getTag();
                itemClick.itemClick(situation);
            }
        });

        CircleImageView headImg = helper.getView(R.id.head_img);
        String imageid = item.getImageid();
        // Clearing first stops any earlier load on this reused view before the new image is
        // requested.
        Glide.with(mContext).clear(headImg);
        // A null id or the id "0" falls back to the bundled doctor_def image. Any other id is
        // fetched as a thumbnail.
        if (imageid == null || "0".equals(imageid)) {
            Glide.with(mContext).load(R.mipmap.doctor_def).into(headImg);
        } else {
            String imgUrl = "https://clinic.example/Registrations/GetThumbImage?id=" + imageid;
            Glide.with(mContext).load(imgUrl).into(headImg);
        }
    }
}
