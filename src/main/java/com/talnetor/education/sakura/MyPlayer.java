/*
 * Keeps one shared MediaPlayer for audio playback and copies its state into whichever progress
 * views and floating control are attached. playUrl prepares and starts a new address on a pool
 * thread, while play, pause, stop and stopB act on the current source. When the post id is not -1,
 * each of these writes "1" or "0" under that id in HomeFragment.map and posts an UpDateUI event. A
 * Timer started in the constructor ticks every second and, while audio plays, hands off to
 * handleProgress, which computes the percent and time strings and pushes them to the attached
 * views. getDuration probes a separate short-lived MediaPlayer and reports the length through
 * handler, and the FloatIsShow listener must be set before play or playUrl, which call it without
 * a null check.
 */
package com.talnetor.education.sakura;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.talnetor.education.sakura.fragment.HomeFragment;
import com.talnetor.education.sakura.message.UpDateUI;
import com.talnetor.education.sakura.utils.ThreadPool;
import com.talnetor.education.sakura.widget.CustomProgressBar;
import com.talnetor.education.sakura.widget.FloatMusic;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class MyPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener {
    private static final int HOUR_SECOND = 60 * 60;
    private static final int MINUTE_SECOND = 60;
    /**
     * Shared instance handed out by getInstance; the constructor is also public, so further
     * instances can be created directly.
     */
    private static MyPlayer player;

    /**
     * Created once in the constructor and reused across sources: stop, stopB and playUrl reset it
     * instead of building a new one.
     */
    public MediaPlayer mediaPlayer;
    private CustomProgressBar customProgressBar;     //进度条

    /**
     * Second progress bar that only receives the 00:00 start and the total time from getDuration;
     * per-second progress goes to customProgressBar alone.
     */
    private CustomProgressBar customProgressBarTmp;     //进度条
    private FloatMusic floatMusic;

    //播放计时
    private Timer mTimer = new Timer();

    //记录当前播放地址
    private String curMp3Url = "";
    /**
     * Post whose audio is loaded; -1 means none, and while it is -1 every state change skips the
     * HomeFragment.map update and the UpDateUI event.
     */
    private int playPostId = -1;

    /**
     * True after a successful start, false after pause, stop, stopB or a failed playUrl; public,
     * so it can also be read or written without the accessors.
     */
    public boolean playState = false;
    /**
     * Percent (0 to 100) and time strings from the latest handleProgress tick, readable through
     * the getters even when no view is attached.
     */
    private int mp3Pro = 0;
    private String curStr = "";
    private String totalStr = "";

    public FloatIsShow onClickListener;

    public CustomProgressBar getCustomProgressBarTmp() {
        return customProgressBarTmp;
    }

    public void setCustomProgressBarTmp(CustomProgressBar customProgressBarTmp) {
        this.customProgressBarTmp = customProgressBarTmp;
    }

    public int getPlayPostId() {
        return playPostId;
    }

    public void setPlayPostId(int playPostId) {
        this.playPostId = playPostId;
    }

    public int getMp3Pro() {
        return mp3Pro;
    }

    public void setMp3Pro(int mp3Pro) {
        this.mp3Pro = mp3Pro;
    }

    public String getCurStr() {
        return curStr;
    }

    public void setCurStr(String curStr) {
        this.curStr = curStr;
    }

    public String getTotalStr() {
        return totalStr;
    }

    public void setTotalStr(String totalStr) {
        this.totalStr = totalStr;
    }

    public String getCurMp3Url() {
        return curMp3Url;
    }

    public void setCurMp3Url(String curMp3Url) {
        this.curMp3Url = curMp3Url;
    }

    public boolean isPlayState() {
        return playState;
    }

    public void setPlayState(boolean playState) {
        this.playState = playState;
    }

    public void setOnClickListener(FloatIsShow onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Creates the shared player on the first call and returns the same object on every later call.
     */
    public static MyPlayer getInstance() {
        if (player == null) {
            player = new MyPlayer();
        }
        return player;
    }

    public MyPlayer() {
        try {
            mediaPlayer = new MediaPlayer();
            // The stream type has to be chosen before the player is prepared, so it is set right
            // after construction.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);

        } catch (Exception e) {
            // If construction throws, the error is only logged and mediaPlayer may stay null,
            // which is why the tick and the control methods test it.
            Log.e("mediaPlayer", "error", e);
        }

        // First tick fires at once, then every 1000 ms on the Timer's own thread.
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    public CustomProgressBar getCustomProgressBar() {
        return customProgressBar;
    }

    public void setCustomProgressBar(CustomProgressBar customProgressBar) {
        this.customProgressBar = customProgressBar;
    }

    public FloatMusic getFloatMusic() {
        return floatMusic;
    }

    public void setFloatMusic(FloatMusic floatMusic) {
        this.floatMusic = floatMusic;
    }

    TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            // Runs on the Timer thread, so it only checks state and leaves all view work to
            // handleProgress.
            if (mediaPlayer == null)
                return;
            if (mediaPlayer.isPlaying()) {

                // Nothing is sent while paused or stopped, so the views keep their last values.
                handleProgress.sendEmptyMessage(0);
            }
        }
    };
    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that created
     * the player, not on the Timer thread.
     */
    Handler handleProgress = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int position = mediaPlayer.getCurrentPosition();
            int duration = mediaPlayer.getDuration();
            // Duration is not positive before a source is ready; skipping that case avoids a
            // division by zero.
            if (duration > 0) {
                // Percent played, e.g. position 30000 ms of duration 120000 ms gives
                // 30000*100/120000 = 25, and the whole-second strings become 00:30 and 02:00.
                long pos = position * 100 / duration;
                mp3Pro = (int) pos;
                curStr = getTimeStrBySecond(position / 1000);
                totalStr = getTimeStrBySecond(duration / 1000);
                if (customProgressBar != null) {
                    customProgressBar.setTxtCur(getTimeStrBySecond(position / 1000));
                    customProgressBar.setTxtTotal(getTimeStrBySecond(duration / 1000));
                    customProgressBar.setPro((int) pos);
                }
                if (floatMusic != null) {
                    floatMusic.setPro((int) pos);
                }

            }
        }
    };

    /**
     * 转换为需要显示的时间格式
     */
    public static String getTimeStrBySecond(int second) {
        // Zero or negative input, such as an unknown duration, shows as 00:00.
        String str = "00:00";
        if (second <= 0) {
            return str;
        }
        // Hours and then minutes are taken off the total, so second ends as the remainder below
        // 60.
        int hour = second / HOUR_SECOND;
        if (hour > 0) {
            second -= hour * HOUR_SECOND;
        }
        int minute = second / MINUTE_SECOND;
        if (minute > 0) {
            second -= minute * MINUTE_SECOND;
        }
        // Hours appear only when non-zero: 125 s gives minute 2, second 5, so 02:05; 3725 s gives
        // hour 1, minute 2, second 5, so 01:02:05.
        str = (hour == 0 ? "" : (hour > 10 ? hour + "" : ("0" + hour + ":")))
                + (minute >= 10 ? minute : ("0" + minute)) + ":"
                + (second >= 10 ? second : ("0" + second));
        return str;
    }

    public void play() {
        if (mediaPlayer != null) {
            // Loads nothing itself, so a source must already have been prepared by playUrl.
            onClickListener.isShow();
            mediaPlayer.start();
            playState = true;
            if (playPostId != -1) {
                // Marks the post as playing for HomeFragment and tells subscribers to refresh with
                // isok 1.
                HomeFragment.map.put(String.valueOf(playPostId), "1");
                UpDateUI upDateUI = new UpDateUI();
                upDateUI.action = "up_ui";
                upDateUI.isok = "1";
                EventBus.getDefault().post(upDateUI);
            }

            if (customProgressBar != null) {
                // The button shows the pause icon while audio plays; pause puts the play icon
                // back.
                customProgressBar.setBtn(R.drawable.pause2x);
            }
            if (floatMusic != null) {
                floatMusic.setBtn(R.drawable.pause2x);
            }
        }
    }

    /**
     * Receives getDuration's result on its Looper with the length in milliseconds in arg1; playUrl
     * also posts its view updates here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case 0:
                    if (customProgressBar != null) {
                        customProgressBar.setTxtCur("00:00");
                        // e.g. arg1 of 95000 gives 95 s, so the total reads 01:35.
                        customProgressBar.setTxtTotal(getTimeStrBySecond(msg.arg1 / 1000));
                    }
                    if (customProgressBarTmp != null) {
                        customProgressBarTmp.setTxtCur("00:00");
                        customProgressBarTmp.setTxtTotal(getTimeStrBySecond(msg.arg1 / 1000));
                    }
                    break;


            }
        }
    };

    public void getDuration(final String mp3Url) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // A separate player, so probing the length leaves the shared player untouched.
                MediaPlayer mp = new MediaPlayer();
                mp.reset();
                try {
                    mp.setDataSource(mp3Url);
                    // Synchronous prepare blocks until the source is read, which is why this work
                    // runs on the thread pool.
                    mp.prepare();

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int duration = mp.getDuration();
                // The temporary player is released before the result is posted.
                mp.release();
                Message message = new Message();
                message.what = 0;
                message.arg1 = duration;
                handler.sendMessage(message);
            }
        };
        ThreadPool.THREAD_POOL_EXECUTOR.execute(runnable);
    }

    public void playUrl(final String mp3Url, int postid) {
        onClickListener.isShow();
        // Set at once on the calling thread, before the source loads, so a pause or stop called
        // meanwhile already acts on this post.
        playPostId = postid;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Reset returns the shared player to the idle state, the only state in which
                // setDataSource is allowed.
                mediaPlayer.reset();
                try {
                    mediaPlayer.setDataSource(mp3Url);
                    // Recorded only after setDataSource accepts the address. If prepare then
                    // fails, the address stays recorded and playState turns false.
                    curMp3Url = mp3Url;
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    playState = true;

                    // Same map update and UpDateUI event as play, but sent from the pool thread.
                    if (playPostId != -1) {
                        HomeFragment.map.put(String.valueOf(playPostId), "1");
                        UpDateUI upDateUI = new UpDateUI();
                        upDateUI.action = "up_ui";
                        upDateUI.isok = "1";
                        EventBus.getDefault().post(upDateUI);
                    }

                    // Views are set on handler's Looper, not on this pool thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (floatMusic != null) {
                                floatMusic.setBtn(R.drawable.pause2x);
                            }

                            if (customProgressBar != null) {
                                customProgressBar.setBtn(R.drawable.pause2x);
                            }
                        }
                    });
                } catch (IOException e) {
                    // Nothing plays once the new address fails.
                    playState = false;
                    e.printStackTrace();
                } catch (Exception e) {
                    playState = false;
                    e.printStackTrace();
                }
            }
        };
        // Returns at once; playback starts later, or fails with playState false.
        ThreadPool.THREAD_POOL_EXECUTOR.execute(runnable);
    }

    public void pause() {
        if (mediaPlayer != null) {
            playState = false;
            mediaPlayer.pause();
            if (playPostId != -1) {
                // Mirrors play with "0", so HomeFragment and subscribers show the post as not
                // playing.
                HomeFragment.map.put(String.valueOf(playPostId), "0");
                UpDateUI upDateUI = new UpDateUI();
                upDateUI.action = "up_ui";
                upDateUI.isok = "0";
                EventBus.getDefault().post(upDateUI);
            }
            if (customProgressBar != null) {
                customProgressBar.setBtn(R.drawable.play2x);
            }
            if (floatMusic != null) {
                floatMusic.setBtn(R.drawable.play2x);
            }
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            // Clearing the address here, and setting the id to -1 below, means later play and
            // pause calls send no events for this post.
            curMp3Url = "";
            if (playPostId != -1) {
                HomeFragment.map.put(String.valueOf(playPostId), "0");
                UpDateUI upDateUI = new UpDateUI();
                upDateUI.action = "up_ui";
                upDateUI.isok = "0";
                EventBus.getDefault().post(upDateUI);
            }
            playPostId = -1;
            playState = false;

            // Stop followed by reset leaves the player idle, ready for the next playUrl.
            mediaPlayer.stop();
            mediaPlayer.reset();

        }
    }

    public void stopB(String type) {
        if (mediaPlayer != null) {
            curMp3Url = "";
            if (playPostId != -1) {
                HomeFragment.map.put(String.valueOf(playPostId), "0");
                UpDateUI upDateUI = new UpDateUI();
                if (type != null) {
                    // Same as stop, except that any non-null type sends this action instead of
                    // up_ui; the content of type is not read.
                    upDateUI.action = "up_ui_type_b";
                } else {
                    upDateUI.action = "up_ui";
                }
                upDateUI.isok = "0";
                EventBus.getDefault().post(upDateUI);
            }
            playPostId = -1;
            playState = false;

            mediaPlayer.stop();
            mediaPlayer.reset();

        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.e("mediaPlayer", "onCompletion");

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.e("mediaPlayer", "onPrepared");

    }

    /**
     * Single-callback hook run at the start of each play and playUrl.
     */
    public interface FloatIsShow {
        void isShow();
    }
}
