/*
 * Lists a patient's past Chinese medicine prescriptions page by page and turns a tapped one into a
 * new, editable recipe. onCreate takes the patient id from the argument map, and onLazyInitView
 * wires the list and starts an automatic refresh. The refresh and load-more callbacks both move
 * the inherited pageIndex and then call getList. getList replaces or appends adapter rows and
 * settles the refresh layout's pending action. itemClick copies the chosen history into a
 * CNMedRecipe and opens ChineseMedicineFg with the argument map.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.CNHistonrysAdapter;
import com.belvavik.clinic.entity.CNHisMedItem;
import com.belvavik.clinic.entity.CNHistoryData;
import com.belvavik.clinic.entity.CNHistoryRecipe;
import com.belvavik.clinic.entity.CNMedRecipe;
import com.belvavik.clinic.entity.CNMedSelectItem;
import com.belvavik.clinic.entity.PageEntity;
import com.belvavik.clinic.entity.RegisterManagerEntity;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

public class ChineseHistorysTabFg extends LazyFragment implements CNHistonrysAdapter.CNHistoryItemClick {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.no_data_layout)
    RelativeLayout no_data_layout;

    private CNHistonrysAdapter adapter;
    private String patientid;
    private HashMap map;

    /**
     * Packs the caller's map under the "posttype" key; onCreate reads it back from there and
     * expects a RegisterManagerEntity under "item".
     */
    public static ChineseHistorysTabFg newInstance(HashMap map) {
        ChineseHistorysTabFg fg = new ChineseHistorysTabFg();
        Bundle bundle = new Bundle();
        bundle.putSerializable("posttype", map);
        fg.setArguments(bundle);
        return fg;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            map = (HashMap) getArguments().getSerializable("posttype");
            // The patient id is kept as a string because it goes straight into getCNHistoryList;
            // if "item" is absent, patientid stays null.
            RegisterManagerEntity entity = (RegisterManagerEntity) map.get("item");
            if (entity != null) {
                patientid = String.valueOf(entity.getPatientId());
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_chinese_med_historys;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("选择历史处方");
        // Passing this makes the fragment the adapter's CNHistoryItemClick, so taps on a row come
        // back through itemClick.
        adapter = new CNHistonrysAdapter(this, R.layout.item_west_history_meds);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageIndex is raised before the request so getList asks for the next page; the
                // response handling below decides whether it stays raised.
                pageIndex++;
                getList(patientid);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1, which makes getList replace the rows
                // instead of appending them.
                pageIndex = 1;
                getList(patientid);
            }
        });
        // autoRefresh runs the onRefresh callback above, so the first page loads as soon as the
        // view is set up.
        refreshLayout.autoRefresh();
    }

    private void getList(String id) {
        getData(ApiRetrofit.getInstance().getApiService().getCNHistoryList(pageIndex, pagesize, id), false,
                new onResponse<PageEntity<CNHistoryData>>() {
            @Override
            public void onSuccess(PageEntity<CNHistoryData> response) {
                // pageIndex was set before the request, so it tells which action started it: 1
                // means a refresh, anything higher means a load more.
                if (pageIndex == 1) {
                    // On a null body the refresh is marked failed, and the existing rows and total
                    // are left unchanged.
                    refreshLayout.finishRefresh(response != null);
                    if (response != null) {
                        // The total is kept in the inherited field because later pages compare it
                        // with the row count.
                        total = response.getTotalRecord();

                        // With no records the list area is hidden and the empty-state layout is
                        // shown; otherwise the reverse, so a later refresh that finds records
                        // brings the list back.
                        if (total <= 0) {
                            no_data_layout.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        } else {
                            no_data_layout.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }

                        adapter.setNewData(response.getRecord());
                    }
                } else {
                    if (response != null) {
                        // The arguments are no delay, success when the page has records, and no
                        // more data when the row count equals total. That count is read after
                        // this page is appended.
                        adapter.addData(response.getRecord());
                        // For example, with total 25 and 20 rows shown, a page of 5 brings the
                        // count to 25, so load more is switched off.
                        refreshLayout.finishLoadMore(0, !response.getRecord().isEmpty(),
                                total == adapter.getData().size());
                    } else {
                        // Rolling back means the next load more asks for the same page again: a
                        // null body for page 3 leaves pageIndex at 2, and the next load more
                        // raises it to 3.
                        pageIndex--;
                        refreshLayout.finishLoadMore(false);
                    }
                }

            }

            @Override
            public void onFail(String err) {
                // Only later pages roll back, so page 1 stays at 1. Both finish calls run because
                // either a refresh or a load more may be the pending action.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        });
    }

    @Override
    public void itemClick(CNHistoryData model) {
        // A null model is ignored. Only the history's master part is used, copied field by field
        // into a new recipe.
        if (model != null) {
            CNHistoryRecipe recipe = model.getMaster();
            CNMedRecipe newRecipe = new CNMedRecipe();
            newRecipe.setUsage_name(recipe.getUsage_name());
            newRecipe.setUsage(recipe.getUsage());
            newRecipe.setType(recipe.getType());
            // Status and id are set to fixed values instead of being copied from the history
            // record.
            newRecipe.setStatus("0");
            newRecipe.setId("");
            newRecipe.setPerday(recipe.getPerday());
            newRecipe.setDays(recipe.getDays());
            newRecipe.setRemarks(recipe.getRemarks());
            newRecipe.setThirddecoction(recipe.getThirddecoction());

            ArrayList<CNMedSelectItem> selects = new ArrayList<>();
            ArrayList<CNHisMedItem> hisMedItems = recipe.getDetail();
            // Each history item becomes one CNMedSelectItem, in the same order; an absent or empty
            // detail list leaves the new recipe with an empty list, not null.
            if (hisMedItems != null && hisMedItems.size() > 0) {
                for (int i = 0; i < hisMedItems.size(); i++) {
                    CNHisMedItem item = hisMedItems.get(i);
                    CNMedSelectItem selectItem = new CNMedSelectItem();
                    selectItem.setConvert(item.getConvert());
                    selectItem.setCunits(item.getCunits());
                    selectItem.setDays(item.getDays());
                    selectItem.setDose(item.getDose());
                    selectItem.setDunits(item.getDunits());
                    selectItem.setDunits_name(item.getDunits_name());
                    selectItem.setFrequency(item.getFrequency());
                    selectItem.setId(item.getId());
                    // Both id and mid take the history item's id, and mid_name takes its name.
                    selectItem.setMid(item.getId());
                    selectItem.setMid_name(item.getName());
                    selectItem.setMinunits(item.getMinunits());
                    selectItem.setOrigndose(item.getOrigndose());
                    // A missing price becomes "0", so no select item carries a null price.
                    selectItem.setPrice(item.getPrice() != null ? item.getPrice() : "0");
                    selectItem.setSingledose(item.getSingledose());
                    selectItem.setSpecification(item.getSpecification());
                    selectItem.setUnit(item.getUnit());
                    selectItem.setUnit_name(item.getUnit_name());
                    selectItem.setUsage(item.getUsage());
                    selectItem.setUsage_name(item.getUsage_name());
                    selectItem.setMinunits_name(item.getMinunits_name());
                    selectItem.setCunits_name(item.getCunits_name());

                    selects.add(selectItem);
                }
            }

            newRecipe.setDetail(selects);

            // The recipe is put into the argument map, which still holds "item", so
            // ChineseMedicineFg receives both the patient entry and the copied recipe.
            map.put("recipe", newRecipe);
            startBrotherFragment(ChineseMedicineFg.newInstance(map));
        }
    }

    @Override
    protected boolean canBack() {
        return true;
    }
}
