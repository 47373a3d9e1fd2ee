/*
 * Launches the app through the manifest's launcher intent, as a device launcher would, and
 * supplies a WebView shadow that records every script evaluated on any WebView. MainActivityTest
 * builds on launch() and Page.sent. The start test here runs the full lifecycle, idles the main
 * looper so the ads' posted loads complete, and prints what the app shows.
 */
package com.bellatix.whitesquare;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** Starts the app and prints what it shows: mvn test -Dtest=StartApp (not in the default run). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartApp.Page.class)
public class StartApp {

    /** Robolectric's WebView, keeping every script the app sends to the page. */
    @Implements(WebView.class)
    public static class Page extends ShadowWebView {
        /**
         * Static, so one list is shared by all WebViews and by every test in the process.
         */
        static final List<String> sent = new ArrayList<>();

        @Override
        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // Scripts are recorded in call order before the normal shadow handling runs.
            sent.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    /** The activity that the manifest's launcher intent names, as a launcher starts it. */
    static ActivityController<? extends Activity> launch() throws Exception {
        // Cleared first so scripts sent in an earlier test do not leak into this one.
        Page.sent.clear();
        Application app = RuntimeEnvironment.getApplication();
        // This is null if the manifest names no launcher activity; the next line would then throw.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class is resolved by name from the intent. asSubclass throws
        // ClassCastException if it is not an Activity.
        Class<?> activity = Class.forName(intent.getComponent().getClassName());
        // Only builds the controller; the caller drives the lifecycle itself.
        return Robolectric.buildActivity(activity.asSubclass(Activity.class), intent);
    }

    @Test
    public void start() throws Exception {
        Activity app = launch().setup().get();
        // Without this idle, the ads' posted loads would not have run and the banner would still
        // be hidden.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWebView page = shadowOf((WebView) app.findViewById(R.id.webView));
        System.out.println("WebView loaded: " + page.getLastLoadedUrl());
        System.out.println("jsApi bound: " + (page.getJavascriptInterface("jsApi") != null));
        System.out.println("sent to the page: " + Page.sent);
        View banner = app.findViewById(R.id.publisherAdView);
        System.out.println("banner visible: " + (banner.getVisibility() == View.VISIBLE));
    }
}
