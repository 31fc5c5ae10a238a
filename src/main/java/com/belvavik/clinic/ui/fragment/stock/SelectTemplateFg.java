/*
 * Lets the user build a stock-in selection from saved templates: a paged, searchable list of
 * templates fills the main ListView, and tapping a template fetches its detail rows and merges
 * them into a grid of selected medicines in the list header. onLazyInitView creates the lists,
 * adapters and listeners and then starts an automatic refresh; refresh, load-more and search edits
 * all call getList using the inherited pageIndex, pagesize and total. Selections are kept in
 * stockEditMeds, and the grid adapter is cleared and refilled from it after each merge, delete or
 * returned result. The confirm menu item sends the selections to SaleSaveFg with request code
 * 1000.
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
import com.belvavik.clinic.adapter.StockTempsAdapter;
import com.belvavik.clinic.entity.PageEntity;
import com.belvavik.clinic.entity.StockEditMed;
import com.belvavik.clinic.entity.StockTempDesc;
import com.belvavik.clinic.entity.StockTempDetail;
import com.belvavik.clinic.entity.StockTempItem;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;
import com.belvavik.clinic.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectTemplateFg extends LazyFragment implements StockEditMedsAdapter.DelItemClick {
    private StockTempsAdapter adapter;
    private StockEditMedsAdapter editMedsAdapter;
    private EditText searchEd;
    private GridView headGridView;
    /**
     * Templates shown in the list; index i here is list position i + 1 because of the header view.
     */
    private ArrayList<StockTempItem> stockTemps;
    /**
     * Selected medicines built from template rows; a medicine_id appears at most once through the
     * template path.
     */
    private ArrayList<StockEditMed> stockEditMeds;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list_view)
    ListView list_view;

    public static SelectTemplateFg newInstance() {
        return new SelectTemplateFg();
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.select_template_fg;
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
        // Only the confirm item is acted on, and the superclass result is returned for every item.
        switch (item.getItemId()) {
            case R.id.sure:
                if (stockEditMeds != null && stockEditMeds.size() > 0) {
                    HashMap<String, Object> args = new HashMap<>();
                    // The selections travel under the key "list"; with none selected the next
                    // screen is not opened and an info message is shown instead.
                    args.put("list", stockEditMeds);
                    startForResult(SaleSaveFg.newInstance(args), 1000);
                } else {
                    showMsgInfo("先选择模板");
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only result code 1000 with non-null data rebuilds the grid, using height argument 20
        // when there are selections and 0 when there are none.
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
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("选择入库药品");
        stockTemps = new ArrayList<>();
        stockEditMeds = new ArrayList<>();
        adapter = new StockTempsAdapter(_mActivity);
        editMedsAdapter = new StockEditMedsAdapter(_mActivity, this);
        list_view.setAdapter(adapter);
        // The header carries the search box and selection grid, so data rows start at list
        // position 1.
        View headView = View.inflate(_mActivity, R.layout.head_stock_view, null);
        headGridView = headView.findViewById(R.id.view_grid);
        headGridView.setAdapter(editMedsAdapter);
        searchEd = headView.findViewById(R.id.et_search);
        list_view.addHeaderView(headView);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // getList's onFail lowers pageIndex again if this page cannot be loaded.
                pageIndex = pageIndex + 1;
                getList();
            }
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Page 1 makes getList replace the template list rather than append to it.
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
                // Every edit refetches with the current trimmed text from page 1.
                String s = searchEd.getText().toString().trim();
                if (s != null) {
                    pageIndex = 1;
                    getList();
                }
            }
        });
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header; tapping the first template row gives position 1 and
                // reads stockTemps.get(0).
                if (position < 1) return;
                StockTempItem stockTempItem = stockTemps.get(position - 1);
                if (stockTempItem != null) {
                    String id1 = stockTempItem.getId();
                    getStockTempDesc(id1);
                }
            }
        });
        // Placed after every view, list and listener is assigned, since the refresh callback runs
        // getList against them.
        refreshLayout.autoRefresh();
    }
    private void getList() {
        String s = searchEd.getText().toString().trim();
        getData(ApiRetrofit.getInstance().getApiService().getStockTemps(pageIndex, pagesize, s), false, new onResponse<PageEntity<StockTempItem>>() {
            @Override
            public void onSuccess(PageEntity<StockTempItem> response) {
                // The first page replaces the rows and stores the server total used by later
                // load-more checks.
                if (pageIndex == 1) {
                    refreshLayout.finishRefresh(response != null);
                    if (response != null) {
                        total = response.getTotalRecord();
                        stockTemps.clear();
                        stockTemps.addAll(response.getRecord());
                        adapter.clear();
                        adapter.addAll(stockTemps);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (response != null) {
                        // Later pages are appended before finishLoadMore, so its no-more-data flag
                        // compares total with the adapter's count including this page.
                        stockTemps.addAll(response.getRecord());
                        adapter.clear();
                        adapter.addAll(stockTemps);
                        adapter.notifyDataSetChanged();
                        // Example: total 30, 20 rows held and a page of 10 gives an adapter count
                        // of 30, so no more data is flagged; an empty page ends load-more as
                        // failed.
                        refreshLayout.finishLoadMore(0, !response.getRecord().isEmpty(), total == adapter.getData().size());
                    } else {
                        // A null page ends load-more as failed and leaves pageIndex and the shown
                        // rows unchanged.
                        refreshLayout.finishLoadMore(false);
                    }
                }
            }
            @Override
            public void onFail(String msg) {
                // Example: a failed load-more for page 2 returns pageIndex to 1, so the next
                // load-more asks for page 2 again.
                if (pageIndex > 1) pageIndex = pageIndex - 1;
                // Both indicators are finished because either a refresh or a load-more may have
                // issued the call.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        });
    }
    /**
     * Fetches one template's details and converts each detail row into a new selection entry.
     */
    private void getStockTempDesc(String id) {
        getData(ApiRetrofit.getInstance().getApiService().stockTempDesc(id), false, new onResponse<StockTempDesc>() {
            @Override
            public void onSuccess(StockTempDesc response) {
                if (response != null) {
                    ArrayList<StockTempDetail> details = response.getPssTemplateDetail();
                    // A null response, null details or an empty detail list leaves the selections
                    // and grid untouched.
                    if (details != null && details.size() > 0) {
                        for (int i = 0; i < details.size(); i++) {
                            StockTempDetail stockTempDetail = details.get(i);
                            String medicine_id = stockTempDetail.getMedicine_id();
                            boolean b = false;
                            // Checks the detail's medicine_id against the medicine_id of every
                            // current selection, including entries added earlier in this same
                            // pass, so a medicine listed twice in one template is added once.
                            for (int j = 0; j < stockEditMeds.size(); j++) {
                                StockEditMed stockEditMed = stockEditMeds.get(j);
                                if (medicine_id.equals(stockEditMed.getMedicine_id())) {
                                    b = true;
                                }
                            }
                            // skip medicines that are already selected
                            if (b) continue;
                            // Each new entry copies the detail's medicine fields, prices, batch
                            // and validity data.
                            StockEditMed stockEditMed = new StockEditMed();
                            stockEditMed.setMedicine_id(stockTempDetail.getMedicine_id());
                            stockEditMed.setCunits_name(stockTempDetail.getMedicine_cunits_name());
                            stockEditMed.setCunits(stockTempDetail.getMedicine_cunits());
                            stockEditMed.setSpecification(stockTempDetail.getMedicine_spec());
                            stockEditMed.setName(stockTempDetail.getMedicine_name());

                            // The entry takes the detail's own id, which is the id itemDelClick
                            // matches on when removing it.
                            stockEditMed.setId(stockTempDetail.getId());
                            stockEditMed.setApproval(stockTempDetail.getApproval());
                            stockEditMed.setBatch(stockTempDetail.getBatch());
                            // Stock counts start at "0" here; cstocknumber, returnnumber and
                            // stocknumber are not taken from the detail.
                            stockEditMed.setCstocknumber("0");
                            stockEditMed.setInvoiceno(stockTempDetail.getInvoiceno());
                            stockEditMed.setManufacturer(stockTempDetail.getMedicine_manufacturer());
                            // The master id comes from the detail's m_id field.
                            stockEditMed.setMaster_id(stockTempDetail.getM_id());
                            stockEditMed.setMinunits(stockTempDetail.getMedicine_minunits());
                            stockEditMed.setMinunits_name(stockTempDetail.getMedicine_minunits_name());
                            stockEditMed.setNumber(stockTempDetail.getNumber());
                            stockEditMed.setPrescription_price(stockTempDetail.getPrescription_price());
                            stockEditMed.setProduction(stockTempDetail.getProduction());
                            stockEditMed.setRetail_price(stockTempDetail.getRetail_price());
                            stockEditMed.setReturnnumber("0");
                            stockEditMed.setStocknumber("0");
                            stockEditMed.setValidity(stockTempDetail.getValidity());
                            stockEditMed.setWholesale_price(stockTempDetail.getWholesale_price());
                            String c = stockTempDetail.getMedicine_cunits();
                            if (c == null || "".equals(c)) {
                                c = stockTempDetail.getMedicine_minunits();
                            }
                            // The unit is the detail's medicine_cunits, falling back to
                            // medicine_minunits when that is null or empty.
                            stockEditMed.setUnit(c);

                            // Appending inside the loop is what lets the duplicate check above see
                            // rows from this template.
                            stockEditMeds.add(stockEditMed);
                        }
                        // The grid is rebuilt once after all rows are merged, with height argument
                        // 25 on this path.
                        editMedsAdapter.clear();
                        editMedsAdapter.addAll(stockEditMeds);
                        Utils.setListViewHeightBasedOnChildren(headGridView, 25);
                        editMedsAdapter.notifyDataSetChanged();
                    }
                }
            }
            @Override
            public void onFail(String msg) {
                // Failures are shown with the info style here.
                showMsgInfo(msg);
            }
        });
    }
    @Override
    public void itemDelClick(StockEditMed edit) {
        if (edit != null) {
            // Removal matches on getId, so every selection carrying that id is dropped.
            String id = edit.getId();
            // Iterates from the end so a removal does not shift the entries still to be checked.
            for (int i = stockEditMeds.size() - 1; i >= 0; i--) {
                StockEditMed stockEditMed = stockEditMeds.get(i);
                if (stockEditMed != null && id.equals(stockEditMed.getId())) {
                    stockEditMeds.remove(i);
                }
            }
            // An empty selection resets the grid height argument to 0; otherwise 20 is used.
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
