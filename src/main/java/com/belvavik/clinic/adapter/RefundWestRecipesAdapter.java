/*
 * Shows each RefundRecipe as a Western-medicine prescription row. The row uses the herbal recipe
 * layout and a nested list backed by RefundCNMedsAdapter. It differs from RefundCNRecipesAdapter
 * in three ways: the title is fixed, more_layout is hidden, and only the overall total is filled
 * in. That total is the sum of price × dose − discount over the medicines, multiplied by perday ×
 * days and rounded half-up to two places.
 */
package com.belvavik.clinic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.RefundMed;
import com.belvavik.clinic.entity.RefundRecipe;
import com.belvavik.clinic.utils.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;

public class RefundWestRecipesAdapter extends BaseListAdapter<RefundRecipe> {

    private Context mContext ;

    public RefundWestRecipesAdapter(Context context){
        super(context);
        this.mContext = context ;

        // This reuses the herbal recipe layout, so the row has the same view ids, including
        // more_layout, which is hidden below.
        setItemViewResource(R.layout.item_refund_cn_recipe);
    }
    @Override
    protected View createViewWithResource(int position, View convertView, ViewGroup parent, int itemViewResId) {
        if (convertView == null) {
            convertView = getInflater().inflate(itemViewResId, parent, false);
        }
        RefundRecipe recipe = getItem(position);
        TextView nameTV = convertView.findViewById(R.id.recipe_name);
        nameTV.setText("西药处方");

        ListView listView = convertView.findViewById(R.id.list_view);
        ArrayList<RefundMed> meds = recipe.getDetail();

        // A fresh nested adapter per bind means a reused row with no medicines shows an empty
        // nested list, not the previous recipe's medicines.
        RefundCNMedsAdapter adapter = new RefundCNMedsAdapter(mContext);
        listView.setAdapter(adapter);
        if(meds != null && meds.size() >0){
            adapter.clear();
            adapter.addAll(meds);
            Utils.setListViewHeight(listView);
            adapter.notifyDataSetChanged();
        }

        LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.more_layout);
        // Hiding more_layout removes the per-dose count and price block that the herbal version
        // fills in. Only the total price view is left to set.
        layout.setVisibility(View.GONE);

        TextView totalPrice = convertView.findViewById(R.id.total_price);

        // perday and days are parsed even when there are no medicines, so both must be numeric
        // strings for every recipe.
        double perday = Double.parseDouble(recipe.getPerday());
        double days = Double.parseDouble(recipe.getDays());
        BigDecimal perdayB = new BigDecimal(String.valueOf(perday));
        BigDecimal daysB = new BigDecimal(String.valueOf(days));
        double num = perdayB.multiply(daysB).doubleValue() ;

        // With no medicines the total view is left with whatever text it already had.
        if(meds!=null && meds.size()>0){
            BigDecimal total = new BigDecimal(String.valueOf(0));
            for(int m=0;m<meds.size();m++){
                RefundMed med = meds.get(m);
                float p = Float.parseFloat(med.getPrice());
                float d = Float.parseFloat(med.getDose());
                float discount = Float.parseFloat(med.getDiscount());
                double p1 = new BigDecimal(String.valueOf(p)).multiply(new BigDecimal(String.valueOf(d))).doubleValue();
                double pp = new BigDecimal(String.valueOf(p1)).subtract(new BigDecimal(String.valueOf(discount))).doubleValue();
                total = total.add(new BigDecimal(String.valueOf(pp)));
            }
            // Example: medicine amounts summing to 43.5, with perday "3" and days "2", give 43.5 ×
            // 6.0 = 261.0. That is shown as "￥261.00".
            BigDecimal toatalB = total.multiply(new BigDecimal(String.valueOf(num)));
            String mo = new BigDecimal(toatalB.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            totalPrice.setText("￥"+mo);
        }

        return convertView;
    }
}
