package app.util;

import android.graphics.Color;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 类描述：给关键字加颜色，不区分大小写
 */
public class KeywordHighlighter {
    /**
     * Characters that have a meaning in a pattern; each is escaped so that it matches itself.
     */
    private static final String SPECIAL = "\\^$.|?*+()[]{}";

    /**
     * Colours every case-insensitive match of each keyword. The caller's array is copied first, so
     * the escaping below never alters it. Elements must be non-null, because the escaping runs
     * before the try.
     */
    public static SpannableStringBuilder highlight(String s, String[] keyword) {
        String[] temp = new String[keyword.length];
        System.arraycopy(keyword, 0, temp, 0, keyword.length);
        SpannableStringBuilder spannable = new SpannableStringBuilder(s);
        CharacterStyle span;
        for (int i = 0; i < temp.length; i++) {
            if (temp[i].chars().anyMatch(c -> SPECIAL.indexOf(c) >= 0)) {
                char[] charArray = temp[i].toCharArray();
                String key = "";
                for (int j = 0; j < charArray.length; j++) {
                    // Each special character is escaped to match literally, e.g. the keyword "a*b"
                    // becomes the pattern a\*b.
                    if (SPECIAL.indexOf(charArray[j]) >= 0) {
                        key = key + "\\" + String.valueOf(charArray[j]);
                    } else {
                        key = key + String.valueOf(charArray[j]);
                    }
                }
                temp[i] = key;
            }
            // Any failure here is logged and that keyword skipped; the remaining keywords are
            // still applied.
            try {
                Pattern p = Pattern.compile("(?i)" + temp[i]);
                Matcher m = p.matcher(s);
                while (m.find()) {
                    int start = m.start();
                    int end = m.end();
                    span = new ForegroundColorSpan(Color.parseColor("#ff5656"));
                    spannable.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return spannable;
    }
}
