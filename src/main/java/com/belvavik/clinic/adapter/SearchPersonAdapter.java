/*
 * Declares a BaseQuickAdapter for RegFeeEntity rows in a layout given at construction. convert
 * binds no data, so each row appears exactly as inflated.
 */
package com.belvavik.clinic.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvavik.clinic.entity.RegFeeEntity;

public class SearchPersonAdapter extends BaseQuickAdapter<RegFeeEntity, BaseViewHolder> {


    public SearchPersonAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RegFeeEntity item) {

    }
}
