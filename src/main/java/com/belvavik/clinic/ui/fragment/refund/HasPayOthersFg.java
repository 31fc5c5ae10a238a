/*
 * Lists the items passed in under "items" and shows a total for them. onCreate takes the list from
 * the argument map. onLazyInitView fills the adapter and shows sp_layout only when there are
 * items. It then sums price × num − discount over the items with status "1" or "3", rounds half-up
 * to two places, and writes "￥" followed by the number. Items with other statuses are listed but
 * not counted.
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
import com.belvavik.clinic.adapter.HasPayOthersAdapter;
import com.belvavik.clinic.entity.RefundTemp;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;
import com.belvavik.clinic.utils.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public class HasPayOthersFg extends LazyFragment {
    private HashMap<String, Object> map;

    /**
     * Every item in this list is shown, but only items with status "1" or "3" count toward the
     * total.
     */
    private ArrayList<RefundTemp> otherTemps;

    private HasPayOthersAdapter adapter;

    @BindView(R.id.list_view)
    ListView list_view;

    @BindView(R.id.total_price)
    TextView total_price;

    @BindView(R.id.sp_layout)
    CardView sp_layout;

    private double chargeMoney = 0;

    @SuppressWarnings("unchecked")
    public static HasPayOthersFg newInstance(HashMap<String, Object> postType) {
        HasPayOthersFg fragment = new HasPayOthersFg();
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
                otherTemps = (ArrayList<RefundTemp>) map.get("items");
            }
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        toolbar.setTitle("其他项目明细");

        adapter = new HasPayOthersAdapter(_mActivity);
        list_view.setAdapter(adapter);

        // When the list is null or empty, sp_layout is hidden and the total shows "￥0.0".
        if (otherTemps != null && otherTemps.size() > 0) {
            sp_layout.setVisibility(View.VISIBLE);

            adapter.clear();
            adapter.addAll(otherTemps);

            Utils.setListViewHeight(list_view);
            adapter.notifyDataSetChanged();
        } else {
            sp_layout.setVisibility(View.GONE);
        }

        if (otherTemps != null && otherTemps.size() > 0) {
            BigDecimal m = new BigDecimal(String.valueOf(0));

            for (int i = 0; i < otherTemps.size(); i++) {
                RefundTemp temp = otherTemps.get(i);

                String status = temp.getStatus();

                if ("1".equals(status) || "3".equals(status)) {
                    // These three strings must parse as numbers. A null or non-numeric value makes
                    // Double.parseDouble throw out of onLazyInitView.
                    double num = Double.parseDouble(temp.getNum());
                    double phoneprice = Double.parseDouble(temp.getPrice());
                    double discount = Double.parseDouble(temp.getDiscount());

                    // Each counted item adds price × num − discount. For example, price 12.5, num
                    // 3 and discount 2.5 give 37.5 − 2.5 = 35.0.
                    double totalM = new BigDecimal(String.valueOf(phoneprice)).multiply(new BigDecimal(String.valueOf(num))).doubleValue();
                    double totM = new BigDecimal(String.valueOf(totalM)).subtract(new BigDecimal(String.valueOf(discount))).doubleValue();
                    // Added through its decimal text, so the sum has no binary error before the
                    // rounding below.
                    m = m.add(new BigDecimal(String.valueOf(totM)));
                }
            }

            // The sum is rounded half-up to two places and then passed through a double, so
            // trailing zeros are dropped. A sum of 35.335 becomes 35.34, and 35.30 shows as
            // "￥35.3".
            double money = Double.parseDouble(new BigDecimal(m.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toString());

            total_price.setText("￥" + money);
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
