package org.talvaren.android_donate_prep;

public final class R {
    private R() {}

    public static final class string {
        private string() {}
        public static int accounts_continue = 2131296256;
        public static int accounts_instructions = 2131296257;
        public static int accounts_open_settings = 2131296258;
        public static int accounts_title = 2131296259;
        public static int app_name = 2131296263;
        public static int device_android_version = 2131296275;
        public static int device_intro = 2131296276;
        public static int device_start_button = 2131296277;
        public static int erase_factory_reset = 2131296279;
        public static int erase_factory_reset_manual_hint = 2131296280;
        public static int erase_intro = 2131296281;
        public static int erase_irreversible_notice = 2131296282;
        public static int erase_mark_instructions = 2131296283;
        public static int erase_mark_instructions_conditional = 2131296284;
        public static int erase_mark_instructions_not_qualified = 2131296285;
        public static int erase_mark_instructions_repairable = 2131296286;
        public static int erase_recycling_button = 2131296287;
        public static int erase_title = 2131296288;
        public static int error_no_settings_app = 2131296289;
        public static int qualification_conditional = 2131296360;
        public static int qualification_disclaimer = 2131296361;
        public static int qualification_hardware_security = 2131296362;
        public static int qualification_issue_64bit = 2131296363;
        public static int qualification_issue_android_version = 2131296364;
        public static int qualification_issue_android_version_old = 2131296365;
        public static int qualification_issue_encryption = 2131296366;
        public static int qualification_issue_patch_age = 2131296367;
        public static int qualification_issue_ram = 2131296368;
        public static int qualification_issue_storage = 2131296369;
        public static int qualification_nfc = 2131296370;
        public static int qualification_no = 2131296371;
        public static int qualification_not_qualified = 2131296372;
        public static int qualification_qualified = 2131296373;
        public static int qualification_title = 2131296374;
        public static int qualification_yes = 2131296375;
        public static int release_body = 2131296378;
        public static int release_cancel = 2131296379;
        public static int release_check_erase = 2131296380;
        public static int release_check_transfer = 2131296381;
        public static int release_confirm = 2131296382;
        public static int release_title = 2131296383;
    }

    public static final class style {
        private style() {}
        public static int Theme_Donateandroidprep = 2131361801;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 2131230720;
        public static int ic_launcher_round = 2131230721;
    }

    public static final class drawable {
        private drawable() {}
        public static int ic_talvaren_logo = 2130968582;
        public static int ic_launcher_foreground = 2130968583;
    }

    public static final class xml {
        private xml() {}
        public static int backup_rules = 2131492864;
        public static int data_extraction_rules = 2131492865;
    }

    public static final class color {
        private color() {}
        public static int dh_green_dark = 2130837508;
        public static int ic_launcher_background = 2130837509;
    }
}
