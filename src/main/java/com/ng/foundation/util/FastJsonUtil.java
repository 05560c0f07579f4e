/*
 * Thin static wrappers over fastjson's JSON class, serializing objects to text and parsing text
 * back into a given class.
 */
package com.ng.foundation.util;

import com.alibaba.fastjson.JSON;

/**
 * JSON 转换
 */
public class FastJsonUtil {

    public static String toJson(Object obj) {
        return JSON.toJSONString(obj);
    }

    public static <T> T toObject(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }
}
