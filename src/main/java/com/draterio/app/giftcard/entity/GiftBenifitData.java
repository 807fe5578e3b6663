/*
 * Carries a gift page's background image and its name, the rule text, a greeting and a list of
 * titled images. It also holds user and card fields typed Object. Values are only stored and
 * returned; nothing here checks or converts them.
 */
package com.draterio.app.giftcard.entity;

import java.util.List;

public class GiftBenifitData {

    private String activity_background_image;
    private String activity_background_image_name;
    private String activity_rule;
    /**
     * A single untyped image value, kept apart from the typed image_urls_list below.
     */
    private Object image_url;
    private String greet_words;
    /**
     * user_code, user_head, card_no and card_status are untyped, so callers must cast or convert
     * what they read.
     */
    private Object user_code;
    private Object user_head;
    private Object card_no;
    private Object card_status;
    /**
     * Stays null until set; no empty list is put in its place.
     */
    private List<ImageUrlsListDTO> image_urls_list;

    /**
     * Returns the stored list itself, so changes a caller makes to it show up here too.
     */
    public List<ImageUrlsListDTO> getImage_urls_list() {
        return image_urls_list;
    }

    public void setImage_urls_list(List<ImageUrlsListDTO> image_urls_list) {
        this.image_urls_list = image_urls_list;
    }

    public String getActivity_background_image() {
        return activity_background_image;
    }

    public void setActivity_background_image(String activity_background_image) {
        this.activity_background_image = activity_background_image;
    }

    public String getActivity_background_image_name() {
        return activity_background_image_name;
    }

    public void setActivity_background_image_name(String activity_background_image_name) {
        this.activity_background_image_name = activity_background_image_name;
    }

    public String getActivity_rule() {
        return activity_rule;
    }

    public void setActivity_rule(String activity_rule) {
        this.activity_rule = activity_rule;
    }

    public Object getImage_url() {
        return image_url;
    }

    public void setImage_url(Object image_url) {
        this.image_url = image_url;
    }

    public String getGreet_words() {
        return greet_words;
    }

    public void setGreet_words(String greet_words) {
        this.greet_words = greet_words;
    }

    public Object getUser_code() {
        return user_code;
    }

    public void setUser_code(Object user_code) {
        this.user_code = user_code;
    }

    public Object getUser_head() {
        return user_head;
    }

    public void setUser_head(Object user_head) {
        this.user_head = user_head;
    }

    public Object getCard_no() {
        return card_no;
    }

    public void setCard_no(Object card_no) {
        this.card_no = card_no;
    }

    public Object getCard_status() {
        return card_status;
    }

    public void setCard_status(Object card_status) {
        this.card_status = card_status;
    }

    /**
     * One titled image entry with private fields and accessors, holding the same pair of values as
     * GiftCardCovers.
     */
    public static class ImageUrlsListDTO {

        private String image_url;
        private String image_title;

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getImage_title() {
            return image_title;
        }

        public void setImage_title(String image_title) {
            this.image_title = image_title;
        }
    }
}
