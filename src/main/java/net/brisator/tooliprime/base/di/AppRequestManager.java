/*
 * Makes every request started through this manager produce AppRequestBuilder instances, and keeps
 * its stored default options as AppRequestOptions. as is the single place where builders are
 * created. asBitmap, asGif, asDrawable and the load overloads rely on the superclass routing
 * through as, which is why their casts hold.
 */
package net.brisator.tooliprime.base.di;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * {@link RequestManager} that hands out {@link AppRequestBuilder}s.
 */
public class AppRequestManager extends RequestManager {

    public AppRequestManager(Glide glide, Lifecycle lifecycle,
                             RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> as(
            Class<ResourceType> resourceClass) {
        // Overrides the factory method the superclass uses for all typed builders, so each type
        // ends up here and gets the narrow builder.
        return new AppRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public AppRequestBuilder<Bitmap> asBitmap() {
        return (AppRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public AppRequestBuilder<GifDrawable> asGif() {
        return (AppRequestBuilder<GifDrawable>) super.asGif();
    }

    @Override
    public AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public AppRequestBuilder<Drawable> load(
            String string) {
        return (AppRequestBuilder<Drawable>) super.load(string);
    }

    @Override
    public AppRequestBuilder<Drawable> load(
            Uri uri) {
        return (AppRequestBuilder<Drawable>) super.load(uri);
    }

    @Override
    public AppRequestBuilder<Drawable> load(
            Object model) {
        return (AppRequestBuilder<Drawable>) super.load(model);
    }

    /**
     * Passes the options on as {@link AppRequestOptions}, wrapping plain ones first.
     */
    @Override
    protected void setRequestOptions(RequestOptions toSet) {
        if (toSet instanceof AppRequestOptions) {
            super.setRequestOptions(toSet);
        }
        else {
            // A plain RequestOptions is copied onto a fresh AppRequestOptions through apply, so
            // the caller's instance is not modified.
            super.setRequestOptions(new AppRequestOptions().apply(toSet));
        }
    }
}
