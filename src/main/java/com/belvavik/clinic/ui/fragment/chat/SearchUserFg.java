package com.belvavik.clinic.ui.fragment.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.barlibrary.OnKeyboardListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.SearchUserAdapter;
import com.belvavik.clinic.entity.PeopleEntity;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索联系人：filters the contacts handed over by the chat list, on the device, by nickname,
 * patient name or phone number, as the user types. A tapped contact opens its chat.
 */

public class SearchUserFg extends LazyFragment implements TextWatcher {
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
    private SearchUserAdapter adapter;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Keeps isKeyBordShow current so a search tap knows whether to hide the keyboard.
        immersionBar.reset().statusBarColor(R.color.white).fitsSystemWindows(true).statusBarDarkFont(true)
                .setOnKeyboardListener(new OnKeyboardListener() {
                    @Override
                    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                        isKeyBordShow = isPopup;
                    }
                }).keyboardEnable(true).init();
    }

    /**
     * The contacts go under "param". The chat list passes null until its people have loaded.
     */
    public static SearchUserFg newInstance(ArrayList<PeopleEntity> people) {
        SearchUserFg fragment = new SearchUserFg();
        Bundle args = new Bundle();
        args.putParcelableArrayList("param", people);
        fragment.setArguments(args);
        return fragment;
    }

    private ArrayList<PeopleEntity> people = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.search_person_fg;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            ArrayList<PeopleEntity> list = getArguments().getParcelableArrayList("param");
            if (list != null) {
                people = list;
            }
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
        search.setEnabled(false);
        search.setOnClickListener(view -> {
            if (isKeyBordShow) {
                hideSoftInput();
            }
            toSearch(tvSearch.getText().toString());
        });
        // The search is local: there is nothing to pull or page.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        adapter = new SearchUserAdapter(R.layout.search_user_item);
        recyclerview.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(adapter);
        // Opens the contact's chat the same way the chat list does.
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            PeopleEntity entity = adapter.getData().get(i);
            if (entity != null) {
                start(ChatUserFg.newInstance(entity));
            }
        });
        // Added last, since each change filters into the adapter.
        tvSearch.setHint("搜索姓名/手机号");
        tvSearch.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        search.setEnabled(!TextUtils.isEmpty(text.trim()));
        toSearch(text);
    }

    /**
     * Keeps the contacts whose nickname, patient name or phone contains the text (letters match
     * in any case). An empty or blank text shows no one.
     */
    private void toSearch(String text) {
        String key = text == null ? "" : text.trim().toLowerCase();
        List<PeopleEntity> result = new ArrayList<>();
        if (!key.isEmpty()) {
            for (PeopleEntity entity : people) {
                if (entity == null) {
                    continue;
                }
                if (contains(entity.getNickname(), key) || contains(entity.getPatientname(), key)
                        || contains(entity.getMobile(), key)) {
                    result.add(entity);
                }
            }
        }
        adapter.setNewData(result);
    }

    private boolean contains(String value, String key) {
        return value != null && value.toLowerCase().contains(key);
    }
}
