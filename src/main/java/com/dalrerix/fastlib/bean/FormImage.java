/*
 * Wraps an image file for form upload: the constructor decodes the file into a bitmap, builds a
 * file name prefixed with the current time in milliseconds, and looks up a MIME type from the
 * extension; getValue re-encodes the bitmap as JPEG at quality 80.
 */
package com.dalrerix.fastlib.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Date;

/**
 * Describe : 表单上传时 包装图片类型
 */
public class FormImage {

    private Bitmap mBitmap;
    private String mFileName;
    private String mMime;
    private File file;
    public FormImage(String path) {
        mBitmap = BitmapFactory.decodeFile(path);
        file=new File(path);
        // E.g. a time of 1000 and a.png give 1000a.png.
        mFileName = new Date().getTime()+file.getName();
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath() + file.getName());
        if (extension != null) {
             mMime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

        }
    }

    public String getFileName() {
        return mFileName;
    }

    public byte[] getValue() {
        ByteArrayOutputStream byteArrayOutputStream=new ByteArrayOutputStream();
        // decodeFile yields null for an unreadable file, so this call throws then.
        mBitmap.compress(Bitmap.CompressFormat.JPEG,80,byteArrayOutputStream);

        return   byteArrayOutputStream.toByteArray();

    }

    public String getMime() {
        return mMime;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
