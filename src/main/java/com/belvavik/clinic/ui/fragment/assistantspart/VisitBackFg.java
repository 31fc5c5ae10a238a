/*
 * Loads, edits and saves one patient's follow-up record, tied to a registration id taken from the
 * fragment arguments. The form has two tabs, first_layout and second_layout, and isTwoDays decides
 * which one is visible. onCreate reads the registration id and builds one date picker that both
 * tabs share. onLazyInitView wires the clicks and calls visitBackInfo, which fills the form and
 * stores the server record id. The save menu item runs saveBackInfo, which sends every field plus
 * that id. Doctor names come back from EditContentActivity through onActivityResult, told apart by
 * the returned "flag" extra.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.mylhyl.circledialog.CircleDialog;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.RegisterManagerEntity;
import com.belvavik.clinic.entity.VisitBackInfo;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.activity.EditContentActivity;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;
import com.belvavik.clinic.widget.ClearEditText;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.joda.time.DateTime;

/**
 * 患者回访
 */
public class VisitBackFg extends LazyFragment implements View.OnClickListener {
    @BindView(R.id.two_days_tab)
    TextView two_days_tab;
    @BindView(R.id.more_days_tab)
    TextView more_days_tab;
    @BindView(R.id.first_layout)
    RelativeLayout first_layout;
    @BindView(R.id.second_layout)
    RelativeLayout second_layout;

    @BindView(R.id.condition_ed)
    ClearEditText condition_ed;
    @BindView(R.id.drug_ed)
    ClearEditText drug_ed;
    @BindView(R.id.drug_guide_ed)
    ClearEditText drug_guide_ed;
    @BindView(R.id.life_guide_ed)
    ClearEditText life_guide_ed;
    @BindView(R.id.visit_date)
    TextView visit_date;
    @BindView(R.id.visit_user)
    TextView visit_user;
    @BindView(R.id.treat_ed)
    ClearEditText treat_ed;
    @BindView(R.id.life_guide_more_ed)
    ClearEditText life_guide_more_ed;
    @BindView(R.id.revisit_more)
    TextView revisit_more;
    @BindView(R.id.visit_date_more)
    TextView visit_date_more;
    @BindView(R.id.visit_user_more)
    TextView visit_user_more;
    @BindView(R.id.time_layout)
    RelativeLayout time_layout;
    @BindView(R.id.back_again_layout)
    RelativeLayout back_again_layout;
    @BindView(R.id.time_more_layout)
    RelativeLayout time_more_layout;
    @BindView(R.id.visit_user_layout)
    RelativeLayout visit_user_layout;
    @BindView(R.id.visit_user_more_layout)
    RelativeLayout visit_user_more_layout;

    /**
     * Argument map passed to newInstance; onCreate expects a RegisterManagerEntity under the key
     * "item".
     */
    private HashMap map;
    /**
     * Registration id taken from that entity; used both to load the record and as the first value
     * sent on save.
     */
    private String rid;
    /**
     * Server id of the loaded record, set only when visitBackInfo succeeds with a non-null item;
     * until then it is null and saveBackInfo passes null.
     */
    private String id;
    /**
     * Single picker shared by both date rows; isTwoDays, not the row that opened it, decides which
     * TextView gets the chosen date.
     */
    private TimePickerView pvTime;
    /**
     * One request code serves both doctor rows, so onActivityResult tells them apart by the
     * returned "flag" extra rather than by code.
     */
    private int sendCode = 1234;
    /**
     * True while the first tab is shown; also routes picker results to visit_date instead of
     * visit_date_more.
     */
    private boolean isTwoDays = true;

    /**
     * Wraps the map as a Serializable argument under "param", the key onCreate reads back.
     */
    public static VisitBackFg newInstance(HashMap universeMap) {
        VisitBackFg fg = new VisitBackFg();
        Bundle args = new Bundle();
        args.putSerializable("param", universeMap);
        fg.setArguments(args);
        return fg;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            map = (HashMap) getArguments().getSerializable("param");
            // A non-null map without an "item" entry gives a null entity, so getRegistrationId
            // would throw here.
            if (map != null) {
                RegisterManagerEntity entity = (RegisterManagerEntity) map.get("item");
                rid = entity.getRegistrationId();
            }
        }

        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(new Date());

        Calendar startDate = Calendar.getInstance();
        // Month 0 is January, so the earliest selectable day is January 1 of the year 70 years
        // before the current one.
        startDate.set(selectedDate.get(Calendar.YEAR) - 70, 0, 1);

        Calendar endDate = Calendar.getInstance();
        // The latest selectable day is one month after today, because of MONTH + 1. Calendar.set
        // rolls overflow into the next year, so December 15 becomes January 15 of the next year.
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH) + 1, selectedDate.get(Calendar.DAY_OF_MONTH));

        pvTime = new TimePickerBuilder(activity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Joda formats the picked Date as year.month.day, with dots, before it is written
                // into the active tab's date field.
                DateTime dateTime = new DateTime(date);
                String time = dateTime.toString("yyyy.MM.dd");
                if (isTwoDays) {
                    visit_date.setText(time);
                } else {
                    visit_date_more.setText(time);
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setTitleSize(20)//标题文字大小
                .setTitleText("选择时间")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(ContextCompat.getColor(activity, R.color.text_title))//标题文字颜色
                .setSubmitColor(ContextCompat.getColor(activity, R.color.text_title))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(activity, R.color.text_title))//取消按钮文字颜色
                .setTitleBgColor(ContextCompat.getColor(activity, R.color.line_color))//标题背景颜色
                .setBgColor(ContextCompat.getColor(activity, R.color.white))//滚轮背景颜色
                .setDate(selectedDate)//默认选中当前日期
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(true)
                .isDialog(false)
                .build();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.add_remark, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the save item is handled here; every item still goes on to the superclass.
        if (item.getItemId() == R.id.save) {
            saveBackInfo();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_visit_back;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("患者回访");
        two_days_tab.setOnClickListener(this);
        more_days_tab.setOnClickListener(this);
        time_layout.setOnClickListener(this);
        back_again_layout.setOnClickListener(this);
        time_more_layout.setOnClickListener(this);
        visit_user_layout.setOnClickListener(this);
        visit_user_more_layout.setOnClickListener(this);
        // isTwoDays starts as true, so the first tab is normally shown on first display; the
        // styling is the same as the tab branches in onClick.
        if (isTwoDays) {
            two_days_tab.setTextColor(ContextCompat.getColor(_mActivity, R.color.white));
            two_days_tab.setBackgroundResource(R.drawable.tab_select_bg);
            first_layout.setVisibility(View.VISIBLE);
            more_days_tab.setTextColor(ContextCompat.getColor(_mActivity, R.color.text_title));
            more_days_tab.setBackgroundResource(R.drawable.tab_no_select_bg);
            second_layout.setVisibility(View.GONE);
        } else {
            two_days_tab.setTextColor(ContextCompat.getColor(_mActivity, R.color.text_title));
            two_days_tab.setBackgroundResource(R.drawable.tab_no_select_bg);
            first_layout.setVisibility(View.GONE);
            more_days_tab.setTextColor(ContextCompat.getColor(_mActivity, R.color.white));
            more_days_tab.setBackgroundResource(R.drawable.tab_select_bg);
            second_layout.setVisibility(View.VISIBLE);
        }
        // Loads the stored record as soon as the views exist, so the form shows server values
        // before any edit.
        visitBackInfo(rid);
    }

    /**
     * 保存
     */
    private void saveBackInfo() {
        // Collects every field as trimmed text, including untouched empty ones; the order of
        // arguments below is the order saveReturnCalls takes them.
        String registrationId = rid;
        String f4name = visit_user.getText().toString().trim();
        String f3date = visit_date.getText().toString().trim();
        String f1 = condition_ed.getText().toString().trim();
        String f5 = drug_ed.getText().toString().trim();
        String f6 = drug_guide_ed.getText().toString().trim();
        String f7 = life_guide_ed.getText().toString().trim();
        String s11 = treat_ed.getText().toString().trim();
        String s3 = life_guide_more_ed.getText().toString().trim();
        String s21 = revisit_more.getText().toString().trim();
        // Maps the revisit choice to a code: "是" becomes "0", anything else, including "否" or an
        // empty field, becomes "1". This is the reverse of the mapping in visitBackInfo.
        String sflag = "是".equals(s21) ? "0" : "1";
        String s22 = visit_date_more.getText().toString().trim();
        String s23 = visit_user_more.getText().toString().trim();
        String id = this.id;

        getData(ApiRetrofit.getInstance().getApiService().saveReturnCalls(registrationId,
                f4name, f3date, f1, f5, f6, f7, s11, s3, sflag, s22, s23, id), false, new onResponse<Object>() {
            @Override
            public void onSuccess(Object item) {
                // Only a non-null response counts as saved: it shows the message, hides the
                // keyboard and pops this fragment; a null response leaves the screen as it is with
                // no message.
                if (item != null) {
                    showMsgInfo("保存成功！");
                    hideSoftInput();
                    pop();
                }
            }

            @Override
            public void onFail(String msg) {
                showMsgInfo(msg);
            }
        });
    }

    /**
     * 回访信息查询
     *
     * @param registrationId 挂号id
     */
    private void visitBackInfo(String registrationId) {
        // Fills both tabs from one VisitBackInfo and keeps its id, so a later save updates that
        // record. A null item leaves the form untouched.
        getData(ApiRetrofit.getInstance().getApiService().returnCalls(registrationId), false, new onResponse<VisitBackInfo>() {
            @Override
            public void onSuccess(VisitBackInfo item) {
                if (item != null) {
                    condition_ed.setText(item.getF1());
                    drug_ed.setText(item.getF2());
                    drug_guide_ed.setText(item.getF3());
                    life_guide_ed.setText(item.getF4());
                    visit_date.setText(item.getFdate());
                    visit_user.setText(item.getFname());
                    treat_ed.setText(item.getS1());
                    life_guide_more_ed.setText(item.getS3());
                    String sflag = item.getS2();
                    id = String.valueOf(item.getId());
                    // Only the code "0" shows "是"; any other value, including null, shows "否".
                    if ("0".equals(sflag)) {
                        revisit_more.setText("是");
                    } else {
                        revisit_more.setText("否");
                    }
                    visit_date_more.setText(item.getSdate());
                    visit_user_more.setText(item.getSname());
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
        // The intent and bundle are built on every click but are used only by the two doctor rows.
        Intent intent = new Intent(_mActivity, EditContentActivity.class);
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.two_days_tab:
                isTwoDays = true;
                // The flag was just set to true, so the first branch always runs; the block brings
                // the tab styling in line with the flag.
                if (isTwoDays) {
                    two_days_tab.setTextColor(ContextCompat.getColor(_mActivity, R.color.white));
                    two_days_tab.setBackgroundResource(R.drawable.tab_select_bg);
                    first_layout.setVisibility(View.VISIBLE);
                    more_days_tab.setTextColor(ContextCompat.getColor(_mActivity, R.color.text_title));
                    more_days_tab.setBackgroundResource(R.drawable.tab_no_select_bg);
                    second_layout.setVisibility(View.GONE);
                } else {
                    two_days_tab.setTextColor(ContextCompat.getColor(_mActivity, R.color.text_title));
                    two_days_tab.setBackgroundResource(R.drawable.tab_no_select_bg);
                    first_layout.setVisibility(View.GONE);
                    more_days_tab.setTextColor(ContextCompat.getColor(_mActivity, R.color.white));
                    more_days_tab.setBackgroundResource(R.drawable.tab_select_bg);
                    second_layout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.more_days_tab:
                isTwoDays = false;
                // The flag was just set to false, so only the else branch runs, showing
                // second_layout.
                if (isTwoDays) {
                    two_days_tab.setTextColor(ContextCompat.getColor(_mActivity, R.color.white));
                    two_days_tab.setBackgroundResource(R.drawable.tab_select_bg);
                    first_layout.setVisibility(View.VISIBLE);
                    more_days_tab.setTextColor(ContextCompat.getColor(_mActivity, R.color.text_title));
                    more_days_tab.setBackgroundResource(R.drawable.tab_no_select_bg);
                    second_layout.setVisibility(View.GONE);
                } else {
                    two_days_tab.setTextColor(ContextCompat.getColor(_mActivity, R.color.text_title));
                    two_days_tab.setBackgroundResource(R.drawable.tab_no_select_bg);
                    first_layout.setVisibility(View.GONE);
                    more_days_tab.setTextColor(ContextCompat.getColor(_mActivity, R.color.white));
                    more_days_tab.setBackgroundResource(R.drawable.tab_select_bg);
                    second_layout.setVisibility(View.VISIBLE);
                }
                break;
            // Both date rows open the same picker; because each row sits inside its own tab,
            // isTwoDays already matches the row that was tapped.
            case R.id.time_layout:
                if (pvTime != null) {
                    pvTime.show();
                }
                break;
            case R.id.time_more_layout:
                if (pvTime != null) {
                    pvTime.show();
                }
                break;
            case R.id.visit_user_layout:
                // The editor starts empty. The flag "doctor" comes back in the result so
                // onActivityResult writes into visit_user.
                bundle.putString("content", "");
                bundle.putString("flag", "doctor");
                intent.putExtras(bundle);
                startActivityForResult(intent, sendCode);
                break;
            case R.id.visit_user_more_layout:
                // Same launch as above, but the flag "doctorMore" sends the returned name to
                // visit_user_more.
                bundle.putString("content", "");
                bundle.putString("flag", "doctorMore");
                intent.putExtras(bundle);
                startActivityForResult(intent, sendCode);
                break;
            case R.id.back_again_layout:
                final String[] items = new String[]{"是", "否"};
                new CircleDialog.Builder()
                        .configDialog(params -> {
                            params.backgroundColorPress = Color.CYAN;
                            params.animStyle = R.style.dialogWindowAnim;
                        })
                        .setTitle("是否复诊")
                        .setItems(items, (parent, view, position, id) -> {
                            String content = items[position];
                            // Stores the picked label itself; saveBackInfo later turns it into "0"
                            // or "1".
                            revisit_more.setText(content);
                            revisit_more.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
                        })
                        .setNegative("取消", null)
                        .show(getChildFragmentManager());
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries data is applied; resultCode is not checked.
        if (requestCode == sendCode) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                // A flag other than the two launch values leaves both doctor fields unchanged.
                String from = bundle.getString("flag");
                String content = bundle.getString("content");
                if ("doctor".equals(from)) {
                    visit_user.setText(content);
                    visit_user.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
                } else if ("doctorMore".equals(from)) {
                    visit_user_more.setText(content);
                    visit_user_more.setTextColor(ContextCompat.getColor(_mActivity, R.color.msg_start));
                }
            }
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen has no presenter; it reaches the network directly through ApiRetrofit and
        // getData.
        return null;
    }

    @Override
    protected boolean canBack() {
        return true;
    }
}
