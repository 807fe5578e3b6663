/*
 * Gson TypeToken subclass keeping the full XEntity<CircleContentListData> generic type at runtime.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.XEntity
import com.draterio.app.onlinemall.home.entity.CircleContentListData

class ContentByCircleType : TypeToken<XEntity<CircleContentListData>>()
