/*
 * Shows a person's remark records as a pull-to-refresh list with paging. The refresh listener
 * resets pageIndex to 1 and the load-more listener advances it, and both call getList. autoRefresh
 * at the end of setup fetches the first page. getList reads the shared paging fields pageIndex,
 * pagesize and total, so the listeners must set pageIndex before each request.
 */
package com.belvavik.clinic.ui.fragment.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.RemarkRecordAdapter;
import com.belvavik.clinic.entity.PageEntity;
import com.belvavik.clinic.entity.PeopleEntity;
import com.belvavik.clinic.entity.RemarkRecordEntity;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

/**
 * 备注记录
 */

public class RemarkRecordFg extends LazyFragment {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private RemarkRecordAdapter adapter;

    /**
     * The entity passed here is required, because getList reads its id and type on every request.
     */
    public static RemarkRecordFg newInstance(PeopleEntity peopleEntity) {
        RemarkRecordFg fragment = new RemarkRecordFg();
        Bundle args = new Bundle();
        args.putParcelable("param", peopleEntity);
        fragment.setArguments(args);
        return fragment;
    }

    private PeopleEntity peopleEntity;

    @Override
    protected int getLayoutResId() {
        return R.layout.remark_record_fg;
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
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            peopleEntity = getArguments().getParcelable("param");
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle bundle) {
        super.onLazyInitView(bundle);
        toolbar.setTitle("备注记录");
        adapter = new RemarkRecordAdapter(R.layout.remark_record_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            pageIndex = 1;
            getList();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            pageIndex++;
            getList();
        });
        refreshLayout.autoRefresh();
    }

    private void getList() {
        // Sends the current page number and size along with the person's id and type; the reply is
        // handled according to whether this was page 1 or a later page.
        getData(ApiRetrofit.getInstance().getApiService().remarkList(peopleEntity.getId(), pageIndex,
                pagesize, peopleEntity.getType()), false, new onResponse<PageEntity<RemarkRecordEntity>>() {
            @Override
            public void onSuccess(PageEntity<RemarkRecordEntity> t) {
                // Page 1 replaces the list and records the total record count used by the
                // end-of-paging check; a null page marks the refresh failed and keeps the old
                // rows.
                if (pageIndex == 1) {
                    refreshLayout.finishRefresh(t != null);
                    if (t != null) {
                        total = t.getTotalRecord();
                        adapter.setNewData(t.getRecord());
                    }
                } else {
                    if (t != null) {
                        // Load-more succeeds when the page has records and reports no more data
                        // when the total equals the count held after adding. For example,
                        // a total of 20 with 20 rows shown ends paging.
                        adapter.addData(t.getRecord());
                        refreshLayout.finishLoadMore(0, !t.getRecord().isEmpty(), total == adapter.getData().size());
                    } else {
                        // A null later page steps pageIndex back so the next load-more asks for
                        // the same page again.
                        pageIndex--;
                        refreshLayout.finishLoadMore(false);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                // On failure only a later page is rolled back, since page 1 has nothing below it,
                // and both refresh and load-more are finished as failed so neither spinner stays
                // open.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        });
    }
}
