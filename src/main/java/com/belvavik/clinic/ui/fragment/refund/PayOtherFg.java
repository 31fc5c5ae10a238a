/*
 * Lets the payment for a registration be charged to another patient, found by a phone number of 11
 * characters, and works out the amount from that payer's membership discounts. onCreate unpacks
 * the argument map and builds a popup list. Each edit of phoneEd can run searchPeople, whose
 * results fill the popup; picking a row calls selectOther, which stores otherId and, for a payer
 * with a membership record, runs otherMg to rewrite payMoney and moneyTv. Tapping submit runs
 * regPay only once a name and otherId are set, and regPay then opens PaySuccessFg or PayFailFg
 * with the request map. payMoney, otherId and the discounts kept in regDiscounts are the state
 * these steps share.
 */
package com.belvavik.clinic.ui.fragment.refund;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.FcmarrayItem;
import com.belvavik.clinic.entity.Mgdic;
import com.belvavik.clinic.entity.OtherPayItem;
import com.belvavik.clinic.entity.RefundDesc;
import com.belvavik.clinic.entity.RefundMed;
import com.belvavik.clinic.entity.RefundNeed;
import com.belvavik.clinic.entity.RefundRecipe;
import com.belvavik.clinic.entity.RefundTemp;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;
import com.belvavik.clinic.widget.OtherPayView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * Acts as click listener for back and submit, and as the OtherPayView.OtherItemClick that the
 * popup content calls through selectOther when a payer row is chosen.
 */
public class PayOtherFg extends LazyFragment implements View.OnClickListener, OtherPayView.OtherItemClick {
    /**
     * Shows the chosen payer's name; a text watcher on it enables submit only while it holds
     * non-blank text, and onClick checks it again before paying.
     */
    @BindView(R.id.pay_mame)
    TextView payNameTv;
    /**
     * Shows "￥" followed by payMoney, startPrice or the total computed in otherMg.
     */
    @BindView(R.id.money)
    TextView moneyTv;
    /**
     * Phone number input; each edit either clears the chosen payer or starts a payer search, see
     * the watcher in onLazyInitView.
     */
    @BindView(R.id.phone_ed)
    EditText phoneEd;

    @BindView(R.id.submit)
    Button submitBtn;

    @BindView(R.id.back)
    ImageView backBtn;
    /**
     * Argument map read in onCreate under the keys item, refundItem, payType, payMoney, feeType
     * and fee.
     */
    private HashMap<String, Object> map;
    private String payType;
    /**
     * Amount as text: set from the arguments, overwritten by each otherMg run and parsed with
     * Double.parseDouble in regPay, so it has to stay a numeric string.
     */
    private String payMoney;
    private RefundDesc descInfo;
    private RefundNeed refundNeedInfo;
    private String rId;
    private Mgdic mgdic;
    private FcmarrayItem feeItem;
    /**
     * "vip" or "fee" from the arguments; otherMg sets it to "vip", and regPay uses it to decide
     * whether a fcmcode is sent.
     */
    private String feeType;
    /**
     * The amount passed in, kept so the shown amount can be put back when the phone field is
     * emptied or is not 11 characters long.
     */
    private String startPrice;
    private boolean isCut = false;
    /**
     * Patient id of the chosen payer. The empty string means no payer: submit does nothing while
     * it is empty, and regPay sends it as otherpatientid.
     */
    private String otherId = "";
    private int mScreenWidth;
    /**
     * Popup width, equal to the full screen width in pixels.
     */
    private int item_width;
    /**
     * Popup holding otherPayView; created once in onCreate, shown under other_people by
     * searchPeople and dismissed by selectOther or by a failed search.
     */
    private PopupWindow popupWindow;
    private OtherPayView otherPayView;
    /**
     * First-seen discount of each treatment item, keyed by object reference, so every RefundTemp
     * instance keeps its own entry whatever its equals does. otherMg writes new discounts into
     * type "3" items of the shared list, so each later run puts the saved value back before
     * recomputing. Without this, choosing a second payer would start from the first payer's
     * discounts.
     */
    private final IdentityHashMap<RefundTemp, String> regDiscounts = new IdentityHashMap<>();
    /**
     * Anchor view that the payer popup drops down from.
     */
    @BindView(R.id.other_people)
    RelativeLayout other_people;
    /**
     * Passes the argument map inside a Bundle under "posttype", the key onCreate reads it back
     * from.
     */
    public static PayOtherFg newInstance(HashMap<String, Object> map){
        PayOtherFg fg = new PayOtherFg();
        Bundle bundle = new Bundle();
        bundle.putSerializable("posttype", map);
        fg.setArguments(bundle);
        return fg;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments or a map, none of the payment fields are filled.
        if(getArguments()!=null){
            map = (HashMap<String, Object>) getArguments().getSerializable("posttype");
            if(map!=null){
                 // Precondition: the map must hold a RefundDesc under "item", because getMain() is
                 // called on it without a null check; its registration id is what regPay sends.
                 descInfo = (RefundDesc) map.get("item");
                 rId = descInfo.getMain().getRegistrationId();
                refundNeedInfo = (RefundNeed) map.get("refundItem");
                payType = (String) map.get("payType");
                payMoney = (String) map.get("payMoney");
                // Kept separately because otherMg replaces payMoney but never startPrice.
                startPrice = payMoney;
               feeType = (String) map.get("feeType");
               // The "fee" entry is read as a Mgdic for "vip" and as a FcmarrayItem for "fee"; any
               // other feeType leaves both mgdic and feeItem null.
               if ("vip".equals(feeType)){
                   mgdic = (Mgdic) map.get("fee");
               }else if ("fee".equals(feeType)){
                   feeItem = (FcmarrayItem) map.get("fee");
                           }
            }
        }

        // Screen metrics are read so the popup can span the full display width.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        item_width = mScreenWidth;
        // The popup content gets this fragment as its row-click callback, which leads to
        // selectOther.
        otherPayView = new OtherPayView(_mActivity,this);
        // Width comes from the screen and the height is fixed at 400 pixels. The true argument
        // makes the popup focusable so it takes input while shown, and with outside touch enabled
        // a tap elsewhere closes it.
        popupWindow = new PopupWindow(otherPayView, item_width, 400, true);
        popupWindow.setOutsideTouchable(true);

    }

    /**
     * Converts dp to whole pixels using the display density. Adding 0.5 before the int cast rounds
     * to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_pay_other;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // Listeners are set here, when the lazily created view is first initialized, and not in
        // onCreate.
        super.onLazyInitView(savedInstanceState);
        backBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        // Shows the amount passed in before any payer is chosen.
        moneyTv.setText("￥"+payMoney);
        phoneEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field itself instead of s and trims it, so a field holding only spaces
                // counts as empty.
                String trim = phoneEd.getText().toString().trim();
                // An empty field drops any chosen payer and shows the starting amount again;
                // clearing payNameTv also disables submit through the watcher below.
                if(trim==null||"".equals(trim)){
                    payNameTv.setText("");
                    otherId = "";
                    moneyTv.setText("￥"+startPrice);
                }else {
                    // a full 11-digit phone number triggers the search
                    if(trim.length()==11){
                        // A search starts on each edit that leaves exactly 11 characters, with no
                        // check that they are digits. Typing the 11th character searches, and
                        // deleting one afterwards takes the else branch.
                        searchPeople(trim);
                    }else {
                        // Any other length, shorter or longer, resets the payer and the shown
                        // amount the same way an empty field does.
                        payNameTv.setText("");
                        otherId = "";
                        moneyTv.setText("￥"+startPrice);
                    }

                }

            }
        });
        payNameTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps submit enabled exactly while a payer name is shown, so every place that
                // clears payNameTv also disables submit.
                String trim = payNameTv.getText().toString().trim();
                if(trim==null||"".equals(trim)){
                    submitBtn.setEnabled(false);
                }else {
                    submitBtn.setEnabled(true);
                }
            }
        });
    }

    private void searchPeople(String  phone) {
        // Looks up payers by the phone text; results arrive in onSuccess, an error message in
        // onFail.
        getData(ApiRetrofit.getInstance().getApiService().searchPayPeople(phone), false, new onResponse<List<OtherPayItem>>() {
            @Override
            public void onSuccess(List<OtherPayItem> data) {

                // A non-empty list is shown in the popup 10 pixels below other_people. A null or
                // empty list leaves the popup as it is and clears the name and otherId, which
                // disables submit.
                if(data!=null&&data.size()>0){
                    popupWindow.showAsDropDown(other_people, 0, 10);
                    otherPayView.getData(data);
                }else {
                    payNameTv.setText("");
                    otherId="";
                }
            }

            @Override
            public void onFail(String msg) {
                // Shows the error and closes a popup that may still list results from an earlier
                // search.
                showMsgInfo(msg);
                if(popupWindow!=null&&popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns no presenter; this screen calls the API directly through getData.
        return null;
    }

    @Override
    protected boolean canBack() {
        return true;
    }
    /**
     * Builds the payment request from the fields set in onCreate and by selectOther, then picks
     * the next screen from the result. Precondition: refundNeedInfo is set, because its
     * prescription list is read without a null check.
     */
    private void regPay() {
        HashMap<String, Object> dataMap = new HashMap<>();
        String id = rId;
        String type = payType;
        String favTreat = "0";
        if ("vip".equals(feeType) && mgdic != null){
            mgdic.getId();
        }

        if(favTreat!=null&&!"".equals(favTreat)){

        }
        // fcmcode is the fee item's number only while feeType is "fee". Because otherMg sets
        // feeType to "vip", fcmcode is sent empty once a payer with a membership record has been
        // chosen.
        String fcmCode = "";
        if ("fee".equals(feeType)){
            // feeItem was read from the "fee" entry in onCreate whenever feeType was "fee".
            fcmCode = feeItem.getNum();
        }
        String needReceipt = "false";
        String yfbz = "";
        ArrayList<RefundRecipe> fee_prescription = refundNeedInfo.getFee_prescription();
        // yfbz joins getThirddecoction of every prescription in list order with no separator:
        // values "1" and "0" give "10". With no prescriptions it stays empty.
        if(fee_prescription!=null&&fee_prescription.size()>0){
            for(int i=0;i<fee_prescription.size();i++){
                RefundRecipe refundRecipe = fee_prescription.get(i);
                yfbz = yfbz + refundRecipe.getThirddecoction();
            }
        }
        // ds and mlprice are sent as "0", auth_code and needreceipt are fixed values, and
        // otherpatientid carries the chosen payer.
        dataMap.put("registrationid",id);
        dataMap.put("type",type);
        dataMap.put("ds","0");
        dataMap.put("mlprice",favTreat);
        dataMap.put("auth_code","");
        dataMap.put("fcmcode",fcmCode);
        dataMap.put("needreceipt", needReceipt);
        dataMap.put("thirddecoction",yfbz);
        dataMap.put("otherpatientid",otherId);
        // Both outcomes reuse dataMap and add the amount as a Double, so the next screen gets the
        // request fields plus the result.
        getData(ApiRetrofit.getInstance().getApiService().regPay(dataMap), false, new onResponse<Object>() {
            @Override
            public void onSuccess(Object data) {
                // payMoney must parse as a number here or Double.parseDouble throws. The response
                // is turned into text with String.valueOf and passed on as pId.
                dataMap.put("payMoney", Double.parseDouble(payMoney));
                dataMap.put("pId", String.valueOf(data));
                startBrotherFragment(PaySuccessFg.newInstance(dataMap));
            }

            @Override
            public void onFail(String msg) {
                // On failure the message is shown and also passed on to PayFailFg under msg.
                showMsgInfo(msg);
                dataMap.put("payMoney", Double.parseDouble(payMoney));
                dataMap.put("msg",msg);
                startBrotherFragment(PayFailFg.newInstance(dataMap));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                backClick();
                break;
            case R.id.submit:
                // Submit pays only when a name is shown and otherId is non-empty; otherwise the
                // tap is ignored without any message.
                String validdateTrim = payNameTv.getText().toString().trim();
                if(validdateTrim!=null&&!"".equals(validdateTrim)){
                    if(otherId!=null&&!"".equals(otherId)){
                        regPay();
                    }
                }
                break;
        }
    }

    // Recalculates the amount to pay using the membership discounts of the selected payer.
    private void otherMg(Mgdic  dicItem){
        // Returns without touching the amount when the membership record or the refund data is
        // missing. The rest runs in three stages: restore saved discounts and sort items into four
        // lists, price each list by the rules of dicItem's deratetype, then add the four subtotals
        // into payMoney and moneyTv.
        if(dicItem==null||refundNeedInfo==null){
            return;
        }
        // Setting feeType here makes regPay send an empty fcmcode from now on.
        feeType = "vip";
        // Subtotals for the four lists; a list that is empty or absent leaves its subtotal at 0.
        double xyprice=0.00;
        double zyprice=0.00;
        double zlprice=0.00;
        double qtprice=0.00;
        ArrayList<RefundRecipe> fee_prescription = refundNeedInfo.getFee_prescription();
        ArrayList<RefundTemp> fee_treatments = refundNeedInfo.getFee_treatments();
        ArrayList<RefundRecipe> xyList = new ArrayList<>();
        ArrayList<RefundRecipe> zyList = new ArrayList<>();
        ArrayList<RefundTemp> zlfList = new ArrayList<>();
        ArrayList<RefundTemp> qtList = new ArrayList<>();
        // Prescriptions of type "0" go to xyList and type "1" to zyList. Other types join neither
        // list, though deratetype 2 still counts them in its medicine total.
        if(fee_prescription!=null&&fee_prescription.size()>0){
            for(int i=0;i<fee_prescription.size();i++){
                String type = fee_prescription.get(i).getType();
                if("0".equals(type)){
                    xyList.add(fee_prescription.get(i));
                }else if("1".equals(type)){
                    zyList.add(fee_prescription.get(i));
                }
            }
        }
        if (fee_treatments!=null&&fee_treatments.size()>0){
            for (int i = 0; i < fee_treatments.size(); i++) {
                // Puts back the discount saved on the first run, or saves the current one. An item
                // saved with "0" that an earlier run set to its full price "20" starts again at
                // "0".
                RefundTemp saved = fee_treatments.get(i);
                if (regDiscounts.containsKey(saved)) {
                    saved.setDiscount(regDiscounts.get(saved));
                } else {
                    regDiscounts.put(saved, saved.getDiscount());
                }
                String type = fee_treatments.get(i).getFeetype();
                // Fee types "2" and "3" go to qtList, "1" and "4" to zlfList; any other type is
                // left out of the amount.
                if ("2".equals(type)||"3".equals(type)){
                    qtList.add(fee_treatments.get(i));
                }else if("1".equals(type)||"4".equals(type)){
                    zlfList.add(fee_treatments.get(i));
                }
            }

        }
        // deratetype 1 treats the membership values as percentages off and deratetype 2 as amounts
        // off; any other value leaves the amount unchanged.
        int deratetype = dicItem.getDeratetype();
        if(deratetype==1){
            // mlDiscount is the share paid, (100 - medicinediscount) / 100. medicinediscount 20
            // gives 0.8, and 1 - mlDiscount gives the 0.2 taken off below.
            float mlDiscount = (100.00f-dicItem.getMedicinediscount())/100.00f;
            if(xyList!=null&&xyList.size()>0){
                BigDecimal disNum = new BigDecimal(String.valueOf(0));
                BigDecimal doctorFeeNum = new BigDecimal(String.valueOf(0));
                for(int k=0;k<xyList.size();k++){
                    // Here perday and days go through Integer.parseInt, so they must be
                    // whole-number strings; the zyList loop parses them as doubles.
                    double perdayNum = Integer.parseInt(xyList.get(k).getPerday());
                    int daysNum = Integer.parseInt(xyList.get(k).getDays());
                    // tianshu is perday times days, the multiplier applied to every medicine line
                    // of the prescription.
                    double tianshu = new BigDecimal(String.valueOf(perdayNum)).multiply(new BigDecimal(String.valueOf((double) daysNum))).doubleValue();
                    BigDecimal teshuNum = new BigDecimal(String.valueOf(0));
                    BigDecimal disBig = new BigDecimal(String.valueOf(0));
                    ArrayList<RefundMed> detailList = xyList.get(k).getDetail();
                    if(detailList!=null&&detailList.size()>0){
                        for(int j=0;j<detailList.size();j++){
                            RefundMed medItem = detailList.get(j);
                            double price = Double.parseDouble(medItem.getPrice());
                            double shuliang = Double.parseDouble(medItem.getDose());
                            double discount = Double.parseDouble(medItem.getDiscount());
                            // Per medicine line, tszlf = (price - discount) x dose x tianshu and
                            // mlfhj = price x (1 - mlDiscount) x dose x tianshu. Example: price
                            // 10, discount 1, dose 2, perday 3, days 2 and medicinediscount 20
                            // give tianshu 6, tszlf 9 x 2 x 6 = 108 and mlfhj 10 x 0.2 x 2 x 6 =
                            // 24.
                            double teshuDouble = new BigDecimal(String.valueOf(price)).subtract(new BigDecimal(String.valueOf(discount))).doubleValue();
                            double mlDouble = new BigDecimal(String.valueOf(1)).subtract(new BigDecimal(String.valueOf(mlDiscount))).doubleValue();
                            double mlprice = new BigDecimal(String.valueOf(price)).multiply(new BigDecimal(String.valueOf(mlDouble))).doubleValue();
                            double disDouble = new BigDecimal(String.valueOf(teshuDouble)).multiply(new BigDecimal(String.valueOf(shuliang))).doubleValue();
                            double mlDose = new BigDecimal(String.valueOf(mlprice)).multiply(new BigDecimal(String.valueOf(shuliang))).doubleValue();
                            double tszlf = new BigDecimal(String.valueOf(disDouble)).multiply(new BigDecimal(String.valueOf(tianshu))).doubleValue();
                            double mlfhj = new BigDecimal(String.valueOf(mlDose)).multiply(new BigDecimal(String.valueOf(tianshu))).doubleValue();
                            // disBig is rounded down to two decimals after each addition, so the
                            // amount taken off drops digits past the second decimal line by line,
                            // while teshuNum keeps full precision.
                            disBig = new BigDecimal(disBig.add(new BigDecimal(String.valueOf(mlfhj))).toString()).setScale(2, BigDecimal.ROUND_DOWN);
                            teshuNum=teshuNum.add(new BigDecimal(String.valueOf(tszlf)));
                        }
                    }
                    disNum = disNum.add(teshuNum);
                    doctorFeeNum = doctorFeeNum.add(disBig);
                }
                // xyprice is the discounted price minus the amount taken off: 108 - 24 = 84 in the
                // example above.
                xyprice = new BigDecimal(String.valueOf(disNum)).subtract(new BigDecimal(String.valueOf(doctorFeeNum.doubleValue()))).doubleValue();
            }
            // Same pricing as for xyList, except that perday and days may be decimals.
            if(zyList!=null&&zyList.size()>0){
                BigDecimal disNum = new BigDecimal(String.valueOf(0));
                BigDecimal doctorFeeNum = new BigDecimal(String.valueOf(0));
                for(int k=0;k<zyList.size();k++){
                    double perdayNum = Double.parseDouble(zyList.get(k).getPerday());
                    double daysNum = Double.parseDouble(zyList.get(k).getDays());
                    double tianshu = new BigDecimal(String.valueOf(perdayNum)).multiply(new BigDecimal(String.valueOf(daysNum))).doubleValue();
                    BigDecimal teshuNum = new BigDecimal(String.valueOf(0));
                    BigDecimal disBig = new BigDecimal(String.valueOf(0));
                    ArrayList<RefundMed> detailList = zyList.get(k).getDetail();
                    if(detailList!=null&&detailList.size()>0){
                        for(int j=0;j<detailList.size();j++){
                            RefundMed medItem = detailList.get(j);
                            double price = Double.parseDouble(medItem.getPrice());
                            double shuliang = Double.parseDouble(medItem.getDose());
                            double discount = Double.parseDouble(medItem.getDiscount());
                            double teshuDouble = new BigDecimal(String.valueOf(price)).subtract(new BigDecimal(String.valueOf(discount))).doubleValue();
                            double mlDouble = new BigDecimal(String.valueOf(1)).subtract(new BigDecimal(String.valueOf(mlDiscount))).doubleValue();
                            double mlprice = new BigDecimal(String.valueOf(price)).multiply(new BigDecimal(String.valueOf(mlDouble))).doubleValue();
                            double disDouble = new BigDecimal(String.valueOf(teshuDouble)).multiply(new BigDecimal(String.valueOf(shuliang))).doubleValue();
                            double mlDose = new BigDecimal(String.valueOf(mlprice)).multiply(new BigDecimal(String.valueOf(shuliang))).doubleValue();
                            double tszlf = new BigDecimal(String.valueOf(disDouble)).multiply(new BigDecimal(String.valueOf(tianshu))).doubleValue();
                            double mlfhj = new BigDecimal(String.valueOf(mlDose)).multiply(new BigDecimal(String.valueOf(tianshu))).doubleValue();
                            disBig = new BigDecimal(disBig.add(new BigDecimal(String.valueOf(mlfhj))).toString()).setScale(2, BigDecimal.ROUND_DOWN);
                            teshuNum=teshuNum.add(new BigDecimal(String.valueOf(tszlf)));
                        }
                    }
                    disNum = disNum.add(teshuNum);
                    doctorFeeNum = doctorFeeNum.add(disBig);
                }
                zyprice = new BigDecimal(String.valueOf(disNum)).subtract(new BigDecimal(String.valueOf(doctorFeeNum.doubleValue()))).doubleValue();
            }
            // spDiscount and diagnosisrightPrice are shares paid, worked out the same way as
            // mlDiscount; spdiscount 10 gives 0.9.
            float spDiscount = (100.00f-dicItem.getSpdiscount())/100.00f;
            // diagnosisright selects how type "3" lines are discounted in the qtList step below: 1
            // can set the discount to the full price, 2 takes diagnosisrightprice percent off.
            String diagnosisright = String.valueOf(dicItem.getDiagnosisright());
            float diagnosisrightPrice = (100.00f-dicItem.getDiagnosisrightprice())/100.00f;
            if(fee_treatments!=null&&fee_treatments.size()>0){
                // isMemberFirst is true when any treatment has fee type "2"; it blocks the
                // diagnosisright 1 rule below.
                boolean isMemberFirst = false;
                for (int g=0;g<fee_treatments.size();g++){
                    if("2".equals(fee_treatments.get(g).getFeetype())){
                        isMemberFirst = true;
                    }
                }
                // Each zlfList line adds (price - discount) x num to disNum, and price x (1 -
                // rate) x num to totalNum, rounded down to two decimals after each addition;
                // zlprice is their difference. Example: type "4" with price 50, discount 0, num 2
                // and spdiscount 10 gives 100 - 10 = 90.
                if(zlfList!=null&&zlfList.size()>0){
                    BigDecimal disNum = new BigDecimal(String.valueOf(0));
                    BigDecimal totalNum = new BigDecimal(String.valueOf(0));
                    for(int y=0;y<zlfList.size();y++){
                        RefundTemp tempItem = zlfList.get(y);
                        String feeType = tempItem.getFeetype();
                        if("4".equals(feeType)){
                            double feeNum = Double.parseDouble(tempItem.getNum());
                            double feePrice = Double.parseDouble(tempItem.getPrice());
                            double teshuTotal = Double.parseDouble(tempItem.getDiscount());
                            double spshuDouble = new BigDecimal(String.valueOf(feePrice)).subtract(new BigDecimal(String.valueOf(teshuTotal))).doubleValue();
                            double fwfbfbDouble = new BigDecimal(String.valueOf(1)).subtract(new BigDecimal(String.valueOf(spDiscount))).doubleValue();
                            double spprice = new BigDecimal(String.valueOf(feePrice)).multiply(new BigDecimal(String.valueOf(fwfbfbDouble))).doubleValue();
                            double fwfTeshu = new BigDecimal(String.valueOf(spshuDouble)).multiply(new BigDecimal(String.valueOf(feeNum))).doubleValue();
                            double fwfjiage = new BigDecimal(String.valueOf(spprice)).multiply(new BigDecimal(String.valueOf(feeNum))).doubleValue();
                            totalNum = new BigDecimal(totalNum.add(new BigDecimal(String.valueOf(fwfjiage))).toString()).setScale(2, BigDecimal.ROUND_DOWN);
                            disNum=disNum.add(new BigDecimal(fwfTeshu+""));
                        }else if("1".equals(feeType)){
                            // For type "1" lines the rate depends on treattype: 1 uses
                            // treatdiscount as one percentage, 2 looks up a percentage per tpid.
                            // Any other treattype leaves the line out of zlprice.
                            int treattype = dicItem.getTreattype();
                            if(treattype==1){
                                float treatdiscount = (100.00f - Float.parseFloat(dicItem.getTreatdiscount())) / 100.00f;
                                double feeNum = Double.parseDouble(tempItem.getNum());
                                double feePrice = Double.parseDouble(tempItem.getPrice());
                                double teshuTotal = Double.parseDouble(tempItem.getDiscount());
                                double spshuDouble = new BigDecimal(String.valueOf(feePrice)).subtract(new BigDecimal(String.valueOf(teshuTotal))).doubleValue();
                                double fwfbfbDouble = new BigDecimal(String.valueOf(1)).subtract(new BigDecimal(String.valueOf(treatdiscount))).doubleValue();
                                double spprice = new BigDecimal(String.valueOf(feePrice)).multiply(new BigDecimal(String.valueOf(fwfbfbDouble))).doubleValue();
                                double fwfTeshu = new BigDecimal(String.valueOf(spshuDouble)).multiply(new BigDecimal(String.valueOf(feeNum))).doubleValue();
                                double fwfjiage = new BigDecimal(String.valueOf(spprice)).multiply(new BigDecimal(String.valueOf(feeNum))).doubleValue();
                                totalNum = new BigDecimal(totalNum.add(new BigDecimal(String.valueOf(fwfjiage))).toString()).setScale(2, BigDecimal.ROUND_DOWN);
                                disNum=disNum.add(new BigDecimal(fwfTeshu+""));
                            }else if(treattype==2){
                                String treatdiscount = dicItem.getTreatdiscount();
                                // Parses treatdiscount by dropping its first and last characters,
                                // splitting entries on commas and each key from its value on a
                                // colon, then dropping one character from each end of the key and
                                // removing the word treatdiscount.
                                // {"treatdiscount12":15,"treatdiscount7":20} gives keys "12" and
                                // "7" with values "15" and "20", which must parse as floats. The
                                // map is rebuilt for every type "1" line.
                                String remo = treatdiscount.substring(1, treatdiscount.length()-1);
                                String[] split = remo.split(",");
                                HashMap<String,String> typeeMap = new HashMap<>();
                                for(int a=0;a<split.length;a++){
                                    String typeKey = split[a].split(":")[0];
                                    String key = typeKey.substring(1, typeKey.length() - 1).replace("treatdiscount", "");
                                    typeeMap.put(key,split[a].split(":")[1]);
                                }
                                String tpid = tempItem.getTpid();
                                // A tpid found in the map gets that percentage off; "15" gives a
                                // share paid of 0.85.
                                if(typeeMap.containsKey(tpid)){
                                    float treatType3 = (100.00f - Float.parseFloat(typeeMap.get(tpid))) / 100.00f;
                                    double feeNum = Double.parseDouble(tempItem.getNum());
                                    double feePrice = Double.parseDouble(tempItem.getPrice());
                                    double teshuTotal = Double.parseDouble(tempItem.getDiscount());
                                    double spshuDouble = new BigDecimal(String.valueOf(feePrice)).subtract(new BigDecimal(String.valueOf(teshuTotal))).doubleValue();
                                    double fwfbfbDouble = new BigDecimal(String.valueOf(1)).subtract(new BigDecimal(String.valueOf(treatType3))).doubleValue();
                                    double spprice = new BigDecimal(String.valueOf(feePrice)).multiply(new BigDecimal(String.valueOf(fwfbfbDouble))).doubleValue();
                                    double fwfTeshu = new BigDecimal(String.valueOf(spshuDouble)).multiply(new BigDecimal(String.valueOf(feeNum))).doubleValue();
                                    double fwfjiage = new BigDecimal(String.valueOf(spprice)).multiply(new BigDecimal(String.valueOf(feeNum))).doubleValue();
                                    totalNum = new BigDecimal(totalNum.add(new BigDecimal(String.valueOf(fwfjiage))).toString()).setScale(2, BigDecimal.ROUND_DOWN);
                                    disNum=disNum.add(new BigDecimal(fwfTeshu+""));
                                }else {
                                    // A tpid not in the map pays price x num in full, without its
                                    // own discount, since nothing is added to totalNum for it.
                                    double feeNum = Double.parseDouble(tempItem.getNum());
                                    double feePrice = Double.parseDouble(tempItem.getPrice());
                                    double fwfjiage = new BigDecimal(String.valueOf(feePrice)).multiply(new BigDecimal(String.valueOf(feeNum))).doubleValue();
                                    totalNum = totalNum.add(new BigDecimal(String.valueOf(0)));
                                    disNum=disNum.add(new BigDecimal(fwfjiage+""));
                                }
                            }
                        }
                    }

                    zlprice = new BigDecimal(disNum.toString()).subtract(new BigDecimal(String.valueOf(totalNum.doubleValue()))).doubleValue();
                }
                // Acts only on type "3" lines and only when isRegDiscount is "1". The new discount
                // is written into the shared RefundTemp, which is why regDiscounts restores it on
                // the next run.
                if(qtList!=null&&qtList.size()>0){
                    for(int f=0;f<qtList.size();f++){
                        RefundTemp tempItem = qtList.get(f);
                        String feeType = tempItem.getFeetype();
                        if("3".equals(feeType)){
                            if("1".equals(refundNeedInfo.getIsRegDiscount())){
                                if(Integer.parseInt(diagnosisright)==1){
                                    // Mode 1 sets the discount to the whole price, so the line
                                    // costs nothing, but only outside a first registration and
                                    // when no type "2" line exists.
                                    if(!refundNeedInfo.isFirstreg()&&!isMemberFirst){
                                        float fwfPrice = Float.parseFloat(tempItem.getPrice());
                                        tempItem.setDiscount(String.valueOf(fwfPrice));
                                }

                                }else if(Integer.parseInt(diagnosisright)==2){
                                    String fwfPrice = tempItem.getPrice();
                                    // Mode 2 sets the discount to price minus price x share paid;
                                    // price 20 with diagnosisrightprice 30 gives 20 - 14, about 6
                                    // in float arithmetic.
                                    float fwfpr = Float.parseFloat(fwfPrice)-Float.parseFloat(fwfPrice)*diagnosisrightPrice;
                                    tempItem.setDiscount(String.valueOf(fwfpr));
                                }
                            }
                        }
                    }
                }
                // qtprice sums (price - discount) x num over every qtList line in double
                // arithmetic, then rounds half up to two decimals; type "2" lines keep their own
                // discount.
                if(qtList!=null&&qtList.size()>0){
                    double totalNum = 0.0;
                    for(int z=0;z<qtList.size();z++){
                        RefundTemp refundTempt = qtList.get(z);
                        double feeNum = Double.parseDouble(refundTempt.getNum());
                        totalNum += (Double.parseDouble(refundTempt.getPrice()) - Double.parseDouble(refundTempt.getDiscount())) * feeNum;
                    }
                    qtprice = Double.parseDouble(new BigDecimal(String.valueOf(totalNum)).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                }
            }
            BigDecimal bx =new BigDecimal(String.valueOf(xyprice));
            BigDecimal bz =new BigDecimal(String.valueOf(zyprice));
            BigDecimal bd =new BigDecimal(String.valueOf(zlprice));
            BigDecimal bj =new BigDecimal(String.valueOf(qtprice));
            // The four subtotals are added as BigDecimals built from their text forms. The result
            // replaces payMoney, so a later regPay charges this total, and the label shows its
            // double form, such as "￥84.0".
            BigDecimal totalPrice = bx.add(bz).add(bd).add(bj);
            payMoney = String.valueOf(totalPrice.doubleValue());
            moneyTv.setText("￥"+totalPrice.doubleValue());
        }else if(deratetype==2){
            // In deratetype 2, medicinediscount is a fixed amount spread across all medicines in
            // proportion to their price.
            double mlDiscount =(double) dicItem.getMedicinediscount();
            double totalMedPrice = 0;
            // totalMedPrice sums price x dose x perday x days over every prescription of any type,
            // rounded half up to two decimals; perday and days must be whole numbers here.
            if(fee_prescription!=null&&fee_prescription.size()>0){
                BigDecimal totalNum = new BigDecimal(String.valueOf(0));
                for(int a=0;a<fee_prescription.size();a++){
                    double perday = Integer.parseInt(fee_prescription.get(a).getPerday());
                    double days = Integer.parseInt(fee_prescription.get(a).getDays());
                    double tianshu = new BigDecimal(String.valueOf(perday)).multiply(new BigDecimal(String.valueOf(days))).doubleValue();
                    BigDecimal daySums = new BigDecimal(String.valueOf(0));
                    ArrayList<RefundMed> detail = fee_prescription.get(a).getDetail();
                    if(detail!=null&&detail.size()>0){
                        for(int b=0;b<detail.size();b++){
                            RefundMed refundMed = detail.get(b);
                            double price = Double.parseDouble(refundMed.getPrice());
                            double dose = Double.parseDouble(refundMed.getDose());
                            double single = new BigDecimal(String.valueOf(price)).multiply(new BigDecimal(String.valueOf(dose))).doubleValue();
                            BigDecimal sum = new BigDecimal(String.valueOf(single)).multiply(new BigDecimal(String.valueOf(tianshu)));
                            daySums=daySums.add(new BigDecimal(sum.doubleValue()+""));
                        }
                    }
                    totalNum = totalNum.add(new BigDecimal(String.valueOf(daySums)));
                }
                BigDecimal at = new BigDecimal(String.valueOf(totalNum));
                Double aDouble = Double.parseDouble(at.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                totalMedPrice = aDouble;
            }
            // mlZhekou is the share of the medicine total taken off. It is 0 when the total is 0,
            // 1 when the amount exceeds the total, and amount / total otherwise; 50 off a total of
            // 200 gives 0.25.
            double mlZhekou = totalMedPrice==0?0:((mlDiscount>totalMedPrice)?(totalMedPrice/totalMedPrice):(mlDiscount/totalMedPrice));
            // Stored as a share paid, 0.75 in the example, so the xyList and zyList loops below
            // can reuse the deratetype 1 formula, which takes 1 - mlDiscount back off. A medicine
            // line worth 80 then loses 20.
            mlDiscount = (1)-mlZhekou;
            if(xyList!=null&&xyList.size()>0){
                BigDecimal disNum = new BigDecimal(String.valueOf(0));
                BigDecimal doctorFeeNum = new BigDecimal(String.valueOf(0));
                for(int k=0;k<xyList.size();k++){
                    double perdayNum = Integer.parseInt(xyList.get(k).getPerday());
                    double daysNum = Integer.parseInt(xyList.get(k).getDays());
                    double tianshu = new BigDecimal(String.valueOf(perdayNum)).multiply(new BigDecimal(String.valueOf(daysNum))).doubleValue();
                    BigDecimal teshuNum = new BigDecimal(String.valueOf(0));
                    BigDecimal disBig = new BigDecimal(String.valueOf(0));
                    ArrayList<RefundMed> detailList = xyList.get(k).getDetail();
                    if(detailList!=null&&detailList.size()>0){
                        for(int j=0;j<detailList.size();j++){
                            RefundMed medItem = detailList.get(j);
                            double price = Double.parseDouble(medItem.getPrice());
                            double shuliang = Double.parseDouble(medItem.getDose());
                            double discount = Double.parseDouble(medItem.getDiscount());
                            double teshuDouble = new BigDecimal(String.valueOf(price)).subtract(new BigDecimal(String.valueOf(discount))).doubleValue();
                            double mlDouble = new BigDecimal(String.valueOf(1)).subtract(new BigDecimal(String.valueOf(mlDiscount))).doubleValue();
                            double mlprice = new BigDecimal(String.valueOf(price)).multiply(new BigDecimal(String.valueOf(mlDouble))).doubleValue();
                            double disDouble = new BigDecimal(String.valueOf(teshuDouble)).multiply(new BigDecimal(String.valueOf(shuliang))).doubleValue();
                            double mlDose = new BigDecimal(String.valueOf(mlprice)).multiply(new BigDecimal(String.valueOf(shuliang))).doubleValue();
                            double tszlf = new BigDecimal(String.valueOf(disDouble)).multiply(new BigDecimal(String.valueOf(tianshu))).doubleValue();
                            double mlfhj = new BigDecimal(String.valueOf(mlDose)).multiply(new BigDecimal(String.valueOf(tianshu))).doubleValue();
                            disBig = new BigDecimal(disBig.add(new BigDecimal(String.valueOf(mlfhj))).toString()).setScale(2, BigDecimal.ROUND_DOWN);
                            teshuNum=teshuNum.add(new BigDecimal(String.valueOf(tszlf)));
                        }
                    }
                    disNum = disNum.add(teshuNum);
                    doctorFeeNum = doctorFeeNum.add(disBig);
                }
                xyprice = new BigDecimal(String.valueOf(disNum)).subtract(new BigDecimal(String.valueOf(doctorFeeNum.doubleValue()))).doubleValue();
            }


            if(zyList!=null&&zyList.size()>0){
                BigDecimal disNum = new BigDecimal(String.valueOf(0));
                BigDecimal doctorFeeNum = new BigDecimal(String.valueOf(0));
                for(int k=0;k<zyList.size();k++){
                    double perdayNum = Double.parseDouble(zyList.get(k).getPerday());
                    double daysNum = Double.parseDouble(zyList.get(k).getDays());
                    double tianshu = new BigDecimal(String.valueOf(perdayNum)).multiply(new BigDecimal(String.valueOf(daysNum))).doubleValue();
                    BigDecimal teshuNum = new BigDecimal(String.valueOf(0));
                    BigDecimal disBig = new BigDecimal(String.valueOf(0));
                    ArrayList<RefundMed> detailList = zyList.get(k).getDetail();
                    if(detailList!=null&&detailList.size()>0){
                        for(int j=0;j<detailList.size();j++){
                            RefundMed medItem = detailList.get(j);
                            double price = Double.parseDouble(medItem.getPrice());
                            double shuliang = Double.parseDouble(medItem.getDose());
                            double discount = Double.parseDouble(medItem.getDiscount());
                            double teshuDouble = new BigDecimal(String.valueOf(price)).subtract(new BigDecimal(String.valueOf(discount))).doubleValue();
                            double mlDouble = new BigDecimal(String.valueOf(1)).subtract(new BigDecimal(String.valueOf(mlDiscount))).doubleValue();
                            double mlprice = new BigDecimal(String.valueOf(price)).multiply(new BigDecimal(String.valueOf(mlDouble))).doubleValue();
                            double disDouble = new BigDecimal(String.valueOf(teshuDouble)).multiply(new BigDecimal(String.valueOf(shuliang))).doubleValue();
                            double mlDose = new BigDecimal(String.valueOf(mlprice)).multiply(new BigDecimal(String.valueOf(shuliang))).doubleValue();
                            double tszlf = new BigDecimal(String.valueOf(disDouble)).multiply(new BigDecimal(String.valueOf(tianshu))).doubleValue();
                            double mlfhj = new BigDecimal(String.valueOf(mlDose)).multiply(new BigDecimal(String.valueOf(tianshu))).doubleValue();
                            disBig = new BigDecimal(disBig.add(new BigDecimal(String.valueOf(mlfhj))).toString()).setScale(2, BigDecimal.ROUND_DOWN);
                            teshuNum=teshuNum.add(new BigDecimal(String.valueOf(tszlf)));
                        }
                    }
                    disNum = disNum.add(teshuNum);
                    doctorFeeNum = doctorFeeNum.add(disBig);
                }
                zyprice = new BigDecimal(String.valueOf(disNum)).subtract(new BigDecimal(String.valueOf(doctorFeeNum.doubleValue()))).doubleValue();
            }
            // Here the membership values are amounts subtracted from each line's price x num, and
            // each line is floored at 0; the items' own discounts are not used. Example: type "4"
            // with price 30, num 2 and spdiscount 100 gives 60 - 100, which is below 0, so the
            // line adds 0.
            if(zlfList!=null&&zlfList.size()>0){
                BigDecimal totalNum = new BigDecimal(String.valueOf(0));
                for(int y=0;y<zlfList.size();y++){
                    RefundTemp subItem = zlfList.get(y);
                    String feeType = subItem.getFeetype();
                    if("1".equals(feeType)){
                        int treattype = dicItem.getTreattype();
                        // treattype 1 subtracts the same treatdiscount amount from each type "1"
                        // line separately.
                        if(treattype==1){
                            float ptDiscount = Float.parseFloat(dicItem.getTreatdiscount());
                           double subNum = Double.parseDouble(subItem.getNum());
                           double subPrice = Double.parseDouble(subItem.getPrice());
                            double subTotal = new BigDecimal(String.valueOf(subPrice)).multiply(new BigDecimal(String.valueOf(subNum))).doubleValue();
                            BigDecimal totalConst = new BigDecimal(String.valueOf(subTotal));
                            Double callPrice = totalConst.subtract(new BigDecimal(String.valueOf(ptDiscount))).doubleValue();
                            if (callPrice<0){
                                callPrice=0.00;
                            }
                            totalNum = totalNum.add(new BigDecimal(String.valueOf(callPrice)));
                        }else if(treattype==2){
                            // Same treatdiscount parsing as in deratetype 1, but the value goes
                            // straight to new BigDecimal, which needs a plain decimal string.
                            String treatdiscount = dicItem.getTreatdiscount();
                            String remo = treatdiscount.substring(1, treatdiscount.length()-1);
                            String[] split = remo.split(",");
                            HashMap<String,String> typeMap = new HashMap<>();
                            for (int t=0;t<split.length;t++){
                                String typeKey = split[t].split(":")[0];
                                String key = typeKey.substring(1, typeKey.length() - 1).replace("treatdiscount", "");
                                typeMap.put(key,split[t].split(":")[1]);
                            }
                            String tpid = subItem.getTpid();
                            if(typeMap.containsKey(tpid)){
                                String ptDiscount = typeMap.get(tpid);
                                double subNum = Double.parseDouble(subItem.getNum());
                                double subPrice = Double.parseDouble(subItem.getPrice());
                                double subTotal = new BigDecimal(String.valueOf(subPrice)).multiply(new BigDecimal(String.valueOf(subNum))).doubleValue();
                                BigDecimal totalConst = new BigDecimal(String.valueOf(subTotal));
                                Double callPrice = totalConst.subtract(new BigDecimal(ptDiscount)).doubleValue();
                                if (callPrice<0){
                                    callPrice=0.00;
                                }
                                totalNum = totalNum.add(new BigDecimal(String.valueOf(callPrice)));
                            }else {
                                double subNum = Double.parseDouble(subItem.getNum());
                                double subPrice = Double.parseDouble(subItem.getPrice());
                                double subTotal = new BigDecimal(String.valueOf(subPrice)).multiply(new BigDecimal(String.valueOf(subNum))).doubleValue();
                                totalNum = totalNum.add(new BigDecimal(String.valueOf(subTotal)));
                            }
                        }
                    }else if("4".equals(feeType)){
                        float spDiscount = dicItem.getSpdiscount();
                        double subNum = Double.parseDouble(subItem.getNum());
                        double subPrice = Double.parseDouble(subItem.getPrice());
                        double subTotal = new BigDecimal(String.valueOf(subPrice)).multiply(new BigDecimal(String.valueOf(subNum))).doubleValue();
                        BigDecimal totalConst = new BigDecimal(String.valueOf(subTotal));
                        Double callPrice = totalConst.subtract(new BigDecimal(String.valueOf(spDiscount))).doubleValue();
                        if(callPrice<0){
                            callPrice =0.00;
                        }
                        totalNum = totalNum.add(new BigDecimal(String.valueOf(callPrice)));
                    }
                }
                // Unlike deratetype 1 there is no rounding step, so zlprice keeps whatever
                // decimals the lines produced.
                zlprice = totalNum.doubleValue();
            }

            if(fee_treatments!=null&&fee_treatments.size()>0){
                boolean isMemberFirst = false;
                for (int g=0;g<fee_treatments.size();g++){
                    if("2".equals(fee_treatments.get(g).getFeetype())){
                        isMemberFirst = true;
                    }
                }
                // In this mode diagnosisrightprice is an amount, not a percentage.
                String diagnosisright = String.valueOf(dicItem.getDiagnosisright());
                float diagnosisrightprice = dicItem.getDiagnosisrightprice();
                if(qtList!=null&&qtList.size()>0){
                    for(int s=0;s<qtList.size();s++){
                        RefundTemp tppitem = qtList.get(s);
                        String feeType = tppitem.getFeetype();
                        if("3".equals(feeType)){
                            if("1".equals(refundNeedInfo.getIsRegDiscount())){
                                if(Integer.parseInt(diagnosisright)==1){
                                    // Mode 1 works as in deratetype 1: the full price becomes the
                                    // discount outside a first registration when no type "2" line
                                    // exists.
                                    if(!refundNeedInfo.isFirstreg()&&!isMemberFirst){
                                        double tpitemDouble = Double.parseDouble(tppitem.getPrice());
                                        String resultD = String.valueOf(tpitemDouble);
                                        tppitem.setDiscount(resultD);
                                    }

                                }else if(Integer.parseInt(diagnosisright)==2){
                                // Mode 2 sets the discount to the smaller of price and
                                // diagnosisrightprice. With diagnosisrightprice 15, a price of 20
                                // pays 5 and a price of 10 pays 0.
                                double tpitemDouble = Double.parseDouble(tppitem.getPrice());
                                if(tpitemDouble>=diagnosisrightprice){
                                    tpitemDouble = diagnosisrightprice;
                                }else{
                                    tpitemDouble = Double.parseDouble(tppitem.getPrice());
                                }
                                String resultD = String.valueOf(tpitemDouble);
                                tppitem.setDiscount(resultD);
                            }
                            }

                        }
                    }
                }
                // Same qtprice sum and half-up rounding as in deratetype 1.
                if(qtList!=null&&qtList.size()>0){
                    double totalNum = 0.0;
                    for(int z=0;z<qtList.size();z++){
                        RefundTemp refundTempt = qtList.get(z);
                        double feeNum = Double.parseDouble(refundTempt.getNum());
                        totalNum += (Double.parseDouble(refundTempt.getPrice()) - Double.parseDouble(refundTempt.getDiscount())) * feeNum;
                    }
                    qtprice = Double.parseDouble(new BigDecimal(String.valueOf(totalNum)).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                }
            }
                BigDecimal bx =new BigDecimal(String.valueOf(xyprice));
                BigDecimal bz =new BigDecimal(String.valueOf(zyprice));
                BigDecimal bd =new BigDecimal(String.valueOf(zlprice));
                BigDecimal bt =new BigDecimal(String.valueOf(qtprice));

                // As in deratetype 1, the total replaces payMoney and the shown amount.
                BigDecimal totalPrice = bx.add(bz).add(bd).add(bt);
                payMoney = String.valueOf(totalPrice.doubleValue());
                moneyTv.setText("￥"+totalPrice.doubleValue());
        }

    }

    /**
     * Called by OtherPayView with the chosen row. Setting the name enables submit through its
     * watcher, and the payer's record replaces mgdic. For a payer without a record, payMoney and
     * the shown amount stay as they were.
     */
    @Override
    public void selectOther(OtherPayItem item) {
        payNameTv.setText(item.getPatientName());
        otherId = item.getPatientId();
        mgdic = item.getPatientmg();
        if(mgdic!=null){
            otherMg(mgdic);
        }
        // Closes the popup after the choice if it is still open.
        if(popupWindow!=null&&popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

}
