/*
 * Wraps the list of HmMemberEquityDto benefits under records.
 */
package com.draterio.app.baseresource.bean;

import java.util.List;

public class HmMemberEquityEntity {
    public List<HmMemberEquityDto> records;
}
