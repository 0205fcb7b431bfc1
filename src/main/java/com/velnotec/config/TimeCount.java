/*
 * Countdown that drives a TextView: each tick shows the remaining whole seconds and blocks clicks,
 * and on finish it shows a time-expired message and allows clicks again.
 */
package com.velnotec.config;

import android.os.CountDownTimer;
import android.util.Log;
import android.widget.TextView;

public class TimeCount extends CountDownTimer {
    private TextView button;
    private int height;
    private int width;
    public TimeCount(long millisInFuture, long countDownInterval, TextView button) {
        super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        this.button = button;
    }

    public TimeCount(long millisInFuture, long countDownInterval, TextView button,int flag) {
        super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        this.button = button;
    }

    @Override
    public void onFinish() {// 计时完毕时触发
        button.setText("限购时间已过");
        button.setClickable(true);
    }
    @Override
    public void onTick(long millisUntilFinished) {// 计时过程显示
        button.setSingleLine();
        Log.e("devtag","arg0="+millisUntilFinished);
        // Integer division truncates, so 4999 ms remaining shows " 4s".
        button.setText(" " + millisUntilFinished/1000 + "s");
        button.setClickable(false);
    }
}
