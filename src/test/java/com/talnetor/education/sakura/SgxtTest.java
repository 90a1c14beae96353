/*
 * Walks the staff area end to end: a resident signs in and files a complaint and a consultation,
 * staff find the case in their paged lists and move it to handled, open its files, solutions and
 * managers, and the resident rates it once it is closed. Every test starts with resident() and
 * addComplaint(), so the complaint is the first entry in server.staff.cases, with id 1. Helpers
 * sign users in by writing preferences directly, confirm picker dialogs, and lay out the ViewPager
 * so its fragment pages exist before their lists are read. A case's state is changed straight on
 * the server's stored JsonObject and seen on the screens' next load.
 */
package com.talnetor.education.sakura;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.talnetor.education.sakura.activity.ChatActivity;
import com.talnetor.education.sakura.activity.LoginActivity;
import com.talnetor.education.sakura.activity.SGXTAddSolutionActivity;
import com.talnetor.education.sakura.activity.SGXTAddStudentFileActivity;
import com.talnetor.education.sakura.activity.SGXTAddYWActivity;
import com.talnetor.education.sakura.activity.SGXTAllYwActivity;
import com.talnetor.education.sakura.activity.SGXTHomeActivity;
import com.talnetor.education.sakura.activity.SGXTSGListActivity;
import com.talnetor.education.sakura.activity.SGXTSolutionListActivity;
import com.talnetor.education.sakura.activity.SGXTStudentFileActivity;
import com.talnetor.education.sakura.activity.SGXTYWDetailsActivity;
import com.talnetor.education.sakura.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J33-J39: the staff area.
 */
public class SgxtTest extends AppTest {

    /**
     * Consumes the most recently started Intent, so several starts are read back newest first.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Signs in as the given user the way LoginActivity leaves the preferences. */
    private static void as(JsonObject user) {
        // Screens started afterwards read the signed-in user from these keys; userhead is set to a
        // fixed x rather than taken from the record.
        SPUtils.putString(app(), "userid", user.get("ID").getAsString());
        SPUtils.putString(app(), "userrole", user.get("Role").getAsString());
        SPUtils.putString(app(), "username", user.get("UserName").getAsString());
        SPUtils.putString(app(), "userhead", "x");
        SPUtils.putString(app(), "userphone", user.get("Phone").getAsString());
    }

    private static void pick(int index) {
        // The latest dialog is the picker the previous tap opened; its NumberPicker is set
        // directly and tv_yes confirms, so index is the picker value, e.g. pick(1) on the revisit
        // type gives RevisitType 邮件 in the first test.
        Dialog select = ShadowDialog.getLatestDialog();
        ((android.widget.NumberPicker) select.findViewById(R.id.cpv)).setValue(index);
        click(select.findViewById(R.id.tv_yes));
    }

    /** The user's case lists as the staff home's 查询 opens them, on the given page. */
    private static SGXTAllYwActivity cases(JsonObject user, String index) {
        // Signs the user in first, then opens the list with their id; index is the page shown
        // first, "2" for the open cases in the staff test and "0" for the closed ones in the
        // resident's.
        as(user);
        return start(SGXTAllYwActivity.class, new Intent().putExtra("userid", user.get("ID").getAsString()).putExtra("states", "0")
                .putExtra("index", index).putExtra("studentstype", "T").putExtra("username", "").putExtra("subTitle", "返回"));
    }

    private static <T extends View> T page(SGXTAllYwActivity all, int index, int list) {
        ViewPager pager = all.findViewById(R.id.vp_container);
        // FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, and the
        // pages only exist once the pager has been measured and laid out, here at 1080x1600, so
        // each call forces a layout before the fragment is looked up.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1600);
        return all.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_container + ":" + index).getView().findViewById(list);
    }

    private JsonObject resident() {
        // The fields added here are what the complaint form shows as the resident's phone, hotel
        // name, room number and email, so the returned object is the record the server serves.
        JsonObject me = server.newUser("13000000001", "x");
        me.addProperty("UserName", "王同学");
        me.addProperty("HotelName", "樱花寮");
        me.addProperty("HotelNum", "302");
        me.addProperty("EMail", "wang@example.com");
        return me;
    }

    /** The resident signs in on the sign-in screen; the complaint form shows her record's contact details. */
    private void addComplaint(JsonObject me) throws Exception {
        // Both permissions are granted before the sign-in screen starts.
        grant(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.uName, me.get("Phone").getAsString());
        type(login, R.id.uPwd, me.get("PWD").getAsString());
        click(login, R.id.login_btn);
        // started(login) turns non-null once the sign-in screen has started its next screen, which
        // is the sign that signing in worked.
        waitFor(() -> started(login) != null);
        SGXTHomeActivity home = start(SGXTHomeActivity.class, new Intent().putExtra("subTitle", "我"));
        click(home, R.id.login_btn2);
        // The home's login_btn2 opens the add form with type 0 for a complaint; login_btn3 opens
        // the consultation form the same way.
        Intent add = next(home);
        assertEquals("0", add.getStringExtra("type"));
        SGXTAddYWActivity complaint = start(SGXTAddYWActivity.class, add);
        View form = complaint.getWindow().getDecorView();
        assertEquals("13000000001 樱花寮 302 wang@example.com", text(form, R.id.phone) + " " + text(form, R.id.ssName)
                + " " + text(form, R.id.ssNumber) + " " + text(form, R.id.email));
        // cb_4 and revisit choice 1 come back in the first test as ComplantType 2 and RevisitType
        // 邮件; without content the submit is refused with a toast and the form stays open.
        click(complaint, R.id.cb_4);
        click(complaint, R.id.btn_hf_type);
        pick(1);
        click(complaint, R.id.submit);
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        type(complaint, R.id.edit_content, "楼上太吵");
        click(complaint, R.id.submit);
        waitFor(complaint::isFinishing);
    }

    @Test
    public void residentAddsAComplaintAndAConsultationAndFindsThem() throws Exception {
        JsonObject me = resident();
        addComplaint(me);
        // RevisitDays holds a date written as yyyy-MM-dd.
        JsonObject c = server.staff.cases.get(0);
        assertEquals("T", c.get("StudentsType").getAsString());
        assertEquals("2", c.get("ComplantType").getAsString());
        assertEquals("邮件", c.get("RevisitType").getAsString());
        assertTrue(c.get("RevisitDays").getAsString().matches("\\d{4}-\\d{2}-\\d{2}"));

        SGXTHomeActivity home = start(SGXTHomeActivity.class, new Intent().putExtra("subTitle", "我"));
        click(home, R.id.login_btn3);
        SGXTAddYWActivity consult = start(SGXTAddYWActivity.class, next(home));
        click(consult, R.id.btn_zx_type);
        // Picker value 2 is stored as ConsultantType 3.
        pick(2);
        type(consult, R.id.edit_content, "回国机票怎么买");
        click(consult, R.id.submit);
        waitFor(consult::isFinishing);
        assertEquals("3", server.staff.cases.get(1).get("ConsultantType").getAsString());

        // Both home filters are set to value 1 before login_btn1 opens the list; page 2 then holds
        // one case, the complaint, and not the consultation.
        click(home, R.id.btn_info_type);
        pick(1);
        click(home, R.id.btn_info_state);
        pick(1);
        click(home, R.id.login_btn1);
        SGXTAllYwActivity all = start(SGXTAllYwActivity.class, next(home));
        RecyclerView open = page(all, 2, R.id.rv_all3);
        waitFor(() -> open.getAdapter().getItemCount() == 1);
        assertEquals("投诉", text(row(open, 0), R.id.sl_type));
        click(row(open, 0).findViewById(R.id.btn));
        // The row's btn opens SGXTYWDetailsActivity for that case.
        Intent details = next(all);
        assertEquals(SGXTYWDetailsActivity.class.getName(), details.getComponent().getClassName());
    }

    @Test
    public void staffMoveACaseAndTheResidentRatesItWhenDone() throws Exception {
        JsonObject me = resident();
        addComplaint(me);
        // The staff account already exists on the server and is found by phone rather than
        // created.
        JsonObject staff = server.userByPhone("13700000001");
        SGXTAllYwActivity all = cases(staff, "2");
        // Both pages are fetched before any change so the same list objects can be watched as the
        // case moves between them.
        RecyclerView open = page(all, 2, R.id.rv_all3);
        RecyclerView handled = page(all, 1, R.id.rv_all2);
        waitFor(() -> open.getAdapter().getItemCount() == 1);
        assertEquals("王同学", text(row(open, 0), R.id.name));
        click(row(open, 0).findViewById(R.id.btn));
        SGXTYWDetailsActivity details = start(SGXTYWDetailsActivity.class, next(all));
        assertEquals("房间大小", text(details.getWindow().getDecorView(), R.id.tv_zx_type));
        // btn_ycl moves the case to handled: the screen's state text changes, the stored States
        // becomes 2, and the open list (page 2) and handled list (page 1) of the list screen still
        // running update without a restart.
        click(details, R.id.btn_ycl);
        waitFor(() -> "已处理".equals(text(details.getWindow().getDecorView(), R.id.state)));
        assertEquals("2", server.staff.cases.get(0).get("States").getAsString());
        waitFor(() -> handled.getAdapter().getItemCount() == 1 && open.getAdapter().getItemCount() == 0);
        // A refresh that finds the page empty empties the list
        server.staff.cases.get(0).addProperty("States", "3");
        // A 600-pixel pull on page 1's refreshLayout reloads it; with the case now in state 3 the
        // page comes back empty, the list clears and the nothing view shows.
        pull(SgxtTest.<View>page(all, 1, R.id.refreshLayout), 600);
        waitFor(() -> handled.getAdapter().getItemCount() == 0);
        assertTrue(SgxtTest.<View>page(all, 1, R.id.nothing).isShown());
        // States goes back to 2 so the case is handled again for the steps that follow.
        server.staff.cases.get(0).addProperty("States", "2");

        // The three entries are tapped in turn; next() returns the newest Intent first, so the
        // checks below read them in reverse: add_sg opens SGXTSGListActivity, btn_resolve the
        // solutions list and btn_stu_record the student file.
        for (int entry : new int[]{R.id.btn_stu_record, R.id.btn_resolve, R.id.add_sg}) {
            click(details, entry);
        }
        assertEquals(SGXTSGListActivity.class.getName(), next(details).getComponent().getClassName());
        assertEquals(SGXTSolutionListActivity.class.getName(), next(details).getComponent().getClassName());
        assertEquals(SGXTStudentFileActivity.class.getName(), next(details).getComponent().getClassName());
        click(details, R.id.chat);
        Intent chat = next(details);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is opened with the case id as danid.
        assertEquals("1", chat.getStringExtra("danid"));

        // State 3 puts the case on the resident's page 0 list, and the details opened from there
        // hide the staff actions btn_ycl and btn_resolve.
        server.staff.cases.get(0).addProperty("States", "3");
        SGXTAllYwActivity mine = cases(me, "0");
        RecyclerView done = page(mine, 0, R.id.rv_all1);
        waitFor(() -> done.getAdapter().getItemCount() == 1);
        click(row(done, 0).findViewById(R.id.btn));
        SGXTYWDetailsActivity rate = start(SGXTYWDetailsActivity.class, next(mine));
        assertFalse(rate.findViewById(R.id.btn_ycl).isShown());
        assertFalse(rate.findViewById(R.id.btn_resolve).isShown());
        // fw_4 on the screen opens the rating dialog; inside it fw_5 and wt_3 choose 5 for
        // Attitude and 3 for ProblemSolving, sent on submit.
        click(rate, R.id.fw_4);
        Dialog stars = ShadowDialog.getLatestDialog();
        click(stars.findViewById(R.id.fw_5));
        click(stars.findViewById(R.id.wt_3));
        click(stars.findViewById(R.id.submit));
        waitFor(() -> "5".equals(server.staff.cases.get(0).get("Attitude").getAsString()));
        assertEquals("3", server.staff.cases.get(0).get("ProblemSolving").getAsString());
    }

    @Test
    public void studentFilesSolutionsAndManagers() throws Exception {
        JsonObject me = resident();
        addComplaint(me);
        JsonObject staff = server.userByPhone("13700000001");
        as(staff);
        String caseId = "1";
        SGXTStudentFileActivity files = start(SGXTStudentFileActivity.class, new Intent()
                .putExtra("userid", me.get("ID").getAsString()).putExtra("id", caseId).putExtra("subTitle", "投诉详情"));
        // The add button is used only after the first load ends, when detail_loading is hidden.
        waitFor(() -> !files.findViewById(R.id.detail_loading).isShown());
        click(files, R.id.add);
        SGXTAddStudentFileActivity addFile = start(SGXTAddStudentFileActivity.class, next(files));
        type(addFile, R.id.et_character, "开朗");
        type(addFile, R.id.et_problem, "噪音");
        type(addFile, R.id.et_emphasis, "晚上");
        type(addFile, R.id.et_remark, "无");
        click(addFile, R.id.login_btn);
        // Saving the form adds one archive, and a freshly started file screen lists it on its
        // first page.
        waitFor(() -> server.staff.archives.size() == 1);
        assertEquals("开朗", server.staff.archives.get(0).get("Character").getAsString());
        SGXTStudentFileActivity again = start(SGXTStudentFileActivity.class, new Intent()
                .putExtra("userid", me.get("ID").getAsString()).putExtra("id", caseId).putExtra("subTitle", "投诉详情"));
        ViewPager pager = again.findViewById(R.id.vp_container);
        // Same layout step as page(), repeated here because page() only takes an
        // SGXTAllYwActivity.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1600);
        RecyclerView thisFile = again.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_container + ":0").getView().findViewById(R.id.rv_this);
        waitFor(() -> thisFile.getAdapter().getItemCount() == 1);
        assertEquals("噪音", text(row(thisFile, 0), R.id.problem));

        SGXTSolutionListActivity solutions = start(SGXTSolutionListActivity.class, new Intent().putExtra("id", caseId).putExtra("type", "T").putExtra("subTitle", "投诉详情"));
        waitFor(() -> !solutions.findViewById(R.id.detail_loading).isShown());
        click(solutions, R.id.add);
        SGXTAddSolutionActivity addSolution = start(SGXTAddSolutionActivity.class, next(solutions));
        type(addSolution, R.id.et_accept, "电话");
        type(addSolution, R.id.et_process, "已提醒楼上");
        click(addSolution, R.id.login_btn);
        waitFor(() -> server.staff.solutions.size() == 1);
        // A freshly started list shows the new solution under the staff member's name.
        SGXTSolutionListActivity listed = start(SGXTSolutionListActivity.class, new Intent().putExtra("id", caseId).putExtra("type", "T").putExtra("subTitle", "投诉详情"));
        RecyclerView rv = listed.findViewById(R.id.rv_this);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("宿管老师", text(row(rv, 0), R.id.name));

        SGXTSGListActivity managers = start(SGXTSGListActivity.class, new Intent().putExtra("id", caseId).putExtra("subTitle", "投诉详情"));
        RecyclerView names = managers.findViewById(R.id.rv_this);
        // The managers list has two rows; tapping btn on row 1 selects that manager, and add
        // toasts the chosen ids each followed by a comma, so one choice gives its id plus a comma.
        waitFor(() -> names.getAdapter().getItemCount() == 2);
        assertEquals("田中老师", text(row(names, 1), R.id.sg_name));
        click(row(names, 1).findViewById(R.id.btn));
        click(managers, R.id.add);
        assertEquals(server.userByPhone("13700000002").get("ID").getAsString() + ",", ShadowToast.getTextOfLatestToast());
    }
}
