/*
 * Pop-up calendar that lets the user pick a date range with two taps and hands it back through
 * DaysSelectPop. The constructor inflates the layout, and initView centres the calendar by sizing
 * two side spacers, then registers this view as the calendar's date listener. onDateSelected
 * switches on isBegin: the first tap stores begin, later taps store end, and once both are set
 * every day between them is marked using getPerDaysByStartAndEndDate. The commit button passes the
 * range on only when both strings are filled, then resets the state for a new range.
 */
package com.belvavik.clinic.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.belvavik.clinic.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DaysSelectPopView extends RelativeLayout implements OnDateSelectedListener {

    private RelativeLayout leftLayout;
    private RelativeLayout rightLayout;
    private MaterialCalendarView calendarView;
    private Button commit;
    /**
     * Picked days as yyyy-MM-dd strings; null or empty means that end of the range has not been
     * chosen yet.
     */
    private String begin;
    private String end;
    Context mContext;
    private DaysSelectPop selectPop;

    /**
     * True while the next tap sets begin; only the commit click sets it back to true.
     */
    private boolean isBegin = true;

    /**
     * Screen width in pixels from the caller, used to size the spacers beside the calendar.
     */
    private int mScreenWidth=0;

    public DaysSelectPopView(Context context, int mScreenWidth,  DaysSelectPop selectPop) {
        super(context);
        this.mContext = context;
        this.mScreenWidth = mScreenWidth;
        this.selectPop = selectPop;
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_days_select_pop, this);
        initView();
    }

    /**
     * Converts dp to pixels by the display density and rounds to nearest by adding 0.5 before
     * truncating, e.g. 360dp at density 2.0 gives 720.5, which becomes 720.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void initView() {

        int cwidth = dip2px(mContext, 360);
        // Splits the width left over beside the 360dp calendar evenly between the two spacers,
        // e.g. a 1080px screen at density 2.0 gives (1080 - 720) / 2 = 180px each.
        int swidth = (mScreenWidth - cwidth) / 2;

        leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
        rightLayout = (RelativeLayout) findViewById(R.id.right_layout);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) leftLayout.getLayoutParams();
        params.width = swidth;
        leftLayout.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
        params.width = swidth;
        rightLayout.setLayoutParams(params);

        calendarView = (MaterialCalendarView) findViewById(R.id.calendarView);
        calendarView.setOnDateChangedListener(this);


        commit = (Button) findViewById(R.id.commit);
        commit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps until both ends are chosen, so the callback never gets a
                // half-filled range.
                if (begin !=null && !"".equals(begin) && end!= null && !"".equals(end)) {
                    isBegin = true;
                    // State is reset and the calendar cleared before commitDays runs, and the
                    // strings are emptied after it, so the callback still receives both values.
                    calendarView.clearSelection();
                    selectPop.commitDays(begin, end);
                    begin = "";
                    end = "";
                }
            }
        });
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        if (isBegin) {

            int year = date.getYear();
            int month = date.getMonth();
            int day = date.getDay();

            // Zero-pads day and month to two digits so the string matches the yyyy-MM-dd pattern
            // parsed below.
            String dayStr = "";
            String monthStr = "";
            if (day < 10) {
                dayStr = "0" + day;
            } else {
                dayStr = String.valueOf(day);
            }
            if (month < 10) {
                monthStr = "0" + month;
            } else {
                monthStr = String.valueOf(month);
            }
            begin = year + "-" + monthStr + "-" + dayStr;
            isBegin = false;
            commit.setText("选择结束日期");
            // The button stays disabled until a second day is picked.
            commit.setEnabled(false);
        }
        else {
            int year = date.getYear();
            int month = date.getMonth();
            int day = date.getDay();

            String dayStr = "";
            String monthStr = "";
            if (day < 10) {
                dayStr = "0" + day;
            } else {
                dayStr = String.valueOf(day);
            }
            if (month < 10) {
                monthStr = "0" + month;
            } else {
                monthStr = String.valueOf(month);
            }
            end = year + "-" + monthStr + "-" + dayStr;
            commit.setText("确认");
            commit.setEnabled(true);
        }
        if (begin!=null && !"".equals(begin) && end!= null && !"".equals(end)){
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date bdate = null;
            Date edate = null;
            try {
                bdate = format.parse(begin);
                edate = format.parse(end);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            List<String> dates;
            // Swaps the arguments when the end was tapped before the start, because the helper
            // returns null for a reversed range.
            if (bdate.getTime() > edate.getTime()){
                dates = getPerDaysByStartAndEndDate(end, begin);
            }else {
                dates = getPerDaysByStartAndEndDate(begin, end);
            }
            if (dates!=null && dates.size()>0){
                for (int i=0; i<dates.size(); i++){
                    String s = dates.get(i);
                    // Splits each yyyy-MM-dd string back into year, month and day to build the
                    // CalendarDay that is marked selected.
                    if (s.contains("-")) {
                        String[] s1 = s.split("-");
                        if (s1.length > 0) {
                            CalendarDay calendarDay = CalendarDay.from(Integer.parseInt(s1[0]), Integer.parseInt(s1[1]), Integer.parseInt(s1[2]));
                            calendarView.setDateSelected(calendarDay, true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Callback that receives the chosen range as two yyyy-MM-dd strings, begin first.
     */
    public interface DaysSelectPop{
        void commitDays(String bday, String eday);
    }

    /**
     * Returns every day from startDate to endDate inclusive as yyyy-MM-dd strings, newest first;
     * returns null if either string fails to parse or the start is after the end.
     */
    public static List<String> getPerDaysByStartAndEndDate(String startDate, String endDate) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date beginDate = null;
        Date endDate2 = null;
        try {
            beginDate = format.parse(startDate);
            endDate2 = format.parse(endDate);
        } catch (ParseException e) {
            return null;
        }
        long beginTime = beginDate.getTime();
        long endTime = endDate2.getTime();
        if (beginTime > endTime) {
            return null;
        }

        // Walks backwards one day at a time from the end until it passes the start, e.g. a start
        // on the 1st and an end on the 3rd of a month give the 3rd, 2nd and 1st.
        Calendar c = Calendar.getInstance();
        c.setTime(endDate2);
        List<String> dateList = new ArrayList<>();
        while (endTime >= beginTime) {
            dateList.add(format.format(c.getTime()));
            c.add(Calendar.DATE, -1);
            endTime = c.getTimeInMillis();
        }
        return dateList;
    }
}
