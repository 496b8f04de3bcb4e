package app.util;

public class HtmlUtil {

    /**
     * Prepares a config text for Html.fromHtml: its line breaks become &lt;br&gt;, which HTML would
     * otherwise fold into spaces. Null gives "".
     */
    public static String format(String text) {
        if (StringUtil.isEmpty(text)) {
            return "";
        }
        return text.replace("\r\n", "<br>").replace("\n", "<br>");
    }
}
