/*
 * Lists the Western-medicine prescriptions passed in through the fragment arguments, keeping only
 * medicine lines whose status is "1" or "3". newInstance stores a map in the arguments, and
 * onCreate takes the "items" list out of it. onLazyInitView filters that list in place and hands
 * the result to HasPayWestRecipesAdapter. onCreate must run first, because the filtering reads the
 * list it stores.
 */
package com.belvavik.clinic.ui.fragment.refund;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import butterknife.BindView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.HasPayWestRecipesAdapter;
import com.belvavik.clinic.entity.RefundMed;
import com.belvavik.clinic.entity.RefundRecipe;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

public class HasPayWestFg extends LazyFragment {
    @BindView(R.id.list_view)
    ListView list_view;

    private HashMap<String, Object> map;
    private ArrayList<RefundRecipe> westRecipes;
    private HasPayWestRecipesAdapter adapter;

    /**
     * The map is stored under "posttype" and is expected to carry an ArrayList of RefundRecipe
     * under "items".
     */
    public static HasPayWestFg newInstance(HashMap<String, Object> posttype){
        HasPayWestFg tempFg=new HasPayWestFg();
        Bundle args=new Bundle();
        args.putSerializable("posttype",posttype);
        tempFg.setArguments(args);
        return tempFg;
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            // Unchecked casts: if the map or its "items" entry is absent, westRecipes stays null
            // and the list view stays empty.
            map=(HashMap<String, Object>)getArguments().getSerializable("posttype");
            if(map!=null){
               westRecipes=(ArrayList<RefundRecipe>)map.get("items");
            }
        }
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("西药处方明细");
        adapter=new HasPayWestRecipesAdapter(_mActivity);
        list_view.setAdapter(adapter);
        if(westRecipes!=null&&westRecipes.size()>0){
            // Both loops run from the end so a removal does not shift indices still to be visited.
            // A recipe whose detail list is null or empty is removed. A recipe whose details are
            // all filtered out here is kept, with an empty list.
            for(int i=westRecipes.size()-1;i>=0;i--){
                ArrayList<RefundMed> details=westRecipes.get(i).getDetail();
                if(details!=null&&details.size()>0){
                    for(int j=details.size()-1;j>=0;j--){
                        String status=details.get(j).getStatus();
                        if(!"1".equals(status)&&!"3".equals(status)){
                            details.remove(j);
                        }
                    }
                }else{
                    westRecipes.remove(i);
                }
            }
            // The adapter is only refilled when at least one recipe remains; otherwise it stays
            // empty as created.
            if(westRecipes.size()>0){
                adapter.clear();
                adapter.addAll(westRecipes);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
