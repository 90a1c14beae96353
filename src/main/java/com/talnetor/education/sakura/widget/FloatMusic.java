/*
 * A floating mini player that inflates float_music_player, with a state image, a close image, two
 * labels and a progress bar. Clicks go to one listener, which has a separate callback for the
 * state button and for the close button. Setters update the child views directly, getters expose
 * them for further styling, and getInstance provides one shared instance on the application
 * context.
 */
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
    /**
     * These defaults show only when the view is built from code. initTypedArray overwrites them
     * with the attribute values, which are null when an attribute is absent.
     */
    private String txtCur = "---";
    private String txtTotal = "---";

    private ProgressBar progressBar;
    private int pro;

    private ImageView stateButton;
    private ImageView closeButton;

    private Drawable btn;
    /**
     * Holds a play state defined by the caller, starting at 0; this class only stores it.
     */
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

    /**
     * Both callbacks live on one listener: onClickListener fires for the state button and close
     * fires for the close button.
     */
    public interface OnClickListener {
        public void onClickListener();

        public void close();
    }

    private void initTypedArray(Context context, AttributeSet attrs) {
        // Values are read by position in the CustomFloatMusic styleable: index 0 is the progress
        // (default 0), 1 and 2 are the labels, and 3 is the state drawable.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomFloatMusic);
        txtCur = mTypedArray.getString(1);
        txtTotal = mTypedArray.getString(2);
        pro = mTypedArray.getInteger(0, 0);
        btn = mTypedArray.getDrawable(3);
        mTypedArray.recycle();
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.float_music_player, this, true);
        stateButton = findViewById(R.id.btn_state);
        closeButton = findViewById(R.id.close);
        cur = findViewById(R.id.tv_1);
        total = findViewById(R.id.tv_2);
        progressBar = findViewById(R.id.progressBar);
        con = findViewById(R.id.con);
        cur.setText(txtCur);
        total.setText(txtTotal);
        stateButton.setBackground(btn);

        // The listener is looked up at click time, so it may be set after construction.
        stateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClickListener();
                }
            }
        });

        // The close click only notifies the listener; this view does not hide or remove itself.
        closeButton.setOnClickListener(new View.OnClickListener() {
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



    /**
     * Stores the value and sets it on the same inner ProgressBar that getProgressBar returns.
     */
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

    /**
     * Takes a drawable resource id and swaps the state button background.
     */
    public void setBtn(int btn) {
        this.btn = getResources().getDrawable(btn);
        stateButton.setBackground(this.btn);
        invalidate();
    }

    /**
     * These getters return the live child views, so changes made through them apply directly to
     * this widget.
     */
    public ImageView getStateButton() {
        return stateButton;
    }

    public ImageView getCloseButton() {
        return closeButton;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }


}
