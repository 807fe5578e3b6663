/*
 * Holds the list of WidgetsPicture entries.
 */
package com.draterio.app.lib.thirdpay.bean;

import java.util.List;

public class WidgetsDataParams {
    public List<WidgetsPicture> pictures;
}
