/*
 * Sends real broadcasts to BootCompleteReceiver. A boot requests the net-disc list from the mock
 * server with or without the BOOT_COMPLETE preference, while HomeActivity starts only when that
 * preference is true.
 */
package com.github.tvbox.osc.receiver;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.github.tvbox.osc.TestSupport;
import com.github.tvbox.osc.ui.activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class BootCompleteReceiverTest {

    private final MockWebServer server = new MockWebServer();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // SPUtils and the other utilcode helpers need the application set first.
        Utils.init(app);
        TestSupport.pointAt(server);
        server.enqueue(new MockResponse().setBody("[{\"jumpLink\":\"https://a.example/1\",\"title\":\"甲\"}]"));
    }

    @After
    public void tearDown() throws Exception {
        // Clears the flag so the other test does not inherit it.
        SPUtils.getInstance("").remove("BOOT_COMPLETE");
        server.shutdown();
    }

    /**
     * sendBroadcast only queues delivery; idling the main looper runs onReceive.
     */
    private void boot() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bootRefreshesTheListAndOpensHomeWhenAsked() throws Exception {
        SPUtils.getInstance("").put("BOOT_COMPLETE", true);
        boot();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        // A start from a non-activity context needs NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // takeRequest blocks until the request arrives from its background thread; pointAt kept
        // the app's path.
        assertEquals("/direct/azg/net_disk.txt", server.takeRequest().getPath());
        assertFalse(Robolectric.buildActivity(HomeActivity.class, started).setup().get().isFinishing());
    }

    @Test
    public void withoutTheFlagOnlySyncsAndOtherActionsDoNothing() throws Exception {
        // A screen-on action, delivered directly, must send nothing within 500 ms.
        new BootCompleteReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        assertNull(server.takeRequest(500, MILLISECONDS));
        boot();
        assertNotNull(server.takeRequest(5000, MILLISECONDS));
        // The flag was never set in this test, so booting starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
