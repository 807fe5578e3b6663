/*
 * An empty marker event whose type alone carries the meaning.
 */
package com.draterio.app.koc.lottery.events;

public class LotteryQuitEventBus {

}
