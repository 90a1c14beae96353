/*
 * A row view that inflates item_my_02 and shows a title, a left icon, a right icon and a flag
 * image whose visibility follows a boolean attribute. Attributes are read before inflation and
 * applied once in initView. Its setters are private, so nothing outside the class can change the
 * row after construction.
 */
package com.talnetor.education.sakura.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetor.education.sakura.R;

public class ItemMy02 extends RelativeLayout {
    private ImageView left, right,flag_img;
    private TextView title;
    private String titlename;
    private Drawable leftD, rightD;
    private boolean flag;
    private RelativeLayout itemLay;

    /**
     * From code, every attribute is unset: both icons get no background, the title keeps the
     * layout's own text, and the flag is hidden.
     */
    public ItemMy02(Context context) {
        super(context);
        initView(context);
    }

    public ItemMy02(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypedArray(context, attrs);
        initView(context);
    }

    public ItemMy02(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initTypedArray(Context context, AttributeSet attrs) {
        // Values are read by position in the ItemMy styleable: index 0 is the flag (default
        // false), 1 and 2 are the left and right drawables, and 3 is the title.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemMy);
        titlename = mTypedArray.getString(3);
        leftD = mTypedArray.getDrawable(1);
        rightD = mTypedArray.getDrawable(2);
        flag = mTypedArray.getBoolean(0, false);
        mTypedArray.recycle();
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_my_02, this, true);
        left = findViewById(R.id.item_class_img_left);
        right = findViewById(R.id.item_class_img_right);
        title = findViewById(R.id.item_class_tv_title);
        itemLay = findViewById(R.id.item_class_lay);
        flag_img = findViewById(R.id.item_flag);
        left.setBackground(leftD);
        right.setBackground(rightD);
        setTitle(titlename);
        setFlag(flag);
    }


    /**
     * INVISIBLE rather than GONE keeps the flag's space, so the row's layout does not shift when
     * the flag is hidden.
     */
    private void setFlag(boolean flag) {
        if (flag) {
            flag_img.setVisibility(VISIBLE);
        } else {
            flag_img.setVisibility(INVISIBLE);
        }
    }

    /**
     * A null or empty title leaves the layout's own text in place instead of clearing it.
     */
    private void setTitle(String titlename) {
        if (!TextUtils.isEmpty(titlename)) {
            title.setText(titlename);
        }
    }

}
