/*
 * Activity that shows an ad's details, built in code from the nine extras handleClick puts on its
 * intent. Views sit in a RelativeLayout inside a ScrollView and are chained top to bottom with
 * BELOW rules on fixed ids: title 1, message 2, image or link 3, web link 4, call button 5, then
 * the SMS button. The title, message, multimedia and link views are added even when empty, so the
 * ids the later rules point at always exist; only the call and SMS buttons are optional.
 */
package torvozo.android.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

public class mAdsLandingPage extends Activity{

    /**
     * Intent extras, kept in a field so SmsClickListener and loadImageDrawable can read them after
     * onCreate.
     */
    Bundle extras;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each field read below calls equals on the result of getString, so every key must be
        // present; handleClick sets all nine.
        this.extras = getIntent().getExtras();    
        
        ScrollView sv = new ScrollView(this);
        sv.setBackgroundColor(Color.LTGRAY);
        RelativeLayout rl = new RelativeLayout(this);
        rl.setBackgroundColor(Color.LTGRAY);
        sv.addView(rl);
        
        TextView titleTextView = new TextView(this);
        titleTextView.setId(1);
        // An empty title leaves the view blank, but it is still added, keeping id 1 as the anchor
        // for the message.
        if(!extras.getString("mtitle").equals("")){
            titleTextView.setText(extras.getString("mtitle"));
            titleTextView.setTextSize(25.0f);
            titleTextView.setTypeface(Typeface.DEFAULT_BOLD);
            titleTextView.setTextColor(Color.BLACK);
            titleTextView.setPadding(0,0,0,5);
            titleTextView.setShadowLayer(3.0f, 3.0f, 3.0f, Color.DKGRAY);
            titleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        }    
        
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl.addView(titleTextView, lp);

        TextView messageTextView = new TextView(this);
        messageTextView.setId(2);
        if(!extras.getString("mmsg").equals("")){
            messageTextView.setText(extras.getString("mmsg"));
            messageTextView.setPadding(0,0,0,20);
            messageTextView.setTextColor(Color.BLACK);
            messageTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.BELOW,titleTextView.getId());
        rl.addView(messageTextView, lp);
        
        // Any mmtype containing "image" loads mmurl as a picture; otherwise mmurl is shown as a
        // tappable web link, unless mmtype is empty.
        if(extras.getString("mmtype").indexOf("image") != -1){
            ImageView mmurlImg = new ImageView(this);
            mmurlImg.setId(3);
            mmurlImg.setPadding(0,0,0,5);
            // The download happens here in onCreate; on failure the drawable is null and the view
            // shows nothing.
            mmurlImg.setImageDrawable(loadImageDrawable());
            lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.addRule(RelativeLayout.BELOW,messageTextView.getId());
            rl.addView(mmurlImg, lp);
        }
        else{
            TextView mmurlTextView = new TextView(this);
            mmurlTextView.setId(3);
            if(!extras.getString("mmtype").equals("")){
                mmurlTextView.setText(extras.getString("mmurl"));          
                Linkify.addLinks(mmurlTextView, Linkify.WEB_URLS);
                mmurlTextView.setPadding(0,0,0,5);                
                mmurlTextView.setTextColor(Color.BLACK);
                mmurlTextView.setGravity(Gravity.CENTER_HORIZONTAL);
            }
            lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.addRule(RelativeLayout.BELOW,messageTextView.getId());
            rl.addView(mmurlTextView, lp);
        }
        
        TextView murlTextView = new TextView(this);
        murlTextView.setId(4);
        if(!extras.getString("murl").equals("")){
            murlTextView.setText(extras.getString("murl"));          
            Linkify.addLinks(murlTextView, Linkify.WEB_URLS);
            murlTextView.setPadding(0,0,0,20);            
            murlTextView.setTextColor(Color.BLACK);
            murlTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // below the multimedia view (id 3)
        lp.addRule(RelativeLayout.BELOW,3);
        rl.addView(murlTextView, lp);
        
        if(!extras.getString("mcall").equals("")){
            Button callButton = new Button(this);
            callButton.setId(5);
            callButton.setText("Click to Call");        
            callButton.setOnClickListener(new CallClickListener(this));
            lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.addRule(RelativeLayout.BELOW,murlTextView.getId());
            rl.addView(callButton, lp);   
        }
        
        if(!extras.getString("msmsto").equals("")){
            Button smsButton = new Button(this);  
            smsButton.setText("Click to SMS");        
            smsButton.setOnClickListener(new SmsClickListener(this));
            lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // The SMS button goes under the call button when one exists, otherwise under the web
            // link, so no gap is left.
            if(!extras.getString("mcall").equals("")){
                // below the call button (id 5)
                lp.addRule(RelativeLayout.BELOW,5);
            }
            else{
                lp.addRule(RelativeLayout.BELOW,murlTextView.getId());
            }
            rl.addView(smsButton, lp); 
        }
        setContentView(sv);     
    }
    
    private Drawable loadImageDrawable(){        
        Drawable d = null; 
        try {
            // Opens mmurl with URL.getContent and expects an InputStream. Any exception, including
            // a bad URL or a content type that is not a stream, is logged and null is returned.
            d = Drawable.createFromStream((InputStream) new URL(extras.getString("mmurl")).getContent(), "src"); 
        } catch (Exception e) {
            Log.e("AdServer Android SDK", "Unable to fetch image for mAds.");           
        }                       
        return d;
    }        
}
