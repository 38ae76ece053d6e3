package com.kwai.allinsdk.appsflyermonitor;

public final class R {
    private R() {
    }

    public static final class xml {
        public static final int appsflyer_backup_rules=2132017153;
        private xml() {
        }
    }
}
