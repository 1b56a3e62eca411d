/*
 * Static helpers for avatar images. One routine cuts a bitmap into a centred circle, another turns
 * an index into a drawable resource id, and several entry points start requests through
 * GlideWrapper.get(). The listener-aware loadImage fetches a URL as a bitmap with no disk caching
 * and hands it to a weakly held ImageView and an optional callback. release empties the static
 * bitmap map and calls onDestroy on the same GlideWrapper.get() object that the loaders use.
 */
package com.heytap.familyguard.common.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.heytap.familyguard.common.log.OppoLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class CommonImageLoader {
    private static final String TAG = "CommonImageLoader";
    private static final String SETTINGS_IC_AVATAR_PREFIX = "setting_ic_avatar_";
    private static final int MAX_ID = 7;
    public static final int AVATAR_DEFAULT_INDEX = 3;
    private static final Map<String, WeakReference<Bitmap>> sSquareAvatarImageMap = new HashMap<>();

    /**
     * Returns a new bitmap the same size as the input, transparent everywhere except a circle
     * whose diameter is the shorter side, centred along the longer side; null or recycled input
     * gives null. For 200x100 the crop square is (50,0,150,100) with radius 50.
     */
    public static Bitmap convertRoundBitMap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }

        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        float roundRadius = height / 2F;
        int left = 0;
        int top = 0;
        int right = width;
        int bottom = height;

        // Wide images shift the square right by half the surplus width, and tall images shift it
        // down by half the surplus height; square images keep the full rect.
        if (width > height) {
            right = height;
            left = (width - height) / 2;
            bottom = right;
            right = left + right;
        } else if (height > width) {
            top = (height - width) / 2;
            roundRadius = width / 2;
            bottom = width;
            bottom = top + bottom;
        }

        Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);

        int color = 0xff424242;
        Paint paint = new Paint();
        Rect src = new Rect(left, top, right, bottom);
        Rect dst = src;
        RectF rectF = new RectF(dst);

        paint.setAntiAlias(true);

        // Clears the fresh canvas to fully transparent so pixels outside the circle stay clear.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);

        // The opaque grey circle is only a mask; its colour never shows, because the next draw
        // replaces it.
        canvas.drawRoundRect(rectF, roundRadius, roundRadius, paint);

        // SRC_IN keeps the source bitmap only where the mask was painted, which gives the round
        // clip; src and dst are the same rect, so nothing is scaled.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);

        return newBitmap;
    }

    private static final int BASE_COLOR = 0xff000000;

    /**
     * Builds setting_ic_avatar_<index> (index 3 gives setting_ic_avatar_3) and looks it up among
     * the calling package's drawables; getIdentifier returns 0 when no such drawable exists.
     */
    public static int getResourceId(Context context, int index) {
        String resourceName;
        resourceName = SETTINGS_IC_AVATAR_PREFIX + index;

        return context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
    }

    /**
     * These builders only describe a request; nothing loads until the caller calls into() or
     * submit() on the result.
     */
    public static RequestBuilder<Drawable> loadImage(String url) {
        return GlideWrapper.get().load(url);
    }

    public static RequestBuilder<Bitmap> loadImageAsBitmap(String url) {
        return GlideWrapper.get().asBitmap().load(url);
    }

    public static RequestBuilder<Bitmap> loadImageAsBitmap(Integer url) {
        return GlideWrapper.get().asBitmap().load(url);
    }

    /**
     * Any exception from clearing or onDestroy is logged as a warning and swallowed, so callers
     * never see a failure.
     */
    public static void release() {
        try {
            sSquareAvatarImageMap.clear();
            GlideWrapper.get().onDestroy();
        } catch (Exception e) {
            OppoLog.w(TAG, "Exception e: " + e);
        }
    }

    /**
     * Crops a square 53.84% of the width wide, centred horizontally and starting 5.342% down. For
     * 1000x1000 this gives size 538, left 231, top 53 and height 538. Height is trimmed when the
     * square would run past the bottom: 1000x500 gives top 26 and height 474. If createBitmap
     * throws, the uncropped input is returned; a zero dimension gives null.
     */
    private static Bitmap squareAvatarBitmap(Bitmap bitmap) {
        if (bitmap.getHeight() > 0 && bitmap.getWidth() > 0) {
            final int size = (int) (bitmap.getWidth() * 0.5384);
            final int rLeft = (int) ((bitmap.getWidth() - size) / 2.0);
            final int rTop = (int) (bitmap.getHeight() * 0.05342);
            int targetH = size;
            if (rTop + size > bitmap.getHeight()) {
                targetH = bitmap.getHeight() - rTop;
            }
            Bitmap temp;
            try {
                OppoLog.i(TAG, "rLeft:" + rLeft + "rTop:" + rTop + "targetW:" + size + "targetH:" + targetH);
                temp = Bitmap.createBitmap(bitmap, rLeft, rTop, size, targetH);
            } catch (Exception ignore) {
                temp = bitmap;
            }
            return temp;
        }
        OppoLog.i(TAG, "the avatar bitmap size is zero");
        return null;
    }

    public static void loadImage(String url, ImageView view) {
        loadImage(url, view, null);
    }

    public static void loadImage(String url, ImageView view, final OnImageLoadSuccess listener) {
        // The weak reference lets the view be collected while the request is in flight; a
        // collected view only skips the display step, and the listener still runs.
        final WeakReference<ImageView> viewRef = new WeakReference<>(view);
        // With DiskCacheStrategy.NONE the URL is fetched again on each call unless the memory
        // cache still holds the result.
        GlideWrapper.get().asBitmap().load(url).diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(new CustomTarget<Bitmap>() {
                @Override
                public void onLoadCleared(@Nullable Drawable d) {
                    // do nothing
                }

                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    ImageView myImageView = viewRef.get();
                    if (myImageView != null) {
                        myImageView.setImageBitmap(bitmap);
                    }
                    if (listener != null) {
                        listener.onImageLoaded(bitmap);
                    }
                }
            });
    }

    /**
     * Called from onResourceReady with the decoded bitmap; there is no callback for failure or
     * clear.
     */
    public interface OnImageLoadSuccess {
        void onImageLoaded(Bitmap bitmap);
    }
}
