// Stand-in for the log SDK's statistics types: the launch event and the exception types.
package com.kuaishou.protobuf.log.stat.nano;

public final class ClientStat {
    private ClientStat() {
    }

    public static final class LaunchEvent {
        public boolean cold;
        public int mode;
        public String detail;
        public int source;

        @Override
        public String toString() {
            return "LaunchEvent{cold=" + cold + ", mode=" + mode + ", detail=" + detail + ", source=" + source + "}";
        }
    }

    public static final class ExceptionEvent {
        public static final class Type {
            public static final int UNKNOWN_TYPE = 0;
            public static final int CRASH = 1;
            public static final int EXCEPTION = 2;
            public static final int ANR = 3;
            public static final int NATIVE_CRASH = 4;
            public static final int OOM = 5;
        }
    }
}
