package com.kwai.common.utils;

/**
 * The SDK's permission requests and their request codes.
 */
public class PermissionUtil {
    public enum PermissionType {
        READ_PHONE_STATE(1001);

        private final int requestCode;

        PermissionType(int requestCode) {
            this.requestCode = requestCode;
        }

        public int getRequestCode() {
            return requestCode;
        }
    }
}
