/*
 * Tests H5Activity. It trims and loads the URL extra with a User-Agent from UserAgentUtil, and
 * shows the title extra or a fallback, then the page's own title. It closes on a blank link, keeps
 * http links in the WebView, hands other schemes to ACTION_VIEW, and destroys its WebView with
 * itself.
 */
package com.github.tvbox.osc.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.Utils;
import com.movie.libutils.UserAgentUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest {

    /**
     * setup runs create, start and resume. Utils.init comes first because ToastUtil shows toasts
     * through Utils.getApp, and a null title leaves the extra out so the fallback is reached.
     */
    private static ActivityController<H5Activity> open(String url, String title) {
        Utils.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class).putExtra("URL", url);
        return Robolectric.buildActivity(H5Activity.class, title == null ? intent : intent.putExtra("title", title)).setup();
    }

    /**
     * A dynamic proxy implements WebResourceRequest by answering every call with the parsed Uri,
     * so only getUrl gives a meaningful value.
     */
    private static WebResourceRequest request(String url) {
        return (WebResourceRequest) Proxy.newProxyInstance(H5ActivityTest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
    }

    @Test
    public void loadsTheLinkUnderItsTitleAndReleasesTheWebView() {
        // The surrounding spaces check that the link is trimmed before loading.
        ActivityController<H5Activity> controller = open("  https://example.com/page  ", "网盘");
        H5Activity activity = controller.get();
        WebView webView = activity.getWebView();
        assertEquals("https://example.com/page", shadowOf(webView).getLastLoadedUrl());
        assertEquals("网盘", activity.getTitleView().getText().toString());
        assertTrue(UserAgentUtil.INSTANCE.getUserAgents().contains(webView.getSettings().getUserAgentString()));

        activity.getBackButton().performClick();
        assertTrue(activity.isFinishing());
        // Destroying must destroy the WebView and clear the activity's reference to it.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(webView).wasDestroyCalled());
        assertNull(activity.getWebView());
    }

    @Test
    public void blankLinkClosesMissingTitleFallsBackAndOtherSchemesLeave() {
        // A link of spaces alone counts as blank: the screen finishes with a toast, and getWebView
        // stays null.
        H5Activity blank = open("   ", "网盘").get();
        assertTrue(blank.isFinishing());
        assertEquals("链接无效", ShadowToast.getTextOfLatestToast());
        assertNull(blank.getWebView());

        H5Activity page = open("https://example.com/", null).get();
        WebView webView = page.getWebView();
        assertEquals("下载页面", page.getTitleView().getText().toString());
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "页面标题");
        assertEquals("页面标题", page.getTitleView().getText().toString());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // false keeps an http(s) link in the WebView; true means the market link left the app as a
        // VIEW intent.
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://example.com/next")));
        assertTrue(client.shouldOverrideUrlLoading(webView, request("market://details?id=x")));
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=x", started.getDataString());
        // Only one intent was started.
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
