/*
 * Reports every click as event 7 of type 1 to the letter half-screen view's handleEvent, after
 * first passing the click to the GrowingIO agent.
 */
package cj.mobile.adky.callbacks;

import android.view.View;

import cj.mobile.adky.sdk.basead.ui.LetterHalfScreenATView;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class LetterHalfScreenClickListener implements View.OnClickListener {
    public final LetterHalfScreenATView letterHalfScreenView;

    public LetterHalfScreenClickListener(LetterHalfScreenATView letterHalfScreenView) {
        this.letterHalfScreenView = letterHalfScreenView;
    }

    @Override
    public final void onClick(View v) {
        VdsAgent.onClick(this, v);
        this.letterHalfScreenView.handleEvent(1, 7);
    }
}
