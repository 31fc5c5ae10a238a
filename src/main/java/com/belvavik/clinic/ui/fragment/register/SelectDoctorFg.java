/*
 * Lists the doctors for the id passed in under "pId" and forwards the choice to time selection.
 * The caller's map arrives as the "posttype" argument and is read in onCreate. The list loads once
 * the view is lazily initialised. A tap adds the chosen doctor's details to that same map and
 * starts SelectRegisterTimeFg with it, so each step in the flow extends one shared map.
 */
package com.belvavik.clinic.ui.fragment.register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.SelectDoctorAdapter;
import com.belvavik.clinic.entity.SelectDoctor;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import java.util.HashMap;
import java.util.List;

public class SelectDoctorFg extends LazyFragment implements
        SelectDoctorAdapter.DoctorItemClick {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private SelectDoctorAdapter adapter;
    /**
     * Holds the map received from the caller, which carries values such as "pId". Doctor details
     * are added to it before it is passed on.
     */
    private HashMap<String, String> map;
    private String pId;

    public static SelectDoctorFg newInstance(HashMap<String, String> map) {
        SelectDoctorFg fg = new SelectDoctorFg();
        Bundle args = new Bundle();
        args.putSerializable("posttype", map);
        fg.setArguments(args);
        return fg;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If the map has no "pId" entry, pId stays null and is sent as-is to the doctor list
            // request.
            map = (HashMap<String, String>) getArguments().getSerializable("posttype");
            pId = map.get("pId");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_select_doctor;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("选择医生");
        adapter = new SelectDoctorAdapter(this, R.layout.item_select_doctor);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        getDoctorsList();
    }

    private void getDoctorsList() {
        // The request passes pId and two empty strings. A null response, or a missing adapter,
        // leaves the list as it was.
        getData(ApiRetrofit.getInstance().getApiService().getDoctorList(pId, "", ""), false, new onResponse<List<SelectDoctor>>() {
            @Override
            public void onSuccess(List<SelectDoctor> response) {
                if (response != null && adapter != null) {
                    adapter.setNewData(response);
                }
            }

            @Override
            public void onFail(String mssage) {
            }
        });
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    public void itemClick(SelectDoctor entity) {
        if (entity != null) {
            int doctorId = entity.getUserId();
            map.put("doctorid", String.valueOf(doctorId));
            map.put("doctorName", entity.getUserName());
            map.put("price", String.valueOf(entity.getPrice()));
            map.put("RoleName", entity.getRoleName());
            map.put("imageId", entity.getImageid());
            // The same map instance goes forward, so the next screen gets the caller's entries
            // plus the doctor fields.
            startBrotherFragment(SelectRegisterTimeFg.newInstance(map));
        }
    }
}
