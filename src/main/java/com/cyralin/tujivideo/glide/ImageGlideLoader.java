/*
 * Wraps Glide behind a lazily created singleton so screens can load images from URLs, files, URIs
 * and resources into ImageViews, Bitmap or File callbacks and a background target. Each call
 * catches and prints any exception raised while building the request. Static factories build fresh
 * RequestOptions, while several loaders instead reuse the instance's own RequestOptions fields.
 * Three BitmapTransformation subclasses draw a circle or rounded rectangle through a BitmapShader
 * onto a pooled ARGB_8888 bitmap. The inner ImageProgress class registers a ProgressManager
 * listener for http URLs and relays deduplicated progress to the main thread, unregistering when
 * the request ends.
 */
package com.cyralin.tujivideo.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.cyralin.tujivideo.application.MyApplication;
import com.cyralin.tujivideo.glide.progress.target.BackgroundViewTarget;
import com.cyralin.tujivideo.glide.progress.UiProgressListener;
import com.cyralin.tujivideo.glide.progress.ProgressListener;
import com.cyralin.tujivideo.glide.progress.ProgressManager;

import java.io.File;
import java.security.MessageDigest;

/**
 * Description: 图片加载工具
 */
public class ImageGlideLoader {
    /**
     * Prefix test used by ImageProgress; because it is a plain startsWith check, both http and
     * https URLs pass it, while local paths, content URIs and empty strings do not.
     */
    private static final String HTTP = "http";
    /**
     * The single shared instance, created on the first getInstance call.
     */
    private static ImageGlideLoader imageLoader;
    /**
     * Main-looper handler shared by every ImageProgress; it is created in getInstance, and since
     * the constructor is private and ImageProgress is an inner class needing an outer instance, it
     * is set before any ImageProgress can post to it.
     */
    private static Handler mMainThreadHandler;

    /**
     * Shared by loadFileImage, loadImageUri, both loadPahtToBitmap overloads and both
     * loadPathToFile variants; each call applies its placeholder onto this same object instead of
     * a fresh RequestOptions, unlike the static factories below.
     */
    private RequestOptions options = new RequestOptions().priority(Priority.NORMAL);
    /**
     * Shared options used only by the resource overload of loadRoundImage, which adds its
     * placeholder and a GlideRoundTransform onto this object on every call.
     */
    private RequestOptions options1 = new RequestOptions().priority(Priority.NORMAL);
    /**
     * Shared options used only by loadResCircleImage, which adds its placeholder and a
     * GlideCircleTransform onto this object on every call.
     */
    private RequestOptions options2 = new RequestOptions().priority(Priority.NORMAL);
    /**
     * Used by loadPahtToCircleBitmap: the 230 by 230 override reaches GlideCircleTransformForSize
     * as outWidth and outHeight, so the circle is cut at the source's short side and then scaled
     * to 230 by 230.
     */
    private RequestOptions options3 = new RequestOptions()
            .override(230, 230)
            .transform(new GlideCircleTransformForSize(MyApplication.getContext()))
            .priority(Priority.NORMAL)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    /**
     * Used by loadPahtToBitmapForLove, whose size argument may replace the 160 by 160 override
     * with 144 or 100; the transform then scales the circle to whichever size was set last.
     */
    private RequestOptions options4 = new RequestOptions()
            .override(160, 160)
            .transform(new GlideCircleTransformForSize(MyApplication.getContext()))
            .priority(Priority.NORMAL)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

    /**
     * Private so that instances come only from getInstance.
     */
    private ImageGlideLoader() {
    }


    /**
     * Creates the main-thread handler on first use, then the loader; the null check is repeated
     * inside the synchronized block so two threads that both saw null still create only one
     * loader.
     */
    public static ImageGlideLoader getInstance() {
        if (mMainThreadHandler == null) {
            mMainThreadHandler = new Handler(Looper.getMainLooper());
        }
        if (imageLoader == null) {
            synchronized (ImageGlideLoader.class) {
                if (imageLoader == null) {
                    imageLoader = new ImageGlideLoader();
                }
            }
        }
        return imageLoader;
    }


    /**
     * Returns a new object on each call, so callers share no state; placeholderRes serves both as
     * the loading image and the error image, and AUTOMATIC leaves the disk-cache choice to Glide
     * per data source.
     */
    public static RequestOptions defaultRequestOptions(int placeholderRes) {
        return new RequestOptions().placeholder(placeholderRes).error(placeholderRes).priority(Priority.NORMAL).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    //带圆角
    public static RequestOptions roundRequestOptions(Context context, int placeholderRes, int radius) {
        // Same settings as defaultRequestOptions plus a GlideRoundTransform, whose radius is given
        // in dp and converted to pixels by the screen density.
        return new RequestOptions().placeholder(placeholderRes).error(placeholderRes).priority(Priority.NORMAL).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transform(new GlideRoundTransform(context, radius));
    }

    //不缓存-带圆角
    public static RequestOptions roundRequesCleartOptions(Context context, int placeholderRes, int radius) {
        // Like roundRequestOptions, but disk caching is off and the memory cache is skipped, so
        // each load fetches and rounds the image again.
        return new RequestOptions().placeholder(placeholderRes).error(placeholderRes).priority(Priority.NORMAL).diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true).transform(new GlideRoundTransform(context, radius));
    }


    //带圆角且选择大小
    public static RequestOptions roundRequestOptions2(Context context, int placeholderRes, int size, int errorRes, int radius) {
        // Requests a size x size square, and errorRes is shown when the load fails.
        return new RequestOptions().override(size, size).placeholder(placeholderRes).error(errorRes).priority(Priority.NORMAL).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transform(new GlideRoundTransform(context, radius));
    }


    //黑白
    public static RequestOptions grayRequestOptions(Context context, int placeholderRes) {
        // Same placeholder, error and cache settings as defaultRequestOptions, with a
        // GrayscaleTransformation applied to the decoded image.
        return new RequestOptions().placeholder(placeholderRes).error(placeholderRes).priority(Priority.NORMAL).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transform(new GrayscaleTransformation(context));
    }

    /**
     * Description 加载本地资源
     */
    public void loadResDrawable(final Context context, int resDrawable, final ImageView target) {
        // Loads with Glide's default options; any exception thrown while building the request is
        // printed and swallowed, so the caller gets no failure signal, a pattern every loader
        // below repeats.
        try {
            Glide.with(context)
                    .load(resDrawable)
                    .into(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Description 加载File
     */
    public void loadFileImage(final Context context, String file, int placeholderRes, final ImageView target) {
        try {
            // Wraps the path in a File; a null path makes the File constructor throw a
            // NullPointerException, which the catch prints, leaving the target unchanged.
            File mFile = new File(file);
            // Only the placeholder is set on the shared options here, so a failed load shows no
            // separate error image from this call.
            Glide.with(context)
                    .load(mFile)
                    .apply(options.placeholder(placeholderRes))
                    .into(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载黑白图片
     */
    public void loadImagePathGray(final Context context, String url, int placeholderRes, final ImageView target) {
        try {
            // The grayscale transform runs on the decoded bitmap before Glide sets it on the
            // target, and its result is what gets cached.
            Glide.with(context)
                    .load(url)
                    .apply(grayRequestOptions(context, placeholderRes))
                    .into(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Description 加载图片
     */
    public void loadImagePath(final Context context, String url, int placeholderRes, final ImageView target) {
        try {
            // The string may be a URL or a path; Glide picks the loader by model type, and
            // placeholderRes also appears on failure.
            Glide.with(context)
                    .load(url)
                    .apply(defaultRequestOptions(placeholderRes))
                    .into(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Description 加载图片
     */
    public void loadImagePath(final Context context, int resId, int placeholderRes, final ImageView target) {
        try {
            // Resource-id overload with the same fresh default options as the string overload.
            Glide.with(context)
                    .load(resId)
                    .apply(defaultRequestOptions(placeholderRes))
                    .into(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadImagePath(final Context context, Uri uri, int placeholderRes, final ImageView target) {
        try {
            // Uri overload with the same fresh default options as the string overload.
            Glide.with(context)
                    .load(uri)
                    .apply(defaultRequestOptions(placeholderRes))
                    .into(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the URL as a GIF with no view target: submit() starts the load in the background and
     * the result reaches the caller only through the listener's onResourceReady or onLoadFailed.
     */
    public void loadImagePath(final Context context, String url, int placeholderRes, RequestListener<GifDrawable> listener) {
        try {
            //加载监听gif
            Glide.with(context)
                    .asGif()
                    .load(url)
                    .listener(listener)
                    .submit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Description 加载图片带进度
     */
    public void loadImagePath(final Context context,
                              String url, final int placeholderRes,
                              final ImageView target,
                              final UiProgressListener listener) {
        // Creating ImageProgress registers its progress listener first, then the returned builder
        // carries a RequestListener for the final callback; into(target) is what starts the load.
        try {
            //构建带进度监听的RequestBuilder
            new ImageProgress(url, listener)
                    .requestBuilder(context, url, defaultRequestOptions(placeholderRes))
                    .into(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Description 加载Uri图片
     */
    public void loadImageUri(final Context context, Uri uri, int placeholderRes, final ImageView target) {
        try {
            // Applies the shared options' placeholder and the transition options returned by
            // DrawableTransitionOptions.c() before setting the result on the target.
            Glide.with(context)
                    .load(uri)
                    .apply(options.placeholder(placeholderRes))
                    .transition(new DrawableTransitionOptions().c())
                    .into(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Description 加载Uri图片
     */
    public void loadImageUri(final Context context, String uri, int placeholderRes, final ImageView target) {
        try {
            // Same as the Uri overload, with the string turned into a Uri by Uri.parse before
            // loading.
            Glide.with(context)
                    .load(Uri.parse(uri))
                    .apply(options.placeholder(placeholderRes))
                    .transition(new DrawableTransitionOptions().c())
                    .into(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Description 构建带进度监听的RequestBuilder
     *
     */
    public class ImageProgress {
        /**
         * URL this tracker follows; the internal listener compares each progress event's URL
         * against it and ignores the rest.
         */
        private String imgUrl;
        private UiProgressListener listener;
        /**
         * Last counts seen, reused by the request listener's final callback so completion carries
         * the last known numbers; both stay 0 when no progress event arrived, for example for
         * non-http models.
         */
        private long mTotalBytes = 0;
        private long mLastBytesRead = 0;
        /**
         * Last isDone value; together with mLastBytesRead it lets onProgress drop an event that
         * repeats the previous one.
         */
        private boolean mLastStatus = false;
        /**
         * Listener registered with ProgressManager; it stays null when the URL is empty or not
         * http, since no registration happens then.
         */
        private ProgressListener internalProgressListener;
        /**
         * Extra receiver of relayed progress, invoked on the main thread only when non-null.
         */
        private ProgressListener onProgressListener;

        /**
         * Registration happens in the constructor, so the listener is in place before
         * requestBuilder's request starts downloading.
         */
        public ImageProgress(String imgUrl, UiProgressListener listener) {
            this.imgUrl = imgUrl;
            this.listener = listener;
            addProgressListener();
        }

        private void addProgressListener() {
            // Empty or null URLs register nothing.
            if (TextUtils.isEmpty(imgUrl)) {
                return;
            }
            // Copied to a final local so the anonymous listener can capture it.
            final String url = imgUrl;
            // Non-http models skip progress tracking; requestBuilder still works for them and only
            // sends the final callback.
            if (!url.startsWith(HTTP)) {
                return;
            }
            internalProgressListener = new ProgressListener() {
                @Override
                public void onProgress(String imageUrl, long bytesRead, long totalBytes, boolean isDone, GlideException exception) {
                    // A zero total means the size is unknown, so no fraction could be formed from
                    // it.
                    if (totalBytes == 0) return;
                    // ProgressManager reports to every registered listener, so events for other
                    // URLs are filtered out here.
                    if (!url.equals(imageUrl)) return;
                    // Drops repeats: two events both at 4096 bytes and not done give one callback,
                    // while a later event at 4096 with isDone true still passes because the status
                    // changed.
                    if (mLastBytesRead == bytesRead && mLastStatus == isDone) return;
                    //不相等，是新进度
                    mLastBytesRead = bytesRead;
                    // Stored before posting, so the final callback from requestBuilder reports the
                    // latest counts.
                    mTotalBytes = totalBytes;
                    mLastStatus = isDone;
                    mainThreadCallback(bytesRead, totalBytes, isDone, exception);
                    // The listener unregisters itself once the download reports done; the request
                    // listener also removes it when the request ends.
                    if (isDone) {
                        ProgressManager.removeListener(this);
                    }
                }
            };
            ProgressManager.addListener(internalProgressListener);
        }

        /**
         * Progress may arrive on a background thread, so the values are captured as finals and
         * posted to the main looper, letting receivers touch views.
         */
        private void mainThreadCallback(final long bytesRead, final long totalBytes, final boolean isDone, final GlideException exception) {
            mMainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked when the Runnable runs, not when it is posted.
                    if (onProgressListener != null) {
                        onProgressListener.onProgress(imgUrl, bytesRead, totalBytes, isDone, exception);
                    }
                    if (listener != null) {
                        UiProgressListener uiProgressListener = listener;
                    }
                }
            });
        }

        /**
         * Builds but does not start the request; the caller starts it with into. The model is an
         * Object so any Glide model works, although progress is tracked only for the http URL
         * given to the constructor.
         */
        public RequestBuilder<Drawable> requestBuilder(Context context, Object url, RequestOptions options) {
            return
                    Glide.with(context)
                            .load(url)
                            .apply(options)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // On failure, sends a done callback with the last counts and
                                    // Glide's exception, then unregisters; returning false lets
                                    // Glide still show the error image on the target.
                                    mainThreadCallback(mLastBytesRead, mTotalBytes, true, exception);
                                    ProgressManager.removeListener(internalProgressListener);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // On success, sends a done callback with a null exception and
                                    // unregisters; returning false lets Glide set the drawable on
                                    // the target as usual.
                                    mainThreadCallback(mLastBytesRead, mTotalBytes, true, null);
                                    ProgressManager.removeListener(internalProgressListener);
                                    return false;
                                }
                            });

        }
    }


    /**
     * Description 加载圆角图片
     */
    public void loadRoundImage(final Context context, int imageRes, int placeholderRes, int radius, final ImageView target) {
        // imageRes is the image loaded, and placeholderRes is shown while it loads.
        try {
            // Builds on the shared options1 field, so the placeholder and round transform are
            // applied onto that object on each call, and no error image is set here.
            Glide.with(context)
                    .load(imageRes)
                    .apply(options1
                            .placeholder(placeholderRes)
                            .transform(new GlideRoundTransform(context, radius))
                    )
                    .into(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Description 加载圆角图片
     */
    public void loadRoundImage(final Context context, String path, int placeholderRes, int radius, final ImageView target) {
        try {
            // Uses a fresh rounded options object, so unlike the resource overload it shares no
            // state and also shows placeholderRes when the load fails.
            Glide.with(context)
                    .load(path)
                    .apply(roundRequestOptions(context, placeholderRes, radius))
                    .into(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Description 加载圆角图片 不缓存
     */
    public void loadRoundNoCacheImage(final Context context, String path, int placeholderRes, int radius, final ImageView target) {
        try {
            // Uncached rounded options, so repeated calls for the same path refetch instead of
            // reading Glide's memory or disk cache.
            Glide.with(context)
                    .load(path)
                    .apply(roundRequesCleartOptions(context, placeholderRes, radius))
                    .into(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Description 加载圆角图片-自动设置图片大小
     */
    public void loadRoundImage2(final Context context, String path, int placeholderRes, int size, int errorRes, int radius, final ImageView target) {
        try {
            // GlideRoundTransform ignores the requested size and rounds the whole bitmap it
            // receives, so the radius applies after Glide has decoded toward the override size.
            Glide.with(context)
                    .load(path)
                    .apply(roundRequestOptions2(context, placeholderRes, size, errorRes, radius))
                    .into(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Description 加载圆形图片
     */
    public void loadCircleImage(final Context context, String path, int placeholderRes, final ImageView target) {
        try {
            // Uses Glide's CircleCrop with the placeholder also set as the error image; the
            // options are fresh on every call.
            Glide.with(context)
                    .load(path)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())
                            .placeholder(placeholderRes)
                            .error(placeholderRes))
                    .into(target);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Description 加载本地资源-做圆形
     */
    public void loadResCircleImage(final Context context, int imageRes, int placeholderRes, final ImageView target) {
        // imageRes is the image loaded and circle-cropped, and placeholderRes is shown while it
        // loads.
        try {
            // GlideCircleTransform ignores the requested size, so the circle's diameter equals the
            // short side of the decoded image.
            Glide.with(context)
                    .load(imageRes)
                    .apply(options2
                            .placeholder(placeholderRes)
                            .transform(new GlideCircleTransform(context))
                    )
                    .into(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Description 加载资源到Bitmap
     */
    public void loadPahtToBitmap(final Context context, int drawableRes, int placeholderRes, final LoadBitmapListener loadBitmapListener) {
        try {
            // Only success reaches the caller here: this variant calls neither onStart nor
            // onError, so a failed load sends no callback.
            SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    loadBitmapListener.bitmapListener(resource);
                }
            };
            // asBitmap makes Glide deliver a Bitmap to the SimpleTarget instead of a Drawable.
            Glide.with(context)
                    .asBitmap()
                    .load(drawableRes)
                    .apply(options.placeholder(placeholderRes))
                    .into(simpleTarget);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Description 加载资源到背景View
     */
    public void loadResBGView(final Context context, int resId, int placeholderRes, final BackgroundViewTarget backgroundViewTarget) {
        // Builds its own options instead of using a shared field, so this call leaves other loads'
        // options untouched.
        try {

            // centerCrop fills the target's bounds, and the placeholder doubles as the error
            // image.
            RequestOptions requestOptions = new RequestOptions().centerCrop()
                    .placeholder(placeholderRes)
                    .error(placeholderRes)
                    .priority(Priority.NORMAL);

            Glide.with(context)
                    .load(resId)
                    .apply(requestOptions)
                    .into(backgroundViewTarget);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Description 加载路径到Bitmap
     */
    public void loadPahtToBitmap(final Context context, String path, int placeholderRes, final LoadBitmapListener loadBitmapListener) {
        // Callbacks are split: the RequestListener reports failure, while the SimpleTarget reports
        // start and success.
        try {
            //请求监听
            RequestListener<Bitmap> requestListener = new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    // Returning false lets Glide go on to the target's own failure handling after
                    // onError.
                    loadBitmapListener.onError();
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    // Returning false lets the bitmap still reach simpleTarget.onResourceReady,
                    // which makes the bitmapListener call.
                    return false;
                }
            };

            SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onLoadStarted(Drawable placeholder) {
                    // super runs first so SimpleTarget's default handling happens before the
                    // caller is told the load started.
                    super.onLoadStarted(placeholder);
                    loadBitmapListener.onStart();
                }

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    loadBitmapListener.bitmapListener(resource);
                }
            };

            // Listener and target belong to one request, so the caller sees onStart and then
            // either bitmapListener or onError.
            Glide.with(context)
                    .asBitmap()
                    .load(path)
                    .apply(options.placeholder(placeholderRes))
                    .listener(requestListener)
                    .into(simpleTarget);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Description 加载webp
     */
    public void loadPathToBitmapForWebp(final Context context, Object model, int placeholderRes,
                                        final LoadDrawableListener loadDrawableListener, ImageView targetView) {
        try {
            // One transformation instance serves both cases: it is applied to still bitmaps
            // directly and, wrapped in WebpDrawableTransformation, to animated WebpDrawable
            // results.
            com.bumptech.glide.load.d.a.g bitmapTransformation = new com.bumptech.glide.load.d.a.g();
            WebpDrawableTransformation webpTransformation = new WebpDrawableTransformation(bitmapTransformation);
            // optionalTransform applies a transformation only where the decoded resource type has
            // a matching one and does not fail the load for other types, so the same call handles
            // still and animated images.
            GlideApp
                    .with(context)
                    .load(model)
                    .placeholder(placeholderRes)
                    .optionalTransform(bitmapTransformation)
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Null-checked, so callers may pass no listener and rely on targetView
                            // alone.
                            if (loadDrawableListener != null) {
                                loadDrawableListener.onError();
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (loadDrawableListener != null) {
                                loadDrawableListener.drawableListener(resource);
                            }
                            return false;
                        }
                    })
                    .optionalTransform(WebpDrawable.class, webpTransformation)
                    .skipMemoryCache(false)
                    .into(targetView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Description 加载路径到圆形Bitmap
     */
    public void loadPahtToCircleBitmap(final Context context, String path, int placeholderRes, final LoadBitmapListener loadBitmapListener) {
        // Same callback split as loadPahtToBitmap, but with options3, so the delivered bitmap is a
        // 230 by 230 circle.
        try {
            //请求监听
            RequestListener<Bitmap> requestListener = new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    loadBitmapListener.onError();
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            };

            SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onLoadStarted(Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    loadBitmapListener.onStart();
                }

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    loadBitmapListener.bitmapListener(resource);
                }
            };

            // placeholderRes is applied onto the shared options3 field.
            Glide.with(context)
                    .asBitmap()
                    .load(path)
                    .apply(options3.placeholder(placeholderRes))
                    .listener(requestListener)
                    .into(simpleTarget);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Description 加载路径到圆形Bitmap
     */
    public void loadPahtToBitmapForLove(final Context context,
                                        int size,
                                        String path,
                                        int placeholderRes,
                                        final LoadBitmapListener loadBitmapListener) {
        try {
            //请求监听
            RequestListener<Bitmap> requestListener = new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    loadBitmapListener.onError();
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            };

            SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onLoadStarted(Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    loadBitmapListener.onStart();
                }

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    loadBitmapListener.bitmapListener(resource);
                }
            };

            // This local shadows the options field and starts at 160 by 160, so any size other
            // than 1, 2 or 3 falls back to 160.
            RequestOptions options = options4.override(160, 160);
            // Example: size 2 sets a 144 by 144 override, so GlideCircleTransformForSize crops the
            // circle and scales it to 144 by 144.
            if (size == 1) {
                options = options4.override(160, 160);
            } else if (size == 2) {
                options = options4.override(144, 144);
            } else if (size == 3) {
                options = options4.override(100, 100);
            }

            // The placeholder is applied onto the shared options4 field along with whichever
            // override was chosen.
            Glide.with(context)
                    .asBitmap()
                    .load(path)
                    .apply(options.placeholder(placeholderRes))
                    .listener(requestListener)
                    .into(simpleTarget);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Description 加载路径到File
     */
    public void loadPathToFile(final Context context, String path, int placeholderRes, final LoadFileListener loadBitmapListener) {
        // Same callback split, but asFile makes Glide hand back the File holding the loaded data
        // instead of a decoded image.
        try {
            //请求监听
            RequestListener<File> requestListener = new RequestListener<File>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                    loadBitmapListener.onError();
                    return false;
                }

                @Override
                public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            };

            SimpleTarget<File> simpleTarget = new SimpleTarget<File>() {
                @Override
                public void onLoadStarted(Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    loadBitmapListener.onStart();
                }

                @Override
                public void onResourceReady(File resource, Transition<? super File> transition) {
                    loadBitmapListener.bitmapListener(resource);
                }
            };

            // placeholderRes goes onto the shared options field; since no ImageView is involved,
            // it only reaches the SimpleTarget's onLoadStarted.
            Glide.with(context)
                    .asFile()
                    .load(path)
                    .apply(options.placeholder(placeholderRes))
                    .listener(requestListener)
                    .into(simpleTarget);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Description 加载路径到File
     */
    public void loadPathToFileDefaultDrawable(Context context, String path, Drawable placeholder, final LoadFileListener loadBitmapListener) {
        // Same as loadPathToFile, except the placeholder is given as a Drawable rather than a
        // resource id.
        try {
            //请求监听
            RequestListener<File> requestListener = new RequestListener<File>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                    loadBitmapListener.onError();
                    return false;
                }

                @Override
                public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            };

            SimpleTarget<File> simpleTarget = new SimpleTarget<File>() {
                @Override
                public void onLoadStarted(Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    loadBitmapListener.onStart();
                }

                @Override
                public void onResourceReady(File resource, Transition<? super File> transition) {
                    loadBitmapListener.bitmapListener(resource);
                }
            };

            // The Drawable placeholder is set on the shared options field, replacing any
            // placeholder a previous call put there.
            Glide.with(context)
                    .asFile()
                    .load(path)
                    .apply(options.placeholder(placeholder))
                    .listener(requestListener)
                    .into(simpleTarget);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 圆形Transform
     */
    public static class GlideCircleTransform extends BitmapTransformation {
        /**
         * The context is accepted but not used.
         */
        public GlideCircleTransform(Context context) {
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // outWidth and outHeight are ignored; the output size comes only from the source.
            return circleCrop(pool, toTransform);
        }

        private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
            // A null source yields null.
            if (source == null) return null;
            // Example: a 300 by 200 source gives size 200, x 50 and y 0, so the square is the
            // centered 200 by 200 region.
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
            // Reuses a pooled bitmap of the right size and config when one exists, else allocates
            // a new one.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The shader paints the square's pixels, and drawing a circle keeps only those inside
            // it; the corners stay transparent since the config has alpha.
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            // For size 200, r is 100, so the circle touches all four edges of the square.
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            // The key is only the class name, so all instances share cached results, which fits
            // because the output depends on no constructor argument.
            messageDigest.update(getClass().getName().getBytes(CHARSET));
        }
    }

    /**
     * 圆形Transform
     */
    public static class GlideCircleTransformForSize extends BitmapTransformation {
        /**
         * The context is accepted but not used.
         */
        public GlideCircleTransformForSize(Context context) {
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Unlike GlideCircleTransform, the requested size is passed on, so the circle is
            // scaled to it.
            return circleCrop(pool, toTransform, outWidth, outHeight);
        }

        private Bitmap circleCrop(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            if (source == null) return null;
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);

            // Example: a 300 by 200 source with a 230 by 230 target crops a 200 pixel circle, then
            // scaleImage scales it by 1.15 to 230 by 230.
            return scaleImage(result, outWidth, outHeight);
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            // Keyed by class name only, like GlideCircleTransform; the output size comes from the
            // request, not from fields.
            messageDigest.update(getClass().getName().getBytes(CHARSET));
        }
    }

    /**
     * 图片缩放
     */
    public static Bitmap scaleImage(Bitmap bitmap, int newWidth, int newHeight) {
        // A null bitmap yields null without scaling.
        if (bitmap == null) {
            return null;
        }
        // 获取这个图片的宽和高
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        // Axes scale independently, so a non-square target stretches the image: 200 by 200 to 300
        // by 150 gives factors 1.5 and 0.75.
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        // Copies the whole source through the matrix with filtering on, producing a bitmap of
        // about newWidth by newHeight.
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);

        // The input is recycled after copying, so callers must not use the bitmap they passed in
        // afterwards.
        if (bitmap != null & !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return scaledBitmap;
    }

    /***
     * Description 圆角Transform
     */
    public static class GlideRoundTransform extends BitmapTransformation {
        /**
         * Corner radius in pixels; the one-argument constructor leaves it 0, which draws square
         * corners.
         */
        private float radius = 0f;

        public GlideRoundTransform(Context context) {
            this(context, 0);
        }

        public GlideRoundTransform(Context context, int dp) {
            // Converts dp with the system display density; for example 8 dp at density 3.0 gives a
            // 24 pixel radius.
            float scale = Resources.getSystem().getDisplayMetrics().density;
            this.radius = dp * scale;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // The requested size is ignored; the result matches the source's dimensions.
            return roundCrop(pool, toTransform);
        }

        private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
            if (source == null) return null;
            // Reuses a pooled bitmap with the source's exact size when available, else allocates
            // one.
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0, 0, source.getWidth(), source.getHeight());
            // The rounded rectangle covers the full bitmap, so only the four corner areas outside
            // the curves stay transparent.
            canvas.drawRoundRect(rectF, radius, radius, paint);
            return result;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            // The radius is part of the key, so images rounded with different radii are cached
            // separately.
            messageDigest.update((getClass().getName() + radius).getBytes(CHARSET));
        }
    }

    /**
     * Description 加载回调
     */
    public interface LoadBitmapListener {
        /**
         * Called from the SimpleTarget's onLoadStarted before the image arrives; the resource
         * overload of loadPahtToBitmap never calls it.
         */
        void onStart();

        /**
         * Receives the decoded bitmap on success.
         */
        void bitmapListener(Bitmap bitmap);

        /**
         * Called from the RequestListener's onLoadFailed, before Glide's own failure handling.
         */
        void onError();
    }

    /**
     * Description 加载回调
     */
    public interface LoadFileListener {
        /**
         * Called from the SimpleTarget's onLoadStarted in both loadPathToFile variants.
         */
        void onStart();

        /**
         * Receives the File holding the loaded data on success.
         */
        void bitmapListener(File file);

        /**
         * Called when the File request fails.
         */
        void onError();
    }

    /**
     * Description 加载回调
     */
    public interface LoadDrawableListener {
        /**
         * Used only by loadPathToBitmapForWebp, which skips it when the listener is null; receives
         * the loaded drawable.
         */
        void drawableListener(Drawable drawable);

        /**
         * Called from onLoadFailed in the WebP loader.
         */
        void onError();
    }


}
