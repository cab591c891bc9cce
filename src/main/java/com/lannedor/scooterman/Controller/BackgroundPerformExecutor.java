package com.lannedor.scooterman.Controller;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * Runs each task on the main thread of the given context, where the chat screens poll their
 * messages and update their lists.
 */
public class BackgroundPerformExecutor implements Executor {
    private final Handler handler;

    public BackgroundPerformExecutor(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    @Override
    public void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
