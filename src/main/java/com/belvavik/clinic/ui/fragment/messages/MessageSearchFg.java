/*
 * Searches messages by typed text and shows the matches in a paged list; tapping a result marks it
 * read on the server and opens its detail screen. Typing enables the search button only while the
 * field holds text. The button, pull-to-refresh and load-more all call getList with the current
 * field text and differ only in how they set the inherited pageIndex. The getList callback reads
 * pageIndex to decide whether to replace or append rows, and steps it back when a later page
 * fails, so the next load-more asks for the same page again.
 */
package com.belvavik.clinic.ui.fragment.messages;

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

import org.apache.commons.lang3.StringUtils;

/**
 * 信息检索
 */

public class MessageSearchFg extends LazyFragment implements TextWatcher {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_search)
    EditText tvSearch;
    @BindView(R.id.search)
    TextView search;

    /**
     * Query parameters shared by every request from this screen; getList overwrites all four keys
     * each time, so nothing from an earlier search carries over.
     */
    private Map<String,Object> map = new HashMap<>();
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Created in onLazyInitView; the setRead and getList callbacks use it, so they depend on the
     * view having been set up first.
     */
    private MessagesAdapter adapter;

    private String opName;

    public static MessageSearchFg newInstance() {
        return new MessageSearchFg();
    }


    /**
     * The keyboard listener records whether the soft keyboard is open in the inherited
     * isKeyBordShow, which the search click reads before hiding the keyboard.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.reset()
                .statusBarColor(R.color.white)//状态栏颜色，不写默认透明色
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)//状态栏字体是深色，不写默认为亮色
                .setOnKeyboardListener(new OnKeyboardListener() {
                    //软键盘监听回调
                    @Override
                    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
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
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.search_person_fg;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        back.setOnClickListener(view-> backClick());

        tvSearch.setHint("请输入搜索内容");
        // Registers this fragment as the watcher, so afterTextChanged switches the search button
        // on and off as the text changes.
        tvSearch.addTextChangedListener(this);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard only when the listener last reported it open.
                if (isKeyBordShow) {
                    hideSoftInput();
                }
                // Resetting to page 1 makes the callback replace the list instead of appending new
                // matches to the old results.
                pageIndex = 1;
                getList(tvSearch.getText().toString());
            }
        });

        adapter = new MessagesAdapter(R.layout.item_message);
        recyclerview.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; getList's callbacks step it back if
                // that page fails to arrive.
                pageIndex++;
                getList(tvSearch.getText().toString());
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                getList(tvSearch.getText().toString());
            }
        });

        // The null check skips taps on positions that have no item behind them.
        adapter.setOnItemClickListener((adapter,view,position) -> {
            MessageItem messageItem = (MessageItem) adapter.getItem(position);
            if(messageItem!=null)
                setRead(messageItem);
        });
    }

    /**
     * Sends a read request for the message id. On success it sets flag "1" on every adapter row
     * with that id, redraws the list and opens the detail screen. On failure it opens the detail
     * screen anyway and leaves the flag unchanged. The item is passed under the key "item", which
     * MessagesDescFg reads back.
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

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * StringUtils.isEmpty treats only an empty string as empty, so a query of a single space still
     * enables the button and gets sent.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (!StringUtils.isEmpty(editable.toString())){
            search.setEnabled(true);
            search.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
        }else {
            search.setEnabled(false);
            search.setTextColor(ContextCompat.getColor(_mActivity, R.color.search_color));
        }
    }

    /**
     * Sends the current page, page size, a fixed type of 6 and the search text. The callback
     * treats pageIndex 1 as a fresh result set and any higher page as an append.
     */
    private void getList(String str) {
        map.put("pageindex",pageIndex);
        map.put("pagesize", pagesize);
        map.put("type",6);
        map.put("search",str);
        getData(ApiRetrofit.getInstance().getApiService().messageList(map),false, new onResponse<MessagePageEntity<MessageItem>>() {
            @Override
            public void onSuccess(MessagePageEntity<MessageItem> data) {
                // A first page reports refresh success only when a body arrived, and it stores
                // total for later load-more checks.
                if (pageIndex == 1){
                    refreshLayout.finishRefresh(data != null);
                    if (data != null){
                        total = data.getTotal();
                        adapter.setNewData(data.getRecord());
                    }
                }else {
                    if (data != null){
                        // Zero delay. Success means the page had rows. noMoreData compares total
                        // with the rows shown once this page is added: with total 20 and 20 rows
                        // shown, further loading is turned off.
                        adapter.addData(data.getRecord());
                        refreshLayout.finishLoadMore(0,!data.getRecord().isEmpty(),total == adapter.getData().size());
                    }else {
                        // A later page with no body rolls pageIndex back, so the next load-more
                        // requests the same page again.
                        pageIndex--;
                        refreshLayout.finishLoadMore(false);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                // The page is decremented only above 1 so it never drops below the first page.
                // Both finish calls run because either the refresh or the load-more animation may
                // be active.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        });
    }
}
