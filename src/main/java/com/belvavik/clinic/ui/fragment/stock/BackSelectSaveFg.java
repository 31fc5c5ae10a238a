/*
 * Lets the user search a paged medicine list, build a selection for stock entry, and return that
 * selection to the caller. onCreate takes the starting selection from the arguments.
 * onLazyInitView puts a search box and a grid of selected items in a header above the list, then
 * starts a refresh. Refresh, load-more and every search edit go through getList, which pages using
 * pageIndex and total. Tapping a row fetches that medicine's edit record in medInfo and appends it
 * to stockEditMeds; the grid's delete callback removes entries, and the confirm item sends
 * stockEditMeds back with request code 1000.
 */
package com.belvavik.clinic.ui.fragment.stock;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.StockEditMedsAdapter;
import com.belvavik.clinic.adapter.StockMedsAdapter;
import com.belvavik.clinic.entity.PageEntity;
import com.belvavik.clinic.entity.StockEditMed;
import com.belvavik.clinic.entity.StockMed;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;
import com.belvavik.clinic.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择入库药品
 * 保存入库
 */
public class BackSelectSaveFg extends LazyFragment implements StockEditMedsAdapter.DelItemClick {

    @BindView(R.id.list_view)
    ListView list_view;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private StockMedsAdapter adapter;
    private StockEditMedsAdapter editMedsAdapter;
    /**
     * Mirrors the rows shown in the list, so a tapped position can be mapped back to its StockMed.
     */
    private ArrayList<StockMed> stockMeds;
    /**
     * The current selection, starting as the caller's "list" entry; the grid, the tap handler, the
     * delete callback and the confirm action all read or change this one list.
     */
    private ArrayList<StockEditMed> stockEditMeds;

    private GridView headGridView;
    private EditText searchEd;
    private HashMap<String, Object> map;

    /**
     * The caller's map is stored under "posttype"; onCreate reads its "list" entry as the starting
     * selection, so a map without that entry leaves stockEditMeds null.
     */
    public static BackSelectSaveFg newInstance(HashMap<String, Object> map) {
        BackSelectSaveFg fg = new BackSelectSaveFg();
        Bundle bundle = new Bundle();
        bundle.putSerializable("posttype", map);
        fg.setArguments(bundle);
        return fg;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.select_save_fg;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            map = (HashMap<String, Object>) getArguments().getSerializable("posttype");
            if (map != null) {
                stockEditMeds = (ArrayList<StockEditMed>) map.get("list");
            }
        }
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.makesure, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.sure) {
            // Confirm returns only when at least one medicine is selected; otherwise it shows a
            // prompt and the screen stays open.
            if (stockEditMeds != null && stockEditMeds.size() > 0) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("list", stockEditMeds);
                Bundle bundle = new Bundle();
                bundle.putSerializable("items", map);
                // The selection goes back under "items" as a map whose "list" entry holds it, with
                // request code 1000, and pop() then closes this fragment; the template screen uses
                // 2000, so the two results carry different codes.
                setFragmentResult(1000, bundle);
                pop();
            } else {
                showMsgInfo("先选择药品");
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("选择入库药品");

        // Lists and adapters are created here, before the autoRefresh at the end triggers the
        // first getList, so the network callbacks find them ready.
        stockMeds = new ArrayList<>();
        adapter = new StockMedsAdapter(_mActivity);
        editMedsAdapter = new StockEditMedsAdapter(_mActivity, this);
        list_view.setAdapter(adapter);

        // The search box and selected-items grid are inflated as a list header, so they scroll
        // with the list and take position 0.
        View view = View.inflate(_mActivity, R.layout.head_stock_view, null);
        headGridView = view.findViewById(R.id.view_grid);
        headGridView.setAdapter(editMedsAdapter);

        searchEd = view.findViewById(R.id.et_search);
        list_view.addHeaderView(view);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more advances the page before requesting it; getList's callbacks step it
                // back when that page comes back null or fails.
                pageIndex++;
                getList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes getList replace the rows and reread total instead of
                // appending.
                pageIndex = 1;
                getList();
            }
        });

        searchEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (searchEd.getText().toString().trim() != null) {
                    // Every edit re-queries with the trimmed keyword from page 1.
                    pageIndex = 1;
                    getList();
                }
            }
        });

        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, so rows are shifted by one: tapping position 1 reads
                // stockMeds.get(0).
                if (position < 1) return;
                StockMed item = stockMeds.get(position - 1);
                String id1 = item.getId();
                // Only a non-empty id is looked up; other taps do nothing.
                if (id1 != null && !"".equals(id1)) {
                    medInfo(id1);
                }
            }
        });

        refreshLayout.autoRefresh();
    }

    /**
     * Fetches the editable stock record for the tapped medicine and uses the first element of the
     * reply. The duplicate check compares that record's id with each selected entry's medicine id,
     * and adds the record only when none match. After an add, the grid is rebuilt from the whole
     * selection and resized.
     */
    private void medInfo(String id) {
        getData(ApiRetrofit.getInstance().getApiService().medEditInfo(id), false,
                new onResponse<List<StockEditMed>>() {
                    @Override
                    public void onSuccess(List<StockEditMed> responseData) {
                        if (responseData != null) {
                            StockEditMed stockEditMed = responseData.get(0);
                            if (stockEditMed != null) {
                                String id1 = stockEditMed.getId();
                                boolean isAdd = false;
                                for (int i = 0; i < stockEditMeds.size(); i++) {
                                    String med = stockEditMeds.get(i).getMedicine_id();
                                    if (id1.equals(med)) {
                                        isAdd = true;
                                    }
                                }
                                if (!isAdd) {
                                    stockEditMeds.add(stockEditMed);
                                    editMedsAdapter.clear();
                                    editMedsAdapter.addAll(stockEditMeds);
                                    Utils.setListViewHeightBasedOnChildren(headGridView, 20);
                                    editMedsAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        showMsgError(msg);
                    }
                });
    }

    /**
     * Loads one page for the current keyword. Page 1 replaces stockMeds and stores total; later
     * pages append to it. In both cases the adapter is cleared and refilled from stockMeds, so it
     * always matches that list. Every successful reply also redraws the header grid.
     */
    private void getList() {
        String keyword = searchEd.getText().toString().trim();
        getData(ApiRetrofit.getInstance().getApiService().getStockMeds(pageIndex, pagesize, keyword), false,
                new onResponse<PageEntity<StockMed>>() {
                    @Override
                    public void onSuccess(PageEntity<StockMed> responseData) {
                        if (pageIndex == 1) {
                            // Refresh is marked failed when the body is null, and the rows already
                            // shown stay.
                            refreshLayout.finishRefresh(responseData != null);
                            if (responseData != null) {
                                total = responseData.getTotalRecord();
                                stockMeds.clear();
                                stockMeds.addAll(responseData.getRecord());
                                adapter.clear();
                                adapter.addAll(stockMeds);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            if (responseData != null) {
                                // Arguments are no delay, success when this page has records, and
                                // no-more-data when total equals the adapter's size. That size is
                                // read after this page's records are added.
                                stockMeds.addAll(responseData.getRecord());
                                adapter.clear();
                                adapter.addAll(stockMeds);
                                adapter.notifyDataSetChanged();
                                // Example: with total 25, 20 rows from page 1 and 5 on page 2, the
                                // adapter then holds 25, so no-more-data is set and load-more
                                // stops.
                                refreshLayout.finishLoadMore(0, !responseData.getRecord().isEmpty(), total == adapter.getData().size());
                            } else {
                                // A null later page undoes the increment from onLoadMore, so the
                                // next load-more asks for the same page again.
                                pageIndex--;
                                refreshLayout.finishLoadMore(false);
                            }
                        }
                        // Redrawing here is what first shows the selection passed in by the
                        // caller, once the first page has arrived.
                        if (stockEditMeds != null) {
                            editMedsAdapter.clear();
                            editMedsAdapter.addAll(stockEditMeds);
                            Utils.setListViewHeightBasedOnChildren(headGridView, 20);
                            editMedsAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // Only a load-more page is rolled back, so a failed refresh keeps
                        // pageIndex at 1. Both finish calls run because this callback does not
                        // know which gesture started the request.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                    }
                });
    }

    /**
     * Removes every selected entry whose id matches the tapped item, walking backward so that
     * removing index i does not shift entries not yet visited. The grid is then refilled and
     * resized, passing 0 when the selection is now empty and 20 otherwise.
     */
    @Override
    public void itemDelClick(StockEditMed stockEditMed) {
        if (stockEditMed != null) {
            String id = stockEditMed.getId();
            for (int i = stockEditMeds.size() - 1; i >= 0; i--) {
                StockEditMed stockEditMed1 = stockEditMeds.get(i);
                if (stockEditMed1 != null && id.equals(stockEditMed1.getId())) {
                    stockEditMeds.remove(i);
                }
            }
            if (stockEditMeds.size() <= 0) {
                editMedsAdapter.clear();
                editMedsAdapter.addAll(stockEditMeds);
                Utils.setListViewHeightBasedOnChildren(headGridView, 0);
                editMedsAdapter.notifyDataSetChanged();
            } else {
                editMedsAdapter.clear();
                editMedsAdapter.addAll(stockEditMeds);
                Utils.setListViewHeightBasedOnChildren(headGridView, 20);
                editMedsAdapter.notifyDataSetChanged();
            }
        }
    }
}
