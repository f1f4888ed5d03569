/*
 * An uncaught-exception handler that passes every exception to the handler it was constructed
 * with.
 */
package com.cyralin.tujivideo.utils;

public class IUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    Thread.UncaughtExceptionHandler mHandler;

    public IUncaughtExceptionHandler(Thread.UncaughtExceptionHandler handler) {
        super();
        mHandler = handler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // mHandler must be non-null, because every uncaught exception is forwarded here with no
        // other handling.
        mHandler.uncaughtException(thread, throwable);
    }

}
