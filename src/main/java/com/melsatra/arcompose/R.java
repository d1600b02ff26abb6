package com.melsatra.arcompose;

public final class R {
    public static final class string {
        public static final int app_name = 2131689508;

        private string() {
        }
    }

    private R() {
    }
}
