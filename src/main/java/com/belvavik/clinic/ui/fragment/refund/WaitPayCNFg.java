/*
 * Shows the herbal-prescription lines of a refund. onCreate unpacks the argument map into the
 * refund data and, depending on the fee type, a Mgdic or an FcmarrayItem. onLazyInitView builds
 * the adapter from these values, keeps only type 0 prescriptions that have detail rows, and loads
 * them into the list. It reads refundNeedInfo, which onCreate must already have set.
 */
package com.belvavik.clinic.ui.fragment.refund;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import butterknife.BindView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.WaitCNRecipesAdapter;
import com.belvavik.clinic.entity.FcmarrayItem;
import com.belvavik.clinic.entity.Mgdic;
import com.belvavik.clinic.entity.RefundMed;
import com.belvavik.clinic.entity.RefundNeed;
import com.belvavik.clinic.entity.RefundRecipe;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

public class WaitPayCNFg extends LazyFragment {

    /**
     * The map must carry type, data (a RefundNeed) and, when type is vip or fee, mg; it is stored
     * in the arguments under posttype and read back in onCreate.
     */
    public static WaitPayCNFg newInstance(HashMap<String,Object> map){
        WaitPayCNFg fg = new WaitPayCNFg();
        Bundle args = new Bundle();
        args.putSerializable("posttype",map);
        fg.setArguments(args);
        return fg;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getArguments()){
            map = (HashMap<String,Object>)getArguments().getSerializable("posttype");
            if (map != null){
                feeType = (String) map.get("type");
                refundNeedInfo = (RefundNeed) map.get("data");
                // Only vip reads mg as a Mgdic and only fee reads it as an FcmarrayItem; any other
                // type leaves both null.
                if ("vip".equals(feeType)){
                    mgdic = (Mgdic) map.get("mg");
                } else if ("fee".equals(feeType)){
                    item = (FcmarrayItem) map.get("mg");
                }
            }
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("中药处方明细");
        // Only the constructor slot that matches feeType is filled; an unknown type passes neither
        // a Mgdic nor an FcmarrayItem.
        if ("vip".equals(feeType)){
            adapter = new WaitCNRecipesAdapter(_mActivity,mgdic,null,refundNeedInfo);
        } else if ("fee".equals(feeType)){
            adapter = new WaitCNRecipesAdapter(_mActivity,null,item,refundNeedInfo);
        } else {
            adapter = new WaitCNRecipesAdapter(_mActivity,null,null,refundNeedInfo);
        }
        list_view.setAdapter(adapter);
        ArrayList<RefundRecipe> data = refundNeedInfo.getFee_prescription();
        ArrayList<RefundRecipe> datas = new ArrayList<>();
        // The first pass copies type 0 prescriptions into a new list, so the list inside
        // RefundNeed is not modified.
        if (data != null && data.size() > 0){
            for (int i = 0;i < data.size();i++){
                RefundRecipe recipe = data.get(i);
                if ("0".equals(recipe.getType())){
                    datas.add(recipe);
                }
            }
        }
        if (datas != null && datas.size() > 0){
            // Walking from the end lets remove(i) drop rows without shifting entries not yet
            // checked. For example, with detail sizes [2,0,0], indexes 2 and then 1 are removed
            // and index 0 stays.
            for (int i = datas.size() - 1; i >= 0; i--){
                ArrayList<RefundMed> detail = datas.get(i).getDetail();
                if (detail == null || detail.size() <= 0){
                    datas.remove(i);
                }
            }
        }
        // If no prescription passes both filters, the adapter is not cleared and keeps what it
        // already held.
        if (datas.size() > 0){
            adapter.clear();
            adapter.addAll(datas);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_refund_cn_desc;
    }

    @BindView(R.id.list_view)
    ListView list_view;
    private WaitCNRecipesAdapter adapter;
    private String feeType;
    private RefundNeed refundNeedInfo;
    private Mgdic mgdic;
    private FcmarrayItem item;
    private HashMap<String,Object> map;
}
