/*
 * Fragment that, once its view is built, sends the answers to the server and writes the returned
 * type and description into two text views. In the same pass it loads a native express ad sized to
 * its container's width. setData must be called before the fragment is shown, since onCreateView
 * reads activity, option and nativeExpressId. Results and failures come back through a main-looper
 * handler.
 */
package cj.mobile.content.mbti;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cj.mobile.CJNativeExpress;
import cj.mobile.R;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.utils.Common;
import cj.mobile.utils.HttpCallback;
import cj.mobile.utils.HttpCommon;
import cj.mobile.utils.HttpUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The MBTI result: the answers (the chosen answers' codes, comma-separated) go to the server, whose
 * reply {"result":{"type":"…","desc":"…"}} is shown, with a native express ad under it when a
 * network fills one. Without an answer the page says the result could not be had.
 */
public class CJMBTIResultFragment extends Fragment {
    public Activity activity;
    public String option;
    public String nativeExpressId;
    public TextView tvType;
    public TextView tvDesc;
    public CJNativeExpress cwNativeExpress = new CJNativeExpress();
    /**
     * Bound to the main looper, so text updates from the HTTP callbacks run on the UI thread
     * whatever thread those callbacks arrive on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CJMBTIResultFragment setData(Activity activity, String option, String nativeExpressId) {
        this.activity = activity;
        this.option = option;
        this.nativeExpressId = nativeExpressId;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated from activity with no parent, so the layout root's own layout parameters are
        // not applied.
        View view = LayoutInflater.from(activity).inflate(R.layout.ly_fragment_mbti_result, null);
        tvType = view.findViewById(R.id.tv_type);
        tvDesc = view.findViewById(R.id.tv_desc);
        // The request starts before the ad is set up; the two run independently and either may
        // finish first.
        getResult();
        final FrameLayout flNativeExpress = view.findViewById(R.id.fl_native_express);
        // Posted so the width is read after the container is laid out; read at once, it would
        // still be 0.
        flNativeExpress.post(new Runnable() {
            @Override
            public void run() {
                cwNativeExpress.loadAd(activity, flNativeExpress.getWidth(), 0, nativeExpressId, new CJNativeExpressListener() {
                    @Override
                    public void loadSuccess(View v) {
                        flNativeExpress.addView(v);
                    }

                    @Override
                    public void onShow(View v) {
                    }

                    @Override
                    public void onClick(View v) {
                    }

                    @Override
                    public void onClose(View v) {
                        // Closing the ad removes it from the container and leaves the result text
                        // in place.
                        flNativeExpress.removeAllViews();
                    }

                    @Override
                    public void onError(String code, String msg) {
                    }
                });
            }
        });
        return view;
    }

    private void getResult() {
        Map<String, Object> map = new HashMap<>();
        map.put("option", option);
        map.put("appKey", Common.appKey);
        HttpUtils.httpPost(activity, HttpCommon.MBTIResult, map, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    // A reply without a result object throws here and leads to the failure text,
                    // as a network error does.
                    final JSONObject result = new JSONObject(data).getJSONObject("result");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // optString turns a missing type or desc into empty text rather than
                            // failing.
                            tvType.setText(result.optString("type"));
                            tvDesc.setText(result.optString("desc"));
                        }
                    });
                } catch (Exception e) {
                    showFailed();
                }
            }

            @Override
            public void onError(IOException e) {
                showFailed();
            }
        });
    }

    private void showFailed() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Only the description changes on failure; the type view keeps whatever it held.
                tvDesc.setText(R.string.ly_mbti_result_failed);
            }
        });
    }
}
