/*
 * Tests NetDiscDownloadActivity against a MockWebServer. The spinner shows until the list arrives,
 * and rows open H5Activity with their link. A failed request or an empty or unreadable body gives
 * the built-in three-row list, and a fresh cached body appears before the network one replaces it.
 */
package com.github.tvbox.osc.ui.activity;

import static com.github.tvbox.osc.TestSupport.idleUntil;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.TestSupport;
import com.movie.libutils.UserAgentUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import http.HttpGetRequest;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class NetDiscDownloadActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() {
        // pointAt also clears HttpGetRequest's cache, so no test sees another's list.
        TestSupport.pointAt(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private NetDiscDownloadActivity open(MockResponse response) {
        // Holding the headers back 500 ms leaves time to see the loading state before the response
        // lands.
        server.enqueue(response.setHeadersDelay(500, MILLISECONDS));
        return Robolectric.buildActivity(NetDiscDownloadActivity.class).setup().get();
    }

    private static String row(RecyclerView list, int index) {
        // Each row view is itself the TextView.
        return ((TextView) list.getChildAt(index)).getText().toString();
    }

    @Test
    public void loadsTheListAndOpensATappedLink() throws Exception {
        NetDiscDownloadActivity activity = open(new MockResponse().setBody(
                "[{\"jumpLink\":\"https://a.example/1\",\"title\":\"甲\"},{\"jumpLink\":\"https://a.example/2\",\"title\":\"乙\"}]"));
        RecyclerView list = activity.getRecyclerView();
        assertEquals(View.VISIBLE, activity.getLoadingView().getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        // The request must carry one of UserAgentUtil's strings.
        assertTrue(UserAgentUtil.INSTANCE.getUserAgents().contains(server.takeRequest().getHeader("User-Agent")));

        idleUntil(() -> list.getChildCount() == 2);
        assertEquals(View.GONE, activity.getLoadingView().getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("甲", row(list, 0));
        assertEquals("乙", row(list, 1));

        // Tapping row 1 opens H5Activity with that row's jumpLink and the fixed title extra.
        list.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://a.example/2", started.getStringExtra("URL"));
        assertEquals("网盘", started.getStringExtra("title"));
        // The tvTitle view acts as the back control and finishes the screen.
        activity.findViewById(com.huawei.himovceie.R.id.tvTitle).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fallsBackToTheBuiltInListShowsAFreshCacheFirstAndIgnoresRowsWithoutLink() throws Exception {
        // A 500 response makes the request fail, so the callback falls back to the built-in list
        // of three rows.
        NetDiscDownloadActivity failed = open(new MockResponse().setResponseCode(500));
        idleUntil(() -> failed.getRecyclerView().getChildCount() == 3);
        assertEquals("百度网盘", row(failed.getRecyclerView(), 0));
        assertEquals(3, NetDiscDownloadActivity.Companion.parseList(failed, "[]").size());
        assertEquals(3, NetDiscDownloadActivity.Companion.parseList(failed, "{not json").size());

        // Saved an hour ago: execute delivers it before the network only if the request's
        // cacheTime exceeds 3,600,000 ms.
        HttpGetRequest.cache.put(NetDiscDownloadActivity.LIST_URL,
                new HttpGetRequest.Cached("[{\"title\":\"无链接\"}]", System.currentTimeMillis() - 3_600_000L));
        NetDiscDownloadActivity cached = open(new MockResponse().setBody("[{\"jumpLink\":\"https://a.example/1\",\"title\":\"新\"}]"));
        // One idle runs the cached delivery, which execute posted at once, while the real response
        // is still 500 ms away.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("无链接", row(cached.getRecyclerView(), 0));
        cached.getRecyclerView().getChildAt(0).performClick();
        // A row with no jumpLink starts nothing when tapped.
        assertNull(shadowOf(cached).getNextStartedActivity());
        // The delayed network body then replaces the cached list.
        idleUntil(() -> "新".equals(cached.getAdapter().getData().get(0).title));
    }
}
