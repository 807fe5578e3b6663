/*
 * A page of cabinet order records with a flag telling whether more pages exist.
 */
package com.draterio.app.koc.lottery.entity;

import java.util.List;

public class LotteryCabinetOrderBean {
    public boolean paging_available;
    public List<LotteryCabinetOrderDto> records;
}
