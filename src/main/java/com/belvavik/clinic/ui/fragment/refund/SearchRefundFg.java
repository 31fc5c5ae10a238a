/*
 * Searches registration-fee records by patient name and lists them for refund. Typing in the box
 * turns the search button on or off, a tap sends one fee-list request filtered only by name, and
 * tapping a row opens the refund detail screen. The views are injected before onLazyInitView wires
 * the listeners and creates the adapter, so list updates depend on that method having run. The
 * keyboard flag, kept current by the immersion bar listener, decides whether a search tap first
 * hides the soft keyboard.
 */
package com.belvavik.clinic.ui.fragment.refund;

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
import com.belvavik.clinic.adapter.ReFundAdapter;
import com.belvavik.clinic.entity.PageEntity;
import com.belvavik.clinic.entity.RegFeeEntity;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

public class SearchRefundFg extends LazyFragment implements TextWatcher,ReFundAdapter.ReFundItemClick{

    /**
     * Takes no parameters; an empty argument Bundle is still attached so the fragment has non-null
     * arguments.
     */
    public static SearchRefundFg newInstance(){
        SearchRefundFg fg = new SearchRefundFg();
        Bundle args = new Bundle();
        fg.setArguments(args);
        return fg;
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
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The keyboard listener keeps isKeyBordShow in step with the soft keyboard, so a search
        // tap calls hideSoftInput only while the keyboard is open.
        immersionBar.reset().statusBarColor(R.color.white).fitsSystemWindows(true).statusBarDarkFont(true).setOnKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                isKeyBordShow = isPopup;
            }
        }).keyboardEnable(true).init();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        back.setOnClickListener((view)->backClick());
        tvSearch.setHint("请输入患者名字");
        tvSearch.addTextChangedListener(this);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isKeyBordShow){
                    hideSoftInput();
                }
                // The box text is sent as-is; afterTextChanged disables the button while the box
                // is empty, so a tap normally carries a non-empty name.
                getList(tvSearch.getText().toString());
            }
        });
        // Passing this fragment as the click callback routes row taps to itemClick.
        adapter = new ReFundAdapter(R.layout.refund_item,this);
        recyclerview.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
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
        // StringUtils.isEmpty treats only a zero-length string as empty, so a box holding only
        // spaces still enables the search button.
        if (StringUtils.isEmpty(editable.toString())){
            search.setEnabled(false);
            search.setTextColor(ContextCompat.getColor(_mActivity,R.color.search_color));
        } else {
            search.setEnabled(true);
            search.setTextColor(ContextCompat.getColor(_mActivity,R.color.msg_start));
        }
    }

    /**
     * Each call builds a new map with the current pageIndex and pagesize, empty date, state and
     * doctor, isFygl false, and the typed name. The reply replaces the whole list instead of
     * appending to it.
     */
    private void getList(String search){
        HashMap<String,Object> map = new HashMap<>();
        map.put("PageIndex",pageIndex);
        map.put("PageSize",pagesize);
        map.put("date","");
        map.put("isFygl",false);
        map.put("state","");
        map.put("doctor","");
        map.put("name",search);
        getData(ApiRetrofit.getInstance().getApiService().regFeeList(map), false, new onResponse<PageEntity<RegFeeEntity>>() {
            @Override
            public void onSuccess(PageEntity<RegFeeEntity> ent) {
                // A null page is dropped and the previous rows stay on screen; the adapter check
                // covers a reply that arrives before onLazyInitView has created it.
                if (ent == null)return;
                if (adapter != null){
                    adapter.setNewData(ent.getRecord());
                }
            }
            @Override
            public void onFail(String msg) {
                // A failure only ends any refresh or load-more on refreshLayout with a failed
                // state; the list keeps its old rows.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        });
    }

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

    private ReFundAdapter adapter;

    @Override
    public void itemClick(RegFeeEntity data) {
        // A null row is ignored; otherwise the entity goes under the key item in the map that
        // RefundDetailFg.newInstance receives.
        if (data != null){
            HashMap<String,Object> map = new HashMap<>();
            map.put("item",data);
            startBrotherFragment(RefundDetailFg.newInstance(map));
        }
    }
}
