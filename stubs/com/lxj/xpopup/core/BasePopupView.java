// Stand-in for com.lxj.xpopup.core.BasePopupView (XPopup, not served here): a popup drawn over the
// current activity. show() adds it to the activity's decor view (dimmed backdrop if it has one),
// inflates getImplLayoutId() into its content the first time and calls onCreate() (shown again, it is
// laid out anew, as a new window would be), animates the
// content in and then calls onShow() and reports XPopupCallback.onShow(). dismiss() (or back / a tap outside the
// content, when allowed) animates it out, removes it, calls onDismiss() and
// XPopupCallback.onDismiss(); the focus it held goes to the page's root, not into the page.
// getPopupWidth/Height fix the content size, getMaxWidth/Height cap it (0 = the layout decides).
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupStatus;
import com.lxj.xpopup.enums.PopupType;

public abstract class BasePopupView extends FrameLayout {

    private static final String TAG = "XPopup";
    static final int ANIMATION_DURATION = 300;
    private static final int SHADOW_COLOR = 0x7F000000;

    /** The Builder's options; a popup shown without a Builder uses the defaults. */
    public PopupInfo popupInfo;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private PopupStatus mStatus = PopupStatus.Dismiss;
    private boolean mCreated;
    private FrameLayout mImplContainer;
    private PopupAnimator mAnimator;
    private int mImeBottom;

    private final Runnable mShowDone = new Runnable() {
        @Override
        public void run() {
            mStatus = PopupStatus.Show;
            onShow();
            if (popupInfo.autoOpenSoftInput) {
                openSoftInput();
            }
            if (popupInfo.xPopupCallback != null) {
                popupInfo.xPopupCallback.onShow();
            }
        }
    };

    private final Runnable mDismissDone = new Runnable() {
        @Override
        public void run() {
            Activity activity = activity();
            if (activity != null && hasFocus()) {
                // the page's root takes the focus the popup leaves, so no list in the page scrolls to take it
                activity.findViewById(android.R.id.content).setFocusableInTouchMode(true);
            }
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(BasePopupView.this);
            }
            mStatus = PopupStatus.Dismiss;
            onDismiss();
            if (popupInfo != null && popupInfo.xPopupCallback != null) {
                popupInfo.xPopupCallback.onDismiss();
            }
        }
    };

    public BasePopupView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
        setClickable(true);
    }

    // ------------------------------------------------------------------ what subclasses give

    /** The layout of the popup's content; 0 = none. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Called once, the first time the popup is shown, after its layout has been inflated. */
    protected void onCreate() {
    }

    /** Called each time the popup has been shown, once its show animation is over. */
    protected void onShow() {
    }

    /** Called after the popup has been removed from the window. */
    protected void onDismiss() {
    }

    /** Fixed content width in px; 0 leaves it to the layout (capped by getMaxWidth()). */
    protected int getPopupWidth() {
        return 0;
    }

    /** Fixed content height in px; 0 leaves it to the layout (capped by getMaxHeight()). */
    protected int getPopupHeight() {
        return 0;
    }

    /** Largest content width in px; 0 = no cap. */
    protected int getMaxWidth() {
        return 0;
    }

    /** Largest content height in px; 0 = no cap. */
    protected int getMaxHeight() {
        return 0;
    }

    /** The animator of the content: the Builder's popupAnimation, else the popup kind's own. */
    protected PopupAnimator getPopupAnimator() {
        PopupAnimation animation = popupInfo != null && popupInfo.popupAnimation != null
                ? popupInfo.popupAnimation : defaultPopupAnimation();
        return new PopupAnimator(mImplContainer, ANIMATION_DURATION, animation);
    }

    // ------------------------------------------------------------------ how each kind places itself

    /** The animation a popup of this kind uses when the Builder names none. */
    protected PopupAnimation defaultPopupAnimation() {
        return PopupAnimation.ScaleAlphaFromCenter;
    }

    /** Whether a popup of this kind dims the window behind it when the Builder does not say. */
    protected boolean defaultShadowBg() {
        return true;
    }

    /** Where the content sits inside the popup. */
    protected FrameLayout.LayoutParams popupContainerParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER);
    }

    /** Where the popup sits in the decor view (the whole window by default). */
    protected FrameLayout.LayoutParams popupOverlayParams(ViewGroup decor) {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** The content view, inflated from getImplLayoutId() into the container. */
    protected View onCreateImplView(ViewGroup container) {
        int layoutId = getImplLayoutId();
        return layoutId != 0 ? LayoutInflater.from(getContext()).inflate(layoutId, container, false) : null;
    }

    /** The view that holds the popup's content (what is animated, dragged and sized). */
    protected ViewGroup getPopupImplContainer() {
        return mImplContainer;
    }

    // ------------------------------------------------------------------ show / dismiss

    /** An image viewer fills the window; every other popup sits where its kind puts it. */
    private FrameLayout.LayoutParams containerParams() {
        if (popupInfo.popupType == PopupType.ImageViewer) {
            return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return popupContainerParams();
    }

    private Activity activity() {
        Context c = getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    public BasePopupView show() {
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        if (mStatus == PopupStatus.Showing || mStatus == PopupStatus.Show) {
            return this;
        }
        Activity activity = activity();
        if (activity == null || activity.isFinishing() || activity.getWindow() == null) {
            Log.w(TAG, "a popup needs a live Activity context; not shown");
            return this;
        }
        mHandler.removeCallbacks(mDismissDone);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (!mCreated) {
            mCreated = true;
            mImplContainer = new ImplContainer(getContext());
            View impl = onCreateImplView(mImplContainer);
            if (impl != null) {
                mImplContainer.addView(impl);
            }
            addView(mImplContainer, containerParams());
            onCreate();
        } else {
            mImplContainer.setLayoutParams(containerParams());
            layOutAnew(this); // as in a new window: a list attached again lays its items out anew
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, popupOverlayParams(decor));
        mStatus = PopupStatus.Showing;
        requestFocus();

        boolean shadow = popupInfo.hasShadowBg != null ? popupInfo.hasShadowBg
                : popupInfo.popupType != PopupType.ImageViewer && defaultShadowBg();
        if (shadow) {
            setBackgroundColor(SHADOW_COLOR);
            setAlpha(0f);
            animate().alpha(1f).setDuration(ANIMATION_DURATION).start();
        } else {
            setBackgroundColor(Color.TRANSPARENT);
            setAlpha(1f);
        }
        mAnimator = getPopupAnimator();
        if (mAnimator != null) {
            mAnimator.initAnimator();
            mAnimator.animateShow();
        }
        mHandler.postDelayed(mShowDone, ANIMATION_DURATION);
        return this;
    }

    private static void layOutAnew(View view) {
        view.forceLayout();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            layOutAnew(((ViewGroup) view).getChildAt(i));
        }
    }

    public void dismiss() {
        if (mStatus == PopupStatus.Dismiss || mStatus == PopupStatus.Dismissing) {
            return;
        }
        mStatus = PopupStatus.Dismissing;
        mHandler.removeCallbacks(mShowDone);
        hideSoftInput();
        doDismissAnimation();
        mHandler.postDelayed(mDismissDone, ANIMATION_DURATION);
    }

    /** Dismisses after delay ms. */
    public void delayDismiss(long delay) {
        mHandler.postDelayed(this::dismiss, Math.max(0, delay));
    }

    /** Runs the dismiss animation (content out, backdrop faded) while the popup stays attached. */
    public void doDismissAnimation() {
        if (mAnimator != null) {
            mAnimator.animateDismiss();
        }
        animate().alpha(0f).setDuration(ANIMATION_DURATION).start();
    }

    /** Dismisses a shown popup, shows a dismissed one. */
    public void toggle() {
        if (isShow()) {
            dismiss();
        } else {
            show();
        }
    }

    /** True from show() until dismiss() starts. */
    public boolean isShow() {
        return mStatus == PopupStatus.Showing || mStatus == PopupStatus.Show;
    }

    // ------------------------------------------------------------------ input

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popupInfo == null || popupInfo.isDismissOnBackPressed) {
                dismiss();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mImplContainer != null) {
            Rect content = new Rect();
            mImplContainer.getHitRect(content);
            boolean outside = !content.contains((int) event.getX(), (int) event.getY());
            if (outside && (popupInfo == null || popupInfo.isDismissOnTouchOutside)) {
                dismiss();
            }
        }
        // the popup takes every touch, so nothing under it reacts
        return true;
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        int ime = 0;
        if (Build.VERSION.SDK_INT >= 30) {
            ime = insets.getInsets(WindowInsets.Type.ime()).bottom;
        }
        if (popupInfo != null && popupInfo.isMoveUpToKeyboard && ime != mImeBottom) {
            mImeBottom = ime;
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), ime);
        }
        return super.onApplyWindowInsets(insets);
    }

    private EditText firstEditText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = firstEditText(g.getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    private void openSoftInput() {
        EditText edit = firstEditText(this);
        if (edit == null) {
            return;
        }
        edit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // removed with its activity: the popup is gone without a dismiss
        if (mStatus != PopupStatus.Dismiss && mStatus != PopupStatus.Dismissing) {
            mHandler.removeCallbacks(mShowDone);
            mStatus = PopupStatus.Dismiss;
        }
    }

    /** Holds the content and applies the popup's fixed and largest sizes. */
    private final class ImplContainer extends FrameLayout {

        ImplContainer(Context context) {
            super(context);
        }

        private int spec(int spec, int fixed, int max) {
            if (fixed > 0) {
                return MeasureSpec.makeMeasureSpec(fixed, MeasureSpec.EXACTLY);
            }
            if (max > 0) {
                int mode = MeasureSpec.getMode(spec);
                int size = MeasureSpec.getSize(spec);
                if (mode == MeasureSpec.UNSPECIFIED || size > max) {
                    return MeasureSpec.makeMeasureSpec(max, mode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
                }
            }
            return spec;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(spec(widthMeasureSpec, getPopupWidth(), getMaxWidth()),
                    spec(heightMeasureSpec, getPopupHeight(), getMaxHeight()));
        }
    }
}
