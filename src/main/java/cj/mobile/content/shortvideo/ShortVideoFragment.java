/*
 * Shows a vertically paged feed of short videos that is fetched page by page over HTTP, with
 * video-flow ads mixed into it. initView sets up a VerticalLayoutManager whose page callbacks stop
 * the item leaving the screen, start the selected one, pre-cache upcoming URLs through the proxy,
 * and decide when to fetch another page or request an ad. getData runs the request and passes each
 * parsed page to the main-thread handler, which appends it to the data list that VideoAdapter also
 * reads. getAd inserts ad beans into that same list. Playback events from the adapter and from ads
 * go through shortVideoListener to the caller's CJShortVideoListener.
 */
package cj.mobile.content.shortvideo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import cj.mobile.CJVideoFlow;
import cj.mobile.R;
import cj.mobile.listener.CJShortVideoListener;
import cj.mobile.listener.CJVideoFlowListener;
import cj.mobile.utils.HttpCallback;
import cj.mobile.utils.HttpCommon;
import cj.mobile.utils.HttpUtils;
import cj.mobile.utils.videocache.HttpProxyCacheServer;
import cj.mobile.utils.videocache.VideoUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShortVideoFragment extends Fragment {
    public Activity activity;
    public String posId;
    public RecyclerView recyclerView;
    public VideoAdapter adapter;
    /**
     * Shared by reference with VideoAdapter. Video beans and ad beans (those with a non-null
     * getAd()) sit side by side, so positions shift whenever an ad is inserted or a failed video
     * is removed.
     */
    public List<ShortVideoBean> data = new ArrayList<>();
    public CJShortVideoListener listener;
    public HttpProxyCacheServer proxy;
    /**
     * Next page number that getData requests. It starts at 1 and is incremented only when no load
     * is in flight.
     */
    public int page = 1;
    /**
     * True while a page request is outstanding. Both HTTP callbacks clear it.
     */
    public boolean isLoadDataIng;
    public int code;
    /**
     * Text that handler message 2 shows as a toast. It is set just before that message is sent.
     */
    public String message;
    public int dataSize;
    /**
     * Allows only one ad request in flight at a time. Cleared in both onLoad and onError.
     */
    public boolean isLoadAdIng;
    /**
     * Adapter position of the page on screen. It is updated when a page is selected and when a
     * finished video auto-advances.
     */
    public int currentPosition;
    /**
     * Index where the latest ad was inserted. It starts at 0, so selecting position 0 already
     * requests an ad for index 3.
     */
    public int lastAdIndex;

    /**
     * The three setters return this so they can be chained. posId is read later, each time an ad
     * is requested.
     */
    public ShortVideoFragment setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public ShortVideoFragment setListener(CJShortVideoListener listener) {
        this.listener = listener;
        return this;
    }

    public ShortVideoFragment setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's XML layout params are not resolved against the
        // container.
        View inflate = inflater.inflate(R.layout.ly_fragment_short_video, null);
        initView(inflate);
        return inflate;
    }

    private void initView(View inflate) {
        recyclerView = inflate.findViewById(R.id.recyclerView);

        VerticalLayoutManager verticalLayoutManager = new VerticalLayoutManager(getContext(), OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(verticalLayoutManager);
        // Obtained before the adapter is built, because the adapter resolves every video path
        // through this proxy.
        proxy = VideoUtils.getProxy(getContext().getApplicationContext());
        adapter = new VideoAdapter(data, proxy, shortVideoListener);
        recyclerView.setAdapter(adapter);
        verticalLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onPageRelease(boolean isNext, View itemView) {
                // Ad pages use the same item layout, so vv_video also exists on them, just hidden.
                VideoView vvVideo = itemView.findViewById(R.id.vv_video);
                vvVideo.stopPlayback();
            }

            @Override
            public void onPageSelected(boolean isNext, final View itemView) {
                // With no attached child there is no position to read, so nothing is started,
                // loaded or cached.
                if (recyclerView.getChildAt(0) == null) {
                    return;
                }
                currentPosition = ((RecyclerView.LayoutParams) recyclerView.getChildAt(0).getLayoutParams()).getViewAdapterPosition();
                // Requests an ad three items ahead once the viewer reaches the last ad index. For
                // example, at position 4 with lastAdIndex 3, an ad is requested for index 7. getAd
                // ignores the call while another ad is loading.
                if (lastAdIndex <= currentPosition) {
                    getAd(currentPosition + 3);
                }
                // Loads the next page when within five items of the end. With 20 items, reaching
                // position 15 triggers it. getData ignores the call while a load is in flight, and
                // page is then left as it is.
                if (currentPosition >= data.size() - 5) {
                    if (!isLoadDataIng) page++;
                    getData();
                } else if (lastAdIndex <= currentPosition) {
                    getAd(currentPosition + 3);
                }
                // Only plain videos are started here. Ad items hold their ad view instead of video
                // content.
                if (data.get(currentPosition).getAd() == null) {
                    VideoView vvVideo = itemView.findViewById(R.id.vv_video);
                    vvVideo.start();
                }
                // Pre-cache the next two videos
                if (data.size() > currentPosition + 2) {
                    if (data.get(currentPosition + 1).getAd() == null) {
                        // The returned URL is not used. The call only gets the proxy going on that
                        // video ahead of playback.
                        proxy.getProxyUrl(data.get(currentPosition + 1).getVideoUrl());
                    }

                }
                if (data.size() > currentPosition + 3) {
                    if (data.get(currentPosition + 2).getAd() == null) {
                        proxy.getProxyUrl(data.get(currentPosition + 2).getVideoUrl());
                    }
                }
            }
        });
        // The first page is requested only after the adapter is attached, so the handler's
        // notifications always have an adapter to reach.
        getData();
    }


    /**
     * Fetches one page; the handler appends its items to data and notifies the adapter on the main
     * thread.
     */
    private void getData() {
        if (isLoadDataIng) {
            return;
        }
        isLoadDataIng = true;
        // The page number is sent as a query parameter, for example "?page=2" for the second page.
        HttpUtils.httpGet(HttpCommon.ShortVideo + "?page=" + page, new HttpCallback() {
            @Override
            public void onError(IOException e) {
                isLoadDataIng = false;
                // The error text is kept in the message field so that handler message 2 can show
                // it on the main thread.
                message = "网络加载失败：" + e.getMessage();
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onSuccess(String response) {
                isLoadDataIng = false;
                try {
                    // This local shadows the data field; it is only the parsed response body.
                    JSONObject data = new JSONObject(response);
                    if (data.optInt("code") == 200) {
                        // The page is collected apart and handed to message 1, which appends it.
                        List<ShortVideoBean> list = new ArrayList<>();
                        JSONArray data1 = data.optJSONArray("data");
                        for (int i = 0; i < data1.length(); i++) {
                            String url = data1.optJSONObject(i).optString("link");
                            String id = data1.optJSONObject(i).optString("id");
                            ShortVideoBean shortVideoBean = new ShortVideoBean(url, id);
                            // The first three URLs of each page start caching as soon as they are
                            // parsed.
                            if (i < 3) {
                                proxy.getProxyUrl(url);
                            }
                            list.add(shortVideoBean);
                        }
                        handler.obtainMessage(1, list).sendToTarget();
                    } else {
                        message = data.optString("message");
                        handler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {

                }


            }
        });
    }

    /**
     * Adapter events and ad events share these callbacks. onCompletion also moves the feed forward
     * by itself.
     */
    public ShortVideoListener shortVideoListener = new ShortVideoListener() {
        @Override
        public void onStart(int position, boolean isAd) {
            if (listener != null) {
                listener.startVideo(position, isAd);
            }
        }

        @Override
        public void onCompletion(int position, boolean isAd) {
            // Only a finished plain video advances the feed. For example, when position 5 ends in
            // a list of 10, the feed scrolls to 6, and because 6 > 5 the next page is requested.
            if (!isAd) {
                if (data.size() > position + 1) {
                    recyclerView.scrollToPosition(position + 1);
                    currentPosition = position + 1;
                    if (currentPosition > data.size() - 5) {
                        if (!isLoadDataIng) page++;
                        getData();
                    }
                }
            }

            // Checked after every completion, whether or not the feed moved.
            if (lastAdIndex <= currentPosition) {
                getAd(currentPosition + 3);
            }
            if (listener != null) {
                listener.endVideo(position, isAd);
            }

        }

        @Override
        public void onPause(int position, boolean isAd) {
            if (listener != null) {
                listener.pauseVideo(position, isAd);
            }
        }

        @Override
        public void onResume(int position, boolean isAd) {
            if (listener != null) {
                listener.resumeVideo(position, isAd);
            }
        }
    };

    /**
     * Loads a video-flow ad and inserts it into the list at the given index.
     */
    private void getAd(final int index) {
        // An index equal to the size appends at the end. Anything larger would make data.add throw
        // IndexOutOfBoundsException.
        if (index > data.size()) {
            return;
        }
        if (isLoadAdIng) {
            return;
        }
        isLoadAdIng = true;
        // The ad is requested at the RecyclerView's size so that it fills exactly one page.
        new CJVideoFlow().loadAd(getActivity(), posId, recyclerView.getWidth(), recyclerView.getHeight(), new CJVideoFlowListener() {
            @Override
            public void onLoad(View view) {
                isLoadAdIng = false;
                ShortVideoBean shortVideoBean = new ShortVideoBean(view);
                // Items at and after index each move down one position.
                data.add(index, shortVideoBean);
                adapter.notifyItemInserted(index);
                // Recording the insert index holds back the next ad request until the viewer
                // reaches this ad.
                lastAdIndex = index;
            }

            @Override
            public void onShow(View view) {

            }

            @Override
            public void onVideoStart(View view) {
                // Ad playback events are reported with isAd true and the index the ad was inserted
                // at.
                shortVideoListener.onStart(index, true);
            }

            @Override
            public void onVideoPaused(View view) {
                shortVideoListener.onPause(index, true);
            }

            @Override
            public void onVideoResume(View view) {
                shortVideoListener.onResume(index, true);
            }

            @Override
            public void onVideoCompleted(View view) {
                shortVideoListener.onCompletion(index, true);
            }

            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
            }

            @Override
            public void onError(String error, String message) {
                // A failure only releases the lock. lastAdIndex is unchanged, so a later page
                // selection retries the request.
                isLoadAdIng = false;

            }
        });
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Message 1 carries a page, appended here after dataSize. Message 2 shows the
                    // text stored in message.
                    dataSize = data.size();
                    // msg.obj is the list built in onSuccess, which is the only place that sends
                    // what 1.
                    data.addAll((List<ShortVideoBean>) msg.obj);
                    adapter.notifyItemRangeInserted(dataSize, data.size() - dataSize);
                    break;
                case 2:
                    Toast toast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    break;
            }
        }
    };

    /**
     * These lifecycle overrides only add VdsAgent tracking calls after the standard fragment
     * behaviour.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
