/*
 * Shows the same paged list of a patient's past Chinese medicine prescriptions, but hands the
 * tapped entry back as this fragment's result instead of building a recipe. onCreate takes the
 * patient id from the argument map, and onLazyInitView sets up the list and triggers a first
 * refresh. The refresh and load-more callbacks move the inherited pageIndex and then call getList.
 * getList chooses between replacing and appending rows by pageIndex and finishes the layout's
 * pending action.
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
import com.belvavik.clinic.adapter.CNHistonrysAdapter;
import com.belvavik.clinic.entity.CNHistoryData;
import com.belvavik.clinic.entity.PageEntity;
import com.belvavik.clinic.entity.RegisterManagerEntity;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import java.util.HashMap;

public class ChineseMedHistorysFg extends LazyFragment implements CNHistonrysAdapter.CNHistoryItemClick {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.no_data_layout)
    RelativeLayout no_data_layout;

    private CNHistonrysAdapter adapter;
    private String patientid;
    private HashMap map;

    /**
     * The map goes under "posttype"; onCreate expects a RegisterManagerEntity in it under "item".
     */
    public static ChineseMedHistorysFg newInstance(HashMap map) {
        ChineseMedHistorysFg fg = new ChineseMedHistorysFg();
        Bundle bundle = new Bundle();
        bundle.putSerializable("posttype", map);
        fg.setArguments(bundle);
        return fg;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            map = (HashMap) getArguments().getSerializable("posttype");
            // If "item" is absent, patientid stays null, and that null is passed to the list
            // request.
            RegisterManagerEntity model = (RegisterManagerEntity) map.get("item");
            if (model != null) {
                patientid = String.valueOf(model.getPatientId());
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_chinese_med_historys;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("选择历史处方");
        // The fragment is the adapter's click callback, so a tapped row arrives in itemClick.
        adapter = new CNHistonrysAdapter(this, R.layout.item_west_history_meds);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is raised first; getList lowers it again if the request fails or
                // returns no body.
                pageIndex++;
                getList(patientid);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                getList(patientid);
            }
        });
        // Triggers onRefresh, so page 1 loads on first display.
        refreshLayout.autoRefresh();
    }

    private void getList(String id) {
        getData(ApiRetrofit.getInstance().getApiService().getCNHistoryList(pageIndex, pagesize, id), false,
                new onResponse<PageEntity<CNHistoryData>>() {
            @Override
            public void onSuccess(PageEntity<CNHistoryData> response) {
                // Page 1 means a refresh: rows are replaced and the empty-state layout is toggled
                // by total; higher pages append.
                if (pageIndex == 1) {
                    refreshLayout.finishRefresh(response != null);
                    if (response != null) {
                        total = response.getTotalRecord();

                        if (total <= 0) {
                            no_data_layout.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        } else {
                            no_data_layout.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }

                        adapter.setNewData(response.getRecord());
                    }

                } else {
                    if (response != null) {
                        // The no-more-data flag compares total with the row count after this page
                        // is appended.
                        adapter.addData(response.getRecord());
                        // For example, with total 12 and 10 rows shown, a page of 2 makes the
                        // count 12, so no further load more is offered.
                        refreshLayout.finishLoadMore(0, !response.getRecord().isEmpty(),
                                total == adapter.getData().size());
                    } else {
                        // A null body for page 4 drops pageIndex to 3, so the next load more
                        // requests page 4 again.
                        pageIndex--;
                        refreshLayout.finishLoadMore(false);
                    }
                }

            }

            @Override
            public void onFail(String err) {
                // Page 1 is never lowered. Both finish calls run because the caller may be either
                // a refresh or a load more.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        });
    }

    @Override
    public void itemClick(CNHistoryData model) {
        // The whole CNHistoryData goes back under "item" with request code 2000, and this fragment
        // is then popped; the argument map is not included in the result.
        if (model != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("item", model);
            setFragmentResult(2000, bundle);
            pop();
        }
    }

    @Override
    protected boolean canBack() {
        return true;
    }
}
