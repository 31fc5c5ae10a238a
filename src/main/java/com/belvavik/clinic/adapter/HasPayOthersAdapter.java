/*
 * Binds one refunded charge per row in item_refund_temps: a label, a count and a net amount. Fee
 * types "2" and "3" replace the item's own name with fixed labels, and any other type keeps
 * getName(). The net is price times count minus discount, computed in BigDecimal from the doubles'
 * string forms. It is shown with two decimals, rounded half up. Only the net price view is filled;
 * no gross price is set.
 */
package com.belvavik.clinic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.RefundTemp;

import java.math.BigDecimal;

public class HasPayOthersAdapter extends BaseListAdapter<RefundTemp>
{
    private Context mContext;

    public HasPayOthersAdapter(Context context)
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
        // The constant goes first in the equals call, so a null fee type safely falls through to
        // the item's own name.
        if("2".equals(feetype)) {
            name = "会员";
        }else if("3".equals(feetype)) {
            name = "挂号";
        }
        String newName = name;
        // This is the same cut as for medicine names: over 7 characters keeps the first 6 plus
        // "...". A null name with no special fee type throws.
        if(name.length() > 7) {
            newName = name.substring(0, 6) + "...";
        }
        nameTV.setText(newName);


        TextView numTV = (TextView) itemView.findViewById(R.id.num_tv);
        // num may be non-integer, such as "1.5". The label shows it as sent.
        double num = Double.parseDouble(item.getNum());
        numTV.setText("×" + item.getNum());

        TextView cutPriceTV = (TextView) itemView.findViewById(R.id.cut_price);

        double price = Double.parseDouble(item.getPrice());
        double discount = Double.parseDouble(item.getDiscount());

        // Worked example: price "30" and count "1.5" give 45.0. A discount of "5" then leaves
        // 40.0, shown as "￥40.00".
        double priceTotal = new BigDecimal(String.valueOf(price))
                .multiply(new BigDecimal(String.valueOf(num))).doubleValue();

        double cutPrice = new BigDecimal(String.valueOf(priceTotal))
                .subtract(new BigDecimal(String.valueOf(discount))).doubleValue();

        // Rounding is half up on the decimal string, so 12.345 becomes "12.35".
        String s2 = new BigDecimal(String.valueOf(cutPrice)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();

        cutPriceTV.setText("￥" + s2);

        return itemView;
    }
}
