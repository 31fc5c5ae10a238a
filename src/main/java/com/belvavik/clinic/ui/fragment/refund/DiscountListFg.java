/*
 * Shows the discount options for one registration and returns the one the user taps to the
 * fragment that opened this one. onCreate unpacks the argument map into a refund record, its
 * registration id and a preselect flag. onLazyInitView sets up the list and requests fee data for
 * that id. The success callback turns the optional Mgdic entry and each FcmarrayItem into
 * FeeViewItem rows, marks the rows whose flag matches and fills the adapter. A tap selects rows by
 * uuid, finds that uuid in the stored fee data, and sends the first match back with request code
 * 1000 before popping.
 */
package com.belvavik.clinic.ui.fragment.refund;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.FeeViewsAdapter;
import com.belvavik.clinic.entity.FcmarrayItem;
import com.belvavik.clinic.entity.FeeData;
import com.belvavik.clinic.entity.FeeViewItem;
import com.belvavik.clinic.entity.Mgdic;
import com.belvavik.clinic.entity.RefundDesc;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

public class DiscountListFg extends LazyFragment {
    /**
     * rId is the registration id taken from the passed RefundDesc and is sent with the fee
     * request. flag is compared with each row's flag to preselect rows.
     */
    private String rId, flag;

    private RefundDesc descInfo;

    /**
     * Set only by a successful fee request. Taps before the data arrives change the row selection
     * but return nothing.
     */
    private FeeData feeData;

    @BindView(R.id.list_view)
    ListView list_view;

    private FeeViewsAdapter adapter;
    /**
     * Holds the rows in the order they are built: the Mgdic row first if there is one, then one
     * row per fcmarray item. Tap positions index into this list because the adapter is filled from
     * it.
     */
    private ArrayList<FeeViewItem> viewItems;

    /**
     * The argument map stored under "posttype". It should hold a RefundDesc under "item" and a
     * String under "flag".
     */
    private HashMap<String, Object> map;

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_discount_list;
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Puts the map into the argument bundle under "posttype", the key onCreate reads it back from.
     */
    @SuppressWarnings("unchecked")
    public static DiscountListFg newInstance(HashMap<String, Object> postType) {
        DiscountListFg fragment = new DiscountListFg();
        Bundle args = new Bundle();
        args.putSerializable("posttype", postType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            map = (HashMap<String, Object>) getArguments().getSerializable("posttype");

            if (map != null) {
                // The value under "item" must be a RefundDesc, otherwise this cast throws
                // ClassCastException.
                descInfo = (RefundDesc) map.get("item");
                rId = descInfo.getMain().getRegistrationId();

                flag = (String) map.get("flag");
            }
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        toolbar.setTitle("选择折扣");

        viewItems = new ArrayList<>();
        adapter = new FeeViewsAdapter(_mActivity);
        list_view.setAdapter(adapter);
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Selection goes by uuid, not by position: every row with the tapped uuid is
                // marked and all other rows are cleared.
                String uuid = viewItems.get(i).getUuid();

                for (int k = 0; k < viewItems.size(); k++) {
                    if (uuid.equals(viewItems.get(k).getUuid())) {
                        viewItems.get(k).setSelect(true);
                    } else {
                        viewItems.get(k).setSelect(false);
                    }
                }
                adapter.notifyDataSetChanged();

                // The tapped uuid is looked up in feeData instead of in the row, because the
                // result bundle carries the original Mgdic or FcmarrayItem object, not the
                // FeeViewItem.
                if (null != feeData) {
                    // Stops a second result from being sent. The Mgdic entry wins over a fee item
                    // with the same uuid, and among fee items only the first match is returned.
                    boolean hasCallback = false;

                    Mgdic vip = feeData.getMgdic();
                    if (null != vip) {
                        if (uuid.equals(vip.getUuid())) {
                            hasCallback = true;

                            Bundle bundle = new Bundle();
                            bundle.putString("type", "vip");
                            bundle.putSerializable("vip", vip);

                            // Request code 1000 comes with "type" set to "vip" or "fee", which
                            // tells the receiver which key holds the chosen object.
                            setFragmentResult(1000, bundle);
                            pop();
                        }
                    }

                    ArrayList<FcmarrayItem> fcmarray = feeData.getFcmarray();
                    if (null != fcmarray && fcmarray.size() > 0) {
                        for (int k = 0; k < fcmarray.size(); k++) {
                            FcmarrayItem fee = fcmarray.get(k);

                            if (uuid.equals(fee.getUuid())) {
                                if (!hasCallback) {
                                    hasCallback = true;

                                    Bundle bundle = new Bundle();
                                    bundle.putString("type", "fee");
                                    bundle.putSerializable("fee", fee);

                                    setFragmentResult(1000, bundle);
                                    pop();
                                }
                            }
                        }
                    }
                }
            }
        });

        // The request is made only after the adapter and click listener exist, because the success
        // callback fills viewItems and the adapter.
        getFee(rId);
    }

    /**
     * Fetches fee data for the registration id through the base class's getData. viewItems is
     * appended to without being cleared, so each call adds another full set of rows.
     */
    private void getFee(String rId) {
        getData(ApiRetrofit.getInstance().getApiService().getFeeList(rId), false, new onResponse<FeeData>() {
            @Override
            public void onSuccess(FeeData feeData) {
                if (null != feeData) {
                    DiscountListFg.this.feeData = feeData;

                    if (null != DiscountListFg.this.feeData) {
                        Mgdic vip = DiscountListFg.this.feeData.getMgdic();
                        if (null != vip) {
                            FeeViewItem item = new FeeViewItem();
                            item.setUuid(vip.getUuid());
                            item.setBegindt(vip.getBegindt());
                            item.setEnddt(vip.getEnddt());
                            item.setName(vip.getName());
                            // The Mgdic row stores its id as its flag, while fee rows store their
                            // num. This lets the incoming flag preselect either kind of row.
                            item.setFlag(vip.getId());

                            viewItems.add(item);
                        }

                        ArrayList<FcmarrayItem> arrayItems = DiscountListFg.this.feeData.getFcmarray();
                        if (null != arrayItems && arrayItems.size() > 0) {
                            for (int k = 0; k < arrayItems.size(); k++) {
                                FcmarrayItem fee = arrayItems.get(k);

                                FeeViewItem item = new FeeViewItem();
                                item.setUuid(fee.getUuid());
                                item.setBegindt(fee.getBegindt());
                                item.setEnddt(fee.getEnddt());
                                item.setName(fee.getName());
                                item.setFlag(fee.getNum());

                                viewItems.add(item);
                            }
                        }

                        if (null != viewItems && viewItems.size() > 0) {
                            for (int k = 0; k < viewItems.size(); k++) {
                                // Every row whose flag equals the passed flag is preselected, so a
                                // Mgdic row and a fee row can both start selected when their
                                // values match.
                                if (flag.equals(viewItems.get(k).getFlag())) {
                                    viewItems.get(k).setSelect(true);
                                }
                            }

                            // Clearing the adapter before addAll leaves it holding exactly the
                            // rows in viewItems.
                            adapter.clear();
                            adapter.addAll(viewItems);

                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                // On failure the list stays empty and only the message is shown.
                showMsgInfo(msg);
            }
        });
    }
}
