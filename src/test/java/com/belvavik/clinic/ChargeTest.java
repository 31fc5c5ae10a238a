/*
 * Drives the charge and refund screens end to end as the cashier account, using AppTest's helpers
 * against the in-process ClinicServer, and checks both what the screens show and what the server
 * recorded. The private helpers build the usual path: openCharging logs in and opens the charge
 * list, openBill picks a day and a patient's bill, openWaiting opens that bill's waiting charges,
 * and pay submits them with one pay type. The tests then follow the flow onto the cash,
 * other-payer, success or failure page. Server rows are read back through payment, record, patient
 * and states. Some tests edit the seeded server rows before logging in, so the app loads the
 * altered data.
 */
package com.belvavik.clinic;

import android.Manifest;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.belvavik.clinic.adapter.ReFundAdapter;
import com.belvavik.clinic.entity.RegFeeEntity;
import com.belvavik.clinic.ui.activity.SweepActivity;
import com.belvavik.clinic.ui.fragment.main.HomeFg;
import com.belvavik.clinic.ui.fragment.refund.DiscountListFg;
import com.belvavik.clinic.ui.fragment.refund.PayFailFg;
import com.belvavik.clinic.ui.fragment.refund.PayMoneyTypeFg;
import com.belvavik.clinic.ui.fragment.refund.PayOtherFg;
import com.belvavik.clinic.ui.fragment.refund.PaySuccessFg;
import com.belvavik.clinic.ui.fragment.refund.RefundDetailFg;
import com.belvavik.clinic.ui.fragment.refund.RefundFg;
import com.belvavik.clinic.ui.fragment.refund.SearchRefundFg;
import com.belvavik.clinic.ui.fragment.refund.WaitPayCNFg;
import com.belvavik.clinic.ui.fragment.refund.WaitPayOthersFg;
import com.belvavik.clinic.ui.fragment.refund.WaitPayTempsFg;
import com.belvavik.clinic.ui.fragment.refund.WaitPayWestFg;
import com.belvavik.clinic.ui.fragment.refund.WaitRecDetailFg;
import com.belvavik.clinic.widget.OtherAddressPopView;
import com.belvavik.clinic.widget.OtherPayView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.threeten.bp.LocalDate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The charge list, a bill, and collecting it. */
public class ChargeTest extends AppTest {
    /** The seed's waiting bills (赵小明 101, 钱丽 102, 孙强 104 with decoction) and 孙强's paid one (103). */
    private static final LocalDate WAITING = LocalDate.now().minusDays(1), PAID = LocalDate.now().minusDays(2);

    /** 张收费's home screen, then the charging tile: the list of today. */
    private View openCharging() {
        // openTile returns only once RefundFg is the top fragment, so the view handed back is the
        // list page and not the home screen.
        loginAndShowHome(openLogin(), "13800000003", "123456");
        return openTile("收费退款", RefundFg.class).getView();
    }

    /**
     * Reads names from the adapter's data rather than from bound rows, so it needs no layout and
     * also sees items that are off screen. The cast requires a ReFundAdapter, which both the
     * charge list and the search results must use.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (RegFeeEntity item : ((ReFundAdapter) list.getAdapter()).getData()) {
            names.add(item.getPatientname());
        }
        return names;
    }

    /** Name, amount and state as the list's row shows them. */
    private static List<String> shown(RecyclerView list, int position) {
        // row scrolls to the position and lays the list out first, waiting if the adapter has not
        // reached that position yet, so all three texts come from one bound holder.
        View row = row(list, position);
        return Arrays.asList(text(row, R.id.name), text(row, R.id.pay), text(row, R.id.status));
    }

    private static void showDay(View page, LocalDate day) {
        // The date field opens a date picker dialog; pickDate sets the day and presses its
        // positive button.
        click(page, R.id.time);
        pickDate(day);
    }

    private static void filter(int choice) {
        // The select button opens the state filter as the latest popup window; its rows are 0 for
        // 全部, 1 for 未结清 and 2 for 已结清.
        shadowOf((ListView) lastPopup().getContentView()).performItemClick(choice);
    }

    /** From the charge list on top (today's, or the day it was left on): that day's bill of the patient, once it has come. */
    private View openBill(LocalDate day, String name) {
        View page = waitForTop(main.get(), RefundFg.class).getView();
        RecyclerView list = page.findViewById(R.id.recyclerview);
        // Waits for the first load to fill the list before a day is chosen.
        waitFor("charges", () -> list.getAdapter().getItemCount() > 0);
        showDay(page, day);
        // A count under 10 tells a single day's short list from today's full first page, so the
        // wait ends only after the chosen day's reply has replaced it.
        waitFor(name + " on " + day, () -> list.getAdapter().getItemCount() < 10 && names(list).contains(name));
        // The adapter index of the name picks the row, and the click goes to its item_layout.
        row(list, names(list).indexOf(name)).findViewById(R.id.item_layout).performClick();
        View bill = waitForTop(main.get(), RefundDetailFg.class).getView();
        // RefundDetailFg is on top before its reply fills it; waiting for the name makes the
        // caller's reads that follow see loaded data.
        waitFor("bill", () -> name.equals(text(bill, R.id.name)));
        return bill;
    }

    /** The bill's waiting charges, once they show that total. */
    private View openWaiting(View bill, String total) {
        // The total is compared as text, so callers pass it in this screen's format, e.g. ￥160.5
        // where the bill itself shows ￥160.50.
        click(bill, R.id.dai_layout);
        View page = waitForTop(main.get(), WaitRecDetailFg.class).getView();
        waitFor("waiting charges", () -> total.equals(text(page, R.id.money)));
        return page;
    }

    /** Logged in: the patient's bill of the day before, as due, and its waiting charges, once they show that total. */
    private View firstWaiting(String name, String due, String total) {
        openCharging();
        View bill = openBill(WAITING, name);
        // The due is checked on the bill before moving on, so each caller states both formats.
        assertEquals(due, text(bill, R.id.money));
        return openWaiting(bill, total);
    }

    /** 中药, 中成药, 治疗, 其他 as the waiting charges show them. */
    private static List<String> parts(View page) {
        // The four parts add up to the waiting total, e.g. 35.0 + 0.0 + 108.37 + 20.0 = 163.37 for
        // 钱丽.
        return Arrays.asList(text(page, R.id.cn_recipe_price), text(page, R.id.west_recipe_money),
                text(page, R.id.temp_money), text(page, R.id.other_money));
    }

    /** Submits the waiting charges and picks the pay type in the sheet that opens. */
    private static void pay(View waiting, int type) {
        // Submit opens a dialog sheet of pay types. The type argument is the id of one of its
        // arrows, and pay_submit then confirms that choice.
        click(waiting, R.id.submit);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(sheet, type);
        click(sheet, R.id.pay_submit);
    }

    private <T extends Fragment> View next(Class<T> type) {
        // Waits until that fragment type is on top of the main activity and returns its view.
        return waitForTop(main.get(), type).getView();
    }

    /** Back from a page opened over the waiting charges. */
    private void back() {
        // Waiting for WaitRecDetailFg again makes the next click land on the waiting charges, not
        // on the page being left.
        main.get().onBackPressed();
        waitForTop(main.get(), WaitRecDetailFg.class);
    }

    private JsonObject payment(String rid) {
        // The registration id is compared as a string. This returns null when no payment exists
        // yet, which some tests assert.
        return server.state().first("payments", p -> rid.equals(p.get("registrationid").getAsString()));
    }

    /** The payment's type, total, 抹零, amount and card. */
    private static List<String> record(JsonObject payment) {
        // A fixed key order lets a test compare a whole payment in one assertion. getAsString
        // gives the values as text, e.g. 163.37.
        List<String> record = new ArrayList<>();
        for (String key : new String[]{"type", "total", "mlprice", "amount", "card"}) {
            record.add(payment.get(key).getAsString());
        }
        return record;
    }

    private JsonObject patient(int id) {
        return server.state().first("patients", p -> p.get("patientid").getAsInt() == id);
    }

    private List<String> states(String list, String rid) {
        // For each row of that server list whose rid matches, adds its status and then the
        // statuses of its detail lines, if it has any.
        List<String> states = new ArrayList<>();
        for (JsonObject row : server.state().where(list, r -> rid.equals(r.get("rid").getAsString()))) {
            states.add(row.get("status").getAsString());
            if (row.has("detail")) {
                for (JsonElement line : row.getAsJsonArray("detail")) {
                    states.add(line.getAsJsonObject().get("status").getAsString());
                }
            }
        }
        return states;
    }

    @Test
    public void chargeListByDayStateAndName() {
        View page = openCharging();
        RecyclerView list = page.findViewById(R.id.recyclerview);
        // Today's list comes in pages of ten, and pulling up loads the last two of twelve.
        waitFor("today's first page", () -> list.getAdapter().getItemCount() == 10);
        assertEquals(Arrays.asList("赵小明", "￥ 20.0", "未结清"), shown(list, 0));
        pullUp(page.findViewById(R.id.refreshLayout), list);
        waitFor("second page", () -> list.getAdapter().getItemCount() == 12);
        click(page, R.id.select);
        filter(2); // 已结清
        // The settled filter reloads from the first page and leaves only 孙强.
        waitFor("the settled one, from the first", () -> names(list).equals(Arrays.asList("孙强")));
        assertEquals(Arrays.asList("孙强", "￥ 45.5", "已结清"), shown(list, 0));
        click(page, R.id.select);
        filter(0); // 全部
        // Back on 全部, the list restarts at its first page, so paging is checked once more.
        waitFor("today's first page", () -> list.getAdapter().getItemCount() == 10);
        pullUp(page.findViewById(R.id.refreshLayout), list);
        waitFor("second page", () -> list.getAdapter().getItemCount() == 12);

        showDay(page, WAITING);
        // The date field shows the month and the day with 月 and 日, without a year.
        assertEquals(WAITING.getMonthValue() + "月" + WAITING.getDayOfMonth() + "日", text(page, R.id.time));
        waitFor("that day's bills, from the first", () -> names(list).equals(Arrays.asList("赵小明", "钱丽", "孙强")));
        assertEquals(Arrays.asList("赵小明", "￥ 160.5", "未结清"), shown(list, 0));
        assertEquals(Arrays.asList("钱丽", "￥ 163.37", "未结清"), shown(list, 1));
        assertEquals(Arrays.asList("孙强", "￥ 68.0", "未结清"), shown(list, 2));
        click(page, R.id.select);
        filter(2); // 已结清
        // That day has no settled bill, so the empty layout shows in place of rows.
        waitFor("none settled", () -> page.findViewById(R.id.no_data_layout).getVisibility() == View.VISIBLE);
        click(page, R.id.select);
        filter(1); // 未结清
        // refreshLayout must be visible as well, which shows the empty layout from the previous
        // filter has given way to rows.
        waitFor("all unsettled", () -> list.getAdapter().getItemCount() == 3 && page.findViewById(R.id.refreshLayout).getVisibility() == View.VISIBLE);
        click(page, R.id.select);
        filter(0);
        // The filter goes back to 全部 before the day changes.
        showDay(page, PAID);
        waitFor("the paid bill", () -> names(list).equals(Arrays.asList("孙强")));
        assertEquals(Arrays.asList("孙强", "￥ 220.0", "已结清"), shown(list, 0));

        // The toolbar's search item opens SearchRefundFg. Searching a name gives that patient's
        // bills of every day, four for 孙强.
        shadowOf(main.get()).clickMenuItem(R.id.search);
        View search = next(SearchRefundFg.class);
        type(search, R.id.tv_search, "孙强");
        click(search, R.id.search);
        RecyclerView found = search.findViewById(R.id.recyclerview);
        waitFor("孙强's bills of every day", () -> names(found).equals(Arrays.asList("孙强", "孙强", "孙强", "孙强")));
        row(found, 0).findViewById(R.id.item_layout).performClick();
        View bill = next(RefundDetailFg.class);
        waitFor("bill", () -> "孙强".equals(text(bill, R.id.name)));
        // The detail shows the doctor, the registration id, the due, the amount received and the
        // amount refunded.
        assertEquals(Arrays.asList("主治医生： 王医生", "挂号ID： 1", "￥0.00", "￥220.00", "￥5.00"), Arrays.asList(text(bill, R.id.doctor_name),
                text(bill, R.id.num), text(bill, R.id.money), text(bill, R.id.yishou), text(bill, R.id.yitui)));
    }

    @Test
    public void billPaidInCashWithChangeAndPrinted() {
        View waiting = firstWaiting("钱丽", "￥163.37", "￥163.37");
        assertEquals(Arrays.asList("￥35.0", "￥0.0", "￥108.37", "￥20.0"), parts(waiting));
        // other_icon stays hidden for this bill, unlike 孙强's decocted one.
        assertEquals(View.GONE, waiting.findViewById(R.id.other_icon).getVisibility());

        pay(waiting, R.id.money_arrow);
        View cash = next(PayMoneyTypeFg.class);
        assertEquals("￥163.37", text(cash, R.id.money));
        // Ticking 抹零 fills in the fraction below a yuan, so 163.37 gets 0.37 off.
        click(cash, R.id.chinese_med_allow); // 抹零
        assertEquals("0.37", text(cash, R.id.cut_money_ed));
        type(cash, R.id.money_get, "100");
        // 100 received is short of the due, so submit stays disabled.
        assertFalse(cash.findViewById(R.id.submit_pay).isEnabled());
        type(cash, R.id.money_get, "200");
        type(cash, R.id.cut_money_ed, "180");
        assertEquals("抹零金额不能大于待付金额", lastToast());
        assertFalse(cash.findViewById(R.id.submit_pay).isEnabled());
        // With a lone point the reduction counts as zero, so the change is 200 − 163.37 = 36.63.
        type(cash, R.id.cut_money_ed, "."); // a lone point is no reduction yet
        assertEquals("￥36.63", text(cash, R.id.back_money));
        assertTrue(cash.findViewById(R.id.submit_pay).isEnabled());
        type(cash, R.id.money_get, ".");
        assertFalse(cash.findViewById(R.id.submit_pay).isEnabled());
        // With 0.37 off the due is 163.00, so 200 received gives 37.00 change.
        type(cash, R.id.cut_money_ed, "0.37");
        type(cash, R.id.money_get, "200");
        assertEquals("￥37.00", text(cash, R.id.back_money));
        assertTrue(cash.findViewById(R.id.submit_pay).isEnabled());
        click(cash, R.id.submit_pay);
        View success = next(PaySuccessFg.class);
        assertEquals("￥163.00", text(success, R.id.money));
        click(success, R.id.print_btn);
        assertEquals("已发送打印", lastToast());

        JsonObject payment = payment("102");
        // The cash entry records type 2: total 163.37, 0.37 off, 163.00 paid, and an empty card.
        assertEquals(Arrays.asList("2", "163.37", "0.37", "163.00", ""), record(payment));
        List<String> rows = states("services", "102");
        rows.addAll(states("prescriptions", "102"));
        rows.add(server.state().first("registrations", r -> "102".equals(r.get("RegistrationId").getAsString())).get("feestatus").getAsString());
        assertEquals(Arrays.asList("1", "1", "1", "1", "1"), rows);
        assertEquals("91.00", server.state().first("services", s -> "102".equals(s.get("id").getAsString())).get("paid").getAsString());
        // The print row may arrive after the toast, hence the wait. It carries type 1, the
        // payment's id and clinic 1.
        waitFor("print recorded", () -> server.state().list("prints").size() == 1);
        JsonObject print = server.state().list("prints").get(0).getAsJsonObject();
        assertEquals(Arrays.asList("1", payment.get("id").getAsString(), "1"),
                Arrays.asList(print.get("type").getAsString(), print.get("id").getAsString(), print.get("clinicid").getAsString()));

        // back on the charge list, the day of the bill shows it settled; the payment screens are gone
        click(success, R.id.go_back);
        RecyclerView list = next(RefundFg.class).findViewById(R.id.recyclerview);
        // 钱丽 is the day's second row. After payment it shows the amount paid, 163.0, rather than
        // the bill's 163.37.
        waitFor("the bill settled", () -> Arrays.asList("钱丽", "￥ 163.0", "已结清").equals(shown(list, 1)));
        // A single back press reaches home, which proves the payment pages were taken off the
        // stack.
        main.get().onBackPressed();
        next(HomeFg.class);
    }

    @Test
    public void cardsPriceTheBillAsTheScreensShowIt() {
        // the patient's VIP card is applied as the bill opens; the doctor gives no cut on the registration fee
        View waiting = firstWaiting("赵小明", "￥160.50", "￥160.5");
        // With the VIP card the parts are 63.0 + 7.5 + 70.0 + 20.0 = 160.5.
        assertEquals(Arrays.asList("￥63.0", "￥7.5", "￥70.0", "￥20.0"), parts(waiting));
        assertEquals("VIP会员", text(waiting, R.id.cut_fee_tv));
        // Each part opens its own page, and back() returns to the waiting charges between them.
        click(waiting, R.id.cn_layout);
        assertEquals(1, ((ListView) next(WaitPayCNFg.class).findViewById(R.id.list_view)).getAdapter().getCount());
        back();
        click(waiting, R.id.west_layout);
        assertEquals(1, ((ListView) next(WaitPayWestFg.class).findViewById(R.id.list_view)).getAdapter().getCount());
        back();
        click(waiting, R.id.charge_layout);
        assertEquals("￥70.0", text(next(WaitPayTempsFg.class), R.id.total_price));
        back();
        click(waiting, R.id.other_layout);
        assertEquals("￥20.0", text(next(WaitPayOthersFg.class), R.id.total_price));
        back();

        click(waiting, R.id.cut_layout);
        ListView cards = next(DiscountListFg.class).findViewById(R.id.list_view);
        waitFor("the patient's cards", () -> cards.getAdapter().getCount() == 2);
        View vip = cards.getAdapter().getView(0, null, cards);
        View fee = cards.getAdapter().getView(1, null, cards);
        assertEquals(Arrays.asList("VIP会员", "理疗卡", "2026-01-01 - 2099-12-31"),
                Arrays.asList(text(vip, R.id.vip_or_name), text(fee, R.id.vip_or_name), text(fee, R.id.time)));
        // The VIP card, which is the one applied, shows its select mark.
        assertEquals(View.VISIBLE, vip.findViewById(R.id.select_btn).getVisibility());
        // Choosing 理疗卡 reprices the bill to 59.5 + 6.6 + 80.0 + 0.0 = 146.1 and returns to the
        // waiting charges.
        shadowOf(cards).performItemClick(1);
        waitForTop(main.get(), WaitRecDetailFg.class);
        assertEquals("￥146.1", text(waiting, R.id.money));
        assertEquals(Arrays.asList("￥59.5", "￥6.6", "￥80.0", "￥0.0"), parts(waiting));
        assertEquals("理疗卡", text(waiting, R.id.cut_fee_tv));
        pay(waiting, R.id.gua_arrow); // 挂账
        assertEquals("￥146.10", text(next(PaySuccessFg.class), R.id.money));
        // 挂账 records type 7 with the list price 184.90 as total, 146.10 paid, and the card as
        // fee:FC001.
        assertEquals(Arrays.asList("7", "184.90", "0", "146.10", "fee:FC001"), record(payment("101")));

        // another patient pays 钱丽's bill, at the price of the payer's VIP card
        click(top(main.get()).getView(), R.id.go_back);
        View other = openWaiting(openBill(WAITING, "钱丽"), "￥163.37");
        pay(other, R.id.other_arrow);
        View payer = next(PayOtherFg.class);
        assertEquals("￥163.37", text(payer, R.id.money));
        assertFalse(payer.findViewById(R.id.submit).isEnabled());
        // Typing a phone makes the app look up payers and show them in an OtherPayView popup.
        type(payer, R.id.phone_ed, "13900000001");
        waitFor("payers of that phone", () -> lastPopup() != null && lastPopup().getContentView() instanceof OtherPayView);
        shadowOf((ListView) lastPopup().getContentView().findViewById(R.id.other_list_view)).performItemClick(0);
        assertEquals("赵小明", text(payer, R.id.pay_mame));
        // Picking 赵小明 reprices 163.37 with his VIP card to 139.94 and enables submit.
        assertEquals("￥139.94", text(payer, R.id.money));
        assertTrue(payer.findViewById(R.id.submit).isEnabled());
        click(payer, R.id.submit);
        assertEquals("￥139.94", text(next(PaySuccessFg.class), R.id.money));
        JsonObject payment = payment("102");
        // The other-payer entry records type 6, his card vip:V1, and his patient id 1.
        assertEquals(Arrays.asList("6", "163.37", "0", "139.94", "vip:V1"), record(payment));
        assertEquals("1", payment.get("otherpatientid").getAsString());
    }

    @Test
    public void eachWesternRecipeOfABillWithoutACardShowsItsOwnTotal() {
        // Adds two copies of prescription 102 to registration 102, with ids 113 and 111, at 3 and
        // then 1 doses a day.
        for (String perday : Arrays.asList("3", "1")) { // 钱丽 has no card; 1.40 a dose, for two days
            JsonObject recipe = server.state().first("prescriptions", p -> "102".equals(p.get("id").getAsString())).deepCopy();
            recipe.addProperty("id", "11" + perday);
            recipe.addProperty("rid", "102");
            recipe.addProperty("patientid", 2);
            recipe.addProperty("perday", perday);
            server.state().list("prescriptions").add(recipe);
        }
        // The copies add 8.4 + 2.8 = 11.2, so the bill grows from 163.37 to 174.57.
        click(firstWaiting("钱丽", "￥174.57", "￥174.57"), R.id.west_layout);
        ListView recipes = next(WaitPayWestFg.class).findViewById(R.id.list_view);
        View first = line(recipes, 0);
        // Three a day for two days is 6 doses, and 1.40 × 6.0 = 8.4. The second copy, once a day,
        // is 1.40 × 2 = 2.8.
        assertEquals(Arrays.asList("￥1.40", "×6.0", "￥8.4"), Arrays.asList(text(first, R.id.price), text(first, R.id.number), text(first, R.id.total_price)));
        assertEquals("￥2.8", text(line(recipes, 1), R.id.total_price));
    }

    @Test
    public void aFixedAmountCardSharesItsSpecialItemCutOverWholeLines() {
        JsonObject card = server.state().first("vipCards", c -> "V1".equals(c.get("id").getAsString()));
        // Switches card V1 to derate type 2 with 30 as its special discount.
        card.addProperty("deratetype", 2);
        card.addProperty("spdiscount", 30);
        // Copies service 103 as 106 for registration 101, at 28.00 × 2.
        JsonObject pills = server.state().first("services", f -> "103".equals(f.get("id").getAsString())).deepCopy();
        pills.addProperty("id", "106");
        pills.addProperty("rid", "101");
        pills.addProperty("price", "28.00");
        pills.addProperty("num", "2");
        server.state().list("services").add(pills);
        // 六味地黄丸 2 × 28.00 carries all of the card's 30 off, the only special item; the bill's due is the server's list price
        View waiting = firstWaiting("赵小明", "￥240.90", "￥190.91");
        // 26.0 is 2 × 28.00 = 56.00 less the whole cut of 30.
        assertEquals("￥106.0", text(waiting, R.id.temp_money)); // 针灸 80.0 and 26.0
        click(waiting, R.id.charge_layout);
        assertEquals("￥106.0", text(next(WaitPayTempsFg.class), R.id.total_price));
    }

    @Test
    public void aPayerWithoutACardChosenAfterOneWithPays() {
        pay(firstWaiting("钱丽", "￥163.37", "￥163.37"), R.id.other_arrow);
        View payer = next(PayOtherFg.class);
        // Each pick replaces the one before it, so the payer recorded is the last one chosen.
        for (String phone : Arrays.asList("13900000001", "13900000003")) { // 赵小明 with his VIP card, then 孙强
            type(payer, R.id.phone_ed, phone);
            // A popup that is no longer showing does not end the wait.
            waitFor("payers of " + phone, () -> lastPopup() != null && lastPopup().isShowing() && lastPopup().getContentView() instanceof OtherPayView);
            shadowOf((ListView) lastPopup().getContentView().findViewById(R.id.other_list_view)).performItemClick(0);
        }
        assertEquals("孙强", text(payer, R.id.pay_mame));
        click(payer, R.id.submit);
        next(PaySuccessFg.class);
        // The payment names 孙强, patient 3, as the other payer.
        assertEquals("3", payment("102").get("otherpatientid").getAsString());
    }

    @Test
    public void scannedCodeAndBalancePayments() {
        View waiting = firstWaiting("赵小明", "￥160.50", "￥160.5");
        click(waiting, R.id.submit);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // 100 left on 赵小明's account: too little
        assertEquals(View.GONE, sheet.findViewById(R.id.balance_arrow).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.pay_balance_msg).getVisibility());
        // CAMERA is granted before the WeChat choice, which goes on to start SweepActivity for a
        // result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(sheet.getWindow().getDecorView(), R.id.wx_arrow);
        click(sheet.getWindow().getDecorView(), R.id.pay_submit);
        scan("微信付款码", "12345");
        View fail = next(PayFailFg.class);
        // Code 12345 is refused: PayFailFg shows the reason and the full due, and no payment row
        // is written.
        assertEquals("付款码无效", text(fail, R.id.fail_message));
        assertEquals("￥160.50", text(fail, R.id.money));
        assertNull(payment("101"));

        click(fail, R.id.go_back);
        pay(openWaiting(openBill(WAITING, "赵小明"), "￥160.5"), R.id.alipay_arrrow);
        scan("支付宝付款码", "286543219876543210");
        assertEquals("￥160.50", text(next(PaySuccessFg.class), R.id.money));
        JsonObject payment = payment("101");
        // Alipay records type 4, total 184.90 and 160.50 paid at the VIP card's price. The scanned
        // code is stored as auth_code.
        assertEquals(Arrays.asList("4", "184.90", "0", "160.50", "vip:V1"), record(payment));
        assertEquals("286543219876543210", payment.get("auth_code").getAsString());

        click(top(main.get()).getView(), R.id.go_back);
        pay(openWaiting(openBill(WAITING, "钱丽"), "￥163.37"), R.id.balance_arrow);
        assertEquals("￥163.37", text(next(PaySuccessFg.class), R.id.money));
        // Balance pays type 5 at the full 163.37 with no card.
        assertEquals(Arrays.asList("5", "163.37", "0", "163.37", ""), record(payment("102")));
        // 336.63 is 163.37 less than the 500.00 the patient's balance held before.
        assertEquals(336.63, patient(2).get("balance").getAsDouble(), 0);
    }

    /** The host's part of the scanner: the code is typed in, and its result handed back. */
    private void scan(String title, String code) {
        // Waits for main to start SweepActivity for a result, then runs that activity with the
        // same intent.
        ShadowActivity.IntentForResult started = waitForResultStart(main.get(), SweepActivity.class);
        SweepActivity sweep = Robolectric.buildActivity(SweepActivity.class, started.intent).setup().get();
        View page = sweep.getWindow().getDecorView();
        // The title tells which pay type started the scanner.
        assertEquals(title, text(page, R.id.title));
        type(page, R.id.code_ed, code);
        click(page, R.id.ok_btn);
        // Hands the scanner's result code and intent back to main, as Android would on return.
        shadowOf(main.get()).receiveResult(started.intent, shadowOf(sweep).getResultCode(), shadowOf(sweep).getResultIntent());
    }

    @Test
    public void refusedPaymentsEndOnPayFailFg() {
        // decocted medicine is sent: the address is asked for first
        openCharging();
        View waiting = openWaiting(openBill(WAITING, "孙强"), "￥68.0");
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.other_icon).getVisibility());
        click(waiting, R.id.submit);
        // With decoction, submit first shows an OtherAddressPopView in place of the pay sheet.
        assertTrue(lastPopup().getContentView() instanceof OtherAddressPopView);
        View address = lastPopup().getContentView();
        type(address, R.id.adds_name_edit, "孙强");
        type(address, R.id.adds_phone_edit, "13900000003");
        type(address, R.id.adds_add_edit, "北京市东城区1号");
        click(address, R.id.commit);
        waitFor("address saved", () -> "地址更新成功".equals(lastToast()));
        // The address is saved on the server's patient row.
        assertEquals("北京市东城区1号", patient(3).get("consigneeadr").getAsString());

        // the address is withdrawn meanwhile, so the payment is refused, and so is its retry; once it is back, the retry pays
        patient(3).addProperty("consigneeadr", "");
        pay(waiting, R.id.money_arrow);
        View cash = next(PayMoneyTypeFg.class);
        click(cash, R.id.chinese_med_allow);
        type(cash, R.id.cut_money_ed, "8");
        type(cash, R.id.money_get, "60");
        // 8 off makes 68 − 8 = 60 due, so 60 received gives 0.00 change.
        assertEquals("￥0.00", text(cash, R.id.back_money));
        click(cash, R.id.submit_pay);
        View fail = next(PayFailFg.class);
        // The fail page shows the server's message and the amount received.
        assertEquals(Arrays.asList("请填写收货地址", "￥60.00"), Arrays.asList(text(fail, R.id.fail_message), text(fail, R.id.money)));
        click(fail, R.id.submit);
        // The retry from the fail page is refused as well; the server log shows two payment
        // requests.
        waitFor("retry refused", () -> "请填写收货地址".equals(lastToast()) && server.state().log().stream()
                .filter(l -> l.startsWith("Reg/RegPayForMobile")).count() == 2);
        assertNull(payment("104"));
        patient(3).addProperty("consigneeadr", "北京市东城区1号");
        // With the address back, the same retry succeeds.
        click(fail, R.id.submit);
        assertEquals("￥60.00", text(next(PaySuccessFg.class), R.id.money));
        JsonObject payment = payment("104");
        // Cash records type 2, total 68.00, 8 off, 60.00 paid, and thirddecoction set to 1.
        assertEquals(Arrays.asList("2", "68.00", "8", "60.00", ""), record(payment));
        assertEquals("1", payment.get("thirddecoction").getAsString());
    }
}
