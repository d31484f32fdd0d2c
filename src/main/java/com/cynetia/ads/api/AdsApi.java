/*
 * Static HTTP helpers for the ad widget: fetchAdsSettings posts to the settings endpoint through
 * postRequest and turns the JSON reply into a two-entry map, while downloadBitmap fetches and
 * decodes a banner image. Each method reports failure by printing the stack trace and returning
 * null rather than throwing.
 */
package com.cynetia.ads.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * api for ads
 */
public class AdsApi {
    /**
     * Map keys under which fetchAdsSettings stores its results; CynetiaAdLayout reads the returned
     * map with these same constants.
     */
    public static String trackKeyName = "trackKey1";
    public static String partnerIdKey = "partnerId";
    
    /**
     * Returns null when the request or JSON parsing throws; otherwise both keys are present, and
     * optString stores an empty string for any field missing from the reply.
     */
    public static HashMap fetchAdsSettings(String gk) {
        String api = "http://ads.example/getAdsSetting?gk={gk}";
        api = api.replace("{gk}", gk);
        
        HashMap res = null;
        try {
            String rsp = postRequest(api);
            JSONObject ob = new JSONObject(rsp);
            
            
            if (ob != null) {
                res = new HashMap();
                res.put(partnerIdKey, ob.optString("adsPartnerId"));
                res.put(trackKeyName, ob.optString("trackKey1"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        
        return res;
    }
    
    /**
     * Sends a POST with no body, a 5 s connect timeout and a 10 s read timeout, and returns the
     * body decoded as UTF-8 only for status 200; any other status or any exception yields null.
     */
    public static String postRequest(String url) {
        String res = null;
        HttpClient httpclient = null;
        try {
            HttpParams httpParams = new BasicHttpParams();  
            HttpPost request = new HttpPost(url);
            int TIMEOUT_MILLISEC = 5000; 
            HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT_MILLISEC);
            int SOCKET_TIMEOUT = 10000;   
            HttpConnectionParams.setSoTimeout(httpParams, SOCKET_TIMEOUT);
            
            httpclient = new DefaultHttpClient(httpParams);
            HttpResponse response = httpclient.execute(request);
            
            int status = response.getStatusLine().getStatusCode();
            if (status == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                res = EntityUtils.toString(entity, "UTF-8");
            }
        } catch (ClientProtocolException ce) {
            ce.printStackTrace();
        } catch (IOException ie) {
            ie.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Releases the connection, whether or not the response was read.
            if (httpclient != null) httpclient.getConnectionManager().shutdown();
        }
        
        return res;
    }
    
    /**
     * Returns null when the connection fails or BitmapFactory cannot decode the stream, so callers
     * must check the result before using it.
     */
    public static Bitmap downloadBitmap(String url) {
        Bitmap res = null;
        HttpURLConnection con = null;
        try {
            URL rUrl = new URL(url);
            con = (HttpURLConnection) rUrl.openConnection();
            
            con.setDoInput(true);
            con.connect();
            InputStream stream = con.getInputStream();
            res = BitmapFactory.decodeStream(stream);
        } catch (IOException ie) {
            ie.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Closes the stream and frees the socket.
            if (con != null) con.disconnect();
        }
        
        return res;
    }
}
