/*
 * Lists the questionnaires available for one registration and opens the chosen one in a web
 * fragment. onCreate takes the registration id from the entity under "item" in the argument map.
 * onLazyInitView sets up a vertical RecyclerView whose adapter reports clicks back to this
 * fragment, then loads the list. Showing the fragment again reloads it. A click combines the
 * registration id with the clinic and user ids of the stored login and the question id, and starts
 * WebsFg with them.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.QuestionListAdapter;
import com.belvavik.clinic.entity.LoginBack;
import com.belvavik.clinic.entity.QuestionItem;
import com.belvavik.clinic.entity.RegisterManagerEntity;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.fragment.main.WebsFg;
import com.belvavik.clinic.ui.presenter.BasePresenter;
import com.belvavik.clinic.utils.DBManager;

import java.util.HashMap;
import java.util.List;

public class QuestionListFg extends LazyFragment implements QuestionListAdapter.QuestionItemClick {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    /**
     * Created in onLazyInitView. It stays null before then, and onHiddenChanged checks for that.
     */
    private QuestionListAdapter adapter;

    private HashMap map;
    private String rid;//registId
    private String userId;

    public static QuestionListFg newInstance(HashMap map) {
        QuestionListFg fragment = new QuestionListFg();
        Bundle args = new Bundle();
        args.putSerializable("param", map);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_question_list;
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            map = (HashMap) getArguments().getSerializable("param");
        }
        if (map != null) {
            // Assumes the map holds a RegisterManagerEntity under "item". A map without it throws
            // NullPointerException here.
            rid = ((RegisterManagerEntity) map.get("item")).getRegistrationId();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("选择需要填写的问卷");

        adapter = new QuestionListAdapter(this, R.layout.item_question_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        getList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Skips reloading until the view is initialised and a registration id is known.
        if (!hidden && adapter != null && rid != null) {
            getList();
        }
    }

    private void getList() {
        getData(ApiRetrofit.getInstance().getApiService().customQuestionList(rid), false,
                new onResponse<List<QuestionItem>>() {
            @Override
            public void onSuccess(List<QuestionItem> response) {
                // A null or empty reply leaves the rows already shown in place rather than
                // clearing them.
                if (response != null && response.size() > 0) {
                    adapter.setNewData(response);
                }
            }

            @Override
            public void onFail(String msg) {
                showMsgError(msg);
            }
        });
    }

    @Override
    public void itemClick(QuestionItem item) {
        if (item != null) {
            // Ids come from the stored login record. With no record, the click is ignored.
            LoginBack back = DBManager.getInstance().getOneUser();
            if (back != null) {
                String clientId = String.valueOf(back.getClinicId());
                String userId = String.valueOf(back.getUserId());
                String qId = String.valueOf(item.getId());
                // A new local map, separate from the argument map, carries the four ids as strings
                // under rId, cId, userId and qId.
                HashMap map = new HashMap();
                map.put("rId", rid);
                map.put("cId", clientId);
                map.put("userId", userId);
                map.put("qId", qId);
                startBrotherFragment(WebsFg.newInstance(map));
            }
        }
    }
}
