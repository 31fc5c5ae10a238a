/*
 * Binds each OperationInfo to a row with its name and number, shortening long names for display.
 */
package com.belvavik.clinic.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.OperationInfo;

public class WaitOperationsAdapter extends BaseQuickAdapter<OperationInfo, BaseViewHolder> {

    public WaitOperationsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OperationInfo item) {
        String name = item.getName();
        // Names longer than 7 characters are cut to their first 6 plus an ellipsis, so an
        // 8-character name shows as 6 + "...". A name of exactly 7 characters shows in full.
        if (name.length() > 7) {
            String newName = name.substring(0, 6);
            helper.setText(R.id.name, "" + newName + "...");
        } else {
            helper.setText(R.id.name, "" + name);
        }
        helper.setText(R.id.num_tv, item.getNumber());
    }


}
