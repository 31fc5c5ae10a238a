/*
 * Shows the recipes passed in under "items", after removing medicine entries whose status is not
 * "1" or "3". onCreate takes the list from the argument map. onLazyInitView filters that list in
 * place and gives what remains to the adapter. Nothing is fetched over the network.
 */
package com.belvavik.clinic.ui.fragment.refund;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import butterknife.BindView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.HasPayCNRecipesAdapter;
import com.belvavik.clinic.entity.RefundMed;
import com.belvavik.clinic.entity.RefundRecipe;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

public class HasPayCNFg extends LazyFragment {
    private HashMap<String, Object> map;
    /**
     * This is the same list object taken from the argument map, so the filtering in onLazyInitView
     * removes entries from it directly.
     */
    private ArrayList<RefundRecipe> cnRecipes;

    private HasPayCNRecipesAdapter adapter;

    @BindView(R.id.list_view)
    ListView list_view;

    @SuppressWarnings("unchecked")
    public static HasPayCNFg newInstance(HashMap<String, Object> postType) {
        HasPayCNFg fragment = new HasPayCNFg();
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
                // Because of type erasure, the cast only checks for ArrayList. A wrong element
                // type fails later, when an element is used as a RefundRecipe.
                cnRecipes = (ArrayList<RefundRecipe>) map.get("items");
            }
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        toolbar.setTitle("中药处方明细");

        adapter = new HasPayCNRecipesAdapter(_mActivity);
        list_view.setAdapter(adapter);

        if (cnRecipes != null && cnRecipes.size() > 0) {
            // Both loops run from the end, so a removal only shifts indexes that have already been
            // visited.
            for (int i = cnRecipes.size() - 1; i >= 0; i--) {
                ArrayList<RefundMed> details = cnRecipes.get(i).getDetail();
                if (null != details && details.size() > 0) {
                    for (int j = details.size() - 1; j >= 0; j--) {
                        RefundMed temp = details.get(j);

                        String status = temp.getStatus();

                        // keep only entries with status "1" or "3"
                        if (!"1".equals(status) && !"3".equals(status)) {
                            details.remove(j);
                        }
                    }
                } else {
                    // A recipe is removed only when its detail list was null or empty on arrival.
                    // A recipe whose entries are all filtered out above is kept, with an empty
                    // list.
                    cnRecipes.remove(i);
                }
            }

            // If every recipe was removed, the adapter stays as it was created, with no rows.
            if (cnRecipes.size() > 0) {
                adapter.clear();
                adapter.addAll(cnRecipes);

                adapter.notifyDataSetChanged();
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
    protected BasePresenter createPresenter() {
        return null;
    }
}
