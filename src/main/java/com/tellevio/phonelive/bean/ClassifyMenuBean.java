/*
 * Holds a video category's id and classname; only getters exist, so values come from parsing.
 */
package com.tellevio.phonelive.bean;

/**
 * A video category tab.
 */
public class ClassifyMenuBean {

    private String id;
    private String classname;

    public String getId() {
        return id;
    }

    public String getClassname() {
        return classname;
    }
}
