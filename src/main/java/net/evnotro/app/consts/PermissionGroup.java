package net.evnotro.app.consts;

import android.Manifest;

/**
 * The permissions asked for together. Callers tell the groups apart by reference, so each is its
 * own array.
 */
public class PermissionGroup {

    /**
     * Asked for at start, when JS calls DataModule.requestMustPermission.
     */
    public static final String[] MUST = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Taking or picking photos and videos.
     */
    public static final String[] CAMERA = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Saving the downloaded APK.
     */
    public static final String[] CHECK_VERSION = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String[] QR_CODE = {Manifest.permission.CAMERA};

    public static final String[] RECORD = {Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
}
