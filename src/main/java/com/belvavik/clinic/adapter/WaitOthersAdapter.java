/*
 * Binds RefundTemp items into rows of item_refund_temps, each showing a display name, a "×"
 * quantity and a net amount. createViewWithResource fills one row per position and reuses a
 * recycled view when one is given.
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
 * 待收费-其它
 */
public class WaitOthersAdapter extends BaseListAdapter<RefundTemp> {

	private Context mContext;

	public WaitOthersAdapter(Context context) {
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
		// Fee types "2" and "3" replace the name with fixed labels; any other type keeps getName,
		// which must then be non-null.
		if ("2".equals(feetype)) {
			name = "会员";
		} else if ("3".equals(feetype)) {
			name = "挂号";
		}
		// Names longer than seven characters keep six plus "...": "ABCDEFGH" shows "ABCDEF...".
		tvName.setText(name.length() > 7 ? name.substring(0, 6) + "..." : name);

		TextView tvNum = (TextView) convertView.findViewById(R.id.num_tv);
		tvNum.setText("×" + refundTemp.getNum());

		TextView cutTv = (TextView) convertView.findViewById(R.id.cut_price);
		String price = refundTemp.getPrice();//金额
		String discount = refundTemp.getDiscount();//优惠额
		BigDecimal bigDecimal = new BigDecimal(Double.toString(Double.parseDouble(price))).subtract(new BigDecimal(Double.toString(Double.parseDouble(discount))));
		// Price "10" less discount "2.499" gives 7.501, which ROUND_UP shows as ￥7.51.
		cutTv.setText("￥" +bigDecimal.setScale(2,BigDecimal.ROUND_UP).toString());

		return convertView;
	}

}
