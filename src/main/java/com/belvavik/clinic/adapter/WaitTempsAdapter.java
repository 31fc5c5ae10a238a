/*
 * Binds RefundTemp items into rows of item_refund_temps, each showing the name, a "×" quantity and
 * an amount. The amount is the rounded line total less the item's cutDis value, and it never goes
 * below zero.
 */
package com.belvavik.clinic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.RefundTemp;

import java.math.BigDecimal;

public class WaitTempsAdapter extends BaseListAdapter<RefundTemp> {
	private Context mContext;

	public WaitTempsAdapter(Context context) {
		super(context);
		mContext = context;
		setItemViewResource(R.layout.item_refund_temps);
	}

	@Override
	protected View createViewWithResource(int position, View convertView, ViewGroup parent, int resource) {
		if (convertView == null) {
			convertView = getInflater().inflate(resource, parent, false);
		}
		RefundTemp refundTemp = getItem(position);
		TextView tvName = (TextView) convertView.findViewById(R.id.name_tv);
		String name = refundTemp.getName();
		String feetype = refundTemp.getFeetype();
		// Fee types "2" and "3" show fixed labels in place of the name.
		if ("2".equals(feetype)) {
			name = "会员";
		} else if ("3".equals(feetype)) {
			name = "挂号";
		}
		tvName.setText(name.length() > 7 ? name.substring(0, 6) + "..." : name);

		TextView tvNum = (TextView) convertView.findViewById(R.id.num_tv);
		tvNum.setText("×" + refundTemp.getNum());

		TextView cutTv = (TextView) convertView.findViewById(R.id.cut_price);
		//特价
		String cutDis = refundTemp.getCutDis() == null || "".equals(refundTemp.getCutDis()) ? "0" : refundTemp.getCutDis();
		//数据计算
		double price = Double.parseDouble(refundTemp.getPrice());//价格
		// A null or empty cutDis has already become "0", so parsing fails only on non-numeric
		// text.
		double cutDisVal = Double.parseDouble(cutDis);
		// The reduction is truncated, so "1.239" counts as 1.23.
		BigDecimal cudB = new BigDecimal(String.valueOf(cutDisVal)).setScale(2,BigDecimal.ROUND_DOWN);
		double all = new BigDecimal(String.valueOf(price)).multiply(new BigDecimal(String.valueOf(refundTemp.getNum()))).doubleValue();
		// The total is taken from its decimal string before HALF_UP rounding, so
		// a total of 2.675 shows 2.68.
		String priceVal = new BigDecimal(String.valueOf(all)).setScale(2,BigDecimal.ROUND_HALF_UP).toString();//价格
		// Price 3.5 and quantity 2 give 7.00, and 7.00 less 1.23 gives 5.77.
		double disVal1 = new BigDecimal(priceVal).subtract(cudB).doubleValue();
		// A reduction larger than the total, such as 10 against 7.00, shows 0.0.
		disVal1 = disVal1 > 0 ? disVal1 : 0;
		// The double is printed as is, without padding, so amounts can show as "5.77" or "0.0"
		// rather than with two fixed decimals.
		cutTv.setText("￥" + disVal1);
		return convertView;
	}

}
