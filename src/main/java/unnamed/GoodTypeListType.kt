/*
 * Gson TypeToken subclass whose getType() yields MallTabInfoResult for JSON conversion.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import com.draterio.app.onlinemall.home.entity.MallTabInfoResult

class GoodTypeListType : TypeToken<MallTabInfoResult>()
