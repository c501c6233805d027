/*
 * Holds shared int codes and String keys as compile-time constants; the three int codes, written
 * in hex, are distinct from each other.
 */
package com.baozi.Zxing;

public class ZXingConstants {
    public static final int ScanPhotosRequestCode = 0x0111;

    /**
     * Each String key's value is the same text as its constant's name.
     */
    public static final String ScanIsShowHistory = "ScanIsShowHistory";
    public static final int ScanRequestCode = 0x0333;
    public static final String ScanResult = "ScanResult";

    public static final String ScanHistoryResult = "ScanHistoryResult";
    public static final int ScanHistoryResultCode = 0x0222;
}
