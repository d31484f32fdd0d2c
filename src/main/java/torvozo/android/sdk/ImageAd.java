/*
 * Ad that also holds its downloaded bitmap; a null image means it is not yet loaded or the
 * download failed.
 */
package torvozo.android.sdk;

import android.graphics.Bitmap;

public class ImageAd extends Ad{
    private Bitmap image;
    
    public ImageAd(String counter, String adId, String url) {
        super(counter, adId, url);
    }
    
    public void setImage(Bitmap image){ this.image = image; }
    
    public Bitmap getImage(){ return image; }   
}
