/*
 * Collects a custom symptom text and saves it to the server for one registration and medical
 * record. newInstance puts the caller's map in the arguments under "posttype", and onCreate copies
 * the registration id, type and record id out of it into fields. The save menu item checks the
 * trimmed text and passes it with those fields to saveIllName. On a non-null server reply the
 * fragment returns an empty bundle with result code 1000 and pops itself. A failure shows the
 * server's message and keeps the screen open.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.RegisterManagerEntity;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import java.util.HashMap;

public class AddIllSymptom extends LazyFragment {
    private String rId;//挂号id
    private String cardId;//病历本id
    private String pId;
    private String type;//类型
    private HashMap<String, Object> map;
    @BindView(R.id.remark)
    EditText remark;


    /**
     * onCreate reads "item" as a RegisterManagerEntity and "pId", "type" and "id" as strings, so
     * values of other types under those keys would fail the casts.
     */
    public static AddIllSymptom newInstance(HashMap map) {
        AddIllSymptom fragment = new AddIllSymptom();
        Bundle bundle = new Bundle();
        bundle.putSerializable("posttype", map);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean canBack() {
        return true;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.add_remark, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            String r = remark.getText().toString().trim();
            // For example "  fever " is saved as "fever", while input of only spaces trims to "",
            // shows a prompt and sends no request.
            if (r == null || "".equals(r)) {
                showMsgInfo("请输入病名");
            } else {
                saveIllName(rId, type, cardId, r);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_add_illness_name;
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            map = (HashMap<String, Object>) getArguments().getSerializable("posttype");
            RegisterManagerEntity p = (RegisterManagerEntity) map.get("item");
            // Without an "item" entry rId stays null and is sent as null by saveIllName.
            if (p != null) {
                rId = p.getRegistrationId();
            }
            pId = (String) map.get("pId");
            type = (String) map.get("type");
            cardId = (String) map.get("id");
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("自定义病症");
    }

    private void saveIllName(String rId, String type, String id, String content) {
        getData(ApiRetrofit.getInstance().getApiService().saveDiseaseD3(rId, type, id, content),
                false, new onResponse<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        // A null reply neither pops nor shows a message, so the screen stays open.
                        if (data != null) {
                            Bundle bundle = new Bundle();
                            setFragmentResult(1000, bundle);
                            pop();
                        }
                    }

                    @Override
                    public void onFail(String err) {
                        showMsgInfo(err);
                    }
                });

    }
}
