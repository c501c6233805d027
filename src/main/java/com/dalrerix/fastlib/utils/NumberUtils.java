/*
 * Parses strings and wraps primitives into numbers without throwing to the caller. Empty input and
 * unparsable text both give zero, and the parse error is only printed. Callers therefore cannot
 * tell a real "0" from bad input.
 */
package com.dalrerix.fastlib.utils;

import java.math.BigDecimal;

/**
 * 类描述：安全转换数字工具类
 */
public class NumberUtils {

    /**
     * 获取float型数字 安全
     *
     * @param values
     * @return
     */
    public static float floatOf(String values) {
        if (StringUtils.isEmpty(values)) {
            return 0;
        }
        float result = 0;
        try {
            // Float.valueOf accepts surrounding whitespace and exponents, so " 1e3 " gives 1000.
            result = Float.valueOf(values);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取浮点型
     *
     * @param values
     * @return
     */
    public static double doubleOf(String values) {
        if (StringUtils.isEmpty(values)) {
            return 0;
        }
        double result = 0;
        try {
            result = Double.valueOf(values);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取长整型
     *
     * @param values
     * @return
     */
    public static long longOf(String values) {
        if (StringUtils.isEmpty(values)) {
            return 0;
        }
        long result = 0;
        try {
            // Long.valueOf rejects decimals, so "12.5" lands in the catch and gives 0, unlike
            // intOf.
            result = Long.valueOf(values);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取数字 安全
     */
    public static int intOf(String values) {
        if (StringUtils.isEmpty(values)) {
            return 0;
        }
        int result = 0;
        try {
            // Parsing through doubleOf lets decimals through, and the cast truncates toward zero:
            // "12.9" gives 12 and "-3.7" gives -3. Values outside the int range clamp to
            // Integer.MAX_VALUE or MIN_VALUE.
            result = (int) doubleOf(values);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static BigDecimal bigDecimalOf(String value) {
        if (StringUtils.isEmpty(value)) {
            return new BigDecimal("0");
        }
        try {
            // The String constructor does not trim, so " 1" throws and the method returns zero.
            return new BigDecimal(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new BigDecimal("0");
    }

    public static BigDecimal bigDecimalOf(double value) {
        try {
            // The double constructor keeps the exact binary value, so 0.1 becomes
            // 0.1000000000000000055511151231257827...; NaN or infinity throw NumberFormatException
            // and give zero.
            return new BigDecimal(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new BigDecimal(0);
    }

    public static BigDecimal bigDecimalOf(float value) {
        try {
            // The float is widened to double first, so 0.1f gives 0.100000001490116119384765625.
            return new BigDecimal(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new BigDecimal(0);
    }

    public static BigDecimal bigDecimalOf(int value) {
        try {
            return new BigDecimal(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new BigDecimal(0);
    }
}
