package cj.mobile.listener;

import androidx.fragment.app.Fragment;
import com.kwad.sdk.api.KsContentPage;

/** A video content page: its fragment is ready (onLoad), its videos' play events, or no page (error). */
public interface CJVideoContentListener {
    void onLoad(Fragment fragment);

    void startVideo(KsContentPage.ContentItem item);

    void resumeVideo(KsContentPage.ContentItem item);

    void pauseVideo(KsContentPage.ContentItem item);

    void endVideo(KsContentPage.ContentItem item);

    void onError(String code, String msg);
}
