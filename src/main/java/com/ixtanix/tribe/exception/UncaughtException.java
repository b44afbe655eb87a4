/*
 * Crash logger, installed once through getInstance().init(context). It becomes the process default
 * uncaught exception handler and remembers the one it replaced. On a crash it prints the stack
 * trace to a string, writes it through LogModel, and then passes the exception on so the usual
 * crash handling still runs.
 */
package com.ixtanix.tribe.exception;

import android.content.Context;

import com.ixtanix.tribe.model.LogModel;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The default uncaught exception handler: writes the stack trace to a crash log, then hands the
 * exception to the handler that was there before.
 */
public class UncaughtException implements Thread.UncaughtExceptionHandler {
    private static UncaughtException instance;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    public static UncaughtException getInstance() {
        if (instance == null) {
            instance = new UncaughtException();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A second init must not record this object as its own predecessor, or uncaughtException
        // would call itself without end.
        if (current != this) {
            defaultHandler = current;
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter writer = new StringWriter();
        ex.printStackTrace(new PrintWriter(writer));
        new LogModel().carchLog(writer.toString());
        // With no earlier handler the exception stops here, after logging.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
