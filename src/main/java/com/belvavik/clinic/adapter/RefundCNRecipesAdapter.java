/*
 * Shows each RefundRecipe as a numbered herbal prescription. Each row holds a nested list of its
 * medicines and three figures. The figures are the course count perday × days, the per-dose sum of
 * price × dose − discount over the medicines, and that sum multiplied by the count. The nested
 * list uses RefundCNMedsAdapter for its medicine rows. After the items are added,
 * Utils.setListViewHeight runs on the filled nested list.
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

public class RefundCNRecipesAdapter extends BaseListAdapter<RefundRecipe> {

    private Context mContext ;

    public RefundCNRecipesAdapter(Context context){
        super(context);
        this.mContext = context ;

        setItemViewResource(R.layout.item_refund_cn_recipe);
    }
    @Override
    protected View createViewWithResource(int position, View convertView, ViewGroup parent, int itemViewResId) {
        if (convertView == null) {
            convertView = getInflater().inflate(itemViewResId, parent, false);
        }
        RefundRecipe recipe = getItem(position);
        TextView nameTV = convertView.findViewById(R.id.recipe_name);
        // The title counts from 1, so position 0 is shown with NumberFormatUtil.formatInteger(1).
        nameTV.setText("中药处方"+ NumberFormatUtil.formatInteger(position+1));

        ListView listView = convertView.findViewById(R.id.list_view);
        ArrayList<RefundMed> meds = recipe.getDetail();

        // A new nested adapter is made on every bind. A reused row therefore starts with an empty
        // medicine list and never shows the previous recipe's medicines.
        RefundCNMedsAdapter adapter = new RefundCNMedsAdapter(mContext);
        listView.setAdapter(adapter);
        if(meds != null && meds.size() >0){
            adapter.clear();
            adapter.addAll(meds);
            Utils.setListViewHeight(listView);
            adapter.notifyDataSetChanged();
        }

        TextView number = convertView.findViewById(R.id.number);
        TextView price = convertView.findViewById(R.id.price);
        TextView totalPrice = convertView.findViewById(R.id.total_price);

        // Both perday and days must be numeric strings, or parseDouble throws before anything
        // below is set.
        double perday = Double.parseDouble(recipe.getPerday());
        double days = Double.parseDouble(recipe.getDays());
        BigDecimal perdayB = new BigDecimal(String.valueOf(perday));
        BigDecimal daysB = new BigDecimal(String.valueOf(days));
        // Example: perday "1" and days "7" give a count of 7.0.
        double num = perdayB.multiply(daysB).doubleValue() ;

        // The three figures are written only when the recipe has medicines. Otherwise the number,
        // price and total views keep the text they already had.
        if(meds!=null && meds.size()>0){
            BigDecimal total = new BigDecimal(String.valueOf(0));
            for(int m=0;m<meds.size();m++){
                RefundMed med = meds.get(m);
                // The medicine fields are parsed as float here, unlike the double parsing in
                // RefundCNMedsAdapter. String.valueOf on the float gives the float's short text,
                // so "12.5" stays 12.5.
                float p = Float.parseFloat(med.getPrice());
                float d = Float.parseFloat(med.getDose());
                float discount = Float.parseFloat(med.getDiscount());
                double p1 = new BigDecimal(String.valueOf(p)).multiply(new BigDecimal(String.valueOf(d))).doubleValue();
                double pp = new BigDecimal(String.valueOf(p1)).subtract(new BigDecimal(String.valueOf(discount))).doubleValue();
                // Example: medicines of 12.5 × 3 − 2 = 35.5 and 4 × 2 − 0 = 8 give a total of
                // 43.5, which is shown as "￥43.50".
                total = total.add(new BigDecimal(String.valueOf(pp)));
            }
            price.setText("￥"+new BigDecimal(String.valueOf(total)).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
            // The count is printed as a double, so 7 days at 1 per day shows "×7.0".
            number.setText("×"+ num);

            // The overall price is the per-dose total times the count. With 43.5 and 7.0 it is
            // 304.5, shown as "￥304.50".
            BigDecimal toatalB = total.multiply(new BigDecimal(String.valueOf(num)));
            totalPrice.setText("￥"+new BigDecimal(String.valueOf(toatalB)).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        }

        return convertView;
    }
}
