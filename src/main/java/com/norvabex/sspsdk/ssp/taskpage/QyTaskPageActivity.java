/*
 * Runs a rewarded task page: it takes the ad data left in ObjectHolder and binds the header,
 * titles and progress from it once. It then asks AdLoader to load each entry of the ad's task list
 * into TaskAdAdapter. When the adapter reports a completed task, the progress bar animates,
 * sometimes after a glow flies from the tapped view. A done bit is set, and a dialog may follow.
 * Ad callbacks post their view work through TaskExecutor.runOnMain, and the exit dialog reads the
 * animated progress value and is limited to once per day through a timestamp kept in LocalStore.
 */
package com.norvabex.sspsdk.ssp.taskpage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cj.mobile.wm.appsdkdex.R;

import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.core.listener.AdLoadListener;
import com.norvabex.sspsdk.core.model.AdCreative;
import com.norvabex.sspsdk.core.model.AdInfo;
import com.norvabex.sspsdk.core.model.JsonHelper;
import com.norvabex.sspsdk.ssp.utils.ClickAnimationView;
import com.norvabex.sspsdk.ssp.utils.ObjectHolder;
import com.norvabex.sspsdk.storage.LocalStore;
import com.norvabex.sspsdk.thread.TaskExecutor;
import com.norvabex.sspsdk.util.DisplayUtil;
import com.norvabex.sspsdk.util.Logger;
import com.norvabex.sspsdk.util.ValueUtils;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 激励任务页面
 */
public class QyTaskPageActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * 进度条闪烁手指动画
     */
    private ImageView glowCircle;
    /**
     * 加载中视图
     */
    private ViewGroup loadingGroup;
    private ProgressBar loadingIcon;
    private TextView loadingDesc;
    private TextView loadingRetry;
    private QYNiceImageView headerImage;
    private TextView subtitle;
    private TextView title;
    private QyEnergyProgressBar progressBar;
    /**
     * Displayed progress value; animateProgressTo writes it on every frame and the exit dialog
     * reads it.
     */
    private int progress = 0;
    private TextView progressDesc;
    private QYNiceImageView progressPosterIcon;
    private TextView progressPosterValue;
    private ViewGroup timeMissionGroup;
    private TextView countdownText;
    private ClickAnimationView timeGuideAnimation;
    private TextView refreshBaseTask;
    private RecyclerView baseTaskList;
    private ProgressBar baseAdLoadingIcon;
    private TextView noAdTips;
    private TaskAdAdapter taskAdapter;
    private AdLoader adLoader;
    private String pageEventId;
    private String coverImageUrl;
    private String redeemDialogText;
    /**
     * Exit-dialog template: bindAdData may replace it with the page config's "edgt" value, and
     * onBackPressed swaps the "%repg" token for the remaining progress.
     */
    private String progressTipFormat = "再推进%repg%进度，就可以获取终极奖励了";

    /**
     * 广告请求没成功
     */
    private boolean adLoadFailed = false;
    /**
     * Time of the last accepted click, taken from SystemClock.elapsedRealtime; onClick uses it to
     * drop clicks that come within 500 ms of each other.
     */
    private long lastClickTime = 0;
    /**
     * 两个任务完成标志位，也就是01 | 10
     */
    private int taskDoneFlags = 0;
    /**
     * Only startCountdown creates it. It is cancelled in startCountdown before being replaced, in
     * markTaskDone and in onDestroy.
     */
    private CountDownTimer countDownTimer;

    /**
     * 如果广告数据异步加载，说明页面已经有内容了。这时在广告加载失败的时候，不需要再把页面关掉，而是展示错误提示
     */
    private final AtomicBoolean dataBound = new AtomicBoolean(false);

    /**
     * 已经弹出过退出弹框了。每天只弹一次。
     */
    private boolean exitDialogShown = false;

    /**
     * Receives completion results from TaskAdAdapter, both for list items and for the time mission
     * card registered with setCurrentView.
     */
    private final TaskAdAdapter.Listener taskCompleteListener = new TaskAdAdapter.Listener() {
        @Override
        public void onTaskCompleted(View target, RewardResponse rewardResponse) {
            Logger.debug("ssp_task_page", "task completed." + rewardResponse);
            // A non-zero code means no reward was granted, so the page state stays as it is.
            if (rewardResponse.code != 0) {
                return;
            }

            // Without a source view the bar animates straight away. Otherwise the glow travels
            // from the view first, and animateGlowToProgress starts the bar animation when it
            // arrives.
            if (target == null) {
                animateProgressTo(rewardResponse.progress);
            } else {
                animateGlowToProgress(target, rewardResponse.progress);
            }

            //完成相应的任务标志位
            markTaskDone(rewardResponse.taskType == 1 ? 1 : 2);

            //进度推进完成
            if (rewardResponse.finished == 1) {
                // A finished result outranks an accelerate bonus, so each result shows at most one
                // dialog. This dialog's positive button closes the page.
                new TaskPageDialog.TaskPageDialogBuilder(QyTaskPageActivity.this)
                        .setTitle(redeemDialogText)
                        .setImage(UrlUtils.appendSizeSuffix(coverImageUrl, 96, 130))
                        .setPositiveText("去观影")
                        .setCallback(new TaskPageDialog.TaskPageCallback() {
                            @Override
                            public void onPositiveClick() {
                                QyTaskPageActivity.this.finish();
                            }
                        })
                        .build()
                        .show();
            } else if (rewardResponse.accelerate > 0) {
                //获得加速buff值
                new TaskPageDialog.TaskPageDialogBuilder(QyTaskPageActivity.this)
                        .setTitle("恭喜获得加速" + rewardResponse.accelerate + "%")
                        .setContent("额外赠送您进度值")
                        .setImage(R.drawable.qy_lg_rocket_2x)
                        .setPositiveText("自动关闭")
                        .setAutoDismissDelay(3000L)
                        .build()
                        .show();
            }
        }
    };

    /**
     * Callback for full ad loads, started by retry, refresh, or readIntentExtras when the held
     * AdData carries no AdInfo.
     */
    private final AdLoadListener adLoadCallback = new AdLoadListener() {
        @Override
        public void onAdLoaded(AdInfo adData) {
            // This flag is written on the callback thread and read by onBackPressed, which skips
            // the exit dialog after a failure.
            adLoadFailed = false;
            TaskExecutor.getInstance().runOnMain(new Runnable() {
                @Override
                public void run() {
                    baseAdLoadingIcon.setVisibility(View.GONE);
                    bindAdData(adData);
                    bindTaskList(adData.getTaskList());
                }
            });
        }

        @Override
        public void onAdFailed(AdInfo adData, int errCode, String err) {
            adLoadFailed = true;
            TaskExecutor.getInstance().runOnMain(new Runnable() {
                @Override
                public void run() {
                    baseAdLoadingIcon.setVisibility(View.GONE);
                    // A null ad or error code 1 means a network failure. Before any data is bound,
                    // the loading overlay switches to its retry state; after binding, only the
                    // task area shows the no-ad tips. Any other failure still binds the returned
                    // ad's page data but shows no tasks.
                    if (null == adData || errCode == 1) {
                        if (!dataBound.get()) {
                            loadingIcon.setVisibility(View.GONE);
                            loadingDesc.setText("网络异常\n任务加载失败，请检查网络后重试");
                            loadingRetry.setVisibility(View.VISIBLE);
                        } else {
                            bindTaskList(null);
                        }
                    } else {
                        bindAdData(adData);
                        bindTaskList(null);
                    }
                }
            });
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.qy_activity_task_page);

        DisplayUtil.setupWindow(this, false);
        // Large screens may rotate freely, while other screens are locked to portrait.
        applyOrientation(getResources().getConfiguration());

        //1. 组件初始化并配置
        glowCircle = findViewById(R.id.qy_task_page_glow_circle);

        loadingGroup = findViewById(R.id.qy_task_page_loading_group);
        loadingIcon = findViewById(R.id.qy_task_page_loading_icon);
        loadingDesc = findViewById(R.id.qy_task_page_loading_desc);
        loadingRetry = findViewById(R.id.qy_task_page_loading_retry);

        headerImage = findViewById(R.id.qy_task_page_header_image);
        subtitle = findViewById(R.id.qy_task_page_subtitle);
        title = findViewById(R.id.qy_task_page_title);

        View progressPosterIconGroup = findViewById(R.id.qy_task_page_progress_poster_group);
        DisplayUtil.setCornerRadius(progressPosterIconGroup, DisplayUtil.dp2px(this, 4f));

        progressBar = findViewById(R.id.qy_task_page_progress_bar);
        progressDesc = findViewById(R.id.qy_task_page_progress_desc);
        progressPosterIcon = findViewById(R.id.qy_task_page_progress_poster_icon);
        progressPosterValue = findViewById(R.id.qy_task_page_progress_poster_value);

        timeMissionGroup = findViewById(R.id.qy_task_page_time_mission_group);
        countdownText = findViewById(R.id.qy_task_page_time_mission_countdown);
        timeGuideAnimation = findViewById(R.id.qy_task_page_time_guide_animation);

        TaskAdItemView timeMissionCard = findViewById(R.id.qy_task_page_time_mission_card);
        baseTaskList = findViewById(R.id.qy_task_page_base_task_list);
        refreshBaseTask = findViewById(R.id.qy_task_page_refresh_base_task);
        noAdTips = findViewById(R.id.qy_task_page_no_ad_tips);
        baseAdLoadingIcon = findViewById(R.id.qy_task_page_base_ad_loading_icon);

        refreshBaseTask.setOnClickListener(this);
        loadingRetry.setOnClickListener(this);

        // setOnClickListener makes the overlay clickable, so it takes touches meant for the views
        // under it. onClick has no branch for its id, so such a tap only updates the debounce
        // time.
        loadingGroup.setOnClickListener(this);
        findViewById(R.id.qy_task_page_black_icon).setOnClickListener(this);
        findViewById(R.id.qy_task_page_rules_link).setOnClickListener(this);


        // Any exception during setup lands in the catch and its message is shown under the loading
        // overlay while the page stays open. That includes the one readIntentExtras throws when no
        // AdData is held.
        try {
            adLoader = new AdLoader(this);

            baseTaskList.setHasFixedSize(true);
            ItemSpaceDecoration spaceDecoration = new ItemSpaceDecoration(10, this, false);
            baseTaskList.addItemDecoration(spaceDecoration);
            baseTaskList.setLayoutManager(new LinearLayoutManager(this));

            taskAdapter = new TaskAdAdapter(taskCompleteListener);
            //进度推进视图作为一个单独，交给adapter处理其点击事件
            taskAdapter.setCurrentView(timeMissionCard);
            baseTaskList.setAdapter(taskAdapter);

            // The stored value is the time the exit dialog was last shown; if that falls on today,
            // the dialog is suppressed. A missing or unparsable value becomes 0, which is not
            // today, so the dialog stays available.
            String lastExitedTimeStr = LocalStore.getInstance(this).getString("tp_est");
            long lastExitedTimestamp = ValueUtils.parseLong(lastExitedTimeStr, 0L);
            exitDialogShown = ValueUtils.isSameDay(System.currentTimeMillis(), lastExitedTimestamp);

            // Must run last, because it may bind data and start loads that use adLoader,
            // taskAdapter and the views looked up above.
            readIntentExtras();

        } catch (Exception exception) {
            Logger.error("ssp_task_page", "loading", exception);

            loadingDesc.setText(String.format("加载出错，请关闭页面后，重新进入！\n%s", exception.getMessage()));
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling stops onTick and onFinish from touching views after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // After a failed ad load, or once the dialog has been shown today, back exits directly.
        if (adLoadFailed || exitDialogShown) {
            finish();
        } else {
            exitDialogShown = true;
            // The timestamp is saved before the dialog opens, so the once-per-day limit still
            // holds even if the dialog is never answered.
            LocalStore.getInstance(this).putString("tp_est", "" + System.currentTimeMillis());

            new TaskPageDialog.TaskPageDialogBuilder(QyTaskPageActivity.this)
                    .setTitle("确定退出吗?")
                    .setContent(progressTipFormat.replace("%repg", "" + (100 - progress)))
                    .setPositiveText("继续做任务")
                    .setCancelable(true)
                    .setNegativeText("退出")
                    .setCallback(new TaskPageDialog.TaskPageCallback() {
                        @Override
                        public void onNegativeClick() {
                            QyTaskPageActivity.this.finish();
                        }
                    })
                    .build()
                    .show();
        }
    }

    @Override
    public void onClick(View v) {
        // elapsedRealtime does not follow wall-clock changes. With clicks at 1000 ms and 1400 ms
        // only the first counts; a further click at 1500 ms counts again.
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < 500) {
            return;
        } else {
            lastClickTime = now;
        }

        int viewId = v.getId();
        if (viewId == R.id.qy_task_page_black_icon) {
            //返回关闭
            onBackPressed();

        } else if (viewId == R.id.qy_task_page_rules_link) {
            //规则说明
            new TaskPageDialog.TaskPageDialogBuilder(this)
                    .setTitle("规则说明")
                    .setContent("https://static.example/rules/task-page.html")
                    .build()
                    .show();

        } else if (viewId == R.id.qy_task_page_refresh_base_task) {
            //更多任务
            //重置任务完成标志位
            getRefreshBaseTask().setVisibility(View.GONE);
            // Clearing both bits means both tasks must complete again before the refresh button
            // comes back.
            setTaskDoneFlags(0);

            // Refresh reuses adLoadCallback. Since dataBound is already true, bindAdData skips
            // rebinding and only the task list reloads.
            adLoader.loadAd(adLoadCallback);

        } else if (viewId == R.id.qy_task_page_loading_retry) {
            // Puts the overlay back into its loading state before the retry request goes out.
            loadingIcon.setVisibility(View.VISIBLE);
            loadingDesc.setText("努力加载中");
            loadingRetry.setVisibility(View.GONE);

            adLoader.loadAd(adLoadCallback);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyOrientation(newConfig);
    }

    private void applyOrientation(@NonNull Configuration newConfig) {
        // Screen size classes are ordered values, so both LARGE and XLARGE pass this test.
        boolean isTabletScreen = (newConfig.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        setRequestedOrientation(isTabletScreen ? ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Window setup is reapplied each time the window regains focus, for example after a dialog
        // closes.
        if (hasFocus) {
            DisplayUtil.setupWindow(this, false);
        }
    }

    private void setTaskDoneFlags(int taskDoneFlags) {
        this.taskDoneFlags = taskDoneFlags;
    }

    /**
     * 标记任务完成
     *
     * @param taskFlag 01表示进度任务完成，10表示推荐任务完成
     */
    private void markTaskDone(int taskFlag) {
        // The bits add up: completing task 1 and then task 2 gives 1 | 2 = 3.
        taskDoneFlags |= taskFlag;

        if (taskDoneFlags == 3) {
            //两个任务都完成了
            refreshBaseTask.setVisibility(View.VISIBLE);
        }

        if (taskFlag == 1) {
            //进度任务完成了，停止倒计时
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countdownText.setText("");
        }
    }

    /**
     * 隐藏时长推进任务组
     */
    private void hideTimeMissionViews() {
        // The animation is stopped before the view is hidden so it does not keep running while
        // gone.
        timeGuideAnimation.stopClickAnimation();
        timeGuideAnimation.setVisibility(View.GONE);
        timeMissionGroup.setVisibility(View.GONE);
    }

    private void bindTaskList(List taskList) {
        // A list with zero or one entries is handled the same as having no list.
        if (taskList == null || taskList.size() <= 1) {
            noAdTips.setVisibility(View.VISIBLE);
            baseTaskList.setVisibility(View.GONE);
            hideTimeMissionViews();
        } else {
            // Each task that loads is added to the adapter on the main thread. Any failure
            // reported by loadTasks hides the list and the time mission, even if earlier tasks
            // were already added.
            adLoader.loadTasks(taskList, new AdLoadListener() {
                @Override
                public void onAdLoaded(AdInfo adInfo) {
                    TaskExecutor.getInstance().runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            taskAdapter.addAd(adInfo);
                        }
                    });
                }

                @Override
                public void onAdFailed(AdInfo adInfo, int errorCode, String errorMsg) {
                    TaskExecutor.getInstance().runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            noAdTips.setVisibility(View.VISIBLE);
                            baseTaskList.setVisibility(View.GONE);
                            hideTimeMissionViews();
                        }
                    });
                }
            });
        }
    }

    private void bindAdData(AdInfo adData) {
        // compareAndSet lets only the first caller bind. Later ads from refresh or retry leave the
        // header, title and progress as they are.
        if (dataBound.compareAndSet(false, true)) {
            //仅再第一次拿到数据完成绑定动作
            AdCreative adCreative = adData.getCreative();
            // The "acig" URL feeds the header (1500x840 suffix), the poster (96x130 suffix) and
            // the redeem dialog image.
            if (adCreative.getExtraConfig() != null) {
                coverImageUrl = adCreative.getExtraConfig().optString("acig");
                if (!TextUtils.isEmpty(coverImageUrl)) {
                    headerImage.setImageUrl(UrlUtils.appendSizeSuffix(coverImageUrl, 1500, 840));
                    // RenderEffect is available only from API 31, so older versions take the
                    // local-blur branch.
                    if (android.os.Build.VERSION.SDK_INT >= 31) {
                        //android 12以上，保底直接用模糊显示
                        progressPosterIcon.setImageUrl(UrlUtils.appendSizeSuffix(coverImageUrl, 96, 130));
                        progressPosterIcon.setRenderEffect(RenderEffect.createBlurEffect(20f, 20f, Shader.TileMode.CLAMP));
                    } else {
                        //低版本用本地模糊单独处理
                        progressPosterIcon.setLocalBlur(true);
                        // The local blur flag is set before the URL, so the image is blurred as it
                        // loads.
                        progressPosterIcon.setImageUrl(UrlUtils.appendSizeSuffix(coverImageUrl, 96, 130));
                    }
                }
            }

            JSONObject spt = adCreative.getPageConfig();
            if (null != spt) {
                // Title and subtitle come from JSON arrays, which JsonHelper turns into a list and
                // joins into one string.
                title.setText(JsonHelper.join(JsonHelper.toList(spt.optJSONArray("pageTitle")), "", ""));
                subtitle.setText(JsonHelper.join(JsonHelper.toList(spt.optJSONArray("pageSubTitle")), "", ""));

                headerImage.setImageUrl(UrlUtils.appendSizeSuffix(coverImageUrl, 1500, 840));

                progressBar.setLabel(spt.optString("spt"));

                // The animation starts from the current progress field, which is 0 before the
                // first bind, so the bar climbs to the configured value.
                animateProgressTo(spt.optInt("ctpgr"));

                progressPosterIcon.setLocalBlur(true);
                progressPosterIcon.setImageUrl(UrlUtils.appendSizeSuffix(coverImageUrl, 96, 130));
                // For example, 30 gives "¥30", and the span then shrinks only the currency sign to
                // half size.
                String posterValue = "¥" + spt.optInt("skupr");
                SpannableString posterVipValue = new SpannableString(posterValue);
                //操作第一个字符
                posterVipValue.setSpan(new RelativeSizeSpan(0.5F), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                progressPosterValue.setText(posterVipValue);

                redeemDialogText = spt.optString("rdedDialog");

                // When present, this replaces the default exit tip, and the back-press dialog reads it later.
                progressTipFormat = spt.optString("edgt", progressTipFormat);
            }

            // The overlay is hidden only after the first successful bind, so a failed load keeps
            // it up with its retry controls.
            loadingGroup.setVisibility(View.GONE);
        }
    }

    /**
     * 读取页面参数和广告数据
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            pageEventId = intent.getStringExtra("pageEventId");
        }
        // The ad data comes through ObjectHolder, not through the intent. Anything other than
        // AdData makes setup fail.
        Object adObject = ObjectHolder.get();
        if (adObject instanceof AdData) {
            //可以开始加载广告
            final AdData adData = (AdData) adObject;

            AdInfo adInfo = adData.getAdInfo();
            if (adInfo != null) {
                bindAdData(adInfo);
                bindTaskList(adInfo.getTaskList());
            } else {
                // With no ad yet, the page stays under the loading overlay until adLoadCallback
                // binds one.
                adLoader.loadAd(adLoadCallback);
            }

        } else {
            throw new RuntimeException("关键信息缺失。");
        }
    }


    /**
     * Zero seconds hides the time mission group, a negative value shows it with empty text, and a
     * positive value starts a timer that ticks every second.
     */
    private void startCountdown(long seconds) {
        timeMissionGroup.setVisibility(View.VISIBLE);

        timeGuideAnimation.setVisibility(View.VISIBLE);
        // The guide animation gets a size range from a 15 dp square to a 44 dp square before it
        // starts.
        timeGuideAnimation.setSizeRange(new Size(DisplayUtil.dp2px(this, 15), DisplayUtil.dp2px(this, 15)),
                new Size(DisplayUtil.dp2px(this, 44), DisplayUtil.dp2px(this, 44)));
        timeGuideAnimation.startClickAnimation();

        //取消之前的倒计时
        if (countDownTimer != null) {
            // Any earlier timer is stopped first, so two timers never write the same text view.
            countDownTimer.cancel();
        }

        if (seconds == 0) {
            //秒数为0说明任务完成了，隐藏时长任务
            hideTimeMissionViews();
            return;
        }

        if (seconds < 0) {
            //负数说明时间已经到了，把文案清空即可
            countdownText.setText("");

        } else {
            // The timer runs for seconds * 1000 ms and calls onTick once per second; onFinish
            // hides the whole group.
            countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
                @SuppressLint("SetTextI18n")
                @Override
                public void onTick(long millisUntilFinished) {
                    // 计算小时、分钟和秒
                    long hours = millisUntilFinished / (1000 * 60 * 60);
                    // For example, 3725000 ms left gives hours 1, minutes 2 and secs 5, shown as
                    // "逛视频01:02:05" with everything after the first three characters in red.
                    long minutes = (millisUntilFinished / (1000 * 60)) % 60;
                    long secs = (millisUntilFinished / 1000) % 60;


                    final SpannableString spannableString =
                            new SpannableString("逛视频0" + hours + ":" + String.format(Locale.CHINA, "%02d", minutes) + ":" + String.format(Locale.CHINA, "%02d", secs));
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#EA0022")), 3, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    countdownText.setText(spannableString);
                }

                @Override
                public void onFinish() {
                    hideTimeMissionViews();
                }
            };
            // 开始倒计时
            countDownTimer.start();
        }
    }


    private QyEnergyProgressBar getProgressBar() {
        return progressBar;
    }

    private void animateProgressTo(int targetProgress) {
        // The animation starts from the current value, so back-to-back calls continue from where
        // the bar is; for example, 40 to 65 over 700 ms.
        ValueAnimator animator = ValueAnimator.ofInt(progress, targetProgress);
        animator.setDuration(700);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (int) animation.getAnimatedValue();
                progressDesc.setText(String.format(Locale.CHINA, "当前进度 %d%%", progress));
                // The bar reads the field just written, so the bar and the text always show the
                // same frame value.
                getProgressBar().updateProgress(getProgress());
            }
        });
        animator.start();
    }

    private ImageView getGlowCircle() {
        return glowCircle;
    }

    private int getProgress() {
        return progress;
    }

    private TextView getRefreshBaseTask() {
        return refreshBaseTask;
    }

    /**
     * 手指动画
     */
    private void animateGlowToProgress(View fromTaskView, int finalProgress) {
        int[] inTaskCenter = new int[]{0, 0};
        fromTaskView.getLocationOnScreen(inTaskCenter);

        int[] progressLeft = new int[]{0, 0};
        getProgressBar().getLocationOnScreen(progressLeft);

        // The glow starts level with the top of the task view, 40 dp in from its right edge.
        getGlowCircle().setX(inTaskCenter[0] + fromTaskView.getWidth() - DisplayUtil.dp2px(this, 40));
        getGlowCircle().setY(inTaskCenter[1]);

        getGlowCircle().setVisibility(View.VISIBLE);

        // The glow's translation moves toward the progress bar's screen position over 700 ms, and
        // the bar animation starts only after the glow arrives.
        getGlowCircle().animate()
                .translationX(progressLeft[0])
                .translationY(progressLeft[1])
                .setInterpolator(new FastOutLinearInInterpolator())
                .setDuration(700)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animateProgressTo(finalProgress);
                        // The glow is hidden again after each flight, and the next call sets it
                        // visible again.
                        getGlowCircle().setVisibility(View.GONE);
                    }
                })
                .start();
    }
}
