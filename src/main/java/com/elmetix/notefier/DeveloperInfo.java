/*
 * Shows a collapsing-toolbar info screen with feedback and rate buttons, and loads legal notices
 * in a background task. It also keeps an inactivity timer. onPause starts a TimeoutTimer sized
 * from the stored timeout, and onResume sends the user to Login when that timer has finished and
 * the timeout setting is on. The Login result clears the timer.
 */
package com.elmetix.notefier;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

@SuppressWarnings({"WeakerAccess", "unused"})
public class DeveloperInfo extends android.support.v7.a.ag {

    TextView legalNoticesView;
    // When true, the next onPause starts no timer and the next onResume only clears the flag.
    boolean timerSuppressed = false;
    // Null until the first pause, and set back to null when Login returns.
    private TimeoutTimer countdownTimer;
    private Button rateButton;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the Login launch in onResume. Clearing the timer makes the next pause
        // start a fresh one.
        switch (requestCode) {
            case 1 :
                countdownTimer = null;
                break ;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer_info);
        Toolbar toolbar = (Toolbar) findViewById(R.id.di_toolbar);
        toolbar.b("");
        toolbar.a(getResources().getDrawable(R.drawable.ic_dev_info));
        a(toolbar);
        g().b(true);
        g().a(true);
        CollapsingToolbarLayout collapsingToolbar =
                (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        assert appBarLayout != null;

        appBarLayout.a(new ToolbarOffsetListener(DeveloperInfo.this, collapsingToolbar));

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        assert fab != null;
        fab.setOnClickListener(new FeedbackClickListener(DeveloperInfo.this));

        legalNoticesView = (TextView) findViewById(R.id.di_tv_legalNotices);
        rateButton = (Button) findViewById(R.id.di_bt_rate);
        rateButton.setOnClickListener(new RateClickListener(DeveloperInfo.this));

        // Started last, after legalNoticesView has been assigned.
        new LegalNoticeTask(DeveloperInfo.this).execute();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A timer that is neither running nor finished is replaced by a new one, while a running
        // or finished timer is left as it is. The length is the stored timeout in seconds times
        // 1000 ms, ticking each second, so 30 seconds gives 30000 ms.
        if (countdownTimer != null) {
            if (!timerSuppressed) {
                if (!countdownTimer.isRunning() && !countdownTimer.isFinished()) {
                    countdownTimer = new TimeoutTimer((new NoteDbHelper(getApplicationContext())).getTimeoutSecs() * 1000, 1000L);
                    countdownTimer.start();
                }
            }
        } else {
            if (!timerSuppressed) {
                countdownTimer = new TimeoutTimer((new NoteDbHelper(getApplicationContext())).getTimeoutSecs() * 1000, 1000L);
                countdownTimer.start();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A suppressed pause skips the check once, and the flag is cleared here so the next cycle
        // behaves normally.
        if (timerSuppressed) {
            timerSuppressed = false;
        } else {
            if (!timerSuppressed && countdownTimer != null) {
                // With the timeout switch on, a finished timer sends the user to Login with trigger "timer".
                // An unfinished timer is reset instead.
                if (new NoteDbHelper(getApplicationContext()).isTimeoutOn()) {
                    if (countdownTimer.isFinished()) {
                        startActivityForResult(new Intent(getApplicationContext(), Login.class).putExtra("trigger", "timer"), 1);
                    } else {
                        countdownTimer.reset();
                    }
                }
            }
        }
    }
}
