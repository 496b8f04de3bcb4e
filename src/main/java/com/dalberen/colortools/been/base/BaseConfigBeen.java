/*
 * Read-only pair with getters only; with no setters or constructor, its fields are filled by
 * reflection.
 */
package com.dalberen.colortools.been.base;

/**
 * One config entry: flag is the config name asked for, value its text.
 */
public class BaseConfigBeen {
    private String flag;
    private String value;

    public String getFlag() {
        return flag;
    }

    public String getValue() {
        return value;
    }
}
