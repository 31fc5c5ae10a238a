/*
 * Binds RefundTemp fee items into item_chance_med rows that show a label, the quantity, the
 * discounted amount and a selection icon. Taps on the icon pass the item to
 * ChanceTempSelect.itemTempSelect. The adapter never changes isSelect itself, so the icon flips
 * only after the host updates the item and refreshes.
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

public class ChanceTempAndOtherAdapter extends BaseListAdapter<RefundTemp> {
    private Context mContext;

    public interface ChanceTempSelect {
        void itemTempSelect(RefundTemp temp);
    }

    private ChanceTempSelect selectClick;

    public ChanceTempAndOtherAdapter(Context context, ChanceTempSelect select) {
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
        // Fee types "2" and "3" show fixed labels. Other types show the name, cut to six
        // characters plus "..." when it is longer than seven: an eight-character name shows six
        // characters and "...", while a seven-character name shows whole. A null name throws here.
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
        // The amount is price × num minus discount, each parsed from a string and multiplied
        // through BigDecimal. Price 12.5, num 2 and discount 5 give 25.0 − 5.0 = 20.0.
        double am = b_price.multiply(b_num).doubleValue();

        BigDecimal b_am = new BigDecimal(String.valueOf(am));
        BigDecimal b_discount = new BigDecimal(String.valueOf(discount));
        double tAM = b_am.subtract(b_discount).doubleValue();

        BigDecimal bigDecimal = new BigDecimal(tAM);
        // setScale(2, ROUND_HALF_DOWN) followed by toString keeps two decimals, so 20.0 is shown
        // as "￥20.00".
        String s = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_DOWN).toString();
        cutPrice.setText("￥" + s);

        ImageView medSelect = (ImageView) convertView.findViewById(R.id.med_select);
        String status = item.getStatus();
        // Status "3" hides the icon with INVISIBLE, which keeps its space so the row layout does
        // not shift.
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
                selectClick.itemTempSelect(item);
            }
        });
        return convertView;
    }
}
