package com.evdelix.httpasy;

public final class R {
    public static final class drawable {
        public static final int ic_launcher = 0x7f02000e;
    }
    public static final class layout {
        public static final int activity_main = 0x7f030001;
    }
}
