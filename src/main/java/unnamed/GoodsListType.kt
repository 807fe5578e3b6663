/*
 * Gson TypeToken subclass whose getType() yields MallGoodsListBean for JSON conversion.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import com.draterio.app.onlinemall.bean.MallGoodsListBean

class GoodsListType : TypeToken<MallGoodsListBean>()
