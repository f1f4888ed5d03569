/*
 * Thin wrappers around Glide. loadImage loads a url with placeholder and error drawables, and
 * loadImgFromDrawable loads a resource id; both tie the request to the given context through
 * Glide.with.
 */
package com.cyralin.tujivideo.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载
 */
public class GlideUtils {

    public static void loadImage(Context context, String url, ImageView imageView, int placeholder, int error) {
        // The placeholder shows while loading and the error drawable shows if loading fails.
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(error))
                .into(imageView);
    }

    public static void loadImgFromDrawable(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }
}
