/*
 * Lists RefundTemp fee items with a display name, a quantity and a net price. The net price is
 * price × num − discount, worked in BigDecimal from the strings' double text and rounded half-up
 * to two places. For feetype "2" and "3" the item's own name is replaced by a fixed label. A row
 * is inflated only when no recycled view is passed in.
 */
package com.belvavik.clinic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.RefundTemp;

import java.math.BigDecimal;

public class RefundTempsAdapter extends BaseListAdapter<RefundTemp> {

    private Context mContext ;

    public RefundTempsAdapter(Context context){
        super(context);
        this.mContext = context ;

        setItemViewResource(R.layout.item_refund_temps);
    }
    @Override
    protected View createViewWithResource(int position, View convertView, ViewGroup parent, int itemViewResId) {
        if (convertView == null) {
            convertView = getInflater().inflate(itemViewResId, parent, false);
        }
        RefundTemp temp = getItem(position);

        TextView title = convertView.findViewById(R.id.name_tv);
        String  name = temp.getName();
        String type = temp.getFeetype() ;
        // Only feetype "2" and "3" swap in a fixed label. Any other type, or a null type, keeps
        // getName.
        if("2".equals(type)){
            name = "会员" ;
        }else if("3".equals(type)){
            name = "挂号" ;
        }
        // The result is cut to six characters plus "..." when longer than seven, the same as the
        // medicine rows.
        if(name.length() > 7){
            name = name.substring(0, 6) + "...";
        }

        title.setText(name);
        TextView num = convertView.findViewById(R.id.num_tv);
        String numValue =temp.getNum() ;
        // A missing quantity counts as 1, both in the displayed "×1" and in the price calculation
        // below.
        numValue = numValue == null ? "1" : numValue ;
        num.setText("×"+numValue);

        TextView price = convertView.findViewById(R.id.cut_price);
        double p = Double.parseDouble(temp.getPrice()) ;
        double cut = Double.parseDouble(temp.getDiscount()) ;
        BigDecimal pB = new BigDecimal(String.valueOf(p));
        // numValue goes straight into BigDecimal, so a non-numeric quantity string throws here.
        BigDecimal numB = new BigDecimal(String.valueOf(numValue));
        p = pB.multiply(numB).doubleValue();

        // Example: price "20", num "2" and discount "5" give 20.0 × 2 = 40.0, minus 5.0 = 35.0.
        // That is shown as "￥35.00".
        p = new BigDecimal(String.valueOf(p)).subtract(new BigDecimal(String.valueOf(cut))).doubleValue();

        String re = new BigDecimal(String.valueOf(p)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();

        price.setText("￥" +re);

        return convertView;
    }
}
