/*
 * An immutable tab descriptor that pairs a display title with the int id it stands for. Both
 * values are fixed in the constructor and there are no setters.
 */
package com.melviria.hunter.bean;

/**
 * 一个标签页：标题和它代表的 id（状态、类型等）。
 */
public class TitlePosition {
    private String title;
    private int id;

    public TitlePosition(String title, int id) {
        this.title = title;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }
}
