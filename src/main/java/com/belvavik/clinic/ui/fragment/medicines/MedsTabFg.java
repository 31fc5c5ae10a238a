/*
 * Shows one pending prescription inside a tab. onCreate reads back the WaitRecipe and
 * WaitRecipeInfo that newInstance stored in the arguments, and onLazyInitView fills the header
 * texts and the medicine ListView from them. Clicks go through onClick, which either posts a
 * dispense request for the recipe id or posts a call for the patient; both requests go through
 * getData with onResponse callbacks. After a successful dispense, the recipe and each of its
 * WaitMed rows are set to status "3" in place and the adapter is told to redraw, so nothing is
 * reloaded.
 */
package com.belvavik.clinic.ui.fragment.medicines;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.MedsTabsAdapter;
import com.belvavik.clinic.entity.WaitMed;
import com.belvavik.clinic.entity.WaitRecipe;
import com.belvavik.clinic.entity.WaitRecipeInfo;
import com.belvavik.clinic.inters.CallBackInt;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;
import com.belvavik.clinic.utils.Utils;

import java.util.ArrayList;

/**
 * 待发药 ListView-Tab
 */
public class MedsTabFg extends LazyFragment implements View.OnClickListener {
    /**
     * Filled by MedsTabFg_ViewBinding from the layout and set back to null on unbind, so these
     * views are usable only while the view is bound.
     */
    @BindView(R.id.med_list_view)
    ListView med_list_view;
    @BindView(R.id.pay_time)
    TextView pay_time;
    @BindView(R.id.doctor_name)
    TextView doctor_name;
    @BindView(R.id.recipe_print)
    ImageView recipe_print;
    @BindView(R.id.recipe_call)
    ImageView recipe_call;
    @BindView(R.id.recipe_use)
    TextView recipe_use;
    @BindView(R.id.but_give)
    Button but_give;

    /**
     * Set in onCreate from the arguments. recipe supplies the status, type, texts and medicine
     * rows, while item supplies the patient and doctor details through getMain().
     */
    private WaitRecipe recipe;
    private WaitRecipeInfo item;
    private MedsTabsAdapter adapter;
    private CallBackInt callBackInt;

    /**
     * The keys "posttype" and "param" must match the ones onCreate reads back, or both fields stay
     * null.
     */
    public static MedsTabFg newInstance(WaitRecipe recipe, WaitRecipeInfo item) {
        MedsTabFg fragment = new MedsTabFg();
        Bundle args = new Bundle();
        args.putSerializable("posttype", recipe);
        args.putSerializable("param", item);
        fragment.setArguments(args);
        return fragment;
    }

    public void setInter(CallBackInt callBackInt) {
        this.callBackInt = callBackInt;
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_wait_med_tab;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, recipe stays null and onLazyInitView skips everything after creating
        // the adapter.
        if (getArguments() != null) {
            recipe = (WaitRecipe) getArguments().getSerializable("posttype");
            item = (WaitRecipeInfo) getArguments().getSerializable("param");
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        adapter = new MedsTabsAdapter(_mActivity);
        med_list_view.setAdapter(adapter);

        if (recipe != null) {
            String status = recipe.getStatus();
            // Status "1" shows the dispense button and "3" hides it. Any other status leaves the
            // layout's own visibility.
            if ("1".equals(status)) {
                but_give.setVisibility(View.VISIBLE);
            } else if ("3".equals(status)) {
                but_give.setVisibility(View.GONE);
            }
            but_give.setOnClickListener(this);
            pay_time.setText("缴费时间： " + recipe.getCreatetime());
            doctor_name.setText("主治医生： " + item.getMain().getDoctorname());
            String type = recipe.getType();
            // Type "0" takes the usage text from getUsage_name and type "1" from getRemarks. A
            // null or empty value, or any other type, leaves recipe_use with its layout text.
            if ("0".equals(type)) {
                String usageName = recipe.getUsage_name();
                if (usageName != null && !"".equals(usageName)) {
                    recipe_use.setText("用药方法： " + usageName);
                }
            } else if ("1".equals(type)) {
                String remarks = recipe.getRemarks();
                if (remarks != null && !"".equals(remarks)) {
                    recipe_use.setText("用药方法： " + remarks);
                }
            }

            recipe_print.setOnClickListener(this);
            recipe_call.setOnClickListener(this);

            ArrayList<WaitMed> detail = recipe.getDetail();
            // setListViewHeight runs after addAll, so it works on the filled adapter. An empty or
            // null detail list leaves the adapter as it was created.
            if (detail != null && detail.size() > 0) {
                adapter.clear();
                adapter.addAll(detail);
                Utils.setListViewHeight(med_list_view);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 呼叫患者
     */
    private void callPatient() {
        // Sends the registration id, patient name, mobile and view id, plus a prompt text built
        // from the patient name, with istts fixed to "0". Success and failure only show a message.
        String registrationid = item.getMain().getRegistrationid();
        String patientname = item.getMain().getPatientname();
        String mobile = item.getMain().getMobile();
        String viewid = item.getMain().getViewid();
        String text = "请" + item.getMain().getPatientname() + "患者到药房取药";
        String istts = "0";

        getData(ApiRetrofit.getInstance().getApiService().waitMedsCall(registrationid, text, istts, patientname, mobile, viewid), false, new onResponse<Object>() {
            @Override
            public void onSuccess(Object data) {
                showMsgInfo("叫号成功！");
            }

            @Override
            public void onFail(String msg) {
                showMsgInfo(msg);
            }
        });
    }

    /**
     * 发药
     */
    private void giveMeds() {
        // Posts the recipe id together with "3". On success the same status is mirrored onto the
        // recipe and every detail row, and the button is hidden, which matches what onLazyInitView
        // shows for status "3". On failure the button is made visible again.
        String id = recipe.getId();
        getData(ApiRetrofit.getInstance().getApiService().gaveMeds(id, "3"), false, new onResponse<Object>() {
            @Override
            public void onSuccess(Object data) {
                showMsgInfo("发药成功！");
                but_give.setVisibility(View.GONE);
                recipe.setStatus("3");
                if (recipe.getDetail() != null) {
                    for (WaitMed med : recipe.getDetail()) {
                        med.setStatus("3");
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String msg) {
                showMsgInfo(msg);
                but_give.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only but_give and recipe_call start a request. Every other id falls to default and does
        // nothing.
        switch (v.getId()) {
            case R.id.but_give:
                giveMeds();
                break;
            case R.id.recipe_call:
                callPatient();
                break;
            default:
                break;
        }
    }
}
