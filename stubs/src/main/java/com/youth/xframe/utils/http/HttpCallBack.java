/* Stand-in for XFrame (com.youth.xframe): HTTP result callback, written from this app's callers. */
package com.youth.xframe.utils.http;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Callers override the hooks they need. The engine hands onResponse the unwrapped payload text,
 * which is converted to the callback's T with fastjson: a JSON array goes to onSuccess(List), any
 * other value to onSuccess(T); String (or a raw callback) gets the text as is.
 */
public abstract class HttpCallBack<T> {

    public void onSuccess(T result) {
    }

    public void onSuccess(List<T> result) {
    }

    public void onFailed(String error) {
    }

    /** The T of the subclass; String when raw or not resolvable. */
    public Type getResultType() {
        Class<?> c = getClass();
        while (c.getSuperclass() != null && c.getSuperclass() != HttpCallBack.class) {
            c = c.getSuperclass();
        }
        Type superType = c.getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
            if (arg instanceof Class || arg instanceof ParameterizedType) {
                return arg;
            }
        }
        return String.class;
    }

    @SuppressWarnings("unchecked")
    public void onResponse(String json) {
        Type type = getResultType();
        if (type == String.class || type == Object.class) {
            onSuccess((T) json);
            return;
        }
        if (json == null || json.trim().isEmpty()) {
            onSuccess((T) null);
            return;
        }
        Class<?> raw = type instanceof ParameterizedType
                ? (Class<?>) ((ParameterizedType) type).getRawType() : (Class<?>) type;
        boolean isArray = json.trim().startsWith("[") && !List.class.isAssignableFrom(raw) && !raw.isArray();
        List<T> list = null;
        T result = null;
        try {
            if (isArray) {
                list = (List<T>) JSON.parseArray(json, raw);
            } else {
                result = JSON.parseObject(json, type);
            }
        } catch (Exception e) {
            onFailed("数据解析失败：" + e.getMessage());
            return;
        }
        if (isArray) {
            onSuccess(list);
        } else {
            onSuccess(result);
        }
    }
}
