/*
 * Logging interface: info takes a message, while warn and error take an exception, each with a
 * level string.
 */
package cj.mobile.adky.log;

/**
 * @Description: 日志
 */
public interface Logger {

    void info(String level, String message);

    void warn(String level, Exception e);

    void error(String level, Exception e);

}
