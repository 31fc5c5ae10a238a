/*
 * Shows a patient-name search screen for existing registrations and opens the details of a chosen
 * one. Typing in the search box toggles whether the search button is enabled and how it is
 * coloured. Pressing it hides the soft keyboard if the keyboard listener last reported it open,
 * then posts the typed text to the registration search service and replaces the list with the
 * results. Tapping a result wraps its registration id in a new entity and starts AssistantDescFg
 * with it.
 */
package com.belvavik.clinic.ui.fragment.register;

import android.os.Bundle;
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
import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.SearchRegsAdapter;
import com.belvavik.clinic.entity.RegisterManagerEntity;
import com.belvavik.clinic.entity.SearchRegItem;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.fragment.assistantspart.AssistantDescFg;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 查找已挂号
 */
public class SearchRegisteredFg extends LazyFragment implements
        TextWatcher, SearchRegsAdapter.SearchRegItemClick {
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
    private SearchRegsAdapter mAdapter;

    /**
     * Attaches an empty Bundle so getArguments() returns a bundle rather than null, though nothing
     * is read from it.
     */
    public static SearchRegisteredFg newInstance() {
        SearchRegisteredFg mFragment = new SearchRegisteredFg();
        Bundle b = new Bundle();
        mFragment.setArguments(b);
        return mFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.search_person_fg;
    }

    /**
     * Returns no presenter; the search request is made directly through getData in toSearch.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The keyboard listener keeps isKeyBordShow in step with the soft keyboard, so the search
        // click knows whether hideSoftInput is needed.
        immersionBar.reset().statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .setOnKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                isKeyBordShow = isPopup;
            }
        }).keyboardEnable(true)
                .init();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        back.setOnClickListener(v -> backClick());
        tvSearch.setHint("请输入患者名字");
        tvSearch.addTextChangedListener(this);
        // The raw text is searched as typed, without trimming, so leading or trailing spaces are
        // sent too.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isKeyBordShow) hideSoftInput();
                toSearch(tvSearch.getText().toString());
            }
        });

        // Passing this makes the fragment the adapter's click callback, which routes taps to
        // itemClick.
        mAdapter = new SearchRegsAdapter(R.layout.register_manager_item, this);
        recyclerview.setLayoutManager(
                new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(mAdapter);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs after every edit. For example, typing "a" enables the button and colours it msg_start,
     * and deleting back to "" disables it and colours it search_color. StringUtils.isEmpty treats
     * only null and "" as empty, so a lone space still enables search.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (!StringUtils.isEmpty(editable.toString())) {
            search.setEnabled(true);
            search.setTextColor(ContextCompat.getColor(_mActivity,R.color.msg_start));
        } else {
            search.setEnabled(false);
            search.setTextColor(ContextCompat.getColor(_mActivity,R.color.search_color));
        }
    }

    /**
     * The service receives the text under the single key "data".
     */
    private void toSearch(String s){
        HashMap<String, Object> map = new HashMap<>();
        map.put("data", s);
        getData(ApiRetrofit.getInstance().getApiService().RegistrationsSearch(map), false,
                new onResponse<List<SearchRegItem>>() {
                    @Override
                    public void onSuccess(List<SearchRegItem> response) {
                        // A null response, or an adapter not yet created, leaves the list
                        // unchanged. A non-null empty list clears the shown results.
                        if (response != null && mAdapter != null) {
                            mAdapter.setNewData(response);
                        }
                    }

                    @Override
                    public void onFail(String mssage) {
                        // Passing false to both calls ends any running refresh or load-more
                        // animation and marks it as failed.
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                    }
                });
    }

    /**
     * Only the registration id is copied into the new entity. AssistantDescFg receives that entity
     * under the key "item".
     */
    @Override
    public void itemClick(SearchRegItem item) {
        if (item!=null){
            RegisterManagerEntity entity = new RegisterManagerEntity();
            entity.setRegistrationId(item.getRegistrationid());
            HashMap<String,Object> map = new HashMap<>();
            map.put("item",entity);
            startBrotherFragment(AssistantDescFg.newInstance(map));
        }
    }
}
