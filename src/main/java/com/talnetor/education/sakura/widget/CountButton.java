/*
 * Countdown button for verification codes. start disables it and counts defaultTime down in whole
 * seconds with a CountDownTimer, then onFinish restores "获取" and re-enables it.
 */
package com.talnetor.education.sakura.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 获取验证码的倒计时按钮：空闲时显示“获取”，计时中显示剩余秒数且不可点。
 */
public class CountButton extends Button {
    private long defaultTime = 60 * 1000;
    private CountDownTimer timer;

    public CountButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("获取");
    }

    public long getDefaultTime() {
        return defaultTime;
    }

    public void setDefaultTime(long defaultTime) {
        this.defaultTime = defaultTime;
    }

    /**
     * 按当前的 defaultTime 开始倒计时。
     */
    public void start() {
        // Cancelling the earlier timer keeps two timers from writing the text when start is called
        // again.
        if (timer != null) {
            timer.cancel();
        }
        setEnabled(false);
        // The full count shows at once, before the first tick, e.g. 60000 ms shows 60.
        setText(String.valueOf(defaultTime / 1000));
        timer = new CountDownTimer(defaultTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the label does not drop early: 58001 ms left shows 59, 58000 shows
                // 58.
                setText(String.valueOf((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                setText("获取");
                setEnabled(true);
            }
        }.start();
    }
}
