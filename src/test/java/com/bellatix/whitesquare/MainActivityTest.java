/*
 * Robolectric tests that launch the app's launcher activity and drive it through its WebView. Each
 * test then checks the scripts the app sends to the page, which the Page shadow records into a
 * list. The ad stubs finish their loads only when a task posted to the main looper runs, so idle()
 * is what makes an ad ready. Tests clear the list after such an idle to assert only on the scripts
 * from the calls that follow.
 */
package com.bellatix.whitesquare;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartApp.Page.class)
public class MainActivityTest {
    /**
     * This is the same static list the shadow fills, and launch() empties it before each test.
     */
    private final List<String> sent = StartApp.Page.sent;
    private ActivityController<? extends Activity> controller;
    private Activity app;
    private WebView webView;
    private Object jsApi;

    @Before
    public void launch() throws Exception {
        // Started, with the ads' posted loads still waiting for the main looper.
        controller = StartApp.launch().create().start().resume();
        app = controller.get();
        webView = app.findViewById(R.id.webView);
        // This is null if the activity bound nothing under "jsApi".
        jsApi = shadowOf(webView).getJavascriptInterface("jsApi");
    }

    private void idle() {
        // Runs the posted tasks, including the stubs' ad load completions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls the bridge as the page does. */
    private void call(String name) throws Exception {
        // getMethod finds only public methods, so a missing or non-public name throws
        // NoSuchMethodException. setAccessible lets invoke work even if the bridge class itself is
        // not public.
        Method method = jsApi.getClass().getMethod(name);
        method.setAccessible(true);
        method.invoke(jsApi);
    }

    @Test
    public void startShowsLocalPageWithBridge() throws Exception {
        assertEquals("file:///android_asset/index.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());
        assertNotNull(jsApi);
        // open throws if the asset is missing; the stream is only checked for existence, so it is
        // closed at once.
        app.getAssets().open("index.html").close();
        idle();
        assertEquals(List.of("updb(35);"), sent);
    }

    @Test
    public void bannerShowsOnceLoaded() {
        View banner = app.findViewById(R.id.publisherAdView);
        // The banner stays hidden until the stub's posted onAdLoaded runs.
        assertNotEquals(View.VISIBLE, banner.getVisibility());
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void playVideoPlaysLoadedVideoThenLoadsNext() throws Exception {
        call("playVideo");
        // Before any idle no video has loaded, so playing sends nothing.
        assertEquals(List.of(), sent);
        idle();
        sent.clear();
        call("playVideo");
        // The stub's show runs its callbacks inline, so two scripts arrive at once. The third
        // comes only from the next load, after idle.
        assertEquals(List.of("updb(36);", "updb(34);"), sent);
        idle();
        assertEquals(List.of("updb(36);", "updb(34);", "updb(35);"), sent);
    }

    @Test
    public void loadVideoReplacesLoadedVideo() throws Exception {
        idle();
        sent.clear();
        call("loadVideo");
        call("playVideo");
        // loadVideo resets the loaded state, so playing before the new load completes sends
        // nothing.
        assertEquals(List.of(), sent);
        idle();
        call("playVideo");
        assertEquals(List.of("updb(35);", "updb(36);", "updb(34);"), sent);
    }

    @Test
    public void showInterstitialShowsLoadedOneAndRequestsNext() throws Exception {
        call("showInterstitial");
        idle();
        sent.clear();
        call("showInterstitial");
        call("showInterstitial");
        // The first show succeeds and the stub closes it at once. The second show finds nothing
        // loaded until the next load's idle.
        assertEquals(List.of("updb(38);"), sent);
        idle();
        call("showInterstitial");
        assertEquals(List.of("updb(38);", "updb(38);"), sent);
    }

    @Test
    public void backKeyTellsPageAndExitBackCloses() throws Exception {
        // Makes the activity visible before dispatching the key events.
        controller.visible();
        sent.clear();
        app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(List.of("clic(8);"), sent);
        // The back key alone only notifies the page; finishing waits for the page to call
        // exitBack.
        assertFalse(app.isFinishing());
        call("exitBack");
        assertTrue(app.isFinishing());
    }
}
