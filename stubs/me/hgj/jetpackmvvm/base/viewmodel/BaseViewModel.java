/*
 * Stand-in for JetpackMvvm's BaseViewModel (me.hgj.jetpackmvvm.base.viewmodel), written from how
 * this app calls it. It is not the library itself.
 */
package me.hgj.jetpackmvvm.base.viewmodel;

import androidx.lifecycle.ViewModel;

/** The view model type a {@code BaseVmFragment} creates for itself. */
public class BaseViewModel extends ViewModel {
}
