/*
 * Empty interface with no methods, for a prize library view.
 */
package com.draterio.app.raffle.constract.view;

public interface PrizeLibraryView {
}
