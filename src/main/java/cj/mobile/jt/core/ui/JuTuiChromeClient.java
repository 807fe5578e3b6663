/*
 * Gives the landing page's WebView dialog-based geolocation and confirm prompts, and reports
 * progress and titles back to a callback. Dialogs are shown only when the callback is an Activity
 * that is not finishing. Otherwise geolocation is denied and confirms fall back to the default
 * WebChromeClient handling. Each dialog answers the pending request from both buttons and from
 * cancellation.
 */
package cj.mobile.jt.core.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class JuTuiChromeClient extends WebChromeClient {
   /**
    * Serves both as the dialog context, after an instanceof Activity check, and as the receiver of
    * progress and title updates. It may be null, which every use tolerates.
    */
   private ChromeClientCallback callback;

   public JuTuiChromeClient(ChromeClientCallback callback) {
      this.callback = callback;
   }

   public boolean onConsoleMessage(ConsoleMessage message) {
      return super.onConsoleMessage(message);
   }

   public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback permissionCallback) {
      super.onGeolocationPermissionsShowPrompt(origin, permissionCallback);
      askGeolocationPermission(origin, permissionCallback);
   }

   private void askGeolocationPermission(final String origin, final GeolocationPermissions.Callback permissionCallback) {
      // A null callback, a non-Activity callback or a finishing Activity is denied at once, with
      // retain=false so the choice is not remembered for the origin.
      if (!(this.callback instanceof Activity) || ((Activity) this.callback).isFinishing()) {
         permissionCallback.invoke(origin, false, false);
         return;
      }
      try {
         new AlertDialog.Builder((Activity) this.callback)
                 .setMessage(origin + " wants to use your location")
                 .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                       permissionCallback.invoke(origin, true, false);
                    }
                 })
                 .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                       permissionCallback.invoke(origin, false, false);
                    }
                 })
                 .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                       permissionCallback.invoke(origin, false, false);
                    }
                 })
                 .show();
      } catch (Exception e) {
         permissionCallback.invoke(origin, false, false);
      }
   }

   public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
      return super.onJsAlert(view, url, message, result);
   }

   /**
    * Returning true tells the WebView that this client will call confirm or cancel on result
    * later, from a button or from cancellation.
    */
   public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
      if (!(this.callback instanceof Activity) || ((Activity) this.callback).isFinishing()) {
         return super.onJsConfirm(view, url, message, result);
      }
      try {
         new AlertDialog.Builder((Activity) this.callback)
                 .setMessage(message)
                 .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                       result.confirm();
                    }
                 })
                 .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                       result.cancel();
                    }
                 })
                 .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                       result.cancel();
                    }
                 })
                 .show();
      } catch (Exception e) {
         // When showing fails, the default handling takes over the still-unanswered result.
         return super.onJsConfirm(view, url, message, result);
      }
      return true;
   }

   /**
    * Passes show=true on every update; the activity then hides the bar itself once progress
    * reaches 100.
    */
   public void onProgressChanged(WebView view, int progress) {
      VdsAgent.onProgressChangedStart(view, progress);
      super.onProgressChanged(view, progress);
      ChromeClientCallback callback = this.callback;
      if (callback != null) {
         callback.setWebViewProgress(progress, true, false);
      }

      VdsAgent.onProgressChangedEnd(view, progress);
   }

   public void onReceivedTitle(WebView view, String title) {
      super.onReceivedTitle(view, title);
      ChromeClientCallback callback = this.callback;
      if (callback != null) {
         callback.setTitle(title);
      }

   }

   /**
    * Implemented by the landing page activity. This client always passes finished=false; the
    * WebView client's page-finished path sets it to true.
    */
   public interface ChromeClientCallback {
      void setTitle(String title);

      void setWebViewProgress(int progress, boolean show, boolean finished);
   }
}
