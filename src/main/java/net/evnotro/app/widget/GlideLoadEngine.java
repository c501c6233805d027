/*
 * Gives EasyPhotos an ImageEngine that loads every image through Glide. One shared instance is
 * created by the nested holder class on the first getInstance call. Photos and animated GIFs fade
 * in, and loadGifAsBitmap shows a GIF as a still bitmap.
 */
package net.evnotro.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.huantansheng.easyphotos.engine.ImageEngine;

public class GlideLoadEngine implements ImageEngine {
    private static class Holder {
        private static GlideLoadEngine instance = new GlideLoadEngine();
    }

    public static GlideLoadEngine getInstance() {
        return Holder.instance;
    }

    private GlideLoadEngine() {
    }

    @Override
    public void loadPhoto(Context context, Uri uri, ImageView imageView) {
        Glide.with(context).load(uri).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    @Override
    public void loadGifAsBitmap(Context context, Uri uri, ImageView imageView) {
        Glide.with(context).asBitmap().load(uri).into(imageView);
    }

    @Override
    public void loadGif(Context context, Uri uri, ImageView imageView) {
        Glide.with(context).asGif().load(uri).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    @Override
    public Bitmap getCacheBitmap(Context context, Uri uri, int maxWidth, int maxHeight) throws Exception {
        return Glide.with(context)
                .asBitmap()
                .load(uri)
                .submit(maxWidth, maxHeight)
                .get();
    }
}
