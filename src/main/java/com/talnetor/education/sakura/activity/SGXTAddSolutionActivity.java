/*
 * Lets the logged-in user add a handling solution to a record whose id comes in the Intent extra
 * "id". initView reads that id and the username and userid saved in SPUtils, then shows the
 * username. The submit button trims both text fields and checks them in checkAddPost; if both
 * pass, it shows the loading overlay and calls Http.addAPPServices. The result returns as a
 * UserMessage in onEvent, which hides the overlay, reports success or failure, and clears the
 * fields on success.
 */
package com.talnetor.education.sakura.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnetor.education.sakura.R;
import com.talnetor.education.sakura.base.SGXTBaseActivity;
import com.talnetor.education.sakura.bean.ResultModel;
import com.talnetor.education.sakura.message.UserMessage;
import com.talnetor.education.sakura.net.Http;
import com.talnetor.education.sakura.utils.SPUtils;
import com.talnetor.education.sakura.utils.StringUtils;
import com.talnetor.education.sakura.utils.ToastUtilsGood;
import com.talnetor.education.sakura.widget.RelativeLayoutNoTouch;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SGXTAddSolutionActivity extends SGXTBaseActivity {

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.et_accept)
    EditText etAccept;
    @BindView(R.id.et_process)
    EditText etProcess;
    @BindView(R.id.login_btn)
    Button btn;
    @BindView(R.id.detail_loading)
    RelativeLayoutNoTouch loading;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    private Http http;
    private String username;
    private String id;
    private String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen sets its own layout here rather than returning a layout id.
        setContentView(R.layout.activity_add_solution);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        loading.setVisibility(View.GONE);
        http = new Http();
        id = getIntent().getStringExtra("id");
        username = SPUtils.getString(this, "username", "");
        userid = SPUtils.getString(this, "userid", "");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Falls back to an empty subtitle when the launching Intent passed none.
        String subTitle = getIntent().getStringExtra("subTitle") == null ? "" : getIntent().getStringExtra("subTitle");
        toolbar.setSubtitle(subTitle);
        toolbar.setSubtitleTextAppearance(this, R.style.Subtitle);
        toolbarTitle.setText("添加解决方案");
        setSubtitleOnClick();
        name.setText(username);
    }

    /**
     * Each field must pass the StringUtils.isNull check, accept first, and a toast names the first
     * field that fails; only then is the request sent. Note the argument order of addAPPServices:
     * process, record id, accept, user id.
     */
    private void checkAddPost(String accept, String process) {
        if (!StringUtils.isNull(accept)) {
            ToastUtilsGood.showShort(this, "受理内容不能为空");
        } else if (!StringUtils.isNull(process)) {
            ToastUtilsGood.showShort(this, "处理方式不能为空");
        } else {
            loading.setVisibility(View.VISIBLE);
            http.addAPPServices(process, id, accept, userid);
        }
    }

    @OnClick({R.id.login_btn})
    public void onClick(View view) {
        // Clearing focus on both fields takes the cursor out of them before their text is read.
        etAccept.clearFocus();
        etProcess.clearFocus();
        switch (view.getId()) {
            case R.id.login_btn:
                checkAddPost(etAccept.getText().toString().trim(), etProcess.getText().toString().trim());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final UserMessage msg) {
        loading.setVisibility(View.GONE);
        // The overlay is hidden for every action received, whether or not a case matches.
        switch (msg.action) {
            case "add_app_services_success":
                ResultModel models = (ResultModel) msg.data;
                String test = models.getSuccess();
                // The server marks success with "0" in getSuccess. On success both fields are
                // emptied so the next solution starts blank; any other value is reported as a
                // failure.
                if ("0".equals(test)) {
                    ToastUtilsGood.showShort(SGXTAddSolutionActivity.this, "添加处理方案成功");
                    etAccept.getText().clear();
                    etProcess.getText().clear();
                } else {
                    ToastUtilsGood.showShort(SGXTAddSolutionActivity.this, "添加处理方案失败");
                }
                break;
            case "add_app_services_error":
                ToastUtilsGood.showShort(SGXTAddSolutionActivity.this, "添加处理方案失败");
                break;
        }
    }

    /**
     * Reflection on the Toolbar's private subtitle TextView, as in the other screens: the subtitle
     * is ellipsized at the start and a tap on it closes the screen.
     */
    private void setSubtitleOnClick() {
        // Toolbar has no public accessor for its subtitle view
        Field f = null;
        try {
            f = toolbar.getClass().getDeclaredField("mSubtitleTextView");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        f.setAccessible(true);
        TextView mSubTV = null;
        try {
            mSubTV = (TextView) f.get(toolbar);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        mSubTV.setEllipsize(TextUtils.TruncateAt.START);
        mSubTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
