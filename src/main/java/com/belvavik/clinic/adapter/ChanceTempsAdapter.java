/*
 * Renders RefundTemp entries into item_chance_med rows with the same label, quantity, amount and
 * icon rules as ChanceTempAndOtherAdapter. The only difference is that icon taps are reported
 * through ChanceTempsSelect.itemTempsSelect. isSelect is read here but never written, so the host
 * must change it and refresh before the icon switches.
 */
package com.belvavik.clinic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.RefundTemp;

import java.math.BigDecimal;

public class ChanceTempsAdapter extends BaseListAdapter<RefundTemp> {
    private Context mContext;

    public interface ChanceTempsSelect {
        void itemTempsSelect(RefundTemp temp);
    }

    private ChanceTempsSelect selectClick;

    public ChanceTempsAdapter(Context context, ChanceTempsSelect select) {
        super(context);
        mContext = context;
        selectClick = select;
        setItemViewResource(R.layout.item_chance_med);
    }

    @Override
    protected View createViewWithResource(int position, View convertView, ViewGroup parent, int itemViewResource) {
        if (convertView == null) {
            convertView = getInflater().inflate(itemViewResource, parent, false);
        }
        RefundTemp item = getItem(position);

        TextView nameTv = (TextView) convertView.findViewById(R.id.name_tv);
        String feetyoe = item.getFeetype();
        String name = item.getName();
        // Types "2" and "3" replace the name with a fixed label. For any other type, a name longer
        // than seven characters is cut to its first six plus "...", and the name must not be null.
        if ("2".equals(feetyoe)) {
            nameTv.setText("会员");
        } else if ("3".equals(feetyoe)) {
            nameTv.setText("挂号");
        } else {
            nameTv.setText(name.length() > 7 ? name.substring(0, 6) + "..." : name);
        }

        TextView tv_num = (TextView) convertView.findViewById(R.id.num_tv);
        tv_num.setText("×" + item.getNum());
        //数量
        double num = Double.parseDouble(item.getNum());

        TextView cutPrice = (TextView) convertView.findViewById(R.id.cut_price);
        double price = Double.parseDouble(item.getPrice());//单价
        double discount = Double.parseDouble(item.getDiscount());//优惠

        BigDecimal b_price = new BigDecimal(String.valueOf(price));
        BigDecimal b_num = new BigDecimal(String.valueOf(num));
        // num, price and discount are each parsed with Double.parseDouble, so a non-numeric string
        // throws. For example, price 3.2, num 5 and discount 1 give 16.0 − 1.0 = 15.0.
        double am = b_price.multiply(b_num).doubleValue();

        BigDecimal b_am = new BigDecimal(String.valueOf(am));
        BigDecimal b_discount = new BigDecimal(String.valueOf(discount));
        double tAM = b_am.subtract(b_discount).doubleValue();

        BigDecimal bigDecimal = new BigDecimal(tAM);
        // The value is scaled to two places with ROUND_HALF_DOWN and converted with toString, so
        // 15.0 becomes "￥15.00".
        String s = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_DOWN).toString();
        cutPrice.setText("￥" + s);

        ImageView medSelect = (ImageView) convertView.findViewById(R.id.med_select);
        String status = item.getStatus();
        // Status "3" uses INVISIBLE rather than GONE, so the icon's slot stays and these rows line
        // up with selectable rows.
        if ("3".equals(status)) {
            medSelect.setVisibility(View.INVISIBLE);
        } else {
            medSelect.setVisibility(View.VISIBLE);
        }
        //选择状态
        if (item.isSelect()) {
            medSelect.setImageResource(R.mipmap.refund_arrow);
        } else {
            medSelect.setImageResource(R.mipmap.refund_corner);
        }
        medSelect.setTag(item);
        medSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RefundTemp item = (RefundTemp) v.getTag();
                selectClick.itemTempsSelect(item);
            }
        });
        return convertView;
    }
}
