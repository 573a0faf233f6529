package com.sylario.squaremetercalculator;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class MainActivity extends AppCompatActivity {
    private InterstitialAd mInterstitialAd;
    private Class<?> targetActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The completion callback is empty, so ad loads are not held back waiting for
        // initialization.
        MobileAds.initialize(this, initializationStatus -> {
        });

        Button btnCalculate = findViewById(R.id.btnCalculate);
        Button btnHistory = findViewById(R.id.btnHistory);

        btnCalculate.setOnClickListener(v -> loadInterstitialAd(CalculateActivity.class));

        btnHistory.setOnClickListener(v -> loadInterstitialAd(HistoryActivity.class));
    }

    private void loadInterstitialAd(Class<?> activityClass) {
        // The destination lives in a field that stays set until a callback fires, and a tap
        // made before then is ignored, so one load runs and the first-tapped screen opens once.
        if (targetActivity != null) {
            return;
        }
        targetActivity = activityClass;
        // Navigation waits until the ad is dismissed, fails to show, or fails to load.
        InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Each of the three outcomes starts the target once, then drops
                                // the ad, since an interstitial is shown only once, and clears
                                // the target so that the next tap loads again.
                                startActivity(new Intent(MainActivity.this, targetActivity));
                                targetActivity = null;
                                mInterstitialAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                startActivity(new Intent(MainActivity.this, targetActivity));
                                targetActivity = null;
                                mInterstitialAd = null;
                            }
                        });
                        mInterstitialAd.show(MainActivity.this);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        startActivity(new Intent(MainActivity.this, targetActivity));
                        targetActivity = null;
                        mInterstitialAd = null;
                    }
                });
    }
}
