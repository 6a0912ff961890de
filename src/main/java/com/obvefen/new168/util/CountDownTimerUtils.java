package com.obvefen.new168.util;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.obvefen.app.R;

/**
 * 验证码倒计时
 * While counting, the text view shows the seconds left and cannot be clicked; at the end it reads
 * "重新获取验证码" and is clickable again.
 */
public class CountDownTimerUtils extends CountDownTimer {

    private Activity activity;
    private TextView textView;

    /**
     * @param millisInFuture    总时长(毫秒)
     * @param countDownInterval 间隔(毫秒)
     */
    public CountDownTimerUtils(Activity activity, TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Rounded up, so a 60 s countdown starts at 60 rather than 59.
        textView.setText(activity.getString(R.string.util_count_down, (millisUntilFinished + 999) / 1000));
    }

    @Override
    public void onFinish() {
        textView.setText(activity.getString(R.string.util_count_down_finish));
        textView.setClickable(true);
    }
}
