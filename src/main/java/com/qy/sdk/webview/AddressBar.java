/*
 * Builds an address bar from the qy_web_title layout and drives a WebView that is handed in later
 * through setWebView. The chrome client feeds it progress, favicon and page title, and the page
 * client feeds it each started URL; together these set the action button's label and the input's
 * text. The editing flag starts when the user taps the input and ends on Enter or Search, and
 * while it is set an incoming title is stored but not shown. Typed text is completed into an http
 * URL before loading, and a tap on the page while the input has focus puts the title back and
 * hides the keyboard.
 */
package com.qy.sdk.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cj.mobile.wm.appsdkdex.R;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.qy.sdk.util.ViewIdHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddressBar {
    public EditText urlInput;
    public ImageView clearButton;
    public TextView actionButton;
    public View titleLayout;
    public WebView webView;
    public ProgressBar progressBar;
    public ImageView faviconView;
    public Context context;
    /**
     * URL of the page last started, as reported by the page client. It is shown when editing
     * starts and reloaded by the action button; null updates are ignored, so it never becomes
     * null.
     */
    public String currentUrl = "";
    /**
     * Despite its name, holds the last page title from the chrome client, which is the text shown
     * in the input whenever the user is not editing.
     */
    public String originalUrl = "";
    /**
     * Latest load progress from 0 to 100. Above 98 the action button reloads, from 6 to 98 it
     * stops loading, and at 5 or below it does nothing.
     */
    public int progress = 0;
    public boolean editing = false;

    public AddressBar(Context context) {
        this.context = context;

        initViews();
    }

    private void initViews(){
        // Inflated without a parent, so the bar is not attached anywhere until the caller adds
        // titleLayout to a view hierarchy.
        titleLayout = (View) LayoutInflater.from(context.getApplicationContext())
                .inflate(R.layout.qy_web_title, null);

        urlInput = ((EditText) this.titleLayout.findViewById(R.id.web_inputer));

        this.urlInput.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (urlInput == null) {
                    return false;
                }
                // Only the finger-up event switches to edit mode. Returning false lets the
                // EditText still handle the touch itself, for example to place the cursor.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    activateInput();
                    editing = true;
                }
                return false;
            }
        });

        this.urlInput
                .setOnKeyListener(new View.OnKeyListener() {
                    public boolean onKey(View v, int keyCode,
                                         KeyEvent event) {
                        try {
                            // Acts on key down only, so one press loads once and not again on key
                            // up. The keyboard is hidden and editing is cleared even when no
                            // WebView has been set.
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                if (keyCode == KeyEvent.KEYCODE_ENTER
                                        || keyCode == KeyEvent.KEYCODE_SEARCH) {
                                    if(null!=webView) {
                                        String url = completeInputUrl(urlInput.getText().toString());
                                        webView.loadUrl(url);
                                        VdsAgent.loadUrl(webView, url);
                                    }
                                    ViewIdHelper.hideKeyboard(context, urlInput);
                                    editing = false;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // False is returned in every case, so the key event still reaches the
                        // EditText's own handling.
                        return false;
                    }
                });

        clearButton = (ImageView) titleLayout.findViewById(R.id.h5_address_clr);

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                urlInput.setText("");
            }
        });
        faviconView = titleLayout.findViewById(R.id.web_title_favicon);

        this.actionButton = ((TextView) this.titleLayout
                .findViewById(R.id.h5_title_action));

        this.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(null == webView) return;
                // Uses the same thresholds as setProgress, so a click does what the label shows:
                // progress 100 reloads currentUrl, 50 stops loading, and 3 is ignored.
                if (progress > 98) {
                    webView.loadUrl(currentUrl);
                    VdsAgent.loadUrl(webView, currentUrl);
                } else {
                    if (progress <= 5)
                        return;
                    webView.stopLoading();
                }
            }
        });
        this.progressBar = ((ProgressBar) this.titleLayout
                .findViewById(R.id.progress));
    }

    /**
     * Enters edit mode: the input gets focus, its text changes from the title to currentUrl, and
     * all of it is selected so that typing replaces it.
     */
    private void activateInput() {
        urlInput.setFocusableInTouchMode(true);
        urlInput.requestFocus();
        urlInput.setText(currentUrl);
        urlInput.selectAll();
        ViewIdHelper.showKeyboard(context, this.urlInput);
    }

    /**
     * Removes every character in the range U+4E00 to U+9FA5. The pattern is compiled again on each
     * call.
     */
    private String stripChinese(String input) {
        String str = "[\u4e00-\u9fa5]";
        Pattern pat = Pattern.compile(str);
        Matcher mat = pat.matcher(input);
        String temp = mat.replaceAll("");
        return temp;
    }

    private String completeInputUrl(String input) {
        String url = stripChinese(input);
        if (url.startsWith("www") && !input.startsWith("wwwcom")
                && !input.startsWith("wwwcn")
                && !input.startsWith("wwwnet")
                && !input.startsWith("wwworg")
                && !url.startsWith("www."))
            if (url.endsWith("com")) {
                StringBuilder sbUrl = new StringBuilder(input);
                sbUrl.replace(0, 3, "www.");
                input = sbUrl.toString().replace("com", ".com");
            } else if (url.endsWith("cn")) {
                StringBuilder sbUrl = new StringBuilder(input);
                sbUrl.replace(0, 3, "www.");
                input = sbUrl.toString().replace("cn", ".cn");
            } else if (url.endsWith("net")) {
                StringBuilder sbUrl = new StringBuilder(input);
                sbUrl.replace(0, 3, "www.");
                input = sbUrl.toString().replace("net", ".net");
            } else if (url.endsWith("org")) {
                StringBuilder sbUrl = new StringBuilder(input);
                sbUrl.replace(0, 3, "www.");
                input = sbUrl.toString().replace("org", ".org");
            }
        if (!input.startsWith("http"))
            input = "http://" + input;
        return input;
    }

    /**
     * Shows the stored title again, drops focus and makes the field unfocusable by touch until
     * activateInput enables it again. It does not change the editing flag.
     */
    private void restoreInputText() {
        urlInput.setText(originalUrl);
        urlInput.clearFocus();
        urlInput.setFocusableInTouchMode(false);
        ViewIdHelper.dismissKeyboard(context);
    }

    public void setCurrentUrl(String currentUrl) {
        if (currentUrl != null)
            this.currentUrl = currentUrl;
    }

    /**
     * At 5 or below the label keeps its previous text, so a new load keeps showing the reload
     * label until its progress passes 5.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        if (progressBar != null) progressBar.setProgress(progress);
        if (this.progress > 98 ) {
            this.actionButton.setText("刷新");
        } else {
            if (this.progress <= 5)
                return;
            this.actionButton.setText("取消");
        }
    }
    /**
     * A null icon hides the view rather than leaving the previous page's icon on show.
     */
    public void setFavicon(Bitmap icon) {
        if (this.faviconView != null && icon != null) {
            faviconView.setImageBitmap(icon);
            faviconView.setVisibility(View.VISIBLE);
        } else if (this.faviconView != null) {
            faviconView.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the page title from the chrome client. A null title is ignored; otherwise the title
     * is stored, and it is written into the input only when the user is not editing.
     */
    public void setTitle(String originalUrl) {
        if ((this.urlInput == null) || (originalUrl == null))
            return;
        this.originalUrl = originalUrl;
        if (!editing)
            restoreInputText();
    }

    /**
     * setWebView must have been called first, since webView is read here without a null check.
     */
    public boolean goBackIfPossible() {
        if (this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        return false;
    }

    public void setWebView(WebView webView){
        this.webView = webView;
        // While the input has focus, a touch on the page is consumed: it only ends editing and
        // never reaches the page. Without focus, the WebView handles the touch as usual.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(urlInput.hasFocus()) {
                    restoreInputText();
                    return true;
                }else
                    return false;
            }
        });
    }

}
