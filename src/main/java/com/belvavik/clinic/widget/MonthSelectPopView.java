/*
 * A month picker panel that shows the twelve months of one year at a time in a grid, with arrows
 * that step through the current year and the nine years before it. initData builds one MonthItem
 * list per year into monthMap and disables the months after today's month in the current year. The
 * arrows swap the chosen year's list into the adapter, and the grid listener turns a tapped month
 * into a "yyyy-MM" string. After a pick, every selection flag is cleared, the grid returns to the
 * current year, and the string goes to the MonthSelectPop callback given to the constructor.
 */
package com.belvavik.clinic.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.GridMonthsAdapter;
import com.belvavik.clinic.entity.MonthItem;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MonthSelectPopView extends RelativeLayout {
    Context mContext;
    GridMonthsAdapter adapter;
    private MonthSelectPop selectPop;
    private int mScreenWidth;
    private RelativeLayout leftLayout;
    private RelativeLayout rightLayout;
    private GridView months_grid;
    private ImageView leftArrow;

    private boolean isBegin = true;
    private String begin;
    private String end;
    /**
     * Overwritten in initData with the device's current year; nowYear starts equal to it, and the
     * arrows keep nowYear between minYear and maxYear.
     */
    int maxYear = 2019;
    int minYear;
    int nowYear = 2019;
    /**
     * Year list currently bound to the adapter; grid positions index into it, so it must be
     * replaced whenever the adapter's content is.
     */
    List<MonthItem> monthList;
    /**
     * One list per year from minYear to maxYear; the same MonthItem objects are reused across year
     * switches, so their select and canSelect flags persist.
     */
    Map<Integer, List<MonthItem>> monthMap;
    private TextView popYearTv;
    private ImageView rightArrow;


    /**
     * Inflates the layout into this view and wires it at once, so mScreenWidth must be assigned
     * before initView uses it for the side panel widths.
     */
    public MonthSelectPopView(Context context, int mScreenWidth, MonthSelectPop selectPop) {
        super(context);
        this.mContext = context;
        this.mScreenWidth = mScreenWidth;
        this.selectPop = selectPop;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.month_select_pop_view, this);
        initView();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; at density 3, 10 dip gives
     * 30.5, which is returned as 30.
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    private void initView() {
        monthMap = new HashMap<>();
        monthList = new ArrayList<>();
        // Each side panel gets half of the width left after a 360 dip block; on a 1080 px screen
        // at density 2 that block is 720 px, so each side is 180 px.
        int margin = dip2px(mContext, 360);
        int h = (mScreenWidth - margin) / 2;
        leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
        rightLayout = (RelativeLayout) findViewById(R.id.right_layout);
        RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) leftLayout.getLayoutParams();
        leftParams.width = h;
        leftLayout.setLayoutParams(leftParams);

        RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
        rightParams.width = h;
        rightLayout.setLayoutParams(rightParams);
        adapter = new GridMonthsAdapter(mContext);
        months_grid = (GridView) findViewById(R.id.months_grid);
        months_grid.setAdapter(adapter);
        months_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // monthList holds whichever year is on screen, so position is the month index from
                // 0 to 11.
                MonthItem item = monthList.get(position);
                if (item.isCanSelect()) {
                    // Month text is zero padded by initData, so March of the shown year becomes
                    // the year followed by "-03", matching the yyyy-MM pattern parsed elsewhere.
                    String month = nowYear + "-" + item.getMonth();
                    item.setSelect(true);
                    adapter.notifyDataSetChanged();
                    if (month != null && !"".equals(month)) {
                        // Clears the select flag on every month of every year and moves the grid
                        // back to maxYear before reporting, so the next showing starts from the
                        // current year with nothing highlighted.
                        for (Integer year : monthMap.keySet()) {

                            List<MonthItem> monthItemList = monthMap.get(year);
                            for (int i = 0; i < monthItemList.size(); i++) {
                                monthItemList.get(i).setSelect(false);
                            }
                        }
                        nowYear = maxYear;
                        popYearTv.setText(nowYear + "");
                        monthList = monthMap.get(maxYear);
                        if (monthList != null && monthList.size() > 0) {
                            adapter.clear();
                            adapter.addAll(monthList);
                            adapter.notifyDataSetChanged();
                        }
                        selectPop.commitMonth(month);
                    }
                }
            }
        });
        popYearTv = (TextView) findViewById(R.id.pop_year);
        leftArrow = (ImageView) findViewById(R.id.pop_left_arrow);
        leftArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lower bound matches the oldest year created in initData, so monthMap.get
                // finds a list for every year the arrows can reach.
                if (nowYear <= minYear) {
                    return;
                }
                nowYear--;
                popYearTv.setText(nowYear + "");
                monthList = monthMap.get(nowYear);
                if (monthList != null && monthList.size() > 0) {
                    adapter.clear();
                    adapter.addAll(monthList);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        rightArrow = (ImageView) findViewById(R.id.pop_right_arrow);
        rightArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nowYear >= maxYear) {
                    return;
                }
                nowYear++;
                popYearTv.setText(nowYear + "");
                monthList = monthMap.get(nowYear);
                if (monthList != null && monthList.size() > 0) {
                    adapter.clear();
                    adapter.addAll(monthList);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        initData();
    }

    /**
     * Lists every month from end back to begin inclusive as yyyy-MM strings, newest first; returns
     * null if begin is after end or either string fails to parse. A November-to-February span
     * across a year boundary yields four entries, February first.
     */
    public static List<String> getPerDaysByStartAndEndDate(String begin, String end) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
        Date beginDate = null;
        Date endDate = null;
        try {
            beginDate = dateFormat.parse(begin);
            endDate = dateFormat.parse(end);
            long beginTime = beginDate.getTime();
            long endTime = endDate.getTime();
            if (beginTime > endTime) {
                return null;
            }
            List<String> dateList = new ArrayList<>();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(endDate);
            // Walk back month by month from end to begin
            while (endTime >= beginTime) {
                dateList.add(dateFormat.format(calendar.getTime()));
                // Steps back one month at a time; the loop stops once the calendar falls before
                // begin's time, which is the first of begin's month.
                calendar.add(Calendar.MONTH, -1);
                endTime = calendar.getTimeInMillis();
            }
            return dateList;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Runs last in initView because it fills the adapter created there.
     */
    private void initData() {
        Calendar c = Calendar.getInstance();
        maxYear = c.get(Calendar.YEAR);
        nowYear = maxYear;
        // Ten years in all: maxYear and the nine years before it.
        minYear = maxYear - 9;
        for (int i = 0; i < 10; i++) {
            int year = nowYear - i;
            List<MonthItem> yearList = new ArrayList<>();
            for (int m = 1; m <= 12; m++) {
                String month = "";
                if (m < 10) {
                    month = "0" + m;
                } else {
                    month = String.valueOf(m);
                }
                MonthItem monthItem = new MonthItem();
                monthItem.setMonth(month);
                yearList.add(monthItem);
            }
            monthMap.put(year, yearList);
        }
        int month = c.get(Calendar.MONTH) + 1;
        monthList = monthMap.get(nowYear);
        for (int i = 0; i < monthList.size(); i++) {
            MonthItem monthItem = monthList.get(i);
            // Only the current year's list is marked, so months after today's month cannot be
            // picked; "09" parses to 9 and is compared with the 1-based Calendar month.
            if (Float.parseFloat(monthItem.getMonth()) > month) {
                monthItem.setCanSelect(false);
            }
        }
        if (monthList != null && monthList.size() > 0) {
            adapter.clear();
            adapter.addAll(monthList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Receives the chosen month as a yyyy-MM string from the grid listener.
     */
    public interface MonthSelectPop {
        public void commitMonth(String month);
    }
}
