/*
 * Checks the nurse's registration screens, and the server replies behind them, against the fake
 * server's seed for today and the next workday. The UI tests open the list from the home screen,
 * then page, filter, search, book a new patient into a free slot, or move an existing
 * registration. The other tests call ApiService directly to check free and booked times, refusals
 * and filter counts. nextWorkday gives the day the seed books for, and slot, timesOf and column
 * read the time picker and the lists. Booking and moving both end with a toast, and the change is
 * then read back from the server's registrations.
 */
package com.belvavik.clinic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.belvavik.clinic.entity.BaseResponse;
import com.belvavik.clinic.entity.DoctorDayTime;
import com.belvavik.clinic.entity.OrderBack;
import com.belvavik.clinic.entity.PageEntity;
import com.belvavik.clinic.entity.RegisterManagerEntity;
import com.belvavik.clinic.entity.SearchRegItem;
import com.belvavik.clinic.network.ApiService;
import com.belvavik.clinic.ui.fragment.assistantspart.AssistantDescFg;
import com.belvavik.clinic.ui.fragment.register.AddRegisterFg;
import com.belvavik.clinic.ui.fragment.register.ChangeRegTimeFg;
import com.belvavik.clinic.ui.fragment.register.CommitRegFg;
import com.belvavik.clinic.ui.fragment.register.RegisteredManagerFg;
import com.belvavik.clinic.ui.fragment.register.SearchRegisteredFg;
import com.belvavik.clinic.ui.fragment.register.SelectDoctorFg;
import com.belvavik.clinic.ui.fragment.register.SelectRegisterTimeFg;
import com.belvavik.clinic.widget.DayItemView;
import com.google.gson.JsonObject;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Test;
import org.threeten.bp.LocalDate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The registration list and its search, a new registration, a registration moved to another time. */
public class RegistrationTest extends AppTest {

    /** The first Monday-to-Friday day after today, as the seed's "{workday+1}". */
    private static LocalDate nextWorkday() {
        LocalDate day = LocalDate.now().plusDays(1);
        // getValue runs from 1 for Monday to 7 for Sunday, so 6 and 7 are skipped. From a Friday:
        // Saturday 6, Sunday 7, then Monday 1 is returned.
        while (day.getDayOfWeek().getValue() > 5) {
            day = day.plusDays(1);
        }
        return day;
    }

    /** The nurse's home screen, then the registrations tile. */
    private RegisteredManagerFg openList() {
        loginAndShowHome(openLogin(), "13800000002", "123456");
        // The nurse's home screen opens the registrations list from this view.
        click(top(main.get()).getView(), R.id.menu_view_id);
        return waitForTop(main.get(), RegisteredManagerFg.class);
    }

    private static List<String> column(RecyclerView list, int id) {
        // Collects that id's text from each row, in adapter order.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(text(row(list, i), id));
        }
        return texts;
    }

    private static void searchShows(View page, String text, List<String> names) {
        type(page, R.id.tv_search, text);
        click(page, R.id.search);
        RecyclerView found = page.findViewById(R.id.recyclerview);
        // The names must match exactly and in order, so an extra or missing result fails.
        waitFor("found by " + text, () -> column(found, R.id.name).equals(names));
    }

    /** The slot of the day's time list reading hh:mm. */
    private static View slot(RecyclerView hours, String time) {
        // Each hour row holds several DayItemView slots. The first slot whose time text matches is
        // returned, or null when no slot shows that time, as for a booked one.
        for (int i = 0; i < hours.getAdapter().getItemCount(); i++) {
            List<View> slots = new ArrayList<>();
            findAll(row(hours, i), DayItemView.class, slots);
            for (View slot : slots) {
                if (time.equals(text(slot, R.id.day_time))) {
                    return slot;
                }
            }
        }
        return null;
    }

    /**
     * Unfolds the time screen's calendar to months, taps the next workday and waits for its times:
     * its 08:00 is free and its 09:00 booked, unlike today's. The reply about today, asked for when
     * the screen opened, may come after the tapped day's; then the day is tapped again, as a user would.
     */
    private static RecyclerView timesOf(View page, LocalDate day) {
        click(page, R.id.fold);
        MaterialCalendarView calendar = page.findViewById(R.id.calendarView);
        tapMarkedDay(calendar, day);
        RecyclerView hours = page.findViewById(R.id.recycler_view);
        // A one-element array lets the lambda move the deadline. Each time two seconds pass with
        // the wrong day shown, the day cell is tapped again and the deadline moves two seconds on.
        long[] again = {System.currentTimeMillis() + 2000};
        waitFor("times of " + day, () -> {
            if (slot(hours, "08:00") != null && slot(hours, "09:00") == null) {
                return true;
            }
            if (System.currentTimeMillis() > again[0]) {
                dayCell(calendar, day.getDayOfMonth()).performClick();
                again[0] += 2000;
            }
            return false;
        });
        return hours;
    }

    @Test
    public void listPagesFiltersAndSearches() {
        View page = openList().getView();
        RecyclerView list = page.findViewById(R.id.recyclerview);
        // The list loads ten per page; pulling up adds the remaining two of twelve.
        waitFor("first page", () -> list.getAdapter().getItemCount() == 10);
        assertEquals("赵小明", text(row(list, 0), R.id.name));
        assertEquals("已确诊", text(row(list, 0), R.id.status));
        pullUp(page.findViewById(R.id.refreshLayout), list);
        waitFor("second page", () -> list.getAdapter().getItemCount() == 12);
        assertEquals("卫兰", text(row(list, 11), R.id.name));

        click(page, R.id.select);
        shadowOf((ListView) lastPopup().getContentView()).performItemClick(2); // 诊断中
        // Only 陈静 and 褚伟 are 诊断中 today.
        waitFor("in consultation", () -> list.getAdapter().getItemCount() == 2);
        assertEquals(List.of("陈静", "褚伟"), column(list, R.id.name));
        assertEquals(List.of("诊断中", "诊断中"), column(list, R.id.status));

        LocalDate day = nextWorkday();
        click(page, R.id.time);
        pickDate(day);
        // The date button shows month and day without padding, e.g. 3月7日.
        assertEquals(day.getMonthValue() + "月" + day.getDayOfMonth() + "日", text(page, R.id.time));
        // On the next workday nothing is 诊断中, so the empty view shows.
        waitFor("nothing in consultation then", () -> page.findViewById(R.id.no_data_layout).getVisibility() == View.VISIBLE);
        click(page, R.id.select);
        shadowOf((ListView) lastPopup().getContentView()).performItemClick(0); // 全部: the cancelled one is left out
        waitFor("that day", () -> list.getAdapter().getItemCount() == 1 && "钱丽".equals(text(row(list, 0), R.id.name)));

        shadowOf(main.get()).clickMenuItem(R.id.search);
        View search = waitForTop(main.get(), SearchRegisteredFg.class).getView();
        // Searching the phone finds four registrations of 孙强; searching a name fragment finds
        // three of 钱丽.
        searchShows(search, "13900000003", List.of("孙强", "孙强", "孙强", "孙强"));
        searchShows(search, "钱", List.of("钱丽", "钱丽", "钱丽"));
        // The second 钱丽 result opens its registration detail.
        row(search.findViewById(R.id.recyclerview), 1).performClick();
        View desc = waitForTop(main.get(), AssistantDescFg.class).getView();
        waitFor("registration shown", () -> "钱丽".equals(text(desc, R.id.user_name)));
    }

    @Test
    public void newPatientBooksAFreeTime() {
        click(openList().getView(), R.id.fab);
        View form = waitForTop(main.get(), AddRegisterFg.class).getView();
        type(form, R.id.name, "周新");
        type(form, R.id.phone, "13900000099");
        click(form, R.id.birthday);
        pickDate(LocalDate.of(1995, 6, 15));
        // The form shows the birthday with dots; the server stores it with dashes, checked at the
        // end.
        assertEquals("1995.06.15", text(form, R.id.birthday));
        assertTrue(form.findViewById(R.id.next).isEnabled());
        click(form, R.id.next);

        View doctors = waitForTop(main.get(), SelectDoctorFg.class).getView();
        RecyclerView doctorList = doctors.findViewById(R.id.recycler_view);
        View wang = row(doctorList, 0);
        assertEquals("王医生", text(wang, R.id.doctor_name));
        // The first doctor, 王医生, charges 20.0.
        assertEquals("￥20.0", text(wang, R.id.price));
        wang.performClick();

        View times = waitForTop(main.get(), SelectRegisterTimeFg.class).getView();
        LocalDate day = nextWorkday();
        RecyclerView hours = timesOf(times, day);
        assertNull(slot(hours, "09:00")); // booked
        slot(hours, "10:30").performClick(); // free again: its registration was cancelled
        View popup = lastPopup().getContentView();
        // The popup's time text ends with the slot, including seconds.
        assertTrue(text(popup, R.id.time).endsWith("10:30:00"));
        click(popup, R.id.but_complete);

        View commit = waitForTop(main.get(), CommitRegFg.class).getView();
        // The hour text arrives with a leading space, so the exact string is matched.
        assertEquals(" 10:30:00", text(commit, R.id.order_time_hour));
        assertEquals("王医生", text(commit, R.id.doctor_name));
        click(commit, R.id.but_complete);
        waitFor("booked", () -> "挂号成功！".equals(lastToast()));
        waitForTop(main.get(), RegisteredManagerFg.class);

        JsonObject patient = server.state().first("patients", p -> "周新".equals(p.get("PatientName").getAsString()));
        assertEquals("1995-06-15", patient.get("birth").getAsString());
        // The registration is found through the patientid the server gave the new patient.
        JsonObject reg = server.state().first("registrations", r -> r.get("PatientId").equals(patient.get("patientid")));
        // ordertime is the picked day, a space, and the slot's time.
        assertEquals(day + " 10:30:00", reg.get("ordertime").getAsString());
        assertEquals(1, reg.get("Status").getAsInt());
    }

    @Test
    public void waitingRegistrationMovesToAnotherTime() {
        View page = openList().getView();
        RecyclerView list = page.findViewById(R.id.recyclerview);
        waitFor("list", () -> list.getAdapter().getItemCount() == 10);
        row(list, 3).performClick(); // 李明, waiting, booked at 09:30
        View desc = waitForTop(main.get(), AssistantDescFg.class).getView();
        // The more menu appears only once the registration has loaded.
        waitFor("menu", () -> desc.findViewById(R.id.more_menu).getVisibility() == View.VISIBLE);
        click(desc, R.id.more_menu);
        click(lastPopup().getContentView(), R.id.menu_change_time);

        View times = waitForTop(main.get(), ChangeRegTimeFg.class).getView();
        LocalDate day = nextWorkday();
        RecyclerView hours = timesOf(times, day);
        slot(hours, "10:30").performClick(); // picked first, then changed with the popup closed
        lastPopup().dismiss();
        slot(hours, "09:30").performClick(); // the same hour as now, on another day
        View popup = lastPopup().getContentView();
        // In this popup the money field holds the chosen time.
        assertEquals("09:30:00", text(popup, R.id.money));
        click(popup, R.id.but_complete);
        waitFor("moved", () -> "修改预约时间成功！".equals(lastToast()));
        // Registration 4 now has the new day at the same 09:30.
        assertEquals(day + " 09:30:00", server.state().first("registrations",
                r -> "4".equals(r.get("RegistrationId").getAsString())).get("ordertime").getAsString());
    }

    /** Book and move through the app's own ApiService, logged in as the nurse. */
    private static ApiService api() {
        return api("13800000002");
    }

    @Test
    public void freeTimesLeaveOutBookedOnesAndBookedTimesAreRefused() {
        ApiService api = api();
        // The count before the refused bookings, to show they add nothing.
        int registrations = server.state().list("registrations").size();
        LocalDate day = nextWorkday();
        // The month is sent unpadded and the day padded to two digits, e.g. month 3 with day 07.
        String y = String.valueOf(day.getYear()), m = String.valueOf(day.getMonthValue()), d = String.format("%02d", day.getDayOfMonth());
        // Doctor 1's times for that day: regtimes lists the booked ones, lefttimes the free ones.
        DoctorDayTime times = api.getDoctorsDayTime("1", y, m, d).blockingFirst().getValue();
        assertEquals(List.of(day + " 09:00:00"), times.getRegtimes());
        assertFalse(times.getLefttimes().contains(day + " 09:00:00"));
        assertTrue(times.getLefttimes().contains(day + " 10:30:00"));
        assertEquals(15, times.getLefttimes().size()); // 16 half hours, one booked

        // 09:00 is refused as taken, and 12:30 as not bookable; moving registration 4 onto 09:00
        // is refused just as booking it is.
        BaseResponse<OrderBack> taken = api.commitOrder("新人", "", "13900000088", "1", "1", "0", "", "", "1990-01-01", day + " 09:00:00").blockingFirst();
        assertEquals("该时间已被预约", taken.getMsg());
        assertEquals("该时间不可预约", api.commitOrder("新人", "", "13900000088", "1", "1", "0", "", "", "1990-01-01", day + " 12:30:00").blockingFirst().getMsg());
        assertEquals("该时间已被预约", api.updateRegTime("4", day + " 09:00:00").blockingFirst().getMsg());
        // None of the three refusals added a registration.
        assertEquals(registrations, server.state().list("registrations").size());
        // Status 0 means the booking went through, after which 10:30 is gone from the free times.
        assertEquals(0, api.commitOrder("新人", "", "13900000088", "1", "1", "0", "", "", "1990-01-01", day + " 10:30:00").blockingFirst().getStatus());
        assertFalse(api.getDoctorsDayTime("1", y, m, d).blockingFirst().getValue().getLefttimes().contains(day + " 10:30:00"));
    }

    @Test
    public void listFiltersByDateAndStatusAndSearchFindsByNameOrPhone() {
        ApiService api = api();
        String today = LocalDate.now().toString();
        // Twelve registrations today at ten per page, so page 2 holds two.
        PageEntity<RegisterManagerEntity> all = api.getRegistrationList(1, 10, today, null).blockingFirst().getValue();
        assertEquals(12, all.getTotalRecord());
        assertEquals(2, api.getRegistrationList(2, 10, today, null).blockingFirst().getValue().getRecord().size());
        // Filter 1 counts seven of today's twelve.
        assertEquals(7, api.getRegistrationList(1, 10, today, 1).blockingFirst().getValue().getTotalRecord());
        // the filter's 2 is 诊断中 (status 3), its 3 已确诊 (status 2)
        List<RegisterManagerEntity> inConsultation = api.getRegistrationList(1, 10, today, 2).blockingFirst().getValue().getRecord();
        assertEquals(2, inConsultation.size());
        assertTrue(inConsultation.stream().allMatch(r -> r.getStatus() == 3));
        assertEquals(3, api.getRegistrationList(1, 10, today, 3).blockingFirst().getValue().getTotalRecord());
        // On the next workday filter 0 counts one registration.
        assertEquals(1, api.getRegistrationList(1, 10, nextWorkday().toString(), 0).blockingFirst().getValue().getTotalRecord());
        // A date written with slashes is refused with a nonzero status.
        assertNotEquals(0, api.getRegistrationList(1, 10, "2026/1/1", null).blockingFirst().getStatus());

        // The search term goes in a map under "data", and it matches phone numbers as well as
        // names.
        List<String> byPhone = api.RegistrationsSearch(new HashMap<>(Map.of("data", "13900000003")))
                .blockingFirst().getValue().stream().map(SearchRegItem::getRegistrationid).collect(Collectors.toList());
        assertEquals(List.of("15", "3", "104", "103"), byPhone); // newest first
        List<String> byName = api.RegistrationsSearch(new HashMap<>(Map.of("data", "周芳")))
                .blockingFirst().getValue().stream().map(SearchRegItem::getRegistrationid).collect(Collectors.toList());
        assertEquals(List.of("5"), byName); // its cancelled registration is left out
    }
}
