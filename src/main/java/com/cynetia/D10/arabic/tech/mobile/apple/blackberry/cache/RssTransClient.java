/*
 * Fetches and parses feeds from a remote content service, and posts comments to it. Each method
 * fills the placeholders in a fixed URL template, including the device UUID from DeviceUtils. It
 * then has RssFetcher parse the response into a fresh ResultHolder and returns that holder's
 * items. addComment instead posts form fields through HttpUtils and reads the raw reply. All
 * methods are static and share only the log tag; they catch every exception, so callers receive
 * null or false instead of an error.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.cache;

import android.util.Log;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.model.ContentItem;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.rss.FetchException;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.rss.ResultHolder;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.rss.RssFetcher;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util.DeviceUtils;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util.HttpUtils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class RssTransClient {

	/**
	 * Tag for every Log.e call in this class.
	 */
	private static String logTag = "NewsRssTrans";

	public static ContentItem getContentDetail(String id) {
		ContentItem item = null;
		try {
			String urlTpl = "http://c.newsfeed.example/getContent?id={id}&UUID={UUID}";
			// If id is null, String.replace throws NullPointerException; the catch-all below
			// handles it and the method returns null.
			urlTpl=urlTpl.replace("{id}",id).replace("{UUID}",DeviceUtils.getUuid());
			URL url = new URL(urlTpl);
			ResultHolder holder = new ResultHolder();
			RssFetcher.fetch(url, holder, false);
			LinkedList<ContentItem> listTemp = holder.getResult().getItems();
			// Only the first parsed item is returned; a null or empty item list leaves the result
			// null.
			if(listTemp!=null&&listTemp.size()>0)
				item = listTemp.get(0);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			Log.e(logTag, "getContentDetail():" + e.toString());
		}catch (FetchException e) {
			e.printStackTrace();
			Log.e(logTag, "getContentDetail():" + e.toString());
		} 
		catch (Exception e) {
			// This catch-all also covers runtime failures such as a null result from the holder,
			// so any failure yields null.
			e.printStackTrace();
			Log.e(logTag, "getContentDetail():" + e.toString());
		} 
		return item;
	}
	
	public static LinkedList getAppList() {
		LinkedList list = null;
		try {
			String urlTpl = "http://c.newsfeed.example/getAppList?t=1&UUID={UUID}";
			urlTpl=urlTpl.replace("{UUID}",DeviceUtils.getUuid());
			URL url = new URL(urlTpl);
			ResultHolder holder = new ResultHolder();
			RssFetcher.fetch(url, holder, false);
			// If getItems returns null, the size call below throws and the method returns null. If
			// the list is non-null it has already been assigned here, so a later exception still
			// returns it, possibly only partly filtered.
			list = holder.getResult().getItems();
			// drop entries whose category id is 10007
			for(int  i=list.size()-1;i>=0;i--){
				// Iterating from the end keeps removals from shifting unvisited entries. For
				// example, with size 3, removing index 2 leaves indices 0 and 1 where the loop
				// expects them.
				ContentItem temp = (ContentItem) list.get(i);
				// A null or non-numeric category id makes parseInt throw; the catch below then
				// returns the list with only the later entries checked.
				if(Integer.parseInt(temp.getCategoryId())==10007)
					list.remove(i);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			Log.e(logTag, "getAppList():" + e.toString());
		} catch (FetchException e) {
			e.printStackTrace();
			Log.e(logTag, "getAppList():" + e.toString());
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(logTag, "getAppList():" + e.toString());
		} 
		return list;
	}


	public static LinkedList getContentList(int page) {
		LinkedList list = null;
		try {
			String urlTpl = "http://c.newsfeed.example/getContentList?cid={cid}&pn={pageIndex}&ps={pageSize}&UUID={UUID}";
			// Category 1012 and page size 15 are fixed; page is passed unchanged, so page 2 gives
			// pn=2&ps=15.
			urlTpl=urlTpl.replace("{cid}", String.valueOf(1012)).replace("{pageIndex}", String.valueOf(page)).replace("{pageSize}", String.valueOf(15)).replace("{UUID}", DeviceUtils.getUuid());
			URL url = new URL(urlTpl);
			ResultHolder holder = new ResultHolder();
			RssFetcher.fetch(url, holder, false);
			list = holder.getResult().getItems();
			// Each icon gets the 120x90.jpg file appended. On Android the separator is "/", so
			// ".../img" and ".../img/" both become ".../img/120x90.jpg". A null icon throws and
			// stops the rewrite for the remaining items.
			for(int i=0;i<list.size();i++){
				ContentItem temp = (ContentItem) list.get(i);
				String iconTemp = temp.getIcon();
				if(!iconTemp.endsWith(File.separator)){
					iconTemp = iconTemp+File.separator;
				}
				iconTemp = iconTemp+"120x90.jpg";
				temp.setIcon(iconTemp);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			Log.e(logTag, "getContentList():" + e.toString());
		} catch (FetchException e) {
			e.printStackTrace();
			Log.e(logTag, "getContentList():" + e.toString());
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(logTag, "getContentList():" + e.toString());
		} 
		return list;
	}
	
	public static LinkedList getCommentList(String id,int page) {
		LinkedList list = null;
		try {
			String urlTpl = "http://c.newsfeed.example/getCommentList?id={id}&pn={pageIndex}&ps={pageSize}&UUID={UUID}";
			// Uses the same page size of 15 as the content lists; comment items are returned
			// without any rewriting.
			urlTpl=urlTpl.replace("{id}", id).replace("{pageIndex}", String.valueOf(page)).replace("{pageSize}", String.valueOf(15)).replace("{UUID}", DeviceUtils.getUuid());
			URL url = new URL(urlTpl);
			ResultHolder holder = new ResultHolder();
			RssFetcher.fetch(url, holder, false);
			list = holder.getResult().getItems();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			Log.e(logTag, "getCommentList():" + e.toString());
		} catch (FetchException e) {
			e.printStackTrace();
			Log.e(logTag, "getCommentList():" + e.toString());
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(logTag, "getCommentList():" + e.toString());
		} 
		return list;
	}

	/**
	 * Sends the item's fields as form parameters and reports success only when the post returns a
	 * reply.
	 */
	public static boolean addComment(ContentItem item){
		boolean b = false;
		try {
			String url = "http://c.newsfeed.example/addComment?UUID={UUID}";
			url=url.replace("{UUID}", DeviceUtils.getUuid());
			List nvps = new ArrayList();
			nvps.add(new BasicNameValuePair("cid",item.getCid()));
			nvps.add(new BasicNameValuePair("ut",item.getUserType()));
			nvps.add(new BasicNameValuePair("uid",item.getUserId()));
			nvps.add(new BasicNameValuePair("name",item.getName()));
			nvps.add(new BasicNameValuePair("icon",item.getIcon()));
			nvps.add(new BasicNameValuePair("content",item.getContent()));
			// The cf parameter is always sent as 1.
			nvps.add(new BasicNameValuePair("cf",String.valueOf(1)));
			String result = HttpUtils.post(url, nvps);
			// Success needs a non-null reply that is not the NETWORKEXCEPTION marker and contains
			// "true" anywhere. A reply such as {"ok":true} counts as success.
			if(result!=null&&!result.equals("NETWORKEXCEPTION")&&result.indexOf("true")!=-1)
				b = true;
		}catch(Exception e){
			// Unlike the other methods this failure is not sent to Log, and the method returns
			// false.
			e.printStackTrace();
		}
		return b;
	}
	
	public static LinkedList getWeeklyHot(int page) {
		LinkedList list = null;
		try {
			String urlTpl = "http://c.newsfeed.example/getWeeklyHot?cid={cid}&pn={pageIndex}&ps={pageSize}&UUID={UUID}";
			// Builds the same query as getContentList against the weekly endpoint; the icon
			// rewrite below matches it too.
			urlTpl=urlTpl.replace("{cid}", String.valueOf(1012)).replace("{pageIndex}", String.valueOf(page)).replace("{pageSize}", String.valueOf(15)).replace("{UUID}", DeviceUtils.getUuid());
			URL url = new URL(urlTpl);
			ResultHolder holder = new ResultHolder();
			RssFetcher.fetch(url, holder, false);
			list = holder.getResult().getItems();
			for(int i=0;i<list.size();i++){
				ContentItem temp = (ContentItem) list.get(i);
				String iconTemp = temp.getIcon();
				if(!iconTemp.endsWith(File.separator)){
					iconTemp = iconTemp+File.separator;
				}
				iconTemp = iconTemp+"120x90.jpg";
				temp.setIcon(iconTemp);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			// The log label reads getWeeklyHotData, so search logs for that text rather than the
			// method name.
			Log.e(logTag, "getWeeklyHotData():" + e.toString());
		} catch (FetchException e) {
			e.printStackTrace();
			Log.e(logTag, "getWeeklyHotData():" + e.toString());
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(logTag, "getWeeklyHotData():" + e.toString());
		} 
		return list;
	}

	public static LinkedList getMonthlyHot(int page) {
		LinkedList list = null;
		try {
			String urlTpl = "http://c.newsfeed.example/getMonthlyHot?cid={cid}&pn={pageIndex}&ps={pageSize}&UUID={UUID}";
			// Same category, page size and icon handling as getWeeklyHot, against the monthly
			// endpoint.
			urlTpl=urlTpl.replace("{cid}", String.valueOf(1012)).replace("{pageIndex}", String.valueOf(page)).replace("{pageSize}", String.valueOf(15)).replace("{UUID}", DeviceUtils.getUuid());
			URL url = new URL(urlTpl);
			ResultHolder holder = new ResultHolder();
			RssFetcher.fetch(url, holder, false);
			list = holder.getResult().getItems();
			for(int i=0;i<list.size();i++){
				ContentItem temp = (ContentItem) list.get(i);
				String iconTemp = temp.getIcon();
				if(!iconTemp.endsWith(File.separator)){
					iconTemp = iconTemp+File.separator;
				}
				iconTemp = iconTemp+"120x90.jpg";
				temp.setIcon(iconTemp);
			}
		} catch (MalformedURLException e) {
			// Logged under getMonthlyHotData; like the other list methods, returns null if the
			// failure came before the list was assigned.
			e.printStackTrace();
			Log.e(logTag, "getMonthlyHotData():" + e.toString());
		} catch (FetchException e) {
			e.printStackTrace();
			Log.e(logTag, "getMonthlyHotData():" + e.toString());
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(logTag, "getMonthlyHotData():" + e.toString());
		} 
		return list;
	}

}
