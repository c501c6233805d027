package net.evnotro.app.consts;

import com.altelin.Ktx;

import java.io.File;

/**
 * The app's folders, each ending with a separator, under its private files folder.
 */
public class FileConst {

    private static final String ROOT = Ktx.app.getFilesDir().getAbsolutePath() + File.separator;

    /**
     * Recorded videos.
     */
    public static final String RECORD = ROOT + "record" + File.separator;

    /**
     * Downloaded APKs; shared through the FileProvider net.evnotro.app.fileProvider.
     */
    public static final String UPDATE_PATH = ROOT + "update" + File.separator;

    /**
     * The city data copied out of the app.
     */
    public static final String DB_PATH = ROOT + "db" + File.separator;
}
