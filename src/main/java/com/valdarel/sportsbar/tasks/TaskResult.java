/*
 * Enumerates the outcome codes a task can report, from OK through I/O, authentication and login
 * errors.
 */
package com.valdarel.sportsbar.tasks;

public enum TaskResult {
    OK, FAILED, CANCELLED, NO_MORE_DATA, NOT_FOLLOWED_ERROR, IO_ERROR, AUTH_ERROR, NOT_LOGINED, READ_LOCAL
}
