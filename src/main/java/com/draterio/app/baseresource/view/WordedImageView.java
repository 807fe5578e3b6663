package com.draterio.app.baseresource.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A picture button whose word lies over it in its ConstraintLayout wrapper (a view constrained by
 * layout_constraintTop_toTopOf to this one): the word takes every visibility the button gets, so
 * it goes and comes with the button whether the code hides it as INVISIBLE or GONE.
 */
public class WordedImageView extends AppCompatImageView {

    public WordedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (getParent() instanceof ConstraintLayout) {
            ViewGroup wrapper = (ViewGroup) getParent();
            for (int i = 0; i < wrapper.getChildCount(); i++) {
                View word = wrapper.getChildAt(i);
                if (word != this && ((ConstraintLayout.LayoutParams) word.getLayoutParams()).topToTop == getId()) {
                    word.setVisibility(visibility);
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setVisibility(getVisibility()); // a button the layout hides from the start
    }
}
