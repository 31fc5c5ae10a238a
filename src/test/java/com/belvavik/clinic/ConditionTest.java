/*
 * Drives the condition record of a registration from the consultation list, through its selectors,
 * text fields and photo grid. Each test checks what the page shows and what the fake server's
 * "complaints" record for that registration holds after saving. Tags are saved as a
 * comma-terminated list, then "~|~", then any free text. Photos are added by starting the album
 * screen and handing its static result callback a picked file directly, so the album UI is never
 * used.
 */
package com.belvavik.clinic;

import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.belvavik.clinic.ui.fragment.assistantspart.AddHistoryFg;
import com.belvavik.clinic.ui.fragment.assistantspart.AssistantDescFg;
import com.belvavik.clinic.ui.fragment.assistantspart.ConditionDescFg;
import com.belvavik.clinic.ui.fragment.assistantspart.UserHistorySelectFg;
import com.belvavik.clinic.ui.fragment.assistantspart.UserSaySelectFg;
import com.google.gson.JsonObject;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The condition record of a registration, from the consultation list. */
public class ConditionTest extends AppTest {

    /** 王医生's home screen, the 助理诊断 tile, the registration in that row, then its condition record. */
    private View openCondition(int position, String patient) {
        // The position is a row of the consultation list; the patient name lets the record page
        // wait for the right case.
        openCase(position);
        return openRecord(patient);
    }

    /** From the registration's case, the complaint card, once the record has come. */
    private View openRecord(String patient) {
        View desc = waitForTop(main.get(), AssistantDescFg.class).getView();
        // Waiting for the patient's name makes sure the case shown is the one just opened before
        // the complaint card is tapped.
        waitFor("case of " + patient, () -> patient.equals(text(desc, R.id.user_name)));
        click(desc, R.id.complaint_layout);
        View page = waitForTop(main.get(), ConditionDescFg.class).getView();
        GridView photos = page.findViewById(R.id.user_photo_grid);
        // The photo grid always has at least its add cell, so a non-zero count means the record
        // has loaded.
        waitFor("record", () -> photos.getAdapter() != null && photos.getAdapter().getCount() > 0); // the add cell at least
        return page;
    }

    /** Taps the entry of a selector's list that reads the text. */
    private static void tap(View page, int list, String entry) {
        AdapterView<?> view = page.findViewById(list);
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            // Each entry's view is built afresh from the adapter with no recycled view, so entries
            // not laid out on screen are found too. The click passes id 0.
            if (text(view.getAdapter().getView(i, null, view), R.id.item_name).equals(entry)) {
                view.performItemClick(null, i, 0);
                // Idling lets the effects of the selection run before the next tap or check.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails the test when no entry carries the text.
        throw new AssertionError(entry + " not listed");
    }

    /** The tags a grid shows. */
    private static List<String> tags(View page, int grid) {
        GridView view = page.findViewById(grid);
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            // The tags are read through the adapter, not from laid-out children, so the result
            // does not depend on the grid's size on screen.
            tags.add(text(view.getAdapter().getView(i, null, view), R.id.item_name));
        }
        return tags;
    }

    /** Taps the grid's add cell at that place and picks a new photo in the album. */
    private void addPhoto(View page, int cell) throws Exception {
        // Only the file's path is used by the app, so a small temp file is enough.
        File photo = File.createTempFile("condition", ".jpg");
        Files.write(photo.toPath(), new byte[]{7, 8, 9});
        ((GridView) page.findViewById(R.id.user_photo_grid)).performItemClick(null, cell, 0);
        waitForStart(main.get(), AlbumActivity.class);
        AlbumFile picked = new AlbumFile();
        picked.setPath(photo.getPath());
        // Calling the album's static result callback with one picked file stands for the user
        // choosing it, and it adds that photo to the grid.
        AlbumActivity.sResult.onAction(new ArrayList<>(Collections.singletonList(picked)));
    }

    private JsonObject record(String rid) {
        // A record is found by its rid, compared as a string.
        return server.state().first("complaints", c -> rid.equals(c.get("rid").getAsString()));
    }

    @Test
    public void conditionIsRecordedWithTagsAndPhoto() throws Exception {
        View page = openCondition(3, "李明");
        assertEquals("上传患者影像(0/5)", text(page, R.id.image_nums));
        assertEquals("添加主诉", text(page, R.id.user_say));
        // Dialog choice 0 for marriage and 1 for meal time are saved below as "已婚" and "2小时前".
        click(page, R.id.marriage);
        pickInDialog(0);
        click(page, R.id.eat_time);
        pickInDialog(1);
        type(page, R.id.user_height, "170");
        type(page, R.id.user_weight, "65");

        click(page, R.id.user_say_title_layout);
        View say = waitForTop(main.get(), UserSaySelectFg.class).getView();
        tap(say, R.id.right_list_view, "咳嗽");
        tap(say, R.id.right_list_view, "发热");
        click(say, R.id.history_title_layout);
        // The spaces around the typed history are trimmed before it is shown and saved.
        type(waitForTop(main.get(), AddHistoryFg.class).getView(), R.id.remark, " 三天 ");
        menu(R.id.save);
        waitForTop(main.get(), UserSaySelectFg.class);
        assertEquals("三天", text(say, R.id.history_message_tv));
        menu(R.id.sure);
        waitForTop(main.get(), ConditionDescFg.class);
        // Confirming the selector copies its tags, in the order they were tapped, and its text to
        // the record page.
        assertEquals(List.of("咳嗽", "发热"), tags(page, R.id.user_say_grid));
        assertEquals("三天", text(page, R.id.user_say_message_tv));

        click(page, R.id.history_title_layout);
        View history = waitForTop(main.get(), UserHistorySelectFg.class).getView();
        tap(history, R.id.right_list_view, "高血压");
        // Switching the left category keeps the tag already picked from the first one.
        tap(history, R.id.left_list_view, "过敏史");
        tap(history, R.id.right_list_view, "青霉素过敏");
        menu(R.id.sure);
        waitForTop(main.get(), ConditionDescFg.class);
        assertEquals(List.of("高血压", "青霉素过敏"), tags(page, R.id.history_grid));

        addPhoto(page, 0);
        assertEquals("上传患者影像(1/5)", text(page, R.id.image_nums));

        menu(R.id.save);
        waitFor("saved", () -> "保存成功！".equals(lastToast()));
        waitForTop(main.get(), AssistantDescFg.class);
        JsonObject saved = record("4");
        // Each tag is followed by a comma, then "~|~" and the free text. With no text, as in the
        // past history, the value ends with the separator.
        assertEquals("咳嗽,发热,~|~三天", saved.get("complaint").getAsString());
        assertEquals("高血压,青霉素过敏,~|~", saved.get("pasthistory").getAsString());
        assertEquals("已婚", saved.get("married").getAsString());
        assertEquals("2小时前", saved.get("hungry").getAsString());
        assertEquals(170f, saved.get("Height").getAsFloat(), 0f);
        assertEquals("1", saved.get("imageid1").getAsString());

        // opened again, it shows what was saved; its photo can be taken off
        View again = openRecord("李明");
        // A height saved as 170 is read back as the float text "170.0".
        assertEquals("170.0", text(again, R.id.user_height));
        assertEquals("已婚", text(again, R.id.marriage));
        assertEquals(List.of("咳嗽", "发热"), tags(again, R.id.user_say_grid));
        assertEquals("上传患者影像(1/5)", text(again, R.id.image_nums));
        GridView photos = again.findViewById(R.id.user_photo_grid);
        // Removing a photo clears its slot on the server at once, without a save.
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.del_btn).performClick();
        waitFor("photo taken off", () -> "上传患者影像(0/5)".equals(text(again, R.id.image_nums)));
        assertEquals("", record("4").get("imageid1").getAsString());
    }

    @Test
    public void complaintSavedIsTheOneReadBackAndABadHeightIsRefused() throws Exception {
        // The seeded record reads back into tags and text as the comment shows; the text view is
        // trimmed before comparing.
        View page = openCondition(9, "陈静"); // seeded: 头痛,头晕,~|~两天 and 高血压,~|~服药五年
        assertEquals(List.of("头痛", "头晕"), tags(page, R.id.user_say_grid));
        assertEquals(List.of("高血压"), tags(page, R.id.history_grid));
        assertEquals("两天", text(page, R.id.user_say_message_tv).trim());

        // a tag read back is the selector's own: chosen again, it is not added twice
        click(page, R.id.user_say_title_layout);
        View say = waitForTop(main.get(), UserSaySelectFg.class).getView();
        tap(say, R.id.left_list_view, "神经系统");
        tap(say, R.id.right_list_view, "头痛");
        assertEquals(List.of("头痛", "头晕"), tags(say, R.id.history_grid));
        menu(R.id.sure);
        waitForTop(main.get(), ConditionDescFg.class);

        // A height that is not a number is refused with a toast. The page stays open and the
        // server keeps the old height of 162.
        type(page, R.id.user_height, "一米六");
        menu(R.id.save);
        waitFor("refused", () -> "身高格式错误".equals(lastToast()));
        assertTrue(top(main.get()) instanceof ConditionDescFg);
        assertEquals(162f, record("10").get("Height").getAsFloat(), 0f);
        // Cell 0 holds the seeded photo, so the add cell is at index 1.
        addPhoto(page, 1); // the add cell still adds after the refusal
        assertEquals("上传患者影像(2/5)", text(page, R.id.image_nums));

        // Once the height parses, the save goes through with the tags unchanged. The seeded photo
        // keeps slot 1, the new one fills slot 2, and slot 3 stays empty.
        type(page, R.id.user_height, "162.0");
        menu(R.id.save);
        waitFor("saved", () -> "保存成功！".equals(lastToast()));
        JsonObject saved = record("10");
        assertEquals("头痛,头晕,~|~两天", saved.get("complaint").getAsString());
        assertEquals("高血压,~|~服药五年", saved.get("pasthistory").getAsString());
        assertEquals("501", saved.get("imageid1").getAsString());
        assertNotEquals("", saved.get("imageid2").getAsString());
        assertEquals("", saved.get("imageid3").getAsString());
    }
}
