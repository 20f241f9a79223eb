/*
 * Runs the update library's version check request through the app's shared HTTP engine instead of
 * the library's own networking, and returns the raw response body to the configured parser.
 */
package com.melviria.hunter.utils.update;

import com.melviria.hunter.http.OKHttpEngine;
import com.melviria.hunter.utils.HashMapUtil;

import java.io.IOException;

import okhttp3.OkHttpClient;

import org.lzh.framework.updatepluginlib.base.CheckWorker;
import org.lzh.framework.updatepluginlib.model.CheckEntity;

public class OkhttpCheckWorker extends CheckWorker {

    private static OkHttpClient sOkClient = new OkHttpClient();

    @Override
    protected String check(CheckEntity entity) {
        String result = "";
        try {
          result= OKHttpEngine.getInstance().syncGet(entity.getUrl(),HashMapUtil.getHashMap("client",2));
        } catch (IOException e) {
            e.printStackTrace();
            // The exception is rethrown unchecked so the library sees the check as failed.
            throw new RuntimeException(e);
        }
        return result;
    }
}
