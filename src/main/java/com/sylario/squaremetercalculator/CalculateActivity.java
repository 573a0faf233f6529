/*
 * Runs an area calculator screen. The mode spinner picks one of five modes, and updateInputFields
 * rebuilds inputContainer with the number fields and spinners that mode needs; the per-shape
 * builders then add dimension fields for whichever shapes are chosen. calculate later reads those
 * views back by child index, so the order in which the builders add views is a contract with
 * calculate. A button click either shows a loaded interstitial ad and defers calculate to the ad
 * callbacks through calculatePending, or calls calculate at once. Each result is formatted to the
 * chosen precision, shown in tvResult and pushed onto a static three-entry history.
 */
package com.sylario.squaremetercalculator;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * All screen state lives in instance fields except history, which is static and therefore shared
 * by every instance of this activity in the process.
 */
public class CalculateActivity extends AppCompatActivity {
    private static final String TAG = "CalculateActivity";
    /**
     * Newest entry first; calculate adds at the front and trims the back once the size passes
     * MAX_HISTORY, so it never holds more than three entries after a calculation.
     */
    private static LinkedList<String> history = new LinkedList<>();
    private static final int MAX_HISTORY = 3;
    /**
     * The mode and unit type selections decide which views exist in inputContainer; the precision
     * selection only changes how many decimals the result string shows.
     */
    private Spinner spinnerMode, spinnerUnitType, spinnerDecimalPrecision;
    /**
     * Holds only views created at runtime, and calculate and the update methods address its
     * children by position, so adding any other view here would shift the indices they cast and
     * read.
     */
    private LinearLayout inputContainer;
    private TextView tvResult;
    private Button btnCalculate;
    /**
     * Non-null only between onAdLoaded and the next dismissal, show failure or load failure; the
     * click handler treats non-null as "an ad is ready to show".
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Read and cleared only inside the ad callbacks in loadInterstitialAd; the click handler is
     * the only place that sets it.
     */
    private boolean calculatePending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculate);

        // Any exception during setup is caught below and reported in tvResult instead of ending
        // the activity.
        try {
            spinnerMode = findViewById(R.id.spinnerMode);
            spinnerUnitType = findViewById(R.id.spinnerUnitType);
            spinnerDecimalPrecision = findViewById(R.id.spinnerDecimalPrecision);
            inputContainer = findViewById(R.id.inputContainer);
            tvResult = findViewById(R.id.tvResult);
            btnCalculate = findViewById(R.id.btnCalculate);

            // Set up spinners
            String[] modes = {"Area Calculator", "Unit Converter", "Shape Selection", "Compound Shapes", "Area Subtraction"};
            // This adapter, the next two and the one built in createSpinner all override both view
            // methods the same way, forcing black text and a white dropdown background regardless
            // of the theme.
            ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(this, R.layout.spinner_dropdown_item, modes) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    TextView tv = (TextView) view;
                    tv.setTextColor(Color.BLACK);
                    return view;
                }

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View view = super.getDropDownView(position, convertView, parent);
                    TextView tv = (TextView) view;
                    tv.setTextColor(Color.BLACK);
                    view.setBackgroundColor(Color.WHITE);
                    return view;
                }
            };
            modeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            spinnerMode.setAdapter(modeAdapter);
            String[] unitTypes = {"Metric", "Imperial"};
            ArrayAdapter<String> unitTypeAdapter = new ArrayAdapter<String>(this, R.layout.spinner_dropdown_item, unitTypes) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    TextView tv = (TextView) view;
                    tv.setTextColor(Color.BLACK);
                    return view;
                }

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View view = super.getDropDownView(position, convertView, parent);
                    TextView tv = (TextView) view;
                    tv.setTextColor(Color.BLACK);
                    view.setBackgroundColor(Color.WHITE);
                    return view;
                }
            };
            unitTypeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            spinnerUnitType.setAdapter(unitTypeAdapter);
            // Each entry is read back with Integer.parseInt in calculate and becomes the digit
            // count in the format string, so entries must stay plain integers.
            String[] precisions = {"1", "2", "3", "4"};
            ArrayAdapter<String> precisionAdapter = new ArrayAdapter<String>(this, R.layout.spinner_dropdown_item, precisions) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    TextView tv = (TextView) view;
                    tv.setTextColor(Color.BLACK);
                    return view;
                }

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View view = super.getDropDownView(position, convertView, parent);
                    TextView tv = (TextView) view;
                    tv.setTextColor(Color.BLACK);
                    view.setBackgroundColor(Color.WHITE);
                    return view;
                }
            };
            precisionAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            spinnerDecimalPrecision.setAdapter(precisionAdapter);
            spinnerDecimalPrecision.setSelection(1); // Default to 2

            // Set listeners
            spinnerMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Changing the mode calls removeAllViews first, so every field and shape
                    // choice for the previous mode is discarded, including typed values.
                    updateInputFields();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {}
            });
            spinnerUnitType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // A unit type change rebuilds the fields too, because each unit spinner lists
                    // only metric or only imperial units; typed values and shape choices are lost
                    // as well.
                    updateInputFields();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {}
            });

            // Load interstitial ad
            loadInterstitialAd();

            btnCalculate.setOnClickListener(v -> {
                // The flag is set only before showing an ad, so whichever ad callback runs
                // (dismiss, failed to show, or failed to load) performs the deferred calculation
                // exactly once and then clears it. Without an ad, the calculation runs right away
                // and the flag stays clear, so a later failed load does not repeat it.
                if (mInterstitialAd != null) {
                    calculatePending = true;
                    Log.d(TAG, "Showing interstitial ad");
                    mInterstitialAd.show(CalculateActivity.this);
                } else {
                    Log.d(TAG, "No ad available, proceeding with calculation");
                    // With no ad held, each click calculates right away; after a failed load this
                    // stays so, because onAdFailedToLoad does not request another ad.
                    calculate();
                }
            });

            // Builds the fields for the default mode. If the mode listener later fires for the
            // same selection, it only removes and rebuilds the same views.
            updateInputFields();
        } catch (Exception e) {
            Log.e(TAG, "Error initializing UI: " + e.getMessage(), e);
            tvResult.setText("Error initializing UI: " + e.getMessage());
        }
    }

    /**
     * Starts one asynchronous ad request; the result arrives in the load callback, which stores
     * the ad and attaches handlers that run any pending calculation, drop the ad and request the
     * next one after it is dismissed or fails to show.
     */
    private void loadInterstitialAd() {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            // Once stored here, the next click takes the show path instead of
                            // calculating directly.
                            mInterstitialAd = interstitialAd;
                            Log.d(TAG, "Interstitial ad loaded");
                            // The content callback is attached to each newly loaded ad, so every
                            // ad gets the same dismissal and failure handling.
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    Log.d(TAG, "Ad dismissed");
                                    // calculate runs before the flag is cleared, and calculate
                                    // catches its own exceptions, so a failure inside it does not
                                    // skip the clearing line.
                                    if (calculatePending) {
                                        calculate();
                                        calculatePending = false;
                                    }
                                    // The reference is dropped so that a click before the
                                    // replacement finishes loading calculates directly instead of
                                    // showing this ad again.
                                    mInterstitialAd = null;
                                    loadInterstitialAd(); // Preload next ad
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    Log.e(TAG, "Ad failed to show: " + adError.getMessage());
                                    if (calculatePending) {
                                        calculate();
                                        calculatePending = false;
                                    }
                                    // Same cleanup as on dismissal, so a failed show ends in a
                                    // fresh request rather than another attempt with this ad.
                                    mInterstitialAd = null;
                                    loadInterstitialAd(); // Preload next ad
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.e(TAG, "Ad failed to load: " + loadAdError.getMessage());
                            // Clearing the reference keeps later clicks on the direct calculate
                            // path.
                            mInterstitialAd = null;
                            // When a load fails, nothing else runs a pending calculation, so it is
                            // done here.
                            if (calculatePending) {
                                calculate();
                                calculatePending = false;
                            }
                        }
                    });
        } catch (Exception e) {
            // Only exceptions thrown synchronously while building or sending the request land
            // here; load failures arrive through onAdFailedToLoad instead.
            Log.e(TAG, "Error loading ad: " + e.getMessage(), e);
            tvResult.setText("Ad loading error: " + e.getMessage());
        }
    }

    /**
     * The mode strings compared below must match the modes array in onCreate exactly; a mode that
     * matches no branch leaves the container empty.
     */
    private void updateInputFields() {
        try {
            // Starting from an empty container guarantees that child 0 is the first view added
            // below, which the index-based reads in calculate and the update methods depend on.
            inputContainer.removeAllViews();
            String mode = spinnerMode.getSelectedItem().toString();
            String unitType = spinnerUnitType.getSelectedItem().toString();

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // LayoutParams margins are raw pixels, so this is a 16-pixel gap above each stacked
            // input; the same params object is reused for every addView call in this method.
            params.setMargins(0, 16, 0, 0);

            if (mode.equals("Area Calculator")) {
                // Child layout read by calculate: index 0 length, index 1 width, index 2 unit
                // spinner.
                inputContainer.addView(createEditText("Length"), params);
                inputContainer.addView(createEditText("Width"), params);
                inputContainer.addView(createUnitSpinner(unitType, "Select Unit"), params);
            } else if (mode.equals("Unit Converter")) {
                // Child layout read by calculate: index 0 area, index 1 from-unit, index 2
                // to-unit, index 3 optional factor; both unit spinners list units of the same
                // system.
                inputContainer.addView(createEditText("Area"), params);
                inputContainer.addView(createUnitSpinner(unitType, "From Unit"), params);
                inputContainer.addView(createUnitSpinner(unitType, "To Unit"), params);
                inputContainer.addView(createEditText("Custom Unit Factor (to Square Meters, optional)"), params);
            } else if (mode.equals("Shape Selection")) {
                String[] shapes = {"Square", "Rectangle", "Triangle", "Circle", "Parallelogram", "Rhombus", "Ellipse", "Sector", "Regular Polygon"};
                // This spinner must stay child 0, because updateShapeInputs keeps index 0 and
                // replaces everything after it.
                Spinner shapeSpinner = createSpinner(shapes, "Select Shape");
                inputContainer.addView(shapeSpinner, params);

                // Choosing a shape swaps only the dimension fields and leaves the spinner in
                // place, so the shape choice survives the rebuild.
                shapeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        updateShapeInputs();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {}
                });

                // Called directly so the fields match the current selection at once; with the
                // header at position 0, the selected text is "Select Shape", which matches no
                // branch, so no fields appear until a shape is chosen.
                updateShapeInputs();
            } else if (mode.equals("Compound Shapes")) {
                // Only these four shapes are offered here, and calculate handles exactly these
                // four names for each compound shape.
                String[] shapes = {"Square", "Rectangle", "Triangle", "Circle"};
                Spinner shape1Spinner = createSpinner(shapes, "Shape 1");
                Spinner shape2Spinner = createSpinner(shapes, "Shape 2");
                // Children 0 and 1 are the two shape spinners; fields for shape 1 and then shape 2
                // follow from index 2.
                inputContainer.addView(shape1Spinner, params);
                inputContainer.addView(shape2Spinner, params);

                // A change in either spinner rebuilds the fields for both shapes, so values typed
                // for the unchanged shape are cleared too.
                shape1Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        updateCompoundShapeInputs();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {}
                });

                shape2Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        updateCompoundShapeInputs();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {}
                });

                updateCompoundShapeInputs();
            } else if (mode.equals("Area Subtraction")) {
                // Outer and inner use different lists, so the same position means a different
                // shape in each spinner; calculate compares names, not positions.
                String[] shapes = {"Square", "Rectangle"};
                String[] innerShapes = {"Square", "Circle"};
                Spinner shape1Spinner = createSpinner(shapes, "Outer Shape");
                Spinner shape2Spinner = createSpinner(innerShapes, "Inner Shape");
                inputContainer.addView(shape1Spinner, params);
                inputContainer.addView(shape2Spinner, params);

                shape1Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        updateSubtractionInputs();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {}
                });

                shape2Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        updateSubtractionInputs();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {}
                });

                // Initial build; while either spinner still shows its header, that side adds no
                // fields.
                updateSubtractionInputs();
            }
        } catch (Exception e) {
            Log.e(TAG, "Error updating fields: " + e.getMessage(), e);
            tvResult.setText("Error updating fields: " + e.getMessage());
        }
    }

    /**
     * Keeps child 0 and rebuilds everything after it; it must only run while child 0 is the shape
     * spinner, since that child is cast without a check.
     */
    private void updateShapeInputs() {
        try {
            int childCount = inputContainer.getChildCount();
            // Removing from the last index downward keeps lower indices stable during the loop,
            // and i > 0 spares the spinner. Example: with 3 children it removes index 2, then
            // index 1.
            for (int i = childCount - 1; i > 0; i--) {
                inputContainer.removeViewAt(i);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 16, 0, 0);

            Spinner shapeSpinner = (Spinner) inputContainer.getChildAt(0);
            String shape = shapeSpinner.getSelectedItem().toString();

            // These names must match the shapes array and the branches in calculate; the order of
            // the fields added in each branch decides which index calculate reads for each value.
            if (shape.equals("Square")) {
                inputContainer.addView(createEditText("Side"), params);
            } else if (shape.equals("Rectangle")) {
                inputContainer.addView(createEditText("Length"), params);
                inputContainer.addView(createEditText("Width"), params);
            } else if (shape.equals("Triangle")) {
                inputContainer.addView(createEditText("Base"), params);
                inputContainer.addView(createEditText("Height"), params);
            } else if (shape.equals("Circle")) {
                inputContainer.addView(createEditText("Radius"), params);
            } else if (shape.equals("Parallelogram")) {
                // Parallelogram gets the same two labels as Triangle, but calculate multiplies
                // them without the 0.5 factor.
                inputContainer.addView(createEditText("Base"), params);
                inputContainer.addView(createEditText("Height"), params);
            } else if (shape.equals("Rhombus")) {
                inputContainer.addView(createEditText("Diagonal 1"), params);
                inputContainer.addView(createEditText("Diagonal 2"), params);
            } else if (shape.equals("Ellipse")) {
                inputContainer.addView(createEditText("Semi-major Axis"), params);
                inputContainer.addView(createEditText("Semi-minor Axis"), params);
            } else if (shape.equals("Sector")) {
                inputContainer.addView(createEditText("Radius"), params);
                inputContainer.addView(createEditText("Angle (degrees)"), params);
            } else if (shape.equals("Regular Polygon")) {
                inputContainer.addView(createEditText("Number of Sides"), params);
                inputContainer.addView(createEditText("Side Length"), params);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error updating shape inputs: " + e.getMessage(), e);
            tvResult.setText("Error updating shape inputs: " + e.getMessage());
        }
    }

    /**
     * Same rebuild scheme as updateShapeInputs but keeps two spinners at indices 0 and 1; fields
     * for shape 1 are added before those for shape 2, and calculate walks them in that same order
     * with a running index.
     */
    private void updateCompoundShapeInputs() {
        try {
            int childCount = inputContainer.getChildCount();
            // i > 1 spares both spinners. Example: spinners plus a rectangle and a circle make 5
            // children, so indices 4, 3 and 2 are removed.
            for (int i = childCount - 1; i > 1; i--) {
                inputContainer.removeViewAt(i);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 16, 0, 0);

            Spinner shape1Spinner = (Spinner) inputContainer.getChildAt(0);
            Spinner shape2Spinner = (Spinner) inputContainer.getChildAt(1);
            String shape1 = shape1Spinner.getSelectedItem().toString();
            String shape2 = shape2Spinner.getSelectedItem().toString();

            // Shape 1 inputs
            if (shape1.equals("Square")) {
                inputContainer.addView(createEditText("Shape 1: Side"), params);
            } else if (shape1.equals("Rectangle")) {
                inputContainer.addView(createEditText("Shape 1: Length"), params);
                inputContainer.addView(createEditText("Shape 1: Width"), params);
            } else if (shape1.equals("Triangle")) {
                inputContainer.addView(createEditText("Shape 1: Base"), params);
                inputContainer.addView(createEditText("Shape 1: Height"), params);
            } else if (shape1.equals("Circle")) {
                inputContainer.addView(createEditText("Shape 1: Radius"), params);
            }

            // Shape 2 inputs
            if (shape2.equals("Square")) {
                inputContainer.addView(createEditText("Shape 2: Side"), params);
            } else if (shape2.equals("Rectangle")) {
                inputContainer.addView(createEditText("Shape 2: Length"), params);
                inputContainer.addView(createEditText("Shape 2: Width"), params);
            } else if (shape2.equals("Triangle")) {
                inputContainer.addView(createEditText("Shape 2: Base"), params);
                inputContainer.addView(createEditText("Shape 2: Height"), params);
            } else if (shape2.equals("Circle")) {
                inputContainer.addView(createEditText("Shape 2: Radius"), params);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error updating compound shape inputs: " + e.getMessage(), e);
            tvResult.setText("Error updating compound shape inputs: " + e.getMessage());
        }
    }

    /**
     * Same scheme with the outer spinner at index 0 and the inner one at index 1; outer fields
     * come first, then the single inner field.
     */
    private void updateSubtractionInputs() {
        try {
            int childCount = inputContainer.getChildCount();
            for (int i = childCount - 1; i > 1; i--) {
                inputContainer.removeViewAt(i);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 16, 0, 0);

            Spinner outerSpinner = (Spinner) inputContainer.getChildAt(0);
            Spinner innerSpinner = (Spinner) inputContainer.getChildAt(1);
            String outerShape = outerSpinner.getSelectedItem().toString();
            String innerShape = innerSpinner.getSelectedItem().toString();

            // Outer shape inputs
            if (outerShape.equals("Square")) {
                inputContainer.addView(createEditText("Outer: Side"), params);
            } else if (outerShape.equals("Rectangle")) {
                inputContainer.addView(createEditText("Outer: Length"), params);
                inputContainer.addView(createEditText("Outer: Width"), params);
            }

            // Inner shape inputs
            if (innerShape.equals("Square")) {
                inputContainer.addView(createEditText("Inner: Side"), params);
            } else if (innerShape.equals("Circle")) {
                inputContainer.addView(createEditText("Inner: Radius"), params);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error updating subtraction inputs: " + e.getMessage(), e);
            tvResult.setText("Error updating subtraction inputs: " + e.getMessage());
        }
    }

    /**
     * The hint is the field's only visible label; error messages in calculate use the separate
     * names passed to validateInput.
     */
    private EditText createEditText(String hint) {
        EditText editText = new EditText(this);
        editText.setHint(hint);
        editText.setHintTextColor(Color.BLACK);
        editText.setTextColor(Color.BLACK);
        // Requests a numeric keyboard that accepts a decimal point; calculate still validates the
        // text, since the field can be empty.
        editText.setInputType(android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.setBackgroundTintList(ColorStateList.valueOf(Color.BLACK));
        return editText;
    }

    /**
     * Builds a spinner whose position 0 is the header text when one is given, so position 0 acts
     * as "nothing chosen"; calculate rejects that position before reading any shape or unit name.
     */
    private Spinner createSpinner(String[] items, String header) {
        Spinner spinner = new Spinner(this);
        java.util.List<String> itemList = new ArrayList<>();
        // A null header gives a spinner with no placeholder, whose position 0 is a real item;
        // every call in this class passes a header.
        if (header != null) {
            itemList.add(header);
            for (String item : items) {
                itemList.add(item);
            }
        } else {
            for (String item : items) {
                itemList.add(item);
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_dropdown_item, itemList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view;
                tv.setTextColor(Color.BLACK);
                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                tv.setTextColor(Color.BLACK);
                view.setBackgroundColor(Color.WHITE);
                return view;
            }
        };
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinner.setAdapter(adapter);
        if (header != null) {
            // Selecting the header makes "nothing chosen yet" the starting state of every new
            // spinner.
            spinner.setSelection(0);
        }
        return spinner;
    }

    /**
     * defaultLabel becomes the header at position 0, so the unit names sit at positions 1 to 3.
     */
    private Spinner createUnitSpinner(String unitType, String defaultLabel) {
        String[] metricUnits = {"Square Meters", "Hectares", "Square Kilometers"};
        String[] imperialUnits = {"Square Feet", "Square Yards", "Acres"};
        // Any unit type other than exactly "Metric" selects the imperial list.
        String[] units = unitType.equals("Metric") ? metricUnits : imperialUnits;
        return createSpinner(units, defaultLabel);
    }

    /**
     * Returns true only for text that parses as a double greater than 0. Empty, zero, negative and
     * unparsable values each set their own message in tvResult and return false. NaN passes the
     * check, because NaN <= 0 is false. The parse is repeated by callers after this returns.
     */
    private boolean validateInput(EditText editText, String fieldName) {
        try {
            String value = editText.getText().toString();
            if (value.isEmpty()) {
                tvResult.setText("Please enter " + fieldName);
                return false;
            }
            double num = Double.parseDouble(value);
            if (num <= 0) {
                tvResult.setText(fieldName + " must be greater than 0");
                return false;
            }
            return true;
        } catch (NumberFormatException e) {
            Log.e(TAG, "Invalid input for " + fieldName + ": " + e.getMessage());
            tvResult.setText("Invalid input for " + fieldName);
            return false;
        }
    }

    /**
     * Reads the current mode, validates the fields it needs in container order, computes one area,
     * then formats, shows and records it. Every validation failure writes its own message to
     * tvResult and returns before history is touched.
     */
    private void calculate() {
        try {
            String mode = spinnerMode.getSelectedItem().toString();
            String unitType = spinnerUnitType.getSelectedItem().toString();
            // The precision spinner offers 1 to 4, so the format string becomes, for example,
            // "%.2f %s"; with 12.3456 and "Square Meters" that gives "12.35 Square Meters".
            // String.format uses the default locale, so the decimal separator follows the device
            // settings.
            int decimalPrecision = Integer.parseInt(spinnerDecimalPrecision.getSelectedItem().toString());
            String format = "%." + decimalPrecision + "f %s";
            String result = "";

            if (mode.equals("Area Calculator")) {
                // These casts rely on the child order set up by updateInputFields for this mode.
                EditText edtLength = (EditText) inputContainer.getChildAt(0);
                EditText edtWidth = (EditText) inputContainer.getChildAt(1);
                Spinner spinnerUnit = (Spinner) inputContainer.getChildAt(2);

                // The || short-circuits, so if length fails, width is not checked and the length
                // message stays in tvResult.
                if (!validateInput(edtLength, "Length") || !validateInput(edtWidth, "Width")) {
                    return;
                }
                // Position 0 is the "Select Unit" header.
                if (spinnerUnit.getSelectedItemPosition() == 0) {
                    tvResult.setText("Please select a unit");
                    return;
                }
                // The second parse repeats the one inside validateInput on the same unchanged
                // text, which already succeeded.
                double length = Double.parseDouble(edtLength.getText().toString());
                double width = Double.parseDouble(edtWidth.getText().toString());
                // The product is treated as square meters and converted to the chosen unit.
                // Example: 5 by 4 gives 20; Square Feet gives 20 × 10.7639 = 215.278, shown as
                // "215.28 Square Feet" at precision 2; Hectares gives 20 / 10000 = 0.002, shown as
                // "0.00 Hectares".
                double area = length * width;
                String unit = spinnerUnit.getSelectedItem().toString();

                if (unitType.equals("Imperial")) {
                    if (unit.equals("Square Feet")) area *= 10.7639;
                    else if (unit.equals("Square Yards")) area *= 1.19599;
                    else if (unit.equals("Acres")) area *= 0.000247105;
                } else {
                    // "Square Meters" matches neither branch, so the product is kept as is.
                    if (unit.equals("Hectares")) area /= 10000;
                    else if (unit.equals("Square Kilometers")) area /= 1000000;
                }
                // The unit name selected in the spinner becomes the label after the number.
                result = String.format(format, area, unit);
            } else if (mode.equals("Unit Converter")) {
                // Indices match the order in which updateInputFields adds the converter views.
                EditText edtArea = (EditText) inputContainer.getChildAt(0);
                Spinner spinnerFromUnit = (Spinner) inputContainer.getChildAt(1);
                Spinner spinnerToUnit = (Spinner) inputContainer.getChildAt(2);
                EditText edtCustomFactor = (EditText) inputContainer.getChildAt(3);

                if (!validateInput(edtArea, "Area")) {
                    return;
                }
                // Both spinners must be off their headers; either one left at position 0 stops the
                // conversion with a single message.
                if (spinnerFromUnit.getSelectedItemPosition() == 0 || spinnerToUnit.getSelectedItemPosition() == 0) {
                    tvResult.setText("Please select both units");
                    return;
                }
                // Conversion goes through square meters. Example: 1 Hectares to Acres gives 1 ×
                // 10000 = 10000 m², then 10000 × 0.000247105 = 2.47105, shown as "2.47 Acres" at
                // precision 2. "Square Meters" on either side matches no branch and stays
                // unchanged.
                double area = Double.parseDouble(edtArea.getText().toString());
                String fromUnit = spinnerFromUnit.getSelectedItem().toString();
                String toUnit = spinnerToUnit.getSelectedItem().toString();
                double customFactor;
                try {
                    // An empty factor field counts as 1.0; a non-empty one must parse and be
                    // greater than 0, otherwise tvResult gets its own message and nothing is
                    // converted.
                    customFactor = edtCustomFactor.getText().toString().isEmpty() ? 1.0 : Double.parseDouble(edtCustomFactor.getText().toString());
                    if (customFactor <= 0) {
                        tvResult.setText("Custom factor must be greater than 0");
                        return;
                    }
                } catch (NumberFormatException e) {
                    Log.e(TAG, "Invalid custom factor: " + e.getMessage());
                    tvResult.setText("Invalid custom factor");
                    return;
                }

                // Convert to square meters
                if (fromUnit.equals("Square Feet")) area /= 10.7639;
                else if (fromUnit.equals("Square Yards")) area /= 1.19599;
                else if (fromUnit.equals("Acres")) area /= 0.000247105;
                else if (fromUnit.equals("Hectares")) area *= 10000;
                else if (fromUnit.equals("Square Kilometers")) area *= 1000000;

                double areaInSquareMeters = area * customFactor;

                // Convert to target unit
                if (toUnit.equals("Square Feet")) areaInSquareMeters *= 10.7639;
                else if (toUnit.equals("Square Yards")) areaInSquareMeters *= 1.19599;
                else if (toUnit.equals("Acres")) areaInSquareMeters *= 0.000247105;
                else if (toUnit.equals("Hectares")) areaInSquareMeters /= 10000;
                else if (toUnit.equals("Square Kilometers")) areaInSquareMeters /= 1000000;

                areaInSquareMeters /= customFactor;
                // The result is labelled with the target unit name as selected.
                result = String.format(format, areaInSquareMeters, toUnit);
            } else if (mode.equals("Shape Selection")) {
                // Child 0 is the shape spinner; the dimension fields start at index 1, as
                // updateShapeInputs adds them.
                Spinner spinnerShape = (Spinner) inputContainer.getChildAt(0);
                String shape = spinnerShape.getSelectedItem().toString();

                // The header check comes before the shape branches, so with "Select Shape"
                // selected no field index is read.
                if (spinnerShape.getSelectedItemPosition() == 0) {
                    tvResult.setText("Please select a shape");
                    return;
                }

                double area = 0;
                if (shape.equals("Square")) {
                    EditText edtSide = (EditText) inputContainer.getChildAt(1);
                    if (!validateInput(edtSide, "Side")) {
                        return;
                    }
                    double side = Double.parseDouble(edtSide.getText().toString());
                    area = side * side;
                } else if (shape.equals("Rectangle")) {
                    EditText edtLength = (EditText) inputContainer.getChildAt(1);
                    EditText edtWidth = (EditText) inputContainer.getChildAt(2);
                    if (!validateInput(edtLength, "Length") || !validateInput(edtWidth, "Width")) {
                        return;
                    }
                    double length = Double.parseDouble(edtLength.getText().toString());
                    double width = Double.parseDouble(edtWidth.getText().toString());
                    area = length * width;
                } else if (shape.equals("Triangle")) {
                    EditText edtBase = (EditText) inputContainer.getChildAt(1);
                    EditText edtHeight = (EditText) inputContainer.getChildAt(2);
                    if (!validateInput(edtBase, "Base") || !validateInput(edtHeight, "Height")) {
                        return;
                    }
                    double base = Double.parseDouble(edtBase.getText().toString());
                    double height = Double.parseDouble(edtHeight.getText().toString());
                    // Half base times height. Example: base 6 and height 4 give 12.
                    area = 0.5 * base * height;
                } else if (shape.equals("Circle")) {
                    EditText edtRadius = (EditText) inputContainer.getChildAt(1);
                    if (!validateInput(edtRadius, "Radius")) {
                        return;
                    }
                    double radius = Double.parseDouble(edtRadius.getText().toString());
                    // Example: radius 2 gives π × 4 ≈ 12.566, shown as "12.57 Square Meters" at
                    // precision 2.
                    area = Math.PI * radius * radius;
                } else if (shape.equals("Parallelogram")) {
                    EditText edtBase = (EditText) inputContainer.getChildAt(1);
                    EditText edtHeight = (EditText) inputContainer.getChildAt(2);
                    if (!validateInput(edtBase, "Base") || !validateInput(edtHeight, "Height")) {
                        return;
                    }
                    double base = Double.parseDouble(edtBase.getText().toString());
                    double height = Double.parseDouble(edtHeight.getText().toString());
                    area = base * height;
                } else if (shape.equals("Rhombus")) {
                    EditText edtDiagonal1 = (EditText) inputContainer.getChildAt(1);
                    EditText edtDiagonal2 = (EditText) inputContainer.getChildAt(2);
                    if (!validateInput(edtDiagonal1, "Diagonal 1") || !validateInput(edtDiagonal2, "Diagonal 2")) {
                        return;
                    }
                    double d1 = Double.parseDouble(edtDiagonal1.getText().toString());
                    double d2 = Double.parseDouble(edtDiagonal2.getText().toString());
                    // Half the product of the diagonals. Example: diagonals 6 and 8 give 24.
                    area = 0.5 * d1 * d2;
                } else if (shape.equals("Ellipse")) {
                    EditText edtA = (EditText) inputContainer.getChildAt(1);
                    EditText edtB = (EditText) inputContainer.getChildAt(2);
                    if (!validateInput(edtA, "Semi-major Axis") || !validateInput(edtB, "Semi-minor Axis")) {
                        return;
                    }
                    double a = Double.parseDouble(edtA.getText().toString());
                    double b = Double.parseDouble(edtB.getText().toString());
                    // π times both semi-axes. Example: 3 and 2 give 6π ≈ 18.85.
                    area = Math.PI * a * b;
                } else if (shape.equals("Sector")) {
                    EditText edtRadius = (EditText) inputContainer.getChildAt(1);
                    EditText edtAngle = (EditText) inputContainer.getChildAt(2);
                    if (!validateInput(edtRadius, "Radius") || !validateInput(edtAngle, "Angle")) {
                        return;
                    }
                    double radius = Double.parseDouble(edtRadius.getText().toString());
                    double angle = Double.parseDouble(edtAngle.getText().toString());
                    // The angle's share of a full turn times the circle's area. Example: radius 2
                    // and 90 degrees give 0.25 × π × 4 = π ≈ 3.14. Angles above 360 pass
                    // validateInput and give more than the full circle.
                    area = (angle / 360) * Math.PI * radius * radius;
                } else if (shape.equals("Regular Polygon")) {
                    EditText edtSides = (EditText) inputContainer.getChildAt(1);
                    EditText edtSideLength = (EditText) inputContainer.getChildAt(2);
                    if (!validateInput(edtSides, "Number of Sides") || !validateInput(edtSideLength, "Side Length")) {
                        return;
                    }
                    double n = Double.parseDouble(edtSides.getText().toString());
                    double s = Double.parseDouble(edtSideLength.getText().toString());
                    // validateInput only guarantees n > 0. This check raises the lower bound to 3,
                    // so that π/n stays at or below π/3 for tan.
                    if (n < 3) {
                        tvResult.setText("Number of sides must be at least 3");
                        return;
                    }
                    // This is the regular-polygon area formula n·s²/(4·tan(π/n)). With n = 4 and
                    // s = 1, it gives 4/(4·tan(π/4)) = 1. Because n is parsed as a double,
                    // fractional side counts such as 3.5 pass the n < 3 check.
                    area = (n * s * s) / (4 * Math.tan(Math.PI / n));
                }
                // Shape results are always labelled "Square Meters", whatever unit type is
                // selected.
                result = String.format(format, area, "Square Meters");
            } else if (mode.equals("Compound Shapes")) {
                // Children 0 and 1 are the two shape spinners set up by updateInputFields for this
                // mode.
                Spinner spinnerShape1 = (Spinner) inputContainer.getChildAt(0);
                Spinner spinnerShape2 = (Spinner) inputContainer.getChildAt(1);
                String shape1 = spinnerShape1.getSelectedItem().toString();
                String shape2 = spinnerShape2.getSelectedItem().toString();

                if (spinnerShape1.getSelectedItemPosition() == 0 || spinnerShape2.getSelectedItemPosition() == 0) {
                    tvResult.setText("Please select both shapes");
                    return;
                }

                double area1 = 0, area2 = 0;
                // Running index into the dimension fields, which start right after the two
                // spinners; each branch advances it by the number of fields its shape added.
                int index = 2;

                // Shape 1 calculation
                if (shape1.equals("Square")) {
                    // Example: Rectangle then Circle reads length at 2, width at 3 and the shape 2
                    // radius at 4, matching the order updateCompoundShapeInputs uses.
                    EditText edtSide = (EditText) inputContainer.getChildAt(index++);
                    if (!validateInput(edtSide, "Shape 1: Side")) {
                        return;
                    }
                    double side = Double.parseDouble(edtSide.getText().toString());
                    area1 = side * side;
                } else if (shape1.equals("Rectangle")) {
                    EditText edtLength = (EditText) inputContainer.getChildAt(index++);
                    EditText edtWidth = (EditText) inputContainer.getChildAt(index++);
                    if (!validateInput(edtLength, "Shape 1: Length") || !validateInput(edtWidth, "Shape 1: Width")) {
                        return;
                    }
                    double length = Double.parseDouble(edtLength.getText().toString());
                    double width = Double.parseDouble(edtWidth.getText().toString());
                    area1 = length * width;
                } else if (shape1.equals("Triangle")) {
                    EditText edtBase = (EditText) inputContainer.getChildAt(index++);
                    EditText edtHeight = (EditText) inputContainer.getChildAt(index++);
                    if (!validateInput(edtBase, "Shape 1: Base") || !validateInput(edtHeight, "Shape 1: Height")) {
                        return;
                    }
                    double base = Double.parseDouble(edtBase.getText().toString());
                    double height = Double.parseDouble(edtHeight.getText().toString());
                    area1 = 0.5 * base * height;
                } else if (shape1.equals("Circle")) {
                    EditText edtRadius = (EditText) inputContainer.getChildAt(index++);
                    if (!validateInput(edtRadius, "Shape 1: Radius")) {
                        return;
                    }
                    double radius = Double.parseDouble(edtRadius.getText().toString());
                    area1 = Math.PI * radius * radius;
                }

                // Shape 2 calculation
                if (shape2.equals("Square")) {
                    // index is wherever shape 1's fields ended, so shape 2's first field follows
                    // directly after them.
                    EditText edtSide = (EditText) inputContainer.getChildAt(index++);
                    if (!validateInput(edtSide, "Shape 2: Side")) {
                        return;
                    }
                    double side = Double.parseDouble(edtSide.getText().toString());
                    area2 = side * side;
                } else if (shape2.equals("Rectangle")) {
                    EditText edtLength = (EditText) inputContainer.getChildAt(index++);
                    EditText edtWidth = (EditText) inputContainer.getChildAt(index++);
                    if (!validateInput(edtLength, "Shape 2: Length") || !validateInput(edtWidth, "Shape 2: Width")) {
                        return;
                    }
                    double length = Double.parseDouble(edtLength.getText().toString());
                    double width = Double.parseDouble(edtWidth.getText().toString());
                    area2 = length * width;
                } else if (shape2.equals("Triangle")) {
                    EditText edtBase = (EditText) inputContainer.getChildAt(index++);
                    EditText edtHeight = (EditText) inputContainer.getChildAt(index++);
                    if (!validateInput(edtBase, "Shape 2: Base") || !validateInput(edtHeight, "Shape 2: Height")) {
                        return;
                    }
                    double base = Double.parseDouble(edtBase.getText().toString());
                    double height = Double.parseDouble(edtHeight.getText().toString());
                    area2 = 0.5 * base * height;
                } else if (shape2.equals("Circle")) {
                    EditText edtRadius = (EditText) inputContainer.getChildAt(index++);
                    if (!validateInput(edtRadius, "Shape 2: Radius")) {
                        return;
                    }
                    double radius = Double.parseDouble(edtRadius.getText().toString());
                    area2 = Math.PI * radius * radius;
                }

                // The two areas are simply added, with no check for overlap between the shapes.
                // Example: square side 2 (4) plus circle radius 1 (≈3.14) gives ≈7.14.
                double totalArea = area1 + area2;
                result = String.format(format, totalArea, "Square Meters");
            } else if (mode.equals("Area Subtraction")) {
                // Child 0 is the outer spinner and child 1 the inner one, matching
                // updateInputFields for this mode.
                Spinner spinnerShape1 = (Spinner) inputContainer.getChildAt(0);
                Spinner spinnerShape2 = (Spinner) inputContainer.getChildAt(1);
                String outerShape = spinnerShape1.getSelectedItem().toString();
                String innerShape = spinnerShape2.getSelectedItem().toString();

                if (spinnerShape1.getSelectedItemPosition() == 0 || spinnerShape2.getSelectedItemPosition() == 0) {
                    tvResult.setText("Please select both shapes");
                    return;
                }

                double outerArea = 0, innerArea = 0;
                // Same running-index scheme as Compound Shapes: outer fields first from index 2,
                // then the inner field.
                int index = 2;

                // Outer shape calculation
                if (outerShape.equals("Square")) {
                    EditText edtSide = (EditText) inputContainer.getChildAt(index++);
                    if (!validateInput(edtSide, "Outer: Side")) {
                        return;
                    }
                    double side = Double.parseDouble(edtSide.getText().toString());
                    outerArea = side * side;
                } else if (outerShape.equals("Rectangle")) {
                    EditText edtLength = (EditText) inputContainer.getChildAt(index++);
                    EditText edtWidth = (EditText) inputContainer.getChildAt(index++);
                    if (!validateInput(edtLength, "Outer: Length") || !validateInput(edtWidth, "Outer: Width")) {
                        return;
                    }
                    double length = Double.parseDouble(edtLength.getText().toString());
                    double width = Double.parseDouble(edtWidth.getText().toString());
                    outerArea = length * width;
                }

                // Inner shape calculation
                if (innerShape.equals("Square")) {
                    EditText edtSide = (EditText) inputContainer.getChildAt(index++);
                    if (!validateInput(edtSide, "Inner: Side")) {
                        return;
                    }
                    double side = Double.parseDouble(edtSide.getText().toString());
                    innerArea = side * side;
                } else if (innerShape.equals("Circle")) {
                    EditText edtRadius = (EditText) inputContainer.getChildAt(index++);
                    if (!validateInput(edtRadius, "Inner: Radius")) {
                        return;
                    }
                    double radius = Double.parseDouble(edtRadius.getText().toString());
                    innerArea = Math.PI * radius * radius;
                }

                // Only areas are compared; equal areas pass and give 0.
                if (innerArea > outerArea) {
                    tvResult.setText("Inner area cannot be larger than outer area");
                    return;
                }

                // Example: an outer square with side 4 (16) minus an inner circle with radius 2
                // (≈12.566) gives ≈3.43.
                double subtractedArea = outerArea - innerArea;
                result = String.format(format, subtractedArea, "Square Meters");
            }

            // Reached only when a mode branch ran to completion; if the mode matched no branch,
            // result is still empty and an empty string is shown and recorded.
            tvResult.setText(result);
            // The entry is the displayed text followed by the epoch time in milliseconds in
            // parentheses.
            String historyEntry = result + " (" + System.currentTimeMillis() + ")";
            history.addFirst(historyEntry);
            // One entry is added per successful calculation, so removing a single entry is enough
            // to keep the size at MAX_HISTORY.
            if (history.size() > MAX_HISTORY) {
                history.removeLast();
            }
            Log.d(TAG, "Calculation result: " + result);
        } catch (Exception e) {
            // Failures from casting container children, parsing or formatting end here and are
            // shown in tvResult; history is not updated on this path.
            Log.e(TAG, "Calculation error: " + e.getMessage(), e);
            tvResult.setText("Calculation error: " + e.getMessage());
        }
    }

    /**
     * Returns the live shared list itself, so changes made by a caller also change the history
     * that calculate adds to.
     */
    public static LinkedList<String> getHistory() {
        if (history == null) {
            history = new LinkedList<>();
        }
        return history;
    }
}
