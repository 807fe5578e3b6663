/*
 * Wires the attention-type screen's views, found through the activity it holds weakly, into a
 * tabbed pager. The constructor looks up the header views, loads the tab titles from a string
 * array and sets the back and right-icon click handlers. bindView must come after that: it builds
 * the fragment and tab adapters from those titles, links the indicator to the pager and jumps to a
 * start tab parsed from the JSON param. onDestroy drops the adapters, so a later bindView rebuilds
 * them.
 */
package com.draterio.app.attention.manager;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.attention.R;
import com.draterio.app.attention.activity.AttentionTypeActivity;
import com.draterio.app.attention.adapter.AttentionFragmentAdapter;
import com.draterio.app.attention.adapter.AttentionTableAdapter;
import com.draterio.app.attention.bean.AttentionParamInfo;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.util.LwJumpUtil;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class AttentionManagerUi {

	private List<String> mTitleData;

	private AttentionTableAdapter mTableAdapter;
	private AttentionParamInfo mParamInfo;
	private AttentionFragmentAdapter mFragmentAdapter;
	private CommonNavigator mCommonNavigator;

	/**
	 * Held weakly so this helper does not keep a finished activity alive; every lookup calls get()
	 * and assumes the activity still exists.
	 */
	private WeakReference<AttentionTypeActivity> mContext;

	//返回/标题/右侧图标等控件
	private LinearLayout mLlBack;
	private TextView mTvTitle;
	private ImageView mImRight;
	private ViewPager mViewPager;
	private MagicIndicator mIndicator;

	public AttentionManagerUi(AttentionTypeActivity typeActivity) {
		mContext = new WeakReference<AttentionTypeActivity>(typeActivity);
		initView();
		initListener();
	}

	private void initView() {
		mLlBack = getView(R.id.ll_back);
		mTvTitle = getView(R.id.tv_title);
		mTvTitle.setVisibility(View.GONE);
		VdsAgent.onSetViewVisibility(mTvTitle, View.GONE);

		mImRight = getView(R.id.im_right);
		mImRight.setVisibility(View.VISIBLE);

		mIndicator = getView(R.id.indicator);
		mIndicator.setVisibility(View.VISIBLE);
		VdsAgent.onSetViewVisibility(mIndicator, View.VISIBLE);

		mViewPager = getView(R.id.viewpager);

		// One string array feeds both adapters, so the number of pages and the number of tabs stay
		// equal.
		String[] strings = mContext.get().getResources().getStringArray(R.array.att_title);
		mTitleData = Arrays.asList(strings);
	}

	private void initListener() {
		mLlBack.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				mContext.get().finish();
			}
		});

		mImRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				LwJumpUtil.startFriendDiscoverAvg(mContext.get(), 0);
			}
		});
	}

	public void bindView(String param) {
		// An empty param leaves any mParamInfo from an earlier call in place, so the earlier start
		// tab is used again below.
		if (!TextUtils.isEmpty(param)) {
			Gson gson = new Gson();
			mParamInfo = gson.fromJson(param, AttentionParamInfo.class);
		}

		// Adapters are built only once; later calls reuse them and do not pass a new param to the
		// fragment adapter.
		if (mFragmentAdapter == null) {
			mFragmentAdapter = new AttentionFragmentAdapter(mContext.get().getSupportFragmentManager());
			mFragmentAdapter.setTableInfo(mTitleData, param);
		}
		if (mTableAdapter == null) {
			mTableAdapter = new AttentionTableAdapter(mContext.get());
			mTableAdapter.setTableInfo(mTitleData);
			// Tapping a tab moves the pager, and ViewPagerHelper below carries pager swipes back
			// to the indicator.
			mTableAdapter.setOnTitleClick(new AttentionTableAdapter.OnTitleClickListener() {
				@Override
				public void onClick(int position) {
					if (null != mViewPager) {
						mViewPager.setCurrentItem(position);
					}
				}
			});
		}
		if (mCommonNavigator == null) {
			mCommonNavigator = new CommonNavigator(mContext.get());
		}

		mViewPager.setAdapter(mFragmentAdapter);
		// With adjust mode off, tabs keep their own widths and scroll instead of sharing the bar's
		// width evenly.
		mCommonNavigator.setAdjustMode(false);
		mCommonNavigator.setAdapter(mTableAdapter);

		mIndicator.setNavigator(mCommonNavigator);
		ViewPagerHelper.bind(mIndicator, mViewPager);

		if (mParamInfo != null) {
			// mPos is a string index; for example "1" opens the second tab, and a non-numeric
			// value makes parseInt throw NumberFormatException.
			mViewPager.setCurrentItem(Integer.parseInt(mParamInfo.mPos));
		}
	}

	public void onDestroy() {
		mFragmentAdapter = null;
		mTableAdapter = null;
		mCommonNavigator = null;
	}

	public <T extends View> T getView(int id) {
		// Unchecked cast: the caller's declared type decides T, so a mismatched id and type fails
		// with ClassCastException at the assignment.
		return (T) mContext.get().findViewById(id);
	}
}
