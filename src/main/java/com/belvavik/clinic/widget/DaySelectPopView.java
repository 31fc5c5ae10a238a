package com.belvavik.clinic.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.belvavik.clinic.R;

/**
 * Popup content for picking one day on a calendar, up to today. A tap on a day reports it at once
 * as "yyyy-MM-dd" through DaySelectPop; the tapped day stays marked until another one is picked.
 */
public class DaySelectPopView extends RelativeLayout implements OnDateSelectedListener {

    private RelativeLayout leftLayout;
    private RelativeLayout rightLayout;
    private MaterialCalendarView calendarView;
    Context mContext;
    private DaySelectPop selectPop;

    private int mScreenWidth = 0;

    public DaySelectPopView(Context context, int mScreenWidth, DaySelectPop selectPop) {
        super(context);
        this.mContext = context;
        this.mScreenWidth = mScreenWidth;
        this.selectPop = selectPop;
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_day_select_pop, this);
        initView();
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel.
        return (int) (dpValue * scale + 0.5f);
    }

    private void initView() {
        int cwidth = dip2px(mContext, 360);
        // Each side panel gets half of the width the 360dp calendar leaves over; none when the
        // screen is narrower than the calendar.
        int swidth = Math.max(0, (mScreenWidth - cwidth) / 2);

        leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
        rightLayout = (RelativeLayout) findViewById(R.id.right_layout);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) leftLayout.getLayoutParams();
        params.width = swidth;
        leftLayout.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
        params.width = swidth;
        rightLayout.setLayoutParams(params);

        calendarView = (MaterialCalendarView) findViewById(R.id.calendarView);
        calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);
        // Figures exist only for days that have passed, so later days cannot be picked.
        calendarView.state().edit().setMaximumDate(CalendarDay.today()).commit();
        calendarView.setOnDateChangedListener(this);
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        if (!selected) {
            return;
        }
        int year = date.getYear();
        // As in DaysSelectPopView, getMonth is taken as 1 to 12.
        int month = date.getMonth();
        int day = date.getDay();
        // Zero padding gives the "yyyy-MM-dd" form, e.g. 2019-03-05.
        String monthStr = month < 10 ? "0" + month : String.valueOf(month);
        String dayStr = day < 10 ? "0" + day : String.valueOf(day);
        selectPop.commitDay(year + "-" + monthStr + "-" + dayStr);
    }

    /**
     * Receives the picked day as "yyyy-MM-dd".
     */
    public interface DaySelectPop {
        void commitDay(String day);
    }
}
