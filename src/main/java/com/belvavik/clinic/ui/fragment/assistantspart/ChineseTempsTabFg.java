/*
 * Lets the user pick a Chinese-medicine prescription template and turns the chosen template into a
 * recipe for the next screen. onLazyInitView sets up two lists: template groups on the left, and
 * the templates of the selected group on the right. It then calls temps() to load the groups, with
 * the user's own templates first under the "我的模板" marker. Clicking a right-hand template fetches
 * its medicines through searchMyDetails or searchDetails, chosen by the shared isMy flag. If every
 * medicine is matched and in stock, the recipe is put into the argument map under "recipe" and
 * ChineseMedicineFg is started. Otherwise showMessageDialog lists the problems, and its confirm
 * button calls goBackResult to go on with the medicines that were matched.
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
import com.belvavik.clinic.entity.CNMedRecipe;
import com.belvavik.clinic.entity.CNMedSelectItem;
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

/**
 * 中药模板
 */

public class ChineseTempsTabFg extends LazyFragment {
    /**
     * Left list of template groups; a click position indexes templatesItems because the adapter is
     * filled from that list in the same order.
     */
    @BindView(R.id.left_list_view)
    ListView left_list_view;
    /**
     * Right list of templates in the selected group; a click position indexes infos, which is kept
     * equal to the adapter contents.
     */
    @BindView(R.id.right_list_view)
    ListView right_list_view;

    /**
     * Patient id text taken from the RegisterManagerEntity stored under "item"; it stays null when
     * that entry is absent.
     */
    private String patientid;
    /**
     * Argument map passed in through newInstance; the detail handlers and goBackResult add a
     * "recipe" entry to it and hand the whole map to ChineseMedicineFg.newInstance.
     */
    private HashMap map;

    /**
     * Left-list data: an optional group built from the user's own templates at index 0, followed
     * by the system groups from the server.
     */
    private ArrayList<CNTemplatesItem>templatesItems;
    /**
     * The user's own templates as returned in the mylist part of the response, before temps()
     * wraps them into a group.
     */
    private ArrayList<CNMyTempItem> myTempItems;
    /**
     * Templates of the group currently shown; replaced whole on first load and on each left click,
     * then copied into rightAdapter.
     */
    private ArrayList<CNTemplatesInfo>infos;

    private CNTemplatesInfoAdapter rightAdapter;
    private CNTemplatesAdapter adapter;
    //是否已存在药品
    ArrayList<CNTemplateMedItem> hasItems;

    private CNTemplateJson templateJson;


    /**
     * Selects the detail request a right-hand click makes: true calls the user's own template
     * endpoint, false the system one. temps() sets it from whether mylist is non-empty, and each
     * left click sets it from the group's ptype marker.
     */
    boolean isMy = true;
    /**
     * Stores the map under the "posttype" key that onCreate reads back; onCreate calls get on that
     * map right away, so a null map would fail there.
     */
    public static ChineseTempsTabFg newInstance(HashMap map){
        ChineseTempsTabFg fg=new ChineseTempsTabFg();
        Bundle args = new Bundle();
        args.putSerializable("posttype", map);
        fg.setArguments(args);
        return fg;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist when the fragment is built through newInstance; the "item" entry is
        // optional, and without it patientid stays null.
        if (getArguments()!=null){
            map = (HashMap) getArguments().getSerializable("posttype");
            RegisterManagerEntity managerEntity = (RegisterManagerEntity) map.get("item");
            if (managerEntity!=null)
            patientid=String.valueOf(managerEntity.getPatientId());
        }
    }

    /**
     * No presenter is used; every request in this fragment goes straight through getData with
     * ApiRetrofit.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_chinese_templates;
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    /**
     * Adapters and backing lists are created before temps() runs, because its success callback
     * fills both adapters and the click listeners read these lists.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("选择中药模板");

        templatesItems=new ArrayList<>();
        myTempItems=new ArrayList<>();
        infos=new ArrayList<>();

        adapter=new CNTemplatesAdapter(_mActivity);

        hasItems = new ArrayList<>();

        rightAdapter=new CNTemplatesInfoAdapter(_mActivity);
        right_list_view.setAdapter(rightAdapter);

        left_list_view.setAdapter(adapter);
        // A group click sets isMy by comparing ptype with the "我的模板" marker that temps() gives the
        // user's own group. It then replaces infos and the right adapter with that group's
        // details; a group with null details leaves the right list unchanged.
        left_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CNTemplatesItem templatesItem= templatesItems.get(position);
                if ("我的模板".equals(templatesItem.getPtype())){
                    isMy=true;
                }else {
                    isMy = false;
                }
                if (templatesItem!=null){
                    ArrayList<CNTemplatesInfo> cnTemplatesInfos = templatesItem.getDetail();
                    if (cnTemplatesInfos!=null){
                        infos.clear();
                        infos.addAll(cnTemplatesInfos);

                        rightAdapter.clear();
                        rightAdapter.addAll(infos);
                        rightAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // A template click passes the template id to the detail request that matches the group
        // currently shown, as recorded in isMy.
        right_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CNTemplatesInfo templatesInfo = infos.get(position);
                if (templatesInfo!=null){
                    String id1 = templatesInfo.getId();
                    if (isMy){
                        searchMyDetails(id1);
                    }else {
                        searchDetails(id1);
                    }
                }
            }
        });
        temps();
    }

    /**
     * 获取我的模板详情
     */
    private void searchMyDetails(String id) {
        // Fetches the medicines of one of the user's own templates and checks each one. Entries
        // without a matched medicine (getDes null) add their mname to no_med. Matched ones go into
        // hasItems, and those with stock at or below zero also add their name to cut_med. Example:
        // entries X (no match), Y (stock 0) and Z (stock 5) give no_med "X,", cut_med "Y," and
        // hasItems [Y, Z], so the dialog opens instead of the next screen. A null or empty list
        // does nothing.
        getData(ApiRetrofit.getInstance().getApiService().getMyTempInfoDetails(id, "0"), false, new onResponse<List<CNTemplateInfo>>() {
            @Override
            public void onSuccess(List<CNTemplateInfo> templateInfoList) {
                if (templateInfoList!=null){
                    if (templateInfoList.size()>0){
                        // Cleared on each request so hasItems holds only this template's
                        // medicines; showMessageDialog and goBackResult read it afterwards.
                        hasItems.clear();

                        //无药品或者数量为0
                        String no_med="";
                        String cut_med="";
                        for (int i=0;i<templateInfoList.size();i++){
                            CNTemplateInfo infoItem= templateInfoList.get(i);
                            CNTemplateMedItem cnTemplateMedItem = infoItem.getDes();
                            if (cnTemplateMedItem==null){
                                no_med+=infoItem.getMname()+",";
                            }else {
                                int stocknumber = cnTemplateMedItem.getStocknumber();
                                hasItems.add(cnTemplateMedItem);
                                // Out-of-stock medicines are still kept in hasItems, so the
                                // dialog's confirm button carries them on together with the
                                // in-stock ones.
                                if (stocknumber<=0){
                                    cut_med+=cnTemplateMedItem.getName()+",";
                                }
                            }
                        }
                        // Both strings stay empty only when every entry matched a medicine with
                        // positive stock; only then is the recipe built straight away.
                        if ("".equals(no_med)&&"".equals(cut_med)){
                            //没问题
                            if (hasItems!=null){
                                if (hasItems.size()>0){
                                    // Each matched medicine becomes one CNMedSelectItem: its id
                                    // fills both id and mid, and its getCunits values fill unit
                                    // and unit_name as well as cunits and cunits_name.
                                    CNMedRecipe item=new CNMedRecipe();
                                    ArrayList<CNMedSelectItem>selectItems=new ArrayList<>();
                                    for (int i=0;i<hasItems.size();i++){
                                        CNTemplateMedItem cnTemplateMedItem = hasItems.get(i);

                                        CNMedSelectItem selectItem=new CNMedSelectItem();
                                        selectItem.setConvert(cnTemplateMedItem.getConvert());
                                        selectItem.setCunits(cnTemplateMedItem.getCunits());
                                        selectItem.setId(cnTemplateMedItem.getId());
                                        selectItem.setMid(cnTemplateMedItem.getId());
                                        selectItem.setMid_name(cnTemplateMedItem.getName());
                                        selectItem.setMinunits(cnTemplateMedItem.getMinunits());
                                        // A null or empty maximum-prescription value becomes price
                                        // "0", so the next screen always receives a price string.
                                        String maxprice = cnTemplateMedItem.getMaxprescription();
                                        if (maxprice == null || "".equalsIgnoreCase(maxprice)) {
                                            maxprice = "0";
                                        }
                                        selectItem.setPrice(maxprice);
                                        selectItem.setUnit(cnTemplateMedItem.getCunits());
                                        selectItem.setUnit_name(cnTemplateMedItem.getCunits_name());
                                        selectItem.setUsage(cnTemplateMedItem.getUsage());
                                        selectItem.setUsage_name(cnTemplateMedItem.getUsage_name());
                                        selectItem.setMinunits_name(cnTemplateMedItem.getMinunits_name());
                                        selectItem.setCunits_name(cnTemplateMedItem.getCunits_name());

                                        selectItems.add(selectItem);
                                    }
                                    item.setDetail(selectItems);
                                    // The recipe goes into the same map that carries "item", so
                                    // ChineseMedicineFg receives both.
                                    map.put("recipe",item);
                                    startBrotherFragment(ChineseMedicineFg.newInstance(map));
                                }
                            }
                        }else {
                            //弹出dialog,没有药品库存不足
                            showMessageDialog(_mActivity,no_med,cut_med);
                        }

                    }
                }
            }

            @Override
            public void onFail(String message) {
                showMsgError(message);
            }
        });
    }

    /**
     * Same checks and recipe building as searchMyDetails, but for a system template, using
     * getTempInfoDetails with the id alone.
     */
    private void searchDetails(String id) {
        getData(ApiRetrofit.getInstance().getApiService().getTempInfoDetails(id), false, new onResponse<List<CNTemplateInfo>>() {
            @Override
            public void onSuccess(List<CNTemplateInfo> templateInfoList) {
                if (templateInfoList!=null){
                    if (templateInfoList.size()>0){
                        hasItems.clear();

                        //无药品或者数量为0
                        String no_med="";
                        String cut_med="";
                        for (int i=0;i<templateInfoList.size();i++){
                            CNTemplateInfo infoItem= templateInfoList.get(i);
                            CNTemplateMedItem cnTemplateMedItem = infoItem.getDes();
                            if (cnTemplateMedItem==null){
                                no_med+=infoItem.getMname()+",";
                            }else {
                                int stocknumber = cnTemplateMedItem.getStocknumber();
                                hasItems.add(cnTemplateMedItem);
                                if (stocknumber<=0){
                                    cut_med+=cnTemplateMedItem.getName()+",";
                                }
                            }
                        }
                        // Any missing or out-of-stock entry routes to the dialog, which shows only
                        // the lists that are non-empty.
                        if ("".equals(no_med)&&"".equals(cut_med)){
                            //没问题
                            if (hasItems!=null){
                                if (hasItems.size()>0){
                                    CNMedRecipe item=new CNMedRecipe();
                                    ArrayList<CNMedSelectItem>selectItems=new ArrayList<>();
                                    for (int i=0;i<hasItems.size();i++){
                                        CNTemplateMedItem cnTemplateMedItem = hasItems.get(i);

                                        CNMedSelectItem selectItem=new CNMedSelectItem();
                                        selectItem.setConvert(cnTemplateMedItem.getConvert());
                                        selectItem.setCunits(cnTemplateMedItem.getCunits());
                                        selectItem.setId(cnTemplateMedItem.getId());
                                        selectItem.setMid(cnTemplateMedItem.getId());
                                        selectItem.setMid_name(cnTemplateMedItem.getName());
                                        selectItem.setMinunits(cnTemplateMedItem.getMinunits());
                                        String maxprice = cnTemplateMedItem.getMaxprescription();
                                        if (maxprice == null || "".equalsIgnoreCase(maxprice)) {
                                            maxprice = "0";
                                        }
                                        selectItem.setPrice(maxprice);
                                        selectItem.setUnit(cnTemplateMedItem.getCunits());
                                        selectItem.setUnit_name(cnTemplateMedItem.getCunits_name());
                                        selectItem.setUsage(cnTemplateMedItem.getUsage());
                                        selectItem.setUsage_name(cnTemplateMedItem.getUsage_name());
                                        selectItem.setMinunits_name(cnTemplateMedItem.getMinunits_name());
                                        selectItem.setCunits_name(cnTemplateMedItem.getCunits_name());

                                        selectItems.add(selectItem);
                                    }
                                    item.setDetail(selectItems);
                                    map.put("recipe",item);
                                    startBrotherFragment(ChineseMedicineFg.newInstance(map));
                                }
                            }
                        }else {
                            //弹出dialog,没有药品库存不足
                            showMessageDialog(_mActivity,no_med,cut_med);
                        }

                    }
                }
            }

            @Override
            public void onFail(String message) {
                showMsgError(message);
            }
        });
    }

    /**
     * 模板
     */
    private void temps() {
        // Requests the template groups with an empty parameter map; this local map is separate
        // from the argument field of the same name.
        HashMap<String, Object> map = new HashMap<>();
        getData(ApiRetrofit.getInstance().getApiService().getCNTemp(map), false, new onResponse<CNTemplateJson>() {
            @Override
            public void onSuccess(CNTemplateJson cnTemplateJson) {

                if (cnTemplateJson!=null){
                    // The user's own templates arrive as flat items, so they are wrapped into one
                    // group carrying the ptype marker that the left click looks for. Each item's
                    // name becomes pname and its remarks become effect.
                    myTempItems = cnTemplateJson.getMylist();
                    if (myTempItems!=null&&myTempItems.size()>0){
                        isMy=true;
                        CNTemplatesItem templatesItem=new CNTemplatesItem();
                        templatesItem.setPtype("我的模板");
                        ArrayList<CNTemplatesInfo>templatesInfos=new ArrayList<>();
                        for (int i=0;i<myTempItems.size();i++){
                            CNMyTempItem cnMyTempItem = myTempItems.get(i);
                            CNTemplatesInfo cnTemplatesItem=new CNTemplatesInfo();
                            cnTemplatesItem.setPname(cnMyTempItem.getName());
                            cnTemplatesItem.setId(cnMyTempItem.getId());
                            cnTemplatesItem.setEffect(cnMyTempItem.getRemarks());
                            templatesInfos.add(cnTemplatesItem);
                        }
                        templatesItem.setDetail(templatesInfos);
                        // Added before the system groups, so the user's group sits at index 0
                        // whenever it exists.
                        templatesItems.add(templatesItem);
                    }else {
                        // With no own templates, the first group shown is a system one, so details
                        // must come from the system endpoint.
                        isMy=false;
                    }
                    // System groups are appended in server order after any own group.
                    templatesItems.addAll(cnTemplateJson.getSyslist());
                    if (templatesItems!=null){
                        if (templatesItems.size()>0){
                            adapter.clear();
                            adapter.addAll(templatesItems);
                            adapter.notifyDataSetChanged();

                            // The first group's details fill the right list on load without a
                            // click; isMy has already been set to match that group.
                            CNTemplatesItem cnTemplatesItem = templatesItems.get(0);
                            if (cnTemplatesItem!=null){
                                ArrayList<CNTemplatesInfo> cnTemplatesInfos = cnTemplatesItem.getDetail();
                                if (cnTemplatesInfos!=null&&cnTemplatesInfos.size()>0){
                                    infos.clear();
                                    infos.addAll(cnTemplatesInfos);

                                    rightAdapter.clear();
                                    rightAdapter.addAll(infos);
                                    rightAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }

            }

            @Override
            public void onFail(String message) {
                // Load failures are shown with showMsgInfo, while the detail requests use
                // showMsgError.
                showMsgInfo(message);
            }
        });
    }

    /**
     * 携带取回数据
     */
    private void goBackResult() {
        // Runs from the dialog's confirm button after a check found problems. It builds the recipe
        // from hasItems, which holds every matched medicine including those at zero stock, and
        // leaves out only the unmatched ones. With nothing matched it shows an info message
        // instead.
        if (hasItems!=null&&hasItems.size()>0){
            CNMedRecipe item=new CNMedRecipe();
            ArrayList<CNMedSelectItem>selectItems=new ArrayList<>();
            for (int i=0;i<hasItems.size();i++){
                CNTemplateMedItem cnTemplateMedItem = hasItems.get(i);

                CNMedSelectItem selectItem=new CNMedSelectItem();
                selectItem.setConvert(cnTemplateMedItem.getConvert());
                selectItem.setCunits(cnTemplateMedItem.getCunits());
                selectItem.setId(cnTemplateMedItem.getId());
                selectItem.setMid(cnTemplateMedItem.getId());
                selectItem.setMid_name(cnTemplateMedItem.getName());
                selectItem.setMinunits(cnTemplateMedItem.getMinunits());
                String maxprice = cnTemplateMedItem.getMaxprescription();
                if (maxprice == null || "".equalsIgnoreCase(maxprice)) {
                    maxprice = "0";
                }
                selectItem.setPrice(maxprice);
                selectItem.setUnit(cnTemplateMedItem.getCunits());
                selectItem.setUnit_name(cnTemplateMedItem.getCunits_name());
                selectItem.setUsage(cnTemplateMedItem.getUsage());
                selectItem.setUsage_name(cnTemplateMedItem.getUsage_name());
                selectItem.setMinunits_name(cnTemplateMedItem.getMinunits_name());
                selectItem.setCunits_name(cnTemplateMedItem.getCunits_name());

                selectItems.add(selectItem);
            }
            item.setDetail(selectItems);
            map.put("recipe",item);
            startBrotherFragment(ChineseMedicineFg.newInstance(map));
        }else {
            showMsgInfo("模板药品库中不存在");
        }
    }

    /**
     * 没药品弹框提醒
     */
    public void showMessageDialog(Activity context,String no_med,String cut_med) {
        // Builds and shows the problem dialog from the no_med and cut_med name strings; each
        // section's label and text appear only when its string is non-empty.
        final Dialog actionSheetDialog = new Dialog(context, R.style.ActionSheetDialogStyle);

        View contentView = LayoutInflater.from(context).inflate(
                R.layout.dialog_msg, null);

        TextView no_med_tv=contentView.findViewById(R.id.no_med_tv);
        TextView no_med_tv2=contentView.findViewById(R.id.no_med);
        if (no_med!=null&&!"".equals(no_med)){
            no_med_tv2.setText(no_med);
            no_med_tv.setVisibility(View.VISIBLE);
            no_med_tv2.setVisibility(View.VISIBLE);
        }else {
            no_med_tv2.setVisibility(View.GONE);
            no_med_tv.setVisibility(View.GONE);
        }

        TextView cut_med_tv=contentView.findViewById(R.id.cut_med_tv);
        TextView cut_med_tv2=contentView.findViewById(R.id.cut_med);
        if (cut_med!=null&&!"".equals(cut_med)){
            cut_med_tv2.setText(cut_med);
            cut_med_tv.setVisibility(View.VISIBLE);
            cut_med_tv2.setVisibility(View.VISIBLE);
        }else {
            cut_med_tv2.setVisibility(View.GONE);
            cut_med_tv.setVisibility(View.GONE);
        }

        TextView cancle = (TextView) contentView.findViewById(R.id.dialog_cancel);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSheetDialog.dismiss();
            }
        });
        TextView commit = (TextView) contentView.findViewById(R.id.dialog_commit);
        // The confirm button appears only when at least one medicine matched, so goBackResult has
        // something to send on.
        if (hasItems!=null){
            if (hasItems.size()>0){
                commit.setVisibility(View.VISIBLE);
            }else {
                commit.setVisibility(View.GONE);
            }
        }else {
            commit.setVisibility(View.GONE);
        }
        // Confirm moves on with the matched medicines before closing the dialog; cancel only
        // closes it.
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackResult();
                actionSheetDialog.dismiss();
            }
        });
        // 将布局设置给Dialog
        actionSheetDialog.setContentView(contentView);
        // The window is centered, and lp.y then shifts it by 20 from that centered position.
        Window dialogWindow = actionSheetDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20; // 新位置Y坐标

        dialogWindow.setAttributes(lp);
        actionSheetDialog.show();

    }
}
