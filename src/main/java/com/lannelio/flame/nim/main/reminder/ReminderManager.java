/*
 * Lazily created, process-wide holder of reminder items keyed by int id, with a list for
 * ReminderListener callbacks. The constructor seeds items for ids 0 and 1.
 */
package com.lannelio.flame.nim.main.reminder;

import android.util.SparseArray;

import java.util.ArrayList;

/**
 * 未读数管理器
 */
public final class ReminderManager {

    // singleton
    public static ReminderManager instance;

    /**
     * Synchronized so two threads making the first call cannot each build their own instance.
     */
    public synchronized static ReminderManager getInstance() {
        if (instance == null) {
            instance = new ReminderManager();
        }

        return instance;
    }

    public final SparseArray<ReminderItem> reminderItems = new SparseArray<>();

    public final ArrayList<ReminderListener> listeners = new ArrayList<>();

    /**
     * reminder listener interface
     */
    public interface ReminderListener {
        void onReminderChanged(ReminderItem item);
    }

    public ReminderManager() {
        reminderItems.put(0, new ReminderItem(0));
        reminderItems.put(1, new ReminderItem(1));
    }
}
