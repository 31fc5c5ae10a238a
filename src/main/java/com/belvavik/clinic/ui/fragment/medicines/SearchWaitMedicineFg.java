/*
 * Lets the user search pending-medicine records by patient name and page through the results in a
 * RecyclerView. The search button, pull-to-refresh and load-more all call getList with the current
 * text. Search and refresh reset the inherited pageIndex to 1, while load-more advances it.
 * getList's callback reads pageIndex to choose between replacing and appending rows, and steps it
 * back when a later page fails. afterTextChanged keeps the search button enabled only while the
 * field has text, and tapping a row opens WaitMedicineDescFg for that record.
 */
package com.belvavik.clinic.ui.fragment.medicines;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.barlibrary.OnKeyboardListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.WaitMedsAdapter;
import com.belvavik.clinic.entity.PageEntity;
import com.belvavik.clinic.entity.WaitMedsItem;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class SearchWaitMedicineFg extends LazyFragment implements TextWatcher {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_search)
    EditText tvSearch;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private WaitMedsAdapter adapter;

    public static SearchWaitMedicineFg newInstance() {
        SearchWaitMedicineFg fragment = new SearchWaitMedicineFg();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Resets the bar, then sets a white status bar with dark icons. It records keyboard visibility
     * in isKeyBordShow, which the search click reads to decide whether to hide the soft input.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.reset()
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .setOnKeyboardListener(new OnKeyboardListener() {
                    @Override
                    public void onKeyboardChange(boolean isPopup, int height) {
                        isKeyBordShow = isPopup;
                    }
                })
                .keyboardEnable(true)
                .init();
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.search_person_fg;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        back.setOnClickListener(view -> backClick());

        tvSearch.setHint("请输入患者名字");
        tvSearch.addTextChangedListener(this);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isKeyBordShow) {
                    hideSoftInput();
                }
                // A new search always starts at page 1, so the callback replaces the list instead
                // of appending to it.
                pageIndex = 1;
                getList(tvSearch.getText().toString());
            }
        });

        adapter = new WaitMedsAdapter(R.layout.item_wait_meds);
        recyclerview.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(adapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageIndex is advanced before the request is sent. getList's callback undoes this
                // when the page comes back null or the request fails.
                pageIndex++;
                getList(tvSearch.getText().toString());
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                getList(tvSearch.getText().toString());
            }
        });

        // A null item opens nothing. Otherwise the record goes under the key "item" and the detail
        // screen is started with request code 1000.
        adapter.setOnItemClickListener((mAdapter, view, position) -> {
            WaitMedsItem item = (WaitMedsItem) mAdapter.getItem(position);
            HashMap<String, Object> map = null;
            if (item != null) {
                map = new HashMap<>();
                map.put("item", item);
                startForResult(WaitMedicineDescFg.newInstance(map), 1000);
            }
        });

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // StringUtils.isEmpty counts only null or zero-length text as empty, so a field holding
        // just spaces still enables the search.
        if (!StringUtils.isEmpty(s.toString())){
            search.setEnabled(true);
            search.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
        } else {
            search.setEnabled(false);
            search.setTextColor(ContextCompat.getColor(_mActivity, R.color.search_color));
        }
    }

    /**
     * Sends pageIndex, pagesize, the typed name, empty date and state, and isFygl set to true. The
     * callback reads pageIndex again when the reply arrives rather than using the value that was
     * sent.
     */
    private void getList(String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("PageIndex", pageIndex);
        map.put("PageSize", pagesize);
        map.put("date", "");
        map.put("state", "");
        map.put("isFygl", true);
        map.put("name", name);

        getData(ApiRetrofit.getInstance().getApiService().waitMedsList(map), false, new onResponse<PageEntity<WaitMedsItem>>() {
            @Override
            public void onSuccess(PageEntity<WaitMedsItem> data) {
                // For page 1, the refresh ends as a success only for a non-null reply. total is
                // stored there for the later no-more-data check, and a null reply keeps the old
                // rows.
                if (pageIndex == 1) {
                    refreshLayout.finishRefresh(data != null);
                    if (data != null) {
                        total = data.getTotalRecord();
                        adapter.setNewData(data.getRecord());
                    }
                } else {
                    if (data != null) {
                        // Arguments are: no delay, success when the page is non-empty, and no more
                        // data when total equals the rows shown once this page is added.
                        adapter.addData(data.getRecord());
                        refreshLayout.finishLoadMore(0, !data.getRecord().isEmpty(), total == adapter.getData().size());
                    } else {
                        // Undoing the step makes the next load-more ask for the same page again.
                        // For example, moving from 2 to 3 and getting null puts pageIndex back to
                        // 2.
                        pageIndex--;
                        refreshLayout.finishLoadMore(false);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                // Both finish calls run because the failure may come from either a refresh or a
                // load-more. pageIndex is stepped back only when it is above 1, so page 1 stays as
                // it is.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }
        });
    }
}
