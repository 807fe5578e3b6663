/*
 * Receives the result of the card's BitmapTask and shows the returned bitmap in the owning
 * callback's round image. A failure leaves that image as it was.
 */
package cj.mobile.adky.callbacks;

import android.graphics.Bitmap;

import cj.mobile.adky.bitmap.BitmapCallback;

public final class CardBitmapCallback implements BitmapCallback {
    public final AsseblemCardImageCallback owner;

    public CardBitmapCallback(AsseblemCardImageCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Bitmap bitmap) {
        this.owner.roundImage.setImageBitmap(bitmap);
    }

    @Override
    public final void onFailure() {

    }
}
