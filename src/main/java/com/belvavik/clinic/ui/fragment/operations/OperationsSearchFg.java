/*
 * Searches the waiting-operation list by patient name, limited to the operation name passed to
 * newInstance and read into opName in onCreate. onLazyInitView wires the search button,
 * pull-to-refresh and load-more to getList, which posts paging and filter values and then either
 * replaces the list or appends to it. The inherited pageIndex, pagesize and total are shared
 * between these listeners and the response callback: a fresh query resets pageIndex to 1, and a
 * failed later page rolls it back. Tapping a row opens OperationDescFg for a result, and
 * onFragmentResult copies the returned opnum back into the matching rows.
 */
package com.belvavik.clinic.ui.fragment.operations;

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
import com.belvavik.clinic.adapter.WaitOperaionsAdapter;
import com.belvavik.clinic.entity.PageEntity;
import com.belvavik.clinic.entity.WaitOperation;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class OperationsSearchFg extends LazyFragment implements TextWatcher {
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
    private WaitOperaionsAdapter adapter;
    /**
     * Set only from the "posttype" argument and sent as the "name" field of every list request, so
     * all searches stay within this operation.
     */
    private String opName;

    /**
     * The value goes into the fragment arguments under the key that onCreate reads back, so it is
     * restored with the fragment rather than held in a plain field.
     */
    public static OperationsSearchFg newInstance(String posttype) {
        OperationsSearchFg fg = new OperationsSearchFg();
        Bundle bundle = new Bundle();
        bundle.putString("posttype", posttype);
        fg.setArguments(bundle);
        return fg;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        //顶部状态栏沉浸
        immersionBar.reset()
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .setOnKeyboardListener(new OnKeyboardListener() {
                    @Override
                    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                        // Tracks keyboard visibility so that the search click hides the keyboard
                        // only when it is actually shown.
                        isKeyBordShow = isPopup;
                    }
                })
                .keyboardEnable(true)
                .init();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built without newInstance; opName then stays
        // null and is sent as a null name.
        if (getArguments() != null) {
            opName = getArguments().getString("posttype");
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
    protected int getLayoutResId() {
        return R.layout.search_person_fg;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        back.setOnClickListener(view -> {
            backClick();
        });

        tvSearch.setHint("请输入患者名字");
        tvSearch.addTextChangedListener(this);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search resets to page 1 so that onSuccess takes its first-page branch and
                // replaces the list instead of appending to it.
                if (isKeyBordShow) {
                    hideSoftInput();
                }
                pageIndex = 1;
                getList(tvSearch.getText().toString());
            }
        });
        adapter = new WaitOperaionsAdapter(R.layout.item_wait_meds);
        recyclerview.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page is advanced before the request; if that page comes back null or fails,
                // the callback steps pageIndex back so the next load-more asks for the same page
                // again.
                pageIndex++;
                getList(tvSearch.getText().toString());
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pageIndex = 1;
                getList(tvSearch.getText().toString());
            }
        });
        // The lambda's adapter parameter shadows the field. The row is passed to OperationDescFg
        // in a map under "item", and request code 1000 starts the edit that onFragmentResult
        // handles.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            WaitOperation item = (WaitOperation) adapter.getItem(position);
            if (item != null) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("item", item);
                startForResult(OperationDescFg.newInstance(map), 1000);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The button is enabled for any non-empty text, including text made only of spaces,
        // because isEmpty checks length alone. Refresh and load-more still query when the box is
        // empty.
        if (!StringUtils.isEmpty(editable.toString())) {
            search.setEnabled(true);
            search.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
        } else {
            search.setEnabled(false);
            search.setTextColor(ContextCompat.getColor(_mActivity, R.color.search_color));
        }
    }

    private void getList(String patientName) {
        Map<String, Object> map = new HashMap<>();
        // PageIndex and PageSize come from the inherited paging fields. The date and status values
        // are fixed for every search; only patientname varies.
        map.put("PageIndex", pageIndex);
        map.put("PageSize", pagesize);
        map.put("date", "");
        map.put("status", "1");
        map.put("name", opName);
        map.put("patientname", patientName);
        getData(ApiRetrofit.getInstance().getApiService().waitOPList(map), false, new onResponse<PageEntity<WaitOperation>>() {
            @Override
            public void onSuccess(PageEntity<WaitOperation> pageEntity) {
                // On the first page, a null entity ends the refresh as failed and leaves the old
                // rows in place; otherwise total is saved so later pages can tell when everything
                // is loaded.
                if (pageIndex == 1) {
                    refreshLayout.finishRefresh(pageEntity != null);
                    if (pageEntity != null) {
                        total = pageEntity.getTotalRecord();
                        adapter.setNewData(pageEntity.getRecord());
                    }
                } else {
                    if (pageEntity != null) {
                        // The arguments are: no delay, success when the page has records, and
                        // no-more-data when total equals the count shown after this append. With
                        // total 25 and 20 shown, appending the last 5 sets the flag to true.
                        adapter.addData(pageEntity.getRecord());
                        refreshLayout.finishLoadMore(0, !pageEntity.getRecord().isEmpty(), total == adapter.getData().size());
                    } else {
                        // A null later page undoes the increment made in onLoadMore.
                        pageIndex--;
                        refreshLayout.finishLoadMore(false);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                // Both refresh and load-more are finished because the failure does not say which
                // one started the request. pageIndex is only lowered above 1, so a failed page 3
                // returns to 2 while a failed page 1 stays at 1.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }
        });
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // The check is on resultCode, not requestCode, so any child returning 1000 with an "item"
        // is handled here.
        if (resultCode == 1000 && data != null) {
            WaitOperation info = (WaitOperation) data.getSerializable("item");
            if (info != null) {
                ArrayList<WaitOperation> list = (ArrayList<WaitOperation>) adapter.getData();
                // Every row whose id equals the returned id gets the new opnum; rows are matched
                // by id rather than by position.
                for (int i = 0; i < list.size(); i++) {
                    if (info.getId().equals(list.get(i).getId())) {
                        list.get(i).setOpnum(info.getOpnum());
                    }
                }
                // The same, now updated, list is set back and redrawn, so scroll content and
                // paging state are kept.
                adapter.setNewData(list);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
