package com.draterio.app.baseresource.glide;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's request options type, the one {@link GlideRequests} keeps its options as.
 */
public final class GlideOptions extends RequestOptions {
}
