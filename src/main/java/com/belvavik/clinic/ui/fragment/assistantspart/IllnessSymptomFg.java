/*
 * Shows a list of diseases fetched from the server for the patient id and type taken from the
 * launch map, and hands the tapped entry back to the fragment that opened this one. newInstance
 * packs the map into the arguments, and onCreate unpacks it before any view exists. onLazyInitView
 * then wires the list and the add row and makes the first request. Tapping the add row opens
 * AddIllSymptom with the same map, and a returned result code of 1000 triggers a fresh fetch with
 * the same pId and type.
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

/**
 * 具体症状
 */
public class IllnessSymptomFg extends LazyFragment {
    private HashMap<String, Object> map;
    private DiseaseListAdapter adapter;
    private String type, pId, rId, cardId;
    private ArrayList<DiseaseItem> diagnosisList;

    @BindView(R.id.list_view)
    ListView list_view;
    @BindView(R.id.add_ill_layout)
    RelativeLayout addLayout;

    /**
     * The map must be Serializable to go into the Bundle, and onCreate reads it back under the
     * same "posttype" key.
     */
    public static IllnessSymptomFg newInstance(HashMap map) {
        IllnessSymptomFg fragment = new IllnessSymptomFg();
        Bundle args = new Bundle();
        args.putSerializable("posttype", map);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_illness_symptom;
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The map may hold a RegisterManagerEntity under "item" and is expected to hold String
            // values under "pId", "type" and "id"; a value of another type makes these casts throw
            // ClassCastException.
            map = (HashMap<String, Object>) getArguments().getSerializable("posttype");
            RegisterManagerEntity item = (RegisterManagerEntity) map.get("item");
            if (item != null) {
                rId = item.getRegistrationId();
            }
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
            public void onClick(View v) {
                AddIllSymptom fd = AddIllSymptom.newInstance(map);
                startForResult(fd, 1000);
            }
        });

        diagnosisList = new ArrayList<>();
        adapter = new DiseaseListAdapter(_mActivity);
        list_view.setAdapter(adapter);
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes diagnosisList directly, which works because initData fills
                // the adapter from that same list in the same order.
                DiseaseItem item = diagnosisList.get(position);
                if (item != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("d3Item", item);
                    // The chosen item goes back to the opener under "d3Item" with result code
                    // 4000, and then this fragment is popped off the stack.
                    setFragmentResult(4000, bundle);
                    pop();
                } else {
                    showMsgInfo("数据有误！");
                }
            }
        });

        initData(pId, type);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initData(String pid, String type) {
        getData(ApiRetrofit.getInstance().getApiService()
                .diseaseStatus(pid, type), false, new onResponse<List<DiseaseItem>>() {
            @Override
            public void onSuccess(List<DiseaseItem> result) {
                // A null or empty result leaves the previous rows in place instead of clearing the
                // list.
                if (result != null && result.size() > 0) {
                    diagnosisList.clear();
                    diagnosisList.addAll(result);
                    adapter.clear();
                    adapter.addAll(diagnosisList);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String msg) {
                showMsgInfo(msg);
            }
        });
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only the result code is checked, so any child returning 1000 causes a reload; the
        // request code is ignored.
        if (resultCode == 1000) {
            initData(pId, type);
        }
    }
}
