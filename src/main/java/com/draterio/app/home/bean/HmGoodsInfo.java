/*
 * Describes one goods entry and derives display values from its optional promotion tag.
 * getTagModel walks tagBean to its tag model, and promPrice, secPrice, isSec and getSecString all
 * read through it, falling back to 0, false or 已结束 when the model is missing. getSecString
 * compares the current time with the tag's start and end and formats the gap with timeToString.
 * getProductId chooses between boxGroupCode and default_item_num_id by select_type.
 */
package com.draterio.app.home.bean;

import android.text.TextUtils;

import com.draterio.app.baseresource.bean.GoodsHourTagItemBean;
import com.draterio.app.home.util.HmViewUtil;
import com.draterio.app.util.DateUtil;
import com.draterio.promotion.data.TagBean;
import com.draterio.promotion.data.TagMode;

import java.util.List;

/***
 * 商品信息
 */
public class HmGoodsInfo {

    public String style_num_id;
    public String default_item_num_id;
    public String item_num_id;
    public String item_title;
    public String title;
    public double seckill_price;
    public double price;
    public double mkt_price;
    private String image_default_id;
    public String style_store;
    public String approve_status;
    /**
     * Starts as true, so an entry counts as in stock unless something sets the flag to false.
     */
    public boolean current_shop_in_stock = true;
    public List<GoodsRecommendTags> tags;
    public int collect_num = 0;
    public boolean collect;
    public String boxGroupCode;
    public String select_type;
    public String classify_id;
    public GoodsHourTagItemBean hourTagItemBean;
    public TagBean tagBean;
    public int belong_to_current_activity; //0：否；1：是
    public int have_buy_qualification;
    public int restricted;

    /**
     * Returns null unless tagBean, its item_promotion and its tag_model are all present, so
     * callers need only one null check.
     */
    public TagMode getTagModel() {
        if(tagBean != null && tagBean.item_promotion != null &&  tagBean.item_promotion.tag_model != null){
            return tagBean.item_promotion.tag_model;
        }
        return null;
    }

    /**
     * Gives 0 when there is no tag model, so a result of 0 looks the same as a real zero promotion
     * price.
     */
    public double promPrice() {
        if(getTagModel() != null){
            return tagBean.item_promotion.tag_model.promotion_price;
        }
        return 0;
    }

    public double secPrice() {
        if(getTagModel() != null){
            return tagBean.item_promotion.tag_model.seckill_price;
        }
        return 0;
    }

    public boolean isSec() {
        // True only when a tag model exists and its ecactivity_classify is 2.
        return getTagModel() != null && getTagModel().ecactivity_classify == 2;
    }

    /**
     * 秒杀返回指定的时间字符串
     */
    public String getSecString() {
        String content = "";
        TagMode tagModel = getTagModel();
        if (tagModel != null) {
            // Both times are turned into milliseconds so they can be compared with the current
            // time from DateUtil.
            long start = HmViewUtil.stringMillis(tagModel.start_time);
            long end = HmViewUtil.stringMillis(tagModel.end_time);
            long curr = DateUtil.getCurrentTimeInLong();

            if (curr < start) {
                long interval = start - curr;
                content = "距开始" + timeToString(interval);
            } else if (curr > start && curr < end) {
                long interval = end - curr;
                content = "距结束" + timeToString(interval);
            } else if(curr > end){
                content = "已结束";
            }
        } else {
            content = "已结束";
        }
        return content;
    }

    /**
     * 格式化字符串
     */
    public String timeToString(long time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        int day = 0;
        // Splits milliseconds into whole days, then the remaining hours, minutes and seconds. For
        // example, 90061000 gives 1 day, 25 % 24 = 1 hour, 1501 % 60 = 1 minute and 90061 % 60 = 1
        // second.
        day = (int) (time / (24 * 60 * 60 * 1000));
        hour = (int) (time / (60 * 60 * 1000)) % 24;
        minute = (int) (time / (60 * 1000)) % 60;
        second = (int) (time / 1000) % 60;
        // Values below 10 get a leading 0, so the example gives "01:01:01:01"; a day count above
        // 99 simply widens the first field.
        timeStr = String.format("%2s:%2s:%2s:%2s",day > 9 ? day :"0"+ day , hour > 9 ? hour : "0"+hour , minute > 9 ?minute:"0"+ minute,second > 9 ? second : "0"+second);
        return timeStr;
    }

    public String getImage_default_id() {
        return image_default_id;
    }

    public void setImage_default_id(String image_default_id) {
        this.image_default_id = image_default_id;
    }

    @Override
    public String toString() {
        return "HomeGoodsInfo{" +
                "style_num_id='" + style_num_id + '\'' +
                ", default_item_num_id='" + default_item_num_id + '\'' +
                ", item_num_id='" + item_num_id + '\'' +
                ", item_title='" + item_title + '\'' +
                ", title='" + title + '\'' +
                ", seckill_price=" + seckill_price +
                ", price=" + price +
                ", image_default_id='" + image_default_id + '\'' +
                ", style_store=" + style_store +
                ", approve_status='" + approve_status + '\'' +
                '}';
    }

    public String getProductId() {
        String code = "";
        // TextUtils.equals accepts null, so a null select_type falls through to the final else.
        if (TextUtils.equals("blindboxgroup", select_type)) {
            code = boxGroupCode;
        }
        else if (TextUtils.equals("blindboxclass", select_type)) {
            code = boxGroupCode;
        } else if (TextUtils.equals("cat1", select_type)||TextUtils.equals("cat2", select_type)) {
            // String.valueOf turns a null default_item_num_id into the text "null", not null.
            code = String.valueOf(default_item_num_id);
        } else if(TextUtils.equals("blindboxcustomgroup1", select_type)){
            code = boxGroupCode;
        }else if(TextUtils.equals("blindboxcustomgroup2", select_type)){
            code = String.valueOf(default_item_num_id);
        }else {
            code = String.valueOf(default_item_num_id);
        }
        return code;
    }
}
