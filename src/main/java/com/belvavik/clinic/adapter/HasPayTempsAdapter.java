/*
 * Shows refunded charges in item_refund_temps. Fee types "2" and "3" get fixed labels, and names
 * longer than seven characters are cut to six plus "...". The count label shows the string as
 * sent. The net amount is price times count minus discount, each step in BigDecimal built from the
 * double's string form, then set to two decimals half up. A non-numeric price, count or discount
 * makes the bind throw NumberFormatException.
 */
package com.belvavik.clinic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.RefundTemp;

import java.math.BigDecimal;

/**
 * Same row as HasPayOthersAdapter, but the count label shows the raw string.
 */
public class HasPayTempsAdapter extends BaseListAdapter<RefundTemp>
{
    private Context mContext;

    public HasPayTempsAdapter(Context context)
    {
        super(context);
        this.mContext = context;

        setItemViewResource(R.layout.item_refund_temps);
    }

    @Override
    protected View createViewWithResource(int position, View itemView, ViewGroup parent, int resource)
    {
        if (itemView == null)
        {
            itemView = getInflater().inflate(resource, parent, false);
        }

        RefundTemp item = getItem(position);

        TextView nameTV = (TextView) itemView.findViewById(R.id.name_tv);
        String name = item.getName();
        String feetype = item.getFeetype();
        // Comparing against the constant means a null fee type keeps the item's name instead of
        // throwing.
        if("2".equals(feetype)) {
            name = "会员";
        }else if("3".equals(feetype)) {
            name = "挂号";
        }
        String newName = name;
        // For example, "ABCDEFGH" becomes "ABCDEF...". Any name of 7 characters or fewer is shown
        // unchanged.
        if(name.length() > 7) {
            newName = name.substring(0, 6) + "...";
        }

        nameTV.setText(newName);

        TextView numTV = (TextView) itemView.findViewById(R.id.num_tv);
        // The parsed value is used only for the total. Non-integer counts such as "1.5" are
        // allowed.
        double num = Double.parseDouble(item.getNum());
        numTV.setText("×" + item.getNum());

        TextView cutPriceTV = (TextView) itemView.findViewById(R.id.cut_price);

        double price = Double.parseDouble(item.getPrice());

        // Worked example: price "8.8" and count "2" give 17.6. A discount of "0.6" leaves 17.0,
        // shown as "￥17.00".
        double price1 = new BigDecimal(String.valueOf(price))
                .multiply(new BigDecimal(String.valueOf(num))).doubleValue();

        double discount = Double.parseDouble(item.getDiscount());

        // The subtraction is not clamped, so a discount larger than the total gives a negative
        // amount with a minus sign.
        double cutPrice = new BigDecimal(String.valueOf(price1))
                .subtract(new BigDecimal(String.valueOf(discount))).doubleValue();

        String s2 = new BigDecimal(String.valueOf(cutPrice)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        cutPriceTV.setText("￥" + s2);

        return itemView;
    }
}
