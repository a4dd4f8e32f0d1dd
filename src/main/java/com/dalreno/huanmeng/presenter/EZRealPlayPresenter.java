/*
 * Builds start and end hour pickers and converts between the three time forms the view uses: a
 * display string with 年月日时 labels, an upload string in "yyyy-MM-dd HH" form, and a Calendar. Each
 * picker is seeded from an upload-format string and limited to a fixed earliest date and to ten
 * years past today. On selection it hands all three forms back to the view through showStartTime
 * or showEndTime. The static helpers create a new SimpleDateFormat on every call. setVideoLevel
 * maps an EZPlayer quality level to a label on a TextView.
 */
package com.dalreno.huanmeng.presenter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.base.BasePresenter;
import com.dalreno.huanmeng.ui.iView.IEZRealPlayView;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZPlayer;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class EZRealPlayPresenter extends BasePresenter<IEZRealPlayView> {
    /**
     * Each field holds the most recently built picker; calling the matching init method again
     * replaces it with a new instance.
     */
    private TimePickerView pvStartCustomTime, pvEndCustomTime;

    public EZRealPlayPresenter(Context context, IEZRealPlayView iView) {
        super(context, iView);
    }

    /**
     * time must follow the upload pattern: year, month and day separated by dashes, then a space
     * and a two-digit 24-hour hour.
     */
    public void initStartTimePicker(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH");
        Date date = null;
        try {
            // If parsing fails, only the stack trace is printed and date stays null.
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(date);//这里可随意更改拿到的日期

        //当前日期
        Calendar nowCalendar = Calendar.getInstance();
        //起始日期
        Calendar startCalendar = Calendar.getInstance();
        // Calendar months are zero-based, so the one-based month number is written minus one. Only
        // year, month and day are set, so the time of day keeps the current clock values.
        startCalendar.set(1914, 2 - 1, 23);
        //结束日期
        Calendar endCalendar = Calendar.getInstance();
        // The latest selectable day is today's month and day ten years ahead; for example, if the
        // current year is Y, the top year on the wheel is Y + 10.
        endCalendar.set(nowCalendar.get(Calendar.YEAR) + 10, nowCalendar.get(Calendar.MONTH), nowCalendar.get(Calendar.DAY_OF_MONTH));
        // The listener converts the picked Date three ways so the view can display one form, send
        // another, and keep the Calendar.
        pvStartCustomTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String timeShow = ConverToString(date);//把 Date 类型时间转换成 String 类型
                String timeUpload = ConverToUploadString(date);//把 Date 类型时间转换成 String 类型
                Calendar setData = ConverToUploadCalendar(date);//把 Date 类型时间转换成 Calendar 类型
                iView.showStartTime(timeShow,timeUpload,setData);
            }
        }).setTitleText("请选择开始时间").setDate(selectedDate)
                .setRangDate(startCalendar, endCalendar)
                .setContentTextSize(18)//设置滚轮文字大小
                .setType(new boolean[]{true, true, true, true, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .setLineSpacingMultiplier(1.2f)//设置两横线上下间隔
                .setTextXOffset(0, 0, 0, 0, 0, -40)//设置偏移
                .isCenterLabel(false) //是否显示标签，默认是true，设置false的时候每个item值后面会有个单位标签
                .setDividerColor(0xFF349BD7)//设置分割线的颜色
                .isDialog(false)//是否仿真对话框效果
                .build();
        // The builder's setType flags enable only the year, month, day and hour wheels, which
        // matches the hour precision of the upload pattern. show() displays the picker as soon as
        // it is built.
        pvStartCustomTime.show();
    }

    /**
     * Identical to initStartTimePicker except for the title and the view callback, so changes to
     * the range, wheels or styling must be made in both.
     */
    public void initEndTimePicker(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH");
        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(date);//这里可随意更改拿到的日期

        //当前日期
        Calendar nowCalendar = Calendar.getInstance();
        //起始日期
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.set(1914, 2 - 1, 23);
        //结束日期
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(nowCalendar.get(Calendar.YEAR) + 10, nowCalendar.get(Calendar.MONTH), nowCalendar.get(Calendar.DAY_OF_MONTH));
        pvEndCustomTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String timeShow = ConverToString(date);//把 Date 类型时间转换成 String 类型
                String timeUpload = ConverToUploadString(date);//把 Date 类型时间转换成 String 类型
                Calendar setData = ConverToUploadCalendar(date);//把 Date 类型时间转换成 Calendar 类型
                // The end selection goes to showEndTime. Nothing here compares it with the start
                // time, so any ordering rule lives in the view.
                iView.showEndTime(timeShow,timeUpload,setData);
            }
        }).setTitleText("请选择结束时间").setDate(selectedDate)
                .setRangDate(startCalendar, endCalendar)
                .setContentTextSize(18)//设置滚轮文字大小
                .setType(new boolean[]{true, true, true, true, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .setLineSpacingMultiplier(1.2f)//设置两横线上下间隔
                .setTextXOffset(0, 0, 0, 0, 0, -40)//设置偏移
                .isCenterLabel(false) //是否显示标签，默认是true，设置false的时候每个item值后面会有个单位标签
                .setDividerColor(0xFF349BD7)//设置分割线的颜色
                .isDialog(false)//是否仿真对话框效果
                .build();
        pvEndCustomTime.show();
    }

    /**
     * HH pads to two digits on a 24-hour clock; for example, an hour of 9 formats as "09时" and 21
     * as "21时".
     */
    public static String ConverToString(Date date) {
        DateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH时");
        return df.format(date);
    }

    /**
     * Produces the same pattern the pickers and ConverToUploadCalendar1 parse, so its output can
     * be fed back into them.
     */
    public static String ConverToUploadString(Date date) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH");
        return df.format(date);
    }

    /**
     * Returns a new Calendar in the default time zone, set to the given instant.
     */
    public Calendar ConverToUploadCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Parses an upload-format string into a Calendar. Minutes and seconds come out as zero because
     * the pattern stops at the hour.
     */
    public Calendar ConverToUploadCalendar1(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH");
        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Reformats an upload-format string directly into the display form; for example, an hour field
     * of "08" becomes "08时", after the date rendered with 年, 月 and 日.
     */
    public static String StringToString(String dateTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH");
        Date date = null;
        try {
            date = sdf.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH时");
        return df.format(date);
    }

    /**
     * 设置清晰度
     */
    public void setVideoLevel(EZPlayer mPlayer, EZConstants.EZVideoLevel videoLevel, TextView etClear) {
        // Without a player there is nothing to label, so the text view is left unchanged.
        if (mPlayer == null) {
            return;
        }
        // Levels are compared by their numeric getVideoLevel value. Any value outside the four
        // known levels falls through to "unknown".
        if (videoLevel.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET.getVideoLevel()) {
            etClear.setText(R.string.quality_flunet);
        } else if (videoLevel.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED.getVideoLevel()) {
            etClear.setText(R.string.quality_balanced);
        } else if (videoLevel.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_HD.getVideoLevel()) {
            etClear.setText(R.string.quality_hd);
        } else if (videoLevel.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_SUPERCLEAR.getVideoLevel()) {
            etClear.setText(R.string.quality_super_hd);
        } else {
            etClear.setText("unknown");
        }
    }
}
