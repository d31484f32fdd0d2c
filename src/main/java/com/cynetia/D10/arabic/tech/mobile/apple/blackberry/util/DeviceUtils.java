/*
 * Device and date helpers. getUuid returns a client id, trying two stored preference values, then
 * a hash of telephony and Android ids, then a random UUID. Both id methods read the Context from
 * ContextHolder, so it must be set first. The string helpers expect "yyyy-MM-dd HH:mm:ss" input,
 * as DateUtils.format produces.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Calendar;
import java.util.UUID;

/**
 * 设备信息的工具类
 */
public class DeviceUtils {
	
    /**
     * Returns "0" whenever any step throws, including when the stored Context is not an Activity;
     * the string concatenation turns null ids into the text "null" before hashing.
     */
    public static String getDeviceUuid() {
        String deviceUuid = "0";
        try {
            Context context = ContextHolder.getContext();
            TelephonyManager tm = (TelephonyManager) ((Activity)context).getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
            String tmDevice = "" + tm.getDeviceId();
            String tmSerial = "" + tm.getSimSerialNumber();
            String androidId = "" + Settings.Secure.getString(
                    context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // High bits come from the Android id hash; low bits are the device id hash shifted up
            // 32, ORed with the SIM serial hash.
            UUID deviceUuidDev = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
            deviceUuid = deviceUuidDev.toString();
        } catch (Exception e) {
            
        }
        return deviceUuid;
    }
    
    /**
     * Reorders "Y-M-D h:m:s" into "h:m Y-M-D", dropping the seconds; input without a space or with
     * too few parts throws inside and yields null.
     */
    public static String toShortDateTime(String dateTime){
        try {
            String dateTimes[] = dateTime.split(" ");
            String dates[] = dateTimes[0].split("-");
            String times[] = dateTimes[1].split(":");
            return times[0]+":"+times[1]+" "+dates[0]+"-"+dates[1]+"-"+dates[2];
        } catch (Exception e) {
        }
        return null;
    }
    
    /**
     * 按图片宽高选择合适的显示尺寸
     */
    public static int[] getScaledSize(int bmpWidth, int bmpHeight){     
        
        int [] size = new int[2];
        // Either side over 960 selects 560x350, so 1200x800 gives 560x350 and 960x960 gives
        // 288x210.
        if(bmpWidth > 960 || bmpHeight > 960){  
            size[0] = 560;
            size[1] = 350;
        } else {
            size[0] = 288;
            size[1] = 210;
        }
        return size;
    }
    
    public static String getUuid(){
        SharedPreferences shared = ContextHolder.getContext().getSharedPreferences("preferenceUuid", Activity.MODE_PRIVATE);
        String uuid = shared.getString("preferenceGcmRegId", "0");
        // "0" marks a missing value at every level. Only a value produced here, from the device
        // hash or a random UUID, is written back under preferenceUuidId, so later calls read it
        // instead of recomputing.
        if(uuid==null || "0".equals(uuid)){
            uuid = shared.getString("preferenceUuidId", "0");
            if(uuid==null||"0".equals(uuid)){
                uuid = getDeviceUuid();
                if(uuid==null||"0".equals(uuid)){
                    uuid = "0";
                    try {
                        uuid = UUID.randomUUID().toString();
                    } catch (Exception e) {
                    }
                }
                SharedPreferences.Editor edit = shared.edit();
                edit.putString("preferenceUuidId", uuid);
                edit.commit();
            }
        }
        
        return uuid;
    }
    
    /**
     * Compares only the date part with the local current date; Calendar.MONTH counts from 0, hence
     * the +1, and any parse error gives false.
     */
    public static boolean isToday(String dateTime){
    	try {
    		
			String dates[] = dateTime.split(" ")[0].split("-");
			int year = Integer.parseInt(dates[0]);
			int month = Integer.parseInt(dates[1]);
			int day = Integer.parseInt(dates[2]);
			
			Calendar cal = Calendar.getInstance();
			int cYear = cal.get(Calendar.YEAR);
			int cMonth = cal.get(Calendar.MONTH)+1;
			int cDate = cal.get(Calendar.DATE);
			
			if(year == cYear && month == cMonth && day == cDate){
				return true;
			} else {
				return false;
			}
					
		} catch (Exception e) {
			return false;
		}
    }

}
