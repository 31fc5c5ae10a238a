/*
 * Shows the money breakdown of a refunded registration. onCreate reads a RefundDesc from the
 * arguments and keeps its registration id. onLazyInitView wires the four category rows and the
 * back button, then asks the API for that registration's refund data. On success, dispersedData
 * sorts prescriptions and fee items into four lists, totals each with BigDecimal, and writes four
 * subtotals and a grand total into the text views. The four lists are the state shared between
 * that network callback and onClick. Tapping a row opens a detail fragment with that row's list.
 */
package com.belvavik.clinic.ui.fragment.refund;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.RefundDesc;
import com.belvavik.clinic.entity.RefundMed;
import com.belvavik.clinic.entity.RefundNeed;
import com.belvavik.clinic.entity.RefundRecipe;
import com.belvavik.clinic.entity.RefundTemp;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 已退费详情
 */
public class HasRefundDescFg extends LazyFragment implements View.OnClickListener{

    @BindView(R.id.back)
    ImageView backImg;
    @BindView(R.id.cn_recipe_price)
    TextView cn_recipe_price;//中药费
    @BindView(R.id.west_recipe_money)
    TextView west_recipe_money;//西药费
    @BindView(R.id.temp_money)
    TextView temp_money;//收费项目
    @BindView(R.id.other_money)
    TextView other_money;//其他
    @BindView(R.id.money)
    TextView moneyTv;
    @BindView(R.id.cn_layout)
    RelativeLayout cn_layout;
    @BindView(R.id.west_layout)
    RelativeLayout west_layout;
    @BindView(R.id.charge_layout)
    RelativeLayout charge_layout;
    @BindView(R.id.other_layout)
    RelativeLayout other_layout;

    /**
     * Argument map passed to newInstance; onCreate reads the RefundDesc under "item" from it.
     */
    private HashMap<String, Object> map;
    private RefundDesc descInfo;
    private String rId;


    /**
     * Subtotals from the last dispersedData run, parsed back to double from the rounded 2-place
     * BigDecimal values; nothing else in this class writes them.
     */
    double cnMoney = 0.0;
    double westMoney = 0.0;
    double chargeMoney = 0.0;
    double otherMoney = 0.0;

    private RefundNeed refundNeedInfo;
    /**
     * Filled by dispersedData and handed to detail screens by onClick. They start empty and are
     * cleared on each fill, so a tap before the response arrives passes an empty list.
     */
    private ArrayList<RefundRecipe> cnRecipes = new ArrayList<>();
    private ArrayList<RefundRecipe> westRecipe = new ArrayList<>();
    private ArrayList<RefundTemp> chargeTemps = new ArrayList<>();
    private ArrayList<RefundTemp> otherTemps = new ArrayList<>();
    /**
     * Sum of the four rounded subtotals, shown in moneyTv.
     */
    private double totalMoney = 0;


    @Override
    protected int getLayoutResId() {
        return R.layout.fg_has_refund_desc;
    }

    /**
     * Wraps the caller's map under "posttype". onCreate expects that map to carry a RefundDesc
     * under "item".
     */
    public static HasRefundDescFg newInstance(HashMap<String, Object> map) {
        HasRefundDescFg hasRefundDescFg = new HasRefundDescFg();
        Bundle args = new Bundle();
        args.putSerializable("posttype", map);
        hasRefundDescFg.setArguments(args);
        return hasRefundDescFg;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override protected boolean canBack() {return true;}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments() != null){
            // Unchecked cast; the value must be the HashMap that newInstance stored.
            map = (HashMap<String, Object>) getArguments().getSerializable("posttype");
            if(map!=null){
                descInfo = (RefundDesc) map.get("item");
                // If "item" is missing, or its main part is null, this line throws, so the caller
                // must always supply a RefundDesc.
                rId = descInfo.getMain().getRegistrationId();
            }
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        cn_layout.setOnClickListener(this);
        west_layout.setOnClickListener(this);
        charge_layout.setOnClickListener(this);
        other_layout.setOnClickListener(this);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backClick();
            }
        });

        // Runs after the views are bound, because dispersedData writes into them; it uses rId,
        // which onCreate set.
        waitRefundDesc(rId);
    }

    /**
     * Loads the refund details for the given registration id. The success callback feeds
     * dispersedData.
     */
    private void waitRefundDesc(String id) {
        getData(ApiRetrofit.getInstance().getApiService().hasReturnRefundDesc(id), false, new onResponse<RefundNeed>() {
            @Override
            public void onSuccess(RefundNeed item) {
                if(item!=null){
                    refundNeedInfo = item;
                    if(refundNeedInfo!=null){
                        dispersedData(refundNeedInfo);
                    }
                }
            }
            @Override
            public void onFail(String msg) {
                // On failure only the message is shown, and the amount views keep whatever text
                // the layout gives them.
                showMsgInfo(msg);
            }
        });
    }

    /**
     * Splits the response into four categories and sums each one. Each sum is rounded to 2 places,
     * half up. The grand total adds the four rounded sums, so any category with no items adds
     * zero.
     */
    private void dispersedData(RefundNeed info) {
        ArrayList<RefundRecipe> fee_prescription = info.getFee_prescription();
        ArrayList<RefundTemp> fee_treatments = info.getFee_treatments();

        BigDecimal bigDecimal = new BigDecimal(String.valueOf(0));
        BigDecimal cnBigDecimal = new BigDecimal(String.valueOf(0));
        BigDecimal westBigDecimal = new BigDecimal(String.valueOf(0));
        BigDecimal chargeBigDecimal = new BigDecimal(String.valueOf(0));
        BigDecimal otherBigDecimal = new BigDecimal(String.valueOf(0));

        // Clearing first keeps a repeated response from adding the same items to the lists twice.
        if(cnRecipes!=null){
            cnRecipes.clear();
        }
        if(westRecipe!=null){
            westRecipe.clear();
        }
        if(chargeTemps!=null){
            chargeTemps.clear();
        }
        if(otherTemps!=null){
            otherTemps.clear();
        }

        if(fee_prescription!=null&&fee_prescription.size()>0){
            for(int i=0;i<fee_prescription.size();i++){
                RefundRecipe refundRecipe = fee_prescription.get(i);
                String type = refundRecipe.getType();
                // Type "0" goes to the Chinese-medicine list and "1" to the Western list. Any
                // other type, or a null type, is dropped and counted nowhere.
                if("0".equals(type)){
                    cnRecipes.add(refundRecipe);
                }else if("1".equals(type)){
                    westRecipe.add(refundRecipe);
                }
            }
        }
        if(fee_treatments!=null&&fee_treatments.size()>0){
            for(int i=0;i<fee_treatments.size();i++){
                RefundTemp refundTemp = fee_treatments.get(i);
                String feetype = refundTemp.getFeetype();
                // Feetype "2" or "3" goes to other and "1" or "4" to charge items. Any other value
                // is left out of every subtotal and of the total.
                if("2".equals(feetype)||"3".equals(feetype)){
                    otherTemps.add(refundTemp);
                }else if("1".equals(feetype)||"4".equals(feetype)){
                    chargeTemps.add(refundTemp);
                }
            }
        }

        // Each recipe's amount is the sum over its medicines of (price × dose − discount) × perday
        // × days. For example, perday "2" and days "3" give 6; price "1.5", dose "10" and discount
        // "1" give 15.0 − 1 = 14.0, and 14.0 × 6 = 84.0.
        if(cnRecipes!=null&&cnRecipes.size()>0){
            BigDecimal itemBigDecimal;
            BigDecimal itemAllBigDecimal = new BigDecimal(String.valueOf(0));
            for(int i=0;i<cnRecipes.size();i++){
                RefundRecipe refundRecipe = cnRecipes.get(i);
                // Double.parseDouble throws on a null or non-numeric perday or days, and that ends
                // dispersedData with nothing more written to the views.
                double dayNumDouble = Double.parseDouble(cnRecipes.get(i).getPerday());
                double dayDouble = Double.parseDouble(cnRecipes.get(i).getDays());

                BigDecimal itemPackageDecimal = new BigDecimal(String.valueOf(0));
                BigDecimal perdayDecimal = new BigDecimal(String.valueOf(dayNumDouble));
                BigDecimal days = new BigDecimal(String.valueOf(dayDouble));
                double dayNumberDouble =  perdayDecimal.multiply(days).doubleValue();

                ArrayList<RefundMed> medDetail = refundRecipe.getDetail();
                if(medDetail!=null&&medDetail.size()>0){
                    for(int j=0;j<medDetail.size();j++){
                        RefundMed refundMed = medDetail.get(j);
                        double price = Double.parseDouble(refundMed.getPrice());
                        double dose = Double.parseDouble(refundMed.getDose());
                        double discount = Double.parseDouble(refundMed.getDiscount());
                        BigDecimal priceBig = new BigDecimal(String.valueOf(price));
                        BigDecimal doseBig = new BigDecimal(String.valueOf(dose));
                        BigDecimal multiply = priceBig.multiply(doseBig);
                        double result = multiply.doubleValue();
                        BigDecimal resultBig = new BigDecimal(String.valueOf(result));
                        // The discount is subtracted once per medicine, before the multiply by the
                        // day count, so it is not scaled by the days.
                        BigDecimal sumPrice = resultBig.subtract(new BigDecimal(String.valueOf(discount)));
                        double sumPriceDouble = sumPrice.doubleValue();
                        BigDecimal priceMultiBig = new BigDecimal(String.valueOf(sumPriceDouble));
                        BigDecimal perDayNumBig = new BigDecimal(String.valueOf(dayNumberDouble));
                        BigDecimal itemMultiBig = priceMultiBig.multiply(perDayNumBig);
                        double itemDouble = itemMultiBig.doubleValue();
                        itemBigDecimal = new BigDecimal(String.valueOf(itemDouble));
                        itemPackageDecimal =  itemPackageDecimal.add(itemBigDecimal);
                    }
                }
                itemAllBigDecimal = itemAllBigDecimal.add(itemPackageDecimal);
            }
            // Rounded half up to 2 places, so 12.345 becomes 12.35.
            cnBigDecimal = new BigDecimal(itemAllBigDecimal.toString()).setScale(2, BigDecimal.ROUND_HALF_UP);
            cnMoney = Double.parseDouble(cnBigDecimal.toString());
            // The text is built from a double, so 84.00 shows as "￥84.0" and 12.50 as "￥12.5";
            // only the empty branch shows two decimals.
            cn_recipe_price.setText("￥"+cnMoney);
        }else {
            // With no Chinese recipes, cnBigDecimal stays zero, and the total treats this category
            // as 0.
            cn_recipe_price.setText("￥0.00");
        }


        // Western recipes use the same formula as above: (price × dose − discount) summed per
        // medicine, times perday × days, then rounded.
        if(westRecipe!=null&&westRecipe.size()>0){
            BigDecimal westBig;
            BigDecimal medAllBigDecimal = new BigDecimal(String.valueOf(0));
            for(int i=0;i<westRecipe.size();i++){
                RefundRecipe refundRecipe = westRecipe.get(i);
                double dayNumDouble = Double.parseDouble(westRecipe.get(i).getPerday());
                double dayDouble = Double.parseDouble(westRecipe.get(i).getDays());

                BigDecimal perdayDecimal = new BigDecimal(String.valueOf(dayNumDouble));
                BigDecimal days = new BigDecimal(String.valueOf(dayDouble));
                double dayNumberDouble =  perdayDecimal.multiply(days).doubleValue();

                BigDecimal medPackageDecimal = new BigDecimal(String.valueOf(0));
                ArrayList<RefundMed> medDetail = refundRecipe.getDetail();
                BigDecimal medBigDecimal;
                if(medDetail!=null&&medDetail.size()>0){
                    for(int j=0;j<medDetail.size();j++){
                        RefundMed refundMed = medDetail.get(j);
                        double price = Double.parseDouble(refundMed.getPrice());
                        double dose = Double.parseDouble(refundMed.getDose());
                        double discount = Double.parseDouble(refundMed.getDiscount());
                        BigDecimal priceBig = new BigDecimal(String.valueOf(price));
                        BigDecimal doseBig = new BigDecimal(String.valueOf(dose));
                        BigDecimal multiply = priceBig.multiply(doseBig);
                        double result = multiply.doubleValue();
                        BigDecimal resultBig = new BigDecimal(String.valueOf(result));
                        BigDecimal sumPrice = resultBig.subtract(new BigDecimal(String.valueOf(discount)));
                        double sumPriceDouble = sumPrice.doubleValue();
                        BigDecimal priceMultiBig = new BigDecimal(String.valueOf(sumPriceDouble));
                        BigDecimal perDayNumBig = new BigDecimal(String.valueOf(dayNumberDouble));
                        BigDecimal itemMultiBig = priceMultiBig.multiply(perDayNumBig);
                        double medItemSum = itemMultiBig.doubleValue();
                        medBigDecimal = new BigDecimal(String.valueOf(medItemSum));
                        medPackageDecimal =  medPackageDecimal.add(medBigDecimal);
                    }
                }
                medAllBigDecimal = medAllBigDecimal.add(medPackageDecimal);
            }
            westBigDecimal = new BigDecimal(medAllBigDecimal.toString()).setScale(2, BigDecimal.ROUND_HALF_UP);
            westMoney = Double.parseDouble(westBigDecimal.toString());
            west_recipe_money.setText("￥"+westMoney);
        }else {
            west_recipe_money.setText("￥0.00");
        }

        // Charge items have no day factor; each adds price × num − discount. For example, price
        // 20, num 3 and discount 5 give 55.
        if(chargeTemps!=null&& chargeTemps.size()>0){
            BigDecimal itemBigDecimal;
            BigDecimal chargeItemDecimal = new BigDecimal(String.valueOf(0));
            for(int i=0;i< chargeTemps.size();i++){
                RefundTemp refundTemp = chargeTemps.get(i);
                double doseDiffe = Double.parseDouble(refundTemp.getNum());
                double price = Double.parseDouble(refundTemp.getPrice());
                double discountDiffe = Double.parseDouble(refundTemp.getDiscount());
                BigDecimal priceBigDecimal = new BigDecimal(String.valueOf(price));
                BigDecimal diffeDoseBigDecimal = new BigDecimal(String.valueOf(doseDiffe));

                BigDecimal multiBigDecimal = priceBigDecimal.multiply(diffeDoseBigDecimal);
                double multiDouble = multiBigDecimal.doubleValue();
                BigDecimal doubleBigDecimal = new BigDecimal(String.valueOf(multiDouble));
                double resultDecimal = doubleBigDecimal.subtract(new BigDecimal(String.valueOf(discountDiffe))).doubleValue();
                itemBigDecimal = new BigDecimal(String.valueOf(resultDecimal));
                chargeItemDecimal = chargeItemDecimal.add(itemBigDecimal);
            }
            chargeBigDecimal = new BigDecimal(chargeItemDecimal.toString()).setScale(2, BigDecimal.ROUND_HALF_UP);
            chargeMoney = Double.parseDouble(chargeBigDecimal.toString());
            temp_money.setText("￥"+chargeMoney);
        }else {
            temp_money.setText("￥0.00");
        }

        // Same per-item formula as charge items, applied to feetype 2 and 3.
        if(otherTemps!=null&&otherTemps.size()>0){
            BigDecimal itemBigDecimal;
            BigDecimal otherItemDecimal = new BigDecimal(String.valueOf(0));
            for(int i=0;i<otherTemps.size();i++){
                RefundTemp refundTemp = otherTemps.get(i);
                double doseDiffe = Double.parseDouble(refundTemp.getNum());
                double price = Double.parseDouble(refundTemp.getPrice());
                double discountDiffe = Double.parseDouble(refundTemp.getDiscount());
                BigDecimal priceBigDecimal = new BigDecimal(String.valueOf(price));
                BigDecimal diffeDoseBigDecimal = new BigDecimal(String.valueOf(doseDiffe));

                BigDecimal multiBigDecimal = priceBigDecimal.multiply(diffeDoseBigDecimal);
                double multiDouble = multiBigDecimal.doubleValue();
                BigDecimal doubleBigDecimal = new BigDecimal(String.valueOf(multiDouble));
                double resultDecimal = doubleBigDecimal.subtract(new BigDecimal(String.valueOf(discountDiffe))).doubleValue();
                itemBigDecimal = new BigDecimal(String.valueOf(resultDecimal));
                otherItemDecimal = otherItemDecimal.add(itemBigDecimal);
            }
            otherBigDecimal = new BigDecimal(otherItemDecimal.toString()).setScale(2, BigDecimal.ROUND_HALF_UP);
            otherMoney = Double.parseDouble(otherBigDecimal.toString());
            other_money.setText("￥"+otherMoney);
        }else {
            other_money.setText("￥0.00");
        }


        // Adds the already rounded subtotals, so the total always equals the sum of the four
        // amounts shown.
        BigDecimal totalEndBigDecimal = (cnBigDecimal.add(westBigDecimal)).add(chargeBigDecimal).add(otherBigDecimal);
        totalMoney = Double.parseDouble(totalEndBigDecimal.toString());

        // Like the subtotals, the total goes through double, so trailing zeros are dropped.
        moneyTv.setText("￥"+totalMoney);
    }

    /**
     * Each category row opens its own detail fragment and passes that category's list under
     * "items".
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.other_layout:
                if(otherTemps!=null){
                    HashMap<String,Object> postMap = new HashMap();
                    postMap.put("items",otherTemps);
                    startBrotherFragment(RefundOtherTempDescFg.newInstance(postMap));
                }
                break;
            case R.id.charge_layout:
                if(chargeTemps!=null){
                    HashMap<String,Object> postMap = new HashMap();
                    postMap.put("items",chargeTemps);
                    startBrotherFragment(RefundTempDescFg.newInstance(postMap));
                }
                break;
            case R.id.west_layout:
                if(westRecipe!=null){
                    HashMap<String,Object> postMap = new HashMap();
                    postMap.put("items",westRecipe);
                    startBrotherFragment(RefundWestDescFg.newInstance(postMap));
                }
                break;
            case R.id.cn_layout:
                if(cnRecipes!=null){
                    HashMap<String,Object> postMap = new HashMap();
                    postMap.put("items",cnRecipes);
                    startBrotherFragment(RefundCNDescFg.newInstance(postMap));
                }
                break;
        }
    }
}
