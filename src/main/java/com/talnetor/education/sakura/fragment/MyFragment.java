/*
 * Shows the signed-in user's profile tab: a cached header image, the avatar, the name, three
 * counters (articles, fans, follows) and rows that open other screens. init reads the user id,
 * name and avatar URL from SPUtils and calls Http.getUserAbout. onEvent fills the counters only
 * when a GetUserAbout1 arrives on the EventBus under a success action. Other events bump the
 * follow counter by one, swap the avatar, name or header image, or repeat the request. Click
 * handlers pass head, nName and userid on to the screens they start.
 */
package com.talnetor.education.sakura.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnetor.education.sakura.R;
import com.talnetor.education.sakura.activity.BindInfoActivity;
import com.talnetor.education.sakura.activity.BindPhoneActivity;
import com.talnetor.education.sakura.activity.FollowersOrFansActivity;
import com.talnetor.education.sakura.activity.MyPLActivity;
import com.talnetor.education.sakura.activity.MySettingActivity;
import com.talnetor.education.sakura.activity.PersonalInfoActivity;
import com.talnetor.education.sakura.activity.RulesActivity;
import com.talnetor.education.sakura.activity.SGXTHomeActivity;
import com.talnetor.education.sakura.activity.WWSDetailsActivity;
import com.talnetor.education.sakura.bean.GetUserAbout1;
import com.talnetor.education.sakura.bean.LoginSuccess;
import com.talnetor.education.sakura.bean.WeChatUserInfo;
import com.talnetor.education.sakura.message.UserMessage;
import com.talnetor.education.sakura.net.Http;
import com.talnetor.education.sakura.utils.SPUtils;
import com.talnetor.education.sakura.utils.ToastUtilsGood;
import com.talnetor.education.sakura.widget.CircleImageView;
import com.talnetor.education.sakura.widget.ItemMy02;
import com.talnetor.education.sakura.widget.RelativeLayoutNoTouch;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.utils.ContextUtil;

import flyn.Eyes;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends Fragment {
    @BindView(R.id.top_bg)
    ImageView topbg;
    @BindView(R.id.user_icon)
    CircleImageView icon;
    @BindView(R.id.item_01)
    ItemMy02 item01;
    /**
     * Avatar URL, read from SPUtils in init and replaced by "refresh_my_head". It goes to
     * PersonalInfoActivity as the "head" extra.
     */
    private String head;
    @BindView(R.id.user_name)
    TextView name;
    /**
     * Always kept URL-encoded, including when replaced by "notification_update_nname_success".
     * Only the TextView shows the decoded form.
     */
    private String nName;
    @BindView(R.id.item_02)
    ItemMy02 item02;
    @BindView(R.id.detail_loading)
    RelativeLayoutNoTouch loading;
    @BindView(R.id.article)
    TextView article;
    @BindView(R.id.QA)
    TextView QA;
    @BindView(R.id.collect)
    TextView collect;
    @BindView(R.id.article_count)
    TextView articleCount;
    @BindView(R.id.QA_count)
    TextView QACount;
    @BindView(R.id.collect_count)
    TextView collectCount;
    @BindView(R.id.item_03)
    ItemMy02 item03;
    @BindView(R.id.item_04)
    ItemMy02 item04;
    @BindView(R.id.item_05)
    ItemMy02 item05;
    @BindView(R.id.item_06)
    ItemMy02 item06;
    private Http http;
    private LoginSuccess loginSuccess;
    private WeChatUserInfo userInfo;

    /**
     * Logged-in id from SPUtils, or an empty string when none is stored. It is the key for the
     * cached header bitmap and is sent as both ids in getUserAbout.
     */
    private String userid;

    boolean isHide;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life rather than the view's, so onEvent stays
        // subscribed until onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        ButterKnife.bind(this, view);
        // Light status-bar icons over a fully transparent bar. The "setD" event applies this
        // again.
        Eyes.setStatusBarLightMode(getActivity(), Color.parseColor("#00000000"));
        init();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the stored "subtitle" is "我" whenever this tab is shown again.
        SPUtils.putString(getContext(),"subtitle","我");

    }




    private void init() {
        http = new Http();
        userid = SPUtils.getString(getContext(), "userid", "");
        // Without a cached bitmap for this user id, the layout's own background image stays.
        if (SPUtils.getImage(getActivity(), userid) != null) {
            topbg.setImageBitmap(SPUtils.getImage(getActivity(), userid));
        }
        // Single-argument URLEncoder.encode uses the platform default charset. The decode calls
        // below are also single-argument, so they use that same charset.
        nName = URLEncoder.encode(SPUtils.getString(getContext(), "username", ""));
        head = SPUtils.getString(getContext(), "userhead", "");
        // The default avatar shows while loading and also when the URL fails to load.
        Picasso.with(getActivity()).load(head).placeholder(R.drawable.user_default_avatar_2x).error(R.drawable.user_default_avatar_2x).into(icon);
        // The stored name is decoded (LoginActivity decodes it). nName keeps it URL-encoded, like a
        // name from the server, and is decoded only for display; PersonalInfoActivity receives it.
        name.setText(URLDecoder.decode(nName));
        // Passes the user's id as both ids, with "1" and the tag "my". The counters change only
        // when onEvent later receives a matching success action.
        http.getUserAbout(userid,userid,"1","my");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserMessage msg) {
        // Actions not listed here are ignored.
        switch (msg.action) {
            case "attention_user_success":
                // Counts from what is on screen, e.g. "5" becomes "6". The TextView must already
                // hold an integer, or parseInt throws NumberFormatException. This is the follow
                // counter, filled from getFollowCount.
                collectCount.setText(String.valueOf(Integer.parseInt(collectCount.getText().toString()) + 1));
                break;
            case "remove_attention_user_success":
                collectCount.setText(String.valueOf(Integer.parseInt(collectCount.getText().toString()) - 1));
                break;
            case "updateimagebg":
                // Reloads from the SPUtils cache under the same userid key that init used.
                topbg.setImageBitmap(SPUtils.getImage(getActivity(), userid));
                break;
            case "my_update_sc_data":
                http.getUserAbout(userid,userid,"1","my");
                break;
            // Both failure actions hide the loading overlay and leave the counters as they were.
            case "get_wws_count_error":
            case "my_get_user_about1_error":
                loading.setVisibility(View.GONE);
                ToastUtilsGood.showShort(getActivity(), "获取文章/粉丝/关注失败");
                break;
            case "get_wws_count_success":
            case "my_get_user_about1_success":
                loading.setVisibility(View.GONE);
                GetUserAbout1 getUserAbout1 = (GetUserAbout1) msg.data;
                // Only code "20000" together with success "0" updates the counts, read from the
                // first result. Any other reply still hides the overlay.
                if (getUserAbout1.getCode().equals("20000") && getUserAbout1.getSuccess().equals("0")) {
                    articleCount.setText(String.valueOf((getUserAbout1.getResult().get(0).getArticleConut())));
                    // The "QA" views show the fan count, not questions.
                    QACount.setText(String.valueOf(getUserAbout1.getResult().get(0).getFansCount()));
                    collectCount.setText(String.valueOf(getUserAbout1.getResult().get(0).getFollowCount()));
                }
                break;
            case "refresh_my_head":
                // For this action, isok carries the new avatar URL rather than a flag.
                String headUrl = msg.isok;
                Picasso.with(getActivity()).load(headUrl).placeholder(R.drawable.user_default_avatar_2x).error(R.drawable.user_default_avatar_2x).into(icon);
                head = headUrl;
                break;
            case "notification_update_nname_success":
                // Here isok carries the new name, already URL-encoded.
                nName = msg.isok;
                name.setText(URLDecoder.decode(nName));
                break;
            case "setD":
                Eyes.setStatusBarLightMode(getActivity(), Color.parseColor("#00000000"));
                break;
        }
    }


    /**
     * item_07 has no bound field, but its clicks still arrive here.
     */
    @OnClick({R.id.user_icon, R.id.user_name, R.id.article, R.id.QA, R.id.collect, R.id.article_count, R.id.QA_count, R.id.collect_count, R.id.item_01, R.id.item_02, R.id.item_03, R.id.item_04, R.id.item_05, R.id.item_06, R.id.item_07})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // The avatar and the name both open the profile editor with the current avatar URL and
            // the encoded name.
            case R.id.user_icon:
            case R.id.user_name:
                Intent intenta = new Intent(getActivity(), PersonalInfoActivity.class);
                intenta.putExtra("head", head);
                intenta.putExtra("nname", nName);
                startActivity(intenta);
                break;
            case R.id.article_count:
            case R.id.article:
                // The article list gets type "1" and no user id.
                intent = new Intent(getActivity(), WWSDetailsActivity.class);
                intent.putExtra("title", "文章");
                intent.putExtra("type", "1");

                startActivity(intent);
                break;
            case R.id.QA:
            case R.id.QA_count:
                // Fans use type "2" and follows use type "3". Both pass the user's own id as both
                // attentionId and attentionedId.
                Intent fansIntent = new Intent(getActivity(), FollowersOrFansActivity.class);
                fansIntent.putExtra("title", "粉丝");
                fansIntent.putExtra("type", "2");
                fansIntent.putExtra("attentionId",userid);
                fansIntent.putExtra("attentionedId",userid);
                startActivity(fansIntent);
                break;
            case R.id.collect_count:
            case R.id.collect:
                Intent followsIntent = new Intent(getActivity(), FollowersOrFansActivity.class);
                followsIntent.putExtra("title", "关注");
                followsIntent.putExtra("type", "3");
                followsIntent.putExtra("attentionId",userid);
                followsIntent.putExtra("attentionedId",userid);
                startActivity(followsIntent);
                break;
            case R.id.item_01:
                startActivity(new Intent(getActivity(), SGXTHomeActivity.class).putExtra("subTitle", "我"));
                break;
            case R.id.item_07:
                startActivity(new Intent(getActivity(), MyPLActivity.class));
                break;
            case R.id.item_02:
                Intent settingIntent = new Intent(getActivity(), MySettingActivity.class);
                startActivity(settingIntent);
                break;
            case R.id.item_03:
                Intent aboutIntent = new Intent(getActivity(), RulesActivity.class);
                aboutIntent.putExtra("subtitle","我");
                aboutIntent.putExtra("title", "关于我们");
                startActivity(aboutIntent);
                break;
            case R.id.item_04:
                // Asks any installed app store to open this package's page. If nothing handles the
                // market scheme, the catch shows a toast instead of crashing.
                Uri uri = Uri.parse("market://details?id=" + ContextUtil.getPackageName());
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                    ToastUtilsGood.showShort(getActivity(), "未找到应用市场");
                }

                break;
            case R.id.item_05:
                Intent bindPhoneIntent = new Intent(getActivity(), BindPhoneActivity.class);
                startActivity(bindPhoneIntent);
                break;
            case R.id.item_06:
                Intent bindInfoIntent = new Intent(getActivity(), BindInfoActivity.class);
                startActivity(bindInfoIntent);
                break;

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
