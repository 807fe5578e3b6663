/*
 * Stateless helpers for the message screens. Each name helper tries a fixed order of fields and
 * falls back to the reset-user text when the entity is null or every field is empty. The list
 * helpers cut a reply down to the few entries a screen shows first, and getTypeNum sums the unread
 * counts of one type. The URL and status-bar helpers pass through to the shared image and
 * status-bar utilities.
 */
package com.draterio.app.message.utils;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.message.contact.entity.DisContractListEntity;
import com.draterio.app.message.contact.entity.UserEntity;
import com.draterio.app.message.message.entity.MessageFansData;
import com.draterio.app.message.message.entity.MessageFansItemEntity;
import com.draterio.app.message.message.entity.MsgFriendInfo;
import com.draterio.app.message.message.entity.MsgFriendResult;
import com.draterio.app.message.message.entity.MsgNtfCountEntity;
import com.draterio.app.message.message.entity.UserInfo;

import java.util.List;

/**
 * Helpers of the message screens: names and pictures of users, unread counts by type, the short
 * lists the fans page shows first.
 */
public class MsgUtil {

    /**
     * Shown for a null user, or one with no usable name field.
     */
    private static final String RESET_USER = "用户已重置";

    /**
     * 图片地址压缩 for the view's size.
     */
    public static String getCompressionUrl(String url, ImageView imageView) {
        return ImUrlUtil.onChangeUrl(url, imageView);
    }

    public static String getCompressionUrl(String url) {
        return ImUrlUtil.onChangeUrl(url);
    }

    public static String getUserImageHeader(UserInfo userInfo) {
        // No head image gives an empty string, not null; the URL is converted with a null view.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUser_head_img())) {
            return getCompressionUrl(userInfo.getUser_head_img(), null);
        }
        return "";
    }

    public static String getUserNickName(UserInfo userInfo) {
        if (userInfo == null) {
            return RESET_USER;
        }
        // Fields are tried in the order user_nick_name, nick_name, user_name, and the first
        // non-empty one wins.
        if (!TextUtils.isEmpty(userInfo.getUser_nick_name())) {
            return userInfo.getUser_nick_name();
        }
        if (!TextUtils.isEmpty(userInfo.getNick_name())) {
            return userInfo.getNick_name();
        }
        if (!TextUtils.isEmpty(userInfo.getUser_name())) {
            return userInfo.getUser_name();
        }
        return RESET_USER;
    }

    /**
     * A followed user: nickname, then name.
     */
    public static String getUserName(UserEntity entity) {
        if (entity == null) {
            return RESET_USER;
        }
        // The followed user's own fields come first: concerned nickname, then nickname, then
        // concerned name, then name.
        if (!TextUtils.isEmpty(entity.getConcerned_users_nick_name())) {
            return entity.getConcerned_users_nick_name();
        }
        if (!TextUtils.isEmpty(entity.getUser_nick_name())) {
            return entity.getUser_nick_name();
        }
        if (!TextUtils.isEmpty(entity.getConcerned_users_name())) {
            return entity.getConcerned_users_name();
        }
        if (!TextUtils.isEmpty(entity.getUser_name())) {
            return entity.getUser_name();
        }
        return RESET_USER;
    }

    /**
     * An address-book friend: nickname, then the name in the address book, then the masked number.
     */
    public static String getContractUserName(DisContractListEntity entity) {
        if (entity == null) {
            return RESET_USER;
        }
        return getBookName(entity.getNick_name(), entity.getBook_name(), entity.getBook_mobile());
    }

    public static String getFriendName(MsgFriendInfo info) {
        if (info == null) {
            return RESET_USER;
        }
        return getBookName(info.nick_name, info.book_name, info.book_mobile);
    }

    /**
     * Shared by address-book entries and friend entries so that both use the same fallback order.
     */
    private static String getBookName(String nickName, String bookName, String bookMobile) {
        if (!TextUtils.isEmpty(nickName)) {
            return nickName;
        }
        if (!TextUtils.isEmpty(bookName)) {
            return bookName;
        }
        // Only the first run of eleven digits is masked; a shorter number such as "12345" is
        // returned unchanged.
        if (!TextUtils.isEmpty(bookMobile)) {
            // 13812345678 -> 138****5678
            return bookMobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }
        return RESET_USER;
    }

    /**
     * 推荐好友: at most five, null on an error reply or none.
     */
    public static List<MsgFriendInfo> getRcmFriendData(MsgFriendResult result) {
        // An error code, no data or an empty list all give null, so callers only need to check for
        // null.
        if (result == null || result.code != 0 || result.data == null || result.data.size() == 0) {
            return null;
        }
        // For example, eight friends give the first five; subList returns a view on the reply's
        // list, not a copy.
        return result.data.size() > 5 ? result.data.subList(0, 5) : result.data;
    }

    /**
     * The fans shown before "look all": the first three.
     */
    public static List<MessageFansItemEntity> getRcmFriendData(MessageFansData fansData) {
        // Unlike the friend version, an empty fans list comes back as the empty list rather than
        // null.
        if (fansData == null || fansData.getList() == null) {
            return null;
        }
        List<MessageFansItemEntity> list = fansData.getList();
        // Four or more fans give the first three, again as a view on the original list.
        return list.size() > 3 ? list.subList(0, 3) : list;
    }

    /**
     * Unread count of one notification type (1 粉丝, 2 点赞, 3 评论, 4 @, 5 通知).
     */
    public static int getTypeNum(List<MsgNtfCountEntity> counts, String type) {
        if (counts == null) {
            return 0;
        }
        int num = 0;
        for (MsgNtfCountEntity entity : counts) {
            // Matching entries are summed, so two entries of type "2" with 3 and 4 give 7; null
            // entries and missing nums are skipped.
            if (entity != null && TextUtils.equals(type, entity.getNotificationType()) && entity.getNum() != null) {
                num += entity.getNum();
            }
        }
        return num;
    }

    public static void setStatusBar(Activity activity) {
        LwStatusBarUtil.setTranslateColor(activity, Color.WHITE, 0);
    }
}
