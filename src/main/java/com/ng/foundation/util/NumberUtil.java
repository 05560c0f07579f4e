package com.ng.foundation.util;

/**
 * 数字工具
 */
public class NumberUtil {

    /**
     * @return a 能否被 b 整除
     */
    public static boolean isDivisibleBy(int a, int b) {
        // b == 0 returns false instead of throwing ArithmeticException.
        return b != 0 && a % b == 0;
    }
}
