/*
 * Lists the follow-up visits of one person, one page at a time. newInstance stores the person in
 * the arguments, and onCreate reads it back. onLazyInitView builds the list and hooks up the
 * refresh and load-more listeners. getList asks for page pageIndex with pagesize rows, using the
 * inherited paging fields. On success it replaces or appends rows, and on failure it steps
 * pageIndex back so the next try asks for the same page.
 */
package com.belvavik.clinic.ui.fragment.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.VisitRecordAdapter;
import com.belvavik.clinic.entity.PageEntity;
import com.belvavik.clinic.entity.PeopleEntity;
import com.belvavik.clinic.entity.VisitRecordEntity;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

/**
 * 回访记录
 */

public class VisitRecordFg extends LazyFragment {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private VisitRecordAdapter adapter;

    /**
     * The person travels in the arguments, so it is restored together with the fragment. onCreate
     * reads it back under the same "param" key.
     */
    public static VisitRecordFg newInstance(PeopleEntity peopleEntity) {
        VisitRecordFg fragment = new VisitRecordFg();
        Bundle args = new Bundle();
        args.putParcelable("param", peopleEntity);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This must be set before getList runs, because getList reads its id and type.
     */
    private PeopleEntity peopleEntity;

    @Override
    protected int getLayoutResId() {
        return R.layout.visit_record_fg;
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
        toolbar.setTitle("回访记录");
        adapter = new VisitRecordAdapter(R.layout.visit_record_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh restarts at page 1; load-more asks for the next page.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            pageIndex = 1;
            getList();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            pageIndex++;
            getList();
        });
        // Fires the refresh listener, so the first page loads when the view is first shown.
        refreshLayout.autoRefresh();
    }

    private void getList() {
        // The person's id and type select whose visits are listed.
        getData(ApiRetrofit.getInstance().getApiService().visitList(peopleEntity.getId(), pageIndex,
                pagesize, peopleEntity.getType()), false, new onResponse<PageEntity<VisitRecordEntity>>() {
            @Override
            public void onSuccess(PageEntity<VisitRecordEntity> t) {
                // Page 1 replaces every row and records the server's total. A null result only
                // ends the refresh as failed and leaves the old rows in place.
                if (pageIndex == 1) {
                    refreshLayout.finishRefresh(t != null);
                    if (t != null) {
                        total = t.getTotalRecord();
                        adapter.setNewData(t.getRecord());
                    }
                } else {
                    if (t != null) {
                        // Paging ends once the rows shown, including this page, reach the total.
                        adapter.addData(t.getRecord());
                        // An empty page ends the load-more as failed. For example, with a total of
                        // 25 and pages of 10, page 3 adds 5 rows, the shown count of 25 equals the
                        // total, and further load-more is turned off.
                        refreshLayout.finishLoadMore(0, !t.getRecord().isEmpty(), total == adapter.getData().size());
                    } else {
                        // A null page adds nothing, and pageIndex steps back so the next load-more
                        // asks for the same page again.
                        pageIndex--;
                        refreshLayout.finishLoadMore(false);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                // Either a refresh or a load-more may be the one running.
                if (pageIndex > 1) {
                    // Only a load-more page steps back; page 1 stays at 1 so a refresh simply
                    // retries it.
                    pageIndex--;
                }
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        });
    }
}
