/*
 * Asks the config repository for version information, passing this app's version code as a string,
 * and handles the JSON reply in the subscriber callbacks. A reply counts as an update only when it
 * parses, carries a download entity and has its update flag set; other replies end silently. When
 * there is an update, its fields are copied into an UpdateEntity and a toast tells the user to
 * update from the app market. A failed request shows a toast with the message ApiSubscriber
 * derives from the exception.
 */
package app.update;

import android.content.Context;

import com.dalberen.colortools.been.update.UpdateEntity;
import com.dalberen.colortools.been.update.VersionUpdateEntitiy;

import app.remote.ConfigRepository;
import app.remote.subscriber.ApiSubscriber;
import app.util.DeviceUtil;
import app.util.JsonUtil;
import app.util.ToastUtil;

/**
 * desc   : 检查更新
 */
public class UpdateChecker {
    public static void checkUpdate(Context context) {
        // DeviceUtil.getVersionCode yields 0 when the package lookup throws, so the request then
        // carries "0".
        ConfigRepository.getInstance().getVersionApp(String.valueOf(DeviceUtil.getVersionCode(context)))
                .subscribe(new ApiSubscriber<String>(null) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        VersionUpdateEntitiy entitiy = JsonUtil.fromJson(s, VersionUpdateEntitiy.class);
                        if (entitiy == null || entitiy.getmDownloadEntity() == null) {
                            return;
                        }
                        // Only an explicit true continues past this check.
                        if (entitiy.ismHasUpdate() != true) {
                            return;
                        }
                        UpdateEntity updateEntity = new UpdateEntity();
                        updateEntity.setmHasUpdate(entitiy.ismHasUpdate());
                        updateEntity.setmIsForce(entitiy.ismIsForce());
                        updateEntity.setmVersionCode(entitiy.getmVersionCode());
                        updateEntity.setmVersionName(entitiy.getmVersionName());
                        updateEntity.setmUpdateContent(entitiy.getmUpdateContent());
                        updateEntity.setmDownloadBrowser(entitiy.getmDownloadEntity().getmDownloadBrowser());
                        updateEntity.setmDownloadUrl(entitiy.getmDownloadEntity().getmDownloadUrl());
                        ToastUtil.showText("有新版本，请打开应用市场更新");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.showText(ApiSubscriber.parseException(e).getMessage());
                    }
                });
    }
}
