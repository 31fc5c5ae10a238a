/*
 * A month-range picker: a year-by-year grid of month cells for the current year and the nine years
 * before it, where the first tap fixes the start month and later taps set the end month. Each
 * complete pair is parsed, put in time order and expanded with getPerDaysByStartAndEndDate, and
 * every month in that span is highlighted across all year lists in monthMap. The commit button
 * stays disabled until an end different from the start is chosen. Pressing it clears the
 * highlights, returns to the current year, sends both strings to the MonthsSelectPop callback and
 * empties them for the next range.
 */
package com.belvavik.clinic.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class MonthsSelectPopView extends RelativeLayout {
    Context mContext;
    GridMonthsAdapter adapter;
    private MonthsSelectPop selectPop;
    private int mScreenWidth;
    private RelativeLayout leftLayout;
    private RelativeLayout rightLayout;
    private GridView months_grid;
    private Button commit;
    private ImageView leftArrow;

    /**
     * True while the next tap sets the start month; it turns false once the start is chosen and
     * returns to true only on commit, so every tap in between replaces the end month.
     */
    private boolean isBegin = true;
    /**
     * Start and end as yyyy-MM strings in tap order; both the empty string left after a commit and
     * null count as unset.
     */
    private String begin;
    private String end;
    int maxYear = 2019;
    int minYear;
    int nowYear = 2019;
    /**
     * Year list currently in the adapter; grid positions index into it.
     */
    List<MonthItem> monthList;
    /**
     * One MonthItem list per year; its shared objects keep their select flags when the shown year
     * changes, which is how a range spanning several years stays highlighted.
     */
    Map<Integer, List<MonthItem>> monthMap;
    private TextView popYearTv;
    private ImageView rightArrow;


    /**
     * Inflates the layout and builds the view right away; the width passed in sizes the side
     * panels.
     */
    public MonthsSelectPopView(Context context, int mScreenWidth, MonthsSelectPop selectPop) {
        super(context);
        this.mContext = context;
        this.mScreenWidth = mScreenWidth;
        this.selectPop = selectPop;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.months_select_pop_view, this);
        initView();
    }

    /**
     * Rounds to the nearest pixel; at density 2, 10.3 dip gives 21.1, which is returned as 21.
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    private void initView() {
        monthMap = new HashMap<>();
        monthList = new ArrayList<>();
        int margin = dip2px(mContext, 360);
        // Side panels split the width left after a 360 dip block; at density 3 on a 1440 px screen
        // that block is 1080 px, leaving 180 px per side.
        int h = (mScreenWidth - margin) / 2;
        leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
        rightLayout = (RelativeLayout) findViewById(R.id.right_layout);
        RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) leftLayout.getLayoutParams();
        leftParams.width = h;
        leftLayout.setLayoutParams(leftParams);

        RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
        rightParams.width = h;
        rightLayout.setLayoutParams(rightParams);
        commit = (Button) findViewById(R.id.commit);
        commit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both strings are non-empty only after a second tap on a month different from the
                // first, which is also when the button gets enabled.
                if (begin != null && !"".equals(begin) && end != null && !"".equals(end)) {
                    isBegin = true;
                    for (Integer year : monthMap.keySet()) {
                        List<MonthItem> monthItemList = monthMap.get(year);
                        for (int i = 0; i < monthItemList.size(); i++) {
                            monthItemList.get(i).setSelect(false);
                        }
                    }
                    // Resets to maxYear and reloads its list so the grid is ready for a new range.
                    nowYear = maxYear;
                    popYearTv.setText(nowYear + "");
                    monthList = monthMap.get(maxYear);
                    if (monthList != null && monthList.size() > 0) {
                        adapter.clear();
                        adapter.addAll(monthList);
                        adapter.notifyDataSetChanged();
                    }
                    // begin and end are sent in the order they were tapped, not sorted, and then
                    // emptied so the guard above fails until a new pair is picked.
                    selectPop.commitMonths(begin, end);
                    begin = "";
                    end = "";
                }
            }
        });
        adapter = new GridMonthsAdapter(mContext);
        months_grid = (GridView) findViewById(R.id.months_grid);
        months_grid.setAdapter(adapter);
        months_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                MonthItem item = monthList.get(position);
                if (item.isCanSelect()) {
                    // First tap of a range: records the start, highlights it and disables commit
                    // until an end is picked.
                    if (isBegin) {
                        begin = nowYear + "-" + item.getMonth();
                        item.setSelect(true);
                        adapter.notifyDataSetChanged();
                        isBegin = false;
                        commit.setText("选择结束日期");
                        commit.setEnabled(false);
                    } else {
                        end = nowYear + "-" + item.getMonth();
                        // Tapping the start month again is refused: end is emptied, so the span
                        // below is not recomputed and a commit press does nothing until another
                        // month is tapped.
                        if (!end.equals(begin)) {
                            commit.setText("确认");
                            commit.setEnabled(true);
                        } else {
                            end = "";
                            Toast.makeText(mContext,"请选择一个区间",Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Recomputed on every valid end tap, so moving the end shrinks or grows the
                    // highlighted span.
                    if (begin != null && !"".equals(begin) && end != null && !"".equals(end)) {
                        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
                        Date beginDate = null;
                        Date endDate = null;
                        try {
                            beginDate = dateFormat.parse(begin);
                            endDate = dateFormat.parse(end);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        long beginTime = beginDate.getTime();
                        long endTime = endDate.getTime();
                        // This local list of strings shadows the monthList field, leaving the
                        // adapter's list untouched.
                        List<String> monthList = null;
                        // The span helper returns null when its first argument is the later one,
                        // so the strings are swapped for a backward pick; picking March and then
                        // January of one year gives January through March.
                        if (beginTime > endTime) {
                            monthList = MonthsSelectPopView.getPerDaysByStartAndEndDate(end, begin);
                        } else {
                            monthList = MonthsSelectPopView.getPerDaysByStartAndEndDate(begin, end);
                        }
                        // All flags, including the start cell's, are cleared first so that only
                        // the new span is marked.
                        for (Integer year : monthMap.keySet()) {
                            List<MonthItem> monthItemList = monthMap.get(year);
                            for (int i = 0; i < monthItemList.size(); i++) {
                                monthItemList.get(i).setSelect(false);
                            }
                        }
                        if (monthList != null && monthList.size() > 0) {
                            for (int i = 0; i < monthList.size(); i++) {
                                String date = monthList.get(i);
                                // Splits a yyyy-MM string by position: a four-character year, then
                                // the two-digit month that matches the padded values from
                                // initData.
                                String yearStr = date.substring(0, 4);
                                String monthStr = date.substring(5, date.length());
                                int year = Integer.parseInt(yearStr);
                                // Months whose year has no list in monthMap are skipped.
                                if (monthMap.containsKey(year)) {
                                    List<MonthItem> monthItemList = monthMap.get(year);
                                    for (int k = 0; k < monthItemList.size(); k++) {
                                        MonthItem monthItem = monthItemList.get(k);
                                        if (monthStr.equals(monthItem.getMonth())) {
                                            monthItem.setSelect(true);
                                        }
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
        popYearTv = (TextView) findViewById(R.id.pop_year);
        leftArrow = (ImageView) findViewById(R.id.pop_left_arrow);
        leftArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrows keep nowYear within the ten years built in initData.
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
     * Builds the inclusive list of yyyy-MM months from end back to begin, newest first, or null
     * for a reversed pair or unparseable input. The loop compares millisecond times, and each step
     * moves the calendar one month back until it is earlier than begin.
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
                calendar.add(Calendar.MONTH, -1);
                endTime = calendar.getTimeInMillis();
            }
            return dateList;
        } catch (ParseException e) {
            return null;
        }
    }

    private void initData() {
        Calendar c = Calendar.getInstance();
        maxYear = c.get(Calendar.YEAR);
        nowYear = maxYear;
        // minYear is the oldest of the ten years created below.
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
            // Disables only the months after today's month in the current year; older years stay
            // fully selectable.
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
     * Receives the range as two yyyy-MM strings in the order the user tapped them.
     */
    public interface MonthsSelectPop {
        public void commitMonths(String begin, String end);
    }
}
