/*
 * Checks stock-in through templates, from the 进销入库 tile to the stock-in voucher. In the template
 * list, position 0 is a search header, and tapping a template adds its medicines to a grid inside
 * that header. Confirming the selection fills the voucher with one row per chosen medicine. The
 * voucher rows are compared with the template lines on the fake server, and the tests also cover
 * skipping medicines already chosen and refusing a template deleted after the list loaded. The
 * paged, name-filtered template API and its missing-id check are tested directly.
 */
package com.belvavik.clinic;

import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.belvavik.clinic.entity.PageEntity;
import com.belvavik.clinic.entity.StockEditMed;
import com.belvavik.clinic.entity.StockTempItem;
import com.belvavik.clinic.network.ApiService;
import com.belvavik.clinic.ui.fragment.stock.BackSelectTemplateFg;
import com.belvavik.clinic.ui.fragment.stock.DrugEditorFg;
import com.belvavik.clinic.ui.fragment.stock.EnterSaveFg;
import com.belvavik.clinic.ui.fragment.stock.SaleSaveFg;
import com.belvavik.clinic.ui.fragment.stock.SelectTemplateFg;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Stock-in through templates: a template's lines taken into the stock-in voucher. */
public class StockTemplateTest extends AppTest {

    /** The template list of 通过模板入库, once its first page has come. */
    private ListView openTemplates() {
        loginAndShowHome(openLogin(), "13800000001", "123456");
        click(openTile("进销入库", EnterSaveFg.class).getView(), R.id.select_ban);
        ListView templates = waitForTop(main.get(), SelectTemplateFg.class).getView().findViewById(R.id.list_view);
        waitFor("templates", () -> templates.getAdapter().getCount() == 4); // the search header and three
        return templates;
    }

    /** The medicines chosen so far, in the grid under the search box. */
    private static GridView chosen(ListView templates) {
        // The chosen-medicine grid sits inside row 0, the search header, so a fresh row view for
        // position 0 shows the current selection.
        return line(templates, 0).findViewById(R.id.view_grid);
    }

    /** The rows' texts, e.g. "name" or "name quantity unit", by the views the adapter makes (headers left out). */
    private static List<String> texts(Adapter rows, int... ids) {
        // Unwrapping a HeaderViewListAdapter skips its header rows, so index 0 is the first data
        // row. Each row's texts are joined with single spaces, giving forms such as "阿莫西林 10 盒".
        Adapter adapter = rows instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) rows).getWrappedAdapter() : rows;
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, null);
            StringBuilder text = new StringBuilder();
            for (int id : ids) {
                text.append(text.length() == 0 ? "" : " ").append(text(row, id));
            }
            texts.add(text.toString());
        }
        return texts;
    }

    private ListView voucher() {
        // Waits for the voucher fragment to be on top and reads its list anew, since a new voucher
        // view can appear after returning from another screen.
        return waitForTop(main.get(), SaleSaveFg.class).getView().findViewById(R.id.list_view);
    }

    @Test
    public void templateLinesFillTheVoucher() {
        ListView templates = openTemplates();
        // The third template's description shows cut short with "...".
        assertEquals(List.of("常用西药 每月补货的常用西药", "中药饮片 黄芪当归各两袋", "夏季常备 腹泻和止痛的夏季常备..."),
                texts(templates.getAdapter(), R.id.item_name, R.id.item_sp));
        templates.performItemClick(null, 0, 0); // the search header chooses nothing
        // Position 1 is the first template after the search header; its two lines fill the grid.
        templates.performItemClick(null, 1, 1);
        waitFor("the template's lines chosen", () -> chosen(templates).getAdapter().getCount() == 2);
        menu(R.id.sure);
        ListView voucher = voucher();
        assertEquals(List.of("阿莫西林 10 盒", "布洛芬片 5 盒"), texts(voucher.getAdapter(), R.id.item_name, R.id.item_unit));

        // Tapping voucher row 0 opens its line in the drug editor.
        voucher.performItemClick(null, 0, 0);
        View editor = waitForTop(main.get(), DrugEditorFg.class).getView();
        assertEquals("10 盒 12.0 18.5 18.5", text(editor, R.id.num) + " " + text(editor, R.id.dan) + " "
                + text(editor, R.id.pi) + " " + text(editor, R.id.chu) + " " + text(editor, R.id.shou));
        assertEquals("国药准字H13023964", text(editor, R.id.pizhun)); // the medicine's approval, the line having none
        menu(R.id.sure);

        // a second template, from the voucher: its grid starts with the voucher's lines
        click(waitForTop(main.get(), SaleSaveFg.class).getView(), R.id.moban);
        ListView more = waitForTop(main.get(), BackSelectTemplateFg.class).getView().findViewById(R.id.list_view);
        // Opened from the voucher, the template list's grid starts with the voucher's two lines,
        // and the list again shows the header and three templates.
        waitFor("the voucher's lines in the grid", () -> more.getAdapter().getCount() == 4 && chosen(more).getAdapter().getCount() == 2);
        // Position 2 is the second template, whose two lines bring the grid to four.
        more.performItemClick(null, 2, 2);
        waitFor("the second template's lines chosen", () -> chosen(more).getAdapter().getCount() == 4);
        menu(R.id.sure);
        voucher = voucher();
        assertEquals(List.of("阿莫西林 10 盒", "布洛芬片 5 盒", "黄芪 2 袋", "当归 2 袋"),
                texts(voucher.getAdapter(), R.id.item_name, R.id.item_unit));

        // each row is its template's line on the server, with its prices
        List<String> lines = new ArrayList<>();
        // Lists every template line on the server in stored order as template id, line id,
        // medicine id, number and both prices. The voucher's four rows must match the first four
        // entries: the first template's two lines, then the second template's two.
        for (JsonElement template : server.state().list("stockTemplates")) {
            for (JsonElement e : template.getAsJsonObject().getAsJsonArray("details")) {
                JsonObject line = e.getAsJsonObject();
                lines.add(template.getAsJsonObject().get("id").getAsString() + " " + line.get("id").getAsString() + " "
                        + line.get("medicine_id").getAsString() + " " + line.get("number").getAsString() + " "
                        + line.get("wholesale_price").getAsString() + " " + line.get("retail_price").getAsString());
            }
        }
        for (int i = 0; i < 4; i++) {
            // Each voucher item is read as a StockEditMed, and its master id must be the line's
            // template id.
            StockEditMed row = (StockEditMed) voucher.getAdapter().getItem(i);
            assertEquals(lines.get(i), row.getMaster_id() + " " + row.getId() + " " + row.getMedicine_id() + " "
                    + row.getNumber() + " " + row.getWholesale_price() + " " + row.getRetail_price());
        }
    }

    @Test
    public void aTemplateAddsOnlyMedicinesNotChosenYet() {
        ListView templates = openTemplates();
        View search = line(templates, 0);
        // Searching 常备 leaves the header and one template.
        type(search, R.id.et_search, "常备");
        waitFor("templates by name", () -> templates.getAdapter().getCount() == 2);
        // Position 1 is now the only match, whose lines put 蒙脱石散 and 布洛芬片 in the grid.
        templates.performItemClick(null, 1, 1);
        waitFor("the template's lines chosen", () -> chosen(templates).getAdapter().getCount() == 2);
        type(search, R.id.et_search, "");
        waitFor("all templates", () -> templates.getAdapter().getCount() == 4);
        templates.performItemClick(null, 1, 1); // 常用西药: 布洛芬片 is chosen already
        // Only 阿莫西林 is new, so the grid grows from two to three.
        waitFor("the template's new line chosen", () -> chosen(templates).getAdapter().getCount() == 3);
        // Medicines chosen earlier keep their place, and the new one is added at the end.
        assertEquals(List.of("蒙脱石散", "布洛芬片", "阿莫西林"), texts(chosen(templates).getAdapter(), R.id.item_name));

        // a template gone from the server since the list came is refused, and adds nothing
        server.state().list("stockTemplates").remove(1);
        templates.performItemClick(null, 2, 2);
        waitFor("refused", () -> "模板不存在".equals(lastToast()));
        menu(R.id.sure);
        // The voucher holds the three medicines chosen before the refusal, each with its
        // template's quantity and unit.
        assertEquals(List.of("蒙脱石散 6 盒", "布洛芬片 3 盒", "阿莫西林 10 盒"), texts(voucher().getAdapter(), R.id.item_name, R.id.item_unit));
    }

    private static List<String> names(PageEntity<StockTempItem> page) {
        List<String> names = new ArrayList<>();
        // Collects the page's template names in record order.
        page.getRecord().forEach(t -> names.add(t.getName()));
        return names;
    }

    @Test
    public void templatesAreFoundByNameAndPaged() {
        ApiService api = api("13800000001");
        // Page 1 of size 2 holds the first two templates, while the total still counts all three.
        PageEntity<StockTempItem> first = api.getStockTemps(1, 2, "").blockingFirst().getValue();
        assertEquals(3, first.getTotalRecord());
        assertEquals(List.of("常用西药", "中药饮片"), names(first));
        // Page 2 holds the one template left.
        assertEquals(List.of("夏季常备"), names(api.getStockTemps(2, 2, "").blockingFirst().getValue()));
        // A name search matches templates whose names contain the text, and the total counts only
        // the matches.
        PageEntity<StockTempItem> found = api.getStockTemps(1, 10, "药").blockingFirst().getValue();
        assertEquals(2, found.getTotalRecord());
        assertEquals(List.of("常用西药", "中药饮片"), names(found));
        assertEquals(List.of(), names(api.getStockTemps(1, 10, "感冒").blockingFirst().getValue()));
    }

    @Test
    public void aTemplateWithoutItsIdIsRefused() {
        // An empty id is refused with a message saying the id parameter is missing.
        assertEquals("缺少参数id", api("13800000001").stockTempDesc("").blockingFirst().getMsg());
    }
}
