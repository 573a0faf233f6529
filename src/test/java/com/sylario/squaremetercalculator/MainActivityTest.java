/*
 * Checks that the launcher intent opens MainActivity and that each of its two buttons starts its
 * screen only after an interstitial has loaded and been closed. The load is posted to the main
 * looper, so a click starts nothing until CalculatorScreen.settle runs it. getNextStartedActivity
 * takes the started intent off Robolectric's queue, so a later call sees only what started after
 * it.
 */
package com.sylario.squaremetercalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherStartsMainScreenWithBothButtons() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The manifest's launcher entry must resolve to MainActivity.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        assertEquals("Calculate", ((Button) activity.findViewById(R.id.btnCalculate)).getText().toString());
        assertEquals("History", ((Button) activity.findViewById(R.id.btnHistory)).getText().toString());
    }

    @Test
    public void calculateOpensCalculatorAfterTheAd() {
        assertEquals(CalculateActivity.class.getName(), openAfterAd(R.id.btnCalculate));
    }

    @Test
    public void historyOpensHistoryAfterTheAd() {
        assertEquals(HistoryActivity.class.getName(), openAfterAd(R.id.btnHistory));
    }

    @Test
    public void tapsWhileAnAdLoadsOpenOnlyTheFirstScreen() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both taps land before the ad arrives; only the first opens a screen, and the second is
        // dropped rather than queued.
        activity.findViewById(R.id.btnCalculate).performClick();
        activity.findViewById(R.id.btnHistory).performClick();
        CalculatorScreen.settle();
        assertEquals(CalculateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The first intent has been taken, and the queue is now empty, so the History tap started
        // nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Once that screen has opened, the next tap loads and opens again.
        activity.findViewById(R.id.btnHistory).performClick();
        CalculatorScreen.settle();
        assertEquals(HistoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Clicks one button and returns the class name of the activity it starts once the looper has
     * been drained.
     */
    private static String openAfterAd(int buttonId) {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(buttonId).performClick();
        // Nothing opens until the ad has loaded and been closed.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        CalculatorScreen.settle();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
