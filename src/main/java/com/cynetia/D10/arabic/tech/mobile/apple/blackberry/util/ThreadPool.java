package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * A fixed number of daemon workers that run queued tasks in order. A monitor thread replaces
 * workers that died.
 */
public class ThreadPool {

	volatile boolean running = true;
	final LinkedBlockingDeque<PriorityTask> tasks = new LinkedBlockingDeque<PriorityTask>();
	final List<PoolWorker> workers = new Vector<PoolWorker>();
	final int poolSize;
	String name = "ThreadPool";
	int workerIndex = 0;
	int workerPriority = Thread.NORM_PRIORITY;
	long monitorInterval = 5000;
	long taskDelay = 0;
	boolean useTaskPriority = false;
	boolean debug = false;
	final Object stopLock = new Object();

	public ThreadPool(int size) {
		poolSize = size;
		for (int i = 0; i < poolSize; i++) {
			PoolWorker worker = new PoolWorker(this);
			worker.setName(name + "#worker#" + (workerIndex++));
			worker.setDaemon(true);
			worker.start();
			workers.add(worker);
		}
		// Workers the monitor starts inherit its daemon state.
		Thread monitor = new Thread(new PoolMonitor(this), name + "#monitor");
		monitor.setDaemon(true);
		monitor.start();
	}

	/** Queues the task and wakes one waiting worker. */
	public void addTask(PriorityTask task) {
		synchronized (tasks) {
			tasks.add(task);
			tasks.notify();
		}
	}

	/** Blocks the calling worker until a task is queued. */
	void waitForTask() {
		synchronized (tasks) {
			if (tasks.isEmpty()) {
				try {
					tasks.wait();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}
	}
}
