/*
 * Lets the user write a forum post or a question, attach up to nine images from the album or the
 * camera, insert emoji, and send it all through OkGoHttp. Each picked or photographed image
 * becomes a local file from FileUtil.getSmallBitmap and is kept in three parallel lists (fileList,
 * imgURI, picItemList), which the horizontal PicAdapter shows with a trailing add tile while fewer
 * than nine are attached. Picking runs from a permission check to the camera or the Matisse
 * picker, then onActivityResult, then compressAndUpload. The send result comes back as UserMessage
 * events on the main thread: success clears the form, deletes the sent files and closes the screen
 * after 500 ms, and onDestroy deletes any files still held. The loading overlay's visibility
 * decides whether submit is enabled.
 */
package com.talnetor.education.sakura.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnetor.education.sakura.R;
import com.talnetor.education.sakura.base.BaseActivity;
import com.talnetor.education.sakura.base.BaseMessage;
import com.talnetor.education.sakura.bean.ResultModel;
import com.talnetor.education.sakura.emoji.Constants;
import com.talnetor.education.sakura.emoji.SimpleCommonUtils;
import com.talnetor.education.sakura.message.UserMessage;
import com.talnetor.education.sakura.net.Http;
import com.talnetor.education.sakura.net.OkGoHttp;
import com.talnetor.education.sakura.userdef.SimpleUserdefEmoticonsKeyBoard;
import com.talnetor.education.sakura.utils.FileProviderHelp;
import com.talnetor.education.sakura.utils.FileUtil;
import com.talnetor.education.sakura.utils.LogUtils;
import com.talnetor.education.sakura.utils.SPUtils;
import com.talnetor.education.sakura.utils.ToastUtilsGood;
import com.talnetor.education.sakura.widget.RelativeLayoutNoTouch;
import com.sj.emoji.EmojiBean;
import com.squareup.picasso.Picasso;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;

import flyn.Eyes;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.EmoticonsFuncView;
import sj.keyboard.widget.EmoticonsIndicatorView;
import sj.keyboard.widget.EmoticonsToolBarView;
import sj.keyboard.widget.FuncLayout;

public class SendPostActivity extends BaseActivity
        implements EasyPermissions.PermissionCallbacks, FuncLayout.OnFuncKeyBoardListener {
    public static final int FUNC_TYPE_APPS = -2;
    public static final int FUNC_TYPE_EMOTION = -1;

    @BindView(R.id.line)
    View line;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    EmoticonsEditText title;
    @BindView(R.id.content)
    EmoticonsEditText content;
    /**
     * The toolbar's edit view serves as the submit button; setTopBtn sets whether it is enabled
     * from the loading overlay's visibility.
     */
    @BindView(R.id.edit)
    TextView submit;
    @BindView(R.id.detail_loading)
    RelativeLayoutNoTouch loading;
    @BindView(R.id.pic_rv)
    RecyclerView picRv;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.ek_bar)
    SimpleUserdefEmoticonsKeyBoard ekBar;
    @BindView(R.id.ly_kvml)
    FuncLayout mLyKvml;

    // Apart from REQUEST_CODE_CHOOSE, so a camera result is never taken for an album pick.
    private static final int REQUEST_CODE_TAKE_PHOTO = 3;
    private static final int GET_PHONE_CAMERA_REQUEST_CODE = 101;

    
    private final static int REQUEST_CODE_CHOOSE = 1;
    /**
     * Used as the permission request code for storage and to route to the Matisse picker; the
     * picker itself returns under REQUEST_CODE_CHOOSE.
     */
    private final static int REQUEST_CODE_READ_PHOTO = 2;

    private View inflate;
    private Dialog dialog;
    private Button choosePhoto;
    private Button takePhoto;
    private Button cancel;

    private String userid;
    private OkGoHttp okGoHttp;
    private PicAdapter picAdapter;
    /**
     * Recomputed before each album pick as 9 minus the images already attached, so with 3 attached
     * up to 6 more can be chosen.
     */
    private int maxSize = 9;
    private InputMethodManager mInputMethodManager;
    private String txtTitle;
    /**
     * Where the camera writes its photo; set just before the camera starts and saved in
     * onSaveInstanceState so onActivityResult can still read it.
     */
    private File headFile;
    private Http http;
    private String zoneid;
    private String subtitle;

    protected LayoutInflater mInflater;


    /**
     * Tiles shown by picRv: one per attached image (type "1") in the same order as fileList and
     * imgURI, then an add tile (type "0") while fewer than nine images are attached.
     * refreshPicAdapter removes the same index from all three lists, so they must stay aligned.
     */
    private List<PicItem> picItemList = new ArrayList<>();
    /**
     * Local image files sent with the post; each is deleted after a successful send, when its tile
     * is removed, or in onDestroy.
     */
    private List<File> fileList = new ArrayList<>();
    /**
     * FileProvider URI strings for fileList, in the same order; Picasso loads the thumbnails from
     * them.
     */
    private List<String> imgURI = new ArrayList<>();

    protected EmoticonsIndicatorView mEmoticonsIndicatorView;
    protected EmoticonsFuncView mEmoticonsFuncView;
    protected EmoticonsToolBarView mEmoticonsToolBarView;

    /**
     * Stays 0 until a text field gains focus; the focus listeners in initEmoticonsKeyBoardBar set
     * it to 1 for title and 2 for content.
     */
    private int focusedField = 0;

    @Override
    protected void onPause() {
        super.onPause();
        // Resets the emoticon keyboard bar each time the screen leaves the foreground.
        ekBar.reset();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Eyes.setStatusBarLightMode(this, Color.WHITE);
        setSupportActionBar(toolbar);
        ButterKnife.bind(this);
        initView();
        initEmoticonsKeyBoardBar();

        // Runs after initView, restoring the camera target so a photo taken before the activity
        // was recreated is still found by onActivityResult.
        if (savedInstanceState != null) {
            headFile = (File) savedInstanceState.getSerializable("headFile");
        }
    }

    /**
     * The camera may outlast this screen: the file it writes to is found again on return.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("headFile", headFile);
    }

    private void initEmoticonsKeyBoardBar() {
        SimpleCommonUtils.initEmoticonsEditText(title);
        SimpleCommonUtils.initEmoticonsEditText(content);
        // Only gaining focus updates focusedField; losing focus keeps the last value, so emoji
        // still go to the last field the user touched.
        title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    focusedField = 1;
                }
            }
        });
        content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    focusedField = 2;
                }
            }
        });

        title.setFocusable(true);
        title.setFocusableInTouchMode(true);
        content.setFocusable(true);
        content.setFocusableInTouchMode(true);
        // Emoji taps from the keyboard's adapter are handled by emoticonClickListener.
        ekBar.setAdapter(SimpleCommonUtils.getCommonAdapter(this, emoticonClickListener));
        // Registers this activity so that OnFuncPop hides the picture strip when a function panel
        // opens.
        ekBar.addOnFuncKeyBoardListener(this);
        // The keyboard's voice/text button is reused to show or hide the picture strip, closing
        // any open panel and the soft keyboard first so they don't cover it.
        ekBar.getmBtnVoiceOrText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLyKvml.hideAllFuncView();
                EmoticonsKeyboardUtils.closeSoftKeyboard(SendPostActivity.this);
                if (picRv.getVisibility() == View.GONE) {
                    picRv.setVisibility(View.VISIBLE);
                } else {
                    picRv.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Handles taps on the emoticon keyboard: the delete key removes from content, big-image
     * emoticons do nothing, and emoji or emoticon text is inserted at the cursor of the focused
     * field.
     */
    EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {
        @Override
        public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
            if (isDelBtn) {
                SimpleCommonUtils.delClick(content);
            } else {
                if (o == null) {
                    return;
                }
                if (actionType == Constants.EMOTICON_CLICK_BIGIMAGE) {
                    if (o instanceof EmoticonEntity) {
                    }
                } else {
                    // This local shadows the content field, so the activity's views are reached
                    // below through SendPostActivity.this.
                    String content = null;
                    if (o instanceof EmojiBean) {
                        content = ((EmojiBean) o).emoji;
                    } else if (o instanceof EmoticonEntity) {
                        content = ((EmoticonEntity) o).getContent();
                    }

                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    // Emoji go into whichever field last gained focus: 1 for title, 2 for content.
                    // While focusedField is still 0, nothing is inserted. The delete key above always
                    // acts on content only.
                    if (focusedField == 1) {
                        int index = SendPostActivity.this.title.getSelectionStart();
                        Editable editable = SendPostActivity.this.title.getText();
                        editable.insert(index, content);
                    } else if (focusedField == 2) {
                        int index = SendPostActivity.this.content.getSelectionStart();
                        Editable editable = SendPostActivity.this.content.getText();
                        editable.insert(index, content);
                    }

                }
            }
        }
    };


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_send_post;
    }

    protected void initView() {
        // Starts with the overlay hidden, which leaves submit enabled.
        setLoadGone();
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        userid = SPUtils.getString(this, "userid", "");
        okGoHttp = new OkGoHttp();
        // Seeds the list with the add tile, so the strip first shows only the add button.
        picItemList.add(new PicItem("", "0"));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        picRv.setLayoutManager(linearLayoutManager);
        picAdapter = new PicAdapter(picItemList);
        picRv.setAdapter(picAdapter);
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        http = new Http();
        // Title, subtitle and zone id come from the launching Intent; the title also chooses
        // between post mode and question mode below.
        txtTitle = getIntent().getStringExtra("title");
        subtitle = getIntent().getStringExtra("subtitle");
        zoneid = getIntent().getStringExtra("zoneId");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendPostActivity.this.finish();
            }
        });
        toolbar.setSubtitle(subtitle);
        toolbar.setSubtitleTextAppearance(this, R.style.Subtitle);
        SPUtils.putString(this, "subtitle", txtTitle);
        toolbarTitle.setText(txtTitle);
        // Called after toolbar.setSubtitle so the toolbar's subtitle view is in place when it is
        // looked up.
        setSubtitleOnClick();

        // Post mode shows the title field and its divider; any other title puts the screen in
        // question mode, where only content is filled in.
        if ("发表帖子".equals(txtTitle)) {
            line.setVisibility(View.VISIBLE);
            title.setVisibility(View.VISIBLE);
            content.setHint("精彩的内容可以吸引更多的小伙伴哦!");
        } else {
            //问答
            line.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
            content.setHint("请提出你的留学问题!");
        }


    }


    @OnClick({R.id.edit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit:
                // Both fields are trimmed, but only content is URL-encoded before sending; an
                // empty content is still empty after encoding, so the checks below work.
                String tmpTitle = title.getText().toString().trim();
                String tmpContent = content.getText().toString().trim();
                tmpContent = URLEncoder.encode(tmpContent);
                if ("发表帖子".equals(txtTitle)) {
                    // Post mode needs both title and content; when both are empty the toast names
                    // content first.
                    if (!"".equals(tmpContent) && !"".equals(tmpTitle)) {

                        if (mInputMethodManager.isActive()) {
                            mInputMethodManager.hideSoftInputFromWindow(content.getWindowToken(), 0);
                        }
                        title.clearFocus();
                        content.clearFocus();
                        // Showing the overlay disables submit, so a second send can't start while
                        // this one runs.
                        setLoadVisible();
                        mLyKvml.hideAllFuncView();

                        for (int i = 0; i < fileList.size(); i++) {
                            LogUtils.e("第" + (i + 1) + "张", fileList.get(i).getAbsolutePath() + "\n" + fileList.get(i).length() / 1024 + "KB");
                        }
                        // The result comes back as a UserMessage handled by onEvent.
                        okGoHttp.insertSendCard(zoneid, userid, tmpContent, tmpTitle, fileList);
                    } else if ("".equals(tmpContent)) {
                        ToastUtilsGood.showShort(this, "内容不能为空");
                    } else {
                        ToastUtilsGood.showShort(this, "标题不能为空");
                    }
                } else {
                    // Question mode checks content only; the hidden title field's text is still
                    // passed as the title.
                    if ("".equals(tmpContent)) {
                        ToastUtilsGood.showShort(this, "请填写留学问题");
                    } else {

                        if (mInputMethodManager.isActive()) {
                            mInputMethodManager.hideSoftInputFromWindow(content.getWindowToken(), 0);
                        }
                        title.clearFocus();
                        content.clearFocus();
                        setLoadVisible();
                        okGoHttp.insertSendCard(zoneid, userid, tmpContent, tmpTitle, fileList);

                    }
                }

                break;
        }
    }

    /**
     * Finishes the screen after a successful send; what 38 is the only message it acts on.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 38) {
                SendPostActivity.this.finish();
            }
        }
    };

    /**
     * Receives the send result on the main thread, so views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserMessage msg) {
        switch (msg.action) {
            case "insert_send_card_error":
                // Hiding the overlay enables submit again, with the text and images kept for
                // another try.
                setLoadGone();
                ToastUtilsGood.showShort(this, "发表失败");
                break;
            case "insert_send_card_success":
                ResultModel data = (ResultModel) msg.data;
                // A post counts as published only when both the code and the success flag match.
                // Any other reply leaves the form as it is and lets it be sent again.
                if ("11000".equals(data.getCode()) && "0".equals(data.getSuccess())) {
                    ToastUtilsGood.showShort(this, "发表成功");
                    //通知我的
                    BaseMessage message = new UserMessage();
                    message.action = "my_update_sc_data";
                    EventBus.getDefault().post(message);
                    //通知所有发表贴子页面
                    if (!"998".equals(zoneid)) {
                        BaseMessage insertMessage = new UserMessage();
                        insertMessage.action = "insert_sc_success";
                        insertMessage.isok = zoneid;
                        EventBus.getDefault().post(insertMessage);
                    }
                    // Clears the form and deletes the sent files; the overlay stays visible,
                    // keeping submit disabled until the screen finishes 500 ms later.
                    content.setText("");
                    title.setText("");
                    if (fileList.size() != 0) {
                        for (int i = 0; i < fileList.size(); i++) {
                            deletePicFile(fileList.get(i).getAbsolutePath());
                        }
                    }
                    // Emptying fileList here means onDestroy finds no files left to delete.
                    fileList.clear();
                    picItemList.clear();
                    picItemList.add(new PicItem("0", "0"));
                    picAdapter.notifyDataSetChanged();
                    handler.sendEmptyMessageDelayed(38, 500);
                } else {
                    setLoadGone();
                    ToastUtilsGood.showShort(this, "发表失败");
                }
                break;
        }
    }

    @Override
    public void OnFuncPop(int i) {
        // Opening an emoticon or function panel hides the picture strip; the voice/text button
        // brings it back.
        picRv.setVisibility(View.GONE);
    }

    @Override
    public void OnFuncClose() {

    }

    /**
     * Binds picItemList to the strip: type "0" shows the add tile with its delete mark hidden, any
     * other type loads its URI through Picasso as a 200x200 centre crop with the delete mark
     * shown.
     */
    class PicAdapter extends BaseQuickAdapter<PicItem, BaseViewHolder> {


        public PicAdapter(@Nullable List<PicItem> data) {
            super(R.layout.item_pic_container, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, PicItem item) {
            ImageView imageView = helper.getView(R.id.pic);

            if ("0".equals(item.getType())) {
                imageView.setImageResource(R.drawable.add_pic);
                helper.getView(R.id.del_pic).setVisibility(View.INVISIBLE);

            } else {
                Picasso.with(SendPostActivity.this)
                        .load(Uri.parse(item.getUri()))
                        .config(Bitmap.Config.ARGB_4444)
                        .placeholder(R.drawable.default_img)
                        .error(R.drawable.default_img)
                        .resize(200, 200)
                        .centerCrop()
                        .into(imageView);
                helper.getView(R.id.del_pic).setVisibility(View.VISIBLE);

            }

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The hidden delete mark identifies the add tile, so only that tile opens the
                    // picker dialog.
                    if (helper.getView(R.id.del_pic).getVisibility() == View.INVISIBLE) {

                        showDialog();

                    }
                }
            });
            // The position is fixed when the row is bound; every removal calls
            // notifyDataSetChanged, which rebinds the rows with their new positions.
            final int position = helper.getLayoutPosition();
            helper.getView(R.id.del_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.e("点击删除", "" + position);
                    refreshPicAdapter(position);
                }
            });


        }
    }

    /**
     * Deletes the image's file, then removes the same index from all three lists. Equal sizes mean
     * the strip is full with no add tile, so one is appended: 9 files and 9 tiles become 8 images
     * plus the add tile. Otherwise the add tile is already last, so 3 files and 4 tiles become 2
     * files and 3 tiles.
     */
    private void refreshPicAdapter(int position) {
        //删除本地临时文件
        deletePicFile(fileList.get(position).getAbsolutePath());
        if (picItemList.size() == fileList.size()) {
            imgURI.remove(position);
            fileList.remove(position);
            picItemList.remove(position);
            picItemList.add(new PicItem("0", "0"));
        } else {
            imgURI.remove(position);
            fileList.remove(position);
            picItemList.remove(position);
        }
        //刷新根据list
        picAdapter.notifyDataSetChanged();
    }

    /**
     * One tile in the strip: type "1" is an image whose uri is a FileProvider URI string, type "0"
     * is the add tile, whose uri is not read.
     */
    private class PicItem {
        String uri;
        String type;

        public PicItem(String uri, String type) {
            this.uri = uri;
            this.type = type;
        }

        public PicItem() {
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUri() {
            return uri;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }
    }


    /**
     * Bottom action sheet with album, camera and cancel; each button dismisses the sheet first,
     * and album or camera go through requestCameraPermission with their own request code.
     */
    private void showDialog() {
        dialog = new Dialog(SendPostActivity.this, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(SendPostActivity.this).inflate(R.layout.layout_bottom_dialog, null);
        choosePhoto = inflate.findViewById(R.id.choosePhoto);
        takePhoto = inflate.findViewById(R.id.takePhoto);
        cancel = inflate.findViewById(R.id.btn_cancel);

        //相册
        choosePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                requestCameraPermission(SendPostActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, "需要读写手机存储的权限", REQUEST_CODE_READ_PHOTO);
            }
        });
        //拍照
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //调用相机进行拍照
                requestCameraPermission(SendPostActivity.this, new String[]{Manifest.permission.CAMERA}, "需要获取相机的权限", REQUEST_CODE_TAKE_PHOTO);

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //将布局设置给Dialog
        dialog.setContentView(inflate);
        //获取当前Activity所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full width, so the sheet spans the bottom of the screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Starts the camera or album flow chosen by code once its permission is held. Below Android M
     * permissions are granted at install, so the flow starts at once; otherwise a missing
     * permission is requested and the flow resumes in onPermissionsGranted.
     */
    private void requestCameraPermission(Context mContext, String[] mPermissionList, String hint, int code) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (EasyPermissions.hasPermissions(mContext, mPermissionList)) {
                // onPermissionsGranted and onPermissionsDenied switch on the same codes.
                if (code == REQUEST_CODE_TAKE_PHOTO) {
                    uploadFromPhotoRequest();
                } else if (code == REQUEST_CODE_READ_PHOTO) {
                    uploadFromAlbumRequest();
                }
            } else {
                EasyPermissions.requestPermissions(this, hint, code, mPermissionList);
            }
        } else {
            if (code == REQUEST_CODE_TAKE_PHOTO) {
                uploadFromPhotoRequest();
            } else if (code == REQUEST_CODE_READ_PHOTO) {
                uploadFromAlbumRequest();
            }
        }
    }

    /**
     * Makes a new timestamped JPEG file in the cache directory and hands its FileProvider URI to
     * the camera as EXTRA_OUTPUT, so the photo is written to that file; onActivityResult then
     * reads it through headFile.
     */
    private void uploadFromPhotoRequest() {
        //调用相机
        headFile = new File(FileUtil.getCachePath(this), "yinghua"+ System.currentTimeMillis() + ".jpg");
        LogUtils.e("调用相机拍照>", "文件路径:"+headFile.getPath());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("orientation", 0);
        Uri fileUri = FileProviderHelp.getUriForFile(this, headFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
    }

    /**
     * Matisse allows JPEG and PNG only, up to the free slots, and returns the selection under
     * REQUEST_CODE_CHOOSE.
     */
    private void uploadFromAlbumRequest() {
        maxSize = 9 - fileList.size();

        Matisse.from(SendPostActivity.this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .countable(true)
                .maxSelectable(maxSize)
                .theme(R.style.Matisse_Dracula)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new PicassoEngine())
                .forResult(REQUEST_CODE_CHOOSE);

    }

    /**
     * Returns true only when the path names an existing plain file and the delete succeeds; a
     * missing path or a directory returns false and nothing changes.
     */
    public boolean deletePicFile(String fileName) {
        File file = new File(fileName);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                System.out.println("删除单个文件" + fileName + "成功！");
                return true;
            } else {
                System.out.println("删除单个文件" + fileName + "失败！");
                return false;
            }
        } else {
            System.out.println("删除单个文件失败：" + fileName + "不存在！");
            return false;
        }
    }


    /**
     * Disables submit while the overlay is visible and enables it otherwise; setLoadGone and
     * setLoadVisible call this after each change.
     */
    private void setTopBtn() {
        if (loading.getVisibility() == View.VISIBLE) {
            submit.setEnabled(false);
        } else {
            submit.setEnabled(true);
        }
    }

    private void setLoadGone() {
        loading.setVisibility(View.GONE);
        setTopBtn();
    }

    private void setLoadVisible() {
        loading.setVisibility(View.VISIBLE);
        setTopBtn();
    }

    // 通过反射取得副标题控件，点击副标题关闭页面
    private void setSubtitleOnClick() {
        Field mSubtitle = null;
        try {
            mSubtitle = toolbar.getClass().getDeclaredField("mSubtitleTextView");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        mSubtitle.setAccessible(true);
        TextView tv = null;
        try {
            tv = (TextView) mSubtitle.get(toolbar);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Ellipsizing at the start keeps the end of a long subtitle visible.
        tv.setEllipsize(TextUtils.TruncateAt.START);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendPostActivity.this.finish();
            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Album picks need a data Intent, while camera results
        // ignore data and read the path held in headFile.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK
                    && data != null) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    handleImageOnKitKat(data);
                } else {
                    handleImageBeforeKitKat(data);
                }

            } else if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
                imagePaths.clear();
                imagePaths.add(headFile.getAbsolutePath());
                // Type 1 marks a camera photo for FileUtil.getSmallBitmap; album picks pass 2.
                compressAndUpload(imagePaths, 1);
            }


        }
    }
    /**
     * Scratch state for resolving picked images; cleared at the start of each result.
     */
    String imagePath;

    List<Uri> imageUris = new ArrayList<>();
    List<String> imagePaths = new ArrayList<>();

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void handleImageOnKitKat(Intent data) {
        imagePath = null;
        imagePaths.clear();
        imageUris.clear();
        imageUris = Matisse.obtainResult(data);
        LogUtils.e("选择了",imageUris.size()+"张图片");
        for (int i = 0; i < imageUris.size(); i++) {
            if (DocumentsContract.isDocumentUri(this, imageUris.get(i))) {
                //如果是document类型的Uri，则通过document id 处理
                String docId = DocumentsContract.getDocumentId(imageUris.get(i));
                if ("com.android.providers.media.documents".equals(imageUris.get(i).getAuthority())) {
                    String id = docId.split(":")[1];
                    String selection = MediaStore.Images.Media._ID + "=" + id;
                    imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                } else if ("com.android.downloads.documents".equals(imageUris.get(i).getAuthority())) {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    imagePath = getImagePath(contentUri, null);
                }
            } else if ("content".equalsIgnoreCase(imageUris.get(i).getScheme())) {
                //如果是content类型的Uri，则使用普通方式处理
                imagePath = getImagePath(imageUris.get(i), null);
            } else if ("file".equalsIgnoreCase(imageUris.get(i).getScheme())) {
                //如果是file类型的Uri，直接获取图片路径即可
                imagePath = imageUris.get(i).getPath();
            }
            imagePaths.add(imagePath);
        }
        LogUtils.e("选择图片数",String.valueOf(imagePaths.size()));
        compressAndUpload(imagePaths, 2);
    }

    /**
     * Before KitKat each URI is queried directly for its DATA column.
     */
    private void handleImageBeforeKitKat(Intent intent) {
        imagePaths.clear();
        imageUris.clear();
        imageUris = Matisse.obtainResult(intent);
        LogUtils.e("选择了",imageUris.size()+"张图片");
        for (int i = 0; i < imageUris.size(); i++) {
            imagePaths.add(getImagePath(imageUris.get(i), null));
        }
        compressAndUpload(imagePaths, 2);
    }

    /**
     * Returns the DATA column of the first row, or null when the query gives no cursor or no rows;
     * the cursor is closed in both cases.
     */
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        //通过Uri和selection来获取真实的图片路径

        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }


    /**
     * 压缩图片并刷新图片列表
     *
     * @param paths
     */
    private void compressAndUpload(List<String> paths, int type) {
        // An empty list leaves the strip as it was.
        if (paths.size() != 0) {
            for (int i = 0; i < paths.size(); i++) {
                //获取临时保存的文件
                File cover = FileUtil.getSmallBitmap(this, paths.get(i), type);
                LogUtils.e("压缩后文件", "->路径:" + cover.getPath() + "\n" + "大小:" + cover.length() / 1024 + "KB");
                Uri uri = FileProviderHelp.getUriForFile(this, cover);
                LogUtils.e("照片路径", uri.toString());
                fileList.add(cover);
                imgURI.add(uri.toString());

            }

            picItemList.clear();
            for (int i = 0; i < imgURI.size(); i++) {
                PicItem picItem = new PicItem(imgURI.get(i), "1");
                picItemList.add(picItem);
            }
            if (picItemList.size() < 9) {
                picItemList.add(new PicItem("0", "0"));
            }
            //刷新
            picAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A denial that can still be asked again does nothing; only a permanent denial opens the
     * settings prompt for the feature that asked.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
                new AppSettingsDialog.Builder(this)
                        .setRationale("未获取到相机权限，此应用程序将无法正常拍照。打开应用设置界面以修改应用权限")
                        .setTitle("必需权限")
                        .build()
                        .show();
            } else if (requestCode == REQUEST_CODE_READ_PHOTO) {
                new AppSettingsDialog.Builder(this)
                        .setRationale("未获取到读写手机存储权限，此应用程序将无法正常打开相册。打开应用设置界面以修改应用权限")
                        .setTitle("必需权限")
                        .build()
                        .show();
            }

        }
    }

    /**
     * Resumes the flow that requestCameraPermission could not start, keyed by the same request
     * code.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {


        switch (requestCode) {
            case REQUEST_CODE_TAKE_PHOTO:
                uploadFromPhotoRequest();
                break;
            case REQUEST_CODE_READ_PHOTO:
                uploadFromAlbumRequest();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes image files that were never sent, such as when the user leaves without posting.
        if (fileList.size() != 0) {
            for (int i = 0; i < fileList.size(); i++) {
                deletePicFile(fileList.get(i).getAbsolutePath());
            }
        }
    }
}
