/*
 * Lists the charge items passed in under "items" and totals the ones with status "1" or "3".
 * onCreate reads the list from the argument map. onLazyInitView fills the adapter, shows sp_layout
 * only for a non-empty list, and computes the total. The total is kept in chargeMoney and shown as
 * "￥" followed by the number.
 */
package com.belvavik.clinic.ui.fragment.refund;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.bigman.wmzx.customcardview.library.CardView;
import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.HasPayTempsAdapter;
import com.belvavik.clinic.entity.RefundTemp;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;
import com.belvavik.clinic.utils.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public class HasPayTempsFg extends LazyFragment {
    private HashMap<String, Object> map;

    /**
     * The items from the argument map. All of them are listed, but only items with status "1" or
     * "3" go into the total.
     */
    private ArrayList<RefundTemp> chargeTemps;

    private HasPayTempsAdapter adapter;

    @BindView(R.id.list_view)
    ListView list_view;

    @BindView(R.id.total_price)
    TextView total_price;

    @BindView(R.id.sp_layout)
    CardView sp_layout;

    /**
     * Holds the rounded total after onLazyInitView. It stays 0 when the list is null or empty.
     */
    private double chargeMoney = 0;

    @SuppressWarnings("unchecked")
    public static HasPayTempsFg newInstance(HashMap<String, Object> postType) {
        HasPayTempsFg fragment = new HasPayTempsFg();
        Bundle args = new Bundle();
        args.putSerializable("posttype", postType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            map = (HashMap<String, Object>) getArguments().getSerializable("posttype");

            if (map != null) {
                // The cast only checks for ArrayList. A wrong element type fails later, when an
                // element is read as a RefundTemp.
                chargeTemps = (ArrayList<RefundTemp>) map.get("items");
            }
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        toolbar.setTitle("收费项目明细");

        adapter = new HasPayTempsAdapter(_mActivity);
        list_view.setAdapter(adapter);

        // When the list is null or empty, sp_layout is hidden and "￥0.0" is shown.
        if (chargeTemps != null && chargeTemps.size() > 0) {
            sp_layout.setVisibility(View.VISIBLE);

            adapter.clear();
            adapter.addAll(chargeTemps);

            Utils.setListViewHeight(list_view);
            adapter.notifyDataSetChanged();
        } else {
            sp_layout.setVisibility(View.GONE);
        }

        if (chargeTemps != null && chargeTemps.size() > 0) {
            BigDecimal m = new BigDecimal(String.valueOf(0));

            for (int i = 0; i < chargeTemps.size(); i++) {
                RefundTemp temp = chargeTemps.get(i);

                String status = temp.getStatus();

                if ("1".equals(status) || "3".equals(status)) {
                    // A null or non-numeric num, price or discount makes Double.parseDouble throw
                    // out of onLazyInitView.
                    double num = Double.parseDouble(temp.getNum());
                    double phoneprice = Double.parseDouble(temp.getPrice());
                    double discount = Double.parseDouble(temp.getDiscount());

                    // Price times num, minus the discount. For example, 8.8 × 2 − 0 = 17.6 and
                    // 3.333 × 3 − 0 = 9.999, which sum to 27.599.
                    double totalM = new BigDecimal(String.valueOf(phoneprice)).multiply(new BigDecimal(String.valueOf(num))).doubleValue();
                    double totM = new BigDecimal(String.valueOf(totalM)).subtract(new BigDecimal(String.valueOf(discount))).doubleValue();
                    // String.valueOf keeps the double's shortest decimal form, so the sum
                    // carries no binary error into the rounding below.
                    m = m.add(new BigDecimal(String.valueOf(totM)));
                }
            }

            // Half-up rounding to two places turns 27.599 into 27.60. Parsing that as a double
            // drops the trailing zero, so the display is "￥27.6".
            chargeMoney = Double.parseDouble(new BigDecimal(m.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toString());

            total_price.setText("￥" + chargeMoney);
        } else {
            total_price.setText("￥" + 0.0);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_refund_temps;
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
