/*
 * Lists the charge items passed in under "items" and shows their total. newInstance stores the
 * argument map, onCreate extracts the item list, and onLazyInitView fills the adapter and sums
 * price times quantity minus discount for each item, rounded to two decimals.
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

public class RefundOtherTempDescFg extends LazyFragment {
    @BindView(R.id.list_view)
    ListView list_view;
    @BindView(R.id.total_price)
    TextView total_price;

    private HashMap<String, Object> map;
    /**
     * Null when no arguments, no map or no "items" entry exists; the view then shows an empty list
     * and a zero total.
     */
    private ArrayList<RefundTemp> otherTemps;
    private RefundTempsAdapter adapter;

    public static RefundOtherTempDescFg newInstance(HashMap<String, Object> map) {
        Bundle args = new Bundle();
        args.putSerializable("posttype", map);
        RefundOtherTempDescFg fragment = new RefundOtherTempDescFg();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Unchecked casts: a value of another type throws ClassCastException here rather than
            // later.
            map = (HashMap<String, Object>) getArguments().getSerializable("posttype");
            if (map != null) {
                otherTemps = (ArrayList<RefundTemp>) map.get("items");
            }
        }
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_refund_temps;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("其他项目明细");
        adapter = new RefundTempsAdapter(_mActivity);
        list_view.setAdapter(adapter);
        // The list is filled only when there are items, so an empty list leaves the adapter as
        // constructed.
        if (otherTemps != null && otherTemps.size() > 0) {
            adapter.clear();
            adapter.addAll(otherTemps);
            Utils.setListViewHeight(list_view);
            adapter.notifyDataSetChanged();
        }
        if (otherTemps != null && otherTemps.size() > 0) {
            // Sums in BigDecimal built from strings, so adding many rows does not build up binary
            // rounding error.
            BigDecimal bigDecimal = new BigDecimal(String.valueOf(0));
            for (int i = 0; i < otherTemps.size(); i++) {
                RefundTemp refundTemp = otherTemps.get(i);
                // Each field is a string; a non-numeric value throws NumberFormatException and
                // stops the rest of the view setup.
                double num = Double.parseDouble(refundTemp.getNum());
                double price = Double.parseDouble(refundTemp.getPrice());
                double discount = Double.parseDouble(refundTemp.getDiscount());
                // Row total is price × quantity − discount, e.g. price 3.5, quantity 2, discount 1
                // gives 7.0 − 1 = 6.0.
                double total = new BigDecimal(String.valueOf(price)).multiply(new BigDecimal(String.valueOf(num))).doubleValue();
                total = new BigDecimal(String.valueOf(total)).subtract(new BigDecimal(String.valueOf(discount))).doubleValue();
                bigDecimal = bigDecimal.add(new BigDecimal(String.valueOf(total)));
            }
            // Rounds half up to two places, then converts to double, which drops trailing zeros: a
            // sum of 12.50 shows as "￥12.5".
            double result = Double.parseDouble(new BigDecimal(bigDecimal.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
            total_price.setText("￥" + result);
        } else {
            total_price.setText("￥0.0");
        }
    }

}
