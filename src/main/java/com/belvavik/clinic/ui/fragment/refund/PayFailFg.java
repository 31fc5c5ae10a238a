/*
 * Shows a failed payment and lets the user retry it. onCreate takes the amount, the "mlprice"
 * deduction and the failure message from the argument map. onLazyInitView displays the amount
 * minus the deduction and the message. Submit sends the same map to regPay and opens PaySuccessFg
 * on success. The go-back button and the back key both return to RefundFg.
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

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * 收费失败
 */
public class PayFailFg extends LazyFragment {

    @BindView(R.id.money)
    TextView moneyTv;
    @BindView(R.id.fail_message)
    TextView fail_message;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.go_back)
    Button go_back;

    private HashMap<String, Object> map;
    private double payMoney;
    private String failMsg;
    /**
     * Deduction read from "mlprice"; null is treated as "0" when the view is set up.
     */
    String mlPrice;

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_pay_fail;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override protected boolean canBack() {return true;}

    /**
     * The map is stored as is, and regPay later sends the same map back to the server.
     */
    public static PayFailFg newInstance(HashMap<String, Object> map) {
        PayFailFg fragment = new PayFailFg();
        Bundle args = new Bundle();
        args.putSerializable("posttype", map);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            this.map = (HashMap<String, Object>) getArguments().getSerializable("posttype");
            if(map!=null){
                // The cast unboxes a Double, so a missing "payMoney" key throws
                // NullPointerException.
                payMoney = (double) map.get("payMoney");
                mlPrice = (String) map.get("mlprice");
                failMsg = (String) map.get("msg");
            }
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("收费失败");
        if(mlPrice==null){
            mlPrice = "0";
        }
        // Double.toString output feeds BigDecimal. For example, payMoney 100.0 and mlprice
        // "12.345" give 87.655, which is shown as 87.66.
        String subName = payMoney+"";
        String subTractValue = subName.toString();
        BigDecimal subOne = new BigDecimal(String.valueOf(subTractValue));
        BigDecimal subTwo = new BigDecimal(mlPrice);
        String endMoney = subOne.subtract(subTwo)+"";
        // Rounded half up to 2 places. Unlike the refund screen, this always shows two decimals.
        String endName = new BigDecimal(endMoney).setScale(2, BigDecimal.ROUND_HALF_UP).toString();

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries with the original argument map, not one rebuilt from the fields.
                regPay(map);
            }
        });
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popTo(RefundFg.class, false);
            }
        });

        moneyTv.setText( "￥" +endName);
        fail_message.setText(failMsg);
    }

    @Override
    public void backClick() {
        if(isKeyBordShow){
            hideSoftInput();
            return;
        }
        popTo(RefundFg.class, false);
    }

    /**
     * Submits the payment map. Success opens the success screen; failure puts the new message both
     * in a popup and in fail_message.
     */
    private void regPay(HashMap any) {
        getData(ApiRetrofit.getInstance().getApiService().regPay(any), false, new onResponse<Object>() {
            @Override
            public void onSuccess(Object item) {
                // The success page gets payMoney and mlprice, and the response as text; a null
                // response becomes "null".
                HashMap<String,Object> postMap = new HashMap();
                postMap.put("payMoney", payMoney);
                postMap.put("mlprice", mlPrice);
                String pId = String.valueOf(item);
                postMap.put("pId",pId);
                startBrotherFragment(PaySuccessFg.newInstance(postMap));
            }

            @Override
            public void onFail(String msg) {
                showMsgInfo(msg);
                fail_message.setText(msg);
            }
        });
    }
}
