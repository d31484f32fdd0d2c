/*
 * Runs on the UI thread through CynetiaAdLayout.loadAdAsync, stores the downloaded bitmap in the
 * layout's adBitmap field, sizes an ImageView from it and attaches AdClickListener, which reads
 * the layout back through this loader.
 */
package com.cynetia.ads.widget;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cynetia.ads.api.AdsApi;

/**
 * For the CYNETIA type adKey is an image URL. This downloads that image and adds it as a
 * clickable full-width banner.
 */
class AdBitmapLoader implements Runnable {
    final CynetiaAdLayout layout;
    
    AdBitmapLoader(CynetiaAdLayout layout) {
        this.layout = layout;
    }
    
    public void run() {
        if (layout.adKey == null || "".equals(layout.adKey)) {
            Log.e("Acme_Ad", "Acme ad url is null");
            return;
        }
        
        Bitmap res = null;
        try {
            res = AdsApi.downloadBitmap(layout.adKey);
            layout.adBitmap = res;
            if (res == null) {
                Log.e("Acme_Ad", "Acme ad bitmap is null");
                return;
            }
        } catch (Exception ex) {
            Log.e("Acme_Ad", "Acme ad is failed:" + ex.toString());
        }
        
        // Height follows the bitmap's aspect ratio at the screen width capped at 640: on a
        // 720-wide screen with a 320x50 image, w becomes 640 and h = 640*50/320 = 100, while the
        // view's width still fills the parent.
        int w = layout.activity.getWindowManager().getDefaultDisplay().getWidth();
        if (w > 640) w = 640;
        int h = (w * layout.adBitmap.getHeight()) / layout.adBitmap.getWidth();
        
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, h);
        ImageView imageView = new ImageView(layout.activity);
        
        imageView.setLayoutParams(imageParams);
        imageView.setImageBitmap(layout.adBitmap);
        imageView.setOnClickListener(new AdClickListener(this));
        layout.addView(imageView);
    }
}
