/*
 * Drives the chat screens of the app through its UI in Robolectric, against a fake server whose
 * state the tests read back to check each edit. Helpers turn user gestures (taps, dialog
 * confirmations, long-press drags, swipes, popup menu picks) into view calls and touch events.
 * They then advance the main looper so that posted work, delayed frames and animations run before
 * anything is asserted. Each test starts from the chat list, or from a conversation opened from
 * it, and goes back with back(), which settles the app before the next step. The checks cover both
 * what the lists show and what the server holds afterwards.
 */
package com.belvavik.clinic;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.ApiService;
import com.belvavik.clinic.ui.fragment.chat.AddRemarkFg;
import com.belvavik.clinic.ui.fragment.chat.ChatListFg;
import com.belvavik.clinic.ui.fragment.chat.ChatUserFg;
import com.belvavik.clinic.ui.fragment.chat.ChatUserInfoFg;
import com.belvavik.clinic.ui.fragment.chat.GroupEditorFg;
import com.belvavik.clinic.ui.fragment.chat.MoveGroupFg;
import com.belvavik.clinic.ui.fragment.chat.PatientInfoFg;
import com.belvavik.clinic.ui.fragment.chat.RemarkRecordFg;
import com.belvavik.clinic.ui.fragment.chat.SearchUserFg;
import com.belvavik.clinic.ui.fragment.chat.VisitRecordFg;
import com.belvavik.clinic.ui.fragment.main.HomeFg;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import q.rorbin.badgeview.Badge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat contacts and the patient card as 王医生, behind the paid online service. Seeded groups: 我的患者 (default: 赵小明
 * with 2 unread, 小雨 without a patient), 复诊患者 (钱丽), 慢病随访 (empty).
 */
public class ChatTest extends AppTest {

    /**
     * The list row keeps a Badge object as the tag of its content view, and the unread count is
     * read from it. A contact with no unread messages reads 0, as the first test expects for its
     * second child row.
     */
    private static int badge(View personRow) {
        return ((Badge) personRow.findViewById(R.id.content).getTag()).getBadgeNumber();
    }

    /**
     * Settling after the back press lets the fragment below resume and reload before the caller
     * inspects it.
     */
    private void back() {
        main.get().onBackPressed();
        settle();
    }

    /**
     * Looks up the first record in the fake server's "people" table whose numeric id matches, so
     * moves between groups can be checked on the server side.
     */
    private JsonObject people(int id) {
        return server.state().first("people", p -> p.get("id").getAsInt() == id);
    }

    /**
     * Returns each server group as "id name", ordered by its sort field. A reorder therefore
     * changes the sequence while the ids stay put. For example, dragging group 1 below group 2
     * turns "1 …, 2 …, 3 …" into "2 …, 1 …, 3 …".
     */
    private List<String> serverGroups() {
        List<JsonObject> groups = server.state().where("groups", g -> true);
        groups.sort((a, b) -> a.get("sort").getAsInt() - b.get("sort").getAsInt());
        List<String> names = new ArrayList<>();
        for (JsonObject g : groups) {
            names.add(g.get("groupid").getAsInt() + " " + g.get("groupname").getAsString());
        }
        return names;
    }

    /** Types into the dialog showing (when text is given) and taps its positive button. */
    private static void confirm(String text) {
        // Idling first lets a dialog opened by the preceding click be shown, so getLatestDialog
        // returns that dialog and not an older one.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (text != null) {
            List<View> edits = new ArrayList<>();
            // Only the first EditText found in the dialog's view tree gets the text.
            findAll(dialog.getWindow().getDecorView(), EditText.class, edits);
            ((EditText) edits.get(0)).setText(text);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling again runs the positive button's handler and whatever it posts, such as the
        // request it sends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread with its clock going on, as frames and animations need. */
    private static void frames(int millis) {
        // Unlike idle(), idleFor advances the looper's clock, so messages posted with a delay
        // (frames, animation ticks) are run too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps the toolbar's item of the conversation, then the entry of the popup it opens. */
    private void chatMenu(int entry) {
        Toolbar toolbar = top(main.get()).getView().findViewById(R.id.toolbar);
        // The toolbar's menu item is added only after the conversation has set up its menu, so
        // this polls in 50 ms steps until the view exists.
        waitFor("menu shown", () -> {
            frames(50);
            return toolbar.findViewById(R.id.group_editor) != null;
        });
        toolbar.findViewById(R.id.group_editor).performClick();
        frames(50);
        List<View> lists = new ArrayList<>();
        // The popup's first ListView is taken to be the menu; entry is a position in it, and the
        // adapter's id for that position is passed with the click.
        findAll(lastPopup().getContentView(), ListView.class, lists);
        ListView menu = (ListView) lists.get(0);
        menu.performItemClick(null, entry, menu.getAdapter().getItemId(entry));
        frames(50);
    }

    /** The patient card, as the avatar of the contact's last message, a received one, opens it. */
    private View openCard(ChatUserFg chat) {
        RecyclerView rows = chat.getView().findViewById(R.id.recyclerview);
        // The history must be loaded before row 0 exists; its avatar is what gets tapped.
        waitFor("history", () -> rows.getAdapter().getItemCount() > 0);
        click(row(rows, 0), R.id.head_img);
        return waitForTop(main.get(), PatientInfoFg.class).getView();
    }

    /** Long-presses the row and drags it down past the next one, as a user reorders. */
    private static void dragBelowNext(RecyclerView list, int position) {
        // The row is pressed at its centre and long-clicked to start the drag.
        View from = row(list, position);
        int height = from.getHeight();
        long now = android.os.SystemClock.uptimeMillis();
        float x = from.getWidth() / 2f;
        float y = from.getTop() + height / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        from.performLongClick();
        // Four moves of 0.3 row heights each bring the pointer 1.2 heights down. The release is at
        // that point, just past the centre of the next row, so the two rows trade places.
        for (int step = 1; step <= 4; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 20, MotionEvent.ACTION_MOVE, x, y + height * 0.3f * step, 0));
            row(list, position);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y + height * 1.2f, 0));
        // One second of frames lets the drop animation finish and the new order be sent.
        frames(1000);
    }

    /** Slides the row to the right, past half its width, as a user swipes it away. */
    private static void swipeAway(RecyclerView list, int position) {
        View from = row(list, position);
        long now = android.os.SystemClock.uptimeMillis();
        // The touch starts 10 px in from the left edge.
        float x = from.getLeft() + 10f;
        float y = from.getTop() + from.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Eight moves of a tenth of the width each, then a release at 0.8 of the width, carry the
        // row past half its width.
        for (int step = 1; step <= 8; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 20, MotionEvent.ACTION_MOVE, x + from.getWidth() * 0.1f * step, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, x + from.getWidth() * 0.8f, y, 0));
        frames(1000);
    }

    @Test
    public void groupsWithTheirContactsAreEditedOnTheServer() {
        // Groups start collapsed and each shows its contact count. Tapping a group row expands its
        // contacts below it, and a contact without a nickname reads "无昵称".
        RecyclerView list = openChatList();
        assertEquals(Arrays.asList("我的患者(2)", "复诊患者(1)", "慢病随访(0)"), names(list, R.id.name));
        row(list, 0).performClick();
        assertEquals(Arrays.asList("我的患者(2)", "赵小明", "无昵称", "复诊患者(1)", "慢病随访(0)"), names(list, R.id.name));
        assertEquals("医生您好", text(row(list, 1), R.id.content));
        assertEquals(2, badge(row(list, 1)));
        assertEquals(0, badge(row(list, 2)));

        // Searching for one character matches one contact by its nickname and names the group it
        // comes from. The chat it opens is titled with the patient's name instead. Two back
        // presses then leave the chat and the search.
        click(top(main.get()).getView(), R.id.search);
        View search = waitForTop(main.get(), SearchUserFg.class).getView();
        type(search, R.id.tv_search, "丽");
        RecyclerView found = search.findViewById(R.id.recyclerview);
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals("丽丽", text(row(found, 0), R.id.name));
        assertEquals("来自分组：复诊患者", text(row(found, 0), R.id.content));
        row(found, 0).performClick();
        ChatUserFg chat = waitForTop(main.get(), ChatUserFg.class);
        assertEquals("钱丽", ((Toolbar) chat.getView().findViewById(R.id.toolbar)).getTitle().toString());
        back();
        back();

        waitForTop(main.get(), ChatListFg.class);
        // The editor adds a group through a text dialog and appends it at position 3. Tapping a
        // row opens a rename dialog. The server keeps ids 1 to 4 in sort order.
        shadowOf(main.get()).clickMenuItem(R.id.group_editor);
        RecyclerView groups = waitForTop(main.get(), GroupEditorFg.class).getView().findViewById(R.id.recyclerview);
        waitFor("groups to edit", () -> groups.getAdapter().getItemCount() == 3);
        shadowOf(main.get()).clickMenuItem(R.id.group_add);
        confirm("新患者");
        waitFor("group added", () -> groups.getAdapter().getItemCount() == 4);
        assertEquals("新患者", text(row(groups, 3), R.id.name));
        row(groups, 2).performClick();
        confirm("慢病管理");
        waitFor("group renamed", () -> "慢病管理".equals(text(row(groups, 2), R.id.name)));
        assertEquals(Arrays.asList("1 我的患者", "2 复诊患者", "3 慢病管理", "4 新患者"), serverGroups());

        // Deleting asks for confirmation with no text. The drag and the swipe below then act on
        // the three remaining groups, and each change is waited for on the server.
        click(row(groups, 3), R.id.del);
        confirm(null);
        waitFor("group removed", () -> groups.getAdapter().getItemCount() == 3);
        dragBelowNext(groups, 0);
        assertEquals(Arrays.asList("复诊患者", "我的患者", "慢病管理"), names(groups, R.id.name));
        waitFor("order saved", () -> Arrays.asList("2 复诊患者", "1 我的患者", "3 慢病管理").equals(serverGroups()));
        swipeAway(groups, 2);
        waitFor("swiped group removed", () -> Arrays.asList("2 复诊患者", "1 我的患者").equals(serverGroups()));

        // Returning to the list reloads the groups, now shown in the server's new order with their
        // counts.
        back();
        waitForTop(main.get(), ChatListFg.class);
        waitFor("groups reloaded", () -> Arrays.asList("复诊患者(1)", "我的患者(2)").equals(names(list, R.id.name)));
    }

    @Test
    public void patientCardShowsAndChangesThePatient() {
        // Group 0, child 0 is contact 101. Entry 1 of the conversation menu adds a remark, and a
        // save with the field empty is refused by a toast.
        ChatUserFg chat = openChat(openChatList(), 0, 0); // 赵小明
        chatMenu(1); // 添加备注
        AddRemarkFg add = waitForTop(main.get(), AddRemarkFg.class);
        shadowOf(main.get()).clickMenuItem(R.id.save);
        assertEquals("请输入备注内容！", lastToast());
        type(add.getView(), R.id.remark, "下周复查血常规");
        shadowOf(main.get()).clickMenuItem(R.id.save);
        waitFor("remark added", () -> "添加成功！".equals(lastToast()));
        JsonObject remark = server.state().first("remarks", r -> "下周复查血常规".equals(r.get("remarks").getAsString()));
        // The saved remark is tied to the contact through its mid field.
        assertEquals(101, remark.get("mid").getAsInt());
        back();

        View card = openCard(waitForTop(main.get(), ChatUserFg.class));
        assertEquals("赵小明", text(card, R.id.name));
        assertEquals("(1990-01-01)", text(card, R.id.birthday));
        assertEquals("我的患者", text(card, R.id.group_name));

        // The remark list shows the new remark ahead of the one already there.
        click(card, R.id.bei);
        RecyclerView remarks = waitForTop(main.get(), RemarkRecordFg.class).getView().findViewById(R.id.recyclerview);
        waitFor("remarks", () -> remarks.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("下周复查血常规", "对青霉素过敏"), names(remarks, R.id.text));
        back();

        click(card, R.id.hui);
        RecyclerView visits = waitForTop(main.get(), VisitRecordFg.class).getView().findViewById(R.id.recyclerview);
        waitFor("visits", () -> visits.getAdapter().getItemCount() == 1);
        View visit = row(visits, 0);
        assertEquals("2026.12.12 李护士 咳嗽好转", text(visit, R.id.time) + " " + text(visit, R.id.name) + " " + text(visit, R.id.content));
        back();

        click(card, R.id.name);
        View info = waitForTop(main.get(), ChatUserInfoFg.class).getView();
        // The height field is the one waited on before all the detail fields are compared.
        waitFor("details", () -> "172cm".equals(text(info, R.id.p_height_tv)));
        assertEquals(Arrays.asList("赵小明", "13900000001", "男", "北京", "赵大明"), Arrays.asList(text(info, R.id.name_tv),
                text(info, R.id.phone_tv), text(info, R.id.sex_tv), text(info, R.id.p_from_tv), text(info, R.id.urgent_tv)));
        back();

        // The move screen lists the three groups and checks the current one, at row 0. Tapping row
        // 2 moves contact 101 to group id 3 on the server, and the check follows it. Back on the
        // card, the new group name is shown.
        click(card, R.id.group_layout);
        RecyclerView moves = waitForTop(main.get(), MoveGroupFg.class).getView().findViewById(R.id.recyclerview);
        waitFor("groups", () -> moves.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, row(moves, 0).findViewById(R.id.check).getVisibility());
        row(moves, 2).performClick();
        waitFor("moved", () -> people(101).get("groupid").getAsInt() == 3);
        waitFor("checked", () -> row(moves, 2).findViewById(R.id.check).getVisibility() == View.VISIBLE);
        back();
        assertEquals("慢病随访", text(waitForTop(main.get(), PatientInfoFg.class).getView(), R.id.group_name));
    }

    @Test
    public void aPatientMovedLeavesTheOldGroup() {
        RecyclerView list = openChatList();
        openChat(list, 0, 0); // 赵小明
        // Entry 0 of the conversation menu moves the contact; row 1 is group id 2.
        chatMenu(0); // 移至分组
        RecyclerView moves = waitForTop(main.get(), MoveGroupFg.class).getView().findViewById(R.id.recyclerview);
        waitFor("groups", () -> moves.getAdapter().getItemCount() == 3);
        row(moves, 1).performClick(); // 复诊患者
        waitFor("moved", () -> people(101).get("groupid").getAsInt() == 2);
        back();
        back();

        waitForTop(main.get(), ChatListFg.class);
        // Back on the list, the counts show the contact leaving one group and joining the other.
        waitFor("counts", () -> Arrays.asList("我的患者(1)", "复诊患者(2)", "慢病随访(0)").equals(names(list, R.id.name)));
        // Expanding row 0 adds one child, so the second group sits at row 2 when it is expanded.
        row(list, 0).performClick();
        row(list, 2).performClick();
        assertEquals(Arrays.asList("我的患者(1)", "无昵称", "复诊患者(2)", "赵小明", "钱丽", "慢病随访(0)"), names(list, R.id.name));
    }

    @Test
    public void theDefaultGroupStaysAndTakesTheContactsOfARemovedOneAndEditsNameWhatIsThere() {
        RecyclerView list = openChatList();
        shadowOf(main.get()).clickMenuItem(R.id.group_editor);
        RecyclerView groups = waitForTop(main.get(), GroupEditorFg.class).getView().findViewById(R.id.recyclerview);
        waitFor("groups to edit", () -> groups.getAdapter().getItemCount() == 3);
        click(row(groups, 0), R.id.del); // 我的患者
        confirm(null);
        // Deleting the default group gets a reply logged with result 1, and the list keeps all
        // three groups.
        waitFor("refused", () -> server.state().log().stream().anyMatch(l -> l.startsWith("CRM/DelGroup") && l.endsWith("-> 1")));
        settle();
        assertEquals(3, groups.getAdapter().getItemCount());
        // Deleting group 2 moves its contact 102 into group 1, which the list then counts as 3.
        click(row(groups, 1), R.id.del); // 复诊患者, with 钱丽
        confirm(null);
        waitFor("group removed", () -> groups.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("1 我的患者", "3 慢病随访"), serverGroups());
        assertEquals(1, people(102).get("groupid").getAsInt());
        back();

        waitFor("contacts moved", () -> Arrays.asList("我的患者(3)", "慢病随访(0)").equals(names(list, R.id.name)));

        // names are unique, and a rename, an order or a move names groups and contacts that are there
        ApiService api = ApiRetrofit.getInstance().getApiService();
        // These calls go straight to the API, bypassing the UI. The server rejects a duplicate
        // name, a rename of the deleted id 2, an order that leaves out a group, and a move to a
        // missing group or of an unknown contact. Contact 102 stays in group 1 throughout.
        assertEquals("分组名称已存在", api.addGroup("慢病随访", null).blockingFirst().getMsg());
        assertEquals("分组不存在", api.addGroup("复诊患者", 2).blockingFirst().getMsg());
        assertEquals("分组不完整", api.exChangeGroup("3").blockingFirst().getMsg());
        assertEquals("分组不存在", api.moveGroup(2, 102).blockingFirst().getMsg());
        assertEquals("没有这个联系人", api.moveGroup(3, 999).blockingFirst().getMsg());
        assertEquals(1, people(102).get("groupid").getAsInt());
    }

    @Test
    public void theUnpaidServiceShowsTheExpiryNoticeAndOpensNoChat() {
        // Without the paid service, tapping the tile shows the expiry toast, keeps the home screen
        // on top and sends no CRM request.
        tapOnlineService(false);
        settle();
        assertEquals("在线客服已到期，请在网站购买后继续使用.", lastToast());
        assertTrue(top(main.get()) instanceof HomeFg);
        assertFalse(server.state().log().stream().anyMatch(l -> l.startsWith("CRM/")));
    }
}
