/*
 * Wraps a Robolectric-built CalculateActivity in chainable user actions. After each spinner choice
 * and each Calculate it drains the main looper, so queued work such as ad callbacks has run before
 * the test reads views.
 */
package com.sylario.squaremetercalculator;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;

/** Drives CalculateActivity as a user does: spinner choices, typed fields and Calculate. */
class CalculatorScreen {
    final CalculateActivity activity;
    final LinearLayout inputs;

    CalculatorScreen() {
        activity = Robolectric.buildActivity(CalculateActivity.class).setup().get();
        inputs = activity.findViewById(R.id.inputContainer);
        // Runs the work queued during setup, so a later Calculate click already finds an ad
        // loaded.
        settle();
    }

    static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    CalculatorScreen choose(int spinnerId, String item) {
        return choose((Spinner) activity.findViewById(spinnerId), item);
    }

    /** Chooses an item of the spinner at that index of the input fields. */
    CalculatorScreen chooseInput(int index, String item) {
        return choose((Spinner) inputs.getChildAt(index), item);
    }

    /**
     * Matches by equals against each adapter item and throws AssertionError when none matches, so
     * a misspelt item fails the test.
     */
    private CalculatorScreen choose(Spinner spinner, String item) {
        Adapter adapter = spinner.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).equals(item)) {
                spinner.setSelection(i);
                settle();
                return this;
            }
        }
        throw new AssertionError("no item " + item);
    }

    CalculatorScreen type(int index, String text) {
        ((EditText) inputs.getChildAt(index)).setText(text);
        return this;
    }

    String calculate() {
        activity.findViewById(R.id.btnCalculate).performClick();
        settle();
        // tvResult holds either the formatted area or the validation message.
        return ((TextView) activity.findViewById(R.id.tvResult)).getText().toString();
    }
}
