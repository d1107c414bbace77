/*
 * Holds one unread counter, keyed by an int id, together with an indicator flag. copy builds a new
 * item with the same id, and copyData moves the counter and flag onto another item without
 * touching that item's id.
 */
package com.lannelio.flame.nim.main.reminder;

import java.io.Serializable;

/**
 * 未读数项目
 */
public class ReminderItem implements Serializable {
    private static final long serialVersionUID = -2101649256143239157L;
    protected final int id;
    private int unread;
    private boolean indicator;

    public ReminderItem(int id) {
        this.id = id;
        this.unread = 0;
    }

    public ReminderItem copy() {
        ReminderItem item = new ReminderItem(id);
        copyData(item);
        return item;
    }

    public void copyData(ReminderItem item) {
        item.unread = unread;
        item.indicator = indicator;
    }

    public int getId() {
        return id;
    }

    public int getUnread() {
        return unread;
    }

    /**
     * The flag only counts while nothing is unread. With unread 3 and the flag set this returns
     * false; with unread 0 it returns the flag.
     */
    public boolean indicator() {
        return unread <= 0 && indicator;
    }

    public void setIndicator(boolean indicator) {
        this.indicator = indicator;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public int unread() {
        return unread;
    }
}
