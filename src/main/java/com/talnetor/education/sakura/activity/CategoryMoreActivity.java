/*
 * Lists community zones for the user id passed in the intent and lets each row be followed or
 * unfollowed. initView sets up the RecyclerView and asks Http for zone info. The reply arrives in
 * onEvent, which flattens each result's two zone lists into one ComGzBean list, sorts it and
 * refreshes the adapter. A row's right icon sends an add or delete request, and either success
 * triggers a new zone-info request, so the rows and icons are rebuilt from the server. Tapping a
 * row opens ForumTopicActivity with the chosen zone.
 */
package com.talnetor.education.sakura.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnetor.education.sakura.R;
import com.talnetor.education.sakura.base.BaseActivity;
import com.talnetor.education.sakura.bean.AllZone;
import com.talnetor.education.sakura.bean.ComGzBean;
import com.talnetor.education.sakura.message.UserMessage;
import com.talnetor.education.sakura.net.Http;
import com.talnetor.education.sakura.utils.AutoLinearLayoutManager;
import com.talnetor.education.sakura.utils.LogUtils;
import com.talnetor.education.sakura.utils.SPUtils;
import com.talnetor.education.sakura.widget.RelativeLayoutNoTouch;
import com.squareup.picasso.Picasso;

import flyn.Eyes;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CategoryMoreActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.detail_loading)
    RelativeLayoutNoTouch loading;//正在加载图标

    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Taken from the "userid" intent extra and sent with every request this screen makes.
     */
    private String userId;

    /**
     * Set in initView before the adapter is created; convert uses it for Picasso.
     */
    private Context mContext;

    /**
     * The adapter is built over this same list instance, so onEvent clears and refills it in place
     * and then notifies the adapter. Assigning a new list object here would leave the adapter
     * showing the old one.
     */
    private List<ComGzBean> comGzBeenList = new ArrayList<>();
    private WgzAdapter wgzAdapter;
    private Http http;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Eyes.setStatusBarLightMode(this, Color.WHITE);
        setSupportActionBar(toolbar);
        ButterKnife.bind(this);
        initView();
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_category_more;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserMessage message){
        // Every event hides the overlay first. Add and delete successes show it again while the
        // reload runs, and error events leave it hidden with the list unchanged.
        loading.setVisibility(View.GONE);
        switch (message.action){
            case "get_zone_info_success":
                AllZone allZone= (AllZone) message.data;
                List<AllZone.ResultBean> list= allZone.getResult();
                // The list is cleared only when the reply has results, so a null or empty result
                // keeps the rows already shown.
                if(list!=null&&list.size()!=0){
                    comGzBeenList.clear();
                    for (int i=0;i<list.size();i++){
                        // Entries from getWgz get gz=false, so their row offers an add, and
                        // entries from getYgz get gz=true, offering a delete. A result containing
                        // both kinds contributes rows from both.
                        if(list.get(i).getWgz()!=null&&list.get(i).getWgz().size()!=0){
                            for (int j=0;j<list.get(i).getWgz().size();j++){
                                ComGzBean comGzBean=new ComGzBean();
                                comGzBean.setID(list.get(i).getWgz().get(j).getID());
                                comGzBean.setCount(list.get(i).getWgz().get(j).getCount());
                                comGzBean.setDel(list.get(i).getWgz().get(j).isIsDel());
                                comGzBean.setImg(list.get(i).getWgz().get(j).getImg());
                                comGzBean.setImgTitle(list.get(i).getWgz().get(j).getImgTitle());
                                comGzBean.setZName(list.get(i).getWgz().get(j).getZName());
                                comGzBean.setGz(false);
                                comGzBeenList.add(comGzBean);
                            }
                        }
                        if(list.get(i).getYgz()!=null&&list.get(i).getYgz().size()!=0){
                            for (int j=0;j<list.get(i).getYgz().size();j++){
                                ComGzBean comGzBean=new ComGzBean();
                                comGzBean.setID(list.get(i).getYgz().get(j).getID());
                                comGzBean.setCount(list.get(i).getYgz().get(j).getCount());
                                comGzBean.setDel(list.get(i).getYgz().get(j).isIsDel());
                                comGzBean.setImg(list.get(i).getYgz().get(j).getImg());
                                comGzBean.setImgTitle(list.get(i).getYgz().get(j).getImgTitle());
                                comGzBean.setZName(list.get(i).getYgz().get(j).getZName());
                                comGzBean.setGz(true);
                                comGzBeenList.add(comGzBean);
                            }
                        }
                    }
                    // The final row order comes from ComGzBean's natural ordering, not from the
                    // order in which the rows were added above.
                    Collections.sort(comGzBeenList);
                    LogUtils.e("comGzBeenList",""+comGzBeenList.size());
                    wgzAdapter.notifyDataSetChanged();
                }
                break;
            case "do_del_gzone_success":

                loading.setVisibility(View.VISIBLE);
                // After a successful delete the whole list is fetched again instead of being
                // patched locally, so the gz flags and counts come from the server.
                http.getZoneInfo(userId);
                break;
            case "do_add_gzone_success":
                loading.setVisibility(View.VISIBLE);
                http.getZoneInfo(userId);
                break;
            case "do_add_gzone_error":

                break;
            case "do_del_gzone_error":
                break;
            case "get_zone_info_error":

                break;

        }
    }

    //初始化UI控件
    protected void initView() {
        SPUtils.putString(this, "subtitle", "社区分类");
        mContext=this;
        userId=getIntent().getStringExtra("userid");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setSubtitle("社区");
        toolbar.setSubtitleTextAppearance(this, R.style.Subtitle);
        toolbarTitle.setText("社区分类");
        setSubtitleOnClick();

        rv.setLayoutManager(new AutoLinearLayoutManager(mContext));
        // wgzAdapter is assigned inline, so the field and the RecyclerView share one adapter
        // backed by comGzBeenList.
        rv.setAdapter(wgzAdapter = new WgzAdapter(comGzBeenList));
        rv.setNestedScrollingEnabled(false);
        wgzAdapter.openLoadAnimation();
        wgzAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(CategoryMoreActivity.this,ForumTopicActivity.class);
                // position indexes comGzBeenList directly, which works because the adapter shares
                // that list. The bean is passed as a Serializable under "zone".
                intent.putExtra("zone",(Serializable) comGzBeenList.get(position));
                intent.putExtra("userid", userId);
                startActivity(intent);
            }
        });
        http=new Http();
        // First load; later reloads happen only after an add or delete succeeds.
        http.getZoneInfo(userId);
    }

    //让标题栏的副标题开头显示省略号，点击副标题返回
    private void setSubtitleOnClick(){
        // Reads the Toolbar's private subtitle TextView by reflection. This only works after
        // setSubtitle has created that view, which is why initView calls setSubtitle first.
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

    /**
     * Binds each ComGzBean to an item_com_recommend row. The item is final, so the click listener
     * in convert acts on that row's own bean.
     */
    class WgzAdapter extends BaseQuickAdapter<ComGzBean,BaseViewHolder>{

        public WgzAdapter(@Nullable List<ComGzBean> data) {
            super(R.layout.item_com_recommend, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ComGzBean item) {
            helper.setText(R.id.category,item.getZName());
            helper.setText(R.id.count,""+item.getCount());
            // gz true shows the delete icon and gz false the append icon, matching which request a
            // tap on the icon sends.
            helper.setBackgroundRes(R.id.iv_right,
                    item.isGz()?R.drawable.community_delete_cell_2x:R.drawable.community_append_cell_2x);

            // Picasso loads the image from the bean's URL into the left ImageView asynchronously.
            Picasso.with(mContext).load(item.getImg()).into((ImageView) helper.getView(R.id.iv_left));

            helper.setOnClickListener(R.id.iv_right, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The overlay stays up until the add or delete event arrives. The ID is sent
                    // as a string, and the add request also carries the zone name.
                    loading.setVisibility(View.VISIBLE);
                    if(item.isGz()){
                        http.doDelGZone(""+item.getID(),userId);
                    }else{
                        http.doAddGzone(""+item.getID(),userId,item.getZName());
                    }
                }
            });
        }
    }
}
