/*
 * Shows another user's profile: the avatar and name from the intent, counts of articles, fans and
 * follows, a follow toggle, and that user's articles. initView requests the articles once, tagged
 * with a per-instance id. onResume re-requests the counts and follow state each time the screen
 * returns. Every reply arrives on the main thread through onEvent as a UserMessage. The follow
 * button's text serves as the follow state: onClick reads it to choose follow or unfollow, and the
 * replies rewrite it together with the counts. Tapping a count block or an article opens the
 * matching list or post screen.
 */
package com.talnetor.education.sakura.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnetor.education.sakura.R;
import com.talnetor.education.sakura.app.MyApp;
import com.talnetor.education.sakura.base.BaseActivity;
import com.talnetor.education.sakura.bean.GetSendCardInfo;
import com.talnetor.education.sakura.bean.GetUserAbout1;
import com.talnetor.education.sakura.message.UserMessage;
import com.talnetor.education.sakura.net.Http;
import com.talnetor.education.sakura.utils.DateUtils;
import com.talnetor.education.sakura.utils.LogUtils;
import com.talnetor.education.sakura.utils.SPUtils;
import com.talnetor.education.sakura.utils.ToastUtilsGood;
import com.talnetor.education.sakura.widget.CircleImageView;
import com.talnetor.education.sakura.widget.RelativeLayoutNoTouch;
import com.squareup.picasso.Picasso;

import flyn.Eyes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class OthersPersonalActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "OthersPersonalActivity->";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.user_icon)
    CircleImageView icon;
    @BindView(R.id.user_name)
    TextView name;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.btn_1)
    LinearLayout articlesLayout;
    @BindView(R.id.btn_2)
    LinearLayout fansLayout;
    @BindView(R.id.btn_3)
    LinearLayout followsLayout;
    @BindView(R.id.article_count) TextView aCount;
    @BindView(R.id.fans_count) TextView fCount;
    @BindView(R.id.attention_count) TextView attentionCount;
    @BindView(R.id.guanzhu_bg) TextView guanzhuBg;
    @BindView(R.id.detail_loading)
    RelativeLayoutNoTouch loading;
    @BindView(R.id.attention)
    TextView guanzhuTxt;
    @BindView(R.id.btn_guanzhu)
    RelativeLayout guanzhuBtn;
    private String userid;
    private Http http;
    private String head;
    /**
     * Instance tag taken from MyApp's running counter. Article replies whose param3 differs belong
     * to another instance and are ignored.
     */
    private int id;
    /**
     * Article rows shown by MyAdapter. Rows are only ever appended, then the adapter is notified.
     */
    private List<GetSendCardInfo.ResultBean> tmpBeanList = new ArrayList<>();
    private MyAdapter myAdapter;
    /**
     * Visitor id and visited id. initView replaces these empty defaults with intent extras, before
     * onResume first uses them.
     */
    private String attentionId = "";
    private String attentionedId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Eyes.setStatusBarLightMode(this, Color.parseColor("#00000000"));
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so counts and follow state are fetched again after
        // the user comes back from the article, fan or follow screens. The loading cover stays
        // until a get_user_about1 reply arrives.
        loading.setVisibility(View.VISIBLE);
        //根据进入该页面的访问者Id和被访问者Id，获取数据
        http.getUserAbout(attentionId, attentionedId, "1", null);
    }

    private void initView() {
        // Takes the shared counter, increments it, writes it back and keeps the new value. With
        // the counter at 4, this instance gets id 5 and the counter becomes 5, so the next
        // instance gets 6.
        id = MyApp.getRunning();
        MyApp.setRunning(++id);
        userid = SPUtils.getString(this, "userid", "");
        http = new Http();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter wraps tmpBeanList itself, and onEvent appends to that list.
        recyclerView.setAdapter(myAdapter = new MyAdapter(tmpBeanList));
        head = getIntent().getStringExtra("icon");
        name.setText(getIntent().getStringExtra("name"));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A null or empty avatar URL is replaced with a non-empty string, because Picasso rejects
        // an empty path. Any failed load falls back to the default avatar drawable.
        if (head == null || head.equals("")){
            head = "what";
        }
        Picasso.with(this)
                .load(head)
                .placeholder(R.drawable.user_in_group_avatar_2x)
                .error(R.drawable.user_in_group_avatar_2x)
                .into(icon);
        //绑定关注点击事件
        guanzhuBtn.setOnClickListener(this);
        articlesLayout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        followsLayout.setOnClickListener(this);
        // Both extras are required, because the equality check below calls equals on attentionId.
        // When the visitor and the visited user are the same, the follow button is hidden but
        // keeps its layout space.
        attentionId = getIntent().getStringExtra("attentionID");
        attentionedId = getIntent().getStringExtra("attentionedID");
        if(attentionId.equals(attentionedId)){
            guanzhuBtn.setVisibility(View.INVISIBLE);
        }
        //请求数据
        http.getWWSDetails("1", attentionedId, "", "99999", "good", id);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_others_personal;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_guanzhu:
                // The button's current text decides the action: the text 关注 sends type "1" to
                // follow, and any other text sends "2" to unfollow. The reply handlers set that
                // text, so a click before the first reply acts on whatever text the layout starts
                // with.
                if (guanzhuTxt.getText().toString().equals("关注")){
                    LogUtils.e(TAG,"关注操作->访问者id="+attentionId+"*被访问者id="+attentionedId+"*当前登录人id="+userid);
                    loading.setVisibility(View.VISIBLE);
                    http.attentionOrRemoveAttentionUser(attentionId, attentionedId, "1");
                }else {
                    LogUtils.e(TAG,"取消关注->访问者id="+attentionId+"*被访问者id="+attentionedId+"*当前登录人id="+userid);
                    loading.setVisibility(View.VISIBLE);
                    http.attentionOrRemoveAttentionUser(attentionId, attentionedId, "2");
                }
                break;
            // Each count block opens a list screen with its own type code: 1 for articles, 2 for
            // fans and 3 for follows. Only the fan and follow screens also receive the visitor id.
            case R.id.btn_1:
                Intent intent = new Intent(this, WWSDetailsActivity.class);
                intent.putExtra("title", "文章");
                intent.putExtra("type", "1");
                intent.putExtra("attentionedId", attentionedId);
                startActivity(intent);
                break;
            case R.id.btn_2:
                Intent fansIntent = new Intent(this, FollowersOrFansActivity.class);
                fansIntent.putExtra("title", "粉丝");
                fansIntent.putExtra("type", "2");
                fansIntent.putExtra("attentionId", attentionId);
                fansIntent.putExtra("attentionedId", attentionedId);
                startActivity(fansIntent);
                break;
            case R.id.btn_3:
                Intent followsIntent = new Intent(this, FollowersOrFansActivity.class);
                followsIntent.putExtra("title", "关注");
                followsIntent.putExtra("type", "3");
                followsIntent.putExtra("attentionId", attentionId);
                followsIntent.putExtra("attentionedId", attentionedId);
                startActivity(followsIntent);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserMessage msg) {
        switch (msg.action) {
            case "my_get_wws_details_success":
                // Drops replies tagged for another instance of this screen. Rows are appended
                // without clearing, so the list keeps every page delivered to this instance.
                if (msg.param3 == id) {
                    GetSendCardInfo getSendCardInfo = (GetSendCardInfo) msg.data;
                    List<GetSendCardInfo.ResultBean> resultBeen = getSendCardInfo.getResult();
                    if (resultBeen != null) {
                        tmpBeanList.addAll(resultBeen);
                        myAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case "my_get_wws_details_error":
                if (msg.param3 == id) {
                    ToastUtilsGood.showShort(this, "获取内容失败");
                }
                break;
            case "attention_user_success":
                loading.setVisibility(View.GONE);
                try {
                    // The raw response text is in isok. Only code 2000 counts as success, and
                    // param2 must equal the visited id, so a reply about another user leaves this
                    // page unchanged.
                    JSONObject jsonObject = new JSONObject(msg.isok);
                    if (jsonObject.getString("code").equals("2000")) {
                        if (msg.param2.equals(attentionedId)) {
                            // The fan count is updated from its displayed text, so 12 becomes 13.
                            // When the visited user is the stored user id, the follow count also
                            // rises by one.
                            fCount.setText(String.valueOf(Integer.parseInt(fCount.getText().toString()) + 1 ));
                            guanzhuTxt.setText("已关注");
                            guanzhuTxt.setTextColor(Color.parseColor("#888888"));
                            guanzhuBg.setBackgroundResource(R.drawable.button_yiguanzhu);
                            if (attentionedId.equals(userid)) {
                                attentionCount.setText(String.valueOf(Integer.parseInt(attentionCount.getText().toString()) + 1));
                            }
                        }
                    } else {
                        ToastUtilsGood.showShort(this, "关注失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "remove_attention_user_success":
                loading.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(msg.isok);
                    if (jsonObject.getString("code").equals("2000")) {
                        if (msg.param2.equals(attentionedId)) {
                            // Mirrors the follow case: the fan count drops by one, for example
                            // from 13 back to 12, and the button returns to the follow style.
                            fCount.setText(String.valueOf(Integer.parseInt(fCount.getText().toString()) - 1 ));
                            guanzhuTxt.setText("关注");
                            guanzhuTxt.setTextColor(Color.parseColor("#ffffff"));
                            guanzhuBg.setBackgroundResource(R.drawable.button_guanzhu);
                            if (userid.equals(attentionedId)) {
                                attentionCount.setText(String.valueOf(Integer.parseInt(attentionCount.getText().toString()) - 1));
                            }
                        }
                    } else {
                        ToastUtilsGood.showShort(this, "取消关注失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Both failures only clear the loading cover and show a toast. The button and the
            // counts keep their previous values.
            case "attention_user_error":
            case "remove_attention_user_error":
                loading.setVisibility(View.GONE);
                ToastUtilsGood.showShort(this, "操作失败");
                break;
            case "get_user_about1_success":
                loading.setVisibility(View.GONE);
                GetUserAbout1 getUserAbout1 = (GetUserAbout1) msg.data;
                // Counts and follow state are read from the first result entry only, and only when
                // code is 20000 and success is 0. They overwrite any local changes made after
                // follow or unfollow replies. An IsTrue value of 是 selects the followed style.
                if (getUserAbout1.getCode().equals("20000") && getUserAbout1.getSuccess().equals("0")) {
                    aCount.setText(String.valueOf(getUserAbout1.getResult().get(0).getArticleConut()));
                    fCount.setText(String.valueOf(getUserAbout1.getResult().get(0).getFansCount()));
                    attentionCount.setText(String.valueOf(getUserAbout1.getResult().get(0).getFollowCount()));
                    if(getUserAbout1.getResult().get(0).getIsTrue().equals("是")){
                        guanzhuTxt.setText("已关注");
                        guanzhuTxt.setTextColor(Color.parseColor("#888888"));
                        guanzhuBg.setBackgroundResource(R.drawable.button_yiguanzhu);
                    }else {
                        guanzhuTxt.setText("关注");
                        guanzhuTxt.setTextColor(Color.parseColor("#ffffff"));
                        guanzhuBg.setBackgroundResource(R.drawable.button_guanzhu);
                    }
                }
                break;
            case "get_user_about1_error":
                loading.setVisibility(View.GONE);
                ToastUtilsGood.showShort(this, "获取内容失败");
                break;
        }
    }

    /**
     * Binds each article row: the first image, the reply count, the title, an update time built by
     * DateUtils from BTime, and a tap target.
     */
    class MyAdapter extends BaseQuickAdapter<GetSendCardInfo.ResultBean, BaseViewHolder> {

        public MyAdapter(@Nullable List<GetSendCardInfo.ResultBean> data) {
            super(R.layout.my_wenzhang, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final GetSendCardInfo.ResultBean item) {
            // Only the first image is shown, and only when the image list is non-empty. Otherwise a
            // recycled row goes back to the default picture.
            if (item.getImg() != null && item.getImg().size() != 0) {
                Picasso.with(mContext)
                        .load(item.getImg().get(0).getImgUrl())
                        .placeholder(R.drawable.load_img)
                        .error(R.drawable.load_img)
                        .into((ImageView) helper.getView(R.id.pic));
            } else {
                Picasso.with(mContext).cancelRequest((ImageView) helper.getView(R.id.pic));
                ((ImageView) helper.getView(R.id.pic)).setImageResource(R.drawable.default_img);
            }
            helper.setText(R.id.huifu_count, String.valueOf(item.getFCount()));
            helper.setText(R.id.wenzhang_title, item.getTitle());
            helper.setText(R.id.wenzhang_edit_time, DateUtils.getShowTimes(item.getBTime()) + "更新");

            // The listener is set again on each bind, so it captures the item currently shown. The
            // row position is read when the tap happens, through getLayoutPosition, to pick the
            // matching entry of tmpBeanList.
            helper.setOnClickListener(R.id.btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //增加1点击数
                    http.doAddbc(String.valueOf(item.getID()));
                    // The post screen receives the article id, the stored username (def when none
                    // is stored), the ID of the first entry in the author's UserInfo list, and the
                    // whole row cast to Serializable. That cast requires ResultBean to be
                    // serializable.
                    Intent intent = new Intent(OthersPersonalActivity.this, PostDetailsActivity.class);
                    intent.putExtra("scid", String.valueOf(item.getID()));
                    intent.putExtra("uname", SPUtils.getString(OthersPersonalActivity.this, "username", "def"));
                    intent.putExtra("subtitle", "返回");
                    intent.putExtra("fatierenid",String.valueOf(item.getUserInfo().get(0).getID()));
                    intent.putExtra("json",(Serializable) tmpBeanList.get(helper.getLayoutPosition()));
                    startActivity(intent);
                }
            });
        }
    }



}
