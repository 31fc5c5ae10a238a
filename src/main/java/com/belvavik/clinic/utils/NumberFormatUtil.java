package com.belvavik.clinic.utils;

/**
 * Writes whole numbers in Chinese numerals, for labels such as "处方一" or "中药处方十二".
 */
public class NumberFormatUtil {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    /**
     * Units inside a group of four digits, from the ones up.
     */
    private static final String[] UNITS = {"", "十", "百", "千"};
    /**
     * Units of each group of four digits, from the lowest group up.
     */
    private static final String[] GROUP_UNITS = {"", "万", "亿"};

    private NumberFormatUtil() {
    }

    /**
     * Formats an int in Chinese numerals: 1 gives "一", 10 gives "十", 12 gives "十二", 20 gives
     * "二十", 105 gives "一百零五" and 10010 gives "一万零一十". Zero gives "零" and a negative
     * number is prefixed with "负".
     */
    public static String formatInteger(int num) {
        if (num == 0) {
            return DIGITS[0];
        }
        long value = num;
        StringBuilder sb = new StringBuilder();
        if (value < 0) {
            sb.append("负");
            value = -value;
        }
        // Splits into groups of four digits, lowest first.
        int[] groups = new int[GROUP_UNITS.length];
        int count = 0;
        while (value > 0) {
            groups[count++] = (int) (value % 10000);
            value /= 10000;
        }
        boolean needZero = false;
        for (int g = count - 1; g >= 0; g--) {
            int group = groups[g];
            if (group == 0) {
                // An empty group between two written ones is read as a single 零.
                needZero = sb.length() > 0;
                continue;
            }
            if (needZero || (g < count - 1 && group < 1000)) {
                sb.append(DIGITS[0]);
            }
            sb.append(formatGroup(group, g == count - 1));
            sb.append(GROUP_UNITS[g]);
            needZero = false;
        }
        return sb.toString();
    }

    /**
     * Formats 1..9999. As the leading group, 10..19 are written "十", "十一", ... without the
     * leading "一".
     */
    private static String formatGroup(int group, boolean leading) {
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        boolean started = false;
        for (int pos = 3; pos >= 0; pos--) {
            int divisor = (int) Math.pow(10, pos);
            int digit = (group / divisor) % 10;
            if (digit == 0) {
                if (started) {
                    zero = true;
                }
                continue;
            }
            if (zero) {
                sb.append(DIGITS[0]);
                zero = false;
            }
            if (!(leading && !started && pos == 1 && digit == 1)) {
                sb.append(DIGITS[digit]);
            }
            sb.append(UNITS[pos]);
            started = true;
        }
        return sb.toString();
    }
}
