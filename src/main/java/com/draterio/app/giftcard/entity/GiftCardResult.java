/*
 * Declares no members, so its instances carry no data.
 */
package com.draterio.app.giftcard.entity;

public class GiftCardResult {

}
