/*
 * Mutable order record with amounts, times, status, a ProductItem list and a selection flag, all
 * with non-null defaults.
 */
package com.draterio.app.employee.entity

class InvoicePendingEntity {
    var order_num_id = ""
    var goods_amount = 0.00
    var freigh = 0.00
    var need_pay_amount = 0.00
    var item_details: List<ProductItem> = emptyList()
    var create_dtme: Long = 0
    var pay_time: Long = 0
    var order_status = 0
    var real_pay_amount = 0.00
    var sub_unit_name = ""
    var total_item_count = 0
    /**
     * Every new instance starts unselected.
     */
    var is_selected = false
}
