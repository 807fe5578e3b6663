package com.draterio.app.employee.entity

/** Reply of the invoice select-all query: the count and totals of all invoiceable orders. */
class InvoiceSelectAllEntity {
    var code = 0
    var message: String? = null
    var data: InvoiceSelectAllDto? = null
}
