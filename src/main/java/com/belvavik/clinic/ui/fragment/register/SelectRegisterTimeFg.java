/*
 * Lets the user choose an appointment slot for one doctor. getDoctorsMouthTime loads a month's
 * schedule, records each day with a positive rest count in timeMap under a "yyyy-MM-dd" key and
 * puts a dot on that day in the calendar. When the selected date is in timeMap, getDoctorsDayTime
 * loads that day's slots, keeps the future ones that are not yet registered, and lists them
 * grouped by hour. itemClick marks the tapped slot, writes "ordertime" into the shared argument
 * map and opens a popup whose button passes that map to CommitRegFg. The selected-date fields and
 * nowPutTime/nowSelectTime carry the chosen date between these callbacks.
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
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

import java.text.DateFormat;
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
import java.util.TimeZone;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

public class SelectRegisterTimeFg extends LazyFragment implements OnDateSelectedListener, OnMonthChangedListener, DayTimesAdapter.ItemTimeClick {
    @BindView(R.id.calendarView)
    MaterialCalendarView calendarView;
    @BindView(R.id.fold)
    ImageView fold;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.sp_layout)
    CardView sp_layout;

    private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("yyyy年MM月d日");
    /**
     * Flipped by the fold button: when true, the next tap switches the calendar to month mode and
     * turns the arrow to 180 degrees; when false, it switches back to week mode.
     */
    private boolean week = true;
    private DayTimesAdapter adapter;
    /**
     * Used as a set of "yyyy-MM-dd" keys for days with rest > 0; it keeps days from every month
     * loaded so far.
     */
    private HashMap timeMap;
    /**
     * Argument map from newInstance: "doctorid" and "price" are read from it here, and "ordertime"
     * is written into it before it is handed to CommitRegFg.
     */
    private HashMap<String, String> map;
    private List<DoctorMonthTime> timesList;
    /**
     * The selected date, with months counted from 1 (both LocalDate.getMonthValue and
     * CalendarDay.getMonth give that).
     */
    private int selectDay, selectMonth, selectYear;
    /**
     * nowPutTime is the "yyyy-MM-dd" prefix that ordertime is built from; nowSelectTime is the
     * date text shown in the popup.
     */
    private String nowSelectTime = "", nowPutTime = "";
    private PopupWindow popupWindow;
    private AppCompatTextView popTime, popMoney;
    private Button popComplete;

    /**
     * The map is stored under "posttype", the key that onCreate reads back.
     */
    public static SelectRegisterTimeFg newInstance(HashMap<String, String> map) {
        SelectRegisterTimeFg fg = new SelectRegisterTimeFg();
        Bundle args = new Bundle();
        args.putSerializable("posttype", map);
        fg.setArguments(args);
        return fg;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timesList = new ArrayList<>();
        if (getArguments() != null) {
            map = (HashMap<String, String>) getArguments().getSerializable("posttype");
            // If the map has no "doctorid" entry, doctorId becomes null instead of keeping its ""
            // default.
            doctorId = map.get("doctorid");
        }
    }

    String doctorId = "";

    /**
     * Parses with the given pattern, or "yyyy-MM-dd" when it is null or empty, in a fixed GMT+8
     * zone; any exception, including a null input, is swallowed and null is returned.
     */
    public static Date parseServerTime(String str, String formatStr) {
        if (formatStr == null || formatStr.isEmpty()) {
            formatStr = "yyyy-MM-dd";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr, Locale.CHINESE);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        Date date = null;
        try {
            date = sdf.parse(str);
        } catch (Exception e) {
        }
        return date;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("选择时间");
        timeMap = new HashMap();
        final LocalDate instance = LocalDate.now();
        // The selection starts on today, so the first month load can check today against timeMap.
        calendarView.setSelectedDate(instance);
        selectYear = instance.getYear();
        selectMonth = instance.getMonthValue();
        selectDay = instance.getDayOfMonth();

        adapter = new DayTimesAdapter(this, R.layout.item_day_times_reg);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // This replaces the manager set just above; turning off vertical scrolling, together with
        // disabling nested scrolling, leaves the list to move with its enclosing view.
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        calendarView.setOnDateChangedListener(this);
        calendarView.setOnMonthChangedListener(this);
        // Only the current month is loaded here; the success callback also requests today's slots
        // when today is in timeMap.
        getDoctorsMouthTime(doctorId, String.valueOf(selectYear), String.valueOf(selectMonth));
    }

    @Override
    public void itemClick(DayTime timeItem) {
        // The copy still holds the adapter's own DayTime objects, so the setSelect calls below
        // change what the adapter shows.
        List<DayTimeItem> tiemList = new ArrayList<>();
        tiemList.clear();
        tiemList.addAll(adapter.getData());
        for (int i = 0; i < tiemList.size(); i++) {
            DayTimeItem item = tiemList.get(i);
            List<DayTime> dayTimeList = item.getTimeItems();
            for (int x = 0; x < dayTimeList.size(); x++) {
                DayTime time = dayTimeList.get(x);
                String tiem = time.getTime();
                // Matching is by time string, so every slot with that string is marked and all
                // others are cleared; because groups are by hour, a given time can appear in only
                // one group.
                if (timeItem.getTime().equals(tiem)) {
                    time.setSelect(true);
                } else {
                    time.setSelect(false);
                }
            }
        }
        adapter.notifyDataSetChanged();
        // Rebuilds a full "yyyy-MM-dd HH:mm:ss" string from the date prefix and the slot's
        // "HH:mm:ss" part.
        String time = nowPutTime + " " + timeItem.getTime();
        map.put("ordertime", time);
        showPopup(timeItem);
    }


    private void getDoctorsMouthTime(String doctorId, String year, String mouth) {
        getData(ApiRetrofit.getInstance().getApiService().getDoctorsMouthTime(doctorId, year, mouth), false, new onResponse<List<DoctorMonthTime>>() {
            @Override
            public void onSuccess(List<DoctorMonthTime> response) {
                if (response != null) {
                    // Responses are appended, so the loop below walks the days of earlier loaded
                    // months as well.
                    timesList.addAll(response);
                    List<CalendarDay> decrList = new ArrayList<>();
                    for (int i = 0; i < timesList.size(); i++) {
                        DoctorMonthTime monthTime = timesList.get(i);
                        // Only days with remaining capacity (rest > 0) get a key and a dot.
                        if (monthTime.getRest() > 0) {
                            String data = monthTime.getShortDate();
                            timeMap.put(data, data);
                            if (data.contains("-")) {
                                String[] array = data.split("-");
                                if (array.length > 0) {
                                    // Expects shortDate to be "year-month-day" with three numeric
                                    // parts; otherwise parseInt or the array index throws.
                                    CalendarDay day = CalendarDay.from(Integer.parseInt(array[0]), Integer.parseInt(array[1]), Integer.parseInt(array[2]));
                                    decrList.add(day);
                                }
                            }
                        }
                    }
                    // Each month load adds another decorator, covering every day collected so far.
                    calendarView.addDecorator(new EventDecorator(getResources().getColor(R.color.msg_start), decrList));
                    Calendar cal = Calendar.getInstance();
                    String day = "", month = "";
                    // Zero-pads so the key matches timeMap's format: day 5 becomes "05" and 12
                    // stays "12"; the month is padded the same way.
                    if (selectDay < 10) {
                        day = "0" + selectDay;
                    } else {
                        day = String.valueOf(selectDay);
                    }
                    if (selectMonth < 10) {
                        month = "0" + selectMonth;
                    } else {
                        month = String.valueOf(selectMonth);
                    }
                    String saoData = selectYear + "-" + month + "-" + day;
                    nowPutTime = selectYear + "-" + month + "-" + day;
                    // The popup text here uses the unpadded month and day.
                    nowSelectTime = selectYear + "年" + selectMonth + "月" + selectDay + "日";
                    if (timeMap.containsKey(saoData)) {
                        // The month is sent unpadded and the day padded: month 3, day 5 sends "3"
                        // and "05".
                        getDoctorsDayTime(doctorId, String.valueOf(selectYear), String.valueOf(selectMonth), day);
                        sp_layout.setVisibility(View.VISIBLE);
                    } else {
                        List<DayTimeItem> tiemList = new ArrayList<>();
                        adapter.setNewData(tiemList);
                        sp_layout.setVisibility(View.GONE);
                        Toast.makeText(_mActivity, "当日医生休息！", Toast.LENGTH_SHORT).show();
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
     * Shows the slots in lefttimes that are not in regtimes and still lie in the future, grouped
     * under hour headers.
     */
    private void getDoctorsDayTime(String doctorId, String year, String mouth, String day) {
        getData(ApiRetrofit.getInstance().getApiService().getDoctorsDayTime(doctorId, year, mouth, day), false, new onResponse<DoctorDayTime>() {
            @Override
            public void onSuccess(DoctorDayTime response) {
                if (response != null) {
                    List<String> regList = response.getLefttimes();
                    List<String> regTiems = response.getRegtimes();
                    // With no lefttimes at all, the list is cleared, the card is hidden, a toast
                    // is shown and nothing else runs.
                    if (regList == null || regList.size() <= 0) {
                        List<DayTimeItem> tiemList = new ArrayList<>();
                        adapter.setNewData(tiemList);
                        sp_layout.setVisibility(View.GONE);
                        Toast.makeText(_mActivity, "今日没有多余号可挂", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        sp_layout.setVisibility(View.VISIBLE);
                    }

                    // drop the slots that are already registered
                    if (regTiems != null && regTiems.size() > 0) {
                        for (int i = 0; i < regTiems.size(); i++) {
                            String old = regTiems.get(i);
                            if (regList.contains(old)) {
                                // List.remove(Object) drops only the first equal entry, and it
                                // changes the list held by the response.
                                regList.remove(old);
                            }
                        }
                    }
                    // Removing the registered slots may empty the list, in which case the card is
                    // hidden.
                    if (regList.size() > 0) {
                        sp_layout.setVisibility(View.VISIBLE);
                        List<DayTimeItem> tiemList = new ArrayList<>();
                        Map<String, String> stringMap = new HashMap<>();
                        // Slot strings are parsed in the device's default time zone, unlike
                        // parseServerTime.
                        DateFormat ftDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        // collect the hours that still have future slots
                        for (int i = 0; i < regList.size(); i++) {
                            String tile = regList.get(i);
                            try {
                                Date oldDate = new Date();
                                Date newDate = ftDate.parse(tile);
                                if (newDate.getTime() > oldDate.getTime()) {
                                    // Characters 11 to 12 are the HH part that follows the
                                    // 10-character date and a space, so a string ending in "
                                    // 09:30:00" gives "09"; the map keeps each hour only once.
                                    String titleTime = tile.substring(11, 13);
                                    stringMap.put(titleTime, "");
                                }
                            } catch (ParseException e) {
                                // An unparseable slot adds no hour, and it is skipped again in the
                                // grouping loop below.
                                e.printStackTrace();
                            }
                        }
                        for (Map.Entry<String, String> entry : stringMap.entrySet()) {
                            String titleTime = entry.getKey();
                            DayTimeItem item = new DayTimeItem();
                            item.setTitleTime(titleTime);
                            tiemList.add(item);
                        }
                        // HashMap iteration order is undefined, so the hour groups are sorted
                        // numerically here.
                        Collections.sort(tiemList, new SortComparator());
                        for (int i = 0; i < tiemList.size(); i++) {
                            DayTimeItem dayTimeItem = tiemList.get(i);
                            String titleTime = dayTimeItem.getTitleTime();
                            List<DayTime> dayTimes = new ArrayList<>();
                            // Groups every remaining future slot whose hour matches.
                            for (int j = 0; j < regList.size(); j++) {
                                String tile = regList.get(j);
                                if (titleTime.equals(tile.substring(11, 13))) {
                                    try {
                                        // Checked again against the current time, so a slot that
                                        // has passed since the first loop, or one that cannot be
                                        // parsed, is left out.
                                        if (ftDate.parse(tile).getTime() <= new Date().getTime()) {
                                            continue;
                                        }
                                    } catch (ParseException e) {
                                        continue;
                                    }
                                    DayTime dayTime = new DayTime();
                                    dayTime.setSelect(false);
                                    // Keeps "HH:mm:ss", which itemClick later appends to
                                    // nowPutTime.
                                    dayTime.setTime(tile.substring(11, tile.length()));
                                    dayTimes.add(dayTime);
                                }
                            }
                            dayTimeItem.setTimeItems(dayTimes);
                        }
                        adapter.setNewData(tiemList);
                    } else {
                        sp_layout.setVisibility(View.GONE);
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
     * Orders groups by the integer value of their hour, so "09" (9) comes before "10"; the values
     * are two-digit numbers, so the subtraction cannot overflow.
     */
    public class SortComparator implements Comparator {
        @Override
        public int compare(Object arg0, Object arg1) {
            DayTimeItem item0 = (DayTimeItem) arg0;
            DayTimeItem item1 = (DayTimeItem) arg1;
            return Integer.parseInt(item0.getTitleTime()) - Integer.parseInt(item1.getTitleTime());
        }
    }

    /**
     * Follows the same path as the month-load callback, but for the tapped date; here
     * nowSelectTime uses the padded month and day.
     */
    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        selectYear = date.getYear();
        selectMonth = date.getMonth();
        selectDay = date.getDay();
        String day = "";
        String month = "";
        if (selectDay < 10) {
            day = "0" + selectDay;
        } else {
            day = String.valueOf(selectDay);
        }
        if (selectMonth < 10) {
            month = "0" + selectMonth;
        } else {
            month = String.valueOf(selectMonth);
        }
        String saoData = selectYear + "-" + month + "-" + day;
        nowPutTime = selectYear + "-" + month + "-" + day;
        nowSelectTime = selectYear + "年" + month + "月" + day + "日";
        // No day request is made for a date missing from timeMap; the list is emptied and a toast
        // is shown.
        if (timeMap.containsKey(saoData)) {
            getDoctorsDayTime(doctorId, String.valueOf(selectYear), String.valueOf(selectMonth), day);
            sp_layout.setVisibility(View.VISIBLE);
        } else {
            List<DayTimeItem> tiemList = new ArrayList<>();
            adapter.setNewData(tiemList);
            sp_layout.setVisibility(View.GONE);
            Toast.makeText(_mActivity, "当日医生休息！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the dates into a HashSet so that the per-day shouldDecorate check is a hash lookup;
     * each matching day gets a dot of radius 5 in the given color.
     */
    public class EventDecorator implements DayViewDecorator {
        private int color;
        private HashSet<CalendarDay> dates;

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
     * Loads the schedule for the month now shown; the callback then checks the date that is still
     * selected, which may lie in another month.
     */
    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        int year = date.getYear();
        int mouth = date.getMonth();
        getDoctorsMouthTime(doctorId, String.valueOf(year), String.valueOf(mouth));
    }

    @OnClick({R.id.fold})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fold:
                final CalendarMode mode = week ? CalendarMode.MONTHS : CalendarMode.WEEKS;
                calendarView.state().edit()
                        .setCalendarDisplayMode(mode)
                        .commit();
                // With week true, the arrow turns from 0 to 180 degrees, and back when false,
                // starting 300 ms after the mode change and lasting 400 ms.
                ObjectAnimator animator = ObjectAnimator.ofFloat(fold,
                        "rotation", week ? 0f : 180f, !week ? 0f : 180f);
                animator.setStartDelay(300);
                animator.setDuration(400).start();
                week = !week;
                break;
        }
    }

    /**
     * The popup is built on first use and reused afterwards, so only its two texts are refreshed
     * on each call.
     */
    private void showPopup(DayTime timeItem) {
        if (popupWindow == null) {
            View v = LayoutInflater.from(activity).inflate(R.layout.select_time_popup, null);
            popTime = v.findViewById(R.id.time);
            popMoney = v.findViewById(R.id.money);
            popComplete = v.findViewById(R.id.but_complete);
            // The button closes the popup and forwards the map, which holds the ordertime set in
            // itemClick.
            popComplete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    if (map != null) {
                        startBrotherFragment(CommitRegFg.newInstance(map));
                    }
                }
            });
            // It is focusable and as wide as the screen minus 60 pixels; setting a background
            // drawable lets touches outside the popup dismiss it.
            popupWindow = new PopupWindow(v,
                    StatusUtil.getScreenWidth(activity) - 60, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
        }
        popTime.setText(nowSelectTime + "  " + timeItem.getTime());
        popMoney.setText("" + map.get("price"));
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_select_register_time;
    }

    @Override
    protected boolean canBack() {
        return true;
    }

}
