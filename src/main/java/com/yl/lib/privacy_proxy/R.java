package com.yl.lib.privacy_proxy;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int icon = 0x44060010;

        public static final int text = 0x44060021;

        public static final int title = 0x44060025;

        private id() {
        }
    }
}
