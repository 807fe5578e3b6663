package cj.mobile.utils;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One ad load of one format: asks the ad server for the position's plan (the networks to try, in
 * order, each with its own position id, floor price and deduction), then hands the load to each
 * network's adapter in turn until one fills. A network the app did not start, or one that answers
 * with an error, passes the load to the next; when none is left the format's listener gets the
 * error, so the screen that waits for the ad goes on without it.
 *
 * Server reply: {"code":1,"data":[{"plat":"csj","id":"…","price":0,"deduct":0,"bidding":0}, …]};
 * any other code is an error with the server's "message".
 */
public abstract class AdWaterfall implements NewLoadItemListener {
    public static final String ERROR_NETWORK = "1001";
    public static final String ERROR_DATA = "1002";
    public static final String ERROR_NO_FILL = "1003";

    /** One step of the plan. */
    public static class Item {
        public String plat;
        public String posId;
        public int price;
        public int deduct;
        public boolean bidding;
        boolean reported;
    }

    public String cjPosId;
    public String requestId;
    public Item current;
    public int priceCpm;
    private List<Item> items = new ArrayList<>();
    private int index;
    private boolean finished;

    /** Starts the load of ad position cjPosId for the given AdType. */
    public void load(Context context, String cjPosId, int adType) {
        this.cjPosId = cjPosId;
        this.requestId = UUID.randomUUID().toString().replace("-", "");
        this.index = 0;
        this.finished = false;
        this.current = null;
        Map<String, Object> params = new HashMap<>();
        params.put("rid", requestId);
        params.put("adType", adType);
        params.put("appKey", Common.appKey);
        params.put("advId", cjPosId);
        params.put("timestamp", System.currentTimeMillis() / 1000);
        HttpUtils.httpPost(context, HttpCommon.Http_ad, params, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    if (object.optInt("code") != 1) {
                        fail("" + object.optInt("code"), object.optString("message"));
                        return;
                    }
                    items = parse(object.optJSONArray("data"));
                } catch (Exception e) {
                    fail(ERROR_DATA, "数据解析错误");
                    return;
                }
                Common.handlerCommon.post(new Runnable() {
                    @Override
                    public void run() {
                        next();
                    }
                });
            }

            @Override
            public void onError(IOException e) {
                fail(ERROR_NETWORK, "网络获取失败");
            }
        });
    }

    static List<Item> parse(JSONArray array) {
        List<Item> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o == null || o.optString("id").equals("")) {
                continue;
            }
            Item item = new Item();
            item.plat = o.optString("plat");
            item.posId = o.optString("id");
            item.price = o.optInt("price");
            item.deduct = o.optInt("deduct");
            item.bidding = o.optInt("bidding") == 1;
            list.add(item);
        }
        return list;
    }

    /** Hands the load to the next network of the plan, skipping those this format or app can't use. */
    private void next() {
        while (!finished && index < items.size()) {
            current = items.get(index++);
            LogUtils.logV("waterfall", current.plat + "-" + current.posId);
            if (loadItem(current)) {
                return;
            }
            HttpUtils.httpTaskError(current.plat, current.posId, requestId, "not-loaded");
        }
        if (!finished) {
            fail(ERROR_NO_FILL, "无广告填充");
        }
    }

    private void fail(final String code, final String msg) {
        Common.handlerCommon.post(new Runnable() {
            @Override
            public void run() {
                if (finished) {
                    return;
                }
                finished = true;
                onFailed(code, msg);
            }
        });
    }

    @Override
    public void onLoad(String plat, String posId, int priceCpm) {
        if (finished) {
            return;
        }
        finished = true;
        this.priceCpm = priceCpm;
        onLoaded();
    }

    /**
     * An adapter's error moves the plan on once; a late one (timeout after failure, or an earlier
     * step's error while a later one loads) is dropped. The step is matched by its position id
     * alone: TTSDK reports "gm" or "csj" by the SDK's mode, not by the plan's name.
     */
    @Override
    public void onError(final String plat, final String posId) {
        final Item step = current;
        Common.handlerCommon.post(new Runnable() {
            @Override
            public void run() {
                if (step == null || step != current || step.reported || !step.posId.equals(posId)) {
                    return;
                }
                step.reported = true;
                next();
            }
        });
    }

    /**
     * Starts the network's load of this step; false when this format has no adapter for the
     * network or the app did not start it.
     */
    protected abstract boolean loadItem(Item item);

    /** A network filled: the format's listener learns the ad is ready. */
    protected abstract void onLoaded();

    /** The plan could not be had, or no network filled. */
    protected abstract void onFailed(String code, String msg);
}
