/*
 * Fields are set only by reflection, since there are no setters or constructor; data stays an
 * untyped Object for the caller to convert.
 */
package com.dalberen.colortools.been.base;

/**
 * Reply of the config server, read by Gson: data is the encrypted payload, hash names the key
 * it was encrypted with.
 */
public class BaseCodeBeen {
    private Object data;
    private String hash;

    public Object getData() {
        return data;
    }

    public String getHash() {
        return hash;
    }
}
