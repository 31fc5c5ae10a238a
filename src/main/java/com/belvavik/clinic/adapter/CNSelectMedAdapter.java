/*
 * Shows the medicines picked for a prescription, one row each with a shortened name, a formatted
 * price, an editable dose and a unit. Row taps, delete taps and dose edits go to the
 * CNMedicineItemClick given at construction, each with the item bound to that row. Because rows
 * are recycled, every bind first detaches the dose watcher left by the previous item, sets the new
 * text, and only then attaches a watcher for the current item. Items whose status is "0" can be
 * deleted and have their dose edited; all others are read-only.
 */
package com.belvavik.clinic.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.CNMedSelectItem;

import java.text.NumberFormat;

/**
 * 药柜选中的药材dateilist
 */
public class CNSelectMedAdapter extends BaseListAdapter<CNMedSelectItem> {
    private Context mContext;
    private String reStatus = "";
    private CNMedicineItemClick itemDelClick;
    public CNSelectMedAdapter(Context context, CNMedicineItemClick itemDelClick) {
        super(context);
        mContext = context;
        this.itemDelClick = itemDelClick;
        setItemViewResource(R.layout.item_cn_select_med);
    }

    public void setStatus(String status) {
        reStatus = status;
    }

    @Override
    protected View createViewWithResource(int position, View convertView, ViewGroup parent, int resid) {
        if (convertView == null) {
            convertView = getInflater().inflate(resid, parent, false);
        }
        final CNMedSelectItem item = getItem(position);
        RelativeLayout medItemView = (RelativeLayout) convertView.findViewById(R.id.item_layout);
        medItemView.setTag(item);
        // Tapping anywhere on the row asks the callback to edit that item.
        medItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CNMedSelectItem tag = (CNMedSelectItem) v.getTag();
                itemDelClick.editUpdate(tag);
            }
        });
        ImageView itemDelTv = (ImageView) convertView.findViewById(R.id.item_del);
        itemDelTv.setTag(item);
        // The delete icon sends its tagged item to itemDel; whether it shows depends on the status
        // check further down.
        itemDelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CNMedSelectItem tag = (CNMedSelectItem) v.getTag();
                itemDelClick.itemDel(tag);
            }
        });
        //item view
        TextView nameTv = (TextView) convertView.findViewById(R.id.item_name);
        String mid_name = item.getMid_name();
        // Names longer than 5 characters are cut to 5 plus "...".
        nameTv.setText(mid_name.length() > 5 ? mid_name.substring(0, 5) + "..." : mid_name);

        // The default-locale NumberFormat drops trailing zeros and allows at most three fraction
        // digits, so "2.00" is shown as "2" and "12.5" as "12.5".
        NumberFormat dNF = NumberFormat.getInstance();

        TextView priceTv = (TextView) convertView.findViewById(R.id.item_price);
        // The price must parse as a double; a null or non-numeric price throws here.
        priceTv.setText("￥" + dNF.format(Double.parseDouble(item.getPrice())));

        final EditText weightTv = (EditText) convertView.findViewById(R.id.item_weight);
        String dose = item.getDose();
        // A missing or empty dose is shown as 1. Text that does not parse as a double is shown as
        // stored.
        if (dose == null || "".equals(dose)) {
            dose = "1";
        }
        String newDose;
        try {
            newDose = dNF.format(Double.parseDouble(dose));
        } catch (NumberFormatException e) {
            newDose = dose;
        }
        // The watcher from the previous bind is stored under a keyed tag. Removing it before
        // setText stops the new text from being written into the previous item's dose and stops
        // watchers from piling up on the reused field.
        TextWatcher oldWatcher = (TextWatcher) weightTv.getTag(R.id.item_weight);
        if (oldWatcher != null) {
            weightTv.removeTextChangedListener(oldWatcher);
        }
        weightTv.setText(newDose);//去掉后面的.00
        // Puts the cursor at the end so typing appends to the shown dose.
        weightTv.setSelection(newDose.length());   //将光标移至文字末尾
        // The plain tag holds the current item, which the watcher looks up when the text changes,
        // so an edit always updates the item the row now shows.
        weightTv.setTag(item);
        TextWatcher doseWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String dval = s.toString();
                // Clearing the field stores a dose of "1", even though the field itself stays
                // empty.
                if (dval == null || "".equals(dval)) {
                    dval = "1";
                }
                CNMedSelectItem tag = (CNMedSelectItem) weightTv.getTag();
                tag.setDose(dval);
                // Each keystroke updates the item's dose and notifies the callback right away.
                itemDelClick.itemUpdateDose(tag);
            }
        };
        weightTv.addTextChangedListener(doseWatcher);
        // Keeping the watcher under the R.id.item_weight key, apart from the plain item tag, lets
        // the next bind find and remove it.
        weightTv.setTag(R.id.item_weight, doseWatcher);
        // Status "0" shows the delete icon and lets the dose field take focus; any other status
        // hides the icon and blocks editing.
        if ("0".equals(item.getStatus())) {
            itemDelTv.setVisibility(View.VISIBLE);
            weightTv.setFocusable(true);
        } else {
            itemDelTv.setVisibility(View.GONE);
            weightTv.setFocusable(false);
        }

        //单位
        TextView statusTv = (TextView) convertView.findViewById(R.id.item_status);
        statusTv.setText(item.getUnit_name());
        return convertView;
    }

    public interface CNMedicineItemClick {
        public void itemDel(CNMedSelectItem item);

        public void editPerDay(CNMedSelectItem item);

        public void editUpdate(CNMedSelectItem item);

        public void itemUpdateDose(CNMedSelectItem item);

    }
}
