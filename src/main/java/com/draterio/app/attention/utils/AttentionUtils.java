/*
 * Static helpers for the attention module. The three component-call entry points read a "param"
 * string and either start an activity with it as an extra or build a fragment, doing nothing or
 * returning null when it is empty. The other helpers choose display names with a fixed fallback,
 * trim recommendation results, colour the status bar, load round avatars and hand search off to
 * the message component.
 */
package com.draterio.app.attention.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.billy.cc.core.component.CC;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draterio.app.attention.R;
import com.draterio.app.attention.activity.AttentionActivity;
import com.draterio.app.attention.activity.AttentionTypeActivity;
import com.draterio.app.attention.bean.AtRcmResult;
import com.draterio.app.attention.bean.AtRemItemInfo;
import com.draterio.app.attention.bean.AttentionUsersInfo;
import com.draterio.app.attention.fragment.AttentionFragment;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;

import java.util.List;

public class AttentionUtils {

	public static void openAttentionInfo(CC cc){
		String param = cc.getParamItem("param");
		if(TextUtils.isEmpty(param)){
			return;
		}
		Context context = cc.getContext();
		Intent intent = new Intent(context, AttentionActivity.class);
		// Starting an activity from a non-Activity context, such as the application, needs
		// FLAG_ACTIVITY_NEW_TASK, or Android throws.
		if(!(context instanceof Activity)){
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("param", param);
		context.startActivity(intent);
	}

	/**
	 * 打开关注type
	 */
	public static void openAttentionType(CC cc) {
		String param = cc.getParamItem("param");
		if(TextUtils.isEmpty(param)){
			return;
		}
		Context context = cc.getContext();
		Intent intent = new Intent(context, AttentionTypeActivity.class);
		if(!(context instanceof Activity)){
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("param", param);
		context.startActivity(intent);
	}

	/**
	 * 获取关注fragment
	 */
	public static AttentionFragment getAttentionFragment(CC cc){
		String param = cc.getParamItem("param");
		if(TextUtils.isEmpty(param)){
			// Callers must handle null when no param is given.
			return null;
		}
		return AttentionFragment.newInstance(param);
	}

	public static String getUserName(AttentionUsersInfo attentionUsersInfo){
		// Any exception while reading the fields, such as from a null attentionUsersInfo, falls
		// back to the same placeholder as the empty case.
		try {
			if (!TextUtils.isEmpty(attentionUsersInfo.concerned_users_nick_name)) {
				return attentionUsersInfo.concerned_users_nick_name;
			}
			if (!TextUtils.isEmpty(attentionUsersInfo.concerned_users_name)) {
				return attentionUsersInfo.concerned_users_name;
			}
			return "用户已重置";
		} catch (Exception ignored) {
		}
		return "用户已重置";
	}

	public static String getRcmName(AtRemItemInfo rcmItemInfo){
		if(rcmItemInfo == null){
			return "用户已重置";
		}
		// Names are tried in order: nick name, then book name, then a masked phone number.
		if(!TextUtils.isEmpty(rcmItemInfo.nick_name)){
			return rcmItemInfo.nick_name;
		}
		if(!TextUtils.isEmpty(rcmItemInfo.book_name)){
			return rcmItemInfo.book_name;
		}
		if(!TextUtils.isEmpty(rcmItemInfo.book_mobile)){
			// Masks the middle four digits of the first run of eleven digits, e.g. "13812345678"
			// becomes "138****5678"; a string without such a run comes back unchanged.
			return rcmItemInfo.book_mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
		}
		return "用户已重置";
	}

	public static List<AtRemItemInfo> getAtRcmData(AtRcmResult atRcmResult){
		// A non-zero code or an empty list yields null, not an empty list.
		if(atRcmResult.code != 0){
			return null;
		}
		if(atRcmResult.data == null || atRcmResult.data.size() == 0){
			return null;
		}
		List<AtRemItemInfo> dataList = atRcmResult.data;
		// Keeps at most the first five items; subList returns a view backed by the original list.
		return dataList.size() > 5 ? dataList.subList(0, 5) : dataList;
	}

	/**
	 * 设置沉浸式状态栏背景颜色
	 */
	public static void setStatusBar(Activity activity) {
		LwStatusBarUtil.setTranslateColor(activity, ContextCompat.getColor(activity, R.color.at_FFFFFF), 0);
	}

	public static void setCirclePic(String url, ImageView imageView, int defaultPic ){
		// Uses the same drawable as placeholder and error image, with a circle crop for round
		// pictures.
		Glide.with(imageView.getContext())
				.load(url).placeholder(defaultPic).error(defaultPic)
				.apply(RequestOptions.circleCropTransform())
				.into(imageView);
	}

	/**
	 * 点击搜索跳转到搜索页面
	 */
	public static void startAttentionSearch(Context context, String param){
		// callAsync returns at once without waiting for the message component's result.
		CC.obtainBuilder("message")
				.setContext(context)
				.setActionName("gotoAttentionSearch")
				.addParam("param", param)
				.build()
				.callAsync();
	}
}
