// Stand-in for the torvozo ad SDK's servers apps.adserver.example, show.adserver.example and click.adserver.example.
package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/** Client ids, ad lists per partner, ad images and click registration as the SDK's AdManager requests them. */
public final class TorvozoServer {

	/** Queries of apps.adserver.example/click.php (clicks registered by the SDK), in order. */
	public static final List<String> registeredClicks = new CopyOnWriteArrayList<>();
	/** Queries of click.adserver.example/click.php (ad pages opened in a browser), in order. */
	public static final List<String> pageClicks = new CopyOnWriteArrayList<>();

	private static final Map<Integer, String[]> ads = new ConcurrentHashMap<>();
	private static final AtomicInteger nextClient = new AtomicInteger(1);

	/** Sets the ad lines fetchads.php answers for the partner; no lines restores the default one-ad answer. */
	public static void setTorvozoAds(int partnerId, String... lines) {
		if (lines.length == 0) ads.remove(partnerId);
		else ads.put(partnerId, lines.clone());
	}

	/** An ad line with details ({@code cntr=2;cid=<partnerId>02;mtype=..;...}), values URL-encoded. */
	public static String detailLine(int partnerId, String mtype, String mtitle, String mmsg, String mmtype, String mmurl,
			String murl, String mcall, String msmsto, String msmsmsg) {
		String[] names = {"mtype", "mtitle", "mmsg", "mmtype", "mmurl", "murl", "mcall", "msmsto", "msmsmsg"};
		String[] values = {mtype, mtitle, mmsg, mmtype, mmurl, murl, mcall, msmsto, msmsmsg};
		StringBuilder b = new StringBuilder("cntr=2;cid=" + partnerId + "02");
		for (int i = 0; i < names.length; i++)
			b.append(';').append(names[i]).append('=').append(URLEncoder.encode(values[i], StandardCharsets.UTF_8));
		return b.toString();
	}

	static void handle(HttpExchange ex, String host, String path, Map<String, String> q) throws IOException {
		String query = String.valueOf(ex.getRequestURI().getRawQuery());
		switch (host + path) {
			case "apps.adserver.example/connect.php":
				StubServers.send(ex, 200, StubServers.TEXT, "clientid=c" + nextClient.getAndIncrement() + ";refresh_min=10");
				break;
			case "apps.adserver.example/fetchads.php":
				int partner = Integer.parseInt(q.get("partnerid"));
				String[] lines = ads.get(partner);
				StubServers.send(ex, 200, StubServers.TEXT,
						lines == null ? "cntr=1;cid=" + partner + "01" : String.join("\n", lines));
				break;
			case "apps.adserver.example/click.php":
				registeredClicks.add(query);
				StubServers.send(ex, 200, StubServers.TEXT, "OK");
				break;
			case "show.adserver.example/showpng.php":
				String[] size = q.getOrDefault("imgsize", "320x50").split("x");
				StubServers.sendImage(ex, Integer.parseInt(size[0]), Integer.parseInt(size[1]), false, query);
				break;
			case "click.adserver.example/click.php":
				pageClicks.add(query);
				StubServers.send(ex, 200, StubServers.HTML, StubServers.page("Ad", "Ad " + q.get("cid") + " of partner "
						+ q.get("partnerid")));
				break;
			default:
				StubServers.send(ex, 404, StubServers.TEXT, "not found");
		}
	}
}
