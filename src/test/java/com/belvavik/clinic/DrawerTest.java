/*
 * Drives the drawer of the main screen as the doctor and checks each page against what the seeded
 * server stores. The pages covered are the profile, the account (password, phone binding, logout),
 * the personal schedule calendar, the staff schedule overview with its role and name search, and
 * the inbox. Each test starts from the home screen reached by logging in. It reaches a page
 * through its drawer entry, acts through the views and helpers of AppTest, and then asserts both
 * on the views and on the server's state or request log. Push delivery is simulated by calling the
 * push service directly after a message is added to the server's state.
 */
package com.belvavik.clinic;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belvavik.clinic.service.PushGTIntentService;
import com.belvavik.clinic.ui.activity.LoginActivity;
import com.belvavik.clinic.ui.activity.MainActivity;
import com.belvavik.clinic.ui.fragment.main.HomeFg;
import com.belvavik.clinic.ui.fragment.main.LoginFg;
import com.belvavik.clinic.ui.fragment.messages.MessageSearchFg;
import com.belvavik.clinic.ui.fragment.messages.MessagesDescFg;
import com.belvavik.clinic.ui.fragment.messages.MessagesFg;
import com.belvavik.clinic.ui.fragment.person.AccountManagerFg;
import com.belvavik.clinic.ui.fragment.person.ArrangeSituationFg;
import com.belvavik.clinic.ui.fragment.person.PeopleArrangeFg;
import com.belvavik.clinic.ui.fragment.person.SearchArrangesFg;
import com.belvavik.clinic.ui.fragment.person.SomeoneArrangesFg;
import com.belvavik.clinic.ui.fragment.person.UpdateMobileFg;
import com.belvavik.clinic.ui.fragment.person.UpdatePwdFg;
import com.belvavik.clinic.ui.fragment.person.UserInfoFg;
import com.belvavik.clinic.utils.DBManager;
import com.google.gson.JsonObject;
import com.igexin.sdk.message.GTTransmitMessage;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's profile, account, schedule, schedule overview and inbox. */
public class DrawerTest extends AppTest {

    private HomeFg doctorHome() {
        // Logs in with the doctor's account and waits for the home screen; every test here starts
        // from it.
        return loginAndShowHome(openLogin(), "13800000001", "123456");
    }

    @Test
    public void profileEditsNameAndAvatar() throws Exception {
        doctorHome();
        View page = fromDrawer(R.id.drawer_user_info, UserInfoFg.class).getView();
        // The profile loads asynchronously; the expertise field being filled marks that it has
        // arrived.
        waitFor("profile", () -> "内科".equals(text(page, R.id.shan)));
        assertEquals("王医生", text(page, R.id.name));

        click(page, R.id.name_layout);
        editInEditor(main.get(), "王大夫");
        assertEquals("王大夫", text(page, R.id.name));
        waitFor("name saved", () -> "王大夫".equals(server.state().user(1).get("UserName").getAsString()));

        File picture = File.createTempFile("head", ".jpg");
        // Any small file will do, since only the upload is checked, not the picture.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        click(page, R.id.head_layout);
        waitForStart(main.get(), AlbumActivity.class);
        AlbumFile chosen = new AlbumFile();
        chosen.setPath(picture.getPath());
        // Hands the chosen file straight to the album screen's result callback, as if the user had
        // picked it there.
        AlbumActivity.sResult.onAction(new ArrayList<>(Collections.singletonList(chosen)));
        waitFor("avatar saved", () -> server.state().user(1).get("imageid").getAsInt() == 1);
        // Uploading the avatar must leave the other profile fields on the server untouched.
        assertEquals("内科", server.state().user(1).get("expertise").getAsString());

        ((UserInfoFg) top(main.get())).backClick();
        HomeFg home = waitForTop(main.get(), HomeFg.class);
        // Home reloads on return and shows the new name with its suffix. The drawer header is
        // updated too.
        waitFor("home reloaded", () -> "王大夫(3)".equals(text(home.getView(), R.id.name)));
        assertEquals("王大夫", text(main.get().findViewById(R.id.drawer), R.id.drawer_name));
    }

    @Test
    public void accountChangesPasswordAndPhoneThenLogsOut() {
        doctorHome();
        View account = fromDrawer(R.id.drawer_account, AccountManagerFg.class).getView();
        assertEquals("13800000001", text(account, R.id.phone));

        changePassword(account, "123456");
        waitForTop(main.get(), AccountManagerFg.class);
        // The server state holds the password as sent, so the change can be compared directly.
        assertEquals("abc12345", server.state().user(1).get("password").getAsString());

        click(account, R.id.mobile);
        View mobile = waitForTop(main.get(), UpdateMobileFg.class).getView();
        type(mobile, R.id.phone, "13811112222");
        click(mobile, R.id.getcode);
        // Waits for the server's log of the SMS before reading the code out of that same log.
        waitFor("code sent", () -> server.state().log().stream().anyMatch(l -> l.startsWith("SMS code for 13811112222")));
        type(mobile, R.id.code, sentCode("13811112222"));
        click(mobile, R.id.bang);
        waitForTop(main.get(), AccountManagerFg.class);
        assertEquals("13811112222", server.state().user(1).get("Mobile").getAsString());

        click(account, R.id.loginout);
        // Confirms the logout dialog. Logout finishes the main activity, starts the login screen
        // and clears the stored user.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent toLogin = waitForStart(main.get(), LoginActivity.class);
        assertTrue(main.get().isFinishing());
        assertNull(DBManager.getInstance().getOneUser());

        // the new phone and password log in, and the home screen opens again
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        View page = waitForTop(login, LoginFg.class).getView();
        type(page, R.id.phone_edit, "13811112222");
        type(page, R.id.password_edit, "abc12345");
        // Empties the queue of started activities, so that after the login click the next start
        // found is the main screen.
        while (shadowOf(login).getNextStartedActivity() != null) {
            // earlier starts, already followed
        }
        click(page, R.id.login_btn);
        waitForStart(login, MainActivity.class);
        // The stored user keeps the seed name, because this test changes only the password and the
        // phone.
        assertEquals("王医生", DBManager.getInstance().getOneUser().getUserName());
    }

    @Test
    public void wrongOldPasswordAndWrongCodeAreRefused() {
        doctorHome();
        View account = fromDrawer(R.id.drawer_account, AccountManagerFg.class).getView();
        // Sends a wrong old password. The server refuses it, the form stays open, and the stored
        // password keeps its seed value.
        changePassword(account, "000000");
        waitFor("refusal shown", () -> "原密码错误".equals(lastToast()));
        assertTrue(top(main.get()) instanceof UpdatePwdFg);
        assertEquals("123456", server.state().user(1).get("password").getAsString());

        ((UpdatePwdFg) top(main.get())).backClick();
        waitForTop(main.get(), AccountManagerFg.class);
        click(account, R.id.mobile);
        View mobile = waitForTop(main.get(), UpdateMobileFg.class).getView();
        type(mobile, R.id.phone, "13811113333");
        click(mobile, R.id.getcode);
        waitFor("code sent", () -> server.state().log().stream().anyMatch(l -> l.startsWith("SMS code for 13811113333")));
        // A prefixed character makes the code wrong while keeping it the right shape.
        type(mobile, R.id.code, "x" + sentCode("13811113333"));
        click(mobile, R.id.bang);
        // Waits for the bind call to be logged with status 1. The UI is then allowed to settle, so
        // that a screen change, if any, would have happened before the check.
        waitFor("code checked", () -> server.state().log().stream().anyMatch(l -> l.startsWith("Home/BindPhone") && l.endsWith("-> 1")));
        settle();
        assertTrue(top(main.get()) instanceof UpdateMobileFg);
        assertEquals("13800000001", server.state().user(1).get("Mobile").getAsString());
    }

    /** From the account screen: the password form, filled with that old password and a new one, sent. */
    private void changePassword(View account, String oldPassword) {
        click(account, R.id.update_pwd);
        View pwd = waitForTop(main.get(), UpdatePwdFg.class).getView();
        type(pwd, R.id.oldpwd, oldPassword);
        type(pwd, R.id.newpwd, "abc12345");
        type(pwd, R.id.newpwd2, "abc12345");
        click(pwd, R.id.commit_btn);
    }

    private String sentCode(String phone) {
        return server.state().log().stream().filter(l -> l.startsWith("SMS code for " + phone))
                .reduce((a, b) -> b).get().replaceAll(".*: ", "");
    }

    /** A day of this month on that weekday. */
    private static LocalDate thisMonth(DayOfWeek weekday) {
        // Steps forward from the first of the month, at most six days, to the first date with that
        // weekday.
        LocalDate day = LocalDate.now().withDayOfMonth(1);
        while (day.getDayOfWeek() != weekday) {
            day = day.plusDays(1);
        }
        return day;
    }

    @Test
    public void myScheduleMarksWorkdaysAndShowsADay() {
        doctorHome();
        View page = fromDrawer(R.id.drawer_arrange, PeopleArrangeFg.class).getView();
        MaterialCalendarView calendar = page.findViewById(R.id.calendarView);
        LocalDate monday = thisMonth(DayOfWeek.MONDAY);
        // Marks appear once the month's schedule has loaded. Every day of the month is then
        // checked: marked exactly when its weekday value is 1 to 5, Monday to Friday.
        waitFor("workdays marked", () -> marked(calendar, monday.getDayOfMonth()));
        for (LocalDate day = monday.withDayOfMonth(1); day.getMonth() == monday.getMonth(); day = day.plusDays(1)) {
            assertEquals(day.toString(), day.getDayOfWeek().getValue() <= 5, marked(calendar, day.getDayOfMonth()));
        }

        // Clicking a workday shows the hours of each half day. A Sunday shows the rest marker
        // instead.
        dayCell(calendar, monday.getDayOfMonth()).performClick();
        waitFor("the day's hours", () -> "上午（08:00-12:00)".equals(text(page, R.id.shang)));
        assertEquals("班", text(page, R.id.status));
        assertEquals("下午（13:30-17:30)", text(page, R.id.xia));

        dayCell(calendar, thisMonth(DayOfWeek.SUNDAY).getDayOfMonth()).performClick();
        assertEquals("休", text(page, R.id.status));
        assertEquals("休", text(page, R.id.xiu));
    }

    @Test
    public void scheduleOverviewSearchesByRoleAndNameAndOpensAPerson() {
        doctorHome();
        fromDrawer(R.id.drawer_arrange, PeopleArrangeFg.class);
        shadowOf(main.get()).clickMenuItem(R.id.p);
        View overview = waitForTop(main.get(), ArrangeSituationFg.class).getView();
        MaterialCalendarView calendar = overview.findViewById(R.id.calendarView);
        LocalDate saturday = thisMonth(DayOfWeek.SATURDAY);
        // The overview starts folded to one week, which may not contain the Saturday picked, so it
        // is unfolded to the whole month first.
        click(overview, R.id.fold); // the week shown unfolds to the month
        waitFor("month marked", () -> marked(calendar, saturday.getDayOfMonth()));
        dayCell(calendar, saturday.getDayOfMonth()).performClick();
        // Saturday: the nurse in the afternoon only, the cashier morning and afternoon
        RecyclerView halves = overview.findViewById(R.id.recyclerview);
        // Two rows, one per half day, with one person in the morning row.
        waitFor("the day's staff", () -> halves.getAdapter().getItemCount() == 2
                && ((ViewGroup) row(halves, 0).findViewById(R.id.doctor_layout)).getChildCount() == 1);
        assertEquals("下午", text(row(halves, 1), R.id.itemTitle));
        assertEquals(2, ((ViewGroup) row(halves, 1).findViewById(R.id.doctor_layout)).getChildCount());

        shadowOf(main.get()).clickMenuItem(R.id.search);
        View search = waitForTop(main.get(), SearchArrangesFg.class).getView();
        RecyclerView found = search.findViewById(R.id.recyclerview);
        // The roles arrive asynchronously and the popup only opens once they have, so the select
        // button is clicked until a popup exists.
        waitFor("roles loaded", () -> {
            click(search, R.id.select);
            return lastPopup() != null;
        });
        ListView roleList = (ListView) lastPopup().getContentView();
        shadowOf(roleList).performItemClick(2); // 全部, 医生, 护士
        waitFor("nurses", () -> found.getAdapter().getItemCount() == 1 && "李护士".equals(text(row(found, 0), R.id.name)));

        click(search, R.id.select);
        // Item 0 clears the role filter, so the name search runs over all roles.
        shadowOf(roleList).performItemClick(0);
        type(search, R.id.tv_search, "王");
        click(search, R.id.search);
        waitFor("by name", () -> found.getAdapter().getItemCount() == 1 && "王医生".equals(text(row(found, 0), R.id.name)));
        assertEquals("门诊/网络可挂号", text(row(found, 0), R.id.time));

        // Opens that person's schedule. Unlike the overview, it has the Friday marked but not the
        // Saturday.
        row(found, 0).findViewById(R.id.item_layout).performClick();
        View someone = waitForTop(main.get(), SomeoneArrangesFg.class).getView();
        assertEquals("王医生的排班", text(someone, R.id.title_tv));
        MaterialCalendarView his = someone.findViewById(R.id.calendarView);
        waitFor("his workdays", () -> marked(his, thisMonth(DayOfWeek.FRIDAY).getDayOfMonth()));
        assertFalse(marked(his, saturday.getDayOfMonth()));
    }

    @Test
    public void readingTheUnreadMessageClearsTheHomeDot() {
        HomeFg home = doctorHome();
        // The home dot shows while any message is unread.
        waitFor("unread dot", () -> home.getView().findViewById(R.id.home_spot).getVisibility() == View.VISIBLE);
        View inbox = fromDrawer(R.id.drawer_messages, MessagesFg.class).getView();
        RecyclerView list = inbox.findViewById(R.id.recyclerview);
        waitFor("first page", () -> list.getAdapter().getItemCount() == 10);
        View first = row(list, 0);
        assertEquals("明天上午有三位复诊患者", text(first, R.id.item_content));
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_spot).getVisibility());

        first.performClick();
        View desc = waitForTop(main.get(), MessagesDescFg.class).getView();
        assertEquals("明天上午有三位复诊患者", text(desc, R.id.des_content));
        // Opening the message marks it read on the server with flag 1. Back on the list its dot is
        // hidden, and back on home the dot disappears.
        assertEquals("1", server.state().first("messages", m -> "1".equals(m.get("id").getAsString())).get("flag").getAsString());

        ((MessagesDescFg) top(main.get())).backClick();
        waitForTop(main.get(), MessagesFg.class);
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.item_spot).getVisibility());
        ((MessagesFg) top(main.get())).backClick();
        waitForTop(main.get(), HomeFg.class);
        waitFor("dot gone", () -> home.getView().findViewById(R.id.home_spot).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void inboxPagesSearchesAndReloadsOnPush() {
        doctorHome();
        View inbox = fromDrawer(R.id.drawer_messages, MessagesFg.class).getView();
        RecyclerView list = inbox.findViewById(R.id.recyclerview);
        waitFor("first page", () -> list.getAdapter().getItemCount() == 10);
        // Pulling up loads the next page, which adds the remaining three messages.
        pullUp(inbox.findViewById(R.id.refreshLayout), list);
        waitFor("second page", () -> list.getAdapter().getItemCount() == 13);
        assertEquals("药房盘点完成", text(row(list, 12), R.id.item_content)); // newest first

        JsonObject news = new JsonObject();
        news.addProperty("id", "99");
        news.addProperty("userid", 1);
        news.addProperty("username", "系统");
        news.addProperty("imageid", "0");
        news.addProperty("content", "新的会诊请求");
        news.addProperty("time", "2026-12-17 10:00:00");
        news.addProperty("flag", "0");
        // The new message is added to the server's state first, so the reload the push triggers
        // can find it.
        server.state().list("messages").add(news);
        PushGTIntentService push = Robolectric.setupService(PushGTIntentService.class);
        // A payload of type "login" is what makes the inbox reload. After it, the list goes back
        // to its first page of ten with the new message on top.
        push.onReceiveMessageData(push, new GTTransmitMessage("t", "m", "p",
                "{\"type\":\"login\",\"msg\":\"new\"}".getBytes(StandardCharsets.UTF_8)));
        waitFor("reloaded", () -> list.getAdapter().getItemCount() == 10 && "新的会诊请求".equals(text(row(list, 0), R.id.item_content)));

        click(inbox, R.id.ed_search);
        View search = waitForTop(main.get(), MessageSearchFg.class).getView();
        type(search, R.id.tv_search, "排班");
        click(search, R.id.search);
        RecyclerView found = search.findViewById(R.id.recyclerview);
        // The search matches the typed text inside message contents and returns the two matching
        // messages in the order asserted.
        waitFor("found", () -> found.getAdapter().getItemCount() == 2);
        List<String> texts = new ArrayList<>();
        texts.add(text(row(found, 0), R.id.item_content));
        texts.add(text(row(found, 1), R.id.item_content));
        assertEquals(Arrays.asList("本月排班已发布", "节假日排班调整"), texts);
    }
}
