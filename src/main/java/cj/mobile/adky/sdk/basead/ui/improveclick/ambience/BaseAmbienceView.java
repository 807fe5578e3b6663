/*
 * Declares the hooks an ambience overlay implements, with the public listener holding the click
 * callback that subclasses store in initSetting. Every constructor calls initView straight after
 * the RelativeLayout constructor, so a subclass builds its children before its own field
 * initializers run, and those initializers can then overwrite values initView assigned.
 */
package cj.mobile.adky.sdk.basead.ui.improveclick.ambience;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cj.mobile.adky.adinfo.AdRecord;
import cj.mobile.adky.endcard2.AdActionCallback;

public abstract class BaseAmbienceView extends RelativeLayout {

    public AdActionCallback listener;

    public BaseAmbienceView(Context context) {
        super(context);

        initView();
    }

    public BaseAmbienceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public BaseAmbienceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    public abstract void initView();

    public abstract void initSetting(AdRecord adRecord, AdActionCallback clickCallback);

    public abstract void onResume();

    public abstract void onPause();

    public abstract void release();
}
