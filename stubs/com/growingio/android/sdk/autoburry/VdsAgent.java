// Stand-in for the GrowingIO auto-tracking agent (com.growingio.android.sdk.autoburry), an outside
// analytics service that is not available here. Written from the app's callers only.
package com.growingio.android.sdk.autoburry;

/**
 * The app reports each click, visibility change, fragment step, dialog, toast and page load to
 * these hooks, after it has done the real work itself. Plain stand-in: no analytics service is
 * here, so every hook takes its arguments (any number, any types) and does nothing.
 */
public class VdsAgent {

    private VdsAgent() {
    }

    public static void lambdaOnCheckedChangedCompoundButton(Object... args) {
    }

    public static void lambdaOnClick(Object... args) {
    }

    public static void lambdaOnDialogClick(Object... args) {
    }

    public static void lambdaOnItemClick(Object... args) {
    }

    public static void loadData(Object... args) {
    }

    public static void loadDataWithBaseURL(Object... args) {
    }

    public static void loadUrl(Object... args) {
    }

    public static void onCheckedChanged(Object... args) {
    }

    public static void onClick(Object... args) {
    }

    public static void onFocusChange(Object... args) {
    }

    public static void onFragmentHiddenChanged(Object... args) {
    }

    public static void onFragmentPause(Object... args) {
    }

    public static void onFragmentResume(Object... args) {
    }

    public static void onFragmentShow(Object... args) {
    }

    public static void onFragmentTransactionAdd(Object... args) {
    }

    public static void onFragmentTransactionReplace(Object... args) {
    }

    public static void onItemClick(Object... args) {
    }

    public static void onLocationChanged(Object... args) {
    }

    public static void onNewIntent(Object... args) {
    }

    public static void onProgressChangedEnd(Object... args) {
    }

    public static void onProgressChangedStart(Object... args) {
    }

    public static void onSetViewVisibility(Object... args) {
    }

    public static void onStopTrackingTouch(Object... args) {
    }

    public static void setFragmentUserVisibleHint(Object... args) {
    }

    public static void setWebChromeClient(Object... args) {
    }

    public static void showAsDropDown(Object... args) {
    }

    public static void showDialog(Object... args) {
    }

    public static void showDialogFragment(Object... args) {
    }

    public static void showToast(Object... args) {
    }
}
