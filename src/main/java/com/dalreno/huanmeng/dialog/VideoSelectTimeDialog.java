/*
 * Shows a bottom-anchored dialog where the user picks a start and an end time on two wheel pickers
 * embedded in the layout, then confirms. Each wheel change rewrites three shared fields for its
 * side (a display label, a "yyyy-MM-dd HH:mm" string and a Calendar) and updates the matching
 * TextView. onViewClicked checks the two strings against each other and against the current time.
 * Only when every check passes does it hand the six values to the listener and close. The pickers
 * are built during onCreate, so the constructor's strings must parse in that format.
 */
package com.dalreno.huanmeng.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.utils.TimeUtil;
import com.dalreno.huanmeng.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class VideoSelectTimeDialog extends Dialog {
    private Context context;
    private WindowManager windowManager;
    TextView startTimeTextView;
    LinearLayout startTimeLayout;
    TextView endTimeTextView;
    LinearLayout endTimeLayout;
    TextView sureTextView;
    private TimePickerView pvStartCustomTime;
    private TimePickerView pvEndCustomTime;

    private MyDialogClickListener myDialogClickListener;

    /**
     * startTime and endTime are the strings that are checked and reported; startDate and endDate
     * are what the TextViews show.
     */
    private String startTime, endTime;
    private String startDate, endDate;
    private String selectStartTime, selectEndTime;
    private Calendar startCalendar, endCalendar;

    public VideoSelectTimeDialog(Context context, WindowManager windowManager, String selectStartTime, String selectEndTime) {
        super(context, R.style.Dialog);
        this.context = context;
        this.windowManager = windowManager;
        this.selectStartTime = selectStartTime;
        this.selectEndTime = selectEndTime;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_video_select_time_dialog, null);
        setContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle); //添加动画
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = windowManager.getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // 设置显示位置
        onWindowAttributesChanged(wl);

        initFindView(inflate);

    }

    private void initFindView(View inflate) {
        ButterKnife.bind(this, inflate);

        // The pickers start on the constructor's times. Until a wheel moves, though, the fields
        // below hold the TimeUtil values instead, and those are what onViewClicked checks.
        initStartTimePicker(startTimeLayout, selectStartTime);
        initEndTimePicker(endTimeLayout, selectEndTime);

        startDate = TimeUtil.getCurrentDaysStart4();
        startTime = TimeUtil.getCurrentDaysStart3();
        // ConverToUploadCalendar1 parses with "yyyy-MM-dd HH:mm", so getCurrentDaysStart3 and
        // getNowTime6 must return that shape; otherwise setTime receives null and throws.
        startCalendar = ConverToUploadCalendar1(startTime);
        startTimeTextView.setText(startDate);

        endDate = TimeUtil.getNowDate7();
        endTime = TimeUtil.getNowTime6();
        endCalendar = ConverToUploadCalendar1(endTime);
        endTimeTextView.setText(endDate);

    }

    public void onViewClicked() {
        // Going by the messages, a negative difference here means start is after end. A positive
        // difference with the current time first means that time lies in the future. Each failure
        // shows a toast and keeps the dialog open.
        if (TimeUtil.getTimeDifference1(startTime, endTime) < 0) {
            ToastUtils.init(context).show("开始时间不能大于结束时间");
            return;
        }

        if (TimeUtil.getTimeDifference1(TimeUtil.getNowTime6(), startTime) > 0) {
            ToastUtils.init(context).show("开始时间不能大于当前时间");
            return;
        }

        if (TimeUtil.getTimeDifference1(TimeUtil.getNowTime6(), endTime) > 0) {
            ToastUtils.init(context).show("结束时间不能大于当前时间");
            return;
        }

        // The listener runs before dismiss. If no listener is set, nothing is reported, though the
        // dialog still closes.
        if (myDialogClickListener != null) myDialogClickListener.onDialogClick(startDate, startTime, startCalendar, endDate, endTime, endCalendar);
        dismiss();
    }

    public void initStartTimePicker(LinearLayout startTimeLayout, String selectStartTime) {
        // A string that fails to parse is only logged, which leaves date null, so instance.setTime
        // throws a NullPointerException.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = format.parse(selectStartTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        Calendar rangeStart = Calendar.getInstance();
        Calendar rangeEnd = Calendar.getInstance();
        // Calendar months count from 0, so the month argument 1 is the second month; the hour and
        // minute keep the current time of day.
        rangeStart.set(1914, 1, 23);
        // The upper bound is the current time at minute precision, so the wheels cannot reach a
        // later time.
        rangeEnd = ConverToUploadCalendar1(TimeUtil.getNowTime6());

        // The builder below shows year through minute and hides seconds. The last label and the
        // -40 x offset belong to that hidden seconds column.
        pvStartCustomTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            // Left empty: the values come only from the change listener below as the wheels move.
            @Override
            public void onTimeSelect(Date date, View v) {

            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                // All three fields and the label are rewritten together, so once a wheel has moved
                // the displayed, checked and reported start agree.
                startDate = ConverToString(date);
                startTime = ConverToUploadString(date);
                startCalendar = ConverToUploadCalendar(date);

                startTimeTextView.setText(startDate);
            }
        }).setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
            @Override
            public void customLayout(View v) {

            }
        }).setDate(instance).setRangDate(rangeStart, rangeEnd).setContentTextSize(18)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 0, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF349BD7)
                .isDialog(false)
                .setDecorView(startTimeLayout)
                .setOutSideCancelable(false)
                .build();
        pvStartCustomTime.setKeyBackCancelable(false);

        // With isDialog(false) and setDecorView, the picker lives inside startTimeLayout rather
        // than in its own window, and show attaches it there. Neither the back key nor an outside
        // tap can close it.
        pvStartCustomTime.show();
    }

    /**
     * Mirrors initStartTimePicker for the end side: it writes endDate, endTime and endCalendar and
     * hosts the wheels in endTimeLayout.
     */
    public void initEndTimePicker(LinearLayout endTimeLayout, String selectEndTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = format.parse(selectEndTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        Calendar rangeStart = Calendar.getInstance();
        Calendar rangeEnd = Calendar.getInstance();
        rangeStart.set(1914, 1, 23);
        rangeEnd = ConverToUploadCalendar1(TimeUtil.getNowTime6());

        pvEndCustomTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                endDate = ConverToString(date);
                endTime = ConverToUploadString(date);
                endCalendar = ConverToUploadCalendar(date);

                endTimeTextView.setText(endDate);
            }
        }).setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
            @Override
            public void customLayout(View v) {

            }
        }).setDate(instance).setRangDate(rangeStart, rangeEnd).setContentTextSize(18)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 0, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF349BD7)
                .isDialog(false)
                .setDecorView(endTimeLayout)
                .setOutSideCancelable(false)
                .build();
        pvEndCustomTime.setKeyBackCancelable(false);

        pvEndCustomTime.show();
    }

    /**
     * Receives each bound in three forms: label text, a "yyyy-MM-dd HH:mm" string and a Calendar.
     */
    public interface MyDialogClickListener {
        public void onDialogClick(String startDate, String startTime, Calendar startCalendar, String endDate, String endTime, Calendar endCalendar);
    }

    public void onClickListener(MyDialogClickListener myDialogClickListener) {
        this.myDialogClickListener = myDialogClickListener;
    }

    /**
     * Builds the label shown in the TextViews, with Chinese year, month, day, hour and minute
     * markers.
     */
    public static String ConverToString(Date data) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
        return df.format(data);
    }

    /**
     * Produces the same "yyyy-MM-dd HH:mm" shape that ConverToUploadCalendar1 parses, dropping
     * seconds.
     */
    public static String ConverToUploadString(Date data) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return df.format(data);
    }

    public Calendar ConverToUploadCalendar(Date data) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(data);
        return calendar;
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm" string into a Calendar at that minute, with seconds and
     * milliseconds at zero. A parse failure is logged, and setTime(null) then throws.
     */
    public Calendar ConverToUploadCalendar1(String data) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = format.parse(data);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        return instance;
    }


}
