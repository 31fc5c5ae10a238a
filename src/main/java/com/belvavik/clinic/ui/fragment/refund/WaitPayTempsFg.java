/*
 * Shows the charge rows of a refund request and the total still to be paid for them, after a
 * member or fee discount. newInstance packs a HashMap into the fragment arguments, and onCreate
 * unpacks its "type", "data" and "mg" entries into fields. onLazyInitView reads those fields, so
 * it relies on onCreate having run first. It keeps only rows whose feetype is "1" or "4" and gives
 * each kept row a cut through setCutDis. It writes a total into total_price, using rules picked by
 * type and deratetype, where "vip" and "fee" apply the same arithmetic to two source classes.
 * Finally it loads the kept rows into the adapter, or hides sp_layout when none are left.
 */
package com.belvavik.clinic.ui.fragment.refund;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.bigman.wmzx.customcardview.library.CardView;
import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.WaitTempsAdapter;
import com.belvavik.clinic.entity.FcmarrayItem;
import com.belvavik.clinic.entity.Mgdic;
import com.belvavik.clinic.entity.RefundNeed;
import com.belvavik.clinic.entity.RefundTemp;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;
import com.belvavik.clinic.utils.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A LazyFragment that uses no presenter, since createPresenter returns null. All of its work
 * happens once, in onLazyInitView.
 */
public class WaitPayTempsFg extends LazyFragment{

    @BindView(R.id.list_view)
    ListView list_view;
    @BindView(R.id.total_price)
    TextView total_price;
    /**
     * Holds the list; it is made visible only when at least one row survives the feetype filter.
     */
    @BindView(R.id.sp_layout)
    CardView sp_layout;
    /**
     * Picks the pricing branch. "vip" reads mgdic, "fee" reads item, and any other value, null
     * included, gives the plain sum with no cuts.
     */
    private String feeType;
    private WaitTempsAdapter adapter;
    /**
     * The source of the rows. onLazyInitView calls getFee_treatments on it without a null check,
     * so the "data" entry must be present.
     */
    private RefundNeed refundNeedInfo;
    /**
     * The argument map as read in onCreate. It stays null when no arguments were set.
     */
    private HashMap<String, Object> map;
    /**
     * Discount rules for "vip". The field stays null for every other type, so it must only be read
     * inside the "vip" branch.
     */
    private Mgdic mgdic;
    /**
     * Discount rules for "fee". The field stays null for every other type. Unlike Mgdic, its
     * getSpdiscount returns a String, which the code parses with Float.parseFloat.
     */
    private FcmarrayItem item;
    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_refund_temps;
    }
    private ArrayList<RefundTemp> chargeTemps;
    /**
     * Stores the whole map under "posttype". onCreate expects the keys "type" (a String), "data"
     * (a RefundNeed) and "mg" (a Mgdic for "vip" or a FcmarrayItem for "fee"). Because
     * putSerializable is used, the map and its values must be Serializable for the arguments to
     * survive when the fragment state is saved.
     */
    public static  WaitPayTempsFg newInstance(HashMap<String,Object> map) {
        WaitPayTempsFg fragment = new WaitPayTempsFg();
        Bundle bundle = new Bundle();
        bundle.putSerializable("posttype", map);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            // The cast is unchecked, so whatever was stored under "posttype" is taken to be a
            // HashMap<String,Object>.
            map = (HashMap<String,Object>)getArguments().getSerializable("posttype");
            if(map != null) {
                feeType = (String) map.get("type");
                refundNeedInfo = (RefundNeed)map.get("data");
                // The same "mg" key holds a different class for each type. A value of the wrong
                // class throws ClassCastException here, not later.
                if("vip".equals(feeType)) {
                    mgdic = (Mgdic)map.get("mg");
                }else if("fee".equals(feeType)){
                    item = (FcmarrayItem)map.get("mg");
                }
            }
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("收费项目明细");
        // The adapter is attached empty. Rows are added only at the end, after every row has its
        // cut set.
        adapter = new WaitTempsAdapter(_mActivity);
        list_view.setAdapter(adapter);
        // Any exception thrown by the parsing below ends this method before the list is filled.
        ArrayList<RefundTemp> fee_treatments = refundNeedInfo.getFee_treatments();
        ArrayList<RefundTemp> fee_treatments_new=new ArrayList<>();
        // Keeps rows with feetype "1" or "4", in their original order. For example, feetypes "1",
        // "2", "4" keep the first and third rows. A null or empty source list leaves
        // fee_treatments_new empty, and every branch then shows ￥0.0 and hides the list.
        if(fee_treatments!=null&&fee_treatments.size()>0){
        for (int i=0;i<fee_treatments.size();i++){
            RefundTemp fetch = fee_treatments.get(i);
            String feetype1 = fetch.getFeetype();
            if("1".equals(feetype1)||"4".equals(feetype1)){
                fee_treatments_new.add(fetch);
            }
        }}
        // Member pricing. A deratetype other than 1 or 2 leaves total_price as it is in the
        // layout, though the list is still filled below.
        if("vip".equals(feeType)) {
         int deratetype = this.mgdic.getDeratetype();//1按比例折扣2不规则折扣
         if(deratetype==1){
             float a=100;
             float b=mgdic.getSpdiscount();

             // The code later uses 1 - discount1, which equals spdiscount / 100, as the share of
             // the undiscounted price that is cut. For example, spdiscount 20 gives discount1 0.8
             // and a share of 0.2. The float value goes through String.valueOf before it reaches
             // BigDecimal, so 0.8f enters as 0.8.
             float discount1=(a-b)/100.0f;
             if(fee_treatments_new!=null&&fee_treatments_new.size()>0){
                 // Two running sums. totalSum adds (price - discount) × num for each row, and
                 // deficit_price adds the cuts. The displayed total is their difference.
                 BigDecimal totalSum=new BigDecimal(String.valueOf(0.0));
                 BigDecimal deficit_price=new BigDecimal(String.valueOf(0));
                 for (int i=0;i<fee_treatments_new.size();i++){
                     RefundTemp tempNew = fee_treatments_new.get(i);
                     String feetype = tempNew.getFeetype();
                     // Worked example: price 50, discount 5, num 2 and a share of 0.2 give v = 45,
                     // v1 = 10, v3 = 90 and v4 = 20. The row's cut is 20, and it adds 90 to
                     // totalSum and 20 to deficit_price. The cut is taken from the full price, not
                     // from price minus discount.
                     if("4".equals(feetype)){
                         double num=Double.parseDouble(tempNew.getNum());
                         double price = Double.parseDouble(tempNew.getPrice());
                         double discount = Double.parseDouble(tempNew.getDiscount());
                         BigDecimal sub = new BigDecimal(String.valueOf(price)).subtract(new BigDecimal(String.valueOf(discount)));
                         double v = sub.doubleValue();
                         BigDecimal sub2 = new BigDecimal(String.valueOf(1)).subtract(new BigDecimal(String.valueOf(discount1)));
                         double v2 = sub2.doubleValue();
                         BigDecimal multiply1 = new BigDecimal(String.valueOf(price)).multiply(new BigDecimal(String.valueOf(v2)));
                         double v1 = multiply1.doubleValue();
                         double v3 = new BigDecimal(String.valueOf(v)).multiply(new BigDecimal(String.valueOf(num))).doubleValue();
                         double v4 = new BigDecimal(String.valueOf(v1)).multiply(new BigDecimal(String.valueOf(num))).doubleValue();
                         tempNew.setCutDis(String.valueOf(v4));

                         BigDecimal add = deficit_price.add(new BigDecimal(String.valueOf(v4)));
                         // The running deficit is truncated to two decimals after every addition,
                         // not once at the end. For example, cuts of 3.335 and 1.005 give 3.33 and
                         // then 4.33.
                         BigDecimal bigDecimal1 = new BigDecimal(add.toString()).setScale(2, BigDecimal.ROUND_DOWN);
                         deficit_price=bigDecimal1;//亏损金额

                         BigDecimal add1 = totalSum.add(new BigDecimal(String.valueOf(v3)));
                         totalSum=add1;//共计人民币
                     }else  if("1".equals(feetype)){
                         int treattype = this.mgdic.getTreattype();
                         // Here treatdiscount is a percentage cut, used exactly like spdiscount
                         // above. For example, "10" gives discount2 0.9 and a share of 0.1.
                         if(treattype==1){
                             String treatdiscount = this.mgdic.getTreatdiscount();
                             float a1=100;
                             float b1=Float.parseFloat(treatdiscount);

                             float discount2=(a1-b1)/100.0f;
                             double num=Double.parseDouble(tempNew.getNum());
                             double price = Double.parseDouble(tempNew.getPrice());
                             double discount = Double.parseDouble(tempNew.getDiscount());
                             BigDecimal sub = new BigDecimal(String.valueOf(price)).subtract(new BigDecimal(String.valueOf(discount)));
                             double v = sub.doubleValue();
                             BigDecimal sub2 = new BigDecimal(String.valueOf(1)).subtract(new BigDecimal(String.valueOf(discount2)));
                             double v2 = sub2.doubleValue();
                             BigDecimal multiply1 = new BigDecimal(String.valueOf(price)).multiply(new BigDecimal(String.valueOf(v2)));
                             double v1 = multiply1.doubleValue();
                             double v3 = new BigDecimal(String.valueOf(v)).multiply(new BigDecimal(String.valueOf(num))).doubleValue();
                             double v4 = new BigDecimal(String.valueOf(v1)).multiply(new BigDecimal(String.valueOf(num))).doubleValue();
                             tempNew.setCutDis(String.valueOf(v4));

                             BigDecimal add = deficit_price.add(new BigDecimal(String.valueOf(v4)));
                             BigDecimal bigDecimal1 = new BigDecimal(add.toString()).setScale(2, BigDecimal.ROUND_DOWN);
                             deficit_price=bigDecimal1;//亏损金额

                             BigDecimal add1 = totalSum.add(new BigDecimal(String.valueOf(v3)));
                             totalSum=add1;//共计人民币
                         }else if(treattype==2){

                             // treatdiscount holds one percentage per tpid. The string loses its
                             // first and last characters and is split on commas. Each piece splits
                             // on ":", its key loses its first and last characters, and the text
                             // treatdiscount is removed from the key. So {"treatdiscount7":30}
                             // maps "7" to "30".
                             String treatdiscount = this.mgdic.getTreatdiscount();
                             String s = treatdiscount.substring(1, treatdiscount.length() - 1);
                             String[] split1 = s.split(",");
                             HashMap<String, String> treat_discount_map = new HashMap<>();
                             // Every piece needs a ":", otherwise split(":")[1] throws
                             // ArrayIndexOutOfBoundsException. Only the text between the first and
                             // second colon is kept as the value, and a repeated key overwrites
                             // the earlier one. The map is rebuilt for every feetype "1" row.
                             for (int p=0;p<split1.length;p++){
                                 String s1 = split1[p];
                                 String key = s1.split(":")[0];
                                 String subKey = key.substring(1, key.length() - 1);
                                 String s2 = subKey.replace("treatdiscount", "");
                                 String value = split1[p].split(":")[1];
                                 treat_discount_map.put(s2,value);
                             }
                             String tpid = tempNew.getTpid();
                             // The key is compared as a string, so the tpid must match the text
                             // that was left in the key exactly.
                             if(treat_discount_map.containsKey(tpid)){

                                 String treatdiscount1 = treat_discount_map.get(tpid);

                                 float a1=100;
                                 float b1=Float.parseFloat(treatdiscount1);

                                 float discount2=(a1-b1)/100.0f;
                                 double num=Double.parseDouble(tempNew.getNum());
                                 double price = Double.parseDouble(tempNew.getPrice());
                                 double discount = Double.parseDouble(tempNew.getDiscount());
                                 BigDecimal sub = new BigDecimal(String.valueOf(price)).subtract(new BigDecimal(String.valueOf(discount)));
                                 double v = sub.doubleValue();
                                 BigDecimal sub2 = new BigDecimal(String.valueOf(1)).subtract(new BigDecimal(String.valueOf(discount2)));
                                 double v2 = sub2.doubleValue();
                                 BigDecimal multiply1 = new BigDecimal(String.valueOf(price)).multiply(new BigDecimal(String.valueOf(v2)));
                                 double v1 = multiply1.doubleValue();
                                 double v3 = new BigDecimal(String.valueOf(v)).multiply(new BigDecimal(String.valueOf(num))).doubleValue();
                                 double v4 = new BigDecimal(String.valueOf(v1)).multiply(new BigDecimal(String.valueOf(num))).doubleValue();
                                 tempNew.setCutDis(String.valueOf(v4));

                                 BigDecimal add = deficit_price.add(new BigDecimal(String.valueOf(v4)));
                                 BigDecimal bigDecimal1 = new BigDecimal(add.toString()).setScale(2, BigDecimal.ROUND_DOWN);
                                 deficit_price=bigDecimal1;//亏损金额

                                 BigDecimal add1 = totalSum.add(new BigDecimal(String.valueOf(v3)));
                                 totalSum=add1;//共计人民币
                             }else{
                                 // With no entry for the tpid, the row adds price × num to
                                 // totalSum with no per-item discount subtracted, and nothing to
                                 // deficit_price. For example, price 20 and num 3 add 60.
                                 double num=Double.parseDouble(tempNew.getNum());
                                 double price = Double.parseDouble(tempNew.getPrice());
                                 double v1 = new BigDecimal(String.valueOf(price)).multiply(new BigDecimal(String.valueOf(num))).doubleValue();
                                 tempNew.setCutDis("0");
                                 BigDecimal add = deficit_price.add(new BigDecimal(String.valueOf(0)));
                                 deficit_price=add;//亏损金额

                                 BigDecimal add1 = totalSum.add(new BigDecimal(String.valueOf(v1)));
                                 totalSum=add1;//共计人民币
                             }
                         }

                     }
                 }

                 // Shown total = totalSum - deficit_price, printed from a double without further
                 // rounding. For example, totalSum 90 and deficit 20 show ￥70.0.
                 double v9 = deficit_price.doubleValue();
                 BigDecimal subtract = new BigDecimal(totalSum.toString()).subtract(new BigDecimal(String.valueOf(v9)));
                 double v10 = subtract.doubleValue();
                 total_price.setText("￥"+v10);
             }else{
                 total_price.setText("￥"+0.0);
             }
         }
            else if(deratetype==2){


             // First pass: total_fee is the sum of price × num over feetype "4" rows only. The
             // second pass needs it as the base for splitting spdiscount.
             double total_fee;if(fee_treatments_new!=null&&fee_treatments_new.size()>0){
                 BigDecimal totalSum=new BigDecimal(String.valueOf(0.0));
                 for (int i=0;i<fee_treatments_new.size();i++){
                     RefundTemp tempNew = fee_treatments_new.get(i);
                     String feetype = tempNew.getFeetype();
                     if("4".equals(feetype)){
                         double num=Double.parseDouble(tempNew.getNum());
                         double price = Double.parseDouble(tempNew.getPrice());
                         double v1 = new BigDecimal(String.valueOf(price)).multiply(new BigDecimal(String.valueOf(num))).doubleValue();
                         BigDecimal subtract = new BigDecimal(String.valueOf(v1)).subtract(new BigDecimal(String.valueOf(0)));
                         double v = subtract.doubleValue();

                         BigDecimal add1 = totalSum.add(new BigDecimal(String.valueOf(v)));
                         totalSum=add1;//共计人民币
                     }
                 }

                 total_fee = totalSum.doubleValue();
             }else{
                 total_fee=0.0;
             }

                 // Second pass: each row's own amount after its cut is added to totalSum, so
                 // nothing is subtracted at the end.
                 if(fee_treatments_new!=null&&fee_treatments_new.size()>0){
                     BigDecimal totalSum=new BigDecimal(String.valueOf(0.0));
                     for (int i=0;i<fee_treatments_new.size();i++){
                         RefundTemp tempNew = fee_treatments_new.get(i);
                         String feetype = tempNew.getFeetype();
                         if("1".equals(feetype)){
                             int treattype = this.mgdic.getTreattype();
                             // The single treatdiscount amount is subtracted from each row's price
                             // × num and floored at 0. For example, 30 × 2 = 60 minus 10 gives 50,
                             // while an amount of 80 gives 0.
                             if(treattype==1){
                                 String treatdiscount = this.mgdic.getTreatdiscount();
                                 float treat_discount=Float.parseFloat(treatdiscount);
                                 double num=Double.parseDouble(tempNew.getNum());
                                 double price = Double.parseDouble(tempNew.getPrice());
                                 double v = new BigDecimal(String.valueOf(price)).multiply(new BigDecimal(String.valueOf(num))).doubleValue();
                                 BigDecimal subtract = new BigDecimal(String.valueOf(v)).subtract(new BigDecimal(String.valueOf(treat_discount)));
                                 // cutDis records the full treatdiscount even when the floor at 0
                                 // made the real cut smaller.
                                 tempNew.setCutDis(String.valueOf(treat_discount));
                                 double v1 = subtract.doubleValue();
                                 if(v1<0){
                                     v1=0.0;
                                 }
                                 BigDecimal add1 = totalSum.add(new BigDecimal(String.valueOf(v1)));
                                 totalSum=add1;//共计人民币
                             }else if(treattype==2){
                                 // The string is parsed as in mode 1, but each value is an amount.
                                 // Here the value goes straight into new BigDecimal, so it must be
                                 // plain decimal text without spaces or quotes, or
                                 // NumberFormatException is thrown.
                                 String treatdiscount = this.mgdic.getTreatdiscount();
                                 String s = treatdiscount.substring(1, treatdiscount.length() - 1);
                                 String[] split1 = s.split(",");
                                 HashMap<String, String> treat_discount_map = new HashMap<>();
                                 for (int p=0;p<split1.length;p++){
                                     String s1 = split1[p];
                                     String key = s1.split(":")[0];
                                     String subKey = key.substring(1, key.length() - 1);
                                     String s2 = subKey.replace("treatdiscount", "");
                                     String value = split1[p].split(":")[1];
                                     treat_discount_map.put(s2,value);
                                 }
                                 String tpid = tempNew.getTpid();
                                 if(treat_discount_map.containsKey(tpid)){
                                     String treat_discount = treat_discount_map.get(tpid);
                                     double num=Double.parseDouble(tempNew.getNum());
                                     double price = Double.parseDouble(tempNew.getPrice());
                                     tempNew.setCutDis(String.valueOf(treat_discount));
                                     BigDecimal multiply = new BigDecimal(String.valueOf(price)).multiply(new BigDecimal(String.valueOf(num)));
                                     double v = multiply.doubleValue();
                                     BigDecimal subtract = new BigDecimal(String.valueOf(v)).subtract(new BigDecimal(treat_discount));
                                     double v1 = subtract.doubleValue();
                                     if(v1<0){
                                         v1=0.0;
                                     }
                                     BigDecimal add1 = totalSum.add(new BigDecimal(String.valueOf(v1)));
                                     totalSum=add1;//共计人民币
                                 }else{
                                     // A tpid with no entry is charged in full at price × num,
                                     // with cutDis "0".
                                     double num=Double.parseDouble(tempNew.getNum());
                                     double price = Double.parseDouble(tempNew.getPrice());
                                     double v1 = new BigDecimal(String.valueOf(price)).multiply(new BigDecimal(String.valueOf(num))).doubleValue();
                                     tempNew.setCutDis("0");
                                     BigDecimal add1 = totalSum.add(new BigDecimal(String.valueOf(v1)));
                                     totalSum=add1;//共计人民币
                                 }

                             }
                         }else if("4".equals(feetype)){
                             // In mode 2, spdiscount is an amount shared across the feetype "4"
                             // lines. The ratio is spdiscount / total_fee, and each line's cut is
                             // price × num times that ratio, truncated to cents. Example:
                             // spdiscount 30 and total_fee 200 give 0.15. Then price 50 and num 2
                             // give a cut of 15 and a line total of 100 - 15 = 85.
                             float dis=mgdic.getSpdiscount();
                             // The guard matters when the feetype "4" rows sum to zero. Dividing a
                             // nonzero spdiscount by zero would give Infinity, and
                             // String.valueOf(Infinity) cannot be turned into a BigDecimal.
                             double luck=total_fee==0?0:dis/total_fee;
                             double num=Double.parseDouble(tempNew.getNum());
                             double price = Double.parseDouble(tempNew.getPrice());
                             BigDecimal a=new BigDecimal(String.valueOf(price));
                             BigDecimal b=new BigDecimal(String.valueOf(num));
                             double v3 = a.multiply(b).multiply(new BigDecimal(String.valueOf(luck))).doubleValue();
                             // The cut is truncated to cents, so the cuts over all lines can add
                             // up to less than spdiscount, by under a cent per line.
                             double v4 = new BigDecimal(String.valueOf(v3)).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
                             tempNew.setCutDis(String.valueOf(v4));
                             double v1 = a.multiply(b).doubleValue();
                             BigDecimal multiply1 = new BigDecimal(String.valueOf(v1));
                             double v2 = multiply1.subtract(new BigDecimal(v4)).doubleValue();
                             // The floor keeps a cut larger than the line, possible when the ratio
                             // exceeds 1, from making the line negative.
                             if(v2<0){
                                 v2=new BigDecimal(String.valueOf(0)).doubleValue();
                             }
                             BigDecimal add1 = totalSum.add(new BigDecimal(String.valueOf(v2)));
                             totalSum=add1;//共计人民币
                         }
                     }
                     // Printed as a double sum of per-line amounts, with no final rounding.
                     double v5 = totalSum.doubleValue();
                     total_price.setText("￥"+v5);
                 }else{
                     total_price.setText("￥"+0.0);
                 }
        }
        }else if("fee".equals(feeType)){

            // Fee pricing follows the "vip" rules step for step, reading item instead of mgdic. A
            // deratetype other than 1 or 2 again leaves total_price untouched.
            int deratetype = this.item.getDeratetype();//1按比例折扣2不规则折扣
            if(deratetype==1){
                float a=100;
                // spdiscount arrives as text here. A null or non-numeric value throws before any
                // row is priced.
                float b=Float.parseFloat(item.getSpdiscount());

                float discount1=(a-b)/100.0f;
                item.getDiagnosisrightprice();
                // Same two sums as the member mode 1 branch: cuts are taken from the full price,
                // and the row's discount is taken out of totalSum.
                if(fee_treatments_new!=null&&fee_treatments_new.size()>0){
                    BigDecimal totalSum=new BigDecimal(String.valueOf(0.0));
                    BigDecimal deficit_price=new BigDecimal(String.valueOf(0));
                    for (int i=0;i<fee_treatments_new.size();i++){
                        RefundTemp tempNew = fee_treatments_new.get(i);
                        String feetype = tempNew.getFeetype();
                        if("4".equals(feetype)){
                            double num=Double.parseDouble(tempNew.getNum());
                            double price = Double.parseDouble(tempNew.getPrice());
                            double discount = Double.parseDouble(tempNew.getDiscount());
                            BigDecimal sub = new BigDecimal(String.valueOf(price)).subtract(new BigDecimal(String.valueOf(discount)));
                            double v = sub.doubleValue();
                            BigDecimal sub2 = new BigDecimal(String.valueOf(1)).subtract(new BigDecimal(String.valueOf(discount1)));
                            double v2 = sub2.doubleValue();
                            BigDecimal multiply1 = new BigDecimal(String.valueOf(price)).multiply(new BigDecimal(String.valueOf(v2)));
                            double v1 = multiply1.doubleValue();
                            double v3 = new BigDecimal(String.valueOf(v)).multiply(new BigDecimal(String.valueOf(num))).doubleValue();
                            double v4 = new BigDecimal(String.valueOf(v1)).multiply(new BigDecimal(String.valueOf(num))).doubleValue();
                            tempNew.setCutDis(String.valueOf(v4));

                            BigDecimal add = deficit_price.add(new BigDecimal(String.valueOf(v4)));
                            BigDecimal bigDecimal1 = new BigDecimal(add.toString()).setScale(2, BigDecimal.ROUND_DOWN);
                            deficit_price=bigDecimal1;//亏损金额

                            BigDecimal add1 = totalSum.add(new BigDecimal(String.valueOf(v3)));
                            totalSum=add1;//共计人民币
                        }else  if("1".equals(feetype)){
                            // treattype is read from item, so the per-treatment rules follow the
                            // fee entry, not member data.
                            int treattype = this.item.getTreattype();
                            if(treattype==1){
                                String treatdiscount = this.item.getTreatdiscount();
                                float a1=100;
                                float b1=Float.parseFloat(treatdiscount);

                                float discount2=(a1-b1)/100.0f;
                                double num=Double.parseDouble(tempNew.getNum());
                                double price = Double.parseDouble(tempNew.getPrice());
                                double discount = Double.parseDouble(tempNew.getDiscount());
                                BigDecimal sub = new BigDecimal(String.valueOf(price)).subtract(new BigDecimal(String.valueOf(discount)));
                                double v = sub.doubleValue();
                                BigDecimal sub2 = new BigDecimal(String.valueOf(1)).subtract(new BigDecimal(String.valueOf(discount2)));
                                double v2 = sub2.doubleValue();
                                BigDecimal multiply1 = new BigDecimal(String.valueOf(price)).multiply(new BigDecimal(String.valueOf(v2)));
                                double v1 = multiply1.doubleValue();
                                double v3 = new BigDecimal(String.valueOf(v)).multiply(new BigDecimal(String.valueOf(num))).doubleValue();
                                double v4 = new BigDecimal(String.valueOf(v1)).multiply(new BigDecimal(String.valueOf(num))).doubleValue();
                                tempNew.setCutDis(String.valueOf(v4));

                                BigDecimal add = deficit_price.add(new BigDecimal(String.valueOf(v4)));
                                BigDecimal bigDecimal1 = new BigDecimal(add.toString()).setScale(2, BigDecimal.ROUND_DOWN);
                                deficit_price=bigDecimal1;//亏损金额

                                BigDecimal add1 = totalSum.add(new BigDecimal(String.valueOf(v3)));
                                totalSum=add1;//共计人民币
                            }else if(treattype==2){

                                // Same key format as the member branch: the first and last
                                // characters are stripped and "treatdiscount" is removed to leave
                                // the tpid.
                                String treatdiscount = this.item.getTreatdiscount();
                                String s = treatdiscount.substring(1, treatdiscount.length() - 1);
                                String[] split1 = s.split(",");
                                HashMap<String, String> treat_discount_map = new HashMap<>();
                                for (int p=0;p<split1.length;p++){
                                    String s1 = split1[p];
                                    String key = s1.split(":")[0];
                                    String subKey = key.substring(1, key.length() - 1);
                                    String s2 = subKey.replace("treatdiscount", "");
                                    String value = split1[p].split(":")[1];
                                    treat_discount_map.put(s2,value);
                                }
                                String tpid = tempNew.getTpid();
                                if(treat_discount_map.containsKey(tpid)){

                                    String treatdiscount1 = treat_discount_map.get(tpid);

                                    float a1=100;
                                    float b1=Float.parseFloat(treatdiscount1);

                                    float discount2=(a1-b1)/100.0f;
                                    double num=Double.parseDouble(tempNew.getNum());
                                    double price = Double.parseDouble(tempNew.getPrice());
                                    double discount = Double.parseDouble(tempNew.getDiscount());
                                    BigDecimal sub = new BigDecimal(String.valueOf(price)).subtract(new BigDecimal(String.valueOf(discount)));
                                    double v = sub.doubleValue();
                                    BigDecimal sub2 = new BigDecimal(String.valueOf(1)).subtract(new BigDecimal(String.valueOf(discount2)));
                                    double v2 = sub2.doubleValue();
                                    BigDecimal multiply1 = new BigDecimal(String.valueOf(price)).multiply(new BigDecimal(String.valueOf(v2)));
                                    double v1 = multiply1.doubleValue();
                                    double v3 = new BigDecimal(String.valueOf(v)).multiply(new BigDecimal(String.valueOf(num))).doubleValue();
                                    double v4 = new BigDecimal(String.valueOf(v1)).multiply(new BigDecimal(String.valueOf(num))).doubleValue();
                                    tempNew.setCutDis(String.valueOf(v4));

                                    BigDecimal add = deficit_price.add(new BigDecimal(String.valueOf(v4)));
                                    BigDecimal bigDecimal1 = new BigDecimal(add.toString()).setScale(2, BigDecimal.ROUND_DOWN);
                                    deficit_price=bigDecimal1;//亏损金额

                                    BigDecimal add1 = totalSum.add(new BigDecimal(String.valueOf(v3)));
                                    totalSum=add1;//共计人民币
                                }else{
                                    // A tpid without an entry adds price × num to totalSum and
                                    // nothing to the deficit.
                                    double num=Double.parseDouble(tempNew.getNum());
                                    double price = Double.parseDouble(tempNew.getPrice());
                                    double v1 = new BigDecimal(String.valueOf(price)).multiply(new BigDecimal(String.valueOf(num))).doubleValue();
                                    tempNew.setCutDis("0");
                                    BigDecimal add = deficit_price.add(new BigDecimal(String.valueOf(0)));
                                    deficit_price=add;//亏损金额

                                    BigDecimal add1 = totalSum.add(new BigDecimal(String.valueOf(v1)));
                                    totalSum=add1;//共计人民币
                                }
                            }

                        }
                    }

                    // Total shown is totalSum minus the truncated deficit, as in the member
                    // branch.
                    double v9 = deficit_price.doubleValue();
                    BigDecimal subtract = new BigDecimal(totalSum.toString()).subtract(new BigDecimal(String.valueOf(v9)));
                    double v10 = subtract.doubleValue();
                    total_price.setText("￥"+v10);
                }else{
                    total_price.setText("￥"+0.0);
                }
            }
            else if(deratetype==2){


                // total_fee again sums price × num over feetype "4" rows only, as the base for
                // splitting spdiscount.
                double total_fee;if(fee_treatments_new!=null&&fee_treatments_new.size()>0){
                    BigDecimal totalSum=new BigDecimal(String.valueOf(0.0));
                    for (int i=0;i<fee_treatments_new.size();i++){
                        RefundTemp tempNew = fee_treatments_new.get(i);
                        String feetype = tempNew.getFeetype();
                        if("4".equals(feetype)){
                            double num=Double.parseDouble(tempNew.getNum());
                            double price = Double.parseDouble(tempNew.getPrice());
                            double v1 = new BigDecimal(String.valueOf(price)).multiply(new BigDecimal(String.valueOf(num))).doubleValue();
                            BigDecimal subtract = new BigDecimal(String.valueOf(v1)).subtract(new BigDecimal(String.valueOf(0)));
                            double v = subtract.doubleValue();

                            BigDecimal add1 = totalSum.add(new BigDecimal(String.valueOf(v)));
                            totalSum=add1;//共计人民币
                        }
                    }

                    total_fee = totalSum.doubleValue();
                }else{
                    total_fee=0.0;
                }

                // Each row adds its own amount after its cut, so the final figure needs no
                // subtraction.
                if(fee_treatments_new!=null&&fee_treatments_new.size()>0){
                    BigDecimal totalSum=new BigDecimal(String.valueOf(0.0));
                    for (int i=0;i<fee_treatments_new.size();i++){
                        RefundTemp tempNew = fee_treatments_new.get(i);
                        String feetype = tempNew.getFeetype();
                        if("1".equals(feetype)){
                            int treattype = this.item.getTreattype();
                            // A fixed amount is taken off each row and floored at 0, while cutDis
                            // keeps the full amount.
                            if(treattype==1){
                                String treatdiscount = this.item.getTreatdiscount();
                                float treat_discount=Float.parseFloat(treatdiscount);
                                double num=Double.parseDouble(tempNew.getNum());
                                double price = Double.parseDouble(tempNew.getPrice());
                                double v = new BigDecimal(String.valueOf(price)).multiply(new BigDecimal(String.valueOf(num))).doubleValue();
                                BigDecimal subtract = new BigDecimal(String.valueOf(v)).subtract(new BigDecimal(String.valueOf(treat_discount)));
                                tempNew.setCutDis(String.valueOf(treat_discount));
                                double v1 = subtract.doubleValue();
                                if(v1<0){
                                    v1=0.0;
                                }
                                BigDecimal add1 = totalSum.add(new BigDecimal(String.valueOf(v1)));
                                totalSum=add1;//共计人民币
                            }else if(treattype==2){
                                // The map is rebuilt for every row, and its values must be plain
                                // decimal text for new BigDecimal.
                                String treatdiscount = this.item.getTreatdiscount();
                                String s = treatdiscount.substring(1, treatdiscount.length() - 1);
                                String[] split1 = s.split(",");
                                HashMap<String, String> treat_discount_map = new HashMap<>();
                                for (int p=0;p<split1.length;p++){
                                    String s1 = split1[p];
                                    String key = s1.split(":")[0];
                                    String subKey = key.substring(1, key.length() - 1);
                                    String s2 = subKey.replace("treatdiscount", "");
                                    String value = split1[p].split(":")[1];
                                    treat_discount_map.put(s2,value);
                                }
                                String tpid = tempNew.getTpid();
                                if(treat_discount_map.containsKey(tpid)){
                                    String treat_discount = treat_discount_map.get(tpid);
                                    double num=Double.parseDouble(tempNew.getNum());
                                    double price = Double.parseDouble(tempNew.getPrice());
                                    tempNew.setCutDis(String.valueOf(treat_discount));
                                    BigDecimal multiply = new BigDecimal(String.valueOf(price)).multiply(new BigDecimal(String.valueOf(num)));
                                    double v = multiply.doubleValue();
                                    BigDecimal subtract = new BigDecimal(String.valueOf(v)).subtract(new BigDecimal(treat_discount));
                                    double v1 = subtract.doubleValue();
                                    if(v1<0){
                                        v1=0.0;
                                    }
                                    BigDecimal add1 = totalSum.add(new BigDecimal(String.valueOf(v1)));
                                    totalSum=add1;//共计人民币
                                }else{
                                    double num=Double.parseDouble(tempNew.getNum());
                                    double price = Double.parseDouble(tempNew.getPrice());
                                    double v1 = new BigDecimal(String.valueOf(price)).multiply(new BigDecimal(String.valueOf(num))).doubleValue();
                                    // Here a tpid without an entry sets cutDis to "0", as the
                                    // matching "vip" branch does.
                                    tempNew.setCutDis("0");
                                    BigDecimal add1 = totalSum.add(new BigDecimal(String.valueOf(v1)));
                                    totalSum=add1;//共计人民币
                                }
                            }
                        }else if("4".equals(feetype)){
                            // Parsed from text here. Otherwise the shared-amount split matches the
                            // member mode 2 branch, including the zero guard and the truncation to
                            // cents.
                            float dis=Float.parseFloat(item.getSpdiscount());
                            double luck=total_fee==0?0:dis/total_fee;
                            double num=Double.parseDouble(tempNew.getNum());
                            double price = Double.parseDouble(tempNew.getPrice());
                            BigDecimal a=new BigDecimal(String.valueOf(price));
                            BigDecimal b=new BigDecimal(String.valueOf(num));
                            double v3 = a.multiply(b).multiply(new BigDecimal(String.valueOf(luck))).doubleValue();
                            double v4 = new BigDecimal(String.valueOf(v3)).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
                            tempNew.setCutDis(String.valueOf(v4));
                            double v1 = a.multiply(b).doubleValue();
                            BigDecimal multiply1 = new BigDecimal(String.valueOf(v1));
                            double v2 = multiply1.subtract(new BigDecimal(v4)).doubleValue();
                            if(v2<0){
                                v2=new BigDecimal(String.valueOf(0)).doubleValue();
                            }
                            BigDecimal add1 = totalSum.add(new BigDecimal(String.valueOf(v2)));
                            totalSum=add1;//共计人民币
                        }
                    }
                    // The total is printed from a double with no final rounding.
                    double v5 = totalSum.doubleValue();
                    total_price.setText("￥"+v5);
                }else{
                    total_price.setText("￥"+0.0);
                }
            }
        }

        else{
            // Without a discount source, every row gets cutDis "0" and adds (price - discount) ×
            // num.
            if(fee_treatments_new!=null&&fee_treatments_new.size()>0){
                double total_fee=0.0;
                for (int i=0;i<fee_treatments_new.size();i++){
                    RefundTemp tempNew = fee_treatments_new.get(i);
                    tempNew.setCutDis("0");
                    double num=Double.parseDouble(tempNew.getNum());
                    double price = Double.parseDouble(tempNew.getPrice());
                    double discount = Double.parseDouble(tempNew.getDiscount());
                    // Plain double arithmetic, so binary fractions can creep in. For example, 0.1
                    // × 3 gives 0.30000000000000004.
                    double v = (price-discount)*num;
                    total_fee+=v;
                }
                // Going through String.valueOf and then HALF_UP to two decimals removes that
                // noise. For example, 0.30000000000000004 becomes 0.30, which is shown as ￥0.3.
                String bb=String.valueOf(total_fee);
                BigDecimal big=new BigDecimal(bb);
                BigDecimal bigDecimal = big.setScale(2, BigDecimal.ROUND_HALF_UP);
                double total_fee1 = Double.parseDouble(bigDecimal.toString());

                total_price.setText("￥"+total_fee1);
            }else{
                total_price.setText("￥"+0.0);
            }
        }

        // Runs for every branch. The adapter is cleared before the rows are added, so running this
        // again does not show rows twice.
        if(fee_treatments_new!=null&&fee_treatments_new.size()>0){
            sp_layout.setVisibility(View.VISIBLE);
            adapter.clear();
            adapter.addAll(fee_treatments_new);
            // The adapter already holds the rows when setListViewHeight is called.
            Utils.setListViewHeight(list_view);
            adapter.notifyDataSetChanged();
        }else{
            sp_layout.setVisibility(View.GONE);
        }

    }
}
