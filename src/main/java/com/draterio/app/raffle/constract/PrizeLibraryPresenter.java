/*
 * Holds the prize library view given to its constructor and defines no other methods.
 */
package com.draterio.app.raffle.constract;

import com.draterio.app.raffle.constract.view.PrizeLibraryView;

public class PrizeLibraryPresenter {
    private PrizeLibraryView prizeLibraryView;

    public PrizeLibraryPresenter(PrizeLibraryView prizeLibraryView) {
        this.prizeLibraryView = prizeLibraryView;
    }
}
