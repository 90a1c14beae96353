/*
 * Builds and shows the app's modal dialogs, each from its own layout resource, and reports button
 * taps back through small callback interfaces. Every show method follows the same sequence:
 * inflate the layout, look up its views, wrap it in an AlertDialog, clear the window background,
 * show it, then resize the window, usually to a fraction of the display width. Each button handler
 * dismisses the dialog before calling the listener. No state is kept between calls; the rating
 * dialog holds its two scores in one-element arrays that its click listeners capture.
 */
package com.talnetor.education.sakura.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnetor.education.sakura.R;
import com.talnetor.education.sakura.widget.EasyPickerView;

import java.util.ArrayList;

/**
 * All members are static, and the class holds no instance state: callers pass the Activity that
 * hosts the dialog plus a listener, and everything else lives in locals captured by the click
 * handlers.
 */
public class DialogUtils {


    /**
     * Two-button callback used by most dialogs here; which view maps to which method differs per
     * dialog and is noted at each show method, so check the mapping before reusing a listener.
     */
    public interface DialogUtilsListener {
        void cancel();
        void confirm();
    }

    /**
     * Receives the index that the picker in showSelect reports through
     * EasyPickerView.getCurIndex() at the moment its confirm view is tapped.
     */
    public interface DialogUtilsListenerYes {
        void onYes(int curindex);
    }

    /**
     * Receives the rating dialog's result: two star counts from 0 to 5, where 0 means that row was
     * never tapped, and the trimmed remark text, which may be empty.
     */
    public interface DialogUtilsListenerPj {
        void onSubmit(int fw,int wt,String remark);
    }

    public interface DialogUtilsListenerSelect {
        void onScrollFinished(String currentItem);
    }

    /**
     * Short-duration toast using the Activity as context.
     */
    public static void showToast(Activity activity, String msg) {

        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * Shows a confirm/cancel dialog with a fixed title and the caller's message in the
     * dialog_permissions layout. Only the confirm view reaches the listener; the cancel view just
     * dismisses, so listener.cancel() is never called from this dialog.
     */
    public static void showPermissionsDialog(final Activity activity,
                                             String message, final DialogUtilsListener listener) {
        View groupView = LayoutInflater.from(activity).inflate(
                R.layout.dialog_permissions, null);
        TextView titleTextView = groupView.findViewById(R.id.title);
        TextView contentTextView = groupView.findViewById(R.id.dialog_text);
        final TextView mConfirmTextView = groupView.findViewById(R.id.dialog_sure);
        final TextView mCancelTextView = groupView.findViewById(R.id.dialog_cancel);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(groupView);
        titleTextView.setText("权限申请");
        contentTextView.setText(message);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        // A transparent window background leaves only the inflated layout visible, so the layout's
        // own background and corners define the look.
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dialog.show();
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        android.view.WindowManager.LayoutParams params = dialog.getWindow()
                .getAttributes();
        // The width is set after show(), on the attributes of the window the dialog is using.
        // Integer arithmetic: a 1080-pixel-wide display gives 1080 * 3 / 4 = 810, and 1081 gives
        // 3243 / 4 = 810 as well.
        params.width = display.getWidth() * 3 / 4;
        dialog.getWindow().setAttributes(params);
        // Passing true here also makes the dialog cancelable again, overriding
        // setCancelable(false) from the builder, so an outside tap or the back key closes it
        // without any listener call.
        dialog.setCanceledOnTouchOutside(true);
        mConfirmTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.confirm();

            }
        });
        mCancelTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows a rating dialog with two rows of five star buttons (fw_1..fw_5 and wt_1..wt_5), a
     * remark field and a submit button, and passes both scores and the remark to listener.onSubmit
     * when submit is tapped.
     */
    public static void showPJDialog(final Activity activity,
                                    final DialogUtilsListenerPj listener) {
        View groupView = LayoutInflater.from(activity).inflate(
                R.layout.dialog_pj, null);
        final Button fw_1 = groupView.findViewById(R.id.fw_1);
        final Button fw_2 = groupView.findViewById(R.id.fw_2);
        final Button fw_3 = groupView.findViewById(R.id.fw_3);
        final Button fw_4 = groupView.findViewById(R.id.fw_4);
        final Button fw_5 = groupView.findViewById(R.id.fw_5);
        final Button wt_1 = groupView.findViewById(R.id.wt_1);
        final Button wt_2 = groupView.findViewById(R.id.wt_2);
        final Button wt_3 = groupView.findViewById(R.id.wt_3);
        final Button wt_4 = groupView.findViewById(R.id.wt_4);
        final Button wt_5 = groupView.findViewById(R.id.wt_5);
        // One-element arrays let the anonymous click listeners below change the scores, since
        // captured locals must be final. Both start at 0, which is what onSubmit receives for a
        // row the user never tapped.
        final int[] fwScore = {0};
        final int[] wtScore = {0};
        Button submit = groupView.findViewById(R.id.submit);
        final EditText remark = groupView.findViewById(R.id.edit_content);
        // Shared by all five fw buttons and dispatched on the tapped view's id. Tapping star n
        // sets the score to n, gives stars 1..n the selected drawable and the rest the unselected
        // one; e.g. tapping fw_3 gives score 3 with stars 1–3 selected and 4–5 unselected. Tapping
        // a lower star afterwards lowers the score, but nothing returns it to 0.
        View.OnClickListener fwClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.fw_1:
                        fwScore[0] =1;
                        fw_1.setBackground(activity.getResources()
                                .getDrawable(R.drawable.customer_service_star_selected_2x));
                        fw_2.setBackground(activity.getResources()
                                .getDrawable(R.drawable.customer_service_star_unselected_2x));
                        fw_3.setBackground(activity.getResources()
                                .getDrawable(R.drawable.customer_service_star_unselected_2x));
                        fw_4.setBackground(activity.getResources()
                                .getDrawable(R.drawable.customer_service_star_unselected_2x));
                        fw_5.setBackground(activity.getResources()
                                .getDrawable(R.drawable.customer_service_star_unselected_2x));
                        break;
                    case R.id.fw_2:
                        fwScore[0] =2;
                        fw_1.setBackground(activity.getResources()
                                .getDrawable(R.drawable.customer_service_star_selected_2x));
                        fw_2.setBackground(activity.getResources()
                                .getDrawable(R.drawable.customer_service_star_selected_2x));
                        fw_3.setBackground(activity.getResources()
                                .getDrawable(R.drawable.customer_service_star_unselected_2x));
                        fw_4.setBackground(activity.getResources()
                                .getDrawable(R.drawable.customer_service_star_unselected_2x));
                        fw_5.setBackground(activity.getResources()
                                .getDrawable(R.drawable.customer_service_star_unselected_2x));
                        break;
                    case R.id.fw_3:
                        fwScore[0] =3;
                        fw_1.setBackground(activity.getResources()
                                .getDrawable(R.drawable.customer_service_star_selected_2x));
                        fw_2.setBackground(activity.getResources()
                                .getDrawable(R.drawable.customer_service_star_selected_2x));
                        fw_3.setBackground(activity.getResources()
                                .getDrawable(R.drawable.customer_service_star_selected_2x));
                        fw_4.setBackground(activity.getResources()
                                .getDrawable(R.drawable.customer_service_star_unselected_2x));
                        fw_5.setBackground(activity.getResources()
                                .getDrawable(R.drawable.customer_service_star_unselected_2x));
                        break;
                    case R.id.fw_4:
                        fwScore[0] =4;
                        fw_1.setBackground(activity.getResources()
                                .getDrawable(R.drawable.customer_service_star_selected_2x));
                        fw_2.setBackground(activity.getResources()
                                .getDrawable(R.drawable.customer_service_star_selected_2x));
                        fw_3.setBackground(activity.getResources()
                                .getDrawable(R.drawable.customer_service_star_selected_2x));
                        fw_4.setBackground(activity.getResources()
                                .getDrawable(R.drawable.customer_service_star_selected_2x));
                        fw_5.setBackground(activity.getResources()
                                .getDrawable(R.drawable.customer_service_star_unselected_2x));
                        break;
                    case R.id.fw_5:
                        fwScore[0] =5;
                        fw_1.setBackground(activity.getResources()
                                .getDrawable(R.drawable.customer_service_star_selected_2x));
                        fw_2.setBackground(activity.getResources()
                                .getDrawable(R.drawable.customer_service_star_selected_2x));
                        fw_3.setBackground(activity.getResources()
                                .getDrawable(R.drawable.customer_service_star_selected_2x));
                        fw_4.setBackground(activity.getResources()
                                .getDrawable(R.drawable.customer_service_star_selected_2x));
                        fw_5.setBackground(activity.getResources()
                                .getDrawable(R.drawable.customer_service_star_selected_2x));
                        break;
                }
            }
        };
        // Same scheme as fwClickListener for the wt row, writing only wtScore; the two rows never
        // affect each other's score or drawables.
        View.OnClickListener wtClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.wt_1:
                        wtScore[0] =1;
                        wt_1.setBackground(activity.getResources()
                                .getDrawable(R.drawable.customer_service_star_selected_2x));
                        wt_2.setBackground(activity.getResources()
                                .getDrawable(R.drawable.customer_service_star_unselected_2x));
                        wt_3.setBackground(activity.getResources()
                                .getDrawable(R.drawable.customer_service_star_unselected_2x));
                        wt_4.setBackground(activity.getResources()
                                .getDrawable(R.drawable.customer_service_star_unselected_2x));
                        wt_5.setBackground(activity.getResources()
                                .getDrawable(R.drawable.customer_service_star_unselected_2x));
                        break;
                    case R.id.wt_2:
                        wtScore[0] =2;
                        wt_1.setBackground(activity.getResources()
                                .getDrawable(R.drawable.customer_service_star_selected_2x));
                        wt_2.setBackground(activity.getResources()
                                .getDrawable(R.drawable.customer_service_star_selected_2x));
                        wt_3.setBackground(activity.getResources()
                                .getDrawable(R.drawable.customer_service_star_unselected_2x));
                        wt_4.setBackground(activity.getResources()
                                .getDrawable(R.drawable.customer_service_star_unselected_2x));
                        wt_5.setBackground(activity.getResources()
                                .getDrawable(R.drawable.customer_service_star_unselected_2x));
                        break;
                    case R.id.wt_3:
                        wtScore[0] =3;
                        wt_1.setBackground(activity.getResources()
                                .getDrawable(R.drawable.customer_service_star_selected_2x));
                        wt_2.setBackground(activity.getResources()
                                .getDrawable(R.drawable.customer_service_star_selected_2x));
                        wt_3.setBackground(activity.getResources()
                                .getDrawable(R.drawable.customer_service_star_selected_2x));
                        wt_4.setBackground(activity.getResources()
                                .getDrawable(R.drawable.customer_service_star_unselected_2x));
                        wt_5.setBackground(activity.getResources()
                                .getDrawable(R.drawable.customer_service_star_unselected_2x));
                        break;
                    case R.id.wt_4:
                        wtScore[0] =4;
                        wt_1.setBackground(activity.getResources()
                                .getDrawable(R.drawable.customer_service_star_selected_2x));
                        wt_2.setBackground(activity.getResources()
                                .getDrawable(R.drawable.customer_service_star_selected_2x));
                        wt_3.setBackground(activity.getResources()
                                .getDrawable(R.drawable.customer_service_star_selected_2x));
                        wt_4.setBackground(activity.getResources()
                                .getDrawable(R.drawable.customer_service_star_selected_2x));
                        wt_5.setBackground(activity.getResources()
                                .getDrawable(R.drawable.customer_service_star_unselected_2x));
                        break;
                    case R.id.wt_5:
                        wtScore[0] =5;
                        wt_1.setBackground(activity.getResources()
                                .getDrawable(R.drawable.customer_service_star_selected_2x));
                        wt_2.setBackground(activity.getResources()
                                .getDrawable(R.drawable.customer_service_star_selected_2x));
                        wt_3.setBackground(activity.getResources()
                                .getDrawable(R.drawable.customer_service_star_selected_2x));
                        wt_4.setBackground(activity.getResources()
                                .getDrawable(R.drawable.customer_service_star_selected_2x));
                        wt_5.setBackground(activity.getResources()
                                .getDrawable(R.drawable.customer_service_star_selected_2x));
                        break;
                }
            }
        };
        // Each row's listener only has cases for its own five ids; a button wired to the other
        // row's listener would match no case and change nothing.
        fw_1.setOnClickListener(fwClickListener);
        wt_1.setOnClickListener(wtClickListener);
        fw_2.setOnClickListener(fwClickListener);
        wt_2.setOnClickListener(wtClickListener);
        fw_3.setOnClickListener(fwClickListener);
        wt_3.setOnClickListener(wtClickListener);
        fw_4.setOnClickListener(fwClickListener);
        wt_4.setOnClickListener(wtClickListener);
        fw_5.setOnClickListener(fwClickListener);
        wt_5.setOnClickListener(wtClickListener);


        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(groupView);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dialog.show();
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        android.view.WindowManager.LayoutParams params = dialog.getWindow()
                .getAttributes();
        params.width = display.getWidth() * 3 / 4;
        dialog.getWindow().setAttributes(params);
        // As in the other dialogs, this makes the dialog cancelable, so an outside tap or the back
        // key closes it without onSubmit; the submit button is the only path that reports a
        // result.
        dialog.setCanceledOnTouchOutside(true);
        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Scores are read at tap time, so the last star tapped in each row wins; the
                // remark is trimmed, so whitespace-only input arrives as an empty string.
                listener.onSubmit(fwScore[0],wtScore[0],remark.getText().toString().trim());

            }
        });
    }


    /**
     * Shows a bottom-anchored picker over dataList with cancel and confirm views. Confirm
     * dismisses and reports the picker's current index through listenerYes; cancel only dismisses
     * and reports nothing.
     */
    public static void showSelect(Activity activity,
                                  ArrayList<String> dataList,
                                  final DialogUtilsListenerYes listenerYes) {
        View groupView = LayoutInflater.from(activity).inflate(
                R.layout.dialog_select, null);
        TextView cancel = groupView.findViewById(R.id.tv_cancel);
        TextView yes = groupView.findViewById(R.id.tv_yes);
        final EasyPickerView easyPickerView = groupView.findViewById(R.id.cpv);
        easyPickerView.setDataList(dataList);
        // Both scroll callbacks are empty, so scrolling alone reports nothing; the selection is
        // read once, from getCurIndex(), when the confirm view is tapped.
        easyPickerView.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int curIndex) {
            }

            @Override
            public void onScrollFinished(int curIndex) {
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(groupView);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dialog.show();
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        android.view.WindowManager.LayoutParams params = dialog.getWindow()
                .getAttributes();
        // Bottom gravity plus the full display width anchors this dialog along the lower edge,
        // unlike the centered, fractional-width dialogs elsewhere in this class.
        params.gravity = Gravity.BOTTOM;
        params.width = display.getWidth();
        dialog.getWindow().setAttributes(params);
        dialog.setCanceledOnTouchOutside(true);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listenerYes.onYes(easyPickerView.getCurIndex());

            }
        });
    }

    /**
     * Shows the dialog_kf layout with two call views and a cancel button. Both call views report
     * confirm(), so the listener cannot tell which one was tapped; the cancel button reports
     * cancel(), and an outside tap closes the dialog with no callback.
     */
    public static void showKFDialog(Activity activity, final DialogUtilsListener listener) {


        View groupView = LayoutInflater.from(activity).inflate(
                R.layout.dialog_kf, null);
        Button cancel = groupView.findViewById(R.id.btn_cancel);
        Button call1 = groupView.findViewById(R.id.btn_call_1);
        TextView call2 = groupView.findViewById(R.id.btn_call_2);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(groupView);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dialog.show();
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        android.view.WindowManager.LayoutParams params = dialog.getWindow()
                .getAttributes();
        params.width = display.getWidth() * 3 / 4;
        dialog.getWindow().setAttributes(params);
        dialog.setCanceledOnTouchOutside(true);
        call1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.confirm();
            }
        });


        // btn_call_2 is looked up as a TextView rather than a Button but gets the same
        // dismiss-then-confirm handler as btn_call_1.
        call2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.confirm();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.cancel();
            }
        });
    }

    /**
     * Shows the dialog_fu_li_get layout with two buttons. The mapping follows the ids, not the
     * local names: btn_01 (held in cancel) reports confirm() and btn_02 (held in call1) reports
     * cancel().
     */
    public static void showFLDialog(Activity activity, final DialogUtilsListener listener) {


        View groupView = LayoutInflater.from(activity).inflate(
                R.layout.dialog_fu_li_get, null);
        Button cancel = groupView.findViewById(R.id.btn_01);
        Button call1 = groupView.findViewById(R.id.btn_02);
        RelativeLayout bg = groupView.findViewById(R.id.bg);


        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(groupView);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(
                R.color.transparen);
        dialog.show();
        android.view.WindowManager.LayoutParams params = dialog.getWindow()
                .getAttributes();
        // The width comes from ScreenUtils.getScreenWidth rather than the default display, with no
        // fraction applied.
        params.width = ScreenUtils.getScreenWidth(activity);
        dialog.getWindow().setAttributes(params);
        // With setCancelable(false) from the builder and outside taps disabled here, neither the
        // back key nor an outside tap closes this dialog; only the two buttons do, so the listener
        // always hears one of its two methods.
        dialog.setCanceledOnTouchOutside(false);
        call1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.cancel();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.confirm();
            }
        });
    }

    /**
     * Shows the dialog_fu_li_getok layout with a single button, btn_01, that dismisses and reports
     * confirm(); listener.cancel() is never called. Like showFLDialog it uses the ScreenUtils
     * width and ignores the back key and outside taps.
     */
    public static void showFLGetOkDialog(Activity activity, final DialogUtilsListener listener) {


        View groupView = LayoutInflater.from(activity).inflate(
                R.layout.dialog_fu_li_getok, null);
        Button cancel = groupView.findViewById(R.id.btn_01);


        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(groupView);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(
                R.color.transparen);
        dialog.show();
        android.view.WindowManager.LayoutParams params = dialog.getWindow()
                .getAttributes();
        params.width = ScreenUtils.getScreenWidth(activity);
        dialog.getWindow().setAttributes(params);
        dialog.setCanceledOnTouchOutside(false);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.confirm();
            }
        });
    }

    /**
     * Shows the dialog_call layout with confirm and cancel views mapped to confirm() and cancel().
     * The message view is looked up but never set, so the text shown is whatever the layout
     * defines.
     */
    public static void showCall(Activity activity, final DialogUtilsListener listener) {


        View groupView = LayoutInflater.from(activity).inflate(
                R.layout.dialog_call, null);
        TextView contentTextView = groupView.findViewById(R.id.dialog_text);
        final TextView mConfirmTextView = groupView.findViewById(R.id.dialog_sure);
        final TextView mCancelTextView = groupView.findViewById(R.id.dialog_cancel);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(groupView);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dialog.show();
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        android.view.WindowManager.LayoutParams params = dialog.getWindow()
                .getAttributes();
        // Four fifths of the display width, e.g. 1080 pixels gives 1080 * 4 / 5 = 864, slightly
        // wider than the 3/4 dialogs.
        params.width = display.getWidth() * 4 / 5;
        dialog.getWindow().setAttributes(params);
        dialog.setCanceledOnTouchOutside(true);
        mConfirmTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.confirm();
            }
        });
        mCancelTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.cancel();
            }
        });


    }

    /**
     * General confirm/cancel prompt in the dialog_affirm_cancel layout: a fixed title, the
     * caller's message, and views mapped to confirm() and cancel(). It uses the same 4/5 width as
     * showCall, and an outside tap or back press closes it with no callback.
     */
    public static void showHintDialog(Activity activity, String message, final DialogUtilsListener listener) {


        View groupView = LayoutInflater.from(activity).inflate(
                R.layout.dialog_affirm_cancel, null);
        TextView titleTextView = groupView.findViewById(R.id.title);
        TextView contentTextView = groupView.findViewById(R.id.dialog_text);
        final TextView mConfirmTextView = groupView.findViewById(R.id.dialog_sure);
        final TextView mCancelTextView = groupView.findViewById(R.id.dialog_cancel);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(groupView);
        titleTextView.setText("系统提示");
        contentTextView.setText(message);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dialog.show();
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        android.view.WindowManager.LayoutParams params = dialog.getWindow()
                .getAttributes();
        params.width = display.getWidth() * 4 / 5;
        dialog.getWindow().setAttributes(params);
        dialog.setCanceledOnTouchOutside(true);
        mConfirmTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.confirm();
            }
        });
        mCancelTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.cancel();
            }
        });


    }
}
