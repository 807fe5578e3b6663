/*
 * Asks the server for the topics of one circle and hands the outcome to the view passed in at
 * construction. getCircleTopics posts a JSON body holding the circle code through
 * NetworkHelperUtil and parses the reply into an XEntity of TopicVoteAndContentResult. It then
 * calls returnTopicInCircle with the data or with null.
 */
package com.draterio.app.recommend.constract

import com.billy.cc.core.component.CCResult
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.recommend.constract.view.TopicListInCircleView
import com.draterio.app.recommend.entity.TopicVoteAndContentResult
import com.draterio.app.recommend.entity.XEntity

class TopicListInCirclePresenter(view: TopicListInCircleView) {
    var mTopicView : TopicListInCircleView

    init {
        this.mTopicView = view
    }

    fun getCircleTopics(circle_code : String?) {
        val params = JsonObject()
        try {
            // The code is sent even when null or empty; Gson stores a null value as JSON null.
            params.addProperty("circle_code", circle_code)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.circle.listTopic", params.toString(), "post", object: NetworkCallback<String>(){
            override fun onSuccess(rawResult: CCResult, str: String) {
                val turnsType = object : TypeToken<XEntity<TopicVoteAndContentResult>>() {}.type
                var entity = JsonConvertUtils.jsonToObject(str, turnsType) as XEntity<TopicVoteAndContentResult>
                // Only code 0 with a list of at least one item counts as data; a code-0 reply with
                // an empty list gives null, the same as an error.
                if (entity.code == 0 && entity.data != null && entity.data.list != null && entity.data.list.size >= 1) {
                    mTopicView.returnTopicInCircle(entity.data)
                } else {
                    mTopicView.returnTopicInCircle(null)
                }
            }

            override fun onFinally(result: CCResult) {
            }

            override fun onFailed(result: CCResult) {
                // A transport failure reaches the view as null, so it sees failure and an empty
                // circle alike.
                mTopicView.returnTopicInCircle(null)
            }

        })
    }

}
