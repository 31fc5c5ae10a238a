/*
 * Lets the user build a stock-in selection one medicine at a time: a paged, searchable list of
 * stock medicines fills the main ListView, and tapping a row fetches that medicine's edit record
 * and adds it to a grid of selections shown in the list header. onLazyInitView creates the lists,
 * adapters and listeners and then starts an automatic refresh. Refresh, load-more and every search
 * edit all go through getList, sharing the inherited pageIndex, pagesize and total fields. The
 * selections live in stockEditMeds, and the grid adapter is cleared and refilled from it after
 * each add, delete or returned result. The confirm menu item passes that list to SaleSaveFg with
 * request code 1000.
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

public class SelectSaveFg extends LazyFragment implements StockEditMedsAdapter.DelItemClick {
    private StockMedsAdapter adapter;
    private StockEditMedsAdapter editMedsAdapter;
    private EditText searchEd;
    private GridView headGridView;
    /**
     * Rows shown in the list in server order; because of the header view, index i here is list
     * position i + 1.
     */
    private ArrayList<StockMed> stockMeds;
    /**
     * Medicines chosen so far; each change to the grid is made by clearing its adapter and
     * re-adding this whole list.
     */
    private ArrayList<StockEditMed> stockEditMeds;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list_view)
    ListView list_view;

    public static SelectSaveFg newInstance() {
        return new SelectSaveFg();
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.select_save_fg;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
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
        // Only the confirm item is acted on; every item still falls through to the superclass
        // result below.
        switch (item.getItemId()) {
            case R.id.sure:
                if (stockEditMeds != null && stockEditMeds.size() > 0) {
                    HashMap<String, Object> args = new HashMap<>();
                    // The selection list goes into the argument map under the key "list"; an empty
                    // selection never opens the next screen and only shows an info message.
                    args.put("list", stockEditMeds);
                    startForResult(SaleSaveFg.newInstance(args), 1000);
                } else {
                    showMsgInfo("先选择药品");
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("选择入库药品");
        stockMeds = new ArrayList<>();
        stockEditMeds = new ArrayList<>();
        adapter = new StockMedsAdapter(_mActivity);
        editMedsAdapter = new StockEditMedsAdapter(_mActivity, this);
        list_view.setAdapter(adapter);
        // The header holds both the search box and the selection grid, so it scrolls with the list
        // and pushes every data row down by one position.
        View headView = View.inflate(_mActivity, R.layout.head_stock_view, null);
        headGridView = headView.findViewById(R.id.view_grid);
        headGridView.setAdapter(editMedsAdapter);
        searchEd = headView.findViewById(R.id.et_search);
        list_view.addHeaderView(headView);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // A failed load-more lowers pageIndex again in getList's onFail, so the next
                // attempt asks for the same page.
                pageIndex = pageIndex + 1;
                getList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh always restarts at page 1, which makes getList replace the list instead
                // of appending.
                pageIndex = 1;
                getList();
            }
        });
        searchEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit refetches with the current trimmed text from page one.
                String s = searchEd.getText().toString().trim();
                if (s != null) {
                    pageIndex = 1;
                    getList();
                }
            }
        });
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 is the header; tapping the first medicine row gives position 1, which
                // maps to stockMeds.get(0).
                if (position < 1) return;
                String medID = stockMeds.get(position - 1).getId();
                if (medID != null && !"".equals(medID)) {
                    medInfo(medID);
                }
            }
        });
        // Runs last because the refresh callback calls getList, which reads searchEd and writes
        // stockMeds and the adapters set up above.
        refreshLayout.autoRefresh();
    }
    private void medInfo(String id) {
        // Fetches the edit record for one medicine and appends it to the selections unless it is
        // already there.
        getData(ApiRetrofit.getInstance().getApiService().medEditInfo(id), false, new onResponse<List<StockEditMed>>() {
            @Override
            public void onSuccess(List<StockEditMed> response) {
                if (response != null && response.size() > 0) {
                    // Only the first element of the response is used; an empty or null list adds
                    // nothing.
                    StockEditMed med = response.get(0);
                    if (med != null) {
                        String medID = med.getId();
                        boolean b = false;
                        // Compares the fetched record's id with the medicine_id of each existing
                        // selection; the loop does not stop early, it only sets the flag.
                        for (int i = 0; i < stockEditMeds.size(); i++) {
                            StockEditMed stockEditMed = stockEditMeds.get(i);
                            if (medID.equals(stockEditMed.getMedicine_id())) {
                                b = true;
                            }
                        }
                        if (b == false) {
                            stockEditMeds.add(med);
                            editMedsAdapter.clear();
                            editMedsAdapter.addAll(stockEditMeds);
                            // Grid height is recalculated with 20 whenever the grid has items; the
                            // delete path uses 0 when it becomes empty.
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
    private void getList() {
        String search = searchEd.getText().toString().trim();
        getData(ApiRetrofit.getInstance().getApiService().getStockMeds(pageIndex, pagesize, search), false, new onResponse<PageEntity<StockMed>>() {
            @Override
            public void onSuccess(PageEntity<StockMed> response) {
                // Page 1 replaces the whole list and records the server's total, which later
                // load-more calls compare against.
                if (pageIndex == 1) {
                    refreshLayout.finishRefresh(response != null);
                    if (response != null) {
                        total = response.getTotalRecord();
                        stockMeds.clear();
                        stockMeds.addAll(response.getRecord());
                        adapter.clear();
                        adapter.addAll(stockMeds);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (response != null) {
                        // Arguments are no delay, success when the page had records, and the
                        // no-more-data flag taken from comparing total with the count once this
                        // page is appended.
                        refreshLayout.finishLoadMore(0, !response.getRecord().isEmpty(), total == stockMeds.size() + response.getRecord().size());
                        // Example: total 25 with 20 rows already loaded and a page of 5 gives 20 +
                        // 5 == 25, so no more data is flagged; the sum is taken before this
                        // append.
                        stockMeds.addAll(response.getRecord());
                        adapter.clear();
                        adapter.addAll(stockMeds);
                        adapter.notifyDataSetChanged();
                    } else {
                        // A null page ends load-more as failed without touching pageIndex or the
                        // rows already shown.
                        refreshLayout.finishLoadMore(false);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                // Example: a load-more for page 3 fails, pageIndex returns to 2, and the next
                // load-more requests page 3 again; page 1 is never lowered.
                if (pageIndex > 1) {
                    pageIndex = pageIndex - 1;
                }
                // Both are finished because the failing call may have come from either a refresh
                // or a load-more.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        });
    }
    @Override
    public void itemDelClick(StockEditMed edit) {
        if (edit != null) {
            String id = edit.getId();
            // Walks backwards so removing an element does not shift the ones still to be checked,
            // and every entry with the same id is removed.
            for (int i = stockEditMeds.size() - 1; i >= 0; i--) {
                StockEditMed stockEditMed = stockEditMeds.get(i);
                if (stockEditMed != null && id.equals(stockEditMed.getId())) {
                    stockEditMeds.remove(i);
                }
            }
            // The grid height argument drops to 0 when nothing is left and stays 20 otherwise.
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
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only a result code of 1000 with non-null data rebuilds the grid from stockEditMeds,
        // choosing height 20 or 0 as in the delete path.
        if (resultCode == 1000 && data != null) {
            if (stockEditMeds != null && stockEditMeds.size() > 0) {
                editMedsAdapter.clear();
                editMedsAdapter.addAll(stockEditMeds);
                Utils.setListViewHeightBasedOnChildren(headGridView, 20);
                editMedsAdapter.notifyDataSetChanged();
            } else {
                editMedsAdapter.clear();
                editMedsAdapter.addAll(stockEditMeds);
                Utils.setListViewHeightBasedOnChildren(headGridView, 0);
                editMedsAdapter.notifyDataSetChanged();
            }
        }
    }
}
