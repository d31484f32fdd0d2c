/*
 * Holds the app-wide image pool of three workers and a synchronized counter for ids.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util;

public class ThreadPoolHolder {
    
    private static Object syncLock = new Object();

    /** 只能同时下载3个图片 */
    public final static ThreadPool threadPool = new ThreadPool(3);
    
    public static int counter = 0;
    public static Object lock = new Object();
    
    /**
     * Synchronized on the class, so concurrent callers get distinct ids, the first being 1.
     */
    public static synchronized int nextId(){
        counter++;
        return counter;
    }
    
}
