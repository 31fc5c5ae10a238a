package com.belvavik.clinic.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class VisitRecordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public VisitRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Binds nothing; each row shows its layout exactly as inflated.
     */
    @Override
    protected void convert(BaseViewHolder helper, String item) {
    }
}
