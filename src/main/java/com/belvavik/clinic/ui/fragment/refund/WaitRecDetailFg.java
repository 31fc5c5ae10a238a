/*
 * Shows the unpaid charges of one registration, lets the cashier apply a membership card and takes
 * the payment. waitRefundDesc fetches a RefundNeed, and initData fills four subtotals and a total
 * at the bill's own prices. When the bill names a VIP card, reductionData then recomputes those
 * figures; a card picked in DiscountListFg comes back through onFragmentResult into reductionData
 * or reductionFee. These methods share feeType, useIdOrNum, mgdic, item and totalAllMoney, which
 * the detail pages, the pay dialog and regPay read later. Submit asks for a delivery address,
 * opens the pay-type dialog or, for a zero total, posts the payment at once; WeChat and Alipay
 * first go through a camera scan and onActivityResult.
 */
package com.belvavik.clinic.ui.fragment.refund;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.PopupWindowCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.FcmarrayItem;
import com.belvavik.clinic.entity.Mgdic;
import com.belvavik.clinic.entity.RefundDesc;
import com.belvavik.clinic.entity.RefundMed;
import com.belvavik.clinic.entity.RefundNeed;
import com.belvavik.clinic.entity.RefundRecipe;
import com.belvavik.clinic.entity.RefundTemp;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.Constants;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.activity.SweepActivity;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;
import com.belvavik.clinic.widget.OtherAddressPopView;
import com.belvavik.clinic.widget.OtherCardPopView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 待收费详情
 */

public class WaitRecDetailFg extends LazyFragment implements View.OnClickListener, OtherAddressPopView.OtherAddressPop {
    @BindView(R.id.back)
    ImageView backImg;

    /**
     * Shows the grand total. initData, reductionData and reductionFee each overwrite it with the
     * same value they store in totalAllMoney, so the text and the field agree after every
     * recalculation.
     */
    @BindView(R.id.money)
    TextView moneyTv;
    //中草药费用
    @BindView(R.id.cn_layout)
    RelativeLayout cn_layout;
    /**
     * Each subtotal text is "￥" followed by the double's default string form, so 168 shows as
     * ￥168.0 and 12.345 as ￥12.345. No fixed two-digit format is applied in any of the calculation
     * paths.
     */
    @BindView(R.id.cn_recipe_price)
    TextView cn_recipe_price;
    //中成药费用
    @BindView(R.id.west_layout)
    RelativeLayout west_layout;
    @BindView(R.id.west_recipe_money)
    TextView west_recipe_money;
    //治疗费用
    @BindView(R.id.charge_layout)
    RelativeLayout charge_layout;
    @BindView(R.id.temp_money)
    TextView temp_money;
    //其他费用
    @BindView(R.id.other_layout)
    RelativeLayout other_layout;
    @BindView(R.id.other_money)
    TextView other_money;
    //优惠卡列表
    @BindView(R.id.cut_layout)
    RelativeLayout cut_layout;
    @BindView(R.id.cut_fee_tv)
    TextView cut_fee_tv;
    /**
     * Visible only when the prescriptions carry a non-empty thirddecoction string, as decided in
     * waitRefundDesc. A tap opens the otherCardPopView popup just above it.
     */
    @BindView(R.id.other_icon)
    ImageView other_icon;
    //提交数据
    @BindView(R.id.submit)
    Button submit;

    /**
     * Anchor for the address popup. Submit drops the popup one pixel below this view when a
     * third-party prescription needs consignee details that are still missing.
     */
    @BindView(R.id.w_tv)
    TextView w_tv;

    /**
     * A new Dialog and a new layout are created on every showPayDialog call. These fields keep
     * only the latest pair, which pay_submit's listener uses to dismiss the dialog.
     */
    private Dialog dialog;
    private View inflate;
    private Button pay_submit;
    //填写邮寄地址
    private OtherAddressPopView otherAddressPopView;
    /**
     * Focusable address popup, built once in onCreate. The back image, backClick and commitAdds
     * each dismiss it when it is showing.
     */
    private PopupWindow addPopupWindow;
    private OtherCardPopView otherCardPopView;
    /**
     * Non-focusable popup opened from other_icon. Outside touches are allowed, and back handling
     * dismisses it.
     */
    private PopupWindow popupWindow;

    /**
     * These views belong to the pay dialog's layout and stay null until showPayDialog first
     * inflates it. Because of that, onClick's pay-type cases can only be reached from taps inside
     * that dialog.
     */
    ImageView alipay_arrrow, wx_arrow, money_arrow, pos_arrow, balance_arrow, other_arrow, gua_arrow;
    TextView pay_balance, pay_balanceMsg;
    //当前选中的支付方式代码
    private String payType = "4";
    //收费项中是否含有feetype=2的项
    private boolean mGFree = false;
    //挂号预约ID
    private String rId;
    /**
     * Patient id read from the argument bill's main record in onCreate. commitAdds sends it with
     * the new consignee address.
     */
    private String pId;
    //收件人、电话、地址
    private String consigneeName, consigneePhone, consigneeAdds;
    /**
     * The RefundDesc passed in as "item". onCreate reads the ids and consignee fields from its
     * main record, and the cut_layout tap hands it on to DiscountListFg.
     */
    private RefundDesc descInfo;
    /**
     * Latest bill from a successful waitRefundDesc call, and null until then. Submit does nothing
     * while it is null, and every card calculation reads its rows.
     */
    private RefundNeed refundNeedInfo;
    /**
     * Argument map from newInstance. For cash or other payment, pay_submit adds the payment keys
     * to this same map before passing it to the next page.
     */
    private HashMap<String, Object> map;
    //中药处方
    private ArrayList<RefundRecipe> cnRecipes = new ArrayList<>();
    //西药处方
    private ArrayList<RefundRecipe> westRecipe = new ArrayList<>();
    private ArrayList<RefundTemp> chargeTemps = new ArrayList<>();
    private ArrayList<RefundTemp> otherTemps = new ArrayList<>();
    //待收费总金额
    private double totalAllMoney = 0.0;
    //VIP优惠类型
    Mgdic mgdic;
    //金卡优惠类型
    FcmarrayItem item;
    //优惠列表点击的id
    private String useIdOrNum = "";
    /**
     * Which card is applied: "vip" for a Mgdic, "fee" for a gold FcmarrayItem, empty for none. The
     * detail-page taps, the pay dialog and regPay use it to decide which card, if any, they pass
     * on.
     */
    private String feeType = "";
    /**
     * Payment code scanned by SweepActivity and stored by onActivityResult. regPay sends it as
     * auth_code.
     */
    private String authCode = "";
    /**
     * Screen width in pixels, read once in onCreate. It is given to the address popup view as its
     * item width.
     */
    private int mScreenWidth;
    private int item_width;
    /**
     * Created in onCreate. checkCameraPermissions uses it to request the camera before opening the
     * scanner.
     */
    private RxPermissions rxPermission;

    /**
     * Puts the caller's map in the arguments under "posttype". onCreate expects a RefundDesc under
     * "item" and uses it without a null check, so a map without that entry fails when the fragment
     * is created.
     */
    public static WaitRecDetailFg newInstance(HashMap<String, Object> map) {
        WaitRecDetailFg fg = new WaitRecDetailFg();
        Bundle bundle = new Bundle();
        bundle.putSerializable("posttype", map);
        fg.setArguments(bundle);
        return fg;
    }

    /**
     * Reads the bill summary from the arguments and builds both popups before any view exists. The
     * rId set here is what onLazyInitView fetches, so this must run first.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rxPermission = new RxPermissions(this);
        if (getArguments() != null) {
            // Unchecked cast: the value stored under "posttype" must be a HashMap<String, Object>,
            // otherwise a ClassCastException is thrown here.
            map = (HashMap<String, Object>) getArguments().getSerializable("posttype");
            if (map != null) {
                descInfo = (RefundDesc) map.get("item");
                // rId, pId and the three consignee fields all come from descInfo.getMain(). Submit
                // later checks the consignee fields to decide whether the address popup is needed.
                rId = descInfo.getMain().getRegistrationId();
                pId = descInfo.getMain().getPatientid();
                consigneeName = descInfo.getMain().getConsignee();
                consigneePhone = descInfo.getMain().getConsigneetel();
                consigneeAdds = descInfo.getMain().getConsigneeadr();
            }
        }
        // The address popup view receives the full display width in pixels. The popup window
        // itself is MATCH_PARENT wide and WRAP_CONTENT tall.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        item_width = mScreenWidth;
        // The address popup reports back through the OtherAddressPop interface. Its commitAdds
        // method is implemented at the end of this class.
        otherAddressPopView = new OtherAddressPopView(_mActivity, this, item_width);
        addPopupWindow = new PopupWindow(otherAddressPopView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // The address popup can be touched outside and can take focus. The card popup below is
        // only made outside-touchable.
        addPopupWindow.setOutsideTouchable(true);
        addPopupWindow.setFocusable(true);
        otherCardPopView = new OtherCardPopView(_mActivity);
        popupWindow = new PopupWindow(otherCardPopView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * Runs on the fragment's lazy view setup. It wires every bound click target to onClick and
     * starts the bill fetch with the rId from onCreate.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        cn_layout.setOnClickListener(this);
        west_layout.setOnClickListener(this);
        charge_layout.setOnClickListener(this);
        other_layout.setOnClickListener(this);

        cut_layout.setOnClickListener(this);
        submit.setOnClickListener(this);
        other_icon.setOnClickListener(this);

        // Closes any open popup before leaving. backClick repeats the same checks, which do
        // nothing when neither popup is showing.
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                if (addPopupWindow != null && addPopupWindow.isShowing()) {
                    addPopupWindow.dismiss();
                }
                backClick();
            }
        });
        waitRefundDesc(rId);
    }

    //金卡待收费
    private void reductionFee(final RefundNeed refundNeed, FcmarrayItem mg) {
        // Applies a gold card and redraws every subtotal and the total. Choosing the card that is
        // already applied clears the choice and refetches the bill instead. deratetype 1 reads the
        // card's numbers as percentages of list price. deratetype 2 reads them as money amounts,
        // spread over prescriptions in proportion or taken off each charge row. Registration rows
        // are changed only for the subtotal and restored afterwards.
        item = mg;
        if (item != null) {
            // useIdOrNum holds the id or number of whichever card is applied, VIP or gold. A
            // second pick of the same gold card therefore compares equal here and acts as a
            // deselect.
            if (useIdOrNum.equals(item.getNum())) {
                useIdOrNum = "";
                feeType = "";
                cut_fee_tv.setText("");
                //恢复原价
                waitRefundDesc(rId);
                return;
            }
            // Recorded before any calculation, so a later cut_layout tap can pass it to
            // DiscountListFg as the current selection.
            useIdOrNum = item.getNum();
            cut_fee_tv.setText(item.getName());
            //处方
            ArrayList<RefundRecipe> fee_prescription = refundNeed.getFee_prescription();
            //收费明细
            ArrayList<RefundTemp> fee_treatments = refundNeed.getFee_treatments();
            //中药处方
            ArrayList<RefundRecipe> cnRecipe = new ArrayList<>();
            //西药处方
            ArrayList<RefundRecipe> wcnRecipe = new ArrayList<>();
            //治疗项
            ArrayList<RefundTemp> treats = new ArrayList<>();
            //检诊项
            ArrayList<RefundTemp> temps = new ArrayList<>();

            //分类中西药处方
            if (fee_prescription != null && fee_prescription.size() > 0) {
                // Prescriptions whose type is neither "0" nor "1" go into neither list, so the
                // percentage branch leaves them out of every subtotal. The amount branch still
                // counts their medicines in cnTotal.
                for (int i = 0; i < fee_prescription.size(); i++) {
                    RefundRecipe refundRecipe_Desc = fee_prescription.get(i);
                    String type = refundRecipe_Desc.getType();
                    if ("0".equals(type)) {
                        cnRecipe.add(refundRecipe_Desc);
                    } else if ("1".equals(type)) {
                        wcnRecipe.add(refundRecipe_Desc);
                    }
                }
            }
            //分类收费项
            if (fee_treatments != null && fee_treatments.size() > 0) {
                // Rows are split as in initData: feetype 2 and 3 go to temps, 1 and 4 go to
                // treats. A row with any other feetype is left out of every subtotal.
                for (int i = 0; i < fee_treatments.size(); i++) {
                    RefundTemp temp_desc = fee_treatments.get(i);
                    String feetype = temp_desc.getFeetype();
                    if ("2".equals(feetype) || "3".equals(feetype)) {
                        temps.add(temp_desc);
                    } else if ("1".equals(feetype) || "4".equals(feetype)) {
                        //治疗费用
                        treats.add(temp_desc);
                    }
                }
            }
            //中药处方-----应收费用(计算)
            double cn_price_count = 0;
            //西药处方-----应收费用(计算)
            double wcn_price_count = 0;
            //收费项-----应收费用(计算)
            double treats_price_count = 0;
            //检规项-----应收费用(计算)
            double temps_price_count = 0;
            //总共应收费用
            double allMoney = 0;

            //deratetype: 1打折 2优惠
            int deratetype = item.getDeratetype();
            // Percentage branch. rate2 is the share of list price that is kept: medicinediscount
            // 20 gives 0.8. The loops then use 1 − rate2 = 0.2 as the share taken off each
            // discountable medicine.
            if (deratetype == 1) {
                float rate2 = (100f - item.getMedicinediscount()) / 100f;
                //----------中药处方----start----折扣计算----start----
                if (cnRecipe != null && cnRecipe.size() > 0) {
                    //原价合计
                    BigDecimal cnOriginalPriceSum = new BigDecimal(String.valueOf(0));
                    //折扣合计
                    BigDecimal cnDiscountSum = new BigDecimal(String.valueOf(0));
                    // For each herbal prescription, totalDays is perday × days, so perday 1 and
                    // days 7 give 7. Here both must be whole-number strings, because
                    // Integer.parseInt throws NumberFormatException on text such as "1.5".
                    for (int i = 0; i < cnRecipe.size(); i++) {
                        //一副
                        double perDay = Integer.parseInt(cnRecipe.get(i).getPerday());
                        //几副
                        int days = Integer.parseInt(cnRecipe.get(i).getDays());
                        // The int values pass through double and String.valueOf, so 7 becomes
                        // "7.0". The BigDecimal product is therefore exact.
                        BigDecimal currentRefundOne = new BigDecimal(String.valueOf(perDay));
                        BigDecimal currentRefundTwo = new BigDecimal(String.valueOf(days));
                        //开药总天数(perday * days)
                        double totalDays = currentRefundOne.multiply(currentRefundTwo).doubleValue();
                        //当前中药款式总价
                        BigDecimal currentSum = new BigDecimal(String.valueOf(0));
                        //当前款式折扣
                        BigDecimal currentDiscountSum = new BigDecimal(String.valueOf(0));
                        ArrayList<RefundMed> detail = cnRecipe.get(i).getDetail();
                        if (detail != null && detail.size() > 0) {
                            for (int j = 0; j < detail.size(); j++) {
                                //小项
                                RefundMed medicine = detail.get(j);
                                //原单价
                                double price = Double.parseDouble(medicine.getPrice());
                                //剂量
                                double single_med = Double.parseDouble(medicine.getDose());
                                //优惠
                                double single_sku = Double.parseDouble(medicine.getDiscount());
                                // Worked item: price 10, own discount 1, dose 3, totalDays 7,
                                // medicinediscount 20. This gives a = 9 and d = 0.2, so ee = 2.
                                // allP is 27 and then 189; regP is 6 and then 42. The row pays 189
                                // − 42 = 147, because the card's share is taken from the list
                                // price, not from the already discounted price.
                                BigDecimal a0 = new BigDecimal(String.valueOf(price));
                                BigDecimal a1 = new BigDecimal(String.valueOf(single_sku));
                                double a = a0.subtract(a1).doubleValue();
                                BigDecimal c0 = new BigDecimal(String.valueOf(1));
                                BigDecimal c1 = new BigDecimal(String.valueOf(rate2));
                                double d = c0.subtract(c1).doubleValue();
                                BigDecimal e0 = new BigDecimal(String.valueOf(price));
                                double ee = e0.multiply(new BigDecimal(String.valueOf(d))).doubleValue();
                                double allP = new BigDecimal(String.valueOf(a)).multiply(new BigDecimal(String.valueOf(single_med))).
                                        doubleValue();
                                double regP = new BigDecimal(String.valueOf(ee)).multiply(new BigDecimal(String.valueOf(single_med))).
                                        doubleValue();
                                //原价
                                BigDecimal currentRefundOne2 = new BigDecimal(String.valueOf(allP));
                                BigDecimal currentRefundTwo2 = new BigDecimal(String.valueOf(totalDays));
                                allP = currentRefundOne2.multiply(currentRefundTwo2).doubleValue();
                                //优惠
                                BigDecimal currentRefundOne3 = new BigDecimal(String.valueOf(regP));
                                BigDecimal currentRefundTwo3 = new BigDecimal(String.valueOf(totalDays));
                                regP = currentRefundOne3.multiply(currentRefundTwo3).doubleValue();
                                // A medicine whose isdiscount is "0" still adds its full allP to
                                // the original sum, but adds nothing to the card discount.
                                regP = "0".equals(medicine.getIsdiscount()) ? 0 : regP;
                                //----------当前款式折扣----
                                currentDiscountSum = new BigDecimal(currentDiscountSum.add(new BigDecimal(String.valueOf(regP))).toString()).setScale(2, BigDecimal.ROUND_DOWN);
                                currentSum = currentSum.add(new BigDecimal(String.valueOf(allP)));

                            }
                        }
                        //----------中药处方原价
                        cnOriginalPriceSum = cnOriginalPriceSum.add(currentSum);
                        //----------当前款式折扣----
                        cnDiscountSum = cnDiscountSum.add(currentDiscountSum);
                    }
                    //----------中药处方折扣
                    cn_price_count = cnDiscountSum.doubleValue();
                    //----------中药处方原价
                    BigDecimal a = new BigDecimal(String.valueOf(cnOriginalPriceSum));
                    BigDecimal b = new BigDecimal(String.valueOf(cn_price_count));
                    //中药处方实际支付 = 总-折扣
                    cn_price_count = a.subtract(b).doubleValue();
                    cn_recipe_price.setText("￥" + cn_price_count);
                } else {
                    // With no herbal prescription the text shows ￥0.0, and cn_price_count stays 0
                    // for the grand total.
                    cn_recipe_price.setText("￥" + 0.0);
                }
                //----------中药处方----end----折扣计算----end----

                //----------西药处方----start----折扣计算----start----
                if (wcnRecipe != null && wcnRecipe.size() > 0) {
                    //原价合计
                    BigDecimal cnOriginalPriceSum = new BigDecimal(String.valueOf(0));
                    //折扣合计
                    BigDecimal cnDiscountSum = new BigDecimal(String.valueOf(0));
                    // Same method as the herbal block, except that perday and days are parsed as
                    // doubles, so values such as 0.5 are accepted here.
                    for (int i = 0; i < wcnRecipe.size(); i++) {
                        //一副
                        double perDay = Double.parseDouble(wcnRecipe.get(i).getPerday());
                        //几副
                        double days = Double.parseDouble(wcnRecipe.get(i).getDays());
                        BigDecimal currentRefundOne = new BigDecimal(String.valueOf(perDay));
                        BigDecimal currentRefundTwo = new BigDecimal(String.valueOf(days));
                        //开药总天数(perday * days)
                        double totalDays = currentRefundOne.multiply(currentRefundTwo).doubleValue();
                        //当前款式总价
                        BigDecimal currentSum = new BigDecimal(String.valueOf(0));
                        //当前款式折扣
                        BigDecimal currentDiscountSum = new BigDecimal(String.valueOf(0));
                        ArrayList<RefundMed> detail = wcnRecipe.get(i).getDetail();
                        if (detail != null && detail.size() > 0) {
                            for (int j = 0; j < detail.size(); j++) {
                                //小项
                                RefundMed medicine = detail.get(j);
                                //原单价
                                double price = Double.parseDouble(medicine.getPrice());
                                //剂量
                                double single_med = Double.parseDouble(medicine.getDose());
                                //优惠
                                double single_sku = Double.parseDouble(medicine.getDiscount());
                                BigDecimal a0 = new BigDecimal(String.valueOf(price));
                                BigDecimal a1 = new BigDecimal(String.valueOf(single_sku));
                                double a = a0.subtract(a1).doubleValue();
                                BigDecimal c0 = new BigDecimal(String.valueOf(1));
                                BigDecimal c1 = new BigDecimal(String.valueOf(rate2));
                                double d = c0.subtract(c1).doubleValue();
                                BigDecimal e0 = new BigDecimal(String.valueOf(price));
                                double ee = e0.multiply(new BigDecimal(String.valueOf(d))).doubleValue();
                                double allP = new BigDecimal(String.valueOf(a)).multiply(new BigDecimal(String.valueOf(single_med))).
                                        doubleValue();
                                double regP = new BigDecimal(String.valueOf(ee)).multiply(new BigDecimal(String.valueOf(single_med))).
                                        doubleValue();
                                //原价
                                BigDecimal currentRefundOne2 = new BigDecimal(String.valueOf(allP));
                                BigDecimal currentRefundTwo2 = new BigDecimal(String.valueOf(totalDays));
                                allP = currentRefundOne2.multiply(currentRefundTwo2).doubleValue();
                                //优惠
                                BigDecimal currentRefundOne3 = new BigDecimal(String.valueOf(regP));
                                BigDecimal currentRefundTwo3 = new BigDecimal(String.valueOf(totalDays));
                                regP = currentRefundOne3.multiply(currentRefundTwo3).doubleValue();
                                regP = "0".equals(medicine.getIsdiscount()) ? 0 : regP;
                                //----------当前款式折扣----
                                currentDiscountSum = new BigDecimal(currentDiscountSum.add(new BigDecimal(String.valueOf(regP))).toString()).setScale(2, BigDecimal.ROUND_DOWN);
                                currentSum = currentSum.add(new BigDecimal(String.valueOf(allP)));

                            }
                        }
                        cnOriginalPriceSum = cnOriginalPriceSum.add(currentSum);
                        cnDiscountSum = cnDiscountSum.add(currentDiscountSum);
                    }
                    //----------西药处方折扣
                    wcn_price_count = cnDiscountSum.doubleValue();
                    //----------西药处方原价
                    BigDecimal a = new BigDecimal(String.valueOf(cnOriginalPriceSum));
                    BigDecimal b = new BigDecimal(String.valueOf(wcn_price_count));
                    //西药处方实际支付 = 总-折扣
                    wcn_price_count = a.subtract(b).doubleValue();
                    // Western subtotal in the same form, original minus truncated discount, with
                    // no further rounding.
                    west_recipe_money.setText("￥" + wcn_price_count);
                } else {
                    west_recipe_money.setText("￥" + 0.0);
                }
                //----------西药处方----end----折扣计算----end----

                //----------收费项----start----折扣计算----start----
                //中成药折扣
                float ccnMedRate = (100f - Float.parseFloat(item.getSpdiscount())) / 100f;
                //挂号费折扣
                double treatRate = (100.0 - item.getDiagnosisrightprice()) / 100.0;
                // Each treats row adds (price − own discount) × num to sumOriginal and list price
                // × share removed × num to sumDiscount. Rows in per-item mode whose tpid has no
                // entry add price × num and no discount.
                if (treats != null && treats.size() > 0) {
                    //原价合计
                    BigDecimal sumOriginal = new BigDecimal(String.valueOf(0));
                    //折扣合计
                    BigDecimal sumDiscount = new BigDecimal(String.valueOf(0));
                    for (int index = 0; index < treats.size(); index++) {
                        RefundTemp t = treats.get(index);
                        String feetype = t.getFeetype();
                        //feetype=4 中成药 | feetype=1 治疗项
                        if ("4".equals(feetype)) {
                            double num = Double.parseDouble(t.getNum());
                            //原价
                            double a = Double.parseDouble(t.getPrice());
                            //优惠
                            double b = Double.parseDouble(t.getDiscount());

                            BigDecimal a0 = new BigDecimal(String.valueOf(a));
                            BigDecimal a1 = new BigDecimal(String.valueOf(b));
                            double a2 = a0.subtract(a1).doubleValue();
                            BigDecimal c0 = new BigDecimal(String.valueOf(1));
                            BigDecimal c1 = new BigDecimal(String.valueOf(ccnMedRate));
                            double d = c0.subtract(c1).doubleValue();
                            BigDecimal e0 = new BigDecimal(String.valueOf(a));
                            double ee = e0.multiply(new BigDecimal(String.valueOf(d))).doubleValue();
                            double allP = new BigDecimal(String.valueOf(a2)).multiply(new BigDecimal(String.valueOf(num))).
                                    doubleValue();
                            double regP = new BigDecimal(String.valueOf(ee)).multiply(new BigDecimal(String.valueOf(num))).
                                    doubleValue();
                            //----------当前款式折扣----
                            sumDiscount = new BigDecimal(sumDiscount.add(new BigDecimal(String.valueOf(regP))).toString()).setScale(2, BigDecimal.ROUND_DOWN);
                            sumOriginal = sumOriginal.add(new BigDecimal(String.valueOf(allP)));
                        } else if ("1".equals(feetype)) {
                            //treattype: 1统一折扣 2按项目折扣
                            int disType = item.getTreattype();
                            // Uniform mode: treatdiscount is one percentage for every treatment
                            // row. With "10", the rate is 0.9; a row of price 50, own discount 0
                            // and num 2 has allP 100 and regP 10, so it pays 90.
                            if (disType == 1) {
                                float rate = (100f - Float.parseFloat(item.getTreatdiscount())) / 100f;
                                //数量
                                double num = Double.parseDouble(t.getNum());
                                //原单价
                                double a = Double.parseDouble(t.getPrice());
                                //优惠
                                double b = Double.parseDouble(t.getDiscount());
                                BigDecimal a0 = new BigDecimal(String.valueOf(a));
                                BigDecimal a1 = new BigDecimal(String.valueOf(b));
                                double a2 = a0.subtract(a1).doubleValue();
                                BigDecimal c0 = new BigDecimal(String.valueOf(1));
                                BigDecimal c1 = new BigDecimal(String.valueOf(rate));
                                double d = c0.subtract(c1).doubleValue();
                                BigDecimal e0 = new BigDecimal(String.valueOf(a));
                                double ee = e0.multiply(new BigDecimal(String.valueOf(d))).doubleValue();
                                double allP = new BigDecimal(String.valueOf(a2)).multiply(new BigDecimal(String.valueOf(num))).
                                        doubleValue();
                                double regP = new BigDecimal(String.valueOf(ee)).multiply(new BigDecimal(String.valueOf(num))).
                                        doubleValue();
                                //----------当前款式折扣----
                                sumDiscount = new BigDecimal(sumDiscount.add(new BigDecimal(String.valueOf(regP))).toString()).setScale(2, BigDecimal.ROUND_DOWN);
                                sumOriginal = sumOriginal.add(new BigDecimal(String.valueOf(allP)));

                            } else if (disType == 2) {
                                //按项目
                                String treatdiscount = item.getTreatdiscount();
                                // Per-item mode parses treatdiscount as a wrapped list of
                                // key:value pairs. For {"treatdiscount12":30}, the outer
                                // characters are dropped, the key loses its quotes and the text
                                // treatdiscount, and "12" maps to "30". The string needs at least
                                // two characters and each pair needs a colon, or substring or
                                // ss[1] throws.
                                treatdiscount = treatdiscount.substring(1, treatdiscount.length() - 1);
                                String[] split = treatdiscount.split(",");
                                //子项优惠信息
                                HashMap<String, String> map = new HashMap<>();
                                for (int i1 = 0; i1 < split.length; i1++) {
                                    String s = split[i1];
                                    String[] ss = s.split(":");
                                    String key = ss[0];
                                    key = key.substring(1, key.length() - 1);
                                    key = key.replace("treatdiscount", "");
                                    String value = ss[1];
                                    map.put(key, value);
                                }
                                String type = t.getTpid();
                                // Rows are matched by tpid against the parsed keys. A match
                                // applies that key's value as a percentage in the same way as
                                // uniform mode. The map is rebuilt for every treatment row.
                                if (map.containsKey(type)) {
                                    //该项的折扣
                                    String rate2_ = map.get(type);
                                    float rate3 = (100f - Float.parseFloat(rate2_)) / 100f;
                                    //数量
                                    double num = Double.parseDouble(t.getNum());
                                    //原单价
                                    double price = Double.parseDouble(t.getPrice());
                                    //优惠
                                    double single_sku = Double.parseDouble(t.getDiscount());
                                    BigDecimal p0 = new BigDecimal(String.valueOf(price));
                                    BigDecimal p1 = new BigDecimal(String.valueOf(single_sku));
                                    double a2 = p0.subtract(p1).doubleValue();
                                    BigDecimal c0 = new BigDecimal(String.valueOf(1));
                                    BigDecimal c1 = new BigDecimal(String.valueOf(rate3));
                                    double d = c0.subtract(c1).doubleValue();
                                    BigDecimal e0 = new BigDecimal(String.valueOf(price));
                                    double ee = e0.multiply(new BigDecimal(String.valueOf(d))).doubleValue();
                                    double allP = new BigDecimal(String.valueOf(a2)).multiply(new BigDecimal(String.valueOf(num))).
                                            doubleValue();
                                    double regP = new BigDecimal(String.valueOf(ee)).multiply(new BigDecimal(String.valueOf(num))).
                                            doubleValue();
                                    //----------当前款式折扣----
                                    sumDiscount = new BigDecimal(sumDiscount.add(new BigDecimal(String.valueOf(regP))).toString()).setScale(2, BigDecimal.ROUND_DOWN);
                                    sumOriginal = sumOriginal.add(new BigDecimal(String.valueOf(allP)));
                                } else {
                                    //数量
                                    double num = Double.parseDouble(t.getNum());
                                    //原单价
                                    double price = Double.parseDouble(t.getPrice());
                                    // An unmatched row adds price × num to the original sum and
                                    // ignores the row's own discount, unlike the matched rows
                                    // above, which subtract it.
                                    BigDecimal a = new BigDecimal(String.valueOf(price));
                                    BigDecimal a0 = new BigDecimal(String.valueOf(num));
                                    double allP = a.multiply(a0).doubleValue();
                                    sumDiscount = sumDiscount.add(new BigDecimal(String.valueOf(0)));
                                    sumOriginal = sumOriginal.add(new BigDecimal(String.valueOf(allP)));
                                }
                            }
                        }
                    }
                    //折扣
                    treats_price_count = sumDiscount.doubleValue();
                    //原价-折扣=实际支付
                    BigDecimal sumOriginal_1 = new BigDecimal(sumOriginal.toString());
                    BigDecimal sumDiscount_1 = new BigDecimal(String.valueOf(treats_price_count));
                    treats_price_count = sumOriginal_1.subtract(sumDiscount_1).doubleValue();
                    // temp_money only receives a new value when treats has rows; otherwise it is
                    // set to ￥0.0 and treats_price_count stays 0.
                    temp_money.setText("￥" + treats_price_count);
                } else {
                    temp_money.setText("￥" + 0.0);
                }
                //----------收费项----end----折扣计算----end----

                //挂号费折扣
                String[] regDiscounts = new String[temps.size()];
                if (temps != null && temps.size() > 0) {
                    // Sets the discount of every feetype 3 row to price × diagnosisrightprice /
                    // 100; price 20 with 50 gives 10. The subtotal below reads this discount back,
                    // and the bill's own discounts are put back after it.
                    // feetype 2 rows keep their own discount.
                    for (int i = 0; i < temps.size(); i++) {
                        RefundTemp temp = temps.get(i);
                        String feetype = temp.getFeetype();
                        if ("3".equals(feetype)) {
                            regDiscounts[i] = temp.getDiscount();
                            String price = temp.getPrice();
                            double discount =
                                    Float.parseFloat(price) - (Float.parseFloat(price) * treatRate);
                            // The price is parsed as a float and multiplied by the double
                            // treatRate. The result is written back as a double string, so "20"
                            // with 50 percent becomes "10.0". The write changes the RefundTemp
                            // objects inside refundNeed itself.
                            temp.setDiscount(String.valueOf(discount));
                        }
                    }
                }

                //检验项-----应收费用(计算)----start----
                if (temps != null && temps.size() > 0) {
                    // Every temps row adds (price − discount) × num. feetype 2 rows use their own
                    // discount and feetype 3 rows use the card's value written above. The sum is
                    // rounded half-up to two decimals, so one feetype 3 row of price 20 and num 1
                    // with a 50 percent card gives 10.0.
                    double allOriginal = 0;
                    for (int i = 0; i < temps.size(); i++) {
                        RefundTemp temp = temps.get(i);
                        double num = Double.parseDouble(temp.getNum());
                        double price = Double.parseDouble(temp.getPrice());
                        double discount = Double.parseDouble(temp.getDiscount());
                        double a = price - discount;
                        a = a * num;
                        allOriginal += a;
                    }
                    BigDecimal bbb2 = new BigDecimal(String.valueOf(allOriginal));
                    temps_price_count = Double.parseDouble(bbb2.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                    other_money.setText("￥" + temps_price_count);
                } else {
                    other_money.setText("￥" + 0.0);
                }
                //检验项-----应收费用(计算)----end----
                putBackDiscounts(temps, regDiscounts);
                // The grand total adds the four subtotals exactly and, unlike initData, does not
                // round the sum again. totalAllMoney then drives submit's zero test, the pay
                // dialog's balance check and the amount sent to the payment pages.
                allMoney = new BigDecimal(String.valueOf(cn_price_count)).add(new BigDecimal(String.valueOf(wcn_price_count)))
                        .add(new BigDecimal(String.valueOf(treats_price_count)))
                        .add(new BigDecimal(String.valueOf(temps_price_count))).doubleValue();
                totalAllMoney = allMoney;
                moneyTv.setText("￥" + allMoney);
            } else if (deratetype == 2) {
                //盘面价:3000,优惠:1000 =>最终价为:2000
                //盘面价:2500,优惠:2500 =>最终价为:0
                //盘面价:2000,优惠:2500 =>最终价为:0
                float rate2 = item.getMedicinediscount();
                //可打折处方原价合计
                double cnTotal;
                // Amount branch. cnTotal sums list price × dose × perday × days over every
                // prescription in the bill, whatever its type. Medicines whose isdiscount is "0"
                // are skipped and own discounts are ignored. The sum is rounded half-up to two
                // decimals.
                if (fee_prescription != null && fee_prescription.size() > 0) {
                    BigDecimal cnSum = new BigDecimal(String.valueOf(0));
                    for (int i = 0; i < fee_prescription.size(); i++) {
                        // This branch uses Integer.parseInt for every prescription, western ones
                        // included, so their perday and days must also be whole-number strings
                        // here.
                        double day = Integer.parseInt(fee_prescription.get(i).getPerday());
                        double days = Integer.parseInt(fee_prescription.get(i).getDays());
                        BigDecimal currentRefundOne = new BigDecimal(String.valueOf(day));
                        BigDecimal currentRefundTwo = new BigDecimal(String.valueOf(days));
                        double totalDays = currentRefundOne.multiply(currentRefundTwo).doubleValue();
                        //当前款式总价
                        BigDecimal currentSum = new BigDecimal(String.valueOf(0));
                        ArrayList<RefundMed> detail = fee_prescription.get(i).getDetail();
                        if (detail != null && detail.size() > 0) {
                            for (int j = 0; j < detail.size(); j++) {
                                RefundMed medicine = detail.get(j);
                                String isDiscount = medicine.getIsdiscount();
                                //1:打折,0不打折
                                if ("0".equals(isDiscount)) {
                                    continue;
                                } else {
                                    //(单项)原单价
                                    double price = Double.parseDouble(medicine.getPrice());
                                    //(单项)剂量
                                    double single_med = Double.parseDouble(medicine.getDose());
                                    BigDecimal currentRefundOne_1 = new BigDecimal(String.valueOf(price));
                                    BigDecimal currentRefundTwo_1 = new BigDecimal(String.valueOf(single_med));
                                    //一副中单个药品总价
                                    double single2 = currentRefundOne_1.multiply(currentRefundTwo_1).doubleValue();
                                    BigDecimal currentRefundOne_2 = new BigDecimal(String.valueOf(single2));
                                    BigDecimal currentRefundTwo_2 = new BigDecimal(String.valueOf(totalDays));
                                    double single3 = currentRefundOne_2.multiply(currentRefundTwo_2).doubleValue();
                                    currentSum = currentSum.add(new BigDecimal(String.valueOf(single3)));
                                }
                            }
                        }
                        cnSum = cnSum.add(currentSum);
                    }
                    cnTotal = Double.parseDouble(new BigDecimal(String.valueOf(cnSum)).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                } else {
                    cnTotal = 0;
                }
                //优惠金额大于盘面价时全部减免
                double discountValue = rate2;
                // rate is the share of list price kept. cnTotal 3000 with 1000 off gives 1 − 1/3,
                // about 0.667, so each discountable medicine loses a third of its list price. 2500
                // or more off gives 0, and the cut then equals each item's full list price.
                // cnTotal 0 gives 1, which means no card discount.
                double rate = cnTotal == 0 ? 1.0 : 1.0 - (discountValue > cnTotal ? cnTotal / cnTotal : discountValue / cnTotal);
                //----------中药处方----start----折扣计算----start----
                if (cnRecipe != null && cnRecipe.size() > 0) {
                    //原价合计
                    BigDecimal cnOriginalPriceSum = new BigDecimal(String.valueOf(0));
                    //折扣合计
                    BigDecimal cnDiscountSum = new BigDecimal(String.valueOf(0));
                    // The herbal and western loops below repeat the percentage branch with rate in
                    // place of rate2. The worked item there applies here with d = 1 − rate.
                    for (int i = 0; i < cnRecipe.size(); i++) {
                        //一副
                        double perDay = Integer.parseInt(cnRecipe.get(i).getPerday());
                        //几副
                        int days = Integer.parseInt(cnRecipe.get(i).getDays());
                        BigDecimal currentRefundOne = new BigDecimal(String.valueOf(perDay));
                        BigDecimal currentRefundTwo = new BigDecimal(String.valueOf(days));
                        //开药总天数(perday * days)
                        double totalDays = currentRefundOne.multiply(currentRefundTwo).doubleValue();
                        //当前中药款式总价
                        BigDecimal currentSum = new BigDecimal(String.valueOf(0));
                        //当前款式折扣
                        BigDecimal currentDiscountSum = new BigDecimal(String.valueOf(0));
                        ArrayList<RefundMed> detail = cnRecipe.get(i).getDetail();
                        if (detail != null && detail.size() > 0) {
                            for (int j = 0; j < detail.size(); j++) {
                                //小项
                                RefundMed medicine = detail.get(j);
                                //原单价
                                double price = Double.parseDouble(medicine.getPrice());
                                //剂量
                                double single_med = Double.parseDouble(medicine.getDose());
                                //优惠
                                double single_sku = Double.parseDouble(medicine.getDiscount());
                                BigDecimal a0 = new BigDecimal(String.valueOf(price));
                                BigDecimal a1 = new BigDecimal(String.valueOf(single_sku));
                                double a = a0.subtract(a1).doubleValue();
                                BigDecimal c0 = new BigDecimal(String.valueOf(1));
                                BigDecimal c1 = new BigDecimal(String.valueOf(rate));
                                double d = c0.subtract(c1).doubleValue();
                                BigDecimal e0 = new BigDecimal(String.valueOf(price));
                                double ee = e0.multiply(new BigDecimal(String.valueOf(d))).doubleValue();
                                double allP = new BigDecimal(String.valueOf(a)).multiply(new BigDecimal(String.valueOf(single_med))).
                                        doubleValue();
                                double regP = new BigDecimal(String.valueOf(ee)).multiply(new BigDecimal(String.valueOf(single_med))).
                                        doubleValue();
                                //原价
                                BigDecimal currentRefundOne2 = new BigDecimal(String.valueOf(allP));
                                BigDecimal currentRefundTwo2 = new BigDecimal(String.valueOf(totalDays));
                                allP = currentRefundOne2.multiply(currentRefundTwo2).doubleValue();
                                //优惠
                                BigDecimal currentRefundOne3 = new BigDecimal(String.valueOf(regP));
                                BigDecimal currentRefundTwo3 = new BigDecimal(String.valueOf(totalDays));
                                regP = currentRefundOne3.multiply(currentRefundTwo3).doubleValue();
                                regP = "0".equals(medicine.getIsdiscount()) ? 0 : regP;
                                //----------当前款式折扣----
                                currentDiscountSum = new BigDecimal(currentDiscountSum.add(new BigDecimal(String.valueOf(regP))).toString()).setScale(2, BigDecimal.ROUND_DOWN);
                                currentSum = currentSum.add(new BigDecimal(String.valueOf(allP)));

                            }
                        }
                        cnOriginalPriceSum = cnOriginalPriceSum.add(currentSum);
                        cnDiscountSum = cnDiscountSum.add(currentDiscountSum);
                    }
                    //----------中药处方折扣
                    cn_price_count = cnDiscountSum.doubleValue();
                    //----------中药处方原价
                    BigDecimal a = new BigDecimal(String.valueOf(cnOriginalPriceSum));
                    BigDecimal b = new BigDecimal(String.valueOf(cn_price_count));
                    //中药处方实际支付 = 总-折扣
                    cn_price_count = a.subtract(b).doubleValue();
                    cn_recipe_price.setText("￥" + cn_price_count);
                } else {
                    cn_recipe_price.setText("￥" + 0.0);
                }
                //----------中药处方----end----折扣计算----end----

                //----------西药处方----start----折扣计算----start----
                if (wcnRecipe != null && wcnRecipe.size() > 0) {
                    //原价合计
                    BigDecimal cnOriginalPriceSum = new BigDecimal(String.valueOf(0));
                    //折扣合计
                    BigDecimal cnDiscountSum = new BigDecimal(String.valueOf(0));
                    for (int i = 0; i < wcnRecipe.size(); i++) {
                        //一副
                        double perDay = Double.parseDouble(wcnRecipe.get(i).getPerday());
                        //几副
                        double days = Double.parseDouble(wcnRecipe.get(i).getDays());
                        BigDecimal currentRefundOne = new BigDecimal(String.valueOf(perDay));
                        BigDecimal currentRefundTwo = new BigDecimal(String.valueOf(days));
                        //开药总天数(perday * days)
                        double totalDays = currentRefundOne.multiply(currentRefundTwo).doubleValue();
                        //当前款式总价
                        BigDecimal currentSum = new BigDecimal(String.valueOf(0));
                        //当前款式折扣
                        BigDecimal currentDiscountSum = new BigDecimal(String.valueOf(0));
                        ArrayList<RefundMed> detail = wcnRecipe.get(i).getDetail();
                        if (detail != null && detail.size() > 0) {
                            for (int j = 0; j < detail.size(); j++) {
                                //小项
                                RefundMed medicine = detail.get(j);
                                //原单价
                                double price = Double.parseDouble(medicine.getPrice());
                                //剂量
                                double single_med = Double.parseDouble(medicine.getDose());
                                //优惠
                                double single_sku = Double.parseDouble(medicine.getDiscount());
                                BigDecimal a0 = new BigDecimal(String.valueOf(price));
                                BigDecimal a1 = new BigDecimal(String.valueOf(single_sku));
                                double a = a0.subtract(a1).doubleValue();
                                BigDecimal c0 = new BigDecimal(String.valueOf(1));
                                BigDecimal c1 = new BigDecimal(String.valueOf(rate));
                                double d = c0.subtract(c1).doubleValue();
                                BigDecimal e0 = new BigDecimal(String.valueOf(price));
                                double ee = e0.multiply(new BigDecimal(String.valueOf(d))).doubleValue();
                                double allP = new BigDecimal(String.valueOf(a)).multiply(new BigDecimal(String.valueOf(single_med))).
                                        doubleValue();
                                double regP = new BigDecimal(String.valueOf(ee)).multiply(new BigDecimal(String.valueOf(single_med))).
                                        doubleValue();
                                //原价
                                BigDecimal currentRefundOne2 = new BigDecimal(String.valueOf(allP));
                                BigDecimal currentRefundTwo2 = new BigDecimal(String.valueOf(totalDays));
                                allP = currentRefundOne2.multiply(currentRefundTwo2).doubleValue();
                                //优惠
                                BigDecimal currentRefundOne3 = new BigDecimal(String.valueOf(regP));
                                BigDecimal currentRefundTwo3 = new BigDecimal(String.valueOf(totalDays));
                                regP = currentRefundOne3.multiply(currentRefundTwo3).doubleValue();
                                regP = "0".equals(medicine.getIsdiscount()) ? 0 : regP;
                                //----------当前款式折扣----
                                currentDiscountSum = new BigDecimal(currentDiscountSum.add(new BigDecimal(String.valueOf(regP))).toString()).setScale(2, BigDecimal.ROUND_DOWN);
                                currentSum = currentSum.add(new BigDecimal(String.valueOf(allP)));

                            }
                        }
                        cnOriginalPriceSum = cnOriginalPriceSum.add(currentSum);
                        cnDiscountSum = cnDiscountSum.add(currentDiscountSum);
                    }
                    //----------西药处方折扣
                    wcn_price_count = cnDiscountSum.doubleValue();
                    //----------西药处方原价
                    BigDecimal a = new BigDecimal(String.valueOf(cnOriginalPriceSum));
                    BigDecimal b = new BigDecimal(String.valueOf(wcn_price_count));
                    //西药处方实际支付 = 总-折扣
                    wcn_price_count = a.subtract(b).doubleValue();
                    west_recipe_money.setText("￥" + wcn_price_count);
                } else {
                    west_recipe_money.setText("￥" + 0.0);
                }
                //----------西药处方----end----折扣计算----end----

                //中成药原价合计
                double ccnTotal;
                // ccnTotal is the unrounded list-price total of the patent-medicine rows, price ×
                // num. It is the base over which spdiscount is shared.
                if (treats != null && treats.size() > 0) {
                    BigDecimal ccnSum = new BigDecimal(String.valueOf(0));
                    for (int i = 0; i < treats.size(); i++) {
                        RefundTemp t = treats.get(i);
                        if ("4".equals(t.getFeetype())) {
                            double num = Double.parseDouble(t.getNum());
                            double price = Double.parseDouble(t.getPrice());
                            BigDecimal ccn_m1 = new BigDecimal(String.valueOf(price));
                            BigDecimal ccn_m2 = new BigDecimal(String.valueOf(num));
                            double all_ = ccn_m1.multiply(ccn_m2).doubleValue();
                            ccnSum = ccnSum.add(new BigDecimal(String.valueOf(all_)));
                        }
                    }
                    ccnTotal = ccnSum.doubleValue();
                } else {
                    ccnTotal = 0;
                }

                //----------中成药,收费项----start----优惠计算----start----
                if (treats != null && treats.size() > 0) {
                    // In this branch, sumOriginal and sumDiscount are replaced by one running
                    // payable sum, treatSum_1, and each row's payable amount is floored at zero
                    // before it is added.
                    BigDecimal treatSum_1 = new BigDecimal(String.valueOf(0));
                    for (int i_2 = 0; i_2 < treats.size(); i_2++) {
                        RefundTemp _t = treats.get(i_2);
                        String feetype = _t.getFeetype();
                        if ("1".equals(feetype)) {
                            int type = item.getTreattype();
                            // Uniform mode reads treatdiscount as a money amount taken off each
                            // treatment row's list total. With price 30, num 2 and "20", the row
                            // pays 40; with "80" it pays 0. The row's own discount is not used.
                            if (type == 1) {
                                //优惠金额
                                float regRate = Float.parseFloat(item.getTreatdiscount());
                                double num = Double.parseDouble(_t.getNum());
                                double price = Double.parseDouble(_t.getPrice());
                                BigDecimal a0 = new BigDecimal(String.valueOf(price));
                                BigDecimal a1 = new BigDecimal(String.valueOf(num));
                                double all_ = a0.multiply(a1).doubleValue();
                                double left = new BigDecimal(String.valueOf(all_)).subtract(new BigDecimal(String.valueOf(regRate))).doubleValue();
                                if (left <= 0.0) {
                                    left = 0.0;
                                }
                                treatSum_1 = treatSum_1.add(new BigDecimal(String.valueOf(left)));
                            } else if (type == 2) {
                                //按项目--各治疗项的单独优惠
                                String treatdiscount = item.getTreatdiscount();
                                // Same pair parsing as the percentage branch, but each value is
                                // now a money amount. new BigDecimal(rate2_) reads the text
                                // directly, so a non-numeric value throws NumberFormatException.
                                treatdiscount = treatdiscount.substring(1, treatdiscount.length() - 1);
                                String[] split = treatdiscount.split(",");
                                HashMap<String, String> map = new HashMap<>();
                                for (int i1 = 0; i1 < split.length; i1++) {
                                    String s = split[i1];
                                    String[] ss = s.split(":");
                                    String key = ss[0];
                                    key = key.substring(1, key.length() - 1);
                                    key = key.replace("treatdiscount", "");
                                    String value = ss[1];
                                    map.put(key, value);
                                }
                                String type_1 = _t.getTpid();
                                if (map.containsKey(type_1)) {
                                    //该项的优惠金额
                                    String rate2_ = map.get(type_1);
                                    double num = Double.parseDouble(_t.getNum());
                                    double price = Double.parseDouble(_t.getPrice());
                                    BigDecimal p0 = new BigDecimal(String.valueOf(price));
                                    BigDecimal p1 = new BigDecimal(String.valueOf(num));
                                    double all_ = p0.multiply(p1).doubleValue();
                                    // A matched row pays its list total minus its own amount,
                                    // floored at zero. Unmatched rows below pay their full list
                                    // total.
                                    double left = new BigDecimal(String.valueOf(all_)).subtract(new BigDecimal(rate2_)).doubleValue();
                                    if (left < 0.0) {
                                        left = 0.0;
                                    }
                                    treatSum_1 = treatSum_1.add(new BigDecimal(String.valueOf(left)));
                                } else {
                                    //数量
                                    double num = Double.parseDouble(_t.getNum());
                                    //原单价
                                    double price = Double.parseDouble(_t.getPrice());
                                    BigDecimal a = new BigDecimal(String.valueOf(price));
                                    BigDecimal a0 = new BigDecimal(String.valueOf(num));
                                    double allP = a.multiply(a0).doubleValue();
                                    treatSum_1 = treatSum_1.add(new BigDecimal(String.valueOf(allP)));
                                }
                            }
                        } else if ("4".equals(feetype)) {
                            //中成药按原价比例分摊优惠金额
                            double ccnMedRateFinal = ccnTotal == 0 ? 0 : Float.parseFloat(item.getSpdiscount()) / ccnTotal;
                            // Each patent-medicine row takes a share of spdiscount equal to its
                            // share of ccnTotal, truncated to two decimals. spdiscount 30 over
                            // rows of 100 and 50 gives a ratio of 0.2, cuts of 20 and 10, and
                            // payable amounts of 80 and 40. When spdiscount exceeds ccnTotal, the
                            // floor drives rows to zero.
                            double num = Double.parseDouble(_t.getNum());
                            double price = Double.parseDouble(_t.getPrice());
                            BigDecimal ccn_m1 = new BigDecimal(String.valueOf(price));
                            BigDecimal ccn_m2 = new BigDecimal(String.valueOf(num));
                            BigDecimal bbb1 = ccn_m1.multiply(ccn_m2);
                            double bbb2 = bbb1.multiply(new BigDecimal(String.valueOf(ccnMedRateFinal))).doubleValue();
                            //本行优惠
                            double regP = new BigDecimal(String.valueOf(bbb2)).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
                            //原价合计
                            double all_ = ccn_m1.multiply(ccn_m2).doubleValue();
                            double left = new BigDecimal(String.valueOf(all_)).subtract(new BigDecimal(regP)).doubleValue();
                            if (left < 0.0) {
                                left = 0.0;
                            }
                            treatSum_1 = treatSum_1.add(new BigDecimal(String.valueOf(left)));
                        }
                    }
                    // Unlike the percentage branch, this subtotal is a plain sum of floored row
                    // amounts, with no separate discount total or truncation step.
                    treats_price_count = treatSum_1.doubleValue();
                    temp_money.setText("￥" + treats_price_count);
                } else {
                    temp_money.setText("￥" + 0.0);
                }
                //----------中成药,收费项----end----优惠计算----end----

                //挂号费
                double m = item.getDiagnosisrightprice();
                // The registration rewrite and the other-fees subtotal run only when there are
                // temps rows. Otherwise temps_price_count stays 0 and other_money keeps its
                // earlier text. The bill's own discounts are put back after the subtotal.
                String[] regDiscounts = new String[temps.size()];
                if (temps != null && temps.size() > 0) {
                    for (int i1 = 0; i1 < temps.size(); i1++) {
                        RefundTemp temp = temps.get(i1);
                        String feetype = temp.getFeetype();
                        if ("3".equals(feetype)) {
                            regDiscounts[i1] = temp.getDiscount();
                            String price = temp.getPrice();
                            double p = Double.parseDouble(price);
                            temp.setDiscount(String.valueOf(p >= m ? m : Double.parseDouble(price)));
                        }
                    }

                    //检验项-----应收费用(计算)----start----
                    if (temps != null && temps.size() > 0) {
                        double allOriginal = 0;
                        for (int i = 0; i < temps.size(); i++) {
                            RefundTemp temp = temps.get(i);
                            double num = Double.parseDouble(temp.getNum());
                            double price = Double.parseDouble(temp.getPrice());
                            double discount = Double.parseDouble(temp.getDiscount());
                            double a = price - discount;
                            a = a * num;
                            allOriginal += a;
                        }
                        BigDecimal bbb2 = new BigDecimal(String.valueOf(allOriginal));
                        temps_price_count = Double.parseDouble(bbb2.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                        other_money.setText("￥" + temps_price_count);
                    } else {
                        other_money.setText("￥" + 0.0);
                    }
                    //检验项-----应收费用(计算)----end----
                }
                // Restores the saved discounts even when temps is empty; in that case the loop has
                // nothing to do.
                putBackDiscounts(temps, regDiscounts);
                allMoney = new BigDecimal(String.valueOf(cn_price_count)).add(new BigDecimal(String.valueOf(wcn_price_count)))
                        .add(new BigDecimal(String.valueOf(treats_price_count)))
                        .add(new BigDecimal(String.valueOf(temps_price_count))).doubleValue();
                totalAllMoney = allMoney;
                moneyTv.setText("￥" + allMoney);
            }
        }
    }

    //VIP待收费
    private void reductionData(final RefundNeed refundNeed, Mgdic mgdic1) {
        // Applies a VIP card (Mgdic) and follows the same steps as reductionFee. The differences
        // are where the rates come from and how registration rows are handled. A registration
        // discount needs the bill's isRegDiscount flag set to "1", and the rewritten discounts are
        // left on the rows instead of being restored.
        mgdic = mgdic1;
        if (mgdic != null) {
            // Compares the card id with useIdOrNum. Picking the applied VIP card again clears the
            // choice and refetches the bill. If the bill names its own VIP card, the refetch calls
            // reductionData with that card again.
            if (useIdOrNum.equals(mgdic.getId())) {
                useIdOrNum = "";
                feeType = "";
                cut_fee_tv.setText("");
                //恢复原价
                waitRefundDesc(rId);
                return;
            }
            useIdOrNum = mgdic.getId();
            cut_fee_tv.setText(mgdic.getName());
            //处方
            ArrayList<RefundRecipe> fee_prescription = refundNeed.getFee_prescription();
            //收费明细
            ArrayList<RefundTemp> fee_treatments = refundNeed.getFee_treatments();
            //中药处方
            ArrayList<RefundRecipe> cnRecipe = new ArrayList<>();
            //西药处方
            ArrayList<RefundRecipe> wcnRecipe = new ArrayList<>();
            //治疗项
            ArrayList<RefundTemp> treats = new ArrayList<>();
            //检诊项
            ArrayList<RefundTemp> temps = new ArrayList<>();

            //分类中西药处方
            if (fee_prescription != null && fee_prescription.size() > 0) {
                for (int i = 0; i < fee_prescription.size(); i++) {
                    RefundRecipe refundRecipe_Desc = fee_prescription.get(i);
                    String type = refundRecipe_Desc.getType();
                    if ("0".equals(type)) {
                        cnRecipe.add(refundRecipe_Desc);
                    } else if ("1".equals(type)) {
                        wcnRecipe.add(refundRecipe_Desc);
                    }
                }
            }
            //分类收费项
            if (fee_treatments != null && fee_treatments.size() > 0) {
                for (int i = 0; i < fee_treatments.size(); i++) {
                    RefundTemp temp_desc = fee_treatments.get(i);
                    String feetype = temp_desc.getFeetype();
                    if ("2".equals(feetype) || "3".equals(feetype)) {
                        temps.add(temp_desc);
                    } else if ("1".equals(feetype) || "4".equals(feetype)) {
                        //治疗费用
                        treats.add(temp_desc);
                    }
                }
            }
            //中药处方-----应收费用(计算)
            double cn_price_count = 0;
            //西药处方-----应收费用(计算)
            double wcn_price_count = 0;
            //收费项-----应收费用(计算)
            double treats_price_count = 0;
            //检规项-----应收费用(计算)
            double temps_price_count = 0;
            //总共应收费用
            double allMoney = 0;

            //deratetype: 1打折 2优惠
            int deratetype = mgdic.getDeratetype();
            // Percentage branch. The prescription loops match reductionFee's, with
            // medicinediscount read straight from the card as a number.
            if (deratetype == 1) {
                float rate2 = (100f - mgdic.getMedicinediscount()) / 100f;
                //----------中药处方----start----折扣计算----start----
                if (cnRecipe != null && cnRecipe.size() > 0) {
                    //原价合计
                    BigDecimal cnOriginalPriceSum = new BigDecimal(String.valueOf(0));
                    //折扣合计
                    BigDecimal cnDiscountSum = new BigDecimal(String.valueOf(0));
                    for (int i = 0; i < cnRecipe.size(); i++) {
                        //一副
                        double perDay = Integer.parseInt(cnRecipe.get(i).getPerday());
                        //几副
                        int days = Integer.parseInt(cnRecipe.get(i).getDays());
                        BigDecimal currentRefundOne = new BigDecimal(String.valueOf(perDay));
                        BigDecimal currentRefundTwo = new BigDecimal(String.valueOf(days));
                        //开药总天数(perday * days)
                        double totalDays = currentRefundOne.multiply(currentRefundTwo).doubleValue();
                        //当前中药款式总价
                        BigDecimal currentSum = new BigDecimal(String.valueOf(0));
                        //当前款式折扣
                        BigDecimal currentDiscountSum = new BigDecimal(String.valueOf(0));
                        ArrayList<RefundMed> detail = cnRecipe.get(i).getDetail();
                        if (detail != null && detail.size() > 0) {
                            for (int j = 0; j < detail.size(); j++) {
                                //小项
                                RefundMed medicine = detail.get(j);
                                //原单价
                                double price = Double.parseDouble(medicine.getPrice());
                                //剂量
                                double single_med = Double.parseDouble(medicine.getDose());
                                //优惠
                                double single_sku = Double.parseDouble(medicine.getDiscount());
                                BigDecimal a0 = new BigDecimal(String.valueOf(price));
                                BigDecimal a1 = new BigDecimal(String.valueOf(single_sku));
                                double a = a0.subtract(a1).doubleValue();
                                BigDecimal c0 = new BigDecimal(String.valueOf(1));
                                BigDecimal c1 = new BigDecimal(String.valueOf(rate2));
                                double d = c0.subtract(c1).doubleValue();
                                BigDecimal e0 = new BigDecimal(String.valueOf(price));
                                double ee = e0.multiply(new BigDecimal(String.valueOf(d))).doubleValue();
                                double allP = new BigDecimal(String.valueOf(a)).multiply(new BigDecimal(String.valueOf(single_med))).
                                        doubleValue();
                                double regP = new BigDecimal(String.valueOf(ee)).multiply(new BigDecimal(String.valueOf(single_med))).
                                        doubleValue();
                                //原价
                                BigDecimal currentRefundOne2 = new BigDecimal(String.valueOf(allP));
                                BigDecimal currentRefundTwo2 = new BigDecimal(String.valueOf(totalDays));
                                allP = currentRefundOne2.multiply(currentRefundTwo2).doubleValue();
                                //优惠
                                BigDecimal currentRefundOne3 = new BigDecimal(String.valueOf(regP));
                                BigDecimal currentRefundTwo3 = new BigDecimal(String.valueOf(totalDays));
                                regP = currentRefundOne3.multiply(currentRefundTwo3).doubleValue();
                                regP = "0".equals(medicine.getIsdiscount()) ? 0 : regP;
                                //----------当前款式折扣----
                                currentDiscountSum = new BigDecimal(currentDiscountSum.add(new BigDecimal(String.valueOf(regP))).toString()).setScale(2, BigDecimal.ROUND_DOWN);
                                currentSum = currentSum.add(new BigDecimal(String.valueOf(allP)));

                            }
                        }
                        cnOriginalPriceSum = cnOriginalPriceSum.add(currentSum);
                        cnDiscountSum = cnDiscountSum.add(currentDiscountSum);
                    }
                    //----------中药处方折扣
                    cn_price_count = cnDiscountSum.doubleValue();
                    //----------中药处方原价
                    BigDecimal a = new BigDecimal(String.valueOf(cnOriginalPriceSum));
                    BigDecimal b = new BigDecimal(String.valueOf(cn_price_count));
                    //中药处方实际支付 = 总-折扣
                    cn_price_count = a.subtract(b).doubleValue();
                    cn_recipe_price.setText("￥" + cn_price_count);
                } else {
                    cn_recipe_price.setText("￥" + 0.0);
                }
                //----------中药处方----end----折扣计算----end----

                //----------西药处方----start----折扣计算----start----
                if (wcnRecipe != null && wcnRecipe.size() > 0) {
                    //原价合计
                    BigDecimal cnOriginalPriceSum = new BigDecimal(String.valueOf(0));
                    //折扣合计
                    BigDecimal cnDiscountSum = new BigDecimal(String.valueOf(0));
                    for (int i = 0; i < wcnRecipe.size(); i++) {
                        //一副
                        double perDay = Double.parseDouble(wcnRecipe.get(i).getPerday());
                        //几副
                        double days = Double.parseDouble(wcnRecipe.get(i).getDays());
                        BigDecimal currentRefundOne = new BigDecimal(String.valueOf(perDay));
                        BigDecimal currentRefundTwo = new BigDecimal(String.valueOf(days));
                        //开药总天数(perday * days)
                        double totalDays = currentRefundOne.multiply(currentRefundTwo).doubleValue();
                        //当前款式总价
                        BigDecimal currentSum = new BigDecimal(String.valueOf(0));
                        //当前款式折扣
                        BigDecimal currentDiscountSum = new BigDecimal(String.valueOf(0));
                        ArrayList<RefundMed> detail = wcnRecipe.get(i).getDetail();
                        if (detail != null && detail.size() > 0) {
                            for (int j = 0; j < detail.size(); j++) {
                                //小项
                                RefundMed medicine = detail.get(j);
                                //原单价
                                double price = Double.parseDouble(medicine.getPrice());
                                //剂量
                                double single_med = Double.parseDouble(medicine.getDose());
                                //优惠
                                double single_sku = Double.parseDouble(medicine.getDiscount());
                                BigDecimal a0 = new BigDecimal(String.valueOf(price));
                                BigDecimal a1 = new BigDecimal(String.valueOf(single_sku));
                                double a = a0.subtract(a1).doubleValue();
                                BigDecimal c0 = new BigDecimal(String.valueOf(1));
                                BigDecimal c1 = new BigDecimal(String.valueOf(rate2));
                                double d = c0.subtract(c1).doubleValue();
                                BigDecimal e0 = new BigDecimal(String.valueOf(price));
                                double ee = e0.multiply(new BigDecimal(String.valueOf(d))).doubleValue();
                                double allP = new BigDecimal(String.valueOf(a)).multiply(new BigDecimal(String.valueOf(single_med))).
                                        doubleValue();
                                double regP = new BigDecimal(String.valueOf(ee)).multiply(new BigDecimal(String.valueOf(single_med))).
                                        doubleValue();
                                //原价
                                BigDecimal currentRefundOne2 = new BigDecimal(String.valueOf(allP));
                                BigDecimal currentRefundTwo2 = new BigDecimal(String.valueOf(totalDays));
                                allP = currentRefundOne2.multiply(currentRefundTwo2).doubleValue();
                                //优惠
                                BigDecimal currentRefundOne3 = new BigDecimal(String.valueOf(regP));
                                BigDecimal currentRefundTwo3 = new BigDecimal(String.valueOf(totalDays));
                                regP = currentRefundOne3.multiply(currentRefundTwo3).doubleValue();
                                regP = "0".equals(medicine.getIsdiscount()) ? 0 : regP;
                                //----------当前款式折扣----
                                currentDiscountSum = new BigDecimal(currentDiscountSum.add(new BigDecimal(String.valueOf(regP))).toString()).setScale(2, BigDecimal.ROUND_DOWN);
                                currentSum = currentSum.add(new BigDecimal(String.valueOf(allP)));

                            }
                        }
                        cnOriginalPriceSum = cnOriginalPriceSum.add(currentSum);
                        cnDiscountSum = cnDiscountSum.add(currentDiscountSum);
                    }
                    //----------西药处方折扣
                    wcn_price_count = cnDiscountSum.doubleValue();
                    //----------西药处方原价
                    BigDecimal a = new BigDecimal(String.valueOf(cnOriginalPriceSum));
                    BigDecimal b = new BigDecimal(String.valueOf(wcn_price_count));
                    //西药处方实际支付 = 总-折扣
                    wcn_price_count = a.subtract(b).doubleValue();
                    west_recipe_money.setText("￥" + wcn_price_count);
                } else {
                    west_recipe_money.setText("￥" + 0.0);
                }
                //----------西药处方----end----折扣计算----end----
                //中成药折扣
                float ccnMedRate = (100f - mgdic.getSpdiscount()) / 100f;
                //挂号费优惠方式
                int diagnosisright = mgdic.getDiagnosisright();
                // spdiscount is read from Mgdic without parsing. diagnosisright chooses how
                // registration rows are discounted, and treatRate is the share kept in its
                // percentage mode.
                float treatRate = (100f - mgdic.getDiagnosisrightprice()) / 100f;
                //----------收费项----start----折扣计算----start----
                mGFree = false;
                // All treatment and registration work in this branch sits inside this check. A
                // bill with no fee rows therefore leaves temp_money and other_money showing their
                // earlier text, with both fee subtotals at 0.
                if (fee_treatments != null && fee_treatments.size() > 0) {
                    // mGFree becomes true when any row has feetype 2. It blocks the full
                    // registration waiver below.
                    for (int i = 0; i < fee_treatments.size(); i++) {
                        RefundTemp refundTemp = fee_treatments.get(i);
                        String feetype = refundTemp.getFeetype();
                        if ("2".equals(feetype)) {
                            mGFree = true;
                        }
                    }

                    if (treats != null && treats.size() > 0) {
                        //原价合计
                        BigDecimal sumOriginal = new BigDecimal(String.valueOf(0));
                        //折扣合计
                        BigDecimal sumDiscount = new BigDecimal(String.valueOf(0));
                        // Same treats loop as reductionFee's percentage branch, except that
                        // spdiscount comes from the VIP card as a number.
                        for (int index = 0; index < treats.size(); index++) {
                            RefundTemp t = treats.get(index);
                            String feetype = t.getFeetype();
                            //feetype=4 中成药 | feetype=1 治疗项
                            if ("4".equals(feetype)) {
                                double num = Double.parseDouble(t.getNum());
                                //原价
                                double a = Double.parseDouble(t.getPrice());
                                //优惠
                                double b = Double.parseDouble(t.getDiscount());

                                BigDecimal a0 = new BigDecimal(String.valueOf(a));
                                BigDecimal a1 = new BigDecimal(String.valueOf(b));
                                double a2 = a0.subtract(a1).doubleValue();
                                BigDecimal c0 = new BigDecimal(String.valueOf(1));
                                BigDecimal c1 = new BigDecimal(String.valueOf(ccnMedRate));
                                double d = c0.subtract(c1).doubleValue();
                                BigDecimal e0 = new BigDecimal(String.valueOf(a));
                                double ee = e0.multiply(new BigDecimal(String.valueOf(d))).doubleValue();
                                double allP = new BigDecimal(String.valueOf(a2)).multiply(new BigDecimal(String.valueOf(num))).
                                        doubleValue();
                                double regP = new BigDecimal(String.valueOf(ee)).multiply(new BigDecimal(String.valueOf(num))).
                                        doubleValue();
                                //----------当前款式折扣----
                                sumDiscount = new BigDecimal(sumDiscount.add(new BigDecimal(String.valueOf(regP))).toString()).setScale(2, BigDecimal.ROUND_DOWN);
                                sumOriginal = sumOriginal.add(new BigDecimal(String.valueOf(allP)));
                            } else if ("1".equals(feetype)) {
                                //treattype: 1统一折扣 2按项目折扣
                                int disType = mgdic.getTreattype();
                                if (disType == 1) {
                                    float rate = (100f - Float.parseFloat(mgdic.getTreatdiscount())) / 100f;
                                    //数量
                                    double num = Double.parseDouble(t.getNum());
                                    //原单价
                                    double a = Double.parseDouble(t.getPrice());
                                    //优惠
                                    double b = Double.parseDouble(t.getDiscount());
                                    BigDecimal a0 = new BigDecimal(String.valueOf(a));
                                    BigDecimal a1 = new BigDecimal(String.valueOf(b));
                                    double a2 = a0.subtract(a1).doubleValue();
                                    BigDecimal c0 = new BigDecimal(String.valueOf(1));
                                    BigDecimal c1 = new BigDecimal(String.valueOf(rate));
                                    double d = c0.subtract(c1).doubleValue();
                                    BigDecimal e0 = new BigDecimal(String.valueOf(a));
                                    double ee = e0.multiply(new BigDecimal(String.valueOf(d))).doubleValue();
                                    double allP = new BigDecimal(String.valueOf(a2)).multiply(new BigDecimal(String.valueOf(num))).
                                            doubleValue();
                                    double regP = new BigDecimal(String.valueOf(ee)).multiply(new BigDecimal(String.valueOf(num))).
                                            doubleValue();
                                    //----------当前款式折扣----
                                    sumDiscount = new BigDecimal(sumDiscount.add(new BigDecimal(String.valueOf(regP))).toString()).setScale(2, BigDecimal.ROUND_DOWN);
                                    sumOriginal = sumOriginal.add(new BigDecimal(String.valueOf(allP)));

                                } else if (disType == 2) {
                                    //按项目
                                    String treatdiscount = mgdic.getTreatdiscount();
                                    treatdiscount = treatdiscount.substring(1, treatdiscount.length() - 1);
                                    String[] split = treatdiscount.split(",");
                                    //子项优惠信息
                                    HashMap<String, String> map = new HashMap<>();
                                    for (int i1 = 0; i1 < split.length; i1++) {
                                        String s = split[i1];
                                        String[] ss = s.split(":");
                                        String key = ss[0];
                                        key = key.substring(1, key.length() - 1);
                                        key = key.replace("treatdiscount", "");
                                        String value = ss[1];
                                        map.put(key, value);
                                    }
                                    String type = t.getTpid();
                                    if (map.containsKey(type)) {
                                        //该项的折扣
                                        String rate2_ = map.get(type);
                                        float rate3 = (100f - Float.parseFloat(rate2_)) / 100f;
                                        //数量
                                        double num = Double.parseDouble(t.getNum());
                                        //原单价
                                        double price = Double.parseDouble(t.getPrice());
                                        //优惠
                                        double single_sku = Double.parseDouble(t.getDiscount());
                                        BigDecimal p0 = new BigDecimal(String.valueOf(price));
                                        BigDecimal p1 = new BigDecimal(String.valueOf(single_sku));
                                        double a2 = p0.subtract(p1).doubleValue();
                                        BigDecimal c0 = new BigDecimal(String.valueOf(1));
                                        BigDecimal c1 = new BigDecimal(String.valueOf(rate3));
                                        double d = c0.subtract(c1).doubleValue();
                                        BigDecimal e0 = new BigDecimal(String.valueOf(price));
                                        double ee = e0.multiply(new BigDecimal(String.valueOf(d))).doubleValue();
                                        double allP = new BigDecimal(String.valueOf(a2)).multiply(new BigDecimal(String.valueOf(num))).
                                                doubleValue();
                                        double regP = new BigDecimal(String.valueOf(ee)).multiply(new BigDecimal(String.valueOf(num))).
                                                doubleValue();
                                        //----------当前款式折扣----
                                        sumDiscount = new BigDecimal(sumDiscount.add(new BigDecimal(String.valueOf(regP))).toString()).setScale(2, BigDecimal.ROUND_DOWN);
                                        sumOriginal = sumOriginal.add(new BigDecimal(String.valueOf(allP)));
                                    } else {
                                        //数量
                                        double num = Double.parseDouble(t.getNum());
                                        //原单价
                                        double price = Double.parseDouble(t.getPrice());
                                        BigDecimal a = new BigDecimal(String.valueOf(price));
                                        BigDecimal a0 = new BigDecimal(String.valueOf(num));
                                        double allP = a.multiply(a0).doubleValue();
                                        sumDiscount = sumDiscount.add(new BigDecimal(String.valueOf(0)));
                                        sumOriginal = sumOriginal.add(new BigDecimal(String.valueOf(allP)));
                                    }
                                }
                            }
                        }
                        //折扣
                        treats_price_count = sumDiscount.doubleValue();
                        //原价-折扣=实际支付
                        BigDecimal sumOriginal_1 = new BigDecimal(sumOriginal.toString());
                        BigDecimal sumDiscount_1 = new BigDecimal(String.valueOf(treats_price_count));
                        treats_price_count = sumOriginal_1.subtract(sumDiscount_1).doubleValue();
                        temp_money.setText("￥" + treats_price_count);
                    } else {
                        temp_money.setText("￥" + 0.0);
                    }
                    //----------收费项----end----折扣计算----end----
                    //挂号费优惠
                    if (temps != null && temps.size() > 0) {
                        for (int i = 0; i < temps.size(); i++) {
                            RefundTemp temp = temps.get(i);
                            String feetype = temp.getFeetype();
                            if ("3".equals(feetype)) {
                                // A registration row gets a card discount only when the bill's
                                // isRegDiscount is "1". diagnosisright 1 waives the whole price
                                // unless this is the first registration or a feetype 2 row exists.
                                // diagnosisright 2 reads diagnosisrightprice as a percentage, so
                                // 30 on price 20 gives a discount of 6.0.
                                String isRegDiscount = refundNeed.getIsRegDiscount();
                                if ("1".equals(isRegDiscount)) {
                                    if (diagnosisright == 1) {
                                        if (!refundNeed.isFirstreg() && !mGFree) {
                                            // These writes change refundNeedInfo's own rows and
                                            // are not put back. The detail pages opened later
                                            // receive the changed discounts, and a card applied
                                            // later to the same bill reads them.
                                            temp.setDiscount(String.valueOf(Float.parseFloat(temp.getPrice())));
                                        }
                                    } else if (diagnosisright == 2) {
                                        String price = temp.getPrice();
                                        temp.setDiscount(String.valueOf(Float.parseFloat(price) - (Float.parseFloat(price) * treatRate)));
                                    }
                                }

                            }
                        }
                    }
                    //检验项-----应收费用(计算)----start----
                    if (temps != null && temps.size() > 0) {
                        // Same (price − discount) × num sum as reductionFee, rounded half-up to
                        // two decimals, now reading the VIP discounts just written.
                        double allOriginal = 0;
                        for (int i = 0; i < temps.size(); i++) {
                            RefundTemp temp = temps.get(i);
                            double num = Double.parseDouble(temp.getNum());
                            double price = Double.parseDouble(temp.getPrice());
                            double discount = Double.parseDouble(temp.getDiscount());
                            double a = price - discount;
                            a = a * num;
                            allOriginal += a;
                        }
                        BigDecimal bbb2 = new BigDecimal(String.valueOf(allOriginal));
                        temps_price_count = Double.parseDouble(bbb2.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                        other_money.setText("￥" + temps_price_count);
                    } else {
                        other_money.setText("￥" + 0.0);
                    }
                    //检验项-----应收费用(计算)----end----
                }
                // If fee_treatments was empty, the treats and temps subtotals stay 0 and the total
                // holds only the two prescription subtotals. It is not rounded again.
                allMoney = new BigDecimal(String.valueOf(cn_price_count)).add(new BigDecimal(String.valueOf(wcn_price_count)))
                        .add(new BigDecimal(String.valueOf(treats_price_count)))
                        .add(new BigDecimal(String.valueOf(temps_price_count))).doubleValue();
                totalAllMoney = allMoney;
                moneyTv.setText("￥" + allMoney);
            } else if (deratetype == 2) {
                //盘面价:3000,优惠:1000 =>最终价为:2000
                //盘面价:2500,优惠:2500 =>最终价为:0
                //盘面价:2000,优惠:2500 =>最终价为:0
                float rate2 = mgdic.getMedicinediscount();
                //可打折处方原价合计
                double cnTotal;
                // Amount branch, as in reductionFee: medicinediscount is a money amount shared
                // over cnTotal, the discountable list-price total of every prescription in the
                // bill.
                if (fee_prescription != null && fee_prescription.size() > 0) {
                    BigDecimal cnSum = new BigDecimal(String.valueOf(0));
                    for (int i = 0; i < fee_prescription.size(); i++) {
                        // As in the gold-card amount branch, every prescription's perday and days
                        // go through Integer.parseInt here.
                        double day = Integer.parseInt(fee_prescription.get(i).getPerday());
                        double days = Integer.parseInt(fee_prescription.get(i).getDays());
                        BigDecimal currentRefundOne = new BigDecimal(String.valueOf(day));
                        BigDecimal currentRefundTwo = new BigDecimal(String.valueOf(days));
                        double totalDays = currentRefundOne.multiply(currentRefundTwo).doubleValue();
                        //当前款式总价
                        BigDecimal currentSum = new BigDecimal(String.valueOf(0));
                        ArrayList<RefundMed> detail = fee_prescription.get(i).getDetail();
                        if (detail != null && detail.size() > 0) {
                            for (int j = 0; j < detail.size(); j++) {
                                RefundMed medicine = detail.get(j);
                                String isDiscount = medicine.getIsdiscount();
                                //1:打折,0不打折
                                if ("0".equals(isDiscount)) {
                                    continue;
                                } else {
                                    //(单项)原单价
                                    double price = Double.parseDouble(medicine.getPrice());
                                    //(单项)剂量
                                    double single_med = Double.parseDouble(medicine.getDose());
                                    BigDecimal currentRefundOne_1 = new BigDecimal(String.valueOf(price));
                                    BigDecimal currentRefundTwo_1 = new BigDecimal(String.valueOf(single_med));
                                    //一副中单个药品总价
                                    double single2 = currentRefundOne_1.multiply(currentRefundTwo_1).doubleValue();
                                    BigDecimal currentRefundOne_2 = new BigDecimal(String.valueOf(single2));
                                    BigDecimal currentRefundTwo_2 = new BigDecimal(String.valueOf(totalDays));
                                    double single3 = currentRefundOne_2.multiply(currentRefundTwo_2).doubleValue();
                                    currentSum = currentSum.add(new BigDecimal(String.valueOf(single3)));
                                }
                            }
                        }
                        cnSum = cnSum.add(currentSum);
                    }
                    cnTotal = Double.parseDouble(new BigDecimal(String.valueOf(cnSum)).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                } else {
                    cnTotal = 0;
                }
                //优惠金额大于盘面价时全部减免
                double discountValue = rate2;
                // Same kept-share formula. cnTotal 500 with 100 off gives rate 0.8, so every
                // discountable medicine loses 20 percent of its list price.
                double rate = cnTotal == 0 ? 1.0 : 1.0 - (discountValue > cnTotal ? cnTotal / cnTotal : discountValue / cnTotal);

                //----------中药处方----start----折扣计算----start----
                if (cnRecipe != null && cnRecipe.size() > 0) {
                    //原价合计
                    BigDecimal cnOriginalPriceSum = new BigDecimal(String.valueOf(0));
                    //折扣合计
                    BigDecimal cnDiscountSum = new BigDecimal(String.valueOf(0));
                    for (int i = 0; i < cnRecipe.size(); i++) {
                        //一副
                        double perDay = Integer.parseInt(cnRecipe.get(i).getPerday());
                        //几副
                        int days = Integer.parseInt(cnRecipe.get(i).getDays());
                        BigDecimal currentRefundOne = new BigDecimal(String.valueOf(perDay));
                        BigDecimal currentRefundTwo = new BigDecimal(String.valueOf(days));
                        //开药总天数(perday * days)
                        double totalDays = currentRefundOne.multiply(currentRefundTwo).doubleValue();
                        //当前中药款式总价
                        BigDecimal currentSum = new BigDecimal(String.valueOf(0));
                        //当前款式折扣
                        BigDecimal currentDiscountSum = new BigDecimal(String.valueOf(0));
                        ArrayList<RefundMed> detail = cnRecipe.get(i).getDetail();
                        if (detail != null && detail.size() > 0) {
                            for (int j = 0; j < detail.size(); j++) {
                                //小项
                                RefundMed medicine = detail.get(j);
                                //原单价
                                double price = Double.parseDouble(medicine.getPrice());
                                //剂量
                                double single_med = Double.parseDouble(medicine.getDose());
                                //优惠
                                double single_sku = Double.parseDouble(medicine.getDiscount());
                                BigDecimal a0 = new BigDecimal(String.valueOf(price));
                                BigDecimal a1 = new BigDecimal(String.valueOf(single_sku));
                                double a = a0.subtract(a1).doubleValue();
                                BigDecimal c0 = new BigDecimal(String.valueOf(1));
                                BigDecimal c1 = new BigDecimal(String.valueOf(rate));
                                double d = c0.subtract(c1).doubleValue();
                                BigDecimal e0 = new BigDecimal(String.valueOf(price));
                                double ee = e0.multiply(new BigDecimal(String.valueOf(d))).doubleValue();
                                double allP = new BigDecimal(String.valueOf(a)).multiply(new BigDecimal(String.valueOf(single_med))).
                                        doubleValue();
                                double regP = new BigDecimal(String.valueOf(ee)).multiply(new BigDecimal(String.valueOf(single_med))).
                                        doubleValue();
                                //原价
                                BigDecimal currentRefundOne2 = new BigDecimal(String.valueOf(allP));
                                BigDecimal currentRefundTwo2 = new BigDecimal(String.valueOf(totalDays));
                                allP = currentRefundOne2.multiply(currentRefundTwo2).doubleValue();
                                //优惠
                                BigDecimal currentRefundOne3 = new BigDecimal(String.valueOf(regP));
                                BigDecimal currentRefundTwo3 = new BigDecimal(String.valueOf(totalDays));
                                regP = currentRefundOne3.multiply(currentRefundTwo3).doubleValue();
                                regP = "0".equals(medicine.getIsdiscount()) ? 0 : regP;
                                //----------当前款式折扣----
                                currentDiscountSum = new BigDecimal(currentDiscountSum.add(new BigDecimal(String.valueOf(regP))).toString()).setScale(2, BigDecimal.ROUND_DOWN);
                                currentSum = currentSum.add(new BigDecimal(String.valueOf(allP)));

                            }
                        }
                        cnOriginalPriceSum = cnOriginalPriceSum.add(currentSum);
                        cnDiscountSum = cnDiscountSum.add(currentDiscountSum);
                    }
                    //----------中药处方折扣
                    cn_price_count = cnDiscountSum.doubleValue();
                    //----------中药处方原价
                    BigDecimal a = new BigDecimal(String.valueOf(cnOriginalPriceSum));
                    BigDecimal b = new BigDecimal(String.valueOf(cn_price_count));
                    //中药处方实际支付 = 总-折扣
                    cn_price_count = a.subtract(b).doubleValue();
                    cn_recipe_price.setText("￥" + cn_price_count);
                } else {
                    cn_recipe_price.setText("￥" + 0.0);
                }
                //----------中药处方----end----折扣计算----end----

                //----------西药处方----start----折扣计算----start----
                if (wcnRecipe != null && wcnRecipe.size() > 0) {
                    //原价合计
                    BigDecimal cnOriginalPriceSum = new BigDecimal(String.valueOf(0));
                    //折扣合计
                    BigDecimal cnDiscountSum = new BigDecimal(String.valueOf(0));
                    for (int i = 0; i < wcnRecipe.size(); i++) {
                        //一副
                        double perDay = Double.parseDouble(wcnRecipe.get(i).getPerday());
                        //几副
                        double days = Double.parseDouble(wcnRecipe.get(i).getDays());
                        BigDecimal currentRefundOne = new BigDecimal(String.valueOf(perDay));
                        BigDecimal currentRefundTwo = new BigDecimal(String.valueOf(days));
                        //开药总天数(perday * days)
                        double totalDays = currentRefundOne.multiply(currentRefundTwo).doubleValue();
                        //当前款式总价
                        BigDecimal currentSum = new BigDecimal(String.valueOf(0));
                        //当前款式折扣
                        BigDecimal currentDiscountSum = new BigDecimal(String.valueOf(0));
                        ArrayList<RefundMed> detail = wcnRecipe.get(i).getDetail();
                        if (detail != null && detail.size() > 0) {
                            for (int j = 0; j < detail.size(); j++) {
                                //小项
                                RefundMed medicine = detail.get(j);
                                //原单价
                                double price = Double.parseDouble(medicine.getPrice());
                                //剂量
                                double single_med = Double.parseDouble(medicine.getDose());
                                //优惠
                                double single_sku = Double.parseDouble(medicine.getDiscount());
                                BigDecimal a0 = new BigDecimal(String.valueOf(price));
                                BigDecimal a1 = new BigDecimal(String.valueOf(single_sku));
                                double a = a0.subtract(a1).doubleValue();
                                BigDecimal c0 = new BigDecimal(String.valueOf(1));
                                BigDecimal c1 = new BigDecimal(String.valueOf(rate));
                                double d = c0.subtract(c1).doubleValue();
                                BigDecimal e0 = new BigDecimal(String.valueOf(price));
                                double ee = e0.multiply(new BigDecimal(String.valueOf(d))).doubleValue();
                                double allP = new BigDecimal(String.valueOf(a)).multiply(new BigDecimal(String.valueOf(single_med))).
                                        doubleValue();
                                double regP = new BigDecimal(String.valueOf(ee)).multiply(new BigDecimal(String.valueOf(single_med))).
                                        doubleValue();
                                //原价
                                BigDecimal currentRefundOne2 = new BigDecimal(String.valueOf(allP));
                                BigDecimal currentRefundTwo2 = new BigDecimal(String.valueOf(totalDays));
                                allP = currentRefundOne2.multiply(currentRefundTwo2).doubleValue();
                                //优惠
                                BigDecimal currentRefundOne3 = new BigDecimal(String.valueOf(regP));
                                BigDecimal currentRefundTwo3 = new BigDecimal(String.valueOf(totalDays));
                                regP = currentRefundOne3.multiply(currentRefundTwo3).doubleValue();
                                regP = "0".equals(medicine.getIsdiscount()) ? 0 : regP;
                                //----------当前款式折扣----
                                currentDiscountSum = new BigDecimal(currentDiscountSum.add(new BigDecimal(String.valueOf(regP))).toString()).setScale(2, BigDecimal.ROUND_DOWN);
                                currentSum = currentSum.add(new BigDecimal(String.valueOf(allP)));

                            }
                        }
                        cnOriginalPriceSum = cnOriginalPriceSum.add(currentSum);
                        cnDiscountSum = cnDiscountSum.add(currentDiscountSum);
                    }
                    //----------西药处方折扣
                    wcn_price_count = cnDiscountSum.doubleValue();
                    //----------西药处方原价
                    BigDecimal a = new BigDecimal(String.valueOf(cnOriginalPriceSum));
                    BigDecimal b = new BigDecimal(String.valueOf(wcn_price_count));
                    //西药处方实际支付 = 总-折扣
                    wcn_price_count = a.subtract(b).doubleValue();
                    west_recipe_money.setText("￥" + wcn_price_count);
                } else {
                    west_recipe_money.setText("￥" + 0.0);
                }
                //----------西药处方----end----折扣计算----end----

                //中成药原价合计
                double ccnTotal;
                if (treats != null && treats.size() > 0) {
                    BigDecimal ccnSum = new BigDecimal(String.valueOf(0));
                    for (int i = 0; i < treats.size(); i++) {
                        RefundTemp t = treats.get(i);
                        if ("4".equals(t.getFeetype())) {
                            double num = Double.parseDouble(t.getNum());
                            double price = Double.parseDouble(t.getPrice());
                            BigDecimal ccn_m1 = new BigDecimal(String.valueOf(price));
                            BigDecimal ccn_m2 = new BigDecimal(String.valueOf(num));
                            double all_ = ccn_m1.multiply(ccn_m2).doubleValue();
                            ccnSum = ccnSum.add(new BigDecimal(String.valueOf(all_)));
                        }
                    }
                    ccnTotal = ccnSum.doubleValue();
                } else {
                    ccnTotal = 0;
                }

                //----------中成药,收费项----start----优惠计算----start----
                if (treats != null && treats.size() > 0) {
                    BigDecimal treatSum_1 = new BigDecimal(String.valueOf(0));
                    for (int i_2 = 0; i_2 < treats.size(); i_2++) {
                        RefundTemp _t = treats.get(i_2);
                        String feetype = _t.getFeetype();
                        if ("1".equals(feetype)) {
                            int type = mgdic.getTreattype();
                            // treatdiscount is text on Mgdic too and is parsed as a float amount
                            // taken off each treatment row: price 40, num 1 and "15" leave 25,
                            // floored at zero.
                            if (type == 1) {
                                //优惠金额
                                float regRate = Float.parseFloat(mgdic.getTreatdiscount());
                                double num = Double.parseDouble(_t.getNum());
                                double price = Double.parseDouble(_t.getPrice());
                                BigDecimal a0 = new BigDecimal(String.valueOf(price));
                                BigDecimal a1 = new BigDecimal(String.valueOf(num));
                                double all_ = a0.multiply(a1).doubleValue();
                                double left = new BigDecimal(String.valueOf(all_)).subtract(new BigDecimal(String.valueOf(regRate))).doubleValue();
                                if (left < 0.0) {
                                    left = 0.0;
                                }
                                treatSum_1 = treatSum_1.add(new BigDecimal(String.valueOf(left)));
                            } else if (type == 2) {
                                //按项目--各治疗项的单独优惠
                                String treatdiscount = mgdic.getTreatdiscount();
                                treatdiscount = treatdiscount.substring(1, treatdiscount.length() - 1);
                                String[] split = treatdiscount.split(",");
                                HashMap<String, String> map = new HashMap<>();
                                for (int i1 = 0; i1 < split.length; i1++) {
                                    String s = split[i1];
                                    String[] ss = s.split(":");
                                    String key = ss[0];
                                    key = key.substring(1, key.length() - 1);
                                    key = key.replace("treatdiscount", "");
                                    String value = ss[1];
                                    map.put(key, value);
                                }
                                String type_1 = _t.getTpid();
                                // Per-item amounts are keyed by tpid as in the gold-card path. An
                                // unmatched row pays its full list total.
                                if (map.containsKey(type_1)) {
                                    //该项的优惠金额
                                    String rate2_ = map.get(type_1);
                                    double num = Double.parseDouble(_t.getNum());
                                    double price = Double.parseDouble(_t.getPrice());
                                    BigDecimal p0 = new BigDecimal(String.valueOf(price));
                                    BigDecimal p1 = new BigDecimal(String.valueOf(num));
                                    double all_ = p0.multiply(p1).doubleValue();
                                    double left = new BigDecimal(String.valueOf(all_)).subtract(new BigDecimal(rate2_)).doubleValue();
                                    if (left < 0.0) {
                                        left = 0.0;
                                    }
                                    treatSum_1 = treatSum_1.add(new BigDecimal(String.valueOf(left)));
                                } else {
                                    //数量
                                    double num = Double.parseDouble(_t.getNum());
                                    //原单价
                                    double price = Double.parseDouble(_t.getPrice());
                                    BigDecimal a = new BigDecimal(String.valueOf(price));
                                    BigDecimal a0 = new BigDecimal(String.valueOf(num));
                                    double allP = a.multiply(a0).doubleValue();
                                    treatSum_1 = treatSum_1.add(new BigDecimal(String.valueOf(allP)));
                                }
                            }
                        } else if ("4".equals(feetype)) {
                            //中成药按原价比例分摊优惠金额
                            double ccnMedRateFinal = ccnTotal == 0 ? 0 : mgdic.getSpdiscount() / ccnTotal;
                            // spdiscount divided by ccnTotal gives the share taken off each unit
                            // of list price. Each row's cut is then truncated to two decimals and
                            // its payable amount floored at zero.
                            double num = Double.parseDouble(_t.getNum());
                            double price = Double.parseDouble(_t.getPrice());
                            BigDecimal ccn_m1 = new BigDecimal(String.valueOf(price));
                            BigDecimal ccn_m2 = new BigDecimal(String.valueOf(num));
                            BigDecimal bbb1 = ccn_m1.multiply(ccn_m2);
                            double bbb2 = bbb1.multiply(new BigDecimal(String.valueOf(ccnMedRateFinal))).doubleValue();
                            //本行优惠
                            double regP = new BigDecimal(String.valueOf(bbb2)).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
                            //原价合计
                            double all_ = ccn_m1.multiply(ccn_m2).doubleValue();
                            double left = new BigDecimal(String.valueOf(all_)).subtract(new BigDecimal(regP)).doubleValue();
                            if (left < 0.0) {
                                left = 0.0;
                            }
                            treatSum_1 = treatSum_1.add(new BigDecimal(String.valueOf(left)));
                        }
                    }
                    treats_price_count = treatSum_1.doubleValue();
                    temp_money.setText("￥" + treats_price_count);
                } else {
                    temp_money.setText("￥" + 0.0);
                }
                //----------中成药,收费项----end----优惠计算----end----

                mGFree = false;
                // When fee_treatments is empty nothing in this block runs, so other_money keeps
                // its earlier text and temps_price_count stays 0.
                if (fee_treatments != null && fee_treatments.size() > 0) {
                    // mGFree is reset and recomputed from the full fee list, because an earlier
                    // call on the percentage branch may have set it.
                    for (int i = 0; i < fee_treatments.size(); i++) {
                        if ("2".equals(fee_treatments.get(i).getFeetype())) {
                            mGFree = true;
                        }
                    }
                    //挂号费
                    int reg = mgdic.getDiagnosisright();
                    //挂号费优惠金额
                    float m = mgdic.getDiagnosisrightprice();
                    // reg 1 waives a registration row fully when isRegDiscount is "1", the visit
                    // is not the first registration and no feetype 2 row exists. reg 2 uses m as
                    // an amount capped at the price, so m 10 on price 20 pays 10. As in the
                    // percentage branch, these changes stay on the rows.
                    if (temps != null && temps.size() > 0) {
                        for (int i1 = 0; i1 < temps.size(); i1++) {
                            RefundTemp temp = temps.get(i1);
                            String feetype = temp.getFeetype();
                            if ("3".equals(feetype)) {
                                String isRegDiscount = refundNeed.getIsRegDiscount();
                                if ("1".equals(isRegDiscount)) {
                                    if (reg == 1 && !refundNeed.isFirstreg() && !mGFree) {
                                        temp.setDiscount(String.valueOf(Double.parseDouble(temp.getPrice())));
                                    } else if (reg == 2) {
                                        String price = temp.getPrice();
                                        double p = Double.parseDouble(price);
                                        double limit = m;
                                        temp.setDiscount(String.valueOf(p >= limit ? limit : Double.parseDouble(price)));
                                    }
                                }
                            }
                        }
                    }
                    //检验项-----应收费用(计算)----start----
                    if (temps != null && temps.size() > 0) {
                        double allOriginal = 0;
                        for (int i = 0; i < temps.size(); i++) {
                            RefundTemp temp = temps.get(i);
                            double num = Double.parseDouble(temp.getNum());
                            double price = Double.parseDouble(temp.getPrice());
                            double discount = Double.parseDouble(temp.getDiscount());
                            double a = price - discount;
                            a = a * num;
                            allOriginal += a;
                        }
                        BigDecimal bbb2 = new BigDecimal(String.valueOf(allOriginal));
                        temps_price_count = Double.parseDouble(bbb2.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                        other_money.setText("￥" + temps_price_count);
                    } else {
                        other_money.setText("￥" + 0.0);
                    }
                    //检验项-----应收费用(计算)----end----
                }
                // Same exact, unrounded total. If fee_treatments was empty, both fee subtotals
                // stay 0.
                allMoney =
                        new BigDecimal(String.valueOf(cn_price_count)).add(new BigDecimal(String.valueOf(wcn_price_count))).add(new BigDecimal(String.valueOf(treats_price_count))).add(new BigDecimal(String.valueOf(temps_price_count))).doubleValue();
                totalAllMoney = allMoney;
                moneyTv.setText("￥" + allMoney);
            }
        }
    }

    //待收费详情
    private void waitRefundDesc(String rId) {
        // Fetches the pending bill for a registration id through getData. On success it stores the
        // bill and redraws the page: first initData at the bill's own prices, then reductionData
        // if the bill names a VIP card. A failure only shows the message, leaving the previous
        // bill and figures in place. Card deselects call this to undo a card.
        getData(ApiRetrofit.getInstance().getApiService().feeWaitRefundDesc(rId), false,
                new onResponse<RefundNeed>() {
                    @Override
                    public void onSuccess(RefundNeed refundNeed) {
                        if (refundNeed != null) {
                            refundNeedInfo = refundNeed;
                            if (refundNeedInfo != null) {
                                initData(refundNeedInfo);
                                //初始化VIP卡
                                mgdic = refundNeedInfo.getMg();
                                // feeType is set to "vip" before reductionData, so the detail
                                // pages and the pay flow see the VIP card. With no card named,
                                // feeType keeps whatever value it already had.
                                if (mgdic != null) {
                                    feeType = "vip";
                                    reductionData(refundNeedInfo, mgdic);
                                }

                                // The icon is shown when the concatenated thirddecoction values
                                // form a non-empty string. A null from the getter is appended as
                                // the text "null" and so also counts as present. Submit and regPay
                                // build the same string.
                                ArrayList<RefundRecipe> fee_prescription =
                                        refundNeedInfo.getFee_prescription();
                                //第三方
                                String thirddecoction = "";
                                if (fee_prescription != null && fee_prescription.size() > 0) {
                                    for (int i = 0; i < fee_prescription.size(); i++) {
                                        thirddecoction =
                                                thirddecoction + fee_prescription.get(i).getThirddecoction();
                                    }
                                }
                                if (!"".equals(thirddecoction)) {
                                    other_icon.setVisibility(View.VISIBLE);
                                } else {
                                    other_icon.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        // Only the message is shown; refundNeedInfo and the displayed figures stay
                        // as they were.
                        showMsgInfo(message);
                    }
                });
    }

    //初始化数据
    private void initData(RefundNeed need) {
        //处方
        ArrayList<RefundRecipe> fee_prescription = need.getFee_prescription();
        //收费明细
        ArrayList<RefundTemp> fee_treatments = need.getFee_treatments();
        //中药处方
        ArrayList<RefundRecipe> cnRecipe = new ArrayList<>();
        //西药处方
        ArrayList<RefundRecipe> wcnRecipe = new ArrayList<>();
        //治疗项
        ArrayList<RefundTemp> treats = new ArrayList<>();
        //检诊项
        ArrayList<RefundTemp> temps = new ArrayList<>();
        //分类中西药处方
        if (fee_prescription != null && fee_prescription.size() > 0) {
            // Computes the charges with no card. Every medicine pays (price − own discount) × dose
            // × perday × days, and every fee row pays (price − own discount) × num. Each section
            // is rounded half-up to two decimals. Price 12, discount 2, dose 3, perday 1 and days
            // 7 give 210. Unlike the card paths, it changes no row.
            for (int i = 0; i < fee_prescription.size(); i++) {
                RefundRecipe refundRecipe_Desc = fee_prescription.get(i);
                String type = refundRecipe_Desc.getType();
                if ("0".equals(type)) {
                    cnRecipe.add(refundRecipe_Desc);
                } else if ("1".equals(type)) {
                    wcnRecipe.add(refundRecipe_Desc);
                }
            }
        }
        //分类收费项
        if (fee_treatments != null && fee_treatments.size() > 0) {
            for (int i = 0; i < fee_treatments.size(); i++) {
                RefundTemp temp_desc = fee_treatments.get(i);
                String feetype = temp_desc.getFeetype();
                if ("2".equals(feetype) || "3".equals(feetype)) {
                    temps.add(temp_desc);
                } else if ("1".equals(feetype) || "4".equals(feetype)) {
                    //治疗费用
                    treats.add(temp_desc);
                }
            }
        }
        //中药处方-----应收费用(计算)
        double cn_price_count = 0;
        //西药处方-----应收费用(计算)
        double wcn_price_count = 0;
        //收费项-----应收费用(计算)
        double treats_price_count = 0;
        //检规项-----应收费用(计算)
        double temps_price_count = 0;
        //中药处方
        if (cnRecipe != null && cnRecipe.size() > 0) {
            double cnTotal = 0;
            for (int i = 0; i < cnRecipe.size(); i++) {
                //一副,几副
                double day = (double) Integer.parseInt(cnRecipe.get(i).getPerday());
                // Herbal perday and days are parsed as ints, as in the card paths; the western
                // ones below are parsed as doubles.
                int days = Integer.parseInt(cnRecipe.get(i).getDays());
                double totalDays = day * (double) days;
                //当前款式总价
                double currentSum = 0;
                ArrayList<RefundMed> detail = cnRecipe.get(i).getDetail();
                if (detail != null && detail.size() > 0) {
                    for (int j = 0; j < detail.size(); j++) {
                        RefundMed medicine = detail.get(j);
                        //(单项)原单价
                        double price = Double.parseDouble(medicine.getPrice());
                        //(单项)剂量
                        double single_med = Double.parseDouble(medicine.getDose());
                        //应该支付的总价
                        double ddd = (price - Double.parseDouble(medicine.getDiscount())) * single_med * totalDays;
                        currentSum += ddd;
                    }
                }
                cnTotal += currentSum;
            }
            // Rounding is applied once per section, after the plain double sums, so each subtotal
            // shows at most two decimals.
            BigDecimal aaa = new BigDecimal(String.valueOf(cnTotal));
            cn_price_count = Double.parseDouble(aaa.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
            cn_recipe_price.setText("￥" + cn_price_count);
        } else {
            cn_recipe_price.setText("￥" + 0.0);
        }
        //西药处方
        if (wcnRecipe != null && wcnRecipe.size() > 0) {
            double cnTotal = 0;
            for (int i = 0; i < wcnRecipe.size(); i++) {
                //一副
                double day = Double.parseDouble(wcnRecipe.get(i).getPerday());
                //几副
                double days = Double.parseDouble(wcnRecipe.get(i).getDays());
                double totalDays = day * days;
                //当前款式总价
                double currentSum = 0;
                ArrayList<RefundMed> detail = wcnRecipe.get(i).getDetail();
                if (detail != null && detail.size() > 0) {
                    for (int j = 0; j < detail.size(); j++) {
                        RefundMed medicine = detail.get(j);
                        //(单项)原单价
                        double price = Double.parseDouble(medicine.getPrice());
                        //(单项)剂量
                        double single_med = Double.parseDouble(medicine.getDose());
                        //应该支付的总价
                        double ddd = (price - Double.parseDouble(medicine.getDiscount())) * single_med * totalDays;
                        currentSum += ddd;
                    }
                }
                cnTotal += currentSum;
            }
            BigDecimal aaa = new BigDecimal(String.valueOf(cnTotal));
            wcn_price_count = Double.parseDouble(aaa.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
            west_recipe_money.setText("￥" + wcn_price_count);
        } else {
            west_recipe_money.setText("￥" + 0.0);
        }
        //收费项
        if (treats != null && treats.size() > 0) {

            // Treatment and patent-medicine rows are charged the same way here: price minus own
            // discount, times num.
            double cn_tt = 0;
            for (int i = 0; i < treats.size(); i++) {
                RefundTemp t = treats.get(i);
                double num = Double.parseDouble(t.getNum());
                double price = Double.parseDouble(t.getPrice());
                double ddC = (price - Double.parseDouble(t.getDiscount())) * num;
                cn_tt += ddC;
            }

            BigDecimal aaa = new BigDecimal(String.valueOf(cn_tt));
            treats_price_count = Double.parseDouble(aaa.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
            temp_money.setText("￥" + treats_price_count);
        } else {
            temp_money.setText("￥" + 0.0);
        }
        //检验检规项
        if (temps != null && temps.size() > 0) {
            double cn_tt = 0;
            for (int i = 0; i < temps.size(); i++) {
                RefundTemp t = temps.get(i);
                double num = Double.parseDouble(t.getNum());
                double price = Double.parseDouble(t.getPrice());
                double ddC = (price - Double.parseDouble(t.getDiscount())) * num;
                cn_tt = cn_tt + ddC;
            }
            BigDecimal aaa = new BigDecimal(String.valueOf(cn_tt));
            temps_price_count = Double.parseDouble(aaa.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
            other_money.setText("￥" + temps_price_count);
        } else {
            other_money.setText("￥" + 0.0);
        }

        // The total is rounded again after adding the already rounded subtotals. Submit compares
        // this value with zero, so a bill whose rows all net to zero goes straight to regPay.
        totalAllMoney = Double.parseDouble(new BigDecimal(String.valueOf(cn_price_count + wcn_price_count + treats_price_count + temps_price_count))
                .setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        moneyTv.setText("￥" + totalAllMoney);
    }

    @Override
    public void onClick(View v) {
        // Handles the page's bound views and, once showPayDialog has run, the dialog's option
        // arrows. Each arrow case stores its code in payType and marks only that arrow with
        // refund_arrow.
        switch (v.getId()) {
            case R.id.gua_arrow:
                payType = "7";
                alipay_arrrow.setImageResource(R.mipmap.refund_corner);
                wx_arrow.setImageResource(R.mipmap.refund_corner);
                money_arrow.setImageResource(R.mipmap.refund_corner);
                pos_arrow.setImageResource(R.mipmap.refund_corner);
                balance_arrow.setImageResource(R.mipmap.refund_corner);
                other_arrow.setImageResource(R.mipmap.refund_corner);
                gua_arrow.setImageResource(R.mipmap.refund_arrow);
                break;
            case R.id.other_arrow:
                payType = "6";
                alipay_arrrow.setImageResource(R.mipmap.refund_corner);
                wx_arrow.setImageResource(R.mipmap.refund_corner);
                money_arrow.setImageResource(R.mipmap.refund_corner);
                pos_arrow.setImageResource(R.mipmap.refund_corner);
                balance_arrow.setImageResource(R.mipmap.refund_corner);
                other_arrow.setImageResource(R.mipmap.refund_arrow);
                gua_arrow.setImageResource(R.mipmap.refund_corner);
                break;
            case R.id.balance_arrow:
                payType = "5";
                alipay_arrrow.setImageResource(R.mipmap.refund_corner);
                wx_arrow.setImageResource(R.mipmap.refund_corner);
                money_arrow.setImageResource(R.mipmap.refund_corner);
                pos_arrow.setImageResource(R.mipmap.refund_corner);
                balance_arrow.setImageResource(R.mipmap.refund_arrow);
                other_arrow.setImageResource(R.mipmap.refund_corner);
                gua_arrow.setImageResource(R.mipmap.refund_corner);
                break;
            case R.id.money_arrow:
                payType = "2";
                alipay_arrrow.setImageResource(R.mipmap.refund_corner);
                wx_arrow.setImageResource(R.mipmap.refund_corner);
                money_arrow.setImageResource(R.mipmap.refund_arrow);
                pos_arrow.setImageResource(R.mipmap.refund_corner);
                balance_arrow.setImageResource(R.mipmap.refund_corner);
                other_arrow.setImageResource(R.mipmap.refund_corner);
                gua_arrow.setImageResource(R.mipmap.refund_corner);
                break;
            case R.id.pos_arrow:
                payType = "1";
                alipay_arrrow.setImageResource(R.mipmap.refund_corner);
                wx_arrow.setImageResource(R.mipmap.refund_corner);
                money_arrow.setImageResource(R.mipmap.refund_corner);
                pos_arrow.setImageResource(R.mipmap.refund_arrow);
                balance_arrow.setImageResource(R.mipmap.refund_corner);
                other_arrow.setImageResource(R.mipmap.refund_corner);
                gua_arrow.setImageResource(R.mipmap.refund_corner);
                break;
            case R.id.alipay_arrrow:
                payType = "4";
                alipay_arrrow.setImageResource(R.mipmap.refund_arrow);
                wx_arrow.setImageResource(R.mipmap.refund_corner);
                money_arrow.setImageResource(R.mipmap.refund_corner);
                pos_arrow.setImageResource(R.mipmap.refund_corner);
                balance_arrow.setImageResource(R.mipmap.refund_corner);
                other_arrow.setImageResource(R.mipmap.refund_corner);
                gua_arrow.setImageResource(R.mipmap.refund_corner);
                break;
            case R.id.wx_arrow:
                payType = "3";
                alipay_arrrow.setImageResource(R.mipmap.refund_corner);
                wx_arrow.setImageResource(R.mipmap.refund_arrow);
                money_arrow.setImageResource(R.mipmap.refund_corner);
                pos_arrow.setImageResource(R.mipmap.refund_corner);
                balance_arrow.setImageResource(R.mipmap.refund_corner);
                other_arrow.setImageResource(R.mipmap.refund_corner);
                gua_arrow.setImageResource(R.mipmap.refund_corner);
                break;
            // Opens DiscountListFg with the bill summary and the current selection under "flag".
            // Its result arrives in onFragmentResult with request code 1000. Nothing opens while
            // descInfo is null.
            case R.id.cut_layout:
                if (descInfo != null) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("item", descInfo);
                    map.put("flag", useIdOrNum);
                    startForResult(DiscountListFg.newInstance(map), 1000);
                }
                break;

            // Each of the four subtotal rows opens its detail page with the fetched bill and
            // feeType. The applied card goes under "mg" when feeType is "vip" or "fee"; with no
            // card the map has no "mg". refundNeedInfo is still null if no fetch has succeeded
            // yet.
            case R.id.cn_layout:
                //中草药费用
                if ("vip".equals(feeType)) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("data", refundNeedInfo);
                    map.put("type", feeType);
                    map.put("mg", mgdic);
                    startBrotherFragment(WaitPayCNFg.newInstance(map));
                } else if ("fee".equals(feeType)) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("data", refundNeedInfo);
                    map.put("type", feeType);
                    map.put("mg", item);
                    startBrotherFragment(WaitPayCNFg.newInstance(map));
                } else {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("data", refundNeedInfo);
                    map.put("type", feeType);
                    startBrotherFragment(WaitPayCNFg.newInstance(map));
                }
                break;
            case R.id.west_layout:
                if ("vip".equals(feeType)) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("data", refundNeedInfo);
                    map.put("type", feeType);
                    map.put("mg", mgdic);
                    startBrotherFragment(WaitPayWestFg.newInstance(map));
                } else if ("fee".equals(feeType)) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("data", refundNeedInfo);
                    map.put("type", feeType);
                    map.put("mg", item);
                    startBrotherFragment(WaitPayWestFg.newInstance(map));
                } else {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("data", refundNeedInfo);
                    map.put("type", feeType);
                    startBrotherFragment(WaitPayWestFg.newInstance(map));
                }

                break;
            case R.id.charge_layout:
                if ("vip".equals(feeType)) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("data", refundNeedInfo);
                    map.put("type", feeType);
                    map.put("mg", mgdic);
                    startBrotherFragment(WaitPayTempsFg.newInstance(map));
                } else if ("fee".equals(feeType)) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("data", refundNeedInfo);
                    map.put("type", feeType);
                    map.put("mg", item);
                    startBrotherFragment(WaitPayTempsFg.newInstance(map));
                } else {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("data", refundNeedInfo);
                    map.put("type", feeType);
                    startBrotherFragment(WaitPayTempsFg.newInstance(map));
                }

                break;
            case R.id.other_layout:
                if ("vip".equals(feeType)) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("data", refundNeedInfo);
                    map.put("type", feeType);
                    map.put("mg", mgdic);
                    startBrotherFragment(WaitPayOthersFg.newInstance(map));
                } else if ("fee".equals(feeType)) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("data", refundNeedInfo);
                    map.put("type", feeType);
                    map.put("mg", item);
                    startBrotherFragment(WaitPayOthersFg.newInstance(map));
                } else {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("data", refundNeedInfo);
                    map.put("type", feeType);
                    startBrotherFragment(WaitPayOthersFg.newInstance(map));
                }

                break;
            case R.id.other_icon:
                //第三方
                popupWindow.getContentView().measure(makeDropDownMeasureSpec(popupWindow.getWidth()),
                        makeDropDownMeasureSpec(popupWindow.getHeight()));
                // The popup's content is measured first, since its size is unknown until it is
                // shown. xoff moves it left by half the width difference to centre it on the icon:
                // 300 wide over a 60-pixel icon gives −120. yoff lifts it by its own height plus
                // the icon's, so it sits above the icon instead of below.
                int xoff =
                        -Math.abs(popupWindow.getContentView().getMeasuredWidth() - other_icon.getWidth()) / 2;
                int yoff =
                        -(popupWindow.getContentView().getMeasuredHeight() + other_icon.getHeight());
                if (popupWindow != null && !popupWindow.isShowing()) {
                    PopupWindowCompat.showAsDropDown(popupWindow, other_icon, xoff, yoff, Gravity.START);
                }
                break;
            case R.id.submit:
                //有第三方时需先填写收件人,电话,地址
                String thirddecoction = "";
                // Submit does nothing until a bill has been fetched.
                if (refundNeedInfo == null) {
                    break;
                }
                ArrayList<RefundRecipe> fee_prescription = refundNeedInfo.getFee_prescription();
                if (fee_prescription != null && fee_prescription.size() > 0) {
                    for (int i = 0; i < fee_prescription.size(); i++) {
                        thirddecoction =
                                thirddecoction + fee_prescription.get(i).getThirddecoction();
                    }
                }
                // With a positive total and a non-empty thirddecoction string, all three consignee
                // fields must be non-null and non-empty. Otherwise the address popup opens, and
                // payment waits for another submit after commitAdds. A total of zero or less skips
                // the dialog and posts at once with code "1".
                if (totalAllMoney > 0) {
                    if (!"".equals(thirddecoction)) {
                        if (consigneeName == null || "".equals(consigneeName) ||
                                consigneePhone == null || consigneeAdds == null || "".equals(consigneePhone) || "".equals(consigneeAdds)) {
                            if (addPopupWindow != null && !addPopupWindow.isShowing()) {
                                addPopupWindow.showAsDropDown(w_tv, 0, 1);
                            }
                        } else {
                            //已填写--调用弹窗
                            showPayDialog();
                        }
                    } else {
                        showPayDialog();
                    }
                } else {
                    payType = "1";
                    regPay();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Turns a popup layout size into a measure spec. WRAP_CONTENT becomes UNSPECIFIED, so the
     * content takes its natural size; any other value is used as an exact pixel size. Both
     * dimensions of otherCardPopView's popup are WRAP_CONTENT.
     */
    private static int makeDropDownMeasureSpec(int measureSpec) {
        int mode;
        if (measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mode = View.MeasureSpec.UNSPECIFIED;
        } else {
            mode = View.MeasureSpec.EXACTLY;
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec), mode);
    }

    /**
     * Builds a new bottom dialog on each call, full width at the bottom of the screen. It binds
     * the seven pay-option arrows to onClick, highlights the Alipay arrow, and hides the balance
     * option behind a message when totalAllMoney exceeds the bill's leftamount. pay_submit then
     * routes the code held in payType.
     */
    public void showPayDialog() {
        dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(getActivity()).inflate(R.layout.photo_dialog, null);
        alipay_arrrow = (ImageView) inflate.findViewById(R.id.alipay_arrrow);
        wx_arrow = (ImageView) inflate.findViewById(R.id.wx_arrow);
        money_arrow = (ImageView) inflate.findViewById(R.id.money_arrow);
        pos_arrow = (ImageView) inflate.findViewById(R.id.pos_arrow);
        balance_arrow = (ImageView) inflate.findViewById(R.id.balance_arrow);
        pay_balance = (TextView) inflate.findViewById(R.id.pay_balance);
        pay_balanceMsg = (TextView) inflate.findViewById(R.id.pay_balance_msg);
        double leftamount = refundNeedInfo.getLeftamount();
        // Balance payment is offered only when the remaining amount covers the total. With
        // leftamount 100, a total of 100 shows the option and a total of 100.5 hides it.
        // refundNeedInfo must be loaded, which submit checks before calling here.
        if (totalAllMoney > leftamount) {
            balance_arrow.setVisibility(View.GONE);
            pay_balanceMsg.setVisibility(View.VISIBLE);
        } else {
            balance_arrow.setVisibility(View.VISIBLE);
            pay_balanceMsg.setVisibility(View.GONE);
        }
        other_arrow = (ImageView) inflate.findViewById(R.id.other_arrow);
        gua_arrow = (ImageView) inflate.findViewById(R.id.gua_arrow);
        alipay_arrrow.setOnClickListener(this);
        wx_arrow.setOnClickListener(this);
        money_arrow.setOnClickListener(this);
        balance_arrow.setOnClickListener(this);
        pos_arrow.setOnClickListener(this);
        other_arrow.setOnClickListener(this);
        gua_arrow.setOnClickListener(this);
        alipay_arrrow.setImageResource(R.mipmap.refund_arrow);
        wx_arrow.setImageResource(R.mipmap.refund_corner);
        money_arrow.setImageResource(R.mipmap.refund_corner);
        pos_arrow.setImageResource(R.mipmap.refund_corner);
        balance_arrow.setImageResource(R.mipmap.refund_corner);
        other_arrow.setImageResource(R.mipmap.refund_corner);
        gua_arrow.setImageResource(R.mipmap.refund_corner);
        pay_submit = (Button) inflate.findViewById(R.id.pay_submit);
        pay_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cash and other payments open their own pages. The argument map is extended with
                // payType, the bill and the total as text, plus feeType and the card under "fee"
                // when a card is applied. POS, balance and on-account post at once. WeChat and
                // Alipay need a scanned code first.
                dialog.dismiss();
                if (refundNeedInfo != null) {
                    if (payType.equals("2")) {
                        //现金支付
                        map.put("payType", payType);
                        map.put("refundItem", refundNeedInfo);
                        map.put("payMoney", String.valueOf(totalAllMoney));
                        if ("vip".equals(feeType)) {
                            map.put("feeType", feeType);
                            map.put("fee", mgdic);
                        } else if ("fee".equals(feeType)) {
                            map.put("feeType", feeType);
                            map.put("fee", item);
                        }
                        startBrotherFragment(PayMoneyTypeFg.newInstance(map));
                    } else if (payType.equals("1") || payType.equals("5") || payType.equals("7")) {
                        //POS支付,余额支付,挂账
                        regPay();
                    } else if (payType.equals("3") || payType.equals("4")) {
                        //微信支付,支付宝支付
                        checkCameraPermissions(payType);
                    } else if (payType.equals("6")) {
                        //其他支付
                        map.put("payType", payType);
                        map.put("refundItem", refundNeedInfo);
                        map.put("payMoney", String.valueOf(totalAllMoney));
                        if ("vip".equals(feeType)) {
                            map.put("feeType", feeType);
                            map.put("fee", mgdic);
                        } else if ("fee".equals(feeType)) {
                            map.put("feeType", feeType);
                            map.put("fee", item);
                        }
                        startBrotherFragment(PayOtherFg.newInstance(map));
                    }
                }
            }
        });
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        // Bottom gravity and MATCH_PARENT width are set on the window after setContentView, so the
        // dialog spans the screen width at the bottom.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialog.show();//显示对话框
    }

    @SuppressLint("CheckResult")
    private void checkCameraPermissions(String type) {
        // Requests the camera. If granted, SweepActivity opens with the pay code, and the scan
        // comes back in onActivityResult under Constants.QRCode. A refusal only shows a message
        // and posts no payment. The subscription is not kept, which is what the CheckResult
        // suppression covers.
        rxPermission.request(Manifest.permission.CAMERA).subscribe(granted -> {
            if (granted) {
                Intent intent = new Intent(activity, SweepActivity.class);
                intent.putExtra("payType", type);
                startActivityForResult(intent, Constants.QRCode);
            } else {
                showMsgInfo("扫码必须启动相机权限！");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful scan with a non-empty SCAN_RESULT triggers payment. A cancelled scan
        // or an empty code leaves authCode as it was and posts nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.QRCode) {
            if (data != null) {
                String authCode = data.getStringExtra("SCAN_RESULT");
                if (authCode != null && !"".equals(authCode)) {
                    this.authCode = authCode;
                    regPay();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //支付
    private void regPay() {
        // Posts the payment for rId with the current payType, the stored scan code, the gold
        // card's number when feeType is "fee", and the concatenated thirddecoction values.
        // Receipt, ds, mlprice and the family-member id are sent as fixed values. refundNeedInfo
        // must be loaded. On success, PaySuccessFg receives the total and the response's string
        // form as "pId".
        final HashMap<String, Object> data = new HashMap<>();
        //挂号预约ID(必填)
        String registrationId = this.rId;
        //1-银联Pos机 2-现金 3-微信 4-支付宝 5-余额 6-其他 7-挂账
        final String payType = this.payType;
        //优惠卡的ID
        String mgCard;
        if ("vip".equals(feeType)) {
            mgCard = mgdic.getId();
        } else {
            mgCard = "";
        }
        //微信支付，支付宝支付的付款码
        String auth_code = "";
        if (authCode != null || !"".equals(authCode)) {
            auth_code = authCode;
        }
        //金卡编号
        String fcmcode = "";
        // fcmcode carries the gold card's number only when feeType is "fee"; otherwise the empty
        // string is sent.
        if ("fee".equals(feeType)) {
            fcmcode = item.getNum();
        }
        //第三方
        String thirddecoction = "";
        ArrayList<RefundRecipe> fee_prescription = refundNeedInfo.getFee_prescription();
        if (fee_prescription != null && fee_prescription.size() > 0) {
            for (int i = 0; i < fee_prescription.size(); i++) {
                thirddecoction =
                        thirddecoction + fee_prescription.get(i).getThirddecoction();
            }
        }
        //是否开收据
        String receipt = "false";
        String ds = "0";
        String mlprice = "0";
        //家属信息
        String otherpatientid = "";

        data.put("registrationid", registrationId);
        data.put("type", payType);
        data.put("ds", ds);
        data.put("mlprice", mlprice);
        data.put("auth_code", auth_code);
        data.put("fcmcode", fcmcode);
        data.put("needreceipt", receipt);
        data.put("thirddecoction", thirddecoction);
        data.put("otherpatientid", otherpatientid);

        // Both callbacks read totalAllMoney when they run, so they report the total as it stands
        // when the response arrives.
        getData(ApiRetrofit.getInstance().getApiService().regPay(data), false,
                new onResponse<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("payMoney", totalAllMoney);
                        map.put("pId", String.valueOf(o));
                        startBrotherFragment(PaySuccessFg.newInstance(map));
                    }

                    @Override
                    public void onFail(String message) {
                        showMsgInfo(message);
                        // The failure page receives the same map that was posted. It sees
                        // registrationid, type and the other request fields alongside payMoney and
                        // msg.
                        data.put("payMoney", totalAllMoney);
                        data.put("msg", message);
                        startBrotherFragment(PayFailFg.newInstance(data));
                    }
                });
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // Takes the card picked in DiscountListFg (request 1000). feeType comes from "type", and
        // the card under "vip" or "fee" goes to reductionData or reductionFee, which treat a
        // repeat pick of the applied card as a deselect. Any other type only changes feeType and
        // leaves the figures as they are.
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == 1000 && data != null) {
            feeType = data.getString("type");
            if ("vip".equals(feeType)) {
                mgdic = (Mgdic) data.getSerializable("vip");
                if (mgdic != null) {
                    reductionData(refundNeedInfo, mgdic);
                }
            } else if ("fee".equals(feeType)) {
                item = (FcmarrayItem) data.getSerializable("fee");
                if (item != null) {
                    reductionFee(refundNeedInfo, item);
                }
            }
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; every request in this class goes through getData directly.
        return null;
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    /** Gives each row the discount saved for it before a card's registration discount replaced it. */
    private static void putBackDiscounts(ArrayList<RefundTemp> temps, String[] saved) {
        // saved must have at least temps.size() slots. Both callers build it from the same list's
        // size just before changing any row.
        for (int i = 0; i < temps.size(); i++) {
            if (saved[i] != null) {
                temps.get(i).setDiscount(saved[i]);
            }
        }
    }

    @Override
    public void backClick() {
        // The back key comes here without the backImg listener, so the popups are closed here too.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (addPopupWindow != null && addPopupWindow.isShowing()) {
            addPopupWindow.dismiss();
        }
        super.backClick();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.wait_rec_detail_fg;
    }

    @Override
    public void commitAdds(String consigneeName, String consigneePhone, String consigneeAdds) {
        // Called by OtherAddressPopView with the entered consignee details. It closes the popup,
        // keeps the values for the next submit and saves them for pId. It does not open the pay
        // dialog, so the user must submit again. If the save fails, all three fields are emptied
        // without a message, and the next submit asks for the address again.
        if (addPopupWindow != null && addPopupWindow.isShowing()) {
            addPopupWindow.dismiss();
        }
        String pid = this.pId;
        this.consigneeName = consigneeName;
        this.consigneePhone = consigneePhone;
        this.consigneeAdds = consigneeAdds;
        // The fields are set before the request, so a submit made while the save is pending
        // already sees the new details.
        getData(ApiRetrofit.getInstance().getApiService()
                        .updateAdds(pid, this.consigneeName, this.consigneePhone, this.consigneeAdds), false,
                new onResponse<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        showMsgInfo("地址更新成功");
                    }

                    @Override
                    public void onFail(String message) {
                        WaitRecDetailFg.this.consigneeName = "";
                        WaitRecDetailFg.this.consigneePhone = "";
                        WaitRecDetailFg.this.consigneeAdds = "";
                    }
                });
    }
}
