/*
 * Wraps an EditText in an inflated layout that adds a clear button and, for password fields, a
 * show/hide toggle. A text watcher and a focus listener keep the clear button in step with the
 * content and focus, show or hide the soft keyboard, and pass events to two optional callbacks.
 * The two-argument constructor reads the hint and length attributes but holds them until
 * onFinishInflate, which applies them after init has found the child views. The isPassWord flag is
 * shared by isPassword and onClick, and each tap on the toggle flips it.
 */
package com.draterio.app.login.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.login.R;

/**
 * 自定义edittext
 */
public class LoginCustomEditText extends LinearLayout implements View.OnClickListener {

    //是否是密码
    private boolean isPassWord = false;

    //密码的显示隐藏控件
    private FrameLayout fltIfPwdVisible;

    //显示删除内容的控件
    private FrameLayout fltDeleteContent;

    //显示密码隐藏的图标
    private ImageView ivImg;

    //输入的内容
    private EditText etContent;

    //软键盘
    private InputMethodManager inputManager;

    //焦点输入监听
    private LoginEditTextFocusChangeListener changeListener;

    //下面是添加属性部分,当然海存在一些不能添加的属性和在xml中找不到的属性
    private String hint;
    /**
     * Comes from the maxText attribute, defaulting to 40, but only in the two-argument
     * constructor; the other constructors leave it at the int default of 0. It is applied through
     * setMaxText in onFinishInflate.
     */
    private int maxLength;

    /**
     * Called after every text change, once the clear button's visibility has been updated.
     */
    private LoginEditAddTextChangeListener addTextChangeListener;

    /**
     * Bound to the looper of the thread that builds the view; used only to delay onFocusDismiss.
     */
    private final Handler handler = new Handler();

    public LoginCustomEditText(Context context) {
        super(context);
        init();
    }

    public LoginCustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        //添加的属性部分
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LoginCustomEditText);
        // Null when the attribute is absent, and onFinishInflate then passes null to setHint.
        hint = ta.getString(R.styleable.LoginCustomEditText_hint);
        maxLength = ta.getInt(R.styleable.LoginCustomEditText_maxText,40);
        ta.recycle();
        // init runs after the attributes are read, but they only reach the EditText later, in
        // onFinishInflate.
        init();
    }

    public LoginCustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // Inflating with this as the root attaches the layout's children directly to this
        // LinearLayout, so the findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.login_custom_edittext,this);
        fltDeleteContent = findViewById(R.id.flt_delete_content);
        fltIfPwdVisible = findViewById(R.id.flt_if_pwd_visible);
        ivImg = findViewById(R.id.iv_if_pwd_visible_img);
        etContent = findViewById(R.id.et_content);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text hides the clear button with INVISIBLE, so it keeps its space. It is
                // made VISIBLE only when it is not already visible, so each typed character does
                // not repeat the change and its VdsAgent report.
                if (TextUtils.isEmpty(s.toString())) {
                    fltDeleteContent.setVisibility(INVISIBLE);
                    VdsAgent.onSetViewVisibility(fltDeleteContent, INVISIBLE);
                } else if (fltDeleteContent.getVisibility() != VISIBLE) {
                    fltDeleteContent.setVisibility(VISIBLE);
                    VdsAgent.onSetViewVisibility(fltDeleteContent, VISIBLE);
                }
                if(addTextChangeListener != null){
                    addTextChangeListener.addText(etContent);
                }
            }
        });
        etContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(final View v, boolean hasFocus) {
                // inputManager is assigned at the end of init, before any focus event can reach
                // this listener, so it is set by the time it is used here.
                VdsAgent.onFocusChange(this, v, hasFocus);
                if (hasFocus) {
                    // On gaining focus, the clear button returns only if there is text. On losing
                    // focus it is hidden with GONE, unlike the INVISIBLE used when the text
                    // becomes empty.
                    if (!TextUtils.isEmpty(etContent.getText().toString())) {
                        fltDeleteContent.setVisibility(VISIBLE);
                        VdsAgent.onSetViewVisibility(fltDeleteContent, VISIBLE);
                    }

                    inputManager.showSoftInput(etContent, 0);
                    if (changeListener != null) {
                        changeListener.onFocusObtain(v);
                    }
                } else {
                    fltDeleteContent.setVisibility(GONE);
                    VdsAgent.onSetViewVisibility(fltDeleteContent, GONE);
                    inputManager.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
                    if (changeListener != null) {
                        // The dismiss callback is posted 200 ms after the request to hide the
                        // keyboard. The obtain callback, by contrast, runs at once.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                changeListener.onFocusDismiss(v);
                            }
                        }, 200);
                    }
                }
            }
        });

        // Both frames share onClick, which tells them apart by view id.
        fltIfPwdVisible.setOnClickListener(this);
        fltDeleteContent.setOnClickListener(this);
        inputManager = (InputMethodManager) etContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }


    /**
     * 设置是否是密码
     * @param isPassWord
     */
    public void isPassword(boolean isPassWord){
        this.isPassWord = isPassWord;
        if(isPassWord){
            etContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            fltIfPwdVisible.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(fltIfPwdVisible, VISIBLE);
            ivImg.setImageDrawable(ContextCompat.getDrawable(ivImg.getContext(), R.mipmap.lg_icon_blink));
        }else{
            etContent.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            etContent.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
            fltIfPwdVisible.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(fltIfPwdVisible, GONE);
        }
    }

    /**
     * 获得输入的文本
     * @return
     */
    public String getText(){
        // Trims the text, so "  ab " gives "ab", and input made only of spaces gives "".
        return etContent.getText().toString().trim();
    }

    /**
     * 清除输入的文本
     */
    public void clearText(){
        // Setting empty text fires the text watcher, which hides the clear button and calls
        // addText.
        etContent.setText("");
    }


    /**
     * 设置最大的输入长度
     * @param maxText
     */
    public void setMaxText(int maxText){
        // Replaces any existing filters. LengthFilter caps the total length at maxText characters.
        // The second filter blocks an insertion whose source is exactly one space by returning "",
        // and returns null to accept anything else, so pasting " a b" still gets through.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxText), new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if(" ".equals(source)){
                    return "";
                }
                return null;
            }
        }});

    }

    /**
     * 设置提示信息
     * @param hint
     */
    public void setHint(String hint){
        etContent.setHint(hint);
    }

    /**
     * 设置监听的接口
     * @param changeListener
     */
    public void setChangeListener(LoginEditTextFocusChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * 设置下面,在输入过程中你需要做的操作
     * @param addTextChangeListener
     */
    public void setAddTextChangeListener(LoginEditAddTextChangeListener addTextChangeListener) {
        this.addTextChangeListener = addTextChangeListener;
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // For a password field, deleting also resets the field to the masked type and the blink icon.
        if(v.getId()==R.id.flt_delete_content){
            // The text watcher hides the clear button. A visible toggle marks a password field,
            // which is then set back to the masked input type and the blink icon.
            etContent.setText("");
            if(fltIfPwdVisible.getVisibility()==VISIBLE){
                isPassWord = true;
                etContent.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                ivImg.setImageDrawable(ContextCompat.getDrawable(ivImg.getContext(), R.mipmap.lg_icon_blink));
            }
        }else if(v.getId()==R.id.flt_if_pwd_visible){
            // isPassWord true means the field currently has the masked class-plus-password type. A
            // tap switches the icon to the eye and changes the input type; the else branch
            // restores the masked type and the blink icon.
            if(isPassWord){
                isPassWord = false;
                ivImg.setImageDrawable(ContextCompat.getDrawable(ivImg.getContext(), R.mipmap.lg_icon_eye));
                etContent.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // Places the cursor at the length of the trimmed text. For "ab  " that is index 2,
                // before the trailing spaces.
                etContent.setSelection(etContent.getText().toString().trim().length());
            }else{
                isPassWord = true;
                ivImg.setImageDrawable(ContextCompat.getDrawable(ivImg.getContext(), R.mipmap.lg_icon_blink));
                etContent.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                etContent.setSelection(etContent.getText().toString().trim().length());
            }
        }

    }

    /**
     * requestFocus triggers the focus listener, which shows the keyboard and calls onFocusObtain,
     * and then the cursor moves to the end of the trimmed text.
     */
    public void doEditTextFocusable() {
        etContent.setFocusable(true);
        etContent.setFocusableInTouchMode(true);
        etContent.requestFocus();
        etContent.setSelection(etContent.getText().toString().trim().length());
    }

    /**
     * 当前软键盘是否弹起
     * @return
     */
    public boolean isKeyboard() {
        // Returns InputMethodManager.isActive for the inner field, which tells whether that field
        // is the input method's current target.
        return inputManager.isActive(etContent);
    }

    /**
     * 焦点监听
     */
    public interface LoginEditTextFocusChangeListener {
        /**
         * Receives the inner EditText as soon as it gains focus.
         */
        void onFocusObtain(View view);

        /**
         * Receives the inner EditText 200 ms after it loses focus.
         */
        void onFocusDismiss(View view);
    }

    /**
     * 输入监听,在输入的过程中你需要做的业务逻辑
     */
    public interface LoginEditAddTextChangeListener {
        /**
         * Receives the inner EditText after each text change.
         */
        void addText(EditText et);
    }

    /**
     * 布局加载完成后,对控件的属性设置
     */
    @Override
    protected void onFinishInflate() {
        // onFinishInflate runs only when this view is inflated from XML, so views built in code
        // get neither the hint nor the length and space filters from here.
        super.onFinishInflate();
        setHint(hint);
        setMaxText(maxLength);
    }
}
