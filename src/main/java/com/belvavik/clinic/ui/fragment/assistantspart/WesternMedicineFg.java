/*
 * Lets a user build a western-medicine prescription for one registration: medicines are searched
 * by name, picked ones go into a selected list, and the whole prescription is saved to the server.
 * onCreate takes the registration id from the arguments. onLazyInitView wires the search box and
 * both lists, then loads any stored prescription, whose detail rows fill selectMedicines. Selected
 * rows change through the adapter callbacks and through results from the edit, history and remark
 * screens, and each of these finds its row by uid. The save menu item posts westPrescription with
 * selectMedicines as its detail.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.WesternMedicineListAdapter;
import com.belvavik.clinic.adapter.WesternMedicineSelectAdapter;
import com.belvavik.clinic.entity.RegisterManagerEntity;
import com.belvavik.clinic.entity.WestHistoryItem;
import com.belvavik.clinic.entity.WestHistoryMedItem;
import com.belvavik.clinic.entity.WestHistoryRecipe;
import com.belvavik.clinic.entity.WestMedSelectItem;
import com.belvavik.clinic.entity.WestMedicineItem;
import com.belvavik.clinic.entity.WestPrescription;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;
import com.belvavik.clinic.utils.Utils;
import com.belvavik.clinic.widget.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Receives the callbacks of both list adapters: adding from history, and deleting, editing or
 * changing the dose of a selected row.
 */
public class WesternMedicineFg extends LazyFragment implements WesternMedicineListAdapter.WesternMedicineClick,
        WesternMedicineSelectAdapter.WestMedicineDelItem {
    @BindView(R.id.list_view)
    ListView list_view;
    @BindView(R.id.head_list_view)
    ListView headListView;
    @BindView(R.id.ram_layout)
    RelativeLayout ramarkLayout;
    @BindView(R.id.ram_tv)
    TextView ramarkTv;
    @BindView(R.id.add_ram_tv)
    TextView addRamarkTv;
    @BindView(R.id.et_search)
    ClearEditText searchEd;
    /**
     * Arguments map given to newInstance; its "item" entry holds the RegisterManagerEntity, and
     * the whole map is passed on to the history screen.
     */
    private HashMap map;
    /**
     * Registration id sent with every prescription request; it stays null if the arguments carry
     * no "item".
     */
    private String rId;
    private WesternMedicineListAdapter adapter;
    /**
     * Backs list_view: a tap at position n reads westMedicines.get(n), so this list must hold the
     * same rows, in the same order, as adapter.
     */
    private ArrayList<WestMedicineItem> westMedicines;
    /**
     * Rows shown in headListView; selectAdapter is refilled from this list after each change, and
     * this list is what gets saved.
     */
    private ArrayList<WestMedSelectItem> selectMedicines;
    private WesternMedicineSelectAdapter selectAdapter;
    /**
     * Null until getPrescription answers; after that it is either the server's prescription or a
     * new empty one.
     */
    private WestPrescription westPrescription;
    /**
     * Uid of the row last passed to itemDel; delMed captures it before sending its request.
     */
    private String delId;
    /**
     * Uid of the row opened for editing; the edit result is copied into the row with this uid.
     */
    private String editId;
    /**
     * The map goes into the Bundle as a Serializable under "posttype" and is read back in
     * onCreate, so its values must be serialisable too.
     */
    public static WesternMedicineFg newInstance(HashMap map) {
        Bundle args = new Bundle();
        args.putSerializable("posttype", map);
        WesternMedicineFg fragment = new WesternMedicineFg();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_western_medicine;
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; each request is made directly through getData in this class.
        return null;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // This menu supplies the R.id.save item that onOptionsItemSelected handles.
        inflater.inflate(R.menu.add_remark, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // An empty selection only shows a message; otherwise the selection is posted as the
        // prescription's detail.
        if (item.getItemId() == R.id.save) {
            if (selectMedicines != null && selectMedicines.size() > 0) {
                // westPrescription is assigned only when getPrescription answers, either to the
                // loaded prescription or to a new empty one. Without an answer it is asked again.
                if (westPrescription == null) {
                    getPrescription(rId);
                    return true;
                }
                westPrescription.setDetail(selectMedicines);
                // The prescription goes out wrapped in a list, so the JSON body is a one-element
                // array such as [{...}], sent with flag "true".
                ArrayList<WestPrescription> list = new ArrayList<>();
                list.add(westPrescription);
                Gson gson = new Gson();
                String patientRecipeStr = gson.toJson(list);
                updateWestRecipe(rId, patientRecipeStr, "true");
            } else {
                showMsgInfo("先选择药品");
            }
        }
        // Also reached after a save has been posted, so the superclass still sees the item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, map and rId both stay null.
        if (getArguments() != null) {
            map = (HashMap) getArguments().getSerializable("posttype");
            // The cast expects a RegisterManagerEntity under "item"; a missing entry leaves rId
            // null.
            RegisterManagerEntity entity = (RegisterManagerEntity) map.get("item");
            if (entity != null) {
                rId = entity.getRegistrationId();//获取挂号id
            }
        }
        // ADJUST_PAN pans the window instead of resizing it, so the focused field stays above the
        // soft keyboard.
        _mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("选择药品");
        // Both lists are created here, before any listener or request below can reach them.
        westMedicines = new ArrayList<WestMedicineItem>();
        selectMedicines = new ArrayList<WestMedSelectItem>();
        /**
         * 添加开方备注
         */
        ramarkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads westPrescription, which is set only after getPrescription answers. The
                // remark comes back in onFragmentResult under code 5000.
                String  remark = westPrescription.getRemarks();
                startForResult(ExplainFg.newInstance(remark), 5000);
            }
        });
        /*
        点击搜索框软键盘上移
         */
        searchEd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false, so the touch still reaches the edit text and its usual handling
                // runs after the keyboard is shown.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    showSoftInput(v);
                }
                return false;
            }
        });
        searchEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit reruns the search. After trim, a key of only spaces such as "  "
                // becomes "" and shows one blank row instead of an empty list.
                String wKey = WesternMedicineFg.this.searchEd.getText().toString().trim();
                if (wKey == null || "".equals(wKey)) {
                    WesternMedicineFg.this.westMedicines.clear();
                    WestMedicineItem temp = new WestMedicineItem();
                    WesternMedicineFg.this.westMedicines.add(temp);
                    WesternMedicineFg.this.adapter.clear();
                    WesternMedicineFg.this.adapter.addAll(WesternMedicineFg.this.westMedicines);
                    Utils.setListViewHeight(list_view);
                    WesternMedicineFg.this.adapter.notifyDataSetChanged();
                } else {
                    searchWestMid(wKey);
                }
            }
        });
        // This fragment is the adapter's callback target for itemAdd.
        adapter = new WesternMedicineListAdapter(_mActivity, this);
        list_view.setAdapter(adapter);

        selectAdapter = new WesternMedicineSelectAdapter(_mActivity, this);
        headListView.setAdapter(selectAdapter);

        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes westMedicines directly, which holds the rows last pushed into
                // adapter.
                WestMedicineItem item = westMedicines.get(position);
                String mid = item.getMid();
                // Rows without a mid are ignored.
                if (mid == null || "".equals(mid)) {
                } else {
                    boolean flag = false;
                    // flag ends up decided by the last selected row with the same mid. If that row
                    // has status "0", the tap adds nothing; otherwise a new row is added. Example:
                    // mid "A" already selected with status "0" means a second tap on "A" does
                    // nothing.
                    for (int j = 0; j < WesternMedicineFg.this.selectMedicines.size(); j++) {
                        WestMedSelectItem selectItem = selectMedicines.get(j);
                        String midTemp = selectItem.getMid();
                        String status = selectItem.getStatus();
                        if (mid.equals(midTemp)) {
                            if ("0".equals(status)) {
                                flag = true;
                            } else {
                                flag = false;
                            }
                        }
                    }
                    if (!flag) {
                        // The new row copies the medicine with days "1", an empty id, rowstate "1"
                        // and status "0", and takes its price from getMaxprescription.
                        WestMedSelectItem select = new WestMedSelectItem();
                        select.setConvert(item.getConvert());
                        select.setCunits(item.getCunits());
                        select.setDays("1");
                        select.setDose(item.getDose());
                        select.setDunits(item.getDunits());
                        select.setDunits_name(item.getDunits_name());
                        select.setFrequency(item.getFrequency());
                        select.setId("");
                        select.setMid(item.getMid());
                        select.setMid_name(item.getName());
                        select.setMinunits(item.getMinunits());
                        select.setPrice(item.getMaxprescription());
                        select.setRowstate("1");
                        // origndose falls back from dose to singledose, and singledose falls back
                        // from singledose to dose, so both get a value when either is filled: dose
                        // "" and singledose "2" give both "2".
                        String dose = item.getDose();
                        if(dose == null || "".equals(dose)) {
                            dose = item.getSingledose();
                        }
                        select.setOrigndose(dose);
                        String singleDose = item.getSingledose();
                        if(singleDose == null || "".equals(singleDose)){
                            singleDose = item.getDose();
                        }
                        select.setSingledose(singleDose);
                        select.setSpecification(item.getSpecification());
                        select.setStatus("0");//子表的状态
                        select.setUnit(item.getCunits());
                        select.setUnit_name(item.getCunits_name());
                        select.setUsage(item.getUsage());
                        select.setUsage_name(item.getUsage_name());
                        select.setMinunits_name(item.getMinunits_name());
                        select.setCunits_name(item.getCunits_name());
                        WesternMedicineFg.this.selectMedicines.add(select);
                        // The adapter is refilled from the whole list and the ListView height
                        // recomputed, as after every change to selectMedicines.
                        WesternMedicineFg.this.selectAdapter.clear();
                        WesternMedicineFg.this.selectAdapter.addAll(WesternMedicineFg.this.selectMedicines);
                        Utils.setListViewHeight(headListView);
                        WesternMedicineFg.this.selectAdapter.notifyDataSetChanged();
                        // The remark text is refreshed only once getPrescription has answered.
                        if (westPrescription != null) {
                            //开方有无备注
                            String remarksTemp = westPrescription.getRemarks();
                            if (remarksTemp == null || "".equals(remarksTemp)) {
                                WesternMedicineFg.this.addRamarkTv.setText("添加说明");
                                WesternMedicineFg.this.ramarkTv.setVisibility(View.GONE);
                            } else {
                                WesternMedicineFg.this.addRamarkTv.setText("");
                                WesternMedicineFg.this.ramarkTv.setVisibility(View.VISIBLE);
                                WesternMedicineFg.this.ramarkTv.setText(remarksTemp);
                            }
                        }
                    }
                }
            }
        });
        // The same empty-key check runs once during setup, for text already in the box.
        String wKey = searchEd.getText().toString().trim();
        if (wKey == null || "".equals(wKey)) {
            westMedicines.clear();
            WestMedicineItem temp = new WestMedicineItem();
            westMedicines.add(temp);
            adapter.clear();
            adapter.addAll(westMedicines);
            adapter.notifyDataSetChanged();
        } else {
            searchWestMid(wKey);
        }
        // The stored prescription is loaded last; its answer replaces the contents of
        // selectMedicines with the stored detail.
        getPrescription(rId);
    }

    /**
     * 保存(提交）医生开的西药处方
     *
     * @param rid
     * @param rData
     */
    private void updateWestRecipe(String rid, String rData, String flag) {
        // On success a message is shown and the fragment is popped, so the screen closes only
        // after the server accepts the save; on failure it stays open with the server's message.
        getData(ApiRetrofit.getInstance().getApiService().saveWestRecipe(rid, rData, flag), false, new onResponse<Object>() {
            @Override
            public void onSuccess(Object data) {
                showMsgInfo("开药成功！");
                pop();
            }

            @Override
            public void onFail(String msg) {
                showMsgInfo(msg);
            }
        });
    }

    /**
     * 删除处方中的药品
     *
     * @param rid 挂号id
     * @param mid 药品id
     */
    private void delMed(String rid, String mid) {
        // The server delete comes first. The local row is removed only on success, matched by the
        // uid that itemDel stored in delId, captured before the request is sent.
        final String uid = delId;
        getData(ApiRetrofit.getInstance().getApiService().delMed(rid, mid), false, new onResponse<Object>() {
            @Override
            public void onSuccess(Object data) {
                // Walks backwards so that remove(x) does not shift rows still to be checked; every
                // row with the captured uid is dropped.
                for (int x = selectMedicines.size() - 1; x >= 0; x--) {
                    WestMedSelectItem select = selectMedicines.get(x);
                    if (uid.equals(select.getUid())) {
                        select.setRowstate("2");
                        selectMedicines.remove(x);
                    }
                }
                selectAdapter.clear();
                selectAdapter.addAll(selectMedicines);
                Utils.setListViewHeight(headListView);
                selectAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String msg) {
                showMsgInfo(msg);
            }
        });
    }

    /**
     * 搜索西药
     *
     * @param txt meditem名称
     */
    private void searchWestMid(String txt) {
        getData(ApiRetrofit.getInstance().getApiService().getWestMedicine(txt, "15", "西药处方"), false, new onResponse<List<WestMedicineItem>>() {
            @Override
            public void onSuccess(List<WestMedicineItem> data) {
                // Replies for a key that is no longer in the box are dropped. Typing "amo" and
                // then "amox" sends two requests; if the "amo" reply comes last it is ignored,
                // since "amo" differs from "amox".
                if (!txt.equals(searchEd.getText().toString().trim())) {
                    return;
                }
                // A null or empty reply shows one blank row, as the empty-key path does.
                if (data != null && data.size() > 0) {
                    WesternMedicineFg.this.westMedicines.clear();
                    WesternMedicineFg.this.westMedicines.addAll(data);
                    WesternMedicineFg.this.adapter.clear();
                    WesternMedicineFg.this.adapter.addAll(WesternMedicineFg.this.westMedicines);
                    Utils.setListViewHeight(list_view);
                    WesternMedicineFg.this.adapter.notifyDataSetChanged();
                } else {
                    WesternMedicineFg.this.westMedicines.clear();
                    WestMedicineItem temp = new WestMedicineItem();
                    WesternMedicineFg.this.westMedicines.add(temp);
                    WesternMedicineFg.this.adapter.clear();
                    WesternMedicineFg.this.adapter.addAll(WesternMedicineFg.this.westMedicines);
                    Utils.setListViewHeight(list_view);
                    WesternMedicineFg.this.adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String msg) {
                showMsgInfo(msg);
            }
        });
    }

    /**
     * 获取患者的处方详细
     *
     * @param rid 挂号id
     */
    private void getPrescription(String rid) {
        // Only the first prescription returned is used.
        getData(ApiRetrofit.getInstance().getApiService().getWestPrescription(rid, "1"), false, new onResponse<List<WestPrescription>>() {
            @Override
            public void onSuccess(List<WestPrescription> data) {
                if (data != null && data.size() > 0) {
                    WesternMedicineFg.this.westPrescription = data.get(0);
                    if (westPrescription != null) {
                        WesternMedicineFg.this.selectMedicines.clear();
                        // The server's detail replaces the selection entirely, and the remark
                        // block is shown.
                        WesternMedicineFg.this.selectMedicines.addAll(westPrescription.getDetail());
                        WesternMedicineFg.this.ramarkLayout.setVisibility(View.VISIBLE);
                        String remarksTemp = westPrescription.getRemarks();
                        if (remarksTemp == null || "".equals(remarksTemp)) {
                            WesternMedicineFg.this.addRamarkTv.setText("添加说明");
                            WesternMedicineFg.this.ramarkTv.setVisibility(View.GONE);
                        } else {
                            WesternMedicineFg.this.addRamarkTv.setText("");
                            WesternMedicineFg.this.ramarkTv.setVisibility(View.VISIBLE);
                            WesternMedicineFg.this.ramarkTv.setText(remarksTemp);
                        }
                        WesternMedicineFg.this.selectAdapter.clear();
                        WesternMedicineFg.this.selectAdapter.addAll(selectMedicines);
                        Utils.setListViewHeight(headListView);
                        WesternMedicineFg.this.selectAdapter.notifyDataSetChanged();
                    }
                } else {
                    // With no stored prescription, a new empty one is kept so that save has an
                    // object to fill, and the remark block is hidden.
                    WesternMedicineFg.this.westPrescription = new WestPrescription();
                    WesternMedicineFg.this.addRamarkTv.setText("添加说明");
                    WesternMedicineFg.this.ramarkTv.setVisibility(View.GONE);
                    WesternMedicineFg.this.ramarkLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String msg) {
                showMsgInfo(msg);
            }
        });
    }

    @Override
    public void itemAdd() {
        // The chosen history recipe comes back in onFragmentResult under code 2000.
        startForResult(HistoryWesternMedicineFg.newInstance(map), 2000);
    }

    @Override
    public void itemDel(WestMedSelectItem item) {
        if (item != null) {
            // delId is set before any branch, so delMed reads this row's uid.
            delId = item.getUid();
            String status = item.getRowstate();
            // A row with rowstate "0" or "3" goes through the server delete, but only when its
            // status is "0"; with any other status it stays. A row with any other rowstate, such
            // as "1" on rows added here, is removed locally at once.
            if ("0".equals(status) || "3".equals(status)) {//表存在数据
                String mId = item.getId();
                if ("0".equals(item.getStatus())) {
                    delMed(rId, mId);
                }
            } else {
                for (int x = selectMedicines.size() - 1; x >= 0; x--) {
                    WestMedSelectItem select = selectMedicines.get(x);
                    if (delId.equals(select.getUid())) {
                        selectMedicines.remove(x);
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
    public void itemClickEdit(WestMedSelectItem item) {
        if (item != null) {
            // An unchanged row in state "0" becomes "3" before it is edited, as itemUpdateDose
            // also does; other states keep their rowstate. The edited row comes back under code
            // 1000.
            if ("0".equals(item.getRowstate())) {
                item.setRowstate("3");
            }
            editId = item.getUid();
            HashMap temp = new HashMap();
            temp.put("item", item);
            startForResult(EditWesternMedicineFg.newInstance(temp), 1000);
        }
    }

    @Override
    public void itemUpdateDose(WestMedSelectItem item) {
        if (item != null) {
            // Matches rows by uid rather than by reference, and copies only the dose; the list is
            // not refilled here.
            String uId = item.getUid();
            for (int i = selectMedicines.size() - 1; i >= 0; i--) {
                WestMedSelectItem select = selectMedicines.get(i);
                if (uId.equals(select.getUid())) {
                    if ("0".equals(select.getRowstate())) {
                        select.setRowstate("3");
                    }
                    select.setDose(item.getDose());
                }
            }
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Each branch tests resultCode against the same values used as request codes in
        // startForResult: 1000 for edit, 2000 for history, 5000 for remark.
        if (resultCode == 1000 && data != null) {
            WestMedSelectItem item = (WestMedSelectItem) data.getSerializable("item");
            if (item != null) {
                // Every field of the edited copy, including rowstate and id, overwrites the row
                // whose uid equals editId.
                for (int i = 0; i < WesternMedicineFg.this.selectMedicines.size(); i++) {
                    WestMedSelectItem select = WesternMedicineFg.this.selectMedicines.get(i);
                    if (editId.equals(select.getUid())) {
                        select.setConvert(item.getConvert());
                        select.setCunits(item.getCunits());
                        select.setDays(item.getDays());
                        select.setDose(item.getDose());
                        select.setDunits(item.getDunits());
                        select.setDunits_name(item.getDunits_name());
                        select.setFrequency(item.getFrequency());
                        select.setId(item.getId());
                        select.setMid(item.getMid());
                        select.setMid_name(item.getMid_name());
                        select.setMinunits(item.getMinunits());
                        select.setOrigndose(item.getOrigndose());
                        select.setPrice(item.getPrice());
                        select.setRowstate(item.getRowstate());
                        select.setSingledose(item.getSingledose());
                        select.setSpecification(item.getSpecification());
                        select.setStatus(item.getStatus());
                        select.setUnit(item.getUnit());
                        select.setUnit_name(item.getUnit_name());
                        select.setUsage(item.getUsage());
                        select.setUsage_name(item.getUsage_name());
                        select.setMinunits_name(item.getMinunits_name());
                        select.setCunits_name(item.getCunits_name());
                    }
                }
                WesternMedicineFg.this.selectAdapter.clear();
                WesternMedicineFg.this.selectAdapter.addAll(WesternMedicineFg.this.selectMedicines);
                Utils.setListViewHeight(headListView);
                WesternMedicineFg.this.selectAdapter.notifyDataSetChanged();
            }
        }
        if (resultCode == 2000 && data != null) {
            // Each history detail row is appended as a new row with rowstate "1" and status "0",
            // and getId() of the history row fills both id and mid. Existing rows stay, so the
            // same medicine can appear twice.
            WestHistoryItem item = (WestHistoryItem) data.getSerializable("item");
            WestHistoryRecipe master = item.getMaster();
            if (master != null) {
                ArrayList<WestHistoryMedItem> items = master.getDetail();
                if (items != null && items.size() > 0) {
                    for (int k = 0; k < items.size(); k++) {
                        WestHistoryMedItem temp = items.get(k);
                        WestMedSelectItem select = new WestMedSelectItem();
                        select.setConvert(temp.getConvert());
                        select.setCunits(temp.getCunits());
                        select.setDays(temp.getDays());
                        select.setDose(temp.getDose());
                        select.setDunits(temp.getDunits());
                        select.setDunits_name(temp.getDunits_name());
                        select.setFrequency(temp.getFrequency());
                        select.setId(temp.getId());
                        select.setMid(temp.getId());
                        select.setMid_name(temp.getName());
                        select.setMinunits(temp.getMinunits());
                        select.setOrigndose(temp.getOrigndose());
                        select.setPrice(temp.getPrice());
                        select.setRowstate("1");
                        select.setSingledose(temp.getSingledose());
                        select.setSpecification(temp.getSpecification());
                        select.setStatus("0");
                        select.setUnit(temp.getUnit());
                        select.setUnit_name(temp.getUnit_name());
                        select.setUsage(temp.getUsage());
                        select.setUsage_name(temp.getUsage_name());
                        select.setMinunits_name(temp.getMinunits_name());
                        select.setCunits_name(temp.getCunits_name());
                        WesternMedicineFg.this.selectMedicines.add(select);
                    }
                    WesternMedicineFg.this.selectAdapter.clear();
                    WesternMedicineFg.this.selectAdapter.addAll(WesternMedicineFg.this.selectMedicines);
                    Utils.setListViewHeight(headListView);
                    WesternMedicineFg.this.selectAdapter.notifyDataSetChanged();
                }
            }
        }
        // An empty remark clears westPrescription's remark and hides its text; otherwise the
        // remark is stored and shown. A later save sends it with the prescription.
        if (resultCode == 5000 && data != null) {
            String remarks = data.getString("remark");
            if (remarks == null || "".equals(remarks)) {
                addRamarkTv.setText("添加备注");
                WesternMedicineFg.this.westPrescription.setRemarks("");
                ramarkTv.setVisibility(View.GONE);
            } else {
                addRamarkTv.setText("");
                WesternMedicineFg.this.westPrescription.setRemarks(remarks);
                ramarkTv.setVisibility(View.VISIBLE);
                ramarkTv.setText(remarks);
            }
        }
    }
}
