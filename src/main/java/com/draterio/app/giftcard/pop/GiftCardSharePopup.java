/*
 * Lets the user pick a gift-card image and a greeting, saves the gift on the server, then shares
 * it as a mini-program card. onCreate finds the views and immediately calls getDataInfo, whose
 * response fills mUrls, the banner, the banner title and the default greeting. Tapping send runs
 * getShareCard, which posts the card number, the greeting and the selected image URL. When that
 * response is a success carrying a series, getShareCard calls toShare, which builds the share
 * links from that series. currentPosition and mUrls are the shared state that ties the banner
 * selection to both the saved gift and the shared image.
 */
package com.draterio.app.giftcard.pop;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.billy.cc.core.component.CCResult;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.banner.Banner;
import com.draterio.app.banner.Transformer;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.giftcard.R;
import com.draterio.app.giftcard.barrage.BannerLoader;
import com.draterio.app.giftcard.entity.GiftCardInfoResult;
import com.draterio.app.giftcard.entity.SendCardData;
import com.draterio.app.giftcard.util.GiftCardUtil;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.LwShareParamInfo;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.util.UnitUtil;
import com.lxj.xpopup.core.CenterPopupView;
import com.allevia.socialsdk.model.ShareObj;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftCardSharePopup extends CenterPopupView {

    private Context                 mContext;
    private String                  mActivityCode,cardNo;
    private TextView                banner_title;
    private Banner                  banner;
    private EditText                et_input;
    /**
     * Index of the image currently shown, used in both mUrls and the fetched image list; it starts
     * at the first image and is updated by the banner's page listener.
     */
    private int                     currentPosition = 0;
    /**
     * Image URLs in server order, filled only when the info request succeeds; while it stays
     * empty, no image is sent or shared.
     */
    private List<String>            mUrls = new ArrayList<>();

    public GiftCardSharePopup(Context context,String activityCode,String cardNo) {
        super(context);
        this.mContext = context;
        this.cardNo = cardNo;
        this.mActivityCode = activityCode;
    }

    @Override
    protected int getImplLayoutId() {

        return R.layout.pop_gift_card_send;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }


    private void initView(){
        ImageView iv_close = findViewById(R.id.iv_close);
        TextView  tv_send = findViewById(R.id.tv_send);
        banner_title = findViewById(R.id.banner_title);
        banner = findViewById(R.id.banner);
        et_input = findViewById(R.id.et_input);

        // The request is asynchronous, so its callback fills the views looked up above after this
        // method has returned.
        getDataInfo();

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });

        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Sending first saves the gift on the server; sharing starts only from that call's
                // success callback.
                getShareCard();
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    private void toShare(String series){
        Uri mTargetUri = Uri.parse(NetworkConfig.getH5Url() + "product");
        Uri.Builder mShareBuilder = mTargetUri.buildUpon();
        Uri mTargetUrl = mShareBuilder.build();

        // The mini-program path carries the activity code, the series returned by the save call
        // and the member id, e.g.
        // /pagesMergeTeam/share/index?activity_code=A&series=S&user_num_id=U.
        Uri mPathUri = Uri.parse("/pagesMergeTeam/share/index");
        Uri.Builder mPathBuilder = mPathUri.buildUpon();
        mPathBuilder.appendQueryParameter("activity_code",mActivityCode);
        mPathBuilder.appendQueryParameter("series",series);
        mPathBuilder.appendQueryParameter("user_num_id", MemberInfoUtil.getMemberUsrNumId());
        Uri mPathUrl = mPathBuilder.build();

        LwShareParamInfo mLwShareParamInfo = new LwShareParamInfo();
        // The trimmed greeting serves as both the title and the description of the shared card.
        mLwShareParamInfo.mTitle        = et_input.getText().toString().trim();
        mLwShareParamInfo.mDetail       = et_input.getText().toString().trim();
        // With no images loaded the image path is null, so the list is indexed only when it is
        // non-empty.
        mLwShareParamInfo.mImagePath    = mUrls.size() > 0 ? mUrls.get(currentPosition) : null;
        mLwShareParamInfo.mTargetUrl    = mTargetUrl.toString();
        mLwShareParamInfo.path          = mPathUrl.toString();
        mLwShareParamInfo.mCatTarget    = "1";
        mLwShareParamInfo.mLlKy         = true;

        // The ShareObj is built from the fields just stored, with the mini-program type from
        // NetworkConfig and the same value 55 that is passed to shareWithObject.
        ShareObj shareObj = ShareObj.buildAppletsObj(
                mLwShareParamInfo.mTitle, //title
                mLwShareParamInfo.mDetail,
                mLwShareParamInfo.mImagePath, //图片
                mLwShareParamInfo.mTargetUrl,
                mLwShareParamInfo.path,
                NetworkConfig.getMiniProgramType(),
                55
        );
        // The cast requires the popup to have been built with an Activity context; any other
        // Context throws a ClassCastException here.
        GiftCardUtil.shareWithObject((Activity) mContext,55,shareObj);
    }

    private void getDataInfo() {
        JSONObject object = new JSONObject();
        try {
            // If put fails, the exception is only printed and the request still goes out with
            // whatever was added.
            object.put("activity_code", mActivityCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi("cn.exdl.activity.service.AppJoinInGroupService.queryBeforeGift", object.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String data) {
                // The response is parsed into an XEntity wrapping GiftCardInfoResult, and views
                // change only when its code is 0.
                XEntity<GiftCardInfoResult> info = JsonConvertUtils.jsonToObject(data, new TypeToken<XEntity<GiftCardInfoResult>>() {
                }.getType());
                if (info.code == 0) {
                    if(info.data.image_urls_list != null && info.data.image_urls_list.size() > 0){
                        // Shows the title of the image at currentPosition, which is 0 on this
                        // first load.
                        banner_title.setText(info.data.image_urls_list.get(currentPosition).image_title);
                        // URLs are appended in list order, so an index into mUrls matches the same
                        // index into image_urls_list.
                        for(int i = 0 ;i < info.data.image_urls_list.size() ; i++){
                            mUrls.add(info.data.image_urls_list.get(i).image_url);
                        }

                        // Auto-play is off, so the selected image changes only when the user
                        // swipes.
                        banner.setPageMargin(20).setOffscreenPageLimit(3)
                                .setViewPageHeight(UnitUtil.dip2px(180)).setViewPageMargin(UnitUtil.dip2px(23),UnitUtil.dip2px(10),UnitUtil.dip2px(23),UnitUtil.dip2px(0))
                                .setImages(mUrls)
                                .isAutoPlay(false).setImageLoader(new BannerLoader()).setBannerAnimation(Transformer.ScaleIn).start();
                        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageSelected(int newPosition) {
                                // Banner positions are treated as one higher than list indexes:
                                // with three images, position 1 selects index 0, position 3
                                // selects index 2, and position 4 is ignored.
                                if(newPosition > info.data.image_urls_list.size()){
                                    return;
                                }
                                currentPosition = newPosition - 1;
                                banner_title.setText(info.data.image_urls_list.get(currentPosition).image_title);
                            }

                            @Override
                            public void onPageScrolled(int positon, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                    }
                    // A server greeting replaces the input text only when it is non-empty;
                    // otherwise the layout's text stays.
                    if(!TextUtils.isEmpty(info.data.greet_words)){
                        et_input.setText(info.data.greet_words);
                    }
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {

            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });

    }

    private void getShareCard() {
        JSONObject object = new JSONObject();
        try {
            object.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
            object.put("access_token", MemberInfoUtil.getMemberToken());
            object.put("card_no", cardNo);
            // The greeting is sent untrimmed here, while toShare trims it.
            object.put("greet_words", et_input.getText().toString());
            // image_url is left out of the request when no images were loaded.
            if(mUrls.size() > 0){
                object.put("image_url", mUrls.get(currentPosition));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("cn.exdl.activity.service.AppJoinInGroupService.saveBeforeGifting", object.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String data) {
                XEntity<SendCardData> info = JsonConvertUtils.jsonToObject(data, new TypeToken<XEntity<SendCardData>>() {
                }.getType());
                if (info.code == 0) {
                    // Sharing needs a non-empty series in the response; without one, nothing
                    // further happens after the save.
                    if(!TextUtils.isEmpty(info.data.series)){
                        toShare(info.data.series);
                    }
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {

            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });

    }
}
