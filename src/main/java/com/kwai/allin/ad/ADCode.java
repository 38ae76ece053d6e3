package com.kwai.allin.ad;

/**
 * Result codes of the ad module and their messages.
 */
public class ADCode {
    public static String code2msg(int code) {
        switch (code) {
            case 102:
                return "param error";
            case -10014:
                return "cached ad expired";
            default:
                return "unknown code " + code;
        }
    }
}
