/*
 * Loads the refund summary for one registration and shows the patient, doctor, registration id and
 * three amounts. The flow runs from newInstance, which stores the map, to onCreate, which takes
 * the RegFeeEntity under "item" and its registration id. onLazyInitView then requests
 * feeRefundDesc with that id, and onSuccess stores the result in descInfo and fills the views.
 * Each of the three amount cards passes that same descInfo under "item" to its own detail
 * fragment; until the request succeeds, the cards do nothing.
 */
package com.belvavik.clinic.ui.fragment.refund;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.meetsl.scardview.SCardView;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.RefundDesc;
import com.belvavik.clinic.entity.RefundUser;
import com.belvavik.clinic.entity.RegFeeEntity;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

public class RefundDetailFg extends LazyFragment {
    private HashMap<String, Object> map;
    private RegFeeEntity item;
    private String rId;
    /**
     * Null until feeRefundDesc succeeds, and onViewClicked checks it before opening any detail
     * page.
     */
    private RefundDesc descInfo;

    @Override
    protected int getLayoutResId() {
        return R.layout.refund_detail_fg;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    /*实例化*/
    public static RefundDetailFg newInstance(HashMap<String, Object> map) {
        RefundDetailFg fg = new RefundDetailFg();
        Bundle bundle = new Bundle();
        bundle.putSerializable("posttype", map);
        fg.setArguments(bundle);
        return fg;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            map = (HashMap<String, Object>) getArguments().getSerializable("posttype");
            if (map != null) {
                item = (RegFeeEntity) map.get("item");
                // Assumes "item" is present whenever the map is; a map without it makes this call
                // throw a NullPointerException.
                rId = item.getRegistrationid();
            }
        }
    }

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.head_img)
    CircleImageView headImg;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.doctor_name)
    TextView doctorName;
    @BindView(R.id.num)
    TextView numTv;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.dai_layout)
    SCardView daiLayout;
    @BindView(R.id.yishou)
    TextView yishou;
    @BindView(R.id.yishou_layout)
    SCardView yishouLayout;
    @BindView(R.id.yitui)
    TextView yitui;
    @BindView(R.id.yitui_layout)
    SCardView yituiLayout;

    /**
     * The request is asynchronous: the views are filled only in onSuccess, and a failure only
     * shows the message, leaving the views and descInfo as they were.
     */
    private void refundDesc(String rid) {
        getData(ApiRetrofit.getInstance().getApiService().feeRefundDesc(rid), false, new onResponse<RefundDesc>() {
            @Override
            public void onSuccess(RefundDesc info) {
                if (info != null) {
                    descInfo = info;
                    // getMain is used without a null check, so a response without a main part
                    // throws here.
                    RefundUser main = descInfo.getMain();
                    String imageId = main.getImageid();
                    // A null, empty or "0" image id loads the bundled placeholder; any other id is
                    // appended to the thumbnail URL, so id 42 loads GetThumbImage?id=42.
                    if (imageId == null || "".equals(imageId) || "0".equals(imageId)) {
                        Glide.with(_mActivity).load(R.mipmap.paint_def).into(headImg);
                    } else {
                        String url = "https://clinic.example/Registrations/GetThumbImage?id=" + imageId;
                        Glide.with(_mActivity).load(url).into(headImg);
                    }

                    name.setText(main.getPatientName());
                    doctorName.setText("主治医生： " + main.getDoctorName());
                    numTv.setText("挂号ID： " + main.getViewId());
                    // Amounts are shown exactly as the getters return them, with only a yuan sign
                    // prepended and no rounding or formatting.
                    money.setText("￥" + descInfo.getNeedpay());
                    yishou.setText("￥" + descInfo.getHaspay());
                    yitui.setText("￥" + descInfo.getHasreturn());
                }
            }

            @Override
            public void onFail(String msg) {
                showMsgInfo(msg);
            }
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The back button is not in the @OnClick list, so its listener is set here.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backClick();
            }
        });
        // The request runs each time onLazyInitView runs, and a later response overwrites
        // descInfo.
        refundDesc(rId);
    }

    @OnClick({R.id.dai_layout, R.id.yishou_layout, R.id.yitui_layout})
    public void onViewClicked(View view) {
        // All three cases build a new map holding the same descInfo under "item" and differ only
        // in the fragment they open.
        switch (view.getId()) {
            case R.id.dai_layout:
                if (descInfo != null) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("item", descInfo);
                    startBrotherFragment(WaitRecDetailFg.newInstance(map));
                }
                break;
            case R.id.yishou_layout:
                if (descInfo != null) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("item", descInfo);
                    startBrotherFragment(HasRecDetailFg.newInstance(map));
                }
                break;
            case R.id.yitui_layout:
                if (descInfo != null) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("item", descInfo);
                    startBrotherFragment(HasRefundDescFg.newInstance(map));
                }
                break;
        }
    }
}
