/*
 * Drives a parameter-history screen: two wheel pickers embedded in the layout choose the start and
 * end of a time range to the hour, quick-range buttons shift that range, and network calls load
 * paged history values, the parameter's current value and its favorite state. The fields
 * startPicerDate and endPicerDate hold the day part ("yyyy-MM-dd") of the current start and end.
 * The picker callbacks and the setters keep both up to date, so stepping by day, month or year
 * starts from the range on screen. Each time change reaches the view as a display string plus a
 * "yyyy-MM-dd HH" string. setSelectTimeView and both setters call setDate on the pickers, so
 * initStartTimePicker and initEndTimePicker must run first. Network results are observed on the
 * main thread, so view callbacks run on the UI thread.
 */
package com.dalreno.huanmeng.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.base.BasePresenter;
import com.dalreno.huanmeng.model.ColumnDataModel;
import com.dalreno.huanmeng.model.ParamHistoryBean;
import com.dalreno.huanmeng.model.base.BaseListModel;
import com.dalreno.huanmeng.model.base.BaseObjectModel;
import com.dalreno.huanmeng.net.BaseSubscriber;
import com.dalreno.huanmeng.net.NetWorkClient;
import com.dalreno.huanmeng.ui.iView.IStateUnworkableDetailView;
import com.dalreno.huanmeng.utils.RxBus;
import com.dalreno.huanmeng.utils.TimeUtil;
import com.dalreno.huanmeng.utils.UserManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StateUnworkableDetailPresenter extends BasePresenter<IStateUnworkableDetailView> {

    /**
     * Number of items asked for in each history request. It is static, so all instances share it.
     */
    private static int size = 15;

    /**
     * Built by the init methods and reused by the setters. Each is null until its init method has
     * run.
     */
    private TimePickerView pvStartCustomTime;
    private TimePickerView pvEndCustomTime;

    /**
     * Day-only "yyyy-MM-dd" forms of the current start and end, which setSelectTimeView reads when
     * stepping back or forward. The hour is dropped, so stepping always works on whole days.
     */
    private String startPicerDate;
    private String endPicerDate;

    public StateUnworkableDetailPresenter(Context context, IStateUnworkableDetailView iView) {
        super(context, iView);
    }

    /**
     * Builds and shows the start picker inside dateView, set to dayStart, which must use the
     * "yyyy-MM-dd HH" form. The stored start day is taken from dayStart only while it is still
     * empty, so a later call keeps the day already chosen.
     */
    public void initStartTimePicker(LinearLayout dateView, String dayStart) {
        if (TextUtils.isEmpty(startPicerDate)) {
            startPicerDate = StringToString(dayStart);
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH");
        Date date = null;
        try {
            date = simpleDateFormat.parse(dayStart);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The picker range runs from a fixed lower bound to ten years after today. Calendar months
        // are zero-based, so the 1 below means the second month.
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(date);
        Calendar currentDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(1914, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(currentDate.get(Calendar.YEAR) + 10, currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DATE));


        // On selection, and on every wheel change below, the stored start day is updated and the
        // view gets the display text, the upload text and true. The setters pass false in that
        // place.
        OnTimeSelectListener timeSelectListener = new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String comTime = ConverToString(date);
                startPicerDate = ConverToUploadString1(date);
                iView.showStartTime(comTime, ConverToUploadString(date), true);
            }
        };

        pvStartCustomTime = new TimePickerBuilder(context, timeSelectListener)
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        String comTime = ConverToString(date);
                        Log.e(TAG, "onTimeSelectChanged: ");
                        startPicerDate = ConverToUploadString1(date);
                        iView.showStartTime(comTime, ConverToUploadString(date), true);
                    }
                })
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // 自定义布局中的控件初始化及事件处理
                    }
                })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, true, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 0, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xff349bd7)
                .isDialog(false)
                .setDecorView(dateView)
                .setOutSideCancelable(false)
                .build()
                .setKeyBackCancelable(false);


        pvStartCustomTime.show();
    }

    /**
     * Mirrors initStartTimePicker for the end time. The stored end day is taken from endTime only
     * while it is empty, and endTime must also use the "yyyy-MM-dd HH" form.
     */
    public void initEndTimePicker(LinearLayout dateView, String endTime) {

        if (TextUtils.isEmpty(endPicerDate)) {
            endPicerDate = StringToString(endTime);
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH");
        Date date = null;
        try {
            date = simpleDateFormat.parse(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(date);
        Calendar currentDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(1914, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(currentDate.get(Calendar.YEAR) + 10, currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DATE));


        // Here the view is told first and endPicerDate is updated after, the reverse of the start
        // picker's order.
        OnTimeSelectListener timeSelectListener = new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String comTime = ConverToString(date);
                Log.e("onTimeSelect", "onTimeSelect: " + comTime);
                iView.showEndTime(comTime, ConverToUploadString(date), true);
                endPicerDate = ConverToUploadString1(date);
            }
        };

        pvEndCustomTime = new TimePickerBuilder(context, timeSelectListener)
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        String comTime = ConverToString(date);
                        Log.e("onTimeSelect", "onTimeSelect: " + comTime);
                        iView.showEndTime(comTime, ConverToUploadString(date), true);
                        endPicerDate = ConverToUploadString1(date);
                    }
                })
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // 自定义布局中的控件初始化及事件处理
                    }
                })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, true, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 0, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xff349bd7)
                .isDialog(false)
                .setDecorView(dateView)
                .setOutSideCancelable(false)
                .build()
                .setKeyBackCancelable(false);


        pvEndCustomTime.show();
    }

    /**
     * Display form: the year, month, day and two-digit hour, each followed by its Chinese unit
     * character.
     */
    public static String ConverToString(Date date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH时");
        return df.format(date);
    }

    /**
     * The same hour-precision form the pickers parse. It is sent to the view with every change.
     */
    public static String ConverToUploadString(Date date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH");
        return df.format(date);
    }

    /**
     * The day-only form kept in startPicerDate and endPicerDate.
     */
    public static String ConverToUploadString1(Date date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(date);
    }

    /**
     * Cuts a "yyyy-MM-dd HH" string down to "yyyy-MM-dd" by parsing and reformatting it, so a
     * value ending in "-05 23" comes back ending in "-05".
     */
    public static String StringToString(String dateTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH");
        Date date = null;
        try {
            date = format.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        return format1.format(date);

    }

    /**
     * 获取单个参数的历史记录数据
     *
     * @param columnId  参数表盘id
     * @param startTime 开始时间
     * @param endTime   截止时间
     */
    public void listHistoryValue(String columnId, String startTime, String endTime, final int page) {
        // Fetches one page of 15 history values for columnId between startTime and endTime. Pages
        // start at 1: page 1 counts as a refresh and higher pages count as load-more.
        NetWorkClient.getInstance().listHistoryValue(columnId, startTime, endTime, page, size)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseListModel<ParamHistoryBean>>(context) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed request stops whichever spinner this page started, so the list
                        // does not stay in a loading state.
                        if (page > 1) {
                            iView.finishLoadMore();
                        } else {
                            iView.finishRefresh();
                        }
                    }

                    @Override
                    public void onNext(BaseListModel<ParamHistoryBean> baseListModel) {
                        super.onNext(baseListModel);
                        // Refresh stops for page 1 whatever the status. Load-more stops on a
                        // non-empty page or a false status, and an empty later page reports no more
                        // data instead. When status is false, nothing else is updated.
                        if (page == 1) {
                            iView.finishRefresh();
                        }
                        if (baseListModel.status) {
                            if (baseListModel.getList() != null && baseListModel.getList().size() > 0) {
                                if (page > 1) {
                                    iView.finishLoadMore();
                                }
                                iView.showList(baseListModel.getList());
                            } else {
                                if (page > 1) {
                                    //没有更多了
                                    iView.showNoMoreData();
                                } else {
                                    //已经刷新，但是无更多数据
                                    iView.showList(new ArrayList<ParamHistoryBean>());
                                    iView.showEmptyView();
                                }
                            }
                        } else if (page > 1) {
                            iView.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * 收藏/取消收藏参数
     *
     * @param isFavorite true取消收藏 false收藏
     */
    public void editFavoriteParams(String paramId, boolean isFavorite) {
        // The server takes "add" or "remove". isFavorite is the current state, so true removes the
        // favorite and false adds it.
        String style = "add";
        if (isFavorite) {
            style = "remove";
        }
        // The user id comes from UserManager's current user, so this call needs a logged-in user.
        NetWorkClient.getInstance().editFavoriteParams(UserManager.getIns().getUser().getId(), paramId, style)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel>(context) {

                    @Override
                    public void onNext(BaseObjectModel baseObjectModel) {
                        super.onNext(baseObjectModel);
                        if (baseObjectModel.status) {
                            // On success the refresh event goes out on RxBus for other listeners,
                            // then the view gets the new state, the opposite of the argument. A
                            // false status changes nothing.
                            RxBus.getInstance().post("COLLECT_REFRESH_DETTAIL");
                            iView.setFavorite(!isFavorite);
                        }
                    }

                });

    }

    /**
     * 获取具体参数值
     */
    public void getColumnData(String paramId) {
        // Loads the current value of one parameter. A false status or a null object leaves the
        // view as it is.
        NetWorkClient.getInstance().getColumnData(paramId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<ColumnDataModel>>(context) {

                    @Override
                    public void onNext(BaseObjectModel<ColumnDataModel> baseObjectModel) {
                        super.onNext(baseObjectModel);
                        if (baseObjectModel.status) {
                            if (baseObjectModel.getObject() != null) {
                                iView.showDetialValue(baseObjectModel.getObject());
                            }
                        }
                    }

                });

    }

    /**
     * 设置选择的时间段
     *
     * @param type 1 今天 2 前一天 3 后一天 4 本月 5 上月 6 下月 7 今年 8 上一年 9 下一年 10 最近一周
     */
    public void setSelectTimeView(TextView currentDayTv, TextView beforeDayTv, TextView afterDayTv, TextView currentMonthTv
            , TextView beforeMonthTv, TextView afterMonthTv, TextView currentYearTv, TextView beforeYearTv, TextView afterYearTv
            , TextView nearlySevenDaysTv, int type) {
        // Every quick-range type sets both ends. The "current" types (1, 4, 7, 10) use fixed
        // ranges from TimeUtil, while the previous and next types step from the stored day of the
        // current start or end.
        switch (type) {
            case 1:
                setEndTimePickerDate(TimeUtil.getCurrentDaysEnd());
                setStartTimePickerDate(TimeUtil.getCurrentDaysStart());
                break;
            // The end is set before the start because setStartTimePickerDate overwrites
            // startPicerDate. In the reverse order the end would be worked out from the
            // already-moved start and would land two days back.
            case 2:
                setEndTimePickerDate(TimeUtil.getBeforeDayEnd(startPicerDate));
                setStartTimePickerDate(TimeUtil.getBeforeDayStart(startPicerDate));
                break;
            // Both ends come from endPicerDate, which only setEndTimePickerDate changes, so here
            // the start can go first.
            case 3:
                setStartTimePickerDate(TimeUtil.getAfterDayStart(endPicerDate));
                setEndTimePickerDate(TimeUtil.getAfterDayEnd(endPicerDate));
                break;
            case 4:
                setEndTimePickerDate(TimeUtil.getCurrentMonthsEnd());
                setStartTimePickerDate(TimeUtil.getCurrentMonthStart());
                break;
            // Splitting "yyyy-MM-dd" gives year, month and day, and the year and one-based month
            // are read once into this array. The order of the two setters therefore does not
            // matter here; a stored day with month "03" passes 3.
            case 5:
                String[] before = startPicerDate.split("-");
                setEndTimePickerDate(TimeUtil.getBeforeMonthEnd(Integer.valueOf(before[0]), Integer.valueOf(before[1])));
                setStartTimePickerDate(TimeUtil.getBeforeMonthStart(Integer.valueOf(before[0]), Integer.valueOf(before[1])));
                break;
            case 6:
                String[] after = endPicerDate.split("-");
                setEndTimePickerDate(TimeUtil.getAfterMonthEnd(Integer.valueOf(after[0]), Integer.valueOf(after[1])));
                setStartTimePickerDate(TimeUtil.getAfterMonthStart(Integer.valueOf(after[0]), Integer.valueOf(after[1])));
                break;
            case 7:
                setEndTimePickerDate(TimeUtil.getCurrentYearEnd());
                setStartTimePickerDate(TimeUtil.getCurrentYearStart());
                break;
            // Year stepping passes the same year and month pair read from the stored start day;
            // case 9 reads it from the end day.
            case 8:
                String[] beforea = startPicerDate.split("-");
                setEndTimePickerDate(TimeUtil.getBeforeYearEnd(Integer.valueOf(beforea[0]), Integer.valueOf(beforea[1])));
                setStartTimePickerDate(TimeUtil.getBeforeYearStart(Integer.valueOf(beforea[0]), Integer.valueOf(beforea[1])));
                break;
            case 9:
                String[] aftera = endPicerDate.split("-");
                setEndTimePickerDate(TimeUtil.getAfterYearEnd(Integer.valueOf(aftera[0]), Integer.valueOf(aftera[1])));
                setStartTimePickerDate(TimeUtil.getAfterYearStart(Integer.valueOf(aftera[0]), Integer.valueOf(aftera[1])));
                break;
            // Last week: the range ends at TimeUtil's end of today and starts at
            // TimeUtil.getLastWeek().
            case 10:
                setEndTimePickerDate(TimeUtil.getCurrentDaysEnd());
                setStartTimePickerDate(TimeUtil.getLastWeek());
                break;
            default:
                break;
        }
    }

    /**
     * Moves the start picker to dayStart, given as "yyyy-MM-dd HH", and resets the stored start
     * day. It reports to the view with false, where user picks pass true. pvStartCustomTime must
     * already be built.
     */
    public void setStartTimePickerDate(String dayStart) {
        startPicerDate = StringToString(dayStart);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH");
        Date date = null;
        try {
            date = simpleDateFormat.parse(dayStart);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(date);

        pvStartCustomTime.setDate(selectedDate);
        String comTime = ConverToString(date);

        iView.showStartTime(comTime, ConverToUploadString(date), false);
    }

    /**
     * Does the same for the end picker: it moves the wheels, resets endPicerDate and calls
     * showEndTime with false.
     */
    public void setEndTimePickerDate(String endTime) {
        endPicerDate = StringToString(endTime);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH");
        Date date = null;
        try {
            date = simpleDateFormat.parse(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(date);
        pvEndCustomTime.setDate(selectedDate);
        String comTime = ConverToString(date);
        iView.showEndTime(comTime, ConverToUploadString(date), false);
    }


}
