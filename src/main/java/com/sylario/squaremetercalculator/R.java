package com.sylario.squaremetercalculator;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black = 2131034145;
        public static int white = 2131034901;

        private color() {
        }
    }

    public static final class drawable {
        public static int ic_launcher_background = 2131165353;
        public static int ic_launcher_foreground = 2131165354;

        private drawable() {
        }
    }

    public static final class id {
        public static int adView = 2131230791;
        public static int btnCalculate = 2131230829;
        public static int btnHistory = 2131230830;
        public static int inputContainer = 2131230961;
        public static int spinnerMode = 2131231150;
        public static int spinnerUnitType = 2131231151;
        public static int spinnerDecimalPrecision = 2131231149;
        public static int tvHeader = 2131231222;
        public static int tvHistoryItem = 2131231223;
        public static int tvResult = 2131231224;
        public static int recyclerViewHistory = 2131231100;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_calculate = 2131427356;
        public static int activity_history = 2131427357;
        public static int activity_main = 2131427358;
        public static int spinner_dropdown_item = 2131427442;
        public static int history_item = 2131427378;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_foreground = 2131558401;
        public static int ic_launcher_round = 2131558402;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131689500;
        public static int area_calculator = 2131689502;
        public static int calculate = 2131689509;
        public static int history = 2131689549;
        public static int shape_selection = 2131689682;
        public static int unit_converter = 2131689686;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_SquareMeterCalculator = 2131755128;
        public static int Theme_SquareMeterCalculator = 2131755638;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131886080;
        public static int data_extraction_rules = 2131886081;

        private xml() {
        }
    }
}
