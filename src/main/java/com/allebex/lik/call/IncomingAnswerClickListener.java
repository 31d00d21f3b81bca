/*
 * Handles the answer button of IncomingCallActivity. Above API level 19 it only closes the screen,
 * because PhoneStateChangedReceiver records the ad statistics when the call goes off hook. On
 * older levels it answers through simulated headset broadcasts, records the statistics itself, and
 * switches the screen into an in-call view with a running timer.
 */
package com.allebex.lik.call;

import android.os.Build;
import android.os.SystemClock;
import android.view.View;

import com.allebex.lik.R;
import com.allebex.lik.newmodel.UserInfoDB;

class IncomingAnswerClickListener implements View.OnClickListener {
   final IncomingCallActivity activity;

   IncomingAnswerClickListener(IncomingCallActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      if(Build.VERSION.SDK_INT > 19) {
         this.activity.finish();
      } else {
         UserInfoDB.addStatistiquesAndIncrementIndexPub(this.activity.getApplicationContext(), this.activity.pub, this.activity.lastPubIndex, this.activity.pubs.size());
         this.activity.sendAnswerBroadcasts();
         this.activity.answerButton.setVisibility(View.GONE);
         this.activity.hangupButton.setText(R.string.end_call_button_text);
         this.activity.timer.setVisibility(View.VISIBLE);
         // The start time is stored in the activity's intent only when it is absent, so a second
         // press keeps the timer counting from the first press.
         if(this.activity.getIntent().getLongExtra("chronometer_time", 0L) == 0L) {
            this.activity.getIntent().putExtra("chronometer_time", SystemClock.elapsedRealtime());
         }

         this.activity.timer.setBase(this.activity.getIntent().getLongExtra("chronometer_time", SystemClock.elapsedRealtime()));
         this.activity.timer.start();
      }

   }
}
