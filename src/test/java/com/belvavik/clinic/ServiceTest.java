/*
 * Checks a registration's billable services through the UI and the API, reading the fake server's
 * services and treatments collections to see what each action stored. The UI test goes from a
 * case's prescriptions to the service page, adds a catalogue treatment, sets its count and
 * operator, saves it, and then checks the pending-operation count on the home screen. The API
 * tests check that saving replaces a registration's unpaid services, that deleting removes a
 * service together with its operation, that paid services keep their count and price, and that
 * counts must be whole numbers. A treatment row links to its service through serviceid.
 */
package com.belvavik.clinic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belvavik.clinic.network.ApiService;
import com.belvavik.clinic.ui.fragment.assistantspart.EditPayServiceFg;
import com.belvavik.clinic.ui.fragment.assistantspart.PayServiceFg;
import com.belvavik.clinic.ui.fragment.assistantspart.PrescribesFg;
import com.belvavik.clinic.ui.fragment.main.HomeFg;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A registration's billable services, and the pending operations of its treatments. */
public class ServiceTest extends AppTest {

    private List<JsonObject> services(String rid) {
        // Compares rid as a string, so ids stored as numbers or as strings both match.
        return server.state().where("services", s -> rid.equals(s.get("rid").getAsString()));
    }

    private JsonObject operation(String serviceId) {
        // Treatment rows without a serviceid are skipped; when nothing matches, the result is
        // null, as the deletion test expects.
        return server.state().first("treatments", t -> t.has("serviceid") && serviceId.equals(t.get("serviceid").getAsString()));
    }

    private static String rowText(ListView list, int position, int id) {
        // Renders a fresh row view for the position and reads one of its texts.
        return text(list.getAdapter().getView(position, null, list), id);
    }

    @Test
    public void treatmentAddedToARegistrationIsToChargeAndToOperate() {
        View desc = openCase(1); // 钱丽, with a blood test to pay
        assertEquals("钱丽的诊断病例", text(desc, R.id.title_tv));
        click(desc, R.id.medicine_layout);
        click(waitForTop(main.get(), PrescribesFg.class).getView(), R.id.pay_layout);
        View page = waitForTop(main.get(), PayServiceFg.class).getView();
        ListView catalogue = page.findViewById(R.id.list_view);
        ListView chosen = page.findViewById(R.id.head_list_view);
        // The catalogue lists six entries counting its header, and the chosen list starts with the
        // registration's one existing service, the blood test.
        waitFor("catalogue and services", () -> catalogue.getAdapter().getCount() == 6 && chosen.getAdapter().getCount() == 1);
        assertEquals("血常规", rowText(chosen, 0, R.id.item_name));

        shadowOf(catalogue).performItemClick(1); // 针灸, below the header
        assertEquals("针灸", rowText(chosen, 1, R.id.item_name));
        shadowOf(chosen).performItemClick(1);
        View edit = waitForTop(main.get(), EditPayServiceFg.class).getView();
        assertEquals("针灸", text(edit, R.id.product_name));
        // Typing a count makes the editor fetch the treatment's possible operators. The test waits
        // for that request in the log and then settles, so the operator picker has its choices
        // before it is opened.
        type(edit, R.id.item_nums, "3");
        waitFor("operators", () -> server.state().log().stream().anyMatch(l -> l.startsWith("Reg/GetUsersByTreatments")));
        settle();
        click(edit, R.id.user_name);
        pickInDialog(0);
        assertEquals("李护士", text(edit, R.id.user_name));
        // Confirming the edit returns to the service page, and saving there stores the services
        // and returns to the prescriptions.
        shadowOf(main.get()).clickMenuItem(R.id.sure);
        waitForTop(main.get(), PayServiceFg.class);
        shadowOf(main.get()).clickMenuItem(R.id.save);
        waitForTop(main.get(), PrescribesFg.class);

        List<JsonObject> saved = services("2");
        assertEquals(2, saved.size());
        JsonObject treatment = saved.get(1);
        // The new treatment is catalogue item 1 at 50.00, three times, with the picked operator
        // and status 0, which the paid-service test shows is the unpaid state.
        assertEquals(Arrays.asList("1", "50.00", "3", "2", "李护士", "0"), Arrays.asList(treatment.get("tpid").getAsString(),
                treatment.get("price").getAsString(), treatment.get("num").getAsString(), treatment.get("userid").getAsString(),
                treatment.get("username").getAsString(), treatment.get("status").getAsString()));
        JsonObject operation = operation(treatment.get("id").getAsString());
        // Saving also created the treatment's operation, with none of its three times done yet.
        assertEquals(Arrays.asList("钱丽", "针灸", "3", "0"), Arrays.asList(operation.get("patientname").getAsString(),
                operation.get("name").getAsString(), operation.get("num").getAsString(), operation.get("opnum").getAsString()));

        // Backs out one screen at a time, settling after each, until the home fragment is on top.
        while (!(top(main.get()) instanceof HomeFg)) {
            main.get().onBackPressed();
            settle();
        }
        ViewGroup rows = top(main.get()).getView().findViewById(R.id.menu2_layout);
        // Row 1 of the home screen's second menu is 待操作项目, and the new operation brings its count
        // to 4.
        waitFor("pending operations counted", () -> "4".equals(text(rows.getChildAt(1), R.id.num)));
        assertEquals("待操作项目", text(rows.getChildAt(1), R.id.name));
    }

    private static ApiService api() {
        return api("13800000001");
    }

    @Test
    public void unpaidServicesAreReplacedOrDeletedWithTheirOperation() {
        ApiService api = api();
        // the blood test is not sent again: it goes, and the new treatment comes
        assertEquals(0, api.saveProject("2", "[{\"id\":\"2\",\"tpid\":\"2\",\"num\":\"2\",\"price\":\"80.00\",\"rowstate\":\"1\"}]").blockingFirst().getStatus());
        List<JsonObject> saved = services("2");
        assertEquals(1, saved.size());
        String id = saved.get(0).get("id").getAsString();
        assertEquals("推拿", saved.get(0).get("name").getAsString());
        // The operation's count follows the count saved for its service.
        assertEquals("2", operation(id).get("num").getAsString());

        // Deleting the unpaid service also removes its operation.
        assertEquals(0, api.delProject("2", id).blockingFirst().getStatus());
        assertEquals(0, services("2").size());
        assertNull(operation(id));
    }

    @Test
    public void paidServicesStay() {
        ApiService api = api();
        // Registration 13's service is already paid, so deletion is refused.
        assertEquals("已收费，不能删除", api.delProject("13", "1").blockingFirst().getMsg());
        // The save still reports success, but the paid service keeps its count of 5 and its 50.00
        // price, and its operation keeps 5.
        assertEquals(0, api.saveProject("13", "[{\"id\":\"1\",\"tpid\":\"1\",\"num\":\"1\",\"price\":\"0\",\"rowstate\":\"3\"}]").blockingFirst().getStatus());
        JsonObject paid = services("13").get(0);
        assertEquals(Arrays.asList("5", "50.00"), Arrays.asList(paid.get("num").getAsString(), paid.get("price").getAsString()));
        assertEquals("5", operation("1").get("num").getAsString());
    }

    @Test
    public void aTreatmentIsCountedInWholeTimes() {
        // A fractional count is refused with a message naming the item, and the registration keeps
        // its one service.
        assertEquals("数量格式错误：针灸", api().saveProject("2", "[{\"id\":\"1\",\"tpid\":\"1\",\"num\":\"1.5\",\"price\":\"50.00\",\"rowstate\":\"1\"}]").blockingFirst().getMsg());
        assertEquals(1, services("2").size());
    }
}
