/* Part of the stand-in for the clinic's backend (see ClinicServer): the financial reports, computed from registrations, payments, refunds and repayments. */
package com.belvavik.clinic.server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.belvavik.clinic.server.ClinicState.text;

/**
 * The figures of a day or a month, from the records whose time falls in it: payments by pay type
 * (1 银联POS, 2 现金, 3 微信, 4 支付宝, 5 余额, 6 其他, 7 挂账) less the refunds made in it by the type
 * they went back by, repayments of 挂账 (sum_hk), what was due (sum_rece: totals less refunds),
 * the discount, and what was received (sum_real: all but 挂账, plus repayments). A day is compared
 * with the same weekday a week before, a month with the month before.
 */
final class StatsApi {
    private static final String[] FIGURES = {"reg_count", "sum_payment1", "sum_payment2", "sum_payment3", "sum_payment4", "sum_payment5",
            "sum_payment7", "sum_hk", "sum_rece", "sum_discount", "sum_real", "sum_lastreal"};
    private static final Pattern MONTH = Pattern.compile("(\\d{4})年(\\d{1,2})月");

    private StatsApi() {
    }

    static void register(ClinicServer server) {
        ClinicState state = server.state();

        // a row a day from begin to end; needzero false leaves out the days without a record
        server.route("FeeReports/FeeByDateForMobile", false, call -> {
            LocalDate begin = RegistrationApi.day(call.required("begin"));
            LocalDate end = RegistrationApi.day(call.required("end"));
            boolean zero = needzero(call, begin.isAfter(end));
            List<JsonObject> rows = new ArrayList<>();
            for (LocalDate day = begin; !day.isAfter(end); day = day.plusDays(1)) {
                add(rows, row(state, day.toString(), day.minusDays(7).toString(), 2, zero));
            }
            return rows;
        });

        server.route("FeeReports/FeeByMonthForMobile", false, call -> {
            YearMonth begin = month(call.required("begin"));
            YearMonth end = month(call.required("end"));
            boolean zero = needzero(call, begin.isAfter(end));
            List<JsonObject> rows = new ArrayList<>();
            for (YearMonth month = begin; !month.isAfter(end); month = month.plusMonths(1)) {
                add(rows, row(state, month.toString(), month.minusMonths(1).toString(), 0, zero));
            }
            return rows;
        });

        // null for a day or month without a record
        server.route("FeeReports/CompareLastWeek", false, call -> {
            LocalDate day = RegistrationApi.day(call.required("date"));
            return row(state, day.toString(), day.minusDays(7).toString(), 2, false);
        });

        // the month as the screen shows it, "yyyy年MM月"
        server.route("FeeReports/CompareLastMonth", false, call -> {
            Matcher m = MONTH.matcher(call.required("date"));
            if (!m.matches()) {
                throw new ClinicServer.Fail("日期格式错误");
            }
            YearMonth month = month(m.group(1) + "-" + (m.group(2).length() == 1 ? "0" : "") + m.group(2));
            return row(state, month.toString(), month.minusMonths(1).toString(), 0, false);
        });
    }

    private static YearMonth month(String text) throws ClinicServer.Fail {
        try {
            return YearMonth.parse(text);
        } catch (DateTimeParseException e) {
            throw new ClinicServer.Fail("日期格式错误");
        }
    }

    private static boolean needzero(ClinicServer.Call call, boolean reversed) throws ClinicServer.Fail {
        if (reversed) {
            throw new ClinicServer.Fail("开始日期不能晚于结束日期");
        }
        String zero = call.required("needzero");
        if (!zero.equals("true") && !zero.equals("false")) {
            throw new ClinicServer.Fail("参数needzero格式错误");
        }
        return Boolean.parseBoolean(zero);
    }

    /**
     * The figures of the records whose time begins with the period ("yyyy-MM-dd" or "yyyy-MM"),
     * with "records", how many registrations that stand, payments, refunds and repayments it holds.
     */
    private static Map<String, BigDecimal> figures(ClinicState state, String period) {
        Map<String, BigDecimal> sums = new LinkedHashMap<>();
        for (String key : FIGURES) {
            sums.put(key, BigDecimal.ZERO);
        }
        int regs = state.where("registrations", r -> text(r, "ordertime").startsWith(period)
                && r.get("Status").getAsInt() != RegistrationApi.CANCELLED).size();
        sums.put("reg_count", BigDecimal.valueOf(regs));
        int records = regs;
        for (JsonObject payment : state.where("payments", p -> text(p, "paytime").startsWith(period))) {
            money(sums, text(payment, "type"), payment.get("amount").getAsBigDecimal());
            sums.merge("sum_rece", payment.get("total").getAsBigDecimal(), BigDecimal::add);
            sums.merge("sum_discount", payment.get("discount").getAsBigDecimal(), BigDecimal::add);
            records++;
        }
        for (JsonObject refund : state.where("refunds", r -> text(r, "refundtime").startsWith(period))) {
            BigDecimal amount = refund.get("amount").getAsBigDecimal().negate();
            money(sums, text(refund, "paytype"), amount);
            sums.merge("sum_rece", amount, BigDecimal::add);
            records++;
        }
        for (JsonObject repayment : state.where("repayments", r -> text(r, "paytime").startsWith(period))) {
            sums.merge("sum_hk", repayment.get("amount").getAsBigDecimal(), BigDecimal::add);
            sums.merge("sum_real", repayment.get("amount").getAsBigDecimal(), BigDecimal::add);
            records++;
        }
        sums.put("records", BigDecimal.valueOf(records));
        return sums;
    }

    /** Money that came in (or, negative, went back) by a pay type: all of it received but 挂账. */
    private static void money(Map<String, BigDecimal> sums, String type, BigDecimal amount) {
        sums.merge("sum_payment" + type, amount, BigDecimal::add);
        if (!"7".equals(type)) {
            sums.merge("sum_real", amount, BigDecimal::add);
        }
    }

    private static void add(List<JsonObject> rows, JsonObject row) {
        if (row != null) {
            rows.add(row);
        }
    }

    /**
     * A period's row as the app reads it (StatisticDayItem, StatisticMonthItem), or null when it
     * holds no record and zero rows are not wanted: with scale 2 each figure is a string with 2
     * decimals, with scale 0 an int. The change against the period before is a fraction, or ""
     * when that received nothing.
     */
    private static JsonObject row(ClinicState state, String period, String before, int scale, boolean zero) {
        Map<String, BigDecimal> figures = figures(state, period);
        if (!zero && figures.get("records").signum() == 0) {
            return null;
        }
        BigDecimal real = figures.get("sum_real");
        BigDecimal last = figures(state, before).get("sum_real");
        figures.put("sum_lastreal", last);
        JsonObject row = new JsonObject();
        row.addProperty("orderdate", period);
        for (String key : FIGURES) {
            BigDecimal value = figures.get(key).setScale(scale, RoundingMode.HALF_UP);
            if (scale == 0) {
                row.addProperty(key, value.intValueExact());
            } else {
                row.addProperty(key, key.equals("reg_count") ? value.toBigInteger().toString() : value.toPlainString());
            }
        }
        row.addProperty("compare_realpercent", last.signum() == 0 ? "" : real.subtract(last).divide(last, 4, RoundingMode.HALF_UP).toPlainString());
        return row;
    }
}
