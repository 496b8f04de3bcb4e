/*
 * Static logging entry points for a message with up to three arguments, and every body is empty,
 * so calls have no effect. truncate cuts long text: a 200-character message comes back as its
 * first 126 characters.
 */
package app.pool;

public final class Logger {
    private static final int MAX_LENGTH = 127;
    private static final boolean ENABLED = false;

    private Logger() {
    }

    private static String truncate(String message) {
        return message.length() > MAX_LENGTH ? message.substring(0, MAX_LENGTH - 1) : message;
    }

    public static void logMessage(String message) {
    }

    public static void logMessageWithArg(String message, Object arg) {
    }

    public static void logMessageWithArgs(String message, Object arg, Object other) {
    }

    public static void logMessageWithThreeArgs(String message, Object arg, Object other, Object another) {
    }

    public static void logEmptyMarker() {
    }
}
