/*
 * Periodic refresh run on the manager's Handler: while the app is in the foreground it re-requests
 * ads, then it always reschedules itself using the current refreshMinutes.
 */
package torvozo.android.sdk;

class AdRefreshTask implements Runnable {
    final AdManager manager;
    
    AdRefreshTask(AdManager manager){ this.manager = manager; }  
    
    @Override
    public final void run() {
        // refresh the ads
        if(manager.isAppInForeground()){
            try {
                manager.fetchAds(manager.fetchUrl.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        manager.handler.postDelayed(this,  AdManager.refreshMinutes * 60 * 1000);     
    }
}
