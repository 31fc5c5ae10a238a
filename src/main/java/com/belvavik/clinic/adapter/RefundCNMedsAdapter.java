/*
 * Fills one row per RefundMed with a shortened name, the dose and unit, a struck-through gross
 * amount and a net amount. Prices arrive as strings and are parsed to double. Each double is then
 * rebuilt as a BigDecimal from its String.valueOf text, so the multiplication and subtraction are
 * decimal on that text. Both amounts are rounded half-up to two places for display. A row is
 * inflated only when the list gives no convertView to reuse.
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

public class RefundCNMedsAdapter extends BaseListAdapter<RefundMed> {

    private Context mContext ;

    public RefundCNMedsAdapter(Context context){
        super(context);
        this.mContext = context ;

        setItemViewResource(R.layout.item_refund_cn_med);
    }
    @Override
    protected View createViewWithResource(int position, View convertView, ViewGroup parent, int itemViewResId) {
        if (convertView == null) {
            convertView = getInflater().inflate(itemViewResId, parent, false);
        }
        RefundMed refundMed = getItem(position);
        TextView nameTV = convertView.findViewById(R.id.name_tv);
        String name = refundMed.getMid_name();
        // Names over seven characters keep their first six plus "...". An eight-character name
        // becomes six characters and the ellipsis, while a name of exactly seven is shown whole.
        if(name.length() > 7){
            name = name.substring(0, 6) + "...";
        }
        nameTV.setText(name);

        TextView numTV = convertView.findViewById(R.id.num_tv);
        // The dose is shown as its raw string followed by the unit name, for example "×3" followed
        // by the unit.
        numTV.setText("×"+ refundMed.getDose() +refundMed.getUnit_name());
        TextView priceTV = convertView.findViewById(R.id.cut_price);
        TextView discountTV = convertView.findViewById(R.id.price_tv);
        // The strike-through is set on the view that shows the gross amount. That view is filled
        // with number2 below.
        discountTV.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG | Paint. ANTI_ALIAS_FLAG);
        // Price, dose and discount must be numeric strings, or parseDouble throws.
        double price = Double.parseDouble(refundMed.getPrice());
        double dose = Double.parseDouble(refundMed.getDose());
        BigDecimal priceB = new BigDecimal(String.valueOf(price));
        BigDecimal doseB = new BigDecimal(String.valueOf(dose));
        // Example: price "12.5" and dose "3" give 12.5 × 3.0 = 37.5 as the gross total.
        double total = priceB.multiply(doseB).doubleValue();

        double discount = Double.parseDouble(refundMed.getDiscount());
        // The net amount is the gross total minus the discount. A discount of "2" turns 37.5 into
        // 35.5.
        price = new BigDecimal(String.valueOf(total)).subtract(new BigDecimal(String.valueOf(discount)))
                .doubleValue();
        // With the example above, number1 is "35.50" for the net amount and number2 is "37.50" for
        // the gross amount.
        String number1 = new BigDecimal(String.valueOf(price)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        String number2 = new BigDecimal(String.valueOf(total)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();

        discountTV.setText("￥" +number2);
        priceTV.setText("￥" + number1);

        return convertView;
    }
}
