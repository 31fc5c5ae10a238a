/*
 * Keeps a multi-select template list. Checked templates are held in a HashSet that addCheck
 * toggles, and each row shows a selected or unselected check image. The detail view's clicks are
 * registered through the holder for the adapter's child-click listener.
 */
package com.belvavik.clinic.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.TemplateEntity;

import java.util.HashSet;
import java.util.Set;

public class QuestionTemplateAdapter extends BaseQuickAdapter<TemplateEntity, BaseViewHolder>
{
    /**
     * Membership relies on TemplateEntity's equals and hashCode, so two equal entities count as
     * one check.
     */
    private Set<TemplateEntity> checkList = new HashSet<>();

    public QuestionTemplateAdapter(int layoutResId)
    {
        super(layoutResId);
    }

    public void addCheck(TemplateEntity item)
    {
        // add returns false when the item is already present, so a second call removes it. Each
        // call redraws the whole list.
        if(!checkList.add(item))
            checkList.remove(item);
        notifyDataSetChanged();
    }

    /**
     * This returns the adapter's own set, so changes made through it take effect on the next
     * redraw.
     */
    public Set<TemplateEntity> getCheckList() {
        return checkList;
    }

    @Override
    protected void convert(BaseViewHolder helper, TemplateEntity item)
    {
        helper.setText(R.id.name, item.getTmpname());
        ImageView checkImg = helper.getView(R.id.check);
        if(checkList.contains(item)) {
            checkImg.setImageResource(R.drawable.check_single_sel);
        } else {
            checkImg.setImageResource(R.drawable.check_single_nor);
        }

        helper.addOnClickListener(R.id.detail);
    }
}
