/*
 * Shows the prescription list passed in through the arguments map, leaving out prescriptions that
 * have no medicine entries. onCreate takes "items" from the map that newInstance saved under
 * "posttype". onLazyInitView filters that list and loads what remains into the adapter.
 */
package com.belvavik.clinic.ui.fragment.refund;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import butterknife.BindView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.RefundWestRecipesAdapter;
import com.belvavik.clinic.entity.RefundMed;
import com.belvavik.clinic.entity.RefundRecipe;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

public class RefundWestDescFg extends LazyFragment {

    @BindView(R.id.list_view)
    ListView list_view;

    private RefundWestRecipesAdapter adapter;

    private HashMap<String, Object> map;

    private ArrayList<RefundRecipe> westRecipes;

    @Override
    protected int getLayoutResId() {
        // Inflates fg_refund_cn_desc, which must contain a ListView with id list_view for the
        // binding to succeed.
        return R.layout.fg_refund_cn_desc;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    public static RefundWestDescFg newInstance(HashMap<String, Object> map) {
        RefundWestDescFg fragment = new RefundWestDescFg();
        Bundle bundle = new Bundle();
        bundle.putSerializable("posttype", map);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            HashMap<String, Object> map = (HashMap<String, Object>) getArguments().getSerializable("posttype");
            if (map != null) {
                this.map = map;
                this.westRecipes = (ArrayList<RefundRecipe>) this.map.get("items");
            }
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // The title reads "Western medicine prescription details".
        toolbar.setTitle("西药处方明细");

        adapter = new RefundWestRecipesAdapter(_mActivity);
        list_view.setAdapter(adapter);

        if (westRecipes != null && westRecipes.size() > 0) {
            // Drop recipes without any medicine entries
            for (int i = westRecipes.size() - 1; i >= 0; i--) {
                RefundRecipe refundRecipe = westRecipes.get(i);
                ArrayList<RefundMed> meds = refundRecipe.getDetail();
                if (meds == null || meds.size() <= 0) {
                    westRecipes.remove(i);
                }
            }

            // If every recipe was dropped, the adapter is left empty.
            if (westRecipes.size() > 0) {
                adapter.clear();
                adapter.addAll(westRecipes);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected boolean canBack() {
        return true;
    }
}
