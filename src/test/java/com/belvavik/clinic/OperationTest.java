/*
 * Works through pending operations as the nurse, both through the screens (home counter, kinds of
 * operation, treatments of a kind, a treatment's detail) and straight through ApiService calls,
 * and checks the results against the fake server's state. openAcupuncture logs in, waits for the
 * home counter and opens the first kind's treatments; openRow and doOnce then open one treatment
 * and run a session, waiting for the server's toast. Each session raises a treatment's done count
 * by one, and the detail screen shows the total minus that count. The last session finishes the
 * treatment, which drops it from the counter and the kinds.
 */
package com.belvavik.clinic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.belvavik.clinic.entity.BaseResponse;
import com.belvavik.clinic.entity.OperationInfo;
import com.belvavik.clinic.entity.PageEntity;
import com.belvavik.clinic.entity.WaitOperation;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.ApiService;
import com.belvavik.clinic.ui.fragment.main.HomeFg;
import com.belvavik.clinic.ui.fragment.operations.OperationDescFg;
import com.belvavik.clinic.ui.fragment.operations.OperationsFg;
import com.belvavik.clinic.ui.fragment.operations.OperationsSearchFg;
import com.belvavik.clinic.ui.fragment.operations.WaitOperationFg;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.threeten.bp.LocalDate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Operations as 李护士. Pending in the seed: 赵小明's paid 针灸 (treatment 1, 2 of 5 done), and two
 * treatments still to pay: 赵小明's 针灸 (3) and 钱丽's 推拿 (4); 2 and 5 are finished.
 */
public class OperationTest extends AppTest {

    /**
     * Waits rather than asserts, and reads the counter only once the home fragment is on top and
     * the row exists, since the row may not be there yet while fragments change.
     */
    private void waitForCounter(String count) {
        waitFor("待操作项目 " + count, () -> top(main.get()) instanceof HomeFg && counter("待操作项目") != null && count.equals(text(counter("待操作项目"), R.id.num)));
    }

    /** From the home counter, the kinds of operation and the treatments of the first, 针灸, under 未完成. */
    private RecyclerView openAcupuncture(String kinds) {
        loginAndShowHome(openLogin(), "13800000002", "123456");
        waitForCounter("3");
        counter("待操作项目").performClick();
        // The kinds list is filled by a request, so its rows are read only once two have arrived.
        RecyclerView list = waitForTop(main.get(), WaitOperationFg.class).getView().findViewById(R.id.recyclerview);
        waitFor("kinds", () -> list.getAdapter().getItemCount() == 2);
        assertEquals(kinds, text(row(list, 0), R.id.name) + " " + text(row(list, 0), R.id.num_tv)
                + ", " + text(row(list, 1), R.id.name) + " " + text(row(list, 1), R.id.num_tv));
        row(list, 0).performClick();
        RecyclerView rows = waitForTop(main.get(), OperationsFg.class).getView().findViewById(R.id.recyclerview);
        waitFor("treatments", () -> rows.getAdapter().getItemCount() == 2);
        return rows;
    }

    private static String shown(View row) {
        return text(row, R.id.p_id) + " " + text(row, R.id.name) + " " + text(row, R.id.num_tv) + " " + text(row, R.id.status_tv);
    }

    private View openRow(RecyclerView rows, int position) {
        row(rows, position).performClick();
        View desc = waitForTop(main.get(), OperationDescFg.class).getView();
        // settle lets the detail screen's own requests finish before the caller reads its fields.
        settle();
        return desc;
    }

    private void doOnce(View desc, String toast) {
        click(desc, R.id.do_btn);
        waitFor(toast, () -> toast.equals(lastToast()));
    }

    private void backHome() {
        // Presses back one fragment at a time and lets each pop finish before checking again.
        while (!(top(main.get()) instanceof HomeFg)) {
            main.get().onBackPressed();
            settle();
        }
    }

    private JsonObject treatment(String id) {
        return server.state().first("treatments", t -> id.equals(t.get("id").getAsString()));
    }

    private static List<String> kinds(ApiService api) {
        List<String> kinds = new ArrayList<>();
        // Calls the server directly and blocks for the first response, giving each kind as its
        // name and count.
        for (OperationInfo kind : api.operationList(new HashMap<>()).blockingFirst().getValue()) {
            kinds.add(kind.getName() + " " + kind.getNumber());
        }
        return kinds;
    }

    private static BaseResponse<PageEntity<WaitOperation>> list(ApiService api, String date, String status) {
        Map<String, Object> form = new HashMap<>();
        // Always asks for the first page of ten treatments named 针灸 with an empty patient name, so
        // only the date and status vary between calls.
        form.put("PageIndex", 1);
        form.put("PageSize", 10);
        form.put("date", date);
        form.put("status", status);
        form.put("name", "针灸");
        form.put("patientname", "");
        return api.waitOPList(form).blockingFirst();
    }

    @Test
    public void oneSessionOfATreatmentFromTheHomeCounter() {
        RecyclerView rows = openAcupuncture("针灸 2, 推拿 1");
        assertEquals("1 赵小明 2/5 未完成", shown(row(rows, 0)));

        View desc = openRow(rows, 0);
        assertEquals("赵小明的待操作项目", text(desc, R.id.title_tv));
        assertEquals("赵小明/男", text(desc, R.id.name_sex));
        assertEquals("缴费时间：" + LocalDate.now().minusDays(7) + " 09:40:00", text(desc, R.id.pay_time)); // payment 2
        assertEquals("操作员：李护士", text(desc, R.id.ope_name));
        // Remaining sessions are the total minus the done count: 5 minus 2 shows 3次, and after one
        // session 5 minus 3 shows 2次, matching the server's opnum of 3.
        assertEquals("3次", text(desc, R.id.operation_num));
        doOnce(desc, "操作成功！");
        assertEquals("2次", text(desc, R.id.operation_num));
        assertEquals("3", treatment("1").get("opnum").getAsString());

        click(desc, R.id.back_btn);
        waitForTop(main.get(), OperationsFg.class);
        // The treatments list held from before shows the new done count once its fragment is back
        // on top.
        assertEquals("1 赵小明 3/5 未完成", shown(row(rows, 0)));
        backHome();
        waitForCounter("3");
    }

    @Test
    public void theLastSessionFinishesTheTreatmentAndItLeavesThePendingList() {
        ApiService api = api("13800000002");
        // Two sessions through the API leave 4 of 5 done, so the detail opens with 1次 left.
        api.doOP("1").blockingFirst();
        api.doOP("1").blockingFirst();
        RecyclerView rows = openAcupuncture("针灸 2, 推拿 1");
        View desc = openRow(rows, 0);
        assertEquals("1次", text(desc, R.id.operation_num));
        doOnce(desc, "操作成功！");
        // The last session replaces the count with 已完成 and hides the button, so no further session
        // can be started here.
        assertEquals("已完成", text(desc, R.id.operation_num));
        assertEquals(View.GONE, desc.findViewById(R.id.do_btn).getVisibility());
        JsonObject done = treatment("1");
        assertEquals(Arrays.asList("5", "1"), Arrays.asList(done.get("opnum").getAsString(), done.get("status").getAsString()));
        assertTrue(done.get("finishtime").getAsString().startsWith(LocalDate.now().toString()));
        // Finishing a treatment also changes the status of service 1 on the server.
        assertEquals("3", server.state().first("services", s -> "1".equals(s.get("id").getAsString())).get("status").getAsString());

        click(desc, R.id.back_btn);
        View page = waitForTop(main.get(), OperationsFg.class).getView();
        assertEquals("1 赵小明 5/5 已完成", shown(row(rows, 0)));
        click(page, R.id.select);
        // Choosing 未完成 in the filter popup sends the list request again, and the finished
        // treatment is no longer returned.
        shadowOf((ListView) lastPopup().getContentView()).performItemClick(1); // 未完成, asked again
        waitFor("only the unpaid one", () -> rows.getAdapter().getItemCount() == 1);
        assertEquals("1 赵小明 0/2 未完成", shown(row(rows, 0)));

        shadowOf(main.get()).clickMenuItem(R.id.search);
        View search = waitForTop(main.get(), OperationsSearchFg.class).getView();
        type(search, R.id.tv_search, "赵");
        click(search, R.id.search);
        RecyclerView found = search.findViewById(R.id.recyclerview);
        waitFor("found", () -> found.getAdapter().getItemCount() == 1);
        assertEquals("1 赵小明 0/2 未完成", shown(row(found, 0)));

        backHome();
        // With one treatment finished, the home counter drops from 3 to 2 and the 针灸 kind from 2
        // to 1.
        waitForCounter("2");
        counter("待操作项目").performClick();
        RecyclerView kinds = waitForTop(main.get(), WaitOperationFg.class).getView().findViewById(R.id.recyclerview);
        waitFor("针灸 1", () -> kinds.getAdapter().getItemCount() == 2 && "1".equals(text(row(kinds, 0), R.id.num_tv)));

        // listed as 已完成 on the days it was open: from its payment a week ago to today
        ApiService app = ApiRetrofit.getInstance().getApiService();
        // A finished treatment is listed for each day from its payment to its finish, so today
        // finds it and a day before the payment does not.
        assertEquals(1, list(app, LocalDate.now().toString(), "0").getValue().getTotalRecord());
        assertEquals(0, list(app, LocalDate.now().minusDays(8).toString(), "0").getValue().getTotalRecord());
    }

    @Test
    public void theCounterAndTheKindsAreCountedFromTheTreatments() {
        ApiService api = api("13800000002");
        // The counter and the kinds are counted from the pending treatments: 2 of 针灸 plus 1 of 推拿
        // give 3.
        assertEquals("3", api.homeNum(0).blockingFirst().getValue().getCount_cz());
        assertEquals(Arrays.asList("针灸 2", "推拿 1"), kinds(api));
        // the doctor takes back the unpaid 针灸 of registration 101: its treatment goes
        assertEquals(0, api("13800000001").delProject("101", "101").blockingFirst().getStatus());
        assertEquals("2", api.homeNum(0).blockingFirst().getValue().getCount_cz());
        assertEquals(Arrays.asList("针灸 1", "推拿 1"), kinds(api));
    }

    @Test
    public void aSessionNeedsAPaidTreatmentWithSessionsLeft() {
        RecyclerView rows = openAcupuncture("针灸 2, 推拿 1");
        View desc = openRow(rows, 1);
        assertEquals("缴费时间：未缴费", text(desc, R.id.pay_time));
        // An unpaid treatment is refused with a toast, and both the shown count and the server's
        // opnum stay as they were.
        doOnce(desc, "该项目未缴费");
        assertEquals("2次", text(desc, R.id.operation_num));
        assertEquals("0", treatment("3").get("opnum").getAsString());

        ApiService api = api("13800000003");
        // These calls go past the screens to reach the server's refusals: a finished treatment, a
        // refunded one (whose done count stays at 2), an unknown id, a status of 2 and a date not
        // in year-month-day form.
        assertEquals("该项目已全部完成", api.doOP("5").blockingFirst().getMsg());
        assertEquals("退款成功", api.regRefund("13", "[\"1\"]", "[]", "0").blockingFirst().getValue());
        assertEquals("该项目已退费", api.doOP("1").blockingFirst().getMsg());
        assertEquals("2", treatment("1").get("opnum").getAsString());
        assertEquals("治疗项目不存在", api.doOP("999").blockingFirst().getMsg());
        assertEquals("状态错误", list(api, "", "2").getMsg());
        assertEquals("日期格式错误", list(api, "12月17日", "1").getMsg());
    }
}
