/*
 * Binds each selected western-medicine row to a layout showing a unit label, an editable dose, a
 * shortened name, a price and a delete icon. User actions go back to the host through the
 * WestMedicineDelItem callback passed to the constructor. createViewWithResource reuses a recycled
 * view when one is given. It re-tags the row layout, the dose field and the delete icon with the
 * current item so their listeners act on that item. It also swaps the dose field's text watcher so
 * that edits are written back into the item. Rows whose rowstate is "2" are hidden, and status "0"
 * decides whether the dose can be edited and the row deleted.
 */
package com.belvavik.clinic.adapter;

import android.annotation.SuppressLint;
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
import com.belvavik.clinic.entity.WestMedSelectItem;

import java.text.NumberFormat;

public class WesternMedicineSelectAdapter extends BaseListAdapter<WestMedSelectItem> {

    private Context mContext;
    /**
     * Receiver of row taps, delete taps and dose edits; the listeners built in
     * createViewWithResource forward to it.
     */
    private WestMedicineDelItem itemDelClick;
    public WesternMedicineSelectAdapter(Context context,WestMedicineDelItem itemDelClick) {
        super(context);
        mContext=context;
        this.itemDelClick = itemDelClick;
        setItemViewResource(R.layout.item_select_west_meds);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected View createViewWithResource(int position, View convertView, ViewGroup parent, int viewType) {
        View view = convertView;
        if (view == null) {
            view = getInflater().inflate(viewType, parent, false);
        }
        WestMedSelectItem item = getItem(position);
        String rowstate=item.getRowstate();
        RelativeLayout itemLayout =view.findViewById(R.id.item_layout);
        // The click listener reads the item back from the tag instead of capturing it, so it
        // follows whatever item the recycled view is bound to now.
        itemLayout.setTag(item);
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WestMedSelectItem item = (WestMedSelectItem) view.getTag();
                itemDelClick.itemClickEdit(item);
            }
        });

        TextView statusView=view.findViewById(R.id.item_status);
        String unitName=item.getUnit_name();
        // A null or empty unit_name falls back to cunits_name.
        if(unitName==null || "".equals(unitName)) unitName=item.getCunits_name();
        statusView.setText(unitName);

        EditText doseEdit=view.findViewById(R.id.dose_ed);
        String newEdit=item.getDose();
        // A missing dose is shown as 1. Text that does not parse as a double is
        // shown as stored.
        if(newEdit==null || "".equals(newEdit)) newEdit="1";
        String numberNew;
        try {
            // Formats with the default locale, so "2.50" shows as "2.5", and in an English locale
            // "1000" shows as "1,000".
            numberNew= NumberFormat.getInstance().format(Double.parseDouble(newEdit));
        } catch (NumberFormatException e) {
            numberNew= newEdit;
        }
        // Drops the watcher left by the previous bind of this recycled view.
        TextWatcher oldWatcher = (TextWatcher) doseEdit.getTag(R.id.dose_ed);
        if (oldWatcher != null) doseEdit.removeTextChangedListener(oldWatcher);
        // setText runs after the old watcher is removed and before the new one is added, so
        // filling the field while binding does not call itemUpdateDose.
        doseEdit.setText(numberNew);
        doseEdit.setSelection(numberNew.length());
        // The plain tag holds the item for the watcher to read. The keyed tag R.id.dose_ed holds
        // the watcher itself, and the two slots do not overwrite each other.
        doseEdit.setTag(item);
        TextWatcher doseWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String numberString= s.toString();
                // Clearing the field stores "1", which matches the default used for display. Any
                // other text, including non-numbers, is stored as typed.
                if(numberString==null || "".equals(numberString)) numberString="1";
                WestMedSelectItem dataItem = (WestMedSelectItem) doseEdit.getTag();
                // Changes the item held in the adapter's list before notifying the host.
                dataItem.setDose(numberString);
                itemDelClick.itemUpdateDose(dataItem);

            }
        };
        doseEdit.addTextChangedListener(doseWatcher);
        doseEdit.setTag(R.id.dose_ed, doseWatcher);
        // The dose text and the listeners are set up before this check, so a hidden row still
        // carries current tags.
        if("2".equals(rowstate)){
            itemLayout.setVisibility(View.GONE);
        }else{
            itemLayout.setVisibility(View.VISIBLE);
            ImageView itemDeleteView =view.findViewById(R.id.item_del);
            String status=item.getStatus();
            // Only status "0" lets the user delete the row or focus the dose field; any other
            // status, null included, locks both.
            if("0".equals(status)){
                itemDeleteView.setVisibility(View.VISIBLE);
                doseEdit.setFocusable(true);
            }else{
                itemDeleteView.setVisibility(View.GONE);
                doseEdit.setFocusable(false);
            }
            itemDeleteView.setTag(item);
            itemDeleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WestMedSelectItem item = (WestMedSelectItem) view.getTag();
                    itemDelClick.itemDel(item);
                }
            });

            TextView itemNameView=view.findViewById(R.id.item_name);
            String newName=item.getMid_name();
           // Names longer than five characters are cut to five plus an ellipsis, so "Amoxicillin"
           // becomes "Amoxi...".
           if(newName.length()>5) newName=newName.substring(0,5)+"...";
            itemNameView.setText(newName);
            TextView itemPriceView=view.findViewById(R.id.item_price);
            itemPriceView.setText("￥"+item.getPrice());

        }

        return view;
    }

    /**
     * Host callbacks: itemDel for the delete icon, itemUpdateDose after each dose edit with the
     * new dose already set on the item, and itemClickEdit for a tap on the row.
     */
    public interface WestMedicineDelItem {
         void itemDel(WestMedSelectItem item);
         void itemUpdateDose(WestMedSelectItem item);
         void itemClickEdit(WestMedSelectItem item);
    }

}
