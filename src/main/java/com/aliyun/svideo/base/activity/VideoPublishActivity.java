/*
 * Gathers a post from one of two sources: a draft serialised with Gson in the intent, or a fresh
 * recording's paths plus an optional EnterParmaBean that fixes the circle and topic. For a fresh
 * recording with no cover, the first frame is saved as the cover. Both buttons build a DraftBean
 * from the current fields and store it in the draft list through SpListDataSave. The publish
 * button first checks that the video file exists and that the description is not blank. It then
 * passes the text to CheckUtil, and only a passed check leads to the draft marked for upload and
 * the jump to the main screen.
 */
package com.aliyun.svideo.base.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.aliyun.svideo.R;
import com.aliyun.svideo.base.Entity.AtEditEntity;
import com.aliyun.svideo.base.Entity.EnterParmaBean;
import com.aliyun.svideo.base.Entity.FriendBean;
import com.aliyun.svideo.base.event.FinshActivityEvent;
import com.aliyun.svideo.base.pop.CircleSelectListPopup;
import com.aliyun.svideo.base.pop.TopicSelectListPopup;
import com.aliyun.svideo.base.utils.FastClickUtil;
import com.aliyun.svideo.base.utils.SpListDataSave;
import com.aliyun.svideo.base.widget.AtEditText;
import com.billy.cc.core.component.CC;
import com.bumptech.glide.Glide;
import com.draterio.app.baseresource.draftBean.CircleItemEntity;
import com.draterio.app.baseresource.draftBean.DraftBean;
import com.draterio.app.baseresource.draftBean.DraftListBean;
import com.draterio.app.baseresource.draftBean.TopicBean;
import com.draterio.app.lib.network.util.check.CheckData;
import com.draterio.app.lib.network.util.check.CheckUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.util.SdcardUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Publishes a video: its cover, a description (with @ mentions, at most 500 characters), a circle
 * and a topic of the circle. 发布 checks the words, keeps the post as a draft marked to upload and
 * opens the community tab, where the upload (video and cover to the upload service, then the post)
 * runs with its progress shown. 存草稿 keeps it in the draft box only. Opened from a draft
 * ("enterType" 1, the draft in "data") the draft is updated instead of added.
 */
public class VideoPublishActivity extends AppCompatActivity {

    /**
     * Values of the "enterType" extra; anything other than PUBLISH_ENTER_DRAFT is handled like a
     * fresh recording.
     */
    public static final int PUBLISH_ENTER_SELECT = 0;
    public static final int PUBLISH_ENTER_DRAFT = 1;
    /**
     * Upper bound on the description length, enforced in afterTextChanged and shown in the
     * counter.
     */
    private static final int LIMIT = 500;

    private AtEditText etDesc;
    private TextView tvInput;
    private TextView tvCircle;
    private TextView tvTopic;
    private View rlTopic;
    private View llSensitive;
    private TextView tvPublish;
    /**
     * Kept for saveDraft, which only replaces an old entry when this is PUBLISH_ENTER_DRAFT.
     */
    private int enterType;
    /**
     * The draft being edited; null for a fresh recording, or when the draft extra was missing or
     * empty.
     */
    private DraftBean draftBean;
    private String videoPath;
    private String coverPath;
    /**
     * Only set for a fresh recording; a non-empty circle or topic code in it locks that choice,
     * since both click handlers return early.
     */
    private EnterParmaBean enterParmaBean;
    /**
     * Null means no circle chosen, which also hides the topic row.
     */
    private CircleItemEntity circleItem;
    /**
     * Holds at most one topic: the topic picker clears it before adding, and choosing a circle
     * empties it.
     */
    private final ArrayList<TopicBean> topicList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_publish);
        etDesc = findViewById(R.id.et_video_desc);
        tvInput = findViewById(R.id.tv_video_input);
        tvCircle = findViewById(R.id.tv_video_circle);
        tvTopic = findViewById(R.id.tv_video_topic);
        rlTopic = findViewById(R.id.rl_video_topic);
        llSensitive = findViewById(R.id.ll_video_sensitive);
        tvPublish = findViewById(R.id.tv_video_publish);

        enterType = getIntent().getIntExtra("enterType", PUBLISH_ENTER_SELECT);
        // With enterType 1 but no "data" extra, draftBean stays null and the screen falls through
        // to the fresh-recording branch below.
        if (enterType == PUBLISH_ENTER_DRAFT) {
            String data = getIntent().getStringExtra("data");
            draftBean = TextUtils.isEmpty(data) ? null : new Gson().fromJson(data, DraftBean.class);
        }
        if (draftBean != null) {
            videoPath = draftBean.videoPath;
            coverPath = draftBean.imgPath;
            circleItem = draftBean.circleItemEntity;
            if (draftBean.topicList != null) {
                topicList.addAll(draftBean.topicList);
            }
            if (!TextUtils.isEmpty(draftBean.content)) {
                etDesc.setText(draftBean.content);
            }
        } else {
            videoPath = getIntent().getStringExtra("videoPath");
            coverPath = getIntent().getStringExtra("coverImg");
            enterParmaBean = getIntent().getParcelableExtra("shootingParam");
            if (enterParmaBean != null && !TextUtils.isEmpty(enterParmaBean.getCircle_code())) {
                circleItem = new CircleItemEntity();
                circleItem.circle_code = enterParmaBean.getCircle_code();
                circleItem.circle_name = enterParmaBean.getCircle_title();
            }
            if (enterParmaBean != null && !TextUtils.isEmpty(enterParmaBean.getTopic_code())) {
                TopicBean topic = new TopicBean();
                // A topic taken from the caller is marked as existing ("0"), not new.
                topic.is_new = "0";
                topic.topic_code = enterParmaBean.getTopic_code();
                topic.topic_title = enterParmaBean.getTopic_title();
                topicList.add(topic);
            }
            // Only fresh recordings get a generated cover; a draft keeps whatever imgPath it had,
            // even if empty.
            if (TextUtils.isEmpty(coverPath)) {
                coverPath = saveFirstFrame(videoPath);
            }
        }
        showCover();
        showCircleAndTopic();
        // Sets the counter for text restored from a draft; the watcher below only fires on later
        // edits.
        tvInput.setText("(" + etDesc.length() + "/" + LIMIT + ")");
        initListener();
    }

    private void initListener() {
        findViewById(R.id.iv_video_back).setOnClickListener(v -> finish());
        etDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Deleting inside afterTextChanged calls the watcher again; on that second pass
                // the length equals LIMIT, so nothing more is cut. For example, 520 pasted
                // characters lose the last 20.
                if (s.length() > LIMIT) {
                    BLToast.showToast(VideoPublishActivity.this, "输入文字最多500字！");
                    s.delete(LIMIT, s.length());
                }
                tvInput.setText("(" + s.length() + "/" + LIMIT + ")");
            }
        });
        // Typing @ in the field opens the friend picker; a chosen friend is inserted as a mention.
        etDesc.setOnAtInputListener(this::pickFriend);
        findViewById(R.id.rl_video_circle).setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            // a circle handed in by the caller stays
            if (enterParmaBean != null && !TextUtils.isEmpty(enterParmaBean.getCircle_code())) {
                return;
            }
            new XPopup.Builder(this).enableDrag(false).moveUpToKeyboard(false)
                    .asCustom(new CircleSelectListPopup(this, item -> {
                        // A picked item with an empty name counts as clearing the circle.
                        circleItem = TextUtils.isEmpty(item.circle_name) ? null : item;
                        // Topics are fetched per circle code, so the old topic is dropped whenever
                        // the circle changes.
                        topicList.clear();
                        showCircleAndTopic();
                    }))
                    .show();
        });
        rlTopic.setOnClickListener(v -> {
            // Topics need a circle to list them from, and a topic fixed by the caller cannot be
            // changed.
            if (circleItem == null || (enterParmaBean != null && !TextUtils.isEmpty(enterParmaBean.getTopic_code()))) {
                return;
            }
            new XPopup.Builder(this).enableDrag(false)
                    .asCustom(new TopicSelectListPopup(this, circleItem.circle_code, topic -> {
                        topicList.clear();
                        // A picked topic with an empty code clears the topic instead of setting
                        // one.
                        if (!TextUtils.isEmpty(topic.topic_code)) {
                            topicList.add(topic);
                        }
                        showCircleAndTopic();
                    }))
                    .show();
        });
        findViewById(R.id.tv_video_save).setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            // Saved with showHome "0" and needUpload false, so it stays in the draft box and is
            // not uploaded.
            saveDraft(createDraftBean("0", false));
            BLToast.showToast(this, "已保存草稿箱，快去发布吧！");
            // Posted so that other screens subscribed to FinshActivityEvent can close along with
            // this one.
            EventBus.getDefault().post(new FinshActivityEvent());
            finish();
        });
        tvPublish.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            // Checked on publish only; saving a draft does not require the video file to exist.
            if (TextUtils.isEmpty(videoPath) || !new File(videoPath).exists()) {
                BLToast.showToast(this, "视频文件不存在");
                return;
            }
            if (etDesc.getText() == null || etDesc.getText().toString().trim().isEmpty()) {
                BLToast.showToast(this, "请添加描述哦！");
                return;
            }
            // Publishing goes on asynchronously from CheckUtil's callback, not here.
            checkText();
        });
    }

    private void showCover() {
        ImageView cover = findViewById(R.id.iv_video_cover);
        // Without a cover, the video file itself is handed to Glide.
        String source = !TextUtils.isEmpty(coverPath) ? coverPath : videoPath;
        if (!TextUtils.isEmpty(source)) {
            Glide.with(this).load(Uri.fromFile(new File(source))).into(cover);
        }
    }

    private void showCircleAndTopic() {
        tvCircle.setText(circleItem == null ? "" : circleItem.circle_name);
        rlTopic.setVisibility(circleItem == null ? View.GONE : View.VISIBLE);
        // Only the first topic is shown, wrapped in #, e.g. "#travel#".
        tvTopic.setText(topicList.isEmpty() ? "" : "#" + topicList.get(0).topic_title + "#");
    }

    /**
     * The video's first picture as the cover, written to the app's cover folder; null when it
     * cannot be read.
     */
    private String saveFirstFrame(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // Time 0 is in microseconds, so this asks for the frame at the very start of the
            // video.
            Bitmap frame = retriever.getFrameAtTime(0);
            // The name comes from the current time in milliseconds, so each call writes a new file
            // instead of overwriting an earlier cover.
            return SdcardUtils.saveBitmap(SdcardUtils.getCoverImgPath(getPackageName()),
                    System.currentTimeMillis() + "_cover.jpg", frame);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // Released on every path; a failure here is only logged so it cannot replace the
                // returned path.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void pickFriend() {
        // Opens the contact picker in the "message" component through CC, with the result
        // delivered on the main thread.
        CC.obtainBuilder("message")
                .setContext(this)
                .setActionName("gotoContractActivityForResult")
                .build()
                .callAsyncCallbackOnMainThread((cc, result) -> {
                    String data = result.getDataItem("person");
                    // A cancelled or failed pick, or one without a "person" item, changes nothing.
                    if (!result.isSuccess() || TextUtils.isEmpty(data)) {
                        return;
                    }
                    FriendBean person = new Gson().fromJson(data, FriendBean.class);
                    // A friend already mentioned is not inserted a second time; the match is on
                    // the user code.
                    for (AtEditEntity at : etDesc.getAtList()) {
                        if (at.getId().equals(person.getConcerned_users_code())) {
                            return;
                        }
                    }
                    etDesc.addAtContent(person.getConcerned_users_code(), person.getConcerned_users_nick_name());
                });
    }

    private void checkText() {
        // Disabled so that taps during the check cannot start a second check; the callback turns
        // it back on either way.
        tvPublish.setEnabled(false);
        List<CheckData> checkDataList = new ArrayList<>();
        // The checker reads the token from a static field, so it must be set before check is
        // called.
        CheckData.accessToken = MemberInfoUtil.getMemberToken();
        checkDataList.add(CheckData.getTextModel(etDesc.getText().toString(), ""));
        CheckUtil.check(this, (ArrayList<CheckData>) checkDataList, (success, msg) -> {
            tvPublish.setEnabled(true);
            if (success) {
                // The sensitive-words notice is hidden again after a passing check, in case an
                // earlier attempt showed it.
                llSensitive.setVisibility(View.GONE);
                toPublishPage();
            } else {
                llSensitive.setVisibility(View.VISIBLE);
            }
        }, (isRun, progress, total) -> {
        });
    }

    /**
     * Keeps the post as a draft marked to upload, and opens the community tab, which uploads it.
     */
    private void toPublishPage() {
        // showHome "1" and needUpload true mark the draft as the one the community tab should
        // upload.
        saveDraft(createDraftBean("1", true));
        EventBus.getDefault().post(new FinshActivityEvent());
        JSONObject jsonObject = new JSONObject();
        try {
            // The main screen receives {"action":"community"} as a string in the "param" extra.
            jsonObject.put("action", "community");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        intent.putExtra("param", jsonObject.toString());
        // The target is named by a string, so a rename of that class breaks this jump only at run
        // time.
        intent.setClassName(this, "com.draterio.app.member.activity.MainActivity");
        startActivity(intent);
        finish();
    }

    private DraftBean createDraftBean(String showHome, boolean needUpload) {
        DraftBean bean = new DraftBean();
        bean.showHome = showHome;
        // resourceType "1" is also the value saveDraft matches when it replaces an old video
        // draft.
        bean.state = "0";
        bean.resourceType = "1";
        bean.videoPath = videoPath;
        bean.imgPath = coverPath;
        bean.content = etDesc.getText() == null ? "" : etDesc.getText().toString();
        bean.circleItemEntity = circleItem;
        // A copy, so later changes to topicList on this screen do not reach a bean already saved.
        bean.topicList = new ArrayList<>(topicList);
        bean.atUserCodeStr = atUserCodes();
        bean.access_token = MemberInfoUtil.getMemberToken();
        bean.userId = MemberInfoUtil.getMemberUsrNumId();
        // Time of saving in milliseconds since the epoch.
        bean.time = new Date().getTime();
        bean.needUpload = needUpload;
        return bean;
    }

    private String atUserCodes() {
        StringBuilder codes = new StringBuilder();
        for (AtEditEntity at : etDesc.getAtList()) {
            // A comma goes before every code but the first: mentions with ids a and b give "a,b",
            // and no mentions give "".
            if (codes.length() > 0) {
                codes.append(',');
            }
            codes.append(at.getId());
        }
        return codes.toString();
    }

    /**
     * A new draft goes first in the draft box; one opened from the box replaces its old entry
     * (matched by the video file).
     */
    private void saveDraft(DraftBean bean) {
        SpListDataSave save = new SpListDataSave(this);
        List<DraftBean> list = save.getDataList();
        if (list == null) {
            list = new ArrayList<>();
        }
        if (enterType == PUBLISH_ENTER_DRAFT && draftBean != null) {
            // Walks backwards so that remove(i) only shifts entries already visited. Every video
            // draft with the opened draft's video path is removed, not just the first one found.
            for (int i = list.size() - 1; i >= 0; i--) {
                DraftBean old = list.get(i);
                // Matched on the path the draft was opened with, so the new bean takes its place
                // even if its other fields changed.
                if (old != null && TextUtils.equals(old.videoPath, draftBean.videoPath)
                        && TextUtils.equals(old.resourceType, "1")) {
                    list.remove(i);
                }
            }
        }
        // The new or updated draft always goes to the front of the list.
        list.add(0, bean);
        DraftListBean listBean = new DraftListBean();
        listBean.setDraftBeanList(list);
        save.setDataList(listBean);
    }
}
