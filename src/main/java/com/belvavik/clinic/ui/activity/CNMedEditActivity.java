/*
 * Edits one medicine item passed in the intent extras under "item": its name is shown, and price,
 * dose, usage and unit can be changed, with each change written straight back into the item. Usage
 * choices come from a server list fetched by getUseStatus; unit choices are the item's large and
 * minimum unit names, and picking a unit runs changePrice, which rescales the price by the item's
 * conversion factor. Save returns the edited item with result code 1000 and finishes; the back
 * button calls onBackPressed.
 */
package com.belvavik.clinic.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.mylhyl.circledialog.CircleDialog;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.CNMedSelectItem;
import com.belvavik.clinic.entity.PageEntity;
import com.belvavik.clinic.entity.WestUseItem;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Uses the raw BaseActivity type and returns no presenter; nothing here reads presenter.
 */
public class CNMedEditActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.item_name)
    TextView item_name;
    @BindView(R.id.weight_ed)
    TextView weight_ed;

    @BindView(R.id.unit_tv)
    TextView unit_tv;

    @BindView(R.id.price_ed)
    TextView price_ed;

    @BindView(R.id.use_age_tv)
    TextView use_age_tv;

    @BindView(R.id.cn_med_save)
    TextView cn_med_save;
    @BindView(R.id.back_btn)
    ImageView back_btn;

    /**
     * useId is looked up by name in useItems whenever a usage is picked.
     */
    String useId, freqId;
    String howUse, freq;
    /**
     * Working copies of the item's values; the text watchers keep price and dose in step with the
     * item.
     */
    private String price, dose, days, selectUnit;
    private CNMedSelectItem cnMedSelectItem;
    /**
     * Parallel lists: usesItem[i] names useItems.get(i); both stay empty or null until the usage
     * request returns.
     */
    ArrayList<WestUseItem> useItems;
    /**
     * Index 0 holds the large unit name and index 1 the minimum unit name, copied into
     * unitListItem for the unit dialog.
     */
    ArrayList<String> unitList;
    private String[] unitListItem, usesItem;
    private boolean isBig = false;
    /**
     * Whether the current price is per large unit (true) or per minimum unit (false); changePrice
     * uses it to decide whether a unit pick needs a conversion.
     */
    private boolean startBig = false;
    /**
     * The last price read or computed, as a number.
     */
    private double startPrice = 0;
    private boolean changeUnit = false;

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fg_edit_chinese_medicine;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * super.onCreate already calls initView once while cnMedSelectItem is still null; that call
     * only creates the lists and the save and back listeners. initData relies on the unitList it
     * creates, and then initView runs again with the item to fill the fields.
     */
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            cnMedSelectItem = (CNMedSelectItem) bundle.getSerializable("item");
        }
        initData();
        initView();
    }

    @Override
    protected void initView() {
        useItems = new ArrayList<>();
        unitList = new ArrayList<>();
        // The second call replaces both lists with new empty ones; unitListItem was filled by
        // initData in between, so the unit dialog is unaffected, and useItems is refilled when the
        // usage response arrives on the main thread after onCreate returns.
        if (cnMedSelectItem != null) {
            String name = cnMedSelectItem.getMid_name();
            if (name == null || "".equals(name)) {
                name = cnMedSelectItem.getMid_name();
            }
            item_name.setText(name);
            price = cnMedSelectItem.getPrice();

            if (price != null && !"".equals(price)) {
                // A price that is not a number throws NumberFormatException here.
                startPrice = Double.parseDouble(price);
                // Plain digits with at most 3 fraction digits, so "1234.5678" shows as "1234.568"
                // in every locale and an edit saves a number that parses again.
                NumberFormat formatss = NumberFormat.getInstance(Locale.ROOT);
                formatss.setGroupingUsed(false);
                price = formatss.format(Double.parseDouble(price));
                price_ed.setText(price);
            }

            price_ed.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Every edit, including text set by changePrice, is copied into the item, so
                    // saving returns what the field shows; an emptied field saves an empty price.
                    String p = price_ed.getText().toString().trim();
                    price = p;
                    cnMedSelectItem.setPrice(price);
                }
            });

            dose = cnMedSelectItem.getDose();
            if (dose != null && !"".equals(dose)) {
                NumberFormat formatss = NumberFormat.getInstance(Locale.ROOT);
                formatss.setGroupingUsed(false);
                // Same formatting as the price, so a dose of "3.0" shows as "3".
                dose = formatss.format(Double.parseDouble(dose));
                weight_ed.setText(dose);
                weight_ed.setTextColor(ContextCompat.getColor(this, R.color.msg_start));
            }

            weight_ed.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Keeps the item's dose equal to the trimmed field text.
                    dose = weight_ed.getText().toString().trim();
                    cnMedSelectItem.setDose(dose);
                }
            });

            howUse = cnMedSelectItem.getUsage_name();
            if (howUse == null || "".equals(howUse)) {
                use_age_tv.setText("请选择用法");
                use_age_tv.setTextColor(ContextCompat.getColor(this, R.color.second_color));
            } else {
                use_age_tv.setText(howUse);
                use_age_tv.setTextColor(ContextCompat.getColor(this, R.color.msg_start));
            }

            use_age_tv.setOnClickListener(this);

            selectUnit = cnMedSelectItem.getUnit_name();
            if (selectUnit == null || "".equals(selectUnit)) {
                unit_tv.setText("请选择单位");
                unit_tv.setTextColor(ContextCompat.getColor(this, R.color.second_color));
            } else {
                unit_tv.setText(selectUnit);
                unit_tv.setTextColor(ContextCompat.getColor(this, R.color.msg_start));
            }

            unit_tv.setOnClickListener(this);

            if (TextUtils.equals(selectUnit, cnMedSelectItem.getMinunits_name())) {
                isBig = false;
            } else if (TextUtils.equals(selectUnit, cnMedSelectItem.getCunits_name())) {
                isBig = true;
            }

            // startBig comes from the item's current unit; a unit equal to neither name leaves it
            // false, so the price is treated as per minimum unit.
            String choseItem = cnMedSelectItem.getUnit_name();
            if (TextUtils.equals(choseItem, cnMedSelectItem.getMinunits_name())) {
                startBig = false;
                changeUnit = false;
            } else if (TextUtils.equals(choseItem, cnMedSelectItem.getCunits_name())) {
                startBig = true;
                changeUnit = true;
            }
        }
        cn_med_save.setOnClickListener(this);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 点击 EditText 以外的区域时清除其焦点
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a touch is checked; if it lands outside the focused EditText's visible
        // area, focus is cleared and the event still goes on.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null && v instanceof EditText) {
                Rect r = new Rect();
                v.getGlobalVisibleRect(r);
                if (!r.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                }
            }
        }
        // Continues to BaseActivity's dispatch, which offers the event to the fragment delegate
        // first.
        return super.dispatchTouchEvent(ev);
    }

    private void initData() {
        if (cnMedSelectItem != null) {

            // Large unit first, then minimum; a null name still takes a slot.
            unitList.add(cnMedSelectItem.getCunits_name());
            unitList.add(cnMedSelectItem.getMinunits_name());

            unitListItem = new String[unitList.size()];
            for (int i = 0; i < unitList.size(); i++) {
                unitListItem[i] = unitList.get(i);
            }
            // Usage names load asynchronously; until onSuccess runs, usesItem is null.
            getUseStatus("usage");


        }
    }

    /**
     * 切换单位时按换算比例调整价格
     */
    private void changePrice() {
        //0 最小  1最大
        String unitName = cnMedSelectItem.getUnit_name();
        // type 1 means the item's unit is the large unit; any other name, including the minimum
        // unit, leaves 0.
        int type = 0;
        if (unitName.equals(cnMedSelectItem.getMinunits_name())) {
            type = 0;
        } else if (unitName.equals(cnMedSelectItem.getCunits_name())) {
            type = 1;
        }
        // With no price yet there is nothing to convert; only the unit the price is in changes.
        if (TextUtils.isEmpty(cnMedSelectItem.getPrice())) {
            startBig = type == 1;
            return;
        }
        // Example with convert "10": a price of 12 per large unit becomes 12 / 10 = 1.2 per
        // minimum unit, and switching back gives 1.2 * 10 = 12.0.
        float convert = Float.parseFloat(cnMedSelectItem.getConvert());


        // Picking the unit the price is already in returns without changes.
        if (startBig) {
            if (type == 1) {
                return;
            } else {
                //大单位切换为小单位
                startBig = false;
                startPrice = Double.parseDouble(cnMedSelectItem.getPrice());
                startPrice = startPrice / convert;
                cnMedSelectItem.setPrice(String.valueOf(startPrice));
                // Setting the field fires the price watcher, which writes the same string into the
                // item again.
                price_ed.setText(String.valueOf(startPrice));
            }
        } else {
            if (type == 0) {
                return;
            } else {
                //小单位切换为大单位
                startBig = true;
                startPrice = Double.parseDouble(cnMedSelectItem.getPrice());
                startPrice = startPrice * convert;
                cnMedSelectItem.setPrice(String.valueOf(startPrice));
                price_ed.setText(String.valueOf(startPrice));
            }
        }
    }

    private void getUseStatus(String s) {
        // false keeps getData from toasting the server message after a successful load.
        getData(ApiRetrofit.getInstance().getApiService().getUseList(s), false, new onResponse<PageEntity<WestUseItem>>() {
            @Override
            public void onSuccess(PageEntity<WestUseItem> record) {
                if (record != null) {
                    // Replaces useItems and rebuilds usesItem from the record names; a null record
                    // leaves both as they were.
                    useItems = (ArrayList<WestUseItem>) record.getRecord();
                    usesItem = new String[useItems.size()];
                    for (int i = 0; i < useItems.size(); i++) {
                        usesItem[i] = useItems.get(i).getName();
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                showMsg(msg);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.use_age_tv:
                //选择用法
                new CircleDialog.Builder()
                        .configDialog(params -> {
                            params.backgroundColorPress = Color.CYAN;
                            params.animStyle = R.style.dialogWindowAnim;
                        })
                        .setTitle("选择用法")
                        .setItems(usesItem, (parent, view1, position, id) -> {
                            howUse = usesItem[position];
                            // Matches by name without stopping at the first hit, so with duplicate
                            // names the last match's id wins; if nothing matches, useId keeps its
                            // previous value.
                            for (int i = 0; i < useItems.size(); i++) {
                                if (useItems.get(i).getName().equals(howUse)) {
                                    useId = useItems.get(i).getId();
                                }
                            }
                            use_age_tv.setText(howUse);
                            use_age_tv.setTextColor(ContextCompat.getColor(this, R.color.msg_start));
                            cnMedSelectItem.setUsage_name(howUse);
                            cnMedSelectItem.setUsage(useId);
                        })
                        .setNegative("取消", null)
                        .show(getSupportFragmentManager());
                break;
            case R.id.unit_tv:
                //选择单位
                new CircleDialog.Builder()
                        .configDialog(params -> {
                            params.backgroundColorPress = Color.CYAN;
                            params.animStyle = R.style.dialogWindowAnim;
                        })
                        .setTitle("选择单位")
                        .setItems(unitListItem, (parent, view1, position, id) -> {
                            selectUnit = unitListItem[position];
                            // The item's unit is set before changePrice, which reads it to decide
                            // the direction of conversion.
                            cnMedSelectItem.setUnit_name(selectUnit);
                            unit_tv.setText(selectUnit);
                            unit_tv.setTextColor(ContextCompat.getColor(this, R.color.msg_start));
                            changePrice();
                        })
                        .setNegative("取消", null)
                        .show(getSupportFragmentManager());
                break;
            case R.id.cn_med_save:
                //保存
                if (cnMedSelectItem != null) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item", cnMedSelectItem);
                    intent.putExtras(bundle);
                    // The caller receives the edited item under "item" with result code 1000; with
                    // no item the click does nothing.
                    this.setResult(1000, intent);
                    finish();
                }
                break;
        }
    }
}
