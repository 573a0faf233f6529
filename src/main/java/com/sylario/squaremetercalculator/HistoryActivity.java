/*
 * Shows the saved calculation strings, read through CalculateActivity's static getHistory, as a
 * RecyclerView list below a banner ad. A null or empty history, or any exception thrown during
 * setup, swaps the whole layout for a single black 16sp text message. The swap drops the list and
 * the ad view from the screen.
 */
package com.sylario.squaremetercalculator;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.LinkedList;

public class HistoryActivity extends AppCompatActivity {
    private static final String TAG = "HistoryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        try {
            RecyclerView recyclerView = findViewById(R.id.recyclerViewHistory);
            AdView adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            // The ad request goes out before the history check, so it is issued even when the
            // layout is replaced a few lines later.
            adView.loadAd(adRequest);

            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            LinkedList<String> history = CalculateActivity.getHistory();
            // Null and empty are treated alike, so the adapter is only built for a list with at
            // least one entry.
            if (history == null || history.isEmpty()) {
                Log.d(TAG, "No history available");
                TextView emptyView = new TextView(this);
                emptyView.setText("No calculations yet");
                emptyView.setTextColor(Color.BLACK);
                emptyView.setTextSize(16);
                emptyView.setPadding(16, 16, 16, 16);
                // Replacing the content view discards the inflated layout, so neither the
                // RecyclerView nor the AdView remains visible.
                setContentView(emptyView);
            } else {
                Log.d(TAG, "History loaded with " + history.size() + " entries");
                // The adapter keeps this same list reference rather than a copy.
                recyclerView.setAdapter(new HistoryAdapter(history));
            }
        } catch (Exception e) {
            // Any failure in the view lookups or the ad load ends here. A null exception message
            // shows as "Error loading history: null".
            Log.e(TAG, "Error loading history: " + e.getMessage(), e);
            TextView errorView = new TextView(this);
            errorView.setText("Error loading history: " + e.getMessage());
            errorView.setTextColor(Color.BLACK);
            errorView.setTextSize(16);
            errorView.setPadding(16, 16, 16, 16);
            setContentView(errorView);
        }
    }
}
