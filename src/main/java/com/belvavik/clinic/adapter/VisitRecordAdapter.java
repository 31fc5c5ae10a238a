/*
 * Binds each VisitRecordEntity into a three-text row through BaseQuickAdapter's per-row convert
 * callback.
 */
package com.belvavik.clinic.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.VisitRecordEntity;

public class VisitRecordAdapter extends BaseQuickAdapter<VisitRecordEntity, BaseViewHolder> {

    public VisitRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Each row shows the visit's date, who made it and the patient's condition.
     */
    @Override
    protected void convert(BaseViewHolder helper, VisitRecordEntity item) {
        // Each getter's value goes straight to setText with no null or empty handling, so the
        // views show exactly what the entity holds.
        helper.setText(R.id.time, item.getFdate());
        helper.setText(R.id.name, item.getFname());
        helper.setText(R.id.content, item.getF1());
    }
}
