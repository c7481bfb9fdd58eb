/*
 * Runs a once-per-second countdown on its own thread and sends the remaining count to a Handler as
 * the message's what value; endThread stops the loop from any thread.
 */
package com.renvibex.ken_util.thread;

import android.os.Handler;

public class BackCountThread extends Thread {
    private Handler handler;
    private int count;
    private boolean infinite;
    private volatile boolean end = false;

    public BackCountThread(Handler handler, int count) {
        this.handler = handler;
        this.count = count;
        infinite = false;
    }

    public BackCountThread(Handler handler, boolean infinite) {
        this.handler = handler;
        this.count = 1;
        this.infinite = infinite;
    }

    public void endThread() {
        end = true;
    }

    @Override
    public void run() {
        super.run();
        while (!end && count > 0) {
            try {
                sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // With count 3, messages 2, 1 and 0 are sent; infinite mode keeps count at 1 and
            // repeats until ended, and an end set during the sleep suppresses that tick's message.
            if (!infinite) count--;
            if (!end) handler.sendEmptyMessage(count);
        }
    }
}
