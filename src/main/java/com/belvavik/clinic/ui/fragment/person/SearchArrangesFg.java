/*
 * Searches doctors' arrange records by name, optionally filtered by a role picked from a
 * drop-down, and shows the results in a list. Lazy init wires the back button, text field, search
 * button, result list and role selector, then requests the role list. Once that request succeeds,
 * a popup list is built whose first entry clears the filter. The search button and each role pick
 * both call toSearch with the current text and the shared `type` field, and each successful
 * response replaces the list's data. Tapping a result opens SomeoneArrangesFg for that entry's
 * user.
 */
package com.belvavik.clinic.ui.fragment.person;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.barlibrary.OnKeyboardListener;
import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.RegisterDialogAdapter;
import com.belvavik.clinic.adapter.SearchArrangesAdapter;
import com.belvavik.clinic.entity.ArrangeDaySituation;
import com.belvavik.clinic.entity.RoleEntitiy;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SearchArrangesFg extends LazyFragment implements TextWatcher, SearchArrangesAdapter.DoctorItemClick {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_search)
    EditText tvSearch;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.select)
    TextView tvSelect;
    @BindView(R.id.status_layout)
    RelativeLayout status_layout;
    @BindView(R.id.collaps)
    CollapsingToolbarLayout collapsingToolbarLayout;


    private SearchArrangesAdapter adapter;
    /**
     * Role id sent with every search, as a string. The empty string means no role filter. Only a
     * popup item click changes it.
     */
    private String type = "";
    /**
     * Stays null until the role list loads, so selector taps do nothing before then or after a
     * failed load.
     */
    private PopupWindow popupWindow;

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.reset()
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .setOnKeyboardListener(new OnKeyboardListener() {
                    @Override
                    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                        // Records keyboard visibility so the search button knows whether to hide
                        // the soft input first.
                        isKeyBordShow = isPopup;
                    }
                })
                .keyboardEnable(true)
                .init();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_search_arranges;
    }

    public static SearchArrangesFg newInstance(){
        // Arguments are an empty Bundle; no parameters are passed in.
        SearchArrangesFg fg = new SearchArrangesFg();
        Bundle args = new Bundle();
        fg.setArguments(args);
        return fg;
    }

    @Override
    public void onCreate(@Nullable Bundle arguments) {
        super.onCreate(arguments);

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        back.setOnClickListener(view->{
            backClick();
        });

        tvSearch.setHint("请输入医生名字");
        // Registers this fragment as the watcher, so afterTextChanged switches the search button
        // on and off as the text changes.
        tvSearch.addTextChangedListener(this);

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isKeyBordShow) {
                    hideSoftInput();
                }
                toSearch(tvSearch.getText().toString());
            }
        });

        // Passing this as the DoctorItemClick routes row taps to itemClick.
        adapter = new SearchArrangesAdapter(R.layout.item_arrange_situation,this);
        recyclerview.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL,false));
        recyclerview.setAdapter(adapter);

        tvSelect.setOnClickListener(view -> {
            // The role list has not been loaded yet
            if (popupWindow == null) {
                return;
            }
            // Shows the up arrow while the popup is open. setBounds is needed because
            // setCompoundDrawables draws with the drawable's existing bounds.
            Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.up_arrow);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvSelect.setCompoundDrawables(null, null, drawable, null);
            // Drops the popup below the collapsing toolbar, offset 10 pixels down.
            popupWindow.showAsDropDown(collapsingToolbarLayout,0,10);

        });
        // Starts after every view is wired, because the success callback writes to tvSelect and
        // popupWindow.
        getAllStatus();

    }

    /**
     * Requests roles with an empty parameter map. onFail is empty, so a failed request leaves
     * popupWindow null and the selector inert.
     */
    private void getAllStatus(){
        HashMap<String, Object> map = new HashMap<>();
        getData(ApiRetrofit.getInstance().getApiService().roleLists(map), false, new onResponse<List<RoleEntitiy>>() {
            @Override
            public void onSuccess(List<RoleEntitiy> data) {
                if (data!=null){
                    final List<String> departmentlist = new ArrayList<>();
                    // Fixed first entry, so list positions are shifted by one against the role
                    // data.
                    departmentlist.add("全部");//默认带上全部
                    for (int i = 0;i<data.size();i++){
                        departmentlist.add(data.get(i).getRoleName());
                    }
                    ListView listView = new ListView(activity);
                    listView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                    listView.setDivider(null);
                    final RegisterDialogAdapter adapter = new RegisterDialogAdapter(departmentlist, activity);
                    listView.setAdapter(adapter);

                    // A selection restores the down arrow, marks the checked row, shows the chosen
                    // label, updates `type`, closes the popup and searches again.
                    listView.setOnItemClickListener((parent, view, position, id) -> {
                        Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.arrow_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvSelect.setCompoundDrawables(null, null, drawable, null);
                        adapter.setCheck(position);
                        tvSelect.setText(adapter.getItem(position));
                        if (position == 0){
                            type = "";//全部的情况
                        }else {
                            // Position i maps to role i-1. For example, tapping position 2 uses
                            // the role id of data.get(1).
                            type = String.valueOf(data.get(position-1).getRoleId());
                        }
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                        // Reruns the search at once so the new filter applies. This runs even when
                        // the text is empty.
                        toSearch(tvSearch.getText().toString());

                    });
                    // The popup is focusable and fills the width. setOutsideTouchable lets a tap
                    // outside it dismiss it.
                    popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    popupWindow.setOutsideTouchable(true);

                }

            }

            @Override
            public void onFail(String msg) {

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
        // isEmpty is true only for a zero-length string, so a single space still enables the
        // search button.
        if (!StringUtils.isEmpty(s.toString())){
            search.setEnabled(true);
            search.setTextColor(ContextCompat.getColor(_mActivity,R.color.msg_start));
        }else {
            search.setEnabled(false);
            search.setTextColor(ContextCompat.getColor(_mActivity,R.color.search_color));
        }
    }

    private void toSearch(String name){
        // Sends the name together with the current `type`. A null response or a failure leaves the
        // previous results on screen.
        getData(ApiRetrofit.getInstance().getApiService().searchArrange(name,type), false, new onResponse<List<ArrangeDaySituation>>() {
            @Override
            public void onSuccess(List<ArrangeDaySituation> data) {
                if (data!=null){
                    // Replaces the whole list rather than appending to it.
                    adapter.setNewData(data);

                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    @Override
    public void itemClick(ArrangeDaySituation data) {
        // Ignores null items handed over by the adapter.
        if (data!=null){
            HashMap<String,String> params = new HashMap<>();
            // The next fragment gets "name" and "userId", with the user id converted to a string.
            params.put("name",data.getUsername());
            params.put("userId",String.valueOf(data.getUserid()));
            startBrotherFragment(SomeoneArrangesFg.newInstance(params));
        }

    }
}
