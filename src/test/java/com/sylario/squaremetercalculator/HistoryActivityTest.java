/*
 * Checks HistoryActivity against the static history that CalculateActivity fills. Four
 * calculations are made through CalculatorScreen, and the list must then show only the newest
 * three; an empty history must show a message instead.
 */
package com.sylario.squaremetercalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    @Before
    public void clearHistory() {
        // The history is static and outlives each test, so it is emptied first.
        CalculateActivity.getHistory().clear();
    }

    @Test
    public void showsTheLastThreeResultsNewestFirst() {
        CalculatorScreen screen = new CalculatorScreen();
        // With width 1, the lengths 1 to 4 typed below give areas 1.00 to 4.00, one history entry
        // per calculate.
        screen.type(1, "1").chooseInput(2, "Square Meters");
        for (String length : new String[] {"1", "2", "3", "4"}) {
            screen.type(0, length).calculate();
        }
        Activity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        CalculatorScreen.settle();
        assertNotNull(activity.findViewById(R.id.adView));
        RecyclerView list = activity.findViewById(R.id.recyclerViewHistory);
        // Four entries give only three rows, newest first: 4.00, 3.00, 2.00.
        assertEquals(3, list.getChildCount());
        String[] expected = {"4.00", "3.00", "2.00"};
        for (int i = 0; i < 3; i++) {
            String item = ((TextView) list.getChildAt(i)).getText().toString();
            // Each row is the result followed by a number in parentheses.
            assertTrue(item, item.matches(expected[i] + " Square Meters \\(\\d+\\)"));
        }
    }

    @Test
    public void emptyHistoryShowsAMessage() {
        Activity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // With no entries, the first child of the content view is a TextView holding the message.
        assertEquals("No calculations yet", ((TextView) content.getChildAt(0)).getText().toString());
    }
}
