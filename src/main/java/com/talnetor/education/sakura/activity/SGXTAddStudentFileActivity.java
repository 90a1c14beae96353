/*
 * Collects four free-text notes about a student (character, problem, emphasis, remark) and submits
 * them as one archive entry for the student named by the userid and id intent extras. The button
 * handler clears focus, trims each field and passes the values to checkAddPost, which either shows
 * a toast naming a field or shows the loading overlay and calls Http.addStudentsArchive. The reply
 * arrives later as a UserMessage on the main thread, where onEvent hides the overlay and, on a
 * success code of "0", empties all four fields.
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
import com.talnetor.education.sakura.utils.StringUtils;
import com.talnetor.education.sakura.utils.ToastUtilsGood;
import com.talnetor.education.sakura.widget.RelativeLayoutNoTouch;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SGXTAddStudentFileActivity extends SGXTBaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_character)
    EditText etCharacter;
    @BindView(R.id.et_problem)
    EditText etProblem;
    @BindView(R.id.et_emphasis)
    EditText etEmphasis;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.login_btn)
    Button btn;
    @BindView(R.id.detail_loading)
    RelativeLayoutNoTouch loading;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;


    private Http http;
    /**
     * Both ids come straight from intent extras and are passed unchanged as the first two
     * arguments of every archive request; each stays null if its extra is absent.
     */
    private String userid;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_student_file);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        loading.setVisibility(View.GONE);
        http = new Http();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing subTitle extra becomes an empty string so the toolbar always receives non-null
        // text.
        String subTitle = getIntent().getStringExtra("subTitle") == null ? "" : getIntent().getStringExtra("subTitle");
        toolbar.setSubtitle(subTitle);
        toolbar.setSubtitleTextAppearance(this, R.style.Subtitle);
        toolbarTitle.setText("添加学生档案");
        userid = getIntent().getStringExtra("userid");
        id = getIntent().getStringExtra("id");
        // Runs after setSubtitle so that the toolbar already holds the subtitle view this method
        // reads.
        setSubtitleOnClick();
    }

    /**
     * Checks in the order character, problem, emphasis: the request is sent only when
     * StringUtils.isNull returns true for all three, and the first one for which it returns false
     * picks the toast. Remark is never checked. The call passes character last, after remark, not
     * in this method's parameter order.
     */
    private void checkAddPost(String character, String problem, String emphasis, String remark) {
        if (StringUtils.isNull(character)) {
            if (StringUtils.isNull(problem)) {
                if (StringUtils.isNull(emphasis)) {

                    // The overlay stays visible until onEvent handles the next UserMessage.
                    loading.setVisibility(View.VISIBLE);
                    http.addStudentsArchive(userid,id, problem, emphasis, remark, character);
                } else {
                    ToastUtilsGood.showShort(this, "请填写注意点");
                }
            } else {
                ToastUtilsGood.showShort(this, "请填写问题");
            }
        } else {
            ToastUtilsGood.showShort(this, "请填写性格");
        }
    }

    @OnClick({R.id.login_btn})
    public void onClick(View view) {
        etCharacter.clearFocus();
        etProblem.clearFocus();
        etEmphasis.clearFocus();
        etRemark.clearFocus();
        switch (view.getId()) {
            case R.id.login_btn:
                checkAddPost(etCharacter.getText().toString().trim(), etProblem.getText().toString().trim(), etEmphasis.getText().toString().trim(), etRemark.getText().toString().trim());
                break;
        }
    }

    /**
     * Runs on the main thread, so it can change views directly; the overlay is hidden for every
     * action, including ones no case below matches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserMessage msg) {
        loading.setVisibility(View.GONE);
        switch (msg.action) {
            case "add_students_archive_success":
                ResultModel data = (ResultModel) msg.data;
                String success = data.getSuccess();
                // Only a success value of "0" counts; any other value, null included, shows the
                // failure toast and leaves the typed text in place so it can be sent again.
                if ("0".equals(success)) {
                    ToastUtilsGood.showShort(this, "档案添加成功");
                    etCharacter.getText().clear();
                    etProblem.getText().clear();
                    etEmphasis.getText().clear();
                    etRemark.getText().clear();
                } else {
                    ToastUtilsGood.showShort(this, "档案添加失败");
                }
                break;
            case "add_students_archive_error":
                ToastUtilsGood.showShort(this, "档案添加失败");
                break;

        }
    }

    /**
     * Reads the Toolbar's private mSubtitleTextView by reflection, because Toolbar gives no public
     * access to it, then ellipsizes long subtitles at the start so their end stays visible and
     * makes a tap on the subtitle close the screen like the navigation icon.
     */
    private void setSubtitleOnClick() {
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

}
