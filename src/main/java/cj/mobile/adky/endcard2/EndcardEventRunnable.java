/*
 * Carries one event code so that EndcardController.dispatchEvent can run later on whichever thread
 * TaskExecutor uses.
 */
package cj.mobile.adky.endcard2;

/**
 * 通用事件分发 Runnable
 */
public final class EndcardEventRunnable implements Runnable {

    public final EndcardController owner;
    public final int eventCode;

    public EndcardEventRunnable(EndcardController owner, int eventCode) {
        this.owner = owner;
        this.eventCode = eventCode;
    }

    @Override
    public void run() {
        owner.dispatchEvent(eventCode);
    }
}
