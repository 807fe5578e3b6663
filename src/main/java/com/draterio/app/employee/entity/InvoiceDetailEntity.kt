/*
 * Mutable holder for one invoice's details, where every field has a non-null default of empty
 * text, zero numbers and times, or empty lists.
 */
package com.draterio.app.employee.entity

//发票详情
class InvoiceDetailEntity {
    var invoice_apply_no = ""
    var invoice_status = 0
    var invoice_status_desc = ""
    var fail_reason = ""
    var invoice_type = 0
    var invoice_type_desc = ""
    var title_type = 0
    var title_type_desc = ""
    var invoice_title = ""
    var buyer_tax_num = ""
    var total_amount = 0.00
    var total_tax = 0.00
    var total_price_tax = 0.00
    var buyer_email = ""
    /**
     * Times are Long values that stay 0 until assigned.
     */
    var apply_time: Long = 0
    var invoice_time: Long = 0
    var fail_time: Long = 0
    /**
     * Order entries and invoice lines are kept in two separate lists of different types.
     */
    var order_list: List<InvoiceOrderItem> = emptyList()
    var item_list: List<InvoiceItem> = emptyList()
    var picture_url = ""
    var pdf_url = ""
}
