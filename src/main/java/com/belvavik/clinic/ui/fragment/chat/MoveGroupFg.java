/*
 * Shows the group list with the passed patient's current group marked, and moves the patient to a
 * group the user taps. The patient arrives through the arguments, as with the other chat
 * fragments. onLazyInitView sets up the list and calls getGroup, which marks the matching row
 * before filling the adapter. A tap sends moveGroup, and on success the tapped row becomes the
 * marked one. Going back returns adapter.getCheck() under "param" with RESULT_CODE.
 */
package com.belvavik.clinic.ui.fragment.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.MoveGroupAdapter;
import com.belvavik.clinic.entity.GroupEntity;
import com.belvavik.clinic.entity.PeopleEntity;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.Constants;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class MoveGroupFg extends LazyFragment {


    /**
     * Factory that stores the patient under "param" in the arguments; onCreate reads it back.
     */
    public static MoveGroupFg newInstance(PeopleEntity peopleEntity) {
        MoveGroupFg fg = new MoveGroupFg();
        Bundle bundle = new Bundle();
        bundle.putParcelable("param", peopleEntity);
        fg.setArguments(bundle);
        return fg;
    }

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private MoveGroupAdapter adapter;
    private PeopleEntity peopleEntity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            peopleEntity = getArguments().getParcelable("param");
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
        return R.layout.move_group_fg;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("移至分组");
        adapter = new MoveGroupAdapter(R.layout.move_group_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity).margin(getResources().getDimensionPixelSize(R.dimen.x30), getResources().getDimensionPixelSize(R.dimen.x30))
                .colorResId(R.color.line_color)
                .sizeResId(R.dimen.y2)
                .build());
        recyclerView.setAdapter(adapter);
        // A tap asks the server to move the patient, identified by peopleEntity.getId(), into the
        // tapped group. The mark changes only once the server replies with success.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            GroupEntity entity = adapter.getItem(position);
            if (entity != null) {
                moveGroup(entity.getGroupid(), peopleEntity.getId(), position);
            }
        });
        getGroup();
    }

    @Override
    public void backClick() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("param", adapter.getCheck());
        setFragmentResult(Constants.RESULT_CODE, bundle);
        super.backClick();
    }

    private void getGroup() {
        getData(ApiRetrofit.getInstance().getApiService().group(System.currentTimeMillis()), false, new onResponse<List<GroupEntity>>() {
            @Override
            public void onSuccess(List<GroupEntity> groupEntities) {
                if (groupEntities == null) {
                    return;
                }
                // Marks the first group whose id equals the patient's groupid and stops there;
                // each row before it resets the mark to -1, so with no match the mark ends at -1.
                // Example: patient group 5, groups 2, 5, 8 gives setCheck(-1) and then
                // setCheck(1). An empty list makes no setCheck call at all.
                for (int i = 0; i < groupEntities.size(); i++) {
                    if (peopleEntity.getGroupid() == groupEntities.get(i).getGroupid()) {
                        adapter.setCheck(i);
                        break;
                    } else {
                        adapter.setCheck(-1);
                    }
                }
                // The mark is set before setNewData, so the first drawing of the rows already
                // shows it.
                adapter.setNewData(groupEntities);
            }

            @Override
            public void onFail(String msg) {
                // Failure only ends the refresh indicator as failed; no message is shown.
                refreshLayout.finishRefresh(false);
            }
        });
    }

    /**
     * On success, position becomes the checked row and only that row is redrawn.
     */
    private void moveGroup(int groupId, int patientId, final int position) {
        getData(ApiRetrofit.getInstance().getApiService().moveGroup(groupId, patientId), false, new onResponse() {
            @Override
            public void onSuccess(Object o) {
                adapter.setCheck(position);
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }
}
