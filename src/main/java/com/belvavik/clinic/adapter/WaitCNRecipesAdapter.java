/*
 * Builds one list row per Chinese-medicine prescription in a refund view, showing a label, the
 * per-dose price, the dose count and the row total, and nests a WaitPayMedsAdapter that lists the
 * prescription's medicines. Pricing takes its reduction rule from mgdic when it is set, otherwise
 * from item, and otherwise charges each medicine's price minus its own discount with no further
 * cut. Each getView call first writes the shared field cutD in the chosen branch and only
 * afterwards hands it to the nested adapter, so that write must stay ahead of the hand-off. Rule 2
 * also scans every prescription in refundNeedInfo to spread a fixed amount over their discountable
 * cost.
 */
package com.belvavik.clinic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.FcmarrayItem;
import com.belvavik.clinic.entity.Mgdic;
import com.belvavik.clinic.entity.RefundMed;
import com.belvavik.clinic.entity.RefundNeed;
import com.belvavik.clinic.entity.RefundRecipe;
import com.belvavik.clinic.utils.NumberFormatUtil;
import com.belvavik.clinic.utils.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 中药处方
 */
public class WaitCNRecipesAdapter extends BaseListAdapter<RefundRecipe> {

    /**
     * Kept only to build the nested WaitPayMedsAdapter at the end of each getView call.
     */
    private Context mContext;
    /**
     * Paid-fraction multiplier handed to each row's nested adapter: 1 - percent/100 under rule 1,
     * or 1 - (amount / base) under rule 2. It starts at 1.00 and keeps its last value whenever no
     * branch assigns it, as in the no-reduction path.
     */
    private double cutD = 1.00;
    /**
     * Prescription-level reduction settings. When non-null they take precedence and item is never
     * read.
     */
    private Mgdic mgdic;
    /**
     * Item-level reduction settings, consulted only when mgdic is null. If both are null, the row
     * is priced without any reduction.
     */
    private FcmarrayItem item;
    /**
     * Supplies getFee_prescription, the full prescription list used as the base for rule 2 and
     * also read in the no-reduction path. It is dereferenced there without a null check, so it
     * must be set in those cases.
     */
    private RefundNeed refundNeedInfo;

    /**
     * Stores the pricing inputs and selects item_refund_cn_recipe as the row layout. That layout
     * must provide recipe_name, list_view, number, price and total_price, because getView looks
     * each of them up by id.
     */
    public WaitCNRecipesAdapter(Context context, Mgdic m, FcmarrayItem item, RefundNeed refundneed) {
        super(context);
        mContext = context;
        this.mgdic = m;
        this.item = item;
        this.refundNeedInfo = refundneed;
        setItemViewResource(R.layout.item_refund_cn_recipe);
    }

    /**
     * Reuses convertView when it is given, fills the row for the prescription at position, then
     * attaches a fresh nested adapter. The dose count is perday × days. The per-dose price is the
     * sum over medicines of (price - discount) × dose, minus the accumulated cut. The row total is
     * that per-dose price times the count, and both prices are shown to two places with half-up
     * rounding. perday and days pass through Integer.parseInt, and price, dose and discount pass
     * through Double.parseDouble, so malformed strings throw out of this method.
     */
    @Override
    protected View createViewWithResource(int position, View convertView, ViewGroup parent, int resource) {
        View viewRe;
        // Inflating with attachToRoot false leaves adding the row to the ListView itself.
        if (convertView == null) {
            viewRe = getInflater().inflate(resource, parent, false);
        } else {
            viewRe = convertView;
        }

        RefundRecipe recipeBean = getItem(position);

        TextView recipeName = viewRe.findViewById(R.id.recipe_name);
        // Labels count from 1, so position 0 is the first prescription. The number text comes from
        // NumberFormatUtil.formatInteger.
        recipeName.setText("中药处方" + NumberFormatUtil.formatInteger(position + 1));

        ListView listView = viewRe.findViewById(R.id.list_view);

        // Kept for the nested list at the end; each pricing branch fetches the same detail list
        // again.
        ArrayList<RefundMed> meds = recipeBean.getDetail();

        TextView tvNumber = viewRe.findViewById(R.id.number);
        TextView tvPrice = viewRe.findViewById(R.id.price);
        TextView tvTotalPrice = viewRe.findViewById(R.id.total_price);

        // Prescription-level rules: deratetype 1 treats medicinediscount as a percentage off, and
        // 2 treats it as a fixed amount spread over all prescriptions. Any other value sets none
        // of the three texts and leaves cutD unchanged.
        if (mgdic != null) {//处方维度

            int deratetype = mgdic.getDeratetype();//中药减免方式：1按折扣比例，2按总费用分摊

            if (deratetype==1) {
                // medicinediscount arrives as a percent taken off, so 20 becomes (100 - 20) / 100
                // = 0.8, the fraction still paid. Going through String.valueOf keeps the
                // BigDecimal at 0.8 instead of the float's binary expansion.
                float medicinediscount = mgdic.getMedicinediscount();
                medicinediscount = (100 - medicinediscount) / 100;
                BigDecimal bigDecimalDis = new BigDecimal(String.valueOf(medicinediscount));
                cutD = bigDecimalDis.doubleValue();

                // Dose count: perday 2 and days 3 give 6.0, shown later as ×6.0 because total is a
                // double.
                double am1 = Integer.parseInt(recipeBean.getPerday());
                double am2 = Integer.parseInt(recipeBean.getDays());
                BigDecimal big1 = new BigDecimal(String.valueOf(am1));
                BigDecimal big2 = new BigDecimal(String.valueOf(am2));
                BigDecimal big3 = big1.multiply(big2);
                double total = big3.doubleValue();

                BigDecimal allTotal = new BigDecimal(String.valueOf(0));
                BigDecimal allCutD = new BigDecimal(String.valueOf(0));
                ArrayList<RefundMed> medsT = recipeBean.getDetail();
                double medCutD = 0;
                // A null or empty detail list skips the loop and leaves both sums at zero, so the
                // row shows ￥0.00 for both the price and the total.
                if (medsT != null && medsT.size() > 0) {
                    for (int i = 0; i < medsT.size(); i++) {
                        RefundMed medBean = medsT.get(i);
                        String p = medBean.getPrice();
                        double price = Double.parseDouble(p);
                        String cc = medBean.getDose();
                        double dose = Double.parseDouble(cc);
                        String dd = medBean.getDiscount();
                        double discount = Double.parseDouble(dd);
                        BigDecimal bigPrice = new BigDecimal(String.valueOf(price));
                        BigDecimal bigDis = new BigDecimal(String.valueOf(discount));
                        // pC is the unit price after the medicine's own discount. Every medicine
                        // gets this discount, whatever its isdiscount flag says.
                        BigDecimal bigCut = bigPrice.subtract(bigDis);
                        double pC = bigCut.doubleValue();

                        BigDecimal bigFull = new BigDecimal(String.valueOf(1));
                        BigDecimal bigCutD = new BigDecimal(String.valueOf(medicinediscount));
                        // dDP is the share taken off, 1 - 0.8 = 0.2. medCutD applies that share to
                        // the undiscounted price, e.g. 10 × 0.2 = 2.0.
                        BigDecimal bigC = bigFull.subtract(bigCutD);
                        double dDP = bigC.doubleValue();

                        BigDecimal bigP = new BigDecimal(String.valueOf(price));
                        BigDecimal bigDP = new BigDecimal(String.valueOf(dDP));
                        BigDecimal bigCC = bigP.multiply(bigDP);
                        medCutD = bigCC.doubleValue();


                        // rp is the line amount after the medicine's own discount, e.g. (10 - 1) ×
                        // 3 = 27.
                        BigDecimal big5 = new BigDecimal(String.valueOf(pC));
                        BigDecimal big6 = new BigDecimal(String.valueOf(dose));
                        BigDecimal prderT = big5.multiply(big6);
                        double rp = prderT.doubleValue();

                        BigDecimal big5CutD = new BigDecimal(String.valueOf(medCutD));
                        BigDecimal pCutDT = big5CutD.multiply(big6);
                        double pCutD = pCutDT.doubleValue();
                        // A medicine flagged isdiscount "0" keeps its own discount but receives no
                        // share of the reduction.
                        if ("0".equals(medBean.getIsdiscount())) {
                            pCutD = 0;
                        }
                        BigDecimal big4 = new BigDecimal(String.valueOf(rp));
                        BigDecimal allCutDN = allCutD.add(new BigDecimal(String.valueOf(pCutD)));
                        // The cut total is truncated to two places after every addition, so
                        // fractions of a cent are dropped per medicine rather than once at the
                        // end. allTotal, by contrast, is summed unrounded.
                        allCutD = new BigDecimal(allCutDN.toString()).setScale(2, BigDecimal.ROUND_DOWN);
                        allTotal = allTotal.add(big4);
                    }
                }
                // Per-dose price: with the numbers above, 27 - 6.00 = 21.00.
                BigDecimal finaltotal = allTotal.subtract(allCutD);
                String finaltotalN = String.valueOf(finaltotal);
                BigDecimal priceTotalN = new BigDecimal(finaltotalN);
                String priceN = priceTotalN.setScale(2, BigDecimal.ROUND_HALF_UP).toString();

                tvPrice.setText("￥" + priceN);
                tvNumber.setText("×" + total);

                // The row total multiplies the unrounded finaltotal by the dose count and rounds
                // once: 21.00 × 6.0 = 126.00.
                BigDecimal finaltotalTemp = new BigDecimal(finaltotal.toString());
                BigDecimal totalTemp = new BigDecimal(String.valueOf(total));
                BigDecimal priceTemp = finaltotalTemp.multiply(totalTemp);

                String priceTapTotal = String.valueOf(priceTemp);
                BigDecimal bigTotalPrice = new BigDecimal(priceTapTotal);
                String totalN = bigTotalPrice.setScale(2, BigDecimal.ROUND_HALF_UP).toString();

                tvTotalPrice.setText("￥" + totalN);
            }else if (deratetype==2){
                // Under rule 2, medicinediscount is a money amount, not a percentage.
                float medicinediscount = mgdic.getMedicinediscount();
                // The base over which the amount is spread comes from every prescription in
                // refundNeedInfo, not just this row's.
                ArrayList<RefundRecipe> mnrecipes = refundNeedInfo.getFee_prescription();
                double allTotalBG = 0.00;
                if (mnrecipes!=null&&mnrecipes.size()>0){
                    BigDecimal allTotalBg = new BigDecimal(String.valueOf(0));
                    // Base = sum over all prescriptions of price × dose × (perday × days) for
                    // medicines not flagged isdiscount "0". The medicines' own discounts are not
                    // subtracted here.
                    for (int i=0;i<mnrecipes.size();i++){
                        double am1=Integer.parseInt(mnrecipes.get(i).getPerday());
                        double am2=Integer.parseInt(mnrecipes.get(i).getDays());
                        BigDecimal big1=new BigDecimal(String.valueOf(am1));
                        BigDecimal big2=new BigDecimal(String.valueOf(am2));
                        BigDecimal big3=big1.multiply(big2);
                        double total=big3.doubleValue();
                        BigDecimal allMedPrice = new BigDecimal(String.valueOf(0));
                        ArrayList<RefundMed> medsT=mnrecipes.get(i).getDetail();
                        if (medsT!=null&&medsT.size()>0){
                            for (int j=0;j<medsT.size();j++){
                                RefundMed medBean=medsT.get(j);
                                String isD=medBean.getIsdiscount();
                                // Undiscountable medicines add nothing to the base, which matches
                                // their zeroed cut further down.
                                if ("0".equals(isD)){
                                    continue;
                                }
                                String p=medBean.getPrice();
                                double price=Double.parseDouble(p);
                                String cc=medBean.getDose();
                                double dose=Double.parseDouble(cc);
                                BigDecimal bigPrice = new BigDecimal(String.valueOf(price));
                                BigDecimal bigDose = new BigDecimal(String.valueOf(dose));
                                BigDecimal bigMedTotal = bigPrice.multiply(bigDose);
                                double medTotalN=bigMedTotal.doubleValue();
                                BigDecimal bigMedTotalN = new BigDecimal(String.valueOf(medTotalN));
                                BigDecimal bigTT = new BigDecimal(String.valueOf(total));
                                BigDecimal bigAllMed = bigMedTotalN.multiply(bigTT);
                                double allMedPriceT = bigAllMed.doubleValue();
                                BigDecimal allM = new BigDecimal(String.valueOf(allMedPriceT));
                                allMedPrice = allMedPrice.add(allM);
                                continue;
                            }
                        }
                        BigDecimal allMedTotal = allTotalBg.add(allMedPrice);
                        allTotalBg = allMedTotal;
                    }
                    String am = String.valueOf(allTotalBg);
                    BigDecimal allMed = new BigDecimal(am);
                    // The base is rounded half-up to two places before the ratio is taken.
                    String lastValue = allMed.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
                    allTotalBG = Double.parseDouble(lastValue);
                }
                double cd = 0.00;
                // cd is the fraction of discountable price removed. It is 0 when the base is 0,
                // which avoids dividing by zero. It is 1 when the amount exceeds the base, capping
                // the cut at the full price. Otherwise it is amount / base, e.g. 30 / 150.00 =
                // 0.2.
                if (allTotalBG==0){
                    cd = 0.00;
                }else if (medicinediscount>allTotalBG){
                    cd = allTotalBG/allTotalBG;
                }else {
                    cd = medicinediscount/allTotalBG;
                }
                // cutCd = 1 - cd, here 0.8, is the paid fraction stored in cutD for the nested
                // adapter. This is the same meaning rule 1 gives it.
                double cutCd = 1-cd;
                BigDecimal bigCutDTemp=new BigDecimal(String.valueOf(cutCd));
                cutD=bigCutDTemp.doubleValue();

                // From here the row is priced exactly as under rule 1, with cutCd in place of the
                // percentage-derived fraction.
                double am1=Integer.parseInt(recipeBean.getPerday());
                double am2=Integer.parseInt(recipeBean.getDays());
                BigDecimal big1=new BigDecimal(String.valueOf(am1));
                BigDecimal big2=new BigDecimal(String.valueOf(am2));
                BigDecimal big3=big1.multiply(big2);
                double total=big3.doubleValue();

                BigDecimal allTotal = new BigDecimal(String.valueOf(0));
                BigDecimal allCutD = new BigDecimal(String.valueOf(0));
                ArrayList<RefundMed> medsT=recipeBean.getDetail();
                double medCutD=0;
                if (medsT!=null&&medsT.size()>0){
                    for (int i=0;i<medsT.size();i++){
                        RefundMed medBean=medsT.get(i);
                        String p=medBean.getPrice();
                        double price=Double.parseDouble(p);
                        String cc=medBean.getDose();
                        double dose=Double.parseDouble(cc);
                        String dd=medBean.getDiscount();
                        double discount=Double.parseDouble(dd);
                        BigDecimal bigPrice = new BigDecimal(String.valueOf(price));
                        BigDecimal bigDis = new BigDecimal(String.valueOf(discount));
                        BigDecimal bigCut=bigPrice.subtract(bigDis);
                        double pC=bigCut.doubleValue();

                        BigDecimal bigFull = new BigDecimal(String.valueOf(1));
                        BigDecimal bigCutD=new BigDecimal(String.valueOf(cutCd));
                        // 1 - cutCd recovers cd, so each medicine's cut is price × cd × dose, e.g.
                        // 10 × 0.2 × 3 = 6.
                        BigDecimal bigC=bigFull.subtract(bigCutD);
                        double dDP = bigC.doubleValue();

                        BigDecimal bigP = new BigDecimal(String.valueOf(price));
                        BigDecimal bigDP = new BigDecimal(String.valueOf(dDP));
                        BigDecimal bigCC=bigP.multiply(bigDP);
                        medCutD=bigCC.doubleValue();


                        BigDecimal big5=new BigDecimal(String.valueOf(pC));
                        BigDecimal big6=new BigDecimal(String.valueOf(dose));
                        BigDecimal prderT=big5.multiply(big6);
                        double rp=prderT.doubleValue();

                        BigDecimal big5CutD=new BigDecimal(String.valueOf(medCutD));
                        BigDecimal pCutDT=big5CutD.multiply(big6);
                        double pCutD=pCutDT.doubleValue();
                        if ("0".equals(medBean.getIsdiscount())){
                            pCutD=0;
                        }
                        BigDecimal big4=new BigDecimal(String.valueOf(rp));
                        BigDecimal allCutDN=allCutD.add(new BigDecimal(String.valueOf(pCutD)));
                        // Same per-addition truncation to two places as in rule 1.
                        allCutD = new BigDecimal(allCutDN.toString()).setScale(2, BigDecimal.ROUND_DOWN);
                        allTotal=allTotal.add(big4);
                    }
                }
                // The per-dose price and the ×count row total follow the same rounding steps as
                // rule 1.
                BigDecimal finaltotal=allTotal.subtract(allCutD);
                String finaltotalN=String.valueOf(finaltotal);
                BigDecimal priceTotalN=new BigDecimal(finaltotalN);
                String priceN = priceTotalN.setScale(2, BigDecimal.ROUND_HALF_UP).toString();

                tvPrice.setText("￥" + priceN);
                tvNumber.setText("×" + total);

                BigDecimal finaltotalTemp = new BigDecimal(finaltotal.toString());
                BigDecimal totalTemp = new BigDecimal(String.valueOf(total));
                BigDecimal priceTemp = finaltotalTemp.multiply(totalTemp);

                String priceTapTotal = String.valueOf(priceTemp);
                BigDecimal bigTotalPrice = new BigDecimal(priceTapTotal);
                String totalN = bigTotalPrice.setScale(2, BigDecimal.ROUND_HALF_UP).toString();

                tvTotalPrice.setText("￥" + totalN);
            }
        } else {//item维度

            // Item-level rules mirror the mgdic ones but read deratetype and medicinediscount from
            // item. Here too, other deratetype values set no texts.
            if (item!=null){
                // Stays 0 unless one of the two rules assigns it.
                float medicinediscount=0;

                int deratetype = item.getDeratetype();

                if (deratetype==1){
                    medicinediscount = item.getMedicinediscount();
                    // Same percent-to-paid conversion as mgdic rule 1, e.g. 25 becomes 0.75.
                    medicinediscount = (100 - medicinediscount) / 100;
                    BigDecimal bigDecimalDis = new BigDecimal(String.valueOf(medicinediscount));
                    cutD = bigDecimalDis.doubleValue();

                    double am1 = Integer.parseInt(recipeBean.getPerday());
                    double am2 = Integer.parseInt(recipeBean.getDays());
                    BigDecimal big1 = new BigDecimal(String.valueOf(am1));
                    BigDecimal big2 = new BigDecimal(String.valueOf(am2));
                    BigDecimal big3 = big1.multiply(big2);
                    double total = big3.doubleValue();

                    BigDecimal allTotal = new BigDecimal(String.valueOf(0));
                    BigDecimal allCutD = new BigDecimal(String.valueOf(0));
                    ArrayList<RefundMed> medsT = recipeBean.getDetail();
                    double medCutD = 0;
                    if (medsT != null && medsT.size() > 0) {
                        for (int i = 0; i < medsT.size(); i++) {
                            RefundMed medBean = medsT.get(i);
                            String p = medBean.getPrice();
                            double price = Double.parseDouble(p);
                            String cc = medBean.getDose();
                            double dose = Double.parseDouble(cc);
                            String dd = medBean.getDiscount();
                            double discount = Double.parseDouble(dd);
                            BigDecimal bigPrice = new BigDecimal(String.valueOf(price));
                            BigDecimal bigDis = new BigDecimal(String.valueOf(discount));
                            BigDecimal bigCut = bigPrice.subtract(bigDis);
                            double pC = bigCut.doubleValue();

                            BigDecimal bigFull = new BigDecimal(String.valueOf(1));
                            // medicinediscount already holds the paid fraction here, so dDP is the
                            // share removed (0.25 in the example above).
                            BigDecimal bigCutD = new BigDecimal(String.valueOf(medicinediscount));
                            BigDecimal bigC = bigFull.subtract(bigCutD);
                            double dDP = bigC.doubleValue();

                            BigDecimal bigP = new BigDecimal(String.valueOf(price));
                            BigDecimal bigDP = new BigDecimal(String.valueOf(dDP));
                            BigDecimal bigCC = bigP.multiply(bigDP);
                            medCutD = bigCC.doubleValue();


                            BigDecimal big5 = new BigDecimal(String.valueOf(pC));
                            BigDecimal big6 = new BigDecimal(String.valueOf(dose));
                            BigDecimal prderT = big5.multiply(big6);
                            double rp = prderT.doubleValue();

                            BigDecimal big5CutD = new BigDecimal(String.valueOf(medCutD));
                            BigDecimal pCutDT = big5CutD.multiply(big6);
                            double pCutD = pCutDT.doubleValue();
                            // isdiscount "0" medicines again get only their own discount.
                            if ("0".equals(medBean.getIsdiscount())) {
                                pCutD = 0;
                            }
                            BigDecimal big4 = new BigDecimal(String.valueOf(rp));
                            BigDecimal allCutDN = allCutD.add(new BigDecimal(String.valueOf(pCutD)));
                            // The cut sum is again truncated after each medicine, while allTotal
                            // stays unrounded.
                            allCutD = new BigDecimal(allCutDN.toString()).setScale(2, BigDecimal.ROUND_DOWN);
                            allTotal = allTotal.add(big4);
                        }
                    }
                    // The per-dose price and the row total follow the same steps as the
                    // prescription-level branches.
                    BigDecimal finaltotal = allTotal.subtract(allCutD);
                    String finaltotalN = String.valueOf(finaltotal);
                    BigDecimal priceTotalN = new BigDecimal(finaltotalN);
                    String priceN = priceTotalN.setScale(2, BigDecimal.ROUND_HALF_UP).toString();

                    tvPrice.setText("￥" + priceN);
                    tvNumber.setText("×" + total);

                    BigDecimal finaltotalTemp = new BigDecimal(finaltotal.toString());
                    BigDecimal totalTemp = new BigDecimal(String.valueOf(total));
                    BigDecimal priceTemp = finaltotalTemp.multiply(totalTemp);

                    String priceTapTotal = String.valueOf(priceTemp);
                    BigDecimal bigTotalPrice = new BigDecimal(priceTapTotal);
                    String totalN = bigTotalPrice.setScale(2, BigDecimal.ROUND_HALF_UP).toString();

                    tvTotalPrice.setText("￥" + totalN);
                }else if (deratetype==2){
                    // The amount to spread is taken from item instead of mgdic.
                    medicinediscount = item.getMedicinediscount();

                    // Same all-prescription base as mgdic rule 2, so refundNeedInfo must be set.
                    ArrayList<RefundRecipe> mnrecipes = refundNeedInfo.getFee_prescription();
                    double allTotalBG = 0.00;
                    if (mnrecipes!=null&&mnrecipes.size()>0){
                        BigDecimal allTotalBg = new BigDecimal(String.valueOf(0));
                        for (int i=0;i<mnrecipes.size();i++){
                            double am1=Integer.parseInt(mnrecipes.get(i).getPerday());
                            double am2=Integer.parseInt(mnrecipes.get(i).getDays());
                            BigDecimal big1=new BigDecimal(String.valueOf(am1));
                            BigDecimal big2=new BigDecimal(String.valueOf(am2));
                            BigDecimal big3=big1.multiply(big2);
                            double total=big3.doubleValue();
                            BigDecimal allMedPrice = new BigDecimal(String.valueOf(0));
                            ArrayList<RefundMed> medsT=mnrecipes.get(i).getDetail();
                            if (medsT!=null&&medsT.size()>0){
                                for (int j=0;j<medsT.size();j++){
                                    RefundMed medBean=medsT.get(j);
                                    String isD=medBean.getIsdiscount();
                                    if ("0".equals(isD)){
                                        continue;
                                    }
                                    String p=medBean.getPrice();
                                    double price=Double.parseDouble(p);
                                    String cc=medBean.getDose();
                                    double dose=Double.parseDouble(cc);
                                    BigDecimal bigPrice = new BigDecimal(String.valueOf(price));
                                    BigDecimal bigDose = new BigDecimal(String.valueOf(dose));
                                    BigDecimal bigMedTotal = bigPrice.multiply(bigDose);
                                    double medTotalN=bigMedTotal.doubleValue();
                                    BigDecimal bigMedTotalN = new BigDecimal(String.valueOf(medTotalN));
                                    BigDecimal bigTT = new BigDecimal(String.valueOf(total));
                                    BigDecimal bigAllMed = bigMedTotalN.multiply(bigTT);
                                    double allMedPriceT = bigAllMed.doubleValue();
                                    BigDecimal allM = new BigDecimal(String.valueOf(allMedPriceT));
                                    allMedPrice = allMedPrice.add(allM);
                                    continue;
                                }
                            }
                            BigDecimal allMedTotal = allTotalBg.add(allMedPrice);
                            allTotalBg = allMedTotal;
                        }
                        String am = String.valueOf(allTotalBg);
                        BigDecimal allMed = new BigDecimal(am);
                        String lastValue = allMed.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
                        allTotalBG = Double.parseDouble(lastValue);
                    }
                    double cd = 0.00;
                    // Capped case: an amount of 50 against a base of 40.00 gives cd = 1 and cutCd
                    // = 0. Each discountable medicine's cut then equals its full price × dose.
                    if (allTotalBG==0){
                        cd = 0.00;
                    }else if (medicinediscount>allTotalBG){
                        cd = allTotalBG/allTotalBG;
                    }else {
                        cd = medicinediscount/allTotalBG;
                    }
                    double cutCd = 1-cd;
                    BigDecimal bigCutDTemp=new BigDecimal(String.valueOf(cutCd));
                    // cutD takes this paid fraction, so in the capped case the nested adapter
                    // receives 0.
                    cutD=bigCutDTemp.doubleValue();

                    double am1=Integer.parseInt(recipeBean.getPerday());
                    double am2=Integer.parseInt(recipeBean.getDays());
                    BigDecimal big1=new BigDecimal(String.valueOf(am1));
                    BigDecimal big2=new BigDecimal(String.valueOf(am2));
                    BigDecimal big3=big1.multiply(big2);
                    double total=big3.doubleValue();

                    BigDecimal allTotal = new BigDecimal(String.valueOf(0));
                    BigDecimal allCutD = new BigDecimal(String.valueOf(0));
                    ArrayList<RefundMed> medsT=recipeBean.getDetail();
                    double medCutD=0;
                    if (medsT!=null&&medsT.size()>0){
                        for (int i=0;i<medsT.size();i++){
                            RefundMed medBean=medsT.get(i);
                            String p=medBean.getPrice();
                            double price=Double.parseDouble(p);
                            String cc=medBean.getDose();
                            double dose=Double.parseDouble(cc);
                            String dd=medBean.getDiscount();
                            double discount=Double.parseDouble(dd);
                            BigDecimal bigPrice = new BigDecimal(String.valueOf(price));
                            BigDecimal bigDis = new BigDecimal(String.valueOf(discount));
                            BigDecimal bigCut=bigPrice.subtract(bigDis);
                            double pC=bigCut.doubleValue();

                            BigDecimal bigFull = new BigDecimal(String.valueOf(1));
                            // cutCd drives the per-medicine cut the same way as in mgdic rule 2.
                            BigDecimal bigCutD=new BigDecimal(String.valueOf(cutCd));
                            BigDecimal bigC=bigFull.subtract(bigCutD);
                            double dDP = bigC.doubleValue();

                            BigDecimal bigP = new BigDecimal(String.valueOf(price));
                            BigDecimal bigDP = new BigDecimal(String.valueOf(dDP));
                            BigDecimal bigCC=bigP.multiply(bigDP);
                            medCutD=bigCC.doubleValue();


                            BigDecimal big5=new BigDecimal(String.valueOf(pC));
                            BigDecimal big6=new BigDecimal(String.valueOf(dose));
                            BigDecimal prderT=big5.multiply(big6);
                            double rp=prderT.doubleValue();

                            BigDecimal big5CutD=new BigDecimal(String.valueOf(medCutD));
                            BigDecimal pCutDT=big5CutD.multiply(big6);
                            double pCutD=pCutDT.doubleValue();
                            if ("0".equals(medBean.getIsdiscount())){
                                pCutD=0;
                            }
                            BigDecimal big4=new BigDecimal(String.valueOf(rp));
                            BigDecimal allCutDN=allCutD.add(new BigDecimal(String.valueOf(pCutD)));
                            allCutD = new BigDecimal(allCutDN.toString()).setScale(2, BigDecimal.ROUND_DOWN);
                            allTotal=allTotal.add(big4);
                        }
                    }
                    // Per-dose price, rounded half-up to two places for display.
                    BigDecimal finaltotal=allTotal.subtract(allCutD);
                    String finaltotalN=String.valueOf(finaltotal);
                    BigDecimal priceTotalN=new BigDecimal(finaltotalN);
                    String priceN = priceTotalN.setScale(2, BigDecimal.ROUND_HALF_UP).toString();

                    tvPrice.setText("￥" + priceN);
                    tvNumber.setText("×" + total);

                    // Row total, computed from the unrounded per-dose price times the dose count.
                    BigDecimal finaltotalTemp = new BigDecimal(finaltotal.toString());
                    BigDecimal totalTemp = new BigDecimal(String.valueOf(total));
                    BigDecimal priceTemp = finaltotalTemp.multiply(totalTemp);

                    String priceTapTotal = String.valueOf(priceTemp);
                    BigDecimal bigTotalPrice = new BigDecimal(priceTapTotal);
                    String totalN = bigTotalPrice.setScale(2, BigDecimal.ROUND_HALF_UP).toString();

                    tvTotalPrice.setText("￥" + totalN);
                }
            }else{//无减免

                // refundNeedInfo is read here too, so it must be non-null even when neither rule
                // object is given.
                ArrayList<RefundRecipe> mnrecipes = refundNeedInfo.getFee_prescription();

                ArrayList<RefundRecipe> notDisMgRecipes = new ArrayList<>();
                if (mnrecipes!=null&&mnrecipes.size()>0){
                    for (int i=0;i<mnrecipes.size();i++){
                        RefundRecipe mnrecipeB=mnrecipes.get(i);
                        String type = mnrecipeB.getType();
                        if ("0".equals(type)){
                            notDisMgRecipes.add(mnrecipeB);
                        }
                    }
                }

                // No reduction rule applies in this path. cutD is not assigned, and the row price
                // is the plain sum of (price - discount) × dose.
                double am1=Integer.parseInt(recipeBean.getPerday());
                double am2=Integer.parseInt(recipeBean.getDays());
                BigDecimal big1=new BigDecimal(String.valueOf(am1));
                BigDecimal big2=new BigDecimal(String.valueOf(am2));
                BigDecimal big3=big1.multiply(big2);
                double total=big3.doubleValue();

                BigDecimal allTotal = new BigDecimal(String.valueOf(0));
                BigDecimal allCutD = new BigDecimal(String.valueOf(0));
                ArrayList<RefundMed> medsT=recipeBean.getDetail();
                double medCutD=0;
                if (medsT!=null&&medsT.size()>0){
                    for (int i=0;i<medsT.size();i++){
                        RefundMed medBean=medsT.get(i);
                        String p=medBean.getPrice();
                        double price=Double.parseDouble(p);
                        String cc=medBean.getDose();
                        double dose=Double.parseDouble(cc);
                        String dd=medBean.getDiscount();
                        double discount=Double.parseDouble(dd);
                        BigDecimal bigPrice = new BigDecimal(String.valueOf(price));
                        BigDecimal bigDis = new BigDecimal(String.valueOf(discount));
                        BigDecimal bigCut=bigPrice.subtract(bigDis);
                        double pC=bigCut.doubleValue();

                        BigDecimal bigFull = new BigDecimal(String.valueOf(1));
                        // Subtracting 1 from 1 makes dDP, and so every medicine's cut, 0; that is
                        // why isdiscount needs no check here. For example, price 10, discount 1
                        // and dose 3 give 27.00.
                        BigDecimal bigCutD=new BigDecimal(String.valueOf(1));
                        BigDecimal bigC=bigFull.subtract(bigCutD);
                        double dDP = bigC.doubleValue();

                        BigDecimal bigP = new BigDecimal(String.valueOf(price));
                        BigDecimal bigDP = new BigDecimal(String.valueOf(dDP));
                        BigDecimal bigCC=bigP.multiply(bigDP);
                        medCutD=bigCC.doubleValue();


                        BigDecimal big5=new BigDecimal(String.valueOf(pC));
                        BigDecimal big6=new BigDecimal(String.valueOf(dose));
                        BigDecimal prderT=big5.multiply(big6);
                        double rp=prderT.doubleValue();

                        BigDecimal big5CutD=new BigDecimal(String.valueOf(medCutD));
                        BigDecimal pCutDT=big5CutD.multiply(big6);
                        double pCutD=pCutDT.doubleValue();
                        BigDecimal big4=new BigDecimal(String.valueOf(rp));
                        BigDecimal allCutDN=allCutD.add(new BigDecimal(String.valueOf(pCutD)));
                        // allCutD stays 0.00, so finaltotal equals the sum of the line amounts.
                        allCutD = new BigDecimal(allCutDN.toString()).setScale(2, BigDecimal.ROUND_DOWN);
                        allTotal=allTotal.add(big4);
                    }
                }
                BigDecimal finaltotal=allTotal.subtract(allCutD);
                String finaltotalN=String.valueOf(finaltotal);
                BigDecimal priceTotalN=new BigDecimal(finaltotalN);
                String priceN = priceTotalN.setScale(2, BigDecimal.ROUND_HALF_UP).toString();

                tvPrice.setText("￥" + priceN);
                tvNumber.setText("×" + total);

                // Row total, e.g. 27.00 × 6.0 = 162.00.
                BigDecimal finaltotalTemp = new BigDecimal(finaltotal.toString());
                BigDecimal totalTemp = new BigDecimal(String.valueOf(total));
                BigDecimal priceTemp = finaltotalTemp.multiply(totalTemp);

                String priceTapTotal = String.valueOf(priceTemp);
                BigDecimal bigTotalPrice = new BigDecimal(priceTapTotal);
                String totalN = bigTotalPrice.setScale(2, BigDecimal.ROUND_HALF_UP).toString();

                tvTotalPrice.setText("￥" + totalN);
            }
        }

        // A new nested adapter is built on every call, recycled rows included. It receives cutD as
        // a BigDecimal via String.valueOf, so 0.8 stays 0.8.
        WaitPayMedsAdapter adapter = new WaitPayMedsAdapter(mContext,new BigDecimal(String.valueOf(cutD)));

        listView.setAdapter(adapter);

        // With no medicines the fresh adapter stays empty. Otherwise it is filled first, then
        // Utils.setListViewHeight runs on the populated list, and the change is announced last.
        if (meds != null && meds.size() > 0) {
            adapter.clear();
            adapter.addAll(meds);

            Utils.setListViewHeight(listView);

            adapter.notifyDataSetChanged();
        }


        return viewRe;
    }
}
