/*
 * Wraps Gson to turn JSON into objects and objects into JSON. The plain calls share one static
 * Gson, while the @Expose variant builds its own instance on each call.
 */
package com.dalreno.huanmeng.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * gson 类型封装
 */
public class JsonParser {
    public static Gson gson = new Gson();

    /**
     * json-> 对象(类的字节码)
     */
    public static <T> T deserializeByJson(String json, Class<T> classOfTarget) {
        // Blank input, as judged by StringUtils.isSpace, returns null before Gson is reached.
        // Callers therefore get null both for empty text and for the JSON literal null.
        if (StringUtils.isSpace(json)) {
            return null;
        }
        return gson.fromJson(json, classOfTarget);
    }

    /**
     * json-> 对象(Type)
     */
    public static <T> T deserializeByJson(String json, Type type) {
        if (StringUtils.isSpace(json)) {
            return null;
        }
        return gson.fromJson(json, type);
    }

    /**
     * 对象-> json
     */
    public static <T> String serializeToJson(T t) {
        if (t == null) {
            return "";
        }
        return gson.toJson(t);
    }

    /**
     * 使用GsonBuilder创建的gson对象，只序列化带@Expose的字段
     */
    public static <T> String serializeToJsonForGsonBuilder(T t) {
        if (t == null) {
            return "";
        }
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return gson.toJson(t);

    }
}
