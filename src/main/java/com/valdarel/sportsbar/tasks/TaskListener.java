/*
 * Declares a named listener whose callbacks each receive a GenericTask; post-execute also gets a
 * TaskResult, and progress gets an untyped Object.
 */
package com.valdarel.sportsbar.tasks;

public interface TaskListener {

    String getName();

    void onPreExecute(GenericTask task);

    void onPostExecute(GenericTask task, TaskResult result);

    void onProgressUpdate(GenericTask task, Object param);

    void onCancelled(GenericTask task);
}
