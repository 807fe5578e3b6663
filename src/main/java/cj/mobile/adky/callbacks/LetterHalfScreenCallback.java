/*
 * Relays each result callback to the letter half-screen view's handleEvent, keeping the type and
 * event values and their order unchanged.
 */
package cj.mobile.adky.callbacks;

import cj.mobile.adky.sdk.basead.ui.LetterHalfScreenATView;

import cj.mobile.adky.clickview.ResultCallback;

public final class LetterHalfScreenCallback implements ResultCallback {
    public final LetterHalfScreenATView letterHalfScreenView;

    public LetterHalfScreenCallback(LetterHalfScreenATView letterHalfScreenView) {
        this.letterHalfScreenView = letterHalfScreenView;
    }

    @Override
    public final void onResult(int type, int event) {
        this.letterHalfScreenView.handleEvent(type, event);
    }
}
