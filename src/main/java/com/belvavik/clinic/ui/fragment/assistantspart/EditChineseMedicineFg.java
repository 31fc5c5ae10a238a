/*
 * Lets the user edit one herbal medicine entry that arrives in the fragment arguments, and hands
 * the edited entry back to the caller. newInstance stores the caller's map, and onCreate pulls the
 * CNMedSelectItem out of it. onLazyInitView then fills the name, dose, price, unit and usage views
 * and requests the usage list from the server. Clicks on the fields open input or list dialogs
 * that write each choice into both the matching field and cnMedSelectItem. The confirm menu action
 * returns that same item with result code 1000 and pops the fragment.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.mylhyl.circledialog.CircleDialog;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.CNMedSelectItem;
import com.belvavik.clinic.entity.PageEntity;
import com.belvavik.clinic.entity.WestUseItem;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

@Deprecated
public class EditChineseMedicineFg extends LazyFragment implements View.OnClickListener {
    /**
     * Filled by EditChineseMedicineFg_ViewBinding when the layout is bound. weight_ed and price_ed
     * are plain TextViews that open input dialogs on click and cannot be edited in place.
     */
    @BindView(R.id.item_name) TextView item_name;
    @BindView(R.id.weight_ed) TextView weight_ed;
    @BindView(R.id.unit_tv) TextView unit_tv;
    @BindView(R.id.price_ed) TextView price_ed;
    @BindView(R.id.use_age_tv) TextView use_age_tv;

    /**
     * The argument map; only its "item" entry is read.
     */
    private HashMap map;

    private CNMedSelectItem cnMedSelectItem;

    /**
     * Usage records from the server. usesItem holds their names in the same order, so a list
     * position maps back to a record.
     */
    ArrayList<WestUseItem> useItems;
    private String selectUnit;
    /**
     * Always two entries after init: the larger unit name at index 0 and the minimum unit name at
     * index 1.
     */
    private String[] unitListItem;
    ArrayList<String> unitList;
    private String[] usesItem;
    String howUse;
    String useId;
    String freq;
    String freqId;
    private String singledose;
    String price;
    private String days;

    /**
     * The caller's map must hold a CNMedSelectItem under "item"; onCreate casts it without a type
     * check.
     */
    public static EditChineseMedicineFg newInstance(HashMap map) {
        EditChineseMedicineFg fg = new EditChineseMedicineFg();
        Bundle data = new Bundle();
        data.putSerializable("posttype", map);
        fg.setArguments(data);
        return fg;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.makesure, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // On confirm, the item is passed back under "item" with code 1000 and the fragment pops.
        // super is still called afterwards for every menu item, including this one.
        if (id == R.id.sure) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("item", cnMedSelectItem);
            setFragmentResult(1000, bundle);
            pop();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, cnMedSelectItem stays null and onLazyInitView skips all view setup.
        if (getArguments() != null) {
            map = (HashMap) getArguments().getSerializable("posttype");
            cnMedSelectItem = (CNMedSelectItem) map.get("item");
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("编辑药品");
        useItems = new ArrayList<>();
        unitList = new ArrayList<>();
        // Each field below follows one pattern: an empty value shows a placeholder in
        // second_color, and a real value is shown in msg_start.
        if (cnMedSelectItem != null) {
            String item_names = cnMedSelectItem.getMid_name();
            if (item_names == null || "".equals(item_names)) {
                item_names = cnMedSelectItem.getMid_name();
            }
            item_name.setText(item_names);
            price = cnMedSelectItem.getPrice();
            // Only this initial fill adds the currency suffix; prices set later by the dialog or
            // by setTotalWeight are shown bare.
            if (price != null && !"".equals(price)) {
                price_ed.setText(price + "元");
            }
            price_ed.setOnClickListener(this);
            singledose = cnMedSelectItem.getSingledose();
            if (singledose == null || "".equals(singledose)) {
                weight_ed.setText("");
                weight_ed.setTextColor(ContextCompat.getColor(_mActivity, R.color.second_color));
            } else {
                weight_ed.setText(singledose);
                weight_ed.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
            }
            weight_ed.setOnClickListener(this);
            howUse = cnMedSelectItem.getUsage_name();
            if (howUse == null || "".equals(howUse)) {
                use_age_tv.setText("请选择用法");
                use_age_tv.setTextColor(ContextCompat.getColor(_mActivity, R.color.second_color));
            } else {
                use_age_tv.setText(howUse);
                use_age_tv.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
            }
            use_age_tv.setOnClickListener(this);


            selectUnit = cnMedSelectItem.getUnit_name();
            if (selectUnit == null || "".equals(selectUnit)) {
                unit_tv.setText("请选择单位");
                unit_tv.setTextColor(ContextCompat.getColor(_mActivity, R.color.second_color));
            } else {
                unit_tv.setText(selectUnit);
                unit_tv.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
            }
            unit_tv.setOnClickListener(this);
            // If the stored unit matches neither name, isBig keeps its default of false. If both
            // unit names are equal, the minimum unit wins because it is checked first.
            if (selectUnit != null) {
                if (selectUnit.equals(cnMedSelectItem.getMinunits_name())) {
                    isBig = false;
                } else if (selectUnit.equals(cnMedSelectItem.getCunits_name())) {
                    isBig = true;
                }
            }
            // The unit dialog lists the larger unit first and the minimum unit second. Usage
            // options arrive asynchronously, so usesItem stays null until the response lands.
            unitList.add(cnMedSelectItem.getCunits_name());
            unitList.add(cnMedSelectItem.getMinunits_name());
            unitListItem = unitList.toArray(new String[0]);
            getUseStatus("usage");
        }

    }

    /**
     * Requests the dictionary list for dicCode. On success it replaces useItems and rebuilds
     * usesItem in the same order. A null result leaves both as they were, and a failure only shows
     * the server message.
     */
    private void getUseStatus(String dicCode) {
        getData(ApiRetrofit.getInstance().getApiService().getUseList(dicCode), false, new onResponse<PageEntity<WestUseItem>>() {
            @Override
            public void onSuccess(PageEntity<WestUseItem> result) {
                if (result != null) {
                    useItems = (ArrayList<WestUseItem>) result.getRecord();
                    usesItem = new String[useItems.size()];
                    for (int i = 0; i < useItems.size(); i++) {
                        usesItem[i] = useItems.get(i).getName();
                    }
                }
            }

            @Override
            public void onFail(String message) {
                showMsgInfo(message);
            }
        });
    }

    /**
     * True when the selected unit is the larger unit. setTotalWeight uses it to choose between
     * dividing and multiplying by the conversion factor.
     */
    private boolean isBig = false;

    /**
     * Runs after each unit choice. singledose, convert and price must all parse as numbers or a
     * NumberFormatException escapes to the click handler; an empty days counts as 0.
     */
    private void setTotalWeight() {
        float weightItem = Float.parseFloat(singledose);
        int totalDays = StringUtils.isEmpty(days) ? 0 : Integer.parseInt(days);
        float convert = Float.parseFloat(cnMedSelectItem.getConvert());
        double cunit = Double.parseDouble(cnMedSelectItem.getPrice());
        double totalWeight;
        double pricemin = 0;
        //大单位
        if (isBig) {
            totalWeight = pricemin / convert;
        } else {
            //最小单位
            totalWeight = pricemin * convert;
        }
        // Concatenation uses Double's text form, so even a whole result is written as, for
        // example, "0.0". That text then goes into both the item and the label.
        price = totalWeight + "";
        cnMedSelectItem.setPrice(price);
        price_ed.setText(String.valueOf(totalWeight));
        price_ed.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
    }

    @Override
    public void onClick(View v) {
        // A fresh EditText and builder are made on every click, even for the list pickers that
        // never show them.
        EditText editText = new EditText(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setView(editText);
        // the list pickers show their own dialog instead of the input dialog
        boolean flag = true;
        switch (v.getId()) {
            // Picking a unit re-derives isBig from the chosen name, then recomputes the price
            // through setTotalWeight.
            case R.id.unit_tv:
                flag = false;
                new CircleDialog.Builder()
                        .configDialog(params -> {
                            params.backgroundColorPress = Color.CYAN;
                            params.animStyle = R.style.dialogWindowAnim;
                        })
                        .setTitle("选择单位")
                        .setItems(unitListItem, (parent, view, position, id) -> {
                            selectUnit = unitListItem[position];
                            if (selectUnit.equals(cnMedSelectItem.getMinunits_name())) {
                                isBig = false;
                            } else if (selectUnit.equals(cnMedSelectItem.getCunits_name())) {
                                isBig = true;
                            }
                            unit_tv.setText(selectUnit);
                            unit_tv.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
                            setTotalWeight();
                        })
                        .setNegative("取消", null)
                        .show(getChildFragmentManager());
                break;
            case R.id.price_ed:
                // String concatenation turns a null price into the literal text "null" in the
                // input.
                editText.setText("" + cnMedSelectItem.getPrice());
                builder.setTitle("填写单价");
                builder.setNegativeButton("取消", null)
                        .setPositiveButton("确定", (dialog, which) -> {
                            // Empty input only shows a message. The AlertDialog still closes,
                            // because positive buttons dismiss it, and nothing is checked for
                            // being numeric.
                            if (StringUtils.isEmpty(editText.getText().toString())) {
                                showMsgInfo("请填写单价！");
                                return;
                            }
                            price = editText.getText().toString();
                            price_ed.setText(price);
                            price_ed.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
                            cnMedSelectItem.setPrice(price);
                        });
                break;
            case R.id.weight_ed:
                editText.setText("" + cnMedSelectItem.getSingledose());
                builder.setTitle("填写用量");
                builder.setNegativeButton("取消", null)
                        .setPositiveButton("确定", (dialog, which) -> {
                            if (StringUtils.isEmpty(editText.getText().toString())) {
                                showMsgInfo("请填写剂量！");
                                return;
                            }
                            // Updates the dose without recomputing the price; only a unit choice
                            // triggers setTotalWeight.
                            singledose = editText.getText().toString();
                            weight_ed.setText(singledose);
                            weight_ed.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
                            cnMedSelectItem.setSingledose(singledose);
                        });
                break;
            case R.id.use_age_tv:
                flag = false;
                new CircleDialog.Builder()
                        .configDialog(params -> {
                            params.backgroundColorPress = Color.CYAN;
                            params.animStyle = R.style.dialogWindowAnim;
                        })
                        .setTitle("选择用法")
                        .setItems(usesItem, (parent, view, position, id) -> {
                            howUse = usesItem[position];
                            // Maps the chosen name back to its id. With duplicate names the last
                            // match wins, and with no match useId keeps its previous value.
                            for (int i = 0; i < useItems.size(); i++) {
                                if (useItems.get(i).getName().equals(howUse)) {
                                    useId = useItems.get(i).getId();
                                }
                            }
                            use_age_tv.setText(howUse);
                            use_age_tv.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
                            cnMedSelectItem.setUsage_name(howUse);
                            cnMedSelectItem.setUsage(useId);
                        })
                        .setNegative("取消", null)
                        .show(getChildFragmentManager());
                break;

        }
        // Only the price and dose cases leave flag true, so only they show the input dialog.
        if (flag) builder.create().show();
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; data comes straight through getData callbacks.
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_edit_chinese_medicine;
    }

}
