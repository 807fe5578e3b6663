/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.draterio.app.storeinfo.entity;

public class RaffleActivityPrizeDtosItem {
}
