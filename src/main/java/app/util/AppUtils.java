/*
 * Static helpers shared across the app. Most of them build an Intent and start it from an Activity
 * or Context to open another app, a file, a URL, the settings screen or a share chooser, and show
 * a ToastUtil message when the target can't be started. The rest read the channel from manifest
 * meta-data, look up a MIME type from a URL's extension, test whether a value is empty, and read
 * or write the system clipboard. Every toast here depends on ToastUtil having been given a Context
 * beforehand.
 */
package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;

import com.dalberen.colortools.app.MyApp;
import com.dalberen.colortools.app.config.DebugConfig;
import com.dalberen.colortools.widget.DebugPopupView;
import com.sniffer.xwebview.util.webutil.ShouldOverrideUrlUtil;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

public class AppUtils {
    private static final String TAG = "Utils";

    /**
     * Reads UMENG_CHANNEL from the application's manifest meta-data. A missing or empty value
     * falls back to "base", and so does any exception, such as metaData being null when the
     * manifest declares none.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            String channel = appInfo.metaData.getString("UMENG_CHANNEL");
            if (StringUtil.isEmpty(channel)) return "base";
            return channel;
        } catch (Exception e) {
            e.printStackTrace();
            return "base";
        }
    }

    /**
     * The type comes from the URL's extension alone, so a path ending in .png gives image/png. A
     * missing or unknown extension yields null, and openFile passes that null on as the Intent
     * type.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        AppLog.i(TAG, "系统定义的MIME类型为：" + type);
        return type;
    }

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private static final String WECHAT_SHORTCUT_ACTION = "com.tencent.mm.action.BIZSHORTCUT";
    private static final String WECHAT_SHORTCUT_EXTRA_KEY = "LauncherUI.From.Scaner.Shortcut";

    /**
     * Starts the package's launcher activity through an explicit component. If that component
     * isn't installed, ActivityNotFoundException becomes a toast instead of a crash.
     */
    public static void openWechat(@NonNull Activity activity) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        //需要包含包名和类名
        ComponentName componentName = new ComponentName(WECHAT_PACKAGE, "com.tencent.mm.ui.LauncherUI");
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(componentName);
        try {
            //打开微信
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showText("你好像没有安装微信");
        }
    }

    /**
     * Sends the custom shortcut action restricted to WECHAT_PACKAGE, with the shortcut extra set
     * to true. CLEAR_TOP and EXCLUDE_FROM_RECENTS keep the launched screen from stacking or
     * showing in recents, and a missing handler becomes a toast.
     */
    public static void openWechatShortcut(@NonNull Activity activity) {
        Intent intent = new Intent(WECHAT_SHORTCUT_ACTION);
        intent.setPackage(WECHAT_PACKAGE);
        intent.putExtra(WECHAT_SHORTCUT_EXTRA_KEY, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showText("你好像没有安装微信");
        }
    }

    /**
     * Null, a zero-length CharSequence, a zero-length array of any component type, or an empty
     * Collection or Map counts as empty. Array length is read by reflection, so primitive arrays
     * work too. Any other object counts as non-empty.
     */
    public static boolean isEmpty(Object input) {
        if (input == null) return true;
        if (input instanceof CharSequence) {
            return ((CharSequence) input).length() == 0;
        }
        if (input.getClass().isArray()) {
            return Array.getLength(input) == 0;
        }
        if (input instanceof Collection) {
            return ((Collection) input).isEmpty();
        }
        if (input instanceof Map) {
            return ((Map) input).isEmpty();
        }
        return false;
    }

    /**
     * Opens path with whichever app handles its URI and extension-based type. There is no catch
     * here, so ActivityNotFoundException reaches the caller.
     */
    public static void openFile(final Activity activity, final String path) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);//Action动作
        intent.addCategory(Intent.CATEGORY_DEFAULT);//类别
        intent.setDataAndType(Uri.parse(path), AppUtils.getMimeType(path));
        activity.startActivity(intent);
    }

    /**
     * Returns the text of the primary clip's first item. Returns "" when there is no clipboard
     * service, no clip, or a clip with no items.
     */
    public static String getClipboardText(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) return "";
        if (!cm.hasPrimaryClip()) return "";
        if (cm.getPrimaryClip().getItemCount() <= 0) return "";
        String s = String.valueOf(cm.getPrimaryClip().getItemAt(0).getText());
        if (TextUtils.isEmpty(s)) return "";
        return s;
    }

    /**
     * Puts text on the clipboard as a plain-text clip with an empty label. Empty text or a missing
     * clipboard service does nothing, and clipboard exceptions are printed and swallowed.
     */
    public static void copyToClipboard(Context context, String text) {
        if (StringUtil.isEmpty(text)) return;
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) return;
        try {
            if (cm.hasPrimaryClip()) cm.setPrimaryClip(cm.getPrimaryClip());
            cm.setPrimaryClip(ClipData.newPlainText("", text));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In debug mode, shows the signing SHA-1, its MD5, and the channel in a DebugPopupView.
     * Otherwise, shows an input dialog instead.
     */
    public static void showDebugInfo(Context context) {
        if (MyApp.getIsDebug()) {
            try {
                String info = "sha1：" + DeviceUtil.getSignatureSha1(context) + "\n"
                        + "key：" + DeviceUtil.md5(DeviceUtil.getSignatureSha1(context))
                        + "\n\n当前渠道：" + AppUtils.getChannel(context)
                        + "\n版本：release"
                        + "\n产品：" + "deer";
                XPopup.Builder builder = new XPopup.Builder(context);
                builder.asCustom(new DebugPopupView(context, info))
                        .show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // 非debug状态下弹出输入框，输入口令后开启debug
            XPopup.Builder builder = new XPopup.Builder(context);
            builder.autoOpenSoftInput(true)
                    .asInputConfirm("", "", new OnInputConfirmListener() {
                        @Override
                        public void onConfirm(String input) {
                            // Only an exact, case-sensitive match of the fixed passphrase sets
                            // both AppLog.debugEnabled and DebugConfig's debug flag. Any other
                            // input changes nothing.
                            if (input.equals("debug2580")) {
                                AppLog.debugEnabled = true;
                                DebugConfig.setDebug(true);
                                ToastUtil.showText("已开启debug");
                            }
                        }
                    })
                    .show();
        }
    }

    /**
     * 启动外部浏览器
     */
    public static void openBrowser(Context context, String url) {
        // Returns silently on a null context or empty url. A url that isHttp rejects gets a toast
        // and a log entry, and no Intent is built.
        if (context == null || StringUtil.isEmpty(url)) return;
        if (!ShouldOverrideUrlUtil.isHttp(url)) {
            ToastUtil.showText("启动浏览器失败：不是超链接");
            AppLog.i(TAG, "startBrowser: 启动浏览器失败：不是超链接");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // BROWSABLE limits matching to activities that accept links opened from a browser.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return;
        }
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * 启动mxplayer
     */
    public static void openInMxPlayer(Activity activity, String playpath, String title) {
        // Tries the first player package and retries the same Intent with the second only if
        // starting throws. The toast appears only when both attempts fail, and the title travels
        // as a plain "title" extra.
        if (activity == null || StringUtil.isEmpty(playpath)) return;
        Uri pathUri = Uri.parse(playpath);
        final String action = Intent.ACTION_VIEW;
        // Because setPackage picks the target app, this broad type only has to match one of that
        // package's filters.
        final String type = "application/*";

        final Intent playIntent = new Intent(action);
        playIntent.setDataAndType(pathUri, type);
        playIntent.putExtra("title", title);
        try {
            playIntent.setPackage("com.mxtech.videoplayer.ad");
            activity.startActivity(playIntent);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                playIntent.setPackage("com.mxtech.videoplayer.pro");
                activity.startActivity(playIntent);
            } catch (Exception e2) {
                e2.printStackTrace();
                ToastUtil.showText("没有找到MxPlayer或MxPlayer Pro，请自行百度搜索安装");
            }
        }
    }

    /**
     * 启动QQ浏览器
     */
    public static void openInQqBrowser(Activity activity, String url) {
        // Any start failure, including the package being absent, is printed and turned into a
        // toast.
        if (activity == null || StringUtil.isEmpty(url)) return;
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            intent.setPackage("com.tencent.mtt");
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showText("没有找到QQ浏览器 请先安装");
        }
    }

    /**
     * 打开该应用的设置界面
     */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package part of the URI comes from DeviceUtil.getProcessName, and it must equal this
        // app's package for the right details page to open.
        Uri uri = Uri.fromParts("package", DeviceUtil.getProcessName(activity), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    /**
     * 调用系统自带的视频播放器播放视频
     */
    public static void playVideo(Activity activity, String path) {
        if (activity == null || StringUtil.isEmpty(path)) return;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri videoUri = Uri.parse(path);
            intent.setDataAndType(videoUri, "video/*");
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showText("启动失败！");
        }
    }

    /**
     * 单纯文字分享
     */
    public static void shareText(Activity activity, String content) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, content);
        // The chooser wraps the ACTION_SEND plain-text Intent, so the user picks the receiving app
        // each time.
        activity.startActivity(Intent.createChooser(sendIntent, "《2131623963》分享给好友"));
    }

}
