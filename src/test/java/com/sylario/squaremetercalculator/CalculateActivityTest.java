/*
 * Drives CalculateActivity under Robolectric through CalculatorScreen, which picks spinner items,
 * types into input fields by child index and reads tvResult after Calculate. Each mode is checked
 * with worked results, with the precision and unit-system spinners, with the fields each choice
 * builds and with its error messages. The history is static and shared across tests, so each test
 * starts with it empty, and the rejecting tests check that a failed calculation adds nothing to
 * it.
 */
package com.sylario.squaremetercalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalculateActivityTest {
    private CalculatorScreen screen;

    @Before
    public void startCalculator() {
        // History is cleared before the screen is built, so entries from earlier tests cannot
        // break the isEmpty checks.
        CalculateActivity.getHistory().clear();
        screen = new CalculatorScreen();
    }

    @Test
    public void areaCalculator() {
        // Length 2 times width 5 gives 10 square meters, shown with the default two decimals.
        screen.type(0, "2").type(1, "5").chooseInput(2, "Square Meters");
        assertEquals("10.00 Square Meters", screen.calculate());
        // 10 square meters is 0.001 hectares, and precision 4 pads it to 0.0010.
        screen.choose(R.id.spinnerDecimalPrecision, "4").chooseInput(2, "Hectares");
        assertEquals("0.0010 Hectares", screen.calculate());
        screen.choose(R.id.spinnerDecimalPrecision, "2").choose(R.id.spinnerUnitType, "Imperial");
        // The fields are typed again after switching to Imperial; the expected 107.64 is the same
        // 10 square meters in square feet, about 10 × 10.764.
        screen.type(0, "2").type(1, "5").chooseInput(2, "Square Feet");
        assertEquals("107.64 Square Feet", screen.calculate());
    }

    @Test
    public void unitConverter() {
        screen.choose(R.id.spinnerMode, "Unit Converter");
        screen.type(0, "1").chooseInput(1, "Hectares").chooseInput(2, "Square Meters");
        assertEquals("10000.00 Square Meters", screen.calculate());
        screen.choose(R.id.spinnerUnitType, "Imperial");
        screen.type(0, "1").chooseInput(1, "Acres").chooseInput(2, "Square Feet").type(3, "2");
        // The expected 43560.03 is close to the 43560 square feet in one acre.
        assertEquals("43560.03 Square Feet", screen.calculate());
    }

    @Test
    public void shapeSelection() {
        screen.choose(R.id.spinnerMode, "Shape Selection");
        // A circle of radius 1 gives π × 1² ≈ 3.14.
        assertEquals("3.14 Square Meters", screen.chooseInput(0, "Circle").type(1, "1").calculate());
        // A sector of radius 2 and 90 degrees gives π × 4 × 90/360 = π, so again 3.14.
        assertEquals("3.14 Square Meters", screen.chooseInput(0, "Sector").type(1, "2").type(2, "90").calculate());
        screen.chooseInput(0, "Regular Polygon");
        // Four sides of length 1 make a unit square, 1.00; six sides of length 2 then give 3√3/2 ×
        // 4 ≈ 10.39.
        assertEquals("1.00 Square Meters", screen.type(1, "4").type(2, "1").calculate());
        assertEquals("10.39 Square Meters", screen.type(1, "6").type(2, "2").calculate());
    }

    @Test
    public void compoundShapes() {
        screen.choose(R.id.spinnerMode, "Compound Shapes").chooseInput(0, "Square").chooseInput(1, "Circle");
        // Indices 0 and 1 are the shape spinners, so the sizes go to 2 and 3: a square of side 2
        // (4) plus a circle of radius 1 (π) is 7.14.
        assertEquals("7.14 Square Meters", screen.type(2, "2").type(3, "1").calculate());
    }

    @Test
    public void areaSubtraction() {
        screen.choose(R.id.spinnerMode, "Area Subtraction").chooseInput(0, "Square").chooseInput(1, "Circle");
        // A square of side 4 (16) minus a circle of radius 1 (π) leaves 12.86.
        assertEquals("12.86 Square Meters", screen.type(2, "4").type(3, "1").calculate());
    }

    @Test
    public void decimalPrecisionDefaultsToTwo() {
        Spinner precision = screen.activity.findViewById(R.id.spinnerDecimalPrecision);
        assertEquals("2", precision.getSelectedItem());
        screen.type(0, "2").type(1, "5").chooseInput(2, "Square Meters").choose(R.id.spinnerDecimalPrecision, "1");
        assertEquals("10.0 Square Meters", screen.calculate());
    }

    @Test
    public void interstitialIsShownBeforeTheResultAndReloaded() {
        screen.type(0, "2").type(1, "5").chooseInput(2, "Square Meters");
        // No settle follows this click; the ad was already loaded by the settle in
        // CalculatorScreen's constructor.
        screen.activity.findViewById(R.id.btnCalculate).performClick();
        // The loaded ad is closed at once; its dismissal shows the result and asks for a new ad.
        TextView result = screen.activity.findViewById(R.id.tvResult);
        assertEquals("10.00 Square Meters", result.getText().toString());
        // The reload posts its callback to the main looper, and nothing idles the looper after the
        // click, so that task is still queued.
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void inputFieldsFollowTheChoices() {
        assertEquals("[Length, Width]", hints());
        screen.choose(R.id.spinnerMode, "Unit Converter");
        assertEquals("[Area, Custom Unit Factor (to Square Meters, optional)]", hints());
        // Position 2 of the unit spinner at index 1 holds Hectares under metric and Square Yards
        // under imperial.
        assertEquals("Hectares", ((Spinner) screen.inputs.getChildAt(1)).getItemAtPosition(2));
        screen.choose(R.id.spinnerUnitType, "Imperial");
        assertEquals("Square Yards", ((Spinner) screen.inputs.getChildAt(1)).getItemAtPosition(2));
        screen.choose(R.id.spinnerMode, "Shape Selection").chooseInput(0, "Triangle");
        assertEquals("[Base, Height]", hints());
        screen.chooseInput(0, "Circle");
        assertEquals("[Radius]", hints());
        screen.choose(R.id.spinnerMode, "Compound Shapes").chooseInput(0, "Rectangle").chooseInput(1, "Circle");
        // In combined modes each hint names the shape it belongs to; the two shape spinners are
        // not EditTexts, so they add no hint.
        assertEquals("[Shape 1: Length, Shape 1: Width, Shape 2: Radius]", hints());
        screen.choose(R.id.spinnerMode, "Area Subtraction").chooseInput(0, "Rectangle").chooseInput(1, "Square");
        assertEquals("[Outer: Length, Outer: Width, Inner: Side]", hints());
    }

    @Test
    public void areaCalculatorRejectsEmptyZeroAndNoUnit() {
        // Messages come in order: an empty first field is reported before a zero width, and a
        // missing unit only once both sizes are valid.
        assertEquals("Please enter Length", screen.calculate());
        assertEquals("Width must be greater than 0", screen.type(0, "2").type(1, "0").calculate());
        assertEquals("Please select a unit", screen.type(1, "5").calculate());
        assertTrue(CalculateActivity.getHistory().isEmpty());
    }

    @Test
    public void unitConverterRejectsMissingUnitsAndBadFactor() {
        screen.choose(R.id.spinnerMode, "Unit Converter").type(0, "1").chooseInput(1, "Hectares");
        assertEquals("Please select both units", screen.calculate());
        screen.chooseInput(2, "Square Meters").type(3, "0");
        assertEquals("Custom factor must be greater than 0", screen.calculate());
        assertTrue(CalculateActivity.getHistory().isEmpty());
    }

    @Test
    public void shapeModesRejectMissingShapesAndImpossibleSizes() {
        screen.choose(R.id.spinnerMode, "Shape Selection");
        assertEquals("Please select a shape", screen.calculate());
        screen.chooseInput(0, "Regular Polygon").type(1, "2").type(2, "1");
        assertEquals("Number of sides must be at least 3", screen.calculate());
        screen.choose(R.id.spinnerMode, "Compound Shapes").chooseInput(0, "Square");
        assertEquals("Please select both shapes", screen.calculate());
        screen.choose(R.id.spinnerMode, "Area Subtraction").chooseInput(0, "Square").chooseInput(1, "Circle");
        // A square of side 1 (area 1) is smaller than a circle of radius 1 (π), so the subtraction
        // is refused.
        assertEquals("Inner area cannot be larger than outer area", screen.type(2, "1").type(3, "1").calculate());
        assertTrue(CalculateActivity.getHistory().isEmpty());
    }

    /**
     * Collects the hint of each EditText child in order, skipping spinners; List.toString gives
     * the bracketed, comma-separated text the tests compare.
     */
    private String hints() {
        List<CharSequence> hints = new ArrayList<>();
        for (int i = 0; i < screen.inputs.getChildCount(); i++) {
            if (screen.inputs.getChildAt(i) instanceof EditText) {
                hints.add(((EditText) screen.inputs.getChildAt(i)).getHint());
            }
        }
        return hints.toString();
    }
}
