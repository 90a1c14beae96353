/*
 * Builds the header row of a forum zone from a layout and hands its four inner views to the owner
 * through getters. The owner sets their text, images and click handlers. The view itself holds no
 * data and binds nothing.
 */
package com.talnetor.education.sakura.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetor.education.sakura.R;

/**
 * 版块页的头部：版块图片、名称、帖子数和关注按钮。
 */
public class ForumTopicHeaderView extends LinearLayout {
    /**
     * Each view field is set once in the constructor and never replaced, so callers may keep the
     * returned references.
     */
    private final ImageView leftBtn;
    private final TextView category;
    private final TextView count;
    private final ImageView rightBtn;

    public ForumTopicHeaderView(Context context) {
        super(context);
        // Inflating with this as root attaches the layout's children under this LinearLayout. The
        // findViewById lookups below depend on that, so inflation must come first.
        LayoutInflater.from(context).inflate(R.layout.forum_topic_header_view, this);
        leftBtn = findViewById(R.id.iv_left);
        category = findViewById(R.id.category);
        count = findViewById(R.id.count);
        rightBtn = findViewById(R.id.iv_right);
    }

    public ImageView getLeftBtn() {
        return leftBtn;
    }

    public TextView getCategory() {
        return category;
    }

    public TextView getCount() {
        return count;
    }

    public ImageView getRightBtn() {
        return rightBtn;
    }
}
