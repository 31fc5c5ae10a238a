/*
 * Collects a new registration's patient details and hands them to the doctor-selection screen.
 * onCreate builds a birthday picker and a non-focusable popup of matching patients. onLazyInitView
 * watches the name and phone fields, and typing a new name starts a patient search whose results
 * fill the popup. Picking a suggestion through selectOther copies that patient's birth, name,
 * phone and id into the form. Next is enabled only while name, phone and birth are all non-empty,
 * re-checked after each edit, date pick or sex choice, and on click the values go into map and on
 * to SelectDoctorFg.
 */
package com.belvavik.clinic.ui.fragment.register;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.mylhyl.circledialog.CircleDialog;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.RegItem;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;
import com.belvavik.clinic.widget.RegListView;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;

public class AddRegisterFg extends LazyFragment implements RegListView.OtherItemClick{

    /**
     * Built once in onCreate and reused for every tap on the birthday field.
     */
    private TimePickerView pvTime;

    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.swape)
    ImageView swape;
    @BindView(R.id.idcard)
    EditText idcard;
    @BindView(R.id.birthday)
    TextView birthday;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.next)
    Button next;
    @BindView(R.id.phone)
    EditText phone;

    private PopupWindow popupWindow;
    private int item_width;
    private int mScreenWidth;
    private RegListView regListView;

    /**
     * Shown in the birthday field. It is null until the picker sets it as "yyyy.MM.dd", or
     * selectOther sets it from a patient's birth value, so Next stays disabled until then.
     */
    private String birth;
    private String sexStr;
    /**
     * Reused across clicks on Next. Each click overwrites the same keys before the map is handed
     * to SelectDoctorFg.
     */
    private HashMap<String, String> map = new HashMap<>();

    public static AddRegisterFg newInstance() {
        return new AddRegisterFg();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.add_register_fg;
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(new Date());//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Month 0 is January, so the earliest selectable birthday is 1 January seventy years
        // before the current year.
        startDate.set(selectedDate.get(Calendar.YEAR) - 70, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH) + 1, selectedDate.get(Calendar.DAY_OF_MONTH));
        pvTime = new TimePickerBuilder(activity, (date, v) -> {
            // A picked date is formatted by Joda-Time as a four-digit year, two-digit month and
            // two-digit day joined by dots. The callback then re-runs the same Next check as the
            // text watchers.
            DateTime dateTime = new DateTime(date);
            birth = dateTime.toString("yyyy.MM.dd");
            birthday.setText(birth);

            String trim = name.getText().toString();
            String trim1 = phone.getText().toString();

            // ID card and sex take no part in this check; only name, phone and birth gate Next.
            if (!StringUtils.isEmpty(trim) && !StringUtils.isEmpty(trim1) && !StringUtils.isEmpty(birth)) {
                next.setEnabled(true);
            } else {
                next.setEnabled(false);
            }
        })
                //年月日时分秒 的显示与否
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setTitleSize(20)
                .setTitleText("选择时间")
                .setOutSideCancelable(true)
                .isCyclic(true)// 是否循环滚动
                .setTitleColor(ContextCompat.getColor(activity, R.color.text_title))
                .setSubmitColor(ContextCompat.getColor(activity, R.color.text_title))
                .setCancelColor(ContextCompat.getColor(activity, R.color.text_title))
                .setTitleBgColor(ContextCompat.getColor(activity, R.color.line_color))
                .setBgColor(ContextCompat.getColor(activity, R.color.white))
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)// 起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build();


        // Reads the display width in pixels so the suggestion popup can span the full screen.
        DisplayMetrics dm = new DisplayMetrics();getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        this.mScreenWidth = dm.widthPixels;

        this.item_width = mScreenWidth;
        // suggestion list of matching patients, shown below the name field
        regListView = new RegListView(_mActivity,this);
        // The popup is 400 pixels tall and not focusable, so the name field keeps focus and the
        // user can go on typing while suggestions show.
        popupWindow = new PopupWindow(regListView,item_width,400,false);
        // dismiss the popup when touching outside of it
        popupWindow.setOutsideTouchable(true);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("新增挂号");
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                String trim = name.getText().toString();
                String trim1 = phone.getText().toString();

                // Searches only when the text differs from nowName, the name last filled in from a
                // suggestion, so selectOther's own setText does not start another search. Every
                // edit that does search clears pId, so an earlier chosen patient's id is not sent
                // with a different name.
                if(trim != null && !"".equals(trim) && !nowName.equals(trim)){

                    pId = "";
                    searchPeople(trim);
                }

                if (!StringUtils.isEmpty(trim) && !StringUtils.isEmpty(trim1) && !StringUtils.isEmpty(birth)) {
                    next.setEnabled(true);
                } else {
                    next.setEnabled(false);
                }
            }
        });

        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String trim = name.getText().toString();
                String trim1 = phone.getText().toString();

                if (!StringUtils.isEmpty(trim) && !StringUtils.isEmpty(trim1) && !StringUtils.isEmpty(birth)) {
                    next.setEnabled(true);
                } else {
                    next.setEnabled(false);
                }
            }
        });

        // Default sex label. Next turns the label into Gender "1" when it equals "男" and "0"
        // otherwise.
        sex.setText("男");
    }


    @OnClick({R.id.swape, R.id.birthday, R.id.sex,R.id.next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.birthday:
                if (pvTime != null) {
                    pvTime.show();
                }
                break;
            case R.id.sex:
                String[] sex_array = new String[]{"男", "女"};
                new CircleDialog.Builder()
                        .configDialog(params -> {
                            params.backgroundColorPress = Color.CYAN;
                            params.animStyle = R.style.dialogWindowAnim;//添加动画
                        })
                        .setTitle("选择性别")
                        .setItems(sex_array, (parent, view12, position, id) -> {
                            // sexStr is stored here, but Next reads the label on the sex view
                            // rather than this field.
                            sexStr = sex_array[position];
                            sex.setText(sex_array[position]);

                            String trim = name.getText().toString();
                            String trim1 = phone.getText().toString();

                            if (!StringUtils.isEmpty(trim) && !StringUtils.isEmpty(trim1) && !StringUtils.isEmpty(birth)) {
                                next.setEnabled(true);
                            } else {
                                next.setEnabled(false);
                            }

                        })
                        .setNegative("取消", null)
                        .show(getChildFragmentManager());
                break;
            case R.id.next:
                // Values are taken as they stand: ID card may be empty, and pId stays empty unless
                // a suggestion was chosen and the name not edited since.
                map.put("birth",birth);
                map.put("PatientName",name.getText().toString());
                map.put("PatientIDCard",idcard.getText().toString());
                map.put("mobile",phone.getText().toString());
                map.put("pId",pId);
                map.put("Gender",sex.getText().toString().equals("男")?"1":"0");
                startBrotherFragment(SelectDoctorFg.newInstance(map));
                break;
        }
    }

    /**
     * Converts dp to pixels by the display density, adding 0.5 before truncating so the result
     * rounds. For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    String nowName = "";
    /**
     * Id of the patient chosen from the suggestions. It is empty when the form describes someone
     * not picked from the list.
     */
    private String pId = "";

    // Tìm bệnh nhân
    private void searchPeople(String name){

        // Results arrive asynchronously. The popup opens 10 pixels below the name field only for a
        // non-empty list, so an empty result leaves any open popup as it was.
        getData(ApiRetrofit.getInstance().getApiService().searchPatient(name), false,new onResponse<List<RegItem>>(){

            @Override
            public void onSuccess(List<RegItem> model) {
                if(model != null && model.size() > 0){
                    popupWindow.showAsDropDown(AddRegisterFg.this.name,0,10);
                    regListView.getData(model);
                }
            }

            @Override
            public void onFail(String msg) {
                // On failure the message is shown and any open popup is closed, so stale
                // suggestions don't linger.
                showMsgInfo(msg);
                if(popupWindow != null && popupWindow.isShowing()){
                    popupWindow.dismiss();
                }

            }
        });
    }

    @Override
    public void selectOther(RegItem item) {
        if(item != null){
            String pBirth = item.getBirth();
            if (pBirth != null && !"".equals(pBirth)) {
                // Keeps only the first 10 characters, so a value shaped like "yyyy-MM-dd hh:mm:ss"
                // keeps its "yyyy-MM-dd" part. The value must be at least that long.
                birth = pBirth.substring(0,10);
            } else {
                birth = "";
            }
            birthday.setText(birth);
            // nowName is set before name.setText, so the name watcher sees an unchanged name and
            // skips a search. The setText calls still fire both watchers, which re-evaluate Next
            // with the new birth value.
            nowName = item.getPatientName();
            pId = item.getPatientid();
            name.setText(item.getPatientName());
            name.setSelection(item.getPatientName().length());
            phone.setText(item.getMobile());
        }
        if(popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

}
