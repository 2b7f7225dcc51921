/*
 * Runs an AsyncTask that holds its target only weakly. Each lifecycle step is forwarded to an
 * overload that receives the target, and the step is skipped once the target has been garbage
 * collected.
 */
package com.lanvelix.jiuzhuanghui.utils;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

public abstract class WeakAsyncTask<Params, Progress, Result, WeakTarget>
		extends
			AsyncTask<Params, Progress, Result> {
	protected WeakReference<WeakTarget> mTarget;

	public WeakAsyncTask(WeakTarget target) {
		mTarget = new WeakReference<WeakTarget>(target);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void onPreExecute() {
		WeakTarget target = mTarget.get();
		if (target != null) {
			this.onPreExecute(target);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final Result doInBackground(Params... params) {
		WeakTarget target = mTarget.get();
		// If the target is gone, no work runs and null becomes the result; onPostExecute then
		// finds no target either, since a cleared reference stays cleared.
		return target != null ? this.doInBackground(target, params) : null;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void onPostExecute(Result result) {
		WeakTarget target = mTarget.get();
		if (target != null) {
			this.onPostExecute(target, result);
		}
	}

	protected void onPreExecute(WeakTarget target) {
	}

	protected abstract Result doInBackground(WeakTarget target,
			Params... params);

	protected void onPostExecute(WeakTarget target, Result result) {
	}
}
