/*
 * Drives the refund screens as the cashier user against the fake server, all on one seeded bill.
 * It checks both what the screens show and what the server state holds afterward. openBill and
 * openPaid walk the UI from login to the bill and its paid detail. choose, footer and groups tap
 * and read the refund picker's lists, while row, sum and lastRefund look straight into the
 * server's lists. Two tests first edit seeded rows so the UI runs on other amounts, and two call
 * ApiService directly to reach replies the UI does not produce.
 */
package com.belvavik.clinic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belvavik.clinic.network.ApiService;
import com.belvavik.clinic.ui.fragment.main.HomeFg;
import com.belvavik.clinic.ui.fragment.refund.ChanceRefundFg;
import com.belvavik.clinic.ui.fragment.refund.HasPayTempsFg;
import com.belvavik.clinic.ui.fragment.refund.HasRecDetailFg;
import com.belvavik.clinic.ui.fragment.refund.HasRefundDescFg;
import com.belvavik.clinic.ui.fragment.refund.RefundCNDescFg;
import com.belvavik.clinic.ui.fragment.refund.RefundDetailFg;
import com.belvavik.clinic.ui.fragment.refund.RefundFailFg;
import com.belvavik.clinic.ui.fragment.refund.RefundFg;
import com.belvavik.clinic.ui.fragment.refund.RefundSuccessFg;
import com.belvavik.clinic.ui.fragment.refund.RefundTypeFg;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.threeten.bp.LocalDate;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Refunds on the bill of registration 103 (孙强, two days ago): paid 225.00 by cash, 5.00 of it
 * (甘草) refunded since; its 推拿 is done, its 六味地黄丸, 茯苓 and registration fee are refundable.
 */
public class RefundTest extends AppTest {

    /** From the start, as 张收费: 收费退款, the day of the bill, the bill. */
    private View openBill() {
        loginAndShowHome(openLogin(), "13800000003", "123456");
        View page = openTile("收费退款", RefundFg.class).getView();
        RecyclerView list = page.findViewById(R.id.recyclerview);
        // Today's list has more than one bill, so this waits for that first load before the date
        // is changed.
        waitFor("today's bills", () -> list.getAdapter().getItemCount() > 1);
        click(page, R.id.time);
        pickDate(LocalDate.now().minusDays(2));
        // On that day the bill of 103 is the only row; the count and the name together confirm
        // that the new day's reply has landed.
        waitFor("the bill of 103", () -> list.getAdapter().getItemCount() == 1 && "孙强".equals(text(row(list, 0), R.id.name)));
        click(row(list, 0), R.id.item_layout);
        View bill = waitForTop(main.get(), RefundDetailFg.class).getView();
        // The patient name is filled by a later reply, so the fragment being on top is not enough.
        waitFor("the bill", () -> "孙强".equals(text(bill, R.id.name)));
        return bill;
    }

    /**
     * Opens the paid detail and waits until its total reads exactly the given text, e.g. "￥220.0"
     * for 225.00 paid less 5.00 refunded; the one-decimal form is part of the match.
     */
    private View openPaid(View bill, String total) {
        click(bill, R.id.yishou_layout);
        View paid = waitForTop(main.get(), HasRecDetailFg.class).getView();
        waitFor("paid " + total, () -> total.equals(text(paid, R.id.money)));
        return paid;
    }

    /**
     * Reads the four group totals in a fixed order: Chinese recipes, Western recipes, treatments,
     * other fees. Both the paid and the refunded detail use these ids, so tests compare either one
     * against a single list.
     */
    private static List<String> groups(View page) {
        return Arrays.asList(text(page, R.id.cn_recipe_price), text(page, R.id.west_recipe_money), text(page, R.id.temp_money),
                text(page, R.id.other_money));
    }

    /** Taps the select mark of the row of that name in one of ChanceRefundFg's lists. */
    private static void choose(ListView list, String name) {
        // Rows are built with getView and no recycled view, so every row can be reached even if
        // the list has not laid it out.
        ListAdapter rows = list.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            View row = rows.getView(i, null, list);
            if (name.equals(text(row, R.id.name_tv))) {
                click(row, R.id.med_select);
                return;
            }
        }
        // A name that is not found fails the test here, rather than letting it go on with nothing
        // chosen.
        throw new AssertionError("no row " + name);
    }

    /** ChanceRefundFg's footer: the treatments and the other fees, below the recipes. */
    private static View footer(View page) {
        ListView recipes = page.findViewById(R.id.med_list_view);
        // The footer is the last item of the recipe list's adapter, and it is built on its own,
        // the same way choose builds rows.
        return recipes.getAdapter().getView(recipes.getAdapter().getCount() - 1, null, recipes);
    }

    private JsonObject row(String list, String id) {
        // Takes the first row of the named server list whose id matches; ids are compared as
        // strings, so numeric ids match too.
        return server.state().first(list, r -> id.equals(r.get("id").getAsString()));
    }

    /**
     * Adds up the amount of every row belonging to the registration. For 103 the seed gives
     * payments of 225.00 and refunds of 5.00.
     */
    private double sum(String list, String rid) {
        return server.state().where(list, r -> rid.equals(r.get("registrationid").getAsString())).stream()
                .mapToDouble(r -> r.get("amount").getAsDouble()).sum();
    }

    private JsonObject lastRefund() {
        // Takes the last element of the refunds list; after one refund the tests read id 2 here,
        // and after a second one id 3.
        return server.state().list("refunds").get(server.state().list("refunds").size() - 1).getAsJsonObject();
    }

    @Test
    public void paidDetailShowsWhatTheBillPaid() {
        View paid = openPaid(openBill(), "￥220.0");
        // The 220.0 splits as 30 + 0 + 170 + 20 over the four groups.
        assertEquals(Arrays.asList("￥30.0", "￥0.0", "￥170.0", "￥20.0"), groups(paid));
        assertEquals("￥0.00", text(paid, R.id.cut_fee_tv));
        // The same 220 worked out from the server's own rows, so the screen and the data agree.
        assertEquals(220.0, sum("payments", "103") - sum("refunds", "103"), 0.001);

        click(paid, R.id.charge_layout);
        View temps = waitForTop(main.get(), HasPayTempsFg.class).getView();
        assertEquals("￥170.0", text(temps, R.id.total_price));
        ListView list = temps.findViewById(R.id.list_view);
        assertEquals(2, list.getAdapter().getCount());
        // The treatments group has two lines adding up to 170, and its second line costs 50.00.
        assertEquals("￥50.00", text(list.getAdapter().getView(1, null, list), R.id.cut_price));
    }

    @Test
    public void oneItemIsRefundedInCash() {
        click(openPaid(openBill(), "￥220.0"), R.id.refund_btn);
        View choose = waitForTop(main.get(), ChanceRefundFg.class).getView();
        View footer = footer(choose);
        click(footer, R.id.temps_title_layout);
        choose(footer.findViewById(R.id.temp_list_view), "六味地黄丸");
        // Choosing 六味地黄丸 alone makes the total bar appear, showing 50.00.
        assertEquals(View.VISIBLE, choose.findViewById(R.id.total_layout).getVisibility());
        assertEquals("￥50.00", text(choose, R.id.total_refund_money));
        click(choose, R.id.submit);

        View type = waitForTop(main.get(), RefundTypeFg.class).getView();
        // The type screen shows the same 50 with one decimal.
        assertEquals("￥50.0", text(type, R.id.money));
        // This picks cash; the refund it stores has paytype 2.
        click(type, R.id.money_pay_layout);
        click(type, R.id.submit_btn);
        View success = waitForTop(main.get(), RefundSuccessFg.class).getView();
        assertEquals("￥50.0", text(success, R.id.money));
        // 返回 leads to the charge list, and back from there to the home screen
        click(success, R.id.go_back);
        waitForTop(main.get(), RefundFg.class);
        // Back from the charge list reaches home, so no refund screen was left between them on the
        // stack.
        main.get().onBackPressed();
        waitForTop(main.get(), HomeFg.class);

        // The seed already holds refund 1 (the 5.00), so this one gets id 2; it lists service 105
        // and no detail lines.
        JsonObject refund = lastRefund();
        assertEquals(Arrays.asList("2", "103", "1", "2", "2", "[\"105\"]", "[]"), Arrays.asList(refund.get("id").getAsString(),
                refund.get("registrationid").getAsString(), refund.get("paymentid").getAsString(), refund.get("type").getAsString(),
                refund.get("paytype").getAsString(), refund.get("treatmentIds").toString(), refund.get("detailIds").toString()));
        assertEquals(50.0, refund.get("amount").getAsDouble(), 0.001);
        // Service 105 now has status 2 and points at refund 2.
        assertEquals(Arrays.asList("2", "2"), Arrays.asList(row("services", "105").get("status").getAsString(),
                row("services", "105").get("refundid").getAsString()));
    }

    @Test
    public void aPartCountIsRefundedAtItsAmount() {
        // Service 105 becomes 1.5 of the item, paid 37.50 instead of 50.00, so the paid total
        // falls to 220 - 50 + 37.5 = 207.5.
        row("services", "105").addProperty("num", "1.5");
        row("services", "105").addProperty("paid", "37.50");
        View paid = openPaid(openBill(), "￥207.5");
        click(paid, R.id.refund_btn);
        View choose = waitForTop(main.get(), ChanceRefundFg.class).getView();
        View footer = footer(choose);
        click(footer, R.id.temps_title_layout);
        choose(footer.findViewById(R.id.temp_list_view), "六味地黄丸");
        // The refund offered is the 37.50 actually paid.
        assertEquals("￥37.50", text(choose, R.id.total_refund_money));
    }

    @Test
    public void refundedDetailShowsWhatWasRefunded() {
        click(openBill(), R.id.yitui_layout);
        View refunded = waitForTop(main.get(), HasRefundDescFg.class).getView();
        waitFor("refunded", () -> "￥5.0".equals(text(refunded, R.id.money)));
        // Only the 5.00 of 甘草 has been refunded so far, all in the Chinese recipe group; the empty
        // groups show two decimals.
        assertEquals(Arrays.asList("￥5.0", "￥0.00", "￥0.00", "￥0.00"), groups(refunded));
        assertEquals(5.0, sum("refunds", "103"), 0.001);

        click(refunded, R.id.cn_layout);
        ListView list = waitForTop(main.get(), RefundCNDescFg.class).getView().findViewById(R.id.list_view);
        // A single refunded line: the 甘草 at 5.00.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("￥5.00", text(list.getAdapter().getView(0, null, list), R.id.total_price));
    }

    @Test
    public void aRefundOfMoreThanWasReceivedIsRefused() {
        // as if 推拿 were not done yet and the bill had been paid with 0.50 of 抹零: 224.50 received
        JsonObject payment = row("payments", "1");
        // With mlprice and discount both 0.50 and amount 224.50, the paid detail shows a 0.50 cut,
        // while its item groups still add up to 220.0.
        payment.addProperty("mlprice", 0.5);
        payment.addProperty("discount", 0.5);
        payment.addProperty("amount", 224.5);
        // Setting service 104 back to status 1 makes 推拿 choosable.
        row("services", "104").addProperty("status", "1");

        View paid = openPaid(openBill(), "￥220.0");
        assertEquals("￥0.50", text(paid, R.id.cut_fee_tv));
        click(paid, R.id.refund_btn);
        View choose = waitForTop(main.get(), ChanceRefundFg.class).getView();
        ListView recipes = choose.findViewById(R.id.med_list_view);
        // The first recipe's title is tapped before its list is read; that list is taken from a
        // newly built row.
        click(recipes.getAdapter().getView(0, null, recipes), R.id.title_layout);
        choose(recipes.getAdapter().getView(0, null, recipes).findViewById(R.id.list_view), "茯苓");
        View footer = footer(choose);
        choose(footer.findViewById(R.id.temp_list_view), "推拿");
        choose(footer.findViewById(R.id.temp_list_view), "六味地黄丸");
        choose(footer.findViewById(R.id.other_list_view), "挂号");
        // Every item is chosen, totalling 220.00. That is more than the 219.50 left from the
        // 224.50 received once the 5.00 refund is taken off.
        assertEquals("￥220.00", text(choose, R.id.total_refund_money));
        click(choose, R.id.submit);
        // The type screen is submitted as it opens, with no method tapped.
        click(waitForTop(main.get(), RefundTypeFg.class).getView(), R.id.submit_btn);

        View fail = waitForTop(main.get(), RefundFailFg.class).getView();
        assertEquals("退款金额超过已收金额", text(fail, R.id.fail_message));
        assertEquals("￥220.0", text(fail, R.id.money));
        // The retry sends the same request again. The wait counts two RegRefund log lines ending
        // in "-> 1": the first attempt and the retry.
        click(fail, R.id.submit);
        waitFor("retry refused", () -> server.state().log().stream().filter(l -> l.startsWith("Reg/RegRefund") && l.endsWith("-> 1")).count() == 2);
        // Once the app settles, the fail screen must still be on top after the second refusal.
        settle();
        waitForTop(main.get(), RefundFailFg.class);
        // No refund row was written, and service 105 still has status 1.
        assertEquals(1, server.state().list("refunds").size());
        assertEquals("1", row("services", "105").get("status").getAsString());
    }

    @Test
    public void refundsTheServerRefuses() {
        ApiService api = api("13800000003");
        // Paytype 6 is refused as a method, an item list that is not a JSON array is refused, and
        // an empty item list with no details is refused.
        assertEquals("退款方式错误", api.regRefund("103", "[\"105\"]", "[]", "6").blockingFirst().getMsg());
        assertEquals("退款项目格式错误", api.regRefund("103", "105", "[]", "0").blockingFirst().getMsg());
        assertEquals("请选择退款项目", api.regRefund("103", "[]", "[]", "0").blockingFirst().getMsg());
        // not paid yet; another registration's; refunded already
        assertEquals("所选项目不可退款", api.regRefund("102", "[\"102\"]", "[]", "0").blockingFirst().getMsg());
        assertEquals("所选项目不可退款", api.regRefund("102", "[\"105\"]", "[]", "0").blockingFirst().getMsg());
        assertEquals("所选项目不可退款", api.regRefund("103", "[\"105\"]", "[\"1042\"]", "0").blockingFirst().getMsg());
        // None of the refused calls wrote a refund or changed service 105.
        assertEquals(1, server.state().list("refunds").size());
        assertEquals("1", row("services", "105").get("status").getAsString());
    }

    @Test
    public void paidAndRefundedTotalsAfterRefunds() {
        ApiService api = api("13800000003");
        // Asked for with paytype 0, the refund is stored with paytype 2.
        assertEquals("退款成功", api.regRefund("103", "[\"105\"]", "[]", "0").blockingFirst().getValue());
        assertEquals("2", lastRefund().get("paytype").getAsString()); // back the way it was paid: cash
        // This refund covers the registration fee (reg103, 20.00) and detail 1041 (30.00) with
        // paytype 5. It becomes refund 3 of 50.00, and patient 3's balance reads 50.00.
        assertEquals("退款成功", api.regRefund("103", "[\"reg103\"]", "[\"1041\"]", "5").blockingFirst().getValue());
        JsonObject refund = lastRefund();
        assertEquals(Arrays.asList("3", "5", "[\"reg103\"]", "[\"1041\"]"), Arrays.asList(refund.get("id").getAsString(),
                refund.get("paytype").getAsString(), refund.get("treatmentIds").toString(), refund.get("detailIds").toString()));
        assertEquals(50.0, refund.get("amount").getAsDouble(), 0.001);
        assertEquals(50.0, server.state().first("patients", p -> p.get("patientid").getAsInt() == 3).get("balance").getAsDouble(), 0.001);
        JsonObject reg = server.state().first("registrations", r -> "103".equals(r.get("RegistrationId").getAsString()));
        // Refunding the fee sets the registration's feestatus to 2 and its feerefundid to 3.
        assertEquals(Arrays.asList("2", "3"), Arrays.asList(reg.get("feestatus").getAsString(), reg.get("feerefundid").getAsString()));
        assertEquals("2", row("prescriptions", "104").get("status").getAsString()); // all its lines refunded

        View bill = openBill();
        // 220 - 50 - 50 leaves 120.0, all of it in the treatments group.
        View paid = openPaid(bill, "￥120.0");
        assertEquals(Arrays.asList("￥0.0", "￥0.0", "￥120.0", "￥0.00"), groups(paid));
        // Back returns to the bill, so its refunded detail opens from the same view.
        main.get().onBackPressed();
        waitForTop(main.get(), RefundDetailFg.class);
        click(bill, R.id.yitui_layout);
        View refunded = waitForTop(main.get(), HasRefundDescFg.class).getView();
        // 5 + 50 + 50 = 105.0, split as 35 (5 + 30) Chinese recipes, 50 treatments and 20 other
        // fees.
        waitFor("refunded", () -> "￥105.0".equals(text(refunded, R.id.money)));
        assertEquals(Arrays.asList("￥35.0", "￥0.00", "￥50.0", "￥20.0"), groups(refunded));
        assertEquals(120.0, sum("payments", "103") - sum("refunds", "103"), 0.001);
    }
}
