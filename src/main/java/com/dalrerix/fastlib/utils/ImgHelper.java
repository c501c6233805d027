/*
 * Loads images into ImageViews through Glide, converts between resource ids, Bitmaps and
 * Drawables, and turns a Uri into a file-system path. The ForTag loaders show a result only if the
 * view's tag still matches the requested source, so a reused view does not show a stale image.
 * getRealFilePath handles content uris on N and above by copying the content into the app's files
 * dir through getFilePathForN. Otherwise it reads the path directly, queries the media DATA
 * column, or falls back to a file name under a Pictures directory.
 */
package com.dalrerix.fastlib.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ImgHelper {
    public static void loadImgNormal(Context context, ImageView imageView, Object imageUrl) {
        // A null source, or one whose string StringUtils reports as empty, is skipped, so the view
        // keeps whatever it showed before.
        if (imageUrl != null && !StringUtils.isEmpty(imageUrl.toString())) {
            Glide.with(context).load(imageUrl).into(imageView);
        }
    }

    public static void loadImgNormalForTag(Context context, ImageView imageView, Object imageUrl) {
        // A custom target sets the drawable only when the view's tag string equals imageUrl's
        // string at the moment the load finishes, so callers must set the tag to the source before
        // loading. A failed or cleared load leaves the view as it was.
        Glide.with(context).load(imageUrl).into(new CustomViewTarget<ImageView, Drawable>(imageView) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (StringUtils.equals(imageView.getTag().toString(), imageUrl.toString())) {
                    imageView.setImageDrawable(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {

            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    public static void loadCircleImg(Context context, ImageView imageView, Object imageUrl) {
        Glide.with(context).load(imageUrl).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
    }

    public static void loadCircleImgForTag(Context context, ImageView imageView, Object imageUrl) {
        // Same tag check as loadImgNormalForTag, with a circular crop applied before the drawable
        // is delivered.
        Glide.with(context).load(imageUrl).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(new CustomViewTarget<ImageView, Drawable>(imageView) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (StringUtils.equals(imageView.getTag().toString(), imageUrl.toString())) {
                    imageView.setImageDrawable(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {

            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    public static Bitmap getBitmapFormResources(Context context, int id) {
        return BitmapFactory.decodeResource(context.getResources(), id);
    }

    public static Drawable getDrawableFromResources(Context context, int id) {
        return context.getResources().getDrawable(id);
    }

    public static Drawable getDrawbleFormBitmap(Context context, Bitmap bmp) {
        return new BitmapDrawable(context.getResources(), bmp);
    }

    public static Bitmap getBitmapFormDrawable(Context c, Drawable drawable) {
        // Drawables that are not opaque need ARGB_8888 to keep alpha; opaque ones use RGB_565, at
        // two bytes per pixel instead of four.
        Bitmap.Config config =
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565;
        // The bitmap is sized from the intrinsic dimensions, so the drawable must report a
        // positive width and height; createBitmap rejects zero or negative sizes.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable
                .getIntrinsicHeight(), config);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, or the drawable paints into whatever bounds it had
        // before.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) return null;
        // From N on, content is not resolved to a direct path: it is copied and the copy's path
        // is returned. File and scheme-less uris give their path as before N.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return getFilePathForN(context, uri);
        }
        final String scheme = uri.getScheme();
        String data = null;
        // A uri without a scheme is treated as a plain path.
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Before N, a content uri is resolved through the media DATA column. A null cursor, an
            // empty result or a missing column leaves data null and leads to the fallback below.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        // Fallback: a uri ending in "/42" gives imgName "/42", with the slash kept. That name is
        // looked up in the public Pictures dir first. If it is not there, the path in the app's
        // external Pictures dir is returned, whether or not that file exists.
        if (TextUtils.isEmpty(data) && uri != null) {
            String path = uri.toString();
            String imgName = path.substring(path.lastIndexOf("/"));
            File dirPublic = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File fileInDirPublic = new File(dirPublic, imgName);
            if (fileInDirPublic.exists())
                data = fileInDirPublic.getAbsolutePath();
            else {
                File dirPrivite = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                File fileInDirPrivite = new File(dirPrivite, imgName);
                data = fileInDirPrivite.getAbsolutePath();
            }
        }
        return data;
    }

    /**
     * 将uri指向的内容复制到应用私有目录，返回复制后的文件路径
     */
    private static String getFilePathForN(Context context, Uri uri) {

        try {
            // Queries every column only to read the provider's DISPLAY_NAME from the first row.
            Cursor returnCursor = context.getContentResolver().query(uri, null, null, null, null);
            /*
             * Get the column indexes of the data in the Cursor,
             *     * move to the first row in the Cursor, get the data,
             *     * and display it.
             * */
            int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            returnCursor.moveToFirst();
            // only the last path segment, so the provided name cannot leave the files dir
            String name = new File(returnCursor.getString(nameIndex)).getName();
            // An existing file with the same name in the files dir is truncated and overwritten.
            File file = new File(context.getFilesDir(), name);
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            FileOutputStream outputStream = new FileOutputStream(file);
            int read = 0;
            int maxBufferSize = 1 * 1024 * 1024;
            // available() only sizes the buffer: 5 MB reported gives the 1 MB cap, and 0 gives
            // 1024 bytes. The loop still copies until read returns -1, whatever the buffer size.
            int bytesAvailable = inputStream.available();
            int bufferSize = Math.min(bytesAvailable, maxBufferSize);
            if (bufferSize <= 0) {
                bufferSize = 1024;
            }
            final byte[] buffers = new byte[bufferSize];
            while ((read = inputStream.read(buffers)) != -1) {
                outputStream.write(buffers, 0, read);
            }
            returnCursor.close();
            inputStream.close();
            outputStream.close();
            return file.getPath();
        } catch (Exception e) {
            // Any failure, such as a null cursor, a missing name column or an unopenable stream,
            // is printed and the method returns null.
            e.printStackTrace();
        }
        return null;
    }
}
