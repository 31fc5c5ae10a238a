/*
 * Lists the medicines of one refund recipe, each row showing a shortened name, its amount after
 * discount and a select toggle. The recipe is fixed at construction and passed with the tapped
 * medicine to ChanceMedSelect, which decides what selection means. The icon reflects each item's
 * isSelect flag, so the list must be rebound after the flag changes for the icon to update.
 */
package com.belvavik.clinic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.RefundMed;
import com.belvavik.clinic.entity.RefundRecipe;

import java.math.BigDecimal;

public class ChanceMedsAdapter extends BaseListAdapter<RefundMed> {
    private Context mContext;
    private ChanceMedSelect selectClick;
    private RefundRecipe recipe;

    public ChanceMedsAdapter(Context context, ChanceMedSelect selectClick, RefundRecipe recipe) {
        super(context);
        mContext = context;
        this.selectClick = selectClick;
        this.recipe = recipe;
        setItemViewResource(R.layout.item_chance_med);
    }

    @Override
    protected View createViewWithResource(int position, View convertView, ViewGroup parent, int resid) {
        if (convertView == null) {
            convertView = getInflater().inflate(resid, parent, false);
        }
        RefundMed item = getItem(position);
        TextView nameTv = (TextView) convertView.findViewById(R.id.name_tv);
        String mid_name = item.getMid_name();
        // Names longer than 7 characters keep their first 6 plus "...".
        nameTv.setText(mid_name.length() > 7 ? mid_name.substring(0, 6) + "..." : mid_name);

        // Price, dose and discount must all parse as doubles, or binding the row throws.
        double price = Double.parseDouble(item.getPrice());
        double dose = Double.parseDouble(item.getDose());
        double discount = Double.parseDouble(item.getDiscount());

        // Multiplying through BigDecimal built from the decimal strings avoids binary rounding
        // noise: price 0.1 times dose 3 gives 0.3, where plain double math gives
        // 0.30000000000000004.
        double amount = new BigDecimal(String.valueOf(price)).multiply(new BigDecimal(String.valueOf(dose))).doubleValue();
        // The discount is subtracted as a whole amount, not a rate: price 12.5, dose 2 and
        // discount 1.25 give 25.0 - 1.25 = 23.75.
        double totalAmount = new BigDecimal(String.valueOf(amount)).subtract(new BigDecimal((String.valueOf(discount)))).doubleValue();
        // Rounds half-up to two places, so 3.005 is shown as "3.01" and 23.75 as "23.75".
        String s = new BigDecimal(String.valueOf(totalAmount)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();

        TextView itemPriceTv = (TextView) convertView.findViewById(R.id.cut_price);
        itemPriceTv.setText("￥" + s);
        ImageView statusIM = (ImageView) convertView.findViewById(R.id.med_select);

        // Status "3" makes the toggle INVISIBLE, which keeps its space in the layout and leaves
        // nothing visible to tap.
        if ("3".equals(item.getStatus())) {//已退药的不可操作
            statusIM.setVisibility(View.INVISIBLE);
        } else {
            statusIM.setVisibility(View.VISIBLE);
        }
        // The selected and unselected states use the refund_arrow and refund_corner images.
        if (item.isSelect()) {
            statusIM.setImageResource(R.mipmap.refund_arrow);
        } else {
            statusIM.setImageResource(R.mipmap.refund_corner);
        }
        statusIM.setTag(item);
        statusIM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RefundMed tag = (RefundMed) v.getTag();
                // The adapter's recipe is passed along with the medicine so the callback knows
                // which recipe the medicine belongs to.
                selectClick.itemSelect(recipe, tag);
            }
        });
        return convertView;
    }

    public interface ChanceMedSelect {
        public void itemSelect(RefundRecipe recipe, RefundMed med);
    }
}
