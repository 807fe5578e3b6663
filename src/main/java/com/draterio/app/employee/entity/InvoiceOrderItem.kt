/*
 * Mutable pair of order_price_tax, a Double starting at 0.0, and tml_num_id, a String starting
 * empty.
 */
package com.draterio.app.employee.entity

class InvoiceOrderItem {
    var order_price_tax = 0.00
    var tml_num_id = ""
}
