/*
 * Shows each RemarkRecordEntity as its creation time and remark text in the layout given at
 * construction, with no click handling.
 */
package com.belvavik.clinic.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.RemarkRecordEntity;

/**
 * 特殊记录
 */
public class RemarkRecordAdapter extends BaseQuickAdapter<RemarkRecordEntity, BaseViewHolder> {

    public RemarkRecordAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RemarkRecordEntity item) {
        // The time is shown as the entity's string, with no reformatting.
        helper.setText(R.id.time, item.getCreatetime());
        helper.setText(R.id.text, item.getRemarks());
    }
}
