/*
 * Shows the top-level disease categories for one type and returns the tapped one to the opening
 * fragment. The type arrives as a plain string argument. initData requests the entries with parent
 * "0" once the view is lazily built. A tap returns the matching DiseaseItem under "d1Item" with
 * result code 2000 before closing.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.DiseaseListAdapter;
import com.belvavik.clinic.entity.DiseaseItem;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class IllnessStatusFg extends LazyFragment {
    @BindView(R.id.list_view)
    ListView list_view;
    private String type;
    private DiseaseListAdapter adapter;
    private ArrayList<DiseaseItem> diagnosisList;

    public static IllnessStatusFg newInstance(String type) {
        IllnessStatusFg fragment = new IllnessStatusFg();
        Bundle args = new Bundle();
        // Unlike the sibling screens, the argument here is a single string under "posttype" rather
        // than a map.
        args.putString("posttype",type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_illness_status;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("posttype");
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("病的类型");

        // Mirrors the adapter's order, so the clicked position maps to the same entry.
        diagnosisList = new ArrayList<>();
        adapter = new DiseaseListAdapter(_mActivity);
        list_view.setAdapter(adapter);
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                DiseaseItem item = diagnosisList.get(i);
                if (item != null){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("d1Item",item);
                    // The caller gets result code 2000 and the chosen item under "d1Item".
                    setFragmentResult(2000,bundle);
                    pop();
                }else {
                    showMsgInfo("数据有误！");
                }
            }
        });
        // "0" requests the top-level disease categories
        initData("0",type);
    }

    /**
     * Appends to diagnosisList without clearing it; the list starts empty from onLazyInitView, its
     * only caller.
     */
    private void initData(String parentId,String type) {
        getData(ApiRetrofit.getInstance().getApiService().diseaseStatus(parentId,type), false, new onResponse<List<DiseaseItem>>() {
            @Override
            public void onSuccess(List<DiseaseItem> response) {
                // A null or empty response leaves the list empty and shows no message.
                if (response != null && response.size() > 0){
                    diagnosisList.addAll(response);
                    // The adapter is cleared and refilled from the whole list, so its rows match
                    // diagnosisList.
                    adapter.clear();
                    adapter.addAll(diagnosisList);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String description) {
                // Failures only show the text; nothing retries.
                showMsgInfo(description);
            }
        });
    }

    @Override
    protected boolean canBack() {
        return true;
    }
}
