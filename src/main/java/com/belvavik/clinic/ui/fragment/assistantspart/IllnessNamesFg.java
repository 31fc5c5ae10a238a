/*
 * Lists the specific disease names under one parent category and returns the tapped one to the
 * opening fragment. onCreate reads the parent id and type from the serialized argument map.
 * initData then loads the matching entries through diseaseStatus into diagnosisList and the
 * adapter. The add row opens AddIllnessNameFg with the same map, and a result code of 1000 from it
 * triggers a reload. A tap returns the entry under "d2Item" with result code 3000 and closes the
 * screen.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.DiseaseListAdapter;
import com.belvavik.clinic.entity.DiseaseItem;
import com.belvavik.clinic.entity.RegisterManagerEntity;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IllnessNamesFg extends LazyFragment {
    @BindView(R.id.list_view)
    ListView list_view;
    @BindView(R.id.add_ill_layout)
    RelativeLayout addLayout;
    /**
     * Passed on unchanged to AddIllnessNameFg, so that screen receives the same keys.
     */
    private HashMap<String,Object> map;
    private String pId;
    private String type;
    private String cardId;
    private String rId;
    private DiseaseListAdapter adapter;
    private ArrayList<DiseaseItem> diagnosisList;

    public static IllnessNamesFg newInstance(HashMap map) {
        IllnessNamesFg fragment = new IllnessNamesFg();
        Bundle args = new Bundle();
        args.putSerializable("posttype",map);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.fg_illness_names;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            map = (HashMap<String, Object>) getArguments().getSerializable("posttype");
            RegisterManagerEntity entity = (RegisterManagerEntity) map.get("item");
            if (entity != null){
                rId = entity.getRegistrationId();
            }
            // These casts need String values under "pId", "type" and "id", or a ClassCastException
            // is thrown.
            pId = (String) map.get("pId");
            type = (String) map.get("type");
            cardId = (String) map.get("id");

        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("具体病名");
        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request code is 1000; onFragmentResult checks only the result code.
                startForResult(AddIllnessNameFg.newInstance(map),1000);
            }
        });
        // Kept in the same order as the adapter, so the clicked position indexes the same entry
        // here.
        diagnosisList = new ArrayList<>();
        adapter = new DiseaseListAdapter(_mActivity);
        list_view.setAdapter(adapter);
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                DiseaseItem item = diagnosisList.get(i);
                if (item != null){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("d2Item",item);
                    // Returns with result code 3000 and key "d2Item", unlike IllnessStatusFg,
                    // which uses 2000 and "d1Item".
                    setFragmentResult(3000,bundle);
                    pop();
                }else {
                    showMsgInfo("数据有误！");
                }
            }
        });
        initData(pId,type);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected boolean canBack() {
        return true;
    }
    /**
     * Only a non-empty response replaces the rows; a null or empty one leaves the current list as
     * it is.
     */
    private void initData(String pId,String type) {
        getData(ApiRetrofit.getInstance().getApiService().diseaseStatus(pId,type), false, new onResponse<List<DiseaseItem>>() {
            @Override
            public void onSuccess(List<DiseaseItem> response) {
                if (response != null && response.size() > 0){
                    // Clearing both lists first keeps a reload after an added name from
                    // duplicating rows.
                    diagnosisList.clear();
                    diagnosisList.addAll(response);
                    adapter.clear();
                    adapter.addAll(diagnosisList);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String description) {
                // Shows the failure text and keeps the rows already loaded.
                showMsgInfo(description);
            }
        });
    }
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle bundle) {
        super.onFragmentResult(requestCode, resultCode, bundle);
        // A new illness name was added: reload the list
        if (resultCode == 1000){
            initData(pId,type);
        }

    }

}
