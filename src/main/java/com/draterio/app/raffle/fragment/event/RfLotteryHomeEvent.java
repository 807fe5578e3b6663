/*
 * Field-less event type; only its class carries meaning to receivers.
 */
package com.draterio.app.raffle.fragment.event;

public class RfLotteryHomeEvent {
}
