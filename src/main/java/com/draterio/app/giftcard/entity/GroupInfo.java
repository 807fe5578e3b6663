/*
 * Holds one page of group-buy groups: paging numbers plus a list of RecordsDTO entries. Each
 * RecordsDTO stores the server's fields and also implements IGiftCardAcitivity, so list code can
 * read avatar, end time, counts and membership without knowing the field names. Most interface
 * methods return one field as is. The two join-people methods derive their values from the
 * semicolon-separated all_avatar string, and isMyGroup combines two flags.
 */
package com.draterio.app.giftcard.entity;

import java.util.List;

public class GroupInfo {
    private int page_size;//分页大小
    private int page_num;//当前页码
    private int pages;//总页数
    private int record_count;//总数
    /**
     * Stored by reference exactly as set, and stays null until setRecords is called.
     */
    private List<RecordsDTO> records;
    private boolean paging_available;//是否分页

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public int getPage_num() {
        return page_num;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getRecord_count() {
        return record_count;
    }

    public void setRecord_count(int record_count) {
        this.record_count = record_count;
    }

    public List<RecordsDTO> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsDTO> records) {
        this.records = records;
    }






    public boolean isPaging_available() {
        return paging_available;
    }

    public void setPaging_available(boolean paging_available) {
        this.paging_available = paging_available;
    }

    /**
     * Implements the interface by mapping fields: head_avatar to getUserIcon, group_expire_time to
     * getEndTime, remaining_card_qty to leftCount, max_card_qty to max and current_card_qty to
     * current.
     */
    public static class RecordsDTO implements IGiftCardAcitivity {
        private int activity_id;
        private int update_id;
        private int current_card_qty;
        private int max_card_qty;
        private String group_code;
        private String group_expire_time;
        private String update_time;
        private String head_user_code;
        private String head_avatar;
        private int remaining_card_qty;
        private boolean current_head;
        /**
         * Avatars of the group's members joined by semicolons. getJoinPeopleNum counts its parts,
         * and getJoinPeopleIcon returns the second part.
         */
        private String all_avatar;
        /**
         * Read together with current_head in isMyGroup.
         */
        private boolean  current_user;//(false:不是自己、true:自己)

        public String getAll_avatar() {
            return all_avatar;
        }

        public void setAll_avatar(String all_avatar) {
            this.all_avatar = all_avatar;
        }


        public int getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(int activity_id) {
            this.activity_id = activity_id;
        }

        public String getGroup_code() {
            return group_code;
        }

        public void setGroup_code(String group_code) {
            this.group_code = group_code;
        }

        public String getGroup_expire_time() {
            return group_expire_time;
        }

        public void setGroup_expire_time(String group_expire_time) {
            this.group_expire_time = group_expire_time;
        }

        public int getCurrent_card_qty() {
            return current_card_qty;
        }

        public void setCurrent_card_qty(int current_card_qty) {
            this.current_card_qty = current_card_qty;
        }

        public int getMax_card_qty() {
            return max_card_qty;
        }

        public void setMax_card_qty(int max_card_qty) {
            this.max_card_qty = max_card_qty;
        }

        public String getHead_user_code() {
            return head_user_code;
        }

        public void setHead_user_code(String head_user_code) {
            this.head_user_code = head_user_code;
        }

        public String getHead_avatar() {
            return head_avatar;
        }

        public void setHead_avatar(String head_avatar) {
            this.head_avatar = head_avatar;
        }

        public int getUpdate_id() {
            return update_id;
        }

        public void setUpdate_id(int update_id) {
            this.update_id = update_id;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public int getRemaining_card_qty() {
            return remaining_card_qty;
        }

        public void setRemaining_card_qty(int remaining_card_qty) {
            this.remaining_card_qty = remaining_card_qty;
        }

        public boolean isCurrent_head() {
            return current_head;
        }

        public void setCurrent_head(boolean current_head) {
            this.current_head = current_head;
        }


        @Override
        public String getUserIcon() {
            return head_avatar;
        }

        @Override
        public String getEndTime() {
            return group_expire_time;
        }

        @Override
        public String getJoinPeopleIcon() {
            // Relies on getJoinPeopleNum as its guard. With "a;b;c" the count is 3 and the result
            // is "b". With "a" alone, or with a null all_avatar that counts as 0, the result is an
            // empty string and index 1 is never read.
            return getJoinPeopleNum()>1 ? all_avatar.split(";")[1] : "";
        }

        @Override
        public int getJoinPeopleNum() {
            // Starts at 0 so that a failed split still returns a count.
            int group_user_total = 0;
            try {
                // String.split drops trailing empty parts, so "a;b;" counts 2, while an empty
                // middle part as in "a;;b" still counts, giving 3.
                String[] imgs = all_avatar.split(";");
                group_user_total = imgs.length;
            }catch (Exception e){
                e.printStackTrace();
            }
            return group_user_total;
        }

        @Override
        public int leftCount() {
            return remaining_card_qty;
        }

        @Override
        public boolean isMyGroup() {
            // True for the group's head or for a member marked as the current user; either flag
            // alone is enough.
            return current_head || current_user;
        }

        @Override
        public int max() {
            return max_card_qty;
        }

        @Override
        public int current() {
            return current_card_qty;
        }

        public boolean isCurrent_user() {
            return current_user;
        }

        public void setCurrent_user(boolean current_user) {
            this.current_user = current_user;
        }
    }
}
