package com.draterio.app.web.bljsbridge;

/**
 * Answers the page: calls the page's callback with the entity.
 */
public interface IJSCallFunction {
    /**
     * @param entity       the answer
     * @param callBackName the callback the page named when it called the function
     */
    void onCall(JSEntity entity, String callBackName);
}
