/*
 * Reads the details of a failed refund from the fragment arguments and shows the failure message
 * and amount. onCreate copies rid, money, msg, temps, recipes and type out of the map. The retry
 * button sends regRefund again with those same four request values. On success it opens
 * RefundSuccessFg with the stored amount; on failure it shows the error and stays on this page.
 */
package com.belvavik.clinic.ui.fragment.refund;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import java.util.HashMap;

/**
 * Shows why a refund failed and its amount, and lets the user retry the same refund or return to
 * the charge list.
 */
public class RefundFailFg extends LazyFragment {
    private HashMap<String, Object> map;
    private String rid;
    /**
     * Filled by unboxing the "money" entry, so the caller must store a Double there.
     */
    private double money;
    private String msg;
    private String temps, recipes, type;

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_refund_fail;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    /*实例化*/
    public static RefundFailFg newInstance(HashMap<String, Object> map) {
        RefundFailFg fg = new RefundFailFg();
        Bundle bundle = new Bundle();
        bundle.putSerializable("posttype", map);
        fg.setArguments(bundle);
        return fg;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            map = (HashMap<String, Object>) getArguments().getSerializable("posttype");
            if (map != null) {
                rid = (String) map.get("rid");
                // Casting Object to double unboxes a Double: a missing entry throws a
                // NullPointerException, and an Integer or a String throws a ClassCastException.
                money = (double) map.get("money");
                msg = (String) map.get("msg");
                temps = (String) map.get("temps");
                recipes = (String) map.get("recipes");
                type = (String) map.get("type");
            }
        }
    }

    @BindView(R.id.money)
    TextView moneyTv;
    @BindView(R.id.fail_message)
    TextView fail_message;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.go_back)
    Button go_back;

    private void refund(String rid, String temps, String recipes, String type) {
        // The retry reuses the values read in onCreate unchanged; nothing is re-read from the
        // screen.
        getData(ApiRetrofit.getInstance().getApiService().regRefund(rid, temps, recipes, type), false, new onResponse<Object>() {
            @Override
            public void onSuccess(Object o) {
                HashMap<String, Object> map = new HashMap<>();
                // The success page receives the amount read in onCreate, not a value from the
                // server response o.
                map.put("money", money);
                startBrotherFragment(RefundSuccessFg.newInstance(map));
            }

            @Override
            public void onFail(String msg) {
                // On failure the user stays on this page and can retry again.
                showMsgInfo(msg);
            }
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("退款失败");
        fail_message.setText(msg);
        // The double is concatenated directly, so 12.5 shows as "￥12.5" and 12 shows as "￥12.0".
        moneyTv.setText("￥" + money);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调接口
                refund(rid, temps, recipes, type);
            }
        });
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigates back to RefundFg rather than to the previous page.
                popTo(RefundFg.class, false);
            }
        });
    }
}
