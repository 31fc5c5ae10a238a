/*
 * Shows a confirmation screen for one registration and submits it. newInstance stores the caller's
 * string map in the arguments, and onCreate reads it back into map. onLazyInitView fills the
 * doctor, price, time and avatar views from that map, and onClick handles the three clickable
 * views. The fee toggle keeps feeTag at 0 or 1. commitOrder later sends that value with the
 * patient fields read from the same map and opens the registration list on success.
 */
package com.belvavik.clinic.ui.fragment.register;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.OrderBack;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class CommitRegFg extends LazyFragment implements View.OnClickListener {

    // Field--------------------------------------------------------------------------------------
    @BindView(R.id.doctor_name)
    TextView doctorNameTv;
    @BindView(R.id.doctor_status)
    TextView doctor_status;
    @BindView(R.id.order_time_day)
    TextView order_time_day;
    @BindView(R.id.order_time_hour)
    TextView order_time_hour;
    @BindView(R.id.order_price)
    TextView order_price;
    @BindView(R.id.fee_or_pay)
    ImageView fee_or_pay;
    @BindView(R.id.but_complete)
    Button but_complete;
    @BindView(R.id.order_price_d)
    TextView order_price_d;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.head_img)
    CircleImageView headImg;

    /**
     * Arguments passed to newInstance. Keys are case-sensitive and must match exactly, e.g.
     * "doctorName" for display but "doctorid" for the order.
     */
    private HashMap<String, String> map;
    /**
     * Fee choice sent with the order as "0" or "1". Each click on fee_or_pay flips it and restyles
     * the price views to match.
     */
    private int feeTag = 0;


    // Constructor--------------------------------------------------------------------------------

    public static CommitRegFg newInstance(HashMap<String, String> map) {
        CommitRegFg fragment = new CommitRegFg();
        Bundle args = new Bundle();
        // The map travels as a Serializable under "posttype", the same key onCreate reads back.
        args.putSerializable("posttype", map);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            map = (HashMap<String, String>) getArguments().getSerializable("posttype");
        }
    }

    // Method-------------------------------------------------------------------------------------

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
        return R.layout.fg_commit_reg;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        back.setOnClickListener(v -> backClick());
        doctorNameTv.setText(map.get("doctorName"));
        doctor_status.setText(map.get("RoleName"));
        order_price.setText(map.get("price"));
        String orderTime = map.get("ordertime");
        // ordertime is cut by fixed position: characters 0–3, 5–6 and 8–9 become year, month and
        // day, each followed by 年, 月 or 日. The string must therefore be at least 10 characters
        // long, or substring throws.
        String date = orderTime.substring(0, 4) + "年" + orderTime.substring(5, 7) + "月" + orderTime.substring(8, 10) + "日";
        // Everything from index 10 to the end, including any separator after the day, is shown as
        // the hour text.
        String hour = orderTime.substring(10, orderTime.length());

        order_time_day.setText(date);
        order_time_hour.setText(hour);
        String imageId = map.get("imageId");
        // A null or "0" id means no photo, so the bundled default is loaded; any other id fetches
        // a thumbnail from the server by that id.
        if (imageId != null && !"0".equals(imageId)) {
            Glide.with(this).load("https://www.clinic-host.example/Registrations/GetThumbImage?id=" + imageId).into(headImg);
        } else {
            Glide.with(this).load(R.mipmap.doctor_def).into(headImg);
        }

        order_time_hour.setOnClickListener(this);
        fee_or_pay.setOnClickListener(this);
        but_complete.setOnClickListener(this);
    }

    private void commitOrder(Map<String, String> map) {
        String patientName = map.get("PatientName");
        String patientIdCard = map.get("PatientIDCard");
        String mobile = map.get("mobile");
        String gender = map.get("Gender");
        String doctorId = map.get("doctorid");
        String feeTagValue = String.valueOf(feeTag);
        String birth = map.get("birth");
        String orderTime = map.get("ordertime");

        // Success shows a message and opens the registration list; failure only shows a message
        // and leaves this screen open.
        getData(ApiRetrofit.getInstance().getApiService().commitOrder(
                patientName, patientIdCard, mobile, gender, doctorId, feeTagValue, "", "", birth, orderTime),
                false, new onResponse<OrderBack>() {
            @Override
            public void onSuccess(OrderBack entity) {
                showMsgInfo("挂号成功！");
                startBrotherFragment(RegisteredManagerFg.newInstance());
            }

            @Override
            public void onFail(String msg) {
                showMsgInfo("挂号失败！");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_time_hour:
                // Tapping the time text pops this fragment, going back one screen.
                pop();
                break;
            case R.id.fee_or_pay:
                // Switching from 0 to 1 swaps the icon, colours both price views with second_color
                // and strikes the price through. setFlags here replaces the paint flags with just
                // these two.
                if (feeTag == 0) {
                    feeTag = 1;
                    fee_or_pay.setImageResource(R.mipmap.commit_fei_icon);
                    order_price.setTextColor(getResources().getColor(R.color.second_color));
                    order_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    order_price_d.setTextColor(getResources().getColor(R.color.second_color));
                } else {
                    feeTag = 0;
                    fee_or_pay.setImageResource(R.mipmap.commit_fee_icon);
                    order_price.setTextColor(getResources().getColor(R.color.msg_start));
                    // Only the strike-through flag is cleared, so anti-aliasing is kept.
                    order_price.getPaint().setFlags(order_price.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    order_price_d.setTextColor(getResources().getColor(R.color.msg_start));
                }

                break;
            case R.id.but_complete:
                // The order is only sent when arguments were supplied; with no map the button does
                // nothing.
                if (map != null) {
                    commitOrder(map);
                }
                break;
        }
    }
}
