/*
 * Carries two int counts, atFocusCount and atCount, through plain accessors. Both read 0 until
 * set, and extending BaseEntity makes the class Serializable.
 */
package com.melviria.hunter.bean;

public class AttentionCountBean extends BaseEntity {

    private int atFocusCount;
    private int atCount;

    public int getAtFocusCount() {
        return atFocusCount;
    }

    public void setAtFocusCount(int atFocusCount) {
        this.atFocusCount = atFocusCount;
    }

    public int getAtCount() {
        return atCount;
    }

    public void setAtCount(int atCount) {
        this.atCount = atCount;
    }
}
