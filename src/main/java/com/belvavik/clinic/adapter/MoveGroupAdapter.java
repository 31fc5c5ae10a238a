/*
 * Keeps a single-choice group list in which at most one position is checked. The checked index is
 * held in the adapter, and only rows whose adapter position matches it show the check mark.
 */
package com.belvavik.clinic.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.GroupEntity;

public class MoveGroupAdapter extends BaseQuickAdapter<GroupEntity, BaseViewHolder> {

    /**
     * This is an index into mData, with -1 meaning nothing is checked.
     */
    private int check = -1;

    public MoveGroupAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Only the old and new rows are refreshed. Passing -1 clears the selection, and passing the
     * current position refreshes that row twice.
     */
    public void setCheck(int position) {
        if(this.check != -1) {
            notifyItemChanged(this.check);
        }
        this.check = position;
        if(this.check != -1) {
            notifyItemChanged(this.check);
        }
    }

    public GroupEntity getCheck() {
        // The stored index is used without a bounds check, so it must still be a valid index of
        // mData.
        if(this.check != -1)
            return mData.get(this.check);
        return null;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupEntity item) {
        helper.setText(R.id.title_name, item.getGroupname());
        // The position comes from the holder at bind time, so the mark follows positions, not
        // particular GroupEntity objects.
        if(check == helper.getAdapterPosition()) {
            helper.getView(R.id.check).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.check).setVisibility(View.INVISIBLE);
        }
    }
}
