/*
 * Opens the messaging app for the landing page's SMS button, prefilling the recipient and body
 * from the msmsto and msmsmsg extras that handleClick supplied.
 */
package torvozo.android.sdk;

import android.content.Intent;
import android.view.View;

class SmsClickListener implements View.OnClickListener {
        final mAdsLandingPage page;
        
        SmsClickListener(mAdsLandingPage page){
            this.page = page;           
        }
        
        @Override
        public void onClick(View v) {
            Intent i = new Intent(Intent.ACTION_VIEW); 
            i.putExtra("address",page.extras.getString("msmsto"));
            i.putExtra("sms_body",page.extras.getString("msmsmsg"));
        
            i.setType("vnd.android-dir/mms-sms");
            page.startActivity(i);
        }
}
