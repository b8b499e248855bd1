package com.valdarel.sportsbar.tasks;

import java.util.Observable;
import java.util.Observer;

import android.os.AsyncTask;

/**
 * A background task: subclasses do their work in _doInBackground, and the TaskListener set with
 * setListener hears each step on the main thread. A TaskManager may cancel it through update.
 */
public abstract class GenericTask extends AsyncTask<TaskParams, Object, TaskResult> implements Observer {

	private TaskListener mListener;

	protected abstract TaskResult _doInBackground(TaskParams... params);

	public void setListener(TaskListener listener) {
		mListener = listener;
	}

	@Override
	protected TaskResult doInBackground(TaskParams... params) {
		return _doInBackground(params);
	}

	@Override
	protected void onPreExecute() {
		if (mListener != null) {
			mListener.onPreExecute(this);
		}
	}

	@Override
	protected void onPostExecute(TaskResult result) {
		if (mListener != null) {
			mListener.onPostExecute(this, result);
		}
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		if (mListener != null) {
			mListener.onProgressUpdate(this, values.length > 0 ? values[0] : null);
		}
	}

	@Override
	protected void onCancelled() {
		if (mListener != null) {
			mListener.onCancelled(this);
		}
	}

	@Override
	public void update(Observable observable, Object arg) {
		if (TaskManager.CANCEL_ALL.equals(arg)) {
			cancel(true);
		}
	}
}
