/*
 * Binds one refunded medicine per row: a shortened name, a dose-and-unit label, a struck-through
 * gross price and a net price after discount. Gross is unit price times dose and net is gross
 * minus discount. Each step runs through BigDecimal values built from the doubles' string forms,
 * and both prices are shown with two decimals, rounded half up. A row view is inflated only when
 * the list passes no view to recycle.
 */
package com.belvavik.clinic.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.RefundMed;

import java.math.BigDecimal;

public class HasPayMedsAdapter extends BaseListAdapter<RefundMed>
{

    private Context mContext;

    public HasPayMedsAdapter(Context context)
    {
        super(context);
        this.mContext = context;

        setItemViewResource(R.layout.item_refund_cn_med);
    }

    @Override
    protected View createViewWithResource(int position, View itemView, ViewGroup parent, int resource)
    {
        if (itemView == null)
        {
            itemView = getInflater().inflate(resource, parent, false);
        }
        RefundMed item = getItem(position);

        TextView nameTV = (TextView) itemView.findViewById(R.id.name_tv);

        String name = item.getMid_name();
        String newName = "";
        // Names longer than 7 characters are cut to their first 6 plus "...". For example,
        // "ABCDEFGH" (8 characters) shows as "ABCDEF...", while a name of exactly 7 stays whole. A
        // null name would throw here.
        if (name.length() > 7)
        {
            newName = name.substring(0, 6) + "...";
        }
        else
        {
            newName = name;
        }

        nameTV.setText(newName);

        TextView numTV = (TextView) itemView.findViewById(R.id.num_tv);
        // Dose and unit are joined as they arrive, so dose "2" with unit "g" gives "×2g".
        String numStr = "×" + item.getDose() + item.getUnit_name();
        numTV.setText(numStr);

        TextView cutPriceTV = (TextView) itemView.findViewById(R.id.cut_price);
        TextView priceTV = (TextView) itemView.findViewById(R.id.price_tv);
        // setFlags replaces the paint's whole flag set, so anti-aliasing is passed again alongside
        // the strike-through.
        priceTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // Price, dose and discount must be numeric strings, or parseDouble throws.
        double tempPrice = Double.parseDouble(item.getPrice());
        double dose = Double.parseDouble(item.getDose());

        // Worked example: price "12.5" and dose "3" give 37.5, which shows as "￥37.50".
        double price1 = new BigDecimal(String.valueOf(tempPrice))
                .multiply(new BigDecimal(String.valueOf(dose))).doubleValue();

        double discount = Double.parseDouble(item.getDiscount());

        // With discount "2.5" the 37.5 above becomes 35.0, shown as "￥35.00". Nothing stops the
        // result going below zero when the discount exceeds the gross.
        double cutPrice = new BigDecimal(String.valueOf(price1))
                .subtract(new BigDecimal(String.valueOf(discount))).doubleValue();

        String s1 = new BigDecimal(String.valueOf(price1)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        String s2 = new BigDecimal(String.valueOf(cutPrice)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();

        priceTV.setText("￥" + s1);
        cutPriceTV.setText("￥" + s2);

        return itemView;
    }
}
