/*
 * Drives the header of the fresh-mall fragment: the top bar buttons, the horizontal circle strip
 * and four advertisement blocks. The constructor looks up every header view under the root view,
 * then attaches click handlers and an app-bar offset listener, so the views must exist before the
 * listeners. bindView registers three PreLoader listeners under one key, and their arrivals feed
 * setResApt, the cart badge and setCircleApt. Each advertisement block is picked from the result
 * list by a fixed id and is either filled with images and link clicks or hidden. Context and root
 * view are cleared by onDestroy, so the view methods only work before that call.
 */
package com.draterio.app.onlinemall.fresh.ui.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.banner.Banner;
import com.draterio.app.banner.listener.OnBannerListener;
import com.draterio.app.banner.transformer.ScaleInTransformer;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.bean.MallCarBean;
import com.draterio.app.onlinemall.bean.MallCircleInfo;
import com.draterio.app.onlinemall.bean.MallCircleResult;
import com.draterio.app.onlinemall.bean.OmResData;
import com.draterio.app.onlinemall.bean.OmResResult;
import com.draterio.app.onlinemall.fresh.OmFreshFgt;
import com.draterio.app.onlinemall.fresh.ui.apt.OmCircleApt;
import com.draterio.app.onlinemall.fresh.ui.apt.OmImageLoader;
import com.draterio.app.onlinemall.fresh.ui.apt.OmResPicApt;
import com.draterio.app.onlinemall.utils.OmToolsUtil;
import com.draterio.app.onlinemall.utils.OmViewUtils;
import com.draterio.app.util.ColorUtil;
import com.draterio.app.util.PhoneUtil;
import com.draterio.app.util.UnitUtil;
import com.tmall.ultraviewpager.UltraViewPager;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OmFshHeadUi {
    /**
     * Held weakly so this helper does not keep the view's context alive; every handler reads it
     * through get(), and after onDestroy the field itself is null.
     */
    private WeakReference<Context> mContext;
    private View mRootView;
    private OmFreshFgt mFragment;
    /**
     * Horizontal layout manager for the circle strip, created in initView and exposed so other
     * code can query the strip's scroll position.
     */
    public LinearLayoutManager mLayoutManager;
    private RelativeLayout mRlShop;
    private TextView mTvSearch;
    private TextView mTvRed;
    private LinearLayout mLlOrder;
    private FrameLayout mFrIndicator;
    private MagicIndicator mIndicator;
    private AppBarLayout mBarLayout;
    private ImageView mImLevee;
    public RecyclerView mRvCircle;
    private OmCircleApt mOmCircleApt;
    public Banner mBanner;
    /**
     * Image urls of the top banner, rebuilt on each setBannerView call and read later in
     * setBanner, so the banner shows the list from the most recent call.
     */
    private List<String> mUrls;
    public AppCompatImageView mImOneGoods;
    public AppCompatImageView mImTwoGoods;
    public AppCompatImageView mImThreeGoods;
    private LinearLayout mLlMoreGoods;
    public AppCompatImageView mImSinglePic;
    public UltraViewPager mUltraVp;

    /**
     * initView must run before initListener because the listeners are attached to the views it
     * looks up; the root view must contain every id used there.
     */
    public OmFshHeadUi(View view, OmFreshFgt fragment) {
        this.mRootView = view;
        this.mFragment = fragment;
        this.mContext = new WeakReference<>(mRootView.getContext());
        initView();
        initListener();
    }

    private void initView() {
        mLlOrder = getView(R.id.ll_order);
        mTvSearch = getView(R.id.tv_search);
        mTvRed = getView(R.id.tv_red);
        mRlShop = getView(R.id.rl_shop);
        mBarLayout = getView(R.id.appbar);
        mImLevee = getView(R.id.im_levee);
        mIndicator = getView(R.id.indicator);
        mFrIndicator = getView(R.id.fr_indicator);
        mRvCircle = getView(R.id.rv_circle);
        mBanner = getView(R.id.banner);
        mImOneGoods = getView(R.id.im_one_goods);
        mImTwoGoods = getView(R.id.im_two_goods);
        mImThreeGoods = getView(R.id.im_three_goods);
        mLlMoreGoods = getView(R.id.ll_more_goods);
        mImSinglePic = getView(R.id.im_single_pic);
        mUltraVp = getView(R.id.ultra_vp);

        // The circle strip scrolls sideways, with spacing added by the decoration below.
        mLayoutManager = new LinearLayoutManager(mContext.get());
        mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRvCircle.setLayoutManager(mLayoutManager);
        mRvCircle.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item gets 7.5dp on the left and right and 12dp on top, so two neighbouring
                // items sit 15dp apart.
                int mPadding = UnitUtil.dip2px(7.5f);
                int mTop = UnitUtil.dip2px(12);
                outRect.set(mPadding, mTop, mPadding, 0);
            }
        });

    }

    private void initListener() {
        //订单中心监听
        mLlOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click to the analytics agent before acting; each click handler in
                // this class starts with the same call.
                VdsAgent.onClick(this, v);
                // The order center needs a logged-in member, so other users are sent to the login
                // screen instead.
                if(MemberInfoUtil.isLogin()) {
                    LwJumpUtil.startOrderCenter(mContext.get());
                } else {
                    LwJumpUtil.startLogin(mContext.get());
                }
            }
        });

        //搜索框监听
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                LwUMPushUtil.onUmengEvent(mContext.get(), "mall_top_search", null);
                // Opens the search screen with both arguments empty, so it starts with no preset
                // query.
                OmViewUtils.openSearchView(mContext.get(), "", "");
            }
        });

        //购物车监听
        mRlShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                LwUMPushUtil.onUmengEvent(mContext.get(), "mall_cart", null);
                OmViewUtils.startShop(mContext.get());
            }
        });

        //梯子监听
        mImLevee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                LwJumpUtil.startOnlineMall(mContext.get());
            }
        });

        //添加滑动偏移量监听
        mBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the app bar is fully expanded and turns negative as it
                // collapses; onScrollView works on its absolute value.
                onScrollView(verticalOffset);
            }
        });
    }

    /**
     * Each listener receives the result in the preload group whose key matches its keyInGroup
     * string, so those strings tie each handler to its loader; results can arrive in any order and
     * each updates only its own views.
     */
    public void bindView(int key, String access_token) {
        PreLoader.listenData(key, new GroupedDataListener<List<OmResResult>>() {
            @Override
            public void onDataArrived(List<OmResResult> resResults) {
                setResApt(resResults);
            }

            @Override
            public String keyInGroup() {
                return "OmFshResLoad";
            }
        });

        PreLoader.listenData(key, new GroupedDataListener<MallCarBean>() {
            @Override
            public void onDataArrived(MallCarBean carBean) {
                // variety drives the cart badge: 0 hides it, 1 to 99 are shown as the number, and
                // anything above is capped, so 5 shows "5" and 120 shows "99+".
                int currPosition = carBean.variety;
                if(currPosition != 0) {
                    if(currPosition > 99) {
                        mTvRed.setText("99+");
                    } else {
                        mTvRed.setText(String.valueOf(currPosition));
                    }
                    mTvRed.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(mTvRed, View.VISIBLE);
                } else {
                    mTvRed.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mTvRed, View.GONE);
                }
            }

            @Override
            public String keyInGroup() {
                return "OmShopCountLoad";
            }
        });

        PreLoader.listenData(key, new GroupedDataListener<MallCircleResult>() {
            @Override
            public void onDataArrived(MallCircleResult circleResult) {
                setCircleApt(circleResult);
            }

            @Override
            public String keyInGroup() {
                return "OmFshCircleLoad";
            }
        });
    }

    private void setCircleApt(MallCircleResult circleResult) {
        // A null result, a null list or an empty list hide the strip, but the adapter below is
        // still given the list, which may be null.
        if(circleResult == null || circleResult.list == null || circleResult.list.size() == 0) {
            mRvCircle.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mRvCircle, View.GONE);
        } else {
            mRvCircle.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mRvCircle, View.VISIBLE);
        }

        List<MallCircleInfo> circleInfoList = circleResult != null ? circleResult.list : null;
        if(circleInfoList != null && circleInfoList.size() > 0) {
            // A non-empty list gets one extra entry with only a fixed circle name set, so 4
            // circles become 5 items; the entry is appended to the list object held by
            // circleResult.
            MallCircleInfo circleInfo = new MallCircleInfo();
            circleInfo.circle_name = "潮玩IP";
            circleInfoList.add(circleInfo);
        }

        // The adapter is created and attached on the first arrival; later arrivals swap in the new
        // list and refresh all rows.
        if(mOmCircleApt == null) {
            mOmCircleApt = new OmCircleApt();
            mOmCircleApt.setCircleBeans(circleInfoList);
            mRvCircle.setAdapter(mOmCircleApt);
        } else {
            mOmCircleApt.setCircleBeans(circleInfoList);
            mOmCircleApt.notifyDataSetChanged();
        }
    }

    /**
     * Looks up four blocks by fixed id in the same result list and hides each block whose id is
     * absent. The single picture uses getResDataById, which yields one data entry rather than a
     * result with a detail list.
     */
    public void setResApt(List<OmResResult> resResults) {
        OmResResult omResBanner = OmToolsUtil.getResResultById(resResults, "800014");
        if(omResBanner != null) {
            setBannerView(omResBanner);
        } else {
            mBanner.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mBanner, View.GONE);
        }
        OmResResult omGoodsBanner = OmToolsUtil.getResResultById(resResults, "800015");
        if(omGoodsBanner != null) {
            setGoodPicView(omGoodsBanner);
        } else {
            mLlMoreGoods.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mLlMoreGoods, View.GONE);
        }
        OmResData resSingle = OmToolsUtil.getResDataById(resResults, "800016");
        if(resSingle != null) {
            setSinglePicView(resSingle);
        } else {
            mImSinglePic.setVisibility(View.GONE);
        }
        OmResResult omMoreBanner = OmToolsUtil.getResResultById(resResults, "800017");
        if(omMoreBanner != null) {
            setMorePicView(omMoreBanner);
        } else {
            mUltraVp.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mUltraVp, View.GONE);
        }
    }

    private void setBannerView(OmResResult omResBanner) {
        // A fresh list on each call keeps urls from an earlier result from piling up.
        mUrls = new ArrayList<>();
        if(omResBanner.detail_list != null && omResBanner.detail_list.size() > 0) {
            mBanner.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mBanner, View.VISIBLE);

            for (OmResData resData: omResBanner.detail_list) {
                mUrls.add(resData.advertisement_detail_img_url);
            }

            // Only the first image is decoded, to learn its pixel size; the banner is configured
            // once it arrives, so its height follows that image's aspect ratio.
            Glide.with(mContext.get()).asBitmap().load(mUrls.get(0)).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    int width = resource.getWidth();
                    int height = resource.getHeight();
                    setBanner(width, height, omResBanner);
                }
            });

        } else {
            mBanner.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mBanner, View.GONE);
        }
    }

    /**
     * Scales the image height to the window width. The ratio of image width to window width is
     * rounded to two decimals, then the height is divided by it: w=1080, h=540 on a 720px window
     * gives 1.50 and a height of 360. A zero width or height falls back to 230dp.
     */
    private int getBannerHeight(int w, int h) {
        if(w == 0 || h == 0) return UnitUtil.dip2px(230);
        int windowWidth = PhoneUtil.getWindowWidth(mContext.get());
        BigDecimal mDecimal1 = new BigDecimal(Double.toString(w));
        BigDecimal mDecimal2 = new BigDecimal(Double.toString(windowWidth));
        BigDecimal bigDecimal = mDecimal1.divide(mDecimal2, 2, BigDecimal.ROUND_HALF_UP);
        int height = (int)(h / bigDecimal.doubleValue());
        return height;
    }

    public void setBanner(int width, int height, final OmResResult omResBanner) {
        // The Glide callback is not assumed to run on the main thread, so the banner is built via
        // runOnUiThread; if getActivity() is null by then, the banner is not built.
        Activity activity = mFragment.getActivity();
        if(activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The banner reads mUrls as it stands when this runs, and a click at position n
                // opens entry n of detail_list, so both lists must keep the same order.
                mBanner.setImages(mUrls).setViewPageHeight(getBannerHeight(width, height)).setImageLoader(new OmImageLoader())
                        .setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                startLinkType(omResBanner.detail_list.get(position));
                            }
                        }).start();
            }
        });
    }

    /**
     * An entry with an empty link type does nothing on click. An empty url is passed as an empty
     * string, and the last two arguments are always empty.
     */
    public void startLinkType(OmResData currResData) {
        if(TextUtils.isEmpty(currResData.advertisement_detail_type)) {
            return;
        }

        LwJumpUtil.startLinkType(mContext.get(),
                !TextUtils.isEmpty(currResData.advertisement_detail_type) ? currResData.advertisement_detail_type : "",
                !TextUtils.isEmpty(currResData.advertisement_detail_url) ? currResData.advertisement_detail_url : "",  "", "");
    }

    private void setGoodPicView(final OmResResult mGoodsResult) {
        // detail_list is null-checked here, like the banner and the multi-picture blocks.
        // Only the first three entries are used; an image slot with no entry keeps its earlier
        // picture and listener.
        if(mGoodsResult.detail_list != null && mGoodsResult.detail_list.size() > 0) {
            mLlMoreGoods.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mLlMoreGoods, View.VISIBLE);
            if(mGoodsResult.detail_list.size() >= 1) {
                OmViewUtils.setGoodsDefPic(mImOneGoods, mGoodsResult.detail_list.get(0).advertisement_detail_img_url);
                mImOneGoods.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The handler reads detail_list when clicked, from the result captured by
                        // this call, so a later call with a different result replaces the
                        // listener.
                        startLinkType(mGoodsResult.detail_list.get(0));
                    }
                });
            }
            if(mGoodsResult.detail_list.size() >= 2) {
                OmViewUtils.setGoodsDefPic(mImTwoGoods, mGoodsResult.detail_list.get(1).advertisement_detail_img_url);
                mImTwoGoods.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        startLinkType(mGoodsResult.detail_list.get(1));
                    }
                });
            }
            if(mGoodsResult.detail_list.size() >= 3) {
                OmViewUtils.setGoodsDefPic(mImThreeGoods, mGoodsResult.detail_list.get(2).advertisement_detail_img_url);
                mImThreeGoods.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        startLinkType(mGoodsResult.detail_list.get(2));
                    }
                });
            }
        } else {
            mLlMoreGoods.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mLlMoreGoods, View.GONE);
        }
    }

    private void setSinglePicView(final OmResData resData) {
        if(resData != null) {
            mImSinglePic.setVisibility(View.VISIBLE);
            // The image fades in over 1000 ms once loaded; the click below opens the same entry's
            // link.
            Glide.with(mContext.get()).load(resData.advertisement_detail_img_url).transition(DrawableTransitionOptions.withCrossFade(1000)).into(mImSinglePic);
            mImSinglePic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    startLinkType(resData);
                }
            });
        } else {
            mImSinglePic.setVisibility(View.GONE);
        }
    }

    private void setMorePicView(OmResResult omMoreBanner) {
        if(omMoreBanner.detail_list != null && omMoreBanner.detail_list.size() > 0) {
            mUltraVp.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mUltraVp, View.VISIBLE);
            // A new adapter is built from detail_list on each call, so the pager always shows the
            // latest list.
            OmResPicApt omResPicApt = new OmResPicApt(omMoreBanner.detail_list);

            mUltraVp.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
            mUltraVp.setAdapter(omResPicApt);

            // Each page takes 0.44 of the pager width, so the pages on either side show beside the
            // current one.
            mUltraVp.setMultiScreen(0.44f);
            mUltraVp.setInfiniteLoop(true);
            mUltraVp.setPageTransformer(false, new ScaleInTransformer());
            // With infinite looping on, the pager starts at the second item with a smooth scroll
            // instead of resting at the first.
            mUltraVp.setCurrentItem(1, true);
        } else {
            mUltraVp.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mUltraVp, View.GONE);
        }
    }

    /**
     * Maps the collapse offset to a 0..1 fraction over 500dp. At 250dp collapsed the fraction is
     * 0.5 and the indicator background is blended halfway between the two colours; at 500dp or
     * more it is plain white and the ladder icon switches to its other image. The clamps keep the
     * fraction in range once the offset passes 500dp.
     */
    private void onScrollView(int verticalOffset) {
        float maxAlphaHeight = 500;
        float distance = (Math.abs(verticalOffset) * 1.0f) / (UnitUtil.dip2px(maxAlphaHeight));

        if(distance < 0) distance = 0;
        if(distance > 1) distance = 1;

        mFrIndicator.setAlpha(1.0f);
        if(distance >= 1.0f) {
            mFrIndicator.setBackgroundColor(ContextCompat.getColor(mContext.get(), R.color.color_FFFFFF));
            mImLevee.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.om_wh_leeve));
        } else {
            mFrIndicator.setBackgroundColor(ColorUtil.getNewColorByStartEndColor(mContext.get(), distance, R.color.c_F7F7F7, R.color.color_FFFFFF));
            mImLevee.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.om_leeve));
        }
    }

    /**
     * Generic so callers can assign the result to any View subtype without a cast; a mismatched
     * type fails at the assignment.
     */
    public <T extends View> T getView(int treeId) {
        return mRootView.findViewById(treeId);
    }

    /**
     * Only the root view and context references are cleared here; methods that read them must not
     * be called afterwards.
     */
    public void onDestroy() {
        mRootView = null;
        mContext = null;
    }
}
