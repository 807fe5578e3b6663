/*
 * Handles a click on a dialog button bound to one ad item. It reports code 1 to the optional
 * listener and dismisses the dialog. Then it acts through the loader held in the state's slot
 * field, choosing the action by the button type given at construction.
 */
package cj.mobile.adky.loader;

import android.content.DialogInterface;

import cj.mobile.adky.dlopt.api.ATApkDialogClickListener;
import cj.mobile.adky.download.AdItem;
import cj.mobile.adky.download.InstallQueue;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class ButtonClickListener implements DialogInterface.OnClickListener {

    public final LoaderState owner;

    public final ATApkDialogClickListener listener;

    public final int buttonType;

    public final AdItem adItem;


    public ButtonClickListener(LoaderState tag, ATApkDialogClickListener dialogClickListener, int buttonType, AdItem adItem) {
        owner = tag;
        listener = dialogClickListener;
        this.buttonType = buttonType;
        this.adItem = adItem;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Passes the click to the analytics agent before any handling.
        VdsAgent.onClick(this, dialog, which);

        // Code 1 is reported for every button type, before the dialog closes.
        if (listener != null) {
            listener.onButtonClick(1);
        }
        dialog.dismiss();
        // Type 2 asks the loader to notify state 3 for the item, and type 1 sends it to the
        // install queue with code 5. Any other type only dismisses. owner.slot must hold an
        // AdLoader, or the cast throws.
        if (buttonType == 2) {
            ((AdLoader) owner.slot).notifyState(3, adItem);
        } else if (buttonType == 1) {
            InstallQueue queue = ((AdLoader) owner.slot).installQueue;
            // With no install queue, a type 1 click only closes the dialog.
            if (queue != null) {
                queue.dispatchInstall(5, adItem);
            }
        }
    }


}
