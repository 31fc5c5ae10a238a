/*
 * Exercises a registration's diagnosis report: a queue row's case, then its 诊断开药 card, then the
 * report list, whose position 0 is the header and whose later positions are diagnosis rows. Each
 * field of a row is tapped, a choice is made on a picker screen or dialog, and the test waits
 * until the list's adapter is refilled before doing anything else. The checks read both the rows
 * shown and the server's "diagnoses", "diseases" and "registrations" records. The helpers must run
 * in order: openPrescribes, then openReport, then one tapField at a time.
 */
package com.belvavik.clinic;

import android.app.AlertDialog;
import android.database.DataSetObserver;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.belvavik.clinic.ui.fragment.assistantspart.AddIllSymptom;
import com.belvavik.clinic.ui.fragment.assistantspart.AddIllnessNameFg;
import com.belvavik.clinic.ui.fragment.assistantspart.DiagnosisReportFg;
import com.belvavik.clinic.ui.fragment.assistantspart.DoctorAdviceFg;
import com.belvavik.clinic.ui.fragment.assistantspart.ExplainFg;
import com.belvavik.clinic.ui.fragment.assistantspart.IllnessNamesFg;
import com.belvavik.clinic.ui.fragment.assistantspart.IllnessStatusFg;
import com.belvavik.clinic.ui.fragment.assistantspart.IllnessSymptomFg;
import com.belvavik.clinic.ui.fragment.assistantspart.PrescribesFg;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The diagnosis report of a registration, from its case's 诊断开药 card. */
public class DiagnosisTest extends AppTest {

    /** 王医生's queue, the registration in that row, then its case's 诊断开药 card. */
    private View openPrescribes(int position, String patient) {
        View desc = openCase(position);
        // Checking the patient's name shows that the queue row opened the intended registration.
        assertEquals(patient, text(desc, R.id.user_name));
        click(desc, R.id.medicine_layout);
        return waitForTop(main.get(), PrescribesFg.class).getView();
    }

    /** The report's list, once its rows have come; position 0 is the header. */
    private ListView openReport(View prescribes) {
        click(prescribes, R.id.report_layout);
        ListView rows = waitForTop(main.get(), DiagnosisReportFg.class).getView().findViewById(R.id.diagnosis_report_view);
        // The adapter can be null until the rows arrive, and a count above 1 means at least one
        // row exists beside the header.
        waitFor("report rows", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1);
        return rows;
    }

    /** The list's view at position as the screen shows it now. */
    private static View at(ListView list, int position) {
        // A null convertView makes the adapter build a view from its current data instead of
        // reusing one of the ListView's children.
        return list.getAdapter().getView(position, null, list);
    }

    /** What a report row shows: medicine, disease type, disease, symptom, remark. */
    private static List<String> shown(View row) {
        return List.of(text(row, R.id.item_status), text(row, R.id.illness_status), text(row, R.id.illness_name),
                text(row, R.id.symptom), text(row, R.id.advice_message_tv));
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Reads the item_name field of every position, which is how both disease lists and
            // advice lists name their entries.
            names.add(text(at(list, i), R.id.item_name));
        }
        return names;
    }

    /** On a disease list screen, waits for the entry and picks it. */
    private void pick(Class<? extends Fragment> screen, String name) {
        ListView list = waitForTop(main.get(), screen).getView().findViewById(R.id.list_view);
        // The entry must be listed before indexOf is called, since a missing name would give -1.
        waitFor(name + " listed", () -> names(list).contains(name));
        // The item click is passed a null view and id 0, so the screen has only the position to go
        // by.
        list.performItemClick(null, names(list).indexOf(name), 0);
        // Runs the work the click posted; the wait after it then needs the report screen back on
        // top.
        shadowOf(Looper.getMainLooper()).idle();
        waitForTop(main.get(), DiagnosisReportFg.class);
    }

    /**
     * Taps one of the report row's fields and makes the choice, then waits until the list is
     * refilled, as it is when the save's reply has come: the screen answers a reply for the row
     * tapped last, so the next tap waits for it.
     */
    private static void tapField(ListView rows, int position, int field, Runnable choose) {
        // The flag is a one-element array so that the anonymous observer can set it from inside
        // its method.
        boolean[] refilled = {false};
        DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                refilled[0] = true;
            }
        };
        // The observer is registered before the tap, so a refill that arrives while the choice is
        // being made is still seen.
        rows.getAdapter().registerDataSetObserver(observer);
        click(at(rows, position), field);
        choose.run();
        waitFor("report saved", () -> refilled[0]);
        // Unregistering keeps this observer from catching the refill caused by the next tap.
        rows.getAdapter().unregisterDataSetObserver(observer);
    }

    private static void confirmDialog() {
        // The dialog is posted, so the looper runs first; the second idle runs whatever the
        // confirm button posts.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<JsonObject> diagnoses(String rid) {
        return server.state().where("diagnoses", d -> rid.equals(d.get("rid").getAsString()));
    }

    private JsonObject diagnosis(String id) {
        return server.state().first("diagnoses", d -> id.equals(d.get("id").getAsString()));
    }

    @Test
    public void reportIsWrittenAndConfirmed() {
        View prescribes = openPrescribes(3, "李明");
        assertEquals("未确诊", text(prescribes, R.id.report));
        ListView rows = openReport(prescribes);
        View header = at(rows, 0);
        assertEquals("添加医嘱", text(header, R.id.doctor_say));
        assertEquals("选择医学类型", text(at(rows, 1), R.id.item_status));

        // Each of the five fields is saved on its own, and each refill has to arrive before the
        // next field is tapped.
        tapField(rows, 1, R.id.item_status, () -> pickInDialog(1)); // 西医
        tapField(rows, 1, R.id.illness_status, () -> pick(IllnessStatusFg.class, "呼吸系统疾病"));
        tapField(rows, 1, R.id.illness_name, () -> pick(IllnessNamesFg.class, "急性上呼吸道感染"));
        tapField(rows, 1, R.id.symptom, () -> pick(IllnessSymptomFg.class, "咽痛"));
        tapField(rows, 1, R.id.enclosure_layout, () -> {
            type(waitForTop(main.get(), ExplainFg.class).getView(), R.id.remark, "咽部充血");
            menu(R.id.save);
        });
        assertEquals(List.of("西医", "呼吸系统疾病", "急性上呼吸道感染", "咽痛", "咽部充血"), shown(at(rows, 1)));
        // Five saves still leave one record for rid 4, so each save updates the same row and adds
        // none.
        assertEquals(1, diagnoses("4").size());
        JsonObject saved = diagnoses("4").get(0);
        // The record keeps codes for the medicine type and the three disease levels, and the
        // remark as text.
        assertEquals(List.of("2", "5", "51", "512", "咽部充血"), List.of(saved.get("type").getAsString(), saved.get("d1").getAsString(),
                saved.get("d2").getAsString(), saved.get("d3").getAsString(), saved.get("remarks").getAsString()));

        click(header, R.id.advice_layout);
        ListView advice = waitForTop(main.get(), DoctorAdviceFg.class).getView().findViewById(R.id.list_view);
        assertEquals("注意休息，避免劳累", names(advice).get(0));
        // Picking the first two advice entries stores them joined by a newline, in the order
        // picked.
        advice.performItemClick(null, 0, 0);
        advice.performItemClick(null, 1, 0);
        menu(R.id.save);
        waitFor("advice saved", () -> "医嘱添加成功".equals(lastToast()));
        assertEquals("注意休息，避免劳累\n多饮温开水", registration("4").get("treatment").getAsString());
        assertEquals("注意休息，避免劳累\n多饮温开水", text(header, R.id.advice_message_tv));

        click(header, R.id.report_btn);
        // Confirming the whole report sets the registration to status 2, and the card shows 已确诊
        // after going back.
        confirmDialog();
        waitFor("confirmed", () -> "一键确诊成功".equals(lastToast()));
        assertEquals(2, registration("4").get("Status").getAsInt());
        main.get().onBackPressed();
        waitForTop(main.get(), PrescribesFg.class);
        assertEquals("已确诊", text(prescribes, R.id.report));
    }

    @Test
    public void reportIsReadBackWithCustomNamesAndARowDeleted() {
        ListView rows = openReport(openPrescribes(9, "陈静")); // seeded: two rows
        // Three positions are the header plus the two seeded rows.
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals(List.of("中医", "内科病", "头痛", "肝阳上亢", "头胀痛，烦躁易怒"), shown(at(rows, 1)));
        assertEquals(List.of("西医", "循环系统疾病", "原发性高血压", "请先选择类型", ""), shown(at(rows, 2)));

        // a name of the doctor's own joins the list under the row's disease type, and can be picked
        tapField(rows, 1, R.id.illness_name, () -> {
            waitForTop(main.get(), IllnessNamesFg.class).getView().findViewById(R.id.add_ill_layout).performClick();
            View add = waitForTop(main.get(), AddIllnessNameFg.class).getView();
            // Saving with no name typed is refused with a toast, and the add screen stays open.
            menu(R.id.save);
            assertEquals("请输入病名", lastToast());
            type(add, R.id.remark, "偏头痛");
            menu(R.id.save);
            pick(IllnessNamesFg.class, "偏头痛");
        });
        JsonObject custom = server.state().first("diseases", d -> "偏头痛".equals(d.get("name").getAsString()));
        assertEquals(1, custom.get("pid").getAsInt());
        assertEquals("1", custom.get("type").getAsString());
        // Row 1 is diagnosis 1, and its disease name now points at the new custom entry's id.
        assertEquals(custom.get("id").getAsString(), diagnosis("1").get("d2").getAsString());
        assertEquals("偏头痛", text(at(rows, 1), R.id.illness_name));

        // and a symptom of his own under the row's disease
        click(at(rows, 2), R.id.symptom);
        waitForTop(main.get(), IllnessSymptomFg.class).getView().findViewById(R.id.add_ill_layout).performClick();
        type(waitForTop(main.get(), AddIllSymptom.class).getView(), R.id.remark, "耳鸣");
        menu(R.id.save);
        ListView symptoms = waitForTop(main.get(), IllnessSymptomFg.class).getView().findViewById(R.id.list_view);
        // The new symptom appears after 头晕, the one symptom already listed for this row's disease.
        waitFor("custom symptom listed", () -> names(symptoms).equals(List.of("头晕", "耳鸣")));
        main.get().onBackPressed();
        waitForTop(main.get(), DiagnosisReportFg.class);

        click(at(rows, 2), R.id.item_del);
        confirmDialog();
        // Two positions remain, the header and one row, and the server keeps only diagnosis 1 for
        // rid 10.
        waitFor("row deleted", () -> rows.getAdapter().getCount() == 2);
        assertEquals(1, diagnoses("10").size());
        assertEquals("1", diagnoses("10").get(0).get("id").getAsString());
    }

    @Test
    public void stepsOutOfOrderAreRefused() {
        ListView rows = openReport(openPrescribes(3, "李明"));
        tapField(rows, 1, R.id.item_status, () -> pickInDialog(0)); // 中医, no disease yet
        // Confirming with a medicine type but no disease is refused, so the registration stays at
        // status 1.
        click(at(rows, 0), R.id.report_btn);
        confirmDialog();
        waitFor("refused", () -> "请先填写诊断".equals(lastToast()));
        assertEquals(1, registration("4").get("Status").getAsInt());

        tapField(rows, 1, R.id.illness_status, () -> pick(IllnessStatusFg.class, "内科病"));
        click(at(rows, 1), R.id.symptom); // before a disease is chosen
        // A symptom tapped before a disease is chosen is refused with a toast, and the report
        // screen stays on top.
        assertEquals("请先选择病名", lastToast());
        assertTrue(top(main.get()) instanceof DiagnosisReportFg);
    }
}
