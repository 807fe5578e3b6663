package com.draterio.app.home.floor.topic;

import android.text.TextUtils;

import com.draterio.app.home.bean.HmPictures;
import com.draterio.app.home.bean.HmTopicInfo;

import java.util.List;

public class HmTopicEntity {
    public List<HmTopicInfo> mTopicData;//主题数据
    public List<HmPictures> mPictures;//图片数据
    public int state;

    @Override
    public String toString() {
        return "HomeTopicEntity{" +
                "mTopicData=" + mTopicData +
                ", mPictures=" + mPictures +
                '}';
    }

    /**
     * Returns the first picture whose linktarget equals sourceId. Null for a null or empty list,
     * or when none matches.
     */
    public static HmPictures getHomePicture(String sourceId, List<HmPictures> pictures) {
        if (pictures == null || pictures.size() == 0) {
            return null;
        }
        HmPictures picture = null;
        for (int i = 0; i < pictures.size(); i++) {
            picture = pictures.get(i);
            if (TextUtils.equals(picture.linktarget, sourceId)) {
                return picture;
            }
        }
        return null;
    }
}
