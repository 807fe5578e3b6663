// Plain stand-in for the Kuaishou content SDK (com.kwad.sdk.api), written from the calls of
// cj.mobile.content.videoContent: the item a content page reports video events for (no page is loaded).
package com.kwad.sdk.api;

public interface KsContentPage {
    class ContentItem {
        public String id;
    }
}
