/*
 * Request manager whose typed and load entry points hand out GlideRequest builders instead of
 * plain RequestBuilders. In the parent, the as*, load and download calls build their requests
 * through as(), which this class overrides to create a GlideRequest; every cast here relies on
 * that. Default options passed in are turned into GlideOptions before the parent stores them.
 */
package com.draterio.app.baseresource.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * 1.定义一个请求的基类;java语言使用Builder模式来生成你的连贯的API(流畅接口) 的一部分，适当的构造函数，拷贝构造函数（和必要的应用动作），以及改变每一个任意的方法的返回值这个新的请求子类型
 * 每个方法都定义和加入到你的RequestOptions的动作将结合到你的渲染请求
 * @GlideExtension是注释必须是在一个final class上，并且类方法必须是public和static的。但是，这个类甚至不需要继承于RequestOptions
 * 2.利用AppGlideModule，GeneratedAppGlideModuleImpl将实现GeneratedAppGlideModule并且被利用在运行时去决定返回哪一种类型的Request
 * 3.第二个让你获得这些api优势的方法是定义一个简单的扩展RequestManager的类，你的自定义类将重写RequestManager中的每个方法的返回值，使这些方法返回这个子类型的一个请求，扩展构造方法可以被用来在GlideApp中去调用。
 * load()、download()、 addDefaultRequestListener等等函数也可以调用这个新的请求，并且他们在这个请求中的结果请求和请求之间是链接的。
 * 编译完成之后，RequestOptions和RequestManger类的扩展类都可以像使用RequestBuilder一样是用GlideApp
 */
public class GlideRequests extends RequestManager {


    /**
     * Lifecycle and treeNode tie this manager's requests to its host, so they pause, resume and
     * clear along with it.
     */
    public GlideRequests(@NonNull Glide glide,
                         @NonNull Lifecycle lifecycle,
                         @NonNull RequestManagerTreeNode treeNode,
                         @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @SuppressWarnings("PMD.CheckResultsReturnValues")
    @Override
    protected void setRequestOptions(@NonNull RequestOptions toSet) {
        // Options that are already GlideOptions are stored as given, so the stored defaults have
        // that subtype in both branches.
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            // A plain RequestOptions is copied into a new GlideOptions by apply, e.g. a plain
            // centerCrop default becomes a GlideOptions carrying centerCrop.
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }

    /**
     * Synchronized because the defaults are shared by every request this manager later starts;
     * this call merges into the current defaults.
     */
    @SuppressWarnings({"PMD.ReplaceHashtableWithMap", "PMD.CheckResultsReturnValues"})
    @NonNull
    @Override
    @CheckResult
    public synchronized GlideRequests applyDefaultRequestOptions(
            @NonNull RequestOptions requestOptions) {
        return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
    }

    /**
     * Replaces the defaults outright, discarding anything applied earlier.
     */
    @Override
    @NonNull
    public synchronized GlideRequests setDefaultRequestOptions(
            @NonNull RequestOptions requestOptions) {
        return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
    }

    /**
     * The listener receives events from every request this manager starts, in addition to each
     * request's own listeners.
     */
    @NonNull
    @Override
    public GlideRequests addDefaultRequestListener(
            @Nullable RequestListener<Object> listener) {
        return (GlideRequests) super.addDefaultRequestListener(listener);
    }

    /**
     * Bitmap decoding; the cast holds because the parent builds this request through the
     * overridden as().
     */
    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
        return (GlideRequest<Drawable>) super.load(bitmap);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable File file) {
        return (GlideRequest<Drawable>) super.load(file);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@RawRes @DrawableRes @Nullable
                                               Integer resourceId) {
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    @SuppressWarnings("deprecation")
    @CheckResult
    @NonNull
    @Override
    @Deprecated
    public GlideRequest<Drawable> load(@Nullable URL url) {
        return (GlideRequest<Drawable>) super.load(url);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable byte[] model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Object model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    /**
     * Returns a File request that only fetches and caches the source; download(model) does the
     * same with the model already set.
     */
    @NonNull
    @Override
    @CheckResult
    public GlideRequest<File> downloadOnly() {
        return (GlideRequest<File>) super.downloadOnly();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<File> download(@Nullable Object model) {
        return (GlideRequest<File>) super.download(model);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.asFile();
    }

    /**
     * Single point where requests are created: resourceClass becomes the transcode type, with the
     * glide and context fields inherited from RequestManager.
     */
    @NonNull
    @CheckResult
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(
            @NonNull Class<ResourceType> resourceClass) {
        return new GlideRequest<>(glide, this, resourceClass, context);
    }
}
