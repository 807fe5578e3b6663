/*
 * Mutable totals made of an Int order count and two Double sums, all zero by default.
 */
package com.draterio.app.employee.entity

//可开票订单列表全选时返回的数据和条数
class InvoiceSelectAllDto {
    var order_count = 0
    var total_amount = 0.00
    var total_price_tax = 0.00
}
