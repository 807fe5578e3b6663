/*
 * Loads one splash ad from the supply server, builds its view and runs a five-second skip
 * countdown. loadSplash sends the request, and the HTTP callback parses the reply in toJson.
 * toJson stores either the bean or an error code and message in fields, then messages the
 * main-thread handler: message 100 builds the view through getSplashView and message 101 reports
 * onError. show needs the built view; on the first layout pass where that view is visible, it
 * reports the show, sends show tracking and starts the countdown Runnable. Clicks on the view or
 * on its click label report through the listener, send click tracking and open the target.
 */
package cj.mobile.ad.supply.splash;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import cj.mobile.R;
import cj.mobile.ad.supply.Bean;
import cj.mobile.ad.supply.SupplyCommon;
import cj.mobile.ad.supply.SupplyUtil;
import cj.mobile.utils.AdType;
import cj.mobile.utils.Common;
import cj.mobile.utils.HttpCallback;
import cj.mobile.utils.HttpCommon;
import cj.mobile.utils.HttpUtils;
import cj.mobile.utils.LogUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Splash {
    public View splashView;
    public String requestId;
    public String cjPosId;
    /**
     * Seconds left on the skip countdown. loadSplash resets it to 5, so a reused instance starts
     * over.
     */
    public int time = 5;
    public TextView tvTime;
    public Bean bean;
    public Context context;
    public String code;
    public String message;
    public SplashListener listener;
    /**
     * Countdown tick, first posted one second after the view becomes visible. Starting from 5 it
     * shows 4, 3, 2 and 1; on the fifth tick it reaches 0, calls onClose and stops rescheduling
     * itself.
     */
    public Runnable run = new Runnable() {
        @Override
        public void run() {
            time--;
            if(time<=0){
                listener.onClose();
                handler.removeCallbacks(this);
            }else {
                tvTime.setText("跳过 "+time+"s");
                handler.postDelayed(this,1000);
            }
        }
    };
    /**
     * Bound to the main looper, so view inflation and error reporting run on the UI thread
     * whatever thread the HTTP callback uses. The code and message fields are written before
     * message 101 is sent.
     */
    public Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 100:
                    getSplashView(context);
                    break;
                case 101:
                    listener.onError(code,message);
                    break;
            }
        }
    };

    /**
     * Sends one tracking request, to the show URL or the click URL, with the request id, position
     * id and the bean's uid. It needs bean to be set, so it is only reached after a successful
     * load.
     */
    private void task(String url) {
        Map<String, Object> map = new HashMap<>();
        map.put("requestId", requestId);
        map.put("advId", cjPosId);
        map.put("userID", "");
        map.put("uid", bean.getUid());
        map.put("extend", "");
        HttpUtils.httpSupTask(context,url, map);
    }

    private void toJson(Context context, String data, SplashListener listener) throws Exception {
        JSONObject object = new JSONObject(data);
        // A code of 1 means success. Any other code, including a missing one (optInt gives 0), is
        // reported as an error carrying the server's code and message.
        if (object.optInt("code") == 1) {
            bean = SupplyCommon.toBean(object.optJSONObject("data"));
            handler.sendEmptyMessage(100);
        } else {
            code = "" + object.optInt("code");
            message = object.optString("message");
            handler.sendEmptyMessage(101);
        }
    }

    /**
     * Runs on the main thread from message 100 and needs bean to be set. It ends by calling
     * onLoad, so the view already exists when the caller is told it may call show.
     */
    public void getSplashView(Context context) {
        splashView = LayoutInflater.from(context).inflate(R.layout.ly_sup_splash, null);
        ImageView iv = splashView.findViewById(R.id.iv_one);
        TextView tvClick = splashView.findViewById(R.id.tv_click);
        tvClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The whole view and this label share the same click path. canClick on the bean's
                // type decides whether the click is reported, tracked and opened.
                if(SupplyUtil.canClick(bean.getTp())){
                    listener.onClick(bean.getTp(), bean.getT_url());
                    task(HttpCommon.supClick);
                    SupplyUtil.openClick(context, bean);
                }
            }
        });
        // Type 3 shows a different call-to-action text on the click label.
        if(bean.getTp()==3){
            tvClick.setText("点击了解更多内容");
        }
        splashView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if(SupplyUtil.canClick(bean.getTp())){
                    listener.onClick(bean.getTp(), bean.getT_url());
                    task(HttpCommon.supClick);
                    SupplyUtil.openClick(context, bean);
                }
            }
        });
        tvTime = splashView.findViewById(R.id.tv_time);
        // An alpha of 125 out of 255 makes the countdown background about half transparent.
        tvTime.getBackground().setAlpha(125);
        if(context!=null&&context.getApplicationContext()!=null) {
            SupplyUtil.setImage(context.getApplicationContext(), iv, bean.getUrl());
        }
        tvTime.setText("跳过 "+time+"s");

        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Skipping closes at once and removes the pending tick, so the countdown cannot
                // call onClose a second time.
                listener.onClose();
                handler.removeCallbacks(run);
            }
        });
        listener.onLoad();
    }

    public void loadSplash(final Context context, String id, String requestId, final SplashListener listener) {
        this.requestId = requestId;
        this.listener = listener;
        this.context = context;
        cjPosId = id;
        time = 5;
        Map<String, Object> map = new HashMap<>();
        map.put("rid", requestId);
        map.put("adType", AdType.Splash);
        map.put("appKey", Common.appKey);
        map.put("adKey", id);
        // Timestamp in seconds: a time of 1700000000123 ms is sent as 1700000000.
        map.put("timestamp", System.currentTimeMillis()/1000);
        HttpUtils.httpPost(context, HttpCommon.supMat, map, new HttpCallback() {
            @Override
            public void onError(IOException e) {
                // A network failure maps to code 1001 and a parse failure below maps to 1002;
                // server-side errors keep the server's own code.
                code = "1001";
                message = "网络获取失败";
                handler.sendEmptyMessage(101);
            }

            @Override
            public void onSuccess(String data) {
                LogUtils.logV("supply-splash-http",data);
                try {
                    toJson(context, data, listener);
                } catch (Exception e) {
                    code = "1002";
                    message = "数据解析错误";
                    handler.sendEmptyMessage(101);
                }
            }
        });
    }

    /**
     * Does nothing if no view has been built, for example before onLoad or after an error.
     */
    public void show(ViewGroup vg) {
        if (splashView != null) {
            // Show tracking and the countdown wait for a layout pass in which the view has a
            // visible rectangle. The listener then removes itself, so both fire only once.
            splashView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect visibleRect = new Rect();
                    boolean isVisible = splashView.getLocalVisibleRect(visibleRect);
                    if (isVisible) {
                        listener.onShow(bean.getTp(), bean.getT_url());
                        task(HttpCommon.supShow);
                        handler.postDelayed(run,1000);
                        splashView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
            // Replaces any existing children of the container with the splash view.
            vg.removeAllViews();
            vg.addView(splashView);
        }
    }
}
