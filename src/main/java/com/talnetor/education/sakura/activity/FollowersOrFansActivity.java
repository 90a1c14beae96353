/*
 * Lists either the fans of a user or the users they follow, chosen by the "type" extra, and lets
 * the signed-in user follow or unfollow each listed person. onResume asks Http for the list each
 * time the screen comes to the front. Results arrive as UserMessage events handled on the main
 * thread by onEvent, which copies the server rows into ResultBean items shown by MyAdapter. A
 * follow-button click stores the row index in pos and sends a request. The matching success event
 * then updates that row's istrue and redraws only its button through a change payload.
 */
package com.talnetor.education.sakura.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnetor.education.sakura.R;
import com.talnetor.education.sakura.base.BaseActivity;
import com.talnetor.education.sakura.bean.GetUserAbout2;
import com.talnetor.education.sakura.bean.GetUserAbout3;
import com.talnetor.education.sakura.message.UserMessage;
import com.talnetor.education.sakura.net.Http;
import com.talnetor.education.sakura.utils.LogUtils;
import com.talnetor.education.sakura.utils.SPUtils;
import com.talnetor.education.sakura.utils.ToastUtilsGood;
import com.talnetor.education.sakura.widget.CircleImageView;
import com.talnetor.education.sakura.widget.RelativeLayoutNoTouch;
import com.squareup.picasso.Picasso;

import flyn.Eyes;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowersOrFansActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "FollowersOrFansActivity->";
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.rv) RecyclerView recyclerView;
    @BindView(R.id.toolbar_title) TextView toolbarTitle;
    @BindView(R.id.detail_loading) RelativeLayoutNoTouch loading;
    @BindView(R.id.no_data) TextView nodata;

    private MyAdapter myAdapter;
    private List<GetUserAbout2.ResultBean> resultBeen = new ArrayList<>();
    /**
     * Backing list handed to MyAdapter; it is cleared and refilled in place, so the adapter always
     * sees the same list object.
     */
    private List<ResultBean> tmpResultBeen = new ArrayList<>();
    private String userid = "";
    /**
     * Read from the launching intent in init; type "2" selects the fan list and any other value
     * selects the follow list.
     */
    private String attentionId,attentionedId,type;
    private Http http;
    /**
     * Row index of the last follow-button click, or -1 when none is pending; written by the click
     * handler and read by the follow/unfollow success handlers.
     */
    private int pos = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Eyes.setStatusBarLightMode(this, Color.WHITE);
        setSupportActionBar(toolbar);
        // Views must be bound before init, which uses toolbar, toolbarTitle and recyclerView.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request is repeated on every resume, including after returning from a profile opened
        // from a row. Server list "2" is the fans and "3" the follows; the result comes back later
        // as a get_user_about2 or get_user_about3 event.
        if (type.equals("2")){
            LogUtils.e(TAG,"查粉丝操作->访问者id="+attentionId+"*被访问者id="+attentionedId+"*当前登录人id="+userid);
            http.getUserAbout(attentionId,attentionedId,"2",null);
        }else {
            LogUtils.e(TAG,"查关注操作->访问者id="+attentionId+"*被访问者id="+attentionedId+"*当前登录人id="+userid);
            http.getUserAbout(attentionId,attentionedId,"3",null);
        }
    }

    private void init() {
        // Signed-in user's id from shared preferences, "" if absent; it is sent as the follower in
        // follow requests and used to hide the button on the user's own row.
        userid = SPUtils.getString(this, "userid", "");
        http = new Http();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FollowersOrFansActivity.this.finish();
            }
        });
        toolbar.setSubtitle("返回");
        toolbar.setSubtitleTextAppearance(this, R.style.Subtitle);
        toolbarTitle.setText(getIntent().getStringExtra("title"));
        setSubtitleOnClick();
        attentionId = getIntent().getStringExtra("attentionId");
        attentionedId = getIntent().getStringExtra("attentionedId");
        type = getIntent().getStringExtra("type");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter wraps tmpResultBeen directly, so onEvent only has to mutate that list and
        // notify.
        recyclerView.setAdapter(myAdapter = new MyAdapter(tmpResultBeen));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserMessage msg) {
        switch (msg.action) {
            case "get_user_about2_success":
                loading.setVisibility(View.GONE);
                GetUserAbout2 getUserAbout2 = (GetUserAbout2) msg.data;
                // Cleared first so that repeated onResume reloads replace the rows instead of
                // appending duplicates.
                tmpResultBeen.clear();
                if (getUserAbout2.getResult()==null||getUserAbout2.getResult().size()==0){
                    nodata.setText("暂无粉丝");
                    nodata.setVisibility(View.VISIBLE);
                }else {
                    // Fan rows take the userid, userimageurl and userName fields of each server
                    // entry.
                    for (int i = 0; i < getUserAbout2.getResult().size(); i++) {
                        ResultBean bean = new ResultBean();
                        bean.setId(getUserAbout2.getResult().get(i).getUserid());
                        bean.setImageurl(getUserAbout2.getResult().get(i).getUserimageurl());
                        bean.setIstrue(getUserAbout2.getResult().get(i).getIstrue());
                        bean.setName(getUserAbout2.getResult().get(i).getUserName());
                        tmpResultBeen.add(bean);
                    }
                }
                // The whole list changed, so a full refresh is used rather than per-item
                // notifications.
                myAdapter.notifyDataSetChanged();
                break;
            case "get_user_about2_error":
                loading.setVisibility(View.GONE);
                ToastUtilsGood.showShort(this, "加载失败");
                break;

            case "get_user_about3_success":
                loading.setVisibility(View.GONE);
                GetUserAbout3 getUserAbout3 = (GetUserAbout3) msg.data;
                tmpResultBeen.clear();
                if (getUserAbout3.getResult()==null||getUserAbout3.getResult().size()==0){
                    nodata.setText("暂无关注");
                    nodata.setVisibility(View.VISIBLE);
                }else {
                    // Follow rows take the UserSeeUser fields instead, i.e. the followed user's
                    // id, avatar and name.
                    for (int i = 0; i < getUserAbout3.getResult().size(); i++) {
                        ResultBean bean = new ResultBean();
                        bean.setId(getUserAbout3.getResult().get(i).getUserSeeUserId());
                        bean.setImageurl(getUserAbout3.getResult().get(i).getUserSeeUserimageurl());
                        bean.setIstrue(getUserAbout3.getResult().get(i).getIstrue());
                        bean.setName(getUserAbout3.getResult().get(i).getUserSeeUserName());
                        tmpResultBeen.add(bean);
                    }
                }
                myAdapter.notifyDataSetChanged();
                break;
            case "get_user_about3_error":
                loading.setVisibility(View.GONE);
                ToastUtilsGood.showShort(this, "加载失败");
                break;

            case "attention_user_success":
                loading.setVisibility(View.GONE);
                // The raw response text comes in msg.isok; only code "2000" counts as success,
                // anything else shows a failure toast.
                String json = msg.isok;
                try {
                    JSONObject rsp = new JSONObject(json);
                    if (rsp.getString("code").equals("2000")) {
                        // Skips the update when no row click was recorded, so get(-1) is never
                        // called.
                        if (pos != -1) {
                            // The row keeps its new state when it is bound again.
                            tmpResultBeen.get(pos).setIstrue("是");
                            // The non-null payload makes MyAdapter.onBindViewHolder restyle only
                            // the follow button instead of rebinding the whole row.
                            myAdapter.notifyItemChanged(pos, msg.param);
                        }
                    } else {
                        ToastUtilsGood.showShort(this,"关注失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "attention_user_error":
                loading.setVisibility(View.GONE);
                ToastUtilsGood.showShort(this, "操作失败");
                break;

            case "remove_attention_user_success":
                loading.setVisibility(View.GONE);
                String jsonc = msg.isok;
                try {
                    JSONObject rsp = new JSONObject(jsonc);
                    if (rsp.getString("code").equals("2000")) {
                        if (pos != -1) {
                            // Same as the follow case, with "否" so a later full bind shows the row
                            // as not followed.
                            tmpResultBeen.get(pos).setIstrue("否");
                            myAdapter.notifyItemChanged(pos, msg.param);
                        }
                    } else {
                        ToastUtilsGood.showShort(this,"取消关注失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "remove_attention_user_error":
                loading.setVisibility(View.GONE);
                ToastUtilsGood.showShort(this, "操作失败");
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_followers_or_fans;
    }

    /**
     * Reaches Toolbar's private mSubtitleTextView by reflection, because the public Toolbar API
     * gives no handle to the subtitle view.
     */
    private void setSubtitleOnClick() {
        // 获得subtitle控件并设置省略号
        Field f = null;
        try {
            f = toolbar.getClass().getDeclaredField("mSubtitleTextView");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        f.setAccessible(true);
        TextView subtitle = null;
        try {
            subtitle = (TextView) f.get(toolbar);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        subtitle.setEllipsize(TextUtils.TruncateAt.START);
        // Tapping the "返回" subtitle closes the screen just like the navigation icon.
        subtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FollowersOrFansActivity.this.finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    //带粉丝头像的粉丝
    class ResultBean {
        private String imageurl;//粉丝头像
        private String name;//粉丝昵称
        private int id;//粉丝id
        private String istrue;

        public String getImageurl() {
            return imageurl;
        }

        public void setImageurl(String imageurl) {
            this.imageurl = imageurl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIstrue() {
            return istrue;
        }

        public void setIstrue(String istrue) {
            this.istrue = istrue;
        }
    }

    /**
     * Binds item_followers_or_fans rows over tmpResultBeen; full binds go through convert and
     * button-only updates through onBindViewHolder.
     */
    class MyAdapter extends BaseQuickAdapter<ResultBean, BaseViewHolder> {
        public MyAdapter(@Nullable List<ResultBean> data) {
            super(R.layout.item_followers_or_fans, data);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position, List payloads) {
            // An empty payload list means a full bind via convert. Otherwise only the first
            // payload is read: "0" gives the grey "已关注" style, any other value gives the blue "关注"
            // style.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position);
            } else {
                TextView attention = holder.getView(R.id.attention);
                if (payloads.get(0).equals("0")) {
                    attention.setText("已关注");
                    attention.setTextColor(Color.parseColor("#888888"));
                    holder.setBackgroundRes(R.id.guanzhu_bg, R.drawable.button_yiguanzhu);
                } else {
                    attention.setText("关注");
                    attention.setTextColor(Color.parseColor("#164a95"));
                    holder.setBackgroundRes(R.id.guanzhu_bg, R.drawable.button_guanzhu_blue);
                }
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, ResultBean item) {
            String imageurl;
            // Picasso rejects an empty path, so a non-empty dummy path is loaded instead; it fails
            // and shows the error avatar.
            if (item.getImageurl() == null || item.getImageurl().equals(""))
                imageurl = "空";
            else imageurl = item.getImageurl();
            Picasso.with(mContext).load(imageurl).placeholder(R.drawable.user_in_group_avatar_2x).error(R.drawable.user_in_group_avatar_2x).into((CircleImageView) helper.getView(R.id.item_icon));
            TextView attention = helper.getView(R.id.attention);
            helper.setText(R.id.item_name, URLDecoder.decode(item.getName()));
            // istrue "是" picks the followed label, grey colour and followed background; every
            // other value picks the follow look.
            helper.setText(R.id.attention, item.getIstrue().equals("是") ? "已关注" : "关注");
            helper.setTextColor(R.id.attention, item.getIstrue().equals("是") ? getResources().getColor(R.color.lightgrey) : getResources().getColor(R.color.loginBtn));
            helper.setBackgroundRes(R.id.guanzhu_bg, item.getIstrue().equals("是") ? R.drawable.button_yiguanzhu : R.drawable.button_guanzhu_blue);
            // Avatar and name both open the profile screen, with the signed-in user as the visitor
            // and this row's user as the visited id.
            helper.setOnClickListener(R.id.item_icon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intentA = new Intent(FollowersOrFansActivity.this, OthersPersonalActivity.class);
                    intentA.putExtra("attentionID", userid);
                    intentA.putExtra("attentionedID", String.valueOf(item.getId()));
                    intentA.putExtra("name", URLDecoder.decode(item.getName()));
                    intentA.putExtra("icon", item.getImageurl());
                    startActivity(intentA);
                }
            });
            helper.setOnClickListener(R.id.item_name, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intentA = new Intent(FollowersOrFansActivity.this, OthersPersonalActivity.class);
                    intentA.putExtra("attentionID", userid);
                    intentA.putExtra("attentionedID", String.valueOf(item.getId()));
                    intentA.putExtra("name", URLDecoder.decode(item.getName()));
                    intentA.putExtra("icon", item.getImageurl());
                    startActivity(intentA);
                }
            });
            // On the signed-in user's own row the follow button is hidden and gets no listener.
            if (String.valueOf(item.getId()).equals(userid)){
                helper.setVisible(R.id.btn_guanzhu,false);
            }else {
                helper.setOnClickListener(R.id.btn_guanzhu, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Recorded so the later success event knows which row to update;
                        // getLayoutPosition gives the row's position at click time.
                        pos = helper.getLayoutPosition();
                        // The action is chosen from the button's current label, not from istrue:
                        // "关注" sends mode "1" (follow), anything else sends "2" (unfollow).
                        if (attention.getText().toString().equals("关注")) {//需要关注
                            LogUtils.e(TAG, "关注操作：访问者id=" + userid + "   被访问者id=" + item.getId());
                            http.attentionOrRemoveAttentionUser(userid, String.valueOf(item.getId()), "1");
                            // The spinner stays until any attention or remove-attention success or
                            // error event hides it.
                            loading.setVisibility(View.VISIBLE);
                        } else {//需要取消关注
                            LogUtils.e(TAG, "取消关注操作：访问者id=" + userid + "   被访问者id=" + item.getId());
                            http.attentionOrRemoveAttentionUser(userid, String.valueOf(item.getId()), "2");
                            loading.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }
    }
}
