/*
 * Loads an ad for one ImageView off the main thread. The background step fetches the ad list if it
 * is empty, picks an ad by request position and downloads its bitmap. The post-execute step shows
 * the bitmap and attaches a click listener. The view is held weakly so it can be released while
 * the task runs.
 */
package torvozo.android.sdk;

import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

@SuppressWarnings("unchecked") 
class AdImageLoader extends AsyncTask {
    final AdManager manager;
    protected WeakReference<ImageView> imageViewRef;
    protected int position;
    
    AdImageLoader(AdManager manager){ this.manager = manager; }
    
    protected ImageAd loadInBackground(Void ... params) {          
        // Locking on the manager lets only one loader build the fetch URL and request the list;
        // the others wait and then find it filled.
        synchronized(manager){
            //Get the ads
            if(manager.imageAds.isEmpty()){
                manager.loadClientId();
                manager.fetchUrl.append("?partnerid=");
                manager.fetchUrl.append(manager.partnerId);
                manager.fetchUrl.append("&clientid=");
                manager.fetchUrl.append(manager.clientId);
                manager.fetchUrl.append("&v=");
                manager.fetchUrl.append(5);
                manager.fetchUrl.append("&mads=1");
                manager.fetchUrl.append("&get=");
                manager.fetchUrl.append(manager.adType);
                manager.fetchUrl.append("&imgsize=");
                manager.fetchUrl.append(manager.imageSize);
                manager.fetchAds(manager.fetchUrl.toString());
            }                              
        }
        if(!manager.imageAds.isEmpty()){   
            // Cycles through the ads by request position. With 3 ads, position 1 gives 0 % 1 = 0,
            // position 3 gives 2 % 3 = 2, and position 5 gives 4 % 3 = 1.
            int index = (position - 1) % Math.min(manager.imageAds.size(), position);
            manager.loadAdImage(index);            
            return manager.imageAds.get(index);
        }
        // When no ads could be fetched, null reaches setAdImage, which leaves the view untouched.
        return null;
     } 
    
    protected void setAdImage(ImageAd ad){     
       if(ad != null && imageViewRef != null){
           ImageView imageView = imageViewRef.get();  
           if(imageView != null){
               imageView.setImageBitmap(ad.getImage());
               imageView.setOnClickListener(new AdClickListener(this, ad));           
           }
       }        
    }

    @Override
    protected Object doInBackground(Object ... params) {
        return loadInBackground((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        setAdImage((ImageAd) result);
    }    
}
