/*
 * Binds StockEditMed items into selectable rows: a select icon whose image follows isSelect(), a
 * shortened name, and a quantity with a unit name. Tapping the icon passes the item to
 * ItemSelectClick. The adapter never flips the selection itself, and the icon is only read again
 * at the next bind, so the caller must change the item and refresh the list.
 */
package com.belvavik.clinic.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.StockEditMed;

public class StockAllMedsAdapter extends BaseQuickAdapter<StockEditMed, BaseViewHolder> {
    private ItemSelectClick itemSelectClick;

    public StockAllMedsAdapter(int layoutResId, ItemSelectClick itemSelectClick) {
        super(layoutResId);
        this.itemSelectClick = itemSelectClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, StockEditMed item) {
        if (item.isSelect()) {
            helper.setImageResource(R.id.select_btn, R.mipmap.refund_arrow);
        } else {
            helper.setImageResource(R.id.select_btn, R.mipmap.refund_corner);
        }
        helper.getView(R.id.select_btn).setTag(item);
        helper.getView(R.id.select_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StockEditMed entity = (StockEditMed) v.getTag();
                // Returns quietly when the view carries no item tag.
                if (entity == null) {
                    return;
                }
                itemSelectClick.itemSelectClick(entity);
            }
        });
        String nameStr = item.getName();
        // Names of up to seven characters are kept whole. Longer names keep six characters plus
        // "...", so an eight-character name becomes its first six characters and "...".
        if (nameStr.length() > 7) {
            nameStr = nameStr.substring(0, 6) + "...";
        }
        helper.setText(R.id.item_name, nameStr);
        String unit = item.getUnit();
        String cunits = item.getCunits();
        String number = item.getNumber();
        // A null or empty quantity is shown as "0".
        if (number == null || "".equals(number)) {
            number = "0";
        }
        String num;
        // When unit equals cunits, the count is labelled with the cunits name, otherwise with the
        // minunits name. For example, number "3" with matching units shows "3" followed by the
        // cunits name. A null unit always takes the minunits branch.
        if (unit != null && unit.equals(cunits)) {
            num = number + item.getCunits_name();
        } else {
            num = number + item.getMinunits_name();
        }
        helper.setText(R.id.item_weight, num);
    }

    public interface ItemSelectClick {
        void itemSelectClick(StockEditMed info);
    }

}
