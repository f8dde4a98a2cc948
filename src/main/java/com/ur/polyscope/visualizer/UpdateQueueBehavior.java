/*
 * Java 3D behavior that runs scene updates on the renderer's frame cycle. On each elapsed frame it
 * first runs every registered always-run task and then drains the bounded one-shot queue. When the
 * canvas renderer is not running, addQueue runs the task at once on the calling thread instead. A
 * full queue drops new tasks, logging once when it first fills and again once an offer succeeds.
 */
package com.ur.polyscope.visualizer;

import com.ur.util.logging.Log;

import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.media.j3d.Behavior;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.WakeupOnElapsedFrames;

final class UpdateQueueBehavior extends Behavior {
	private static final int CAPACITY = 50;
	private final WakeupOnElapsedFrames criteria = new WakeupOnElapsedFrames(1);
	private final ArrayBlockingQueue<Runnable> queue = new ArrayBlockingQueue<>(CAPACITY);
	/**
	 * Copy-on-write, so tasks can be added or cleared from other threads while processStimulus
	 * iterates over them.
	 */
	private final List<Runnable> alwaysRun = new CopyOnWriteArrayList<>();
	private final Canvas3D canvas3D;
	/**
	 * Remembers whether the last offer failed, so the full and no-longer-full messages are each
	 * logged once per episode rather than once per task.
	 */
	private boolean queueFull;

	public UpdateQueueBehavior(Canvas3D canvas3D) {
		this.canvas3D = canvas3D;
	}

	public void processStimulus(Enumeration criteria) {
		if (!containsWakeupCriteria(criteria, WakeupOnElapsedFrames.class)) {
			return;
		}

		try {
			for (Runnable each : alwaysRun) {
				each.run();
			}

			// Drains until empty, so tasks queued while draining also run in this same frame.
			while (!queue.isEmpty()) {
				Runnable runner = queue.poll(100, TimeUnit.MILLISECONDS);
				if (runner != null) {
					runner.run();
				} else {
					Log.error("Poll timed out while waiting for 3D graphics " +
							"queue. Canvas: " + canvas3D.getName());
				}
			}
		} catch (InterruptedException e) {
			Log.error("Interrupted while waiting for 3D graphics " +
					"queue. Canvas: " + canvas3D.getName());
		} finally {
			// Re-arming in finally keeps the behavior waking every frame even when a task throws
			// or the wait is interrupted.
			wakeupOn(this.criteria);
		}
	}

	private boolean containsWakeupCriteria(Enumeration<?> criteria, Class<?> type) {
		while (criteria.hasMoreElements()) {
			Object test = criteria.nextElement();
			if (type.isInstance(test)) {
				return true;
			}
		}
		return false;
	}

	public void initialize() {
		wakeupOn(new WakeupOnElapsedFrames(1));
	}

	void addQueue(Runnable runnable) {
		try {
			if (canvas3D.isRendererRunning()) {
                offerToQueue(runnable);
			} else {
				runnable.run();
			}
		} catch (Exception e) {
			Log.error("3D graphics update failed. Canvas: " + canvas3D.getName(), e);
		}
	}

    private void offerToQueue(Runnable runnable) {
        if (queue.offer(runnable)) {
            logQueueNoLongerFull();
        } else {
            logQueueFull();
        }
    }

    private void logQueueNoLongerFull() {
        if (queueFull) {
            Log.info("Queue is no longer full. Canvas: "
                    + canvas3D.getName());
            queueFull = false;
        }
    }

    private void logQueueFull() {
        if (!queueFull) {
            Log.error("Trying to put event onto a full 3D graphics " +
                    "queue. Canvas: " + canvas3D.getName());
            queueFull = true;
        }
    }

	void addAlwaysRun(Runnable runnable) {
		if (alwaysRun.size() < CAPACITY) {
			alwaysRun.add(runnable);
		} else {
			Log.error("Always run 3D graphics queue has reached capacity. " +
					"Not adding more. Canvas:" + canvas3D.getName());
		}
	}

	void clearAlwaysRun() {
		alwaysRun.clear();
	}

	boolean isEmpty() {
		return queue.isEmpty();
	}
}
