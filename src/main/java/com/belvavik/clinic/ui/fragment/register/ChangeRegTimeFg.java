/*
 * Lets a user move an existing booking to another free slot on a doctor's calendar. The arguments
 * carry the doctor id, the booking id and the current booking time. Once the view is lazily set
 * up, the month's schedule is fetched, bookable days get a dot and go into timeMap, and the chosen
 * day's free times are fetched, filtered and grouped by hour into the list. Tapping a time marks
 * it selected and opens a popup whose confirm button sends the new time for the booking. Each day
 * pick sets nowPutTime and nowSelectTime, and the day list and popup depend on them.
 */
package com.belvavik.clinic.ui.fragment.register;

import android.animation.ObjectAnimator;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigman.wmzx.customcardview.library.CardView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;
import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.DayTimesAdapter;
import com.belvavik.clinic.entity.DayTime;
import com.belvavik.clinic.entity.DayTimeItem;
import com.belvavik.clinic.entity.DoctorDayTime;
import com.belvavik.clinic.entity.DoctorMonthTime;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;
import com.belvavik.clinic.utils.StatusUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * Acts as its own calendar date and month listener and as the adapter's time-click callback, so
 * all three paths share the select* fields and strings.
 */
public class ChangeRegTimeFg extends LazyFragment implements OnDateSelectedListener, OnMonthChangedListener, DayTimesAdapter.ItemTimeClick {

    @BindView(R.id.calendarView)
    MaterialCalendarView calendarView;
    @BindView(R.id.fold)
    ImageView fold;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.sp_layout)
    CardView sp_layout;
    /**
     * Keys are 'yyyy-MM-dd' days with rest > 0 from the fetched months, and each value equals its
     * key. It is only used to check whether a picked day is worth a day request.
     */
    private HashMap timeMap;
    /**
     * Each month response appends to this list and then scans it in full.
     */
    private List<DoctorMonthTime> timesList;
    private DayTimesAdapter adapter;
    /**
     * True means the next fold click switches to month mode. The handler reads it before flipping
     * it.
     */
    private boolean week = true;
    /**
     * The month is 1-12, as LocalDate.getMonthValue and CalendarDay.getMonth give it, and is
     * zero-padded only when date strings are built.
     */
    private int selectYear;
    private int selectMonth;
    private int selectDay;
    private AppCompatTextView popMoney;
    private AppCompatTextView popTime;
    private Button popComplete;
    private PopupWindow popupWindow;
    /**
     * The argument map; itemClick writes the chosen 'ordertime' into it.
     */
    private HashMap<String, String> map;
    /**
     * The picked day as 'yyyy年MM月dd日'. The popup shows it, and confirm slices it back by character
     * index, which needs the two-digit month and day.
     */
    private String nowSelectTime = "";
    /**
     * The picked day as 'yyyy-MM-dd', the prefix of full server times. It tells whether the
     * current booking lies on that day and starts the ordertime string.
     */
    private String nowPutTime = "";
    String doctorId = "";
    String rid = "";
    /**
     * The current booking time, taken in the same 'yyyy-MM-dd HH:mm:ss' form as server times,
     * since characters 11 to 13 are read as its hour.
     */
    String selectTime = "";

    private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("yyyy年MM月d日");
    /**
     * Stores the caller's map under 'posttype'. onCreate reads the keys 'doctorid', 'rid' and
     * 'time' from it.
     */
    public static ChangeRegTimeFg newInstance(HashMap<String,String> doctorId) {
        ChangeRegTimeFg fg=new ChangeRegTimeFg();
        Bundle bundle=new Bundle();
        bundle.putSerializable("posttype",doctorId);
        fg.setArguments(bundle);
        return fg;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timesList = new ArrayList<>();
        // Without arguments, map stays null and the three ids keep their empty defaults.
        if(getArguments()!=null){
            map = (HashMap<String, String>) getArguments().getSerializable("posttype");
            doctorId = map.get("doctorid");
            rid = map.get("rid");
            selectTime = map.get("time");
        }
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.fg_select_register_time;
    }
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
    /**
     * Parses in a fixed GMT+8 zone, whatever the device zone, and uses 'yyyy-MM-dd' when no
     * pattern is given. Any failure, including a null time, returns null instead of throwing.
     */
    public static Date parseServerTime(String time, String format) {
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINESE);
        java.util.TimeZone gmTimeZone = TimeZone.getTimeZone("GMT+8:00");
        sdf.setTimeZone(gmTimeZone);
        try {
            return sdf.parse(time);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("选择时间");
        timeMap = new HashMap();
        LocalDate date = LocalDate.now();
        calendarView.setSelectedDate(date);
        selectYear = date.getYear();
        selectMonth = date.getMonthValue();
        selectDay = date.getDayOfMonth();
        // The adapter calls back into itemClick on this fragment when a time is tapped.
        adapter = new DayTimesAdapter(this, R.layout.item_day_times_reg);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        calendarView.setOnDateChangedListener(this);
        calendarView.setOnMonthChangedListener(this);
        getDoctorsMouthTime(doctorId, String.valueOf(selectYear), String.valueOf(selectMonth));
    }

    @Override
    public void itemClick(DayTime dayTime) {
        if (dayTime.isOld()) {
            showMsgInfo("该时间是您当前的预约时间！");
        } else {
            List<DayTimeItem> listData = new ArrayList<>();
            listData.clear();
            // The copy holds the adapter's own item objects, so setSelect below changes what the
            // adapter shows.
            listData.addAll(adapter.getData());
            for (int i = 0; i < listData.size(); i++) {
                DayTimeItem dayTimeItem = listData.get(i);
                List<DayTime> timeItems = dayTimeItem.getTimeItems();
                for (int j = 0; j < timeItems.size(); j++) {
                    DayTime item = timeItems.get(j);
                    String s = item.getTime();
                    if (dayTime.getTime().equals(s)) {
                        item.setSelect(true);
                    } else {
                        item.setSelect(false);
                    }
                }
            }
            adapter.notifyDataSetChanged();
            // For example, nowPutTime 'yyyy-MM-dd' plus a tapped '10:30:00' gives 'yyyy-MM-dd
            // 10:30:00'.
            String timeStr = nowPutTime + " " + dayTime.getTime();
            map.put("ordertime",timeStr);
            showPopup(dayTime);
        }
    }

    /**
     *获取当前月份中的可预约日期
     * @param doctorId
     * @param year
     * @param month
     */
    private void getDoctorsMouthTime(String doctorId, String year, String month) {
        getData(ApiRetrofit.getInstance().getApiService().getDoctorsMouthTime(doctorId, year, month), false, new onResponse<List<DoctorMonthTime>>() {

            @Override
            public void onSuccess(List<DoctorMonthTime> data) {
                if (data != null) {
                    timesList.addAll(data);
                    Collection<CalendarDay> dateList = new ArrayList<>();
                    for (int i = 0; i < timesList.size(); i++) {
                        DoctorMonthTime monthTime = timesList.get(i);
                        // Only days with rest > 0 count as bookable. Other days get no dot and no
                        // timeMap entry.
                        if (monthTime.getRest() > 0) {
                            String shortDate = monthTime.getShortDate();
                            timeMap.put(shortDate, shortDate);
                            if (shortDate.contains("-")) {
                                // shortDate splits into year, month and day, and the 1-based month
                                // goes straight into CalendarDay.from.
                                String[] dates = shortDate.split("-");
                                if (dates.length > 0) {
                                    dateList.add(CalendarDay.from(Integer.parseInt(dates[0]), Integer.parseInt(dates[1]), Integer.parseInt(dates[2])));
                                }
                            }
                        }
                    }
                    // 把有预约的日期添加到日历中
                    EventDecorator decorator = new EventDecorator(getResources().getColor(R.color.msg_start), dateList);
                    // Each response adds another decorator, and earlier ones stay on the calendar.
                    calendarView.addDecorator(decorator);
                    Calendar calendar = Calendar.getInstance();
                    // 根据选择的日期，获取当日可预约时间
                    String selectDayStr = "";
                    String selectMonthStr = "";
                    // Padding makes the key match shortDate's two-digit form, so month 3 and day 7
                    // give the key ending '-03-07'.
                    if (selectDay < 10) {
                        selectDayStr = "0" + selectDay;
                    } else {
                        selectDayStr = String.valueOf(selectDay);
                    }
                    if (selectMonth < 10) {
                        selectMonthStr = "0" + selectMonth;
                    } else {
                        selectMonthStr = String.valueOf(selectMonth);
                    }
                    String date = selectYear + "-" + selectMonthStr + "-" + selectDayStr;
                    nowPutTime = selectYear + "-" + selectMonthStr + "-" + selectDayStr;
                    nowSelectTime = selectYear + "年" + selectMonthStr + "月" + selectDayStr + "日";
                    // After a month change, selectDay still holds the last picked day number, so
                    // that day in the new month is the one checked.
                    if (timeMap.containsKey(date)) {
                        String day = String.valueOf(selectDayStr);
                        // The month is sent unpadded and the day padded, matching the arguments
                        // onDateSelected passes.
                        getDoctorsDayTime(ChangeRegTimeFg.this.doctorId, String.valueOf(selectYear), String.valueOf(selectMonth), day);
                        sp_layout.setVisibility(View.VISIBLE);
                    } else {
                        List<DayTimeItem> list = new ArrayList<>();
                        adapter.setNewData(list);
                        sp_layout.setVisibility(View.GONE);
                        Toast.makeText(_mActivity, "当日医生休息！", Toast.LENGTH_SHORT).show();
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
     * 获取某日的可预约时间，并按小时分组显示
     * @param doctorId
     * @param year
     * @param month
     * @param day
     */
    private void getDoctorsDayTime(String doctorId, String year, String month, String day) {
        getData(ApiRetrofit.getInstance().getApiService().getDoctorsDayTime(doctorId, year, month, day), false, new onResponse<DoctorDayTime>() {

            @Override
            public void onSuccess(DoctorDayTime data) {
                if (null != data) {
                    List<String> leftTimes = data.getLefttimes();
                    List<String> rtimes = data.getRegtimes();
                    // A null or empty lefttimes clears the list, hides the panel and shows a
                    // notice.
                    if (leftTimes != null && leftTimes.size() > 0) {
                        sp_layout.setVisibility(View.VISIBLE);
                        if (rtimes != null && rtimes.size() > 0) {
                            // Taking the current booking out of the taken times stops the loop
                            // below from deleting it from the free times.
                            if (rtimes.contains(selectTime)) {
                                rtimes.remove(selectTime);
                            }
                            //将已被预约的时间从可预约时间中去掉
                            for (int j = 0; j < rtimes.size(); j++) {
                                String rtime = rtimes.get(j);
                                if (leftTimes.contains(rtime)) {
                                    leftTimes.remove(rtime);
                                }
                            }
                            // Put the current booking back among the free times of its own day
                            // so it is listed. It is flagged old further down.
                            if (!leftTimes.contains(selectTime) && selectTime.startsWith(nowPutTime)) {
                                //将该预约时间增加到可预约时间列表中
                                leftTimes.add(selectTime);
                            }
                        }
                        // This check is repeated because the removals above may have emptied the
                        // list.
                        if (leftTimes.size() > 0) {
                            sp_layout.setVisibility(View.VISIBLE);
                            List<DayTimeItem> listData = new ArrayList<>();
                            //按小时分组，只保留尚未过去的时间
                            Map<String, String> maps = new HashMap<>();
                            List<String> futureTimes = new ArrayList<>();
                            // Parses in the device's default zone, unlike parseServerTime, and
                            // compares with the current instant, so slots already past are
                            // dropped.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            for (int i = 0; i < leftTimes.size(); i++) {
                                String times = leftTimes.get(i);
                                try {
                                    Date formatTime = new Date();
                                    Date date = sdf.parse(times);
                                    long d = date.getTime();
                                    long fs = formatTime.getTime();
                                    if (d > fs) {
                                        // Characters 11 to 13 of 'yyyy-MM-dd HH:mm:ss' are the
                                        // hour, so the keys are the distinct hours. A '09:30:00'
                                        // slot, for example, gives the key '09'.
                                        maps.put(times.substring(11, 13), "");
                                        futureTimes.add(times);
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }

                            // HashMap order is arbitrary, so the hour groups are sorted right
                            // after being built.
                            Set<Map.Entry<String, String>> set = maps.entrySet();
                            for (Map.Entry<String, String> steps : set) {
                                String key = steps.getKey();
                                DayTimeItem item = new DayTimeItem();
                                item.setTitleTime(key);
                                listData.add(item);
                            }
                            Collections.sort(listData, new SortComparator());
                            for (int i = 0; i < listData.size(); i++) {
                                DayTimeItem item = listData.get(i);
                                String format = item.getTitleTime();
                                List<DayTime> timeItems = new ArrayList<>();
                                // Each future time goes into the group of its hour, in server
                                // order, stored as 'HH:mm:ss' from index 11 on.
                                for (int j = 0; j < futureTimes.size(); j++) {
                                    String s = futureTimes.get(j);

                                    if (format.equals(s.substring(11, 13))) {
                                        DayTime dayTime = new DayTime();
                                        dayTime.setSelect(false);
                                        String time = s.substring(11, s.length());
                                        dayTime.setTime(time);
                                        timeItems.add(dayTime);
                                    }
                                }
                                item.setTimeItems(timeItems);
                            }
                            for (int i = 0; i < listData.size(); i++) {
                                DayTimeItem item = listData.get(i);
                                String format = item.getTitleTime();
                                //判断是不是当前预约时间
                                if (selectTime.startsWith(nowPutTime) && format.equals(selectTime.substring(11, 13))) {
                                    List<DayTime> timeItems = item.getTimeItems();
                                    if (timeItems != null && timeItems.size() > 0) {
                                        String time1 = selectTime.substring(11, selectTime.length());
                                        for (int j = 0; j < timeItems.size(); j++) {
                                            DayTime item1 = timeItems.get(j);
                                            if (item1.getTime().equals(time1)) {
                                                item1.setOld(true);
                                            }
                                        }
                                    }
                                }
                            }
                            adapter.setNewData(listData);
                        } else {
                            // The past-time filter can still leave every group empty; this branch
                            // runs only when no free time was left after removals.
                            sp_layout.setVisibility(View.GONE);
                        }
                    } else {
                        List<DayTimeItem> list = new ArrayList<>();
                        adapter.setNewData(list);
                        sp_layout.setVisibility(View.GONE);
                        Toast.makeText(_mActivity, "今日没有多余号可挂", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFail(String message) {
                showMsgError(message);
            }
        });
    }


    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        selectYear = date.getYear();
        selectMonth = date.getMonth();
        selectDay = date.getDay();
        String selectDayStr = "";
        String selectMonthStr = "";
        if (selectDay < 10) {
            selectDayStr = "0" + selectDay;
        } else {
            selectDayStr = String.valueOf(selectDay);
        }
        if (selectMonth < 10) {
            selectMonthStr = "0" + selectMonth;
        } else {
            selectMonthStr = String.valueOf(selectMonth);
        }
        String dates = selectYear + "-" + selectMonthStr + "-" + selectDayStr;
        nowPutTime = selectYear + "-" + selectMonthStr + "-" + selectDayStr;
        nowSelectTime = selectYear + "年" + selectMonthStr + "月" + selectDayStr + "日";
        if (timeMap.containsKey(dates)) {
            String day = String.valueOf(selectDayStr);
            getDoctorsDayTime(doctorId, String.valueOf(selectYear), String.valueOf(selectMonth), day);
            sp_layout.setVisibility(View.VISIBLE);
        } else {
            List<DayTimeItem> list = new ArrayList<>();
            adapter.setNewData(list);
            sp_layout.setVisibility(View.GONE);
            Toast.makeText(_mActivity, "当日医生休息！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        selectYear = date.getYear();
        selectMonth = date.getMonth();
        getDoctorsMouthTime(doctorId, String.valueOf(selectYear), String.valueOf(selectMonth));
    }

    @OnClick({R.id.fold})
    public void onClick(View view) {
        if (view.getId() == R.id.fold) {
            CalendarMode mode = week ? CalendarMode.MONTHS : CalendarMode.WEEKS;
            calendarView.state().edit()
                    .setCalendarDisplayMode(mode)
                    .commit();
            ObjectAnimator animator = ObjectAnimator.ofFloat(fold, "rotation", week ? 0 : 180, week ? 180 : 0);
            animator.setStartDelay(300);
            animator.setDuration(400).start();
            week = !week;
        }
    }

    /**
     * 修改预约时间
     * @param rid
     * @param ordertime
     */
    private void updateTime(String rid, String ordertime) {
        getData(ApiRetrofit.getInstance().getApiService().updateRegTime(rid, ordertime), false, new onResponse<Object>() {

            @Override
            public void onSuccess(Object data) {

                showMsgInfo("修改预约时间成功！");

                startBrotherFragment(RegisteredManagerFg.newInstance());

            }

            @Override
            public void onFail(String message) {
                showMsgInfo(message);
            }
        });
    }



    /**
     * The popup and its views are built on first use and then reused. Each call only refreshes the
     * day and time texts before showing it at the bottom of rootView.
     */
    private void showPopup(DayTime dayTime) {
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(activity).inflate(R.layout.change_time_pop, null);
            popTime = contentView.findViewById(R.id.time);
            popMoney = contentView.findViewById(R.id.money);
            popComplete = contentView.findViewById(R.id.but_complete);
            popComplete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    // Indexes 0-4, 5-7 and 8-10 of 'yyyy年MM月dd日' are the year, month and day,
                    // which are rejoined as 'yyyy-MM-dd'. The local selectTime hides the field of
                    // the same name.
                    String replace1 = nowSelectTime.substring(0, 4);
                    String replace2 = nowSelectTime.substring(5, 7);
                    String replace3 = nowSelectTime.substring(8, 10);
                    String selectTime = replace1 + "-" + replace2 + "-" + replace3;
                    // The time the popup shows now: the listener outlives the pick it was built with.
                    String time = selectTime + " " + popMoney.getText();
                    updateTime(rid, time);
                }
            });

            // The popup is 60 px narrower than the screen and focusable.
            popupWindow = new PopupWindow(contentView, StatusUtil.getScreenWidth(activity) - 60, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
            // The background drawable, together with setOutsideTouchable, lets a touch outside the
            // popup close it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
        }
        popTime.setText(nowSelectTime);
        // popMoney holds the 'HH:mm:ss' time that the confirm button reads back and sends.
        popMoney.setText("" + dayTime.getTime());
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Draws a dot of radius 5 in the given colour under each day in the set. Copying into a
     * HashSet makes each shouldDecorate call a hash lookup.
     */
    public class EventDecorator implements DayViewDecorator {

        private HashSet<CalendarDay> dates;
        private int color;

        public EventDecorator(int color, Collection<CalendarDay> dates) {
            this.color = color;
            this.dates = new HashSet<>(dates);
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return dates.contains(day);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.addSpan(new DotSpan(5, color));
        }
    }

    /**
     * Orders DayTimeItems by their two-digit hour titles read as integers, so '09' sorts before
     * '13'. A title that is not a number makes parseInt throw.
     */
    public class SortComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            DayTimeItem item1 = (DayTimeItem) o1;
            String titleTime1 = item1.getTitleTime();
            DayTimeItem item2 = (DayTimeItem) o2;
            String titleTime2 = item2.getTitleTime();
            int titleTime11 = Integer.parseInt(titleTime1);
            int titleTime22 = Integer.parseInt(titleTime2);
            return titleTime11 - titleTime22;
        }
    }
    @Override
    protected boolean canBack() {
        return true;
    }
}
