/*
 * Runs the personal-info screen: it shows the user's head picture, background and nickname, and
 * lets the user replace either picture, open the nickname editor, or log out. A bottom dialog
 * offers camera or album, and the field type, set by the row clicked, decides whether the final
 * picture is uploaded as the head picture or stored locally as the background. Both picture paths
 * write into the cache file headFile, pass through the system crop activity and end in
 * compressAndUpload, with onActivityResult dispatching each step by request code. Upload and
 * logout outcomes are handled as UserMessage events in onEvent on the main thread, which updates
 * views and preferences and informs other screens through EventBus posts.
 */
package com.talnetor.education.sakura.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnetor.education.sakura.R;
import com.talnetor.education.sakura.base.BaseActivity;
import com.talnetor.education.sakura.base.BaseMessage;
import com.talnetor.education.sakura.bean.UpdateHead;
import com.talnetor.education.sakura.message.BaseSetButton;
import com.talnetor.education.sakura.message.UserMessage;
import com.talnetor.education.sakura.net.Http;
import com.talnetor.education.sakura.utils.DialogUtils;
import com.talnetor.education.sakura.utils.FileProviderHelp;
import com.talnetor.education.sakura.utils.FileUtil;
import com.talnetor.education.sakura.utils.LogUtils;
import com.talnetor.education.sakura.utils.SPUtils;
import com.talnetor.education.sakura.utils.ToastUtilsGood;
import com.talnetor.education.sakura.widget.CircleImageView;
import com.talnetor.education.sakura.widget.RelativeLayoutNoTouch;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import flyn.Eyes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Request codes that onActivityResult dispatches on, for the camera, album-pick and crop
     * steps. 101 is used only for the camera permission request.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 1;
    private static final int REQUEST_CODE_ALBUM = 2;
    private static final int REQUEST_CODE_CROUP_PHOTO = 3;
    private static final int GET_PHONE_CAMERA_REQUEST_CODE = 101;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.btn_01)
    LinearLayout btn01;
    @BindView(R.id.btn_02)
    LinearLayout btn02;
    @BindView(R.id.btn_03)
    LinearLayout btn03;
    @BindView(R.id.btn_04)
    LinearLayout btn04;

    @BindView(R.id.head)
    CircleImageView head;
    @BindView(R.id.head_bg)
    CircleImageView headbg;
    @BindView(R.id.nickname)
    TextView nname;
    @BindView(R.id.detail_loading)
    RelativeLayoutNoTouch loading;


    /**
     * Created by the camera or album request, written by the camera or the album copy, used as the
     * crop output and then read by uploadFromPhoto.
     */
    private File headFile;
    private Dialog dialog;
    private View inflate;
    private Button choosePhoto, takePhoto, cancel;
    /**
     * Holds the same preference value as userid. id is what goes to the server, while userid keys
     * the locally stored background image.
     */
    private String id;
    private int type = 1;// 1头像，2背景
    private String userid = "";
    private Http http;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Eyes.setStatusBarLightMode(this, Color.WHITE);
        ButterKnife.bind(this);
        initView();
        if (savedInstanceState != null) {
            // Restored after initView, which never touches headFile.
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


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_personal_info;
    }

    @Override
    public void onClick(View view) {
        // Serves both the four screen rows and the two dialog buttons, because initView registers
        // this activity as the listener on all six.
        switch (view.getId()) {
            case R.id.btn_01:
                // type must be set before the dialog is shown, because compressAndUpload reads it
                // only when the picture finally arrives.
                type = 1;
                dialog.show();
                break;
            case R.id.btn_02:
                Intent intent = new Intent(this, ChangeNicknameActivity.class);
                // Passes the nickname extra on as received, not the decoded text shown on screen.
                intent.putExtra("nname", getIntent().getStringExtra("nname"));
                startActivity(intent);
                break;
            case R.id.btn_04:
                type = 2;
                dialog.show();
                break;
            case R.id.btn_03:
                DialogUtils.showHintDialog(this, "确定退出?", new DialogUtils.DialogUtilsListener() {
                    @Override
                    public void confirm() {
                        loading.setVisibility(View.VISIBLE);
                        BaseMessage message = new BaseSetButton();
                        // Posted before the request. Both logout outcomes in onEvent post
                        // button_true to undo it.
                        message.action = "button_flase";
                        EventBus.getDefault().post(message);
                        // onEvent handles the deltokenid_success and deltokenid_error outcomes of
                        // this call.
                        http.delTokenid(id);
                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
            case R.id.takePhoto:
                dialog.dismiss();
                // This may open the camera at once, or only later through onPermissionsGranted.
                requestCameraPermission(PersonalInfoActivity.this);
                break;
            case R.id.choosePhoto:
                dialog.dismiss();
                uploadFromAlbumRequest();
                break;
            default:
                break;
        }
    }

    protected void initView() {
        // userid keys the locally saved background. When none is stored, a default drawable is
        // shown.
        userid = SPUtils.getString(this, "userid", "");
        if (SPUtils.getImage(PersonalInfoActivity.this, userid) == null) {
            headbg.setImageResource(R.drawable.user_header_background_2x);
        } else {
            headbg.setImageBitmap(SPUtils.getImage(PersonalInfoActivity.this, userid));
        }
        SPUtils.putString(this, "subtitle", "个人信息");
        id = SPUtils.getString(this, "userid", "");
        loading.setVisibility(View.GONE);
        http = new Http();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setSubtitle("我");
        toolbar.setSubtitleTextAppearance(this, R.style.Subtitle);
        toolbarTitle.setText("个人信息");
        setSubtitleOnClick();
        btn01.setOnClickListener(this);
        btn02.setOnClickListener(this);
        btn03.setOnClickListener(this);
        btn04.setOnClickListener(this);
        Picasso.with(this).load(getIntent().getStringExtra("head"))
                .placeholder(R.drawable.user_default_avatar_2x)
                .error(R.drawable.user_default_avatar_2x)
                .into(head);
        // The nickname extra is URL-decoded for display, so a plus sign shows as a space and
        // percent escapes become characters.
        nname.setText(URLDecoder.decode(getIntent().getStringExtra("nname")));
        // Built once and reused. Both picture rows show this same dialog, and only type tells them
        // apart.
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(this).inflate(R.layout.layout_bottom_dialog, null);
        choosePhoto = inflate.findViewById(R.id.choosePhoto);
        takePhoto = inflate.findViewById(R.id.takePhoto);
        cancel = inflate.findViewById(R.id.btn_cancel);
        choosePhoto.setOnClickListener(this);
        takePhoto.setOnClickListener(this);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        // Anchored to the bottom at full width, so the dialog appears as an action sheet.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        dialogWindow.setAttributes(lp);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserMessage msg) {
        // The loading view is hidden for every UserMessage, including actions not handled below.
        loading.setVisibility(View.GONE);
        switch (msg.action) {
            case "do_update_head_success":
                UpdateHead updateHead = (UpdateHead) msg.data;
                // Both the code and the success strings must match. Any other reply counts as
                // failure and leaves the temporary file in place.
                if ("82000".equals(updateHead.getCode()) && "0".equals(updateHead.getSuccess())) {
                    // msg.param is treated as the path of the uploaded file, and that file is
                    // removed only on success.
                    deletePicFile(msg.param);
                    ToastUtilsGood.showShort(this, "头像修改成功");
                    // The new URL is taken from the first result entry and saved under userhead.
                    String newHeadUrl = updateHead.getResult().get(0).getHeadURL();
                    SPUtils.putString(this, "userhead", newHeadUrl);
                    // Memory and network cache lookups are skipped, so the picture is fetched
                    // fresh instead of being shown from a cached copy.
                    Picasso.with(this).load(newHeadUrl).networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE)
                            .placeholder(R.drawable.user_default_avatar_2x)
                            .error(R.drawable.user_default_avatar_2x)
                            .into(head);
                    BaseMessage message = new UserMessage();
                    message.action = "refresh_my_head";
                    // Other subscribers receive the new URL in isok under the action
                    // refresh_my_head.
                    message.isok = newHeadUrl;
                    EventBus.getDefault().post(message);
                } else {
                    ToastUtilsGood.showShort(this, "头像修改失败");
                }
                break;
            case "do_update_head_error":
                ToastUtilsGood.showShort(this, "头像修改失败");
                break;
            case "deltokenid_success":
                // Logout runs in this order: re-enable the button, clear the role and login mode,
                // ask other screens to close with finish_main, then open login and finish this
                // screen.
                BaseMessage me = new BaseSetButton();
                me.action = "button_true";
                EventBus.getDefault().post(me);
                SPUtils.putString(PersonalInfoActivity.this, "userrole", "");
                SPUtils.putString(PersonalInfoActivity.this, "login_mode", "");
                SPUtils.putString(this, "userrole", "");
                BaseMessage message = new UserMessage();
                message.action = "finish_main";
                EventBus.getDefault().post(message);
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case "deltokenid_error":
                me = new BaseSetButton();
                me.action = "button_true";
                EventBus.getDefault().post(me);
                ToastUtilsGood.showShort(this, "登出失败,请稍后再试");
                break;
            case "notification_update_nname_success":
                // The nickname in isok is decoded the same way as the intent extra in initView.
                String nickname = msg.isok;
                nname.setText(URLDecoder.decode(nickname));
                break;
            default:
                break;
        }
    }

    /**
     * Reads the Toolbar's private mSubtitleTextView by reflection, ellipsizes it from the start,
     * and makes a tap on the subtitle close the screen like the navigation icon does.
     */
    private void setSubtitleOnClick() {
        Field subtitleField = null;
        try {
            subtitleField = toolbar.getClass().getDeclaredField("mSubtitleTextView");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        subtitleField.setAccessible(true);
        TextView tv = null;
        try {
            tv = (TextView) subtitleField.get(toolbar);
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

    /*** 请求相机权限,Android系统>6.0*/
    private void requestCameraPermission(Context mContext) {
        // Runtime permissions exist from Android 6.0 (API 23). Below that the camera opens
        // directly; above it, a missing grant is requested and the flow continues in
        // onPermissionsGranted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = {Manifest.permission.CAMERA};
            if (EasyPermissions.hasPermissions(mContext, mPermissionList)) {
                uploadFromPhotoRequest();
            } else {
                EasyPermissions.requestPermissions(this, "需要获取相机的权限", GET_PHONE_CAMERA_REQUEST_CODE, mPermissionList);
            }
        } else {
            uploadFromPhotoRequest();
        }
    }

    private void uploadFromPhotoRequest() {
        //照相的File对象
        headFile = new File(FileUtil.getCachePath(this), "yinghua" + System.currentTimeMillis() + ".jpg");
        LogUtils.e("调用相机拍照>", "文件路径:" + headFile.getPath());
        //打开照相的Intent
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("orientation", 0);
        // The camera writes its full picture to this Uri. The Intent that onActivityResult
        // receives is not read for this request.
        Uri fileUri = FileProviderHelp.getUriForFile(this, headFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
    }

    private void uploadFromAlbumRequest() {
        // Created here as the crop output. The picked image is read from the returned Uri, or
        // copied into this file first when the Uri has no file path.
        headFile = new File(FileUtil.getCachePath(this), "yinghua" + System.currentTimeMillis() + ".jpg");
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(photoPickerIntent, REQUEST_CODE_ALBUM);
    }

    private void uploadFromPhoto() {
        // By the time the crop returns OK, headFile holds the cropped picture for both the camera
        // and album paths.
        compressAndUpload(headFile.getPath());
    }

    private void compressAndUpload(final String path) {
        // The returned file, not the one at path, is what gets uploaded or shown.
        File cover = FileUtil.getSmallBitmap(this, path, 1);
        // Size is logged in whole kilobytes by integer division, so 2500 bytes prints 2KB.
        LogUtils.e("压缩后文件", "->路径:" + cover.getPath() + "\n大小:" + cover.length() / 1024 + "KB");
        // type 1 uploads the file as the head picture and waits for onEvent. type 2 only updates
        // the background on this device.
        if (type == 1) {
            loading.setVisibility(View.VISIBLE);
            http.doUpdateHead(id, cover);
        } else {
            headbg.setImageURI(Uri.fromFile(cover));
            // Stored per userid, which matches the lookup in initView.
            SPUtils.putImage(PersonalInfoActivity.this, userid, headbg);
            UserMessage userMessage = new UserMessage();
            userMessage.action = "updateimagebg";
            EventBus.getDefault().post(userMessage);
            // Only the compressed file is deleted here. For the head picture, deletion waits for a
            // successful upload.
            deletePicFile(cover.getPath());//保存背景后删除本地文件
        }


    }

    /**
     * 删除照片单个文件
     *
     * @param fileName 要删除的文件的文件名
     * @return 单个文件删除成功返回true，否则返回false
     */
    public boolean deletePicFile(String fileName) {
        // Returns false when the path is missing, is a directory, or delete fails. Each outcome is
        // printed to standard output.
        boolean flag = false;
        File file = new File(fileName);
        // 路径为文件且存在则进行删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                System.out.println("删除单个文件" + fileName + "成功！");
                flag = true;
            } else {
                System.out.println("删除单个文件" + fileName + "失败！");
            }
        } else {
            System.out.println("删除单个文件失败：" + fileName + "不存在！");
        }
        return flag;
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial leads to the settings dialog. An ordinary denial does nothing,
        // so the user can tap camera again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            DialogUtils.showPermissionsDialog(PersonalInfoActivity.this, "在设置-应用-樱花留学-权限中开启相机权限，以正常使用App功能", new DialogUtils.DialogUtilsListener() {
                @Override
                public void confirm() {
                    //跳转设置
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    PersonalInfoActivity.this.startActivityForResult(intent, REQUEST_CODE_ALBUM);
                }

                @Override
                public void cancel() {

                }
            });

        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Camera is the only permission this class requests, so any grant continues to the camera.
        uploadFromPhotoRequest();
    }

    /**
     * 裁剪图片
     */
    public void startPhotoZoom(File uri) {
        // The input file is the camera photo or the picked image, and the output always goes to
        // headFile through EXTRA_OUTPUT. When the album picture was copied into headFile, input
        // and output are the same file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        FileProviderHelp.setIntentDataAndType(this, intent, "image/*", uri, true);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 0.1);
        intent.putExtra("aspectY", 0.1);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(headFile));
        // On the camera path this logs the photo. On the album path it reads 0KB unless the
        // picture was copied into headFile.
        LogUtils.e("裁剪前", "路径:" + headFile.getPath() + "\n大小:" + headFile.length() / 1024 + "KB");
        startActivityForResult(intent, REQUEST_CODE_CROUP_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed step ends the flow silently: headFile stays as it is and nothing
        // is uploaded.
        if (resultCode == RESULT_OK) {
            // Only the album result needs data, because camera and crop output both go to
            // headFile.
            if (requestCode == REQUEST_CODE_ALBUM && data != null) {
                //4.4以后
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    LogUtils.e("执行>=19", "------");
                    handleImageOnKitKat(data);
                } else {
                    LogUtils.e("执行<19", "------");
                    handleImageBeforeKitKat(data);
                }
            } else if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
                //调用裁剪
                startPhotoZoom(headFile);
            } else if (requestCode == REQUEST_CODE_CROUP_PHOTO) {
                //执行上传
                uploadFromPhoto();
            }
        }
    }

    /**
     * Last picked Uri and its resolved path, shared by the two album handlers.
     */
    String imagePPath;
    Uri imageUUri;

    /**
     * 4.4以上版本处理照片
     */
    @TargetApi(19)
    private void handleImageOnKitKat(Intent data) {
        // Reset so a path from an earlier pick is never reused.
        imagePPath = null;
        imageUUri = data.getData();
        // Handles document URIs from the media or downloads providers, plain content URIs and file
        // URIs. Any other authority or scheme leaves imagePPath null, and the picture is then
        // copied into headFile.
        if (DocumentsContract.isDocumentUri(this, imageUUri)) {
            //如果是document类型的Uri,通过document id处理
            String docId = DocumentsContract.getDocumentId(imageUUri);
            if ("com.android.providers.media.documents".equals(imageUUri.getAuthority())) {
                // Media document ids look like image:42. The part after the colon becomes the
                // selection _id=42 against MediaStore images.
                String id = docId.split(":")[1];//解析出数字格式的Id
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePPath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.downloads.documents".equals(imageUUri.getAuthority()) && TextUtils.isDigitsOnly(docId)) {
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                imagePPath = getImagePath(contentUri, null);
            }
        } else if ("content".equalsIgnoreCase(imageUUri.getScheme())) {
            //如果是content类型的Uri,则使用普通方式处理
            imagePPath = getImagePath(imageUUri, null);
        } else if ("file".equalsIgnoreCase(imageUUri.getScheme())) {
            //如果是file类型的uri,直接获取图片对应的路径
            imagePPath = imageUUri.getPath();
        }
        if (imagePPath == null) {
            // Streams the picture into headFile when no file path could be resolved.
            // Try-with-resources closes both streams. On IOException the trace is printed and the
            // crop still receives headFile with whatever was written.
            try (InputStream in = getContentResolver().openInputStream(imageUUri); OutputStream out = new FileOutputStream(headFile)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            imagePPath = headFile.getPath();
        }
        // The crop always gets a file path: either the resolved original or headFile.
        startPhotoZoom(new File(imagePPath));

    }

    /**
     * 4.4以前版本处理照片
     */
    private void handleImageBeforeKitKat(Intent intent) {
        imageUUri = intent.getData();
        // Before 4.4 the path comes only from the DATA column query, with no copy fallback.
        imagePPath = getImagePath(imageUUri, null);
        startPhotoZoom(new File(imagePPath));
    }

    private String getImagePath(Uri uri, String selection) {
        String path = null;
        // All columns are requested, but only DATA of the first row is read. The method returns
        // null when the provider gives no cursor or no rows, and it closes the cursor whether or
        // not a row was found.
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }
}
