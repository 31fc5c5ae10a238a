/*
 * Shows the detail screen for one pending treatment item and lets staff record one session at a
 * time against it. The item arrives in the argument map from newInstance, is read in onCreate, and
 * fills the labels in onLazyInitView. Each tap on the action button sends one doOP request through
 * giveMeds. On success the done count rises both locally and in the shared item. The back button
 * then returns that item with result code 1000, so the list screen can copy the new count into its
 * own row.
 */
package com.belvavik.clinic.ui.fragment.operations;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.WaitOperation;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;

import java.util.HashMap;

public class OperationDescFg extends LazyFragment implements View.OnClickListener{

    /**
     * Wraps the caller's map as a Serializable under the "posttype" key. onCreate expects an entry
     * "item" holding a WaitOperation.
     */
    public static OperationDescFg newInstance(HashMap<String,Object> param) {
        OperationDescFg instance = new OperationDescFg();
        Bundle bundle = new Bundle();
        bundle.putSerializable("posttype", param);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_operation_desc;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @BindView(R.id.pay_time)
    TextView pay_time;

    @BindView(R.id.doctor_name)
    TextView doctor_name;

    @BindView(R.id.ope_name)
    TextView ope_name;

    @BindView(R.id.name_sex)
    TextView name_sex;

    @BindView(R.id.operation_name)
    TextView operation_name;

    @BindView(R.id.operation_num)
    TextView operation_num;

    @BindView(R.id.operation_icon)
    ImageView operation_icon;

    @BindView(R.id.ram_msg)
    TextView ram_msg;

    @BindView(R.id.do_btn)
    LinearLayout do_btn;

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.back_btn)
    ImageView backBtn;

    private WaitOperation item;
    private HashMap<String,Object> map;

    /**
     * hasDoNum is the count of sessions already done and allNum is the count paid for. Both stay 0
     * until onLazyInitView parses them, so the click guard blocks any action before then.
     */
    private int hasDoNum = 0;
    private int allNum = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map and item stay null when no arguments or no "item" entry were given.
        if (getArguments() != null) {
            map = (HashMap<String,Object>) getArguments().getSerializable("posttype");
            if(map != null){
                item = (WaitOperation) map.get("item");
            }
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        title_tv.setText(item.getPatientname()+"的待操作项目");

        // While the soft keyboard is up, the first tap only hides it. Otherwise the possibly
        // updated item goes back under result code 1000, which OperationsFg.onFragmentResult
        // matches, before this screen pops.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isKeyBordShow) {
                    hideSoftInput();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item",item);
                    setFragmentResult(1000,bundle);
                    pop();
                }
            }
        });

        do_btn.setOnClickListener(this);

        if(item!=null){
            // Both counts come from strings. A non-numeric value makes Integer.parseInt throw
            // here.
            hasDoNum = Integer.parseInt(item.getOpnum());
            allNum = Integer.parseInt(item.getNum());

            pay_time.setText("缴费时间："+item.getCreatetime());
            doctor_name.setText("主治医生："+item.getDocname());

            String username = item.getUsername();
            // With no operator, the label is hidden. It still gets the text "无" in case it is
            // shown later.
            if(username == null){
                username = "无";
                ope_name.setVisibility(View.GONE);
            }
            ope_name.setText("操作员："+username);
            if("0".equals(item.getGender())){
                name_sex.setText(item.getPatientname()+"/"+"女");
            }else{
                name_sex.setText(item.getPatientname()+"/"+"男");
            }

            String name = item.getName();
            // Names over 7 characters are cut to their first 6 plus "...". A 10-character name
            // shows 6 characters and the dots, and a 7-character name is kept whole.
            if(name.length()>7){
                name = name.substring(0,6)+"...";
            }
            operation_name.setText(name);

            // Example: num "5" and opnum "2" display "3次".
            int leavelNum = allNum - hasDoNum;
            operation_num.setText(leavelNum+"次");

            ram_msg.setText(item.getRemarks());

            // Statuses "0" and "1" get the same treatment. The button is hidden and the done icon
            // shown once done reaches total, otherwise the reverse. Any other status leaves the
            // button and icon as the layout sets them.
            String status = item.getStatus();
            if("0".equals(status)){
                if(hasDoNum >= allNum){
                    do_btn.setVisibility(View.GONE);
                    operation_icon.setImageResource(R.mipmap.operation_ok);
                }else{
                    do_btn.setVisibility(View.VISIBLE);
                    operation_icon.setImageResource(R.mipmap.operation_icon);
                }
            }else if("1".equals(status)){
                if(hasDoNum >= allNum){
                    do_btn.setVisibility(View.GONE);
                    operation_icon.setImageResource(R.mipmap.operation_ok);
                }else{
                    do_btn.setVisibility(View.VISIBLE);
                    operation_icon.setImageResource(R.mipmap.operation_icon);
                }
            }
        }
    }

    /**
     * On success, one session is added and the remaining count is redrawn, showing "已完成" at zero.
     * The new count is also written into item, so the back button carries it to the list. On
     * failure only the server message is shown and the counts are left as they were.
     */
    private void giveMeds(){
        String id = item.getId();
        getData(ApiRetrofit.getInstance().getApiService().doOP(id), false, new onResponse<Object>() {
            @Override
            public void onSuccess(Object result) {
                showMsgInfo("操作成功！");
                hasDoNum = hasDoNum + 1;
                int leavelNum = allNum - hasDoNum;
                if(leavelNum == 0){
                    operation_num.setText("已完成");
                }else{
                    operation_num.setText(leavelNum+"次");
                }

                item.setOpnum(String.valueOf(hasDoNum));

                if(hasDoNum == allNum){
                    do_btn.setVisibility(View.GONE);
                    operation_icon.setImageResource(R.mipmap.operation_ok);
                }else{
                    do_btn.setVisibility(View.VISIBLE);
                    operation_icon.setImageResource(R.mipmap.operation_icon);
                }
            }

            @Override
            public void onFail(String msg) {
                showMsgInfo(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.do_btn:
                // Ignores taps once the done count has reached the total, so no extra request is
                // sent.
                if(hasDoNum >= allNum){
                    return;
                }else{
                    giveMeds();
                }
                break;
        }
    }
}
