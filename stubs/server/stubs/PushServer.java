// Stand-in for the push server push.example: keeps the registered device ids.
package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** {@code POST /register} and {@code POST /unregister} with the form field regId. */
public final class PushServer {

	private static final Set<String> ids = ConcurrentHashMap.newKeySet();

	/** The registered ids (thread-safe, live). */
	public static Set<String> registrations() {
		return ids;
	}

	static void handle(HttpExchange ex, String path, Map<String, String> q) throws IOException {
		String id = q.get("regId");
		boolean post = "POST".equals(ex.getRequestMethod());
		if (post && id != null && path.equals("/register")) ids.add(id);
		else if (post && id != null && path.equals("/unregister")) ids.remove(id);
		else {
			StubServers.send(ex, post ? 400 : 404, StubServers.TEXT, "bad request");
			return;
		}
		StubServers.send(ex, 200, StubServers.TEXT, "OK");
	}
}
