/*
 * Result screen shown after regPay succeeds: it displays the amount due minus the reduction, and
 * offers going back or sending a print request. onCreate reads payMoney, mlprice and pId from the
 * map regPay built; onLazyInitView computes the shown amount and wires both buttons. Both the back
 * button and the back press return to RefundFg, removing the screens above it. Printing needs a
 * stored user and a non-empty print id, and the request's result is shown only when it fails.
 */
package com.belvavik.clinic.ui.fragment.refund;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.LoginBack;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;
import com.belvavik.clinic.utils.DBManager;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * 支付成功界面
 */

public class PaySuccessFg extends LazyFragment {

    @BindView(R.id.money)
    TextView money ;//支付金额

    @BindView(R.id.go_back)
    Button go_back;//返回按钮
    @BindView(R.id.print_btn)
    Button print_btn;//打印按钮

    private HashMap<String, Object> map;
    /**
     * The amount due, stored as a double by regPay.
     */
    private double payMoney;
    /**
     * The reduction as sent in the request; null is read as zero.
     */
    private String mlPrice;
    /**
     * Starts as "", but onCreate replaces it with whatever "pId" holds, which may be null.
     */
    private String printId = "";

    public static PaySuccessFg newInstance(HashMap<String, Object> posttype2) {
        PaySuccessFg paySuccessFg = new PaySuccessFg();
        Bundle bundle = new Bundle();
        bundle.putSerializable("posttype", posttype2);
        paySuccessFg.setArguments(bundle);
        return paySuccessFg;
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            map = (HashMap<String, Object>) getArguments().getSerializable("posttype");
            if(map != null){
                // Unboxing cast: a missing "payMoney" key, or a value that is not a Double, throws
                // here.
                payMoney = (double) map.get("payMoney") ;
                mlPrice = (String) map.get("mlprice");
                printId = (String)map.get("pId");
            }
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_pay_success;
    }

    /**
     * The first back press only closes the soft keyboard. The next one returns to the charge list,
     * and the payment screens leave the stack.
     */
    @Override
    public void backClick() {
        if(isKeyBordShow){
            hideSoftInput();
        }else{
            popTo(RefundFg.class, false);
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("收费成功");
        // A null reduction counts as zero.
        if(mlPrice == null){
            mlPrice = "0";
        }
        // Shown amount is amount due minus reduction, e.g. 35.6 minus "0.60" is 35.00, shown as
        // "35.00".
        BigDecimal b1 = new BigDecimal(String.valueOf(payMoney));
        BigDecimal b2 = new BigDecimal(mlPrice);
        String sub = b1.subtract(b2).toString();

        BigDecimal iRefundPrice = new BigDecimal(sub);
        String refundPrice = iRefundPrice.setScale(2,BigDecimal.ROUND_HALF_UP).toString();
        money.setText("￥"+refundPrice);
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to RefundFg, removing the payment screens above it.
                popTo(RefundFg.class, false);
            }
        });

        print_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a stored user or a print id, the click does nothing and shows nothing.
                LoginBack oneUser = DBManager.getInstance().getOneUser();
                if(oneUser == null){
                    return ;
                }
                if(printId == null || "".equals(printId)){
                    return ;
                }
                // The message appears before the server answers; only a failure is reported
                // afterwards.
                showMsgInfo("已发送打印");
                printsucc("1", printId, String.valueOf(oneUser.getClinicId()));
            }
        });
    }

    private void printsucc(String s, String pId, String clinicId) {
        // A success is ignored; a failure shows the server's message.
        getData(ApiRetrofit.getInstance().getApiService().printSome(s, pId, clinicId), false, new onResponse<Object>() {
            @Override
            public void onSuccess(Object json) {

            }

            @Override
            public void onFail(String msg) {
                showMsgInfo(msg);
            }
        });
    }
}
