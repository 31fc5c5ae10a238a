/*
 * Lets the user search a paged list of stock templates and merge a chosen template's medicines
 * into a selection for stock entry, then returns the selection to the caller. onCreate takes the
 * starting selection from the arguments. onLazyInitView builds a header with a search box and a
 * grid of selected items above the list and starts a refresh. Refresh, load-more and search edits
 * page through templates in getList, and tapping a template calls getStockTempDesc, which turns
 * each detail into a StockEditMed added to stockEditMeds. The grid's delete callback removes
 * entries, and confirming returns the list with request code 2000.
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

/**
 * 选择入库药品
 * 模板入库
 */
public class BackSelectTemplateFg extends LazyFragment implements StockEditMedsAdapter.DelItemClick {

    @BindView(R.id.list_view)
    ListView list_view;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private StockTempsAdapter adapter;
    private StockEditMedsAdapter editMedsAdapter;
    /**
     * Mirrors the template rows shown in the list, so a tapped position maps back to its
     * StockTempItem.
     */
    private ArrayList<StockTempItem> stockTemps;
    /**
     * The current selection, starting as the caller's "list" entry. Template details are merged
     * into it, the grid's delete callback removes from it, and confirm returns it.
     */
    private ArrayList<StockEditMed> stockEditMeds;

    private GridView headGridView;
    private EditText searchEd;
    private HashMap<String, Object> map;

    /**
     * The caller's map is stored under "posttype"; onCreate reads its "list" entry as the starting
     * selection, and without that entry stockEditMeds stays null.
     */
    public static BackSelectTemplateFg newInstance(HashMap<String, Object> map) {
        BackSelectTemplateFg fg = new BackSelectTemplateFg();
        Bundle bundle = new Bundle();
        bundle.putSerializable("posttype", map);
        fg.setArguments(bundle);
        return fg;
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
            // An empty or null selection shows a prompt instead of returning.
            if (stockEditMeds != null && stockEditMeds.size() > 0) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("list", stockEditMeds);
                Bundle bundle = new Bundle();
                bundle.putSerializable("items", map);
                // The selection goes back under "items" inside a map keyed "list", with request
                // code 2000, and pop() then closes the fragment; the medicine-pick screen uses
                // 1000 for the same shape of result.
                setFragmentResult(2000, bundle);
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
    protected int getLayoutResId() {
        return R.layout.select_template_fg;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("选择入库药品");

        // Lists and adapters must exist before the autoRefresh at the end of this method triggers
        // the first getList.
        stockTemps = new ArrayList<>();
        adapter = new StockTempsAdapter(_mActivity);
        editMedsAdapter = new StockEditMedsAdapter(_mActivity, this);
        list_view.setAdapter(adapter);

        // The search box and selected-items grid form a list header, so they scroll with the
        // templates and take position 0.
        View view = View.inflate(_mActivity, R.layout.head_stock_view, null);
        headGridView = view.findViewById(R.id.view_grid);
        headGridView.setAdapter(editMedsAdapter);

        searchEd = view.findViewById(R.id.et_search);
        list_view.addHeaderView(view);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; getList's callbacks step it back when
                // the page comes back null or fails.
                pageIndex++;
                getList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 makes getList replace the rows and reread total instead of appending.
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
                    // Every edit re-queries with the trimmed keyword starting from page 1.
                    pageIndex = 1;
                    getList();
                }
            }
        });

        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header: tapping position 1 reads stockTemps.get(0), and taps
                // on the header are ignored.
                if (position < 1) return;
                StockTempItem item = stockTemps.get(position - 1);
                if (item != null) {
                    String id1 = item.getId();
                    getStockTempDesc(id1);
                }
            }
        });

        refreshLayout.autoRefresh();
    }

    /**
     * Loads one page of templates for the current keyword. Page 1 replaces stockTemps and stores
     * total; later pages append. The adapter is cleared and refilled from stockTemps each time, so
     * it always matches that list. Every successful reply also redraws the header grid from
     * stockEditMeds.
     */
    private void getList() {
        String keyword = searchEd.getText().toString().trim();
        getData(ApiRetrofit.getInstance().getApiService().getStockTemps(pageIndex, pagesize, keyword), false,
                new onResponse<PageEntity<StockTempItem>>() {
                    @Override
                    public void onSuccess(PageEntity<StockTempItem> responseData) {
                        if (pageIndex == 1) {
                            // Refresh is marked failed when the body is null, and the rows already
                            // shown stay.
                            refreshLayout.finishRefresh(responseData != null);
                            if (responseData != null) {
                                total = responseData.getTotalRecord();
                                stockTemps.clear();
                                stockTemps.addAll(responseData.getRecord());
                                adapter.clear();
                                adapter.addAll(stockTemps);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            if (responseData != null) {
                                // Arguments are no delay, success when this page has records, and
                                // no-more-data when total equals the adapter's size plus this
                                // page's records.
                                refreshLayout.finishLoadMore(0, !responseData.getRecord().isEmpty(), total == adapter.getData().size() + responseData.getRecord().size());
                                // The adapter is refilled only after finishLoadMore above, which
                                // is why that call adds this page's count itself. Example: with
                                // total 25, 20 rows shown and 5 received, 20 + 5 equals 25, so
                                // no-more-data is set.
                                stockTemps.addAll(responseData.getRecord());
                                adapter.clear();
                                adapter.addAll(stockTemps);
                                adapter.notifyDataSetChanged();
                            } else {
                                // A null later page undoes onLoadMore's increment, so the next
                                // load-more asks for the same page again.
                                pageIndex--;
                                refreshLayout.finishLoadMore(false);
                            }
                        }
                        // Redrawing here is what first shows the caller's starting selection, once
                        // the first page of templates arrives.
                        if (stockEditMeds != null) {
                            editMedsAdapter.clear();
                            editMedsAdapter.addAll(stockEditMeds);
                            Utils.setListViewHeightBasedOnChildren(headGridView, 20);
                            editMedsAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // Both finish calls run because this callback does not know whether a
                        // refresh or a load-more started it.
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        // Only a load-more page is rolled back, so pageIndex never drops below 1.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                    }
                });
    }

    /**
     * Fetches the template's detail rows and merges them into stockEditMeds one by one. A detail
     * whose medicine id is already selected is skipped. New entries are appended inside the loop,
     * so a second detail with the same medicine id in one template is also skipped. The grid is
     * rebuilt once, after the loop.
     */
    private void getStockTempDesc(String id) {
        getData(ApiRetrofit.getInstance().getApiService().stockTempDesc(id), false,
                new onResponse<StockTempDesc>() {
                    @Override
                    public void onSuccess(StockTempDesc responseData) {
                        if (responseData != null) {
                            ArrayList<StockTempDetail> pssTemplateDetails = responseData.getPssTemplateDetail();
                            if (pssTemplateDetails != null) {
                                // An empty or null detail list changes nothing and leaves the grid
                                // as it is.
                                if (pssTemplateDetails.size() > 0) {
                                    for (int i = 0; i < pssTemplateDetails.size(); i++) {
                                        StockTempDetail stockTempDetail = pssTemplateDetails.get(i);
                                        String med = stockTempDetail.getMedicine_id();
                                        boolean isAdd = false;
                                        // Checks this detail's medicine id against every selected
                                        // entry, including entries added earlier in this same
                                        // loop.
                                        for (int j = 0; j < stockEditMeds.size(); j++) {
                                            String id = stockEditMeds.get(j).getMedicine_id();
                                            if (med.equals(id)) {
                                                isAdd = true;
                                            }
                                        }
                                        // Skip medicines that are already selected
                                        if (isAdd) {
                                            continue;
                                        }
                                        // Each new entry copies its identity, prices, batch and
                                        // supplier fields from the detail, and its id is the
                                        // detail's own id, which itemDelClick later matches on.
                                        StockEditMed stockEditMed = new StockEditMed();
                                        stockEditMed.setMedicine_id(stockTempDetail.getMedicine_id());
                                        stockEditMed.setCunits_name(stockTempDetail.getMedicine_cunits_name());
                                        stockEditMed.setCunits(stockTempDetail.getMedicine_cunits());
                                        stockEditMed.setSpecification(stockTempDetail.getMedicine_spec());
                                        stockEditMed.setName(stockTempDetail.getMedicine_name());
                                        stockEditMed.setId(stockTempDetail.getId());
                                        stockEditMed.setApproval(stockTempDetail.getApproval());
                                        stockEditMed.setBatch(stockTempDetail.getBatch());
                                        // The stock, return and current stock numbers start at "0"
                                        // for every entry built from a template; only number is
                                        // taken from the detail.
                                        stockEditMed.setCstocknumber("0");
                                        stockEditMed.setInvoiceno(stockTempDetail.getInvoiceno());
                                        stockEditMed.setManufacturer(stockTempDetail.getMedicine_manufacturer());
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
                                        // The unit falls back to the minimal unit when the
                                        // template gives a null or empty medicine_cunits.
                                        String medicine_cunits = stockTempDetail.getMedicine_cunits();
                                        if (medicine_cunits == null || "".equals(medicine_cunits)) {
                                            medicine_cunits = stockTempDetail.getMedicine_minunits();
                                        }
                                        stockEditMed.setUnit(medicine_cunits);
                                        stockEditMeds.add(stockEditMed);
                                    }
                                    // Rebuilding the grid from the whole list, and not just from
                                    // the new entries, keeps its order identical to stockEditMeds.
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
                        // A failed lookup only shows the message; the selection is untouched.
                        showMsgInfo(msg);
                    }
                });
    }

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
