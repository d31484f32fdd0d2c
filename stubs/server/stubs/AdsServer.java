// Stand-in for the ads settings server ads.example: per-key ad partner settings, banner images and ad clicks.
package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Answers {@code /getAdsSetting}, {@code /banner/*.png} and {@code /clickCynetiaAd}. */
public final class AdsServer {

	/** The gk values of the ad clicks received, in order. */
	public static final List<String> clickedKeys = new CopyOnWriteArrayList<>();

	private static final Map<String, String[]> settings = new ConcurrentHashMap<>();

	/** Sets what {@code /getAdsSetting?gk=gk} answers; a null partnerId removes the key. */
	public static void setAdSetting(String gk, String partnerId, String trackKey1) {
		if (partnerId == null) settings.remove(gk);
		else settings.put(gk, new String[] {partnerId, trackKey1});
	}

	static void handle(HttpExchange ex, String path, Map<String, String> q) throws IOException {
		if (path.equals("/getAdsSetting")) {
			String[] s = q.get("gk") == null ? null : settings.get(q.get("gk"));
			StubServers.send(ex, 200, StubServers.JSON, s == null ? "{}"
					: "{\"adsPartnerId\":" + StubServers.json(s[0]) + ",\"trackKey1\":" + StubServers.json(s[1]) + "}");
		} else if (path.startsWith("/banner/") && path.endsWith(".png")) {
			StubServers.sendImage(ex, 640, 100, false, path);
		} else if (path.equals("/clickCynetiaAd")) {
			String gk = String.valueOf(q.get("gk"));
			clickedKeys.add(gk);
			StubServers.send(ex, 200, StubServers.HTML, StubServers.page("Ad", "Ad " + gk + " opened from " + q.get("browser")));
		} else {
			StubServers.send(ex, 404, StubServers.TEXT, "not found");
		}
	}
}
