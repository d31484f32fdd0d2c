/*
 * Records the tapped ad as the manager's selected ad, then asks the manager to handle the click.
 */
package torvozo.android.sdk;

import android.view.View;

class AdClickListener implements View.OnClickListener {
    final AdImageLoader task;   
    private final ImageAd ad;
    
    AdClickListener(AdImageLoader task, ImageAd ad){
        this.task = task;
        this.ad = ad;       
    }  
    
    @Override
    public void onClick(View view) {
        task.manager.selectedAd = ad;
        task.manager.handleClick();
    }
}
