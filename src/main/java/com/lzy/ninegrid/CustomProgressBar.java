/*
 * A LinearLayout that inflates the music_player layout and drives its current-time label,
 * total-time label, progress bar and play-state button. When it is built from XML, the styled
 * attributes are read first, and then the children are inflated and given those values. Each
 * setter updates both its field and the matching child view. Button clicks are forwarded to the
 * nested OnClickListener when one is registered, and a plain state integer is kept for callers.
 */
package com.lzy.ninegrid;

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

public class CustomProgressBar extends LinearLayout {

    private int pro;
    private String txtCur;
    private String txtTotal;
    private Drawable btn;
    private TextView cur;
    private TextView total;
    private Button button;
    private ProgressBar progressBar;
    /**
     * Created lazily by getInstance with double-checked locking; volatile so other threads see the
     * reference only after construction has finished.
     */
    private static volatile CustomProgressBar instance = null;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Button getButton() {
        return button;
    }

    public void setButton(Button button) {
        this.button = button;
    }

    /**
     * The class only stores this value; it starts at 0 and is exposed through getState and
     * setState.
     */
    public int state = 0;

    public CustomProgressBar(Context context) {
        super(context);
        initView(context);
    }

    public CustomProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before initView, because initView copies txtCur, txtTotal and
        // btn onto the children.
        initTypedArray(context, attrs);
        initView(context);
    }

    public CustomProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The first call builds the view with the one-argument constructor, so no XML attributes
     * apply; later calls return that same view and ignore the context passed in.
     */
    public static CustomProgressBar getInstance(Context context) {
        if (instance == null) {
            synchronized (CustomProgressBar.class) {
                if (instance == null) {
                    instance = new CustomProgressBar(context);
                }
            }
        }
        return instance;
    }

    //设置btn点击监听器
    CustomProgressBar.OnClickListener onClickListener;

    /**
     * Overloads View's setter with the nested listener type; setting null stops forwarding, since
     * the click handler checks for null.
     */
    public void setOnClickListener(CustomProgressBar.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * @param context
     * @param attrs   从属性集合中获取用户配置的值赋给对应的属性
     */
    private void initTypedArray(Context context, AttributeSet attrs) {
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomProgressBar);
        txtCur = mTypedArray.getString(R.styleable.CustomProgressBar_tv_cur);
        txtTotal = mTypedArray.getString(R.styleable.CustomProgressBar_tv_total);
        // getString yields null for a missing attribute, while pro falls back to 0.
        pro = mTypedArray.getInteger(R.styleable.CustomProgressBar_pro, 0);
        btn = mTypedArray.getDrawable(R.styleable.CustomProgressBar_btn_bg);
        //回收
        mTypedArray.recycle();
    }

    /**
     * @param context
     * 实例化子控件
     */
    private void initView(Context context) {//加载布局文件，获取子控件
        // attachToRoot is true, so the inflated children belong to this layout and the
        // findViewById calls below resolve against it.
        LayoutInflater.from(context).inflate(R.layout.music_player, this, true);
        cur = findViewById(R.id.tv_cur);
        button = findViewById(R.id.play_state);
        total = findViewById(R.id.tv_total);
        progressBar = findViewById(R.id.progressBar);
        cur.setText(txtCur);
        total.setText(txtTotal);
        button.setBackground(btn);
        //点击事件
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so a listener registered after construction
                // still receives clicks.
                if (onClickListener != null) {
                    onClickListener.onClickListener();
                }
            }
        });
    }

    /**
     * 提供一些方法可以修改
     *
     */
    public void setPro(int pro) {
        this.pro = pro;
        // ProgressBar clamps the value to its own 0..max range.
        progressBar.setProgress(this.pro);
        invalidate();
    }

    public void setTxtCur(String txtCur) {
        this.txtCur = txtCur;
        cur.setText(this.txtCur);
        invalidate();
    }

    public void setTxtTotal(String txtTotal) {
        this.txtTotal = txtTotal;
        total.setText(this.txtTotal);
        invalidate();
    }

    public void setBtn(int btn) {
        // The argument is a drawable resource id; an unknown id makes getDrawable throw
        // Resources.NotFoundException.
        this.btn = getResources().getDrawable(btn);
        button.setBackground(this.btn);
        invalidate();
    }


    public interface OnClickListener {
        void onClickListener();
    }
}
