/*
 * Checks the clinic's financial report screens under Robolectric against the seeded server, and
 * the day and month figures the ApiService returns for them. The UI tests log in, open the report
 * tile and find the day or month page among the home fragment's child fragments. They then pick
 * ranges through the calendar or month-grid popups and read list rows, totals, chart data and
 * detail screens. Chart data and zoom are read by reflection through field, which searches up the
 * class hierarchy. Every expected date derives from TODAY, NOW, M2 and M3, so assertions that
 * depend on where today falls in the week branch on that position.
 */
package com.belvavik.clinic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvavik.clinic.entity.StatisticDayItem;
import com.belvavik.clinic.entity.StatisticMonthItem;
import com.belvavik.clinic.network.ApiService;
import com.belvavik.clinic.ui.activity.FormDayInfoActivity;
import com.belvavik.clinic.ui.activity.FormMonthInfoActivity;
import com.belvavik.clinic.ui.fragment.forms.FormDaysFg;
import com.belvavik.clinic.ui.fragment.forms.FormHomeFg;
import com.belvavik.clinic.ui.fragment.forms.FormMonthsFg;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.google.gson.JsonObject;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The daily and monthly reports of home tile 财务报表 over the seed: its takings of today, two
 * days and a week before, and of the months two and three before this one (M2, M3), where one day
 * has a discount, one a 挂账 and a cancelled registration, one the repayment of that 挂账.
 */
public class ReportTest extends AppTest {
    /**
     * Fixed once when the class loads, so every test in a run measures against the same day and
     * month as the seed, which is laid out relative to the current date.
     */
    private static final LocalDate TODAY = LocalDate.now();
    /**
     * M2 and M3 are two and three months before NOW; when NOW is May, M2 is March and M3 is
     * February.
     */
    private static final YearMonth NOW = YearMonth.now(), M2 = NOW.minusMonths(2), M3 = NOW.minusMonths(3);
    /**
     * The order here is the order figures() returns, and each detail assertion lists its twelve
     * expected strings in this order, starting with 实收.
     */
    private static final List<Integer> FIGURES = Arrays.asList(R.id.total_money, R.id.prop_tv, R.id.should_m, R.id.gua_m,
            R.id.cut_m, R.id.money_item, R.id.bank_item, R.id.ali_item, R.id.wx_item, R.id.balance_item, R.id.back_item, R.id.nums_item);

    /** 王医生's reports; the daily one shows first. */
    private FormHomeFg openReports() {
        // Returns the home fragment that hosts the day and month report pages as child fragments.
        loginAndShowHome(openLogin(), "13800000001", "123456");
        return openTile("财务报表", FormHomeFg.class);
    }

    /**
     * Polls the home fragment's child fragment manager until a fragment of the given type is
     * attached, then returns the first one found.
     */
    private static <T extends Fragment> T page(FormHomeFg home, Class<T> type) {
        List<T> found = new ArrayList<>();
        waitFor(type.getSimpleName(), () -> {
            // The lambda can run several times, but it returns true on the first pass that finds a
            // match, so found only ever holds the matches from that single pass.
            home.getChildFragmentManager().getFragments().stream().filter(type::isInstance).forEach(f -> found.add(type.cast(f)));
            return !found.isEmpty();
        });
        return found.get(0);
    }

    /** Date, 应收 and 实收 as the report's row shows them. */
    private static List<String> shown(ListView list, int position) {
        // Asking the adapter for a fresh row with no convert view reads any position, including
        // rows the ListView has not laid out on screen.
        View row = list.getAdapter().getView(position, null, list);
        return Arrays.asList(text(row, R.id.time_tv), text(row, R.id.should_get_tv), text(row, R.id.just_get_tv));
    }

    /** 实收, 较上期, 应收, 挂账, 优惠, 现金, 银行卡, 支付宝, 微信, 余额, 还款, 挂号人数 as the detail screen shows them. */
    private static List<String> figures(View screen) {
        // The ids are read in FIGURES order, so index 1 is 较上期 and the last index is the
        // registration count.
        List<String> shown = new ArrayList<>();
        for (int id : FIGURES) {
            shown.add(text(screen, id));
        }
        return shown;
    }

    /**
     * getDeclaredField only sees fields declared on that exact class, so a NoSuchFieldException
     * moves the search up to the superclass; once the walk passes Object, the name was not found
     * anywhere and the test fails.
     */
    private static Object field(Object owner, String name) {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // declared higher up
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    /** The y values of each data set the screen handed the chart. */
    private static List<List<Float>> values(Chart<?> chart) {
        List<List<Float>> sets = new ArrayList<>();
        // The chart's mData holds mDataSets, the raw data sets the screen supplied, so the values
        // come in entry order before any drawing transforms. In the week view the bar chart
        // carries two sets, this week then last week; in a picked range it carries one.
        for (Object set : (List<?>) field(field(chart, "mData"), "mDataSets")) {
            List<Float> values = new ArrayList<>();
            for (int i = 0; i < ((IDataSet<?>) set).getEntryCount(); i++) {
                values.add(((IDataSet<?>) set).getEntryForIndex(i).getY());
            }
            sets.add(values);
        }
        return sets;
    }

    private static String xLabel(BarLineChartBase<?> chart, float x) {
        // Runs the x-axis formatter the screen installed, yielding the label the axis would draw
        // at that x; in the week view, x 0 gives 周一.
        return chart.getXAxis().getValueFormatter().getFormattedValue(x, chart.getXAxis());
    }

    private static float scaleX(Chart<?> chart) {
        // Matrix.getValues fills nine floats. The MSCALE_X entry of the viewport's touch matrix is
        // the horizontal zoom: 1 means no zoom, and 8/7 means eight bars stretched so about seven
        // fit across.
        float[] values = new float[9];
        ((Matrix) field(chart.getViewPortHandler(), "matrixTouch")).getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private static String slashed(LocalDate day) {
        // ISO dates become the slash form the range header shows, so 2024-03-05 becomes
        // 2024/03/05.
        return day.toString().replace("-", "/");
    }

    private static String cn(YearMonth month) {
        // Builds the year, 年, the zero-padded month and 月; a month value of 3 gives "...年03月". The
        // month detail screen and the month range header both show months in this form.
        return String.format("%d年%02d月", month.getYear(), month.getMonthValue());
    }

    /** Pages the calendar to the day's month and taps the day. */
    private static void tapDay(MaterialCalendarView calendar, LocalDate day) {
        // In the calendar header, child 0 is the previous arrow, child 1 the title and child 2 the
        // next arrow.
        LinearLayout header = (LinearLayout) calendar.getChildAt(0);
        while (true) {
            String shown = ((TextView) header.getChildAt(1)).getText().toString();
            // Parses the title's first four characters as the year and the characters between the
            // fifth and the last as the month, so a title in the cn() form gives back its
            // YearMonth.
            YearMonth month = YearMonth.of(Integer.parseInt(shown.substring(0, 4)), Integer.parseInt(shown.substring(5, shown.length() - 1)));
            if (month.equals(YearMonth.from(day))) {
                break;
            }
            // Pages backward while the shown month is later than the target and forward while it
            // is earlier, re-reading the title after each click until the target month is shown.
            header.getChildAt(month.isAfter(YearMonth.from(day)) ? 0 : 2).performClick(); // "<" or ">"
        }
        // dayCell locates the cell by day-of-month within the month now shown, which is why paging
        // has to finish first. Idling the main looper lets the click's posted work run before the
        // caller continues.
        dayCell(calendar, day.getDayOfMonth()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns the month popup to the month's year and taps the month. */
    private static void tapMonth(View popup, YearMonth month) {
        // nowYear is re-read on every pass because each arrow click changes it; the left arrow is
        // used while the popup's year is later than the target.
        while ((int) field(popup, "nowYear") != month.getYear()) {
            click(popup, (int) field(popup, "nowYear") > month.getYear() ? R.id.pop_left_arrow : R.id.pop_right_arrow);
        }
        GridView grid = popup.findViewById(R.id.months_grid);
        // Grid positions are zero-based while month values start at 1, so January is position 0
        // and December is position 11.
        int position = month.getMonthValue() - 1;
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A figure with the record's amount of that key added, as the day's figures show it. */
    private static String plus(String figure, JsonObject record, String key) {
        // Adds the record's amount for the key to the shown figure and rounds to two places, so
        // "45.50" plus an amount of 0.50 gives "46.00".
        return new BigDecimal(figure).add(record.get(key).getAsBigDecimal()).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Runs the detail activity the report started, once it shows its figures. */
    private View detail(Class<? extends Activity> type) {
        // Builds the activity from the very intent the report fired, so it receives the same
        // extras. Its total shows "--" until the figures load, which is what the wait checks.
        Intent started = waitForStart(main.get(), type);
        View screen = Robolectric.buildActivity(type, started).setup().get().getWindow().getDecorView();
        waitFor("figures", () -> !"--".equals(text(screen, R.id.total_money)));
        return screen;
    }

    @Test
    public void dailyReportByWeekRangeAndDay() {
        // The day page first lists the current Monday-to-Sunday week, one row per day.
        View page = page(openReports(), FormDaysFg.class).getView();
        ListView list = page.findViewById(R.id.list_view);
        waitFor("this week", () -> list.getAdapter() != null && list.getAdapter().getCount() == 7);
        // Monday has day-of-week value 1 and Sunday 7; on a Wednesday (value 3) this steps back
        // two days.
        LocalDate monday = TODAY.minusDays(TODAY.getDayOfWeek().getValue() - 1);
        assertEquals(slashed(monday) + " - " + slashed(monday.plusDays(6)), text(page, R.id.times_tv));
        // The week rows run Monday first, so today's row index is its day-of-week value minus one.
        int today = TODAY.getDayOfWeek().getValue() - 1;
        // due today also: the 101.50 that two of today's bills put on account (挂账)
        assertEquals(Arrays.asList(TODAY.toString(), "147.00", "45.50"), shown(list, today));
        // with 220.00 taken the day before yesterday, when that is in this week
        assertEquals(today >= 2 ? "265.50" : "45.50", text(page, R.id.total_money));
        // this week's bars beside last week's: today's beside the same day's a week ago
        Chart<?> bars = page.findViewById(R.id.barChart);
        assertEquals(View.VISIBLE, page.findViewById(R.id.prop_layout).getVisibility());
        // Set 0 holds this week's takings and set 1 last week's, both indexed by weekday.
        assertEquals(Arrays.asList(45.5f, 313.15f), Arrays.asList(values(bars).get(0).get(today), values(bars).get(1).get(today)));
        List<String> weekdays = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            weekdays.add(xLabel((BarLineChartBase<?>) bars, i));
        }
        assertEquals(Arrays.asList("周一", "周二", "周三", "周四", "周五", "周六", "周日"), weekdays);
        // Seven bars fit the width without any zoom.
        assertEquals(1f, scaleX(bars), 0);

        // a range picked end first: the days of M3 and M2 that hold records
        click(page, R.id.times_tv);
        View popup = lastPopup().getContentView();
        // The later day is tapped first; the header assertion further down shows the page still
        // orders the range from the earlier day to the later one.
        tapDay(popup.findViewById(R.id.calendarView), M2.atEndOfMonth());
        tapDay(popup.findViewById(R.id.calendarView), M3.atDay(1));
        click(popup, R.id.commit);
        // Eight rows across two whole months means the range lists only days that hold records.
        waitFor("the range", () -> list.getAdapter().getCount() == 8);
        assertEquals(slashed(M3.atDay(1)) + " - " + slashed(M2.atEndOfMonth()), text(page, R.id.times_tv));
        // Rows run in ascending date order, so row 0 is M3's 5th and row 3 is M2's 3rd, where the
        // discount brings 320.00 due down to 300.00 received.
        assertEquals(Arrays.asList(M3 + "-05", "400.00", "400.00"), shown(list, 0));
        assertEquals(Arrays.asList(M2 + "-03", "320.00", "300.00"), shown(list, 3));
        // These are the range's 实收 and 应收 totals; their 20.00 difference matches the one discount,
        // since the 挂账 in the range is repaid within it.
        assertEquals(Arrays.asList("1799.50", "1819.50"), Arrays.asList(text(page, R.id.total_money), text(page, R.id.should_money)));
        assertEquals(View.INVISIBLE, page.findViewById(R.id.prop_layout).getVisibility());
        // One data set in range mode, one bar per listed day in row order, each bar carrying that
        // day's 实收.
        assertEquals(Arrays.asList(Arrays.asList(400f, 200f, 99.5f, 300f, 80f, 0f, 150f, 570f)), values(bars));
        // In range mode the x labels are the day's month and day, so bar 0 reads M3's month
        // followed by /05.
        assertEquals(String.format("%02d/05", M3.getMonthValue()), xLabel((BarLineChartBase<?>) bars, 0));
        assertEquals(8 / 7f, scaleX(bars), 0.0001); // about seven days across

        // one day's detail, then another day picked in it
        list.performItemClick(list.getAdapter().getView(7, null, list), 7, 7);
        View day = detail(FormDayInfoActivity.class);
        assertEquals(M2 + "-25", text(day, R.id.times_tv));
        // For this day 较上期 shows "--", while today's figures below carry a percentage.
        assertEquals(Arrays.asList("570.00", "--", "570.00", "0.00", "0.00", "0.00", "0.00", "120.00", "0.00", "450.00", "0.00", "1"), figures(day));
        // The pie's six values follow the payment figures 现金, 银行卡, 支付宝, 微信, 余额 and 还款, in that
        // order.
        assertEquals(Arrays.asList(Arrays.asList(0f, 0f, 120f, 0f, 450f, 0f)), values(day.findViewById(R.id.pc_chart)));
        click(day, R.id.times_tv);
        // A day picked in the detail's own calendar reloads the same screen, so the wait checks
        // both its header and its total.
        tapDay(lastPopup().getContentView().findViewById(R.id.calendarView), TODAY);
        waitFor("today", () -> TODAY.toString().equals(text(day, R.id.times_tv)) && "45.50".equals(text(day, R.id.total_money)));
        // 45.50 in cash against 313.15 a week ago, 101.50 on account; all 12 of today's registrations
        assertEquals(Arrays.asList("45.50", "↓85.47%", "147.00", "101.50", "0.00", "45.50", "0.00", "0.00", "0.00", "0.00", "0.00", "12"), figures(day));
        assertEquals(Arrays.asList(Arrays.asList(45.5f, 0f, 0f, 0f, 0f, 0f)), values(day.findViewById(R.id.pc_chart)));
    }

    @Test
    public void monthlyReportByMonthsAndMonth() {
        FormHomeFg home = openReports();
        // Switching to the month tab hides the day tab's indicator and shows the month tab's.
        click(home.getView(), R.id.montys_tag);
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE), Arrays.asList(home.getView().findViewById(R.id.days_tag_img).getVisibility(),
                home.getView().findViewById(R.id.montys_tag_img).getVisibility()));
        View page = page(home, FormMonthsFg.class).getView();
        ListView list = page.findViewById(R.id.list_view);
        // The default month range is this month plus the six before it, seven rows in all.
        waitFor("seven months", () -> list.getAdapter() != null && list.getAdapter().getCount() == 7);
        // The default header joins the two months with a bare "-", while a picked range is joined
        // with " - ".
        assertEquals(cn(NOW.minusMonths(6)) + "-" + cn(NOW), text(page, R.id.times_tv));
        // Rows run oldest first, so M3, three months back, is row 3 and M2 is row 4. Month amounts
        // show as whole numbers.
        assertEquals(Arrays.asList(M3.toString(), "700", "700"), shown(list, 3));
        assertEquals(Arrays.asList(M2.toString(), "1120", "1100"), shown(list, 4));
        // the last month and this one hold the 578.65 of the last week, 579 however it is split (680.15 due, 680)
        assertEquals(Arrays.asList("2379", "2500"), Arrays.asList(text(page, R.id.total_money), text(page, R.id.should_money)));
        Chart<?> line = page.findViewById(R.id.line_chart);
        List<Float> takings = values(line).get(0);
        assertEquals(Arrays.asList(0f, 0f, 0f, 700f, 1100f), takings.subList(0, 5));
        // Only the sum of the last two points is fixed, because how last week's takings split
        // between the two months depends on today's date.
        assertEquals(579f, takings.get(5) + takings.get(6), 0);
        // Month axis labels take the YearMonth text, drop the century and swap the dash for a
        // slash, so a month 2024-03 is labelled 24/03.
        assertEquals(M2.toString().substring(2).replace("-", "/"), xLabel((BarLineChartBase<?>) line, 4));

        list.performItemClick(list.getAdapter().getView(4, null, list), 4, 4);
        View month = detail(FormMonthInfoActivity.class);
        assertEquals(cn(M2), text(month, R.id.times_tv));
        // The request log shows the month detail asks the server with the month in cn() form.
        assertTrue(server.state().log().stream().anyMatch(l -> l.startsWith("FeeReports/CompareLastMonth {date=" + cn(M2) + "}")));
        // 1100 received against 699.50 the month before
        assertEquals(Arrays.asList("1100", "↑57.26%", "1120", "150", "20", "300", "0", "120", "80", "450", "150", "4"), figures(month));
        // The same six payment slices as the day detail, here M2's 现金 300, 支付宝 120, 微信 80, 余额 450
        // and 还款 150.
        assertEquals(Arrays.asList(Arrays.asList(300f, 0f, 120f, 80f, 450f, 150f)), values(month.findViewById(R.id.pc_chart)));
        click(month, R.id.times_tv);
        // A month picked in the detail's own popup reloads the screen; for M3, 较上期 shows "--".
        tapMonth(lastPopup().getContentView(), M3);
        waitFor("M3", () -> "700".equals(text(month, R.id.total_money)));
        assertEquals(cn(M3), text(month, R.id.times_tv));
        assertEquals(Arrays.asList("700", "--", "700", "0", "0", "200", "400", "0", "100", "0", "0", "3"), figures(month));

        // two months picked, the later first
        click(page, R.id.times_tv);
        View popup = lastPopup().getContentView();
        // The later month is picked first, yet the header lists M3 before M2.
        tapMonth(popup, M2);
        tapMonth(popup, M3);
        click(popup, R.id.commit);
        waitFor("two months", () -> list.getAdapter().getCount() == 2);
        assertEquals(cn(M3) + " - " + cn(M2), text(page, R.id.times_tv));
        // 1800 is M3's 700 plus M2's 1100 received, and 1820 is 700 plus 1120 due.
        assertEquals(Arrays.asList("1800", "1820"), Arrays.asList(text(page, R.id.total_money), text(page, R.id.should_money)));
    }

    @Test
    public void dayFiguresSumPaymentsByTypeAndCountWhatWasReceived() {
        ApiService api = api("13800000003");
        // a discount: due before it, received after it
        StatisticDayItem discounted = api.statDayInfo(M2 + "-03").blockingFirst().getValue();
        // Received 300.00 is the 320.00 due less the 20.00 discount.
        assertEquals(Arrays.asList("320.00", "300.00", "20.00", "300.00"), Arrays.asList(discounted.getSum_rece(),
                discounted.getSum_real(), discounted.getSum_discount(), discounted.getSum_payment2()));
        // 挂账 is due but not received, until it is repaid; a cancelled registration is not counted
        StatisticDayItem owed = api.statDayInfo(M2 + "-12").blockingFirst().getValue();
        // The 150.00 put on account is due but not received, and only one of the day's
        // registrations counts because the cancelled one is excluded.
        assertEquals(Arrays.asList("150.00", "0.00", "150.00", "1"), Arrays.asList(owed.getSum_rece(), owed.getSum_real(),
                owed.getSum_payment7(), owed.getReg_count()));
        StatisticDayItem repaid = api.statDayInfo(M2 + "-20").blockingFirst().getValue();
        // The repayment day has nothing due and no registrations, yet counts the 150.00 repaid as
        // received.
        assertEquals(Arrays.asList("0.00", "150.00", "150.00", "0"), Arrays.asList(repaid.getSum_rece(), repaid.getSum_real(),
                repaid.getSum_hk(), repaid.getReg_count()));
        // every day of the range, or only those with records
        assertEquals(4, api.daysStatistic(M2 + "-10", M2 + "-13", true).blockingFirst().getValue().size());
        List<StatisticDayItem> recorded = api.daysStatistic(M2 + "-10", M2 + "-13", false).blockingFirst().getValue();
        assertEquals(Arrays.asList(M2 + "-12"), Arrays.asList(recorded.get(0).getOrderdate()));

        // what the charging job takes today counts today
        assertEquals(0, api.regPay(new HashMap<>(Map.of("registrationid", "101", "type", "2", "mlprice", "0.50"))).blockingFirst().getStatus());
        JsonObject payment = server.state().first("payments", p -> "101".equals(p.get("registrationid").getAsString()));
        StatisticDayItem today = api.statDayInfo(TODAY.toString()).blockingFirst().getValue();
        // Today's takings, receipts, amount due and discount each grow by the stored payment,
        // while the comparison figure stays 313.15 because it belongs to a week ago.
        assertEquals(Arrays.asList(plus("45.50", payment, "amount"), plus("45.50", payment, "amount"), plus("147.00", payment, "total"),
                plus("0", payment, "discount"), "313.15"), Arrays.asList(today.getSum_payment2(), today.getSum_real(),
                today.getSum_rece(), today.getSum_discount(), today.getSum_lastreal()));
    }

    @Test
    public void monthFiguresAreTheExactSumsOfTheirDaysRounded() {
        ApiService api = api("13800000001");
        // Adds M3's exact daily receipts, which come to 699.50; the month row shows that same sum
        // rounded to a whole 700.
        BigDecimal days = BigDecimal.ZERO;
        for (StatisticDayItem day : api.daysStatistic(M3.atDay(1).toString(), M3.atEndOfMonth().toString(), false).blockingFirst().getValue()) {
            days = days.add(new BigDecimal(day.getSum_real()));
        }
        assertEquals("699.50", days.toPlainString());
        // Listing with records only from M3 to M2 returns M3 first and M2 second.
        List<StatisticMonthItem> months = api.monthsStatistic(M3.toString(), M2.toString(), false).blockingFirst().getValue();
        StatisticMonthItem m3 = months.get(0);
        assertEquals(Arrays.asList(M3.toString(), 700, 400, 200, 100, 3), Arrays.asList(m3.getOrderdate(), m3.getSum_real(),
                m3.getSum_payment1(), m3.getSum_payment2(), m3.getSum_payment3(), m3.getReg_count()));
        // the change is of the exact sums: 1100 against 699.50, not 700
        StatisticMonthItem m2 = api.statMonthInfo(cn(M2)).blockingFirst().getValue();
        // The percentage uses the exact sums, 400.50 / 699.50 = 0.5726, not the rounded 1100
        // against 700, which would give 0.5714.
        assertEquals(Arrays.asList(1100, 700, "0.5726"), Arrays.asList(m2.getSum_real(), m2.getSum_lastreal(), m2.getCompare_realpercent()));
        assertEquals(Arrays.asList(M2.toString(), 1100), Arrays.asList(months.get(1).getOrderdate(), months.get(1).getSum_real()));
        // the default range ends with this month and begins six before, also on a month's 31st
        assertEquals("2026-02", new SimpleDateFormat("yyyy-MM").format(FormMonthsFg.getBegin(new GregorianCalendar(2026, 7, 31).getTime())));

        assertEquals("缺少参数begin", api.daysStatistic("", M2 + "-01", true).blockingFirst().getMsg());
        // The month detail expects the cn() form, so a yyyy-MM month is rejected.
        assertEquals("日期格式错误", api.statMonthInfo(M2.toString()).blockingFirst().getMsg());
        // A begin month later than the end month is refused.
        assertEquals("开始日期不能晚于结束日期", api.monthsStatistic(M2.toString(), M3.toString(), false).blockingFirst().getMsg());
    }

    @Test
    public void refundsCountOnTheirDayByTheWayTheyWentBack() {
        ApiService api = api("13800000003");
        // 孙强's bill paid in cash two days ago: back the way it was paid, then to his balance
        assertEquals("退款成功", api.regRefund("103", "[\"105\"]", "[]", "0").blockingFirst().getValue());
        assertEquals("退款成功", api.regRefund("103", "[\"reg103\"]", "[\"1041\"]", "5").blockingFirst().getValue());
        // a 挂账 refunded was never received (101.50 was put on account today before it)
        assertEquals("退款成功", api.regRefund("906", "[\"reg906\"]", "[]", "0").blockingFirst().getValue());
        StatisticDayItem today = api.statDayInfo(TODAY.toString()).blockingFirst().getValue();
        // Refunds count on the day they are made: −4.50 and −50.00 sum to the −54.50 received, and
        // the 挂账 figure drops from the 101.50 on account to 81.50.
        assertEquals(Arrays.asList("-4.50", "-50.00", "81.50", "-54.50", "27.00"), Arrays.asList(today.getSum_payment2(),
                today.getSum_payment5(), today.getSum_payment7(), today.getSum_real(), today.getSum_rece()));
        StatisticDayItem paid = api.statDayInfo(TODAY.minusDays(2).toString()).blockingFirst().getValue();
        // The day the bill was paid keeps its 220.00 despite the refunds.
        assertEquals(Arrays.asList("220.00", "220.00"), Arrays.asList(paid.getSum_payment2(), paid.getSum_real()));
    }

    @Test
    public void aRangeWithoutRecordsShowsNothing() {
        FormHomeFg home = openReports();
        View days = page(home, FormDaysFg.class).getView();
        ListView dayList = days.findViewById(R.id.list_view);
        waitFor("this week", () -> dayList.getAdapter() != null && dayList.getAdapter().getCount() == 7);
        // Four months back holds no seeded records.
        YearMonth empty = NOW.minusMonths(4);
        click(days, R.id.times_tv);
        View popup = lastPopup().getContentView();
        // This time the earlier day is tapped first.
        tapDay(popup.findViewById(R.id.calendarView), empty.atDay(1));
        tapDay(popup.findViewById(R.id.calendarView), empty.atDay(10));
        click(popup, R.id.commit);
        // An empty range leaves no rows, zero totals and an empty bar chart.
        waitFor("no days", () -> dayList.getAdapter().getCount() == 0);
        assertEquals(Arrays.asList(slashed(empty.atDay(1)) + " - " + slashed(empty.atDay(10)), "0.00", "0.00"),
                Arrays.asList(text(days, R.id.times_tv), text(days, R.id.total_money), text(days, R.id.should_money)));
        assertTrue(((Chart<?>) days.findViewById(R.id.barChart)).isEmpty());

        click(home.getView(), R.id.montys_tag);
        View months = page(home, FormMonthsFg.class).getView();
        ListView monthList = months.findViewById(R.id.list_view);
        waitFor("seven months", () -> monthList.getAdapter() != null && monthList.getAdapter().getCount() == 7);
        click(months, R.id.times_tv);
        popup = lastPopup().getContentView();
        // Both months picked here are empty, and the earlier one is tapped first.
        tapMonth(popup, empty.minusMonths(1));
        tapMonth(popup, empty);
        click(popup, R.id.commit);
        waitFor("no months", () -> monthList.getAdapter().getCount() == 0);
        // The month page shows its empty totals as whole-number "0", where the day page shows
        // "0.00".
        assertEquals(Arrays.asList("0", "0"), Arrays.asList(text(months, R.id.total_money), text(months, R.id.should_money)));
        assertTrue(((Chart<?>) months.findViewById(R.id.line_chart)).isEmpty());

        ApiService api = api("13800000001");
        // Detail requests for a day or month without records return a null value rather than
        // zeroed figures.
        assertNull(api.statDayInfo(empty.atDay(10).toString()).blockingFirst().getValue());
        assertNull(api.statMonthInfo(cn(empty)).blockingFirst().getValue());
    }
}
