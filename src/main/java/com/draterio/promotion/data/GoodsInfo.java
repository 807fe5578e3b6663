/*
 * Describes one goods item and derives its display values from the promotion tag model reached
 * through tagBean.item_promotion.tag_model. A private null-safe lookup guards that chain, and
 * every tag-based method falls back to an empty string, zero or an ended label when any link is
 * null. An ecactivity_classify value of 2 marks a seckill tag, which switches the displayed price
 * and the countdown text. select_type chooses whether the target id comes from boxGroupCode or
 * style_num_id.
 */
package com.draterio.promotion.data;

import android.text.TextUtils;

import com.draterio.app.util.DateUtil;
import com.draterio.promotion.Util;

public class GoodsInfo {
    public String style_num_id;
    public String default_item_num_id;
    public String item_num_id;
    public String item_title;
    public String title;
    public double mkt_price;
    public double seckill_price;
    public double price;
    public String classify_id;
    public String approve_status;
    private String image_default_id;
    public Integer style_store;
    public String select_type ;
    public int   restricted;
    public int   belong_to_current_activity;
    public int   have_buy_qualification;
    public TagBean tagBean;
    public String  boxGroupCode;

    /**
     * Returns the tag model's name, or an empty string when the item has no tag model.
     */
    public String getTagString(){
        if(getTagModel()!=null){
            return  tagBean.item_promotion.tag_model.tag_name;
        }
        return "";
    }

    /**
     * 获取秒杀价格，非秒杀时为促销价格;
     */
    public double delPrice(){
        TagMode tag_model = getTagModel();
        if(tag_model!=null){
            // Classify 2 means seckill, so the seckill price is returned; any other classify uses
            // the promotion price, and no tag model yields 0.
            if(tag_model.ecactivity_classify==2){
                return  tag_model.seckill_price;
            }else{
                return  tag_model.promotion_price;
            }
        }else{
            return 0 ;
        }
    }

    public double promPrice(){
        TagMode tag_model = getTagModel();
        // Returns the promotion price even for seckill tags, unlike delPrice.
        if(getTagModel()!=null){
            return  tag_model.promotion_price;
        }
        return 0;
    }

    public boolean isSec(){
        TagMode tag_model = getTagModel();
        if(getTagModel()!=null&&tag_model.ecactivity_classify == 2){
            return true;
        }else{
            return false;
        }
    }

    public String getSecString(){
        TagMode tag_model = getTagModel();
        if(tag_model!=null){
            // Start and end are parsed to epoch millis and compared with the current time to pick
            // a before-start countdown, a before-end countdown or an ended label.
            long startMillis = Util.stringMillis(tag_model.start_time) ;
            long endMillis = Util.stringMillis(tag_model.end_time) ;
            long currentTime = DateUtil.getCurrentTimeInLong();
            String stringTime ;
            if(currentTime<startMillis){
                stringTime = "距开始" + timeToString(startMillis - currentTime) ;
            }else if(currentTime>startMillis &&currentTime<endMillis){
                stringTime = "距结束" + timeToString(endMillis - currentTime) ;
            }else if(currentTime>endMillis){
                stringTime = "已结束" ;
            }else{
                stringTime = "" ;
            }
            return stringTime;
        }else{
            // Without a tag model the item is shown as ended.
            return "已结束" ;
        }
    }

    public String timeToString(long time ){
        // Splits milliseconds into days, hours, minutes and seconds, zero-padding values under 10;
        // e.g. 90061000 ms gives 01:01:01:01.
        int day  = (int) (time / (24 * 60 * 60 * 1000)) ;
        int hour = (int) (time / (60 * 60 * 1000)) % 24 ;
        int minute = (int) (time / (60 * 1000)) % 60 ;
        int second = (int) (time / 1000 ) % 60 ;
        String strCurrentTime = String.format("%2s:%2s:%2s:%2s",day>9?day:"0"+day,hour>9?hour:"0"+hour,minute>9?minute:"0"+minute,second>9?second:"0"+second);
        return  strCurrentTime;
    }

    private TagMode getTagModel(){
        if(tagBean!=null&&tagBean.item_promotion!=null&&tagBean.item_promotion.tag_model!=null){
            return tagBean.item_promotion.tag_model;
        }else{
            return null;
        }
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

    /**
     * 获取目标ID;
     */
    public String getProductId() {
        // The blind-box select types blindboxgroup, blindboxclass and blindboxcustomgroup1 target
        // boxGroupCode; every other value, including null, targets style_num_id, which
        // String.valueOf turns into "null" when absent.
        if(TextUtils.equals("blindboxgroup",select_type)){
            return  boxGroupCode;
        }else if(TextUtils.equals("blindboxclass",select_type)){
            return  boxGroupCode;
        }else if(TextUtils.equals("cat1",select_type)||TextUtils.equals("cat2",select_type)){
            return String.valueOf(style_num_id);
        }else if(TextUtils.equals("blindboxcustomgroup1",select_type)){
            return  boxGroupCode;
        }else if(TextUtils.equals("blindboxcustomgroup2",select_type)){
            return  String.valueOf(style_num_id);
        }else {
            return String.valueOf(style_num_id);
        }
    }
}
