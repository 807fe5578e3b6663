/*
 * Shows a submit button whose click reaches the listener only while canClick is true. canClick
 * starts from an XML attribute and is switched by setCanClick, which also swaps the text between
 * two colour resources. The context is held through a WeakReference and used only for colour
 * lookups. onFinishInflate applies the attribute-based colour and text once the children exist.
 */
package com.draterio.app.login.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.login.R;

import java.lang.ref.WeakReference;

public class LoginSubmitButton extends LinearLayout {

    private SubmitButtonClickListener submitButtonClickListener;
    private boolean canClick = false;
    /**
     * Every colour lookup goes through mContext.get(), so these methods depend on the context
     * still being reachable.
     */
    private final WeakReference<Context> mContext;

    private RelativeLayout rltSubmitButton;
    private TextView mTvSubmit;

    /**
     * Read from XML in the two-argument constructor; null when the attribute is absent.
     */
    private String text;

    public LoginSubmitButton(Context context) {
        super(context);
        mContext = new WeakReference<>(context);
        init();
    }

    public LoginSubmitButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = new WeakReference<>(context);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LoginSubmitButton);
        canClick = ta.getBoolean(R.styleable.LoginSubmitButton_canClick, false);
        text = ta.getString(R.styleable.LoginSubmitButton_text);
        ta.recycle();
        init();
    }

    public LoginSubmitButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = new WeakReference<>(context);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.login_submit_button,this);
        rltSubmitButton = findViewById(R.id.rlt_submit_button);
        mTvSubmit = findViewById(R.id.tv_submit);
        // The listener is set on this whole layout, so a tap anywhere on it counts.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(submitButtonClickListener!=null && canClick){
                    submitButtonClickListener.onSubmitButtonClick();
                }
            }
        });
    }

    /**
     * Shadows nothing in LinearLayout; it only changes the inner TextView.
     */
    public void setText(String str) {
        mTvSubmit.setText(str);
    }

    public void setTextColor(int textColor) {
        mTvSubmit.setTextColor(textColor);
    }


    public boolean isCanClick() {
        return canClick;
    }


    /**
     * Acts only when the value changes. Repeating the same value does not overwrite a colour set
     * earlier with setTextColor.
     */
    public void setCanClick(boolean canClick) {
        if(canClick!=this.canClick){
            this.canClick = canClick;
            if(canClick){
                mTvSubmit.setTextColor(ContextCompat.getColor(mContext.get(), R.color.lg_000000));
            }else {
                mTvSubmit.setTextColor(ContextCompat.getColor(mContext.get(), R.color.lg_FFFFFF));
            }
        }
    }

    /**
     * Takes a colour resource id, unlike setTextColor, which takes a resolved colour int.
     */
    public void setSubmitTvColor(int textColor){
        mTvSubmit.setTextColor(ContextCompat.getColor(mContext.get(), textColor));
    }

    /**
     * bgColor is a colour resource id. If the background is not a GradientDrawable, or is null,
     * the resulting exception is caught and printed and the background stays unchanged.
     */
    public void setSubmitBtnColor(int bgColor){
        try {
            GradientDrawable myGrad = (GradientDrawable)rltSubmitButton.getBackground();
            myGrad.setColor(ContextCompat.getColor(mContext.get(), bgColor));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void setSubmitButtonClickListener(SubmitButtonClickListener submitButtonClickListener) {
        this.submitButtonClickListener = submitButtonClickListener;
    }

    public interface SubmitButtonClickListener {
        void onSubmitButtonClick();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Runs only for XML inflation and chooses the same colour pair that setCanClick uses.
        mTvSubmit.setTextColor(ContextCompat.getColor(mContext.get(), canClick ? R.color.lg_000000 : R.color.lg_FFFFFF));
        setText(text);
    }
}
