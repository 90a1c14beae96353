package com.talnetor.education.sakura.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.ninegrid.NineGridView;
import com.talnetor.education.sakura.R;
import com.talnetor.education.sakura.bean.HomeMainCard;

public class MainCardSuperVH extends BaseViewHolder {

    public MainCardSuperVH(View view) {
        super(view);
        uName = (TextView) view.findViewById(R.id.uName);
        category = (TextView) view.findViewById(R.id.category);
        card_theme = (TextView) view.findViewById(R.id.card_theme);
        time = (TextView) view.findViewById(R.id.time);
        content = (TextView) view.findViewById(R.id.content);
        praise_count = (TextView) view.findViewById(R.id.praise_count);
        comment_count = (TextView) view.findViewById(R.id.comment_count);
        hot_count = (TextView) view.findViewById(R.id.hot_count);
        dianzan_User = (TextView) view.findViewById(R.id.dianzan_User);
        load_more = (TextView) view.findViewById(R.id.load_more);
        uicon = (CircleImageView) view.findViewById(R.id.user_avatar);
        nineGridView = (NineGridView) view.findViewById(R.id.layout_nine_grid);
        recyclerView = (RecyclerView) view.findViewById(R.id.reply_rv);
        all_btn = (LinearLayout) view.findViewById(R.id.all_btn);
        button1 = (ImageView) view.findViewById(R.id.btn_1);
        button2 = (ImageView) view.findViewById(R.id.btn_2);
        button3 = (ImageView) view.findViewById(R.id.btn_3);
        button4 = (Button) view.findViewById(R.id.btn_4);
    }

    private HomeMainCard.ResultBean item;
    private TextView uName, category, card_theme, time, content, praise_count, comment_count, load_more,
            hot_count, dianzan_User;
    private CircleImageView uicon;
    private NineGridView nineGridView;
    private RecyclerView recyclerView;
    private LinearLayout all_btn;
    private Button button4;
    private ImageView button1, button2, button3;

}
