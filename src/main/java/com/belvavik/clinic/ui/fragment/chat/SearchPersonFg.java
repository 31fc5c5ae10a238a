/*
 * Searches fee registration records by name for a date string and state passed in as arguments.
 * The search button hides the keyboard if it is up and sends the typed text with the paging fields
 * to the listing request. The first page replaces the list. The keyboard state comes from the
 * listener set in initImmersionBar, and the text watcher keeps the search button enabled only
 * while the box holds text.
 */
package com.belvavik.clinic.ui.fragment.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.SearchPersonAdapter;
import com.belvavik.clinic.entity.PageEntity;
import com.belvavik.clinic.entity.RegFeeEntity;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 搜索人
 */

public class SearchPersonFg extends LazyFragment implements TextWatcher {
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
    private SearchPersonAdapter adapter;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Sets a white status bar with dark icons and fitted system windows, and records each
        // keyboard show or hide in isKeyBordShow for the search click to read.
        immersionBar.reset().statusBarColor(R.color.white).fitsSystemWindows(true).statusBarDarkFont(true)
                .setOnKeyboardListener(new OnKeyboardListener() {
                    @Override
                    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                        isKeyBordShow = isPopup;
                    }
                }).keyboardEnable(true).init();
    }

    /**
     * time and type are stored under "param" and "param2"; onCreate reads them back, and a missing
     * type reads as 0.
     */
    public static SearchPersonFg newInstance(String time, int type) {
        SearchPersonFg fragment = new SearchPersonFg();
        Bundle args = new Bundle();
        args.putString("param", time);
        args.putInt("param2", type);
        fragment.setArguments(args);
        return fragment;
    }

    private String time;
    private int type;

    @Override
    protected int getLayoutResId() {
        return R.layout.search_person_fg;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            time = getArguments().getString("param");
            type = getArguments().getInt("param2");
        }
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
    public void onLazyInitView(@Nullable Bundle bundle) {
        super.onLazyInitView(bundle);
        back.setOnClickListener(view -> backClick());
        tvSearch.addTextChangedListener(this);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden only when the listener has reported it open; the text is
                // sent as typed, without trimming.
                if (isKeyBordShow) {
                    hideSoftInput();
                }
                toSearch(tvSearch.getText().toString());
            }
        });
        adapter = new SearchPersonAdapter(R.layout.search_person_item);
        recyclerview.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(adapter);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // StringUtils.isEmpty is true only for null or zero length, so a box holding only spaces
        // still enables search.
        if (!StringUtils.isEmpty(editable.toString())) {
            search.setEnabled(true);
        } else {
            search.setEnabled(false);
        }
    }

    private void toSearch(String name) {
        // The request sends the shared pageIndex and pagesize, the date and state from the
        // arguments, a fixed isFygl flag of true and the search name. Nothing in this file changes
        // pageIndex, so whatever value it holds is sent.
        Map<String, Object> map = new HashMap<>();
        map.put("PageIndex", pageIndex);
        map.put("PageSize", pagesize);
        map.put("date", time);
        map.put("state", type);
        map.put("isFygl", true);
        map.put("name", name);
        getData(ApiRetrofit.getInstance().getApiService().regFeeList(map), false,
                new onResponse<PageEntity<RegFeeEntity>>() {
                    @Override
                    public void onSuccess(PageEntity<RegFeeEntity> t) {
                        // On page 1 a non-null reply marks the refresh successful, stores the
                        // total and replaces the rows; a null reply marks it failed and keeps the
                        // old rows.
                        if (pageIndex == 1) {
                            refreshLayout.finishRefresh(t != null);
                            if (t != null) {
                                total = t.getTotalRecord();
                                adapter.setNewData(t.getRecord());
                            }
                        } else {
                            if (t != null) {
                                refreshLayout.finishLoadMore(0, !t.getRecord().isEmpty(), total == adapter.getData().size());
                                adapter.addData(t.getRecord());
                            } else {
                                // A null later page finishes load-more as failed without changing
                                // pageIndex.
                                refreshLayout.finishLoadMore(false);
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // Any failure finishes both refresh and load-more as failed so neither
                        // indicator is left running; paging state and rows stay as they were.
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                    }
                });
    }
}
