/*
 * Lets a site operation hand its outcome back on the UI thread. A PendingTask holds the caller's
 * Callback plus its result, error or cancel state. ResultHandler, bound to the main looper,
 * accepts at most one publish per task from any thread and later invokes exactly one callback
 * method there. The atomic published flag makes only the first of publishResult, publishError or
 * publishCancel count; later calls just log a warning. cancel and handleMessage both run on the
 * main thread, so their reads and writes of cancelled and finished never interleave.
 */
package com.bridavia.android.open;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseOpenSite implements OpenOperations {
	
	public class PendingTask implements OpenTask {
		AtomicBoolean published;
		volatile boolean cancelled;
		volatile boolean finished;
		OpenOperations.Callback callback;
		volatile OpenResult result;
		volatile int errorCode;
		volatile Exception error;
		private Thread ownerThread;

		public PendingTask(Context cxt, OpenOperations.Callback cb) {
			published = new AtomicBoolean(false);
			callback = cb;
			ownerThread = cxt.getMainLooper().getThread();
		}

		@Override
		public void cancel() {
			if (Thread.currentThread() != ownerThread) {
				throw new IllegalStateException("OpenTask.cancel() must be called in UI thread");
			}
			// Cancelling before delivery makes the pending or later publish call onCancel even if
			// a result was already set; once delivered, cancel has no effect.
			if (!finished) {
				cancelled = true;
				return;
			}
		}
	}
	
	static public class ResultHandler extends Handler {
		private static final int MSG_PUBLISH = 100;
		public ResultHandler(Context cxt) {
			super(cxt.getMainLooper());
		}
		public void publishResult(PendingTask task, OpenResult result) {
			Message msg;
			// The fields are written before the message is sent, and they are volatile, so the
			// main thread sees them when the message is handled.
			if (task.published.compareAndSet(false, true)) {
				task.result = result;
				msg = obtainMessage(MSG_PUBLISH, task);
				msg.sendToTarget();
			} else {
				Log.w("test", "task is already published");
			}
		}
		public void publishCancel(PendingTask task) {
			Message msg;
			if (task.published.compareAndSet(false, true)) {
				task.cancelled = true;
				msg = obtainMessage(MSG_PUBLISH, task);
				msg.sendToTarget();
			} else {
				Log.w("test", "task is already published");
			}
		}
		public void publishError(PendingTask task, int errorCode, Exception error) {
			Message msg;
			if (task.published.compareAndSet(false, true)) {
				task.errorCode = errorCode;
				task.error = error;
				msg = obtainMessage(MSG_PUBLISH, task);
				msg.sendToTarget();
			} else {
				Log.w("test", "task is already published");
			}
		}
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj == null || !(msg.obj instanceof PendingTask)) {
				return;
			}
			PendingTask task = (PendingTask) msg.obj;
			if (task.finished || task.callback == null) {
				return;
			}
			switch (msg.what) {
			case MSG_PUBLISH:
				if (task.cancelled) {
					task.callback.onCancel();
				}
				else if (task.errorCode > 0) {
					task.callback.onError(task.errorCode, task.error);
				}
				else {
					task.callback.onSuccess(task.result);
				}
				task.finished = true;
				break;
			}
		}
	}

}
