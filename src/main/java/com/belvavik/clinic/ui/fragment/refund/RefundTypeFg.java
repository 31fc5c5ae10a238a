/*
 * Lets the user pick a refund method and submits the refund for one registration. onCreate unpacks
 * the record, the refund-need info and the amount from the arguments map. onLazyInitView shows the
 * amount and registers this fragment as the click listener for every method row and the submit
 * button. Tapping a row stores that row's code in type and shows only that row's arrow. Submitting
 * gathers the ids of the selected medicines and treatment items and sends them as JSON together
 * with the registration id and the code. Depending on the response, it then opens a success or a
 * failure fragment.
 */
package com.belvavik.clinic.ui.fragment.refund;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.RefundDesc;
import com.belvavik.clinic.entity.RefundMed;
import com.belvavik.clinic.entity.RefundNeed;
import com.belvavik.clinic.entity.RefundRecipe;
import com.belvavik.clinic.entity.RefundTemp;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

public class RefundTypeFg extends LazyFragment implements View.OnClickListener {

    @BindView(R.id.money)
    TextView moneyTv;

    @BindView(R.id.back_allow)
    ImageView back_allow;

    @BindView(R.id.alipay_arrow)
    ImageView alipay_allow;

    @BindView(R.id.wxpay_arrow)
    ImageView wxpay_arrow;

    @BindView(R.id.money_arrow)
    ImageView money_arrow;

    @BindView(R.id.pos_arrow)
    ImageView pos_arrow;

    @BindView(R.id.balance_arrow)
    ImageView balance_arrow;

    @BindView(R.id.gua_arrow)
    ImageView gua_arrow;

    @BindView(R.id.submit_btn)
    Button submit_btn;

    @BindView(R.id.back_layout)
    RelativeLayout back_layout;

    @BindView(R.id.alipay_layout)
    RelativeLayout alipay_layout;

    @BindView(R.id.wxxpay_layout)
    RelativeLayout wxxpay_layout;

    @BindView(R.id.money_pay_layout)
    RelativeLayout money_pay_layout;

    @BindView(R.id.pos_layout)
    RelativeLayout pos_layout;

    @BindView(R.id.balance_layout)
    RelativeLayout balance_layout;

    @BindView(R.id.gua_layout)
    RelativeLayout gua_layout;

    private HashMap<String, Object> map;

    /**
     * Source of rid, which is taken from the registration id of its main record.
     */
    private RefundDesc refundDesc;

    /**
     * Holds the prescription and treatment lists whose selection flags decide which ids are
     * refunded. It is passed to refundTask on submit.
     */
    private RefundNeed refundNeedInfo;

    /**
     * The method code sent with the refund. It starts at "0", the same code back_layout sets, so a
     * submit before any row is tapped still carries a code.
     */
    private String type = "0";

    /**
     * The amount shown on screen. It is forwarded unchanged to the success or failure fragment.
     */
    private double money;

    private String rid;

    /**
     * Id buffers that are reused across submits. refundTask clears both before collecting, so
     * repeated submits don't keep ids from earlier ones.
     */
    private ArrayList<String> recipes = new ArrayList<>();
    private ArrayList<String> temps = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_refund_type;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    public static RefundTypeFg newInstance(HashMap<String, Object> map) {
        RefundTypeFg fragment = new RefundTypeFg();
        Bundle bundle = new Bundle();
        bundle.putSerializable("posttype", map);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The map must hold "item", "info" and "money". getMain() is called on "item" right
            // away, so that entry must be present. Casting "money" to double unboxes it, so it
            // must hold a non-null Double.
            HashMap<String, Object> map = (HashMap<String, Object>) getArguments().getSerializable("posttype");
            if (map != null) {
                this.map = map;
                this.refundDesc = (RefundDesc) this.map.get("item");
                this.rid = refundDesc.getMain().getRegistrationId();
                this.refundNeedInfo = (RefundNeed) this.map.get("info");
                this.money = (double) this.map.get("money");
            }
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        toolbar.setTitle("退款");
        // Concatenates the raw double, so an amount of 30 shows as ￥30.0.
        moneyTv.setText("￥" + money);
        back_layout.setOnClickListener(this);
        alipay_layout.setOnClickListener(this);
        wxxpay_layout.setOnClickListener(this);
        money_pay_layout.setOnClickListener(this);
        pos_layout.setOnClickListener(this);
        balance_layout.setOnClickListener(this);
        gua_layout.setOnClickListener(this);

        submit_btn.setOnClickListener(this);
        RefundNeed info = refundNeedInfo;

        if (type == null || "".equals(type)) {
            submit_btn.setEnabled(false);
        } else {
            submit_btn.setEnabled(true);
        }
    }

    /**
     * Returns without sending a request when info is null. Otherwise it walks every recipe's
     * detail list and each treatment item, collecting the ids whose isSelect is true; null or
     * empty lists are skipped.
     */
    private void refundTask(RefundNeed info) {
        if (info != null) {
            ArrayList<RefundRecipe> recipes = info.getFee_prescription();
            ArrayList<RefundTemp> temps = info.getFee_treatments();

            if (this.recipes != null) {
                this.recipes.clear();
            }
            if (this.temps != null) {
                this.temps.clear();
            }

            if (recipes != null && recipes.size() > 0) {
                for (int i = 0; i < recipes.size(); i++) {
                    RefundRecipe recipe = recipes.get(i);
                    ArrayList<RefundMed> meds = recipe.getDetail();
                    if (meds != null && meds.size() > 0) {
                        for (int j = 0; j < meds.size(); j++) {
                            RefundMed med = meds.get(j);
                            if (med.isSelect()) {
                                this.recipes.add(med.getId());
                            }
                        }
                    }
                }

            }
            if (temps != null && temps.size() > 0) {
                for (int i = 0; i < temps.size(); i++) {
                    RefundTemp temp = temps.get(i);
                    if (temp.isSelect()) {
                        this.temps.add(temp.getId());
                    }
                }
            }
            // Gson turns the id lists into JSON arrays, such as ["m1","m2"], or [] when nothing is
            // selected.
            Gson gson = new Gson();
            String recipesStr = gson.toJson(this.recipes);
            String tempsStr = gson.toJson(this.temps);

            // The argument order is rid, treatments JSON, prescriptions JSON, type, which matches
            // the order refund passes to regRefund.
            refund(rid, tempsStr, recipesStr, type);
        }
    }

    /**
     * Sends the request through getData. On success it opens RefundSuccessFg with only the amount.
     * On failure it shows the message, then opens RefundFailFg with the message, the amount and
     * all four request arguments.
     */
    private void refund(final String rid, final String temps, final String recipes, final String type) {
        getData(ApiRetrofit.getInstance().getApiService().regRefund(rid, temps, recipes, type), false, new onResponse<Object>() {
            @Override
            public void onSuccess(Object response) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("money", money);
                startBrotherFragment(RefundSuccessFg.newInstance(map));
            }

            @Override
            public void onFail(String message) {
                showMsgInfo(message);
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("money", money);
                map.put("msg", message);
                map.put("rid", rid);
                map.put("temps", temps);
                map.put("recipes", recipes);
                map.put("type", type);
                startBrotherFragment(RefundFailFg.newInstance(map));
            }
        });
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    /**
     * Each method row sets type to its code: back 0, pos 1, money 2, wx 3, alipay 4, balance 5,
     * gua 7. It also hides all seven arrows except its own, so after any row tap exactly one arrow
     * is visible. The submit branch leaves type and the arrows unchanged.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alipay_layout:
                type = "4";
                back_allow.setVisibility(View.GONE);
                alipay_allow.setVisibility(View.VISIBLE);
                wxpay_arrow.setVisibility(View.GONE);
                money_arrow.setVisibility(View.GONE);
                pos_arrow.setVisibility(View.GONE);
                balance_arrow.setVisibility(View.GONE);
                gua_arrow.setVisibility(View.GONE);
                break;
            case R.id.back_layout:
                type = "0";
                back_allow.setVisibility(View.VISIBLE);
                alipay_allow.setVisibility(View.GONE);
                wxpay_arrow.setVisibility(View.GONE);
                money_arrow.setVisibility(View.GONE);
                pos_arrow.setVisibility(View.GONE);
                balance_arrow.setVisibility(View.GONE);
                gua_arrow.setVisibility(View.GONE);
                break;
            case R.id.balance_layout:
                type = "5";
                back_allow.setVisibility(View.GONE);
                alipay_allow.setVisibility(View.GONE);
                wxpay_arrow.setVisibility(View.GONE);
                money_arrow.setVisibility(View.GONE);
                pos_arrow.setVisibility(View.GONE);
                balance_arrow.setVisibility(View.VISIBLE);
                gua_arrow.setVisibility(View.GONE);
                break;
            case R.id.gua_layout:
                type = "7";
                back_allow.setVisibility(View.GONE);
                alipay_allow.setVisibility(View.GONE);
                wxpay_arrow.setVisibility(View.GONE);
                money_arrow.setVisibility(View.GONE);
                pos_arrow.setVisibility(View.GONE);
                balance_arrow.setVisibility(View.GONE);
                gua_arrow.setVisibility(View.VISIBLE);
                break;
            case R.id.money_pay_layout:
                type = "2";
                back_allow.setVisibility(View.GONE);
                alipay_allow.setVisibility(View.GONE);
                wxpay_arrow.setVisibility(View.GONE);
                money_arrow.setVisibility(View.VISIBLE);
                pos_arrow.setVisibility(View.GONE);
                balance_arrow.setVisibility(View.GONE);
                gua_arrow.setVisibility(View.GONE);
                break;
            case R.id.pos_layout:
                type = "1";
                back_allow.setVisibility(View.GONE);
                alipay_allow.setVisibility(View.GONE);
                wxpay_arrow.setVisibility(View.GONE);
                money_arrow.setVisibility(View.GONE);
                pos_arrow.setVisibility(View.VISIBLE);
                balance_arrow.setVisibility(View.GONE);
                gua_arrow.setVisibility(View.GONE);
                break;
            // Submits with the code from the last row tapped, or "0" if no row has been tapped.
            case R.id.submit_btn:
                refundTask(refundNeedInfo);
                break;
            case R.id.wxxpay_layout:
                type = "3";
                back_allow.setVisibility(View.GONE);
                alipay_allow.setVisibility(View.GONE);
                wxpay_arrow.setVisibility(View.VISIBLE);
                money_arrow.setVisibility(View.GONE);
                pos_arrow.setVisibility(View.GONE);
                balance_arrow.setVisibility(View.GONE);
                gua_arrow.setVisibility(View.GONE);
                break;
        }
    }
}
