// Stand-in for xwebview (com.sniffer.xwebview): tells web links from other schemes and hands the
// latter to the system.
package com.sniffer.xwebview.util.webutil;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

public class ShouldOverrideUrlUtil {

    private static final String THUNDER_SCHEME = "thunder://";

    /**
     * True for http:// and https:// links, in any letter case.
     */
    public static boolean isHttp(String url) {
        String lower = url.toLowerCase(Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /**
     * Opens the link with whatever app handles its scheme; nothing happens if none does.
     */
    public static void goScheme(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // No app for this scheme.
        }
    }

    /**
     * Filtered form of goScheme: only thunder:// (download) links go to the system, others are dropped.
     */
    public static void goThunderScheme(Context context, String url) {
        if (url.toLowerCase(Locale.ROOT).startsWith(THUNDER_SCHEME)) {
            goScheme(context, url);
        }
    }
}
