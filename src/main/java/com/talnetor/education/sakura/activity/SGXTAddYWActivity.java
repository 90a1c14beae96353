/*
 * Builds and submits either a complaint or a consultation, chosen by the "type" intent extra ("0"
 * for complaint, anything else for consultation). initView reads the stored user profile from
 * SPUtils into read-only fields, shows only the section for the chosen type, and sets up a
 * date-only picker whose result is kept in currentDate. Selection dialogs and a group of six
 * checkboxes fill pZxType, pHfType and tsfs; on submit these, the trimmed content and currentDate
 * go to Http.addComplantType or Http.addConsultandType. onEvent closes the screen when a success
 * event for either type arrives and otherwise only hides the loading overlay.
 */
package com.talnetor.education.sakura.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnetor.education.sakura.R;
import com.talnetor.education.sakura.base.SGXTBaseActivity;
import com.talnetor.education.sakura.message.UserMessage;
import com.talnetor.education.sakura.net.Http;
import com.talnetor.education.sakura.utils.DialogUtils;
import com.talnetor.education.sakura.utils.SPUtils;
import com.talnetor.education.sakura.utils.StringUtils;
import com.talnetor.education.sakura.utils.ToastUtilsGood;
import com.talnetor.education.sakura.widget.CustomDatePicker;
import com.talnetor.education.sakura.widget.RelativeLayoutNoTouch;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SGXTAddYWActivity extends SGXTBaseActivity implements CompoundButton.OnCheckedChangeListener{

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.detail_loading)
    RelativeLayoutNoTouch loading;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.edit_content)
    EditText content;
    @BindView(R.id.type_content)
    TextView typeContent;
    @BindView(R.id.line_1)
    View line1;
    @BindView(R.id.complaint_con)
    LinearLayout complaintCon;
    @BindView(R.id.line_2)
    View line2;
    @BindView(R.id.zx_con)
    LinearLayout zxCon;
    @BindView(R.id.cb_1)
    CheckBox cb1;
    @BindView(R.id.cb_4)
    CheckBox cb4;
    @BindView(R.id.cb_2)
    CheckBox cb2;
    @BindView(R.id.cb_5)
    CheckBox cb5;
    @BindView(R.id.cb_3)
    CheckBox cb3;
    @BindView(R.id.cb_6)
    CheckBox cb6;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.ssNumber)
    TextView ssNumber;
    @BindView(R.id.ssName)
    TextView ssName;
    @BindView(R.id.email)
    TextView email;
    @BindView(R.id.btn_zx_type)
    Button btnZxType;
    @BindView(R.id.tv_zx_type)
    TextView zxType;
    @BindView(R.id.btn_hf_type)
    Button btnHfType;
    @BindView(R.id.tv_hf_type)
    TextView hfType;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.btn_time)
    Button btnTime;
    @BindView(R.id.submit)
    Button submit;

    /**
     * Date part only, in yyyy-MM-dd form; starts as tomorrow's date and is replaced by each picker
     * result.
     */
    private String currentDate;
    private CustomDatePicker customDatePicker;

    private Http http;
    private String userid;
    private String username;
    private String userphone;
    private String userhname;
    private String userhnum;
    private String useremail;
    /**
     * Order is cb1, cb4, cb2, cb5, cb3, cb6, and tsfs is the 1-based index into this order, not
     * the number in the view id.
     */
    private CheckBox [] checkBoxes;



    /**
     * Reply method sent with both request types; it holds the same label the dialog shows,
     * defaulting to phone until the user picks email.
     */
    private String pHfType="电话";
    /**
     * 1-based position in the consultation-type list; "1" matches the first entry if the dialog is
     * never opened.
     */
    private String pZxType="1";
    /**
     * Complaint category from the checkbox group; stays empty until a box is checked and is sent
     * as is for complaints.
     */
    private String tsfs="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sgxtadd_yw);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Null or any value other than "0" is treated as a consultation everywhere below.
     */
    private String themType;

    private void initView() {
        initDatePicker();

        // Because initView runs after ButterKnife.bind, this listener replaces the one @OnClick
        // bound to btn_time, so a tap opens the picker at the currently chosen date.
        btnTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDatePicker.show(currentDate);
            }
        });

        loading.setVisibility(View.GONE);

        userid = SPUtils.getString(SGXTAddYWActivity.this, "userid", "");
        userphone = SPUtils.getString(SGXTAddYWActivity.this, "userphone", "");
        userhname = SPUtils.getString(SGXTAddYWActivity.this, "userhotelname", "");
        userhnum = SPUtils.getString(SGXTAddYWActivity.this, "userhotelnum", "");
        useremail = SPUtils.getString(SGXTAddYWActivity.this, "useremail", "");
        username = SPUtils.getString(SGXTAddYWActivity.this, "username", "");

        name.setText(username);
        phone.setText(userphone);
        ssName.setText(userhname);
        ssNumber.setText(userhnum);
        email.setText(useremail);
        http = new Http();
        // Must be filled before any checkbox listener is attached, since onCheckedChanged walks
        // this array.
        checkBoxes = new CheckBox[]{cb1,cb4,cb2,cb5,cb3,cb6};
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String subTitle = getIntent().getStringExtra("subTitle") == null ? "" : getIntent().getStringExtra("subTitle");
        toolbar.setSubtitle(subTitle);
        toolbar.setSubtitleTextAppearance(this, R.style.Subtitle);
        themType = getIntent().getStringExtra("type");
        String title;
        if ("0".equals(themType)) {
            title = "添加投诉";
        } else {
            title = "添加咨询";
        }
        toolbarTitle.setText(title);


        // Hides the block for the other type with its separator line, so complaints show only the
        // checkbox group and consultations show only the consultation-type selector.
        if ("0".equals(themType)) {
            zxCon.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            typeContent.setText("投诉内容");
        } else {
            complaintCon.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            typeContent.setText("咨询内容");

        }

        setSubtitleOnClick();
        cb1.setOnCheckedChangeListener(this);
        cb2.setOnCheckedChangeListener(this);
        cb3.setOnCheckedChangeListener(this);
        cb4.setOnCheckedChangeListener(this);
        cb5.setOnCheckedChangeListener(this);
        cb6.setOnCheckedChangeListener(this);


    }

    /**
     * The picker range runs from tomorrow to one year from now. For example, at 2021-03-10 14:30
     * the start is "2021-03-11 14:30:00" and the end "2022-03-10 14:30"; splitting the start on
     * the space gives "2021-03-11" for currentDate and the label.
     */
    private void initDatePicker() {

        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, 1);
        date = calendar.getTime();
        Date endDate = new Date();
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(endDate);
        endCalendar.add(Calendar.YEAR, 1);
        endDate = endCalendar.getTime();

        SimpleDateFormat endFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm", Locale.CHINA);
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String now = sdf.format(date);
        currentDate = now.split(" ")[0];
        time.setText(currentDate);
        customDatePicker = new CustomDatePicker(SGXTAddYWActivity.this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String timeN) {
                // The picker returns a full date-time string; only the text before the first space
                // is kept, matching how currentDate is built above.
                currentDate = timeN.split(" ")[0];
                time.setText(currentDate);
            }
        }, now, endFormat.format(endDate)
        );
        // Only day selection is offered, so the time part never matters here.
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(false);
    }


    /**
     * Checkbox and btn_time ids reach this method but fall through the switch; checkbox changes
     * are handled in onCheckedChanged.
     */
    @OnClick({R.id.cb_1, R.id.cb_2, R.id.cb_3, R.id.cb_4, R.id.cb_5, R.id.cb_6, R.id.btn_hf_type, R.id.submit,
            R.id.btn_zx_type, R.id.btn_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // The request goes out only when StringUtils.isNull returns true for the trimmed
                // content; otherwise a toast asks for content and nothing is sent.
                if (StringUtils.isNull(content.getText().toString().trim())) {
                    content.clearFocus();
                    loading.setVisibility(View.VISIBLE);
                    // Complaints send tsfs as their category and consultations send pZxType; both
                    // send currentDate and pHfType.
                    if ("0".equals(themType))
                        http.addComplantType(userid, tsfs,  content.getText().toString().trim(), currentDate, pHfType);
                    else
                        http.addConsultandType(userid, pZxType,  content.getText().toString().trim(), currentDate, pHfType);
                } else {
                    ToastUtilsGood.showShort(SGXTAddYWActivity.this, "请填写内容");
                }
                break;
            case R.id.btn_zx_type:
                final ArrayList<String> dataZx = new ArrayList<>();
                dataZx.add("考试报名");
                dataZx.add("问路");
                dataZx.add("国内送金");
                dataZx.add("回国机票");
                dataZx.add("打工面试");
                dataZx.add("其他");
                DialogUtils.showSelect(SGXTAddYWActivity.this, dataZx, new DialogUtils.DialogUtilsListenerYes() {

                    @Override
                    public void onYes(int position) {
                        zxType.setText(dataZx.get(position));
                        // Converts the 0-based dialog position to the 1-based code, so "其他", the
                        // sixth entry, becomes "6".
                        pZxType = String.valueOf(position+1);
                    }
                });
                break;
            case R.id.btn_hf_type:
                final ArrayList<String> data = new ArrayList<>();
                data.add("电话");
                data.add("邮件");
                DialogUtils.showSelect(SGXTAddYWActivity.this, data, new DialogUtils.DialogUtilsListenerYes() {

                    @Override
                    public void onYes(int position) {
                        hfType.setText(data.get(position));
                        // Only two entries exist, so any position other than 0 maps to email.
                        pHfType= position==0?"电话":"邮件";
                    }
                });
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserMessage msg) {
        loading.setVisibility(View.GONE);
        // Error events only hide the overlay, leaving the form as typed; either success event
        // closes the screen.
        switch (msg.action) {
            case "add_consultand_type_error":

                break;
            case "add_complant_type_success":
            case "add_consultand_type_success":
                finish();
                break;
            case "add_complant_type_error":

                break;

        }
    }

    /**
     * Reads the Toolbar's private mSubtitleTextView by reflection, ellipsizes long subtitles at
     * the start, and makes tapping the subtitle finish the activity.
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

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked){
            for (int i = 0; i < checkBoxes.length; i++) {
                if (checkBoxes[i].getText().toString().equals(buttonView.getText().toString())){
                    checkBoxes[i].setChecked(true);
                    tsfs = String.valueOf(i+1);
                }else {
                    checkBoxes[i].setChecked(false);
                }
            }
        }
    }
}
