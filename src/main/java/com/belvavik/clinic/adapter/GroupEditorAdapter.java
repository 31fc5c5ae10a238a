/*
 * Binds group entries to rows of a drag-reorderable list, showing each group name.
 */
package com.belvavik.clinic.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.GroupEntity;

import java.util.List;

public class GroupEditorAdapter extends BaseItemDraggableAdapter<GroupEntity, BaseViewHolder> {

    public GroupEditorAdapter(int layoutResId, List<GroupEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupEntity item) {

        // Registers the del child so taps on it reach the adapter's child-click listener instead
        // of the row click.
        helper.addOnClickListener(R.id.del);
        helper.setText(R.id.name,item.getGroupname());

    }
}
