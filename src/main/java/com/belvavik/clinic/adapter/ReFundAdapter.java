/*
 * Shows each RegFeeEntity as a row with its number, patient name, an amount and a settled or
 * unsettled label, and passes a tapped row's entity to the ReFundItemClick given at construction.
 * convert chooses the amount from needpay. When nothing is owed it shows havepay in the settled
 * colour. Otherwise it shows needpay in the unsettled colour.
 */
package com.belvavik.clinic.adapter;

import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.RegFeeEntity;

public class ReFundAdapter extends BaseQuickAdapter<RegFeeEntity, BaseViewHolder> {
    /**
     * Callback that receives the entity of a tapped row. It is set once in the constructor and
     * used by every row's listener.
     */
    private ReFundItemClick itemClick;

    public ReFundAdapter(@LayoutRes int layoutResId, ReFundItemClick itemClick) {
        super(layoutResId);
        this.itemClick = itemClick;
    }

    public interface ReFundItemClick {
        void itemClick(RegFeeEntity regFeeEntity);
    }
    @Override
    protected void convert(BaseViewHolder helper, RegFeeEntity item) {
        helper.setText(R.id.num, String.valueOf(item.getViewId()));
        helper.setText(R.id.name, item.getPatientname());

        TextView statusTv = helper.getView(R.id.status);
        // Example: needpay 0 with havepay 50 shows "￥ 50" and the settled label, while needpay 30
        // shows "￥ 30" and the unsettled label. Any non-zero needpay, including a negative one,
        // takes the second branch.
        if (item.getNeedpay() == 0) {
            helper.setText(R.id.pay, String.format("￥ %s", item.getHavepay()));
            statusTv.setText("已结清");
            statusTv.setTextColor(ContextCompat.getColor(mContext, R.color.msg_start));
        } else {
            helper.setText(R.id.pay, String.format("￥ %s", item.getNeedpay()));
            statusTv.setText("未结清");
            statusTv.setTextColor(ContextCompat.getColor(mContext, R.color.badge_color));
        }

        // The listener reads the entity from the tag, so a recycled row reports the item from its
        // latest bind, not the first one.
        helper.getView(R.id.item_layout).setTag(item);
        helper.getView(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegFeeEntity entity = (RegFeeEntity) v.getTag();
                itemClick.itemClick(entity);
            }
        });
    }
}
