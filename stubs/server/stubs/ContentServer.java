// Stand-in for the content server c.newsfeed.example: articles, apps and comments as RSS 2.0, plus generated images.
package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Serves the content the app reads. Data file (UTF-8, one record a line, fields split by '|', blank lines and lines
 * starting with '#' skipped; ages are hours before the moment the data is loaded):
 * <pre>
 * A|cid|ageHours|type|clicks|favorites|author|title|desc|htmlBody   an article of category 1012 (type 1 text, 2 picture, 3 video)
 * P|cid|appId|categoryId|status|name|desc|appUrl                     an app (categoryId 10007 is the app's own entry)
 * C|articleCid|ageHours|userId|userType|name|content                 a comment on an article
 * </pre>
 * Records are maps keyed by the RSS element names; "t" holds the online time in epoch milliseconds.
 */
public final class ContentServer {

	/** The device id (UUID parameter) of the last request that carried one. */
	public static volatile String lastUuid;

	static final String BASE = "http://c.newsfeed.example";
	private static final String[] LIST = {"cid", "title", "clicks", "favorites", "comments", "icon", "desc",
			"onlineTime", "type", "categoryId", "shareUrl", "author"};
	private static final String[] DETAIL = {"cid", "title", "clicks", "favorites", "comments", "icon", "desc",
			"onlineTime", "type", "categoryId", "shareUrl", "author", "content"};
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final Pattern SIZE = Pattern.compile("(\\d+)x(\\d+)\\.jpg$");
	private static final List<Map<String, String>> articles = new ArrayList<>(), apps = new ArrayList<>(),
			comments = new ArrayList<>();
	private static int nextCommentId = 5001;

	/** Reads the data file; online times are computed from now. */
	static synchronized void load(Path file) {
		long now = System.currentTimeMillis();
		List<String> lines;
		try {
			lines = Files.readAllLines(file, StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		for (String line : lines) {
			if (line.isBlank() || line.startsWith("#")) continue;
			String[] f = line.split("\\|", -1);
			switch (f[0]) {
				case "A":
					articles.add(rec("cid", f[1], "t", ago(now, f[2]), "type", f[3], "clicks", f[4], "favorites", f[5],
							"author", f[6], "title", f[7], "desc", f[8], "content", f[9], "categoryId", "1012",
							"icon", BASE + "/img/a" + f[1], "shareUrl", BASE + "/share/" + f[1]));
					break;
				case "P":
					apps.add(rec("cid", f[1], "appId", f[2], "categoryId", f[3], "status", f[4], "name", f[5],
							"desc", f[6], "appUrl", f[7], "icon", BASE + "/img/app" + f[1] + ".png"));
					break;
				case "C":
					comments.add(rec("cid", String.valueOf(nextCommentId++), "article", f[1], "t", ago(now, f[2]),
							"userId", f[3], "userType", f[4], "name", f[5], "content", f[6],
							"icon", BASE + "/img/u" + f[3] + ".png"));
					break;
				default:
					throw new IllegalArgumentException("bad data line: " + line);
			}
		}
	}

	static void handle(HttpExchange ex, String path, Map<String, String> q) throws IOException {
		if (q.containsKey("UUID")) lastUuid = q.get("UUID");
		if (path.startsWith("/img/")) {
			Matcher m = SIZE.matcher(path);
			int w = 96, h = 96;
			if (m.find()) {
				w = Integer.parseInt(m.group(1));
				h = Integer.parseInt(m.group(2));
			} else if (path.endsWith("/640.jpg")) {
				w = 640;
				h = 480;
			}
			StubServers.sendImage(ex, w, h, path.endsWith(".jpg"), path);
			return;
		}
		long now = System.currentTimeMillis();
		StringBuilder rss = new StringBuilder();
		String answer = null;
		synchronized (ContentServer.class) {
			switch (path) {
				case "/getContentList":
					items(rss, page(newest(inCategory(q)), q), LIST);
					break;
				case "/getWeeklyHot":
				case "/getMonthlyHot":
					long since = now - (path.equals("/getWeeklyHot") ? 7L : 30L) * 86400000L;
					items(rss, page(inCategory(q).stream().filter(a -> Long.parseLong(a.get("t")) >= since)
							.sorted(Comparator.comparingLong((Map<String, String> a) -> Long.parseLong(a.get("clicks")))
									.reversed()).collect(Collectors.toList()), q), LIST);
					break;
				case "/getContent":
					Map<String, String> a = article(q.get("id"));
					if (a != null) items(rss, List.of(a), DETAIL);
					break;
				case "/getAppList":
					items(rss, apps, "cid", "appId", "name", "desc", "icon", "appUrl", "status", "categoryId");
					break;
				case "/getCommentList":
					String id = q.get("id");
					items(rss, page(newest(comments.stream().filter(c -> c.get("article").equals(id))
							.collect(Collectors.toList())), q), "cid", "userId", "userType", "name", "icon", "content",
							"onlineTime");
					break;
				case "/addComment":
					String text = q.get("content");
					boolean ok = article(q.get("cid")) != null && text != null && !text.isBlank();
					if (ok) comments.add(rec("cid", String.valueOf(nextCommentId++), "article", q.get("cid"),
							"t", String.valueOf(now), "userId", q.get("uid"), "userType", q.get("ut"),
							"name", q.get("name"), "icon", q.get("icon"), "content", text));
					answer = String.valueOf(ok);
					break;
				default:
					StubServers.send(ex, 404, StubServers.TEXT, "not found");
					return;
			}
		}
		if (answer != null) {
			StubServers.send(ex, 200, StubServers.TEXT, answer);
			return;
		}
		StubServers.send(ex, 200, StubServers.XML, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\">"
				+ "<channel><title>" + esc(path.substring(1)) + "</title>" + rss + "</channel></rss>");
	}

	private static Map<String, String> rec(String... kv) {
		Map<String, String> m = new HashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
		return m;
	}

	private static String ago(long now, String hours) {
		return String.valueOf(now - (long) (Double.parseDouble(hours) * 3600000L));
	}

	private static Map<String, String> article(String cid) {
		for (Map<String, String> a : articles) if (a.get("cid").equals(cid)) return a;
		return null;
	}

	private static List<Map<String, String>> inCategory(Map<String, String> q) {
		String cat = q.get("cid");
		return articles.stream().filter(a -> cat == null || a.get("categoryId").equals(cat)).collect(Collectors.toList());
	}

	private static List<Map<String, String>> newest(List<Map<String, String>> l) {
		l.sort(Comparator.comparingLong((Map<String, String> r) -> Long.parseLong(r.get("t"))).reversed());
		return l;
	}

	/** Page pn (from 1) of ps records; defaults 1 and 15. */
	private static List<Map<String, String>> page(List<Map<String, String>> l, Map<String, String> q) {
		int pn = Integer.parseInt(q.getOrDefault("pn", "1")), ps = Integer.parseInt(q.getOrDefault("ps", "15"));
		int from = Math.max(0, (pn - 1) * ps);
		return from >= l.size() ? List.of() : l.subList(from, Math.min(l.size(), from + ps));
	}

	private static void items(StringBuilder rss, List<Map<String, String>> recs, String... keys) {
		for (Map<String, String> r : recs) {
			rss.append("<item>");
			for (String k : keys) {
				String v = r.get(k);
				if (k.equals("onlineTime"))
					v = LocalDateTime.ofInstant(Instant.ofEpochMilli(Long.parseLong(r.get("t"))), ZoneId.systemDefault())
							.format(TIME);
				else if (k.equals("comments"))
					v = String.valueOf(comments.stream().filter(c -> c.get("article").equals(r.get("cid"))).count());
				rss.append('<').append(k).append('>').append(esc(v)).append("</").append(k).append('>');
			}
			rss.append("</item>");
		}
	}

	/** XML-escapes text (null gives the empty string). */
	static String esc(String s) {
		if (s == null) return "";
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&apos;");
	}
}
