/*
 * String keys shared across the draw-card feature, gathered in one constant interface.
 */
package com.draterio.app.drawcard.constant;

public interface DrawCardConstant{

    String TP_KEY_TYPE = "type";
    String KEY_DRAW_CARD_LIST = "drawCardList";
    String KEY_DRAW_CARD_DETAIL = "drawCardDetail";
    String KEY_DRAW_CARD_COMPONENT = "drawCardComponent";
}
