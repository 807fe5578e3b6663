/*
 * A centred white card, 80% of the screen width, showing an equity's name as a bold title, its
 * introduction and a row of buttons. "我知道了" always just closes the card. "去使用" is added only when
 * from is 1 and a target type is present; it closes the card, then passes the target type and page
 * to LwJumpUtil. All values are fixed in the constructor and read once, when the view is built.
 */
package com.draterio.app.lib.widget.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 会员权益说明: an equity's name and introduction. Opened from the home member list (from 1, a
 * logged-in member) an equity with a target also offers "去使用", which opens the target; from the
 * store's equity list (from 0) it only explains.
 */
public class MemberIntroPopup extends CenterPopupView {

    private final String intro;
    private final String name;
    private final String targetType;
    private final String targetPage;
    /**
     * Only the value 1 can add the use button. Any other value leaves just the close button.
     */
    private final int from;

    public MemberIntroPopup(Context context, String intro, String name, String targetType, String targetPage,
                            int memberCardType, int from) {
        super(context);
        this.intro = intro;
        this.name = name;
        this.targetType = targetType;
        this.targetPage = targetPage;
        this.from = from;
    }

    @Override
    protected View onCreateImplView(ViewGroup container) {
        LinearLayout card = new LinearLayout(getContext());
        card.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(20);
        // The bottom padding is 8dp against 20dp on the other sides, so the 44dp button row sits
        // close to the card's lower edge.
        card.setPadding(pad, pad, pad, dp(8));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        card.setBackground(bg);
        // The width is 80% of the screen in pixels, truncated: a 1080 px screen gives 864 px. The
        // height follows the content.
        card.setLayoutParams(new LayoutParams((int) (getResources().getDisplayMetrics().widthPixels * 0.8),
                LayoutParams.WRAP_CONTENT));

        TextView title = new TextView(getContext());
        title.setText(name);
        title.setTextColor(0xFF333333);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setGravity(Gravity.CENTER);
        card.addView(title);

        TextView text = new TextView(getContext());
        text.setText(intro);
        text.setTextColor(0xFF666666);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        textLp.topMargin = dp(12);
        card.addView(text, textLp);

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.addView(button("我知道了", 0xFF999999, v -> dismiss()));
        // TextUtils.isEmpty is true for null as well as for "", so a missing target type hides the
        // button even when from is 1.
        if (from == 1 && !TextUtils.isEmpty(targetType)) {
            buttons.addView(button("去使用", 0xFF1B67D6, v -> {
                // The card is dismissed first. The jump then starts with this popup's context.
                dismiss();
                LwJumpUtil.startLinkType(getContext(), targetType, targetPage);
            }));
        }
        LinearLayout.LayoutParams buttonsLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(44));
        buttonsLp.topMargin = dp(12);
        card.addView(buttons, buttonsLp);
        return card;
    }

    private TextView button(String label, int color, OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(label);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(listener);
        // Each button has zero width and weight 1, so a lone button fills the row and two buttons
        // split it evenly.
        button.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return button;
    }

    private int dp(float dp) {
        // Converts dp to pixels and drops the fraction. For example, 20dp at density 2.75 gives
        // 55.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
