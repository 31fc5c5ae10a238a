/*
 * Screen where the user enters an amount received and an optional rounding-off reduction against
 * the amount due, sees the resulting difference, and submits a payment request. onCreate unpacks
 * the argument map, onLazyInitView wires the clicks and one text watcher shared by both amount
 * fields, and onClick toggles the reduction or calls regPay. regPay posts the request and passes
 * its own map, plus the amount due and the result, to the success or failure screen. onCreate must
 * have filled payMoney before onLazyInitView runs, since the display and every calculation parse
 * it.
 */
package com.belvavik.clinic.ui.fragment.refund;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.FcmarrayItem;
import com.belvavik.clinic.entity.Mgdic;
import com.belvavik.clinic.entity.RefundDesc;
import com.belvavik.clinic.entity.RefundNeed;
import com.belvavik.clinic.entity.RefundRecipe;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择退款金额界面
 */

public class PayMoneyTypeFg extends LazyFragment implements View.OnClickListener {


    @BindView(R.id.back)
    ImageView backBtn;
    @BindView(R.id.money)
    TextView moneyTv ;//显示应收金额
    /**
     * Toggle image for the reduction mode; its clicks arrive in onClick under the
     * chinese_med_allow id.
     */
    @BindView(R.id.chinese_med_allow)
    ImageView cutBtn;
    @BindView(R.id.cut_money_ed)
    EditText cut_money_ed;//抹零金额
    @BindView(R.id.money_get)
    EditText money_get;//实收金额
    @BindView(R.id.back_money)//退款金额
    TextView back_money;
    @BindView(R.id.submit_pay)
    Button submit_pay;//收款
    /**
     * Holds the reduction field; hidden at start and shown only while isCut is true.
     */
    @BindView(R.id.less_layout)
    RelativeLayout less_layout;

    /**
     * Flipped only in onClick; true while the reduction area is shown.
     */
    private boolean isCut = false ;
    /**
     * Argument map from newInstance, read once in onCreate.
     */
    private HashMap<String, Object> map;
    //总退款信息
    private RefundDesc descInfo;
    //当前退款项信息
    private RefundNeed refundNeedInfo;
    //待付金额
    private String payMoney;
    /**
     * Taken from descInfo's main part and sent as "registrationid".
     */
    private String rId;
    /**
     * Sent unchanged as the "type" field of the request.
     */
    private String payType;
    /**
     * Picks which fee object onCreate reads from the "fee" key: "vip" fills mgdic, "fee" fills
     * feeItem, any other value leaves both null.
     */
    private String feeType;
    private Mgdic mgdic ;
    private FcmarrayItem feeItem ;

    /**
     * Stores the map under "posttype"; onCreate expects the keys item, refundItem, payType,
     * payMoney, feeType and fee.
     */
    public static PayMoneyTypeFg newInstance(HashMap<String, Object> posttype) {
        PayMoneyTypeFg payMoneyTypeFg = new PayMoneyTypeFg();
        Bundle bundle = new Bundle();
        bundle.putSerializable("posttype", posttype);
        payMoneyTypeFg.setArguments(bundle);
        return payMoneyTypeFg;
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
                // The map must hold a RefundDesc under "item" whose main part is non-null, or this
                // line throws.
                descInfo = (RefundDesc) map.get("item");
                rId = descInfo.getMain().getRegistrationId() ;
                refundNeedInfo = (RefundNeed)map.get("refundItem");
                payType = (String)map.get("payType");
                // Must be a decimal number string, because the watcher, onClick and regPay all
                // parse it.
                payMoney = (String) map.get("payMoney") ;
                feeType = (String)map.get("feeType") ;
                if("vip".equals(feeType)){
                    mgdic = (Mgdic)map.get("fee") ;
                }else if("fee".equals(feeType)){
                    feeItem = (FcmarrayItem) map.get("fee") ;
                }
            }

        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_pay_money_type;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        backBtn.setOnClickListener(this);
        cutBtn.setOnClickListener(this);
        submit_pay.setOnClickListener(this);
        //初始化金额数值
        moneyTv.setText("￥"+payMoney);
        // Hidden to match the initial isCut value of false.
        less_layout.setVisibility(View.GONE);

        // Both amount fields run the same check: the change shown and whether submit is allowed.
        TextWatcher amountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String money_get_str = money_get.getText().toString().trim();//实收金额
                String money_cut_str = cut_money_ed.getText().toString().trim();//抹零金额
                // A lone decimal point is no amount yet, as if the field were empty.
                if(".".equals(money_get_str)) money_get_str = "";
                if(".".equals(money_cut_str)) money_cut_str = "";

                // The difference is recomputed only when a received amount is present; otherwise
                // back_money keeps its last text.
                if(money_get_str != null && !"".equals(money_get_str) ){
                    if(money_cut_str != null && !"".equals(money_cut_str) ){
                        float cutMoney = Float.parseFloat(money_cut_str);
                        float getMoney = Float.parseFloat(money_get_str);
                        // These early returns skip the block below, so the refund text keeps
                        // its value from the previous edit; submit is turned off.
                        if(cutMoney>getMoney){
                            showMsgInfo("抹零金额不能大于实收金额");
                            submit_pay.setEnabled(false);
                            return ;
                        }
                        if(cutMoney > Double.parseDouble(payMoney)){
                            showMsgInfo("抹零金额不能大于待付金额");
                            submit_pay.setEnabled(false);
                            return ;
                        }

                        // Difference is received minus (due minus reduction), e.g. due "35.60",
                        // reduction 0.6, received 50: 35.60 - 0.6 = 35.0, then 50.0 - 35.0 = 15.0,
                        // shown as "15.00".
                        BigDecimal b1 = new BigDecimal(payMoney);
                        BigDecimal b2 = new BigDecimal(String.valueOf(cutMoney));
                        double cutAfter = b1.subtract(b2).doubleValue();

                        BigDecimal b3 = new BigDecimal(String.valueOf(getMoney));
                        BigDecimal b4 = new BigDecimal(String.valueOf(cutAfter));

                        String backmoney = String.valueOf(b3.subtract(b4).doubleValue());
                        BigDecimal bigDecimalPrice = new BigDecimal(backmoney);
                        // ROUND_DOWN cuts toward zero, so a shortfall shows as a negative value,
                        // e.g. received 30 against due 35.6 gives -5.6, shown as "-5.60".
                        String backMoney = bigDecimalPrice.setScale(2, BigDecimal.ROUND_DOWN).toString();
                        back_money.setText("￥"+backMoney);

                    }else{//无抹零
                        float getMoney = Float.parseFloat(money_get_str);
                        if(0f>getMoney){
                            showMsgInfo("抹零金额不能大于实收金额");
                            return ;
                        }
                        if(0f> Double.parseDouble(payMoney)){
                            showMsgInfo("抹零金额不能大于待付金额");
                            return ;
                        }

                        BigDecimal b1 = new BigDecimal(payMoney);
                        BigDecimal b2 = new BigDecimal(String.valueOf(0f));
                        double cutAfter = b1.subtract(b2).doubleValue();

                        BigDecimal b3 = new BigDecimal(String.valueOf(getMoney));
                        BigDecimal b4 = new BigDecimal(String.valueOf(cutAfter));

                        String backmoney = String.valueOf(b3.subtract(b4).doubleValue());
                        BigDecimal bigDecimalPrice = new BigDecimal(backmoney);
                        String backMoney = bigDecimalPrice.setScale(2, BigDecimal.ROUND_DOWN).toString();
                        back_money.setText("￥"+backMoney);
                    }
                }
                // Submit is enabled only when received is at least due minus reduction, e.g. due
                // 35.60 with reduction 0.60: received 35 enables it, received 34.99 disables it.
                if(money_get_str != null && !"".equals(money_get_str) ){
                    String cutmoney = "";
                    if(money_cut_str != null && !money_cut_str.equals("")){
                        cutmoney = money_cut_str;
                    }else{
                        cutmoney = "0";
                    }
                    BigDecimal b1 = new BigDecimal(payMoney);
                    BigDecimal b2 = new BigDecimal(cutmoney);
                    double subMoney = b1.subtract(b2).doubleValue();
                    //实收金额是否大于次相减后的数值，若大于则按钮可点击，反之不可点击
                    if(Double.parseDouble(money_get_str) >= subMoney){
                        submit_pay.setEnabled(true);
                    }else{
                        submit_pay.setEnabled(false);
                    }
                }else{
                    // With no received amount, submit stays off whatever the reduction holds.
                    submit_pay.setEnabled(false);
                }
            }
        };

        //抹零金额
        cut_money_ed.addTextChangedListener(amountWatcher);
        //实收金额
        money_get.addTextChangedListener(amountWatcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                backClick();
                break;
            case R.id.chinese_med_allow:
                //抹零功能 true 为开启状态，false为关闭状态
                if(isCut){
                    isCut = false ;
                    less_layout.setVisibility(View.GONE);
                    // Writing "0" fires the watcher, so the difference and the submit state are
                    // recomputed with no reduction.
                    cut_money_ed.setText("0");
                    cutBtn.setImageResource(R.mipmap.btn_off);
                }else{
                    isCut = true ;
                    less_layout.setVisibility(View.VISIBLE);


                    // Turning the reduction on pre-fills it with the fractional part of the amount
                    // due, e.g. "35.60": float 35.6 minus integer part 35 is 0.6, rounded to
                    // "0.60".
                    float money = Float.parseFloat(payMoney);
                    // With no decimal point in the amount due, the field keeps its text and the
                    // icon is not switched on, though the area is shown and isCut is true.
                    if(payMoney.contains(".")){
                        String pre = payMoney.substring(0,payMoney.indexOf("."));
                        int aboveP = Integer.parseInt(pre);

                        BigDecimal b1 = new BigDecimal(String.valueOf(money));
                        BigDecimal b2 = new BigDecimal(String.valueOf(aboveP));

                        BigDecimal f3 = b1.subtract(b2);

                        BigDecimal cutBD = new BigDecimal(f3.toString());
                        cutBD = cutBD.setScale(2,BigDecimal.ROUND_HALF_UP);//四舍五入
                        // Setting the text fires the watcher, which recomputes the difference.
                        cut_money_ed.setText(cutBD.toString());
                        cutBtn.setImageResource(R.mipmap.btn_on);
                    }
                }
                break;
            case R.id.submit_pay://支付
                regPay();
                break;
        }
    }

    /**
     * Builds the request map from the fields set in onCreate and the reduction field; the same map
     * is later handed to the result screen.
     */
    private void regPay() {
        HashMap dataMap = new HashMap<>();

        String registId = rId ;
        String pay_type = payType ;//退款方式
        // Always sent as "0".
        String ds = "0";
        if("vip".equals(feeType)){
            mgdic.getId() ;
        }
        String refund_price = cut_money_ed.getText().toString().trim();//抹零金额
        // An empty reduction field, or a lone decimal point, is sent as "0"; the entered received
        // amount is not sent.
        if(refund_price == null || "".equals(refund_price) || ".".equals(refund_price)){
            refund_price = "0";
        }
        String code = "";//费用项目编码，非fee类型为空
        // For the "fee" type, feeItem must be non-null, since onCreate filled it from the "fee"
        // key.
        if("fee".equals(feeType)){
            code = feeItem.getNum() ;
        }
        //拼接所有处方的水要
        String slcode = "" ;
        // refundNeedInfo must be non-null; the codes are joined with no separator, and a null or
        // empty list leaves slcode as "".
        ArrayList<RefundRecipe> fee_prescription = refundNeedInfo.getFee_prescription();
        if(fee_prescription != null && fee_prescription.size()>0){
            for(int i = 0; i<fee_prescription.size();i++){
                RefundRecipe refundRecipe = fee_prescription.get(i);
                slcode += refundRecipe.getThirddecoction();
            }
        }
        // A receipt flag of "false" and an empty other-patient id are always sent.
        boolean needInvoice = false ;
        String otherId = "";
        dataMap.put("registrationid",registId);
        dataMap.put("type",pay_type);
        dataMap.put("ds",ds);
        dataMap.put("mlprice",refund_price);
        dataMap.put("auth_code","");
        dataMap.put("fcmcode",code);
        dataMap.put("needreceipt", String.valueOf(needInvoice));
        dataMap.put("thirddecoction", slcode);
        dataMap.put("otherpatientid",otherId);

        // On success the map gains the amount due and the response as "pId"; PaySuccessFg reads
        // these together with "mlprice".
        getData(ApiRetrofit.getInstance().getApiService().regPay(dataMap), false, new onResponse<Object>() {
            @Override
            public void onSuccess(Object json) {
                // Stored as a double because PaySuccessFg casts this value to double.
                dataMap.put("payMoney",Double.parseDouble(payMoney));
                dataMap.put("pId",String.valueOf(json));
                startBrotherFragment(PaySuccessFg.newInstance(dataMap));
            }

            @Override
            public void onFail(String msg) {
                // The message is shown and the failure screen still opens, receiving the message
                // under "msg".
                showMsgInfo(msg);
                dataMap.put("payMoney",Double.parseDouble(payMoney));
                dataMap.put("msg",msg);
                startBrotherFragment(PayFailFg.newInstance(dataMap));
            }
        });
    }
}
