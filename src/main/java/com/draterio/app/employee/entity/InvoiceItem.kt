/*
 * Mutable invoice line in which every numeric field, including num, is a Double that starts at
 * 0.0.
 */
package com.draterio.app.employee.entity

class InvoiceItem {
    var unit_price =  0.00
    var unit = ""
    var tax = 0.00
    var div_name = ""
    var spec_type = ""
    var amount =  0.00
    var tax_rate = 0.00
    var num = 0.00
   }
