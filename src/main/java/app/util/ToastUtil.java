/*
 * Shows toasts through one static Context that setContext must supply before any show method runs.
 * Each call makes a new Toast and stores it in the static toast field. Only showResText and
 * showText centre it, and showText skips empty text. showWithDuration passes its duration straight
 * to setDuration. showDebugText shows text prefixed with "debug：" only while MyApp reports debug
 * mode.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.dalberen.colortools.app.MyApp;

/**
 * 类描述：吐司工具
 */
public class ToastUtil {
    private static Toast toast;
    private static Context context;

    public static void setContext(Context context) {
        ToastUtil.context = context;
    }

    public static void showResText(int resId) {
        toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setText(resId);
        toast.show();
    }

    public static void showText(String text) {
        if (TextUtils.isEmpty(text)) return;
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setText(text);
        toast.show();
    }

    public static void showWithDuration(String text, int duration) {
        toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        toast.setDuration(duration);
        toast.setText(text);
        toast.show();
    }

    public static void showDebugText(String text) {
        if (MyApp.getIsDebug()) {
            toast = Toast.makeText(context, "debug：" + text, Toast.LENGTH_SHORT);
            toast.setText("debug：" + text);
            toast.show();
        }
    }
}
