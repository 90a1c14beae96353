/*
 * Shows the dormitory-management home screen. It reads the signed-in user's role, id, name and
 * avatar URL from SPUtils, then shows or hides controls according to the role. Two dialog buttons
 * set the filters `states` and `studentstype`. login_btn1 hands these, along with a display
 * `index`, to SGXTAllYwActivity. login_btn2 and login_btn3 open SGXTAddYWActivity with type "0" or
 * "1". initView must run after ButterKnife.bind, because it uses the bound views.
 */
package com.talnetor.education.sakura.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnetor.education.sakura.R;
import com.talnetor.education.sakura.base.SGXTBaseActivity;
import com.talnetor.education.sakura.bean.LoginSuccess;
import com.talnetor.education.sakura.message.UserMessage;
import com.talnetor.education.sakura.utils.DialogUtils;
import com.talnetor.education.sakura.utils.SPUtils;
import com.talnetor.education.sakura.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SGXTHomeActivity extends SGXTBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_icon)
    CircleImageView userIcon;
    @BindView(R.id.tv_info_type)
    TextView tvType;
    @BindView(R.id.tv_info_state)
    TextView tvState;
    @BindView(R.id.select_name)
    EditText sName;
    @BindView(R.id.btn_info_type)
    Button bType;
    @BindView(R.id.btn_info_state)
    Button bState;
    @BindView(R.id.name_con)
    LinearLayout nameCon;
    @BindView(R.id.line_name)
    View lineName;
    @BindView(R.id.login_btn1)
    Button btn1;
    @BindView(R.id.login_btn2)
    Button btn2;
    @BindView(R.id.login_btn3)
    Button btn3;
    private LoginSuccess loginSuccess;
    private String userid = "";
    private String nname = "";
    private String head = "";
    /**
     * Filled from SPUtils in initView; it decides which controls are visible and whether the typed
     * name is sent as a filter.
     */
    private String role = "";
    private String states = "0";//0 全部 1 未处理 2 已处理 3 已完成
    private String studentstype = "Z";//Z咨询 T投诉


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sgxthome);
        ButterKnife.bind(this);
        initView();


    }

    private void initView() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Reads the subtitle from the launching intent's "subTitle" extra; setSubtitleOnClick
        // below reads the view that setSubtitle fills, so it must come after this call.
        toolbar.setSubtitle(getIntent().getStringExtra("subTitle"));
        toolbar.setSubtitleTextAppearance(this, R.style.Subtitle);
        toolbarTitle.setText("宿管登录系统");
        setSubtitleOnClick();


        // Each value falls back to "" when nothing is stored under its key.
        role = SPUtils.getString(SGXTHomeActivity.this, "userrole", "");
        userid = SPUtils.getString(SGXTHomeActivity.this, "userid", "");
        nname = SPUtils.getString(SGXTHomeActivity.this, "username", "");
        head = SPUtils.getString(SGXTHomeActivity.this, "userhead", "");
        // Users with this role lose the name search row and its divider but keep btn2 and btn3.
        // Every other role keeps the search row and loses those two buttons.
        if ("在日用户".equals(role)) {
            //在日隐藏查询
            nameCon.setVisibility(View.GONE);
            lineName.setVisibility(View.GONE);
        } else {
            btn2.setVisibility(View.GONE);
            btn3.setVisibility(View.GONE);
        }
        // URLDecoder turns "+" into a space and %xx escapes back into characters before the name
        // is shown. No charset is given, so it uses the platform default.
        userName.setText(URLDecoder.decode(nname));
        // Shows the default avatar while the image loads and again if loading fails.
        Picasso.with(SGXTHomeActivity.this).load(head).placeholder(R.drawable.user_default_avatar_2x).error(R.drawable.user_default_avatar_2x).into(userIcon);

    }

    @OnClick(
            {R.id.btn_info_type, R.id.btn_info_state, R.id.login_btn1,
                    R.id.login_btn2, R.id.login_btn3})
    public void onClick(View v) {
        userName.clearFocus();
        switch (v.getId()) {
            case R.id.btn_info_type:
                final ArrayList<String> typeNames = new ArrayList<>();
                typeNames.add("咨询");
                typeNames.add("投诉");
                DialogUtils.showSelect(SGXTHomeActivity.this, typeNames, new DialogUtils.DialogUtilsListenerYes() {
                    @Override
                    public void onYes(int position) {
                        tvType.setText(typeNames.get(position));
                        // Position 0 gives "Z"; any other position (here only 1) gives "T",
                        // matching the codes noted on studentstype.
                        studentstype = position == 0 ? "Z" : "T";
                    }
                });
                break;
            case R.id.btn_info_state:
                final ArrayList<String> stateNames = new ArrayList<>();
                stateNames.add("全部");
                stateNames.add("未处理");
                stateNames.add("已处理");
                stateNames.add("已完成");

                DialogUtils.showSelect(SGXTHomeActivity.this, stateNames, new DialogUtils.DialogUtilsListenerYes() {
                    @Override
                    public void onYes(int position) {
                        tvState.setText(stateNames.get(position));
                        // The position is stored as is, so reordering stateNames would change what
                        // each value of states means.
                        states = String.valueOf(position);
                    }
                });
                break;
            case R.id.login_btn1:
                // Maps the requested state to the display index. For example, choosing the second
                // entry makes states "1" and index "2". States "0" and "3" both give index "0".
                String index = "0";
                switch (states) {
                    case "0":
                    case "3":
                        index = "0";
                        break;
                    case "1":
                        index = "2";
                        break;
                    case "2":
                        index = "1";
                        break;
                }
                Intent intent = new Intent(SGXTHomeActivity.this, SGXTAllYwActivity.class);
                // The name filter goes out only for roles that can see the search row, matching
                // what initView hides. The text is trimmed, and an empty field sends "".
                if (!"在日用户".equals(role)) {
                    //查询
                    intent.putExtra("username", sName.getText().toString().trim());
                }
                intent.putExtra("userid", userid);
                intent.putExtra("states", states);      //请求的状态
                intent.putExtra("index", index);        //显示的状态
                intent.putExtra("studentstype", studentstype);//友务类型
                intent.putExtra("subTitle", "返回");
                startActivity(intent);

                break;
            case R.id.login_btn2:
                // Both add buttons open the same screen and differ only in the "type" extra: "0"
                // here, "1" for login_btn3.
                Intent complaintIntent = new Intent(SGXTHomeActivity.this, SGXTAddYWActivity.class);
                complaintIntent.putExtra("type", "0");
                complaintIntent.putExtra("subTitle", "宿舍登录");
                startActivity(complaintIntent);
                break;
            case R.id.login_btn3:
                Intent consultIntent = new Intent(SGXTHomeActivity.this, SGXTAddYWActivity.class);
                consultIntent.putExtra("type", "1");
                consultIntent.putExtra("subTitle", "宿舍登录");
                startActivity(consultIntent);
                break;
        }
    }


    /**
     * 处理EventBus消息
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserMessage msg) {
        switch (msg.action) {

        }
    }


    /**
     * Uses reflection to reach the Toolbar's private subtitle TextView. Long subtitles are cut at
     * the start so the end stays visible, and tapping the subtitle closes the screen like the
     * navigation button does.
     */
    private void setSubtitleOnClick() {
        Field f = null;
        try {
            f = toolbar.getClass().getDeclaredField("mSubtitleTextView");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        f.setAccessible(true);

        TextView tv = null;
        try {
            tv = (TextView) f.get(toolbar);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        tv.setEllipsize(TextUtils.TruncateAt.START);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
