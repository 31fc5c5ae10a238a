/*
 * Exercises the doctor's queue twice over: through the screens, by opening a queue row's case and
 * pressing its buttons and menus, and through ApiService directly against the test server. Each UI
 * step waits for a toast or changed text, then reads the server's stored registration or calls to
 * check the effect. Registration status is read as a number throughout: 1 for a waiting
 * registration, 3 after a call, 4 after a cancel, and 2 for one already confirmed. The API tests
 * follow registration 4 from one doctor's queue into another's and on to its cancellation.
 */
package com.belvavik.clinic;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.belvavik.clinic.entity.RegisterManagerEntity;
import com.belvavik.clinic.network.ApiService;
import com.belvavik.clinic.network.Constants;
import com.belvavik.clinic.ui.fragment.assistantspart.AssistantDescFg;
import com.belvavik.clinic.ui.fragment.assistantspart.AssistantFg;
import com.belvavik.clinic.ui.fragment.assistantspart.ChangeDoctorFg;
import com.belvavik.clinic.ui.fragment.assistantspart.HospitalizationFg;
import com.belvavik.clinic.ui.fragment.assistantspart.PrescribesFg;
import com.belvavik.clinic.ui.fragment.assistantspart.QuestionListFg;
import com.belvavik.clinic.ui.fragment.assistantspart.VisitBackFg;
import com.belvavik.clinic.ui.fragment.main.WebsFg;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The doctor's queue and a registration's case: call, next, cancel, transfer, questionnaires, inpatient days, follow-up. */
public class ConsultationTest extends AppTest {

    @Test
    public void callNextAndCancelMoveTheQueue() {
        // Queue row 3 is registration 4 (李明) in the seed, which is why the checks below read
        // registration("4").
        View desc = openCase(3);
        assertEquals("李明的诊断病例", text(desc, R.id.title_tv));
        assertEquals("待就诊", text(desc, R.id.user_status));

        click(desc, R.id.call_btn);
        waitFor("called", () -> "叫号成功！".equals(lastToast()));
        // A successful call moves the registration from status 1 to 3.
        assertEquals(3, registration("4").get("Status").getAsInt());
        // The announcement is built from the registration number, the patient's name, the room and
        // the doctor, and is stored as the first entry of the server's "calls" list.
        assertEquals("请4号李明 到3 王医生 医生处就诊", server.state().list("calls").get(0).getAsJsonObject().get("msg").getAsString());

        click(desc, R.id.next_btn); // 李明 missed the call: the next waiting patient is shown
        waitFor("next patient", () -> "周芳的诊断病例".equals(text(desc, R.id.title_tv)));
        // Skipping to the next patient puts the called registration back to status 1, the waiting
        // state.
        assertEquals(1, registration("4").get("Status").getAsInt());

        // The case now shown is 周芳, registration 5, so the cancel from the popup menu applies to
        // her.
        click(desc, R.id.more_menu);
        click(lastPopup().getContentView(), R.id.cancel_order);
        waitFor("cancelled", () -> "取消成功！".equals(lastToast()));
        // After a cancel the screen leaves the case and returns to the queue list.
        View list = waitForTop(main.get(), AssistantFg.class).getView();
        assertEquals(4, registration("5").get("Status").getAsInt());

        RecyclerView queue = list.findViewById(R.id.recyclerview);
        pullDown(list.findViewById(R.id.refreshLayout), queue);
        waitFor("fresh queue", () -> !names(queue, R.id.name).contains("周芳"));
        // Next moved 李明 behind everyone else, so the first page no longer reaches him.
        assertFalse(names(queue, R.id.name).contains("李明")); // now last, on the next page
        pullUp(list.findViewById(R.id.refreshLayout), queue);
        // Pulling up adds exactly one row, so the queue holds 11 and the row at index 10 is the
        // last.
        waitFor("last of the queue", () -> queue.getAdapter().getItemCount() == 11);
        assertEquals("李明", text(row(queue, 10), R.id.name));
    }

    @Test
    public void transferMovesTheRegistrationToTheOtherDoctor() {
        View desc = openCase(5); // 吴刚, waiting
        click(desc, R.id.more_menu);
        click(lastPopup().getContentView(), R.id.menu_change_doctor);
        View doctors = waitForTop(main.get(), ChangeDoctorFg.class).getView();
        RecyclerView list = doctors.findViewById(R.id.recycler_view);
        // The list holds one doctor, which leaves out the one who owns the registration.
        waitFor("other doctors", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("陈医生", text(row(list, 0), R.id.doctor_name));
        row(list, 0).performClick();
        // The tap's confirmation dialog is posted, so the looper must run before the latest dialog
        // can be read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("transferred", () -> "转交成功！".equals(lastToast()));
        waitForTop(main.get(), AssistantDescFg.class);
        waitFor("new doctor shown", () -> "主治医生：   陈医生".equals(text(desc, R.id.doctor_name)));
        // The stored DoctorId is 陈医生's id, 4, the same id the API test below transfers to.
        assertEquals(4, registration("6").get("DoctorId").getAsInt());
    }

    @Test
    public void questionnaireOpensItsAddress() {
        View desc = openCase(2); // 孙强
        click(desc, R.id.questionnaire_layout);
        View list = waitForTop(main.get(), QuestionListFg.class).getView();
        RecyclerView questions = list.findViewById(R.id.recyclerview);
        // The first questionnaire is done and the second is not, and the second is the one opened.
        waitFor("questionnaires", () -> questions.getAdapter().getItemCount() == 2);
        assertEquals("已完成", text(row(questions, 0), R.id.question_status));
        assertEquals("未完成", text(row(questions, 1), R.id.question_status));
        row(questions, 1).findViewById(R.id.item_layout).performClick();
        WebView web = waitForTop(main.get(), WebsFg.class).getView().findViewById(R.id.web_view);
        // The address asserted is the constant H5 base followed by the path of that unfinished
        // questionnaire.
        assertEquals(Constants.H5_Url + "3/1/1/2", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void inpatientDaysAreSavedOnce() {
        View desc = openCase(3);
        click(desc, R.id.medicine_layout);
        View prescribes = waitForTop(main.get(), PrescribesFg.class).getView();
        click(prescribes, R.id.into_layout);
        View live = waitForTop(main.get(), HospitalizationFg.class).getView();
        // Choosing 住院 without a number of days makes the first save fail with a toast, and the
        // screen stays open.
        click(live, R.id.live_btn);
        shadowOf(main.get()).clickMenuItem(R.id.save);
        waitFor("refused", () -> "请输入住院天数".equals(lastToast()));
        type(live, R.id.live_num_ed, "3");
        // With 3 days typed the save succeeds and the screen returns to the prescription card.
        shadowOf(main.get()).clickMenuItem(R.id.save);
        waitForTop(main.get(), PrescribesFg.class);
        assertEquals("住院", text(prescribes, R.id.live_status));
        assertEquals("3", registration("4").get("days").getAsString());
        // A second submission through the API for the same registration is refused, so the days
        // are stored only once.
        assertEquals("已经提交过住院申请", api().saveLiveDays("4", "5").blockingFirst().getMsg());
    }

    @Test
    public void followUpIsReadAndSaved() {
        View desc = openCase(2); // 孙强, with a follow-up already written
        click(desc, R.id.call_back_layout);
        View visit = waitForTop(main.get(), VisitBackFg.class).getView();
        // The existing follow-up has to be loaded before it is edited, or the typed text would
        // race the loaded text.
        waitFor("follow-up read", () -> "头痛减轻".equals(text(visit, R.id.condition_ed)));
        assertEquals("王医生", text(visit, R.id.visit_user));
        type(visit, R.id.condition_ed, "已痊愈");
        click(visit, R.id.visit_user_layout);
        // The visitor's name is changed through the shared text editor screen, not typed into the
        // field.
        editInEditor(main.get(), "李芳");
        assertEquals("李芳", text(visit, R.id.visit_user));
        click(visit, R.id.more_days_tab);
        click(visit, R.id.back_again_layout);
        pickInDialog(0); // 是
        assertEquals("是", text(visit, R.id.revisit_more));
        shadowOf(main.get()).clickMenuItem(R.id.save);
        waitFor("saved", () -> "保存成功！".equals(lastToast()));
        waitForTop(main.get(), AssistantDescFg.class);
        assertEquals(2, server.state().list("returnCalls").size()); // the seed's two, rid 3's changed
        JsonObject saved = server.state().first("returnCalls", v -> "3".equals(v.get("rid").getAsString()));
        assertEquals("已痊愈", saved.get("f1").getAsString());
        assertEquals("李芳", saved.get("fname").getAsString());
        assertEquals("0", saved.get("s2").getAsString());
    }

    /**
     * Client for the account with phone 13800000001, the queue the UI tests show; the transfer
     * check compares it with the account 13800000004.
     */
    private static ApiService api() {
        return api("13800000001");
    }

    private static List<String> queueOf(ApiService api) {
        // Page 1 with 20 records per page for today's date holds the whole seeded queue, whose 11
        // rows the UI test pages through, so a missing id really means it has left the queue.
        return api.getRegistrationList(1, 20, LocalDate.now().toString(), 0).blockingFirst().getValue().getRecord()
                .stream().map(RegisterManagerEntity::getRegistrationId).collect(Collectors.toList());
    }

    @Test
    public void onlyWaitingRegistrationsAreCalledCancelledOrTransferred() {
        ApiService api = api();
        // Registration 1 is confirmed (status 2), so both a call and a cancel are refused.
        assertEquals("已确诊，不可叫号", api.regCall("1", "请1号", "0", "赵小明", null, "3").blockingFirst().getMsg());
        assertEquals("已确诊，不可取消", api.RegCancelRegistration("1").blockingFirst().getMsg());
        // Registration 10 is being diagnosed, so it can be neither cancelled nor transferred.
        assertEquals("诊断中，不可取消", api.RegCancelRegistration("10").blockingFirst().getMsg());
        assertEquals("只能转交待就诊的挂号", api.TransferRegistration("10", "4").blockingFirst().getMsg());
        // Doctor 1 already owns registration 4 and doctor 2 does not exist, so both transfers fail
        // before any change.
        assertEquals("请选择其他医生", api.TransferRegistration("4", "1").blockingFirst().getMsg());
        assertEquals("医生不存在", api.TransferRegistration("4", "2").blockingFirst().getMsg());
        // the pharmacy's call of a confirmed patient is only announced
        assertEquals(0, api.waitMedsCall("1", "请1号取药", "0", "赵小明", null, "1").blockingFirst().getStatus());
        // The pharmacy call succeeds (status 0) but leaves the confirmed registration at status 2.
        assertEquals(2, registration("1").get("Status").getAsInt());

        // A transfer to doctor 4 takes the registration out of the first account's queue and puts
        // it into doctor 4's queue.
        assertEquals(0, api.TransferRegistration("4", "4").blockingFirst().getStatus());
        assertFalse(queueOf(api).contains("4"));
        assertTrue(queueOf(api("13800000004")).contains("4"));
        // The first account can still cancel the registration after the transfer, and a later call
        // is refused because it is cancelled.
        assertEquals(0, api.RegCancelRegistration("4").blockingFirst().getStatus());
        assertFalse(queueOf(api).contains("4"));
        assertEquals("该挂号已取消", api.regCall("4", "请4号", "0", "李明", null, "5").blockingFirst().getMsg());
    }

    @Test
    public void nextWithNobodyWaitingChangesNothing() {
        ApiService api = api();
        // Setting every other waiting registration to status 2 leaves registration 4 as the only
        // one at status 1.
        for (JsonObject reg : server.state().where("registrations", r -> r.get("Status").getAsInt() == 1 && !"4".equals(r.get("RegistrationId").getAsString()))) {
            reg.addProperty("Status", 2);
        }
        // With nobody else waiting, next is refused and registration 4's sort value stays "4".
        assertEquals("没有下一位患者", api.regSetNext("4").blockingFirst().getMsg());
        assertEquals("4", registration("4").get("sort").getAsString());
    }
}
