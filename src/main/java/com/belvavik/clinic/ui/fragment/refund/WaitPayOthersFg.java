/*
 * Lists a refund's other charge items, the treatments with feetype 2 or 3, and shows what is
 * payable for them. onCreate unpacks the argument map. onLazyInitView filters the treatments,
 * reduces the feetype 3 items by writing their discount field along the vip or fee path, then sums
 * (price − discount) × num, rounds the sum to two places and writes it to total_price. The
 * discounts are written into the RefundTemp objects themselves, so the adapter shows the adjusted
 * values. The card holding the list is hidden when no item qualifies.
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
import com.belvavik.clinic.adapter.WaitOthersAdapter;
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

public class WaitPayOthersFg extends LazyFragment {

    /**
     * The map needs type, data (a RefundNeed) and, for vip or fee, mg; it is kept in the arguments
     * under posttype.
     */
    public static WaitPayOthersFg newInstance(HashMap<String,Object> map){
        WaitPayOthersFg fg = new WaitPayOthersFg();
        Bundle args = new Bundle();
        args.putSerializable("posttype",map);
        fg.setArguments(args);
        return fg;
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
    protected int getLayoutResId() {
        return R.layout.fg_refund_temps;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is read without a null check, so this fragment must be created through
        // newInstance.
        map = (HashMap<String,Object>)getArguments().getSerializable("posttype");
        if (map != null){
            feeType = (String) map.get("type");
            refundNeedInfo = (RefundNeed)map.get("data");
            // vip reads mg as a Mgdic and fee reads it as an FcmarrayItem; the total logic later
            // dereferences whichever one matches feeType.
            if ("vip".equals(feeType)){
                mgdic = (Mgdic) map.get("mg");
            } else if ("fee".equals(feeType)){
                item = (FcmarrayItem) map.get("mg");
            }
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The adapter is attached before any data is known; it is filled at the end, once the
        // discounts are final.
        toolbar.setTitle("其他项目明细");
        adapter = new WaitOthersAdapter(_mActivity);
        list_view.setAdapter(adapter);
        // datas is the full treatment list and data the filtered copy. The vip branches scan datas
        // for a feetype 2 item but apply discounts and totals only to data.
        ArrayList<RefundTemp> datas = refundNeedInfo.getFee_treatments();
        ArrayList<RefundTemp> data = new ArrayList<>();
        if (datas != null && datas.size() > 0){
            for (int i = 0;i < datas.size();i++){
                RefundTemp temp = datas.get(i);
                String feetype = temp.getFeetype();
                // Only feetype 2 and 3 items are kept; all other items are neither shown nor
                // counted.
                if ("2".equals(feetype) || "3".equals(feetype)){
                    data.add(temp);
                }
            }
        }
        // Only the vip and fee paths rewrite discounts. Each branches on a deratetype read from
        // its own source object, mgdic or item.
        if ("vip".equals(feeType)){
            // deratetype decides how diagnosisrightprice is read: 1 as a percentage, 2 as a fixed
            // amount capped by the item price. Any other value sets no discount and leaves
            // total_price unchanged.
            int deratetype = mgdic.getDeratetype();
            if (deratetype == 1){
                // v is the share that is still charged; a diagnosisrightprice of 80 gives sub 20
                // and v 0.2.
                float sub = ((float)100 - (float) mgdic.getDiagnosisrightprice());
                float v = sub / 100;
                //是否免诊金
                int diagnosisright = mgdic.getDiagnosisright();
                if (datas != null && datas.size() > 0){
                    // b becomes true when any treatment in the full list has feetype 2; later it
                    // decides whether the diagnosisright 1 waiver applies.
                    boolean b = false;
                    for (int i = 0;i < datas.size();i++){
                        RefundTemp temp = datas.get(i);
                        String feetype = temp.getFeetype();
                        //是否需要收取诊金
                        if ("2".equals(feetype)){
                            b = true;
                        }
                    }
                    if (data != null && data.size() > 0){
                        for (int i = 0;i < data.size();i++){
                            RefundTemp temp = data.get(i);
                            String feetype = temp.getFeetype();
                            if ("3".equals(feetype)){
                                // A feetype 3 item is reduced only when the refund's isRegDiscount
                                // is the string 1.
                                String isRegDiscount = refundNeedInfo.getIsRegDiscount();
                                if ("1".equals(isRegDiscount)){
                                    // diagnosisright 1 waives the whole price (discount = price),
                                    // but only for a registration that is not the first and only
                                    // when no feetype 2 item exists. diagnosisright 2 applies the
                                    // percentage instead.
                                    if (diagnosisright == 1){
                                        boolean isFirstreg = refundNeedInfo.isFirstreg();
                                        // When isFirstreg is true, the feetype 3 item keeps its
                                        // existing discount even though the right is set.
                                        if (!isFirstreg){
                                            if (!b){
                                                float price = Float.parseFloat(temp.getPrice());
                                                temp.setDiscount(String.valueOf(price));
                                            }
                                        }
                                    } else if (diagnosisright == 2){
                                        String price = temp.getPrice();
                                        float ps = Float.parseFloat(price);
                                        // For example, price 50 with v 0.2 gives v1 10 and
                                        // discount 40, so each unit later counts as 10.
                                        float v1 = ps * v;
                                        float discounts = ps - v1;
                                        temp.setDiscount(String.valueOf(discounts));
                                    }
                                }
                            }
                        }
                    }
                    if (data != null && data.size() > 0){
                        // Sums (price − discount) × num over the kept items. Every item needs
                        // numeric num, price and discount strings, or parseDouble throws. For
                        // example, price 50, discount 40 and num 2 add 20.
                        double all = 0.00d;
                        for (int i = 0;i < data.size();i++){
                            RefundTemp temp = data.get(i);
                            String num = temp.getNum();
                            double nums = Double.parseDouble(num);
                            String price = temp.getPrice();
                            double prices = Double.parseDouble(price);
                            String discount = temp.getDiscount();
                            double discounts = Double.parseDouble(discount);
                            double v1 = prices - discounts;
                            double v2 = v1 * nums;
                            all += v2;
                        }
                        // Passing through String.valueOf gives BigDecimal the printed decimal
                        // rather than the exact binary double. For example, 12.345 rounds half-up
                        // to 12.35, and 20.0 shows as ￥20.0 because the scaled string is parsed
                        // back into a double.
                        String vs = String.valueOf(all);
                        BigDecimal sss = new BigDecimal(vs);
                        String s1 = sss.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
                        double a = Double.parseDouble(s1);
                        total_price.setText("￥" + a);
                    } else {
                        // Reached when datas has entries but none of them is feetype 2 or 3; an
                        // empty datas leaves total_price untouched in this branch.
                        total_price.setText("￥0.0");
                    }
                }
            } else if (deratetype == 2){
                if (datas != null && datas.size() > 0){
                    boolean b = false;
                    for (int i = 0;i < datas.size();i++){
                        RefundTemp temp = datas.get(i);
                        String feetype = temp.getFeetype();
                        //是否需要收取诊金
                        if ("2".equals(feetype)){
                            b = true;
                        }
                    }
                    // Here diagnosisrightprice is an amount, and the feetype 3 discount cannot
                    // exceed it.
                    int diagnosisright = mgdic.getDiagnosisright();
                    float diagnosisrightprice = mgdic.getDiagnosisrightprice();
                    if (data != null && data.size() > 0){
                        for (int i = 0;i < data.size();i++){
                            RefundTemp temp = data.get(i);
                            String feetype = temp.getFeetype();
                            if ("3".equals(feetype)){
                                String isRegDiscount = refundNeedInfo.getIsRegDiscount();
                                if ("1".equals(isRegDiscount)){
                                    if (diagnosisright == 1){
                                        boolean isFirstreg = refundNeedInfo.isFirstreg();
                                        if (!isFirstreg){
                                            if (!b){
                                                double price = Double.parseDouble(temp.getPrice());
                                                temp.setDiscount(String.valueOf(price));
                                            }
                                        }
                                    } else if (diagnosisright == 2){
                                        String price = temp.getPrice();
                                        double prices = Double.parseDouble(price);
                                        // For example, with a cap of 30, price 50 gets discount 30
                                        // and pays 20, while price 20 gets discount 20 and pays 0.
                                        if (prices >= diagnosisrightprice){
                                            temp.setDiscount(String.valueOf((double) diagnosisrightprice));
                                        } else {
                                            temp.setDiscount(String.valueOf(prices));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Totalling and rounding work the same as in the deratetype 1 branch.
                    if (data != null && data.size() > 0){
                        double all = 0.00d;
                        for (int i = 0;i < data.size();i++){
                            RefundTemp temp = data.get(i);
                            String num = temp.getNum();
                            double nums = Double.parseDouble(num);
                            String price = temp.getPrice();
                            double prices = Double.parseDouble(price);
                            String discount = temp.getDiscount();
                            double discounts = Double.parseDouble(discount);
                            double v1 = prices - discounts;
                            double v2 = v1 * nums;
                            all += v2;
                        }
                        String vs = String.valueOf(all);
                        BigDecimal sss = new BigDecimal(vs);
                        String s1 = sss.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
                        double a = Double.parseDouble(s1);
                        total_price.setText("￥" + a);
                    } else {
                        total_price.setText("￥0.0");
                    }
                }
            }
        } else if ("fee".equals(feeType)){
            // The fee path applies the same two reduction kinds using values from FcmarrayItem,
            // without the isRegDiscount, diagnosisright or first-registration checks, so every
            // feetype 3 item is reduced.
            int deratetype = item.getDeratetype();
            if (deratetype == 1){
                // v is the share still charged; diagnosisrightprice 70 gives v 0.3, so a price of
                // 100 gets discount 70.
                double sub = 100 - item.getDiagnosisrightprice();
                double v = sub / 100;
                if (data != null && data.size() > 0){
                    for (int i = 0;i < data.size();i++){
                        RefundTemp temp = data.get(i);
                        String feetype = temp.getFeetype();
                        if ("3".equals(feetype)){
                            String price = temp.getPrice();
                            float ps = Float.parseFloat(price);
                            double v1 = ps * v;
                            double discounts = ps - v1;
                            temp.setDiscount(String.valueOf(discounts));
                        }
                    }
                }
                if (data != null && data.size() > 0){
                    double all = 0.00d;
                    for (int i = 0;i < data.size();i++){
                        RefundTemp temp = data.get(i);
                        String num = temp.getNum();
                        double nums = Double.parseDouble(num);
                        String price = temp.getPrice();
                        double prices = Double.parseDouble(price);
                        String discount = temp.getDiscount();
                        double discounts = Double.parseDouble(discount);
                        double v1 = prices - discounts;
                        double v2 = v1 * nums;
                        all += v2;
                    }
                    String vs = String.valueOf(all);
                    BigDecimal sss = new BigDecimal(vs);
                    String s1 = sss.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
                    double a = Double.parseDouble(s1);
                    total_price.setText("￥" + a);
                } else {
                    total_price.setText("￥0.0");
                }
            } else if (deratetype == 2){
                // The cap works as in the vip deratetype 2 branch. Here the totalling sits inside
                // the data check, so an empty data leaves total_price unchanged.
                double diagnosisrightprice = item.getDiagnosisrightprice();
                if (data != null && data.size() > 0){
                    for (int i = 0;i < data.size();i++){
                        RefundTemp temp = data.get(i);
                        String feetype = temp.getFeetype();
                        if ("3".equals(feetype)){
                            String price = temp.getPrice();
                            double prices = Double.parseDouble(price);
                            // A price equal to the cap gets a discount equal to it and pays 0.
                            if (prices >= diagnosisrightprice){
                                temp.setDiscount(String.valueOf(diagnosisrightprice));
                            } else {
                                temp.setDiscount(String.valueOf(prices));
                            }
                        }
                    }
                    if (data != null && data.size() > 0){
                        double all = 0.00d;
                        for (int i = 0;i < data.size();i++){
                            RefundTemp temp = data.get(i);
                            String num = temp.getNum();
                            double nums = Double.parseDouble(num);
                            String price = temp.getPrice();
                            double prices = Double.parseDouble(price);
                            String discount = temp.getDiscount();
                            double discounts = Double.parseDouble(discount);
                            double v1 = prices - discounts;
                            double v2 = v1 * nums;
                            all += v2;
                        }
                        String vs = String.valueOf(all);
                        BigDecimal sss = new BigDecimal(vs);
                        String s1 = sss.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
                        double a = Double.parseDouble(s1);
                        total_price.setText("￥" + a);
                    } else {
                        total_price.setText("￥0.0");
                    }
                }
            }
        } else {
            // Without vip or fee, no reduction is applied, and the total uses the discount each
            // RefundTemp already carries.
            if (data != null && data.size() > 0){
                double all = 0.00d;
                for (int i = 0;i < data.size();i++){
                    RefundTemp temp = data.get(i);
                    String num = temp.getNum();
                    double nums = Double.parseDouble(num);
                    String price = temp.getPrice();
                    double prices = Double.parseDouble(price);
                    String discount = temp.getDiscount();
                    double discounts = Double.parseDouble(discount);
                    double v1 = prices - discounts;
                    double v2 = v1 * nums;
                    all += v2;
                }
                String vs = String.valueOf(all);
                BigDecimal sss = new BigDecimal(vs);
                String s1 = sss.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
                double a = Double.parseDouble(s1);
                total_price.setText("￥" + a);
            } else {
                total_price.setText("￥0.0");
            }
        }
        // The adapter receives the same RefundTemp objects whose discounts were rewritten above.
        // Utils.setListViewHeight is called after addAll, once the adapter holds the rows.
        if (data != null && data.size() > 0){
            sp_layout.setVisibility(View.VISIBLE);
            adapter.clear();
            adapter.addAll(data);
            Utils.setListViewHeight(list_view);
            adapter.notifyDataSetChanged();
        } else {
            // With no qualifying items the whole card is hidden and the adapter keeps its previous
            // contents.
            sp_layout.setVisibility(View.GONE);
        }
    }

    @BindView(R.id.list_view)
    ListView list_view;
    @BindView(R.id.sp_layout)
    CardView sp_layout;
    @BindView(R.id.total_price)
    TextView total_price;
    private WaitOthersAdapter adapter;
    private RefundNeed refundNeedInfo;
    private Mgdic mgdic;
    private FcmarrayItem item;
    /**
     * vip, fee or any other value here selects the reduction path in onLazyInitView.
     */
    private String feeType;
    private HashMap<String,Object> map;
    private double chargeMoney = 0.00d;
}
