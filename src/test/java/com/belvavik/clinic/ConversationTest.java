package com.belvavik.clinic;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import com.belvavik.clinic.server.ClinicState;
import com.belvavik.clinic.ui.fragment.chat.ChatUserFg;
import com.belvavik.clinic.ui.fragment.chat.QuestionTemplateFg;
import com.belvavik.clinic.ui.fragment.chat.WebQuestionFg;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A conversation over the seed: 王医生 owns the contacts 赵小明 (101, a patient of the clinic's app, whose last
 * two messages are unread) and 钱丽 (102, a WeChat contact, who has the doctor's last word). Each
 * conversation is opened from the chat list (赵小明 first of 我的患者, 钱丽 of 复诊患者).
 */
public class ConversationTest extends AppTest {
    private static final String NOTICE = "已连续发送20条. 请耐心等待用户回复";

    /** The conversation of the first contact of the chat list's group at that position, once its history and socket are there. */
    private ChatUserFg openConversation(int group) {
        ChatUserFg chat = openChat(openChatList(), group, 0);
        waitFor("history", () -> rows(chat).getAdapter().getItemCount() > 0);
        waitFor("socket open", () -> server.state().log().contains("socket of user 1 open"));
        return chat;
    }

    private static RecyclerView rows(ChatUserFg chat) {
        return chat.getView().findViewById(R.id.recyclerview);
    }

    /** A message row as shown: "sent", "received" or "questionnaire", and its text. */
    private static String shown(ChatUserFg chat, int position) {
        RecyclerView rows = rows(chat);
        View row = row(rows, position);
        int type = rows.getAdapter().getItemViewType(position);
        return (type == 7 ? "sent " : type == 4 ? "received " : type == 2 ? "questionnaire " : type + " ") + text(row, R.id.content);
    }

    private List<JsonObject> records(int peopleId) {
        synchronized (server.state()) {
            return server.state().where("chatRecords", r -> r.get("communid").getAsInt() == peopleId);
        }
    }

    private JsonObject lastRecord(int peopleId) {
        List<JsonObject> records = records(peopleId);
        return records.get(records.size() - 1);
    }

    private int unread(int peopleId) {
        synchronized (server.state()) {
            return server.state().first("people", p -> p.get("id").getAsInt() == peopleId).get("unreadcount").getAsInt();
        }
    }

    private long logged(String start) {
        return server.state().log().stream().filter(l -> l.startsWith(start)).count();
    }

    /** Types the text and sends it, then waits until the server has stored it (and answered the reminder, for a WeChat contact). */
    private void say(ChatUserFg chat, int peopleId, String message, long tips) {
        int before = records(peopleId).size();
        type(chat.getView(), R.id.ed_content, message);
        click(chat.getView(), R.id.send);
        waitFor("stored: " + message, () -> records(peopleId).size() == before + 1);
        waitFor("reminder answered", () -> logged("CRM/CustomTip") == tips);
    }

    @Test
    public void conversationWithAPatient() throws Exception {
        ChatUserFg chat = openConversation(0);
        assertEquals("赵小明", ((Toolbar) chat.getView().findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(Arrays.asList("received 医生您好", "received 好的", "sent 明天记得来复诊"),
                Arrays.asList(shown(chat, 0), shown(chat, 1), shown(chat, 2)));
        assertEquals(0, unread(101));

        type(chat.getView(), R.id.ed_content, "明天上午九点来");
        assertEquals(View.VISIBLE, chat.getView().findViewById(R.id.send).getVisibility());
        click(chat.getView(), R.id.send);
        assertEquals("sent 明天上午九点来", shown(chat, 0));
        assertEquals("", text(chat.getView(), R.id.ed_content));
        waitFor("message stored", () -> "明天上午九点来".equals(ClinicState.text(lastRecord(101), "content")));
        assertEquals(1, lastRecord(101).get("userid").getAsInt());

        server.patientSays(101, 0, "好的谢谢");
        waitFor("patient's message shown", () -> "received 好的谢谢".equals(shown(chat, 0)));
        assertEquals(1, unread(101));

        // the questionnaire: + shows 回访问卷 once its turn has ended
        click(chat.getView(), R.id.add_media);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        click(chat.getView(), R.id.send_wen);
        RecyclerView templates = waitForTop(main.get(), QuestionTemplateFg.class).getView().findViewById(R.id.recyclerview);
        waitFor("templates", () -> templates.getAdapter().getItemCount() == 3);
        assertEquals("术后回访问卷", text(row(templates, 0), R.id.name));
        row(templates, 0).performClick();
        shadowOf(main.get()).clickMenuItem(R.id.send);
        waitForTop(main.get(), ChatUserFg.class);
        assertEquals("questionnaire [ 回访问卷] 已发送，点击查看", shown(chat, 0));
        JsonObject sent = server.state().list("sentQuestionnaires").get(0).getAsJsonObject();
        assertEquals(Arrays.asList("1001", "1", "101"), Arrays.asList(ClinicState.text(sent, "id"), ClinicState.text(sent, "tmpid"), ClinicState.text(sent, "mid")));
        waitFor("questionnaire stored", () -> "2".equals(ClinicState.text(lastRecord(101), "type")));
        assertEquals("1001", ClinicState.text(lastRecord(101), "content"));

        click(row(rows(chat), 0), R.id.content);
        WebView web = waitForTop(main.get(), WebQuestionFg.class).getView().findViewById(R.id.web_view);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/#/mobilehfwj/1001"));
    }

    @Test
    public void messageSentIsStoredAndReadBack() {
        ChatUserFg chat = openConversation(1);
        say(chat, 102, "明天上午九点来", 1);
        JsonObject stored = lastRecord(102);
        assertEquals(Arrays.asList("明天上午九点来", "1", "0"),
                Arrays.asList(ClinicState.text(stored, "content"), ClinicState.text(stored, "userid"), ClinicState.text(stored, "type")));

        // the record read again replaces what the screen added itself: the message and the time before it
        assertEquals(4, rows(chat).getAdapter().getItemCount());
        pullDown(chat.getView().findViewById(R.id.refreshLayout), rows(chat));
        waitFor("history read again", () -> rows(chat).getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("sent 明天上午九点来", "sent 好的，明天来开药", "received 医生，药吃完了"),
                Arrays.asList(shown(chat, 0), shown(chat, 1), shown(chat, 2)));
    }

    @Test
    public void pushedMessageReachesItsConversationOnly() throws Exception {
        ChatUserFg chat = openConversation(1);
        int before = rows(chat).getAdapter().getItemCount();
        server.patientSays(102, 0, "好的谢谢");
        waitFor("patient's message shown", () -> rows(chat).getAdapter().getItemCount() == before + 1);
        assertEquals("received 好的谢谢", shown(chat, 0));
        assertEquals(1, unread(102));

        // another contact's message is for that contact's conversation
        server.patientSays(101, 0, "我是赵小明");
        settle();
        assertEquals(before + 1, rows(chat).getAdapter().getItemCount());
        assertEquals(3, unread(101));
    }

    @Test
    public void twentyUnansweredMessagesBringTheNotice() throws Exception {
        // the doctor's last word in the seed, then 18 more: 19 in a row
        ChatUserFg chat = openConversation(1);
        for (int i = 1; i <= 18; i++) {
            say(chat, 102, "提醒" + i, i);
        }
        assertFalse(ShadowToast.showedToast(NOTICE));
        ShadowToast.reset();
        say(chat, 102, "提醒19", 19);
        say(chat, 102, "提醒20", 20);
        // a notice for each reminder refused: the 20th's, and the 19th's when its message was stored first
        waitFor("notices", () -> logged("no reminder") > 0 && ShadowToast.shownToastCount() == logged("no reminder"));
        assertEquals(NOTICE, lastToast());

        server.patientSays(102, 0, "收到");
        ShadowToast.reset();
        say(chat, 102, "好的", 21);
        settle();
        assertFalse(ShadowToast.showedToast(NOTICE));
    }
}
