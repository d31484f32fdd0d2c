/*
 * Saves an image from a URL into a folder named after the app on external storage. download sets
 * the url, context, save path and file name, then calls loadBitmap unless the file already exists.
 * On a cache hit, loadBitmap saves at once; otherwise it queues a LoadBitmapTask on the shared
 * pool, which fills the public bitmap field and calls saveBitmap from a worker thread. download
 * must run first, since saveBitmap relies on the path and name it sets.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.R;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.cache.CacheEntry;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.cache.ImageCache;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片下载器
 * 
 */
public class ImageDownloader {
    
    private String url;
    private String savePath;
    private String fileName;
    private Context context;
    /**
     * Written by LoadBitmapTask on a pool thread and read by saveBitmap.
     */
    public Bitmap bitmap;

    public void loadBitmap() {
        try {
            
            CacheEntry entry = ImageCache.getInstance().getCached("IMAGE", url);
            if(entry != null) {
                bitmap = entry.getBitmap();
            } else {
                bitmap = null;
            }
           
            
            // A cache hit is saved on the calling thread, and no task is queued.
            if(bitmap!=null){
                saveBitmap();
                return;
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 缓存中没有时交给线程池下载
        LoadBitmapTask loadThread = new LoadBitmapTask(this, url);
        ThreadPoolHolder.threadPool.addTask(loadThread);
    }
    
    /**
     * 下载到本地SD卡
     * @param url
     */
    public void download(String url){
        
        this.url = url;
        context = ContextHolder.getContext();
        String folderName = context.getString(R.string.app_name);
        
        // Without mounted external storage, only a failure toast is shown and nothing is loaded.
        if(Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)){
            savePath = Environment.getExternalStorageDirectory()+File.separator+folderName+File.separator;
            File file = new File(savePath);
            if(!file.exists()){
                file.mkdirs();
            }
            // Skips past the scheme's // and takes the path from the next /, then removes every
            // slash, so a URL with path /a/b.jpg is saved as ab.jpg.
            int endRoot = this.url.indexOf("//");
            int startIndex = this.url.indexOf('/', endRoot+2);
            fileName = this.url.substring(startIndex).replace("/", "");
            
            File f = new File(savePath+fileName);
            if(f.exists()){
                UiUtils.showFormattedToast(context, R.string.detail_image_download_suc, R.string.app_name, Toast.LENGTH_LONG);
                return;
            } else {
                loadBitmap();
            }
        } else {
            UiUtils.showToast(ContextHolder.getContext(), R.string.detail_image_sd_fail, Toast.LENGTH_LONG);
        }
        
    }
    
    /**
     * Does nothing when bitmap is null; otherwise writes it as JPEG at quality 100, whatever the
     * source format, and closes the stream even if compressing throws. I/O errors are only
     * printed, and then no toast is posted.
     */
    public void saveBitmap(){
        if(bitmap != null){
            try {
                File f = new File(savePath+fileName);
                f.createNewFile();
                
                FileOutputStream fo = new FileOutputStream(f);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fo);

                    fo.flush();
                } finally {
                    fo.close();
                }
                // LoadBitmapTask calls this on a pool thread, and a toast can only be made on the main thread.
                new Handler(Looper.getMainLooper()).post(new SavedToastTask(context));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
