/*
 * Runnable that tells the scheduler whether to run it on the main thread.
 */
package cj.mobile.adky.scheduler;

/**
 * @Description: 任务
 */
public interface Task extends Runnable {

    boolean isMainThread();

}
