/*
 * Confirms a finished refund by showing the refunded amount passed in under "money" and offers a
 * way back to the charge list. The amount is read once in onCreate and written to the label in
 * onLazyInitView. The go-back button and backClick both pop to RefundFg.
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

public class RefundSuccessFg extends LazyFragment {
    @BindView(R.id.money)
    TextView moneyTv;
    @BindView(R.id.go_back)
    Button go_back;
    @BindView(R.id.print_btn)
    Button print_btn;
    private HashMap<String, Object> map;
    /**
     * Stays 0.0 when there are no arguments or no map.
     */
    private double money;

    public static RefundSuccessFg newInstance(HashMap<String, Object> map) {
        Bundle args = new Bundle();
        args.putSerializable("posttype", map);
        RefundSuccessFg fragment = new RefundSuccessFg();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            map = (HashMap<String, Object>) getArguments().getSerializable("posttype");
            if (map != null) {
                // Unboxing cast: a missing "money" key throws NullPointerException, and a value
                // that is not a Double throws ClassCastException.
                money = (Double) map.get("money");
            }
        }
    }


    @Override
    public void backClick() {
        // The first back press only hides the soft keyboard. A later press returns to the charge
        // list, and the refund screens leave the stack.
        if (isKeyBordShow) {
            hideSoftInput();
            return;
        }
        popTo(RefundFg.class, false);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("退款成功");
        // Plain double concatenation, so 30 shows as "￥30.0" and no fixed two-decimal format is
        // applied.
        moneyTv.setText("￥" + money);
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same destination as backClick, but without the keyboard check.
                popTo(RefundFg.class, false);
            }
        });
        print_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMsgInfo("已发送打印");
            }
        });
    }

    private void printsucc(String rno, String markExpense1, String markExpense2) {
        getData(ApiRetrofit.getInstance().getApiService().printSome(rno, markExpense1, markExpense2), false, new onResponse<Object>() {
            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    showMsgInfo("已发送打印");
                }
            }

            @Override
            public void onFail(String msg) {
                showMsgInfo(msg);
            }
        });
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
        return R.layout.fg_refund_success;
    }

}
