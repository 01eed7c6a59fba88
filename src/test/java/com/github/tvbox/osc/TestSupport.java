/*
 * Test helpers: one routes every HttpGetRequest to a MockWebServer, and the other waits for
 * results posted to the main looper.
 */
package com.github.tvbox.osc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import http.HttpGetRequest;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockWebServer;

public final class TestSupport {

    /** Sends requests to the server, paths kept, and empties the cache. */
    public static void pointAt(MockWebServer server) {
        HttpGetRequest.cache.clear();
        // Only the encoded path is kept, so the server sees the app's own path but no query.
        HttpGetRequest.client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request()
                .newBuilder().url(server.url(chain.request().url().encodedPath())).build())).build();
    }

    /** Runs the main looper until the condition holds (five seconds at most). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Sleeping lets OkHttp threads post; idling then runs those posts on the main looper.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
