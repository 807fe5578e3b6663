/*
 * Adapts a followed-user record for the indexable list library by handing over a sort/index key.
 * The key comes only from concerned_users_nick_name.
 */
package com.draterio.app.message.contact.entity

import me.yokeyword.indexablerv.IndexableEntity

class UserEntity(
     var user_nick_name: String? = "",
     var is_follow: String? = "",
     var user_img: String? = "",
     var user_name: String? = "",
     var concerned_users_code: String? = "",
     var concerned_users_img: String? = "",
     var concerned_users_name: String? = "",
     var concerned_users_nick_name: String?  = "",
     var id: String? = "",
     var user_code :  String? = "" ,
     var user_signature: String = "" ,
     var is_last :  Boolean=false  ,
     var user_remark :  String) : IndexableEntity {
    /**
     * Returns the nick name when it is non-null and non-empty, and "" otherwise; for example, null
     * gives "".
     */
    override fun getFieldIndexBy(): String {
        val userName = concerned_users_nick_name
        if (userName!=null&& userName.isNotEmpty()){
           return concerned_users_nick_name!! }
        return ""
    }

    /**
     * Ignores the value passed in, so the index key always stays derived from
     * concerned_users_nick_name.
     */
    override fun setFieldIndexBy(indexField: String?) {

    }

    /**
     * The library's pinyin value is dropped here as well.
     */
    override fun setFieldPinyinIndexBy(pinyin: String?) {
    }
}
