/*
 * Renders each RefundRecipe as one row: a fixed title, the price of one dose, the dose count
 * perday × days, the prescription total, and a nested list of its medicines. The figures depend on
 * the reduction source the adapter holds: the Mgdic, the FcmarrayItem, or none. Within a source,
 * deratetype 1 treats medicinediscount as a percentage taken off each discountable unit price.
 * Deratetype 2 treats it as a money cap spread proportionally over all prescriptions in
 * refundNeedInfo. Each of those branches writes its remaining-price factor into cutD, which the
 * bind then hands to a fresh WaitPayMedsAdapter for the medicine list.
 */
package com.belvavik.clinic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.FcmarrayItem;
import com.belvavik.clinic.entity.Mgdic;
import com.belvavik.clinic.entity.RefundMed;
import com.belvavik.clinic.entity.RefundNeed;
import com.belvavik.clinic.entity.RefundRecipe;
import com.belvavik.clinic.utils.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * All fields but cutD are set only in the constructor, so every row takes the same source path;
 * cutD is the one value shared and rewritten between row binds.
 */
public class WaitWestRecipeAdapter extends BaseListAdapter<RefundRecipe> {

    /**
     * Handed to each nested WaitPayMedsAdapter built during binding.
     */
    private Context mContext;
    private Mgdic mgdic;
    private RefundNeed refundNeedInfo;
    /**
     * Reduction source used when mgdic is null. Inside createViewWithResource a local RefundRecipe
     * named item hides this field, so it is reached there as this.item.
     */
    private FcmarrayItem item;
    /**
     * Fraction of each discountable unit price left after reduction, read when the nested adapter
     * is built. It starts at 1, meaning no reduction. Only the deratetype 1 and 2 branches write
     * it, so other paths pass on the last value written by any earlier row.
     */
    private double cutD = 1;

    /**
     * mgdic takes precedence over item when both are given. refundNeedInfo is read in both
     * deratetype 2 branches, so it must be non-null there.
     */
    public WaitWestRecipeAdapter(Context context, Mgdic mgdic, FcmarrayItem item,RefundNeed refundNeedInfo) {
        super(context);
        this.mContext = context;
        this.mContext = mContext;
        this.mgdic = mgdic;
        this.item = item;
        this.refundNeedInfo = refundNeedInfo;
        setItemViewResource(R.layout.item_refund_cn_recipe);
    }

    /**
     * Reuses the recycled view o when given and looks every child view up again, since no holder
     * is kept; each branch below must therefore set the texts it shows on every call.
     */
    @Override
    protected View createViewWithResource(int i, View o, ViewGroup viewGroup, int resource) {
        View view;
        if (o == null) {
            view = getInflater().inflate(resource, viewGroup, false);
        } else {
            view = o;
        }
        // From here item is this row's RefundRecipe: its perday, days and detail feed every
        // branch, whichever source supplies the rates.
        final RefundRecipe item = getItem(i);
        TextView recipe_name = (TextView) view.findViewById(R.id.recipe_name);
        recipe_name.setText("西药处方");

        ListView list_view = view.findViewById(R.id.list_view);

        // meds is read once and reused by the no-source branch and the nested list; the reduction
        // branches fetch the same list again as details.
        final ArrayList<RefundMed> meds = item.getDetail();

        final LinearLayout more_layout = view.findViewById(R.id.more_layout);

        // The expandable area is hidden for every row this adapter binds.
        more_layout.setVisibility(View.GONE);

        final TextView total_price = view.findViewById(R.id.total_price);
        final TextView price = view.findViewById(R.id.price);
        final TextView number = view.findViewById(R.id.number);

        // Only deratetype 1 and 2 are handled for either source; any other value sets none of the
        // three price texts and leaves cutD unchanged.
        if(mgdic != null){
            int deratetype = mgdic.getDeratetype();
            if(deratetype == 1){
                // medicinediscount is a percentage taken off: 20 gives cut (100 − 20) / 100 = 0.8,
                // so 80% of each discountable unit price remains.
                float medicinediscount = mgdic.getMedicinediscount();
                float cut = (100 - medicinediscount) / 100;
                // Going through String.valueOf yields the double 0.8 rather than the widened float
                // 0.800000011920929, because BigDecimal parses the float's short decimal text.
                cutD = new BigDecimal(String.valueOf(cut)).doubleValue();
                // perday and days must be whole-number text; "1.5" or null makes Integer.parseInt
                // throw NumberFormatException. db2 is the dose count, e.g. perday 2 × days 3 =
                // 6.0.
                double db1 = Integer.parseInt(item.getPerday());
                double days = Integer.parseInt(item.getDays());
                double db2 = new BigDecimal(String.valueOf(db1)).multiply(new BigDecimal(String.valueOf(days))).doubleValue();

                BigDecimal totalPrice = new BigDecimal(String.valueOf(0));//处方价格合计

                BigDecimal totalCut = new BigDecimal(String.valueOf(0));//处方减免合计

                ArrayList<RefundMed> details = item.getDetail();
                // details is the same list as meds. When it is null or empty both sums stay 0, so
                // the row shows ￥0 per dose and ￥0.00 in total.
                if (details != null && details.size() > 0) {
                    for (int j = 0; j < details.size(); j++) {
                        RefundMed item1 = details.get(j);
                        // Each line's price, dose and discount must parse as doubles; discount is
                        // an amount subtracted from the unit price, not a rate.
                        double db3 = Double.parseDouble(item1.getPrice());
                        double db4 = Double.parseDouble(item1.getDose());
                        double db5 = Double.parseDouble(item1.getDiscount());
                        BigDecimal bd3 = new BigDecimal(String.valueOf(db3));
                        BigDecimal bd5 = new BigDecimal(String.valueOf(db5));
                        double sub1 = bd3.subtract(bd5).doubleValue();

                        BigDecimal sub2 = new BigDecimal(String.valueOf(1)).subtract(new BigDecimal(String.valueOf(cut)));

                        // The reduction is taken from the undiscounted unit price. Example: price
                        // 10, discount 1, dose 2, cut 0.8 gives sub2 0.2, multiply1 10 × 0.2 =
                        // 2.0, db8 (10 − 1) × 2 = 18.0 and db9 2.0 × 2 = 4.0.
                        double multiply1 = new BigDecimal(String.valueOf(db3)).multiply(new BigDecimal(String.valueOf(sub2.doubleValue()))).doubleValue();

                        BigDecimal bd4 = new BigDecimal(String.valueOf(sub1));
                        BigDecimal bd6 = new BigDecimal(String.valueOf(db4));
                        double db8 = bd4.multiply(bd6).doubleValue();//减免后的合计

                        double db9 = new BigDecimal(String.valueOf(multiply1)).multiply(bd6).doubleValue();//MT合计

                        // A line flagged isdiscount "0" still counts at price minus discount but
                        // adds nothing to the reduction.
                        if("0".equals(item1.getIsdiscount())){

                            db9 = 0;
                        }

                        BigDecimal test1 = new BigDecimal(String.valueOf(db8));

                        BigDecimal subadd = totalCut.add(new BigDecimal(String.valueOf(db9)));
                        // The running reduction is truncated to cents after every line, so cent
                        // fractions drop line by line: reductions of 0.335 and 0.335 end at 0.66,
                        // where truncating the sum once would give 0.67.
                        BigDecimal loaded = new BigDecimal(subadd.toString()).setScale(2, BigDecimal.ROUND_DOWN);

                        totalCut = loaded;
                        totalPrice = totalPrice.add(test1);
                    }
                }

                // Price of one dose: with the example line alone, 18.0 − 4.00 = 14.00, shown as
                // ￥14.00.
                BigDecimal subtract = totalPrice.subtract(totalCut);

                price.setText("￥" + subtract.toString());
                // db2 is a double, so the count shows with a decimal part, e.g. ×6.0.
                number.setText("×" + db2);

                BigDecimal multiply1 = subtract.multiply(new BigDecimal(String.valueOf(db2)));

                // Total is the per-dose price times the dose count, rounded half-up to cents:
                // 14.00 × 6.0 = 84.000, shown as ￥84.00.
                BigDecimal loaded1 = new BigDecimal(multiply1.toString()).setScale(2,BigDecimal.ROUND_HALF_UP);

                total_price.setText("￥"+loaded1.toString());



            }else if(deratetype == 2){ //如果是xx元封顶，用封顶的金额/处方合计金额 ，来等比例减免金额
                // In this mode medicinediscount is a money cap, measured against the discountable
                // amount of every prescription in refundNeedInfo rather than this row alone.
                float medicinediscount = mgdic.getMedicinediscount();
                ArrayList<RefundRecipe> fee_prescription = refundNeedInfo.getFee_prescription();
                double feeprescription = 0;
                // The base sums price × dose × (perday × days) over lines not flagged isdiscount
                // "0", without subtracting line discounts. Example: one line priced 10, dose 2,
                // taken 2 × 3 times adds 120.
                if(fee_prescription != null && fee_prescription.size() > 0){//合计处方金额
                    BigDecimal bd2 = new BigDecimal(String.valueOf(0));

                    for(int i1 = 0;i1 < fee_prescription.size();i1++){
                        // Every prescription's perday and days must be whole-number text, or
                        // Integer.parseInt throws while binding this row.
                        double db3 = (double) Integer.parseInt(fee_prescription.get(i1).getPerday());
                        double db4 = (double) Integer.parseInt(fee_prescription.get(i1).getDays());
                        BigDecimal bd2s = new BigDecimal(String.valueOf(db3));
                        BigDecimal bd3 = new BigDecimal(String.valueOf(db4));
                        double db5 = bd2s.multiply(bd3).doubleValue();

                        BigDecimal  bigDecimal1 = new BigDecimal(String.valueOf(0));

                        ArrayList<RefundMed> detail = fee_prescription.get(i1).getDetail();
                        if(detail != null && detail.size() >  0){
                            for(int j = 0;j < detail.size();j++){
                                RefundMed med = detail.get(j);
                                if(!"0".equals(med.getIsdiscount())){
                                    double db6 = Double.parseDouble(med.getPrice());
                                    double db7 = Double.parseDouble(med.getDose());
                                    BigDecimal multiply = new BigDecimal(String.valueOf(db6)).multiply(new BigDecimal(String.valueOf(db7)));

                                    double aDouble = multiply.doubleValue();
                                    BigDecimal multiply2 = new BigDecimal(String.valueOf(aDouble)).multiply(new BigDecimal(String.valueOf(db5)));
                                    double aDouble1 = multiply2.doubleValue();
                                    bigDecimal1 = bigDecimal1.add(new BigDecimal(String.valueOf(aDouble1)));
                                }
                            }
                        }

                        bd2 = bd2.add(bigDecimal1);
                    }

                    String bigdecimalStr = String.valueOf(bd2);

                    BigDecimal bigDecimal = new BigDecimal(bigdecimalStr);
                    // The base is rounded half-up to cents before the cut is derived from it.
                    double newDB = Double.parseDouble(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toString());

                    feeprescription = newDB;

                }

                // A cap of 300 against a base of 600 gives cut 1 − 300/600 = 0.5, so each
                // discountable line loses half its unit price. A cap above the base gives cut 0,
                // removing the whole unit price of such lines. With a base of 0 there is nothing
                // to reduce, so cut stays 1.
                double cut = feeprescription == 0 ? 1 : (medicinediscount > feeprescription ? 1 - feeprescription / feeprescription : 1 - medicinediscount / feeprescription);
                // This factor depends only on refundNeedInfo and the cap, so each row bound in
                // this mode gets the same cutD.
                this.cutD = new BigDecimal(String.valueOf(cut)).doubleValue();

                double db1 = Integer.parseInt(item.getPerday());
                double days = Integer.parseInt(item.getDays());
                // The rest of this mode repeats the deratetype 1 per-line arithmetic, with the
                // cap-derived cut in place of the percentage one.
                double db2 = new BigDecimal(String.valueOf(db1)).multiply(new BigDecimal(String.valueOf(days))).doubleValue();

                BigDecimal totalPrice = new BigDecimal(String.valueOf(0));//处方价格合计

                BigDecimal totalCut = new BigDecimal(String.valueOf(0));//处方减免合计

                ArrayList<RefundMed> details = item.getDetail();
                if (details != null && details.size() > 0) {
                    for (int j = 0; j < details.size(); j++) {
                        RefundMed item1 = details.get(j);
                        double db3 = Double.parseDouble(item1.getPrice());
                        double db4 = Double.parseDouble(item1.getDose());
                        double db5 = Double.parseDouble(item1.getDiscount());
                        BigDecimal bd3 = new BigDecimal(String.valueOf(db3));
                        BigDecimal bd5 = new BigDecimal(String.valueOf(db5));
                        double sub1 = bd3.subtract(bd5).doubleValue();

                        // cut is already a double here: cut 0.5 gives sub2 0.5, so a discountable
                        // line priced 10 with dose 2 adds 10.0 to the reduction.
                        BigDecimal sub2 = new BigDecimal(String.valueOf(1)).subtract(new BigDecimal(String.valueOf(cut)));

                        double multiply1 = new BigDecimal(String.valueOf(db3)).multiply(new BigDecimal(String.valueOf(sub2.doubleValue()))).doubleValue();

                        BigDecimal bd4 = new BigDecimal(String.valueOf(sub1));
                        BigDecimal bd6 = new BigDecimal(String.valueOf(db4));
                        double db8 = bd4.multiply(bd6).doubleValue();//减免后的合计

                        double db9 = new BigDecimal(String.valueOf(multiply1)).multiply(bd6).doubleValue();//MT合计

                        if("0".equals(item1.getIsdiscount())){

                            db9 = 0;
                        }

                        BigDecimal test1 = new BigDecimal(String.valueOf(db8));

                        BigDecimal subadd = totalCut.add(new BigDecimal(String.valueOf(db9)));
                        BigDecimal loaded = new BigDecimal(subadd.toString()).setScale(2, BigDecimal.ROUND_DOWN);

                        totalCut = loaded;
                        totalPrice = totalPrice.add(test1);
                    }
                }

                // Per-dose price is the line totals minus the truncated reduction; an empty detail
                // list leaves ￥0.
                BigDecimal subtract = totalPrice.subtract(totalCut);

                price.setText("￥" + subtract.toString());
                number.setText("×" + db2);

                BigDecimal multiply1 = subtract.multiply(new BigDecimal(String.valueOf(db2)));

                BigDecimal loaded1 = new BigDecimal(multiply1.toString()).setScale(2,BigDecimal.ROUND_HALF_UP);

                total_price.setText("￥"+loaded1.toString());

            }
        } else if(this.item != null){

            // Same two modes as the mgdic path, reading deratetype and medicinediscount from the
            // FcmarrayItem; perday, days and detail still come from the row's RefundRecipe.
            int deratetype = this.item.getDeratetype();
            if(deratetype == 1){
                float medicinediscount = this.item.getMedicinediscount();
                // Percentage mode as before: medicinediscount 15 gives cut 0.85, so 15% of each
                // discountable unit price is counted as reduction.
                float cut = (100 - medicinediscount) / 100;
                cutD = new BigDecimal(String.valueOf(cut)).doubleValue();
                // Here item is the local RefundRecipe, not the FcmarrayItem field.
                double db1 = Integer.parseInt(item.getPerday());
                double days = Integer.parseInt(item.getDays());
                double db2 = new BigDecimal(String.valueOf(db1)).multiply(new BigDecimal(String.valueOf(days))).doubleValue();

                BigDecimal totalPrice = new BigDecimal(String.valueOf(0));//处方价格合计

                BigDecimal totalCut = new BigDecimal(String.valueOf(0));//处方减免合计

                ArrayList<RefundMed> details = item.getDetail();
                if (details != null && details.size() > 0) {
                    for (int j = 0; j < details.size(); j++) {
                        RefundMed item1 = details.get(j);
                        double db3 = Double.parseDouble(item1.getPrice());
                        double db4 = Double.parseDouble(item1.getDose());
                        double db5 = Double.parseDouble(item1.getDiscount());
                        BigDecimal bd3 = new BigDecimal(String.valueOf(db3));
                        BigDecimal bd5 = new BigDecimal(String.valueOf(db5));
                        double sub1 = bd3.subtract(bd5).doubleValue();

                        BigDecimal sub2 = new BigDecimal(String.valueOf(1)).subtract(new BigDecimal(String.valueOf(cut)));

                        double multiply1 = new BigDecimal(String.valueOf(db3)).multiply(new BigDecimal(String.valueOf(sub2.doubleValue()))).doubleValue();


                        BigDecimal bd4 = new BigDecimal(String.valueOf(sub1));
                        BigDecimal bd6 = new BigDecimal(String.valueOf(db4));
                        double db8 = bd4.multiply(bd6).doubleValue();//减免后的合计

                        double db9 = new BigDecimal(String.valueOf(multiply1)).multiply(bd6).doubleValue();//MT合计

                        if("0".equals(item1.getIsdiscount())){

                            db9 = 0;
                        }

                        BigDecimal test1 = new BigDecimal(String.valueOf(db8));

                        BigDecimal subadd = totalCut.add(new BigDecimal(String.valueOf(db9)));
                        BigDecimal loaded = new BigDecimal(subadd.toString()).setScale(2, BigDecimal.ROUND_DOWN);

                        totalCut = loaded;
                        totalPrice = totalPrice.add(test1);
                    }
                }

                // Price, count and total are formed exactly as in the mgdic percentage mode.
                BigDecimal subtract = totalPrice.subtract(totalCut);

                price.setText("￥" + subtract.toString());
                number.setText("×" + db2);

                BigDecimal multiply1 = subtract.multiply(new BigDecimal(String.valueOf(db2)));

                BigDecimal loaded1 = new BigDecimal(multiply1.toString()).setScale(2,BigDecimal.ROUND_HALF_UP);

                total_price.setText("￥"+loaded1.toString());
            }else if(deratetype == 2){//如果是xx元封顶，用封顶的金额/处方合计金额 ，来等比例减免金额 比如封顶300，处方合计金额是600的，那么就是0.5

                float medicinediscount = this.item.getMedicinediscount();
                // As in the mgdic branch, refundNeedInfo must be non-null and a zero base leaves
                // the cut at 1.
                ArrayList<RefundRecipe> fee_prescription = refundNeedInfo.getFee_prescription();
                double feeprescription = 0;
                if(fee_prescription != null && fee_prescription.size() > 0){//合计处方金额
                    BigDecimal bd2 = new BigDecimal(String.valueOf(0));

                    // Sums the same capped base as the mgdic cap mode, over refundNeedInfo's
                    // prescriptions.
                    for(int i1 = 0;i1 < fee_prescription.size();i1++){
                        double db3 = (double) Integer.parseInt(fee_prescription.get(i1).getPerday());
                        double db4 = (double) Integer.parseInt(fee_prescription.get(i1).getDays());
                        BigDecimal bd2s = new BigDecimal(String.valueOf(db3));
                        BigDecimal bd3 = new BigDecimal(String.valueOf(db4));
                        double db5 = bd2s.multiply(bd3).doubleValue();

                        BigDecimal  bigDecimal1 = new BigDecimal(String.valueOf(0));

                        ArrayList<RefundMed> detail = fee_prescription.get(i1).getDetail();
                        if(detail != null && detail.size() >  0){
                            for(int j = 0;j < detail.size();j++){
                                RefundMed med = detail.get(j);
                                if(!"0".equals(med.getIsdiscount())){
                                    double db6 = Double.parseDouble(med.getPrice());
                                    double db7 = Double.parseDouble(med.getDose());
                                    BigDecimal multiply = new BigDecimal(String.valueOf(db6)).multiply(new BigDecimal(String.valueOf(db7)));

                                    double aDouble = multiply.doubleValue();
                                    BigDecimal multiply2 = new BigDecimal(String.valueOf(aDouble)).multiply(new BigDecimal(String.valueOf(db5)));
                                    double aDouble1 = multiply2.doubleValue();
                                    bigDecimal1 = bigDecimal1.add(new BigDecimal(String.valueOf(aDouble1)));
                                }
                            }
                        }

                        bd2 = bd2.add(bigDecimal1);
                    }

                    String bigdecimalStr = String.valueOf(bd2);

                    BigDecimal bigDecimal = new BigDecimal(bigdecimalStr);
                    double newDB = Double.parseDouble(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toString());

                    feeprescription = newDB;

                }

                // cut is plain double arithmetic: a cap of 100 against a base of 300 gives 1 −
                // 0.3333333333333333 = 0.6666666666666667, so sub2 below becomes
                // 0.3333333333333333.
                double cut = feeprescription == 0 ? 1 : (medicinediscount > feeprescription ? 1 - feeprescription / feeprescription : 1 - medicinediscount / feeprescription);
                this.cutD = new BigDecimal(String.valueOf(cut)).doubleValue();

                double db1 = Integer.parseInt(item.getPerday());
                double days = Integer.parseInt(item.getDays());
                double db2 = new BigDecimal(String.valueOf(db1)).multiply(new BigDecimal(String.valueOf(days))).doubleValue();

                BigDecimal totalPrice = new BigDecimal(String.valueOf(0));//处方价格合计

                BigDecimal totalCut = new BigDecimal(String.valueOf(0));//处方减免合计

                ArrayList<RefundMed> details = item.getDetail();
                if (details != null && details.size() > 0) {
                    for (int j = 0; j < details.size(); j++) {
                        RefundMed item1 = details.get(j);
                        double db3 = Double.parseDouble(item1.getPrice());
                        double db4 = Double.parseDouble(item1.getDose());
                        double db5 = Double.parseDouble(item1.getDiscount());
                        BigDecimal bd3 = new BigDecimal(String.valueOf(db3));
                        BigDecimal bd5 = new BigDecimal(String.valueOf(db5));
                        double sub1 = bd3.subtract(bd5).doubleValue();

                        BigDecimal sub2 = new BigDecimal(String.valueOf(1)).subtract(new BigDecimal(String.valueOf(cut)));

                        double multiply1 = new BigDecimal(String.valueOf(db3)).multiply(new BigDecimal(String.valueOf(sub2.doubleValue()))).doubleValue();

                        BigDecimal bd4 = new BigDecimal(String.valueOf(sub1));
                        BigDecimal bd6 = new BigDecimal(String.valueOf(db4));
                        double db8 = bd4.multiply(bd6).doubleValue();//减免后的合计

                        double db9 = new BigDecimal(String.valueOf(multiply1)).multiply(bd6).doubleValue();//MT合计

                        if("0".equals(item1.getIsdiscount())){

                            db9 = 0;
                        }

                        BigDecimal test1 = new BigDecimal(String.valueOf(db8));

                        BigDecimal subadd = totalCut.add(new BigDecimal(String.valueOf(db9)));
                        BigDecimal loaded = new BigDecimal(subadd.toString()).setScale(2, BigDecimal.ROUND_DOWN);

                        totalCut = loaded;
                        totalPrice = totalPrice.add(test1);
                    }
                }

                // The per-dose price is then multiplied by the dose count and rounded half-up to
                // cents for the total, as in the other modes.
                BigDecimal subtract = totalPrice.subtract(totalCut);

                price.setText("￥" + subtract.toString());
                number.setText("×" + db2);

                BigDecimal multiply1 = subtract.multiply(new BigDecimal(String.valueOf(db2)));

                BigDecimal loaded1 = new BigDecimal(multiply1.toString()).setScale(2,BigDecimal.ROUND_HALF_UP);

                total_price.setText("￥"+loaded1.toString());
            }
        } else {
            // With no reduction source, the row shows its own prescription: the price of one
            // dose, the number of doses and its total. Double.parseDouble accepts fractional
            // perday or days here, unlike the integer parsing in the branches above.
            double db4 = Double.parseDouble(item.getPerday()) * Double.parseDouble(item.getDays());//每日剂数*天数
            // dosePrice sums (price − discount) × dose per line, the price of one dose;
            // feeprescription multiplies each line by the dose count as well. No isdiscount check
            // or reduction applies, and the sums use plain double arithmetic.
            double dosePrice = 0;
            double feeprescription = 0;
            if (meds != null && meds.size() > 0) {
                for (int j = 0; j < meds.size(); j++) {
                    RefundMed et = meds.get(j);
                    double db1 = Double.parseDouble(et.getPrice());
                    double db2 = Double.parseDouble(et.getDose());
                    double db3 = Double.parseDouble(et.getDiscount());
                    dosePrice += (db1 - db3) * db2;
                    feeprescription += (db1 - db3) * db2 * db4;
                }
            }

            String bigdecimalStr = String.valueOf(feeprescription);

            BigDecimal bigDecimal = new BigDecimal(bigdecimalStr);
            // Rounded half-up to cents and turned back into a double, so trailing zeros drop:
            // 108.00 prints as ￥108.0, while the per-dose price below keeps scale 2, e.g. ￥18.00.
            double newDB = Double.parseDouble(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toString());

            total_price.setText("￥" + newDB);
            price.setText("￥" + new BigDecimal(String.valueOf(dosePrice)).setScale(2, BigDecimal.ROUND_HALF_UP));
            number.setText("×" + db4);
        }

        // A new nested adapter is built on every bind with the cutD value current at this point,
        // so the branches above must run first for it to receive this row's factor.
        final WaitPayMedsAdapter adapter = new WaitPayMedsAdapter(mContext,new BigDecimal(String.valueOf(cutD)));
        list_view.setAdapter(adapter);
        // With null or empty meds the nested list keeps the fresh, empty adapter.
        if (meds != null && meds.size() > 0) {
            adapter.clear();
            adapter.addAll(meds);
            // The height is set after addAll so it is applied with this row's medicines already in
            // the adapter.
            Utils.setListViewHeight(list_view);
            adapter.notifyDataSetChanged();
        }
        return view;
    }

}
