/*
 * Drives the app's stock-in screens under Robolectric, then checks the fake server's state through
 * server.state(). The UI tests go through openStock to EnterSaveFg and fill a voucher in
 * SaleSaveFg, either by scanning codes through scan or by picking medicines through choose. They
 * edit rows in DrugEditorFg and, where they commit, pick a supplier first; the asserts then read
 * medicines, stockBatches and stockIns. Quantities are checked in each medicine's smallest unit,
 * so a count entered in a packaging unit is multiplied by how many smallest units it holds. The
 * last test skips the screens and calls ApiService.updateStock directly.
 */
package com.belvavik.clinic;

import android.Manifest;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.belvavik.clinic.entity.BaseResponse;
import com.belvavik.clinic.entity.StockEditMed;
import com.belvavik.clinic.network.ApiService;
import com.belvavik.clinic.ui.fragment.main.CodeErrorFg;
import com.belvavik.clinic.ui.fragment.stock.BackSelectSaveFg;
import com.belvavik.clinic.ui.fragment.stock.BatchSettingFg;
import com.belvavik.clinic.ui.fragment.stock.DrugEditorFg;
import com.belvavik.clinic.ui.fragment.stock.EnterSaveFg;
import com.belvavik.clinic.ui.fragment.stock.SaleSaveFg;
import com.belvavik.clinic.ui.fragment.stock.SelectSaveFg;
import com.belvavik.clinic.ui.fragment.stock.StockAllListFg;
import com.belvavik.clinic.ui.fragment.stock.StockRamarkFg;
import com.belvavik.clinic.ui.fragment.stock.SuppliersFg;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.threeten.bp.LocalDate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.github.xudaojie.qrcodelib.CaptureActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Stock-in by scanning a bar code and by a voucher built on the selection screens. */
public class StockTest extends AppTest {

    /** 王医生's home screen, then the stock tile, with the camera allowed. */
    private View openStock() {
        loginAndShowHome(openLogin(), "13800000001", "123456");
        // Granted before the tile opens, since the scan buttons on the stock pages start
        // CaptureActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return openTile("进销入库", EnterSaveFg.class).getView();
    }

    /** The host's part of the scanner: the code is typed in, and its result handed back. */
    private void scan(View page, int button, String code) {
        click(page, button);
        // Robolectric only records an activity started for result, so the scanner is built here
        // from the recorded intent and run through setup().
        ShadowActivity.IntentForResult started = waitForResultStart(main.get(), CaptureActivity.class);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, started.intent).setup().get();
        List<View> input = new ArrayList<>(), ok = new ArrayList<>();
        // The scanner's window is searched for its first EditText and first Button; the code goes
        // into the one, and the other is pressed so the scanner sets its result.
        findAll(capture.getWindow().getDecorView(), EditText.class, input);
        findAll(capture.getWindow().getDecorView(), Button.class, ok);
        ((EditText) input.get(0)).setText(code);
        ok.get(0).performClick();
        // Under Robolectric the host never gets that result by itself; receiveResult hands it the
        // scanner's result code and intent as if the scanner had returned.
        shadowOf(main.get()).receiveResult(started.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    /** Name and second text of each row of a list (past its header), as the rows show them. */
    private static List<String> shown(ListView list, int second) {
        List<String> rows = new ArrayList<>();
        // Starts past the header rows, so the search header at position 0 of a selection screen is
        // skipped; with no adapter the list is empty. Before a quantity is set, a voucher row's
        // unit text is a backslash and the unit, giving e.g. 阿莫西林 \ 盒.
        for (int p = list.getHeaderViewsCount(); list.getAdapter() != null && p < list.getAdapter().getCount(); p++) {
            View row = list.getAdapter().getView(p, null, list);
            rows.add(text(row, R.id.item_name) + " " + text(row, second));
        }
        return rows;
    }

    private static void tapRow(ListView list, int position) {
        // The position is passed as the id too; idling the main looper runs the work the click
        // posts before the caller checks anything.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** On a selection screen, once its first page is in: searches, taps the one medicine found, and waits until the chosen ones number count. */
    private View choose(String search, String found, int count) {
        ListView list = top(main.get()).getView().findViewById(R.id.list_view);
        // Ten rows are taken as the full first page, and the search is typed only after it is in.
        waitFor("first page of medicines", () -> shown(list, R.id.item_sp).size() == 10);
        // For a header position the adapter hands back the live header view, so typing into it
        // reaches the real search box and the grid of chosen medicines it holds.
        View head = list.getAdapter().getView(0, null, list);
        GridView chosen = head.findViewById(R.id.view_grid);
        type(head, R.id.et_search, search);
        waitFor(found + " found", () -> shown(list, R.id.item_sp).size() == 1 && shown(list, R.id.item_sp).get(0).startsWith(found));
        // Position 1 is the single row found, just below the header.
        tapRow(list, 1);
        waitFor(count + " chosen", () -> chosen.getAdapter().getCount() == count);
        // The newest choice is the last cell, at count - 1: cell 1 when a second medicine joins in
        // voucherThroughSelectionAndEditors.
        return chosen.getAdapter().getView(count - 1, null, chosen);
    }

    /** Opens the voucher's row in DrugEditorFg. */
    private View editRow(int position) {
        // The position goes to the list as it is, so row 0 is the first row only while the voucher
        // list has no header.
        tapRow(top(main.get()).getView().findViewById(R.id.list_view), position);
        return waitForTop(main.get(), DrugEditorFg.class).getView();
    }

    private void edit(View page, int row, String text) {
        click(page, row);
        editInEditor(main.get(), text);
    }

    private void pickSupplier(int position) {
        // gong_layout opens SuppliersFg; tapping a supplier returns to SaleSaveFg, which is waited
        // for so the next step sees the chosen supplier.
        click(top(main.get()).getView(), R.id.gong_layout);
        RecyclerView list = waitForTop(main.get(), SuppliersFg.class).getView().findViewById(R.id.recyclerview);
        row(list, position).performClick();
        waitForTop(main.get(), SaleSaveFg.class);
    }

    private void commit() {
        click(top(main.get()).getView(), R.id.commit_btn);
        // Success shows as the voucher screen closing back to EnterSaveFg, together with the
        // success toast.
        waitForTop(main.get(), EnterSaveFg.class);
        assertEquals("提交成功！", lastToast());
    }

    private JsonObject medicine(String id) {
        return server.state().first("medicines", m -> id.equals(m.get("id").getAsString()));
    }

    /** The medicine's batch of that number, as stock holds it. */
    private JsonObject batch(String id, String batch) {
        // A batch is matched on both medicine id and batch number, so the same number under two
        // medicines stays apart, as PB01 does for medicines 2 and 5.
        return server.state().first("stockBatches", b -> id.equals(b.get("medicine_id").getAsString()) && batch.equals(b.get("batch").getAsString()));
    }

    private JsonObject lastVoucher() {
        List<JsonObject> vouchers = server.state().where("stockIns", v -> true);
        // The newest voucher is taken to be the last in the list; with none saved, get(-1) throws
        // IndexOutOfBoundsException.
        return vouchers.get(vouchers.size() - 1);
    }

    @Test
    public void scanKnownCodeAndSaveIntoStock() {
        View enter = openStock();
        scan(enter, R.id.sweep, "6901234567892");
        View sale = waitForTop(main.get(), SaleSaveFg.class).getView();
        assertEquals(Arrays.asList("阿莫西林 \\ 盒"), shown(sale.findViewById(R.id.list_view), R.id.item_unit));
        View editor = editRow(0);
        assertEquals("12.0", text(editor, R.id.pi));
        edit(editor, R.id.num_layout, "20");
        edit(editor, R.id.pihao_layout, "B2026");
        menu(R.id.sure);
        waitForTop(main.get(), SaleSaveFg.class);
        assertEquals(Arrays.asList("阿莫西林 20 盒"), shown(sale.findViewById(R.id.list_view), R.id.item_unit));
        pickSupplier(0);
        assertEquals("国药控股", text(sale, R.id.gong));
        commit();

        // 20 盒 at 24 each adds 480 to the 2400 already in stock, giving 2880; the new batch B2026
        // holds just those 480.
        assertEquals(2400 + 20 * 24, medicine("1").get("stocknumber").getAsInt());
        assertEquals(480, batch("1", "B2026").get("number").getAsInt());
        JsonObject voucher = lastVoucher();
        // The creator is the logged-in user, and remarks stay empty when no remark was entered.
        assertEquals(Arrays.asList("国药控股", "王医生", ""), Arrays.asList(voucher.get("supplier_name").getAsString(),
                voucher.get("Creator_name").getAsString(), voucher.get("remarks").getAsString()));
    }

    @Test
    public void voucherThroughSelectionAndEditors() {
        View enter = openStock();
        click(enter, R.id.select_save);
        waitForTop(main.get(), SelectSaveFg.class);
        assertEquals("布洛芬片", text(choose("布洛", "布洛芬片 0.2g*20片", 1), R.id.item_name));
        menu(R.id.sure);
        View sale = waitForTop(main.get(), SaleSaveFg.class).getView();
        // The voucher's select button opens BackSelectSaveFg, where the medicine already chosen
        // still counts, so the next choice makes 2.
        click(sale, R.id.select);
        waitForTop(main.get(), BackSelectSaveFg.class);
        choose("HQ", "黄芪", 2);
        menu(R.id.sure);
        waitForTop(main.get(), SaleSaveFg.class);
        assertEquals(Arrays.asList("布洛芬片 \\ 盒", "黄芪 \\ 袋"), shown(sale.findViewById(R.id.list_view), R.id.item_unit));

        // both rows at once: 3 of the packaging unit, batch PB01, valid until 2028-06-30
        menu(R.id.set_all);
        View all = waitForTop(main.get(), StockAllListFg.class).getView();
        RecyclerView rows = all.findViewById(R.id.recyclerview);
        assertEquals("黄芪", text(row(rows, 1), R.id.item_name));
        // select_btn sits in the bar that holds del_btn and is pressed before set_btn; the check
        // that both rows get 3 shows the setting reached both.
        click((View) all.findViewById(R.id.del_btn).getParent(), R.id.select_btn);
        click(all, R.id.set_btn);
        View batch = waitForTop(main.get(), BatchSettingFg.class).getView();
        edit(batch, R.id.num_layout, "3");
        edit(batch, R.id.pihao_layout, "PB01");
        click(batch, R.id.you_layout);
        // The date picked through the you_layout row is later stored on the batch as 2028-06-30.
        pickDate(LocalDate.of(2028, 6, 30));
        menu(R.id.set_stock);
        sale = waitForTop(main.get(), SaleSaveFg.class).getView();
        assertEquals(Arrays.asList("布洛芬片 3 盒", "黄芪 3 袋"), shown(sale.findViewById(R.id.list_view), R.id.item_unit));

        // 布洛芬片 in 盒 at a new price; 黄芪 in g
        View editor = editRow(0);
        click(editor, R.id.unit_layout);
        pickInDialog(0);
        edit(editor, R.id.pi_layout, "9");
        menu(R.id.sure);
        editor = editRow(1);
        click(editor, R.id.unit_layout);
        // Choice 1 switches 黄芪 to g, the unit its stock counts in, so the 250 entered is stored as
        // 250.
        pickInDialog(1);
        assertEquals("g", text(editor, R.id.dan));
        edit(editor, R.id.num_layout, "250");
        menu(R.id.sure);
        click(waitForTop(main.get(), SaleSaveFg.class).getView(), R.id.bei_layout);
        type(waitForTop(main.get(), StockRamarkFg.class).getView(), R.id.remark, "六月补货");
        menu(R.id.save);
        assertEquals("六月补货", text(waitForTop(main.get(), SaleSaveFg.class).getView(), R.id.bei));
        pickSupplier(1);
        commit();

        // 3 盒 of 20 tablets add 60 to 1000; 黄芪 in g adds 250 to 5000 with no factor.
        assertEquals(1000 + 3 * 20, medicine("2").get("stocknumber").getAsInt());
        assertEquals(5000 + 250, medicine("5").get("stocknumber").getAsInt());
        assertEquals("2028-06-30", batch("2", "PB01").get("validity").getAsString());
        assertEquals(250, batch("5", "PB01").get("number").getAsInt());
        JsonObject voucher = lastVoucher();
        assertEquals(Arrays.asList("九州通", "六月补货"), Arrays.asList(voucher.get("supplier_name").getAsString(), voucher.get("remarks").getAsString()));
        // later lists: the stock and the last stock-in's price
        StockEditMed later = api("13800000001").medEditInfo("2").blockingFirst().getValue().get(0);
        // 1060 is the new stock in the smallest unit, 53 is 1060 / 20 in 盒, and 9 is the price
        // entered in the editor.
        assertEquals(Arrays.asList("1060", "53", "9"), Arrays.asList(later.getStocknumber(), later.getCstocknumber(), later.getWholesale_price()));
    }

    @Test
    public void knownCodesAddRowsOnceAndUnknownOnesOpenCodeErrorFg() {
        View enter = openStock();
        scan(enter, R.id.sweep, "0000000000000");
        View error = waitForTop(main.get(), CodeErrorFg.class).getView();
        assertEquals("扫描入库失败", ((Toolbar) error.findViewById(R.id.toolbar)).getTitle().toString());
        main.get().onBackPressed();
        waitForTop(main.get(), EnterSaveFg.class);
        scan(enter, R.id.sweep, "6902345678901");
        View sale = waitForTop(main.get(), SaleSaveFg.class).getView();
        ListView list = sale.findViewById(R.id.list_view);
        scan(sale, R.id.scan, "6904567890123");
        waitFor("second medicine", () -> list.getAdapter().getCount() == 2);
        // A code already on the voucher adds no row; settle() is used because there is no change
        // to wait for.
        scan(sale, R.id.scan, "6902345678901");
        settle();
        scan(sale, R.id.scan, "6909999999999");
        waitForTop(main.get(), CodeErrorFg.class);
        main.get().onBackPressed();
        waitForTop(main.get(), SaleSaveFg.class);
        // Only the two known codes made rows, each once and in scan order.
        assertEquals(Arrays.asList("布洛芬片 \\ 盒", "蒙脱石散 \\ 盒"), shown(list, R.id.item_unit));
    }

    @Test
    public void voucherWithoutSupplierIsRefused() {
        View enter = openStock();
        scan(enter, R.id.sweep, "6901234567892");
        View sale = waitForTop(main.get(), SaleSaveFg.class).getView();
        edit(editRow(0), R.id.num_layout, "5");
        menu(R.id.sure);
        click(waitForTop(main.get(), SaleSaveFg.class).getView(), R.id.commit_btn);
        // The refusal comes as a toast; the checks after it find the screen, button, rows, stock
        // and vouchers all unchanged.
        waitFor("refusal", () -> "请选择供应商".equals(lastToast()));
        assertTrue(sale.findViewById(R.id.commit_btn).isEnabled());
        assertTrue(top(main.get()) instanceof SaleSaveFg);
        assertEquals(Arrays.asList("阿莫西林 5 盒"), shown(sale.findViewById(R.id.list_view), R.id.item_unit));
        assertEquals(2400, medicine("1").get("stocknumber").getAsInt());
        assertEquals(0, server.state().list("stockIns").size());
    }

    /** A line of 阿莫西林 (1 盒 = 24 粒) for the voucher's detail. */
    private static String line(String unit, String number, String batch) {
        return "{\"medicine_id\":\"1\",\"unit\":\"" + unit + "\",\"number\":\"" + number + "\",\"batch\":\"" + batch + "\"}";
    }

    @Test
    public void quantitiesCountInSmallestUnitsAndJoinTheirBatch() {
        ApiService api = api("13800000001");
        String head = "{\"supplier_id\":\"1\"}";
        // a line without a quantity refuses the whole voucher
        BaseResponse<String> refused = api.updateStock(head, "[" + line("1", "2", "N1") + "," + line("1", "", "N1") + "]").blockingFirst();
        assertEquals("请输入阿莫西林的数量", refused.getMsg());
        assertEquals(2400, medicine("1").get("stocknumber").getAsInt());

        assertEquals(0, api.updateStock(head, "[" + line("1", "2", "N1") + "," + line("4", "10", "N1") + "," + line("1", "1", "AM2401") + "]")
                .blockingFirst().getStatus());
        // By this sum unit 1 counts 24 each and unit 4 counts one each: 2 × 24 + 10 + 1 × 24 = 82
        // added to 2400, giving 2482.
        assertEquals(2400 + 48 + 10 + 24, medicine("1").get("stocknumber").getAsInt());
        // The two N1 lines join into one batch: 48 + 10 = 58.
        assertEquals(58, batch("1", "N1").get("number").getAsInt());
        // AM2401 ends at 2424, so it already held 2400 and took the 24 added here.
        assertEquals(2424, batch("1", "AM2401").get("number").getAsInt());
        // 2482 / 24 = 103.4166…, shown rounded to two places in 盒.
        assertEquals("103.42", api.medEditInfo("1").blockingFirst().getValue().get(0).getCstocknumber());
    }
}
