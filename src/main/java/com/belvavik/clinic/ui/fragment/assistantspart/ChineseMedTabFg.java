/*
 * Shows one Chinese-medicine recipe inside a tab and turns each edit into a change on that recipe.
 * The views are filled from the recipe when the fragment is lazily initialized. Each change is
 * written into the recipe and passed on through callBackInt.addEditMeds. Changes cover dose per
 * day, days, remarks, third decoction, usage and the medicine list. The medicine list lives in
 * selectItems and is copied into the adapter after every change. Rows are added through
 * CNMedSelectActivity (request 5000) and edited through CNMedEditActivity (request 1000).
 * setInter, setrec and setRid must be called before onLazyInitView, because setup reads recipe and
 * the listeners call callBackInt.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mylhyl.circledialog.CircleDialog;
import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.CNSelectMedAdapter;
import com.belvavik.clinic.entity.CNMedRecipe;
import com.belvavik.clinic.entity.CNMedSelectItem;
import com.belvavik.clinic.entity.LoginBack;
import com.belvavik.clinic.entity.PageEntity;
import com.belvavik.clinic.entity.WestUseItem;
import com.belvavik.clinic.inters.CallBackInt;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.activity.CNMedEditActivity;
import com.belvavik.clinic.ui.activity.CNMedSelectActivity;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;
import com.belvavik.clinic.utils.DBManager;
import com.belvavik.clinic.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

/**
 * 中药处方
 */
public class ChineseMedTabFg extends LazyFragment implements CNSelectMedAdapter.CNMedicineItemClick, View.OnClickListener {

    //新建处方
    @BindView(R.id.add_recipe_layout)
    RelativeLayout add_recipe_layout;
    //删除当前处方
    @BindView(R.id.recipe_del)
    ImageView recipe_del;
    @BindView(R.id.recipe_add_med)
    ImageView recipe_add_med;
    @BindView(R.id.recipe_print)
    ImageView recipe_print;


    @BindView(R.id.total_weight)
    TextView total_weight;
    @BindView(R.id.day_weight_ed)
    EditText day_weight_ed;
    @BindView(R.id.day_num_ed)
    EditText day_num_ed;

    @BindView(R.id.useAge)
    TextView useAge;
    @BindView(R.id.remark_ed)
    EditText remark_ed;
    @BindView(R.id.three_btn)
    ImageView three_btn;
    @BindView(R.id.list_line)
    ImageView list_line;
    @BindView(R.id.med_list_view)
    ListView med_list_view;
    @BindView(R.id.pay_tv)
    TextView payTv;

    /**
     * Receives the new, template and history recipe requests, deletes, and every recipe change
     * through addEditMeds; set through setInter before any click.
     */
    private CallBackInt callBackInt;
    /**
     * Recipe shown by this tab, changed in place by every listener; when null, only the add-recipe
     * menu is wired.
     */
    private CNMedRecipe recipe;
    private CNSelectMedAdapter adapter;
    /**
     * Working medicine list. recipe.setDetail is given this same list after each change, and the
     * adapter is refilled from it with clear/addAll.
     */
    private ArrayList<CNMedSelectItem> selectItems;
    /**
     * Recipe id sent to the server by delMed; comes only from setRid, not from recipe.getId.
     */
    private String rId;
    /**
     * uID of the row last passed to itemDel, read by both of its branches and captured by delMed.
     */
    private String delId;
    /**
     * uID of the row sent to CNMedEditActivity; onActivityResult uses it to find the rows to
     * overwrite.
     */
    private String editId;

    /**
     * The item argument is not used, so the recipe has to be supplied afterwards through setrec.
     */
    public static ChineseMedTabFg newInstance(CNMedRecipe item) {
        return new ChineseMedTabFg();
    }

    public void setInter(CallBackInt back) {
        this.callBackInt = back;
    }

    public void setRid(String id) {
        this.rId = id;
    }

    public void setrec(CNMedRecipe item) {
        this.recipe = item;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_chinese_med_tab;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The fragment is passed as the CNMedicineItemClick listener, so row actions in the list
        // come back to itemDel, editUpdate, editPerDay and itemUpdateDose.
        adapter = new CNSelectMedAdapter(_mActivity, this);
        selectItems = new ArrayList<>();
        med_list_view.setAdapter(adapter);

        add_recipe_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dialog position picks the callback: 0 for a new recipe, 1 for a template, 2 for
                // a history recipe.
                String[] items = {"新建处方", "处方模板", "历史处方"};
                new CircleDialog.Builder()
                        .configDialog(params -> {
                            params.backgroundColorPress = Color.CYAN;
                            params.animStyle = R.style.dialogWindowAnim;
                        })
                        .setTitle("选择新建处方")
                        .setItems(items, (parent, itemView, position, id) -> {
                            if (position == 0) {
                                callBackInt.addNewRecipe();
                            } else if (position == 1) {
                                callBackInt.addTemplateRecipe();
                            } else if (position == 2) {
                                callBackInt.addHistooryRecipe();
                            }
                        })
                        .setNegative("取消", null)
                        .show(getFragmentManager());
            }
        });

        //判断有数据的话就显示数据
        if (recipe != null) {
            useAge.setOnClickListener(this);
            three_btn.setOnClickListener(this);

            // Status "1", "2" and "3" (paid, refunded, dispensed by their labels) lock the recipe:
            // delete and add are hidden, and print and the status label are shown. Any other
            // status, null included, leaves it editable.
            String status = recipe.getStatus();
            if (!"3".equals(status) && !"1".equals(status) && !"2".equals(status)) {
                recipe_del.setVisibility(View.VISIBLE);
                recipe_add_med.setVisibility(View.VISIBLE);
                recipe_print.setVisibility(View.GONE);
                payTv.setVisibility(View.GONE);
            } else {
                if ("3".equals(status)) {
                    payTv.setText("已发药");
                } else if ("1".equals(status)) {
                    payTv.setText("已付款");
                } else if ("2".equals(status)) {
                    payTv.setText("已退款");
                }
                recipe_del.setVisibility(View.GONE);
                recipe_add_med.setVisibility(View.GONE);
                recipe_print.setVisibility(View.VISIBLE);
                payTv.setVisibility(View.VISIBLE);
            }
            //删除处方
            recipe_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callBackInt.delRecipe(recipe);
                }
            });
            //打印处方
            recipe_print.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Printing needs a user stored by DBManager; without one the click does
                    // nothing. The request is sent with type "1", the recipe id and that user's
                    // clinic id.
                    LoginBack oneUser = DBManager.getInstance().getOneUser();
                    if (oneUser != null && recipe != null) {
                        printRecipe("1", recipe.getId(), String.valueOf(oneUser.getClinicId()));
                    }
                }
            });
            recipe_add_med.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The current list goes to the selection screen inside a HashMap under "list",
                    // stored as "map"; the chosen list returns through onActivityResult with
                    // request 5000.
                    Intent intent = new Intent(_mActivity, CNMedSelectActivity.class);
                    Bundle b = new Bundle();
                    HashMap<String, ArrayList<CNMedSelectItem>> map = new HashMap<>();
                    map.put("list", selectItems);
                    b.putSerializable("map", map);
                    intent.putExtras(b);
                    startActivityForResult(intent, 5000);
                }
            });

            String perday = recipe.getPerday();
            String days = recipe.getDays();
            // Null or empty values count as "1". For example, perday "2" with days empty gives 2 ×
            // 1 = 2 doses. Non-numeric text makes parseInt throw.
            if (perday == null || "".equals(perday)) perday = "1";
            if (days == null || "".equals(days)) days = "1";
            int day = Integer.parseInt(perday);
            int dayNum = Integer.parseInt(days);
            int i = day * dayNum;
            total_weight.setText("总剂量  " + i + "剂");
            // The text is set before the watcher is attached, so filling the field here doesn't
            // trigger addEditMeds.
            day_weight_ed.setText(String.valueOf(day));
            day_weight_ed.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty input is stored as "1" so that setTotalWeight can still parse it; the
                    // field itself stays empty on screen.
                    String dayw = day_weight_ed.getText().toString().trim();
                    if (dayw == null || "".equals(dayw)) dayw = "1";
                    recipe.setPerday(dayw);
                    setTotalWeight();
                    callBackInt.addEditMeds(recipe);
                }
            });
            // The raw days value is shown here, so a null value shows an empty field while the
            // total above counts it as 1.
            day_num_ed.setText(recipe.getDays());
            day_num_ed.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String dayn = day_num_ed.getText().toString();
                    if (dayn == null || "".equals(dayn)) dayn = "1";
                    recipe.setDays(dayn);
                    setTotalWeight();
                    callBackInt.addEditMeds(recipe);
                }
            });

            String usage_name = recipe.getUsage_name();
            String usage = recipe.getUsage();
            // The usage name is shown only when both the code and the name are present; otherwise
            // a prompt appears in second_color.
            if (usage == null || "".equals(usage) || usage_name == null || "".equals(usage_name)) {
                useAge.setText("请选择用法");
                useAge.setTextColor(ContextCompat.getColor(_mActivity, R.color.second_color));
            } else {
                useAge.setText(usage_name);
                useAge.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
            }
            remark_ed.setText(recipe.getRemarks());
            remark_ed.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String remarks = remark_ed.getText().toString();
                    // Remarks are stored exactly as typed, and an empty string is allowed.
                    recipe.setRemarks(remarks);
                    callBackInt.addEditMeds(recipe);
                }
            });

            // A value of 0 shows the off icon; any other value shows on.
            if (recipe.getThirddecoction() == 0) {
                three_btn.setImageResource(R.mipmap.off_icon);
            } else {
                three_btn.setImageResource(R.mipmap.on_icon);
            }

            // The recipe's rows are copied into selectItems. The list height is then recomputed to
            // fit the new rows, and the divider line is shown only when rows exist.
            ArrayList<CNMedSelectItem> detail = recipe.getDetail();
            if (detail != null && detail.size() > 0) {
                selectItems.clear();
                selectItems.addAll(detail);
                adapter.clear();
                adapter.addAll(selectItems);
                Utils.setListViewHeight(med_list_view);
                adapter.notifyDataSetChanged();
                list_line.setVisibility(View.VISIBLE);
            } else {
                list_line.setVisibility(View.GONE);
            }
        }
        // Usage options are requested on every init, even without a recipe; until the reply
        // arrives, usesItem is null.
        getUseStatus("usage");
    }

    /**
     * 打印处方
     *
     * @param type
     * @param recipeId
     * @param clinicId
     */
    private void printRecipe(String type, String recipeId, String clinicId) {
        getData(ApiRetrofit.getInstance().getApiService().printSome(type, recipeId, clinicId), false, new onResponse<Object>() {
            @Override
            public void onSuccess(Object o) {
                // The success message appears only when the response body is non-null.
                if (o != null) {
                    showMsgInfo("已发送打印");
                }
            }

            @Override
            public void onFail(String info) {
                showMsgInfo(info);
            }
        });
    }

    ArrayList<WestUseItem> useItems;
    private String[] usesItem;

    private void getUseStatus(String cate) {
        getData(ApiRetrofit.getInstance().getApiService().getUseList(cate), false, new onResponse<PageEntity<WestUseItem>>() {
            @Override
            public void onSuccess(PageEntity<WestUseItem> item) {
                if (item != null) {
                    // usesItem holds the names in the same order as useItems, so a dialog position
                    // maps back to a name, which the click handler then looks up.
                    useItems = (ArrayList<WestUseItem>) item.getRecord();
                    usesItem = new String[useItems.size()];
                    for (int i = 0; i < useItems.size(); i++) {
                        usesItem[i] = useItems.get(i).getName();
                    }
                }
            }

            @Override
            public void onFail(String info) {
                showMsgInfo(info);
            }
        });
    }

    /**
     * Only rows whose uID equals delId, as it was when the request was sent, are removed, and only
     * after the server confirms. itemDel sets delId just before calling this.
     */
    private void delMed(String recipeId, final String medId) {
        final String uid = delId;
        getData(ApiRetrofit.getInstance().getApiService().delMed(recipeId, medId), false, new onResponse<Object>() {
            @Override
            public void onSuccess(Object o) {
                // The loop walks backwards so that removing index i doesn't shift an unvisited row
                // into it. Every row with the matching uID is removed.
                for (int i = selectItems.size() - 1; i >= 0; i--) {
                    CNMedSelectItem westSelectItem = selectItems.get(i);
                    if (uid.equals(westSelectItem.getuID())) {
                        westSelectItem.setRowstate("2");//逻辑删除
                        selectItems.remove(i);
                    }
                }
                adapter.clear();
                adapter.addAll(selectItems);
                Utils.setListViewHeight(med_list_view);
                adapter.notifyDataSetChanged();

                // The recipe is passed on again after the server removal; itemDel has already
                // passed it once, before this reply.
                recipe.setDetail(selectItems);
                callBackInt.addEditMeds(recipe);
                if (selectItems.size() > 0) {
                    list_line.setVisibility(View.VISIBLE);
                } else {
                    list_line.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String info) {
                showMsgInfo(info);
            }
        });
    }

    /**
     * 删除某一个处方里的其中一个药品
     *
     * @param item
     */
    @Override
    public void itemDel(CNMedSelectItem item) {
        if (item != null) {
            // delId is set first because both branches below read it, and delMed captures it.
            delId = item.getuID();
            // Rowstate "0" or "3" marks a row already on the server. A row in any other state is
            // removed locally with no request.
            if ("0".equals(item.getRowstate()) || "3".equals(item.getRowstate())) { //已经提交服务器了
                String medId = item.getId();
                // Server rows are deleted only while the recipe status is "0". In any other status
                // nothing is removed, but the recipe is still passed on below.
                if ("0".equals(recipe.getStatus())) {
                    delMed(rId, medId);
                }
            } else {
                // Rows not yet on the server are dropped locally at once, matched by uID and
                // walked backwards for safe removal.
                for (int i = selectItems.size() - 1; i >= 0; i--) {
                    CNMedSelectItem westSelectItem = selectItems.get(i);
                    if (delId.equals(westSelectItem.getuID())) {
                        selectItems.remove(i);
                    }
                }
                adapter.clear();
                adapter.addAll(selectItems);
                Utils.setListViewHeight(med_list_view);
                adapter.notifyDataSetChanged();
                if (selectItems.size() > 0) {
                    list_line.setVisibility(View.VISIBLE);
                } else {
                    list_line.setVisibility(View.GONE);
                }
            }
            // This runs for both branches. For a server row it runs before delMed's reply, so the
            // row is still in the list at this point.
            recipe.setDetail(selectItems);
            callBackInt.addEditMeds(recipe);
        }
    }

    @Override
    public void editUpdate(CNMedSelectItem item) {
        if (item != null) {
            // A server row in state "0" becomes "3" to mark it as edited; rows in other states
            // keep their state.
            if ("0".equals(item.getRowstate())) {
                item.setRowstate("3");
            }
            editId = item.getuID();
            Intent intent = new Intent(_mActivity, CNMedEditActivity.class);
            Bundle bundle = new Bundle();
            // The row crosses to the activity through a Bundle, so the activity edits a copy; the
            // result is copied back field by field in onActivityResult.
            bundle.putSerializable("item", item);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1000);
        }
    }

    @Override
    public void editPerDay(CNMedSelectItem item) {
        if (item != null) {
            if ("0".equals(item.getRowstate())) {
                item.setRowstate("3");
            }
            final EditText et = new EditText(_mActivity);
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(_mActivity);
            builder.setView(et);
            // The dialog opens with the row's current single dose already filled in.
            et.setText(item.getSingledose());
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("确定", (dialogInterface, i) -> {
                // An empty entry only shows a message. The standard AlertDialog button still
                // closes the dialog, so nothing changes.
                if (StringUtils.isEmpty(et.getText().toString())) {
                    showMsgInfo("请填写剂量！");
                    return;
                }
                String dose = et.getText().toString();
                for (int j = 0; j < selectItems.size(); j++) {
                    // Rows are matched on the medicine id, not on uID, so every row of the same
                    // medicine gets the new single dose. Only the tapped item had its state moved
                    // to "3".
                    if (item.getId().equals(selectItems.get(j).getId())) {//这个id是在药的id
                        selectItems.get(j).setSingledose(dose);
                    }
                }
                adapter.clear();
                adapter.addAll(selectItems);
                Utils.setListViewHeight(med_list_view);
                adapter.notifyDataSetChanged();
                recipe.setDetail(selectItems);
                callBackInt.addEditMeds(recipe);
            });
            builder.create().show();
        }
    }

    /**
     * 更新某一个药的剂量
     *
     * @param item
     */
    @Override
    public void itemUpdateDose(CNMedSelectItem item) {
        if (item != null) {
            String uId = item.getuID();
            for (int i = selectItems.size() - 1; i >= 0; i--) {
                CNMedSelectItem westSelectItem = selectItems.get(i);
                // Rows are matched on uID. Only the model and the recipe are updated here; the
                // adapter is not refilled.
                if (uId.equals(westSelectItem.getuID())) {
                    if ("0".equals(westSelectItem.getRowstate())) {
                        westSelectItem.setRowstate("3");
                    }
                    westSelectItem.setDose(item.getDose());
                }
            }
            recipe.setDetail(selectItems);
            callBackInt.addEditMeds(recipe);
        }
    }

    private void setTotalWeight() {
        // Reads the values the text watchers stored, which turn empty input into "1". For example,
        // perday "3" and days "5" show "总剂量  15剂". Non-numeric text throws NumberFormatException.
        int g1 = Integer.parseInt(recipe.getPerday());
        int g2 = Integer.parseInt(recipe.getDays());
        int i = g1 * g2;
        total_weight.setText("总剂量  " + i + "剂");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //选择几煎
            case R.id.three_btn:
                // 0 switches to 1 and any other value switches to 0; the icon is updated to match.
                if (recipe.getThirddecoction() == 0) {
                    three_btn.setImageResource(R.mipmap.on_icon);
                    recipe.setThirddecoction(1);
                } else {
                    three_btn.setImageResource(R.mipmap.off_icon);
                    recipe.setThirddecoction(0);
                }
                callBackInt.addEditMeds(recipe);
                break;
            //用法
            case R.id.useAge:
                // The options come from usesItem, which getUseStatus fills once its reply arrives.
                new CircleDialog.Builder()
                        .configDialog(params -> {
                            params.backgroundColorPress = Color.CYAN;
                            params.animStyle = R.style.dialogWindowAnim;
                        })
                        .setTitle("选择用法")
                        .setItems(usesItem, (parent, itemView, position, id) -> {
                            String useName = usesItem[position];
                            String useAgeCode = "";
                            // The code is found by matching names. If several entries share a
                            // name, the last one wins; if none match, the code stays empty.
                            for (int i = 0; i < useItems.size(); i++) {
                                if (useItems.get(i).getName().equals(useName)) {
                                    useAgeCode = useItems.get(i).getId();
                                }
                            }
                            useAge.setText(useName);
                            useAge.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
                            recipe.setUsage_name(useName);
                            recipe.setUsage(useAgeCode);
                            callBackInt.addEditMeds(recipe);
                        })
                        .setNegative("取消", null)
                        .show(getChildFragmentManager());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result map is read from "selectList" and its list from "items". A non-empty list
        // replaces the whole current list; a missing or empty one leaves everything as it was.
        if (requestCode == 5000 && data != null) {
            HashMap<String, ArrayList<CNMedSelectItem>> map = (HashMap<String, ArrayList<CNMedSelectItem>>) data.getExtras().getSerializable("selectList");
            if (map != null) {
                ArrayList<CNMedSelectItem> items = map.get("items");
                if (items != null && items.size() > 0) {
                    if (selectItems != null) {
                        selectItems.clear();
                    }
                    selectItems.addAll(items);
                    adapter.clear();
                    adapter.addAll(selectItems);
                    Utils.setListViewHeight(med_list_view);
                    adapter.notifyDataSetChanged();
                    list_line.setVisibility(View.VISIBLE);
                    recipe.setDetail(selectItems);
                    callBackInt.addEditMeds(recipe);
                }
            }
        }
        // Matching rows keep their object and their uID, since uID is not among the copied fields.
        // Every other field, including rowstate, is taken from the edited copy.
        if (requestCode == 1000 && data != null) {
            CNMedSelectItem item = (CNMedSelectItem) data.getExtras().getSerializable("item");
            if (item != null) {
                for (int j = 0; j < selectItems.size(); j++) {
                    CNMedSelectItem item1 = selectItems.get(j);
                    if (editId.equals(item1.getuID())) {
                        item1.setConvert(item.getConvert());
                        item1.setCunits(item.getCunits());
                        item1.setDays(item.getDays());
                        item1.setDose(item.getDose());
                        item1.setDunits(item.getDunits());
                        item1.setDunits_name(item.getDunits_name());
                        item1.setFrequency(item.getFrequency());
                        item1.setId(item.getId());
                        item1.setMid(item.getMid());
                        item1.setMid_name(item.getMid_name());
                        item1.setMinunits(item.getMinunits());
                        item1.setOrigndose(item.getOrigndose());
                        item1.setPrice(item.getPrice());
                        item1.setRowstate(item.getRowstate());
                        item1.setSingledose(item.getSingledose());
                        item1.setSpecification(item.getSpecification());
                        item1.setStatus(item.getStatus());
                        item1.setUnit(item.getUnit());
                        item1.setUnit_name(item.getUnit_name());
                        item1.setUsage(item.getUsage());
                        item1.setUsage_name(item.getUsage_name());
                        item1.setMinunits_name(item.getMinunits_name());
                        item1.setCunits_name(item.getCunits_name());
                    }
                }
                adapter.clear();
                adapter.addAll(selectItems);
                Utils.setListViewHeight(med_list_view);
                adapter.notifyDataSetChanged();
                recipe.setDetail(selectItems);
                callBackInt.addEditMeds(recipe);
            }
        }
    }
}
