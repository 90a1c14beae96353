/*
 * Date picker dialog, optionally with time, built from the system DatePicker and TimePicker. The
 * constructor parses the allowed range; show parses the initial value, limits the date picker to
 * that range and, with specific time on, adds a 24-hour time picker. Confirming formats the choice
 * as "yyyy-MM-dd HH:mm" and passes it to the handler, while cancel does nothing.
 */
package com.talnetor.education.sakura.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期（可带时间）选择对话框：只能选 startDate 到 endDate 之间的日期（"yyyy-MM-dd HH:mm"），
 * 确定后把 "yyyy-MM-dd HH:mm" 交给 ResultHandler。
 */
public class CustomDatePicker {
    private final Context context;
    private final ResultHandler handler;
    private final Calendar start;
    private final Calendar end;
    /**
     * When false the time picker is left out and the result uses 00:00.
     */
    private boolean specificTime = true;
    private boolean loop = true;

    public interface ResultHandler {
        void handle(String time);
    }

    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.context = context;
        this.handler = resultHandler;
        this.start = parse(startDate);
        this.end = parse(endDate);
    }

    /**
     * Tries "yyyy-MM-dd HH:mm" first, then "yyyy-MM-dd", so a date-only string parses as midnight;
     * if both fail the current time is returned.
     */
    private static Calendar parse(String text) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(text));
        } catch (ParseException e) {
            try {
                calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(text));
            } catch (ParseException ignored) {
            }
        }
        return calendar;
    }

    public void showSpecificTime(boolean show) {
        specificTime = show;
    }

    /**
     * 日期滚轮是否循环；系统的日期选择器不循环，这里只记下设置。
     */
    public void setIsLoop(boolean isLoop) {
        loop = isLoop;
    }

    public void show(String time) {
        Calendar selected = parse(time);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(context);
        datePicker.setMinDate(start.getTimeInMillis() - 1000);
        datePicker.setMaxDate(end.getTimeInMillis());
        // Month is zero-based in both Calendar and DatePicker, so it passes through unchanged
        // here; the +1 happens only when formatting.
        datePicker.updateDate(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        layout.addView(datePicker);
        // Created even when not shown so the click handler can read it; its initial time is not
        // taken from the given value.
        final TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        if (specificTime) {
            layout.addView(timePicker);
        }
        new AlertDialog.Builder(context)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With specific time off, hour and minute are forced to 0, so the result
                        // ends in "00:00".
                        int hour = specificTime ? timePicker.getCurrentHour() : 0;
                        int minute = specificTime ? timePicker.getCurrentMinute() : 0;
                        // %02d pads and +1 turns the zero-based month into the calendar month,
                        // e.g. month index 0, day 5, 9:07 gives "-01-05 09:07".
                        handler.handle(String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d", datePicker.getYear(),
                                datePicker.getMonth() + 1, datePicker.getDayOfMonth(), hour, minute));
                    }
                })
                .show();
    }
}
