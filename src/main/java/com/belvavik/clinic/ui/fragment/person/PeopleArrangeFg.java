/*
 * Shows the logged-in user's duty schedule as a month calendar that dots each day the server
 * reports with a positive count, plus a morning row and an afternoon row for the selected day.
 * onCreate reads the user from the local database. onLazyInitView selects today and requests the
 * current month, and each month page change requests that month again through getList. getList
 * fills timeMap, which onDateSelected and getList's own callback check before thatDayWork fetches
 * one day's hours. Days absent from timeMap skip the network and show both rows as off.
 */
package com.belvavik.clinic.ui.fragment.person;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;
import com.belvavik.clinic.R;
import com.belvavik.clinic.entity.ArrangeDaySituation;
import com.belvavik.clinic.entity.ArrangeMouthSituation;
import com.belvavik.clinic.entity.LoginBack;
import com.belvavik.clinic.entity.MouthSituation;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;
import com.belvavik.clinic.utils.DBManager;
import com.belvavik.clinic.utils.StatusUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.threeten.bp.LocalDate;

/**
 * Acts as its own listener for calendar date taps and month page changes; both are registered in
 * onLazyInitView.
 */
public class PeopleArrangeFg extends LazyFragment implements OnDateSelectedListener, OnMonthChangedListener {

    @BindView(R.id.calendarView)
    MaterialCalendarView calendarView;
    @BindView(R.id.shang)
    TextView shang;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.xia)
    TextView xia;
    @BindView(R.id.xiu)
    TextView xiu;

    /**
     * Raw map used as a set, with the same schdate string as key and value. It is never cleared,
     * so it collects working days from every month loaded so far. A lookup matches only when
     * schdate has exactly the zero-padded yyyy-MM-dd form that LocalDate.toString gives for time.
     */
    private HashMap timeMap;
    /**
     * Selected day as LocalDate.toString() text; getList's callback and onDateSelected use it as
     * the timeMap key.
     */
    private String time;
    /**
     * Filled once in onLazyInitView from the device clock; only the year and month are sent
     * anywhere.
     */
    private int selectYear, selectMonth, selectDay;
    private int roleId, userid;//角色id
    private String name;
    private LoginBack loginBack;

    public static PeopleArrangeFg newInstance() {
        return new PeopleArrangeFg();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a stored user, name stays null and roleId and userid stay 0, so every request
        // sends "0" for both ids.
        loginBack = DBManager.getInstance().getOneUser();
        if (loginBack != null) {
            name = loginBack.getUserName();
            roleId = loginBack.getRoleId();
            userid = loginBack.getUserId();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        //加载menu文件到布局
        inflater.inflate(R.menu.arrange_situation, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item with id p pushes ArrangeSituationFg as a sibling fragment.
        if (item.getItemId() == R.id.p) {
            startBrotherFragment(ArrangeSituationFg.newInstance());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        toolbar.setTitle("我的排班");
        // Created before the listeners and the first request, because both onDateSelected and the
        // getList callback read it.
        timeMap = new HashMap();
        LocalDate localDate = LocalDate.now();
        calendarView.setSelectedDate(localDate);
        // Tile height is StatusUtil's dp value for 120 px on this activity.
        calendarView.setTileHeightDp((int) StatusUtil.px2dp(120, activity));
        // LocalDate.toString() yields yyyy-MM-dd, the key form timeMap is filled with.
        time = localDate.toString();
        Calendar calendar = Calendar.getInstance();
        selectYear = calendar.get(Calendar.YEAR);
        selectMonth = calendar.get(Calendar.MONTH) + 1;//月份从0开始
        selectDay = calendar.get(Calendar.DATE);
        calendarView.setOnDateChangedListener(this);
        calendarView.setOnMonthChangedListener(this);
        // Ids travel as strings; the response decides whether today's rows are fetched or shown as
        // off.
        getList(selectYear, selectMonth, String.valueOf(roleId), name, String.valueOf(userid));
    }

    /**
     * Requests one month of schedule summaries. Only days whose getNum is above zero are recorded
     * and dotted. An empty or null list leaves the dots, timeMap and both rows unchanged, and
     * onFail does nothing.
     */
    private void getList(int year, int month, String roleId, String name, String userid) {
        getData(ApiRetrofit.getInstance().getApiService().GetLookListByMonth(year, month, roleId, name, userid), false, new onResponse<ArrangeMouthSituation>() {
            @Override
            public void onSuccess(ArrangeMouthSituation result) {
                if (result != null) {
                    ArrayList<MouthSituation> list = result.getList();
                    if (list != null) {
                        if (list.size() > 0) {
                            Collection dateList = new ArrayList();
                            for (int i = 0; i < list.size(); i++) {
                                String schdate = list.get(i).getSchdate();
                                if (list.get(i).getNum() > 0) {
                                    timeMap.put(schdate, schdate);
                                    // A year-month-day schdate splits into three parts that become
                                    // the year, month (1 to 12) and day of a CalendarDay. Text
                                    // without a dash is still kept in timeMap but gets no dot.
                                    if (schdate.contains("-")) {
                                        String[] SplitData = schdate.split("-");
                                        if (SplitData.length > 0) {
                                            dateList.add(CalendarDay.from(Integer.parseInt(SplitData[0]), Integer.parseInt(SplitData[1]), Integer.parseInt(SplitData[2])));
                                        }
                                    }
                                }
                            }
                            // Clearing first means only the dots of the month just received are
                            // drawn, replacing those of the previously shown month.
                            calendarView.removeDecorators();
                            calendarView.addDecorator(new EventDecorator(getResources().getColor(R.color.msg_start), dateList));
                            // timeMap outlives month changes, so this re-queries the currently
                            // selected day after a later month's response.
                            if (timeMap.containsKey(time)) {
                                thatDayWork(time, String.valueOf(roleId), name, String.valueOf(userid));
                            } else {
                                morningOff();
                                afternoonOff();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    /**
     * Fetches one day's hours and fills both rows from the first entry of the result. Times are
     * parsed as HH:mm:ss and shown by their first five characters (HH:mm). An empty or null
     * result, or a failed request after its message is shown, sets both rows to off. A
     * ParseException is only printed and leaves the rows as they were.
     */
    private void thatDayWork(String date, String roleId, String name, String userid) {
        getData(ApiRetrofit.getInstance().getApiService().GetLookListByDay(date, name, roleId, userid), false, new onResponse<List<ArrangeDaySituation>>() {
            @Override
            public void onSuccess(List<ArrangeDaySituation> result) {
                if (result != null && result.size() > 0) {
                    result.size();
                    ArrangeDaySituation daySituation = result.get(0);
                    String starttime = daySituation.getStarttime();
                    String endtime = daySituation.getEndtime();
                    String starttime_noon = daySituation.getStarttime_noon();
                    String endtime_noon = daySituation.getEndtime_noon();

                    DateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                    try {
                        // With both break times present, the morning spans starttime to
                        // starttime_noon and the afternoon spans endtime_noon to endtime. Each row
                        // is on duty only when its span is non-empty. Example: 08:00, 12:00,
                        // 14:00, 18:00 gives 上午（08:00-12:00) and 下午（14:00-18:00), both 班.
                        if (starttime_noon != null && endtime_noon != null) {
                            Date start = sdf.parse(starttime);
                            Date end = sdf.parse(endtime);
                            Date start_noon = sdf.parse(starttime_noon);
                            Date end_noon = sdf.parse(endtime_noon);
                            if (start.getTime() < start_noon.getTime()) {
                                String data = "上午（" + starttime.substring(0, 5) + "-" + starttime_noon.substring(0, 5) + ")";
                                shang.setText(data);
                                shang.setTextColor(getResources().getColor(R.color.text_title));
                                status.setText("班");
                                status.setEnabled(true);
                                status.setBackgroundResource(R.drawable.ban_shape);
                            } else {
                                String data = "上午（" + starttime.substring(0, 5) + "-" + starttime_noon.substring(0, 5) + ")";
                                shang.setText(data);
                                shang.setTextColor(getResources().getColor(R.color.second_color));
                                status.setText("休");
                                status.setEnabled(false);
                                status.setBackgroundResource(R.drawable.ban_shape);
                            }
                            if (end_noon.getTime() < end.getTime()) {
                                String data = "下午（" + endtime_noon.substring(0, 5) + "-" + endtime.substring(0, 5) + ")";
                                xia.setText(data);
                                xia.setTextColor(getResources().getColor(R.color.text_title));
                                xiu.setText("班");
                                xiu.setEnabled(true);
                                xiu.setBackgroundResource(R.drawable.ban_shape);
                            } else {
                                String data = "下午（" + endtime_noon.substring(0, 5) + "-" + endtime.substring(0, 5) + ")";
                                xia.setText(data);
                                xia.setTextColor(getResources().getColor(R.color.second_color));
                                xiu.setText("休");
                                xiu.setEnabled(false);
                                xiu.setBackgroundResource(R.drawable.ban_shape);
                            }
                        } else {//没有分上下午的时间间隔  按照没有午休时间
                            Date start = sdf.parse(starttime);
                            Date end = sdf.parse(endtime);
                            // Without a break, 12:00 is the boundary between the two rows. A row
                            // is marked on duty only when the shift overlaps its half of the day.
                            Date start_end = sdf.parse("12:00:00");
                            // Example with no break, 09:00-17:00: end is not before 12:00 but
                            // start is, so the morning reads 09:00-12:00 and the afternoon branch
                            // below gives 12:00-17:00. A shift of 08:00-11:00 fits wholly in the
                            // morning and leaves the afternoon off.
                            if (end.getTime() < start_end.getTime()) {
                                String data = "上午（" + starttime.substring(0, 5) + "-" + endtime.substring(0, 5) + ")";
                                shang.setText(data);
                                shang.setTextColor(getResources().getColor(R.color.text_title));
                                status.setText("班");
                                status.setEnabled(true);
                                status.setBackgroundResource(R.drawable.ban_shape);
                            } else if (start.getTime() < start_end.getTime()) {
                                String data = "上午（" + starttime.substring(0, 5) + "-12:00)";
                                shang.setText(data);
                                shang.setTextColor(getResources().getColor(R.color.text_title));
                                status.setText("班");
                                status.setEnabled(true);
                                status.setBackgroundResource(R.drawable.ban_shape);
                            } else {
                                morningOff();
                            }
                            // A shift starting exactly at 12:00 reaches the second test and shows
                            // 12:00 to its end. One ending exactly at 12:00 leaves the afternoon
                            // off.
                            if (start_end.getTime() < start.getTime()) {
                                String data = "下午（" + starttime.substring(0, 5) + "-" + endtime.substring(0, 5) + ")";
                                xia.setText(data);
                                xia.setTextColor(getResources().getColor(R.color.text_title));
                                xiu.setText("班");
                                xiu.setEnabled(true);
                                xiu.setBackgroundResource(R.drawable.ban_shape);

                            } else if (start_end.getTime() < end.getTime()) {
                                String data = "下午（12:00-" + endtime.substring(0, 5) + ")";
                                xia.setText(data);
                                xia.setTextColor(getResources().getColor(R.color.text_title));
                                xiu.setText("班");
                                xiu.setEnabled(true);
                                xiu.setBackgroundResource(R.drawable.ban_shape);
                            } else {
                                afternoonOff();
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    morningOff();
                    afternoonOff();
                }
            }

            @Override
            public void onFail(String error) {
                showMsgInfo(error);
                morningOff();
                afternoonOff();
            }
        });
    }

    /** The morning row as for an unscheduled day: fixed hours, muted colour, status disabled. */
    private void morningOff() {
        shang.setText("上午  (09:00-12:00)");
        shang.setTextColor(getResources().getColor(R.color.second_color));
        status.setText("休");
        status.setEnabled(false);
        status.setBackgroundResource(R.drawable.ban_shape);
    }

    /** The afternoon row as for an unscheduled day. */
    private void afternoonOff() {
        xia.setText("下午  (14:00-17:00)");
        xia.setTextColor(getResources().getColor(R.color.second_color));
        xiu.setText("休");
        xiu.setEnabled(false);
        xiu.setBackgroundResource(R.drawable.ban_shape);
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        // date.getDate() is a LocalDate, so its text has the same form as the value set in
        // onLazyInitView and the keys in timeMap.
        time = date.getDate().toString();
        // Only months already loaded can appear in timeMap; other days show as off without a
        // network call.
        if (timeMap.containsKey(time)) {
            thatDayWork(time, String.valueOf(roleId), name, String.valueOf(userid));
        } else {
            morningOff();
            afternoonOff();
        }
    }


    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        // CalendarDay months run 1 to 12, matching the shifted month sent from onLazyInitView. The
        // response replaces the dots and re-fetches the selected day if it is a known working day.
        getList(date.getYear(), date.getMonth(), String.valueOf(roleId), name, String.valueOf(userid));
    }

    /**
     * Puts a dot of the given colour under each day in its set; getList creates a fresh one for
     * each month response.
     */
    public class EventDecorator implements DayViewDecorator {

        private int color;
        private HashSet<CalendarDay> dates;

        public EventDecorator(int color, Collection<CalendarDay> dates) {
            this.color = color;
            // Copying into a HashSet turns shouldDecorate, which runs for each visible day, into a
            // lookup on CalendarDay equality.
            this.dates = new HashSet<>(dates);
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return dates.contains(day);
        }

        @Override
        public void decorate(DayViewFacade view) {
            // 5 is the dot radius passed to DotSpan.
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
        return R.layout.my_arrange_fg;
    }
}
