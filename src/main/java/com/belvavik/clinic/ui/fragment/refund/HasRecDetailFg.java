/*
 * Shows what was paid for one registration in four groups plus a total, and opens a detail page
 * for each group or a refund page. onCreate reads a RefundDesc from the arguments and keeps its
 * registration id. onLazyInitView wires the clicks and requests the paid details for that id. On
 * success, dispersedData sorts prescriptions and treatments into four field lists, sums each group
 * with BigDecimal and writes the sums into the text views. onClick hands those same lists, or the
 * fetched RefundNeed, to the next fragment. A click before the response arrives therefore opens a
 * group page with an empty list, and the refund button does nothing.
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

public class HasRecDetailFg extends LazyFragment implements View.OnClickListener {
    @BindView(R.id.temp_money)
    TextView temp_money;
    @BindView(R.id.other_money)
    TextView other_money;
    @BindView(R.id.back)
    ImageView backImg;
    @BindView(R.id.cn_recipe_price)
    TextView cn_recipe_price;
    @BindView(R.id.west_recipe_money)
    TextView west_recipe_money;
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
    @BindView(R.id.cut_layout)
    RelativeLayout cut_layout;
    @BindView(R.id.cut_fee_tv)
    TextView cut_fee_tv;
    @BindView(R.id.refund_btn)
    TextView refund_btn;

    private HashMap<String, Object> map;
    private String rId;
    /**
     * Rounded group sums kept as doubles; they are set by dispersedData and are 0 until then.
     */
    double cnMoney=0,westMoney=0,chargeMoney=0,otherMoney=0;
    /**
     * The four group lists start empty and are never reassigned, so the null checks on them always
     * pass. dispersedData refills them and onClick passes them on.
     */
    private ArrayList<RefundRecipe> cnRecipes=new ArrayList<>();
    private ArrayList<RefundRecipe> westRecipe=new ArrayList<>();
    private RefundDesc descInfo;
    private ArrayList<RefundTemp> chargeTemps=new ArrayList<RefundTemp>();
    private ArrayList<RefundTemp> otherTemps=new ArrayList<RefundTemp>();
    /**
     * Last successful response from hasPaydDesc; while it is null the refund button does nothing.
     */
    private RefundNeed refundNeedInfo;
    /**
     * Sum of the four rounded group totals, as shown in moneyTv.
     */
    private double totalMoney=0;

    /**
     * The arguments map must hold a RefundDesc under "item"; onCreate dereferences its main part
     * straight away.
     */
    public static HasRecDetailFg newInstance(HashMap<String, Object> posttype){
        HasRecDetailFg tempFg=new HasRecDetailFg();
        Bundle args=new Bundle();
        args.putSerializable("posttype",posttype);
        tempFg.setArguments(args);
        return tempFg;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_has_rec_detail;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            map=(HashMap<String, Object>)getArguments().getSerializable("posttype");
            if(map!=null){
                descInfo=(RefundDesc)map.get("item");
                // A missing "item", or a RefundDesc whose getMain() returns null, throws
                // NullPointerException here while the fragment is being created.
                rId=descInfo.getMain().getRegistrationId();
            }
        }
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Clicks on these five views go to onClick below, which switches on the view id.
        cn_layout.setOnClickListener(this);
        west_layout.setOnClickListener(this);
        charge_layout.setOnClickListener(this);
        other_layout.setOnClickListener(this);
        refund_btn.setOnClickListener(this);
        // The back image has no case in onClick, so it gets its own listener that calls backClick.
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              backClick();
            }
        });
        // Fetches the paid details for the registration id read in onCreate. The response handler
        // writes into the bound text views, so this runs only after they are set up.
        hasPaydDesc(rId);
    }

    private void hasPaydDesc(String rId) {
        // getData runs the call with false as its second argument. On success a non-null body is
        // stored and split into groups; on failure the message is shown.
        getData(ApiRetrofit.getInstance().getApiService().hasPaydDesc(rId), false, new onResponse<RefundNeed>() {
            @Override
            public void onSuccess(RefundNeed mBean) {
                if(mBean!=null){
                    refundNeedInfo=mBean;
                    if(refundNeedInfo!=null){
                        dispersedData(refundNeedInfo);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                showMsgInfo(msg);
            }
        });
    }

    /**
     * Sorts and prices the response. Prescriptions of type "0" go to cnRecipes and type "1" to
     * westRecipe. Treatments with feetype "1" or "4" go to chargeTemps, and "2" or "3" go to
     * otherTemps. Any other value is dropped. Only lines with status "1" or "3" add to a sum.
     * Numbers arrive as strings and are read with Double.parseDouble, so a null or non-numeric
     * value in a parsed field throws and leaves the labels partly updated.
     */
    private void dispersedData(RefundNeed info) {
        ArrayList<RefundRecipe> feePrescription=info.getFee_prescription();
        ArrayList<RefundTemp> feeTreatments=info.getFee_treatments();
        // Each group sum starts at zero, so the total below still adds up when a group is empty.
        BigDecimal bigSum= new BigDecimal(String.valueOf(0));
        BigDecimal cnBigSum= new BigDecimal(String.valueOf(0));
        BigDecimal westBigSum=new BigDecimal(String.valueOf(0));
        BigDecimal chargeBigSum=new BigDecimal(String.valueOf(0));
        BigDecimal otherBigSum=new BigDecimal(String.valueOf(0));
        // The lists are cleared first, so a repeated response replaces the groups instead of
        // appending to them.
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
        if(feePrescription!=null&&feePrescription.size()>0){
                for(int i=0;i<feePrescription.size();i++){
                    RefundRecipe mBean=feePrescription.get(i);
                    String type=mBean.getType();
                    if("0".equals(type)){
                        cnRecipes.add(mBean);
                    }else if("1".equals(type)){
                        westRecipe.add(mBean);
                    }
                }
        }
        if(feeTreatments!=null&&feeTreatments.size()>0){
            for(int i=0;i<feeTreatments.size();i++){
                RefundTemp tBean=feeTreatments.get(i);
                String feetype=tBean.getFeetype();
                if("2".equals(feetype)||"3".equals(feetype)){
                    otherTemps.add(tBean);
                }else if("1".equals(feetype)||"4".equals(feetype)){
                    chargeTemps.add(tBean);
                }
            }
        }
        // Each recipe gets a factor of perday × days, and each counted medicine adds (price × dose
        // − discount) × factor. With perday 2 and days 3 the factor is 6, so a line with price
        // 1.5, dose 10 and discount 2 adds (15 − 2) × 6 = 78.
        if(cnRecipes!=null&&cnRecipes.size()>0){
            //中药处方加起来
            BigDecimal bSum = new BigDecimal(String.valueOf(0));
            for(int i=0;i<cnRecipes.size();i++){
                double unit=Double.parseDouble(cnRecipes.get(i).getPerday());
                double num=Double.parseDouble(cnRecipes.get(i).getDays());
                BigDecimal bSum_Item = new BigDecimal(String.valueOf(0));
                // Every double goes back into BigDecimal through String.valueOf, so each step
                // works on the double's shortest decimal text rather than its exact binary value.
                BigDecimal itemSum_Q = new BigDecimal(String.valueOf(unit)).multiply(new BigDecimal(String.valueOf(num)));
                double itemPrice=itemSum_Q.doubleValue();
               //找到中药的details
                ArrayList<RefundMed> details=cnRecipes.get(i).getDetail();
                if(details!=null&&details.size()>0){
                    //在详情里面累计
                    for(int j=0;j<details.size();j++){
                        RefundMed info_med=details.get(j);
                        String med_status=info_med.getStatus();
                        if("1".equals(med_status)||"3".equals(med_status)){
                            double price=Double.parseDouble(info_med.getPrice());
                            double dose=Double.parseDouble(info_med.getDose());
                            double discount=Double.parseDouble(info_med.getDiscount());
                            //以后每一个的金额计算算法
                            BigDecimal price_Q = new BigDecimal(String.valueOf(price)).multiply(new BigDecimal(String.valueOf(dose)));
                            double price2=price_Q.doubleValue();
                            BigDecimal price3_Q = new BigDecimal(String.valueOf(price2)).subtract(new BigDecimal(String.valueOf(discount)));
                            double price3 = price3_Q.doubleValue();
                            //加了天数+单位的金额
                            BigDecimal price4_Q = new BigDecimal(String.valueOf(price3)).multiply(new BigDecimal(String.valueOf(itemPrice)));
                            double price4=price4_Q.doubleValue();
                            bSum_Item = bSum_Item.add(new BigDecimal(String.valueOf(price4)));
                        }
                    }
                }
                // A recipe with no details, or none with status "1" or "3", adds zero here.
                bSum = bSum.add(bSum_Item);
            }
            // Rounds the group sum half-up to two places, so 12.345 becomes 12.35. The label
            // prints the double, so 12.30 shows as "￥12.3".
            BigDecimal moneyB= new BigDecimal(bSum.toString()).setScale(2, BigDecimal.ROUND_HALF_UP);
            String money=moneyB.toString();
            cnMoney=Double.parseDouble(money);
            // The total below is built from these rounded BigDecimals, so it matches the group
            // labels.
            cnBigSum=moneyB;
            cn_recipe_price.setText("￥"+cnMoney);
        }else{
            cn_recipe_price.setText("￥0.0");
        }
        // Prices westRecipe exactly as the cnRecipes block above prices its recipes.
        if(westRecipe!=null&&westRecipe.size()>0){
            //西药处方加起来
            BigDecimal bSum = new BigDecimal(String.valueOf(0));
            for(int i=0;i<westRecipe.size();i++){
                double unit=Double.parseDouble(westRecipe.get(i).getPerday());
                double num=Double.parseDouble(westRecipe.get(i).getDays());
                BigDecimal itemSum_Q = new BigDecimal(String.valueOf(unit)).multiply(new BigDecimal(String.valueOf(num)));
                double itemPrice=itemSum_Q.doubleValue();
                BigDecimal bSum_Item = new BigDecimal(String.valueOf(0));
                //找到西药的details
                ArrayList<RefundMed> details=westRecipe.get(i).getDetail();
                if(details!=null&&details.size()>0){
                    //在详情里面累计
                    for(int j=0;j<details.size();j++){
                        RefundMed info_med=details.get(j);
                        String med_status=info_med.getStatus();
                        if("1".equals(med_status)||"3".equals(med_status)){
                            double price=Double.parseDouble(info_med.getPrice());
                            double dose=Double.parseDouble(info_med.getDose());
                            double discount=Double.parseDouble(info_med.getDiscount());
                            //以后每一个的金额计算算法
                            BigDecimal price_Q = new BigDecimal(String.valueOf(price)).multiply(new BigDecimal(String.valueOf(dose)));
                            double price2=price_Q.doubleValue();
                            BigDecimal price3_Q = new BigDecimal(String.valueOf(price2)).subtract(new BigDecimal(String.valueOf(discount)));
                            double price3 = price3_Q.doubleValue();
                            BigDecimal price4_Q = new BigDecimal(String.valueOf(price3)).multiply(new BigDecimal(String.valueOf(itemPrice)));
                            double price4=price4_Q.doubleValue();
                            bSum_Item = bSum_Item.add(new BigDecimal(String.valueOf(price4)));
                        }
                    }
                }
                bSum = bSum.add(bSum_Item);
            }
            BigDecimal moneyB= new BigDecimal(bSum.toString()).setScale(2, BigDecimal.ROUND_HALF_UP);
            String money=moneyB.toString();
            westMoney=Double.parseDouble(money);
            westBigSum=moneyB;
            west_recipe_money.setText("￥"+westMoney);
        }else{
            west_recipe_money.setText("￥0.0");
        }
        // Treatment lines are priced as price × num − discount, with no day factor: price 20, num
        // 2 and discount 5 gives 35. Lines with any other status are skipped.
        if(chargeTemps!=null&&chargeTemps.size()>0){
            BigDecimal bSum = new BigDecimal(String.valueOf(0));
            for(int i=0;i<chargeTemps.size();i++){
                RefundTemp tBean=chargeTemps.get(i);
                String status=tBean.getStatus();
                if("1".equals(status)||"3".equals(status)){
                    double num=Double.parseDouble(tBean.getNum());
                    double price=Double.parseDouble(tBean.getPrice());
                    double discount=Double.parseDouble(tBean.getDiscount());
                    BigDecimal price2_Q = new BigDecimal(String.valueOf(price)).multiply(new BigDecimal(String.valueOf(num)));
                    double price2=price2_Q.doubleValue();
                    BigDecimal price3_Q = new BigDecimal(String.valueOf(price2)).subtract(new BigDecimal(String.valueOf(discount)));
                    double price3 = price3_Q.doubleValue();
                    bSum = bSum.add(new BigDecimal(String.valueOf(price3)));
                }
            }
            BigDecimal moneyB= new BigDecimal(bSum.toString()).setScale(2, BigDecimal.ROUND_HALF_UP);
            String money=moneyB.toString();
            chargeMoney=Double.parseDouble(money);
            chargeBigSum=moneyB;
            temp_money.setText("￥"+chargeMoney);
        }else{
            temp_money.setText("￥0.0");
        }
        // Prices otherTemps the same way as chargeTemps; when the group is empty the label reads
        // "￥0.00".
        if(otherTemps!=null&&otherTemps.size()>0){
            BigDecimal bSum = new BigDecimal(String.valueOf(0));
            for(int i=0;i<otherTemps.size();i++){
                RefundTemp tBean=otherTemps.get(i);
                String status=tBean.getStatus();
                if("1".equals(status)||"3".equals(status)){
                    double num=Double.parseDouble(tBean.getNum());
                    double price=Double.parseDouble(tBean.getPrice());
                    double discount=Double.parseDouble(tBean.getDiscount());
                    BigDecimal price2_Q = new BigDecimal(String.valueOf(price)).multiply(new BigDecimal(String.valueOf(num)));
                    double price2=price2_Q.doubleValue();
                    BigDecimal price3_Q = new BigDecimal(String.valueOf(price2)).subtract(new BigDecimal(String.valueOf(discount)));
                    double price3 = price3_Q.doubleValue();
                    bSum = bSum.add(new BigDecimal(String.valueOf(price3)));
                }
            }
            BigDecimal moneyB= new BigDecimal(bSum.toString()).setScale(2, BigDecimal.ROUND_HALF_UP);
            String money=moneyB.toString();
            otherMoney=Double.parseDouble(money);
            otherBigSum=moneyB;
            other_money.setText("￥"+otherMoney);
        }else{
            other_money.setText("￥0.00");
        }
        // Empty groups add the plain zero they started with. For 78.00 + 0 + 35.00 + 0, totalB is
        // 113.00, and the label shows "￥113.0" because totalMoney is a double.
        BigDecimal totalB=cnBigSum.add(westBigSum).add(chargeBigSum).add(otherBigSum);
        totalMoney= Double.parseDouble(totalB.toString());
        moneyTv.setText("￥"+totalMoney);
        // The discount is displayed as the response gives it and takes no part in the sums above.
        cut_fee_tv.setText("￥"+info.getDiscount());
    }

    /**
     * Each group row opens its detail page with that group's list under "items". The refund button
     * passes the response under "info" and the original RefundDesc under "item", but only after a
     * response has arrived.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cn_layout:
                if(cnRecipes!=null){
                    HashMap<String, Object> map=new HashMap<>();
                    map.put("items",cnRecipes);
                    startBrotherFragment(HasPayCNFg.newInstance(map));
                }
                break;
            case R.id.west_layout:
                if(westRecipe!=null){
                    HashMap<String, Object> map=new HashMap<>();
                    map.put("items",westRecipe);
                    startBrotherFragment(HasPayWestFg.newInstance(map));
                }
                break;
            case R.id.charge_layout:
                if(chargeTemps!=null){
                    HashMap<String, Object> map=new HashMap<>();
                    map.put("items",chargeTemps);
                    startBrotherFragment(HasPayTempsFg.newInstance(map));
                }
                break;
            case R.id.other_layout:
                if(otherTemps!=null){
                    HashMap<String, Object> map=new HashMap<>();
                    map.put("items",otherTemps);
                    startBrotherFragment(HasPayOthersFg.newInstance(map));
                }
                break;
            case R.id.refund_btn:
                if(refundNeedInfo!=null){
                    HashMap<String, Object> map=new HashMap<>();
                    map.put("info",refundNeedInfo);
                    map.put("item", descInfo);
                    startBrotherFragment(ChanceRefundFg.newInstance(map));
                }

                break;
        }
    }
}
