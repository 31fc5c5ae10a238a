/*
 * Shows groups of users as an expandable list that reloads on pull-to-refresh. A refresh clears
 * the adapter and runs two requests in order: first the groups, then the people. The people
 * handler files each person under a group and hands the groups to the adapter. The flat people
 * list is kept for the search screen, and tapping a person opens a chat screen for them. A refresh
 * also runs when the fragment becomes visible again and when the group editor returns RESULT_CODE.
 */
package com.belvavik.clinic.ui.fragment.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.ExpandableItemAdapter;
import com.belvavik.clinic.entity.GroupEntity;
import com.belvavik.clinic.entity.PeopleEntity;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.Constants;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ChatListFg extends LazyFragment implements View.OnClickListener {

    /**
     * Holds only GroupEntity objects. getPeople casts each element back to GroupEntity, and this
     * same list object is given to the adapter.
     */
    private ArrayList<MultiItemEntity> list = new ArrayList<>();
    private ExpandableItemAdapter adapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.search)
    TextView search;

    /**
     * Filled by getPeople and passed to SearchUserFg; it is null until the first people request
     * succeeds.
     */
    private ArrayList<PeopleEntity> peopleData;


    public static ChatListFg newInstance() {
        return new ChatListFg();
    }


    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        toolbar.setTitle("在线客服");

        // Starts empty; rows arrive through setNewData once both requests have finished.
        adapter = new ExpandableItemAdapter(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(adapter);
        recyclerview.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity).color(activity.getResources().getColor(R.color.white)).sizeResId(R.dimen.y20).build());


        refreshLayout.setEnableLoadMore(false);
        // Clearing the rows first means a failed request leaves the list empty rather than showing
        // old data.
        refreshLayout.setOnRefreshListener((layout) -> {
            adapter.setNewData(null);
            getData();
        });
        // Fires the refresh listener, so the first load takes the same path as a manual pull.
        refreshLayout.autoRefresh();

        search.setOnClickListener(this);


        adapter.setOnItemClick((data) -> {
            Logger.i("点击=" + data.toString());
            start(ChatUserFg.newInstance(data));
        });


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Both are set up in onLazyInitView, so this check skips the refresh if the fragment
            // is shown before its view is ready.
            if (adapter != null && refreshLayout != null)
                refreshLayout.autoRefresh();
        }
    }

    //查询群组
    private void getData() {
        // The people request starts only from this success handler, so list already holds the
        // groups when people are matched to them. A failure ends the refresh without loading
        // people.
        getData(ApiRetrofit.getInstance().getApiService().group(System.currentTimeMillis()), false,
                new onResponse<List<GroupEntity>>() {
                    @Override
                    public void onSuccess(List<GroupEntity> responses) {
                        list.clear();
                        list.addAll(responses);
                        getPeople();
                    }

                    @Override
                    public void onFail(String errMsg) {
                        refreshLayout.finishRefresh(false);
                    }
                });
    }

    //查询用户
    private void getPeople() {
        getData(ApiRetrofit.getInstance().getApiService().peopleList(System.currentTimeMillis()), false,
                new onResponse<List<PeopleEntity>>() {
                    @Override
                    public void onSuccess(List<PeopleEntity> people) {

                        // Collections.copy needs a destination at least as long as the source, so
                        // a list of people.size() nulls is built first. The result is a separate
                        // list that holds the same PeopleEntity objects, so the group names set
                        // below also show up in it.
                        peopleData = new ArrayList<PeopleEntity>(Arrays.asList(new PeopleEntity[people.size()]));
                        Collections.copy(peopleData, people);

                        for (MultiItemEntity m : list) {
                            GroupEntity groupEntity = (GroupEntity) m;
                            for (PeopleEntity peopleEntity : people) {
                                //群组不为空
                                if (groupEntity.getGroupid() != 0 && String.valueOf(groupEntity.getGroupid()) != null) {
                                    if (peopleEntity.getGroupid() == groupEntity.getGroupid()) {
                                        peopleEntity.setGroupname(groupEntity.getGroupname());
                                        groupEntity.addSubItem(peopleEntity);
                                    }
                                } else {
                                    // 群组为空
                                    peopleEntity.setGroupname(groupEntity.getGroupname());
                                    groupEntity.addSubItem(peopleEntity);
                                }
                            }
                        }
                        // The adapter receives the same list object that this class clears on the
                        // next group response.
                        adapter.setNewData(list);
                        refreshLayout.finishRefresh(true);

                    }

                    @Override
                    public void onFail(String errMsg) {
                        refreshLayout.finishRefresh(false);
                    }
                });
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.chat, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.group_editor) {
            // The editor's result comes back through onFragmentResult.
            startForResult(GroupEditorFg.newInstance(), Constants.REQUEST_CODE);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // Any RESULT_CODE triggers a reload, whatever the request code.
        if (resultCode == Constants.RESULT_CODE) {
            refreshLayout.autoRefresh();
        }
        super.onFragmentResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Passes null if no people request has succeeded yet.
        if (v.getId() == R.id.search)
            start(SearchUserFg.newInstance(peopleData));
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.chat_fg;
    }

    @Override
    protected boolean canBack() {
        return true;
    }

}
