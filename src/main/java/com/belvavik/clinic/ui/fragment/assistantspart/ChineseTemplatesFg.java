/*
 * Shows a two-pane picker of herbal prescription templates and returns the chosen template's
 * medicines to the previous screen. temps() fetches personal and system templates and fills the
 * left list, with personal ones first as a single synthesized group. Tapping a group fills the
 * right list from that group's details. Tapping a template looks up its medicines with the
 * personal or the system endpoint, depending on isMy. If every medicine matches a drug with stock
 * above zero, the matches are returned under request code 3000 and the fragment pops. Otherwise a
 * dialog lists the problem names and can still return the matches.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.CNTemplatesAdapter;
import com.belvavik.clinic.adapter.CNTemplatesInfoAdapter;
import com.belvavik.clinic.entity.CNMyTempItem;
import com.belvavik.clinic.entity.CNTemplateInfo;
import com.belvavik.clinic.entity.CNTemplateJson;
import com.belvavik.clinic.entity.CNTemplateMedItem;
import com.belvavik.clinic.entity.CNTemplatesInfo;
import com.belvavik.clinic.entity.CNTemplatesItem;
import com.belvavik.clinic.entity.RegisterManagerEntity;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChineseTemplatesFg extends LazyFragment {
    @BindView(R.id.left_list_view)
    ListView left_list_view;
    @BindView(R.id.right_list_view)
    ListView right_list_view;
    /**
     * Argument map passed in through newInstance; its "item" entry, when present, supplies
     * patientid.
     */
    private HashMap map;
    private String patientid;
    /**
     * Backs the left adapter one to one, so a left-list click position indexes straight into this
     * list.
     */
    private ArrayList<CNTemplatesItem> templatesItems;
    private CNTemplatesAdapter adapter;
    private CNTemplatesInfoAdapter rightAdapter;
    /**
     * Mirrors the right adapter's contents, so a right-list click position indexes into this list.
     */
    private ArrayList<CNTemplatesInfo> infos;
    private CNTemplateJson templateJson;
    private ArrayList<CNMyTempItem> myTempItems;
    /**
     * Chooses which detail endpoint a right-list click calls; temps() sets it from whether
     * personal templates exist, and each left-list click resets it.
     */
    boolean isMy = true;
    /**
     * Medicine entries matched by the latest detail lookup, including ones with no stock; read
     * later by showMessageDialog and goBackResult.
     */
    ArrayList<CNTemplateMedItem> hasItems;

    /**
     * Stores the map under "posttype"; onCreate expects it to hold a RegisterManagerEntity under
     * "item" if a patient is involved.
     */
    public static ChineseTemplatesFg newInstance(HashMap map) {
        ChineseTemplatesFg fg = new ChineseTemplatesFg();
        Bundle bundle = new Bundle();
        bundle.putSerializable("posttype", map);
        fg.setArguments(bundle);
        return fg;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_chinese_templates;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            map = (HashMap) getArguments().getSerializable("posttype");
            // If "item" is missing or null, patientid stays null.
            RegisterManagerEntity registerManagerEntity = (RegisterManagerEntity) map.get("item");
            if (registerManagerEntity != null) {
                patientid = String.valueOf(registerManagerEntity.getPatientId());
            }

        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; each request goes straight through getData with an onResponse
        // callback.
        return null;
    }


    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("选择中药模板");
        // The lists and adapters are created here, before temps() runs, so its callback always
        // finds them ready.
        templatesItems = new ArrayList<>();
        myTempItems = new ArrayList<CNMyTempItem>();
        infos = new ArrayList<>();
        adapter = new CNTemplatesAdapter(_mActivity);

        hasItems = new ArrayList<>();
        rightAdapter = new CNTemplatesInfoAdapter(_mActivity);
        right_list_view.setAdapter(rightAdapter);
        left_list_view.setAdapter(adapter);

        left_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CNTemplatesItem item = templatesItems.get(i);
                // Only the group that temps() labels with this exact ptype counts as personal;
                // every other group switches lookups to searchDetails.
                if ("我的模板".equals(item.getPtype())) {
                    isMy = true;
                } else {
                    isMy = false;
                }
                if (item != null) {
                    ArrayList<CNTemplatesInfo> detail = item.getDetail();
                    // A group without details leaves the right list showing the previous group's
                    // templates.
                    if (detail != null) {
                        infos.clear();
                        infos.addAll(detail);
                        rightAdapter.clear();
                        rightAdapter.addAll(infos);
                        rightAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        right_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                CNTemplatesInfo info = infos.get(i);
                if (info != null) {
                    String id = info.getId();
                    // For the personal group the id comes from CNMyTempItem.getId, copied in
                    // temps(), so it must go to the personal endpoint.
                    if(isMy){
                        searchMyDetails(id);
                    }else{
                        searchDetails(id);
                    }
                }
            }
        });

        temps();
    }

    /**
     * Fetches a personal template's medicines and sorts them into three outcomes. An entry with no
     * des has no matching drug and its mname goes into meic_1. An entry with des goes into
     * hasItems, and if its stock is zero or less its name also goes into meic_2. For example,
     * entries A (no des), B (stock 5) and C (stock 0) give meic_1 "A,", meic_2 "C," and hasItems
     * [B, C], so the dialog opens with commit shown.
     */
    private void searchMyDetails(String id) {
        getData(ApiRetrofit.getInstance().getApiService().getMyTempInfoDetails(id,"0"), false, new onResponse<List<CNTemplateInfo>>() {
            @Override
            public void onSuccess(List<CNTemplateInfo> cnTemplateInfos) {
                // An empty or null response does nothing and shows no message.
                if (cnTemplateInfos != null && cnTemplateInfos.size() > 0) {
                    String meic_1 = "";
                    String meic_2 = "";
                    // Cleared first so that only this template's matches can be returned.
                    hasItems.clear();
                    for (int i = 0; i < cnTemplateInfos.size(); i++) {

                        CNTemplateInfo info = cnTemplateInfos.get(i);
                        CNTemplateMedItem des = info.getDes();
                        if (des == null) {
                            meic_1 += info.getMname() + ",";

                        } else {
                            int stocknumber = des.getStocknumber();
                            hasItems.add(des);
                            if (stocknumber <= 0) {
                                meic_2 += des.getName() + ",";
                            }
                        }
                    }
                    // Both strings stay empty only when every entry matched a drug with positive
                    // stock.
                    if ("".equals(meic_1) && "".equals(meic_2)) {
                        //跳转带走参数
                        Bundle b = new Bundle();
                        HashMap map = new HashMap();
                        map.put("items", hasItems);
                        b.putSerializable("itemMap", map);
                        // The caller receives a map whose "items" key holds hasItems.
                        setFragmentResult(3000, b);

                        // The result is set before pop() so the previous fragment receives it.
                        pop();
                    } else {
                        showMessageDialog(_mActivity, meic_1, meic_2);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                showMsgError(msg);
            }
        });
    }

    /**
     * Same sorting and return as searchMyDetails, but for a system template, which is looked up by
     * id alone.
     */
    private void searchDetails(String id) {

        getData(ApiRetrofit.getInstance().getApiService().getTempInfoDetails(id), false, new onResponse<List<CNTemplateInfo>>() {
            @Override
            public void onSuccess(List<CNTemplateInfo> templateInfos) {
                if (templateInfos != null && templateInfos.size() > 0) {
                    String meic_1 = "";
                    String meic_2 = "";
                    hasItems.clear();
                    for (int i = 0; i < templateInfos.size(); i++) {
                        CNTemplateInfo info = templateInfos.get(i);
                        CNTemplateMedItem des = info.getDes();
                        if (des == null) {
                            meic_1 += info.getMname() + ",";
                        } else {
                            int stocknumber = des.getStocknumber();
                            hasItems.add(des);
                            if (stocknumber <= 0) {
                                meic_2 += des.getName() + ",";
                            }
                        }
                    }
                    if ("".equals(meic_1) && "".equals(meic_2)) {
                        //跳转带走参数
                        Bundle b = new Bundle();
                        HashMap map = new HashMap();
                        map.put("items", hasItems);
                        b.putSerializable("itemMap", map);
                        setFragmentResult(3000, b);

                        pop();
                    } else {
                        showMessageDialog(_mActivity, meic_1, meic_2);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                showMsgError(msg);
            }
        });
    }

    private void temps() {

        // An empty query map is sent, so the server decides which templates come back.
        HashMap<String, Object> map = new HashMap<>();
        getData(ApiRetrofit.getInstance().getApiService().getCNTemp(map), false, new onResponse<CNTemplateJson>() {
            @Override
            public void onSuccess(CNTemplateJson cnTemplateJson) {
                if (cnTemplateJson != null) {
                    // Personal templates are converted to CNTemplatesInfo: name becomes pname and
                    // remarks becomes effect, so one right adapter can render both kinds.
                    myTempItems = cnTemplateJson.getMylist();
                    if (myTempItems != null && myTempItems.size() > 0) {
                        isMy = true;
                        CNTemplatesItem item = new CNTemplatesItem();
                        item.setPtype("我的模板");
                        ArrayList<CNTemplatesInfo> list = new ArrayList<>();
                        for (int i = 0; i < myTempItems.size(); i++) {
                            CNMyTempItem item1 = myTempItems.get(i);
                            CNTemplatesInfo info = new CNTemplatesInfo();
                            info.setPname(item1.getName());
                            info.setId(item1.getId());
                            info.setEffect(item1.getRemarks());
                            list.add(info);
                        }
                        item.setDetail(list);
                        // Added before the system list, so when personal templates exist the
                        // personal group is index 0, which matches isMy being true.
                        templatesItems.add(item);
                    } else {
                        // With no personal templates the first group is a system one, so lookups
                        // start on the system endpoint.
                        isMy = false;
                    }
                    templatesItems.addAll(cnTemplateJson.getSyslist());
                    if (templatesItems != null && templatesItems.size() > 0) {
                        adapter.clear();
                        adapter.addAll(templatesItems);
                        adapter.notifyDataSetChanged();
                        // Shows the first group's templates in the right list without waiting for
                        // a left-list tap.
                        CNTemplatesItem item = templatesItems.get(0);
                        if (item != null) {
                            ArrayList<CNTemplatesInfo> detail = item.getDetail();
                            if (detail != null && detail.size() > 0) {
                                infos.clear();
                                infos.addAll(detail);
                                rightAdapter.clear();
                                rightAdapter.addAll(infos);
                                rightAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                }
            }

            @Override
            public void onFail(String msg) {
                // A load failure goes through showMsgInfo, while lookup failures use showMsgError.
                showMsgInfo(msg);
            }
        });
    }

    /**
     * Returns whatever hasItems holds, even when some medicines were missing or out of stock. If
     * nothing matched, it shows a message instead.
     */
    private void goBackResult() {
        if (hasItems != null && hasItems.size() > 0) {
            //跳转带走参数
            Bundle b = new Bundle();
            HashMap map = new HashMap();
            map.put("items", hasItems);
            b.putSerializable("itemMap", map);
            setFragmentResult(3000, b);
            pop();
        } else {
            showMsgInfo("模板药品库中不存在");
        }

    }

    @Override
    protected boolean canBack() {
        return true;
    }

    /**
     * str holds names with no matching drug and str2 holds names with no stock, each
     * comma-separated. Each label-and-value pair is hidden when its string is null or empty.
     */
    public void showMessageDialog(Activity context, String str, String str2) {
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_msg, null);


        TextView noTextView = (TextView) inflate.findViewById(R.id.no_med_tv);
        TextView noMed = (TextView) inflate.findViewById(R.id.no_med);
        if (str != null && !"".equals(str)) {
            noMed.setText(str);
            noTextView.setVisibility(View.VISIBLE);
            noMed.setVisibility(View.VISIBLE);

        } else {
            noMed.setVisibility(View.GONE);
            noTextView.setVisibility(View.GONE);
        }

        TextView cutTextView = (TextView) inflate.findViewById(R.id.cut_med_tv);
        TextView cutMed = (TextView) inflate.findViewById(R.id.cut_med);
        if (str2 != null && !"".equals(str2)) {
            cutMed.setText(str2);
            cutTextView.setVisibility(View.VISIBLE);
            cutMed.setVisibility(View.VISIBLE);

        } else {
            cutTextView.setVisibility(View.GONE);
            cutMed.setVisibility(View.GONE);

        }
        TextView cancel = (TextView) inflate.findViewById(R.id.dialog_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView tv_commit = (TextView) inflate.findViewById(R.id.dialog_commit);
        // If no entry matched a drug, for example when every des was null, commit is hidden and
        // only cancel remains.
        if (hasItems != null && hasItems.size() > 0) {
            tv_commit.setVisibility(View.VISIBLE);
        } else {
            tv_commit.setVisibility(View.GONE);
        }

        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // goBackResult pops the fragment, and the dialog is dismissed afterward.
                goBackResult();
                dialog.dismiss();
            }
        });

        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With centered gravity, y moves the dialog 20 pixels away from the center.
        lp.y = 20; // 新位置Y坐标
        dialogWindow.setAttributes(lp);
        dialog.show();
    }
}
