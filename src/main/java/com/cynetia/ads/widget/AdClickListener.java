/*
 * Opens the ad's click-through URL, with the layout's adParam as the gk value, by starting an
 * ACTION_VIEW intent from the layout's activity, which passes it to a browser or other handler.
 */
package com.cynetia.ads.widget;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class AdClickListener implements View.OnClickListener {
    final AdBitmapLoader loader;

    AdClickListener(AdBitmapLoader loader) {
        this.loader = loader;
    }

    public void onClick(View v) {
        String url = "http://ads.example/clickCynetiaAd?gk={gk}&browser=app_android";
        url = url.replace("{gk}", loader.layout.adParam);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        loader.layout.activity.startActivity(intent);
    }
}
