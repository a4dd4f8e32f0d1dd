package com.dalreno.huanmeng.ui.iView;

import com.dalreno.huanmeng.base.IBaseView;

import java.util.Calendar;

/**
 * 视频播放
 */

public interface IEZRealPlayView extends IBaseView {

    /**
     * 显示开始时间
     */
    void showStartTime(String time, String date, Calendar calendar);

    /**
     * 显示结束时间
     */
    void showEndTime(String time, String date, Calendar calendar);
}
