/*
 * Shows a list of RefundRecipe entries passed in through the fragment arguments, after dropping
 * any recipe whose detail list is null or empty. newInstance stores the caller's map under
 * "posttype", onCreate reads that map back and takes its "items" list, and onLazyInitView builds
 * the RefundCNRecipesAdapter and fills it. The list under "items" must be an ArrayList of
 * RefundRecipe.
 */
package com.belvavik.clinic.ui.fragment.refund;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import butterknife.BindView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.RefundCNRecipesAdapter;
import com.belvavik.clinic.entity.RefundMed;
import com.belvavik.clinic.entity.RefundRecipe;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

public class RefundCNDescFg extends LazyFragment {
    private HashMap<String, Object> map;
    private ArrayList<RefundRecipe> cnRecipes;
    private RefundCNRecipesAdapter adapter;
    @BindView(R.id.list_view)
    ListView list_view;

    public static RefundCNDescFg newInstance(HashMap<String, Object> map) {
        RefundCNDescFg fg = new RefundCNDescFg();
        Bundle bundle = new Bundle();
        bundle.putSerializable("posttype", map);
        fg.setArguments(bundle);
        return fg;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            map = (HashMap<String, Object>) getArguments().getSerializable("posttype");
            if (map != null) {
                // The cast is unchecked, so a value of another type fails only later, when
                // elements are read; if "items" is absent, cnRecipes stays null and the list is
                // left empty.
                cnRecipes = (ArrayList<RefundRecipe>) map.get("items");
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_refund_cn_desc;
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
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("中药处方明细");
        adapter = new RefundCNRecipesAdapter(_mActivity);
        list_view.setAdapter(adapter);
        // The toolbar and adapter are set up on every call, but the adapter is only filled when
        // there is at least one recipe.
        if (cnRecipes != null && cnRecipes.size() > 0) {
            // The loop walks backwards so that removing index i never shifts an element that is
            // still to be visited; with three recipes where the last two are empty, index 2 is
            // removed, then index 1, and index 0 is still valid.
            for (int i = cnRecipes.size() - 1; i >= 0; i--) {
                ArrayList<RefundMed> items = cnRecipes.get(i).getDetail();
                if (items == null || items.size() <= 0) {
                    cnRecipes.remove(i);
                }
            }
            // If every recipe was dropped, the adapter is never filled and the list stays empty.
            if (cnRecipes.size() > 0) {
                adapter.clear();
                adapter.addAll(cnRecipes);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
