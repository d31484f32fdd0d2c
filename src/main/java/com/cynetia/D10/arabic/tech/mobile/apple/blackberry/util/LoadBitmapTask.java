/*
 * Pool task that completes ImageDownloader's cache miss: it asks ImageCache to fetch the URL, puts
 * the bitmap in the owner's shared field and calls saveBitmap when one was obtained.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util;

import android.util.Log;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.cache.CacheEntry;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.cache.ImageCache;

class LoadBitmapTask extends PriorityTask implements Discardable {

	final ImageDownloader owner;
	private String url;
	
	public LoadBitmapTask(ImageDownloader imageDownloader, String url){
		owner = imageDownloader;
		this.url = url;
	}

	/**
	 * Always false, so PoolWorker runs every queued download.
	 */
	@Override
	public boolean shouldDiscard() {
		return false;
	}
	
	@Override
	public void run() {
		long spent = System.currentTimeMillis();
		
        // Errors are logged, not rethrown, and the finally block logs the elapsed milliseconds
        // whether or not the fetch succeeded.
        try {
            CacheEntry entry = ImageCache.getInstance().fetch("IMAGE", url);
          
            if(entry != null) {
                owner.bitmap = entry.getBitmap();
            } else {
                owner.bitmap = null;
            }
            
            if(owner.bitmap != null){
                owner.saveBitmap();
            }
            
        } catch (Exception e) {
        	Log.e("图片下载异常：", "url:"+url, e);
        } finally {
        	spent = System.currentTimeMillis() - spent;
        	Log.w("图片线程getBitmap完成:", "耗时："+spent+",url:"+url);
        }
    }
	
	@Override
	public String toString(){
		return "LoadBitmapThread:"+url;
	}
}
