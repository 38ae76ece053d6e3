package com.kwai.allin.ad;

/**
 * Result codes of the ad module and their messages.
 */
public class ADCode {
    public static String code2msg(int code) {
        switch (code) {
            case 0:
                return "success";
            case 101:
                return "ad load error";
            case 102:
                return "param error";
            case 103:
                return "unsupported";
            case 106:
                return "please not repeat load";
            case -10014:
                return "cached ad expired";
            default:
                return "unknown code " + code;
        }
    }
}
