/*
 * Lists suppliers loaded from the server and sends the one the user taps back to the previous
 * fragment. onLazyInitView sets up the adapter, connects pull-to-refresh to getList, and calls
 * autoRefresh to start the first load. Every refresh replaces the whole list with the returned
 * page. A tap sets a result with request code 3000 holding the SupplierItem under "item", then
 * pops.
 */
package com.belvavik.clinic.ui.fragment.stock;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.SuppliersAdapter;
import com.belvavik.clinic.entity.PageEntity;
import com.belvavik.clinic.entity.SupplierItem;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class SuppliersFg extends LazyFragment {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private SuppliersAdapter adapter;

    /**
     * Query parameters for getSuppliers; this class never adds entries, so every request sends an
     * empty map.
     */
    private Map<String, Object> map = new HashMap<>();

    public static SuppliersFg newInstance() {
        SuppliersFg fg = new SuppliersFg();
        return fg;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_suppliers;
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        toolbar.setTitle("选择供应商");

        adapter = new SuppliersAdapter(R.layout.item_suppliers);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads the list from scratch through getList.
                getList();
            }
        });

        // Items with a null value are ignored, so the tap neither sets a result nor leaves the
        // screen.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            SupplierItem item = (SupplierItem) adapter.getItem(position);
            if (item != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", item);
                setFragmentResult(3000, bundle);
                pop();
            }
        });

        // Shows the refresh header and fires onRefresh, which is how the first request is made.
        refreshLayout.autoRefresh();
    }

    private void getList() {
        // The request goes through the inherited getData, which reports the result through the
        // onResponse callback below.
        getData(ApiRetrofit.getInstance().getApiService().getSuppliers(map), false, new onResponse<PageEntity<SupplierItem>>() {
            @Override
            public void onSuccess(PageEntity<SupplierItem> pageEntity) {
                // Ends the refresh animation and marks it as failed when the page comes back null.
                refreshLayout.finishRefresh(pageEntity != null);
                if (pageEntity != null) {
                    // total is an inherited field; setNewData swaps out the whole list rather than
                    // appending to it.
                    total = pageEntity.getTotalRecord();
                    adapter.setNewData(pageEntity.getRecord());
                }
            }

            @Override
            public void onFail(String message) {
                // Finishes both the refresh and the load-more state, so the indicator stops
                // whichever one is running.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        });
    }
}
