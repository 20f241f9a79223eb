/* Stand-in for RxVolley (com.kymjs.rxvolley): form POST and file download, written from this app's callers.
 * Hands the HTTP work to OkHttp; results and progress come back on the main thread. */
package com.kymjs.rxvolley;

import android.os.Handler;
import android.os.Looper;

import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;
import com.kymjs.rxvolley.client.ProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs form POSTs and file downloads on OkHttp and posts results to the main thread, but in this
 * stub a network error or an error status never reaches the HttpCallback, unlike RxVolley, whose
 * HttpCallback.onFailure is told of failed requests.
 */
public final class RxVolley {

    private static final OkHttpClient sClient = new OkHttpClient();
    private static final Handler sMain = new Handler(Looper.getMainLooper());

    private RxVolley() {
    }

    /** POSTs the params as a form to url; a successful reply's body goes to callback.onSuccess. */
    public static void post(String url, HttpParams params, final HttpCallback callback) {
        Request request = new Request.Builder().url(url).post(params.toFormBody()).build();
        sClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful()) {
                        success(callback, body.string());
                    }
                }
            }
        });
    }

    /**
     * Downloads url into storeFilePath (parent folders made, an old file replaced), reporting
     * progress, then success with the file path. A failed download leaves no partial file.
     */
    public static void download(final String storeFilePath, String url, final ProgressListener listener,
                                final HttpCallback callback) {
        Request request = new Request.Builder().url(url).build();
        sClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                File target = new File(storeFilePath);
                File part = new File(storeFilePath + ".part");
                try (ResponseBody body = response.body()) {
                    // A non-2xx download reply ends here with no callback at all; RxVolley would
                    // report it to onFailure.
                    if (!response.isSuccessful()) {
                        return;
                    }
                    target.getAbsoluteFile().getParentFile().mkdirs();
                    final long total = body.contentLength();
                    long done = 0;
                    long lastReported = -1;
                    byte[] buf = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            // report at most about a hundred times per download
                            if (total <= 0 ? done - lastReported >= 65536 : (done - lastReported) * 100 >= total) {
                                progress(listener, done, total);
                                lastReported = done;
                            }
                        }
                    }
                    if (lastReported != done) {
                        progress(listener, done, total);
                    }
                    if (target.exists() && !target.delete() || !part.renameTo(target)) {
                        throw new IOException("cannot write " + storeFilePath);
                    }
                    success(callback, storeFilePath);
                } catch (IOException e) {
                    part.delete();
                }
            }
        });
    }

    private static void progress(final ProgressListener listener, final long done, final long total) {
        sMain.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(done, total);
            }
        });
    }

    private static void success(final HttpCallback callback, final String t) {
        sMain.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(t);
            }
        });
    }
}
