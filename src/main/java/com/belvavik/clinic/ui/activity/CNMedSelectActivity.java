/*
 * Lets the user search a remote medicine list, pick results into a header list of selections, edit
 * or delete those selections, and return them to the caller. initView loads any selections the
 * caller passed in the "map" extra into selectMedicines. Every handler changes that one list, then
 * clears and refills the header adapter from it and recalculates the header height. Typing drives
 * searchCNMed, whose results fill cnMedItems and the lower list, and tapping a result copies it
 * into the selection. Full edits go to CNMedEditActivity with request code 1000 and come back
 * through onActivityResult, matched by editId.
 */
package com.belvavik.clinic.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.CNMedAdapter;
import com.belvavik.clinic.adapter.CNSelectMedAdapter;
import com.belvavik.clinic.entity.CNMedItem;
import com.belvavik.clinic.entity.CNMedSelectItem;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.presenter.BasePresenter;
import com.belvavik.clinic.utils.Utils;
import com.belvavik.clinic.widget.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Receives the itemDel, editUpdate, editPerDay and itemUpdateDose callbacks from the header
 * adapter, which is built with this activity as its listener.
 */
public class CNMedSelectActivity extends BaseActivity implements CNSelectMedAdapter.CNMedicineItemClick {
    @BindView(R.id.list_view)
    ListView list_view;
    @BindView(R.id.back_btn)
    ImageView back_btn;
    @BindView(R.id.cn_med_save)
    TextView cn_med_save;
    @BindView(R.id.head_list_view)
    ListView headListView;
    @BindView(R.id.et_search)
    ClearEditText searchEd;
    /**
     * Current search results; the lower adapter is always refilled from this list in the same
     * order, so click positions index straight into it.
     */
    private ArrayList<CNMedItem> cnMedItems;
    /**
     * Working selection returned on save. Entries added here get rowstate "1", and an entry with
     * "0" may be changed to "2" on delete or to "3" on edit.
     */
    private ArrayList<CNMedSelectItem> selectMedicines;
    private CNMedAdapter adapter;
    private CNSelectMedAdapter selectAdapter;
    /**
     * Selections the caller passed under the "list" key; their entries are added to
     * selectMedicines and hasItem is not used afterwards.
     */
    ArrayList<CNMedSelectItem> hasItem;
    private HashMap map;
    /**
     * Id of the last item given to itemDel, used as the match key in both delete loops.
     */
    private String delId;
    /**
     * Id of the entry sent to the editor; onActivityResult uses it to find the entry to overwrite,
     * so it is set before startActivityForResult.
     */
    private String editId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // The "map" extra is read as a HashMap holding an ArrayList of CNMedSelectItem under
        // "list"; with no extras, map and hasItem stay null and the selection starts empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            map = (HashMap) bundle.getSerializable("map");
            hasItem = (ArrayList<CNMedSelectItem>) map.get("list");
        }
        cnMedItems = new ArrayList<>();
        selectMedicines = new ArrayList<>();
        if (hasItem != null && hasItem.size() > 0) {
            // The entries go into a separate list object, so adding or removing entries here
            // leaves hasItem's list as it was.
            selectMedicines.addAll(hasItem);
        }
        adapter = new CNMedAdapter(this);
        selectAdapter = new CNSelectMedAdapter(CNMedSelectActivity.this, CNMedSelectActivity.this);
        // The lower list shows search results and the header list shows the current selection.
        list_view.setAdapter(adapter);
        headListView.setAdapter(selectAdapter);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        cn_med_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent resultIntent = new Intent();
                Bundle data = new Bundle();
                // This local map shadows the field. The caller receives selectMedicines under
                // "items" inside the "selectList" extra, including entries marked "2".
                HashMap map = new HashMap();
                map.put("items", selectMedicines);
                data.putSerializable("selectList", map);
                resultIntent.putExtras(data);
                // The caller must check for result code 5000. Leaving through the back button sets
                // no result here.
                setResult(5000, resultIntent);
                finish();
            }
        });
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes cnMedItems directly because the adapter was filled from it in
                // the same order.
                CNMedItem item = cnMedItems.get(position);
                String mid = item.getMid();
                // A result without a mid is ignored, since mid is the duplicate key and also
                // becomes the new entry's id.
                if (mid == null || "".equals(mid)) {
                    return;
                }
                boolean hass = false;
                // The duplicate check compares mid against every selected entry, including ones
                // marked "2". A medicine that is already listed, even as deleted, cannot be added
                // a second time.
                for (int i = 0; i < selectMedicines.size(); i++) {
                    if (mid.equals(selectMedicines.get(i).getMid())) {
                        hass = true;
                    }
                }
                if (!hass) {
                    // A new entry takes both id and mid from the result's mid, its price from
                    // maxprescription and its unit from cunits, with an empty origndose and status
                    // "0".
                    CNMedSelectItem selectItem = new CNMedSelectItem();
                    selectItem.setConvert(item.getConvert());
                    selectItem.setCunits(item.getCunits());
                    selectItem.setDays("1");    //默认一天
                    selectItem.setDose(item.getDose());
                    selectItem.setDunits(item.getDunits());
                    selectItem.setDunits_name(item.getDunits_name());
                    selectItem.setFrequency(item.getFrequency());
                    selectItem.setId(item.getMid());
                    selectItem.setMid(item.getMid());
                    selectItem.setMid_name(item.getName());
                    selectItem.setMinunits(item.getMinunits());
                    selectItem.setOrigndose("");
                    selectItem.setPrice(item.getMaxprescription());
                    selectItem.setRowstate("1");        //新增
                    selectItem.setSingledose(item.getSingledose());
                    selectItem.setSpecification(item.getSpecification());
                    selectItem.setStatus("0");
                    selectItem.setUnit(item.getCunits());
                    selectItem.setUnit_name(item.getCunits_name());
                    selectItem.setUsage(item.getUsage());
                    selectItem.setUsage_name(item.getUsage_name());
                    selectItem.setMinunits_name(item.getMinunits_name());
                    selectItem.setCunits_name(item.getCunits_name());
                    selectMedicines.add(selectItem);
                    // Refill pattern used after every change: clear the adapter, add the whole
                    // list, size the list view to its content, then notify.
                    selectAdapter.clear();
                    selectAdapter.addAll(selectMedicines);
                    Utils.setListViewHeight(headListView);
                    selectAdapter.notifyDataSetChanged();
                }
            }
        });
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        searchEd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN calls showSoftInput. Returning false lets the field still
                // handle the touch itself.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    showSoftInput(v);
                }
                return false;
            }
        });
        searchEd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Whitespace-only text counts as empty: the results are cleared locally and no
                // request is sent. Any other edit sends a new search.
                String key = searchEd.getText().toString().trim();
                if (key == null || "".equals(key)) {
                    cnMedItems.clear();
                    adapter.clear();
                    adapter.addAll(cnMedItems);
                    Utils.setListViewHeight(list_view);
                    adapter.notifyDataSetChanged();
                    return;
                }
                searchCNMed(key);
            }
        });
        // Shows the caller's existing selections at once; without them the header stays empty
        // until the first pick.
        if (selectMedicines != null && selectMedicines.size() > 0) {
            selectAdapter.clear();
            selectAdapter.addAll(selectMedicines);
            Utils.setListViewHeight(headListView);
            selectAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Makes the field focusable, requests focus and sets the window's soft input mode to always
     * visible; as a static helper it needs no instance state.
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * 搜索中药
     */
    private void searchCNMed(String searchKey) {
        // Sends the key with the fixed arguments "15" and "中药处方"; the false flag is passed through
        // to getData.
        getData(ApiRetrofit.getInstance().getApiService().getCNMedicine(searchKey, "15", "中药处方"), false, new onResponse<List<CNMedItem>>() {
            @Override
            public void onSuccess(List<CNMedItem> content) {
                // Replies can arrive out of order while the user types, so a reply is dropped
                // unless its key still equals the current trimmed text. For example, a reply for
                // "ab" that arrives after the field reads "abc" is ignored.
                if (!searchKey.equals(searchEd.getText().toString().trim())) {
                    return;
                }
                // Null or empty content clears the result list rather than keeping the earlier
                // results.
                if (content != null && content.size() > 0) {
                    cnMedItems.clear();
                    cnMedItems.addAll(content);
                    adapter.clear();
                    adapter.addAll(cnMedItems);
                    Utils.setListViewHeight(list_view);
                    adapter.notifyDataSetChanged();
                } else {
                    cnMedItems.clear();
                    adapter.clear();
                    adapter.addAll(cnMedItems);
                    Utils.setListViewHeight(list_view);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String msg) {
                // On failure only the message is shown, and the previous results stay on screen.
                showMsg(msg);
            }
        });
    }

    @Override
    public void itemDel(CNMedSelectItem item) {
        if (item != null) {
            delId = item.getId();
            // An entry with rowstate "0" is kept and marked "2", so it still goes back in the
            // saved list. Any other entry, such as one added here with "1", is removed outright.
            if ("0".equals(item.getRowstate())) {
                // The loop walks backwards so that remove(i) in the loop below does not shift
                // indexes still to be visited. Every entry with a matching id is affected, not
                // only the first.
                for (int i = selectMedicines.size() - 1; i >= 0; i--) {
                    CNMedSelectItem temp = selectMedicines.get(i);
                    if (delId.equals(temp.getId())) {
                        temp.setRowstate("2");
                    }
                }
                selectAdapter.clear();
                selectAdapter.addAll(selectMedicines);
                Utils.setListViewHeight(headListView);
                selectAdapter.notifyDataSetChanged();
            } else {
                for (int i = selectMedicines.size() - 1; i >= 0; i--) {
                    CNMedSelectItem temp = selectMedicines.get(i);
                    if (delId.equals(temp.getId())) {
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

    @Override
    public void editUpdate(CNMedSelectItem item) {
        if (item != null) {
            // A "0" entry becomes "3" before editing, and other rowstates are left as they are.
            // The change is made on the item the adapter passed, which then goes serialized to the
            // editor.
            if ("0".equals(item.getRowstate())) {
                item.setRowstate("3");
            }
            editId = item.getId();
            Intent intent = new Intent(CNMedSelectActivity.this, CNMedEditActivity.class);
            Bundle data = new Bundle();
            data.putSerializable("item", item);
            intent.putExtras(data);
            // Request code 1000 routes the editor's reply into onActivityResult.
            startActivityForResult(intent, 1000);
        }
    }

    @Override
    public void editPerDay(CNMedSelectItem item) {
        if (item != null) {
            // The "3" marking happens when the dialog opens, so it stays even if the user cancels.
            if ("0".equals(item.getRowstate())) {
                item.setRowstate("3");
            }
            final EditText editText = new EditText(CNMedSelectActivity.this);
            AlertDialog.Builder inputDialog = new AlertDialog.Builder(CNMedSelectActivity.this);
            inputDialog.setView(editText);
            // The dialog field is pre-filled with the entry's current singledose.
            editText.setText(item.getSingledose());
            inputDialog.setNegativeButton("取消", null)
                    .setPositiveButton("确定", (dialogInterface, i) -> {
                        // An empty input shows a message and leaves every entry unchanged. Any
                        // other text is stored as typed, without trimming or a number check.
                        if (StringUtils.isEmpty(editText.getText().toString())) {
                            showMsg("请填写剂量！");
                            return;
                        }
                        String singleDose = editText.getText().toString();
                        // Every selected entry whose id matches receives the new singledose.
                        for (int j = 0; j < selectMedicines.size(); j++) {
                            CNMedSelectItem temp = selectMedicines.get(j);
                            if (item.getId().equals(temp.getId())) {
                                temp.setSingledose(singleDose);
                            }
                        }
                        selectAdapter.clear();
                        selectAdapter.addAll(selectMedicines);
                        Utils.setListViewHeight(headListView);
                        selectAdapter.notifyDataSetChanged();
                    });
            inputDialog.create().show();
        }
    }

    @Override
    public void itemUpdateDose(CNMedSelectItem item) {
        if (item != null) {
            // Matches on uID rather than id. Each matching entry is marked "3" if it was "0" and
            // takes the item's dose; only the data list changes, and the header is not refilled
            // here.
            String uID = item.getuID();
            for (int i = selectMedicines.size() - 1; i >= 0; i--) {
                CNMedSelectItem temp = selectMedicines.get(i);
                if (uID.equals(temp.getuID())) {
                    if ("0".equals(temp.getRowstate())) {
                        temp.setRowstate("3");
                    }
                    temp.setDose(item.getDose());
                }
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only replies to request 1000 are handled, and the result code is not checked. A null
        // data intent leaves everything unchanged.
        if (requestCode == 1000) {
            if (data != null) {
                Bundle extras = data.getExtras();
                CNMedSelectItem item = (CNMedSelectItem) extras.getSerializable("item");
                if (item != null) {
                    for (int i = 0; i < selectMedicines.size(); i++) {
                        CNMedSelectItem temp = selectMedicines.get(i);
                        // Each entry whose id equals editId takes every field of the returned
                        // item, including id and rowstate. If the editor changed the id, later
                        // matches use the new one.
                        if (editId.equals(temp.getId())) {
                            temp.setConvert(item.getConvert());
                            temp.setCunits(item.getCunits());
                            temp.setDays(item.getDays());
                            temp.setDose(item.getDose());
                            temp.setDunits(item.getDunits());
                            temp.setDunits_name(item.getDunits_name());
                            temp.setFrequency(item.getFrequency());
                            temp.setId(item.getId());
                            temp.setMid(item.getMid());
                            temp.setMid_name(item.getMid_name());
                            temp.setMinunits(item.getMinunits());
                            temp.setOrigndose(item.getOrigndose());
                            temp.setPrice(item.getPrice());
                            temp.setRowstate(item.getRowstate());
                            temp.setSingledose(item.getSingledose());
                            temp.setSpecification(item.getSpecification());
                            temp.setStatus(item.getStatus());
                            temp.setUnit(item.getUnit());
                            temp.setUnit_name(item.getUnit_name());
                            temp.setUsage(item.getUsage());
                            temp.setUsage_name(item.getUsage_name());
                            temp.setMinunits_name(item.getMinunits_name());
                            temp.setCunits_name(item.getCunits_name());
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

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; data loading goes through getData in searchCNMed.
        return null;
    }

    @Override
    public int getLayoutResId() {
        // Layout that must contain all five bound view ids.
        return R.layout.fg_chinese_med_select;
    }

}
