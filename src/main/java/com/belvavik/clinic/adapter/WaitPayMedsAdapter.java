/*
 * Binds RefundMed items into rows of item_refund_cn_med, each showing the name, the dose with its
 * unit, a struck-through full total and a discounted total. The rate given to the constructor is
 * shared by every row and must be non-null, because it is read through String.valueOf.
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

public class WaitPayMedsAdapter extends BaseListAdapter<RefundMed> {

	private Context mContext;
	/**
	 * Rate for discountable rows: the shown discounted total is the full total less (1 − rate) of
	 * it.
	 */
	private BigDecimal disCut;

	public WaitPayMedsAdapter(Context context,BigDecimal bigDecimal) {
		super(context);
		mContext = context;
		disCut = bigDecimal;
		setItemViewResource(R.layout.item_refund_cn_med);
	}

	@Override
	protected View createViewWithResource(int position, View convertView, ViewGroup parent, int resource) {
		if (convertView == null) {
			convertView = getInflater().inflate(resource, parent, false);
		}
		RefundMed refundMed = getItem(position);
		TextView tvName = (TextView) convertView.findViewById(R.id.name_tv);
		String name = refundMed.getMid_name();
		tvName.setText(name.length() > 7 ? name.substring(0, 6) + "..." : name);

		TextView tvNum = (TextView) convertView.findViewById(R.id.num_tv);
		// Dose and unit name are joined with no separator.
		tvNum.setText("×" + refundMed.getDose() + refundMed.getUnit_name());

		TextView cutTv = (TextView) convertView.findViewById(R.id.cut_price);
		TextView priceTv = (TextView) convertView.findViewById(R.id.price_tv);
		priceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//设置中划线
        //数据计算
        float price = Float.parseFloat(refundMed.getPrice());//价格
        float dose = Float.parseFloat(refundMed.getDose());//数量
        BigDecimal doseB = new BigDecimal(String.valueOf(dose));

        // Share taken off each unit: a rate of 0.8 gives 0.2, so price 10 and dose 3 give a
        // reduction of 6.0.
        double disVal = new BigDecimal(String.valueOf(1)).subtract(new BigDecimal(String.valueOf(disCut))).doubleValue();
        double disPrice = new BigDecimal(String.valueOf(price)).multiply(new BigDecimal(String.valueOf(disVal))).doubleValue();
        double disAll = new BigDecimal(String.valueOf(disPrice)).multiply(doseB).doubleValue();
        // Rows whose isdiscount is "0" get no reduction, so both fields show the same amount.
        double origin = "0".equals(refundMed.getIsdiscount()) ? 0 : disAll;
		//优惠+特价
        double cutPrice = new BigDecimal(String.valueOf(origin)).setScale(2,BigDecimal.ROUND_DOWN).doubleValue();
		String all = new BigDecimal(String.valueOf(price)).multiply(doseB).toString();
		// The struck-through full total, rounded half up.
		String priceVal = new BigDecimal(all).setScale(2,BigDecimal.ROUND_HALF_UP).toString();//价格
		// Continuing the example, a full total of 30.00 less 6.0 shows ￥24.00.
		String disVal1 = new BigDecimal(priceVal).subtract(new BigDecimal(String.valueOf(cutPrice))).toString();
        priceTv.setText("￥" + priceVal);
		cutTv.setText("￥" + disVal1);
		return convertView;
	}

}
