package com.lannedor.scooterman.Controller;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * Runs the chat screens' periodic work on the main thread of the given context, where their
 * network callbacks and views live.
 */
public class BackgroundPerformExecutor implements Executor {
    private final Handler handler;

    public BackgroundPerformExecutor(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
