package com.belvavik.clinic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvavik.clinic.db.Shared;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.ApiService;
import com.belvavik.clinic.ui.activity.EditContentActivity;
import com.belvavik.clinic.ui.activity.LoginActivity;
import com.belvavik.clinic.ui.activity.MainActivity;
import com.belvavik.clinic.ui.fragment.assistantspart.AssistantDescFg;
import com.belvavik.clinic.ui.fragment.assistantspart.AssistantFg;
import com.belvavik.clinic.ui.fragment.chat.ChatListFg;
import com.belvavik.clinic.ui.fragment.chat.ChatUserFg;
import com.belvavik.clinic.ui.fragment.main.HomeFg;
import com.belvavik.clinic.ui.fragment.main.LoginFg;
import com.belvavik.clinic.server.ClinicServer;
import com.belvavik.clinic.service.SocketClientService;
import com.belvavik.clinic.utils.DBManager;
import com.google.gson.JsonObject;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.threeten.bp.LocalDate;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportHelper;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against the stand-in server, started in-process on a free port for
 * each test; the "clinic.server" setting points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ClinicServer server;

    @Before
    public void startServer() throws Exception {
        server = new ClinicServer(0).start();
        System.setProperty("clinic.server", "http://127.0.0.1:" + server.port() + "/");
        System.setProperty("clinic.socket", "ws://127.0.0.1:" + server.socketPort() + "/");
        // the app's singletons outlive a test in Robolectric: each test starts from none
        clearStatic(ApiRetrofit.class, "instance");
        clearStatic(DBManager.class, "mInstance");
        clearStatic(EventBus.class, "defaultInstance");
        hostSocketService();
    }

    private static ServiceController<SocketClientService> socketService;
    private static boolean socketServiceCreated;

    /** The host's part of bindService: hands MainActivity the socket service's binder (the service is created by createBoundService). */
    static void hostSocketService() {
        socketService = Robolectric.buildService(SocketClientService.class);
        socketServiceCreated = false;
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), SocketClientService.class),
                socketService.get().onBind(null));
    }

    /**
     * The host's part of BIND_AUTO_CREATE: creates the socket service once the app has bound it,
     * as Android does, so that it serves the user stored by then.
     */
    static void createBoundService() {
        if (!socketServiceCreated && !shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty()) {
            socketServiceCreated = true;
            socketService.create();
        }
    }

    @After
    public void stopServer() {
        if (socketServiceCreated) {
            socketService.destroy();
        }
        server.stop();
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** A start that is not the first: the guide has been seen. */
    protected static void guideSeen() {
        Shared.getInstance().initialize(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()));
        Shared.getInstance().setIsFirst(false);
    }

    /** Runs the main thread until the condition holds; requests run on their own threads meanwhile. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            createBoundService();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main thread for a while, as replies that change nothing on screen arrive. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            createBoundService();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the activity has started one of the given class, and returns that intent. */
    protected static Intent waitForStart(Activity from, Class<? extends Activity> type) {
        Intent[] started = new Intent[1];
        waitFor(type.getSimpleName() + " started", () -> {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(type.getName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        return started[0];
    }

    /** Launches the app (guide seen, nobody logged in) and follows it to the login screen. */
    protected ActivityController<MainActivity> main;

    protected LoginActivity openLogin() {
        guideSeen();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        Intent login = waitForStart(main.get(), LoginActivity.class);
        main.pause().stop();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        waitForTop(activity, LoginFg.class);
        return activity;
    }

    /** Logs in through the login screen, then shows the home screen again. */
    protected HomeFg loginAndShowHome(LoginActivity login, String phone, String password) {
        View page = top(login).getView();
        type(page, R.id.phone_edit, phone);
        type(page, R.id.password_edit, password);
        click(page, R.id.login_btn);
        waitFor("login screen closed", login::isFinishing);
        main.restart().start().resume();
        HomeFg home = waitForTop(main.get(), HomeFg.class);
        waitFor("user on home screen", () -> text(home.getView(), R.id.name).length() > 0);
        return home;
    }

    /** The fragment the user sees on top of the activity's stack. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T top(FragmentActivity activity) {
        ISupportFragment top = SupportHelper.getTopFragment(activity.getSupportFragmentManager());
        return (T) top;
    }

    protected static <T extends Fragment> T waitForTop(FragmentActivity activity, Class<T> type) {
        waitFor(type.getSimpleName() + " on top", () -> type.isInstance(top(activity)));
        return type.cast(top(activity));
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The home screen's counter row of that name as it stands now (the rows are rebuilt when the counts come), or null. */
    protected View counter(String name) {
        ViewGroup rows = top(main.get()).getView().findViewById(R.id.menu2_layout);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (name.equals(text(rows.getChildAt(i), R.id.name))) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** Logs in as 王医生, with the online service paid when asked (by the tests alone), waits for the unread count on 在线客服 and taps it. */
    protected HomeFg tapOnlineService(boolean paid) {
        if (paid) {
            synchronized (server.state()) {
                server.state().clinic().addProperty("kfexpired", "2027-12-31");
            }
        }
        HomeFg home = loginAndShowHome(openLogin(), "13800000001", "123456");
        waitFor("unread count", () -> counter("在线客服") != null && "2".equals(text(counter("在线客服"), R.id.num)));
        counter("在线客服").performClick();
        return home;
    }

    /** The chat list with its groups shown. */
    protected RecyclerView openChatList() {
        tapOnlineService(true);
        RecyclerView list = waitForTop(main.get(), ChatListFg.class).getView().findViewById(R.id.recyclerview);
        waitFor("groups", () -> list.getAdapter().getItemCount() == 3);
        return list;
    }

    /** Opens the group at position of the list and then its person at position + 1 + person. */
    protected ChatUserFg openChat(RecyclerView list, int group, int person) {
        row(list, group).performClick();
        row(list, group + 1 + person).performClick();
        return waitForTop(main.get(), ChatUserFg.class);
    }

    /** Taps the toolbar's menu item. */
    protected void menu(int item) {
        shadowOf(main.get()).clickMenuItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the list's row at position, as its adapter makes it (0 is the search header where there is one). */
    protected static View line(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The texts of that view in the list's rows. */
    protected static List<String> names(RecyclerView list, int id) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(text(row(list, i), id));
        }
        return names;
    }

    /** The tab of that type that the screen's pager shows, once laid out and its medicine list filled. */
    protected static View shownTab(Fragment screen, Class<? extends Fragment> type) {
        View[] shown = new View[1];
        waitFor(type.getSimpleName() + " shown", () -> {
            screen.getView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            screen.getView().layout(0, 0, 1080, 1920);
            for (Fragment tab : screen.getChildFragmentManager().getFragments()) {
                if (type.isInstance(tab) && tab.getUserVisibleHint() && tab.getView() != null
                        && ((ListView) tab.getView().findViewById(R.id.med_list_view)).getAdapter() != null) {
                    shown[0] = tab.getView();
                }
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    /** The registration of that id as the server holds it. */
    protected JsonObject registration(String id) {
        return server.state().first("registrations", r -> id.equals(r.get("RegistrationId").getAsString()));
    }

    /** Opens the drawer from the home screen's avatar and taps one of its entries. */
    protected <T extends Fragment> T fromDrawer(int entry, Class<T> type) {
        click(top(main.get()).getView(), R.id.head_img);
        click(main.get().findViewById(R.id.drawer), entry);
        return waitForTop(main.get(), type);
    }

    /** The view of the list's row at position, laid out as the screen shows it. */
    protected static View row(RecyclerView list, int position) {
        // waits (running the main thread, where replies may change the list) only for a row not there yet
        if (list.getAdapter() == null || list.getAdapter().getItemCount() <= position) {
            waitFor("row " + position, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        }
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Pulls the list up at its end, as a user asking for the next page does. */
    protected static void pullUp(SmartRefreshLayout layout, RecyclerView list) {
        row(list, list.getAdapter().getItemCount() - 1);
        long now = android.os.SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 800, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 500, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 100, 200, 0));
    }

    /**
     * The host's part of an editor started for a result: runs the EditContentActivity that the
     * activity started, types the text, saves, and hands the result back.
     */
    protected static void editInEditor(Activity from, String text) {
        ShadowActivity.IntentForResult started = waitForResultStart(from, EditContentActivity.class);
        EditContentActivity editor = Robolectric.buildActivity(EditContentActivity.class, started.intent).setup().get();
        type(editor.getWindow().getDecorView(), R.id.content, text);
        click(editor.getWindow().getDecorView(), R.id.commit_save);
        shadowOf(from).receiveResult(started.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static ShadowActivity.IntentForResult waitForResultStart(Activity from, Class<? extends Activity> type) {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitFor(type.getSimpleName() + " started for a result", () -> {
            ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent().getClassName().equals(type.getName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        return started[0];
    }

    /** The calendar's cell of that day of the shown month. */
    protected static TextView dayCell(MaterialCalendarView calendar, int day) {
        ArrayList<View> found = new ArrayList<>();
        calendar.findViewsWithText(found, String.valueOf(day), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.removeIf(cell -> !cell.getContentDescription().toString().equals(String.valueOf(day)));
        return (TextView) found.get(0);
    }

    /** Whether the day of the shown month carries the calendar's dot. */
    protected static boolean marked(MaterialCalendarView calendar, int day) {
        CharSequence text = dayCell(calendar, day).getText();
        return text instanceof Spanned && ((Spanned) text).getSpans(0, text.length(), DotSpan.class).length > 0;
    }

    /** Pages the month calendar forward to the day's month and taps the day once it is marked. */
    protected static void tapMarkedDay(MaterialCalendarView calendar, LocalDate day) {
        LinearLayout header = (LinearLayout) calendar.getChildAt(0);
        String month = day.getYear() + "年" + day.getMonthValue() + "月";
        while (!month.equals(((TextView) header.getChildAt(1)).getText().toString())) {
            header.getChildAt(2).performClick(); // ">"
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitFor(day + " marked", () -> marked(calendar, day.getDayOfMonth()));
        dayCell(calendar, day.getDayOfMonth()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the date picker dialog that is showing to the day and confirms it. */
    protected static void pickDate(LocalDate day) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ArrayList<View> pickers = new ArrayList<>();
        findAll(dialog.getWindow().getDecorView(), DatePicker.class, pickers);
        ((DatePicker) pickers.get(0)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void findAll(View view, Class<?> type, List<View> into) {
        if (type.isInstance(view)) {
            into.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findAll(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
    }

    /** The popup window shown last, e.g. a drop-down list. */
    protected static PopupWindow lastPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the home screen's tile with that label. */
    protected <T extends Fragment> T openTile(String label, Class<T> type) {
        View tiles = top(main.get()).getView().findViewById(R.id.menu_layout);
        List<View> labels = new ArrayList<>();
        findAll(tiles, TextView.class, labels);
        for (View tile : labels) {
            if (tile.getId() == R.id.menu_view_tv && label.equals(((TextView) tile).getText().toString())) {
                click((View) tile.getParent(), R.id.menu_view_id);
            }
        }
        return waitForTop(main.get(), type);
    }

    /** Pulls the list down at its top, as a user asking for a fresh list does. */
    protected static void pullDown(SmartRefreshLayout layout, RecyclerView list) {
        row(list, 0);
        long now = android.os.SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 500, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 800, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 100, 800, 0));
    }

    /** Picks the row at position of the list in the dialog showing, e.g. a choice of 是 / 否. */
    protected static void pickInDialog(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        List<View> lists = new ArrayList<>();
        findAll(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), ListView.class, lists);
        shadowOf((ListView) lists.get(0)).performItemClick(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The doctor's queue of today (助理诊断), and the case of the registration in that row, once it has come. */
    protected View openCase(int position) {
        loginAndShowHome(openLogin(), "13800000001", "123456");
        RecyclerView queue = openTile("助理诊断", AssistantFg.class).getView().findViewById(R.id.recyclerview);
        waitFor("queue", () -> queue.getAdapter().getItemCount() == 10);
        row(queue, position).performClick();
        View desc = waitForTop(main.get(), AssistantDescFg.class).getView();
        waitFor("case", () -> server.state().log().stream().anyMatch(l -> l.startsWith("Home/GetValueFromDB")));
        settle();
        return desc;
    }

    /** The app's own ApiService, logged in as the user of that phone (password 123456). */
    protected static ApiService api(String phone) {
        ApiService api = ApiRetrofit.getInstance().getApiService();
        api.login(phone, "123456").blockingFirst();
        return api;
    }
}
