/*
 * Shows a patient's past western-medicine prescriptions as a paged list and hands the chosen one
 * back to the fragment that opened it. onCreate takes the patient id from the
 * RegisterManagerEntity stored under "item" in the serialized argument map. onLazyInitView wires
 * the adapter and the refresh layout and starts the first load. Refresh resets pageIndex to 1 and
 * load-more advances it, and getList fetches whichever page pageIndex names. The callbacks use
 * that shared counter, together with total, to decide between replacing and appending rows.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.WestHistorysAdapter;
import com.belvavik.clinic.entity.PageEntity;
import com.belvavik.clinic.entity.RegisterManagerEntity;
import com.belvavik.clinic.entity.WestHistoryItem;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import java.util.HashMap;

public class HistoryWesternMedicineFg extends LazyFragment implements WestHistorysAdapter.WestItemClick{
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.no_data_layout)
    RelativeLayout no_data_layout;
    private HashMap map;
    private WestHistorysAdapter adapter;
    /**
     * Stays null when the argument map has no "item" entry, and getList then requests with a null
     * id.
     */
    private String patientid;
    public static HistoryWesternMedicineFg newInstance(HashMap map) {
        HistoryWesternMedicineFg fragment = new HistoryWesternMedicineFg();
        Bundle args = new Bundle();
        // onCreate reads the map back from this same "posttype" key.
        args.putSerializable("posttype",map);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_history_western_medicine;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            map = (HashMap) getArguments().getSerializable("posttype");
            RegisterManagerEntity entity = (RegisterManagerEntity) map.get("item");
            if (entity != null) {
                patientid = String.valueOf(entity.getPatientId());
            }
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("选择历史处方");
        // Passing this as the listener routes row taps to itemClick.
        adapter = new WestHistorysAdapter(this,R.layout.item_west_history_meds);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, so the failure paths below must step it
                // back.
                pageIndex++;
                getList(patientid);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                getList(patientid);
            }
        });
        // Starts the first load by running onRefresh, which fetches page 1.
        refreshLayout.autoRefresh();
    }

    private void getList(String rId) {

        getData(ApiRetrofit.getInstance().getApiService().getWestHistoryList(pageIndex, pagesize,rId), false, new onResponse<PageEntity<WestHistoryItem>>() {
            @Override
            public void onSuccess(PageEntity<WestHistoryItem> response) {
                // Page 1 means a refresh. finishRefresh reports success only for a non-null
                // response, and total is kept for the end-of-list check on later pages.
                if (pageIndex == 1){
                    refreshLayout.finishRefresh(response != null);
                    if (response != null){
                        total = response.getTotalRecord();
                        // A total of 0 or less swaps the list for the empty placeholder.
                        if (total <= 0){
                            no_data_layout.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        }else {
                            no_data_layout.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }
                        adapter.setNewData(response.getRecord());
                    }
                }else {
                    if (response != null){
                        adapter.addData(response.getRecord());
                        // Reports success when the page had rows and sets no-more-data once every
                        // record is loaded. For example, with total 25 and pages of 10, the third
                        // page brings the adapter to 25 rows and load-more stops.
                        refreshLayout.finishLoadMore(0,!response.getRecord().isEmpty(),total == adapter.getData().size());
                    } else {
                        // Undoing the increment makes the next load-more retry the same page.
                        pageIndex--;
                        refreshLayout.finishLoadMore(false);
                    }
                }

            }
            @Override
            public void onFail(String description) {
                // Page 1 is never decremented, so the counter cannot fall below 1. Both finish
                // calls run so that whichever indicator is active stops.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        });
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    public void itemClick(WestHistoryItem item) {
        if (item != null){
            Bundle bundle = new Bundle();
            bundle.putSerializable("item",item);
            // The caller receives result code 2000 with the chosen item under "item".
            setFragmentResult(2000,bundle);
            pop();
        }
    }
}
