/*
 * Binds each WaitOperation to a row showing the view id, the patient name and a done/required
 * count. The row is marked 已完成 once opnum reaches num, and 未完成 otherwise.
 */
package com.belvavik.clinic.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.WaitOperation;

public class WaitOperaionsAdapter extends BaseQuickAdapter<WaitOperation, BaseViewHolder> {

    public WaitOperaionsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, WaitOperation item) {
        helper.setText(R.id.p_id, "" + item.getViewid());
        helper.setText(R.id.name, item.getPatientname());
        helper.setText(R.id.num_tv, item.getOpnum()+"/"+item.getNum());

        item.getFinishtime();
        // Both counts are compared as integers, so 3 of 3 or 4 of 3 reads as finished. Non-numeric
        // strings throw NumberFormatException.
        if (Integer.parseInt(item.getOpnum()) >= Integer.parseInt(item.getNum())) {
            helper.setText(R.id.status_tv, "已完成");
        }else{
            helper.setText(R.id.status_tv, "未完成");
        }

    }


}
