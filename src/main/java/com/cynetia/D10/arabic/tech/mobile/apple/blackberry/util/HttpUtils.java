/*
 * Sends URL-encoded form posts through a fresh Apache HttpClient per request and returns the
 * response body as text.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpUtils {
    
    private static String TAG = "HttpUtils";
    
    /**
     * Returns the UTF-8 body only for status 200, null for any other status, and the marker
     * "NETWORKEXCEPTION" when anything throws, so callers can tell a refused request from a failed
     * one. nvps must hold NameValuePair items, as UrlEncodedFormEntity requires.
     */
    public static String post(String url, List nvps){
        String result = null;
        try {
    
            HttpPost post = createPost(url);
            HttpEntity postEntity = new UrlEncodedFormEntity(nvps, "UTF-8");
            post.setEntity(postEntity);
        
            HttpResponse response = execute(post);
            if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
    
                result = EntityUtils.toString(response.getEntity(), "UTF-8");
            }
        
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            result = "NETWORKEXCEPTION";
        } catch (IOException e) {
            e.printStackTrace();
            result = "NETWORKEXCEPTION";
        } catch (Exception e) {
            e.printStackTrace();
            result = "NETWORKEXCEPTION";
        }

        return result;
    }
    
    
    public static HttpResponse execute(HttpPost post) throws IOException {
        // Each call builds its own client: a connection must open within 5000 ms, and a read may
        // wait up to 10000 ms for data before an IOException.
        org.apache.http.params.HttpParams httpParameters = new BasicHttpParams();
        /* 建立HTTP Post联机 */
        HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
        HttpConnectionParams.setSoTimeout(httpParameters, 10000);
        HttpClient httpClient = new DefaultHttpClient(httpParameters);
        return httpClient.execute(post);
    }
    
    public static HttpPost createPost(String url){
        return new HttpPost(url);
    }
}
