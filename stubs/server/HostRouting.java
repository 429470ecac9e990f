// Setting for the replacement backend: points the Taobao hosts that the app calls through xUtils at this machine.
package server;

import org.xutils.HttpManager;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/** Wraps xUtils' HttpManager: a request to one of the outside hosts goes to the local server, path and query kept. */
public class HostRouting implements HttpManager {
    static final String[] HOSTS = {"uland.taobao.com", "suggest.taobao.com"};
    private final HttpManager inner;
    private final String base;

    private HostRouting(HttpManager inner, String base) {
        this.inner = inner;
        this.base = base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    /** Installs the routing to the server at base (its baseUrl()); once per process is enough, later calls move it. */
    public static void install(String base) {
        HttpManager current = x.http();
        x.Ext.setHttpManager(new HostRouting(current instanceof HostRouting ? ((HostRouting) current).inner : current, base));
    }

    private RequestParams route(RequestParams p) {
        String uri = p.getUri();
        for (String h : HOSTS) {
            for (String scheme : new String[]{"https://", "http://"}) {
                if (uri != null && uri.startsWith(scheme + h)) {
                    // Unlike the stock xUtils manager, which sends every request to the URI it is
                    // given, a URI that starts with one of the listed hosts is rewritten in place
                    // on the caller's RequestParams to the local base, with path and query kept.
                    p.setUri(base + escape(uri.substring((scheme + h).length())));
                    return p;
                }
            }
        }
        return p;
    }

    /** The bytes a raw (unencoded) non-ASCII URL puts on the wire, percent-escaped: the JDK server refuses them raw. */
    private static String escape(String s) {
        StringBuilder b = new StringBuilder();
        for (byte x : s.getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
            b.append(x < 0 ? String.format("%%%02X", x & 0xff) : String.valueOf((char) x));
        }
        return b.toString();
    }

    public <T> Callback.Cancelable get(RequestParams p, Callback.CommonCallback<T> c) { return inner.get(route(p), c); }
    public <T> Callback.Cancelable post(RequestParams p, Callback.CommonCallback<T> c) { return inner.post(route(p), c); }
    public <T> Callback.Cancelable request(HttpMethod m, RequestParams p, Callback.CommonCallback<T> c) { return inner.request(m, route(p), c); }
    public <T> T getSync(RequestParams p, Class<T> t) throws Throwable { return inner.getSync(route(p), t); }
    public <T> T postSync(RequestParams p, Class<T> t) throws Throwable { return inner.postSync(route(p), t); }
    public <T> T requestSync(HttpMethod m, RequestParams p, Class<T> t) throws Throwable { return inner.requestSync(m, route(p), t); }
    public <T> T requestSync(HttpMethod m, RequestParams p, Callback.TypedCallback<T> c) throws Throwable { return inner.requestSync(m, route(p), c); }
}
