/*
 * Binds a list of chat messages to a RecyclerView, inflating one of two bubble layouts per row
 * according to each message's type code: incoming messages from others and outgoing messages from
 * the current user. onBindViewHolder reads the row's ChatMessageBean, then fills avatar, nickname,
 * text and an optional time label. The label comes from getTime, which compares the row's
 * timestamp with the previous row's and adds a day prefix from getDay. Outgoing rows also show
 * send state as a spinning icon, nothing, or a clickable error icon that reports the row position
 * to a registered SendErrorListener. Timestamps are handled as "yyyy-MM-dd HH:mm:ss" strings.
 */
package com.talnetor.education.sakura.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetor.education.sakura.R;
import com.talnetor.education.sakura.db.ChatConst;
import com.talnetor.education.sakura.db.ChatMessageBean;
import com.talnetor.education.sakura.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this with the caller's own list reference, so rows added to that
     * list appear after the usual RecyclerView notify calls; each bean's getType() value selects
     * its row layout.
     */
    private List<ChatMessageBean> userList = new ArrayList<ChatMessageBean>();
    private Context context;
    /**
     * View-type codes matched against ChatMessageBean.getType(); only OTHERS_USER_MSG and
     * ME_USER_MSG have a layout and a binder in this adapter.
     */
    public static final int OTHERS_USER_MSG = 0;

    public static final int FROM_USER_IMG = 1;
    public static final int FROM_USER_VOICE = 2;
    public static final int FROM_USER_VIDEO = 3;
    public static final int ME_USER_MSG = 4;
    public static final int TO_USER_IMG = 5;
    public static final int TO_USER_VOICE = 6;
    public static final int TO_USER_VIDEO = 7;
    public List<String> unReadPosition = new ArrayList<String>();//未读消息位置
    final String[] arrItem = {"复制", "撤回", "删除"};//长按选项
    private LayoutInflater mLayoutInflater;
    private int mMaxItemWith;
    private int mMinItemWith;
    private AlertDialog.Builder builder;
    public Handler handler;
    private Animation loadingAnimation;
    private SendErrorListener sendErrorListener;

    public ChatRecyclerAdapter(Context context, List<ChatMessageBean> userList) {
        this.context = context;
        this.userList = userList;
        this.mLayoutInflater = LayoutInflater.from(this.context);
        WindowManager wManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wManager.getDefaultDisplay().getMetrics(outMetrics);
        // Bubble width bounds are fractions of the screen width; on a 1080-pixel-wide display the
        // maximum is 540 and the minimum 162 pixels.
        this.mMaxItemWith = (int) (outMetrics.widthPixels * 0.5f);// 设置气泡最大宽度
        this.mMinItemWith = (int) (outMetrics.widthPixels * 0.15f);// 设置气泡最小宽度
        // Handler() binds to the looper of the thread that constructs the adapter, so anything
        // posted through it runs on that thread.
        this.handler = new Handler();
        this.builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
    }

    /**
     * Callback for a tap on a failed-send icon; position is the index of that message in the
     * adapter's list at the time the row was bound.
     */
    public interface SendErrorListener {
        void onClick(int position);
    }


    /**
     * May be set before or after rows are bound, because the click handler reads this field only
     * when tapped and ignores the tap while it is null.
     */
    public void setSendErrorListener(SendErrorListener sendErrorListener) {
        this.sendErrorListener = sendErrorListener;
    }

    class OthersMsgViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView headicon;//头像
        private TextView chat_time; //时间
        private TextView user_name;//对方昵称
        private TextView content;//文字

        public OthersMsgViewHolder(View view) {
            super(view);
            headicon = view.findViewById(R.id.others_icon);
            chat_time = view.findViewById(R.id.time);
            user_name = view.findViewById(R.id.others_name);
            content = view.findViewById(R.id.chat_others_text);

        }
    }

    class MeMsgViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView headicon;//头像
        private TextView chat_time; //时间
        private TextView content;//文字
        private TextView user_name;//自己的昵称
        private ImageView sendFailImg;//发送失败

        public MeMsgViewHolder(View view) {
            super(view);
            headicon = view.findViewById(R.id.me_icon);
            chat_time = view.findViewById(R.id.time);
            content = view.findViewById(R.id.chat_me_text);
            user_name = view.findViewById(R.id.me_name);
            // The me_states view serves as both the sending spinner and the failed-send icon;
            // meMsgUserLayout swaps its background per status.
            this.sendFailImg = view.findViewById(R.id.me_states);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        View view = null;
        // The layout is chosen from the code getItemViewType returned; both branches inflate
        // without attaching, because RecyclerView adds the view to the parent itself.
        switch (viewType) {
            case OTHERS_USER_MSG:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_others, parent, false);
                holder = new OthersMsgViewHolder(view);
                break;
            case ME_USER_MSG:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_me, parent, false);
                holder = new MeMsgViewHolder(view);
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatMessageBean bean = userList.get(position);

        // The type decides which holder class onCreateViewHolder produced for this row, so each
        // cast below matches the holder for that type.
        int type = getItemViewType(position);

        switch (type) {
            case OTHERS_USER_MSG:
                othersMsgUserLayout((OthersMsgViewHolder) holder, bean, position);
                break;
            case ME_USER_MSG:
                meMsgUserLayout((MeMsgViewHolder) holder, bean, position);
                break;

        }
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes straight from the message bean, so a bean's type code must stay in
        // step with the constants above.
        return userList.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    /**
     * Turns "yyyy-MM-dd HH:mm:ss" into "MM/dd HH:mm": dashes become slashes, the first five
     * characters (year and slash) are dropped, and everything from the last colon on (the seconds)
     * is cut.
     */
    private String formatFrom(String time) {
        String slashed = time.replace('-', '/');
        return slashed.substring(5, slashed.lastIndexOf(':'));
    }

    /**
     * Works like formatFrom but drops only the first two characters, so "yyyy-MM-dd HH:mm:ss"
     * becomes "yy/MM/dd HH:mm", the same layout returnTimeTo produces.
     */
    private String formatTo(String time) {
        String slashed = time.replace('-', '/');
        return slashed.substring(2, slashed.lastIndexOf(':'));
    }

    private void othersMsgUserLayout(final OthersMsgViewHolder holder, final ChatMessageBean bean, final int position) {
        // Only avatar strings ending in jpg or png are loaded from the URL; anything else shows
        // the bundled default image, which also serves as the placeholder while loading and as the
        // image on a load error.
        if (bean.getAvatar().endsWith("jpg") || bean.getAvatar().endsWith("png")) {
            Picasso.with(context).load(bean.getAvatar()).placeholder(R.drawable.user_default_avatar_2x)
                    .error(R.drawable.user_default_avatar_2x).into(holder.headicon);
        } else {
            Picasso.with(context).load(R.drawable.user_default_avatar_2x).placeholder(R.drawable.user_default_avatar_2x)
                    .error(R.drawable.user_default_avatar_2x).into(holder.headicon);
        }
        //对方的消息时间
        String showTime = getTime(bean.getCreateTime(), position == 0 ? null : userList.get(position - 1).getCreateTime());
        // The first row has no predecessor, so getTime always gives it a label; a null or empty
        // label hides the time view so the row takes no space for it.
        if (showTime == null || "".equals(showTime)) {
            holder.chat_time.setVisibility(View.GONE);
        } else {
            holder.chat_time.setVisibility(View.VISIBLE);
            holder.chat_time.setText(showTime);
        }
        holder.chat_time.setText(showTime);
        holder.user_name.setText(bean.getNickName());
        holder.content.setVisibility(View.VISIBLE);
        holder.content.setText(bean.getContent());

    }

    private void meMsgUserLayout(MeMsgViewHolder holder, final ChatMessageBean bean, final int position) {

        // A null avatar skips loading entirely, leaving whatever image the view already shows.
        if (bean.getAvatar() != null) {
            if (bean.getAvatar().endsWith("jpg") || bean.getAvatar().endsWith("png")) {
                Picasso.with(context).load(bean.getAvatar()).placeholder(R.drawable.user_default_avatar_2x)
                        .error(R.drawable.user_default_avatar_2x).into(holder.headicon);
            } else {
                Picasso.with(context).load(R.drawable.user_default_avatar_2x).placeholder(R.drawable.user_default_avatar_2x)
                        .error(R.drawable.user_default_avatar_2x).into(holder.headicon);
            }
        }
        //自己发送的消息
        String showTime = getTime(bean.getCreateTime(), position == 0 ? null : userList.get(position - 1).getCreateTime());
        // Unlike the incoming row, only a null label hides the time view here.
        if (showTime == null) {
            holder.chat_time.setVisibility(View.GONE);
        } else {
            holder.chat_time.setVisibility(View.VISIBLE);
            holder.chat_time.setText(showTime);
        }
        // The status drives the shared state icon; because holders are recycled, each case resets
        // the animation or visibility left over from the row this view showed before.
        switch (bean.getStatus()) {
            case ChatConst.SENDING:
                // Each bind in the SENDING state builds a fresh rotation that repeats forever with
                // a linear interpolator, so the spinner turns at constant speed until a later bind
                // clears it.
                loadingAnimation = AnimationUtils.loadAnimation(this.context, R.anim.update_loading_progressbar_anim);
                LinearInterpolator lin = new LinearInterpolator();
                loadingAnimation.setInterpolator(lin);
                loadingAnimation.setRepeatCount(Animation.INFINITE);
                holder.sendFailImg.setBackgroundResource(R.mipmap.xsearch_loading);
                holder.sendFailImg.startAnimation(loadingAnimation);
                loadingAnimation.startNow();
                holder.sendFailImg.setVisibility(View.VISIBLE);
                break;
            case ChatConst.COMPLETED:
                holder.sendFailImg.clearAnimation();
                holder.sendFailImg.setVisibility(View.GONE);
                break;
            case ChatConst.SENDERROR:
                holder.sendFailImg.clearAnimation();
                holder.sendFailImg.setBackgroundResource(R.drawable.default_error_icon_2x);
                holder.sendFailImg.setVisibility(View.VISIBLE);
                // The listener captures the position from this bind, so the row must be rebound
                // after the list changes for a tap to report the current index.
                holder.sendFailImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sendErrorListener != null) {
                            sendErrorListener.onClick(position);
                        }
                    }
                });

                break;
        }

        holder.user_name.setText(bean.getNickName());
        holder.content.setVisibility(View.VISIBLE);
        holder.content.setText(bean.getContent());
    }

    /**
     * Builds the time label for the message stamp time, given the previous stamp before (null for
     * the first row). Without a predecessor the label is HH:mm, taken from index 11 up to the last
     * colon. Otherwise both stamps are parsed and the gap is split into days, hours and leftover
     * minutes. The label appears only when that leftover minute part is at least 3; for example, a
     * 5-minute gap gives day 0, hour 0, min 5. A parse failure leaves the label null. A non-null
     * label then gets getDay's prefix, if there is one.
     */
    @SuppressLint("SimpleDateFormat")
    public String getTime(String time, String before) {
        String show_time = null;
        if (before != null) {

            try {
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date now = df.parse(time);
                Date date = df.parse(before);
                long l = now.getTime() - date.getTime();
                long day = l / (24 * 60 * 60 * 1000);
                long hour = (l / (60 * 60 * 1000) - day * 24);
                long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);

                if (min >= 3) {
                    show_time = time.substring(11, time.lastIndexOf(":"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            show_time = time.substring(11, time.lastIndexOf(":"));
        }
        String getDay = getDay(time);
        if (show_time != null && getDay != null) {
            show_time = getDay + " " + show_time;
        }
        return show_time;
    }

    /**
     * Returns the current local time as "yyyy-MM-dd HH:mm:ss", the format that getTime and getDay
     * parse.
     */
    @SuppressLint("SimpleDateFormat")
    public static String returnTime() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sDateFormat.format(new java.util.Date());
        return date;
    }

    /**
     * Returns the current time as "yy/MM/dd HH:mm", the same layout as formatTo's output.
     */
    public static String returnTimeTo() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yy/MM/dd HH:mm");
        String date = sDateFormat.format(new java.util.Date());
        return date;
    }

    /**
     * Returns a date prefix based on how long ago time was. A gap of 365 or more whole days gives
     * "yyyy-MM-dd" (characters 0 to 10), and 1 to 364 days gives "MM-dd" (characters 5 to 10).
     * Less than one day, a future stamp or a parse failure gives null, so today's messages show
     * only the clock time. Days are whole 24-hour periods, so a message 30 hours old counts as 1
     * day.
     */
    @SuppressLint("SimpleDateFormat")
    public String getDay(String time) {
        String showDay = null;
        String nowTime = returnTime();

        try {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date now = df.parse(nowTime);
            Date date = df.parse(time);
            long l = now.getTime() - date.getTime();
            long day = l / (24 * 60 * 60 * 1000);
            if (day >= 365) {
                showDay = time.substring(0, 10);
            } else if (day >= 1 && day < 365) {
                showDay = time.substring(5, 10);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return showDay;
    }

}
