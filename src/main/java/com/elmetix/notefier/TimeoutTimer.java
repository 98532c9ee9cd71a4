/*
 * Countdown timer that records its state in fields. onTick sets running and the remaining
 * milliseconds, and onFinish clears both and sets finished. reset cancels and clears every flag so
 * the timer can start again. running turns true only at the first tick, not when start is called.
 */
package com.elmetix.notefier;

import android.os.CountDownTimer;

class TimeoutTimer extends CountDownTimer {

    long totalMillis, intervalMillis;
    volatile long remaining;
    boolean finished = false;
    boolean running = false;

    TimeoutTimer(long delayMillis, long intervalMillis) {
        super (delayMillis, intervalMillis);
        this.totalMillis=delayMillis;
        this.intervalMillis=intervalMillis;
    }

    void reset() {
        this.cancel();
        this.finished=false;
        this.running=false;
        this.remaining=0;
    }

    boolean isRunning() {
        return running;
    }

    boolean isFinished() {
        return finished;
    }


    public void onFinish() {
        this.cancel();
        this.running=false;
        this.remaining=0;
        this.finished=true;
    }

    public void onTick(long millisUntilFinished) {
        this.running=true;
        this.remaining=millisUntilFinished;
    }

}
