/*
 * Lets a pool worker ask, just before running a task, whether to drop it; true means the task is
 * skipped.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util;

/**
 * 线程在执行前问一下本方法，返回true表示该任务不用执行了。
 */
public interface Discardable {
	public boolean shouldDiscard();
}
