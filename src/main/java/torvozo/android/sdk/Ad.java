/*
 * Base holder for an ad's identifier, counter, click URL and optional details.
 */
package torvozo.android.sdk;

public abstract class Ad{
    private String adId;
    private String counter;
    private String url;
    /**
     * Null until setDetails is called; handleClick then opens the URL directly instead of the
     * details page.
     */
    private AdDetails details;
    
    public Ad(String counter, String adId, String url){
        this.adId = adId;
        this.counter = counter;
        setUrl(url);
        details = null;
    }
           
    public String getAdId(){ return adId; }
    
    protected void setDetails(AdDetails det){ details = det; }
    
    public void setUrl(String url){ this.url = url; }             
    
    public String getUrl(){ return url; }               
    
    protected AdDetails getDetails(){ return details;}

}
