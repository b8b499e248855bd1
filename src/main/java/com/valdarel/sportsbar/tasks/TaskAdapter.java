/*
 * Gives TaskListener subclasses empty callbacks for every task event, so a subclass supplies only
 * its name and overrides just the events it handles.
 */
package com.valdarel.sportsbar.tasks;

public abstract class TaskAdapter implements TaskListener {

    @Override
    public abstract String getName();

    @Override
    public void onPreExecute(GenericTask task) {

    }

    @Override
    public void onPostExecute(GenericTask task, TaskResult result) {

    }

    @Override
    public void onProgressUpdate(GenericTask task, Object param) {

    }

    @Override
    public void onCancelled(GenericTask task) {

    }
}
