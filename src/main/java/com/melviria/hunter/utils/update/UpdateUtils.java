/*
 * Entry point for app update checks. check asks for storage write permission and, once it is
 * granted, builds an update pipeline from this package's check worker, dialog, notifiers, file
 * creator and download worker, then starts the check. The configured parser turns the server's
 * JSON into the library's Update model.
 */
package com.melviria.hunter.utils.update;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.melviria.hunter.http.API;
import com.melviria.hunter.utils.Judge;
import com.youth.xframe.utils.permission.XPermission;

import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.UpdateConfig;
import org.lzh.framework.updatepluginlib.base.UpdateParser;
import org.lzh.framework.updatepluginlib.impl.DefaultDownloadNotifier;
import org.lzh.framework.updatepluginlib.impl.DefaultInstallNotifier;
import org.lzh.framework.updatepluginlib.model.Update;
import org.lzh.framework.updatepluginlib.util.Utils;

public class UpdateUtils {

    public static final String UPDATE_URL = "http://192.168.3.129:8084/piece_content_app?names=huishangji_app_update&app_id=YOUR_APP_ID&callback=PieceContentAppCallBack";

    public static void check(Activity context){
        // The activity is set before the permission request, so it is in place before any check
        // begins.
        Utils.setActivity(context);

        // Write permission is needed because CustomApkFileCreator stores downloads on external
        // storage.
        XPermission.requestPermissions(context, 100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        UpdateBuilder builder = createBuilder();
                        builder.check();
                    }

                    @Override
                    public void onPermissionDenied() {
                        // Without the permission no check runs, and only a tips dialog is shown.
                        XPermission.showTipsDialog(context);
                    }
                });
    }

    @NonNull
    private static UpdateBuilder createBuilder(){

        UpdateBuilder builder = UpdateBuilder.create(createNewConfig());
        builder.setDownloadCallback(new ToastCallback());
        builder.setCheckCallback(new ToastCallback());
        // 绑定自定义的检查工作器,绑定后,check流程的网络请求框架由自己掌控。
        builder.setCheckWorker(OkhttpCheckWorker.class);
        // 绑定自定义的检查通知器,check流程过程产生的Dialog均从这里产生，统一修改，统一管理。
        builder.setCheckNotifier(new UpdateNotifier());
        // API 26 and later use the library's default notifiers, while older versions use this
        // package's notification creators.
        if (Build.VERSION.SDK_INT >= 26) {
            builder.setInstallNotifier(new DefaultInstallNotifier());
            builder.setDownloadNotifier(new DefaultDownloadNotifier());
        }else {
            builder.setInstallNotifier(new NotificationInstallCreator());
            builder.setDownloadNotifier(new NotificationDownloadCreator());
        }
        builder.setFileCreator(new CustomApkFileCreator());
        builder.setUpdateStrategy(new AllDialogShowStrategy());
        builder.setDownloadWorker(OkhttpDownloadWorker.class);
        return builder;
    }

    private static UpdateConfig createNewConfig() {
        return UpdateConfig.createConfig().setUrl(API.UPDATE_APP).setUpdateParser(new UpdateParser() {

            @Override
            public Update parse(String s) throws Exception {
                Update update = null;
                // An empty response, or one with no data, makes parse return null instead of an
                // Update.
                if (!Judge.isEmpty(s)) {
                    UpdateEntity updateEntity = JSON.parseObject(s, UpdateEntity.class);
                    if(!Judge.isEmpty(updateEntity.getData())) {
                        update = new Update();
                        update.setUpdateUrl(updateEntity.getData().getUrl());
                        // Integer.parseInt throws on a missing or non-numeric code such as "1.2",
                        // and the exception leaves parse, which is declared to throw.
                        update.setVersionCode(Integer.parseInt(updateEntity.getData().getVersionCode()));
                        update.setVersionName(updateEntity.getData().getVersionName());
                        update.setUpdateContent(updateEntity.getData().getUpdateContent());
                        // Only a value of exactly 1 sets the flag; 0, 2 or any other number leaves
                        // it false, and the ignorable flag below works the same way.
                        update.setForced(updateEntity.getData().getIsForce() == 1);
                        update.setIgnore(updateEntity.getData().getIsIgnorable() == 1);
                        update.setMd5(updateEntity.getData().getMd5());
                    }
                }
                return update;
            }
        });
    }
}
