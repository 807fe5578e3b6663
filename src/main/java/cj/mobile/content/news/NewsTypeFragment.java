/*
 * Paged news list for one category: page 1 is requested when the view is built, and later pages
 * when a scroll reaches the last row. Each reply becomes NewsBean rows appended on the main thread
 * by showPage, which then requests one ad to insert as its own row. isLoading keeps one request in
 * flight, and page advances only after a non-empty page.
 */
package cj.mobile.content.news;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cj.mobile.CJNativeExpress;
import cj.mobile.R;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.utils.HttpCallback;
import cj.mobile.utils.HttpCommon;
import cj.mobile.utils.HttpUtils;
import cj.mobile.utils.LogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The articles of one news category, a page at a time from the ad server's content path
 * (reply {"result":[article, …]}, see NewsBean); scrolling to the end loads the next page, and
 * each page gets one native express ad placed after its first articles when a network fills it.
 */
public class NewsTypeFragment extends Fragment {
    /**
     * Number of new articles the page's ad follows; a shorter page puts the ad after its last
     * article.
     */
    public static final int AD_POSITION = 3;

    public Activity activity;
    public String type;
    public String nativeExpressId;
    public NewsRecycleItemListener listener;
    public RecyclerView rv;
    public NewsRecycerAdapter adapter;
    public List<NewsBean> data = new ArrayList<>();
    public int page = 1;
    public boolean isLoading;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public NewsTypeFragment setData(Activity activity, String type, String nativeExpressId, NewsRecycleItemListener listener) {
        this.activity = activity;
        this.type = type;
        this.nativeExpressId = nativeExpressId;
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ly_fragment_news_type, container, false);
        rv = view.findViewById(R.id.rv_news);
        final LinearLayoutManager manager = new LinearLayoutManager(activity);
        rv.setLayoutManager(manager);
        adapter = new NewsRecycerAdapter(activity, data, listener);
        rv.setAdapter(adapter);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                listener.onScroll();
                // data.size() - 1 is -1 for an empty list, and the layout manager's no-position
                // result is also -1, so an empty list still meets this test.
                if (!isLoading && manager.findLastVisibleItemPosition() >= data.size() - 1) {
                    loadPage();
                }
            }
        });
        loadPage();
        return view;
    }

    public void loadPage() {
        isLoading = true;
        HttpUtils.httpGet(HttpCommon.News + "?type=" + type + "&page=" + page, new HttpCallback() {
            @Override
            public void onSuccess(String s) {
                final List<NewsBean> list = new ArrayList<>();
                try {
                    JSONArray array = new JSONObject(s).optJSONArray("result");
                    // A missing result array gives an empty list, and a parse failure partway
                    // keeps the articles parsed before it. Either way showPage runs.
                    for (int i = 0; array != null && i < array.length(); i++) {
                        list.add(NewsBean.fromJson(array.optJSONObject(i)));
                    }
                } catch (Exception e) {
                    LogUtils.logV("news", "parse-error");
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showPage(list);
                    }
                });
            }

            @Override
            public void onError(IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the flag is reset on failure; page stays, so the next scroll to the
                        // end retries the same page.
                        isLoading = false;
                    }
                });
            }
        });
    }

    private void showPage(List<NewsBean> list) {
        isLoading = false;
        // An empty page leaves page unchanged and requests no ad, so reaching the end again
        // requests the same page.
        if (list.isEmpty()) {
            return;
        }
        // Computed before the add: with 10 rows and 8 new articles, min(3, 8) = 3 gives 13, the
        // slot after the third new article. With 2 new articles it is 12, after the last one.
        final int adIndex = data.size() + Math.min(AD_POSITION, list.size());
        data.addAll(list);
        page++;
        adapter.notifyDataSetChanged();
        // No ad is requested when there is no placement id or the list has no width yet, since the
        // ad is sized to the list's width.
        if (nativeExpressId == null || nativeExpressId.equals("") || rv.getWidth() == 0) {
            return;
        }
        new CJNativeExpress().loadAd(activity, rv.getWidth(), 0, nativeExpressId, new CJNativeExpressListener() {
            @Override
            public void loadSuccess(View view) {
                // Clamped to the current size so the insert stays in range if rows were removed
                // before the ad arrived.
                data.add(Math.min(adIndex, data.size()), new NewsBean(view));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onShow(View view) {
            }

            @Override
            public void onClick(View view) {
            }

            @Override
            public void onClose(View view) {
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getAd() == view) {
                        data.remove(i);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
            }

            @Override
            public void onError(String code, String msg) {
            }
        });
    }
}
