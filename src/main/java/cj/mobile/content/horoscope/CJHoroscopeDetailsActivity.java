/*
 * Shows one sign's reading fetched from the server. onCreate takes the sign name and image
 * resource from the Intent, binds the views, then posts the name and app key to HttpCommon.Cons.
 * The response callback parses the JSON into constellatoryBean and signals handlerBean, whose
 * handleMessage calls setData to fill the text views and size four bars. A parse failure goes to
 * handler instead and appears as a toast. Bar widths are percentages of the background bar's
 * width, so setProgress waits for layout while that width is still zero.
 */
package cj.mobile.content.horoscope;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cj.mobile.R;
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

public class CJHoroscopeDetailsActivity extends Activity {

    public Activity activity;
    public String name;
    public int drawable;
    public ImageView iv_constellatory;
    public TextView tv_name;
    public View v_progress_all_bg, v_progress_all, v_progress_work, v_progress_money, v_progress_love;
    public TextView tv_num_all, tv_num_work, tv_num_money, tv_num_love, tv_color, tv_summary, tv_number;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_activity_constellatory_details);
        activity = this;
        name = getIntent().getStringExtra("name");
        // When the "drawable" extra is absent, the ly_constellatory_baiyang image is used.
        drawable = getIntent().getIntExtra("drawable", R.mipmap.ly_constellatory_baiyang);
        initView();
        // initView must run first, because setData later writes into the views it binds.
        getData();
    }

    private void initView() {
        iv_constellatory = findViewById(R.id.iv_constellatory);
        tv_name = findViewById(R.id.tv_name);
        v_progress_all_bg = findViewById(R.id.v_progress_all_bg);
        v_progress_all = findViewById(R.id.v_progress_all);
        v_progress_work = findViewById(R.id.v_progress_work);
        v_progress_money = findViewById(R.id.v_progress_money);
        v_progress_love = findViewById(R.id.v_progress_love);
        tv_num_all = findViewById(R.id.tv_num_all);
        tv_num_work = findViewById(R.id.tv_num_work);
        tv_num_money = findViewById(R.id.tv_num_money);
        tv_num_love = findViewById(R.id.tv_num_love);
        tv_color = findViewById(R.id.tv_color);
        tv_summary = findViewById(R.id.tv_summary);
        tv_number = findViewById(R.id.tv_number);
        findViewById(R.id.oset_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        // "cons" carries the sign name exactly as the grid screen passed it, and "appKey" carries
        // the key held in Common.
        map.put("cons", name);
        map.put("appKey", Common.appKey);
        HttpUtils.httpPost(this, HttpCommon.Cons, map, new HttpCallback() {
            @Override
            public void onSuccess(String string) {
                LogUtils.logV("cons", string);
                try {
                    JSONObject json = new JSONObject(string);
                    // A parse failure is reported to the user as a toast through handler.
                    constellatoryBean = new CJHoroscopeBean();
                    // Every field is read with optString or optInt, so a missing key yields "" or
                    // 0 rather than throwing; the catch is mainly reached when the body is not a
                    // JSON object.
                    constellatoryBean.setAll(json.optString("all"));
                    constellatoryBean.setColor(json.optString("color"));
                    constellatoryBean.setLove(json.optString("love"));
                    constellatoryBean.setWork(json.optString("work"));
                    constellatoryBean.setMoney(json.optString("money"));
                    constellatoryBean.setName(json.optString("name"));
                    constellatoryBean.setResImg(drawable);
                    constellatoryBean.setNumber(json.optInt("number"));
                    constellatoryBean.setSummary(json.optString("summary"));
                    // handlerBean ignores the what value and always calls setData, which reads the
                    // bean filled just above.
                    handlerBean.sendEmptyMessage(1);
                } catch (Exception e) {
                    // The message obj carries the toast text; handler calls toString on it, so obj
                    // must not be null.
                    handler.sendMessage(handler.obtainMessage(0, "请稍后再试"));
                }
            }

            @Override
            public void onError(IOException e) {

            }
        });
    }

    /**
     * Both handlers come from the no-argument Handler constructor while the activity is being
     * constructed, so they run on the main looper; the HTTP callback only sends to them and never
     * touches views itself.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Toast toast = Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }
    };
    /**
     * Stays null until the first successful parse; setData and setProgress read it only after
     * handlerBean has been signalled.
     */
    public CJHoroscopeBean constellatoryBean;
    public Handler handlerBean = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setData();
        }
    };

    private void setData() {
        iv_constellatory.setImageResource(drawable);
        tv_name.setText(name);
        tv_num_all.setText(constellatoryBean.getAll());
        tv_num_work.setText(constellatoryBean.getWork());
        tv_num_money.setText(constellatoryBean.getMoney());
        tv_num_love.setText(constellatoryBean.getLove());
        tv_color.setText(constellatoryBean.getColor());
        tv_summary.setText(constellatoryBean.getSummary());
        // Concatenating with "" turns the int into text, because setText(int) would treat the
        // number as a string resource id.
        tv_number.setText(constellatoryBean.getNumber() + "");
        // The width is zero before the first layout pass, so posting queues setProgress to run
        // later, when it can read a measured width.
        if (v_progress_all_bg.getWidth() == 0) {
            v_progress_all_bg.post(new Runnable() {
                @Override
                public void run() {
                    setProgress();
                }
            });
        } else {
            setProgress();
        }
    }

    private void setProgress() {
        int weight = v_progress_all_bg.getWidth();
        // Example: with a 600 px background and all set to "80", the bar is 600 / 100.0 * 80 = 480
        // px; text that cannot be parsed counts as 100, which gives the full 600 px.
        int allWeight = (int) ((weight / 100.0) * (getDoubleForString(constellatoryBean.getAll())));
        int loveWeight = (int) ((weight / 100.0) * (getDoubleForString(constellatoryBean.getLove())));
        int moneyWeight = (int) ((weight / 100.0) * (getDoubleForString(constellatoryBean.getMoney())));
        int workWeight = (int) ((weight / 100.0) * (getDoubleForString(constellatoryBean.getWork())));
        setProgressView(v_progress_all, allWeight);
        setProgressView(v_progress_love, loveWeight);
        setProgressView(v_progress_money, moneyWeight);
        setProgressView(v_progress_work, workWeight);
    }

    /**
     * Null or non-numeric text, including the "" left by a missing key, falls into the catch and
     * counts as 100, which is a full bar.
     */
    private double getDoubleForString(String num) {
        try {
            return Double.parseDouble(num);
        } catch (Exception e) {
            return 100;
        }
    }

    /**
     * The width is set in pixels, and the view must already have layout params, because
     * getLayoutParams is used without a null check.
     */
    private void setProgressView(View v, int weight) {
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        // Only the width is changed; the params are set back so the bar is laid out again.
        layoutParams.width = weight;
        v.setLayoutParams(layoutParams);
    }
}
