/*
 * Shows the charge items passed in through the arguments map as a list, with a total of their
 * amounts below it. newInstance stores the map under "posttype", and onCreate pulls the "items"
 * list back out of it. onLazyInitView fills the adapter and then sums each item's price, quantity
 * and discount strings into the total text.
 */
package com.belvavik.clinic.ui.fragment.refund;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.RefundTempsAdapter;
import com.belvavik.clinic.entity.RefundTemp;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;
import com.belvavik.clinic.utils.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public class RefundTempDescFg extends LazyFragment {

    @BindView(R.id.list_view)
    ListView list_view;

    @BindView(R.id.total_price)
    TextView total_price;

    private RefundTempsAdapter adapter;

    private HashMap<String, Object> map;

    /**
     * Items come from the "items" key of the arguments map. The field stays null when the
     * arguments or the map are missing, which leaves the list empty and the total at ￥0.0.
     */
    private ArrayList<RefundTemp> chargeTemps;

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_refund_temps;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Packs the caller's map as a Serializable under "posttype". onCreate reads it back under the
     * same key, so both places must change together.
     */
    public static RefundTempDescFg newInstance(HashMap<String, Object> map) {
        RefundTempDescFg fragment = new RefundTempDescFg();
        Bundle bundle = new Bundle();
        bundle.putSerializable("posttype", map);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            HashMap<String, Object> map = (HashMap<String, Object>) getArguments().getSerializable("posttype");
            if (map != null) {
                this.map = map;
                this.chargeTemps = (ArrayList<RefundTemp>) this.map.get("items");
            }
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // The title reads "charge item details".
        toolbar.setTitle("收费项目明细");

        adapter = new RefundTempsAdapter(_mActivity);
        list_view.setAdapter(adapter);

        if (chargeTemps != null && chargeTemps.size() > 0) {
            adapter.clear();
            adapter.addAll(chargeTemps);
            // Resizes the ListView to the height of its content, so it must run after addAll has
            // put the items in.
            Utils.setListViewHeight(list_view);
            adapter.notifyDataSetChanged();
        }

        if (chargeTemps != null && chargeTemps.size() > 0) {
            // Each item adds price × num − discount, where the strings are parsed as doubles and
            // then turned into BigDecimal via String.valueOf. A non-numeric string makes
            // parseDouble throw. Example: price "12.5", num "2" and discount "3" give 25.0 − 3.0 =
            // 22.0.
            BigDecimal totalDecimal = new BigDecimal(String.valueOf(0));
            for (int i = 0; i < chargeTemps.size(); i++) {
                RefundTemp refundTemp = chargeTemps.get(i);
                double num = Double.parseDouble(refundTemp.getNum());
                double price = Double.parseDouble(refundTemp.getPrice());
                double discount = Double.parseDouble(refundTemp.getDiscount());

                BigDecimal priceDecimal = new BigDecimal(String.valueOf(price));
                BigDecimal numDecimal = new BigDecimal(String.valueOf(num));
                BigDecimal discountDecimal = new BigDecimal(String.valueOf(discount));

                double preTotal = priceDecimal.multiply(numDecimal).doubleValue();
                BigDecimal preDecimal = new BigDecimal(String.valueOf(preTotal));
                double tTotal = preDecimal.subtract(discountDecimal).doubleValue();
                BigDecimal tDecimal = new BigDecimal(String.valueOf(tTotal));
                totalDecimal = totalDecimal.add(tDecimal);
            }
            // The sum is rounded half-up to two places, so 22.0 plus 10.005 shows as ￥32.01.
            BigDecimal resultDecimal = new BigDecimal(totalDecimal.toString()).setScale(2, BigDecimal.ROUND_HALF_UP);
            total_price.setText("￥" + resultDecimal.toString());
        } else {
            // An empty or missing list shows one decimal place, "￥0.0", unlike the two-place
            // format used above.
            total_price.setText("￥0.0");
        }
    }

    @Override
    protected boolean canBack() {
        return true;
    }
}
