// Stand-in for the log SDK's client event types: the packages it builds and the constants that
// event names map to.
package com.kuaishou.protobuf.log.event.nano;

public final class ClientEvent {
    private ClientEvent() {
    }

    public static final class UrlPackage {
        public String page;
        public String identity;
        public int pageType;
        public String params;

        public static final class PageType {
            public static final int UNKNOWN_PAGE_TYPE = 0;
            public static final int NATIVE = 1;
            public static final int H5 = 2;
            public static final int MINA = 3;
        }
    }

    public static final class ElementPackage {
        public String action;
        public String params;
    }

    public static final class ShowEvent {
        public static final class Status {
            public static final int UNKNOWN_STATUS = 0;
            public static final int SUCCESS = 1;
            public static final int FAIL = 2;
        }

        public static final class ActionType {
            public static final int UNKNOWN_ACTION_TYPE = 0;
            public static final int CLICK = 1;
            public static final int LEFT_PULL = 2;
            public static final int RIGHT_PULL = 3;
            public static final int UP_PULL = 4;
            public static final int DOWN_PULL = 5;
        }
    }

    public static final class TaskEvent {
        public static final class Type {
            public static final int UNKNOWN_TYPE = 0;
            public static final int USER_OPERATION = 1;
            public static final int BACKGROUND_TASK = 2;
        }

        public static final class Status {
            public static final int UNKNOWN_STATUS = 0;
            public static final int START = 1;
            public static final int SUCCESS = 2;
            public static final int FAIL = 3;
            public static final int CANCEL = 4;
        }

        public static final class OperationType {
            public static final int UNKNOWN_OPERATION_TYPE = 0;
            public static final int CLICK = 1;
            public static final int DOUBLE_CLICK = 2;
            public static final int LONG_PRESS = 3;
        }

        public static final class OperationDirection {
            public static final int UNKNOWN_DIRECTION = 0;
            public static final int LEFT = 1;
            public static final int RIGHT = 2;
            public static final int UP = 3;
            public static final int DOWN = 4;
        }
    }
}
