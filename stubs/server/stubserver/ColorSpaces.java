// Part of the stub server (stand-in for the colour converter site): the colour-space maths of its answers.
package stubserver;

import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;

/**
 * Converter answer for the posted r, g, b (sRGB, 0-255): RGB, CMYK, HSL, HSV, and XYZ, L*a*b,
 * LCH, Yxy against the D50 white (XYZ and Y on a 0-100 scale).
 */
class ColorSpaces {
    // sRGB -> XYZ, Bradford-adapted to D50
    private static final double[][] M = {
            {0.4360747, 0.3850649, 0.1430804},
            {0.2225045, 0.7168786, 0.0606169},
            {0.0139322, 0.0971045, 0.7141733}};
    private static final double XN = 96.422, YN = 100.0, ZN = 82.521;

    static String convert(Map<String, String> form) {
        int r = Integer.parseInt(form.get("r").trim());
        int g = Integer.parseInt(form.get("g").trim());
        int b = Integer.parseInt(form.get("b").trim());
        double rf = r / 255.0, gf = g / 255.0, bf = b / 255.0;
        double max = Math.max(rf, Math.max(gf, bf)), min = Math.min(rf, Math.min(gf, bf));
        double delta = max - min;

        double hue = 0;
        if (delta > 0) {
            if (max == rf) {
                hue = 60 * (((gf - bf) / delta) % 6);
            } else if (max == gf) {
                hue = 60 * ((bf - rf) / delta + 2);
            } else {
                hue = 60 * ((rf - gf) / delta + 4);
            }
            if (hue < 0) {
                hue += 360;
            }
        }
        double light = (max + min) / 2;

        double k = 1 - max;
        double c = k < 1 ? (1 - rf - k) / (1 - k) : 0;
        double m = k < 1 ? (1 - gf - k) / (1 - k) : 0;
        double y = k < 1 ? (1 - bf - k) / (1 - k) : 0;

        double lr = linear(rf), lg = linear(gf), lb = linear(bf);
        double x = 100 * (M[0][0] * lr + M[0][1] * lg + M[0][2] * lb);
        double yy = 100 * (M[1][0] * lr + M[1][1] * lg + M[1][2] * lb);
        double z = 100 * (M[2][0] * lr + M[2][1] * lg + M[2][2] * lb);

        double fx = f(x / XN), fy = f(yy / YN), fz = f(z / ZN);
        double labL = 116 * fy - 16, labA = 500 * (fx - fy), labB = 200 * (fy - fz);
        double chroma = Math.hypot(labA, labB);
        double lchH = Math.toDegrees(Math.atan2(labB, labA));
        if (lchH < 0) {
            lchH += 360;
        }
        // Black has no chromaticity; it takes the white point's.
        double sum = x + yy + z;
        double cx = sum > 0 ? x / sum : XN / (XN + YN + ZN);
        double cy = sum > 0 ? yy / sum : YN / (XN + YN + ZN);

        JsonObject json = new JsonObject();
        json.addProperty("hex", String.format(Locale.US, "%02X%02X%02X", r, g, b));
        JsonObject rgb = new JsonObject();
        rgb.addProperty("R", r);
        rgb.addProperty("G", g);
        rgb.addProperty("B", b);
        json.add("rgb", rgb);
        json.add("cmyk", obj("C", c * 100, "M", m * 100, "Y", y * 100, "K", k * 100));
        json.add("hsl", obj("H", hue, "S", delta == 0 ? 0 : delta / (1 - Math.abs(2 * light - 1)) * 100, "L", light * 100));
        json.add("hsv", obj("H", hue, "S", max == 0 ? 0 : delta / max * 100, "V", max * 100));
        json.add("lab", obj("L", labL, "A", labA, "B", labB));
        json.add("lch", obj("L", labL, "C", chroma, "H", lchH));
        json.add("xyz", obj("X", x, "Y", yy, "Z", z));
        json.add("yxy", obj("Y1", yy, "X", cx, "Y2", cy));
        return json.toString();
    }

    private static double linear(double v) {
        return v <= 0.04045 ? v / 12.92 : Math.pow((v + 0.055) / 1.055, 2.4);
    }

    private static double f(double t) {
        double e = 6.0 / 29;
        return t > e * e * e ? Math.cbrt(t) : t / (3 * e * e) + 4.0 / 29;
    }

    /** Key/value pairs, values rounded to 4 decimals. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.addProperty((String) kv[i], Math.round((Double) kv[i + 1] * 10000) / 10000.0);
        }
        return o;
    }
}
