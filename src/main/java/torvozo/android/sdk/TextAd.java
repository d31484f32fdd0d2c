/*
 * Ad carrying display text; the four-argument constructor turns each '+' into a space and needs
 * non-null text.
 */
package torvozo.android.sdk;

public class TextAd extends Ad{
    private String text;
    
    public TextAd(String counter, String adId, String url) {
        super(counter, adId, url);
    }
    
    public TextAd(String counter, String adId, String url, String text){
        this(counter, adId, url);
        this.text = text.replace('+', ' ');
    } 
}
