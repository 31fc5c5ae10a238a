/*
 * Shows the western-medicine prescriptions of a refund request in a list. newInstance stores a map
 * in the arguments. onCreate reads back the fee type, the refund data and an extra whose type
 * depends on the fee type. onLazyInitView builds the adapter from those fields, filters the
 * prescriptions and loads what survives into it. onCreate must therefore run before
 * onLazyInitView.
 */
package com.belvavik.clinic.ui.fragment.refund;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import butterknife.BindView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.WaitWestRecipeAdapter;
import com.belvavik.clinic.entity.FcmarrayItem;
import com.belvavik.clinic.entity.Mgdic;
import com.belvavik.clinic.entity.RefundMed;
import com.belvavik.clinic.entity.RefundNeed;
import com.belvavik.clinic.entity.RefundRecipe;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

public class WaitPayWestFg extends LazyFragment {

    @BindView(R.id.list_view)
    ListView list_view;

    private WaitWestRecipeAdapter adapter;
    private ArrayList<RefundRecipe> westRecipes;
    private RefundNeed refundNeedInfo;

    /**
     * Argument map as given to newInstance. Its "data" entry must hold a RefundNeed, because
     * onLazyInitView dereferences it without a null check.
     */
    private HashMap<String, Object> map;
    private String feeType;
    private Mgdic mgdic;
    private FcmarrayItem item;


    public static WaitPayWestFg newInstance(HashMap<String, Object> map) {

        WaitPayWestFg fragment = new WaitPayWestFg();
        Bundle bundle = new Bundle();
        // The map travels as a Serializable, so its values must be serializable for the arguments
        // to survive being saved.
        bundle.putSerializable("posttype", map);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            map = (HashMap<String, Object>) getArguments().getSerializable("posttype");
            if (map != null) {
                feeType = (String) map.get("type");
                refundNeedInfo = (RefundNeed) map.get("data");
                // The same "mg" key holds a Mgdic for "vip" and a FcmarrayItem for "fee". Any
                // other fee type leaves both fields null.
                if ("vip".equals(feeType)) {
                    mgdic = (Mgdic) map.get("mg");
                } else if ("fee".equals(feeType)) {
                    item = (FcmarrayItem) map.get("mg");
                }

            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_refund_cn_desc;
    }


    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("西药处方明细");

        // At most one of the two extras is passed non-null, matching whichever one onCreate
        // filled.
        if ("vip".equals(feeType)) {
            adapter = new WaitWestRecipeAdapter(_mActivity, mgdic, null, refundNeedInfo);
        } else if ("fee".equals(feeType)) {
            adapter = new WaitWestRecipeAdapter(_mActivity, null, item, refundNeedInfo);
        } else {
            adapter = new WaitWestRecipeAdapter(_mActivity, null, null, refundNeedInfo);
        }

        list_view.setAdapter(adapter);

        ArrayList<RefundRecipe> recipes = refundNeedInfo.getFee_prescription();
        ArrayList<RefundRecipe> westList = new ArrayList<>();
        if (recipes != null && recipes.size() > 0) {
            for (int i = 0; i < recipes.size(); i++) {
                RefundRecipe cn = recipes.get(i);
                // The type is compared as a string with the literal first, so a prescription with
                // a null type is skipped rather than failing.
                if ("1".equals(cn.getType())) {
                    westList.add(cn);
                }
            }
        }

        if (westList != null && westList.size() > 0) {
            // Walks backwards so that removing an element never shifts an index still to be
            // visited. For example, [A with 2 medicines, B empty, C with null detail] is checked
            // C, B, A and ends as [A].
            for (int i = westList.size() - 1; i >= 0; i--) {
                // drop western prescriptions that have no medicine
                ArrayList<RefundMed> detail = westList.get(i).getDetail();
                if (detail == null || detail.size() <= 0) {
                    westList.remove(i);
                }
            }
        }

        // When no prescription survives the filter, the adapter is left as constructed, with no
        // clear or refresh.
        if (westList.size() > 0) {
            adapter.clear();
            adapter.addAll(westList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
