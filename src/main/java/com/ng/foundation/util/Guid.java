/*
 * Produces random identifiers. It returns either a random UUID string or an int from 0 up to below
 * Integer.MAX_VALUE / 2.
 */
package com.ng.foundation.util;

import java.util.Random;
import java.util.UUID;

/**
 * 编号生成
 */
public class Guid {

    private static final Random random = new Random();

    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * @return 随机的正整数（调用方在其后按位置加偏移，故留出余量）
     */
    public static int generateRandomId() {
        return random.nextInt(Integer.MAX_VALUE / 2);
    }
}
