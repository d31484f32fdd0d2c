/*
 * Dials from the landing page: a tap opens the dialer with the number from the page's "mcall"
 * extra, without placing the call.
 */
package torvozo.android.sdk;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CallClickListener implements View.OnClickListener {
        final mAdsLandingPage page;

        CallClickListener(mAdsLandingPage page){
            this.page = page;
        }

        @Override
        public void onClick(View v) {
            Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + page.extras.getString("mcall")));
            page.startActivity(i);
        }
}
