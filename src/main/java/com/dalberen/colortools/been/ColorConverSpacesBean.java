/*
 * Holds one color expressed in several color spaces, filled by Gson from JSON keys fixed through
 * @SerializedName. Each space is a static nested class with its own getters and setters. Every
 * type implements Serializable, so the whole object can be written with Java serialization. No
 * conversion or range checking happens here.
 */
package com.dalberen.colortools.been;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization fails with NotSerializableException if any non-transient field type is not
 * Serializable. Every nested type here implements it, and String already does.
 */
public class ColorConverSpacesBean implements Serializable {

    /**
     * The hex string is stored as received, with no format check and no normalisation.
     */
    @SerializedName("hex")
    private String hex;
    /**
     * When a key is missing from the JSON, Gson leaves that nested object null, so getRgb, getCmyk
     * and the other getters can return null.
     */
    @SerializedName("rgb")
    private Rgb rgb;
    @SerializedName("cmyk")
    private Cmyk cmyk;
    @SerializedName("hsl")
    private Hsl hsl;
    @SerializedName("hsv")
    private Hsv hsv;
    @SerializedName("lab")
    private Lab lab;
    @SerializedName("lch")
    private Lch lch;
    @SerializedName("xyz")
    private Xyz xyz;
    @SerializedName("yxy")
    private Yxy yxy;

    public Cmyk getCmyk() {
        return cmyk;
    }

    public String getHex() {
        return hex;
    }

    public Hsl getHsl() {
        return hsl;
    }

    public Hsv getHsv() {
        return hsv;
    }

    public Lab getLab() {
        return lab;
    }

    public Lch getLch() {
        return lch;
    }

    public Rgb getRgb() {
        return rgb;
    }

    public Xyz getXyz() {
        return xyz;
    }

    public Yxy getYxy() {
        return yxy;
    }

    public void setCmyk(Cmyk cmyk) {
        this.cmyk = cmyk;
    }

    public void setHex(String hex) {
        this.hex = hex;
    }

    public void setHsl(Hsl hsl) {
        this.hsl = hsl;
    }

    public void setHsv(Hsv hsv) {
        this.hsv = hsv;
    }

    public void setLab(Lab lab) {
        this.lab = lab;
    }

    public void setLch(Lch lch) {
        this.lch = lch;
    }

    public void setRgb(Rgb rgb) {
        this.rgb = rgb;
    }

    public void setXyz(Xyz xyz) {
        this.xyz = xyz;
    }

    public void setYxy(Yxy yxy) {
        this.yxy = yxy;
    }

    /**
     * Channels are ints bound to the uppercase keys "R", "G" and "B". Gson matches names
     * case-sensitively, so lowercase keys would not bind and the fields would stay 0.
     */
    public static class Rgb implements Serializable {

        @SerializedName("R")
        private int r;
        @SerializedName("G")
        private int g;
        @SerializedName("B")
        private int b;

        public int getB() {
            return b;
        }

        public int getG() {
            return g;
        }

        public int getR() {
            return r;
        }

        public void setB(int b) {
            this.b = b;
        }

        public void setG(int g) {
            this.g = g;
        }

        public void setR(int r) {
            this.r = r;
        }
    }

    /**
     * The four components are floats, so fractional values are kept. No range is enforced.
     */
    public static class Cmyk implements Serializable {

        @SerializedName("C")
        private float c;
        @SerializedName("M")
        private float m;
        @SerializedName("Y")
        private float y;
        @SerializedName("K")
        private float k;

        public float getC() {
            return c;
        }

        public float getK() {
            return k;
        }

        public float getM() {
            return m;
        }

        public float getY() {
            return y;
        }

        public void setC(float c) {
            this.c = c;
        }

        public void setK(float k) {
            this.k = k;
        }

        public void setM(float m) {
            this.m = m;
        }

        public void setY(float y) {
            this.y = y;
        }
    }

    /**
     * Keys are resolved per class, so the "H" key here does not clash with "H" in Hsv or Lch.
     */
    public static class Hsl implements Serializable {

        @SerializedName("H")
        private float h;
        @SerializedName("S")
        private float s;
        @SerializedName("L")
        private float l;

        public float getH() {
            return h;
        }

        public float getL() {
            return l;
        }

        public float getS() {
            return s;
        }

        public void setH(float h) {
            this.h = h;
        }

        public void setL(float l) {
            this.l = l;
        }

        public void setS(float s) {
            this.s = s;
        }
    }

    /**
     * The same layout as Hsl, with V in place of L. A missing key leaves its float at 0.
     */
    public static class Hsv implements Serializable {

        @SerializedName("H")
        private float h;
        @SerializedName("S")
        private float s;
        @SerializedName("V")
        private float v;

        public float getH() {
            return h;
        }

        public float getS() {
            return s;
        }

        public float getV() {
            return v;
        }

        public void setH(float h) {
            this.h = h;
        }

        public void setS(float s) {
            this.s = s;
        }

        public void setV(float v) {
            this.v = v;
        }
    }

    /**
     * Its "B" maps to a float, unlike the int "B" in Rgb. The two do not interfere because each
     * class is parsed separately.
     */
    public static class Lab implements Serializable {

        @SerializedName("L")
        private float l;
        @SerializedName("A")
        private float a;
        @SerializedName("B")
        private float b;

        public float getA() {
            return a;
        }

        public float getB() {
            return b;
        }

        public float getL() {
            return l;
        }

        public void setA(float a) {
            this.a = a;
        }

        public void setB(float b) {
            this.b = b;
        }

        public void setL(float l) {
            this.l = l;
        }
    }

    /**
     * The field order L, C, H only affects Java; Gson binds by key, not by position.
     */
    public static class Lch implements Serializable {

        @SerializedName("L")
        private float l;
        @SerializedName("C")
        private float c;
        @SerializedName("H")
        private float h;

        public float getC() {
            return c;
        }

        public float getH() {
            return h;
        }

        public float getL() {
            return l;
        }

        public void setC(float c) {
            this.c = c;
        }

        public void setH(float h) {
            this.h = h;
        }

        public void setL(float l) {
            this.l = l;
        }
    }

    /**
     * Three float components. Absent keys default to 0, not null.
     */
    public static class Xyz implements Serializable {

        @SerializedName("X")
        private float x;
        @SerializedName("Y")
        private float y;
        @SerializedName("Z")
        private float z;

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public float getZ() {
            return z;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }

        public void setZ(float z) {
            this.z = z;
        }
    }

    /**
     * The field x binds to "X", y1 to "Y1" and y2 to "Y2". A Java field can be renamed safely
     * because the annotation fixes its key, but changing the annotation breaks parsing.
     */
    public static class Yxy implements Serializable {

        @SerializedName("X")
        private float x;
        @SerializedName("Y1")
        private float y1;
        @SerializedName("Y2")
        private float y2;

        public float getX() {
            return x;
        }

        public float getY1() {
            return y1;
        }

        public float getY2() {
            return y2;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setY1(float y1) {
            this.y1 = y1;
        }

        public void setY2(float y2) {
            this.y2 = y2;
        }
    }
}
