/*
 * Lists follow-up questionnaire templates, lets the user check several and sends the checked ones
 * for the person passed in as the "param" argument. onLazyInitView sets up the list and asks for
 * the templates. A row tap adds that row to the adapter's check set, and a tap on a row's child
 * view opens a web preview of that template. The send menu item joins the checked ids and calls
 * sendTemplate, which returns the server's strings to the previous screen as a fragment result and
 * closes this one.
 */
package com.belvavik.clinic.ui.fragment.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import butterknife.BindView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.QuestionTemplateAdapter;
import com.belvavik.clinic.entity.PeopleEntity;
import com.belvavik.clinic.entity.TemplateEntity;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.Constants;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 发送回访问卷模板
 */

public class QuestionTemplateFg extends LazyFragment {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    private QuestionTemplateAdapter adapter;


    public static QuestionTemplateFg newInstance(PeopleEntity peopleEntity) {
        QuestionTemplateFg fragment = new QuestionTemplateFg();
        Bundle args = new Bundle();
        args.putParcelable("param", peopleEntity);
        fragment.setArguments(args);
        return fragment;
    }

    private PeopleEntity peopleEntity;

    @Override
    protected int getLayoutResId() {
        return R.layout.question_template_fg;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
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
    public void onLazyInitView(@Nullable Bundle bundle) {
        super.onLazyInitView(bundle);
        toolbar.setTitle("回访问卷模板");
        adapter = new QuestionTemplateAdapter(R.layout.question_template_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Row taps only call addCheck with the tapped entity; what the set keeps is left to the
        // adapter, and the send step reads it back through getCheckList.
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            TemplateEntity entity = adapter.getData().get(i);
            if (entity != null) {
                adapter.addCheck(entity);
            }
        });
        // Child taps build the preview address by appending the template id to a fixed page
        // address and pass it under the "url" key.
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            String id = String.valueOf(adapter.getData().get(i).getId());
            if (id == null || "".equals(id)) {
                return;
            }
            String url = "https://clinic.example/#/mobilehfwj/" + id;
            HashMap<String, Object> map = new HashMap<>();
            map.put("url", url);
            startBrotherFragment(WebQuestionFg.newInstance(map));
        });
        // The template request starts once the adapter above exists, and the result goes into it.
        getDate();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.question_templatet, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the send item is handled here; after sending, the call still falls through to the
        // superclass for its return value.
        if (item.getItemId() == R.id.send) {
            //发送模板

            Set<TemplateEntity> checkList = adapter.getCheckList();
            if (checkList.isEmpty()) {
                showMsgInfo("请先选择一个问卷");
                return true;
            }
            // Ids are joined with commas and the trailing comma is cut off: checked ids 3 and 7
            // become "3,7," and then "3,7", in the set's iteration order.
            StringBuilder builder = new StringBuilder();
            for (TemplateEntity entity : checkList) {
                builder.append(entity.getId()).append(",");
            }
            sendTemplate(builder.toString().substring(0, builder.toString().length() - 1));
        }

        return super.onOptionsItemSelected(item);
    }

    private void sendTemplate(String ids) {
        // Needs the entity from the arguments; a type of "1" is sent as "1" and every other type
        // as an empty string.
        final String peopleId = String.valueOf(peopleEntity.getId());
        final String peopleType = String.valueOf(peopleEntity.getType());
        final String s = "1".equals(peopleType) ? peopleType : "";
        getData(ApiRetrofit.getInstance().getApiService().sendTemplate(ids, peopleId, s),
                false, new onResponse<List<String>>() {
                    @Override
                    public void onSuccess(List<String> t) {
                        if (t != null) {
                            StringBuilder builder = new StringBuilder();
                            for (String s : t) {
                                builder.append(s).append(",");
                            }
                            // The returned strings are joined the same way as the ids and handed
                            // back under "param2" with RESULT_CODE before pop; a null list keeps
                            // this screen open.
                            String url = builder.toString().substring(0, builder.toString().length() - 1);
                            Bundle bundle = new Bundle();
                            bundle.putString("param2", url);
                            setFragmentResult(Constants.RESULT_CODE, bundle);
                            pop();
                        }
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
    }

    private void getDate() {
        // The current time in milliseconds is the only argument, and a successful reply replaces
        // the whole list, dropping rows shown before.
        getData(ApiRetrofit.getInstance().getApiService().tmpVisitList(System.currentTimeMillis()),
                false, new onResponse<List<TemplateEntity>>() {
                    @Override
                    public void onSuccess(List<TemplateEntity> t) {
                        adapter.setNewData(t);
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
    }
}
