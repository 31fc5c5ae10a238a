/*
 * Binds each RefundRecipe to an item_refund_recipe_chance row: a title chosen by recipe type, a
 * nested ListView of the meds whose status is "1" or "3", and a total price over those same meds.
 * Taps on the title layout or the arrow hand the recipe to ChanceRecipeInter.itemShow. Med
 * selections made in the nested ChanceMedsAdapter come back through this class's itemSelect and go
 * on to ChanceRecipeInter.itemSelect with their recipe. Rows are recycled, so every bind resets
 * the nested list, its height and the price text before filling them.
 */
package com.belvavik.clinic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.RefundMed;
import com.belvavik.clinic.entity.RefundRecipe;
import com.belvavik.clinic.utils.NumberFormatUtil;
import com.belvavik.clinic.utils.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Serves as the ChanceMedSelect listener for every nested med adapter it creates, so the host
 * registers only one ChanceRecipeInter.
 */
public class ChanceRecipeAdapter extends BaseListAdapter<RefundRecipe> implements ChanceMedsAdapter.ChanceMedSelect {
    private Context mContext;

    public interface ChanceRecipeInter {
        void itemShow(RefundRecipe recipe);

        void itemSelect(RefundRecipe recipe, RefundMed temp);
    }

    private ChanceRecipeInter chanceRecipeInter;

    public ChanceRecipeAdapter(Context context, ChanceRecipeInter inter) {
        super(context);
        mContext = context;
        chanceRecipeInter = inter;

        setItemViewResource(R.layout.item_refund_recipe_chance);
    }

    @Override
    protected View createViewWithResource(int position, View convertView, ViewGroup parent, int itemViewResource) {
        if (convertView == null) {
            convertView = getInflater().inflate(itemViewResource, parent, false);
        }
        final RefundRecipe item = getItem(position);

        TextView recipeName = (TextView) convertView.findViewById(R.id.recipe_name);
        // Type "0" gets a numbered title from position + 1, counted over all rows, so a type "0"
        // recipe in the third row is numbered 3; any other type gets the fixed title.
        if ("0".equals(item.getType())) {
            recipeName.setText("中药处方" + NumberFormatUtil.formatInteger(position + 1));
        } else {
            recipeName.setText("西药处方");
        }
        ListView listView = (ListView) convertView.findViewById(R.id.list_view);
        // The old adapter is detached first so that a recycled row does not show the previous
        // recipe's meds when this recipe has none to list.
        listView.setAdapter(null);
        // Collapsed here; set again below only when the recipe has meds to list.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = 0;
        listView.setLayoutParams(params);

        //医嘱
        ArrayList<RefundMed> medList = item.getDetail();
        if (null != medList && medList.size() > 0) {
            // Only meds with status "1" or "3" are listed. The price loop below applies the same
            // filter, so the total matches the listed meds.
            ArrayList<RefundMed> meds = new ArrayList<>();
            for (int c = 0; c < medList.size(); c++) {
                RefundMed med = medList.get(c);
                String s = med.getStatus();
                if ("1".equals(s) || "3".equals(s)) {
                    meds.add(med);
                }
            }
            if (null != meds && meds.size() > 0) {
                // A new nested adapter is built on each bind. It gets this class as its selection
                // listener and the recipe, so that selections carry the recipe back.
                ChanceMedsAdapter pharmacyListAdapter = new ChanceMedsAdapter(mContext, this, item);
                listView.setAdapter(pharmacyListAdapter);
                pharmacyListAdapter.clear();
                pharmacyListAdapter.addAll(meds);
                Utils.setListViewHeightBasedOnChildrenMore(mContext, listView, 30);
                pharmacyListAdapter.notifyDataSetChanged();
            }
        }

        //总价
        TextView total_price = (TextView) convertView.findViewById(R.id.total_price);
        // The text is cleared first so that a recipe with no detail list shows no price rather
        // than a recycled row's old one.
        total_price.setText("");
        //每次的数量
        double perday = Double.parseDouble(item.getPerday());
        //共计天数
        double days = Double.parseDouble(item.getDays());
        //每次数量与天数乘积 遍历中使用
        BigDecimal b_perday = new BigDecimal(String.valueOf(perday));
        BigDecimal b_days = new BigDecimal(String.valueOf(days));
        // perday and days are parsed even when there are no meds, so a non-numeric value throws
        // NumberFormatException. Their product apd, e.g. 2 × 3 = 6.0, multiplies every counted
        // med's amount.
        double apd = b_perday.multiply(b_days).doubleValue();

        if (null != medList && medList.size() > 0) {
            BigDecimal aAmount = new BigDecimal(String.valueOf(0));
            for (int v = 0; v < medList.size(); v++) {
                RefundMed med = medList.get(v);
                String s = med.getStatus();
                if ("1".equals(s) || "3".equals(s)) {
                    double price = Double.parseDouble(med.getPrice());
                    double dose = Double.parseDouble(med.getDose());
                    double discount = Double.parseDouble(med.getDiscount());

                    BigDecimal b_price = new BigDecimal(String.valueOf(price));
                    BigDecimal b_dose = new BigDecimal(String.valueOf(dose));
                    double am = b_price.multiply(b_dose).doubleValue();
                    BigDecimal b_am = new BigDecimal(String.valueOf(am));
                    BigDecimal b_discount = new BigDecimal(String.valueOf(discount));

                    // The discount is subtracted once from price × dose before the result is
                    // scaled by apd, so the discount is scaled along with the amount.
                    double pam = b_am.subtract(b_discount).doubleValue();

                    BigDecimal bpam = new BigDecimal(String.valueOf(pam));
                    BigDecimal bapd = new BigDecimal(String.valueOf(apd));
                    // Worked example: price 2.5, dose 3, discount 0.5 and apd 6.0 give (7.5 − 0.5)
                    // × 6.0 = 42.0, which is added to aAmount.
                    double aam = bpam.multiply(bapd).doubleValue();
                    //总价add
                    aAmount = aAmount.add(new BigDecimal(String.valueOf(aam)));
                }
            }
            BigDecimal bigDecimal = new BigDecimal(aAmount.toString()).setScale(2, BigDecimal.ROUND_HALF_UP);
            // The sum is rounded HALF_UP to two places and then shown through doubleValue, so
            // 42.00 displays as "￥42.0" and 12.345 as "￥12.35".
            total_price.setText("￥" + bigDecimal.doubleValue());

        }
        RelativeLayout titleLayout = (RelativeLayout) convertView.findViewById(R.id.title_layout);
        // The title layout and the arrow both carry the recipe as a tag and pass it to itemShow;
        // neither of them changes isShow here.
        titleLayout.setTag(item);
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RefundRecipe item = (RefundRecipe) v.getTag();

                chanceRecipeInter.itemShow(item);
            }
        });
        ImageView titleArrow = (ImageView) convertView.findViewById(R.id.title_arrow);
        titleArrow.setTag(item);
        titleArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RefundRecipe item = (RefundRecipe) v.getTag();
                chanceRecipeInter.itemShow(item);
            }
        });
        // The arrow icon and the nested list's visibility follow item.isShow() on every bind, so a
        // change to that flag appears only after the adapter redraws.
        if (item.isShow()) {
            titleArrow.setImageResource(R.drawable.arrow_down);
            listView.setVisibility(View.VISIBLE);
        } else {
            titleArrow.setImageResource(R.drawable.right_arrow);
            listView.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public void itemSelect(RefundRecipe recipe, RefundMed med) {
        chanceRecipeInter.itemSelect(recipe, med);
    }
}
