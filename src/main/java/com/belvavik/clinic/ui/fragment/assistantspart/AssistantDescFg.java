/*
 * Shows one registration's patient details to clinic staff and lets them call that patient, call
 * the next one, cancel, or open related screens. The registration entity arrives in the argument
 * map under "item". Each time the view is initialized or shown again, patientInfo reloads it from
 * the server, copies every field back into that same object and redraws the header, and then
 * menuList decides which section cards are visible. The call and next-patient buttons post to the
 * server, and callNextPatient swaps the displayed record for the one the server returns. A popup
 * MenuView sends its three actions back through the MenuItemClick callbacks, and each of them
 * first dismisses the popup.
 */
package com.belvavik.clinic.ui.fragment.assistantspart;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigman.wmzx.customcardview.library.CardView;
import com.bumptech.glide.Glide;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.LoginBack;
import com.belvavik.clinic.entity.RegisterManagerEntity;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.fragment.register.ChangeRegTimeFg;
import com.belvavik.clinic.ui.presenter.BasePresenter;
import com.belvavik.clinic.utils.DBManager;
import com.belvavik.clinic.utils.Utils;
import com.belvavik.clinic.widget.MenuView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * One instance handles both plain view clicks and the popup menu's item callbacks, so both kinds
 * of action read the same item field.
 */
public class AssistantDescFg extends LazyFragment implements View.OnClickListener, MenuView.MenuItemClick{


    /**
     * Registration being shown, taken from the argument map and then updated in place by
     * patientInfo and callNextPatient, so later calls, time changes and cancels use the latest
     * server values. It is the same object the map holds, so screens opened with map see these
     * updates too.
     */
    RegisterManagerEntity item;
    @BindView(R.id.head_img)
    ImageView head_img;
    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.user_sex_old)
    TextView user_sex_old;
    @BindView(R.id.user_time)
    TextView user_time;
    @BindView(R.id.doctor_name)
    TextView doctor_name;
    @BindView(R.id.user_status)
    TextView user_status;
    @BindView(R.id.call_btn)
    ImageView call_btn;
    @BindView(R.id.next_btn)
    ImageView next_btn;
    @BindView(R.id.questionnaire_layout)
    RelativeLayout questionnaire_layout;
    @BindView(R.id.complaint_layout)
    RelativeLayout complaint_layout;
    @BindView(R.id.medicine_layout)
    RelativeLayout medicine_layout;
    @BindView(R.id.call_back_layout)
    RelativeLayout call_back_layout;

    /**
     * Created in onCreate around a MenuView whose item callbacks come back to this fragment; shown
     * from the more_menu icon.
     */
    private PopupWindow popupWindow;
    @BindView(R.id.more_menu)
    ImageView more_menu;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title_tv)
    TextView title_tv;
    /**
     * Argument map as received; passed unchanged to the four section screens opened from onClick.
     */
    private HashMap<String, Object> map;
    @BindView(R.id.call_back_c_layout)
    CardView call_back_c_layout;
    @BindView(R.id.complaint_c_layout)
    CardView complaint_c_layout;
    @BindView(R.id.title_layout)
    RelativeLayout title_layout;
    @BindView(R.id.medicine_c_layout)
    CardView medicine_c_layout;

    /**
     * The map is stored under "posttype" and must hold a RegisterManagerEntity under "item",
     * because onCreate casts that entry to that type.
     */
    public static AssistantDescFg newInstance(HashMap<String, Object> map) {
        AssistantDescFg fragment = new AssistantDescFg();
        Bundle args = new Bundle();
        args.putSerializable("posttype", map);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; network calls go through getData with onResponse callbacks instead.
        return null;
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_assistant_desc;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, or without a map in them, item stays null and the automatic detail
        // loads in onLazyInitView and onHiddenChanged are skipped.
        if (getArguments() != null) {
            map = (HashMap<String, Object>) getArguments().getSerializable("posttype");
            if (map != null) {
                item = (RegisterManagerEntity) map.get("item");
            }
        }

       // Built once here, before any click can reach more_menu. Passing true makes the popup
       // focusable, and setOutsideTouchable lets a touch outside close it.
       MenuView view = new MenuView(_mActivity,this);
        popupWindow = new PopupWindow(view,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // Listeners are attached only here, once the bound views exist, and the first details load
        // starts after them.
        super.onLazyInitView(savedInstanceState);
        back.setOnClickListener(this);
        more_menu.setOnClickListener(this);
        call_btn.setOnClickListener(this);
        next_btn.setOnClickListener(this);
        questionnaire_layout.setOnClickListener(this);
        complaint_layout.setOnClickListener(this);
        medicine_layout.setOnClickListener(this);
        call_back_layout.setOnClickListener(this);
        if (item != null) {
           patientInfo();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads the record each time the fragment becomes visible again after being hidden, so
        // the header matches the server.
        if (!hidden) {
            if (item != null) {
                patientInfo();
            }
        }
    }

    /**
     * 就诊人信息
     */
    private void patientInfo() {
        // The request uses the registration id currently in item, which the response may then
        // overwrite.
        String rid = item.getRegistrationId();
        getData(ApiRetrofit.getInstance().getApiService().regDetailForMobile(rid), false,
                new onResponse<RegisterManagerEntity>() {
                    @Override
                    public void onSuccess(RegisterManagerEntity obj) {
                        // A null body redraws nothing, but menuList below still runs.
                        if (obj != null) {
                            item.setBirth(obj.getBirth());
                            item.setCreatorname(obj.getCreatorname());
                            item.setDoctorId(obj.getDoctorId());
                            item.setDoctorname(obj.getDoctorname());
                            item.setGender(obj.getGender());
                            item.setImageid(obj.getImageid());
                            item.setMobile(obj.getMobile());
                            item.setOrdertime(obj.getOrdertime());
                            item.setPatientId(obj.getPatientId());
                            item.setPatientIDCard(obj.getPatientIDCard());
                            item.setPatientName(obj.getPatientName());
                            item.setRegistrationId(obj.getRegistrationId());
                            item.setRoom(obj.getRoom());
                            item.setSort(obj.getSort());
                            item.setStatus(obj.getStatus());
                            item.setViewId(obj.getViewId());
                            item.setFxycount(obj.getFxycount());
                            item.setFzycount(obj.getFzycount());
                            String patientName = item.getPatientName();
                            title_tv.setText(patientName+"的诊断病例");
                            user_name.setText(item.getPatientName());
                            // Gender 1 picks the first label; any other value picks the second.
                            String sex = item.getGender() == 1 ? "男" : "女";
                            String birth = item.getBirth();
                            // Only the first ten characters of birth go to Utils.getOldAge, so a
                            // non-empty birth must be at least that long. With no birth, the
                            // sex/age line keeps its previous text.
                            if (birth != null && !"".equals(birth)) {
                                int age = Utils.getOldAge(birth.substring(0, 10));
                                user_sex_old.setText(sex + "   " + age + "岁");
                            }
                            user_time.setText("就诊时间：  " + item.getOrdertime());
                            doctor_name.setText("主治医生：   " + item.getDoctorname());
                            String state = "";
                            // Status 1 shows the more menu (change doctor, change time, cancel);
                            // statuses 2 and 3 hide it. Any other value leaves an empty label and
                            // the menu visibility as it was.
                            int status = item.getStatus();
                            if (status == 1) {
                                state = "待就诊";
                                more_menu.setVisibility(View.VISIBLE);
                                user_status.setTextColor(ContextCompat.getColor(_mActivity,R.color.badge_color));
                            } else if (status == 2) {
                                more_menu.setVisibility(View.GONE);
                                state = "已确诊";
                                user_status.setTextColor(ContextCompat.getColor(_mActivity,R.color.text_title));
                            } else if (status == 3) {
                                more_menu.setVisibility(View.GONE);
                                state = "诊断中";
                                user_status.setTextColor(ContextCompat.getColor(_mActivity,R.color.msg_start));
                            }
                            user_status.setText(state);
                            String thumbId = item.getImageid();
                            // A non-empty image id is appended to the thumbnail endpoint;
                            // otherwise the default picture is shown.
                            if (thumbId != null && !"".equals(thumbId)) {
                                String imgurl = "https://clinic-server.example/Registrations/GetThumbImage?id=";
                                Glide.with(_mActivity)
                                        .load(imgurl + thumbId)
                                        .into(head_img);
                            } else {
                                Glide.with(_mActivity)
                                        .load(R.mipmap.paint_def)
                                        .into(head_img);
                            }

                        }
                        // Runs after both success and failure, so card visibility is set even when
                        // the details fail to load.
                        menuList();
                    }

                    @Override
                    public void onFail(String msg) {
                        showMsgInfo(msg);
                        menuList();
                    }
                });
    }


    /**
     * 是否显示隐藏控件
     */
    private void menuList() {
        // Fetches the "diagtabsetting" value as one string shaped like a flat object and parses it
        // by hand. The first and last characters are dropped, the rest is split on commas, each
        // pair is split on the colon, and the key loses its surrounding quotes. For example,
        // {"complaint":0,"returncalls":1} gives complaint → "0" and returncalls → "1".
        getData(ApiRetrofit.getInstance().getApiService().menuList("diagtabsetting"), false, new onResponse<Object>() {
            @Override
            public void onSuccess(Object obj) {
                if (obj != null) {
                    String list = (String) obj;
                    if (list != null && !"".equals(list)) {
                        String temp = list.substring(1, list.length() - 1);
                        // Inside this callback, item is the local pair array and shadows the
                        // registration field.
                        String[] item = temp.split(",");
                        if (item != null && item.length > 0) {
                            HashMap<String, String> status = new HashMap<>();
                            for (int i = 0; i < item.length; i++) {
                                String[] temps = item[i].split(":");
                                String key = temps[0].substring(1, temps[0].length() - 1);
                                status.put(key, temps[1]);
                            }
                            String complaint = status.get("complaint");
                            String returncalls = status.get("returncalls");
                            // The medicine card depends on the stored user rather than the
                            // setting. It shows only when that user's comma-separated menu ids
                            // contain the exact entry "51", and it is hidden when no user is
                            // stored.
                            LoginBack userInfo = DBManager.getInstance().getOneUser();
                            if (userInfo != null) {
                                String menuIds = userInfo.getMenuIds();
                                String[] split = menuIds.split(",");
                                Set<String> sets = new HashSet<>(Arrays.asList(split));
                                if (sets.contains("51")) {
                                    medicine_c_layout.setVisibility(View.VISIBLE);
                                } else {
                                    medicine_c_layout.setVisibility(View.GONE);
                                }
                            } else {
                                medicine_c_layout.setVisibility(View.GONE);
                            }
                            // A card is hidden only when its value is exactly "0"; a missing key
                            // gives null and the card stays visible.
                            if ("0".equals(complaint)) {
                                complaint_c_layout.setVisibility(View.GONE);
                            } else {
                                complaint_c_layout.setVisibility(View.VISIBLE);
                            }
                            if ("0".equals(returncalls)) {
                                call_back_c_layout.setVisibility(View.GONE);
                            } else {
                                call_back_c_layout.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // An empty or null setting shows the complaint and return-call cards and
                        // leaves the medicine card untouched.
                        complaint_c_layout.setVisibility(View.VISIBLE);
                        call_back_c_layout.setVisibility(View.VISIBLE);
                    }

                } else {
                    complaint_c_layout.setVisibility(View.VISIBLE);
                    call_back_c_layout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(String msg) {
                // On failure, every card keeps its current visibility.
                showMsgInfo(msg);
            }
        });
    }


    /**
     * 叫号
     */
    private void callPatient() {
        // Builds the announcement text from the queue number, patient name, room and doctor, and
        // sends it with the registration id, name, mobile and room.
        String rid = item.getRegistrationId();
        String patientName = item.getPatientName();
        String mobile = item.getMobile();
        String room = item.getRoom();
        // A null room becomes empty so the announcement does not contain the text "null".
        if (room == null) {
            room = "";
        }
        String patientInfo = "请" + item.getSort() + "号" + item.getPatientName()
                + " 到" + room + " " + item.getDoctorname() + " 医生处就诊";
        getData(ApiRetrofit.getInstance().getApiService().regCall(rid,
                patientInfo, "0", patientName, mobile, room), false, new onResponse<Object>() {
            @Override
            public void onSuccess(Object obj) {
                // Success only shows a message; the displayed record is not reloaded.
                showMsgInfo("叫号成功！");
            }

            @Override
            public void onFail(String msg) {
                showMsgInfo(msg);
            }
        });
    }

    /**
     * 呼叫下一位
     */
    private void callNextPatient() {
        // Asks the server for the registration after the current one and overwrites item with it,
        // so later actions apply to the new patient. Unlike patientInfo, it does not rerun
        // menuList.
        String rid = item.getRegistrationId();
        getData(ApiRetrofit.getInstance().getApiService().regSetNext(rid), false,
                new onResponse<RegisterManagerEntity>() {
                    @Override
                    public void onSuccess(RegisterManagerEntity obj) {
                        if (obj != null) {
                            item.setBirth(obj.getBirth());
                            item.setCreatorname(obj.getCreatorname());
                            item.setDoctorId(obj.getDoctorId());
                            item.setDoctorname(obj.getDoctorname());
                            item.setGender(obj.getGender());
                            item.setImageid(obj.getImageid());
                            item.setMobile(obj.getMobile());
                            item.setOrdertime(obj.getOrdertime());
                            item.setPatientId(obj.getPatientId());
                            item.setPatientIDCard(obj.getPatientIDCard());
                            item.setPatientName(obj.getPatientName());
                            item.setRegistrationId(obj.getRegistrationId());
                            item.setRoom(obj.getRoom());
                            item.setSort(obj.getSort());
                            item.setStatus(obj.getStatus());
                            item.setViewId(obj.getViewId());
                            item.setFxycount(obj.getFxycount());
                            item.setFzycount(obj.getFzycount());
                            String patientName = item.getPatientName();
                            title_tv.setText(patientName+"的诊断病例");
                            user_name.setText(item.getPatientName());
                            String sex = item.getGender() == 1 ? "男" : "女";
                            String birth = item.getBirth();
                            if (birth != null && !"".equals(birth)) {
                                int age = Utils.getOldAge(birth.substring(0, 10));
                                user_sex_old.setText(sex + "   " + age + "岁");
                            }
                            user_time.setText("就诊时间：  " + item.getOrdertime());
                            doctor_name.setText("主治医生：   " + item.getDoctorname());
                            String state = "";
                            int status = item.getStatus();
                            if (status == 1) {
                                state = "待就诊";
                                more_menu.setVisibility(View.VISIBLE);
                                user_status.setTextColor(ContextCompat.getColor(_mActivity,R.color.badge_color));
                            } else if (status == 2) {
                                more_menu.setVisibility(View.GONE);
                                state = "已确诊";
                                user_status.setTextColor(ContextCompat.getColor(_mActivity,R.color.text_title));
                            } else if (status == 3) {
                                more_menu.setVisibility(View.GONE);
                                state = "诊断中";
                                user_status.setTextColor(ContextCompat.getColor(_mActivity,R.color.msg_start));
                            }
                            user_status.setText(state);
                            // Cancels any pending load and clears the previous patient's photo
                            // before the new one loads.
                            Glide.with(_mActivity).clear(head_img);
                            String thumbId = item.getImageid();
                            // Here an image id of "0" also falls back to the default picture.
                            if (thumbId != null && !"".equals(thumbId) && !"0".equals(thumbId)) {
                                String imgurl = "https://clinic-server.example/Registrations/GetThumbImage?id=";
                                Glide.with(_mActivity)
                                        .load(imgurl + thumbId)
                                        .into(head_img);
                            } else {
                                Glide.with(_mActivity)
                                        .load(R.mipmap.paint_def)
                                        .into(head_img);
                            }

                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        showMsgInfo(msg);
                    }
                });
    }


    /**
     * 取消就诊
     */
    private void cancelPatient() {
        // On success this screen is closed with pop(); on failure the server message is shown and
        // the screen stays.
        String registrationId = item.getRegistrationId();
        getData(ApiRetrofit.getInstance().getApiService().RegCancelRegistration(registrationId),
                false, new onResponse<Object>() {
                    @Override
                    public void onSuccess(Object obj) {
                        showMsgInfo("取消成功！");
                        pop();
                    }

                    @Override
                    public void onFail(String msg) {
                        showMsgInfo(msg);
                    }
                });
    }


    @Override
    public void onClick(View view) {
        // Dispatches on view id. The four section cards open sibling screens with the same
        // argument map.
        switch (view.getId()) {
            case R.id.back:
                backClick();
                break;
            case R.id.more_menu:
                // Opens the popup only if it is not already showing, offset 10 pixels below the
                // icon.
                if (popupWindow != null) {
                    if (!popupWindow.isShowing()) {
                        popupWindow.showAsDropDown(more_menu, 0, 10);
                    }
                }
                break;
            case R.id.call_btn:
                callPatient();
                break;
            case R.id.next_btn:
                callNextPatient();
                break;
            case R.id.questionnaire_layout:
                startBrotherFragment(QuestionListFg.newInstance(map));
                break;
            case R.id.complaint_layout:
                startBrotherFragment(ConditionDescFg.newInstance(map));
                break;
            case R.id.medicine_layout:
                startBrotherFragment(PrescribesFg.newInstance(map));
                break;
            case R.id.call_back_layout:
                startBrotherFragment(VisitBackFg.newInstance(map));
                break;
            default:break;
        }
    }

    @Override
    public void changeDoctorClick() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        HashMap<String, Object>map=new HashMap<>();
        map.put("item",item);
        startBrotherFragment(ChangeDoctorFg.newInstance(map));
    }

    @Override
    public void changeTimeClick() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // The change-time screen gets the registration id, the order time and the doctor id, all
        // as strings; the numeric doctor id goes through String.valueOf.
        String rid = item.getRegistrationId();
        String time = item.getOrdertime();
        String doctorId=String.valueOf(item.getDoctorId());
        HashMap<String, String> map = new HashMap<>();
        map.put("rid", rid);
        map.put("time", time);
        map.put("doctorid",doctorId);
        startBrotherFragment(ChangeRegTimeFg.newInstance(map));
    }

    @Override
    public void cancelOrderClick() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Only status 1 sends a cancel request. Statuses 2 and 3 show why the registration cannot
        // be cancelled, and any other status does nothing.
        int status = item.getStatus();
        if (status == 1) {
            cancelPatient();
        } else if (status == 2) {
            showMsgInfo("已确诊，不可取消");
        } else if (status == 3) {
            showMsgInfo("诊断中，不可取消");
        }
    }
}
