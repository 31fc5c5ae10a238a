/*
 * Binds each WaitMedsItem to a dispensing row showing the view id, the patient name, a sent/total
 * count such as 3/5, and the status text. The status is tinted msg_start only when it equals 已发药,
 * and badge_color for any other value.
 */
package com.belvavik.clinic.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.WaitMedsItem;

public class WaitMedsAdapter extends BaseQuickAdapter<WaitMedsItem, BaseViewHolder> {

    public WaitMedsAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * The colour is set on both paths, so a recycled row never keeps the previous row's tint.
     */
    @Override
    protected void convert(BaseViewHolder helper, WaitMedsItem item) {
        helper.setText(R.id.p_id, "" + item.getViewId());
        helper.setText(R.id.name, item.getPatientname());
        helper.setText(R.id.num_tv, item.getSendcount()+"/"+item.getSumcount());
        String status = item.getStatus();
        helper.setText(R.id.status_tv, status);

        TextView status_tv = helper.getView(R.id.status_tv);

        if ("已发药".equals(status)) {
            status_tv.setTextColor(ContextCompat.getColor(mContext, R.color.msg_start));
        } else {
            status_tv.setTextColor(ContextCompat.getColor(mContext, R.color.badge_color));
        }
    }


}
