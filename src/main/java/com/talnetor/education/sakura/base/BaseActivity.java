/*
 * Base screen for the app. onCreate registers the activity with EventBus and inflates the subclass
 * layout as a RelativeLayout root. Each onResume reads the stored user role and adds the floating
 * SlidePointView to that root near the bottom-right corner. Tapping the button runs two
 * DialogUtils dialogs in turn; confirming both leads to a CALL_PHONE permission check and then a
 * direct call. BaseSetButton events arrive on the main thread and switch the tap handler between a
 * no-op and that same chain, while permission results return through EasyPermissions into
 * onPermissionsGranted and onPermissionsDenied.
 */
package com.talnetor.education.sakura.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.talnetor.education.sakura.R;
import com.talnetor.education.sakura.message.BaseSetButton;
import com.talnetor.education.sakura.utils.DialogUtils;
import com.talnetor.education.sakura.utils.LogUtils;
import com.talnetor.education.sakura.utils.SPUtils;
import com.talnetor.education.sakura.utils.ScreenUtils;
import com.talnetor.education.sakura.widget.SlidePointView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Set to this activity in onCreate and cast back to Activity for the dialogs, so it always
     * refers to this screen.
     */
    private Context mContext;
    /**
     * Stays null when getLayoutResId returns zero or less, since no layout is inflated then.
     */
    private RelativeLayout rootView;
    public SlidePointView slidePointView;
    protected static final int CALL_PHONE_REQUEST_CODE = 100;
    private static final String TAG = "BaseActivity";
    /**
     * Container the floating button is added to; onResume leaves the button alone while this is
     * null.
     */
    private RelativeLayout frameLayout;
    /**
     * Read again from SPUtils under the key "userrole" on every resume, with an empty string as
     * the default.
     */
    private String role = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; onEvent is the subscriber method that receives
        // BaseSetButton posts.
        EventBus.getDefault().register(this);
        mContext = this;
        int layoutId = getLayoutResId();
        // Resource ids are positive, so a subclass that returns zero skips inflation and sets no
        // content view here.
        if(layoutId > 0) {
            // Inflating with a null parent drops the root element's layout_ attributes, and the
            // cast needs the layout's root to be a RelativeLayout or it throws ClassCastException.
            rootView = (RelativeLayout) LayoutInflater.from(mContext).inflate(layoutId,null);
            setContentView(rootView);
        }
        // Runs even when nothing was inflated, which leaves frameLayout null and turns off the
        // floating button.
        setFrameLayout(rootView);
    }
    protected void setFrameLayout(RelativeLayout ll){
        this.frameLayout = ll;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseSetButton msg) {
        // Actions other than the two literals below leave the listener unchanged; a null action
        // throws NullPointerException, as any string switch does.
        switch (msg.action){
            case "button_flase":
                LogUtils.e(TAG,"收到loading.show()");
                // An empty callback keeps the button visible but makes taps do nothing until a
                // "button_true" event or the next onResume.
                slidePointView.setOnClickListener(new SlidePointView.OnClickListener() {
                    @Override
                    public void onClickListener() {

                    }
                });
                break;
            case "button_true":
                LogUtils.e(TAG,"收到loading.hide()");
                // Restores the same dialog chain that onResume installs.
                slidePointView.setOnClickListener(new SlidePointView.OnClickListener() {
                    @Override
                    public void onClickListener() {
                        DialogUtils.showKFDialog((Activity) mContext, new DialogUtils.DialogUtilsListener() {
                            @Override
                            public void confirm() {
                                DialogUtils.showCall((Activity) mContext, new DialogUtils.DialogUtilsListener() {
                                    @Override
                                    public void confirm() {
                                        requestCallPermission();
                                    }
                                    @Override
                                    public void cancel() {

                                    }
                                });
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    }
                });
                break;
        }
    }

    /**
     * Return a layout resource id whose root is a RelativeLayout, or zero for no layout.
     */
    protected abstract int getLayoutResId();

    @Override
    protected void onResume() {
        super.onResume();
        if (frameLayout != null) {
            role = SPUtils.getString(mContext, "userrole", "");
            slidePointView = SlidePointView.getInstance(this);
            // The start point is the screen size minus 100 dp across and 160 dp down; for example,
            // if dp2px gives 300 and 480 on a 1080 by 1920 screen, the button starts at (780,
            // 1440).
            slidePointView.setBegin(ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(100, mContext), ScreenUtils.getScreenHeight(mContext) - ScreenUtils.dp2px(160, mContext));
            if ("普通用户".equals(role) || "".equals(role)) {
                slidePointView.setDrawable(R.drawable.home_button_consult_2x);
            } else {
                slidePointView.setDrawable(R.drawable.home_button_consult_2x);
            }
            // Set on every resume, so taps work again even after an event installed the empty
            // listener.
            slidePointView.setOnClickListener(new SlidePointView.OnClickListener() {
                @Override
                public void onClickListener() {
                    // Only a confirm in the first dialog opens the second, and only a confirm
                    // there reaches requestCallPermission; a cancel ends the chain.
                    DialogUtils.showKFDialog((Activity) mContext, new DialogUtils.DialogUtilsListener() {
                        @Override
                        public void confirm() {
                            DialogUtils.showCall((Activity) mContext, new DialogUtils.DialogUtilsListener() {
                                @Override
                                public void confirm() {
                                    requestCallPermission();
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
            });
            frameLayout.addView(SlidePointView.getInstance(this));
        }
    }



    private void requestCallPermission() {
        // Below API 23, permissions are granted at install time, so the call goes ahead without
        // asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{Manifest.permission.CALL_PHONE};
            if (EasyPermissions.hasPermissions(mContext, mPermissionList)) {
                call();
            } else {
               // Shows the rationale text and then the system prompt; the answer comes back
               // through onRequestPermissionsResult with this request code.
               EasyPermissions.requestPermissions(this, "需要拨打电话的权限", CALL_PHONE_REQUEST_CODE, mPermissionList);
            }
        } else{
           call();
        }
    }

    private void call(){
        // ACTION_CALL dials the number at once, without the dialer's confirmation step, and needs
        // CALL_PHONE.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
        // If the permission is missing, nothing happens and no message is shown.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //框架要求必须这么写
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.i(TAG, "onPermissionsGranted:" + requestCode + ":" + perms.size());
        // Only the call request code goes on to dialing; other codes are just logged.
        if (requestCode == CALL_PHONE_REQUEST_CODE){
            call();
        }


    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // AppSettingsDialog opens the system settings with this code; the return is only logged,
        // and the permission is not checked again here.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            LogUtils.e(TAG,"onPermissionsDenied:------>自定义设置授权后返回APP");
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.i(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());

        // Once the user has chosen not to be asked again, no prompt can appear, so the settings
        // dialog is the only route left.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }
}
