/*
 * Central ad client: it obtains and caches a client id, downloads and parses the ad list into
 * image and text ads, fetches ad bitmaps, and turns a click into either a link view or a details
 * page. showAd starts an AdImageLoader per view, and that loader calls loadClientId, fetchAds and
 * loadAdImage on a worker thread. AdClickListener sets selectedAd before calling handleClick. The
 * constructor schedules AdRefreshTask on a Handler, and that task reschedules itself using the
 * shared static refreshMinutes.
 */
package torvozo.android.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class AdManager {
    private StringBuffer  connectUrl;
    private StringBuffer  clickRegisterUrl;
    private String        clickUrl = "http://click.adserver.example/click.php";
    StringBuffer          fetchUrl;
    String                clientId;
    int                   partnerId;
    private String        showImageUrl;
    /**
     * This field is static, so the device id read by the most recently constructed manager is the
     * one every instance uses in buildAdUrl and fetchClientId.
     */
    private static String deviceId;
    Handler               handler;      
    ArrayList<ImageAd>    imageAds;
    private ArrayList<TextAd> textAds;
    /**
     * Set by AdClickListener just before handleClick; handleClick expects it to be non-null.
     */
    Ad                    selectedAd;
    private String        prefsSuffix = "_torvozo";
    private Context    	  context;
    private int           adCounter; 
    /**
     * Counts showAd calls; each loader's position is this count, which drives the round-robin pick
     * in AdImageLoader.
     */
    private int           requestCount;
    String                imageSize;
    String                adType;
    private long          clientIdExpTime;
    private SharedPreferences  prefs = null;
    private Runnable refreshTask = new AdRefreshTask(this);
    /**
     * Minutes between refreshes, shared by all instances. loadClientId and fetchClientId overwrite
     * it from stored or server values, and AdRefreshTask reads it each time it reschedules.
     */
    static int refreshMinutes = 10;    

    public AdManager(int partnerId, String adType, String imageSize, Context context) {
        // The context is needed for telephony, preferences, the activity lookup and starting
        // intents, so a null context fails at once.
        if(context == null) throw new RuntimeException("Context is missing");       //throw exception        
        // A null size becomes empty, so URLs get "imgsize=" with no value rather than the text
        // "null".
        imageSize = (imageSize == null)? "" : imageSize;
        this.context = context;
        this.partnerId = partnerId;
        this.imageSize = imageSize;
        this.adType = adType;
        this.adCounter = 0;                   //Ad count is initialized   
        this.requestCount = 0;                //No of ad requests initialized
        this.connectUrl = new StringBuffer("http://apps.adserver.example/connect.php");
        this.fetchUrl = new StringBuffer("http://apps.adserver.example/fetchads.php");
        this.clickRegisterUrl = new StringBuffer("http://apps.adserver.example/click.php");
        this.showImageUrl = "http://show.adserver.example/showpng.php";
        TelephonyManager tm= (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // This device id is sent as udid in click links and in the client-id request.
        deviceId = tm.getDeviceId();
        // The preferences file name joins the partner id and the suffix; for example, partner 42
        // gives "42_torvozo", keeping partners apart.
        prefsSuffix = partnerId + this.prefsSuffix;        
        imageAds = new ArrayList<ImageAd>();        
        textAds = new ArrayList<TextAd>();
        // The Handler binds to the constructing thread's Looper, so the refresh task runs on that
        // thread. The first run comes after refreshMinutes, 10 minutes by default, which is 600000
        // ms.
        this.handler = new Handler();
        this.handler.postDelayed(this.refreshTask, refreshMinutes * 60 * 1000);
    }

    /*
     * Method to read the ad details if any
     */
    private AdDetails parseAdDetails(StringTokenizer st) {
        // Consumes exactly the next nine tokens in this fixed order, stripping each key prefix and
        // URL-decoding the value. A line with fewer tokens makes nextToken throw
        // NoSuchElementException, which reaches the catch-all in fetchAds.
        String mtype = URLDecoder.decode(st.nextToken().replace("mtype=", ""));
        String mtitle = URLDecoder.decode(st.nextToken().replace("mtitle=", ""));
        String mmsg = URLDecoder.decode(st.nextToken().replace("mmsg=", ""));
        String mmType = URLDecoder.decode(st.nextToken().replace("mmtype=", ""));
        String mmUrl = URLDecoder.decode(st.nextToken().replace("mmurl=", ""));
        String murl = URLDecoder.decode(st.nextToken().replace("murl=", ""));
        String mcall = URLDecoder.decode(st.nextToken().replace("mcall=", ""));
        String msmsto = URLDecoder.decode(st.nextToken().replace("msmsto=", ""));
        String msmsmsg = URLDecoder.decode(st.nextToken().replace("msmsmsg=", ""));                    
        return new AdDetails(mtype, mtitle, mmsg, mmType, mmUrl, murl, mcall, msmsto, msmsmsg);
    }
    
    /*
     * Method to read content from a inputstream object
     */
    private String readStream(InputStream is) throws IOException {
        // Decodes the whole stream as UTF-8, one char at a time, until read returns -1; the caller
        // closes the stream.
        StringBuffer sb = new StringBuffer();
        InputStreamReader ir = new InputStreamReader(is, "UTF-8");
        int ch;
        while ((ch = ir.read()) >= 0) {
            sb.append((char) ch);
        }
        return sb.toString();
    }
    
    /*
     * Method to construct url of an ad
     */
    private String buildAdUrl(String cntr, String cid) {
        // Builds the click-tracking link that is stored as the ad's URL. Because of the hour
        // timestamp, links built within the same hour are identical.
        StringBuffer url = new StringBuffer(clickUrl);
        url.append("?partnerid=");
        url.append(partnerId);
        url.append("&cid=");
        url.append(cid);
        url.append("&cntr=");
        url.append(cntr);
        url.append("&udid=");
        url.append(deviceId);
        url.append("&browser=");
        url.append("app_android");
        url.append("&ts=");
        url.append(getHourTimestamp());
        return url.toString();
    }
    
    /*
     * Method to load an ad image
     */
    void loadAdImage(int index) {
    	// Downloads the bitmap only when the ad has none; a stored bitmap is reused on later
    	// requests.
    	ImageAd adObj = imageAds.get(index);
    	if(adObj != null){
    		Bitmap image = adObj.getImage();
    		if(image == null){
    	        String imgUrl = this.showImageUrl + "?cid=" + adObj.getAdId() + "&imgsize=" + imageSize;
    	        InputStream in = null;
    	        try {
    	        	in = httpGet(imgUrl);
    			       image = BitmapFactory.decodeStream(in);
    	        } catch (IOException uee) {
    	        	Log.e("AdServer Android SDK", "Unable to fetch image for ad from server.");          
                }
                adObj.setImage(image);   
    	    }  
    	}             
    }

    /*
     * Method to get the ads from the ad server
     */
    void fetchAds(String fetchAdUrl) {
        // Each response line is one ad made of semicolon-separated key=value tokens, starting with
        // cntr and cid. A line containing "text=" is a text ad; any other line is an image ad.
        // Parsed ads are added to the existing lists.
        try {
            InputStream is = httpGet(fetchAdUrl);
            if (is != null) {
                String response = readStream(is);
                is.close();
                logDebug(response);
                StringTokenizer lines = new StringTokenizer(response, "\n", false);
                while (lines.hasMoreTokens()) {
                    String line = lines.nextToken();
                    //Image ad
                    if (line.indexOf("text=") == -1) {
                        StringTokenizer st = new StringTokenizer(line, ";", false);
                        String cntr = st.nextToken().replace("cntr=", "");
                        String cid = st.nextToken().replace("cid=", "");
                        // Image ads with extra tokens carry details. A line with extra tokens that
                        // also contains "url_show=" is skipped, and no ad is added for it.
                        if(st.hasMoreTokens()){
                            if(line.indexOf("url_show=") == -1){
                                ImageAd adObj = new ImageAd(cntr, cid, buildAdUrl(cntr, cid));
                                AdDetails adDet = parseAdDetails(st);
                                adObj.setDetails(adDet);
                                imageAds.add(adObj);
                            }
                        }else{
                            ImageAd adObj = new ImageAd(cntr, cid, buildAdUrl(cntr, cid));
                            imageAds.add(adObj);
                        }
                    }
                    //Text ad 
                    else {
                        StringTokenizer st = new StringTokenizer(line,";", false);
                        String cntr = st.nextToken().replace("cntr=","");
                        String cid = st.nextToken().replace("cid=","");
                        // For text ads the third token must be the text; for example,
                        // "cntr=7;cid=12;text=Hello+there" gives "Hello+there", which TextAd turns
                        // into "Hello there".
                        String text = st.nextToken().replace("text=","");
                        if(st.hasMoreTokens()){
                            AdDetails adDet = parseAdDetails(st);
                            TextAd adObj = new TextAd(cntr, cid, buildAdUrl(cntr, cid), text);                        
                            adObj.setDetails(adDet);
                            textAds.add(adObj);
                        }else{
                            TextAd adObj = new TextAd(cntr, cid, buildAdUrl(cntr, cid), text);
                            textAds.add(adObj);
                        }
                    }
                }
            }else {
                Log.e("AdServer Android SDK", "Fetch Ads - Connection failed.");
            }
        } catch (IOException uee) {
            Log.e("AdServer Android SDK", "Unable to fetch ads from server.");           
        }catch(Exception ee){
            ee.printStackTrace();
        }    
    }
    
    /*
     * Method to make an httpGET request to genarate a inputstream object
     */
    private InputStream httpGet(String url) throws IOException {
        // Returns the response body stream only for status 200; any other status yields null,
        // which callers such as fetchAds check for. The connection timeout is 1 s and the read
        // timeout 3 s; timeouts and transport errors surface as IOException.
        logDebug("httpCall to url : " + url);
        HttpGet get = new HttpGet(url);
        //Sets up the http part.
        BasicHttpParams httpParameters = new BasicHttpParams();
        // Set the timeout in milliseconds until a connection is established.
        // The default value is zero, that means the timeout is not used.
        int timeoutConnection = 1000;
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        // Set the default socket timeout (SO_TIMEOUT) 
        // in milliseconds which is the timeout for waiting for data.
        int timeoutSocket = 3000;
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
        //Makes the call
        HttpClient client = new DefaultHttpClient(httpParameters);
        get.setHeader("User-Agent", "" + Build.MODEL + " Android_SDK");
        HttpResponse response = client.execute(get);
        InputStream is = null;
        int responseCode = response.getStatusLine().getStatusCode();
        if (responseCode == HttpURLConnection.HTTP_OK) {
            is = response.getEntity().getContent();
        }
        return is;
    }

    /*
     * Method to load the client id
     */
    final void loadClientId() {
        //Preferences file that stores the client id
        prefs = context.getSharedPreferences(prefsSuffix, Context.MODE_PRIVATE);
        // A stored id is reused only if it is present and not past its expiry. A missing or
        // expired id triggers a server fetch, which relies on prefs being assigned above to save
        // the result.
        boolean clientIdExists = prefs.contains("clientid" + partnerId);
        if (!clientIdExists) {
            fetchClientId();
            return;
        }
        // Expiry defaults to 0 when absent, which counts as expired.
        clientIdExpTime = prefs.getLong("clientIdExpTime", 0L);
        if (clientIdExpTime < System.currentTimeMillis()) {
            fetchClientId();
            return;
        }
        prefs = context.getSharedPreferences(prefsSuffix, Context.MODE_PRIVATE);
        clientId = prefs.getString("clientid" + partnerId, null);
        // Restores the refresh interval saved with the id, defaulting to 10 minutes.
        refreshMinutes = prefs.getInt("refreshMin", 10);
    }    
    
    private void logDebug(String log){        
        // Debug logging is disabled.
    }
    
    /*
     * Method to get the client id from the ad server
     */
    private void fetchClientId() {
        // Builds the connect request on connectUrl, then parses a semicolon-separated reply; for
        // example, "clientid=abc;refresh_min=15" sets clientId to "abc" and refreshMinutes to 15.
        connectUrl.append("?partnerid=");
        connectUrl.append(partnerId);
        connectUrl.append("&v=");
        connectUrl.append(5);
        connectUrl.append("&udid=");
        connectUrl.append(deviceId);
        connectUrl.append("&step=");
        connectUrl.append("1.0.6");
        connectUrl.append("&platform=");
        connectUrl.append("android_" + Build.VERSION.RELEASE);
        try {
            InputStream is = this.httpGet(connectUrl.toString());
            if (is != null) {
                String response = readStream(is);
                is.close();
                StringTokenizer pairs = new StringTokenizer(response, ";", false);
                while (pairs.hasMoreTokens()) {
                    String line = pairs.nextToken().trim();
                    if (line.indexOf("clientid=") >= 0) {
                        clientId = line.replace("clientid=","");                        
                    } 
                    if (line.indexOf("refresh_min=") >= 0) {
                        // A non-numeric value throws NumberFormatException, which the catch-all
                        // below handles, so the id is not saved to preferences.
                        refreshMinutes = Integer.parseInt(line.replace("refresh_min=","")); 
                    }                    
                }
                // When a client id is known, it is saved with an expiry one day from now, together
                // with the refresh interval, so loadClientId reuses it for a day.
                if (clientId != null) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("clientid" + partnerId, clientId);
                    editor.putLong("clientIdExpTime", System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS);
                    editor.putInt("refreshMin", refreshMinutes);
                    editor.commit();
                }
            }else { 
                Log.e("AdServer Android SDK", "Fetch Clientid - Connection failed.");                
            }
        } catch (IOException uee) {
            Log.e("AdServer Android SDK", "Unable to fetch client id from server.");           
        }catch(Exception ee){
            ee.printStackTrace();
        }
    }
    
    private String getHourTimestamp() {
        // Truncates the current local time to the hour, so 14:37:52 becomes 14:00:00 on that day.
        // URL-encoding then turns the space into '+' and each colon into %3A.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:00:00");
        String stringDate = formatter.format(new Date());
        return URLEncoder.encode(stringDate);
    }    
    
    final boolean isAppInForeground(){
        // Returns true only when one of the running processes is at foreground importance and its
        // process name equals this package name; a null process list counts as background.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> tasks = am.getRunningAppProcesses();
        if (tasks != null) {
            final String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo task : tasks) {
                if (task.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    if (task.processName.equals(packageName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    
    public void handleClick(){
        Intent intent = null;
        // Ads without details open their click URL through ACTION_VIEW. Ads with details first
        // report the click to the server, then open the landing page with the details as extras.
        if(selectedAd.getDetails() == null){
            logDebug(selectedAd.getUrl());
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(selectedAd.getUrl()));
        }else{
            /*
             * Registers user interactions with mAds
             */
            clickRegisterUrl.append("?partnerid=");
            clickRegisterUrl.append(partnerId);
            clickRegisterUrl.append("&cid=");
            clickRegisterUrl.append(selectedAd.getAdId());
            clickRegisterUrl.append("&clientid=");
            clickRegisterUrl.append(clientId);
            try{
                // The click report is sent and its body discarded; a failure is only logged, and
                // the landing page still opens.
                InputStream in = httpGet(clickRegisterUrl.toString());
                if (in != null) {
                    in.close();
                }
            } catch (IOException uee) {
                Log.e("AdServer Android SDK", "mAds Clicks register failed.");       
            }       
            intent = new Intent();
            Bundle extras = new Bundle();
            // These nine keys are the ones mAdsLandingPage and SmsClickListener read back, so
            // renaming one here must be matched there.
            extras.putString("mtype",selectedAd.getDetails().getType());
            extras.putString("mtitle", selectedAd.getDetails().getTitle());
            extras.putString("mmsg", selectedAd.getDetails().getMessage());
            extras.putString("mmtype", selectedAd.getDetails().getMmType());
            extras.putString("mmurl", selectedAd.getDetails().getMmUrl());
            extras.putString("murl", selectedAd.getDetails().getUrl());
            extras.putString("mcall", selectedAd.getDetails().getCall());
            extras.putString("msmsto", selectedAd.getDetails().getSmsTo());
            extras.putString("msmsmsg", selectedAd.getDetails().getSmsMsg());
            intent.setClassName(context, mAdsLandingPage.class.getName());
            intent.putExtras(extras);
        }                
        context.startActivity(intent);
    }  
    
    public void showAd(ImageView imageView){
        // Each call gets the next position, 1, 2, 3 and so on, so successive views show successive
        // ads from the list.
        requestCount++;
        AdImageLoader loader = new AdImageLoader(this);
        // The weak reference lets the view be released if its screen goes away before the task
        // finishes; setAdImage then does nothing.
        loader.imageViewRef = new WeakReference<ImageView>(imageView);
        loader.position = requestCount;        
        // The loader works on a background thread and sets the image on the UI thread afterwards.
        loader.execute(new Void[0]);
    } 
}
