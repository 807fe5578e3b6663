/*
 * Mutable invoice summary with status, header, title, times and total, each with a non-null
 * default.
 */
package com.draterio.app.employee.entity

class InvoiceHistoryEntity {
    var invoice_status = 0
    var header_name = ""
    var apply_time: Long = 0
    var invoice_type = 0
    var invoice_apply_no = ""
    var header_type = ""
    var total_price_tax = 0.00
    var invoice_status_desc = ""
    var fail_time: Long = 0
    var invoice_time: Long = 0
    var invoice_serial_num = ""//发票流水号
    var invoice_content = ""//发票内容
    /**
     * Unlike the other Int fields here, title_type starts at 1, not 0.
     */
    var title_type = 1//发票抬头类型
    var invoice_title = ""
}
