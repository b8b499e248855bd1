/*
 * Broadcasts a cancel-all signal through java.util.Observable: addTask registers an Observer, and
 * cancelAll notifies every registered observer with CANCEL_ALL.
 */
package com.valdarel.sportsbar.tasks;

import android.util.Log;

import java.util.Observable;
import java.util.Observer;

public class TaskManager extends Observable {

    private static final String TAG = "TaskManager";

    public static final Integer CANCEL_ALL = 1;

    public void addTask(Observer listener) {
        super.addObserver(listener);
    }

    public void cancelAll() {
        Log.i(TAG, "All task Cancelled.");
        // Observable only notifies after setChanged, so without this call the broadcast would be
        // silently skipped.
        setChanged();
        notifyObservers(CANCEL_ALL);
    }
}
