// Stand-in for an HTTP library's GET request (no registry serves it): OkHttp on its own threads, a
// per-URL cache in memory, results on the main thread.
package http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cache.CachePolicy;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpGetRequest<T> {

    /** The client that every request goes through; a setting, so that it can be pointed elsewhere. */
    public static OkHttpClient client = new OkHttpClient();
    public static final Map<String, Cached> cache = new ConcurrentHashMap<>();
    private static final Handler mainThread = new Handler(Looper.getMainLooper());

    public static final class Cached {
        public final String body;
        public final long savedAt;

        public Cached(String body, long savedAt) {
            this.body = body;
            this.savedAt = savedAt;
        }
    }

    private final String url;
    private final Request.Builder request;
    private CachePolicy cacheMode;
    private long cacheTime;

    public HttpGetRequest(String url) {
        this.url = url;
        this.request = new Request.Builder().url(url);
    }

    public HttpGetRequest<T> headers(String name, String value) {
        request.header(name, value);
        return this;
    }

    public HttpGetRequest<T> cacheMode(CachePolicy cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    /** How long, in milliseconds, a cached body is delivered before the request. */
    public HttpGetRequest<T> cacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public void execute(HttpCallback<T> callback) {
        Cached cached = cacheMode == null ? null : cache.get(url);
        if (cached != null && System.currentTimeMillis() - cached.savedAt < cacheTime) deliver(callback, cached.body);
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainThread.post(() -> callback.onError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) throw new IOException("HTTP " + r.code() + " for " + url);
                    String body = r.body().string();
                    if (cacheMode != null) cache.put(url, new Cached(body, System.currentTimeMillis()));
                    deliver(callback, body);
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }

    private static <T> void deliver(HttpCallback<T> callback, String body) {
        mainThread.post(() -> {
            try {
                callback.onSuccess(callback.convert(body));
            } catch (Exception e) {
                callback.onError(e);
            }
        });
    }
}
