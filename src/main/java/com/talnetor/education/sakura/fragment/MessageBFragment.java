/*
 * Shows the stored notifications of type "2" for the saved user id and reloads them from the local
 * store whenever a matching event arrives. initView fills one shared list that the adapter draws.
 * Both subscriber methods clear that list, refill it and log a line before the adapter redraws. A
 * row shows who acted, when, and the decoded original post text, plus a badge while the row is
 * unread. A tap marks the row read, posts a UserMessage and opens post details using the post's
 * card id.
 */
package com.talnetor.education.sakura.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnetor.education.sakura.R;
import com.talnetor.education.sakura.activity.PostDetailsActivity;
import com.talnetor.education.sakura.base.BaseMessage;
import com.talnetor.education.sakura.db.NotificationMessageBean;
import com.talnetor.education.sakura.db.NotificationMessageManager;
import com.talnetor.education.sakura.message.MessageA;
import com.talnetor.education.sakura.message.UserMessage;
import com.talnetor.education.sakura.utils.DateUtils;
import com.talnetor.education.sakura.utils.LogUtils;
import com.talnetor.education.sakura.utils.SPUtils;
import com.squareup.picasso.Picasso;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageBFragment extends Fragment {


    /**
     * This is null until ButterKnife.bind runs in onCreateView.
     */
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    private String userid;
    /**
     * The adapter holds this exact list, so every reload clears and refills it in place.
     */
    private List<NotificationMessageBean> notificationMessageBeen = new ArrayList<>();
    private NotificationMessageManager notificationMessageManager = new NotificationMessageManager();
    private MyAdapter myAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_message_b, container, false);
        // This must run before initView, which configures recyclerView.
        ButterKnife.bind(this, view);
        // Registration stays active until onDestroy.
        EventBus.getDefault().register(this);
        initView();
        return view;
    }

    private void initView() {
        // A missing saved id falls back to the empty string as the receiver filter.
        userid = SPUtils.getString(getActivity(), "userid", "");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(myAdapter = new MyAdapter(notificationMessageBeen));
        // The store lookup runs twice, once for the null check and once for the rows. When it
        // returns null, nothing is added.
        if (notificationMessageManager.getMessageByOpenIdAndType(userid, "2") != null) {
            notificationMessageBeen.addAll(notificationMessageManager.getMessageByOpenIdAndType(userid, "2"));
        }
        myAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageA msg) {
        switch (msg.action) {
            // This fragment reloads only for the action aimed at it; other MessageA actions do
            // nothing.
            case "messaged_refresh_to_messageb":
                LogUtils.e("MessageB->", "刷新页面");
                notificationMessageBeen.clear();
                if (notificationMessageManager.getMessageByOpenIdAndType(userid, "2") != null) {
                    notificationMessageBeen.addAll(notificationMessageManager.getMessageByOpenIdAndType(userid, "2"));
                }
                myAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserMessage msg) {
        switch (msg.action) {
            // Row clicks here post UserMessage with "messageb_refresh_to_message", which takes the
            // default branch, so a click does not reload this list.
            case "main_refresh_to_all":
                LogUtils.e("MessageB->", "刷新页面");
                notificationMessageBeen.clear();
                if (notificationMessageManager.getMessageByOpenIdAndType(userid, "2") != null) {
                    notificationMessageBeen.addAll(notificationMessageManager.getMessageByOpenIdAndType(userid, "2"));
                }
                myAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Writes a row built from the arguments. operation 1 inserts it, and any other value copies
     * the id in and updates that row. The click handler passes 2 and readstate "1" to mark the
     * tapped notification read.
     */
    private NotificationMessageBean getTbub(Long id, String receiverid, String type, String json, String readstate, int operation) {
        NotificationMessageBean notificationMessageBean = new NotificationMessageBean();
        notificationMessageBean.setReceiverid(receiverid);
        notificationMessageBean.setType(type);
        notificationMessageBean.setJson(json);
        notificationMessageBean.setReadstate(readstate);
        if (operation == 1) {
            notificationMessageManager.insert(notificationMessageBean);
        } else {
            notificationMessageBean.setId(id);
            notificationMessageManager.update(notificationMessageBean);
        }
        return notificationMessageBean;
    }


    class MyAdapter extends BaseQuickAdapter<NotificationMessageBean, BaseViewHolder> {

        public MyAdapter(@Nullable List<NotificationMessageBean> data) {
            super(R.layout.item_message_2, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NotificationMessageBean item) {
            try {
                // Any parse failure or absent key throws JSONException, so the remaining setters
                // and the click listener for this row never run.
                JSONObject jsonObject = new JSONObject(item.getJson());
                // An empty avatar value becomes a non-empty path that Picasso accepts. A failed
                // load falls back to the default avatar through the error drawable.
                String userImage = jsonObject.getString("Gooduserimage").equals("") ? "nice" : jsonObject.getString("Gooduserimage");
                // The unread badge shows only while readstate equals "0".
                helper.setVisible(R.id.m2_f, item.getReadstate().equals("0"));
                Picasso.with(mContext).load(userImage).placeholder(R.drawable.user_default_avatar_2x).error(R.drawable.user_default_avatar_2x).into((ImageView) helper.getView(R.id.m2_icon));
                // URLDecoder turns "+" into spaces and %XX escapes into characters before display.
                helper.setText(R.id.m2_name, URLDecoder.decode(jsonObject.getString("Goodusename")));
                // Hyphens become slashes and the T becomes a space, so yyyy-MM-ddTHH:mm:ss reaches
                // DateUtils as yyyy/MM/dd HH:mm:ss.
                helper.setText(R.id.m2_time, DateUtils.getShowTimes(jsonObject.getString("GoodTime").replace('-', '/').replace('T', ' ')));
                // The decoded original post text is shown after a fixed label.
                helper.setText(R.id.m2_yuan_content, "原贴 :" + URLDecoder.decode(jsonObject.getString("Scontent")));
                helper.setOnClickListener(R.id.btn_all, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hiding the badge here gives instant feedback, whether or not the row was
                        // unread.
                        helper.setVisible(R.id.m2_f, false);
                        // The store write and the event happen only for a row still marked "0".
                        if (item.getReadstate().equals("0")) {
                            getTbub(item.getId(), item.getReceiverid(), item.getType(), item.getJson(), "1", 2);
                            BaseMessage orderBean = new UserMessage();
                            orderBean.action = "messageb_refresh_to_message";
                            EventBus.getDefault().post(orderBean);
                        }
                        Intent intent = new Intent(getActivity(), PostDetailsActivity.class);
                        try {
                            // The card id is passed as a string. If the key is absent, the
                            // exception is caught and no screen opens, though the read state may
                            // already be saved.
                            intent.putExtra("scid", jsonObject.getString("SCardID"));
                            intent.putExtra("subtitle", "消息");
                            intent.putExtra("tuisong", "");
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this call, no more events reach the fragment.
        EventBus.getDefault().unregister(this);
    }

}
