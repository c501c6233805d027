package net.evnotro.app.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 文件读写
 */
public class FileUtils {

    /**
     * Copies the stream to dir/fileName, creating dir if needed and replacing an older file. The
     * stream is closed afterwards.
     */
    public static void writeToFile(InputStream in, String dir, String fileName) throws IOException {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(new File(folder, fileName))) {
            copy(input, out);
        }
    }

    /**
     * Reads the whole stream as UTF-8 text and closes it.
     */
    public static String getStringForInpuStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream input = in) {
            copy(input, out);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int length;
        while ((length = in.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
    }
}
