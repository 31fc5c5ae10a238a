/*
 * Binds one refunded recipe per row with a fixed title, a nested list of its medicines and a
 * total. Each bind builds a new HasPayMedsAdapter for the inner ListView and fills it with the
 * recipe's detail list. It then sizes the ListView through Utils.setListViewHeight; a null or
 * empty list is collapsed to height zero instead. The total sums each medicine's price times dose
 * minus discount, multiplies that sum by per-day price times days, and rounds to two decimals half
 * up. The "more" layout is always hidden.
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

public class HasPayWestRecipesAdapter extends BaseListAdapter<RefundRecipe>
{

    private Context mContext;

    public HasPayWestRecipesAdapter(Context context)
    {
        super(context);
        this.mContext = context;
        setItemViewResource(R.layout.item_refund_cn_recipe);
    }

    @Override
    protected View createViewWithResource(int position, View itemView, ViewGroup parent, int resource)
    {
        if (itemView == null)
        {
            itemView = getInflater().inflate(resource, parent, false);
        }
        RefundRecipe item = getItem(position);

        TextView recipeNameTV = itemView.findViewById(R.id.recipe_name);
        recipeNameTV.setText("西药处方");

        ListView listView = itemView.findViewById(R.id.list_view);

        ArrayList<RefundMed> medsList = item.getDetail();
        // A fresh inner adapter is made on every bind, so a recycled row never keeps the previous
        // recipe's medicines.
        HasPayMedsAdapter medAdapter = new HasPayMedsAdapter(mContext);
        listView.setAdapter(medAdapter);
        if(medsList != null && medsList.size() > 0) {
            medAdapter.clear();
            medAdapter.addAll(medsList);
            Utils.setListViewHeight(listView);

            medAdapter.notifyDataSetChanged();
        } else {
            // Setting the height to zero collapses the inner list so a recycled row does not keep
            // the height it had for an earlier recipe.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = 0;
            listView.setLayoutParams(params);
        }

        LinearLayout moreLayout = itemView.findViewById(R.id.more_layout);
        moreLayout.setVisibility(View.GONE);

        TextView totalPriceTV = itemView.findViewById(R.id.total_price);

        // Per-day price and days are parsed even when there are no medicines, so every recipe must
        // carry numeric strings for both.
        double oncePrice = Double.parseDouble(item.getPerday());
        double day = Double.parseDouble(item.getDays());

        double priceTotal = new BigDecimal(String.valueOf(oncePrice))
                .multiply(new BigDecimal(String.valueOf(day))).doubleValue();

        // With no medicines, the total view shows zero on this bind.
        if(medsList != null && medsList.size() > 0) {
            BigDecimal tempTotal = new BigDecimal(String.valueOf(0));
            for(int i = 0; i < medsList.size(); i++) {
                RefundMed temp = medsList.get(i);

                // These values are parsed as float, and String.valueOf(float) gives the float's
                // shortest form. "0.1" therefore enters BigDecimal as 0.1.
                float tempPrice = Float.parseFloat(temp.getPrice());
                float dose = Float.parseFloat(temp.getDose());
                float discount = Float.parseFloat(temp.getDiscount());

                double price1 = new BigDecimal(String.valueOf(tempPrice))
                        .multiply(new BigDecimal(String.valueOf(dose))).doubleValue();

                double cutPrice = new BigDecimal(String.valueOf(price1))
                        .subtract(new BigDecimal(String.valueOf(discount))).doubleValue();

                // Worked example: medicines (10, dose 2, discount 1) and (5, dose 1, discount 0)
                // sum to 19 + 5 = 24.
                tempTotal = tempTotal.add(new BigDecimal(String.valueOf(cutPrice)));
            }

            // Continuing the example, per-day "1" and days "3" give 3, so the total is 72, shown
            // as "￥72.00".
            tempTotal = tempTotal.multiply(new BigDecimal(String.valueOf(priceTotal)));

            // Rounding is half up to two places, so a sum of 10.005 shows as "￥10.01".
            String newTotal = new BigDecimal(tempTotal.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            totalPriceTV.setText("￥" + newTotal);
        } else {
            totalPriceTV.setText("￥0.00");
        }

        return itemView;
    }
}
