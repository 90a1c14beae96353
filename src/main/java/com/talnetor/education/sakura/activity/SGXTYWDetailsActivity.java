/*
 * Shows one complaint or consultation record passed in the launching Intent and lets the user
 * change its state, rate it, or open related screens. initView fills the views from the record,
 * picks complaint or consultation wording from the "title" extra, and uses the stored user role
 * and the record's state code to choose which action panels and rating stars are active. Status
 * buttons and the rating dialog show a loading overlay and send a request through Http. The
 * outcome arrives as a UserMessage in onEvent, which hides the overlay, redraws the panels or
 * stars, and posts refresh messages for other screens. The rating scores wait in fields between
 * the request and its reply.
 */
package com.talnetor.education.sakura.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnetor.education.sakura.R;
import com.talnetor.education.sakura.base.BaseMessage;
import com.talnetor.education.sakura.base.SGXTBaseActivity;
import com.talnetor.education.sakura.bean.ResultModel;
import com.talnetor.education.sakura.bean.SGXTHomeBean;
import com.talnetor.education.sakura.message.UserMessage;
import com.talnetor.education.sakura.net.Http;
import com.talnetor.education.sakura.utils.DialogUtils;
import com.talnetor.education.sakura.utils.SPUtils;
import com.talnetor.education.sakura.utils.ToastUtilsGood;
import com.talnetor.education.sakura.widget.RelativeLayoutNoTouch;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SGXTYWDetailsActivity extends SGXTBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_stu_record)
    Button btnStuRecord;
    @BindView(R.id.btn_resolve)
    Button btnResolve;
    @BindView(R.id.btn_no_finish)
    Button btnNoFinish;
    @BindView(R.id.btn_finish)
    Button btnFinish;
    @BindView(R.id.email)
    TextView email;
    @BindView(R.id.detail_content)
    TextView whatContent;
    @BindView(R.id.state)
    TextView state;
    @BindView(R.id.chat)
    Button chat;
    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.time)
    TextView time;

    /**
     * con1 to con5 are action panels. Which of them are made visible depends on the role and the
     * state code, and reset hides all five before a new state is drawn.
     */
    @BindView(R.id.con1)
    LinearLayout con1;
    @BindView(R.id.con2)
    LinearLayout con2;
    @BindView(R.id.con3)
    LinearLayout con3;
    @BindView(R.id.con4)
    LinearLayout con4;
    @BindView(R.id.con5)
    LinearLayout con5;

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.tv_hf_type)
    TextView hfType;
    @BindView(R.id.tv_zx_type)
    TextView zxType;
    @BindView(R.id.ssName)
    TextView ssName;
    @BindView(R.id.ssNumber)
    TextView ssNumber;
    @BindView(R.id.btn_ycl)
    Button btnYcl;

    /**
     * Five service-attitude stars, followed by five problem-solving stars. setfwtd, setwttd and
     * setPj paint them filled or empty. Tapping any of them opens the rating dialog, which
     * collects both scores, so the star that was tapped does not pick a value.
     */
    @BindView(R.id.fw_1)
    Button fw1;
    @BindView(R.id.fw_2)
    Button fw2;
    @BindView(R.id.fw_3)
    Button fw3;
    @BindView(R.id.fw_4)
    Button fw4;
    @BindView(R.id.fw_5)
    Button fw5;

    @BindView(R.id.wt_1)
    Button wt1;
    @BindView(R.id.wt_2)
    Button wt2;
    @BindView(R.id.wt_3)
    Button wt3;
    @BindView(R.id.wt_4)
    Button wt4;
    @BindView(R.id.wt_5)
    Button wt5;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.ywfs)
    TextView ywfs;
    @BindView(R.id.type_content)
    TextView typeContent;

    /**
     * Overlay that setShow makes visible while a status or rating request is pending; setHide
     * removes it.
     */
    @BindView(R.id.detail_loading)
    RelativeLayoutNoTouch loading;

    /**
     * Opens SGXTSGListActivity for this record. It is hidden for the "在日用户" role and disabled
     * while the overlay is shown.
     */
    @BindView(R.id.add_sg)
    TextView addSg;

    /**
     * Read from shared preferences in initView and sent with every status update.
     */
    private String userid;
    /**
     * "T" selects complaint wording and complaint type codes. Any other value, including a missing
     * extra, selects consultation wording.
     */
    private String themType = "";
    /**
     * Stored user role. Only the value "在日用户" is tested, and it decides which panels appear and
     * whether the stars can be tapped.
     */
    private String role = "";

    /**
     * Record received through the "bean" extra. It is never reloaded, so getStates keeps the state
     * the record had when the screen opened, and onEvent relies on that to refresh the original
     * list.
     */
    private SGXTHomeBean.ResultBean bean;

    private Http http;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set and ButterKnife bound before initView, because initView
        // writes to the bound views at once.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sgxtywdetails);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Marks a request as in flight: the overlay blocks the screen and addSg cannot start a second
     * action.
     */
    private void setShow() {
        addSg.setEnabled(false);
        loading.setVisibility(View.VISIBLE);
    }

    /**
     * Undoes setShow. onEvent calls it first for every UserMessage, whether the reply reports
     * success or an error.
     */
    private void setHide() {
        addSg.setEnabled(true);
        loading.setVisibility(View.GONE);
    }

    private void initView() {
        // The screen starts with no overlay and addSg enabled.
        setHide();
        lastid = "99999";
        http = new Http();
        // An empty default means a missing role is treated like any role other than "在日用户", so
        // addSg stays visible.
        role = SPUtils.getString(this, "userrole", "");
        if ("在日用户".equals(role)) {

            addSg.setVisibility(View.GONE);
        } else {

            addSg.setVisibility(View.VISIBLE);
        }
        userid = SPUtils.getString(this, "userid", "");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The subtitle is set before setSubtitleOnClick runs, because that method looks up the
        // toolbar's subtitle text view.
        toolbar.setSubtitle(getIntent().getStringExtra("subtitle"));
        toolbar.setSubtitleTextAppearance(this, R.style.Subtitle);
        themType = getIntent().getStringExtra("title");
        // The same "T" test drives the title, the method label and the content label, so all three
        // switch together.
        toolbarTitle.setText("T".equals(themType) ? "投诉详情" : "咨询详情");
        ywfs.setText("T".equals(themType) ? "投诉方式 :" : "咨询方式 :");
        typeContent.setText("T".equals(themType) ? "投诉内容" : "咨询内容");
        // Every later line in this method dereferences bean, so the launching Intent must carry a
        // non-null "bean" extra.
        bean = (SGXTHomeBean.ResultBean) getIntent().getSerializableExtra("bean");
        if ("T".equals(themType)) {

            // Complaint records keep their type and text in the complaint fields, and consultation
            // records keep them in the consultant fields. The two code tables are separate even
            // though both use "1" to "6".
            zxType.setText(getComplantType(bean.getComplantType()));
            whatContent.setText(bean.getComplantContent());
        } else {

            zxType.setText(getConsultantType(bean.getConsultantType()));
            whatContent.setText(bean.getConsultantContent());
        }
        time.setText(bean.getRevisitDays());
        setSubtitleOnClick();
        number.setText(bean.getId());
        String tState = "";
        // The state code picks the label and the panels. For example, "2" for the "在日用户" role
        // shows con1 and con2 with disabled stars. The same code for another role shows con3 and
        // con4. A code outside "1" to "3" leaves the label empty and shows no panel here. A null
        // state throws, because switch on a String dereferences it.
        switch (bean.getStates()) {
            case "1":
                tState = "未处理";
                setBtn(false);
                // For state "1", only roles other than "在日用户" get the panels con3, con4 and con5.
                if (!"在日用户".equals(role)) {
                    con3.setVisibility(View.VISIBLE);
                    con4.setVisibility(View.VISIBLE);
                    con5.setVisibility(View.VISIBLE);
                }
                break;
            case "2":
                tState = "已处理";
                setBtn(false);
                if ("在日用户".equals(role)) {

                    con1.setVisibility(View.VISIBLE);
                    con2.setVisibility(View.VISIBLE);
                } else {
                    con3.setVisibility(View.VISIBLE);
                    con4.setVisibility(View.VISIBLE);
                }
                break;
            case "3":
                tState = "已完成";
                // In the completed state, only the "在日用户" role gets enabled stars, and other roles
                // see con3 and con4 instead.
                if (!"在日用户".equals(role)) {
                    con3.setVisibility(View.VISIBLE);
                    con4.setVisibility(View.VISIBLE);
                    setBtn(false);
                } else {

                    setBtn(true);
                }
                // Stars show the saved scores only for completed records. For other states they
                // keep whatever backgrounds the layout gives them.
                setfwtd(bean.getAttitude());
                setwttd(bean.getProblemSolving());
                break;
        }
        state.setText(tState);
        name.setText(bean.getUserName());
        phone.setText(bean.getPhone());
        ssName.setText(bean.getHotelName());
        ssNumber.setText(bean.getHotelNum());
        email.setText(bean.getEmail());
        hfType.setText(bean.getRevisitType());
        // The listener reads bean and themType when tapped, and both are fixed by then.
        addSg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addSgIntent = new Intent(SGXTYWDetailsActivity.this, SGXTSGListActivity.class);
                addSgIntent.putExtra("id", bean.getId());
                addSgIntent.putExtra("subTitle", "T".equals(themType) ? "投诉详情" : "咨询详情");
                startActivity(addSgIntent);

            }
        });

    }

    /**
     * Hides every panel so that panels from the previous state do not stay visible after onEvent
     * draws the new one.
     */
    private void reset() {
        con1.setVisibility(View.GONE);
        con2.setVisibility(View.GONE);
        con3.setVisibility(View.GONE);
        con4.setVisibility(View.GONE);
        con5.setVisibility(View.GONE);
    }

    /**
     * Enables or disables all ten star buttons together, so taps can open the rating dialog only
     * when ok is true.
     */
    private void setBtn(boolean ok) {
        //评价
        fw1.setEnabled(ok);
        fw2.setEnabled(ok);
        fw3.setEnabled(ok);
        fw4.setEnabled(ok);
        fw5.setEnabled(ok);

        wt1.setEnabled(ok);
        wt2.setEnabled(ok);
        wt3.setEnabled(ok);
        wt4.setEnabled(ok);
        wt5.setEnabled(ok);
    }

    /**
     * Maps a complaint type code "1" to "6" to its label. Any other code returns an empty string,
     * and a null code throws because of the String switch.
     */
    private String getComplantType(String type) {
        String ret = "";
        switch (type) {
            case "1"://宿舍设施问题
                ret = "宿舍设施问题";
                break;
            case "2"://房间大小
                ret = "房间大小";
                break;
            case "3"://噪音
                ret = "噪音";
                break;
            case "4"://室友间矛盾
                ret = "室友间矛盾";
                break;
            case "5"://宿管老师服务问题
                ret = "宿管老师服务问题";
                break;
            case "6"://其他
                ret = "其他";
                break;
        }
        return ret;

    }

    /**
     * Same pattern as getComplantType but with the consultation labels. Unknown codes give an
     * empty string.
     */
    private String getConsultantType(String type) {
        String ret = "";
        switch (type) {
            case "1"://考试报名
                ret = "考试报名";
                break;
            case "2"://问路
                ret = "问路";
                break;
            case "3"://国内送金
                ret = "国内送金";
                break;
            case "4"://回国机票
                ret = "回国机票";
                break;
            case "5"://打工面试
                ret = "打工面试";
                break;
            case "6"://其他
                ret = "其他";
                break;
        }
        return ret;

    }

    /**
     * ButterKnife routes taps on the listed view ids to this method. A view id can reach the
     * switch below only if it is listed here.
     */
    @OnClick({
            R.id.fw_1,
            R.id.fw_2,
            R.id.fw_3,
            R.id.fw_4,
            R.id.fw_5,
            R.id.wt_1,
            R.id.wt_2,
            R.id.wt_3,
            R.id.wt_4,
            R.id.wt_5,
            R.id.chat,
            R.id.btn_finish,
            R.id.con1,
            R.id.btn_ycl,
            R.id.con2,
            R.id.btn_no_finish,
            R.id.con3,
            R.id.btn_stu_record,
            R.id.btn_resolve
    })
    public void onClick(View v) {
        // Several pairs of ids share one case, so a panel and its button trigger the same action.
        switch (v.getId()) {
            case R.id.fw_1:
            case R.id.fw_2:
            case R.id.fw_3:
            case R.id.fw_4:
            case R.id.fw_5:
            case R.id.wt_1:
            case R.id.wt_2:
            case R.id.wt_3:
            case R.id.wt_4:
            case R.id.wt_5:
                // The dialog returns the service score, the problem score and a remark. They are
                // kept in fields before the request so that onEvent can paint the stars when the
                // success reply arrives.
                DialogUtils.showPJDialog(this, new DialogUtils.DialogUtilsListenerPj() {
                    @Override
                    public void onSubmit(int fwtd, int wttd, String remark) {
                        theFxtd = String.valueOf(fwtd);
                        theWttd = String.valueOf(wttd);
                        theRemark = remark;
                        setShow();
                        // The problem-solving score goes first and the service score third in this
                        // call.
                        http.updateAttitudeByStudentsId(theWttd, bean.getId(), theFxtd, theRemark);
                    }
                });
                break;
            // Opens the chat for this record. The id is sent as "danid" and "datatype" is "0".
            case R.id.chat:
                Intent chatIntent = new Intent(this, ChatActivity.class);
                chatIntent.putExtra("subTitle", "T".equals(themType) ? "投诉详情" : "咨询详情");
                chatIntent.putExtra("danid", bean.getId());
                chatIntent.putExtra("datatype", "0");
                startActivity(chatIntent);
                break;
            // Each status action sends the state code twice, as a string and as an int, and the
            // two always match: "3" and 3 for completed, "2" and 2 for processed, "1" and 1 for
            // unprocessed.
            case R.id.con1:
            case R.id.btn_finish:
                //已完成
                setShow();
                http.updateStatesByStudentsId("3", bean.getId(), userid, 3);
                break;
            case R.id.con5:
            case R.id.btn_ycl:
                //已处理
                setShow();
                http.updateStatesByStudentsId("2", bean.getId(), userid, 2);
                break;
            case R.id.con2:
            case R.id.btn_no_finish:
                //未处理
                setShow();
                http.updateStatesByStudentsId("1", bean.getId(), userid, 1);
                break;
            // Opens the student file screen with the record owner's user id as well as the record
            // id.
            case R.id.con3:
            case R.id.btn_stu_record:
                Intent studentFileIntent = new Intent(this, SGXTStudentFileActivity.class);
                studentFileIntent.putExtra("userid", bean.getUserId());
                studentFileIntent.putExtra("id", bean.getId());
                studentFileIntent.putExtra("subTitle", "T".equals(themType) ? "投诉详情" : "咨询详情");
                startActivity(studentFileIntent);
                break;
            // Passes themType on as "type", so the solution list gets the same complaint or
            // consultation switch.
            case R.id.con4:
            case R.id.btn_resolve:
                Intent solurionIntent = new Intent(this, SGXTSolutionListActivity.class);
                solurionIntent.putExtra("id", bean.getId());
                solurionIntent.putExtra("type", themType);
                solurionIntent.putExtra("subTitle", "T".equals(themType) ? "投诉详情" : "咨询详情");
                startActivity(solurionIntent);
                break;
        }
    }

    /**
     * Paints the stars from integer scores. For example, fw = 3 fills fw1 to fw3 and empties fw4
     * and fw5. A value outside 0 to 5 matches no case and leaves that row unchanged.
     */
    private void setPj(int fw, int wt) {


        switch (fw) {
            case 0:
                fw1.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                fw2.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                fw3.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                fw4.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                fw5.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                break;
            case 1:
                fw1.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                fw2.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                fw3.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                fw4.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                fw5.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                break;
            case 2:
                fw1.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                fw2.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                fw3.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                fw4.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                fw5.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                break;
            case 3:
                fw1.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                fw2.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                fw3.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                fw4.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                fw5.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                break;
            case 4:
                fw1.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                fw2.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                fw3.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                fw4.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                fw5.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                break;
            case 5:
                fw1.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                fw2.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                fw3.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                fw4.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                fw5.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                break;
        }
        // The problem-solving row follows the same rule as the service row, independently of it.
        switch (wt) {
            case 0:
                wt1.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                wt2.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                wt3.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                wt4.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                wt5.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                break;
            case 1:
                wt1.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                wt2.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                wt3.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                wt4.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                wt5.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                break;
            case 2:
                wt1.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                wt2.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                wt3.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                wt4.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                wt5.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                break;
            case 3:
                wt1.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                wt2.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                wt3.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                wt4.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                wt5.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                break;
            case 4:
                wt1.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                wt2.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                wt3.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                wt4.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                wt5.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                break;
            case 5:
                wt1.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                wt2.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                wt3.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                wt4.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                wt5.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                break;
        }

    }

    /**
     * Scores and remark from the last rating dialog, kept as strings. onEvent parses the scores on
     * success and resets them to "0" and "" on error.
     */
    private String theFxtd;
    private String theWttd;
    private String theRemark;

    /**
     * Paints the service stars from the record's saved attitude code. "1" to "5" fill that many
     * stars from the left, and any other non-null value empties all five.
     */
    private void setfwtd(String fw) {
        switch (fw) {
            case "1":
                fw1.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                fw2.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                fw3.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                fw4.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                fw5.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                break;
            case "2":
                fw1.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                fw2.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                fw3.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                fw4.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                fw5.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                break;
            case "3":
                fw1.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                fw2.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                fw3.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                fw4.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                fw5.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                break;
            case "4":
                fw1.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                fw2.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                fw3.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                fw4.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                fw5.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                break;
            case "5":
                fw1.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                fw2.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                fw3.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                fw4.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                fw5.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                break;
            default:
                fw1.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                fw2.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                fw3.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                fw4.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                fw5.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                break;
        }

    }

    /**
     * Paints the problem-solving stars from the record's saved code, by the same rule as setfwtd.
     */
    private void setwttd(String wt) {
        switch (wt) {
            case "1":
                wt1.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                wt2.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                wt3.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                wt4.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                wt5.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                break;
            case "2":
                wt1.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                wt2.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                wt3.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                wt4.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                wt5.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                break;
            case "3":
                wt1.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                wt2.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                wt3.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                wt4.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                wt5.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                break;
            case "4":
                wt1.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                wt2.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                wt3.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                wt4.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                wt5.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                break;
            case "5":
                wt1.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                wt2.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                wt3.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                wt4.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                wt5.setBackground(getResources().getDrawable(R.drawable.customer_service_star_selected_2x));
                break;
            default:
                wt1.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                wt2.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                wt3.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                wt4.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                wt5.setBackground(getResources().getDrawable(R.drawable.customer_service_star_unselected_2x));
                break;
        }
    }

    private String lastid = "";

    /**
     * Receives request outcomes as UserMessage events on the main thread, since it touches views.
     * The action string tells which request ended and whether it succeeded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserMessage msg) {
        setHide();
        switch (msg.action) {
            case "update_attitude_by_studentsid_success":
                // The scores were stored as String.valueOf of the dialog ints, so parsing them
                // back gives the same numbers to paint.
                setPj(Integer.parseInt(theFxtd), Integer.parseInt(theWttd));
                break;
            case "update_attitude_by_studentsid_error":
                // The failed rating is discarded, and the stars keep whatever they showed before.
                theFxtd = "0";
                theWttd = "0";
                theRemark = "";
                ToastUtilsGood.showShort(this, "评价失败");
                break;
            case "update_states_by_studentsid_success":
                // A transport success still needs the server flag: only a success value of "0"
                // applies the new state, and anything else shows the failure toast.
                ResultModel model = (ResultModel) msg.data;
                String success = model.getSuccess();
                if ("0".equals(success)) {
                    // The new state label comes from msg.isok and is shown as is. The switch
                    // matches it against the three labels that initView uses, so panels and stars
                    // are drawn by the same role rules. An unmatched label leaves every panel
                    // hidden and posts a message with no action assigned here.
                    String tmpState = msg.isok;
                    state.setText(tmpState);
                    reset();
                    BaseMessage message = new UserMessage();
                    switch (tmpState) {
                        case "未处理":
                            setBtn(false);
                            if (!"在日用户".equals(role)) {

                                con3.setVisibility(View.VISIBLE);
                                con4.setVisibility(View.VISIBLE);
                                con5.setVisibility(View.VISIBLE);
                            }
                            message.action = "sgxt_refresh_01";
                            break;
                        case "已处理":
                            setBtn(false);
                            if ("在日用户".equals(role)) {
                                con1.setVisibility(View.VISIBLE);
                                con2.setVisibility(View.VISIBLE);
                            } else {

                                con3.setVisibility(View.VISIBLE);
                                con4.setVisibility(View.VISIBLE);
                            }
                            message.action = "sgxt_refresh_02";
                            break;
                        case "已完成":
                            if (!"在日用户".equals(role)) {

                                con3.setVisibility(View.VISIBLE);
                                con4.setVisibility(View.VISIBLE);

                                setBtn(false);
                            } else {
                                setBtn(true);
                            }
                            message.action = "sgxt_refresh_03";
                            break;
                    }
                    // Tells the list for the new state to refresh.
                    EventBus.getDefault().post(message);
                    // Also refreshes the list for the state the record had when opened, because
                    // bean is never updated. For example, opened as "1" and set to completed, this
                    // posts sgxt_refresh_03 and then sgxt_refresh_01. If the state is unchanged,
                    // the same refresh is posted twice.
                    BaseMessage __message = new UserMessage();
                    String states = bean.getStates();
                    switch (states) {
                        case "1":
                            __message.action = "sgxt_refresh_01";
                            break;
                        case "2":
                            __message.action = "sgxt_refresh_02";
                            break;
                        case "3":
                            __message.action = "sgxt_refresh_03";
                            break;
                    }
                    EventBus.getDefault().post(__message);
                } else {
                    ToastUtilsGood.showShort(this, "操作失败");
                }
                break;
            case "update_states_by_studentsid_error":
                ToastUtilsGood.showShort(this, "操作失败");
                break;
        }
    }

    /**
     * Makes the toolbar subtitle close the screen when tapped and truncate at its start. The
     * support Toolbar keeps that text view in the private field mSubtitleTextView, which is
     * reached by reflection. The Toolbar creates that view when a non-empty subtitle is set, so
     * this must run after setSubtitle.
     */
    private void setSubtitleOnClick() {
        Field field = null;
        try {
            // getDeclaredField searches only the runtime class itself. A Toolbar subclass would
            // not find the field here.
            field = toolbar.getClass().getDeclaredField("mSubtitleTextView");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        field.setAccessible(true);
        TextView tv = null;
        try {
            tv = (TextView) field.get(toolbar);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Truncating at the start keeps the end of a long subtitle visible.
        tv.setEllipsize(TextUtils.TruncateAt.START);

        // The subtitle gets the same finish action as the navigation icon.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
