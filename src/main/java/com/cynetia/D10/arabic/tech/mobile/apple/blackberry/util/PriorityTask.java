/*
 * Base for pool tasks; getPriority returns NORM_PRIORITY, which PoolWorker applies to its thread
 * when the pool's useTaskPriority is set.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util;

/**
 * 带优先级的线程类
 */
public abstract class PriorityTask implements Runnable {
	
	private String name = "task";
	private int priority = Thread.NORM_PRIORITY;
	private long createdTime = System.currentTimeMillis();

	public int getPriority() {
		return priority;
	}
	
}
