/*
 * Offers string helpers that check, pad, cut or trim the decimal part of numeric text. It also
 * offers double arithmetic routed through BigDecimal values built from each double's decimal
 * string, so results follow decimal rather than binary rounding.
 */
package com.peltelin.driver.util;

import android.util.Log;

import java.math.BigDecimal;

public final class NumberValueUtils {

    private static final String TAG = "NumberValueUtils";
    // 默认除法运算精度
    private static final int DEFAULT_SCALE = 10;

    private NumberValueUtils() {
    }

    public static double toDouble(String p) {
        // Empty input and unparsable text both yield 0.0, the latter after logging, so a returned
        // 0.0 does not tell them apart.
        double doubleValue = 0.0d;
        try {
            if (StringUtils.isEmpty(p)) {
                p = "0";
            }
            doubleValue = Double.parseDouble(p);
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        return doubleValue;
    }

    public static boolean hasExactDecimals(String value, int decimals) {
        // Decimals are the characters after the first dot; with no dot, one is appended to the
        // local copy. So "5" with decimals 0 becomes "5.", giving rightIndex 2, equal to the
        // length, hence true.
        int pointIndex = value.indexOf(".");
        if (pointIndex == -1) {
            value += ".";
            pointIndex = value.indexOf(".");
        }

        int rightIndex = pointIndex + 1 + decimals;

        return rightIndex == value.length();
    }

    public static boolean hasExtraDecimals(String value, int decimals) {
        int pointIndex = value.indexOf(".");
        if (pointIndex == -1) {
            value += ".";
            pointIndex = value.indexOf(".");
        }

        int rightIndex = pointIndex + 1 + decimals;

        // Returns true when more characters follow the dot than allowed; "3.145" with decimals 2
        // gives rightIndex 4, below the length 5.
        return rightIndex < value.length();
    }

    /**
     * Pads with zeros or truncates so the value has exactly {@code scale} decimals.
     */
    public static String formatScale(String value, int scale) {

        if (hasExactDecimals(value, scale)) {
            return value;
        }
        int pointIndex = value.indexOf(".");
        if (pointIndex == -1) {
            value += ".";
            pointIndex = value.indexOf(".");
        }

        int rightIndex = pointIndex + 1 + scale;

        // With too few decimals it pads: "3.1" with scale 3 has rightIndex 5 against length 3, so
        // two zeros give "3.100". Otherwise it cuts without rounding, so "3.14159" with scale 2
        // becomes "3.14".
        if (rightIndex > value.length()) {
            int moreZeros = rightIndex - value.length();
            StringBuilder sb = new StringBuilder(value);

            for (int i = 0; i < moreZeros; i++) {
                sb.append("0");
            }

            return sb.toString();
        } else {
            return value.substring(0, pointIndex + scale + 1);
        }
    }

    public static String stripTrailingZeros(String value) {
        // Only text with a dot after its first character is changed. Trailing zeros are removed,
        // then a dangling dot, so "1.500" becomes "1.5" and "2.00" becomes "2".
        if (!StringUtils.isEmpty(value) && value.indexOf(".") > 0) {
            value = value.replaceAll("0+?$", "");
            value = value.replaceAll("[.]$", "");
        }
        return value;
    }

    public static double add(double v1, double v2) {
        // Building from Double.toString makes 0.1 the exact decimal 0.1, so add(0.1, 0.2) returns
        // 0.3 rather than 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    public static double subtract(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    public static double multiply(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    public static double divide(double v1, double v2) {
        return divide(v1, v2, DEFAULT_SCALE);
    }

    public static double divide(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("参数scale必须为整数为零!");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Keeps scale decimals, rounding half up, so divide(1, 3) gives 0.3333333333 at the
        // default scale. A zero divisor makes BigDecimal throw ArithmeticException.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double round(double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("参数scale必须为整数为零!");
        }
        BigDecimal b = new BigDecimal(Double.toString(v));
        BigDecimal one = new BigDecimal("1");
        // Dividing by one only applies the scale and rounding, so round(2.345, 2) gives 2.35.
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
