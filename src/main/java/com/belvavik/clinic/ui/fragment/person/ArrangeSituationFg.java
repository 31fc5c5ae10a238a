/*
 * Shows a schedule overview: a calendar whose dotted days have schedule entries, and below it a
 * list of the selected day's doctors split into morning and afternoon groups. Each month the
 * calendar shows triggers GetLookListByMonth. Days in that reply with a positive count are stored
 * in timeMap and drawn as dots. A selected date is fetched with GetLookListByDay only if timeMap
 * holds it. The selected year, month and day are kept in fields so that a month reply can reload
 * the current day's list.
 */
package com.belvavik.clinic.ui.fragment.person;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;
import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.ArrangeSituationAdapter;
import com.belvavik.clinic.entity.ArrangeDaySituation;
import com.belvavik.clinic.entity.ArrangeMouthSituation;
import com.belvavik.clinic.entity.ArrangeSituationItem;
import com.belvavik.clinic.entity.LoginBack;
import com.belvavik.clinic.entity.MouthSituation;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;
import com.belvavik.clinic.utils.DBManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * 排班总览
 */
public class ArrangeSituationFg extends LazyFragment implements OnDateSelectedListener, OnMonthChangedListener, ArrangeSituationAdapter.DoctorItemClick {
    // 样式系列
    private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("yyyy年MM月d日");
    @BindView(R.id.calendarView)
    MaterialCalendarView calendarView;

    @BindView(R.id.fold)
    ImageView fold;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    // 数据系列
    private ArrangeSituationAdapter adapter;
    /**
     * Keys are the server's schdate strings. They are looked up with strings built as year-MM-dd,
     * so a match needs the server to use the same form. Entries are only ever added, so days from
     * months shown earlier remain.
     */
    private HashMap timeMap; // 装载了大于0的时间列表数据
    /**
     * Month is 1-based, as LocalDate.getMonthValue gives it. Together with year and day it builds
     * the lookup key in onDateSelected and in the month reply.
     */
    private int selectYear;
    private int selectMonth;
    private int selectDay;
    private LoginBack loginBack;
    /**
     * When true, the next fold click switches the calendar to month mode. Each click flips it.
     */
    private boolean week = true;

    public static ArrangeSituationFg newInstance() {
        return new ArrangeSituationFg();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.register_manager, menu);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loginBack = DBManager.getInstance().getOneUser();
        if (loginBack != null) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.search) {
            startBrotherFragment(SearchArrangesFg.newInstance());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("排版总览");
        // A fresh map is created on each view initialisation and is filled by getList replies.
        this.timeMap = new HashMap<>();
        LocalDate localDate = LocalDate.now();
        selectYear = localDate.getYear();
        selectMonth = localDate.getMonthValue();
        selectDay = localDate.getDayOfMonth();

        // The starting selection is today, matching the fields set just above. This lets the first
        // month reply load today's list if today has entries.
        calendarView.setSelectedDate(localDate);
        adapter = new ArrangeSituationAdapter(R.layout.item_view_arranges, this::itemClick);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // This second layout manager replaces the one set above. It reports no vertical scrolling,
        // and with nested scrolling also off, the list does not scroll on its own.
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);

        /** 添加日历改变事件与初始化数据 */
        calendarView.setOnDateChangedListener(this);
        calendarView.setOnMonthChangedListener(this);
        String datetime = localDate.toString();
        // Loads the current month with empty keyword, department and doctor filters. Its reply may
        // in turn load today's list.
        getList(selectYear, selectMonth, "", "", "");

    }

    /**
     * 月份日期改变监听事件，刷新数据
     *
     * @param widget
     * @param day
     * @param selected
     */
    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay day, boolean selected) {
        selectYear = day.getYear();
        selectMonth = day.getMonth();
        selectDay = day.getDay();

        // Pads day and month to two digits, so day 5 of month 3 gives "-03-05" after the year.
        // This must match the schdate form stored in timeMap.
        String dayStr = selectDay < 10 ? "0" + selectDay : selectDay + "";
        String monthStr = selectMonth < 10 ? "0" + selectMonth : selectMonth + "";
        String time = selectYear + "-" + monthStr + "-" + dayStr;

        // Only dates known to have schedules are queried. Other dates clear the list.
        if (timeMap.containsKey(time)) {
            getMoreList(time, "", "", "");

        } else {
            adapter.setNewData(new ArrayList<>());
        }
    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        // Only the dots and timeMap change here, because the selection fields are kept. The reply
        // therefore reloads the day list only when the earlier selected date is among the keys.
        getList(date.getYear(), date.getMonth(), "", "", "");
    }

    /**
     * Fetches the per-day counts for a month. The three string filters are passed to the API
     * unchanged.
     */
    private void getList(int year, int month, String keyWorlds, String deptId, String doctorId) {
        getData(ApiRetrofit.getInstance().getApiService().GetLookListByMonth(year, month, keyWorlds, deptId, doctorId), false, new onResponse<ArrangeMouthSituation>() {
            @Override
            public void onSuccess(ArrangeMouthSituation item) {
                if (item != null) {
                    ArrayList<MouthSituation> list = item.getList();
                    // A null or empty list leaves the existing dots and the current day list
                    // untouched.
                    if (list != null && list.size() > 0) {
                        Collection<CalendarDay> days = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            String schdate = list.get(i).getSchdate();
                            int num = list.get(i).getNum();
                            // Only days with a positive num become keys and dots. A day with num 0
                            // is neither marked nor queried when selected.
                            if (num > 0) {
                                timeMap.put(schdate, schdate);
                                if (schdate.contains("-")) {
                                    // Parts 0, 1 and 2 are parsed as year, month and day.
                                    // CalendarDay.from therefore receives the same 1-based month
                                    // the server sent.
                                    String[] orginal = schdate.split("-");
                                    if (orginal.length > 0) {
                                        days.add(CalendarDay.from(Integer.parseInt(orginal[0]), Integer.parseInt(orginal[1]), Integer.parseInt(orginal[2])));
                                    }
                                }
                            }
                        }

                        // All decorators are removed first, so only the days from this reply carry
                        // a dot.
                        calendarView.removeDecorators();
                        calendarView.addDecorator(new EventDecorator(getResources().getColor(R.color.msg_start), days));

                        // 更新数据
                        String dayStr = selectDay < 10 ? "0" + selectDay : selectDay + "";
                        String monthStr = selectMonth < 10 ? "0" + selectMonth : selectMonth + "";
                        String time = selectYear + "-" + monthStr + "-" + dayStr;
                        // After a month reply, this reloads the list for the still-selected date
                        // when that date has entries. Otherwise the list is left as it was.
                        if (timeMap.containsKey(time)) {
                            getMoreList(time, "", "", "");
                        }
                    }
                }
            }

            @Override
            public void onFail(String error) {
                showMsgInfo(error);
            }
        });
    }


    /**
     * Fetches one day's entries and regroups them into two adapter items, morning first and
     * afternoon second. One entry can appear in both. The API takes its arguments in the order
     * date, deptId, keyWorlds, doctorId, which differs from this method's order.
     */
    private void getMoreList(String sqdate, String keyWorlds, String deptId, String doctorId) {
        getData(ApiRetrofit.getInstance().getApiService().GetLookListByDay(sqdate, deptId, keyWorlds, doctorId), false, new onResponse<List<ArrangeDaySituation>>() {
            @Override
            public void onSuccess(List<ArrangeDaySituation> item) {
                if (item != null) {
                    List<ArrangeSituationItem> list = new ArrayList<>();
                    ArrangeSituationItem forenoon = new ArrangeSituationItem(); // 上午
                    forenoon.setStatus("上午");
                    ArrangeSituationItem afternoon = new ArrangeSituationItem(); // 下午
                    afternoon.setStatus("下午");
                    List<ArrangeDaySituation> f = new ArrayList<>();
                    List<ArrangeDaySituation> s = new ArrayList<>();


                    for (int i = 0; i < item.size(); i++) {
                        ArrangeDaySituation situation = item.get(i);
                        String starttime = situation.getStarttime();
                        String endtime = situation.getEndtime();
                        String starttime_noon = situation.getStarttime_noon();
                        String endtime_noon = situation.getEndtime_noon();
                        // Times are parsed with only HH:mm:ss, so they all fall on the same base
                        // day. Comparing their getTime values therefore compares times of day.
                        DateFormat format = new SimpleDateFormat("HH:mm:ss");
                        try {
                            Date ftime = format.parse(starttime);
                            Date etime = format.parse(endtime);

                            Date noon = format.parse("12:00:00");
                            // When both noon times are present, the entry counts for both halves
                            // regardless of its start and end.
                            boolean isFull = starttime_noon != null && endtime_noon != null;
                            // 默认算作上下午都有
                            if (isFull) {
                                 f.add(situation);
                                 s.add(situation);
                            } else {
                                // Otherwise an entry that starts before 12:00:00 goes to the
                                // morning and one that ends after it goes to the afternoon. For
                                // example, 08:00–11:30 is morning only and 10:00–15:00 is both. An
                                // entry ending exactly at 12:00:00 is morning only.
                                if (ftime.getTime() < noon.getTime()) {
                                    f.add(situation);
                                }
                                if (noon.getTime() < etime.getTime()) {
                                    s.add(situation);
                                }
                            }

                        } catch (ParseException e) {
                            // An entry whose times fail to parse is skipped, and the remaining
                            // entries are still shown.
                            e.printStackTrace();
                        }
                    }

                    forenoon.setDoctors(f);
                    afternoon.setDoctors(s);


                    // Both groups are added even when empty, so any non-null reply shows two
                    // sections.
                    list.add(forenoon);
                    list.add(afternoon);
                    adapter.setNewData(list);
                }
            }

            @Override
            public void onFail(String error) {
                showMsgInfo(error);
            }
        });
    }


    @OnClick(R.id.fold)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fold:
                // The mode is chosen from week before week is flipped. When week is true, the
                // calendar switches to MONTHS and the fold icon rotates from 0 to 180 degrees.
                // When it is false, the calendar switches to WEEKS and the icon rotates from 180
                // back to 0.
                CalendarMode mode = week ? CalendarMode.MONTHS : CalendarMode.WEEKS;
                calendarView.state().edit().setCalendarDisplayMode(mode).commit();
                ObjectAnimator anim = ObjectAnimator.ofFloat(fold, "rotation", week ? 0 : 180, !week ? 0 : 180);
                anim.setStartDelay(200);
                anim.setDuration(500).start();
                week = !week;
                break;
        }
    }

    @Override
    public void itemClick(ArrangeDaySituation item) {
        // A null item is ignored. Otherwise the doctor's username is passed as "name" and userid
        // as text as "userId" to SomeoneArrangesFg.
        if (item != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("name", item.getUsername());
            map.put("userId", String.valueOf(item.getUserid()));
            startBrotherFragment(SomeoneArrangesFg.newInstance(map));
        }

    }

    /**
     * Decorate several days with a dot
     */
    public class EventDecorator implements DayViewDecorator {

        private int color;
        private HashSet<CalendarDay> dates;

        public EventDecorator(int color, Collection<CalendarDay> dates) {
            this.color = color;
            // The dates are copied into a HashSet, so shouldDecorate, which runs for each visible
            // day, is a hash lookup. Later changes to the caller's collection do not affect it.
            this.dates = new HashSet<>(dates);
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return dates.contains(day);
        }

        @Override
        public void decorate(DayViewFacade view) {
            // Adds a dot of radius 5 in the colour given at construction.
            view.addSpan(new DotSpan(5, color));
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
    protected int getLayoutResId() {
        return R.layout.arrange_situation_fg;
    }



}
