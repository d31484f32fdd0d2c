// Stand-in for Twitter's OAuth 1.0a endpoints and two REST calls (verify_credentials, statuses/update) at twitter.example.
package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The token flow as twitter4j runs it: request token (callback remembered), authorize (302 to the callback with a
 * verifier), access token (token and verifier must match), then calls signed with the access token. Signatures are
 * not checked. OAuth parameters are read from the Authorization header and from the form body.
 */
public final class TwitterServer {

	private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
	private static final String CREATED = now();
	private static final String ICON = ContentServer.BASE + "/img/u1001.png";
	private static final Map<String, String> callbacks = new ConcurrentHashMap<>(), verifiers = new ConcurrentHashMap<>();
	private static final Set<String> accessTokens = ConcurrentHashMap.newKeySet();
	private static final List<String> statuses = new CopyOnWriteArrayList<>();
	private static final AtomicLong nextStatus = new AtomicLong(1);

	/** The texts posted through statuses/update, in order. */
	public static List<String> statuses() {
		return statuses;
	}

	static void handle(HttpExchange ex, String path, Map<String, String> q) throws IOException {
		Map<String, String> p = new HashMap<>(q);
		p.putAll(oauthHeader(ex.getRequestHeaders().getFirst("Authorization")));
		String token = p.get("oauth_token");
		switch (path) {
			case "/oauth/request_token":
				String rt = newToken();
				callbacks.put(rt, String.valueOf(p.get("oauth_callback")));
				StubServers.send(ex, 200, StubServers.TEXT,
						"oauth_token=" + rt + "&oauth_token_secret=" + newToken() + "&oauth_callback_confirmed=true");
				break;
			case "/oauth/authorize":
			case "/oauth/authenticate":
				String cb = token == null ? null : callbacks.get(token);
				if (cb == null) {
					StubServers.send(ex, 401, StubServers.TEXT, "unknown request token");
					break;
				}
				String v = newToken();
				verifiers.put(token, v);
				String to = cb + (cb.contains("?") ? "&" : "?") + "oauth_token=" + enc(token) + "&oauth_verifier=" + v;
				ex.getResponseHeaders().set("Location", to);
				StubServers.send(ex, 302, StubServers.HTML, "<html><body><a href=\"" + ContentServer.esc(to)
						+ "\">Continue</a></body></html>");
				break;
			case "/oauth/access_token":
				String verifier = p.get("oauth_verifier");
				if (token == null || verifier == null || !verifier.equals(verifiers.get(token))) {
					StubServers.send(ex, 401, StubServers.TEXT, "invalid request token or verifier");
					break;
				}
				verifiers.remove(token);
				callbacks.remove(token);
				String at = "1001-" + newToken();
				accessTokens.add(at);
				StubServers.send(ex, 200, StubServers.TEXT, "oauth_token=" + at + "&oauth_token_secret=" + newToken()
						+ "&user_id=1001&screen_name=akhbar_reader");
				break;
			case "/1.1/account/verify_credentials.json":
			case "/1.1/statuses/update.json":
				if (token == null || !accessTokens.contains(token)) {
					StubServers.send(ex, 401, StubServers.JSON,
							"{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}");
				} else if (path.endsWith("verify_credentials.json")) {
					StubServers.send(ex, 200, StubServers.JSON, user());
				} else if (p.get("status") == null || !"POST".equals(ex.getRequestMethod())) {
					StubServers.send(ex, 400, StubServers.JSON, "{\"errors\":[{\"code\":170,\"message\":\"Missing status.\"}]}");
				} else {
					String text = p.get("status");
					statuses.add(text);
					long id = nextStatus.getAndIncrement();
					StubServers.send(ex, 200, StubServers.JSON, "{\"id\":" + id + ",\"id_str\":\"" + id + "\",\"text\":"
							+ StubServers.json(text) + ",\"created_at\":\"" + now() + "\",\"source\":\"web\","
							+ "\"truncated\":false,\"favorited\":false,\"retweeted\":false,\"retweet_count\":0,"
							+ "\"favorite_count\":0,\"user\":" + user() + "}");
				}
				break;
			default:
				StubServers.send(ex, 404, StubServers.TEXT, "not found");
		}
	}

	/** The stand-in's one user. */
	private static String user() {
		return "{\"id\":1001,\"id_str\":\"1001\",\"name\":\"قارئ الأخبار\",\"screen_name\":\"akhbar_reader\","
				+ "\"location\":\"\",\"description\":\"\",\"url\":null,\"protected\":false,\"verified\":false,"
				+ "\"followers_count\":0,\"friends_count\":0,\"listed_count\":0,\"favourites_count\":0,"
				+ "\"statuses_count\":" + statuses.size() + ",\"created_at\":\"" + CREATED + "\",\"lang\":\"ar\","
				+ "\"default_profile\":true,\"default_profile_image\":false,"
				+ "\"profile_image_url\":\"" + ICON + "\",\"profile_image_url_https\":\"" + ICON + "\"}";
	}

	/** The parameters of an {@code Authorization: OAuth k="v", ...} header, percent-decoded. */
	private static Map<String, String> oauthHeader(String header) {
		Map<String, String> m = new HashMap<>();
		if (header == null || !header.startsWith("OAuth ")) return m;
		for (String part : header.substring(6).split(",")) {
			int eq = part.indexOf('=');
			if (eq < 0) continue;
			String v = part.substring(eq + 1).trim().replaceAll("^\"|\"$", "");
			m.put(part.substring(0, eq).trim(), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
		return m;
	}

	private static String newToken() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	private static String enc(String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}

	private static String now() {
		return ZonedDateTime.now(ZoneOffset.UTC).format(DATE);
	}
}
