/*
 * Converts colors between packed int, hex, RGB, HSV and radix-string forms, picks light or dark
 * text for a background, and builds a list of steps between two hex colors. Packed colors are read
 * as 0xAARRGGBB, with each channel taken out by masking and shifting. Most methods are static and
 * keep no state; the instance field tolerance is read only by isSimilarColor. getGradientColors
 * formats each step through rgbToHex and logs its work through AppLog.
 */
package app.util;

import android.graphics.Color;

import com.dalberen.colortools.been.ColorHexAnalysisSimilarHex;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ColorUtils {
    /**
     * Per-channel limit for isSimilarColor: channels must differ by less than this, so a
     * difference of 15 still counts as similar and 16 does not.
     */
    private int tolerance = 16;

    private static final String TAG = "ColorUtils";


    /**
     * 解析hex值颜色为color
     */
    public static int parseHexColor(String hexColor) {
        // Forces the alpha byte by wrapping around int: for "FF0000", valueOf gives 16711680, and
        // subtracting 16777216 gives -65536, which is 0xFFFF0000, opaque red. A leading '#' makes
        // valueOf throw NumberFormatException.
        return Integer.valueOf(hexColor, 16) - 16777216;
    }


    /**
     * Rejects empty and longer-than-six strings before the regex runs; the character class holds
     * only lowercase letters, so "FF0000" fails while "ff0000" passes.
     */
    private boolean isValidHex(String hex) {
        if (hex.length() == 0) {
            return false;
        }
        if (hex.length() > 6) {
            return false;
        }
        Pattern pattern = Pattern.compile("[0-9,a,b,c,d,e,f]{1,6}");
        Matcher matcher = pattern.matcher(hex);
        return matcher.matches();
    }


    /**
     * Masks out red (16711680 is 0xFF0000), green (65280 is 0xFF00) and blue, and requires every
     * channel difference to be under tolerance: 0x102030 and 0x1F2030 differ by 15 in red and
     * match, while 0x102030 and 0x202030 differ by 16 and do not.
     */
    private boolean isSimilarColor(int aCol, int bCol) {
        return Math.abs(((aCol & 16711680) >> 16) - ((bCol & 16711680) >> 16)) < this.tolerance
                && Math.abs(((aCol & 65280) >> 8) - ((65280 & bCol) >> 8)) < this.tolerance
                && Math.abs((aCol & 255) - (bCol & 255)) < this.tolerance;
    }

    /**
     * RGB转16进制
     */
    public static String rgbToHex(int r, int g, int b) {
        // Any channel outside 0..255 yields an empty string rather than throwing;
        // getGradientColors skips a step whose hex comes back empty.
        if (r < 0 || r > 255 || g < 0 || g > 255 || b < 0 || b > 255) {
            return "";
        }

        // toHexString drops leading zeros, so single digits are padded: r=5, g=255, b=0 give "05",
        // "ff", "00" and finally "05FF00".
        String hexR = Integer.toHexString(r);
        if (hexR.length() == 1) {
            hexR = "0" + hexR;
        }

        String hexG = Integer.toHexString(g);
        if (hexG.length() == 1) {
            hexG = "0" + hexG;
        }

        String hexB = Integer.toHexString(b);
        if (hexB.length() == 1) {
            hexB = "0" + hexB;
        }

        return (hexR + hexG + hexB).toUpperCase();
    }

    public static String colorToHex(int rgb, boolean isKeepAlpha) {
        if (isKeepAlpha) {
            // Always eight digits: 0x05FF0000 gives "05FF0000".
            return String.format("%08X", rgb);
        } else {
            // The alpha byte is discarded here, so 0x80FF8000 gives r=255, g=128, b=0 and
            // "FF8000".
            int r = (rgb & 0xFF0000) >> 16;
            int g = (rgb & 0xFF00) >> 8;
            int b = (rgb & 0xFF);
            return rgbToHex(r, g, b);
        }
    }

    /**
     * Pads a single digit to two, so 10 gives "0A"; values above 255 keep all their digits, and
     * negatives come out as eight digits in two's complement.
     */
    public static String toHexByte(int rgb) {
        String tmp = Integer.toHexString(rgb).toUpperCase();
        if (tmp.length() == 1) {
            tmp = "0" + tmp;
        }
        return tmp;
    }

    public static String toRadixString(int i, int radix) {
        // The quotient's string is built first and the remainder's digit is appended, so 255 in
        // radix 16 becomes toRadixString(15) = "F" plus "F", giving "FF". A negative i is always
        // below radix and returns its decimal form from this branch.
        if (i < radix) {
            //如果小于radix，则直接返回（结束标志，递归过程中，必定会进入这一个分支）
            if (i < 10) {
                return String.valueOf(i);
            } else {
                //10-15以A-F表示
                if (10 == i) {
                    return "A";
                } else if (11 == i) {
                    return "B";
                } else if (12 == i) {
                    return "C";
                } else if (13 == i) {
                    return "D";
                } else if (14 == i) {
                    return "E";
                } else {
                    return "F";
                }
            }
        } else {
            //递归求商
            int lastNum = i % radix;

            if (lastNum < 10) {
                return toRadixString(i / radix, radix).concat(String.valueOf(lastNum));
            } else {
                //10-15以A-F表示
                if (lastNum == 10) {
                    return toRadixString(i / radix, radix).concat("A");
                } else if (lastNum == 11) {
                    return toRadixString(i / radix, radix).concat("B");
                } else if (lastNum == 12) {
                    return toRadixString(i / radix, radix).concat("C");
                } else if (lastNum == 13) {
                    return toRadixString(i / radix, radix).concat("D");
                } else if (lastNum == 14) {
                    return toRadixString(i / radix, radix).concat("E");
                } else {
                    return toRadixString(i / radix, radix).concat("F");
                }
            }
        }
    }

    /**
     * Color.red and Color.blue are never negative, so only green decides: green of 180 or more is
     * not dark. For example, 0x00B400 is not dark, while 0xFFB3FF (green 179) is.
     */
    public static boolean isBackgroundDark(int backgroundColor) {
        int red = Color.red(backgroundColor);
        int green = Color.green(backgroundColor);
        int blue = Color.blue(backgroundColor);
        if (red >= 0 && green >= 180 && blue >= 0)
            return false;
        return true;
    }

    public static String formatTwoDecimals(float f) {
        // new BigDecimal(float) keeps the float's exact binary value before HALF_UP rounding to
        // two places. The result passes through double, so 3.14159f gives "3.14" and 2.5f gives
        // "2.5", not "2.50".
        BigDecimal b = new BigDecimal(f);
        double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return String.valueOf(f1);
    }


    /**
     * Returns color1 exactly as given, then at most count computed steps as uppercase "#RRGGBB",
     * then color2 unless the last entry already equals it ignoring case. Color.parseColor throws
     * IllegalArgumentException on an unknown format. With count 0 the loop does not run, so the
     * list is [color1, color2], or only [color1] when the two match.
     */
    public static List<ColorHexAnalysisSimilarHex> getGradientColors(String color1, String color2, int count) {
        List<ColorHexAnalysisSimilarHex> mList = new ArrayList<>();
        // 取得两颜色
        int start_Color = Color.parseColor(color1);

        // 分别求出两颜色中的三原色
        int start_red = (start_Color & 0xff0000) >> 16;
        int start_green = (start_Color & 0xff00) >> 8;
        int start_blue = (start_Color & 0xff);
        AppLog.log(TAG, "color 1 rbg：" + start_red + " --- " + start_green + " --- " + start_blue);

        int end_Color = Color.parseColor(color2);
        int end_red = (end_Color & 0xff0000) >> 16;
        int end_green = (end_Color & 0xff00) >> 8;
        int end_blue = (end_Color & 0xff);
        AppLog.log(TAG, "color 2 rbg：" + end_red + " --- " + end_green + " --- " + end_blue);

        // 计算出渐变中间色值
        double diff_red = Math.abs(start_red - end_red);
        // Each step is the channel distance split into count + 1 parts and truncated to two
        // decimals; from #000000 to #FFFFFF with count 2, every channel steps by 85.0, giving
        // #555555 and #AAAAAA. A count of -1 divides by zero, and new BigDecimal then throws
        // NumberFormatException.
        double inc_red = diff_red / (count + 1);
        inc_red = new BigDecimal(inc_red).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
        double diff_green = Math.abs(start_green - end_green);
        double inc_green = diff_green / (count + 1);
        inc_green = new BigDecimal(inc_green).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
        double diff_blue = Math.abs(start_blue - end_blue);
        double inc_blue = diff_blue / (count + 1);
        inc_blue = new BigDecimal(inc_blue).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
        AppLog.log(TAG, "RED：" + diff_red + "---" + inc_red);
        AppLog.log(TAG, "GREEN：" + diff_green + "---" + inc_green);
        AppLog.log(TAG, "BLUE：" + diff_blue + "---" + inc_blue);


        double temp_red = start_red;
        double temp_green = start_green;
        double temp_blue = start_blue;
        // Each flag marks a channel as finished; once set it stays set, and that channel keeps its
        // last value for the remaining steps.
        boolean isRedChange = false;
        boolean isGreenChange = false;
        boolean isBlueChange = false;
        mList.add(new ColorHexAnalysisSimilarHex(color1));
        for (int i = 0; i < count; i++) {
            // A channel with no distance, or with a step truncated to 0.00, is finished from the
            // start: a distance of 1 with count 100 gives 1/101, which truncates to 0.00.
            if ((start_red - end_red) == 0 || inc_red == 0) {
                isRedChange = true;
            }
            if (!isRedChange) {
                if (start_red > end_red) {
                    temp_red -= inc_red;
                } else {
                    temp_red += inc_red;
                }
                // A value that passes the end is clamped to the end and finishes the channel,
                // whether stepping down or up. When the running value is exactly 0 or 255, only
                // the below-end clamp applies.
                if (temp_red != 0 && temp_red != 255) {
                    if (start_red > end_red) {
                        if (temp_red < end_red) {
                            temp_red = end_red;
                            isRedChange = true;
                        }
                    } else {
                        if (temp_red > end_red) {
                            temp_red = end_red;
                            isRedChange = true;
                        }
                    }
                } else {
                    if (temp_red < end_red) {
                        temp_red = end_red;
                        isRedChange = true;
                    }
                }
            }

            if ((start_green - end_green) == 0 || inc_green == 0) {
                isGreenChange = true;
            }
            if (!isGreenChange) {
                if (start_green > end_green) {
                    temp_green -= inc_green;
                } else {
                    temp_green += inc_green;
                }
                if (temp_green != 0 && temp_green != 255) {
                    if (start_green > end_green) {
                        if (temp_green < end_green) {
                            temp_green = end_green;
                            isGreenChange = true;
                        }
                    } else {
                        if (temp_green > end_green) {
                            temp_green = end_green;
                            isGreenChange = true;
                        }
                    }
                } else {
                    if (temp_green < end_green) {
                        temp_green = end_green;
                        isGreenChange = true;
                    }
                }
            }

            if ((start_blue - end_blue) == 0 || inc_blue == 0) {
                isBlueChange = true;
            }
            if (!isBlueChange) {
                if (start_blue > end_blue) {
                    temp_blue -= inc_blue;
                } else {
                    temp_blue += inc_blue;
                }
                if (temp_blue != 0 && temp_blue != 255) {
                    if (start_blue > end_blue) {
                        if (temp_blue < end_blue) {
                            temp_blue = end_blue;
                            isBlueChange = true;
                        }
                    } else {
                        if (temp_blue > end_blue) {
                            temp_blue = end_blue;
                            isBlueChange = true;
                        }
                    }
                } else {
                    if (temp_blue < end_blue) {
                        temp_blue = end_blue;
                        isBlueChange = true;
                    }
                }
            }

            // Casting truncates toward zero, so 170.66 becomes 170 (hex AA).
            int r = (int) temp_red;
            int g = (int) temp_green;
            int b = (int) temp_blue;
            String hexColor = ColorUtils.rgbToHex(r, g, b);
            if (!StringUtil.isEmpty(hexColor)) {
                AppLog.log(TAG, "getMiddleColor：" + i + "----" + r + "----" + g + "----" + b + "---" + "#" + hexColor);
                mList.add(new ColorHexAnalysisSimilarHex("#" + hexColor));
            }
            // Stops early once all three channels have reached their end, so fewer than count
            // steps may be added.
            if (isRedChange && isGreenChange && isBlueChange) {
                break;
            }
        }
        // The check ignores case, so "#FF0000" as the last middle color matches a color2 written
        // "#ff0000".
        if (!mList.get(mList.size() - 1).getColorHex().equalsIgnoreCase(color2)) {
            AppLog.log(TAG, "getMiddleColor：last   " + end_red + "----" + end_green + "----" + end_blue + "---" + color2);
            mList.add(new ColorHexAnalysisSimilarHex(color2));
        }
        return mList;
    }


    /**
     * Uses the same green-only test as isBackgroundDark: green of 180 or more gets 0xFF202020
     * text, and anything else gets 0xFFF0F0F0.
     */
    public static int getContrastTextColor(int backgroundColor) {
        int red = Color.red(backgroundColor);
        int green = Color.green(backgroundColor);
        int blue = Color.blue(backgroundColor);
        if (red >= 0 && green >= 180 && blue >= 0)
            return 0xFF202020;
        return 0xFFf0f0f0;
    }

    public static String toHsvString(int color) {
        float[] hsv = new float[3];
        // colorToHSV fills hue in degrees 0..360 and saturation and value in 0..1, so the latter
        // two are scaled to percent; opaque red gives "0° 100% 100%".
        Color.colorToHSV(color, hsv);
        int h = Math.round(hsv[0]);
        int s = Math.round(hsv[1] * 100);
        int v = Math.round(hsv[2] * 100);
        return h + "° " + s + "% " + v + "%";
    }

    public static String toRgbString(int color, boolean isKeepAlpha) {
        int r = (color & 0xFF0000) >> 16;
        int g = (color & 0xFF00) >> 8;
        int b = (color & 0xFF);
        // The unsigned shift keeps alpha in 0..255, so 0x80FF0000 gives "128,255,0,0" with alpha
        // kept, where a signed shift would give -128.
        int a = (color >>> 24);
        if (isKeepAlpha) {
            return a + "," + r + "," + g + "," + b;
        } else {
            return r + "," + g + "," + b;
        }
    }

}
