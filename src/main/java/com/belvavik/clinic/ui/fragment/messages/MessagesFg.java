/*
 * Inbox screen that lists messages page by page and reloads itself when a "newMessage" broadcast
 * mentions "msg". Tapping the search field opens the search screen, and tapping a message marks it
 * read before opening its detail. The receiver is registered on the activity in onCreate and
 * unregistered in onDestroy, so the two must stay paired. onLazyInitView wires the adapter and
 * listeners, then calls autoRefresh. That runs onRefresh, which loads page 1 through getList using
 * the inherited pageIndex and total.
 */
package com.belvavik.clinic.ui.fragment.messages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.MessagesAdapter;
import com.belvavik.clinic.entity.MessageItem;
import com.belvavik.clinic.entity.MessagePageEntity;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessagesFg extends LazyFragment {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ed_search)
    TextView ed_search;
    private MessagesAdapter adapter;
    /**
     * Built in registerBoradcastReceiver and kept as a field after registration.
     */
    IntentFilter myIntentFilter;
    /**
     * Reloads only when the "message" extra is non-empty and contains "msg". For example, "new
     * msg" triggers autoRefresh and "hello" does not; autoRefresh then runs onRefresh and reloads
     * page 1.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //收到新消息广播时刷新列表
            String action = intent.getAction();
            if (action.equals("newMessage")) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    String message = bundle.getString("message");
                    if (message != null && !"".equals(message) && message.contains("msg")) {
                        refreshLayout.autoRefresh();
                    }
                }
            }
        }
    };

    private Map<String,Object> map = new HashMap<>();

    public static MessagesFg newInstance() {
        return new MessagesFg();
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
        return R.layout.fg_messages;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        // Registration happens in onCreate, so it lasts until onDestroy and not just while the
        // view is visible.
        registerBoradcastReceiver();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("收信箱");
        adapter = new MessagesAdapter(R.layout.item_message);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageIndex++;
                getList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                getList();
            }
        });

        adapter.setOnItemClickListener((adapter,view,position) -> {
            MessageItem messageItem = (MessageItem) adapter.getItem(position);
            if(messageItem!=null)
                setRead(messageItem);
        });
        ed_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startBrotherFragment(MessageSearchFg.newInstance());
            }
        });
        // Starts the first load through the refresh listener, which also shows the refresh
        // animation.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onDestroy() {
        // Unregisters from the same activity it was registered on, before the superclass tears
        // down.
        _mActivity.unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    public void registerBoradcastReceiver() {
        myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("newMessage");
        //注册广播
        _mActivity.registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * Works like the search screen's setRead: the item is flagged "1" on success, and the detail
     * screen opens whether the read request succeeds or fails.
     */
    private void setRead(MessageItem item){
        String msgId = item.getId();
        getData(ApiRetrofit.getInstance().getApiService().readMessage(msgId), false, new onResponse<Object>() {
            @Override
            public void onSuccess(Object data) {
                List<MessageItem> data1 = adapter.getData();
                for (int i = 0; i < data1.size(); i++) {
                    if (msgId.equals(data1.get(i).getId())){
                        data1.get(i).setFlag("1");
                    }
                }
                adapter.notifyDataSetChanged();
                HashMap<String,Object> map = new HashMap<>();
                map.put("item",item);
                startBrotherFragment(MessagesDescFg.newInstance(map));
            }

            @Override
            public void onFail(String msg) {
                HashMap<String,Object> map = new HashMap<>();
                map.put("item",item);
                startBrotherFragment(MessagesDescFg.newInstance(map));
            }
        });
    }

    /**
     * Same paging rules as the search screen, but the request has no "search" key, so it lists the
     * whole inbox of type 6.
     */
    private void getList() {
        map.put("pageindex",pageIndex);
        map.put("pagesize", pagesize);
        map.put("type",6);

        getData(ApiRetrofit.getInstance().getApiService().messageList(map),false, new onResponse<MessagePageEntity<MessageItem>>() {
            @Override
            public void onSuccess(MessagePageEntity<MessageItem> data) {
                if (pageIndex == 1){
                    refreshLayout.finishRefresh(data != null);
                    if (data != null){
                        total = data.getTotal();
                        adapter.setNewData(data.getRecord());
                    }
                }else {
                    if (data != null){
                        adapter.addData(data.getRecord());
                        // Load-more is disabled only when total equals the rows now shown. For
                        // example, with total 45 and pages of 20, the list grows to 20, 40 and
                        // then 45, and only the third page turns loading off.
                        refreshLayout.finishLoadMore(0,!data.getRecord().isEmpty(),total == adapter.getData().size());
                    }else {
                        pageIndex--;
                        refreshLayout.finishLoadMore(false);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                // The page is never taken below 1, and both animations are stopped because either
                // one may be running.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        });
    }

}
