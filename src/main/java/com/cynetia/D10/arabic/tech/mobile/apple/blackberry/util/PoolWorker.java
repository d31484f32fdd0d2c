/*
 * Worker loop that takes tasks from the pool's shared queue until running turns false, then clears
 * the queue and wakes the threads waiting on stopLock.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util;

import android.util.Log;

/**
 * 线程池的工作线程
 */
class PoolWorker extends Thread {
	final ThreadPool pool;
	
	PoolWorker(ThreadPool owner) {
		pool = owner;
	}

	@Override
	public void run() {
		
		while(pool.running){

			PriorityTask r = null;
			try {
				if(pool.debug){
					Log.d("MyThreadPool", getName()+", "+pool.tasks.size() );
				}
				
				// An empty queue blocks in waitForTask; if pop still fails, the catch waits again
				// and loops rather than ending the worker.
				if (pool.tasks.size() == 0) {
					pool.waitForTask();
				}
				
				r = pool.tasks.pop();
				if (pool.useTaskPriority) {
					setPriority(r.getPriority());
				}
			} catch (Exception e) {
				pool.waitForTask();
				if(pool.debug){
					Log.d("MyThreadPool", "waitTask! "+getName() );
				}
				continue;
			}
			
			if (pool.taskDelay > 0) {
				// 执行任务前先睡眠一段时间
				try {
					Thread.sleep(pool.taskDelay);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Discardable tasks that answer true are skipped, after the optional taskDelay sleep.
			if (r instanceof Discardable && ((Discardable) r).shouldDiscard()) {
				if (pool.debug) {
					Log.w(getName(), "discarded the thread! " + r);
				}
				continue;
			}
			// Task exceptions are printed, so the worker keeps running.
			try {
				r.run();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (!pool.running) {
			pool.tasks.clear();
			// notify threads waiting on the pool lock
			synchronized (pool.stopLock) {
				pool.stopLock.notifyAll();
			}
		}
	}
}
