package com.talnetor.education.sakura.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnetor.education.sakura.R;

public class FloatMusic extends LinearLayout {

    private TextView cur;
    private TextView total;

    private LinearLayout con;
    private String txtCur = "---";
    private String txtTotal = "---";

    private ProgressBar progressBar;
    private int pro;

    private ImageView button1;
    private ImageView button2;

    private Drawable btn;
    public int state = 0;

    private static volatile FloatMusic instance = null;


    public FloatMusic(Context context) {
        super(context);
        initView(context);
    }


    public FloatMusic(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initTypedArray(context, attrs);
        initView(context);
    }

    public FloatMusic(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public static FloatMusic getInstance(Context context) {
        if (instance == null) {
            //双重检查：只有在instance为null的时候才进入同步代码块，供多线程使用
            synchronized (FloatMusic.class) {
                if (instance == null) {

                    // The application context, so the shared view keeps no screen alive.
                    instance = new FloatMusic(context.getApplicationContext());
                }
            }
        }

        return instance;

    }


    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    OnClickListener onClickListener;

    public interface OnClickListener {
        public void onClickListener();

        public void close();
    }

    private void initTypedArray(Context context, AttributeSet attrs) {
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomFloatMusic);
        txtCur = mTypedArray.getString(1);
        txtTotal = mTypedArray.getString(2);
        pro = mTypedArray.getInteger(0, 0);
        btn = mTypedArray.getDrawable(3);
        mTypedArray.recycle();
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.float_music_player, this, true);
        button1 = (ImageView) findViewById(R.id.btn_state);
        button2 = (ImageView) findViewById(R.id.close);
        cur = (TextView) findViewById(R.id.tv_1);
        total = (TextView) findViewById(R.id.tv_2);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        con = (LinearLayout) findViewById(R.id.con);
        cur.setText(txtCur);
        total.setText(txtTotal);
        button1.setBackground(btn);

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClickListener();
                }
            }
        });

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.close();
                }

            }
        });

        // 拦截点击，不向下层传递
        con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }


    public interface ChangeListener {
        public void onChange();

    }

    ChangeListener changeListener;

    public ChangeListener getChangeListener() {
        return changeListener;
    }

    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }



    public void setPro(int pro) {
        this.pro = pro;
        progressBar.setProgress(pro);
        invalidate();
    }


    public void setTxtCur(String txtCur) {
        this.txtCur = txtCur;
        cur.setText(txtCur);
        invalidate();
    }

    public void setTxtTotal(String txtTotal) {
        this.txtTotal = txtTotal;
        total.setText(txtTotal);
        invalidate();
    }

    public void setBtn(int btn) {
        this.btn = getResources().getDrawable(btn);
        button1.setBackground(this.btn);
        invalidate();
    }

    public ImageView getButton1() {
        return button1;
    }

    public ImageView getButton2() {
        return button2;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }


}
