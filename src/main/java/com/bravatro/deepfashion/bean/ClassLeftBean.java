/*
 * Holds an icon string, a name and a checked flag, all read-only because no setters exist.
 */
package com.bravatro.deepfashion.bean;

public class ClassLeftBean {
    private String icon;
    private String name;
    private boolean check;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }
}
