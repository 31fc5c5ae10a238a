/*
 * Binds each SupplierItem to a row that shows only its name.
 */
package com.belvavik.clinic.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.SupplierItem;

public class SuppliersAdapter extends BaseQuickAdapter<SupplierItem, BaseViewHolder> {

    public SuppliersAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SupplierItem item) {
        // The name goes straight to setText with no null or empty handling.
        helper.setText(R.id.item_name, item.getName());
    }
}
