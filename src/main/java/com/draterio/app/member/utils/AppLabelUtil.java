/*
 * A lazily created singleton that caches user label data, a sex id and a channel number in memory
 * and mirrors each one in the app_label_info preferences. The holder class creates the instance on
 * the first getInstance call, and the constructor preloads the label JSON using the Application
 * found by reflection. Getters fill their cache from preferences when it is empty; the setters and
 * saveUserLabelInfo write to both cache and preferences; cleanUserLabelInfo removes the label from
 * both.
 */
package com.draterio.app.member.utils;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.draterio.app.member.bean.AppUserLabelInfo;
import com.draterio.app.util.SharedPreferenceUtil;

public class AppLabelUtil {

	private static class SpLabelHolder{

		private static final AppLabelUtil INSTANCE = new AppLabelUtil();
	}

	public static AppLabelUtil getInstance(){
		return SpLabelHolder.INSTANCE;
	}

	private AppLabelUtil(){
		// The field is still null at this point. A reflection or parse failure is printed and
		// leaves it null, so getUserLabelInfo can still load it later with a real context.
		if (mUserLabelInfo == null) {
			try {
				// 反射获取当前Application
				Application application = (Application) Class.forName("android.app.ActivityThread")
					.getMethod("currentApplication").invoke(null);
				String userLabelInfo = SharedPreferenceUtil.getStringValueFromSP(application,
					"app_label_info","user_label_info",null);
				if (!TextUtils.isEmpty(userLabelInfo)) {
					mUserLabelInfo = new Gson().fromJson(userLabelInfo, AppUserLabelInfo.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	private AppUserLabelInfo mUserLabelInfo;
	private String mUserSexId;
	private String mChannelNo;

	public String getUserSexId(Context context){
		// An empty cached value triggers a re-read on every call, so a stored empty string stays
		// empty and is read again each time.
		if(TextUtils.isEmpty(mUserSexId)){
			mUserSexId = SharedPreferenceUtil.getStringValueFromSP(
				context,"app_label_info","user_sex_id","");
		}
		return mUserSexId;
	}

	public void setUserSexId(Context context,String userSexId){
		mUserSexId = userSexId;
		SharedPreferenceUtil.setStringDataIntoSP(context,
			"app_label_info","user_sex_id",userSexId);
	}

	public String getChannelNo(Context context){
		if(TextUtils.isEmpty(mChannelNo)){
			mChannelNo = SharedPreferenceUtil.getStringValueFromSP(
				context,"app_label_info","app_channel_no","");
		}
		return mChannelNo;
	}

	public void setChannelNo(Context context,String channelNo){
		mChannelNo = channelNo;
		SharedPreferenceUtil.setStringDataIntoSP(context,
			"app_label_info","app_channel_no",channelNo);
	}

	public void restoreUserLabelInfo(Context context) {
		// Unlike getUserLabelInfo, this re-reads even when a value is cached, replacing the cache
		// whenever a stored string exists.
		String userLabelInfo = SharedPreferenceUtil.getStringValueFromSP(context,
			"app_label_info","user_label_info",null);
		if(userLabelInfo != null){
			mUserLabelInfo = new Gson().fromJson(
				userLabelInfo, AppUserLabelInfo.class);
		}
	}

	public void cleanUserLabelInfo(Context context){
		mUserLabelInfo = null;
		SharedPreferenceUtil.deleteValueInSP(context,"app_label_info","user_label_info");
	}

	/**
	 * labelInfo must be non-null; the current sex id is copied into it before serialization, so
	 * the stored JSON carries the sex id.
	 */
	public void saveUserLabelInfo(Context context,AppUserLabelInfo labelInfo) {
		mUserLabelInfo = labelInfo;
		mUserLabelInfo.mUserSexId = getInstance().getUserSexId(context);
		SharedPreferenceUtil.setStringDataIntoSP(context,
			"app_label_info","user_label_info",new Gson().toJson(mUserLabelInfo));
	}

	public AppUserLabelInfo getUserLabelInfo(Context context) {
		if(mUserLabelInfo == null){
			String userLabelInfo = SharedPreferenceUtil.getStringValueFromSP(context,
				"app_label_info","user_label_info",null);
			if(!TextUtils.isEmpty(userLabelInfo)){
				mUserLabelInfo = new Gson().fromJson(userLabelInfo,AppUserLabelInfo.class);
			}
		}

		return mUserLabelInfo;
	}
}
