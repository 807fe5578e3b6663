/*
 * Gson TypeToken subclass keeping the full XEntity<TopicVoteAndContentResult> generic type for
 * conversion.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.XEntity
import com.draterio.app.onlinemall.home.entity.TopicVoteAndContentResult

class CircleTopicsType : TypeToken<XEntity<TopicVoteAndContentResult>>()
