/*
 * Shows the prescribing hub for one registration: its diagnosis status, whether the patient is
 * hospitalised, and rows that open the report, payment, western-medicine, Chinese-medicine and
 * hospitalisation screens. The argument map carries a RegisterManagerEntity under "item", which
 * onCreate unpacks. onLazyInitView wires the rows, paints the labels from that cached entity and
 * then calls patientInfo, which fetches fresh details and copies them onto the same entity.
 * onHiddenChanged repeats the fetch whenever the fragment is shown again. The report and
 * hospitalisation screens are opened for a result, and onFragmentResult reads their "status" and
 * "days" strings by result code to update the entity and labels.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.RegisterManagerEntity;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import java.util.HashMap;

/**
 * 描述：开药处方的界面
 */

public class PrescribesFg extends LazyFragment implements View.OnClickListener {

    @BindView(R.id.report)
    TextView report;
    @BindView(R.id.report_layout)
    RelativeLayout report_layout;
    @BindView(R.id.pay_layout)
    RelativeLayout pay_layout;
    @BindView(R.id.west_med_layout)
    RelativeLayout west_med_layout;
    @BindView(R.id.chinese_med_layout)
    RelativeLayout chinese_med_layout;
    @BindView(R.id.into_layout)
    RelativeLayout into_layout;
    @BindView(R.id.live_status)
    TextView live_status;

    /**
     * Argument map as received, passed on unchanged to the report, payment, western-medicine and
     * hospitalisation screens.
     */
    private HashMap map;
    /**
     * The entity stored in map under "item". patientInfo and onFragmentResult mutate it in place,
     * so the object inside map carries the same updates.
     */
    RegisterManagerEntity item;
    /**
     * Hospital day count, first parsed from item's days and later replaced by a positive "days"
     * result from the hospitalisation screen.
     */
    int dayNum = 0;

    /**
     * The map is stored under "param" as a Serializable, the key onCreate reads back.
     */
    public static PrescribesFg newInstance(HashMap map) {
        PrescribesFg fragment = new PrescribesFg();
        Bundle args = new Bundle();
        args.putSerializable("param", map);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_prescribes;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            map = (HashMap) getArguments().getSerializable("param");
            if (map != null) {
                item = (RegisterManagerEntity) map.get("item");
            }
        }
    }

    @Override
    protected  boolean canBack(){
        return true ;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("诊断开药");
        report_layout.setOnClickListener(this);
        pay_layout.setOnClickListener(this);
        west_med_layout.setOnClickListener(this);
        chinese_med_layout.setOnClickListener(this);
        into_layout.setOnClickListener(this);

        // Paints the status from the cached entity, so the label is filled while patientInfo's
        // request is still running.
        if (item != null) {
            //状态 2已确诊，其余为未确诊
            if (item.getStatus() == 2) {
                report.setText("已确诊");
                report.setTextColor(ContextCompat.getColor(_mActivity, R.color.text_title));
            } else {
                report.setText("未确诊");
                report.setTextColor(ContextCompat.getColor(_mActivity, R.color.badge_color));
            }
        }

        // getDays, when present, must hold a decimal integer string, such as "3", for parseInt. Any value above 0
        // shows the hospitalised label, and 0 or less clears it.
        dayNum = item != null && !TextUtils.isEmpty(item.getDays()) ? Integer.parseInt(item.getDays()) : 0;
        if (dayNum > 0) {
            live_status.setText("住院");
        } else {
            live_status.setText("");
        }
        // patientInfo dereferences item, so the fetch runs only when an entity was passed.
        if (item != null) {
            patientInfo();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refetches each time the fragment becomes visible again, so details changed on a sibling
        // screen show up here.
        if (!hidden && item != null) {
            patientInfo();
        }
    }

    /**
     * Requests regDetailForMobile for the entity's registration id. Fields from the reply are
     * copied onto the existing item rather than replacing it, so map and child screens keep the
     * same reference. The days value is not among the copied fields, so a count set by the
     * hospitalisation result survives a refresh. A failure only shows the message.
     */
    private void patientInfo() {
        String registrationId = item.getRegistrationId();
        getData(ApiRetrofit.getInstance().getApiService().regDetailForMobile(registrationId), false,
                new onResponse<RegisterManagerEntity>() {
            @Override
            public void onSuccess(RegisterManagerEntity entity) {
                if (entity != null) {
                    item.setBirth(entity.getBirth());
                    item.setCreatorname(entity.getCreatorname());
                    item.setDoctorId(entity.getDoctorId());
                    item.setDoctorname(entity.getDoctorname());
                    item.setGender(entity.getGender());
                    item.setImageid(entity.getImageid());
                    item.setMobile(entity.getMobile());
                    item.setOrdertime(entity.getOrdertime());
                    item.setPatientId(entity.getPatientId());
                    item.setPatientIDCard(entity.getPatientIDCard());
                    item.setPatientName(entity.getPatientName());
                    item.setRegistrationId(entity.getRegistrationId());
                    item.setRoom(entity.getRoom());
                    item.setSort(entity.getSort());
                    item.setStatus(entity.getStatus());
                    item.setViewId(entity.getViewId());
                    item.setFxycount(entity.getFxycount());
                    item.setFzycount(entity.getFzycount());

                    item.getPatientName();
                    item.getGender();
                    // Repaints the status from the refreshed value with the same rule as
                    // onLazyInitView: 2 is diagnosed, any other value is not.
                    String states = "";
                    if (item.getStatus() == 2) {
                        states = "已确诊";
                        report.setTextColor(ContextCompat.getColor(_mActivity, R.color.text_title));
                    } else {
                        states = "未确诊";
                        report.setTextColor(ContextCompat.getColor(_mActivity, R.color.badge_color));
                    }
                    report.setText(states);
                }
            }

            @Override
            public void onFail(String msg) {
                showMsgInfo(msg);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Request code 2000. The returned status is handled in onFragmentResult under result
            // code 2000.
            case R.id.report_layout://诊断报告
                startForResult(DiagnosisReportFg.newInstance(map), 2000);
                break;
            case R.id.pay_layout:
                startBrotherFragment(PayServiceFg.newInstance(map));
                break;
            case R.id.west_med_layout:
                startBrotherFragment(WesternMedicineFg.newInstance(map));
                break;
            case R.id.chinese_med_layout:
                // A positive Chinese-prescription count opens the existing prescription, and
                // otherwise the Chinese-medicine home opens. For example, a count of 3 opens
                // ChineseMedicineFg. Both branches pass a new map that holds only "item" and
                // shadows the field.
                if (item.getFzycount() > 0) {
                    HashMap map = new HashMap();
                    map.put("item", item);
                    startBrotherFragment(ChineseMedicineFg.newInstance(map));
                } else {
                    HashMap map = new HashMap();
                    map.put("item", item);
                    startBrotherFragment(ChineseMedsHomeFg.newInstance(map));
                }
                break;
            case R.id.into_layout:
                // Request code 1000. The returned day count is handled under result code 1000.
                startForResult(HospitalizationFg.newInstance(map), 1000);
                break;
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // The "days" string must parse as an integer. Only positive values are applied: "5" sets
        // dayNum to 5, shows 住院 and stores "5" on item. "0" changes nothing, so an existing
        // hospitalised label is not cleared here.
        if (resultCode == 1000 && data != null) {
            String days = data.getString("days");
            if (Integer.parseInt(days) > 0) {
                dayNum = Integer.parseInt(days);
                live_status.setText("住院");
                item.setDays(days);
            }
        }
        // The "status" string is parsed and stored on item before the label is repainted, so a
        // later patientInfo or child screen sees the same status.
        if (resultCode == 2000 && data != null) {
            String status = data.getString("status");
            item.setStatus(Integer.parseInt(status));
            if (item != null) {
                //状态 2已确诊，其余为未确诊
                if (item.getStatus() == 2) {
                    report.setText("已确诊");
                    report.setTextColor(ContextCompat.getColor(_mActivity, R.color.text_title));
                } else {
                    report.setText("未确诊");
                    report.setTextColor(ContextCompat.getColor(_mActivity, R.color.badge_color));
                }
            }
        }
    }
}
