/*
 * Gson TypeToken subclass whose getType() yields ShopCartQtyResult for JSON conversion.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import com.draterio.app.lib.widget.bean.ShopCartQtyResult

class CartNumberType : TypeToken<ShopCartQtyResult>()
