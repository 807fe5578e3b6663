package com.draterio.app.home.floor.topic;

import android.text.TextUtils;

import com.draterio.app.home.bean.HomePictures;
import com.draterio.app.home.bean.HomeTopicInfo;

import java.util.List;

/**
 * 首页借口数据封装
 */

public class HomeTopicEntity {

    public List<HomeTopicInfo> mTopicData;
    public List<HomePictures> mPictures;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("HomeTopicEntity{");
        sb.append("mTopicData=").append(mTopicData);
        sb.append(", mPictures=").append(mPictures);
        sb.append('}');
        return sb.toString();
    }

    /**
     * 获取首页模板图片内容
     *
     * @param code         目标
     * @param mPictureList
     * @return 图片
     */
    public static HomePictures getHomePicture(String code, List<HomePictures> mPictureList) {

        // Returns null when the list is null or empty, or when no picture matches.
        HomePictures homePicture = null;

        if (mPictureList == null || mPictureList.size() == 0) {
            return homePicture;
        }

        // Returns the first picture whose linktarget equals code. When none matches, null is
        // returned.
        for (int i = 0; i < mPictureList.size(); i++) {
            homePicture = mPictureList.get(i);
            // TextUtils.equals treats two nulls as equal, so a null code matches a null
            // linktarget.
            if (TextUtils.equals(homePicture.linktarget, code)) {
                return homePicture;
            }
        }

        return null;
    }

}
