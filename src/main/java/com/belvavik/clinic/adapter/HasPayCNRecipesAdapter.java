/*
 * Shows paid herbal prescriptions, each row listing its medicines in a nested list together with
 * the price per dose, the dose count and the total. The dose count is perday times days. The
 * per-dose price sums price times dose less discount over all medicines, and the total is that sum
 * times the count. All of it is worked in BigDecimal and shown to two decimals, rounded half up.
 */
package com.belvavik.clinic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.RefundMed;
import com.belvavik.clinic.entity.RefundRecipe;
import com.belvavik.clinic.utils.NumberFormatUtil;
import com.belvavik.clinic.utils.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;

public class HasPayCNRecipesAdapter extends BaseListAdapter<RefundRecipe> {
    private Context mContext;


    public HasPayCNRecipesAdapter(Context context) {
        super(context);
        this.mContext = context;

        setItemViewResource(R.layout.item_refund_cn_recipe);
    }

    @Override
    protected View createViewWithResource(int position, View convertView, ViewGroup parent, int resource) {
        if (convertView == null) {
            convertView = getInflater().inflate(resource, parent, false);
        }

        RefundRecipe item = getItem(position);
        TextView recipeName = (TextView) convertView.findViewById(R.id.recipe_name);
        // Prescriptions are numbered from one by position.
        recipeName.setText("中药处方" + NumberFormatUtil.formatInteger(position + 1));


        ListView medsListView = (ListView) convertView.findViewById(R.id.list_view);
        ArrayList<RefundMed> meds = item.getDetail();

        // A fresh inner adapter is built on every bind, so a recycled row never shows the previous
        // prescription's medicines.
        HasPayMedsAdapter medsAdapter = new HasPayMedsAdapter(mContext);
        medsListView.setAdapter(medsAdapter);

        if ((meds != null && meds.size() > 0)) {
            medsAdapter.clear();
            medsAdapter.addAll(meds);
            // Called after addAll, once the inner adapter holds every medicine row.
            Utils.setListViewHeight(medsListView);
            medsAdapter.notifyDataSetChanged();
        } else {
            // With no medicines the nested list is collapsed to zero height.
            ViewGroup.LayoutParams params = medsListView.getLayoutParams();
            params.height = 0;
            medsListView.setLayoutParams(params);
        }


        TextView number = (TextView) convertView.findViewById(R.id.number);
        TextView price = (TextView) convertView.findViewById(R.id.price);
        TextView totalPrice = (TextView) convertView.findViewById(R.id.total_price);


        // perday and days must parse as numbers, or parseDouble throws and the row cannot be
        // drawn.
        double perWeight = Double.parseDouble(item.getPerday());
        double times = Double.parseDouble(item.getDays());

        BigDecimal perWeightB = new BigDecimal(String.valueOf(perWeight));
        BigDecimal timesB = new BigDecimal(String.valueOf(times));

        // total number of doses: per day times days
        BigDecimal number_b = perWeightB.multiply(timesB);
        double numberDb = number_b.doubleValue();

        if ((meds != null && meds.size() > 0)) {
            BigDecimal eachTotalPriceBig = new BigDecimal(String.valueOf(0));
            for (int i = 0; i < meds.size(); i++) {

                RefundMed med = meds.get(i);

                // Each value goes through float and then String.valueOf, so BigDecimal gets short
                // decimal text rather than a long binary fraction.
                float priceF = Float.parseFloat(med.getPrice());
                float doseF = Float.parseFloat(med.getDose());
                float discountF = Float.parseFloat(med.getDiscount());/*优惠价格*/


                BigDecimal priceB = new BigDecimal(String.valueOf(priceF));
                BigDecimal doseB = new BigDecimal(String.valueOf(doseF));

                double totalPriceDb = priceB.multiply(doseB).doubleValue();

                BigDecimal totalB = new BigDecimal(String.valueOf(totalPriceDb));
                BigDecimal discountB = new BigDecimal(String.valueOf(discountF));

                // For one medicine, price 2.5 with dose 10 gives 25.0, and a discount of 1 leaves
                // 24.0, which is added to the running sum.
                double total = totalB.subtract(discountB).doubleValue();

                BigDecimal totalDBig = new BigDecimal(String.valueOf(total));
                eachTotalPriceBig = eachTotalPriceBig.add(totalDBig);
            }

            price.setText("￥" + new BigDecimal(String.valueOf(eachTotalPriceBig)).setScale(2, BigDecimal.ROUND_HALF_UP).toString());

            // The count prints as a double, so perday 1 and days 7 shows ×7.0.
            number.setText("×" + numberDb);

            BigDecimal numberDbB = new BigDecimal(String.valueOf(numberDb));

            // Continuing the example, a per-dose sum of 24.0 times 7.0 gives 168.0, displayed as
            // ￥168.00.
            BigDecimal totalDources = eachTotalPriceBig.multiply(numberDbB);
            totalPrice.setText("￥" + new BigDecimal(String.valueOf(totalDources)).setScale(2, BigDecimal.ROUND_HALF_UP).toString());


        } else {
            // Without medicines all three amounts are blanked so a recycled row shows none of the
            // old totals.
            price.setText("");
            number.setText("");
            totalPrice.setText("");
        }


        return convertView;
    }
}
