/* Part of the stand-in for the clinic's backend (see ClinicServer): stock-in: medicines by bar code, suppliers, stock templates, vouchers. */
package com.belvavik.clinic.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static com.belvavik.clinic.server.ClinicState.text;

final class StockApi {
    /** A voucher row's prices, each per packaging unit. */
    private static final String[] PRICES = {"wholesale_price", "prescription_price", "retail_price"};

    private StockApi() {
    }

    static void register(ClinicServer server) {
        registerStock(server);
        registerTemplates(server);
    }

    /** Medicines by bar code and by name, their last stock-in, suppliers, and saving a voucher into stock. */
    private static void registerStock(ClinicServer server) {
        ClinicState state = server.state();

        // an unknown code is no medicine (value null, which the scan screens answer with CodeErrorFg), not a failure
        server.route("PssInstock/GetMedicineDetail", false, call -> {
            String code = call.required("barcode");
            JsonObject medicine = state.first("medicines", m -> "1".equals(text(m, "status")) && code.equals(text(m, "barcode")));
            return medicine == null ? null : stockRow(state, medicine);
        });

        // the medicines of the ids, in their order
        server.route("Pssinstock/GetHisData", false, call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (String id : call.required("ids").split(",")) {
                rows.add(stockRow(state, medicine(state, id.trim())));
            }
            return rows;
        });

        // active medicines whose name or pinyin code holds the text, or whose bar code it is; with their stock
        server.route("Medicine/GetPageListForMobile", false, call -> {
            String key = call.param("medicinename", "").trim().toUpperCase(Locale.ROOT);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject m : state.where("medicines", m -> "1".equals(text(m, "status")) && (text(m, "name").toUpperCase(Locale.ROOT).contains(key)
                    || text(m, "pycode").contains(key) || key.equals(text(m, "barcode"))))) {
                JsonObject item = m.deepCopy();
                item.add("cunitsname", m.get("cunits_name"));
                item.add("minunitsname", m.get("minunits_name"));
                item.add("dunitsname", m.get("dunits_name"));
                item.addProperty("cstocknumber", packages(m));
                found.add(item);
            }
            return ClinicState.pageEntity(found, call.intParam("PageIndex", 1), call.intParam("PageSize", 10));
        });

        // active suppliers, all of them unless a name or a page is asked for
        server.route("Supplier/GetNames", false, call -> {
            String name = call.param("name", "").trim();
            List<JsonObject> found = state.where("suppliers", s -> "1".equals(text(s, "status")) && text(s, "name").contains(name));
            return ClinicState.pageEntity(found, call.intParam("PageIndex", 1), call.intParam("PageSize", Math.max(1, found.size())));
        });

        // a voucher: every line is checked before any stock changes; the reply is the voucher's id
        server.route("PssInstock/SaveForMobile", false, call -> {
            JsonElement main = parse(call.required("main"));
            JsonElement detail = parse(call.required("detail"));
            if (!main.isJsonObject()) {
                throw new ClinicServer.Fail("入库单格式错误");
            }
            String supplierId = text(main.getAsJsonObject(), "supplier_id");
            if (supplierId == null || supplierId.trim().isEmpty()) {
                throw new ClinicServer.Fail("请选择供应商");
            }
            JsonObject supplier = state.first("suppliers", s -> supplierId.equals(text(s, "id")));
            if (supplier == null) {
                throw new ClinicServer.Fail("供应商不存在");
            }
            if (!detail.isJsonArray() || detail.getAsJsonArray().size() == 0) {
                throw new ClinicServer.Fail("请选择入库药品");
            }
            JsonArray lines = new JsonArray();
            for (JsonElement row : detail.getAsJsonArray()) {
                lines.add(voucherLine(state, row.isJsonObject() ? row.getAsJsonObject() : new JsonObject()));
            }
            String id = String.valueOf(state.nextId("stockIns", "id"));
            for (JsonElement e : lines) {
                stockIn(state, e.getAsJsonObject(), id);
            }
            JsonObject voucher = main.getAsJsonObject().deepCopy();
            voucher.addProperty("id", id);
            voucher.addProperty("createtime", LocalDateTime.now().format(RegistrationApi.TIME));
            voucher.add("userid", call.user().get("UserId"));
            if (!filled(voucher, "Creator_name")) {
                voucher.add("Creator_name", call.user().get("UserName"));
            }
            voucher.add("supplier_name", supplier.get("name"));
            voucher.add("detail", lines);
            state.list("stockIns").add(voucher);
            return id;
        });
    }

    private static JsonObject medicine(ClinicState state, String id) throws ClinicServer.Fail {
        JsonObject medicine = state.first("medicines", m -> id.equals(text(m, "id")));
        if (medicine == null) {
            throw new ClinicServer.Fail("药品不存在");
        }
        return medicine;
    }

    /**
     * A medicine as a stock-in voucher's row (StockEditMed): its stock, in smallest and in packaging
     * units, and the prices and approval number of its last stock-in (its own before any); the
     * quantity is left to the user, in packaging units.
     */
    static JsonObject stockRow(ClinicState state, JsonObject medicine) {
        String id = text(medicine, "id");
        JsonObject last = new JsonObject();
        String voucherId = "";
        for (JsonElement voucher : state.list("stockIns")) {
            for (JsonElement line : voucher.getAsJsonObject().getAsJsonArray("detail")) {
                if (id.equals(text(line.getAsJsonObject(), "medicine_id"))) {
                    last = line.getAsJsonObject();
                    voucherId = text(voucher.getAsJsonObject(), "id");
                }
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("master_id", voucherId);
        row.addProperty("medicine_id", id);
        for (String key : new String[]{"name", "specification", "manufacturer", "cunits", "cunits_name", "minunits", "minunits_name"}) {
            row.add(key, medicine.get(key));
        }
        row.add("unit", medicine.get("cunits"));
        row.addProperty("number", "");
        row.addProperty("stocknumber", String.valueOf(amount(medicine.get("stocknumber").getAsDouble())));
        row.addProperty("cstocknumber", packages(medicine));
        row.addProperty("returnnumber", "0");
        for (String price : PRICES) {
            row.addProperty(price, filled(last, price) ? text(last, price) : text(medicine, price));
        }
        for (String key : new String[]{"production", "validity", "batch", "invoiceno"}) {
            row.addProperty(key, "");
        }
        row.addProperty("approval", filled(last, "approval") ? text(last, "approval") : text(medicine, "gyzz"));
        row.addProperty("select", false);
        return row;
    }

    private static boolean filled(JsonObject o, String key) {
        return text(o, key) != null && !text(o, key).isEmpty();
    }

    /** The medicine's stock in packaging units, to two decimals. */
    private static String packages(JsonObject medicine) {
        double convert = Double.parseDouble(text(medicine, "convert"));
        return String.valueOf(amount(Math.round(medicine.get("stocknumber").getAsDouble() / convert * 100) / 100.0));
    }

    /** A quantity as it is kept: a whole one without a fraction. */
    private static Number amount(double value) {
        return value == Math.rint(value) ? (Number) (long) value : (Number) value;
    }

    private static double decimal(String value) {
        try {
            return Double.parseDouble(value);
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    private static JsonElement parse(String json) {
        try {
            return JsonParser.parseString(json);
        } catch (RuntimeException e) {
            return JsonNull.INSTANCE;
        }
    }

    /**
     * A voucher row checked and kept as the voucher's line, with qty: the quantity in the
     * medicine's smallest units (a packaging unit counts convert of them).
     */
    private static JsonObject voucherLine(ClinicState state, JsonObject row) throws ClinicServer.Fail {
        JsonObject medicine = medicine(state, filled(row, "medicine_id") ? text(row, "medicine_id") : "");
        String name = text(medicine, "name");
        double number = decimal(text(row, "number"));
        if (!(number > 0)) {
            throw new ClinicServer.Fail("请输入" + name + "的数量");
        }
        String unit = filled(row, "unit") ? text(row, "unit") : text(medicine, "cunits");
        if (!unit.equals(text(medicine, "cunits")) && !unit.equals(text(medicine, "minunits"))) {
            throw new ClinicServer.Fail(name + "的单位错误");
        }
        JsonObject line = new JsonObject();
        line.add("medicine_id", medicine.get("id"));
        line.addProperty("name", name);
        line.addProperty("unit", unit);
        line.addProperty("number", text(row, "number"));
        line.addProperty("qty", amount(number * (unit.equals(text(medicine, "cunits")) ? decimal(text(medicine, "convert")) : 1)));
        for (String price : PRICES) {
            if (filled(row, price) && Double.isNaN(decimal(text(row, price)))) {
                throw new ClinicServer.Fail("价格格式错误");
            }
            line.addProperty(price, filled(row, price) ? text(row, price) : "");
        }
        for (String key : new String[]{"batch", "validity", "production", "invoiceno", "approval"}) {
            line.addProperty(key, filled(row, key) ? text(row, key) : "");
        }
        // dates in one layout, yyyy-MM-dd, whether picked (yyyy.MM.dd) or seeded
        line.addProperty("validity", text(line, "validity").replace('.', '-'));
        line.addProperty("production", text(line, "production").replace('.', '-'));
        return line;
    }

    /** Adds the line's quantity to its medicine's stock and to its batch, a new one if the medicine has no batch of that number. */
    private static void stockIn(ClinicState state, JsonObject line, String voucherId) {
        String id = text(line, "medicine_id");
        double qty = line.get("qty").getAsDouble();
        JsonObject medicine = state.first("medicines", m -> id.equals(text(m, "id")));
        medicine.addProperty("stocknumber", amount(medicine.get("stocknumber").getAsDouble() + qty));
        JsonObject batch = state.first("stockBatches", b -> id.equals(text(b, "medicine_id")) && text(line, "batch").equals(text(b, "batch")));
        if (batch == null) {
            batch = new JsonObject();
            batch.addProperty("id", String.valueOf(state.nextId("stockBatches", "id")));
            batch.addProperty("medicine_id", id);
            for (String key : new String[]{"batch", "validity", "production", "approval"}) {
                batch.add(key, line.get(key));
            }
            batch.addProperty("number", 0);
            batch.addProperty("instock_id", voucherId);
            state.list("stockBatches").add(batch);
        }
        batch.addProperty("number", amount(batch.get("number").getAsDouble() + qty));
    }

    /** Stock templates and their lines. */
    private static void registerTemplates(ClinicServer server) {
        ClinicState state = server.state();

        // templates whose name holds the search text, by id, paged
        server.route("Psstemplate/GetPageListForMobile", false, call -> {
            String name = call.param("name", "").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject template : state.where("stockTemplates", t -> text(t, "name").contains(name))) {
                found.add(templateItem(template));
            }
            found.sort(Comparator.comparingInt(t -> t.get("id").getAsInt()));
            return ClinicState.pageEntity(found, call.intParam("PageIndex", 1), call.intParam("PageSize", 10));
        });

        // the template and its lines, each joined with its medicine, in the template's order
        server.route("Psstemplate/GetDetailForMobile", false, call -> {
            String id = call.required("id");
            JsonObject template = state.first("stockTemplates", t -> id.equals(text(t, "id")));
            if (template == null) {
                throw new ClinicServer.Fail("模板不存在");
            }
            List<JsonObject> lines = new ArrayList<>();
            for (JsonElement e : template.getAsJsonArray("details")) {
                lines.add(e.getAsJsonObject());
            }
            lines.sort(Comparator.comparingInt(line -> line.get("seq").getAsInt()));
            JsonArray details = new JsonArray();
            for (JsonObject line : lines) {
                details.add(templateLine(state, template, line));
            }
            JsonObject desc = new JsonObject();
            desc.add("PssTemplateMaster", templateItem(template));
            desc.add("PssTemplateDetail", details);
            return desc;
        });
    }

    /** A template as the lists show it (StockTempItem). */
    private static JsonObject templateItem(JsonObject template) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"id", "name", "description"}) {
            item.add(key, template.get(key));
        }
        return item;
    }

    /** A template's line as the voucher takes it (StockTempDetail): the line's own values, its medicine's names and units. */
    private static JsonObject templateLine(ClinicState state, JsonObject template, JsonObject line) {
        String medicineId = text(line, "medicine_id");
        JsonObject medicine = state.first("medicines", m -> medicineId.equals(text(m, "id")));
        JsonObject detail = line.deepCopy();
        detail.add("m_id", template.get("id"));
        detail.add("medicine_name", medicine.get("name"));
        detail.add("medicine_spec", medicine.get("specification"));
        detail.add("medicine_manufacturer", medicine.get("manufacturer"));
        detail.add("gyzz", medicine.get("gyzz"));
        for (String unit : new String[]{"cunits", "cunits_name", "minunits", "minunits_name"}) {
            detail.add("medicine_" + unit, medicine.get(unit));
        }
        String approval = text(line, "approval");
        if (approval == null || approval.isEmpty()) {
            detail.add("approval", medicine.get("gyzz"));
        }
        return detail;
    }
}
