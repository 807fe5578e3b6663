/*
 * Holds the second price of a won auction together with its currency and optional extras, all
 * fixed at construction. The shorter constructors default to USD and no extras.
 */
package cj.mobile.adky.sdk.api.format;

import cj.mobile.adky.sdk.api.ADKYAdConst;
import cj.mobile.adky.util.CurrencyConverter;

import java.util.Map;

public class ADKYWinInfo {
    private final double secondPrice;
    private final ADKYAdConst.CURRENCY currency;
    private final Map<String, Object> extraMap;

    public ADKYWinInfo(double secondPrice) {
        this(secondPrice, ADKYAdConst.CURRENCY.USD);
    }

    public ADKYAdConst.CURRENCY getCurrency() {
        return currency;
    }

    public Map<String, Object> getExtraMap() {
        return extraMap;
    }

    public double getSecondPrice() {
        return secondPrice;
    }

    public ADKYWinInfo(double secondPrice, ADKYAdConst.CURRENCY currency) {

        this(secondPrice, currency, null);
    }

    /**
     * Returns 0 for any price at or below zero, such as -1.5. With no stored currency it returns
     * the raw price unconverted; otherwise it converts from the stored currency to the one
     * requested.
     */
    public double getSecondPrice(ADKYAdConst.CURRENCY currency) {
        double result = secondPrice;
        if (secondPrice <= 0) {
            result = 0;
        } else if (this.currency != null) {
            result = CurrencyConverter.convert(secondPrice, this.currency, currency);
        }
        return result;
    }

    public ADKYWinInfo(double secondPrice, ADKYAdConst.CURRENCY currency, Map<String, Object> extraMap) {
        this.secondPrice = secondPrice;
        this.currency = currency;
        this.extraMap = extraMap;
    }
}
