/*
 * Lets the user pick which prescription medicines and fee items of one registration to refund,
 * keeps a running refund total, and passes the choice on to RefundTypeFg. onCreate unpacks the
 * RefundDesc and RefundNeed given to newInstance. onLazyInitView builds the recipe list with a
 * footer holding two collapsible fee sections, then calls dispersedData to sort the RefundNeed
 * contents and show the section subtotals. The adapter callbacks (itemSelect, itemShow,
 * itemTempSelect, itemTempsSelect) flip flags on the objects held in refundNeedInfo. The three
 * selection handlers then re-run getTotalRefundMonry, which rescans all of refundNeedInfo to set
 * refundMoney, the value the submit button sends.
 */
package com.belvavik.clinic.ui.fragment.refund;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.ChanceRecipeAdapter;
import com.belvavik.clinic.adapter.ChanceTempAndOtherAdapter;
import com.belvavik.clinic.adapter.ChanceTempsAdapter;
import com.belvavik.clinic.entity.RefundDesc;
import com.belvavik.clinic.entity.RefundMed;
import com.belvavik.clinic.entity.RefundNeed;
import com.belvavik.clinic.entity.RefundRecipe;
import com.belvavik.clinic.entity.RefundTemp;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;
import com.belvavik.clinic.utils.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements the three adapter callback interfaces, so the fragment is the single place where row
 * taps in the recipe list and both fee lists change the shared RefundNeed data.
 */
public class ChanceRefundFg extends LazyFragment implements ChanceRecipeAdapter.ChanceRecipeInter, ChanceTempAndOtherAdapter.ChanceTempSelect, ChanceTempsAdapter.ChanceTempsSelect {

    /**
     * Bound by ButterKnife from fg_chance_refund. med_list_view shows the recipes, and
     * total_layout holds the refund total, which stays hidden until getTotalRefundMonry finds a
     * selected item.
     */
    @BindView(R.id.submit)
    Button submitBtn;
    @BindView(R.id.med_list_view)
    ListView med_list_view;
    @BindView(R.id.total_layout)
    RelativeLayout total_layout;
    @BindView(R.id.total_refund_money)
    TextView total_refund_money;

    /**
     * Views of the charge section (feetype 1 or 4). They live in the inflated footer and are
     * looked up by hand in onLazyInitView rather than bound, so they are null before that method
     * runs.
     */
    ImageView temp_allow;
    RelativeLayout temp_title_layout;
    TextView temp_total_price;
    ListView temp_list_view;

    /**
     * Views of the other-items section (feetype 2 or 3), looked up from the same footer in the
     * same way.
     */
    ImageView other_allow;
    RelativeLayout other_title_layout;
    TextView other_total_price;
    ListView other_list_view;

    /**
     * Both come from the arguments in onCreate. refundNeedInfo is the one object that every
     * selection handler edits and that every total is computed from.
     */
    private RefundDesc refundDesc;
    private RefundNeed refundNeedInfo;
    private HashMap<String, Object> map;
    private String rid;
    /**
     * Section subtotals. dispersedData resets all four to zero, then fills only chargeMoney and
     * otherMoney.
     */
    private double cnMoney = 0.0;
    double westMoney = 0.0;
    double chargeMoney = 0.0;
    double otherMoney = 0.0;
    /**
     * Recipes split by type in dispersedData. cnRecipes is placed before westRecipe when the
     * recipe adapter is filled.
     */
    private ArrayList<RefundRecipe> cnRecipes = new ArrayList<>();
    private ArrayList<RefundRecipe> westRecipe = new ArrayList<>();

    /**
     * Fee items with status 1 or 3, split by feetype. They hold the same objects as
     * refundNeedInfo's treatment list, so a select flag set on one is seen through the other.
     */
    private ArrayList<RefundTemp> chargeTemps = new ArrayList<>();
    private ArrayList<RefundTemp> otherTemps = new ArrayList<>();

    /**
     * Last total from getTotalRefundMonry, truncated to two decimals. It stays 0.0 until a
     * selection handler runs, and submit passes it on as "money".
     */
    private double refundMoney = 0.0;

    private ChanceRecipeAdapter recipeAdapter;
    private ChanceTempsAdapter tempsAdapter;
    private ChanceTempAndOtherAdapter otherAdapter;

    /**
     * Wraps the params map in the arguments bundle under "posttype", the key onCreate reads back.
     * HashMap is Serializable, so putSerializable accepts the whole map.
     */
    public static ChanceRefundFg newInstance(HashMap<String, Object> params) {
        ChanceRefundFg fragment = new ChanceRefundFg();
        Bundle bundle = new Bundle();
        bundle.putSerializable("posttype", params);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_chance_refund;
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map must carry a RefundDesc under "item", because getMain is called on it without a
        // null check. A missing "info" only leaves refundNeedInfo null, and dispersedData is then
        // skipped.
        if (getArguments() != null) {
            map = (HashMap<String, Object>) getArguments().getSerializable("posttype");
            if (map != null) {
                refundDesc = (RefundDesc) map.get("item");
                rid = refundDesc.getMain().getRegistrationId();
                refundNeedInfo = (RefundNeed) map.get("info");
            }
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("选择退款内容");

        // Submit forwards the same desc and info objects together with the current refundMoney. If
        // no selection was ever toggled, that amount is 0.0.
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This local map shadows the field map, so the arguments map read in onCreate is
                // left unchanged.
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("item", refundDesc);
                map.put("info", refundNeedInfo);
                map.put("money", refundMoney);

                startBrotherFragment(RefundTypeFg.newInstance(map));
            }
        });
        // The fragment itself is passed in as the callback, so recipe taps come back to the
        // handlers below.
        recipeAdapter = new ChanceRecipeAdapter(_mActivity, this);
        med_list_view.setAdapter(recipeAdapter);

        // The footer holds both fee sections. Adding it as a footer of the recipe list lets them
        // scroll below the recipes as one list.
        View view = View.inflate(_mActivity, R.layout.foot_chance_list, null);

        temp_list_view = view.findViewById(R.id.temp_list_view);
        other_list_view = view.findViewById(R.id.other_list_view);

        temp_total_price = view.findViewById(R.id.temps_total_price);
        other_total_price = view.findViewById(R.id.other_total_price);

        other_allow = view.findViewById(R.id.other_allow);
        temp_title_layout = view.findViewById(R.id.temps_title_layout);
        other_title_layout = view.findViewById(R.id.others_title_layout);

        // The title and the arrow both flip the same isShowOthers flag, so they stay in step. Each
        // tap changes the arrow icon and the list visibility together, and because the flag starts
        // false, the first tap expands the section.
        other_title_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowOthers) {

                    other_allow.setImageResource(R.drawable.right_arrow);

                    isShowOthers = false;
                    other_list_view.setVisibility(View.GONE);
                } else {

                    other_allow.setImageResource(R.drawable.arrow_down);

                    isShowOthers = true;
                    other_list_view.setVisibility(View.VISIBLE);
                }
            }
        });

        // Same toggle as the title above, reached by tapping the arrow itself.
        other_allow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowOthers) {

                    other_allow.setImageResource(R.drawable.right_arrow);

                    isShowOthers = false;
                    other_list_view.setVisibility(View.GONE);
                } else {

                    other_allow.setImageResource(R.drawable.arrow_down);

                    isShowOthers = true;
                    other_list_view.setVisibility(View.VISIBLE);
                }
            }
        });

        // Same toggle for the charge section. temp_allow is assigned a few lines below, which
        // works because this listener only runs on a later tap.
        temp_title_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShwoTemps) {

                    temp_allow.setImageResource(R.drawable.right_arrow);

                    isShwoTemps = false;
                    temp_list_view.setVisibility(View.GONE);
                } else {

                    temp_allow.setImageResource(R.drawable.arrow_down);

                    isShwoTemps = true;
                    temp_list_view.setVisibility(View.VISIBLE);
                }
            }
        });

        // Assigned after the title listener that uses it, but before any tap can fire it.
        temp_allow = view.findViewById(R.id.temp_allow);
        temp_allow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShwoTemps) {

                    temp_allow.setImageResource(R.drawable.right_arrow);

                    isShwoTemps = false;
                    temp_list_view.setVisibility(View.GONE);
                } else {

                    temp_allow.setImageResource(R.drawable.arrow_down);

                    isShwoTemps = true;
                    temp_list_view.setVisibility(View.VISIBLE);
                }
            }
        });

        med_list_view.addFooterView(view);

        // The handler that refreshes tempsAdapter is itemTempsSelect, and the one that refreshes
        // otherAdapter is itemTempSelect.
        tempsAdapter = new ChanceTempsAdapter(_mActivity, this);
        temp_list_view.setAdapter(tempsAdapter);

        otherAdapter = new ChanceTempAndOtherAdapter(_mActivity, this);
        other_list_view.setAdapter(otherAdapter);

        // The total row starts hidden and is shown only once a selection is counted.
        total_layout.setVisibility(View.GONE);

        // dispersedData fills the adapters created above, so it has to run after them.
        if (refundNeedInfo != null) {
            dispersedData(refundNeedInfo);
        }
    }

    /**
     * Sorts the RefundNeed into display lists and computes the two fee-section subtotals. It reads
     * no selection flags and only fills adapters and labels, so it can be run again on new data.
     */
    private void dispersedData(RefundNeed refundNeedInfo) {

        ArrayList<RefundRecipe> fee_prescription = refundNeedInfo.getFee_prescription();//处方，有每个处方归属于中药还是西药
        ArrayList<RefundTemp> fee_treatments = refundNeedInfo.getFee_treatments();//收费相关其他项目

        // The totals and lists are reset first, so a repeated call neither adds to old sums nor
        // duplicates entries.
        cnMoney = 0.0;
        westMoney = 0.0;
        chargeMoney = 0.0;
        otherMoney = 0.0;

        if (this.cnRecipes != null) {
            this.cnRecipes.clear();
        }

        if (this.westRecipe != null) {
            this.westRecipe.clear();
        }

        if (this.chargeTemps != null) {
            this.chargeTemps.clear();
        }

        if (this.otherTemps != null) {
            this.otherTemps.clear();
        }

        // Type "0" goes to cnRecipes and "1" to westRecipe. Any other type, null included, is left
        // out of the recipe list.
        if (fee_prescription != null && fee_prescription.size() > 0) {

            for (int i = 0; i < fee_prescription.size(); i++) {

                RefundRecipe recipe = fee_prescription.get(i);

                String recipetype = recipe.getType();

                if ("0".equals(recipetype)) {//中药处方
                    cnRecipes.add(recipe);
                } else if ("1".equals(recipetype)) {//西药处方
                    westRecipe.add(recipe);
                }
            }
        }

        if (fee_treatments != null && fee_treatments.size() > 0) {

            for (int i = 0; i < fee_treatments.size(); i++) {

                RefundTemp temp = fee_treatments.get(i);

                String status = temp.getStatus();
                String feetype = temp.getFeetype();

                // Only status 1 or 3 is shown. Among those items, feetype 2 or 3 goes to the other
                // section and 1 or 4 to the charge section; any other feetype is not listed.
                if ("1".equals(status) || "3".equals(status)) {
                    if ("2".equals(feetype) || "3".equals(feetype)) {
                        otherTemps.add(temp);
                    } else if ("1".equals(feetype) || "4".equals(feetype)) {
                        chargeTemps.add(temp);
                    }
                }
            }
        }

        //列表数据显示
        ArrayList<RefundRecipe> lists = new ArrayList<>();
        lists.clear();

        lists.addAll(cnRecipes);
        lists.addAll(westRecipe);

        // Clearing before addAll keeps a repeat call from doubling the rows.
        recipeAdapter.clear();
        recipeAdapter.addAll(lists);
        recipeAdapter.notifyDataSetChanged();

        // Each item counts price × num − discount, where the discount is an amount, not a rate.
        // Example: 12.5 × 2 − 1 = 24.0, plus 3 × 1.111 − 0 = 3.333, sums to 27.333 and is shown as
        // 27.33. Double.parseDouble throws on a null or non-numeric field, which ends the whole
        // method.
        if (chargeTemps != null && chargeTemps.size() > 0) {

            BigDecimal tmoney = new BigDecimal(String.valueOf(0));   //收费总额

            for (int i = 0; i < chargeTemps.size(); i++) {

                RefundTemp temp = chargeTemps.get(i);
                String isFa = temp.getStatus();
                // This matches the filter that built chargeTemps, so every item in the list passes
                // it.
                if ("1".equals(isFa) || "3".equals(isFa)) {

                    String chargenum = temp.getNum();//收费数量
                    String price = temp.getPrice();//收费单价
                    String chargediscount = temp.getDiscount();//收费折扣
                    double ducharge = Double.parseDouble(chargenum);
                    double dcharge = Double.parseDouble(price);//单价
                    double disDiscount = Double.parseDouble(chargediscount);//折扣

                    // Passing through String.valueOf gives BigDecimal the short decimal form of
                    // each double, so 0.1 becomes 0.1 rather than its exact binary value.
                    BigDecimal bigDprice = new BigDecimal(String.valueOf(dcharge));
                    BigDecimal bigDcharge = new BigDecimal(String.valueOf(ducharge));

                    // The product is turned back into a double before the discount is subtracted,
                    // so each step goes through double and back.
                    double discamount = bigDprice.multiply(bigDcharge).doubleValue();//数量*单价

                    double discharge = new BigDecimal(String.valueOf(discamount)).subtract(new BigDecimal(String.valueOf(disDiscount))).doubleValue();

                    // This uses the string form of discharge, so the sum carries its decimal
                    // value. The setScale(2, HALF_UP) below rounds it back to cents.
                    tmoney = tmoney.add(new BigDecimal(String.valueOf(discharge)));
                }
            }

            // HALF_UP is used here, whereas getTotalRefundMonry truncates. A sum of 27.335 shows
            // as 27.34 here but would be 27.33 there.
            BigDecimal bigDline = new BigDecimal(tmoney.toString());
            BigDecimal twomoney = bigDline.setScale(2, BigDecimal.ROUND_HALF_UP);
            String ototal = twomoney.toString();

            chargeMoney = Double.parseDouble(ototal);

            temp_total_price.setText("￥" + chargeMoney);

            // The adapter gets the filtered list, not the raw treatments, so only status 1 or 3
            // rows with a matching feetype appear.
            tempsAdapter.clear();
            tempsAdapter.addAll(chargeTemps);

            Utils.setListViewHeightBasedOnChildrenMore(_mActivity, temp_list_view, 30);

            tempsAdapter.notifyDataSetChanged();

        } else {
            temp_total_price.setText("￥0.00");
        }

        // Same formula as the charge section: price × num − discount per item, summed and rounded
        // HALF_UP to cents. For example, price 8, num 3, discount 2 gives 22.0.
        if (otherTemps != null && otherTemps.size() > 0) {

            BigDecimal omoney = new BigDecimal(String.valueOf(0));   //其他总额

            for (int i = 0; i < otherTemps.size(); i++) {

                RefundTemp temp = otherTemps.get(i);
                String isFa = temp.getStatus();
                // This matches the filter that built otherTemps.
                if ("1".equals(isFa) || "3".equals(isFa)) {
                    String otherMoneynum = temp.getNum();//其他数量
                    String otherprice = temp.getPrice();//单价
                    String otherchargeDiscount = temp.getDiscount();//折扣
                    double oduother = Double.parseDouble(otherMoneynum);
                    double doth = Double.parseDouble(otherprice);//单价

                    double otherDiscount = Double.parseDouble(otherchargeDiscount);//折扣

                    BigDecimal bootherprice = new BigDecimal(String.valueOf(doth));
                    BigDecimal bootherMoney = new BigDecimal(String.valueOf(oduother));

                    double otheramount = bootherprice.multiply(bootherMoney).doubleValue();//其他数量*单价

                    double othercharge = new BigDecimal(String.valueOf(otheramount)).subtract(new BigDecimal(String.valueOf(otherDiscount))).doubleValue();

                    omoney = omoney.add(new BigDecimal(String.valueOf(othercharge)));
                }
            }

            BigDecimal otherDline = new BigDecimal(omoney.toString());
            BigDecimal othertwomoney = otherDline.setScale(2, BigDecimal.ROUND_HALF_UP);
            String totherstotal = othertwomoney.toString();

            otherMoney = Double.parseDouble(totherstotal);

            other_total_price.setText("￥" + otherMoney);

            // Filled the same way as the charge list, from the filtered otherTemps.
            otherAdapter.clear();
            otherAdapter.addAll(otherTemps);

            Utils.setListViewHeightBasedOnChildrenMore(_mActivity, other_list_view, 30);

            otherAdapter.notifyDataSetChanged();
        } else {
            other_total_price.setText("￥0.00");
        }
    }

    /**
     * Recomputes the refund from scratch over every recipe and treatment in need, not only the
     * rows on screen. It writes the result to refundMoney and the total label. A medicine counts
     * only when it is both changed and selected, so one that arrives selected but was never
     * toggled adds nothing. A treatment counts whenever it is selected.
     */
    private void getTotalRefundMonry(RefundNeed need) {

        BigDecimal fmoney = new BigDecimal(String.valueOf(0));//退款总额

        // flag records whether anything was counted. It alone decides whether the total row is
        // shown, so a selection worth 0.00 still shows the row.
        boolean flag = false;

        ArrayList<RefundRecipe> fee_prescription = need.getFee_prescription();//处方集合，每个处方都有个type
        ArrayList<RefundTemp> fee_treatments = need.getFee_treatments();

        if (fee_prescription != null && fee_prescription.size() > 0) {

            for (int i = 0; i < fee_prescription.size(); i++) {

                RefundRecipe recipe = fee_prescription.get(i);

                ArrayList<RefundMed> meds = recipe.getDetail();

                // Each medicine line is multiplied by perday × days, so with days 3 and perday 2 a
                // line counts six times. These fields are parsed for every recipe, even when none
                // of its medicines is selected.
                String days = recipe.getDays();
                String prescript = recipe.getPerday();

                double daysd = Double.parseDouble(days);
                double prised = Double.parseDouble(prescript);

                BigDecimal bigDays = new BigDecimal(String.valueOf(prised));
                BigDecimal prescripts = new BigDecimal(String.valueOf(daysd));

                double dayprescript = bigDays.multiply(prescripts).doubleValue();

                if (meds != null && meds.size() > 0) {
                    for (int j = 0; j < meds.size(); j++) {

                        RefundMed med = meds.get(j);
                        boolean isSelect = med.isSelect();
                        boolean ischange = med.isChange();

                        // Example: price 1.5, dose 3, discount 0.5 gives 4.5 − 0.5 = 4.0, times
                        // the factor 6 = 24.0.
                        if (ischange && isSelect) {
                            flag = true;
                            String refund_price = med.getPrice();
                            String refund_dose = med.getDose();
                            String refundDiscount = med.getDiscount();

                            double refundprised = Double.parseDouble(refund_price);
                            double refunddoseed = Double.parseDouble(refund_dose);
                            double refundDiscounted = Double.parseDouble(refundDiscount);

                            BigDecimal bigRefundprice = new BigDecimal(String.valueOf(refundprised));
                            BigDecimal bigRefunddose = new BigDecimal(String.valueOf(refunddoseed));

                            double refundMoney = bigRefundprice.multiply(bigRefunddose).doubleValue();//数量*单价

                            double refundamount = new BigDecimal(String.valueOf(refundMoney)).subtract(new BigDecimal(String.valueOf(refundDiscounted))).doubleValue();

                            refundamount = new BigDecimal(String.valueOf(refundamount)).multiply(new BigDecimal(String.valueOf(dayprescript))).doubleValue();
                            // The clamp also turns any negative line, where the discount exceeds
                            // price × dose, into zero, so no medicine line can lower the total.
                            if (refundamount <= 0.0) {//避免出现-0.00
                                refundamount = 0.0;
                            }
                            fmoney = fmoney.add(new BigDecimal(String.valueOf(refundamount)));
                        }
                    }
                }
            }
        }

        if (fee_treatments != null && fee_treatments.size() > 0) {

            for (int i = 0; i < fee_treatments.size(); i++) {

                RefundTemp temp = fee_treatments.get(i);
                boolean isSele = temp.isSelect();

                // A treatment line is price × num − discount, with no day factor and no clamp. For
                // example, 10 × 1 − 0 adds 10.0. Status and feetype are not checked here.
                if (isSele) {
                    flag = true;
                    String refundPrice = temp.getPrice();
                    String refundNum = temp.getNum();
                    String refundDis = temp.getDiscount();

                    double doublerefundPrice = Double.parseDouble(refundPrice);
                    // The treatment quantity is parsed as a double here, as in dispersedData.
                    double doublerefundNum = Double.parseDouble(refundNum);
                    double doublerefundDis = Double.parseDouble(refundDis);

                    BigDecimal bigrefundPrice = new BigDecimal(String.valueOf(doublerefundPrice));
                    BigDecimal bigrefundNum = new BigDecimal(String.valueOf(doublerefundNum));

                    double amount = bigrefundPrice.multiply(bigrefundNum).doubleValue();

                    double orefundamount = new BigDecimal(String.valueOf(amount)).subtract(new BigDecimal(String.valueOf(doublerefundDis))).doubleValue();
                    fmoney = fmoney.add(new BigDecimal(String.valueOf(orefundamount)));
                }
            }
        }

        // ROUND_DOWN truncates toward zero, so 12.349 becomes 12.34. With the examples above, 24.0
        // + 10.0 shows as ￥34.00, because the label uses the scaled string while refundMoney holds
        // 34.0.
        BigDecimal bigDline = new BigDecimal(fmoney.toString());
        BigDecimal b = bigDline.setScale(2, BigDecimal.ROUND_DOWN);
        String lineamount = b.toString();
        this.refundMoney = Double.parseDouble(lineamount);
        total_refund_money.setText("￥" + lineamount);

        if (flag) {
            total_layout.setVisibility(View.VISIBLE);
        } else {
            total_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Flips a medicine's selection within item, but only when its status is 1, marking it changed
     * so getTotalRefundMonry counts it. Status 3 leaves it unchanged and shows a message instead.
     * Every medicine in item whose mid equals med's is handled, so medicines sharing a mid move
     * together.
     */
    @Override
    public void itemSelect(RefundRecipe item, RefundMed med) {
        if (med != null && item != null) {

            // The direction is read from med once, before the loop, so flipping the matching
            // entry, which may be med itself, does not affect the branch taken.
            boolean select = med.isSelect();

            if (select) {

                ArrayList<RefundMed> meds = item.getDetail();
                if (meds != null && meds.size() > 0) {
                    for (int j = 0; j < meds.size(); j++) {

                        RefundMed rmed = meds.get(j);

                        String status = rmed.getStatus();

                        if (med.getMid().equals(rmed.getMid())) {

                            if ("1".equals(status)) {
                                rmed.setSelect(false);
                                rmed.setChange(true);
                            } else if ("3".equals(status)) {

                                showMsgInfo("该药已发药");
                            }
                        }
                    }
                }

                // Writes item's detail list into the refundNeedInfo recipe with the same id, so
                // getTotalRefundMonry, which reads only refundNeedInfo, sees the new flags even if
                // item is a separate object.
                ArrayList<RefundRecipe> fee_prescription = refundNeedInfo.getFee_prescription();

                if (fee_prescription != null && fee_prescription.size() > 0) {

                    for (int i = 0; i < fee_prescription.size(); i++) {

                        RefundRecipe recipe = fee_prescription.get(i);

                        if (recipe.getId().equals(item.getId())) {

                            recipe.setDetail(item.getDetail());
                        }
                    }
                }

                // Redraws the rows with the new flags, then recomputes the total from
                // refundNeedInfo.
                recipeAdapter.notifyDataSetChanged();
                getTotalRefundMonry(refundNeedInfo);

            } else {

                // Mirror of the branch above: it selects instead of unselecting, and still marks
                // the medicine changed.
                ArrayList<RefundMed> meds = item.getDetail();
                if (meds != null && meds.size() > 0) {
                    for (int j = 0; j < meds.size(); j++) {

                        RefundMed rmed = meds.get(j);

                        String status = rmed.getStatus();

                        if (med.getMid().equals(rmed.getMid())) {

                            if ("1".equals(status)) {
                                rmed.setSelect(true);
                                rmed.setChange(true);
                            } else if ("3".equals(status)) {
                                showMsgInfo("该药已发药");
                            }
                        }
                    }
                }

                // Same write-back into refundNeedInfo as the selecting branch.
                ArrayList<RefundRecipe> fee_prescription = refundNeedInfo.getFee_prescription();

                if (fee_prescription != null && fee_prescription.size() > 0) {

                    for (int i = 0; i < fee_prescription.size(); i++) {

                        RefundRecipe recipe = fee_prescription.get(i);

                        if (recipe.getId().equals(item.getId())) {

                            recipe.setDetail(item.getDetail());
                        }
                    }
                }
                recipeAdapter.notifyDataSetChanged();
                getTotalRefundMonry(refundNeedInfo);
            }
        }
    }

    /**
     * Flips the show flag of the refundNeedInfo recipe whose id matches item, using item's current
     * flag as the starting state. No selection changes, so the total is not recomputed.
     */
    @Override
    public void itemShow(RefundRecipe item) {
        if (item != null) {

            boolean isshow = item.isShow();

            if (isshow) {

                ArrayList<RefundRecipe> fee_prescription = refundNeedInfo.getFee_prescription();

                if (fee_prescription != null && fee_prescription.size() > 0) {

                    for (int i = 0; i < fee_prescription.size(); i++) {

                        RefundRecipe recipe = fee_prescription.get(i);

                        if (recipe.getId().equals(item.getId())) {

                            recipe.setShow(false);
                        }
                    }

                    // The redraw happens only when the list is non-empty, since otherwise nothing
                    // was changed.
                    recipeAdapter.notifyDataSetChanged();
                }

            } else {

                ArrayList<RefundRecipe> fee_prescription = refundNeedInfo.getFee_prescription();

                if (fee_prescription != null && fee_prescription.size() > 0) {

                    for (int i = 0; i < fee_prescription.size(); i++) {

                        RefundRecipe recipe = fee_prescription.get(i);

                        if (recipe.getId().equals(item.getId())) {

                            recipe.setShow(true);
                        }
                    }
                    recipeAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Expanded state of the other-items section, shared by its title and arrow listeners. It
     * starts false.
     */
    boolean isShowOthers = false;

    /**
     * Expanded state of the charge section, shared by its two listeners.
     */
    boolean isShwoTemps = false;

    /**
     * Flips the select flag of the refundNeedInfo treatment with item's id, but only when its
     * status is 1; status 3 shows a message and changes nothing. The direction comes from item's
     * flag, and the total is recomputed even when nothing changed.
     */
    @Override
    public void itemTempSelect(RefundTemp item) {
        if (item != null) {

            boolean select = item.isSelect();

            if (select) {

                ArrayList<RefundTemp> fee_treatments = refundNeedInfo.getFee_treatments();

                if (fee_treatments != null && fee_treatments.size() > 0) {

                    for (int j = 0; j < fee_treatments.size(); j++) {

                        RefundTemp treatment = fee_treatments.get(j);

                        String status = treatment.getStatus();

                        if (treatment.getId().equals(item.getId())) {

                            if ("1".equals(status)) {
                                treatment.setSelect(false);
                            } else if ("3".equals(status)) {

                                showMsgInfo("已操作，不可退");
                            }
                        }
                    }
                    // Only otherAdapter is redrawn here; the charge list is left as it is.
                    otherAdapter.notifyDataSetChanged();
                }
                // The total is recomputed outside the non-empty check, so it also runs when there
                // are no treatments.
                getTotalRefundMonry(refundNeedInfo);

            } else {

                ArrayList<RefundTemp> fee_treatments = refundNeedInfo.getFee_treatments();

                if (fee_treatments != null && fee_treatments.size() > 0) {

                    for (int j = 0; j < fee_treatments.size(); j++) {

                        RefundTemp treatment = fee_treatments.get(j);

                        String status = treatment.getStatus();

                        if (treatment.getId().equals(item.getId())) {

                            if ("1".equals(status)) {
                                treatment.setSelect(true);
                            } else if ("3".equals(status)) {
                                showMsgInfo("已操作，不可退");
                            }
                        }
                    }
                    otherAdapter.notifyDataSetChanged();
                }
                getTotalRefundMonry(refundNeedInfo);
            }
        }
    }

    /**
     * Same logic as itemTempSelect, but it redraws tempsAdapter. chargeTemps and otherTemps take
     * disjoint feetypes, so each treatment appears in only one of the two lists.
     */
    @Override
    public void itemTempsSelect(RefundTemp item) {
        if (item != null) {
            boolean select = item.isSelect();

            if (select) {

                ArrayList<RefundTemp> fee_treatments = refundNeedInfo.getFee_treatments();

                if (fee_treatments != null && fee_treatments.size() > 0) {

                    for (int j = 0; j < fee_treatments.size(); j++) {

                        RefundTemp treatment = fee_treatments.get(j);

                        String status = treatment.getStatus();

                        if (treatment.getId().equals(item.getId())) {

                            if ("1".equals(status)) {
                                treatment.setSelect(false);
                            } else if ("3".equals(status)) {

                                showMsgInfo("已操作，不可退");
                            }
                        }
                    }
                    // Only the charge list is redrawn, so other-item rows keep their old drawing
                    // until their own adapter refreshes.
                    tempsAdapter.notifyDataSetChanged();
                }
                getTotalRefundMonry(refundNeedInfo);

            } else {

                ArrayList<RefundTemp> fee_treatments = refundNeedInfo.getFee_treatments();

                if (fee_treatments != null && fee_treatments.size() > 0) {

                    for (int j = 0; j < fee_treatments.size(); j++) {

                        RefundTemp treatment = fee_treatments.get(j);

                        String status = treatment.getStatus();

                        if (treatment.getId().equals(item.getId())) {

                            if ("1".equals(status)) {
                                treatment.setSelect(true);
                            } else if ("3".equals(status)) {
                                showMsgInfo("已操作，不可退");
                            }
                        }
                    }
                    tempsAdapter.notifyDataSetChanged();
                }
                // Recomputes over all treatments, so selections made in the other-items list stay
                // in the total.
                getTotalRefundMonry(refundNeedInfo);
            }
        }
    }
}
