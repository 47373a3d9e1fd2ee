package com.bellatix.whitesquare;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Main activity class that load web view
 */
public class MainActivity extends Activity {

    private WebView mWebview ;
    private PublisherAdView mPublisherAdView;
    private  PublisherInterstitialAd mPublisherInterstitialAd;
    private  FirebaseAnalytics mFirebaseAnalytics;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // mWebview must be set before any ad is loaded, because the ad callbacks call
        // evaluateJavascript on it.
        super.onCreate(savedInstanceState);
        // Create Main Layout
        setContentView(R.layout.activity_main);
        // Find Web View on Main Layout
        mWebview  = findViewById(R.id.webView);
        // Instanciate web chrome client
        mWebview.setWebChromeClient(new WebChromeClient());
        // Start view with local game content
        init();
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Initialize rewarded video
        rewardedAd = new RewardedAd(this,
                "YOUR_REWARDED_AD_UNIT_ID");
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {

                public void onRewardedAdLoaded() {
                    // Ad successfully loaded.
                    mWebview.evaluateJavascript("updb(35);", null);

                }

                public void onRewardedAdFailedToLoad(LoadAdError adError) {
                    // Ad failed to load.
                }
            };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
        // initialize firebase analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Load Ads into Banner
        mPublisherAdView = findViewById(R.id.publisherAdView);
        mPublisherAdView.loadAd(new PublisherAdRequest.Builder().build());
        // Load interstitial ad
        mPublisherInterstitialAd = new PublisherInterstitialAd(this);
        mPublisherInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        mPublisherInterstitialAd.loadAd(new PublisherAdRequest.Builder().build());
        // Handle interstitial events
        mPublisherInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                // Code to be executed when the interstitial ad is displayed.
                    mWebview.evaluateJavascript("updb(38);",null);

            }

            // Requesting the next ad as soon as one closes keeps one ready for the next
            // showInterstitial call.
            @Override
            public void onAdClosed() {
                // Code to be executed when when the interstitial ad is closed.
                mPublisherInterstitialAd.loadAd(new PublisherAdRequest.Builder().build());
            }
        });
        // Handle banner events
        mPublisherAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Visibility is only set when a banner has loaded.
                mPublisherAdView.setVisibility(View.VISIBLE);
            }
        });
    }



    /**
     * Exposed to the page as the jsApi object by init, so each public annotated method can be
     * called from page script.
     */
    private class WebAppInterface {
        private Context mContext;

        /** Instantiate the interface and set the context */
        WebAppInterface(Context c) {
            mContext = c;
        }


        @JavascriptInterface
        public void playVideo() {
            // JavascriptInterface methods run on a WebView background thread, while the WebView
            // and ad objects must be used on the main thread, so each bridge call posts its work
            // there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showRewardedVideo();
                }
            });
        }

        @JavascriptInterface
        public void loadVideo() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Replaces the current ad even if it is loaded and not yet shown.
                    rewardedAd = createAndLoadRewardedAd();
                }
            });
        }

        @JavascriptInterface
        public void showInterstitial() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mPublisherInterstitialAd.isLoaded()) {
                        mPublisherInterstitialAd.show();
                    }
                    // This also runs after a show, so a missing or failed ad is requested again
                    // for the next call; isLoading stops a second request while one is in flight.
                    if (!mPublisherInterstitialAd.isLoading() && !mPublisherInterstitialAd.isLoaded())
                        mPublisherInterstitialAd.loadAd(new PublisherAdRequest.Builder().build());
                }
            });
        }

        @JavascriptInterface
        public void exitBack() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                   finish();
                }
            });
        }


    }

    /**
     * used for rewarded video
     */
    private  RewardedAd rewardedAd;
    private void showRewardedVideo() {
        // Does nothing if the ad is still loading or failed to load; the page is not told.
        if(rewardedAd.isLoaded()){
            RewardedAdCallback adCallback = new RewardedAdCallback() {
                public void onRewardedAdOpened() {
                    // Ad opened.
                    mWebview.evaluateJavascript("updb(36);",null);
                }

                // A shown RewardedAd cannot be shown again, so closing swaps the field for a newly
                // loading instance.
                public void onRewardedAdClosed() {
                    // Ad closed.
                    rewardedAd = createAndLoadRewardedAd();
                }

                public void onUserEarnedReward(RewardItem reward) {
                        mWebview.evaluateJavascript("updb(34);",null);
                }


            };
            rewardedAd.show(this, adCallback);
        }
    }


    /**
     * The local rewardedAd shadows the field; callers assign the returned instance to the field
     * themselves.
     */
    public RewardedAd createAndLoadRewardedAd() {
        RewardedAd rewardedAd = new RewardedAd(this,
                "YOUR_REWARDED_AD_UNIT_ID");
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {

            public void onRewardedAdLoaded() {
                // Ad successfully loaded.
                mWebview.evaluateJavascript("updb(35);", null);

            }

            public void onRewardedAdFailedToLoad(LoadAdError adError) {
                // Ad failed to load.
            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
        return rewardedAd;
    }

    /**
     * Load local game content and parse to a javascript api.
     */
    private void init(){
        // Load file with content
        mWebview.loadUrl("file:///android_asset/index.html");
        // add javasript API to web view
        mWebview.addJavascriptInterface(new WebAppInterface(getApplicationContext()),"jsApi");
        // Enable java script to local view
        WebSettings wSet = mWebview.getSettings();
        wSet.setJavaScriptEnabled(true);

        wSet.setDomStorageEnabled(true);
        wSet.setDatabaseEnabled(true);

    }

    @Override
    public void onBackPressed() {
        // Back is never passed to super, so it never closes the activity on its own; the page
        // receives clic(8) and can close it through jsApi.exitBack.
        mWebview.evaluateJavascript("clic(8);",null);
    }
}
