package com.melviria.hunter.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.melviria.hunter.utils.LoginUtil;
import com.youth.xframe.utils.http.HttpCallBack;
import com.youth.xframe.utils.http.IHttpEngine;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * XFrame's HTTP engine over OkHttp. GET sends the params in the query; POST sends a form, or
 * multipart/form-data when a value is a File. Replies are {@link NetEntity} envelopes: a callback
 * typed NetEntity gets the envelope itself, others get onFailed(sub_msg) when sub_code is not 0,
 * or onResponse(data). Answers are delivered on the main thread.
 *
 * <p>Many calls name no {@code token}: for a request to the app's own API host that carries none,
 * the logged-in user's token is added as the {@code token} param (in the query of a GET, the form
 * of a POST), the way the server reads it everywhere.
 */
public class OKHttpEngine implements IHttpEngine {
    public static final String NET_ERROR = "网络异常，请稍后重试";
    public static final String DATA_ERROR = "数据异常，请稍后重试";

    private static final OkHttpClient sClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();
    /** GET bodies by url+params, kept while fresh. */
    private static final Map<String, CacheEntry> sCache = new HashMap<>();
    private static OKHttpEngine sInstance;
    private static final Handler sMain = new Handler(Looper.getMainLooper());

    public static synchronized OKHttpEngine getInstance() {
        if (sInstance == null) {
            sInstance = new OKHttpEngine();
        }
        return sInstance;
    }

    @Override
    public void get(String url, Map<String, Object> params, long cacheTime, HttpCallBack callBack) {
        HttpUrl httpUrl = buildUrl(url, withToken(url, params));
        if (httpUrl == null) {
            callBack.onFailed(NET_ERROR);
            return;
        }
        String cacheKey = null;
        if (cacheTime > 0) {
            cacheKey = httpUrl.toString();
            String body = cached(cacheKey);
            if (body != null) {
                sMain.post(() -> deliver(body, callBack));
                return;
            }
        }
        enqueue(new Request.Builder().url(httpUrl).get().build(), callBack, cacheKey, cacheTime);
    }

    @Override
    public void post(String url, Map<String, Object> params, long cacheTime, HttpCallBack callBack) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            callBack.onFailed(NET_ERROR);
            return;
        }
        enqueue(new Request.Builder().url(httpUrl).post(buildBody(withToken(url, params))).build(), callBack, null, 0);
    }

    /**
     * A GET whose reply is not an envelope: the raw body goes to callBack.onResponse.
     */
    public void simpleGet(String url, Map<String, Object> params, final HttpCallBack callBack) {
        HttpUrl httpUrl = buildUrl(url, params);
        if (httpUrl == null) {
            callBack.onFailed(NET_ERROR);
            return;
        }
        send(new Request.Builder().url(httpUrl).get().build(), callBack, callBack::onResponse);
    }

    /**
     * A blocking GET that returns the raw body.
     *
     * @throws IOException on an I/O failure or an HTTP error status
     */
    public String syncGet(String url, Map<String, Object> params) throws IOException {
        HttpUrl httpUrl = buildUrl(url, params);
        if (httpUrl == null) {
            throw new IOException("bad url: " + url);
        }
        Response response = sClient.newCall(new Request.Builder().url(httpUrl).get().build()).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        } finally {
            response.close();
        }
    }

    private void enqueue(Request request, final HttpCallBack callBack, final String cacheKey, final long cacheTime) {
        send(request, callBack, body -> {
            if (deliver(body, callBack) && cacheKey != null) {
                synchronized (sCache) {
                    sCache.put(cacheKey, new CacheEntry(body, System.currentTimeMillis() + cacheTime));
                }
            }
        });
    }

    private interface BodyHandler {
        void accept(String body);
    }

    /** Sends the request; a body that arrives goes to {@code onBody}, a failure to onFailed, on the main thread. */
    private static void send(Request request, final HttpCallBack callBack, final BodyHandler onBody) {
        sClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sMain.post(() -> callBack.onFailed(NET_ERROR));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    if (!response.isSuccessful()) {
                        sMain.post(() -> callBack.onFailed(NET_ERROR));
                        return;
                    }
                    body = response.body().string();
                } catch (IOException e) {
                    sMain.post(() -> callBack.onFailed(NET_ERROR));
                    return;
                } finally {
                    response.close();
                }
                sMain.post(() -> onBody.accept(body));
            }
        });
    }

    /**
     * Unwraps the envelope to the callback. Returns true when it was a success (sub_code 0).
     */
    private static boolean deliver(String body, HttpCallBack callBack) {
        NetEntity entity;
        try {
            entity = JSON.parseObject(body, NetEntity.class);
        } catch (RuntimeException e) {
            entity = null;
        }
        if (entity == null) {
            callBack.onFailed(DATA_ERROR);
            return false;
        }
        if (callBack.getResultType() == NetEntity.class) {
            callBack.onSuccess(entity);
        } else if (!entity.isSuccess()) {
            callBack.onFailed(entity.getSub_msg());
        } else {
            callBack.onResponse(entity.getData());
        }
        return entity.isSuccess();
    }

    /**
     * The params plus the logged-in user's token when the url is on the app's API host and the
     * params name no token; otherwise the params as given. The caller's map is not changed.
     */
    private static Map<String, Object> withToken(String url, Map<String, Object> params) {
        if (params != null && params.containsKey("token")) {
            return params;
        }
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null || !apiHost(httpUrl.host())) {
            return params;
        }
        String token = LoginUtil.getInstance().getToken();
        if (token == null || token.isEmpty()) {
            return params;
        }
        Map<String, Object> all = params == null ? new HashMap<String, Object>() : new HashMap<>(params);
        all.put("token", token);
        return all;
    }

    private static boolean apiHost(String host) {
        for (String base : new String[]{API.URL_BASE, API.URL_BASE_ACCOUNT, API.URL_BASE_DYNAMIC,
                API.URL_BASE_EVALUATION, API.URL_DAQUAN}) {
            HttpUrl baseUrl = HttpUrl.parse(base);
            if (baseUrl != null && baseUrl.host().equals(host)) {
                return true;
            }
        }
        return false;
    }

    private static String cached(String key) {
        synchronized (sCache) {
            CacheEntry entry = sCache.get(key);
            if (entry == null) {
                return null;
            }
            if (entry.expires < System.currentTimeMillis()) {
                sCache.remove(key);
                return null;
            }
            return entry.body;
        }
    }

    /** The url with the params appended to its query, sorted by name; empty names are skipped. */
    private static HttpUrl buildUrl(String url, Map<String, Object> params) {
        HttpUrl base = HttpUrl.parse(url);
        if (base == null) {
            return null;
        }
        HttpUrl.Builder builder = base.newBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> e : new TreeMap<>(params).entrySet()) {
                if (e.getKey() != null && !e.getKey().isEmpty()) {
                    builder.addQueryParameter(e.getKey(), text(e.getValue()));
                }
            }
        }
        return builder.build();
    }

    private static RequestBody buildBody(Map<String, Object> params) {
        boolean multipart = false;
        if (params != null) {
            for (Object value : params.values()) {
                if (value instanceof File) {
                    multipart = true;
                    break;
                }
            }
        }
        if (multipart) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getKey() == null || e.getKey().isEmpty()) {
                    continue;
                }
                if (e.getValue() instanceof File) {
                    File file = (File) e.getValue();
                    builder.addFormDataPart(e.getKey(), file.getName(),
                            RequestBody.create(MediaType.parse(mimeType(file.getName())), file));
                } else {
                    builder.addFormDataPart(e.getKey(), text(e.getValue()));
                }
            }
            return builder.build();
        }
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getKey() != null && !e.getKey().isEmpty()) {
                    builder.add(e.getKey(), text(e.getValue()));
                }
            }
        }
        return builder.build();
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    private static String mimeType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) {
            return "image/png";
        }
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (lower.endsWith(".gif")) {
            return "image/gif";
        }
        return "application/octet-stream";
    }

    private static class CacheEntry {
        final String body;
        final long expires;

        CacheEntry(String body, long expires) {
            this.body = body;
            this.expires = expires;
        }
    }
}
