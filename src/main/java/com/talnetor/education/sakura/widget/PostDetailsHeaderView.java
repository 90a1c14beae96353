/*
 * Shows the header of a post: a layout of user, text and count views that callers fill through the
 * getters, plus a media area that is either a nine-grid of images or a list of video and audio
 * rows. setImageInfos appends items to a list that the inner adapter shares by reference, picks
 * which media area to show, and triggers a rebind. Video rows share one thumbnail bitmap, built on
 * a pool thread from the first item and delivered back through the handler. Audio rows hand their
 * progress bar to the MyPlayer singleton, so playback state follows the row whose URL and post id
 * match the player's.
 */
package com.talnetor.education.sakura.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.ninegrid.BitmapUtils;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NewMyVideoPlayerActivity;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.ThreadPool;
import com.talnetor.education.sakura.MyPlayer;
import com.talnetor.education.sakura.R;
import com.talnetor.education.sakura.bean.GetSendCardInfo;
import com.talnetor.education.sakura.utils.LogUtils;
import com.talnetor.education.sakura.utils.ToastUtilsGood;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.widget.EmoticonsEditText;

public class PostDetailsHeaderView extends LinearLayout {
    private static final String TAG = "PostDetailsHeaderView";

    /**
     * This constructor inflates post_details_header_view into this layout and looks up the child
     * views through initView, which setImageInfos needs before it runs.
     */
    public PostDetailsHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public PostDetailsHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PostDetailsHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private CircleImageView head;
    private TextView category;
    private TextView time;
    private EmoticonsEditText uName;
    private TextView content;
    private Button btn_4;
    private TextView praise_count;
    private TextView comment_count;
    private TextView hot_count;
    private NineGridView layout_nine_grid;
    private ImageView btn_1;
    private EmoticonsEditText dianzan_User;
    private EmoticonsEditText card_theme;
    private RecyclerView recyclerView;
    private Context context;
    private MyAdapter myAdapter;
    private GetSendCardInfo.ResultBean resultBean;

    public MyAdapter getMyAdapter() {
        return myAdapter;
    }

    public void setMyAdapter(MyAdapter myAdapter) {
        this.myAdapter = myAdapter;
    }

    public List<ImageInfo> getImageInfos() {
        return imageInfos;
    }

    /**
     * Appends rather than replaces, so calling it twice with the same list shows every item twice.
     * The media area is chosen from the first incoming item only: a URL ending in mp3 or mp4
     * reveals the list, and anything else, or an empty list, reveals the nine-grid. Neither area
     * is hidden here. Example: ["a.mp4", "b.jpg"] reveals the list, and b.jpg then becomes an
     * image row too.
     */
    public void setImageInfos(List<ImageInfo> imageInfos, Bitmap bitmap) {
        this.imageInfos.addAll(imageInfos);

        if (imageInfos.size() != 0 && (imageInfos.get(0).getThumbnailUrl().endsWith("mp3") || imageInfos.get(0).getThumbnailUrl().endsWith("mp4"))) {
            recyclerView.setVisibility(VISIBLE);
        } else {
            layout_nine_grid.setVisibility(VISIBLE);
        }
        // Rebinding happens on the next layout pass, so the bitmap assigned below is already set
        // when imageLayout runs.
        myAdapter.notifyDataSetChanged();
        // A null bitmap keeps the one already held, which may have come from an earlier thumbnail
        // task.
        if (bitmap != null) {
            this.bitmap = bitmap;
        }

    }

    /**
     * The same list instance that initView hands to MyAdapter, so items appended here are the ones
     * the adapter binds.
     */
    private List<ImageInfo> imageInfos = new ArrayList<>();

    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.post_details_header_view, this, true);

        head = view.findViewById(R.id.user_avatar);
        recyclerView = view.findViewById(R.id.list_rv);
        layout_nine_grid = view.findViewById(R.id.layout_nine_grid);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is built over the field list itself, and myAdapter is assigned in the same
        // expression.
        recyclerView.setAdapter(myAdapter = new MyAdapter(imageInfos));

        uName = view.findViewById(R.id.uName);
        category = view.findViewById(R.id.category);
        time = view.findViewById(R.id.time);
        card_theme = view.findViewById(R.id.card_theme);
        content = view.findViewById(R.id.content);
        praise_count = view.findViewById(R.id.praise_count);
        comment_count = view.findViewById(R.id.comment_count);
        hot_count = view.findViewById(R.id.hot_count);
        dianzan_User = view.findViewById(R.id.dianzan_User);


        btn_1 = view.findViewById(R.id.btn_1);
        btn_4 = view.findViewById(R.id.btn_4);
    }

    public CircleImageView getHead() {
        return head;
    }



    public TextView getCategory() {
        return category;
    }

    public TextView getTime() {
        return time;
    }

    public EmoticonsEditText getuName() {
        return uName;
    }

    public EmoticonsEditText getCard_theme() {
        return card_theme;
    }

    public TextView getContent() {
        return content;
    }


    public EmoticonsEditText getDianzan_User() {
        return dianzan_User;
    }

    public ImageView getBtn_1() {
        return btn_1;
    }

    public TextView getPraise_count() {
        return praise_count;
    }

    public TextView getComment_count() {
        return comment_count;
    }

    public TextView getHot_count() {
        return hot_count;
    }


    /**
     * Replaces only the stored reference: the view in the inflated layout stays in place, and
     * getPraise_count returns the new one from then on.
     */
    public void setPraise_count(TextView praise_count) {
        this.praise_count = praise_count;
    }

    public Button getBtn_4() {
        return btn_4;
    }


    public NineGridView getLayout_nine_grid() {
        return layout_nine_grid;
    }


    /**
     * Binds each ImageInfo as one of two row types chosen from its URL: type 2 for URLs ending in
     * .mp3 and type 1 for everything else.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The constructor discards this initial list and keeps the caller's list instead.
         */
        private List<ImageInfo> imageInfos = new ArrayList<>();

        public MyAdapter(List<ImageInfo> imageInfos) {
            this.imageInfos = imageInfos;

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {



            // getItemViewType only yields 1 or 2, so each row gets one of these two holders.
            RecyclerView.ViewHolder holder = null;

            View view;
            switch (viewType) {
                case 1:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_image, parent, false);
                    holder = new ImageViewHolder(view);
                    break;
                case 2:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_mp3, parent, false);
                    holder = new Mp3ViewHolder(view);
                    break;
                default:
                    break;
            }
            return holder;
        }

        @Override
        public int getItemViewType(int position) {
            // The dot is checked too. "song.mp3" gives 2, while "clip.mp4" or "file-mp3" gives 1
            // and is laid out as a video row.
            return imageInfos.get(position).getThumbnailUrl().endsWith(".mp3")?2:1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageInfo imageInfo = imageInfos.get(position);
            int itemViewType = getItemViewType(position);
            switch (itemViewType) {
                case 1:
                    imageLayout((ImageViewHolder) holder, imageInfo,position);
                    break;
                case 2:
                    mp3Layout((Mp3ViewHolder) holder, imageInfo,position);
                    break;
                default:
                    break;

            }
        }

        @Override
        public int getItemCount() {
            return imageInfos.size();
        }


        /**
         * The thumbnail always comes from the first item, not from this row's item. All image rows
         * share the one bitmap field; a tap plays this row's video.
         */
        private void imageLayout(final ImageViewHolder holder, final ImageInfo imageInfo, final int position) {
            // While no thumbnail exists, each bind of an image row submits its own extraction
            // task. The result goes into the shared field, and the message carries this holder's
            // ImageView so the handler paints the row that asked.
            if (bitmap == null) {
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        bitmap = BitmapUtils.getVideoThumbnail(imageInfos.get(0).getThumbnailUrl());
                        Message message = new Message();
                        message.what = 0;
                        message.obj = holder.imageView;
                        handler.sendMessage(message);
                    }
                };
                ThreadPool.THREAD_POOL_EXECUTOR.execute(task);
            } else {
                holder.imageView.setImageBitmap(bitmap);
            }

            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Any MyPlayer audio is paused before the video screen opens.
                    if (MyPlayer.getInstance().mediaPlayer.isPlaying()){

                        MyPlayer.getInstance().pause();
                    }

                    Intent intent = new Intent(context, NewMyVideoPlayerActivity.class);
                    intent.putExtra("videoUrl", imageInfo.getThumbnailUrl());

                    // The thumbnail travels as a byte array of the shared bitmap at quality 100.
                    // Without a bitmap, only the video URL is passed.
                    if (bitmap != null) {
                        intent.putExtra("bitmap", BitmapUtils.bitmapToByte(bitmap, 100));
                    }
                    context.startActivity(intent);
                }
            });
        }


        /**
         * Chooses one of three bindings by comparing the player's current URL and post id with
         * this row's.
         */
        private void mp3Layout(final Mp3ViewHolder holder, final ImageInfo imageInfo, final int position) {
            LogUtils.e(TAG, "MyPlayer音频路径" + MyPlayer.getInstance().getCurMp3Url());
            LogUtils.e(TAG, "当前音频路径" + imageInfo.getThumbnailUrl());
            LogUtils.e(TAG, "MyPlayer的帖子id=" + MyPlayer.getInstance().getPlayPostId());
            LogUtils.e(TAG, "当前的帖子id=" + imageInfo.getId());

            // An empty URL means the player holds no track yet. This row's bar becomes the
            // player's bar and its duration is requested, without starting playback.
            if (MyPlayer.getInstance().getCurMp3Url().equals("")) {

                MyPlayer.getInstance().setCustomProgressBar(holder.customProgressBar);
                MyPlayer.getInstance().getDuration(imageInfo.getThumbnailUrl());

                holder.customProgressBar.setOnClickListener(new CustomProgressBar.OnClickListener() {
                    @Override
                    public void onClickListener() {

                        // The player's bar shows "--:--" until the duration is known, so an early
                        // tap only shows a loading toast. After that, a tap pauses, starts this
                        // row's URL if no track is loaded, or resumes.
                        if (MyPlayer.getInstance().getCustomProgressBar().getCur().getText().toString().equals("--:--")) {
                            ToastUtilsGood.showShort(context, "正在加载,请稍后");
                        } else if (MyPlayer.getInstance().isPlayState()) {
                            MyPlayer.getInstance().pause();

                        } else if (MyPlayer.getInstance().getCurMp3Url().equals("")) {
                            MyPlayer.getInstance().playUrl(imageInfo.getThumbnailUrl(), imageInfo.getId());

                        } else {
                            MyPlayer.getInstance().play();
                        }

                    }
                });
            }
            //音频路径和帖子id都相同,则按播放状态设置图标
            else if (MyPlayer.getInstance().getCurMp3Url().equals(imageInfo.getThumbnailUrl()) && MyPlayer.getInstance().getPlayPostId() == imageInfo.getId()) {
                // Rebinding the row that owns the player restores the icon and time texts from the
                // player's state. The player then takes this holder's bar, so later progress
                // reaches the bar now on screen.
                if (MyPlayer.getInstance().isPlayState()) {
                    holder.customProgressBar.setBtn(R.drawable.pause2x);
                } else {
                    holder.customProgressBar.setBtn(R.drawable.play2x);
                }

                //设置一次
                holder.customProgressBar.setTxtCur(MyPlayer.getInstance().getCurStr());
                holder.customProgressBar.setTxtTotal(MyPlayer.getInstance().getTotalStr());

                MyPlayer.getInstance().setCustomProgressBar(holder.customProgressBar);
                holder.customProgressBar.setOnClickListener(new CustomProgressBar.OnClickListener() {
                    @Override
                    public void onClickListener() {

                            if (MyPlayer.getInstance().isPlayState()) {
                                MyPlayer.getInstance().pause();

                            } else  {
                                MyPlayer.getInstance().play();
                            }

                    }
                });
            } else {
                // Another track is held. This bar is registered through setCustomProgressBarTmp
                // and asked for this row's duration, and the player's main bar is left unchanged
                // here.
                MyPlayer.getInstance().setCustomProgressBarTmp(holder.customProgressBar);
                MyPlayer.getInstance().getDuration(imageInfo.getThumbnailUrl());
                holder.customProgressBar.setOnClickListener(new CustomProgressBar.OnClickListener() {
                    @Override
                    public void onClickListener() {

                        // A tap switches to this row's track while the player holds another one;
                        // once it holds this row's track, taps toggle it.
                        if (!imageInfo.getThumbnailUrl().equals(MyPlayer.getInstance().getCurMp3Url())
                                || MyPlayer.getInstance().getPlayPostId() != imageInfo.getId()) {
                            // stopB runs before the bar swap and playUrl, so the old track stops
                            // first and progress for the new one goes to this row's bar.
                            MyPlayer.getInstance().stopB(null);
                            MyPlayer.getInstance().setCustomProgressBar(holder.customProgressBar);
                            MyPlayer.getInstance().playUrl(imageInfo.getThumbnailUrl(), imageInfo.getId());
                        } else if (MyPlayer.getInstance().isPlayState()) {
                            MyPlayer.getInstance().pause();

                        } else {
                            MyPlayer.getInstance().play();
                        }

                    }
                });
            }
        }

        class ImageViewHolder extends RecyclerView.ViewHolder {
            private ImageView imageView;
            private RelativeLayout relativeLayout;

            public ImageViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.image);
                relativeLayout = view.findViewById(R.id.all_btn);
            }
        }

        class Mp3ViewHolder extends RecyclerView.ViewHolder {
            private CustomProgressBar customProgressBar;

            public Mp3ViewHolder(View view) {
                super(view);
                customProgressBar = view.findViewById(R.id.mp3);
            }
        }
    }


    /**
     * Written from a pool thread in imageLayout and read on the main thread.
     */
    Bitmap bitmap = null;
    /**
     * Built with no looper argument, so it posts to the looper of the thread that creates the
     * view. Message 0 paints the shared thumbnail into the ImageView it carries, or com_bg when
     * extraction produced null.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ImageView image = (ImageView) msg.obj;
                    if (bitmap == null) {
                        image.setImageResource(R.drawable.com_bg);
                    } else {
                        image.setImageBitmap(bitmap);
                    }
                    break;
            }
        }
    };


}
