/*
 * Plays one video with the Jzvd player. onCreate sets the layout, a light status bar on white and
 * a toolbar arrow that finishes the page, then calls init. init passes the "videoUrl" extra to the
 * player and picks a thumbnail. Back presses go to the player first, and playback is released in
 * onPause.
 */
package com.lzy.ninegrid;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import flyn.Eyes;

public class NewMyVideoPlayerActivity extends AppCompatActivity {
    private static final String TAG = "NewMyVideoPlayerActivity->";

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_my_video_player);

        Eyes.setStatusBarLightMode(this, Color.WHITE);

        toolbar = findViewById(R.id.toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                finish();
            }
        });


        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void init() {
        JzvdStd jzvdStd = findViewById(R.id.videoplayer);
        jzvdStd.setUp(getIntent().getStringExtra("videoUrl"),
                "", 0);

        // A thumbnail is set only when there is no "chat" extra: "bitmap" bytes are decoded
        // through BitmapUtils, otherwise a default drawable is used.
        if (!getIntent().hasExtra("chat")) {
            if (getIntent().hasExtra("bitmap")) {
                jzvdStd.thumbImageView.setImageBitmap(BitmapUtils.byteToBitmap(getIntent().getByteArrayExtra("bitmap")));
            } else {
                jzvdStd.thumbImageView.setImageResource(R.drawable.video_default1);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // A true result means the player consumed the press, so the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every player once the page leaves the foreground.
        Jzvd.releaseAllVideos();
    }

}
