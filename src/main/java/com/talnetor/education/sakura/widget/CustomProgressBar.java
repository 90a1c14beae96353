/*
 * A compound player bar that inflates music_player and offers setters for the current-time label,
 * the total-time label, the progress value and the play button background. When the bar is created
 * from XML, initial values come from its attributes, which are read before inflation so that
 * initView can apply them. A click on the play button is forwarded to an optional listener, and
 * getInstance hands out one shared instance built on the application context.
 */
package com.talnetor.education.sakura.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnetor.education.sakura.R;

public class CustomProgressBar extends LinearLayout {
    private TextView cur;
    private TextView total;

    private String txtCur;
    private String txtTotal;

    private ProgressBar progressBar;
    private int pro;

    private Button button;
    private Drawable btn;
    /**
     * Holds a play state defined by the caller, starting at 0; this class only stores it.
     */
    public int state = 0;

    private static volatile CustomProgressBar instance = null;

    /**
     * With no attributes, txtCur, txtTotal and btn are null, so the labels start empty and the
     * button has no background.
     */
    public CustomProgressBar(Context context) {
        super(context);
        initView(context);
    }


    public CustomProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read first, because initView copies txtCur, txtTotal and btn into the
        // inflated views.
        initTypedArray(context, attrs);
        initView(context);
    }

    public CustomProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


    }


    public TextView getCur() {
        return cur;
    }


    public Button getButton() {
        return button;
    }

    public void setButton(Button button) {
        this.button = button;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public static CustomProgressBar getInstance(Context context) {
        if (instance == null) {
            //双重检查：只有在instance为null的时候才进入同步代码块，供多线程使用
            synchronized (CustomProgressBar.class) {
                if (instance == null) {

                    // The application context, so the shared view keeps no screen alive.
                    instance = new CustomProgressBar(context.getApplicationContext());
                }
            }
        }

        return instance;

    }


    /**
     * This takes the class's own OnClickListener type, not View.OnClickListener. Passing null
     * stops click forwarding.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    OnClickListener onClickListener;

    public interface OnClickListener {
        public void onClickListener();
    }

    private void initTypedArray(Context context, AttributeSet attrs) {
        // Values are read by position in the CustomProgressBar styleable: index 0 is the progress
        // (default 0), 1 and 2 are the two labels, and 3 is the drawable. recycle releases the
        // array once all values are read.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomProgressBar);
        txtCur = mTypedArray.getString(1);
        txtTotal = mTypedArray.getString(2);
        pro = mTypedArray.getInteger(0, 0);
        btn = mTypedArray.getDrawable(3);
        mTypedArray.recycle();
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.music_player, this, true);
        cur = findViewById(R.id.tv_cur);
        button = findViewById(R.id.play_state);
        total = findViewById(R.id.tv_total);
        progressBar = findViewById(R.id.progressBar);
        cur.setText(txtCur);
        total.setText(txtTotal);
        button.setBackground(btn);

        // The listener is checked at click time, so setOnClickListener may be called after
        // construction.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClickListener();
                }
            }
        });


    }


    /**
     * Stores the value and pushes it straight to the inner ProgressBar.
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
     * Takes a drawable resource id, resolves it through getResources and replaces the button
     * background.
     */
    public void setBtn(int btn) {
        this.btn = getResources().getDrawable(btn);
        button.setBackground(this.btn);
        invalidate();
    }


}
