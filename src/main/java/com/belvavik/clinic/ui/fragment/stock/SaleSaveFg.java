/*
 * Holds the working list of medicines for one stock-in and submits it. The list, stockEditMeds,
 * arrives through the "posttype" argument. It then grows by scanning, is replaced by the select,
 * template and set-all screens, or is edited one item at a time. Every change is mirrored into the
 * adapter by clearing it, adding the whole list, resizing the ListView and notifying. Child
 * screens are started with startForResult and told apart in onFragmentResult by request codes 1000
 * to 6000. Submission builds a StockMain header with totals, supplier and remark, then serialises
 * the header and the list to JSON and sends both in one call.
 */
package com.belvavik.clinic.ui.fragment.stock;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.StockEditThisMedAdapter;
import com.belvavik.clinic.entity.StockEditMed;
import com.belvavik.clinic.entity.StockMain;
import com.belvavik.clinic.entity.SupplierItem;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.Constants;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.fragment.main.CodeErrorFg;
import com.belvavik.clinic.ui.presenter.BasePresenter;
import com.belvavik.clinic.utils.DBManager;
import com.belvavik.clinic.utils.Utils;

import io.github.xudaojie.qrcodelib.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类描述：进销入库
 */
public class SaleSaveFg extends LazyFragment implements View.OnClickListener {
    @BindView(R.id.scan)
    TextView scan;
    @BindView(R.id.select)
    TextView select;
    @BindView(R.id.moban)
    TextView moban;
    @BindView(R.id.gong_layout)
    LinearLayout gong_layout;
    @BindView(R.id.gong)
    TextView gong;
    @BindView(R.id.bei_layout)
    LinearLayout bei_layout;
    @BindView(R.id.bei)
    TextView bei;
    @BindView(R.id.list_view)
    ListView list_view;
    /**
     * Shows stockEditMeds in its current order, so a row position maps straight to an index in
     * that list.
     */
    private StockEditThisMedAdapter adapter;
    private RxPermissions rxPermission;
    @BindView(R.id.commit_btn)
    Button commitBtn;
    /**
     * The argument map, which carries the incoming list under "list".
     */
    private HashMap<String, Object> map;
    /**
     * The list that is shown and submitted; results 1000, 2000 and 6000 replace it with a new
     * instance rather than modifying it.
     */
    private ArrayList<StockEditMed> stockEditMeds;
    /**
     * Set by the supplier picker (result 3000); while it is null, no supplier id is put on the
     * submitted header.
     */
    SupplierItem supplierItem;

    public static SaleSaveFg newInstance(HashMap<String, Object> map) {
        SaleSaveFg fragment = new SaleSaveFg();
        Bundle args = new Bundle();
        // Stored as a Serializable under "posttype", the key that onCreate reads back.
        args.putSerializable("posttype", map);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            map = (HashMap<String, Object>) getArguments().getSerializable("posttype");
            if (null != map) {
                stockEditMeds = (ArrayList<StockEditMed>) map.get("list");
            }
        }
        rxPermission = new RxPermissions(this);
    }

    @Override
    public void backClick() {
        // Reports result code 1000 with an empty Bundle to whoever started this screen, then
        // leaves it.
        setFragmentResult(1000, new Bundle());
        pop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The adapter is created only in onLazyInitView, so this refresh is skipped if the
            // view has not been set up yet.
            if (null != stockEditMeds && null != adapter) {
                adapter.clear();
                adapter.addAll(stockEditMeds);
                Utils.setListViewHeight(list_view);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.setting_all, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.set_all://全部设置
                // Does nothing for an empty or missing list; StockAllListFg replies under request
                // code 6000.
                if (null != stockEditMeds && stockEditMeds.size() > 0) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("list", stockEditMeds);
                    startForResult(StockAllListFg.newInstance(map), 6000);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.sale_save_fg;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("进销入库");
        // The fragment itself handles all six clicks in onClick.
        scan.setOnClickListener(this);
        select.setOnClickListener(this);
        moban.setOnClickListener(this);
        gong_layout.setOnClickListener(this);
        bei_layout.setOnClickListener(this);
        commitBtn.setOnClickListener(this);
        adapter = new StockEditThisMedAdapter(_mActivity);
        list_view.setAdapter(adapter);
        if (null != stockEditMeds) {
            adapter.clear();
            adapter.addAll(stockEditMeds);
            Utils.setListViewHeight(list_view);
            adapter.notifyDataSetChanged();
        }
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes stockEditMeds directly, relying on the adapter holding the same rows in
                // the same order; the chosen item goes to DrugEditorFg and comes back under
                // request code 5000.
                StockEditMed mStockEditMed = stockEditMeds.get(position);
                if (null != mStockEditMed) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("item", mStockEditMed);
                    startForResult(DrugEditorFg.newInstance(map), 5000);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Built on every click but passed on only by the select and template cases, so those
        // screens start from the current list.
        HashMap<String, Object> map = new HashMap<>();
        map.put("list", stockEditMeds);
        switch (v.getId()) {
            case R.id.scan://扫描录入
                checkCameraPermissions();
                break;
            case R.id.select://选择录入
                startForResult(BackSelectSaveFg.newInstance(map), 1000);
                break;
            case R.id.moban://模板录入
                startForResult(BackSelectTemplateFg.newInstance(map), 2000);
                break;
            case R.id.gong_layout://选择供应商
                startForResult(SuppliersFg.newInstance(), 3000);
                break;
            case R.id.bei_layout://备注
                // The remark screen is opened with an empty starting text.
                startForResult(StockRamarkFg.newInstance(""), 4000);
                break;
            case R.id.commit_btn://提交
                // Stays disabled until updateStock's callback turns it back on, so repeated taps
                // cannot send the same stock-in twice.
                commitBtn.setEnabled(false);
                /**
                 * Creator_name
                 */
                StockMain main = new StockMain();
                String name = DBManager.getInstance().getOneUser().getUserName();
                main.setCreator_name(name);
                /**
                 * wholesale_sum
                 * prescription_sum
                 */
                double wholesaleSum = 0f;
                double sum = 0f;
                if (null != stockEditMeds && stockEditMeds.size() > 0) {
                    for (int i = 0; i < stockEditMeds.size(); i++) {
                        StockEditMed mStockEditMed = stockEditMeds.get(i);
                        String wholesale_price = mStockEditMed.getWholesale_price();
                        String prescription_price = mStockEditMed.getPrescription_price();
                        double wholesalePrice = 0f;
                        if (null != wholesale_price && !"".equals(wholesale_price)) {
                            wholesalePrice = Double.parseDouble(wholesale_price);
                        }
                        double prescriptionPrice = 0f;
                        if (null != prescription_price && !"".equals(prescription_price)) {
                            prescriptionPrice = Double.parseDouble(prescription_price);
                        }
                        wholesaleSum = wholesaleSum + wholesalePrice;
                        sum = sum + prescriptionPrice;
                    }
                }
                main.setWholesale_sum(String.valueOf(wholesaleSum));
                main.setPrescription_sum(String.valueOf(sum));
                /**
                 * supplier_id
                 */
                if (null != supplierItem) {
                    main.setSupplier_id(supplierItem.getId());
                }
                /**
                 * remarks
                 */
                main.setRemarks(bei.getText().toString().trim());
                Gson gsonMain = new Gson();
                String json = gsonMain.toJson(main);
                /***
                 * body list
                 */
                Gson gson = new Gson();
                // The list goes out as its own JSON array next to the header JSON.
                String listJson = gson.toJson(stockEditMeds);
                updateStock(json, listJson);
                break;
        }
    }

    /**
     * 检查拍照权限
     */
    private void checkCameraPermissions() {
        // Only a granted permission opens the scanner; its reply arrives in onActivityResult under
        // Constants.REQUEST_CODE.
        rxPermission.request(Manifest.permission.CAMERA).subscribe(granted -> {
            if (granted) {
                startActivityForResult(new Intent(getActivity(), CaptureActivity.class), Constants.REQUEST_CODE);
            } else {
                showMsgInfo("扫码必须启动相机权限！");
            }
        });
    }

    /**
     * 提交入库
     * json
     */
    private void updateStock(String json, String listJson) {
        getData(ApiRetrofit.getInstance().getApiService().updateStock(json, listJson), false, new onResponse<Object>() {
            @Override
            public void onSuccess(Object mObject) {
                // Both outcomes re-enable the submit button; on success the screen moves on to a
                // fresh EnterSaveFg.
                commitBtn.setEnabled(true);
                showMsgInfo("提交成功！");
                startBrotherFragment(EnterSaveFg.newInstance());
            }

            @Override
            public void onFail(String message) {
                commitBtn.setEnabled(true);
                showMsgInfo(message);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Same scan handling as EnterSaveFg, except that a found medicine is added to this list
        // instead of opening a new screen.
        if (resultCode == -1) {
            if (requestCode == Constants.REQUEST_CODE) {
                if (data != null) {
                    String result = data.getStringExtra("result");
                    if (null != result && !"".equals(result)) {
                        interStock(result);
                    } else {
                        startBrotherFragment(CodeErrorFg.newInstance());
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 扫描条码入库
     *
     * @param barCode
     */
    private void interStock(String barCode) {
        getData(ApiRetrofit.getInstance().getApiService().interStock(barCode), false, new onResponse<StockEditMed>() {
            @Override
            public void onSuccess(StockEditMed mStockEditMed) {
                // A null lookup opens CodeErrorFg, while a record with a null or empty id is
                // ignored.
                if (null != mStockEditMed) {
                    String id = mStockEditMed.getId();
                    if (null != id && !"".equals(id)) {
                        medInfo(id);
                    }
                } else {
                    startBrotherFragment(CodeErrorFg.newInstance());
                }
            }

            @Override
            public void onFail(String message) {
                showMsgError(message);
            }
        });
    }

    /**
     * 药品详情
     *
     * @param med_id
     */
    private void medInfo(String med_id) {
        getData(ApiRetrofit.getInstance().getApiService().medEditInfo(med_id), false, new onResponse<List<StockEditMed>>() {
            @Override
            public void onSuccess(List<StockEditMed> mStockEditMeds) {
                if (null != mStockEditMeds) {
                    // Only the first record of the reply counts.
                    StockEditMed mStockEditMed = mStockEditMeds.get(0);
                    if (null != mStockEditMed) {
                        String m_id = mStockEditMed.getId();
                        // The scanned record's id is compared with every row's medicine id, and
                        // any match means the medicine is already listed. A repeat scan of a
                        // listed medicine therefore leaves the list size unchanged, and only new
                        // medicines are appended at the end.
                        boolean btru = false;
                        for (int i = 0; i < stockEditMeds.size(); i++) {
                            if (m_id.equals(stockEditMeds.get(i).getMedicine_id())) {
                                btru = true;
                            }
                        }
                        if (!btru) {
                            stockEditMeds.add(mStockEditMed);
                            adapter.clear();
                            adapter.addAll(stockEditMeds);
                            Utils.setListViewHeight(list_view);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

            }

            @Override
            public void onFail(String message) {
                showMsgError(message);
            }
        });
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Select (1000), template (2000) and full-settings (6000) results replace stockEditMeds
        // with the returned "list". The view is refreshed whenever that list is present.
        if (requestCode == 1000 && data != null) {//进销选择一个药品
            HashMap<String, Object> map = (HashMap<String, Object>) data.getSerializable("items");
            // The reply's "items" entry is a map holding the new list under "list".
            stockEditMeds = (ArrayList<StockEditMed>) map.get("list");
            if (null != stockEditMeds) {
                adapter.clear();
                adapter.addAll(stockEditMeds);
                Utils.setListViewHeight(list_view);
                adapter.notifyDataSetChanged();
            }
        }
        if (requestCode == 2000 && data != null) {//进销模板选择一个药品
            HashMap<String, Object> map = (HashMap<String, Object>) data.getSerializable("items");
            stockEditMeds = (ArrayList<StockEditMed>) map.get("list");
            if (null != stockEditMeds) {
                adapter.clear();
                adapter.addAll(stockEditMeds);
                Utils.setListViewHeight(list_view);
                adapter.notifyDataSetChanged();
            }
        }
        if (requestCode == 3000 && data != null) {//选择供应商
            // The label updates only when a supplier comes back; the object is kept so its id can
            // be sent on submit.
            supplierItem = (SupplierItem) data.getSerializable("item");
            if (null != supplierItem) {
                gong.setText(supplierItem.getName());
            }
        }
        if (requestCode == 4000 && data != null) {//备注
            String remark = data.getString("remark");
            // An empty or missing remark leaves the current text unchanged.
            if (null != remark && !"".equals(remark)) {
                bei.setText(remark);
            }
        }
        if (requestCode == 5000 && data != null) {//修改一个药品得
            StockEditMed item = (StockEditMed) data.getSerializable("item");
            if (null != item && !"".equals(item)) {
                // Every row whose medicine id matches the edited item's is replaced by it in
                // place, keeping its position; rows without a match are untouched.
                String itemId = item.getMedicine_id();
                for (int i = 0; i < stockEditMeds.size(); i++) {
                    if (itemId.equals(stockEditMeds.get(i).getMedicine_id())) {
                        stockEditMeds.set(i, item);
                    }
                }
                adapter.clear();
                adapter.addAll(stockEditMeds);
                Utils.setListViewHeight(list_view);
                adapter.notifyDataSetChanged();
            }
        }
        if (requestCode == 6000 && data != null) {//全部设置
            HashMap<String, Object> map = (HashMap<String, Object>) data.getSerializable("items");
            stockEditMeds = (ArrayList<StockEditMed>) map.get("list");
            if (null != stockEditMeds) {
                adapter.clear();
                adapter.addAll(stockEditMeds);
                Utils.setListViewHeight(list_view);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
