/*
 * Lets the user search chargeable service items, build the list of items attached to one
 * registration and save that list to the server. The screen is one ListView of search results
 * whose header holds a search box and a second ListView of the chosen items. Each edit of the box
 * refetches the results, and the first matching reply also loads the registration's saved
 * selection. Tapping a result adds it to selectProducts, tapping a chosen item opens
 * EditPayServiceFg whose returned values are copied back onto it, and the header adapter's delete
 * callback removes items either through the server or locally. The save menu entry posts
 * selectProducts as JSON and pops the screen on success.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.PayServiceListAdapter;
import com.belvavik.clinic.adapter.SelectPayServiceAdapter;
import com.belvavik.clinic.entity.RegisterManagerEntity;
import com.belvavik.clinic.entity.ServiceItem;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;
import com.belvavik.clinic.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 收费项目
 */
public class PayServiceFg extends LazyFragment
        implements TextWatcher, SelectPayServiceAdapter.PayServiceDelItem {
    private HashMap map;
    private PayServiceListAdapter adapter;
    private SelectPayServiceAdapter selectAdapter;
    /**
     * rId is the registration id from the launch map; delId and editId hold the id of the item
     * last deleted or sent for editing, and onFragmentResult matches on editId.
     */
    private String rId, delId, editId;
    /**
     * Set once the saved selection has loaded, so that payService stops requesting it.
     */
    private boolean selectLoaded;
    private ListView headListView;
    private EditText searchEd;
    /**
     * products mirrors the search results adapter and selectProducts mirrors the header adapter;
     * each add, remove or refill of either list is followed by rebuilding its adapter from it.
     */
    private ArrayList<ServiceItem> products, selectProducts;

    @BindView(R.id.list_view)
    ListView list_view;

    public static PayServiceFg newInstance(HashMap map) {
        PayServiceFg fragment = new PayServiceFg();
        Bundle args = new Bundle();
        args.putSerializable("posttype", map);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_pay_service;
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
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.add_remark, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Saving with nothing chosen only shows a prompt; otherwise the whole chosen list is
        // serialized with Gson and posted, and the event still falls through to super.
        if (item.getItemId() == R.id.save) {
            if (selectProducts != null && selectProducts.size() > 0) {
                Gson gson = new Gson();
                String str = gson.toJson(selectProducts);
                updateServices(rId, str);
            } else {
                showMsgInfo("先选择收费项目");
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Only the RegisterManagerEntity under "item" is read; without it rId stays null and
            // is still passed to the select, save and delete requests.
            map = (HashMap) getArguments().getSerializable("posttype");
            RegisterManagerEntity item = (RegisterManagerEntity) map.get("item");
            if (item != null) {
                rId = item.getRegistrationId();
            }
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("选择收费项目");

        products = new ArrayList<>();
        selectProducts = new ArrayList<>();
        final View view = View.inflate(_mActivity, R.layout.head_pay_service_view, null);
        headListView = (ListView) view.findViewById(R.id.head_list_view);
        searchEd = (EditText) view.findViewById(R.id.ed_search);
        // The fragment itself is the TextWatcher, so afterTextChanged runs a new search on every
        // edit of the box.
        searchEd.addTextChangedListener(this);

        adapter = new PayServiceListAdapter(_mActivity);
        list_view.setAdapter(adapter);
        list_view.addHeaderView(view);
        selectAdapter = new SelectPayServiceAdapter(_mActivity, this);
        // The header adapter gets this fragment as its PayServiceDelItem, so its delete action
        // calls itemDel.
        headListView.setAdapter(selectAdapter);
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // 头部视图占用了第一个位置，下标需减1
                if (position < 1) return;
                ServiceItem item = products.get(position - 1);
                // contains compares with ServiceItem.equals, so a tapped result that matches an
                // entry already chosen is ignored.
                if (!selectProducts.contains(item)) {
                    selectProducts.add(item);
                    selectAdapter.clear();
                    selectAdapter.addAll(selectProducts);
                    // The header list is resized through Utils.setListViewHeight whenever its row
                    // count changes; onFragmentResult skips this because editing keeps the count.
                    Utils.setListViewHeight(headListView);
                    selectAdapter.notifyDataSetChanged();
                }
            }
        });

        headListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ServiceItem item = selectProducts.get(position);
                // Opening a chosen item in state "0" moves it to state "3" before the editor
                // starts, and itemDel treats state "3" the same as state "0".
                if ("0".equals(item.getRowstate())) {
                    item.setRowstate("3");
                }
                editId = item.getId();
                if (item != null) {
                    HashMap<String, Object> mShareItem = new HashMap<String, Object>();
                    mShareItem.put("item", item);
                    EditPayServiceFg editPayServiceFg = EditPayServiceFg.newInstance(mShareItem);
                    startForResult(editPayServiceFg, 1000);
                }
            }
        });

        // The first search uses an empty string, and its reply is what triggers the first load of
        // the saved selection.
        payService("");
    }

    private void updateServices(String rId, String str) {
        // The list the server returns is ignored; success only closes the screen.
        getData(ApiRetrofit.getInstance().getApiService().saveProject(rId, str), false, new onResponse<List<ServiceItem>>() {
            @Override
            public void onSuccess(List<ServiceItem> result) {
                pop();
            }

            @Override
            public void onFail(String msg) {
                showMsgInfo(msg);
            }
        });
    }

    private void hasSelectService(String str) {
        getData(ApiRetrofit.getInstance().getApiService().selectProject(rId), false, new onResponse<List<ServiceItem>>() {
            @Override
            public void onSuccess(List<ServiceItem> result) {
                // selectLoaded is set even when the reply is null or empty, so the saved selection
                // is fetched at most once per successful reply. A non-empty reply replaces any
                // items the user picked before it arrived.
                selectLoaded = true;
                if (result != null && result.size() > 0) {
                    selectProducts.clear();
                    selectProducts.addAll(result);
                    selectAdapter.clear();
                    selectAdapter.addAll(selectProducts);
                    Utils.setListViewHeight(headListView);
                    selectAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String msg) {
                showMsgInfo(msg);
            }
        });
    }

    private void payService(String str) {
        getData(ApiRetrofit.getInstance().getApiService().treatmentProject(str), false, new onResponse<List<ServiceItem>>() {
            @Override
            public void onSuccess(List<ServiceItem> result) {
                // A reply for a string that no longer matches the trimmed box text is dropped, so
                // a slow earlier request cannot overwrite newer results; a dropped reply also
                // defers the saved-selection load until a matching one arrives.
                if (!str.equals(searchEd.getText().toString().trim())) {
                    return;
                }
                // Unlike the other loaders, this clears the list before refilling it, so a search
                // with no matches shows no rows.
                products.clear();
                adapter.clear();
                if (result != null && result.size() > 0) {
                    products.addAll(result);
                    adapter.addAll(products);
                }
                adapter.notifyDataSetChanged();
                // This runs after every search, even when it finds nothing, until the saved
                // selection has been loaded once.
                if (!selectLoaded) {
                    hasSelectService(rId);
                }
            }

            @Override
            public void onFail(String msg) {
                showMsgInfo(msg);
            }
        });
    }

    private void delSelectService(String rId, final String id) {
        // The local list changes only after the server confirms the delete; on failure the item
        // stays and the message is shown.
        getData(ApiRetrofit.getInstance().getApiService().delProject(rId, id), false, new onResponse<Object>() {
            @Override
            public void onSuccess(Object result) {
                // The loop walks backwards so that removing an entry does not shift entries it has
                // not checked yet. Every entry whose id equals the deleted id is removed.
                for (int i = selectProducts.size() - 1; i >= 0; i--) {
                    ServiceItem item = selectProducts.get(i);
                    if (id.equals(item.getId())) {
                        selectProducts.remove(i);
                    }
                }
                selectAdapter.clear();
                selectAdapter.addAll(selectProducts);
                Utils.setListViewHeight(headListView);
                selectAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String msg) {
                showMsgInfo(msg);
            }
        });
    }

    @Override
    public void itemDel(ServiceItem item) {
        // Rows in state "0" or "3" are deleted on the server first and leave the list only on
        // success. Rows in any other state are removed locally at once.
        if (item != null) {
            // The local branch calls delId.equals on each entry, so the tapped item's id must not
            // be null there.
            delId = item.getId();
            if ("0".equals(item.getRowstate()) || "3".equals(item.getRowstate())) {
                delSelectService(rId, delId);
            } else {
                for (int i = selectProducts.size() - 1; i >= 0; i--) {
                    ServiceItem psItem = selectProducts.get(i);
                    if (delId.equals(psItem.getId())) {
                        selectProducts.remove(i);
                    }
                }
                selectAdapter.clear();
                selectAdapter.addAll(selectProducts);
                Utils.setListViewHeight(headListView);
                selectAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // The edit is applied only for result code 1000 with a Bundle holding a ServiceItem under
        // "item"; the request code is not checked.
        if (resultCode == 1000 && data != null) {
            ServiceItem item = (ServiceItem) data.getSerializable("item");
            if (item != null) {
                // Every field, id included, is copied from the edited copy onto each chosen entry
                // whose id equals editId, keeping the entry objects in place; the loop does not
                // stop at the first match.
                for (int i = 0; i < selectProducts.size(); i++) {
                    ServiceItem psItem = selectProducts.get(i);
                    if (editId.equals(psItem.getId())) {
                        psItem.setRemarks(item.getRemarks());
                        psItem.setNum(item.getNum());
                        psItem.setPrice(item.getPrice());
                        psItem.setUserid(item.getUserid());
                        psItem.setUsername(item.getUsername());
                        psItem.setBindtype(item.getBindtype());
                        psItem.setClinicid(item.getClinicid());
                        psItem.setFeetype(item.getFeetype());
                        psItem.setId(item.getId());
                        psItem.setName(item.getName());
                        psItem.setRowstate(item.getRowstate());
                        psItem.setSpec(item.getSpec());
                        psItem.setStatus(item.getStatus());
                        psItem.setTpid(item.getTpid());
                    }
                }
                selectAdapter.clear();
                selectAdapter.addAll(selectProducts);
                selectAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The trimmed box text is read instead of s, so the request string is the same value that
        // payService's reply handler compares against.
        String str = searchEd.getText().toString().trim();
        payService(str);
    }
}
