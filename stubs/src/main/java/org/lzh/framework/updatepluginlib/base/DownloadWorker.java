/* Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): downloads the apk, written from this app's
 * callers. The builder is given the class; an instance is made (public no-argument constructor) per download
 * and run on a worker thread. This base fetches with OkHttp; a subclass may fetch another way. */
package org.lzh.framework.updatepluginlib.base;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadWorker {

    private static final OkHttpClient sClient = new OkHttpClient();
    UpdateFlow flow;

    /**
     * Writes what url serves into target (its folder exists), calling {@link #sendDownloadProgress} as bytes
     * arrive; throws when the download fails.
     */
    protected void download(String url, File target) throws Exception {
        Request request = new Request.Builder().url(url).build();
        try (Response response = sClient.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            long total = body.contentLength();
            long done = 0;
            long reported = 0;
            byte[] buf = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    if (total <= 0 ? done - reported >= 65536 : (done - reported) * 100 >= total) {
                        sendDownloadProgress(done, total);
                        reported = done;
                    }
                }
            }
            if (reported != done) {
                sendDownloadProgress(done, total);
            }
        }
    }

    /** Passes progress on to the download callbacks (on the main thread). */
    protected final void sendDownloadProgress(long current, long total) {
        flow.onDownloadProgress(current, total);
    }
}
