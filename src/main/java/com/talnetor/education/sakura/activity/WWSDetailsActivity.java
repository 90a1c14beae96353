/*
 * Shows a paged list of one kind of post for the signed-in user or for the user in the
 * "attentionedId" extra, and lets the owner delete entries; the "type" extra picks articles ("1"),
 * Q&A ("2") or favorites ("3"). initView tags this screen with a fresh number and sends the first
 * Http.getWWSDetails request. onEvent then accepts only UserMessage results that carry that number
 * and adds each page to tmpBeanList, which MyAdapter renders. Paging is keyed on lastid: "99999"
 * asks for the first page, and after each page lastid becomes the ID of the last row. Edit mode
 * sets each TmpBean's flag, which shows a delete marker on every row and stops taps from opening
 * the post.
 */
package com.talnetor.education.sakura.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnetor.education.sakura.R;
import com.talnetor.education.sakura.app.MyApp;
import com.talnetor.education.sakura.base.BaseActivity;
import com.talnetor.education.sakura.base.BaseMessage;
import com.talnetor.education.sakura.bean.GetSendCardInfo;
import com.talnetor.education.sakura.bean.LoginSuccess;
import com.talnetor.education.sakura.bean.ResultModel;
import com.talnetor.education.sakura.emoji.SimpleCommonUtils;
import com.talnetor.education.sakura.message.UserMessage;
import com.talnetor.education.sakura.net.Http;
import com.talnetor.education.sakura.utils.DateUtils;
import com.talnetor.education.sakura.utils.DialogUtils;
import com.talnetor.education.sakura.utils.LogUtils;
import com.talnetor.education.sakura.utils.SPUtils;
import com.talnetor.education.sakura.utils.ToastUtilsGood;
import com.talnetor.education.sakura.widget.RelativeLayoutNoTouch;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;

import flyn.Eyes;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sj.keyboard.widget.EmoticonsEditText;

public class WWSDetailsActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.edit)
    TextView edit;

    @BindView(R.id.detail_loading)
    RelativeLayoutNoTouch loading;

    @BindView(R.id.nothing)
    RelativeLayout nothing;

    private Http http;
    private String uname;//用户名
    private String userid;//用户id
    /**
     * Number that tags this screen's requests. onEvent ignores any message whose param3 differs,
     * so results meant for another open instance are not applied here.
     */
    private int id;

    private String type;

    /**
     * Paging cursor sent with every list request. "99999" marks a fresh first page and is set at
     * start and on pull-to-refresh. After a page arrives it holds the ID of the last row, so rows
     * ending with ID 412 make the next load-more send "412".
     */
    private String lastid = "99999";
    /**
     * Backing list handed to MyAdapter as the same object, so changes made here show once
     * notifyDataSetChanged runs.
     */
    private List<TmpBean> tmpBeanList = new ArrayList<>();
    private MyAdapter myAdapter;

    private LoginSuccess loginSuccess;

    /**
     * Label for the kind of list, passed on to PostDetailsActivity as "subtitle". It stays null
     * when type is not "1", "2" or "3".
     */
    private String subtitle;

    /**
     * Prompt for the delete-confirm dialog, chosen from type in initView.
     */
    private String dialogHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Eyes.setStatusBarLightMode(this, Color.WHITE);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wwsdetails;
    }

    protected void initView() {

        // Reads the global counter, increments it and stores it back, so each opened instance gets
        // a distinct id. A counter of 5 gives this screen 6 and leaves the counter at 6.
        id = MyApp.getRunning();
        MyApp.setRunning(++id);

        // Here the loading view's visibility from the layout decides whether the edit button
        // starts enabled.
        setTopBtn();

        uname = SPUtils.getString(this, "username", "");
        userid = SPUtils.getString(this, "userid", "");

        http = new Http();

        initRefreshLayout();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The subtitle must be set before setSubtitleOnClick runs, because the toolbar only
        // creates the subtitle TextView that method reaches by reflection once a subtitle has been
        // set.
        toolbar.setSubtitle("我");
        toolbar.setSubtitleTextAppearance(this, R.style.Subtitle);
        SPUtils.putString(this, "subtitle", getIntent().getStringExtra("title"));
        toolbarTitle.setText(getIntent().getStringExtra("title"));
        setSubtitleOnClick();


        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(myAdapter = new MyAdapter(tmpBeanList));

        // type selects which list the server returns and which delete call the row marker makes.
        // Any other value leaves dialogHint and subtitle null.
        type = getIntent().getStringExtra("type");
        if ("1".equals(type)) {
            dialogHint = "确认删除该文章?";
            subtitle = "文章";
        } else if ("2".equals(type)) {
            dialogHint = "确认删除该问答?";
            subtitle = "问答";
        } else if ("3".equals(type)) {
            dialogHint = "确认删除该收藏?";
            subtitle = "收藏";
        }

        // When the list belongs to another user the edit button is hidden, so deletion is offered
        // only on the signed-in user's own entries. The list is then requested for the viewed
        // user's id instead of userid.
        if (getIntent().hasExtra("attentionedId")) {
            if (!getIntent().getStringExtra("attentionedId").equals(userid)) {
                edit.setVisibility(View.GONE);
            }
            http.getWWSDetails(type, getIntent().getStringExtra("attentionedId"), "", lastid, null, id);
        } else {
            http.getWWSDetails(type, userid, "", lastid, null, id);
        }

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button text doubles as the mode state: "编辑" means browsing and "完成" means
                // edit mode. The mode changes only while the empty view is hidden, so an empty
                // list cannot enter edit mode. The adapter is refreshed either way to redraw the
                // markers.
                if ("编辑".equals(edit.getText().toString())) {
                    if (nothing.getVisibility() == View.GONE) {
                        edit.setText("完成");
                        setAllShow();
                    }
                } else {
                    if (nothing.getVisibility() == View.GONE) {
                        edit.setText("编辑");
                        setAllHide();
                    }
                }
                myAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Puts every loaded row into edit mode, so MyAdapter shows its delete marker and ignores taps
     * that would open the post.
     */
    private void setAllShow() {
        for (int i = 0; i < tmpBeanList.size(); i++) {
            tmpBeanList.get(i).setFlag(true);
        }
    }

    /**
     * Clears the edit flag on every loaded row, which hides the delete markers again.
     */
    private void setAllHide() {
        for (int i = 0; i < tmpBeanList.size(); i++) {
            tmpBeanList.get(i).setFlag(false);
        }
    }

    /**
     * Runs on the main thread for every UserMessage, but acts only on those tagged with this
     * screen's id. Any match hides the loading view and updates the edit button before the switch
     * on action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserMessage msg) {
        if (msg.param3 == id) {
            loading.setVisibility(View.GONE);
            setLoadGone();
            switch (msg.action) {
                case "get_wws_details_success":
                    // A new page always puts the button back in browse mode, and rows from the
                    // page start unflagged.
                    edit.setText("编辑");
                    refreshLayout.finishRefresh(0);
                    refreshLayout.finishLoadMore(0);
                    GetSendCardInfo getSendCardInfo = (GetSendCardInfo) msg.data;
                    List<TmpBean> beanList = new ArrayList<>();

                    // The empty view appears only when the server returned nothing and no rows are
                    // shown yet, so an empty load-more page keeps the existing list.
                    if ((getSendCardInfo.getResult() == null || getSendCardInfo.getResult().size() == 0) && tmpBeanList.size() == 0) {
                        nothing.setVisibility(View.VISIBLE);
                    }

                    if (getSendCardInfo.getResult() != null && getSendCardInfo.getResult().size() != 0) {
                        nothing.setVisibility(View.GONE);
                        for (int i = 0; i < getSendCardInfo.getResult().size(); i++) {
                            TmpBean tmpBean = new TmpBean();

                            tmpBean.setResultBean(getSendCardInfo.getResult().get(i));
                            tmpBean.setFlag(false);
                            beanList.add(tmpBean);
                        }

                        // A first page or a refresh replaces the list; any later page is appended
                        // after the rows already shown.
                        if ("99999".equals(lastid)) {
                            tmpBeanList.clear();
                        }

                        tmpBeanList.addAll(beanList);
                    }

                    myAdapter.notifyDataSetChanged();

                    // An empty page after the first one, while rows are already shown, means the
                    // end of the list was reached.
                    if (!"99999".equals(lastid) && tmpBeanList.size() != 0 && getSendCardInfo.getResult().size() == 0) {
                        ToastUtilsGood.showShort(this, "没有更多内容");
                    }

                    // Moves the cursor to the last row's ID. With no rows it keeps its value,
                    // which is "99999" after a fresh load.
                    if (tmpBeanList.size() != 0) {
                        lastid = String.valueOf(tmpBeanList.get(tmpBeanList.size() - 1).getResultBean().getID());
                    }
                    break;

                case "get_wws_details_error":
                    refreshLayout.finishRefresh(0);
                    refreshLayout.finishLoadMore(0);
                    ToastUtilsGood.showShort(this, "获取信息失败");
                    break;

                case "do_cancel_collection_success": {
                    // The server reports success as "0". Any other value leaves the list unchanged
                    // and shows no message.
                    if ("0".equals(((ResultModel) msg.data).getSuccess())) {

                        BaseMessage updateMessage = new UserMessage();
                        updateMessage.action = "my_update_sc_data";
                        EventBus.getDefault().post(updateMessage);

                        // msg.isok carries the ID of the removed favorite. The first row with that
                        // ID is dropped, and if the list becomes empty the empty view shows and
                        // edit mode ends.
                        String sid = msg.isok;
                        for (int i = 0; i < tmpBeanList.size(); i++) {
                            if (tmpBeanList.get(i).getResultBean().getID() == Integer.parseInt(sid)) {
                                tmpBeanList.remove(i);
                                myAdapter.notifyDataSetChanged();

                                if (tmpBeanList.size() == 0) {
                                    nothing.setVisibility(View.VISIBLE);
                                    edit.setText("编辑");
                                }

                                break;
                            }
                        }

                    }
                    break;
                }

                case "do_cancel_collection_error":
                    ToastUtilsGood.showShort(this, "取消收藏失败");
                    break;

                case "delete_send_card_success": {
                    if ("0".equals(((ResultModel) msg.data).getSuccess())) {

                        // "my_update_sc_data" is posted as in the favorite case. After the row is
                        // found, "delete_sc_success" is also posted, with the post ID in param and
                        // the ID of the row's first zone in isok.
                        BaseMessage updateMessage = new UserMessage();
                        updateMessage.action = "my_update_sc_data";
                        EventBus.getDefault().post(updateMessage);

                        BaseMessage deleteMessage = new UserMessage();
                        deleteMessage.action = "delete_sc_success";

                        String sid = msg.isok;
                        deleteMessage.param = sid;
                        for (int i = 0; i < tmpBeanList.size(); i++) {
                            if (tmpBeanList.get(i).getResultBean().getID() == Integer.parseInt(sid)) {
                                // The zone ID is taken from the row before it is removed from the
                                // list.
                                String zid = String.valueOf(tmpBeanList.get(i).getResultBean().getZoneInfo().get(0).getID());
                                tmpBeanList.remove(i);
                                myAdapter.notifyDataSetChanged();

                                if (tmpBeanList.size() == 0) {
                                    nothing.setVisibility(View.VISIBLE);
                                    edit.setText("编辑");
                                }
                                deleteMessage.isok = zid;
                                EventBus.getDefault().post(deleteMessage);
                                break;
                            }
                        }
                    }
                    break;
                }

                case "delete_send_card_error":
                    ToastUtilsGood.showShort(this, "删除文章失败");
                    break;

                case "home_update_reply_data":
                    // This local id shadows the field; the param3 check against the field has
                    // already run above. msg.isok is the post whose reply count goes up by one, so
                    // an FCount of 3 becomes 4.
                    String id = msg.isok;
                    if (tmpBeanList.size() != 0) {
                        for (int i = 0; i < tmpBeanList.size(); i++) {
                            if (tmpBeanList.get(i).getResultBean().getID() == Integer.parseInt(id)) {
                                tmpBeanList.get(i).getResultBean().setFCount(tmpBeanList.get(i).getResultBean().getFCount() + 1);
                                myAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 上拉加载，下拉刷新
     */
    private void initRefreshLayout() {
        // With auto load-more turned off, the next page is fetched only when the user pulls up at
        // the bottom.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // setLoadVisible does not change the loading view itself; it only re-reads that
                // view's current visibility to set the edit button.
                setLoadVisible();
                nothing.setVisibility(View.GONE);
                // The request is posted to the layout's message queue rather than run inline.
                // Resetting lastid to "99999" makes the success handler replace the list instead
                // of appending to it.
                refreshlayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        lastid = "99999";
                        if (getIntent().hasExtra("attentionedId")) {
                            http.getWWSDetails(type, getIntent().getStringExtra("attentionedId"), "", lastid, null, id);
                        } else {
                            http.getWWSDetails(type, userid, "", lastid, null, id);
                        }
                    }
                });
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                setLoadVisible();
                nothing.setVisibility(View.GONE);
                // Load-more sends the current cursor unchanged, so it relies on lastid already
                // holding the ID of the last shown row.
                refreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e("上拉加载请求", "lastid" + lastid);
                        if (getIntent().hasExtra("attentionedId")) {
                            http.getWWSDetails(type, getIntent().getStringExtra("attentionedId"), "", lastid, null, id);
                        } else {
                            http.getWWSDetails(type, userid, "", lastid, null, id);
                        }
                    }
                });
            }
        });
    }

    /**
     * 根据加载状态设置编辑按钮是否可用
     */
    private void setTopBtn() {
        // The edit button is disabled while the loading overlay is visible, so the mode cannot
        // change before the first page is in.
        if (loading.getVisibility() == View.VISIBLE) {
            edit.setEnabled(false);
        } else {
            edit.setEnabled(true);
        }
    }

    /**
     * 加载结束后，更新编辑按钮状态
     */
    private void setLoadGone() {
        setTopBtn();
    }

    /**
     * 加载开始时，更新编辑按钮状态
     */
    private void setLoadVisible() {
        setTopBtn();
    }

    /**
     * 设置副标题的点击事件
     */
    private void setSubtitleOnClick() {
        // Reaches the toolbar's private subtitle TextView by reflection, so it can take a click
        // listener and be truncated from the start.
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

        // Tapping the subtitle closes the screen, the same as the navigation icon.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Pairs one server row with the edit-mode flag that MyAdapter reads to show that row's delete
     * marker.
     */
    class TmpBean {
        private GetSendCardInfo.ResultBean resultBean;

        public GetSendCardInfo.ResultBean getResultBean() {
            return resultBean;
        }

        public void setResultBean(GetSendCardInfo.ResultBean resultBean) {
            this.resultBean = resultBean;
        }

        private boolean flag;

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }

    /**
     * Binds TmpBean rows to item_wws, showing title, author name, reply count, time and up to
     * three thumbnails.
     */
    class MyAdapter extends BaseQuickAdapter<TmpBean, BaseViewHolder> {

        public MyAdapter(@Nullable List<TmpBean> data) {
            super(R.layout.item_wws, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TmpBean item) {
            // 设置表情
            SimpleCommonUtils.initEmoticonsEditText((EmoticonsEditText) helper.getView(R.id.user_name));
            SimpleCommonUtils.initEmoticonsEditText((EmoticonsEditText) helper.getView(R.id.content_title));

            // Row views are recycled, so every optional view is reset to its default before this
            // row's data is applied.
            helper.setVisible(R.id.img_01, false);
            helper.setVisible(R.id.img_02, false);
            helper.setVisible(R.id.img_03, false);
            helper.setVisible(R.id.img_con, true);
            // The delete marker follows the row's edit flag. Tapping it asks for confirmation with
            // the prompt chosen for this type.
            helper.getView(R.id.pic_flag).setVisibility(item.flag ? View.VISIBLE : View.GONE);
            helper.getView(R.id.pic_flag).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    DialogUtils.showHintDialog(WWSDetailsActivity.this, dialogHint, new DialogUtils.DialogUtilsListener() {
                        @Override
                        public void confirm() {
                            // Articles and Q&A are both deleted as posts, and favorites are
                            // un-favorited for the signed-in user. Each call sends the row's ID,
                            // which the matching success case in onEvent compares against msg.isok
                            // to find the row to remove.
                            switch (type) {
                                case "1":
                                    http.deleteSendCard(String.valueOf(item.getResultBean().getID()));
                                    break;

                                case "2":
                                    http.deleteSendCard(String.valueOf(item.getResultBean().getID()));
                                    break;

                                case "3":
                                    http.doCancelCollection(String.valueOf(item.getResultBean().getID()), userid);
                                    break;
                            }
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                }
            });
            // Content and nickname are stored URL-encoded and are decoded for display.
            helper.setText(R.id.content_title, URLDecoder.decode(item.getResultBean().getSContent()));

            String nname;

            // A missing user list, a null first entry or a null nickname all show the placeholder
            // "空空如也" instead of a name.
            if (item.getResultBean().getUserInfo() == null ||
                    item.getResultBean().getUserInfo().size() == 0 ||
                    item.getResultBean().getUserInfo().get(0) == null) {
                nname = "空空如也";
            } else if (item.getResultBean().getUserInfo().get(0).getNName() == null) {
                nname = "空空如也";
            } else {
                nname = URLDecoder.decode(item.getResultBean().getUserInfo().get(0).getNName());
            }
            helper.setText(R.id.user_name, nname);
            helper.setText(R.id.count, String.valueOf(item.getResultBean().getFCount()));
            helper.setText(R.id.time, DateUtils.getShowTimes(item.getResultBean().getBTime()));

            // Position captured at bind time; the tap handler uses it to pick the bean sent as
            // "json".
            final int position = helper.getLayoutPosition();
            helper.setOnClickListener(R.id.btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap opens details only outside edit mode, which is detected from the
                    // marker's visibility. It first calls doAddbc with the post ID, then passes
                    // the post ID, user name, list label and the whole row to PostDetailsActivity.
                    if (helper.getView(R.id.pic_flag).getVisibility() != View.VISIBLE) {
                        http.doAddbc(String.valueOf(item.getResultBean().getID()));
                        Intent intent = new Intent(WWSDetailsActivity.this, PostDetailsActivity.class);
                        intent.putExtra("scid", String.valueOf(item.getResultBean().getID()));
                        intent.putExtra("uname", uname);
                        intent.putExtra("subtitle", subtitle);
                        // A post without its author's info goes without an author id, as its name above.
                        List<GetSendCardInfo.ResultBean.UserInfoBean> users = item.getResultBean().getUserInfo();
                        intent.putExtra("fatierenid", users == null || users.size() == 0 || users.get(0) == null ? "" : String.valueOf(users.get(0).getID()));
                        intent.putExtra("json", tmpBeanList.get(position).getResultBean());
                        startActivity(intent);
                    }
                }
            });

            // Image indexes 0 to 2 each show their view and load a 100x100 center-cropped
            // ARGB_4444 thumbnail. The method returns after the third image, so any later images
            // are ignored. With no images at all, the whole image container is hidden.
            if (item.getResultBean().getImg() != null && item.getResultBean().getImg().size() != 0) {
                List<GetSendCardInfo.ResultBean.ImgBean> imgBeanList = item.getResultBean().getImg();
                for (int i = 0; i < imgBeanList.size(); i++) {
                    switch (i) {
                        case 0:
                            helper.setVisible(R.id.img_01, true);
                            Picasso.with(WWSDetailsActivity.this)
                                    .load(imgBeanList.get(0).getImgUrl())
                                    .config(Bitmap.Config.ARGB_4444)
                                    .placeholder(R.drawable.default_img)
                                    .error(R.drawable.default_img)
                                    .resize(100, 100)
                                    .centerCrop()
                                    .into((ImageView) helper.getView(R.id.img_01));
                            break;

                        case 1:
                            helper.setVisible(R.id.img_02, true);
                            Picasso.with(WWSDetailsActivity.this)
                                    .load(imgBeanList.get(1).getImgUrl())
                                    .config(Bitmap.Config.ARGB_4444)
                                    .placeholder(R.drawable.default_img)
                                    .error(R.drawable.default_img)
                                    .resize(100, 100)
                                    .centerCrop()
                                    .into((ImageView) helper.getView(R.id.img_02));
                            break;

                        case 2:
                            helper.setVisible(R.id.img_03, true);
                            Picasso.with(WWSDetailsActivity.this)
                                    .load(imgBeanList.get(2).getImgUrl())
                                    .config(Bitmap.Config.ARGB_4444)
                                    .placeholder(R.drawable.default_img)
                                    .error(R.drawable.default_img)
                                    .resize(100, 100)
                                    .centerCrop()
                                    .into((ImageView) helper.getView(R.id.img_03));
                            return;

                        default:
                            return;
                    }
                }
            } else {
                helper.setVisible(R.id.img_con, false);
            }
        }
    }
}
