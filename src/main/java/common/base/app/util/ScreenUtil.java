/*
 * Reports whether the current configuration is portrait; any other orientation gives false.
 */
package common.base.app.util;

import android.content.Context;
import android.content.res.Configuration;

public class ScreenUtil {

    /**
     * 是否竖屏
     */
    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
