/*
 * Shows the operation types waiting to be processed, loaded once when the view is first lazily
 * initialised. getList posts an empty parameter map to operationList and switches between the list
 * and a no-data layout depending on the result. Tapping a row opens OperationsFg for a result,
 * passing that row's operation name, which the next screen uses to filter its own list.
 */
package com.belvavik.clinic.ui.fragment.operations;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.WaitOperationsAdapter;
import com.belvavik.clinic.entity.OperationInfo;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import java.util.HashMap;
import java.util.List;

public class WaitOperationFg extends LazyFragment {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.no_data_layout)
    RelativeLayout no_data_layout;
    private WaitOperationsAdapter adapter;

    public static WaitOperationFg newInstance() {
        WaitOperationFg fg = new WaitOperationFg();
        return fg;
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
        return R.layout.wait_opertaion_fg;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("待操作项目");
        adapter = new WaitOperationsAdapter(R.layout.item_wait_operations);
        recyclerview.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(adapter);

        // The list is fetched only here, so it loads once per view creation; it is not reloaded
        // when the fragment becomes visible again.
        getList();

        adapter.setOnItemClickListener((adapter, view, position) -> {
            OperationInfo operationInfo = (OperationInfo) adapter.getItem(position);
            if (operationInfo != null) {
                // Only the name is passed on; request code 1000 matches the code the operation
                // screens use.
                startForResult(OperationsFg.newInstance(operationInfo.getName()), 1000);
            }
        });

    }


    private void getList() {
        HashMap<String, Object> map = new HashMap<>();
        getData(ApiRetrofit.getInstance().getApiService().operationList(map), false, new onResponse<List<OperationInfo>>() {
            @Override
            public void onSuccess(List<OperationInfo> operationInfos) {
                // A null or empty response shows the no-data layout and hides the list, so the two
                // views are never shown together.
                if (operationInfos != null && operationInfos.size() > 0) {
                    adapter.setNewData(operationInfos);
                    no_data_layout.setVisibility(View.GONE);
                    recyclerview.setVisibility(View.VISIBLE);
                } else {
                    no_data_layout.setVisibility(View.VISIBLE);
                    recyclerview.setVisibility(View.GONE);
                }
            }

            // On failure both views keep whatever visibility they already had.
            @Override
            public void onFail(String msg) {

            }
        });
    }

}
