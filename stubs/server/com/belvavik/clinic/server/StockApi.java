/* Part of the stand-in for the clinic's backend (see ClinicServer): stock-in: medicines by bar code, suppliers, stock templates, vouchers. */
package com.belvavik.clinic.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.belvavik.clinic.server.ClinicState.text;

final class StockApi {

    private StockApi() {
    }

    static void register(ClinicServer server) {
        registerStock(server);
        registerTemplates(server);
    }

    /** Medicines by bar code and by name, their last stock-in, suppliers, and saving a voucher into stock. */
    private static void registerStock(ClinicServer server) {
    }

    /** Stock templates and their lines. */
    private static void registerTemplates(ClinicServer server) {
        ClinicState state = server.state();

        // templates whose name holds the search text, by id, paged
        server.route("Psstemplate/GetPageListForMobile", false, call -> {
            String name = call.param("name") == null ? "" : call.param("name").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject template : state.where("stockTemplates", t -> text(t, "name").contains(name))) {
                found.add(templateItem(template));
            }
            found.sort(Comparator.comparingInt(t -> t.get("id").getAsInt()));
            JsonObject page = new JsonObject();
            page.addProperty("TotalRecord", found.size());
            page.add("Record", ClinicState.page(found, call.intParam("PageIndex", 1), call.intParam("PageSize", 10)));
            return page;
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
