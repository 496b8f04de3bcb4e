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
     * Colours every case-insensitive match of each keyword. The caller's array is copied first, so
     * the escaping below never alters it. Elements must be non-null, because contains runs before
     * the try.
     */
    public static SpannableStringBuilder highlight(String s, String[] keyword) {
        String[] temp = new String[keyword.length];
        System.arraycopy(keyword, 0, temp, 0, keyword.length);
        SpannableStringBuilder spannable = new SpannableStringBuilder(s);
        CharacterStyle span;
        for (int i = 0; i < temp.length; i++) {
            if (temp[i].contains("*") || temp[i].contains("(") || temp[i].contains(")")) {
                char[] charArray = temp[i].toCharArray();
                String key = "";
                for (int j = 0; j < charArray.length; j++) {
                    // Only these three characters are escaped to match literally, e.g. the keyword
                    // "a*b" becomes the pattern a\*b.
                    if (charArray[j] == '*' || charArray[j] == '(' || charArray[j] == ')') {
                        key = key + "\\" + String.valueOf(charArray[j]);
                    } else {
                        key = key + String.valueOf(charArray[j]);
                    }
                }
                temp[i] = key;
            }
            // A keyword that still fails to compile is logged and skipped, and the remaining
            // keywords are still applied.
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
