/*
 * Writes, saves, reads back and deletes western and Chinese prescriptions through the doctor's
 * screens, and checks each saved recipe in the fake server's state. openPrescribes goes from a
 * queue row to the prescribing screen. openWestern and chooseUsage count the server's request log
 * before and after a step, so they wait for a fresh read rather than one already done. recipes
 * filters the server's prescriptions by registration and type, with "1" used here for western and
 * "0" for Chinese, and lines flattens one recipe into "name dose price" strings. Activities the
 * app starts for a result are built by the test, and their results are handed back by hand.
 */
package com.belvavik.clinic;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belvavik.clinic.entity.CNMedSelectItem;
import com.belvavik.clinic.ui.activity.CNMedEditActivity;
import com.belvavik.clinic.ui.activity.CNMedSelectActivity;
import com.belvavik.clinic.ui.fragment.assistantspart.ChineseMedTabFg;
import com.belvavik.clinic.ui.fragment.assistantspart.ChineseMedicineFg;
import com.belvavik.clinic.ui.fragment.assistantspart.ChineseMedsHomeFg;
import com.belvavik.clinic.ui.fragment.assistantspart.ChineseTempsTabFg;
import com.belvavik.clinic.ui.fragment.assistantspart.EditWesternMedicineFg;
import com.belvavik.clinic.ui.fragment.assistantspart.HistoryWesternMedicineFg;
import com.belvavik.clinic.ui.fragment.assistantspart.PrescribesFg;
import com.belvavik.clinic.ui.fragment.assistantspart.WesternMedicineFg;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Western and Chinese prescriptions of a registration, written from its case. */
public class PrescriptionTest extends AppTest {

    /** The doctor's queue of today, the registration at that row, its case and its 诊断开药 screen. */
    private View openPrescribes(int position) {
        // The medicine row of the case leads to the prescribing fragment, which is waited for as
        // the top of the main activity.
        click(openCase(position), R.id.medicine_layout);
        return waitForTop(main.get(), PrescribesFg.class).getView();
    }

    /** How many requests the server has had for that path. */
    private long requests(String path) {
        // Counts log lines that begin with the path and a space, so a longer path that shares the
        // prefix is not counted.
        return server.state().log().stream().filter(l -> l.startsWith(path + " ")).count();
    }

    /** The western prescription screen, once it has read the registration's recipe. */
    private View openWestern(View prescribes) {
        // The count is taken before the click, so the wait passes only once a new read has been
        // logged, not an earlier one.
        long reads = requests("Reg/GetPrescription");
        click(prescribes, R.id.west_med_layout);
        View page = waitForTop(main.get(), WesternMedicineFg.class).getView();
        waitFor("recipe read", () -> requests("Reg/GetPrescription") > reads);
        settle();
        return page;
    }

    /** Types the key into the search box and waits for a first result of that name. */
    private static void search(View page, int box, ListView results, String key, String name) {
        type(page, box, key);
        // Waits until the first result carries the expected name, not merely until some result
        // exists.
        waitFor(name + " found", () -> results.getAdapter().getCount() > 0 && name.equals(text(line(results, 0), R.id.item_name)));
    }

    /** Chooses the recipe's usage in the tab, once the usages are read. */
    private void chooseUsage(View tab, int position) {
        // Usages come from a request; only after it is logged and settled does the usage dialog
        // have rows to pick.
        waitFor("usages", () -> requests("Medicine/GetNamesForMobile") > 0);
        settle();
        click(tab, R.id.useAge);
        pickInDialog(position);
    }

    private List<JsonObject> recipes(String rid, String type) {
        return server.state().where("prescriptions", p -> rid.equals(p.get("rid").getAsString()) && type.equals(p.get("type").getAsString()));
    }

    /** The recipe's lines as "name dose price". */
    private static List<String> lines(JsonObject recipe) {
        // Reads each detail entry as the server holds it, keeping stored formatting such as
        // "1.20".
        List<String> lines = new ArrayList<>();
        for (JsonElement e : recipe.getAsJsonArray("detail")) {
            JsonObject line = e.getAsJsonObject();
            lines.add(line.get("mid_name").getAsString() + " " + line.get("dose").getAsString() + " " + line.get("price").getAsString());
        }
        return lines;
    }

    @Test
    public void westernPrescriptionIsWrittenFromHistoryAndSearch() {
        View page = openWestern(openPrescribes(0)); // 赵小明, whose visit a week ago has a western recipe
        ListView found = page.findViewById(R.id.list_view);
        ListView chosen = page.findViewById(R.id.head_list_view);

        // The add button on the first search row opens the registration's earlier western recipes.
        line(found, 0).findViewById(R.id.add_btn).performClick();
        RecyclerView history = waitForTop(main.get(), HistoryWesternMedicineFg.class).getView().findViewById(R.id.recyclerview);
        assertEquals("阿莫西林", text(row(history, 0), R.id.item_med)); // yesterday's, then a week ago
        assertEquals("阿莫西林,布洛芬片", text(row(history, 1), R.id.item_med));
        // Taking the older recipe, which has two medicines, fills the chosen list with both.
        row(history, 1).findViewById(R.id.item).performClick();
        waitForTop(main.get(), WesternMedicineFg.class);
        assertEquals(2, chosen.getAdapter().getCount());

        search(page, R.id.et_search, found, "MTS", "蒙脱石散");
        // Clicking the first result appends it as the third chosen line.
        found.performItemClick(null, 0, 0);
        assertEquals("￥22.00", text(line(chosen, 2), R.id.item_price));
        line(chosen, 2).findViewById(R.id.item_layout).performClick();
        View edit = waitForTop(main.get(), EditWesternMedicineFg.class).getView();
        // The total is the single dose times the times a day times the days, divided by the units
        // in a box: 1 × 3 × 1 / 10 gives 0.30, and with 4 days it gives 1.20.
        assertEquals("0.30", text(edit, R.id.total_weight)); // 1 袋 three times a day for a day, of 10 袋 a 盒
        type(edit, R.id.day_time, "4");
        assertEquals("1.20", text(edit, R.id.total_weight));
        menu(R.id.sure);
        waitForTop(main.get(), WesternMedicineFg.class);
        // The line shows the dose as 1.2, while the saved recipe holds 1.20.
        assertEquals("1.2", text(line(chosen, 2), R.id.dose_ed));

        menu(R.id.save);
        waitFor("saved", () -> "开药成功！".equals(lastToast()));
        waitForTop(main.get(), PrescribesFg.class);
        List<JsonObject> saved = recipes("1", "1");
        assertEquals(1, saved.size());
        assertEquals(List.of("阿莫西林 1 18.50", "布洛芬片 1 12.50", "蒙脱石散 1.20 22.00"), lines(saved.get(0)));
        // A newly saved recipe has status 0 on the server.
        assertEquals("0", saved.get(0).get("status").getAsString());
    }

    @Test
    public void chinesePrescriptionIsWrittenAndReadBack() {
        View prescribes = openPrescribes(0);
        click(prescribes, R.id.chinese_med_layout);
        View home = waitForTop(main.get(), ChineseMedsHomeFg.class).getView();
        ListView found = home.findViewById(R.id.meds_list_view);
        // Herbs are found both by name and by a letter key such as "gz".
        search(home, R.id.et_search, found, "麻黄", "麻黄");
        found.performItemClick(null, 0, 0);
        search(home, R.id.et_search, found, "gz", "桂枝");
        found.performItemClick(null, 0, 0);
        menu(R.id.sure);

        ChineseMedicineFg screen = waitForTop(main.get(), ChineseMedicineFg.class);
        View tab = shownTab(screen, ChineseMedTabFg.class);
        chooseUsage(tab, 2); // 煎服
        type(tab, R.id.day_num_ed, "3");
        // Three days of the recipe give a total of 3剂.
        assertEquals("总剂量  3剂", text(tab, R.id.total_weight));

        // a herb added in the medicine picker, its dose changed in the editor
        click(tab, R.id.recipe_add_med);
        // The picker is started for a result; the test builds it from the captured intent and
        // drives it directly.
        ShadowActivity.IntentForResult picking = waitForResultStart(main.get(), CNMedSelectActivity.class);
        CNMedSelectActivity picker = Robolectric.buildActivity(CNMedSelectActivity.class, picking.intent).setup().get();
        View pick = picker.getWindow().getDecorView();
        ListView herbs = pick.findViewById(R.id.list_view);
        search(pick, R.id.et_search, herbs, "甘草", "甘草");
        herbs.performItemClick(null, 0, 0);
        // The third chosen line is the herb just added, and clicking it opens the dose editor the
        // same way.
        line(pick.findViewById(R.id.head_list_view), 2).findViewById(R.id.item_layout).performClick();
        ShadowActivity.IntentForResult editing = waitForResultStart(picker, CNMedEditActivity.class);
        CNMedEditActivity editor = Robolectric.buildActivity(CNMedEditActivity.class, editing.intent).setup().get();
        // Price per gram: 75.00 for a 500 g bag gives 0.15.
        assertEquals("0.15", text(editor.getWindow().getDecorView(), R.id.price_ed)); // 75.00 a 500 g 袋
        type(editor.getWindow().getDecorView(), R.id.weight_ed, "6");
        click(editor.getWindow().getDecorView(), R.id.cn_med_save);
        // The editor's result goes back to the picker, then the picker's result to the main
        // activity, each as the started activity set it.
        shadowOf(picker).receiveResult(editing.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        click(pick, R.id.cn_med_save);
        shadowOf(main.get()).receiveResult(picking.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Idling lets the recipe tab add the returned herb before its lines are counted.
        shadowOf(Looper.getMainLooper()).idle();
        ListView lines = tab.findViewById(R.id.med_list_view);
        assertEquals(3, lines.getAdapter().getCount());

        // Counted before the save, so the later wait sees the registration read that follows the
        // save.
        long reads = requests("Reg/GetRegDetailForMobile");
        click(screen.getView(), R.id.cn_med_save);
        waitFor("saved", () -> "开药成功！".equals(lastToast()));
        View again = waitForTop(main.get(), PrescribesFg.class).getView();
        JsonObject saved = recipes("1", "0").get(0);
        // The two searched herbs keep a dose of 10, and the picked one keeps the 6 typed in the
        // editor.
        assertEquals(List.of("麻黄 10 0.20", "桂枝 10 0.30", "甘草 6 0.15"), lines(saved));
        assertEquals("3", saved.get("days").getAsString());
        assertEquals("煎服", saved.get("usage_name").getAsString());

        // the saved recipe is what the Chinese prescription opens on now
        waitFor("registration read", () -> requests("Reg/GetRegDetailForMobile") > reads);
        // settle lets the prescribing screen take in the new registration data before the Chinese
        // recipe is opened from it.
        settle();
        click(again, R.id.chinese_med_layout);
        View read = shownTab(waitForTop(main.get(), ChineseMedicineFg.class), ChineseMedTabFg.class);
        ListView readLines = read.findViewById(R.id.med_list_view);
        assertEquals(3, readLines.getAdapter().getCount());
        assertEquals("6", text(line(readLines, 2), R.id.item_weight));
        assertEquals("3", text(read, R.id.day_num_ed));
        assertEquals("煎服", text(read, R.id.useAge));

        // deleted, the saved recipe leaves the server too
        click(read, R.id.recipe_del);
        // Deletion is checked on the server, where the registration's Chinese recipes become
        // empty.
        waitFor("deleted", () -> recipes("1", "0").isEmpty());
    }

    @Test
    public void westernLinesAreReadBackAndADeletedLineIsGone() {
        // Row 9 of the queue is a registration that already has an unpaid western recipe of two
        // lines.
        ListView chosen = openWestern(openPrescribes(9)).findViewById(R.id.head_list_view); // 陈静, with an unpaid western recipe
        waitFor("saved lines", () -> chosen.getAdapter().getCount() == 2);
        assertEquals("蒙脱石散", text(line(chosen, 1), R.id.item_name));

        line(chosen, 1).findViewById(R.id.item_del).performClick();
        // Deleting a saved line removes it from the server's recipe straight away, before any
        // save.
        waitFor("line deleted", () -> chosen.getAdapter().getCount() == 1);
        assertEquals(List.of("阿莫西林 1 18.50"), lines(recipes("10", "1").get(0)));

        type(line(chosen, 0), R.id.dose_ed, "2");
        menu(R.id.save);
        waitFor("saved", () -> "开药成功！".equals(lastToast()));
        assertEquals(List.of("阿莫西林 2 18.50"), lines(recipes("10", "1").get(0)));
        // The saved line keeps its server id 8, so a changed dose updates the existing line rather
        // than adding one.
        assertEquals("8", recipes("10", "1").get(0).getAsJsonArray("detail").get(0).getAsJsonObject().get("id").getAsString());

        ListView again = openWestern(waitForTop(main.get(), PrescribesFg.class).getView()).findViewById(R.id.head_list_view);
        waitFor("lines read back", () -> again.getAdapter().getCount() == 1);
        assertEquals("2", text(line(again, 0), R.id.dose_ed));
    }

    @Test
    public void aSavedLineDeletedAfterItsDoseChangedIsGoneToo() {
        ListView chosen = openWestern(openPrescribes(9)).findViewById(R.id.head_list_view); // 陈静
        waitFor("saved lines", () -> chosen.getAdapter().getCount() == 2);
        // The dose is changed but not saved before the delete, and the server still drops the
        // line.
        type(line(chosen, 1), R.id.dose_ed, "3");
        line(chosen, 1).findViewById(R.id.item_del).performClick();
        waitFor("line deleted", () -> recipes("10", "1").get(0).getAsJsonArray("detail").size() == 1);
        assertEquals(List.of("阿莫西林 1 18.50"), lines(recipes("10", "1").get(0)));
    }

    @Test
    public void aSavedLineWithoutSingleDoseOrDaysOpensInTheEditor() {
        // Blanks the saved line's single dose and days directly in the server state before the
        // screen reads it.
        JsonObject saved = recipes("10", "1").get(0).getAsJsonArray("detail").get(1).getAsJsonObject(); // 陈静's 蒙脱石散
        saved.addProperty("singledose", "");
        saved.addProperty("days", "");
        ListView chosen = openWestern(openPrescribes(9)).findViewById(R.id.head_list_view);
        waitFor("saved lines", () -> chosen.getAdapter().getCount() == 2);
        line(chosen, 1).findViewById(R.id.item_layout).performClick();
        View edit = waitForTop(main.get(), EditWesternMedicineFg.class).getView();
        // With no single dose or days the total reads 0.00; typing 2 gives 2 × 3 × 1 / 10 = 0.60,
        // so one day is counted when days is blank.
        assertEquals("0.00", text(edit, R.id.total_weight));
        type(edit, R.id.weight_tv, "2");
        assertEquals("0.60", text(edit, R.id.total_weight)); // 2 袋 three times a day for a day, of 10 袋 a 盒
    }

    /** The herb editor on an item, as the picker and the recipe tab hand one over. */
    private static View herbEditor(CNMedSelectItem item) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CNMedEditActivity.class).putExtra("item", item);
        return Robolectric.buildActivity(CNMedEditActivity.class, intent).setup().get().getWindow().getDecorView();
    }

    @Test
    public void theHerbEditorTakesItemsWithoutPriceOrUnitAndPricesOfAThousand() {
        // The herb has a box unit and a gram unit with 10 grams to a box, but no price and no
        // chosen unit.
        CNMedSelectItem herb = new CNMedSelectItem();
        herb.setMid_name("冬虫夏草");
        herb.setCunits_name("盒");
        herb.setMinunits_name("g");
        herb.setConvert("10");
        View page = herbEditor(herb);
        // Without a unit name the editor asks for one, and option 0 of the dialog is the box.
        assertEquals("请选择单位", text(page, R.id.unit_tv));
        click(page, R.id.unit_tv);
        pickInDialog(0);
        assertEquals("盒", text(page, R.id.unit_tv));

        herb.setPrice("1280"); // a 盒 of 10 g
        herb.setUnit_name("盒");
        page = herbEditor(herb);
        assertEquals("1280", text(page, R.id.price_ed));
        ((EditText) page.findViewById(R.id.price_ed)).append(".5");
        // The append made the price 1280.5 for a box; switching to option 1, the gram, divides by
        // the 10 grams a box holds, giving 128.05.
        click(page, R.id.unit_tv);
        pickInDialog(1);
        assertEquals("128.05", text(page, R.id.price_ed));
    }

    @Test
    public void westernMedicineOutOfStockIsRefused() {
        View page = openWestern(openPrescribes(4));
        ListView found = page.findViewById(R.id.list_view);
        search(page, R.id.et_search, found, "维生素", "维生素C");
        found.performItemClick(null, 0, 0);
        menu(R.id.save);
        // The save is refused with a stock toast, the screen stays on top, and nothing is stored
        // for that registration.
        waitFor("refused", () -> "库存不足：维生素C".equals(lastToast()));
        assertTrue(top(main.get()) instanceof WesternMedicineFg);
        assertTrue(recipes("5", "1").isEmpty());
    }

    @Test
    public void templateFillsTheChinesePrescriptionAndStockIsCheckedOnSave() {
        click(openPrescribes(3), R.id.chinese_med_layout);
        click(waitForTop(main.get(), ChineseMedsHomeFg.class).getView(), R.id.temps_tv);
        View temps = waitForTop(main.get(), ChineseTempsTabFg.class).getView();
        ListView groups = temps.findViewById(R.id.left_list_view);
        // There are three template groups, the first being the doctor's own; choosing the first
        // template starts the stock check.
        waitFor("templates", () -> groups.getAdapter().getCount() == 3);
        assertEquals("我的模板", text(line(groups, 0), R.id.item_name));
        ListView templates = temps.findViewById(R.id.right_list_view);
        assertEquals("风寒感冒方", text(line(templates, 0), R.id.item_name));
        templates.performItemClick(null, 0, 0);

        // 细辛 is out of stock: the doctor is told, and goes on with it
        waitFor("warned", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog warning = ShadowDialog.getLatestDialog();
        // Out-of-stock herbs are listed each followed by a comma.
        assertEquals("细辛,", text(warning.getWindow().getDecorView(), R.id.cut_med));
        click(warning.getWindow().getDecorView(), R.id.dialog_commit);
        ChineseMedicineFg screen = waitForTop(main.get(), ChineseMedicineFg.class);
        View tab = shownTab(screen, ChineseMedTabFg.class);
        ListView lines = tab.findViewById(R.id.med_list_view);
        // Confirming keeps the whole template, with the out-of-stock herb as the second line.
        assertEquals(3, lines.getAdapter().getCount());
        assertEquals("细辛", text(line(lines, 1), R.id.item_name));
        chooseUsage(tab, 2);

        // the save is refused for want of stock; confirmed, it is saved without the check
        click(screen.getView(), R.id.cn_med_save);
        waitFor("refused", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The first save is refused with the herb named in the dialog title and stores nothing;
        // the positive button then saves without the stock check.
        assertEquals("库存不足：细辛", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(recipes("4", "0").isEmpty());
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("saved", () -> "开药成功！".equals(lastToast()));
        // The saved lines keep the template's doses of 1.
        assertEquals(List.of("麻黄 1 0.20", "细辛 1 1.20", "甘草 1 0.15"), lines(recipes("4", "0").get(0)));
    }

    @Test
    public void dispensedChineseRecipeIsLockedAndPrinted() {
        click(openPrescribes(2), R.id.chinese_med_layout); // 孙强, whose Chinese recipe was dispensed today
        View tab = shownTab(waitForTop(main.get(), ChineseMedicineFg.class), ChineseMedTabFg.class);
        // A dispensed recipe shows 已发药 and hides both the recipe's delete button and each line's
        // delete button.
        assertEquals("已发药", text(tab, R.id.pay_tv));
        assertEquals(View.GONE, tab.findViewById(R.id.recipe_del).getVisibility());
        assertEquals(View.GONE, line(tab.findViewById(R.id.med_list_view), 0).findViewById(R.id.item_del).getVisibility());
        click(tab, R.id.recipe_print);
        waitFor("printed", () -> "已发送打印".equals(lastToast()));
        // The print request is checked through the record it leaves in the server's prints list.
        JsonObject print = server.state().list("prints").get(0).getAsJsonObject();
        assertEquals("3", print.get("id").getAsString());
        assertEquals("1", print.get("clinicid").getAsString());
    }
}
