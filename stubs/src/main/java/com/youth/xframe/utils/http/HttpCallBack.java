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

    /** The T (a class) of the anonymous subclass; String for a raw callback. */
    public Type getResultType() {
        Type superType = getClass().getGenericSuperclass();
        return superType instanceof ParameterizedType
                ? ((ParameterizedType) superType).getActualTypeArguments()[0] : String.class;
    }

    @SuppressWarnings("unchecked")
    public void onResponse(String json) {
        Type type = getResultType();
        if (type == String.class) {
            onSuccess((T) json);
            return;
        }
        if (json == null || json.trim().isEmpty()) {
            onSuccess((T) null);
            return;
        }
        boolean isArray = json.trim().startsWith("[");
        List<T> list = null;
        T result = null;
        try {
            if (isArray) {
                list = (List<T>) JSON.parseArray(json, (Class<?>) type);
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
