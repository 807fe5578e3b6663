/*
 * Builds a photo post from a picture strip, a description of at most 500 characters with
 * @-mentions, an optional circle, topic and goods item, and a place picked from nearby points of
 * interest. Pictures come either from the "publishList" extra or from a draft passed as JSON in
 * "data". The picture list carries an empty placeholder entry at its end, and counts, previews and
 * draft snapshots all subtract it. EventBus events delete, add and preview pictures and report the
 * chosen location, and an AMap single-shot fix feeds a 5000 m POI search. Saving writes drafts
 * through SpListDataSave, while publishing first runs a sensitive-word check, then saves a draft
 * marked for upload and opens the main screen.
 */
package com.aliyun.svideo.base.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.svideo.R;
import com.aliyun.svideo.base.Entity.AtEditEntity;
import com.aliyun.svideo.base.Entity.EnterParmaBean;
import com.aliyun.svideo.base.Entity.FriendBean;
import com.aliyun.svideo.base.Entity.GoodsBean;
import com.aliyun.svideo.base.Entity.TopicSelectEntity;
import com.aliyun.svideo.base.adapter.PublishPhotoListAdapter;
import com.aliyun.svideo.base.event.AddPhotoClickEvent;
import com.aliyun.svideo.base.event.AddPhotoEvent;
import com.aliyun.svideo.base.event.FinshActivityEvent;
import com.aliyun.svideo.base.event.LocationSelectEvent;
import com.aliyun.svideo.base.event.PhotoShowEvent;
import com.aliyun.svideo.base.event.PublishDeletePhotoEvent;
import com.aliyun.svideo.base.fragment.LocationBottomSheetFragment;
import com.aliyun.svideo.base.pop.CircleDataCallBack;
import com.aliyun.svideo.base.pop.CircleSelectListPopup;
import com.aliyun.svideo.base.pop.TopicSelectListPopup;
import com.aliyun.svideo.base.position.HorPositionAdapter;
import com.aliyun.svideo.base.utils.CircleDataUtils;
import com.aliyun.svideo.base.utils.FastClickUtil;
import com.aliyun.svideo.base.utils.PermissionUtils;
import com.aliyun.svideo.base.utils.SpListDataSave;
import com.aliyun.svideo.base.widget.AtEditText;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.draterio.app.baseresource.draftBean.CircleItemEntity;
import com.draterio.app.baseresource.draftBean.DraftBean;
import com.draterio.app.baseresource.draftBean.DraftListBean;
import com.draterio.app.baseresource.draftBean.PicEditorBean;
import com.draterio.app.baseresource.draftBean.TopicBean;
import com.draterio.app.lib.network.callback.CheckWxCallback;
import com.draterio.app.lib.network.callback.ChekWxProgressCallback;
import com.draterio.app.lib.network.util.check.CheckData;
import com.draterio.app.lib.network.util.check.CheckUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.dialog.LoadingAlertDialog;
import com.draterio.app.lib.widget.dialog.LwAverageDialog;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.util.LocationUtils;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoPublishActivity extends AppCompatActivity {

    /**
     * Adapter built in init() over picList; its data is expected to end with the placeholder item,
     * so its size minus one is the real picture count, and a size of one means no pictures yet.
     */
    private PublishPhotoListAdapter photoListAdapter;
    /**
     * Filled in onCreate from the intent or from the draft; init() then appends the empty
     * placeholder, and addPic inserts new pictures just in front of it.
     */
    private ArrayList<PicEditorBean> picList;
    /**
     * Scratch list reused by picShow and createDraftBean, cleared and refilled each time; a
     * DraftBean built by createDraftBean holds this same list object as imgs, so a later refill
     * also changes that bean's imgs.
     */
    private ArrayList<PicEditorBean> mPublishList = new ArrayList<>();
    /**
     * Topics chosen for the post; the topic picker clears it before adding one topic, and clearing
     * or changing the circle clears it as well.
     */
    private ArrayList<TopicBean> mTopicList = new ArrayList<>();
    private ImageView ivBack, imgGoods, deleteCircle;
    private TextView tvDraft, tvPublish, tvCircle, tv_friends, tv_input, tvLocation;
    private AtEditText mVideoDesc;
    private RecyclerView rvPhoto, rvPosition;
    private RelativeLayout rl_add_photo, location_layout, rl_add_topic, rl_about_goods, rl_about_circle;
    /**
     * Coordinates of the last successful fix; it stays null until then, in which case the POI
     * search is skipped and drafts carry no longitude or latitude.
     */
    private LatLonPoint latLonPoint;
    private PoiSearch poiSearch;
    private LocationBottomSheetFragment mBottomFragment;
    private HorPositionAdapter adapter;
    /**
     * Query built in doSearchQuery with an empty keyword and type, limited to the city and to a
     * radius around latLonPoint.
     */
    private PoiSearch.Query query;
    /**
     * Filled from the fix's province, not its city, and passed both as the POI search area and to
     * the location bottom sheet.
     */
    private String city;
    /**
     * POI results, appended by each successful search and handed to the horizontal adapter, so a
     * click position in that list indexes directly into this one.
     */
    private ArrayList<PoiItem> pois = new ArrayList<>();
    //记录选择的地址
    private String address = "";
    /**
     * Snippet of the chosen place, stored next to address in the draft as decAddress.
     */
    private String decAddress = "";
    private TextView tvDefault;
    private RoundTextView tv_contain_topic;
    private TextView tv_topic_default;
    private ImageView ivDeleteTopic;
    //商品
    private GoodsBean goodsBean;
    //圈子
    private CircleItemEntity cricleItemBean;
    /**
     * Delete button for the goods thumbnail; it is shown only while a goods picture is displayed.
     */
    private ImageView ivDeleGoods;
    /**
     * Draft parsed from the "data" extra when entering from the draft box; its imgPath is the key
     * saveNewDraft uses to find and replace the stored entry.
     */
    private DraftBean draftBean;
    /**
     * Save button; it stores a draft and closes the screen without publishing.
     */
    private TextView publishSave;
    /**
     * ll_topic_layout holds the topic row and is shown only when a circle is set and, after a
     * server lookup, that circle has topics; ll_sensitive is the warning shown when the text check
     * fails.
     */
    private LinearLayout ll_topic_layout, ll_sensitive;
    /**
     * Created lazily by showLoadingDiaLog and dropped by dismissLoadingDiaLog, so each check gets
     * a fresh dialog.
     */
    private LoadingAlertDialog loadingDiaLog;
    public static final int PUBLISH_ENTER_PIC = 0;//从图片选择页面 进入
    public static final int PUBLISH_ENTER_DEAFT = 1;//从草稿箱进入
    /**
     * Read from the "enterType" extra and defaulting to PUBLISH_ENTER_PIC; it decides back
     * behaviour and whether saving adds a new draft or replaces the loaded one.
     */
    private int enterType;
    /**
     * Parameters from the "shootingParam" extra; when it carries a circle or topic code, that
     * selection is preset in initView and the matching picker refuses to open.
     */
    private EnterParmaBean enterParmaBean;
    //高德定位
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
    /**
     * Permission hint card, shown in onCreate while the location permission is missing and hidden
     * as soon as any permission result arrives.
     */
    private CardView card_permission;

    //删除图片
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deletePic(PublishDeletePhotoEvent event) {
        picList.remove(event.position);
        photoListAdapter.notifyDataSetChanged();
    }

    //添加图片
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addPic(AddPhotoEvent addPhotoEvent) {
        //先对传递进来的数据按照adapterposition 排序
        Collections.sort(addPhotoEvent.addList, new Comparator<PicEditorBean>() {
            @Override
            public int compare(PicEditorBean a, PicEditorBean b) {
                //正序
                return String.valueOf(a.adapterPosition).compareTo(String.valueOf(b.adapterPosition));
            }
        });
        // Inserting at size minus one keeps the placeholder as the last entry, for example four
        // entries (three pictures plus placeholder) take the new pictures at index 3.
        picList.addAll(picList.size() - 1, addPhotoEvent.addList);
        photoListAdapter.notifyDataSetChanged();
    }

    //添加图片 点击
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addPicClick(AddPhotoClickEvent addPhotoClickEvent) {
        // Ten entries including the placeholder means nine pictures, so the picker is not opened
        // past that.
        if (photoListAdapter.getData().size() >= 10){
            return;
        }
        Intent intent = new Intent(PhotoPublishActivity.this, PicVideoSelectActivity.class);
        // With more than one entry there is at least one real picture, and picCount tells the
        // picker how many already exist, for example four entries send 3; with only the
        // placeholder the extra is left out.
        if (picList!=null && picList.size()>1){
            intent.putExtra("picCount", photoListAdapter.getData().size()-1);
        }
        // isAdd tells the picker it was opened to add to this post; its results come back as an
        // AddPhotoEvent.
        intent.putExtra("isAdd", true);
        startActivity(intent);
    }


    /**
     * Called when a place is chosen in the bottom sheet; mBottomFragment is set by the location
     * row click that opened the sheet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void seleteLocation(LocationSelectEvent locationSelectEvent) {
        //取消弹框
        mBottomFragment.dismiss();
        address = locationSelectEvent.location;
        decAddress = locationSelectEvent.DecLocation;
        // An empty location means the user chose no place, so the label goes back to the default
        // prompt while address is left empty.
        if (TextUtils.isEmpty(locationSelectEvent.location)) {
            tvLocation.setText("添加位置");
        } else {
            tvLocation.setText(address);
        }
        // Highlights the same index in the horizontal nearby list so both selectors agree.
        adapter.setPositon(locationSelectEvent.position);
    }


    //图片预览
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void picShow(PhotoShowEvent event) {
        mPublishList.clear();
        mPublishList.addAll(photoListAdapter.getData());
        // The int argument selects List.remove(int), dropping the trailing placeholder by index
        // rather than by value.
        mPublishList.remove(photoListAdapter.getData().size() - 1);
        Intent intent = new Intent(PhotoPublishActivity.this, PictureShowActivity.class);
        intent.putParcelableArrayListExtra("publishList", mPublishList);
        intent.putExtra("position", event.position);
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_publish);
        card_permission = findViewById(R.id.card_permission);
        LwUMPushUtil.onAppStart(this);
        // Shows the hint card and asks for coarse location when it is missing; the answer arrives
        // in onRequestPermissionsResult under code 1000.
        if (!PermissionUtils.checkPermissionsGroup(this, permission)) {
            card_permission.setVisibility(View.VISIBLE);
            requestLocalPermission();
        }
        EventBus.getDefault().register(this);
        // A missing extra counts as entry from the picture picker.
        enterType = getIntent().getIntExtra("enterType", PUBLISH_ENTER_PIC);
        enterParmaBean = getIntent().getParcelableExtra("shootingParam");
        initView();
        if (enterType == PUBLISH_ENTER_PIC) {
            picList = getIntent().getParcelableArrayListExtra("publishList");
            //按照adapterPosition进行排序
            Collections.sort(picList, new Comparator<PicEditorBean>() {
                @Override
                public int compare(PicEditorBean a, PicEditorBean b) {
                    //正序
                    return String.valueOf(a.adapterPosition).compareTo(String.valueOf(b.adapterPosition));
                }
            });

        } else {
            // Draft entry: the draft JSON is parsed with Gson and copied into fields and views by
            // initData, which only runs when the extra has text.
            String data = getIntent().getStringExtra("data");
            if (!TextUtils.isEmpty(data)) {
                Gson gson = new Gson();
                draftBean = gson.fromJson(data, DraftBean.class);
                initData();
            }
        }
        init();
        initLocation();
        initLocationRecycle();
        // A preset circle, or a circle stored in the draft, triggers a lookup that shows the topic
        // row only if that circle has topics; when both exist, both lookups run.
        if (enterParmaBean != null && !TextUtils.isEmpty(enterParmaBean.getCircle_code())) {
            isHasTopicList(enterParmaBean.getCircle_code());
        }
        if (draftBean != null && draftBean.circleItemEntity != null &&
                draftBean.circleItemEntity.circle_code != null) {
            isHasTopicList(draftBean.circleItemEntity.circle_code);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports page start and end for this screen under a fixed page name, paired between
        // onResume and onPause.
        LwUMPushUtil.onResumePageStart(this, "发布页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this, "发布页面");
    }

    /**
     * Permissions checked as a group by PermissionUtils before opening location features.
     */
    String permission[] = {
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    //获取动态权限
    private void requestLocalPermission() {
        // Runtime permission requests exist from API 23 on; the legacy SDK string is parsed to
        // compare, and code 1000 links the request to its result handler.
        if (Integer.valueOf(Build.VERSION.SDK) >= 23) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(PhotoPublishActivity.this,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1000);
            }
        }

    }

    /**
     * Binds all views, then applies circle and topic presets from enterParmaBean.
     */
    private void initView() {
        ivBack = findViewById(R.id.back);
        tvDraft = findViewById(R.id.tv_draft);
        tv_friends = findViewById(R.id.tv_friends);
        rvPhoto = findViewById(R.id.rv_photo);
        tvLocation = findViewById(R.id.tv_location);
        rl_about_goods = findViewById(R.id.rl_about_goods);
        rl_add_photo = findViewById(R.id.rl_add_photo);
        location_layout = findViewById(R.id.location_layout);
        mVideoDesc = findViewById(R.id.publish_desc);
        rvPosition = findViewById(R.id.rv_location);
        imgGoods = findViewById(R.id.img_goods);
        tvPublish = findViewById(R.id.publish_tv);
        rl_add_topic = findViewById(R.id.rl_add_topic);
        ivDeleteTopic = findViewById(R.id.iv_delete_topic);
        tv_contain_topic = findViewById(R.id.tv_contain_topic);
        tv_topic_default = findViewById(R.id.tv_topic_default);
        tv_input = findViewById(R.id.tv_input);
        ivDeleGoods = findViewById(R.id.iv_delete_goods);
        publishSave = findViewById(R.id.publish_save);
        tvCircle = findViewById(R.id.tv_circle);
        deleteCircle = findViewById(R.id.iv_delete_circle);
        rl_about_circle = findViewById(R.id.rl_about_circle);
        tvDefault = findViewById(R.id.tv_default);
        ll_topic_layout = findViewById(R.id.ll_topic_layout);
        ll_sensitive = findViewById(R.id.ll_sensitive);
        // Without a preset circle the topic row is hidden, because topics can only be chosen
        // inside a circle.
        if (enterParmaBean != null) {
            if (enterParmaBean.getCircle_code() != null && !enterParmaBean.getCircle_code().isEmpty()) {
                cricleItemBean = new CircleItemEntity();
                cricleItemBean.circle_code = enterParmaBean.getCircle_code();
                cricleItemBean.circle_name = enterParmaBean.getCircle_title();
                tvCircle.setVisibility(View.VISIBLE);
                tvDefault.setVisibility(View.GONE);
                tvCircle.setText(cricleItemBean.circle_name);
                ll_topic_layout.setVisibility(View.VISIBLE);
            } else {
                ll_topic_layout.setVisibility(View.GONE);
            }
            // A preset topic is wrapped as an existing topic with is_new "0" and becomes the only
            // entry of mTopicList.
            if (enterParmaBean.getTopic_code() != null && !enterParmaBean.getTopic_code().isEmpty()) {
                TopicBean topicBean = new TopicBean();
                topicBean.is_new = "0";
                topicBean.topic_code = enterParmaBean.getTopic_code();
                topicBean.topic_title = enterParmaBean.getTopic_title();
                mTopicList.add(topicBean);
                tv_contain_topic.setVisibility(View.VISIBLE);
                tv_topic_default.setVisibility(View.GONE);
                tv_contain_topic.setText(enterParmaBean.getTopic_title());
            }
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Leaving a draft needs no confirmation; otherwise the user confirms abandoning the edit, and
     * FinshActivityEvent is posted before this screen finishes.
     */
    private void back() {
        if (enterType == PUBLISH_ENTER_DEAFT) {
            finish();
        } else {
            LwAverageDialog lwAverageDialog = new LwAverageDialog.Builder(this)
                    .setMessage("是否放弃编辑")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            EventBus.getDefault().post(new FinshActivityEvent());
                            finish();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
            lwAverageDialog.show();
        }
    }

    /**
     * Copies a loaded draft into state: its image list becomes picList itself, the first stored
     * topic is shown, and circle, text, location and goods are restored.
     */
    private void initData() {
        if (draftBean != null) {
            if (draftBean.imgs != null) {
                picList = (ArrayList<PicEditorBean>) draftBean.imgs;
            }
            if (draftBean.topicList != null) {
                mTopicList.addAll(draftBean.topicList);
                if (mTopicList.size() > 0) {
                    tv_contain_topic.setText(mTopicList.get(0).topic_title);
                    tv_contain_topic.setVisibility(View.VISIBLE);
                    tv_topic_default.setVisibility(View.GONE);
                    ivDeleteTopic.setVisibility(View.VISIBLE);
                    ll_topic_layout.setVisibility(View.VISIBLE);
                    tv_contain_topic.setText(mTopicList.get(0).topic_title);
                }
            }
            if (draftBean.circleItemEntity != null) {
                cricleItemBean = draftBean.circleItemEntity;
                tvCircle.setVisibility(View.VISIBLE);
                tvDefault.setVisibility(View.GONE);
                deleteCircle.setVisibility(View.VISIBLE);
                tvCircle.setText(cricleItemBean.circle_name);
            }
            if (!TextUtils.isEmpty(draftBean.content)) {
                mVideoDesc.setText(draftBean.content);
                // Restores the character counter to match the loaded text, for example 120
                // characters show "(120/500)".
                tv_input.setText("(" + draftBean.content.length() + "/500)");
            }
            if (!TextUtils.isEmpty(draftBean.location)) {
                tvLocation.setText(draftBean.location);
            }
            // goodsBean is filled even when the draft has no goods, so the stored goods fields are
            // carried into the next save as they were.
            if (goodsBean == null) {
                goodsBean = new GoodsBean();
            }
            goodsBean.pic = draftBean.goodsPic;
            goodsBean.styleNumId = draftBean.goodsCode;
            goodsBean.itemNumId = draftBean.item_num_id;
            if (!TextUtils.isEmpty(draftBean.goodsPic)) {
                imgGoods.setVisibility(View.VISIBLE);
                ivDeleGoods.setVisibility(View.VISIBLE);
                Glide.with(this).load(draftBean.goodsPic).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(5))).into(imgGoods);
            }
        }

    }

    /**
     * Sets up the picture strip with its placeholder and wires every click and text listener;
     * picList must already be non-null.
     */
    private void init() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvPhoto.setLayoutManager(linearLayoutManager);
        PicEditorBean picEditorBean = new PicEditorBean();
        // The empty PicEditorBean is the add slot at the end of the strip that the rest of the
        // code subtracts.
        picList.add(picEditorBean);
        photoListAdapter = new PublishPhotoListAdapter(this, picList);
        rvPhoto.setAdapter(photoListAdapter);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
        // Enforces the 500-character limit by undoing the edit that crossed it: the replaced text
        // is saved before the change, the inserted range is noted during it, and afterwards that
        // range is swapped back for the saved text.
        mVideoDesc.addTextChangedListener(new TextWatcher() {
            private CharSequence beforeSeq;
            private int afterStart;
            private int afterCount;
            private int limit = 500;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Saves the text about to be replaced only when the result would exceed the limit;
                // for example length 498 plus a 5-character paste at the end saves the empty range
                // at index 498.
                if (s.length() + (after - count) > limit) {
                    beforeSeq = s.subSequence(start, count + start);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only growing edits are checked; for the paste above, start 498 and count 5 give
                // length 503, so the range 498 to 503 is recorded and a toast warns.
                if (count > before) {
                    //输入
                    if (s.length() > limit) {
                        afterStart = start;
                        afterCount = count;
                        BLToast.showToast(PhotoPublishActivity.this, "输入文字最多500字！");
                    }
                }
                // The counter may briefly show 503, but the undo in afterTextChanged fires this
                // watcher again and the counter returns to 498.
                tv_input.setText("(" + s.length() + "/500)");
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > limit) {
                    try {
                        // Replacing 498 to 503 with the saved empty text restores the 498
                        // characters; a bad range is caught and the edit is left as is.
                        s.replace(afterStart, afterCount + afterStart, beforeSeq);
                    } catch (IndexOutOfBoundsException e) {
                    }
                }

            }
        });
        // Typing @ opens the friend picker, skipped on rapid repeats.
        mVideoDesc.setOnAtInputListener(new AtEditText.OnAtInputListener() {
            @Override
            public void OnAtCharacterInput() {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                friendsCallBack();
            }
        });
        tv_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                friendsCallBack();
            }
        });
        // Opens the goods selector; the chosen item fills goodsBean and the thumbnail in
        // goodsCallBack.
        rl_about_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                goodsCallBack(imgGoods);
            }
        });

        // Removing the circle also drops its topics and hides the topic row, since topics belong
        // to a circle.
        deleteCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvCircle.setVisibility(View.GONE);
                deleteCircle.setVisibility(View.GONE);
                tvDefault.setVisibility(View.VISIBLE);
                ll_topic_layout.setVisibility(View.GONE);
                tvCircle.setText("");
                cricleItemBean = null;
                mTopicList.clear();
            }
        });

        // Clears only the topic; the circle stays selected, so another topic can be picked.
        ivDeleteTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_contain_topic.setVisibility(View.GONE);
                ivDeleteTopic.setVisibility(View.GONE);
                tv_topic_default.setVisibility(View.VISIBLE);
                tv_contain_topic.setText("");
                mTopicList.clear();
            }
        });
        //选择圈子
        rl_about_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                // A circle preset by enterParmaBean cannot be changed.
                if (enterParmaBean != null && !TextUtils.isEmpty(enterParmaBean.getCircle_code())) {
                    return;
                }
                new XPopup.Builder(PhotoPublishActivity.this)
                        .enableDrag(false)
                        .moveUpToKeyboard(false)
                        .asCustom(new CircleSelectListPopup(PhotoPublishActivity.this, new CircleSelectListPopup.OnItemSelectListener() {
                            @Override
                            public void onItemClick(CircleItemEntity circleItemBeans) {
                                // The returned entity is kept even when its name is empty, so
                                // cricleItemBean is non-null after any pick and the topic picker
                                // can still open.
                                cricleItemBean = circleItemBeans;
                                if (TextUtils.isEmpty(circleItemBeans.circle_name)) {
                                    tvCircle.setText("");
                                    tvDefault.setVisibility(View.VISIBLE);
                                    ll_topic_layout.setVisibility(View.GONE);
                                    deleteCircle.setVisibility(View.GONE);
                                    tvCircle.setVisibility(View.GONE);

                                    ll_topic_layout.setVisibility(View.GONE);
                                } else {
                                    tvCircle.setText(circleItemBeans.circle_name);
                                    deleteCircle.setVisibility(View.VISIBLE);
                                    tvCircle.setVisibility(View.VISIBLE);
                                    tvDefault.setVisibility(View.GONE);
                                    ll_topic_layout.setVisibility(View.VISIBLE);
                                    tv_contain_topic.setVisibility(View.GONE);
                                    tv_topic_default.setVisibility(View.VISIBLE);
                                    ivDeleteTopic.setVisibility(View.GONE);
                                    getSelectTopicList(circleItemBeans.circle_code);
                                }
                                // Any new circle choice drops topics that belonged to the old one.
                                mTopicList.clear();
                            }
                        }))
                        .show();
            }
        });

        tvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                // A single entry means only the placeholder, so there is nothing to post.
                if (photoListAdapter.getData().size() == 1) {
                    BLToast.showToast(PhotoPublishActivity.this, "请添加图片内容哦！");
                    return;
                }
                if (mVideoDesc.getText().toString().isEmpty()) {
                    BLToast.showToast(PhotoPublishActivity.this, "请添加描述哦！");
                    return;
                }
                // Publishing continues in CheckText, which disables this button until the text
                // check answers.
                CheckText(tvPublish);
            }
        });
        location_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                // Without location permission the sheet is not opened; the permission is requested
                // instead.
                if (!PermissionUtils.checkPermissionsGroup(PhotoPublishActivity.this, permission)) {
                    requestLocalPermission();
                    return;
                }
                // latLonPoint and city are passed as they are, and both are still null if no fix
                // has arrived.
                mBottomFragment = LocationBottomSheetFragment.getInstace(latLonPoint, city);

                //添加一个接口回调
                mBottomFragment.setHideViewCallback(new LocationBottomSheetFragment.HideViewCallback() {
                    @Override
                    public void hideView() {
                        mBottomFragment.dismiss();
                    }
                });
                //然后展示
                mBottomFragment.show(getSupportFragmentManager(), "MyBottomSheetFragment");
            }
        });
        //保存
        publishSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                if (photoListAdapter.getData().size() == 1) {
                    BLToast.showToast(PhotoPublishActivity.this, "请添加图片内容哦！");
                    return;
                }
                // From the picker a new draft is stored with showHome "0" and no upload flag; from
                // the draft box the loaded draft is replaced in place.
                if (enterType == PUBLISH_ENTER_PIC) {//保存到草稿箱
                    saveDraft(createDraftBean("0",false));
                } else {
                    saveNewDraft(false);
                }
                BLToast.showToast(PhotoPublishActivity.this, "已保存草稿箱，快去发布吧！");
                // Only the picker flow posts FinshActivityEvent before closing; the draft flow
                // just finishes.
                if (enterType == PUBLISH_ENTER_PIC) {
                    EventBus.getDefault().post(new FinshActivityEvent());
                }
                finish();
            }
        });

        ivDeleGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgGoods.setVisibility(View.GONE);
                ivDeleGoods.setVisibility(View.GONE);
                // Clearing goodsBean means createDraftBean leaves the goods fields of the next
                // draft unset.
                goodsBean = null;
            }
        });

        rl_add_topic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A preset topic cannot be changed, and with no circle there is no topic list to
                // choose from.
                if (enterParmaBean != null && !TextUtils.isEmpty(enterParmaBean.getTopic_code())) {
                    return;
                }
                if (cricleItemBean == null) {
                    return;
                }
                new XPopup.Builder(PhotoPublishActivity.this)
                        .enableDrag(false)
                        .asCustom(new TopicSelectListPopup(PhotoPublishActivity.this, cricleItemBean.circle_code, new TopicSelectListPopup.OnItemSelectListener() {
                            @Override
                            public void onItemClick(TopicBean topicBean) {
                                mTopicList.clear();
                                // A topic with an empty code stands for "no topic" and only resets
                                // the row.
                                if (TextUtils.isEmpty(topicBean.topic_code)) {
                                    tv_topic_default.setVisibility(View.VISIBLE);
                                    ivDeleteTopic.setVisibility(View.GONE);
                                    tv_contain_topic.setText("");
                                    tv_contain_topic.setVisibility(View.GONE);
                                } else {
                                    mTopicList.add(topicBean);
                                    tv_contain_topic.setText(topicBean.topic_title);
                                    ivDeleteTopic.setVisibility(View.VISIBLE);
                                    tv_contain_topic.setVisibility(View.VISIBLE);
                                    tv_topic_default.setVisibility(View.GONE);
                                }
                            }
                        }))
                        .show();
            }
        });
    }

    /**
     * Snapshots the current screen into a new DraftBean; isUpload becomes showHome and needUpload
     * marks drafts the publish flow wants uploaded.
     */
    private DraftBean createDraftBean(String isUpload, boolean needUpload){
        DraftBean draftBean = new DraftBean();
        if (goodsBean != null) {
            draftBean.goodsCode = goodsBean.styleNumId;
            draftBean.goodsPic = goodsBean.pic;
            draftBean.item_num_id = goodsBean.itemNumId;
        }
        draftBean.showHome = isUpload;
        draftBean.state = "0";
        draftBean.content = mVideoDesc.getText().toString();
        // friednsCode and atUserCodeStr carry the same comma-joined mention ids, and location and
        // receiving_address both carry the chosen place title.
        draftBean.friednsCode = getAtUserCodeStr();
        draftBean.location = address;
        if (cricleItemBean != null) {
            draftBean.circleItemEntity = cricleItemBean;
        }
        // Index 0 of the adapter data supplies imgPath, which saveNewDraft later matches to find
        // this draft; the preview swap in onActivityResult changes which picture that is.
        draftBean.imgPath = photoListAdapter.getData().get(0).picPath;
        draftBean.topicList = mTopicList;
        mPublishList.clear();
        mPublishList.addAll(photoListAdapter.getData());
        // The trailing placeholder is removed by index so only real pictures are stored.
        mPublishList.remove(photoListAdapter.getData().size() - 1);
        draftBean.imgs = mPublishList;
        draftBean.resourceType = "2";
        draftBean.atUserCodeStr = getAtUserCodeStr();
        draftBean.receiving_address = address;
        draftBean.decAddress = decAddress;
        draftBean.access_token = MemberInfoUtil.getMemberToken();
        draftBean.userId = MemberInfoUtil.getMemberUsrNumId();
        if (latLonPoint != null) {
            draftBean.longitude = latLonPoint.getLongitude();
            draftBean.latitude = latLonPoint.getLatitude();
        }
        // Timestamp in milliseconds since the epoch, taken when the snapshot is built.
        draftBean.time = new Date().getTime();
        draftBean.needUpload = needUpload;
        return draftBean;
    }

    //附近地点横向列表
    private void initLocationRecycle() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        rvPosition.setLayoutManager(manager);
        adapter = new HorPositionAdapter(this);
        rvPosition.setAdapter(adapter);
        adapter.setOnItemClickListener(new HorPositionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A tap picks the POI at the same index in pois and shows its title; the snippet
                // is kept as decAddress.
                adapter.setPositon(position);
                address = pois.get(position).getTitle();
                decAddress = pois.get(position).getSnippet();
                tvLocation.setText(address);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The hint card is hidden on any outcome.
        card_permission.setVisibility(View.GONE);
        if (requestCode == 1000) {
            // A value of 0 is PackageManager.PERMISSION_GRANTED; on grant, location and the nearby
            // list are started again.
            if (grantResults.length > 0 && grantResults[0] == 0) {
                initLocation();
                initLocationRecycle();
            } else {//弹框引导权限开启
                // When no rationale is to be shown after a denial, the user has blocked the
                // request, so a dialog offers the app settings page instead.
                boolean showRequestPermission = permissions.length == 0
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]);
                if (showRequestPermission) {
                    //权限没有加锁 说明不是点击了禁止后
                } else {
                    //点击禁止后会进入这里
                    LwAverageDialog dialog = new LwAverageDialog.Builder(this)
                            .setMessage("位置权限被禁用，请到设置中授予示例应用允许访问位置权限")
                            .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    Uri uri = Uri.parse("package:" + getPackageName());
                                    intent.setData(uri);
                                    // Returning from settings arrives under code 1000 in
                                    // onActivityResult, which retries location without checking
                                    // the result.
                                    startActivityForResult(intent, 1000);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create();
                    dialog.show();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The preview reports the chosen index; that picture is swapped with the first one, for
        // example position 3 swaps entries 0 and 3, and position 0 changes nothing.
        if (requestCode == 1001 && data != null) {
            int position = data.getIntExtra("position", 0);
            rvPhoto.scrollToPosition(0);
            if (position != 0) {
                Collections.swap(photoListAdapter.getData(), 0, position);
                photoListAdapter.notifyDataSetChanged();
            }
        }
        if (requestCode == 1000) {
            initLocation();
            initLocationRecycle();
        }
    }

    //初始化
    private void initLocation() {
        //开始定位
        if (LocationUtils.checkPositionPermission(this) && LocationUtils.isLocServiceEnable(this)) {
            //高德定位初始化 ---------
            try {
                AMapLocationListener mLocationListener = new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation location) {
                        // Failed or empty fixes are ignored, so nothing downstream runs without a
                        // valid point.
                        if (location == null || location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
                            return;
                        }
                        latLonPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
                        city = location.getProvince();
                        // Each successful fix immediately searches nearby POIs around the new
                        // point.
                        doSearchQuery();
                    }
                };
                if (mLocationClient != null) {
                    mLocationClient.onDestroy();
                }
                mLocationClient = new AMapLocationClient(getApplicationContext());
                //设置定位监听
                mLocationClient.setLocationListener(mLocationListener);
                // One fix per start with the location cache turned off, so each call asks for a
                // fresh position.
                mLocationOption.setOnceLocation(true);
                mLocationOption.setLocationCacheEnable(false);
                mLocationClient.setLocationOption(mLocationOption);
                // 开启定位
                mLocationClient.startLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    //搜索
    private void doSearchQuery() {
        //keyWord表示搜索字符串，
        //第二个参数表示POI搜索类型
        //cityCode表示POI搜索区域，可以是城市编码也可以是城市名称，空字符串表示全国搜索
        query = new PoiSearch.Query("", "", city);
        query.setPageSize(50);// 设置每页多少条数据
        query.setPageNum(1);// 设置查询第几页
        // Without a fix there is no centre for the search bound, so nothing is searched.
        if (latLonPoint != null) {
            try {
                // If construction throws, the search is skipped.
                poiSearch = new PoiSearch(this, query);
            } catch (AMapException e) {
                e.printStackTrace();
                return;
            }
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int i) {
                    // Failed or empty searches leave pois and the list untouched.
                    if (i != AMapException.CODE_AMAP_SUCCESS || poiResult == null || poiResult.getPois() == null) {
                        return;
                    }
                    // Results are appended, not replaced, and the whole list is handed to the
                    // adapter again.
                    pois.addAll(poiResult.getPois());
                    adapter.setData(pois);
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                }
            });
            //设置搜索区域为以lp点为圆心，其周围5000米范围
            poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 5000, true));
            poiSearch.searchPOIAsyn();    //异步搜索
        }
    }

    //商品选择返回
    private void goodsCallBack(ImageView iv) {
        CC.obtainBuilder("OnlineMallComponent")
                .setActionName("OnlineMallResult")
                .build()
                .callAsync(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        if (result.isSuccess()) {
                            String data = result.getDataItem("data");
                            Gson gson = new Gson();
                            goodsBean = gson.fromJson(data, GoodsBean.class);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    imgGoods.setVisibility(View.VISIBLE);
                                    ivDeleGoods.setVisibility(View.VISIBLE);
                                    Glide.with(PhotoPublishActivity.this).load(goodsBean.pic).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(5))).into(iv);
                                }
                            });

                        }
                    }
                });
    }

    //好友@选择返回
    private void friendsCallBack() {
        CC.obtainBuilder("message")
                .setContext(PhotoPublishActivity.this)
                .setActionName("gotoContractActivityForResult")
                .build()
                .callAsyncCallbackOnMainThread(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        String data = result.getDataItem("person");
                        Gson gson = new Gson();
                        FriendBean person = gson.fromJson(data, FriendBean.class);
                        if (person == null) {
                            return;
                        }
                        if (mVideoDesc.getAtList() != null && mVideoDesc.getAtList().size() > 0) {
                            for (int i = 0; i < mVideoDesc.getAtList().size(); i++) {
                                //判断是否重复添加
                                if (mVideoDesc.getAtList().get(i).getId().equals(person.getConcerned_users_code())) {
                                    return;
                                }
                            }
                        }
                        mVideoDesc.addAtContent(person.getConcerned_users_code(), person.getConcerned_users_nick_name());
                    }
                });
    }

    /**
     * Joins mention ids with commas, for example ids a, b and c give "a,b,c"; with no mentions it
     * returns an empty string.
     */
    private String getAtUserCodeStr() {
        String code = "";
        //判断@里面的列表信息
        ArrayList<AtEditEntity> atList = mVideoDesc.getAtList();
        if (atList != null && mVideoDesc.getAtList().size() > 0) {
            for (int i = 0; i < mVideoDesc.getAtList().size(); i++) {
                if (i == 0) {
                    code = mVideoDesc.getAtList().get(i).getId();
                } else {
                    code += "," + mVideoDesc.getAtList().get(i).getId();
                }
            }
        }
        return code;
    }

    //删除草稿
    private void deleDraft() {
        SpListDataSave spListDataSave = new SpListDataSave(PhotoPublishActivity.this);
        String dataStringList = spListDataSave.getDataStringList();
        Gson gson = new Gson();
        DraftListBean draftListBean = gson.fromJson(dataStringList, DraftListBean.class);
        List<DraftBean> draftBeanList = draftListBean.getDraftBeanList();
        if (draftBeanList == null || draftBeanList.size() == 0) {
            return;
        }
        for (int i = 0; i < draftBeanList.size(); i++) {
            if (draftBeanList.get(i) == null || draftBeanList.get(i).imgPath == null) {
                continue;
            }
            if (draftBeanList.get(i).imgPath.equals(draftBean.imgPath)) {
                draftBeanList.remove(i);
                spListDataSave.clear();
                draftListBean.setDraftBeanList(draftBeanList);
                spListDataSave.setDataList(draftListBean);
            }
        }
    }

    //保存草稿 ，新建草稿
    private void saveDraft(DraftBean draftBean) {
        DraftListBean listBean = new DraftListBean();
        SpListDataSave spListDataSave = new SpListDataSave(PhotoPublishActivity.this);
        if (spListDataSave.isExitSp()) {
            //读出
            List<DraftBean> dataList = spListDataSave.getDataList();
            dataList.add(0, draftBean);
            spListDataSave.clear();
            listBean.setDraftBeanList(dataList);
        } else {
            List<DraftBean> draftBeans = new ArrayList<>();
            draftBeans.add(draftBean);
            listBean.setDraftBeanList(draftBeans);
        }
        spListDataSave.setDataList(listBean);
    }

    //更新已有草稿
    private void saveNewDraft(boolean needUpload) {
        SpListDataSave spListDataSave = new SpListDataSave(PhotoPublishActivity.this);
        String dataStringList = spListDataSave.getDataStringList();
        Gson gson = new Gson();
        DraftListBean draftListBean = gson.fromJson(dataStringList, DraftListBean.class);
        List<DraftBean> draftBeanList = draftListBean.getDraftBeanList();
        if (draftBeanList == null || draftBeanList.size() == 0) {
            return;
        }
        for (int i = 0; i < draftBeanList.size(); i++) {
            if (draftBeanList.get(i) == null || draftBeanList.get(i).imgPath == null) {
                continue;
            }
            if (draftBeanList.get(i).imgPath.equals(draftBean.imgPath)) {
                draftBeanList.remove(i);
                spListDataSave.clear();
                DraftBean newDrfttBean = createDraftBean("1", needUpload);
                draftBeanList.add(0, newDrfttBean);
                draftListBean.setDraftBeanList(draftBeanList);
                spListDataSave.setDataList(draftListBean);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops event delivery to this finished screen, and destroying the client
        // stops location updates.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    /**
     * Reuses the current dialog or creates one that is not cancelable by the second argument.
     */
    private void showLoadingDiaLog(){
        if (loadingDiaLog == null){
            loadingDiaLog = new LoadingAlertDialog(PhotoPublishActivity.this,false);
        }
        loadingDiaLog.show();
    }

    private void dismissLoadingDiaLog(){
        // Dropping the reference makes the next showLoadingDiaLog build a new dialog.
        if (loadingDiaLog != null){
            loadingDiaLog.dismiss();
            loadingDiaLog = null;
        }
    }

    //获取圈子下的topic
    private void getSelectTopicList(String circle_code) {
        CircleDataUtils.getTopicList(true, 1, circle_code, new CircleDataCallBack<TopicSelectEntity.DataBean>() {
            @Override
            public void onSuccess(TopicSelectEntity.DataBean dataBean) {
                if (dataBean != null && dataBean.list != null && !dataBean.list.isEmpty()) {
                    ll_topic_layout.setVisibility(View.VISIBLE);
                } else {
                    //没有topic不显示该布局
                    ll_topic_layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

    //保存草稿并进入到说说首页
    private void toPublishPage(){
        //标记待上传并保存
        DraftBean newDrfttBean = createDraftBean("1", true);
        // The picker flow stores the snapshot built above, while the draft flow builds its own
        // snapshot inside saveNewDraft.
        if (enterType == PUBLISH_ENTER_PIC) {//保存到草稿箱
            saveDraft(newDrfttBean);
        } else {
            saveNewDraft(true);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action","community");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        intent.putExtra("param", jsonObject.toString());
        intent.setClassName(this, "com.draterio.app.member.activity.MainActivity");
        startActivity(intent);
    }

    //校验是否存在敏感词汇
    private void CheckText(View v){
        v.setEnabled(false);
        showLoadingDiaLog();
        List<CheckData> checkDataList = new ArrayList<>();
        // The static token is set before the text model is built and the check starts.
        CheckData.accessToken = MemberInfoUtil.getMemberToken();
        checkDataList.add(CheckData.getTextModel(mVideoDesc.getText().toString(),""));
        CheckUtil.check(PhotoPublishActivity.this, (ArrayList<CheckData>) checkDataList, new CheckWxCallback() {
            @Override
            public void callback(boolean b, String s) {
                v.setEnabled(true);
                dismissLoadingDiaLog();
                // Passing text hides the warning and continues to publishing, while failing text
                // only shows the warning and the user stays here to edit.
                if (b){
                    ll_sensitive.setVisibility(View.GONE);
                    toPublishPage();
                }else{
                    //显示敏感词提示
                    ll_sensitive.setVisibility(View.VISIBLE);
                }
            }
        }, new ChekWxProgressCallback() {
            @Override
            public void callback(boolean b, int i, int i1) {
            }
        });
    }

    //判断所在圈子是否存在话题
    private void isHasTopicList(String circleCode) {
        CircleDataUtils.getTopicList(true, 1, circleCode, new CircleDataCallBack<TopicSelectEntity.DataBean>() {
            @Override
            public void onSuccess(TopicSelectEntity.DataBean dataBean) {
                if (dataBean != null && dataBean.list != null && !dataBean.list.isEmpty()) {
                    //有topic显示该布局
                    ll_topic_layout.setVisibility(View.VISIBLE);
                } else {
                    //没有topic不显示该布局
                    ll_topic_layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(String msg) {
                ll_topic_layout.setVisibility(View.GONE);
            }
        });
    }

}
