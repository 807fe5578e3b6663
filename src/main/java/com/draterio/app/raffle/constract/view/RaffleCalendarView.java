/*
 * Receives a calendar page from RaffleCalendarPresenter, or null on failure, along with the
 * refresh flag.
 */
package com.draterio.app.raffle.constract.view;

import com.draterio.app.raffle.entity.CalendarActivityData;

public interface RaffleCalendarView {

    void returnActivityCalendar(CalendarActivityData data, boolean isRefresh);
}
