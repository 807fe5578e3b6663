/*
 * Mutable product summary with a name, a picture and retail_price, defaulting to empty text and
 * 0.0.
 */
package com.draterio.app.employee.entity

class ProductItem {
    var item_name = ""
    var item_picture = ""
    var retail_price = 0.00
}
