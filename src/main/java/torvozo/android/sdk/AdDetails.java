package torvozo.android.sdk;

/**
 * What an ad's landing page shows: its type, title, message, multimedia type and URL, link, call
 * number and SMS recipient and text.
 */
class AdDetails {
    private final String type, title, message, mmType, mmUrl, url, call, smsTo, smsMsg;

    AdDetails(String type, String title, String message, String mmType, String mmUrl, String url,
            String call, String smsTo, String smsMsg) {
        this.type = type;
        this.title = title;
        this.message = message;
        this.mmType = mmType;
        this.mmUrl = mmUrl;
        this.url = url;
        this.call = call;
        this.smsTo = smsTo;
        this.smsMsg = smsMsg;
    }

    String getType(){ return type; }
    String getTitle(){ return title; }
    String getMessage(){ return message; }
    String getMmType(){ return mmType; }
    String getMmUrl(){ return mmUrl; }
    String getUrl(){ return url; }
    String getCall(){ return call; }
    String getSmsTo(){ return smsTo; }
    String getSmsMsg(){ return smsMsg; }
}
