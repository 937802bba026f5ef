package com.selvador;

public final class R {
    private R() { }

    public static final class string {
        public static final int app_name = 2131689499;
        public static final int deeplinkscheme = 2131689524;

        public static final int gamehelper_app_misconfigured = 2131689531;
        public static final int gamehelper_license_failed = 2131689532;
        public static final int gamehelper_sign_in_failed = 2131689533;
        public static final int gamehelper_unknown_error = 2131689534;

        private string() {
        }
    }

    public static final class drawable {
        public static final int ic_stat_ic_notification = 2131165375;
        public static final int notification_icon = 2131165387;

        private drawable() {
        }
    }
}
