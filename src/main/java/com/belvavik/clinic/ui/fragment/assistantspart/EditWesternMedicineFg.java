/*
 * Edits one prescribed western-medicine item and, when the confirm menu action is chosen, hands
 * that same item object back to the caller. onCreate takes the item out of the serialized argument
 * map. onLazyInitView fills the views from it and attaches text watchers and click listeners.
 * initData builds the unit choices and requests the usage and frequency lists from the server.
 * Every edit goes straight into the item through its setters: a change to dose, days, frequency or
 * unit recomputes the total quantity through setTotalWeight or setSmallTotalWeight, and a unit
 * change also converts the price through changePrice, with singledose, days, freq, startPrice and
 * the unit flags as the state these methods share.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mylhyl.circledialog.CircleDialog;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.FrequencyItem;
import com.belvavik.clinic.entity.PageEntity;
import com.belvavik.clinic.entity.WestMedSelectItem;
import com.belvavik.clinic.entity.WestUseItem;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public class EditWesternMedicineFg extends LazyFragment implements View.OnClickListener {

    @BindView(R.id.item_name)
    TextView item_name;
    @BindView(R.id.item_cunits)
    TextView item_cunits;
    @BindView(R.id.item_price)
    TextView item_price;
    @BindView(R.id.weight_tv)
    EditText weight_tv;
    @BindView(R.id.how_use)
    TextView how_use;
    @BindView(R.id.item_num_unit)
    TextView item_num_unit;
    @BindView(R.id.day_time)
    EditText day_time;
    @BindView(R.id.total_weight)
    EditText total_weight;
    @BindView(R.id.chose_unit)
    TextView chose_unit;
    @BindView(R.id.num_d)
    TextView num_d;
    @BindView(R.id.total_d)
    TextView total_d;
    @BindView(R.id.weight_layout)
    RelativeLayout weight_layout;


    /**
     * Argument map from newInstance; only its "item" entry is read.
     */
    private HashMap map;
    /**
     * Frequency names from the server, in response order; null until getFrequencys succeeds, and
     * used as the choices of the frequency dialog.
     */
    private String[] frequencyItem;
    /**
     * Usage names from the server, in response order; null until getUseStatus succeeds, and used
     * as the choices of the usage dialog.
     */
    private String[] usesItem;
    /**
     * The two unit names built by initData: the big unit at index 0, the minimum unit at index 1.
     */
    private String[] unitListItem;
    /**
     * The item being edited; every setter in this class writes into this object, and the confirm
     * action returns it.
     */
    private WestMedSelectItem westMedicineItem;

    /**
     * Dose and day count kept as text; the watchers replace empty input with "0" and "1" so the
     * total methods always have something to parse.
     */
    private String days, singledose, selectUnit;
    String freq, howUse;
    ArrayList<String> unitList;
    ArrayList<WestUseItem> useItems;
    /**
     * Server ids of the last chosen usage and frequency, found by matching the chosen name against
     * the fetched lists.
     */
    String useId;
    ArrayList<FrequencyItem> frequencyItems;
    String freqId;

    private boolean isBig = false; //根据单位是大单位还是最小单位用来判断乘不乘折换率计算总量
    /**
     * Set once in onLazyInitView; it only picks which of the two total methods runs, and both
     * compute the same total.
     */
    private boolean startBig = false; //开始默认使用的是大单位还是最小单位用来设置初始价格
    /**
     * changePrice later rewrites this to the price of the current unit, keeping the unrounded
     * value while the shown and stored price is rounded to two places.
     */
    private double startPrice = 0; //开始默认单位的价格
    private boolean changeUnit = false; //原单位是大单位还是最小单位用来设置改变单位后的价格

    public EditWesternMedicineFg() {
        // Required empty public constructor
    }

    /**
     * The map must hold a WestMedSelectItem under "item", and it travels as a Serializable
     * argument under "posttype", so its contents must be serializable too.
     */
    public static EditWesternMedicineFg newInstance(HashMap map) {
        EditWesternMedicineFg fragment = new EditWesternMedicineFg();
        Bundle args = new Bundle();
        args.putSerializable("posttype", map);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.makesure, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Confirm returns the edited item under "item" with result code 1000 and pops this
        // fragment, without further checks on what the setters wrote.
        if (id == R.id.sure) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("item", westMedicineItem);
            setFragmentResult(1000, bundle);
            pop();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments westMedicineItem stays null, so onLazyInitView fills nothing and
        // initData adds nothing.
        if (getArguments() != null) {
            map = (HashMap) getArguments().getSerializable("posttype");
            westMedicineItem = (WestMedSelectItem) map.get("item");
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("编辑药品");
        useItems = new ArrayList<>();
        frequencyItems = new ArrayList<>();
        unitList = new ArrayList<>();
        if (westMedicineItem != null) {
            String name;
            String mid_name = westMedicineItem.getMid_name();
            if (mid_name == null || "".equals(mid_name)) {
                name = westMedicineItem.getMid_name();
            } else {
                name = mid_name;
            }
            item_name.setText(name);
            item_cunits.setText(westMedicineItem.getSpecification());
            // The item's price must parse as a number; it is taken as the price in the item's
            // initial unit.
            startPrice = Double.parseDouble(westMedicineItem.getPrice());
            item_price.setText(startPrice + "元");
            singledose = westMedicineItem.getSingledose();
            if (singledose != null && !"".equals(singledose)) {
                // The text is set before the watcher below is attached, so it triggers no
                // recalculation; the explicit call after the unit flags are set computes the first
                // total.
                weight_tv.setText(singledose);
                weight_tv.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
            } else {
                singledose = "0";
            }
            // Each edit stores the trimmed dose in the item and recomputes the total; for example,
            // clearing the field stores "0" and the total becomes 0.00.
            weight_tv.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    singledose = weight_tv.getText().toString().trim();
                    if (singledose == null || "".equals(singledose)) {
                        singledose = "0";
                    }
                    westMedicineItem.setSingledose(singledose);
                    //总量计算公式（一次剂量*天数*频率/折换率/最小基本规格）
                    if (startBig) {
                        setTotalWeight();
                    } else {
                        setSmallTotalWeight();
                    }
                }
            });

            num_d.setText(westMedicineItem.getDunits_name());
            howUse = westMedicineItem.getUsage_name();
            if (howUse != null && !"".equals(howUse)) {
                how_use.setText(howUse);
                how_use.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
            } else {
                how_use.setText("请选择用法");
                how_use.setTextColor(ContextCompat.getColor(_mActivity, R.color.second_color));
            }
            how_use.setOnClickListener(this);

            // freq is also read by the total methods to choose how many times a day the dose is
            // taken.
            freq = westMedicineItem.getFrequency();
            if (freq != null && !"".equals(freq)) {
                item_num_unit.setText(freq);
                item_num_unit.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
            } else {
                item_num_unit.setText("请选择频率");
                item_num_unit.setTextColor(ContextCompat.getColor(_mActivity, R.color.second_color));
            }
            item_num_unit.setOnClickListener(this);
            days = westMedicineItem.getDays();
            if (days != null && !"".equals(days)) {
                day_time.setText(days);
                day_time.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
            } else {
                days = "1";
            }
            // Same pattern as the dose watcher; the total methods parse days with
            // Integer.parseInt, so the text must be a whole number.
            day_time.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    days = day_time.getText().toString().trim();
                    if (days == null || "".equals(days)) {
                        days = "1";
                    }
                    westMedicineItem.setDays(days);
                    //总量计算公式（一次剂量*天数*频率/折换率/最小基本规格）
                    if (startBig) {
                        setTotalWeight();
                    } else {
                        setSmallTotalWeight();
                    }
                }
            });

            String doses = westMedicineItem.getDose();
            if (doses != null && !"".equals(doses)) {
                total_weight.setText(doses);
                total_weight.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
            }
            // Stores the raw text as the dose. It also fires when the total methods write this
            // field, and a hand-typed total is replaced on the next dose, days, frequency or unit
            // change.
            total_weight.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String totalW = total_weight.getText().toString();
                    westMedicineItem.setDose(totalW);
                }
            });

            selectUnit = westMedicineItem.getUnit_name();
            if (selectUnit != null && !"".equals(selectUnit)) {
                total_d.setText(selectUnit);
                chose_unit.setText(selectUnit);
                chose_unit.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
            } else {
                total_d.setText("");
                chose_unit.setText("请选择单位");
                chose_unit.setTextColor(ContextCompat.getColor(_mActivity, R.color.second_color));
            }
            chose_unit.setOnClickListener(this);
            String unitName = westMedicineItem.getUnit_name();
            // A name that matches neither unit, or no name, leaves both flags false.
            if (TextUtils.equals(unitName, westMedicineItem.getMinunits_name())) {//小单位
                startBig = false;
                changeUnit = false;
            } else if (TextUtils.equals(unitName, westMedicineItem.getCunits_name())) {//大单位
                startBig = true;
                changeUnit = true;
            }
            // The initial total uses singledose and days as the item holds them, or the watchers'
            // empty-input defaults, dose 0 and 1 day.
            if (startBig) {
                setTotalWeight();
            } else {
                setSmallTotalWeight();
            }

        }
        // Called even when there is no item; initData then does nothing.
        initData();
    }

    private void initData() {
        if (westMedicineItem != null) {
            // The big unit is added before the minimum unit, so index 0 of the unit dialog is
            // always the big unit.
            unitList.add(westMedicineItem.getCunits_name());
            unitList.add(westMedicineItem.getMinunits_name());
            unitListItem = new String[unitList.size()];
            for (int i = 0; i < unitList.size(); i++) {
                unitListItem[i] = unitList.get(i);
            }
            // Both requests are sent without waiting for each other; each response fills only its
            // own array.
            getUseStatus("usage");
            getFrequencys("frequency");

        }
    }

    private void getUseStatus(String dicCode) {
        getData(ApiRetrofit.getInstance().getApiService().getUseList(dicCode), false, new onResponse<PageEntity<WestUseItem>>() {
            @Override
            public void onSuccess(PageEntity<WestUseItem> result) {
                if (result != null) {
                    // The record list is cast to ArrayList, so it must be an ArrayList instance; a
                    // null result leaves the previous list and array in place.
                    useItems = (ArrayList<WestUseItem>) result.getRecord();
                    usesItem = new String[useItems.size()];
                    for (int i = 0; i < useItems.size(); i++) {
                        usesItem[i] = useItems.get(i).getName();
                    }
                }
            }

            @Override
            public void onFail(String message) {
                // On failure the message is shown and usesItem keeps its previous value, which is
                // null before any success.
                showMsgInfo(message);
            }


        });
    }

    private void getFrequencys(String dicCode) {
        getData(ApiRetrofit.getInstance().getApiService().getFreList(dicCode), false, new onResponse<PageEntity<FrequencyItem>>() {
            @Override
            public void onSuccess(PageEntity<FrequencyItem> result) {
                if (result != null) {
                    frequencyItems = (ArrayList<FrequencyItem>) result.getRecord();
                    frequencyItem = new String[frequencyItems.size()];
                    for (int i = 0; i < frequencyItems.size(); i++) {
                        frequencyItem[i] = frequencyItems.get(i).getName();
                    }
                }
            }

            @Override
            public void onFail(String message) {
                showMsgInfo(message);
            }
        });
    }
    //总量计算（一次剂量*天数*频率/折换率/原单位）
    private void setTotalWeight() {
        // Multiplies dose, days and times per day, then divides by the conversion factor (big unit
        // only) and by origndose. For example, dose 2 for 3 days at three times a day gives 18;
        // with convert 10 and origndose 0.5, the big unit gives 18 / 10 / 0.5 = 3.6, stored as
        // "3.60", and the minimum unit gives 36, stored as "36.00".
        int regular = 1;
        String unitName = westMedicineItem.getUnit_name();
        // equals is called on the unit name, so this method needs a non-null name; a name matching
        // neither unit keeps isBig from the previous call.
        if (unitName.equals(westMedicineItem.getMinunits_name())) {//小单位
            isBig = false;
        } else if (unitName.equals(westMedicineItem.getCunits_name())) {//大单位
            isBig = true;
        }
        // Only six frequency labels are recognized, mapped to 1, 2, 3, 4, 2 and 1 times a day; any
        // other label, and a null or empty freq, counts as once a day.
        if (freq != null && !"".equals(freq)) {
            if (freq.equals("每日一次")) {
                regular = 1;
            } else if (freq.equals("每日两次")) {
                regular = 2;
            } else if (freq.equals("每日三次")) {
                regular = 3;
            } else if (freq.equals("每日四次")) {
                regular = 4;
            } else if (freq.equals("早晚各一次")) {
                regular = 2;
            } else if (freq.equals("每晚一次")) {
                regular = 1;
            }
        }
        // singledose, convert and origndose must parse as floats and days as an int; a zero
        // divisor gives Infinity or NaN, whose text BigDecimal cannot parse, so it throws
        // NumberFormatException.
        float weight = Float.parseFloat(singledose);
        int day = Integer.parseInt(days);
        float superscale = Float.parseFloat(westMedicineItem.getConvert());//换算关系
        float origndose = Float.parseFloat(westMedicineItem.getOrigndose());//最小基本规格关系
        float totalWeight = weight * day * regular;//固定算法部分
        float total = 0;
        if (isBig) {//选中的是大单位
            total = totalWeight / superscale / origndose;
            // Only the big-unit branch redraws the price here, with the current startPrice.
            item_price.setText(startPrice + "元");
        } else {//选中的是小单位
            total = totalWeight / origndose;
        }
        // The rounding is HALF_UP to two places, applied to the decimal text of the float.
        BigDecimal totalDecimal = new BigDecimal(String.valueOf(total));
        BigDecimal setScale = totalDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        String newTotal = setScale.toString();
        // Writing the field fires the total_weight watcher, which stores the same text as the dose
        // again.
        westMedicineItem.setDose(String.valueOf(newTotal));
        total_weight.setText(String.valueOf(newTotal));
        total_weight.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
    }
    //改变后价格计算
    private void changePrice() {
        // Compares the kind of the current unit with changeUnit. If they match it returns early;
        // big to minimum divides startPrice by convert, and minimum to big multiplies it. Example:
        // 12.0 per big unit with convert 10 becomes 1.2, shown as "1.20", and switching back gives
        // 12.0.
        String unitName = westMedicineItem.getUnit_name();
        boolean isHasBig = false;
        // A unit name matching neither unit leaves isHasBig false, so it is treated as the minimum
        // unit.
        if (unitName.equals(westMedicineItem.getMinunits_name())) {//小单位
            isHasBig = false;

        } else if (unitName.equals(westMedicineItem.getCunits_name())) {//大单位
            isHasBig = true;

        }
        // convert is parsed before the early return, so it must parse even when no conversion
        // happens.
        float superscale = Float.parseFloat(westMedicineItem.getConvert());//换算关系
        if (changeUnit) {//原单位为大单位
            if (isHasBig) {//不用换
                return;
            } else {//需要换成小单位价格
                // Recording the new kind here means a repeat choice of the same unit takes the
                // early return.
                changeUnit = isHasBig;
                startPrice = startPrice / superscale;//计算出当前单位价格
                BigDecimal totalDecimal = new BigDecimal(String.valueOf(startPrice));
                BigDecimal setScale = totalDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                String newTotal = setScale.toString();
                westMedicineItem.setPrice(newTotal);
                item_price.setText(newTotal + "元");
            }
        } else {//当前为小单位
            if (isHasBig) {//当前小单位需要换成大单位价格
                changeUnit = isHasBig;
                startPrice = startPrice * superscale;//计算出当前单位价格
                BigDecimal totalDecimal = new BigDecimal(String.valueOf(startPrice));
                BigDecimal setScale = totalDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                String newTotal = setScale.toString();
                westMedicineItem.setPrice(newTotal);
                item_price.setText(newTotal + "元");
            }
        }
    }

    //小单位计算
    private void setSmallTotalWeight() {
        // Runs the same calculation as setTotalWeight, but TextUtils.equals also accepts a null
        // unit name, and the price is redrawn when the minimum unit is selected rather than the
        // big one.
        int regular = 1;
        String unitName = westMedicineItem.getUnit_name();
        if (TextUtils.equals(unitName, westMedicineItem.getMinunits_name())) {//小单位
            isBig = false;
        } else if (TextUtils.equals(unitName, westMedicineItem.getCunits_name())) {//大单位
            isBig = true;
        }
        if (freq != null && !"".equals(freq)) {
            if (freq.equals("每日一次")) {
                regular = 1;
            } else if (freq.equals("每日两次")) {
                regular = 2;
            } else if (freq.equals("每日三次")) {
                regular = 3;
            } else if (freq.equals("每日四次")) {
                regular = 4;
            } else if (freq.equals("早晚各一次")) {
                regular = 2;
            } else if (freq.equals("每晚一次")) {
                regular = 1;
            }
        }
        float weight = Float.parseFloat(singledose);
        int day = Integer.parseInt(days);
        float superscale = Float.parseFloat(westMedicineItem.getConvert());//换算关系
        float origndose = Float.parseFloat(westMedicineItem.getOrigndose());//最小基本规格关系
        float totalWeight = weight * day * regular;//固定算法部分
        float total = 0;
        if (isBig) {//选中的是大单位
            total = totalWeight / superscale / origndose; //(一次剂量*天数*频率/折换率/最小基本规格)
        } else {//选中的是小单位
            total = totalWeight / origndose; //(一次剂量*天数*频率/最小基本规格)
            // This redraws startPrice as is; after a unit change, changePrice runs next and writes
            // the converted price.
            item_price.setText(startPrice + "元");
        }
        BigDecimal totalDecimal = new BigDecimal(String.valueOf(total));
        BigDecimal setScale = totalDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        String newTotal = setScale.toString();
        westMedicineItem.setDose(String.valueOf(newTotal));
        total_weight.setText(String.valueOf(newTotal));
        total_weight.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the network calls go through getData directly.
        return null;
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_edit_western_medicine;
    }

    @Override
    public void onClick(View v) {
        // Each of the three clickable fields opens a list dialog; cancel closes it without
        // changing anything.
        switch (v.getId()) {
            case R.id.chose_unit:
                new CircleDialog.Builder()
                        .configDialog(params -> {
                            params.backgroundColorPress = Color.CYAN;
                            params.animStyle = R.style.dialogWindowAnim;
                        })
                        .setTitle("选择单位")
                        .setItems(unitListItem, (parent, view, position, id) -> {
                            selectUnit = unitListItem[position];
                            westMedicineItem.setUnit_name(selectUnit);
                            total_d.setText(selectUnit);
                            chose_unit.setText(selectUnit);
                            chose_unit.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
                            // The total is recomputed before changePrice, so when the unit kind
                            // changes, changePrice's converted price replaces any price text the
                            // total method wrote.
                            if (startBig) {
                                setTotalWeight();
                            } else {
                                setSmallTotalWeight();
                            }
                            changePrice();
                        })
                        .setNegative("取消", null).show(getChildFragmentManager());
                break;
            case R.id.how_use:
                new CircleDialog.Builder()
                        .configDialog(params -> {
                            params.backgroundColorPress = Color.CYAN;
                            params.animStyle = R.style.dialogWindowAnim;
                        })
                        .setTitle("选择用法")
                        .setItems(usesItem, (parent, view, position, id) -> {
                            howUse = usesItem[position];
                            // Scans the whole list, so the last entry with a matching name wins;
                            // with no match, useId keeps its earlier value, which may be null.
                            for (int j = 0; j < useItems.size(); j++) {
                                if (useItems.get(j).getName().equals(howUse)) {
                                    useId = useItems.get(j).getId();
                                }
                            }
                            how_use.setText(howUse);
                            how_use.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
                            // Usage does not enter the total, so no recalculation follows.
                            westMedicineItem.setUsage_name(howUse);
                            westMedicineItem.setUsage(useId);
                        })
                        .setNegative("取消", null).show(getChildFragmentManager());
                break;
            case R.id.item_num_unit:
                new CircleDialog.Builder()
                        .configDialog(params -> {
                            params.backgroundColorPress = Color.CYAN;
                            params.animStyle = R.style.dialogWindowAnim;
                        })
                        .setTitle("选择频率")
                        .setItems(frequencyItem, (parent, view, position, id) -> {
                            freq = frequencyItem[position];
                            // freqId is looked up the same way, but only the frequency name is
                            // written into the item.
                            for (int j = 0; j < frequencyItems.size(); j++) {
                                if (frequencyItems.get(j).getName().equals(freq)) {
                                    freqId = frequencyItems.get(j).getId();
                                }
                            }
                            item_num_unit.setText(freq);
                            item_num_unit.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
                            westMedicineItem.setFrequency(freq);
                            //总量计算公式（一次剂量*天数*频率/折换率/最小基本规格）
                            if (startBig) {
                                setTotalWeight();
                            } else {
                                setSmallTotalWeight();
                            }
                        })
                        .setNegative("取消", null).show(getChildFragmentManager());
                break;
        }
    }
}
