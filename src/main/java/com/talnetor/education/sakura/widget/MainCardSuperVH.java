/*
 * A BaseViewHolder for a feed card whose constructor looks up each child view of the card layout
 * once. Binding code can then reuse these references without calling findViewById again. The held
 * views are ten text views, a circular image, a nine-image grid, a nested RecyclerView, a
 * LinearLayout and four buttons.
 */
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

    /**
     * The view must contain every id looked up here, because findViewById returns null for an id
     * that is absent, leaving that field null.
     */
    public MainCardSuperVH(View view) {
        super(view);
        uName = view.findViewById(R.id.uName);
        category = view.findViewById(R.id.category);
        card_theme = view.findViewById(R.id.card_theme);
        time = view.findViewById(R.id.time);
        content = view.findViewById(R.id.content);
        praise_count = view.findViewById(R.id.praise_count);
        comment_count = view.findViewById(R.id.comment_count);
        hot_count = view.findViewById(R.id.hot_count);
        dianzan_User = view.findViewById(R.id.dianzan_User);
        load_more = view.findViewById(R.id.load_more);
        uicon = view.findViewById(R.id.user_avatar);
        nineGridView = view.findViewById(R.id.layout_nine_grid);
        recyclerView = view.findViewById(R.id.reply_rv);
        all_btn = view.findViewById(R.id.all_btn);
        // btn_1 to btn_3 are held as ImageViews and btn_4 as a Button. The layout must declare
        // matching view types, or these assignments fail at runtime with a ClassCastException.
        button1 = view.findViewById(R.id.btn_1);
        button2 = view.findViewById(R.id.btn_2);
        button3 = view.findViewById(R.id.btn_3);
        button4 = view.findViewById(R.id.btn_4);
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
