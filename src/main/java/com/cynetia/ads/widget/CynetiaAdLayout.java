/*
 * A LinearLayout that shows one ad banner chosen by a remote setting. setAdParam is the entry
 * point: it clears the layout, fetches the partner id and track key for the given parameter, maps
 * the partner to an AdType and calls addAdView, which builds the matching SDK view or, for the
 * CYNETIA partner, hands off to AdBitmapLoader. The package-private fields are shared with
 * AdBitmapLoader and AdClickListener.
 */
package com.cynetia.ads.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.inmobi.androidsdk.IMAdView;
import com.cynetia.ads.api.AdsApi;

import java.util.HashMap;

public class CynetiaAdLayout extends LinearLayout {
    /**
     * Set by casting the constructor's Context, so the layout must be created with an Activity; it
     * supplies the window size, intents and the UI thread.
     */
    Activity activity;
    private AdType adType;
    String adKey;
    String adParam;
    Bitmap adBitmap;

    public CynetiaAdLayout(Context context) {
        super(context);
        this.activity = (Activity) context;
    }

    public CynetiaAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.activity = (Activity) context;
    }

   
    private void loadAdAsync() {
        activity.runOnUiThread(new AdBitmapLoader(this));
    }
    
    private void addAdView() {
        if (adKey == null || "".equals(adKey)) {
            Log.e("Acme_Ad", "adKey is null");
            return;
        }
        
        if (adType == null) Log.e("Acme_Ad", "adType is null");
        switch (adType) {
        case TYPE_ADMOB:
            this.addView(getAdmobView());
            break;
             
        case TYPE_INMOBI:
            this.addView(getInMobiView());
            break;
            
        case TYPE_TORVOZO:
            this.addView(getTorvozoView());
            break;
            
        case TYPE_MONGOLEE:
            loadAdAsync();
            break;
            
        default:
            Log.e("Acme_Ad", "Ad is null");
            break;
        }
    }
    
    private IMAdView getInMobiView() {
        IMAdView adView = new IMAdView(activity, 15, adKey);
        InMobiAdListener listener = new InMobiAdListener(this);
        adView.setIMAdListener(listener);

        return adView;
    }
    
    private ImageView getTorvozoView() {
        // adKey must be a decimal integer here; Integer.parseInt throws NumberFormatException
        // otherwise, and this method does not catch it.
        torvozo.android.sdk.AdManager adManager = new torvozo.android.sdk.AdManager(Integer.parseInt(adKey), "mweb", "320x50", activity);
        ImageView imageView = new ImageView(activity);
        LayoutParams vip = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(vip);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        adManager.showAd(imageView);

        return imageView;
    }
    
    private AdView getAdmobView() {
        // create the ad and specify which ad network, and the Google ad unit id
        AdView av = new AdView(activity, AdSize.BANNER, adKey);

        // finish initializing ad request
        AdRequest ar = new AdRequest();
        // Marks the emulator as a test device, so requests made from it are served test ads.
        ar.addTestDevice(AdRequest.TEST_EMULATOR);

        // start loading ads
        av.loadAd(ar);
        av.setAdListener(new AdmobAdListener(this));
        return av;
    }
    
    public AdType getAdType() {
        return adType;
    }
    
    public String getAdKey() {
        return adKey;
    }
    
    public void setAdParam(String adParam) {
        this.adParam = adParam;
        removeAllViews();
        // Blocks the calling thread for the network round trip of the settings request made by
        // AdsApi.postRequest.
        HashMap m = AdsApi.fetchAdsSettings(adParam);
        if (m != null) {
           adKey = (String) m.get(AdsApi.trackKeyName);
           String partnerId = (String) m.get(AdsApi.partnerIdKey);
           // An unrecognised or empty partner id returns without adding a view, leaving the layout
           // empty and adType at its earlier value.
           if (partnerId != null && "ADMOB".equals(partnerId))
               adType = AdType.TYPE_ADMOB;
           else if (partnerId !=null && "TORVOZO".equals(partnerId))
               adType = AdType.TYPE_TORVOZO;
           else if (partnerId != null && "INMOBI".equals(partnerId))
               adType = AdType.TYPE_INMOBI;
           else if (partnerId != null && "CYNETIA".equals(partnerId))
               adType = AdType.TYPE_MONGOLEE;
           else
               return;
           addAdView();
        }
    }
}
