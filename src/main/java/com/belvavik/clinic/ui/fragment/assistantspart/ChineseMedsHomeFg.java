/*
 * Lets the user search herbal medicines, collect them into a working prescription list, adjust the
 * collected rows, and move on with that list as a recipe. Typing queries the server and fills
 * list_view, and tapping a result copies it into selectMedicines (shown in headListView) unless
 * its mid is already there. Adapter callbacks, a dose dialog and CNMedEditActivity then change
 * rows in selectMedicines matched by uID, also rewriting rowstate. The confirm menu item wraps the
 * list in a CNMedRecipe, puts it into map under "recipe" and opens ChineseMedicineFg with that
 * map.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.CNMedAdapter;
import com.belvavik.clinic.adapter.CNSelectMedAdapter;
import com.belvavik.clinic.entity.CNMedItem;
import com.belvavik.clinic.entity.CNMedRecipe;
import com.belvavik.clinic.entity.CNMedSelectItem;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.activity.CNMedEditActivity;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;
import com.belvavik.clinic.utils.Utils;
import com.belvavik.clinic.widget.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 *  新增中药处方选择药品首页
 */
public class ChineseMedsHomeFg extends LazyFragment implements CNSelectMedAdapter.CNMedicineItemClick {

    @BindView(R.id.meds_list_view)
    ListView list_view;

    @BindView(R.id.head_list_view)
    ListView headListView;

    @BindView(R.id.et_search)
    ClearEditText et_search;

    @BindView(R.id.tab_layout)
    RelativeLayout tab_layout;

    @BindView(R.id.temps_tv)
    TextView temps_tv;

    @BindView(R.id.history_tv)
    TextView history_tv;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.f_layout)
    LinearLayout f_layout;

    /**
     * Adapter for the search results; it is always refilled from cnMedItems, so list positions and
     * cnMedItems indexes line up.
     */
    private CNMedAdapter adapter;
    /**
     * Current search results; the item click handler reads it by list position, so it must hold
     * exactly what adapter shows.
     */
    private ArrayList<CNMedItem> cnMedItems;

    /**
     * Rows picked so far, the single source for selectAdapter; after each change the adapter is
     * cleared and refilled from this list rather than edited in place.
     */
    private ArrayList<CNMedSelectItem> selectMedicines;
    private CNSelectMedAdapter selectAdapter;
    private String delId;
    /**
     * uID of the row handed to the edit activity; onActivityResult uses it to find which row to
     * overwrite, so it is set before the activity starts.
     */
    private String editId;
    /**
     * Arguments map from the caller; it is passed on to the template, history and medicine
     * screens, and receives the recipe on confirm.
     */
    HashMap map;

    /**
     * The map is stored under "posttype", the same key onCreate reads it back from.
     */
    public static ChineseMedsHomeFg newInstance (HashMap map) {
        ChineseMedsHomeFg fragment = new ChineseMedsHomeFg();
        Bundle args = new Bundle();
        args.putSerializable("posttype", map);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate (@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            map = (HashMap) getArguments().getSerializable("posttype");
        }
    }

    @Override
    protected boolean canBack () {
        return true;
    }

    @Override
    protected BasePresenter createPresenter () {
        // No presenter is used by this fragment.
        return null;
    }

    @Override
    protected int getLayoutResId () {
        return R.layout.fg_chinese_meds_home;
    }

    @Override
    public void onLazyInitView (@Nullable Bundle savedInstanceState) {
        // initViews must run before initData, because the listeners set up there use the lists and
        // adapters created in initViews.
        super.onLazyInitView(savedInstanceState);
        //初始化
        initViews();
        //初始化赋值事件
        initData();
    }

    private void initViews () {
        toolbar.setTitle("选择药品");
        cnMedItems = new ArrayList<>();
        selectMedicines = new ArrayList<>();
        adapter = new CNMedAdapter(_mActivity);
        selectAdapter = new CNSelectMedAdapter(_mActivity, this);
        // Two lists share the screen: list_view shows search results and headListView shows picked
        // rows, whose adapter calls back into this fragment for delete and edit actions.
        list_view.setAdapter(adapter);
        headListView.setAdapter(selectAdapter);
    }

    /**
     * 初始化赋值事件
     */
    private void initData () {
        temps_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                // The template and history tabs open as sibling fragments and get the same map as
                // this one.
                startBrotherFragment(ChineseTempsTabFg.newInstance(map));
            }
        });
        history_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                startBrotherFragment(ChineseHistorysTabFg.newInstance(map));
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged (CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged (CharSequence s, int start, int before, int count) {

            }

            // Every text change starts a search with the trimmed text; once the box is empty,
            // results are cleared and tab_layout is shown again.
            public void afterTextChanged (Editable s) {
                String value = et_search.getText().toString().trim();
                if (value != null && !"".equals(value)) {
                    searchCNMed(value);
                } else {
                    cnMedItems.clear();
                    adapter.clear();
                    adapter.addAll(cnMedItems);
                    Utils.setListViewHeight(list_view);
                    adapter.notifyDataSetChanged();
                    tab_layout.setVisibility(View.VISIBLE);
                }
            }
        });
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
                // position indexes cnMedItems directly, which holds because the adapter was filled
                // from that list.
                CNMedItem cnMedItem = cnMedItems.get(position);
                String oid = cnMedItem.getMid();
                if (oid == null || "".equals(oid)) {
                    return;
                }
                // Duplicate check by mid: tapping a result with mid "A" twice adds it on the first
                // tap only, since the second finds "A" already picked.
                boolean isFlag = false;
                for (int j = 0 ; j < selectMedicines.size() ; j++) {
                    if (oid.equals(selectMedicines.get(j).getMid())) {
                        isFlag = true;
                    }
                }
                if (!isFlag) {
                    // The new row copies the result's fields, with days "1", id "", origndose "",
                    // rowstate "1" and status "0". Price comes from maxprescription, and unit
                    // comes from cunits.
                    CNMedSelectItem cnMedSelectItem = new CNMedSelectItem();
                    cnMedSelectItem.setConvert(cnMedItem.getConvert());
                    cnMedSelectItem.setCunits(cnMedItem.getCunits());
                    cnMedSelectItem.setDays("1");
                    cnMedSelectItem.setDose(cnMedItem.getDose());
                    cnMedSelectItem.setDunits(cnMedItem.getDunits());
                    cnMedSelectItem.setDunits_name(cnMedItem.getDunits_name());
                    cnMedSelectItem.setFrequency(cnMedItem.getFrequency());
                    cnMedSelectItem.setId("");
                    cnMedSelectItem.setMid(cnMedItem.getMid());
                    cnMedSelectItem.setMid_name(cnMedItem.getName());
                    cnMedSelectItem.setMinunits(cnMedItem.getMinunits());
                    cnMedSelectItem.setOrigndose("");
                    cnMedSelectItem.setPrice(cnMedItem.getMaxprescription());
                    cnMedSelectItem.setRowstate("1");
                    cnMedSelectItem.setSingledose(cnMedItem.getSingledose());
                    cnMedSelectItem.setSpecification(cnMedItem.getSpecification());
                    cnMedSelectItem.setStatus("0");
                    cnMedSelectItem.setUnit(cnMedItem.getCunits());
                    cnMedSelectItem.setUnit_name(cnMedItem.getCunits_name());
                    cnMedSelectItem.setUsage(cnMedItem.getUsage());
                    cnMedSelectItem.setUsage_name(cnMedItem.getUsage_name());
                    cnMedSelectItem.setMinunits_name(cnMedItem.getMinunits_name());
                    cnMedSelectItem.setCunits_name(cnMedItem.getCunits_name());
                    selectMedicines.add(cnMedSelectItem);
                    selectAdapter.clear();
                    selectAdapter.addAll(selectMedicines);
                    Utils.setListViewHeight(headListView);
                    selectAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void backClick () {
        // With the keyboard open, back only hides it; a later back pops this fragment.
        if (isKeyBordShow) {
            hideSoftInput();
        } else {
            pop();
        }
    }

    /**
     * 重写OptionMenu创建方法menu.xml
     */
    @Override
    public void onCreateOptionsMenu (Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.makesure, menu);
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.sure) {
            //点击创建处方
            if (selectMedicines != null && selectMedicines.size() > 0) {
                CNMedRecipe cnMedRecipe = new CNMedRecipe();
                cnMedRecipe.setDetail(selectMedicines);
                // The recipe rides in the same map that is then passed to
                // ChineseMedicineFg.newInstance.
                map.put("recipe", cnMedRecipe);
                startBrotherFragment(ChineseMedicineFg.newInstance(map));
            } else {
                showMsgInfo("先选择药品");
            }
        }
        // The superclass handler runs for every item, including the confirm item.
        return super.onOptionsItemSelected(item);
    }

    /**
     * 搜索中药
     */
    private void searchCNMed (String value) {
        getData(ApiRetrofit.getInstance().getApiService().getCNMedicine(value, "15","中药处方"), false, new onResponse<List<CNMedItem>>() {
            @Override
            public void onSuccess (List<CNMedItem> cnMedItems2) {
                // Drops replies for text that is no longer in the box. For example, after typing
                // "a" then "ab", a late reply for "a" is ignored, so it cannot replace newer
                // results.
                if (!value.equals(et_search.getText().toString().trim())) {
                    return;
                }
                // A null or empty reply leaves list_view's current contents as they are and only
                // makes tab_layout visible.
                if (cnMedItems2 != null && cnMedItems2.size() > 0) {
                    tab_layout.setVisibility(View.GONE);
                    cnMedItems.clear();
                    cnMedItems.addAll(cnMedItems2);
                    adapter.clear();
                    adapter.addAll(cnMedItems);
                    Utils.setListViewHeight(list_view);
                    adapter.notifyDataSetChanged();
                } else {
                    tab_layout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail (String err) {
                showMsgError(err);
            }
        });
    }

    /**
     * 点击处方内药品删除按钮
     * @param item
     */
    @Override
    public void itemDel (CNMedSelectItem item) {
        // Rows whose rowstate is "0" are kept and marked "2". Any other rowstate removes every row
        // with the same uID. For example, a "0" row stays listed as "2", but a freshly added "1"
        // row disappears.
        if (item != null) {
            delId = item.getuID();
            if ("0".equals(item.getRowstate())) {
                // Walking backwards lets the removal branch call remove(i) without shifting rows
                // not yet visited.
                for (int i = selectMedicines.size() - 1; i >= 0; i--) {
                    CNMedSelectItem cni = selectMedicines.get(i);
                    if (delId.equals(cni.getuID())) {
                        cni.setRowstate("2");
                    }
                }
                selectAdapter.clear();
                selectAdapter.addAll(selectMedicines);
                Utils.setListViewHeight(headListView);
                selectAdapter.notifyDataSetChanged();
            } else {
                for (int i = selectMedicines.size() - 1; i >= 0; i--) {
                    CNMedSelectItem cni = selectMedicines.get(i);
                    if (delId.equals(cni.getuID())) {
                        selectMedicines.remove(i);
                    }
                }
                selectAdapter.clear();
                selectAdapter.addAll(selectMedicines);
                Utils.setListViewHeight(headListView);
                selectAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 点击处方内药品编辑按钮
     * @param item
     */
    @Override
    public void editUpdate (CNMedSelectItem item) {
        if (item != null) {
            // Only a "0" row becomes "3" here; other rowstates are kept. The row is then sent to
            // the editor under "item" with request code 1000.
            if ("0".equals(item.getRowstate())) {
                item.setRowstate("3");
            }
            editId = item.getuID();
            Intent intent = new Intent(_mActivity, CNMedEditActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("item", item);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1000);
        }
    }

    /**
     * 点击每剂修改剂量
     * @param item
     */
    @Override
    public void editPerDay (CNMedSelectItem item) {
        if (item != null) {
            if ("0".equals(item.getRowstate())) {
                item.setRowstate("3");
            }
            // The dialog's input starts with the row's current single dose.
            final EditText inputServer = new EditText(_mActivity);
            AlertDialog.Builder builder = new AlertDialog.Builder(_mActivity);
            builder.setView(inputServer);
            inputServer.setText(item.getSingledose());
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("确定", (dialog, which) -> {
                // Only an empty entry is rejected; any other text, spaces included, becomes the
                // new single dose of every row with the same uID.
                if (StringUtils.isEmpty(inputServer.getText().toString())) {
                    showMsgInfo("请填写剂量！");
                } else {
                    String val = inputServer.getText().toString();
                    for (int i = 0; i < selectMedicines.size() ; i++) {
                        // Rows are matched by uID, as elsewhere in this class.
                        if (item.getuID().equals(selectMedicines.get(i).getuID())) {
                            selectMedicines.get(i).setSingledose(val);
                        }
                    }
                    selectAdapter.clear();
                    selectAdapter.addAll(selectMedicines);
                    Utils.setListViewHeight(headListView);
                    selectAdapter.notifyDataSetChanged();
                }
            });
            builder.create().show();
        }
    }

    /**
     * 修改每付数量
     * @param item
     */
    @Override
    public void itemUpdateDose (CNMedSelectItem item) {
        // Copies the dose carried by item onto each row with its uID, and marks rows that were "0"
        // as "3".
        if (item != null) {
            String id = item.getuID();
            for (int i = selectMedicines.size() - 1; i >= 0; i--) {
                CNMedSelectItem cni = selectMedicines.get(i);
                if (id.equals(cni.getuID())) {
                    if ("0".equals(cni.getRowstate())) {
                        cni.setRowstate("3");
                    }
                    cni.setDose(item.getDose());
                }
            }
        }
    }

    /**
     * 点击修改药品后界面更新数据回传后数据更新显示
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1000 pairs with the startActivityForResult call in editUpdate. A result with no
        // data changes nothing.
        if(requestCode == 1000) {
            if(data != null) {
                // The edited row comes back under "item", the same key it was sent with.
                CNMedSelectItem item = (CNMedSelectItem) data.getExtras().getSerializable("item"); //修改
                if (item != null) {
                    for (int j = 0 ; j < selectMedicines.size() ; j++) {
                        CNMedSelectItem cni = selectMedicines.get(j);
                        // Every field is overwritten from the returned row, rowstate and id
                        // included, so whatever the editor returns becomes the row's final state.
                        if (editId.equals(cni.getuID())) {
                            cni.setConvert(item.getConvert());
                            cni.setCunits(item.getCunits());
                            cni.setDays(item.getDays());
                            cni.setDose(item.getDose());
                            cni.setDunits(item.getDunits());
                            cni.setDunits_name(item.getDunits_name());
                            cni.setFrequency(item.getFrequency());
                            cni.setId(item.getId());
                            cni.setMid(item.getMid());
                            cni.setMid_name(item.getMid_name());
                            cni.setMinunits(item.getMinunits());
                            cni.setOrigndose(item.getOrigndose());
                            cni.setPrice(item.getPrice());
                            cni.setRowstate(item.getRowstate());
                            cni.setSingledose(item.getSingledose());
                            cni.setSpecification(item.getSpecification());
                            cni.setStatus(item.getStatus());
                            cni.setUnit(item.getUnit());
                            cni.setUnit_name(item.getUnit_name());
                            cni.setUsage(item.getUsage());
                            cni.setUsage_name(item.getUsage_name());
                            cni.setMinunits_name(item.getMinunits_name());
                            cni.setCunits_name(item.getCunits_name());
                        }
                    }
                    selectAdapter.clear();
                    selectAdapter.addAll(selectMedicines);
                    Utils.setListViewHeight(headListView);
                    selectAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
