/*
 * Checks handing out medicine in the clinic app from both sides, the nurse's screens and the API
 * client, against a seeded test server. The UI tests open today's list from the home counter, then
 * a registration's detail with one tab per prescription, and then read rows the way the adapters
 * render them. The API tests call the same endpoints directly. Each outcome is checked three ways:
 * through the list and counter endpoints, through the prescription status in the server state, and
 * through the stock numbers of the medicines handed out.
 */
package com.belvavik.clinic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belvavik.clinic.adapter.WaitMedsAdapter;
import com.belvavik.clinic.entity.WaitMedsItem;
import com.belvavik.clinic.entity.WaitRecipe;
import com.belvavik.clinic.network.ApiService;
import com.belvavik.clinic.ui.fragment.main.HomeFg;
import com.belvavik.clinic.ui.fragment.medicines.MedsTabFg;
import com.belvavik.clinic.ui.fragment.medicines.SearchWaitMedicineFg;
import com.belvavik.clinic.ui.fragment.medicines.WaitMedicineDescFg;
import com.belvavik.clinic.ui.fragment.medicines.WaitMedicineFg;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Dispensing over the seed: today 钱丽 has two paid prescriptions to hand out, 孙强 has had his one, and
 * 陈静 one of her two; 孙强's bill of two days ago holds one paid prescription not handed out.
 */
public class DispenseTest extends AppTest {
    /**
     * Read once and used both to build the expected pay-time texts and as the day passed to the
     * list and counter queries.
     */
    private static final LocalDate TODAY = LocalDate.now();

    private void waitForCount(String name, String count) {
        // The counter view may not exist until the home screen has loaded, so it is null-checked
        // before its number is read.
        waitFor(name + " " + count, () -> counter(name) != null && count.equals(text(counter(name), R.id.num)));
    }

    /** 李护士's home screen, then the 待发药 counter: today's list, once it has come. */
    private View openList() {
        // Logs in with the nurse's account. The counter must first show two registrations waiting
        // before it is clicked, so the click never lands on a stale number.
        loginAndShowHome(openLogin(), "13800000002", "123456");
        waitForCount("待发药", "2");
        counter("待发药").performClick();
        View page = waitForTop(main.get(), WaitMedicineFg.class).getView();
        RecyclerView list = page.findViewById(R.id.recyclerview);
        // Three rows, not two: today's list holds every registration with prescriptions, including
        // the one already fully handed out.
        waitFor("today's list", () -> list.getAdapter().getItemCount() == 3);
        return page;
    }

    /** 编号, name, handed out / paid and state as the list's row shows them. */
    private static List<String> shown(RecyclerView list, int position) {
        View row = row(list, position);
        return Arrays.asList(text(row, R.id.p_id), text(row, R.id.name), text(row, R.id.num_tv), text(row, R.id.status_tv));
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's data rather than the views, so rows not yet laid out are also
        // counted. Each entry is "name handed-out/total".
        for (WaitMedsItem item : ((WaitMedsAdapter) list.getAdapter()).getData()) {
            names.add(item.getPatientname() + " " + item.getSendcount() + "/" + item.getSumcount());
        }
        return names;
    }

    /** A medicine of the tab as its row shows it: name/dose unit, and whether it is marked 待发. */
    private static String med(View tab, int position) {
        ListView meds = tab.findViewById(R.id.med_list_view);
        // Passing null as the recycled view makes the adapter inflate a fresh row, so this works
        // even if the ListView has never been laid out.
        View row = meds.getAdapter().getView(position, null, meds);
        return text(row, R.id.item_name_weight) + (row.findViewById(R.id.send_img).getVisibility() == View.VISIBLE ? " 待发" : "");
    }

    private JsonObject recipe(String id) {
        // The first prescription in the server state whose id matches, compared as a string.
        return server.state().first("prescriptions", p -> id.equals(p.get("id").getAsString()));
    }

    private int stock(String medicineId) {
        // The medicine's stock as the server holds it now, so calling it after a handout shows
        // what was deducted.
        return server.state().first("medicines", m -> medicineId.equals(m.get("id").getAsString())).get("stocknumber").getAsInt();
    }

    @Test
    public void paidPrescriptionIsHandedOutFromTheHomeCounter() {
        RecyclerView list = openList().findViewById(R.id.recyclerview);
        assertEquals(Arrays.asList("2", "钱丽", "0/2", "未发药"), shown(list, 0));
        assertEquals(Arrays.asList("3", "孙强", "1/1", "已发药"), shown(list, 1));
        assertEquals(Arrays.asList("10", "陈静", "1/2", "未发药"), shown(list, 2));

        // The third row is registration 10, which has two prescriptions, one already handed out.
        row(list, 2).performClick();
        WaitMedicineDescFg desc = waitForTop(main.get(), WaitMedicineDescFg.class);
        assertEquals("陈静的待发药", text(desc.getView(), R.id.user_name));
        ViewGroup tabs = desc.getView().findViewById(R.id.hsv_content);
        waitFor("two tabs", () -> tabs.getChildCount() == 2);
        assertEquals("处方二", ((TextView) ((ViewGroup) tabs.getChildAt(1)).getChildAt(0)).getText().toString());
        // The tab shown first is the prescription already handed out: its give button is hidden
        // and its medicine carries no mark.
        View given = shownTab(desc, MedsTabFg.class);
        assertEquals(View.GONE, given.findViewById(R.id.but_give).getVisibility());
        assertEquals("麻黄/6g", med(given, 0));

        tabs.getChildAt(1).performClick();
        View tab = shownTab(desc, MedsTabFg.class);
        assertEquals(Arrays.asList("缴费时间： " + TODAY + " 14:06:00", "主治医生： 王医生", "用药方法： 煎服"),
                Arrays.asList(text(tab, R.id.pay_time), text(tab, R.id.doctor_name), text(tab, R.id.recipe_use)));
        assertEquals(Arrays.asList("茯苓/10g 待发", "甘草/5g 待发"), Arrays.asList(med(tab, 0), med(tab, 1)));
        click(tab, R.id.recipe_call);
        waitFor("called", () -> "叫号成功！".equals(lastToast()));
        // Assumes the call button produced the only entry in the server's call list. It carries
        // registration 10 as rid.
        JsonObject call = server.state().list("calls").get(0).getAsJsonObject();
        assertEquals(Arrays.asList("10", "请陈静患者到药房取药"), Arrays.asList(call.get("rid").getAsString(), call.get("msg").getAsString()));

        click(tab, R.id.but_give);
        waitFor("handed out", () -> "发药成功！".equals(lastToast()));
        assertEquals(View.GONE, tab.findViewById(R.id.but_give).getVisibility());
        assertEquals(Arrays.asList("茯苓/10g", "甘草/5g"), Arrays.asList(med(tab, 0), med(tab, 1)));
        // The handout moves prescription 109 to status 3, the same value the API tests pass to
        // gaveMeds.
        assertEquals("3", recipe("109").get("status").getAsString());
        // 10 g and 5 g a dose, four doses
        assertEquals(Arrays.asList(4960, 4980), Arrays.asList(stock("11"), stock("9")));

        click(desc.getView(), R.id.back_btn);
        waitForTop(main.get(), WaitMedicineFg.class);
        // Going back reloads the list, so the row now reads 2/2 and has changed its state.
        waitFor("陈静 handed out", () -> Arrays.asList("10", "陈静", "2/2", "已发药").equals(shown(list, 2)));
        main.get().onBackPressed();
        waitForTop(main.get(), HomeFg.class);
        // With registration 10 done, only one of today's registrations still has something to hand
        // out, so the counter drops from 2 to 1.
        waitForCount("待发药", "1");
    }

    private static List<String> listed(ApiService api, String date, String state, String name) {
        // The same fields the list screen sends: the first page of ten, filtered by day, state and
        // name. An empty string for any of these filters leaves it out.
        Map<String, Object> fields = new HashMap<>();
        fields.put("PageIndex", 1);
        fields.put("PageSize", 10);
        fields.put("date", date);
        fields.put("state", state);
        fields.put("isFygl", true);
        fields.put("name", name);
        List<String> listed = new ArrayList<>();
        for (WaitMedsItem item : api.waitMedsList(fields).blockingFirst().getValue().getRecord()) {
            listed.add(item.getPatientname() + " " + item.getSendcount() + "/" + item.getSumcount() + " " + item.getStatus());
        }
        return listed;
    }

    private static String counted(ApiService api, LocalDate day) {
        // Noon of the day in the system zone, as epoch milliseconds, keeps the instant well inside
        // that day whatever the zone's offset.
        long time = day.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        return api.homeNum(time).blockingFirst().getValue().getCount_fy();
    }

    @Test
    public void partOfTheRegistrationsPrescriptionsThenTheRest() {
        // Uses the nurse's account directly through the API, with no screens.
        ApiService api = api("13800000002");
        // 钱丽's western one: 1 盒 each of 24 粒 and 20 片
        assertEquals(0, api.gaveMeds("106", "3").blockingFirst().getStatus());
        // One of two prescriptions handed out leaves the registration waiting (1/2). Because of
        // that, the counter stays at 2.
        assertEquals(Arrays.asList("钱丽 1/2 未发药"), listed(api, TODAY.toString(), "1", "钱丽"));
        assertEquals("2", counted(api, TODAY));
        // One box of each is taken off: 2400 − 24 = 2376 and 1000 − 20 = 980.
        assertEquals(Arrays.asList(2376, 980), Arrays.asList(stock("1"), stock("2")));
        WaitRecipe western = api.getWaitRecipe("2").blockingFirst().getValue().getFy().get(0);
        // The prescription and both of its detail rows all move to status 3 together.
        assertEquals(Arrays.asList("3", "3", "3"), Arrays.asList(western.getStatus(), western.getDetail().get(0).getStatus(),
                western.getDetail().get(1).getStatus()));

        // then her Chinese one: 15 g and 5 g a dose, three doses
        assertEquals(0, api.gaveMeds("107", "3").blockingFirst().getStatus());
        assertEquals(Arrays.asList("钱丽 2/2 已发药"), listed(api, TODAY.toString(), "0", "钱丽"));
        assertEquals("1", counted(api, TODAY));
        // Over three doses: 15 × 3 = 45 and 5 × 3 = 15, so 5000 becomes 4955 and 3000 becomes
        // 2985.
        assertEquals(Arrays.asList(4955, 2985), Arrays.asList(stock("5"), stock("6")));

        // Each refusal has its own message: already handed out, not paid, unknown id, and a target
        // status other than 3.
        assertEquals("该处方已发药", api.gaveMeds("107", "3").blockingFirst().getMsg());
        assertEquals("该处方未缴费", api.gaveMeds("4", "3").blockingFirst().getMsg());
        assertEquals("处方不存在", api.gaveMeds("999", "3").blockingFirst().getMsg());
        assertEquals("状态错误", api.gaveMeds("109", "1").blockingFirst().getMsg());
        // Stock is unchanged, so none of the refused calls deducted anything.
        assertEquals(4955, stock("5"));
    }

    @Test
    public void counterIsTheDaysRegistrationsWithPrescriptionsNotAllHandedOut() {
        ApiService api = api("13800000003");
        // Today has two registrations waiting. The day two days ago has one.
        assertEquals(Arrays.asList("2", "1"), Arrays.asList(counted(api, TODAY), counted(api, TODAY.minusDays(2))));
        // 陈静's last prescription paid: one more of hers to hand out
        assertEquals(0, api.regPay(new HashMap<>(Map.of("registrationid", "10", "type", "2"))).blockingFirst().getStatus());
        assertEquals(Arrays.asList("陈静 1/3 未发药"), listed(api, "", "", "陈静"));
        // 钱丽's refunded: nothing left of hers to hand out
        assertEquals(0, api.regRefund("2", "[]", "[\"1061\",\"1062\",\"1071\",\"1072\"]", "0").blockingFirst().getStatus());
        assertEquals(Arrays.asList("孙强 1/1 已发药", "陈静 1/3 未发药"), listed(api, TODAY.toString(), "", ""));
        assertEquals("1", counted(api, TODAY));
        assertEquals("该处方已退费", api.gaveMeds("106", "3").blockingFirst().getMsg());
        // Handing out 109 still leaves the counter at 1. The prescription that was refused as
        // unpaid in the other test is, by these assertions, the third one paid just above; handing
        // it out brings the counter to 0.
        assertEquals(0, api.gaveMeds("109", "3").blockingFirst().getStatus());
        assertEquals("1", counted(api, TODAY));
        assertEquals(0, api.gaveMeds("4", "3").blockingFirst().getStatus());
        assertEquals("0", counted(api, TODAY));
        // Counts are per day: today's handouts leave the day two days ago at 1.
        assertEquals("1", counted(api, TODAY.minusDays(2)));
    }

    @Test
    public void listByStateAndDayAndSearchByName() {
        View page = openList();
        RecyclerView list = page.findViewById(R.id.recyclerview);
        click(page, R.id.select);
        // In the state popup, item 0 filters to fully handed-out registrations and item 1 to those
        // still waiting.
        shadowOf((ListView) lastPopup().getContentView()).performItemClick(0); // 已发药
        waitFor("handed out", () -> names(list).equals(Arrays.asList("孙强 1/1")));
        click(page, R.id.select);
        shadowOf((ListView) lastPopup().getContentView()).performItemClick(1); // 未发药
        waitFor("to hand out", () -> names(list).equals(Arrays.asList("钱丽 0/2", "陈静 1/2")));
        click(page, R.id.time);
        pickDate(TODAY.minusDays(2));
        // Changing the day keeps the state filter that was picked, so only the waiting
        // registration of two days ago shows.
        waitFor("two days ago", () -> names(list).equals(Arrays.asList("孙强 0/1")));
        click(page, R.id.time);
        pickDate(TODAY.minusDays(1));
        // No registration falls on yesterday, so the empty layout appears instead of rows.
        waitFor("none yesterday", () -> page.findViewById(R.id.no_data_layout).getVisibility() == View.VISIBLE);

        shadowOf(main.get()).clickMenuItem(R.id.search);
        View search = waitForTop(main.get(), SearchWaitMedicineFg.class).getView();
        type(search, R.id.tv_search, "孙");
        click(search, R.id.search);
        RecyclerView found = search.findViewById(R.id.recyclerview);
        // Name search ignores the day and the state, so both of this patient's registrations come
        // back, the older one first.
        waitFor("孙强's of every day", () -> names(found).equals(Arrays.asList("孙强 0/1", "孙强 1/1")));
        row(found, 0).performClick();
        WaitMedicineDescFg desc = waitForTop(main.get(), WaitMedicineDescFg.class);
        View tab = shownTab(desc, MedsTabFg.class);
        assertEquals("缴费时间： " + TODAY.minusDays(2) + " 10:30:00", text(tab, R.id.pay_time));
        // the refunded 甘草 is not handed out
        assertEquals(1, ((ListView) tab.findViewById(R.id.med_list_view)).getAdapter().getCount());
        assertEquals("茯苓/10g 待发", med(tab, 0));
    }
}
