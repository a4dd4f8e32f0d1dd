/*
 * Drives a detail screen for one parameter. It builds two hour-resolution wheel pickers for the
 * start and end of a query window, keeps the chosen bounds as day strings, and passes formatted
 * times to the IStateInputDetailView. setSelectTimeView moves both bounds to preset ranges through
 * setStartTimePickerDate and setEndTimePickerDate, which rely on the pickers that
 * initStartTimePicker and initEndTimePicker create. The other methods send network calls on the io
 * scheduler, deliver the results on the Android main thread and turn them into view callbacks;
 * favourite and control changes are also posted on RxBus.
 */
package com.dalreno.huanmeng.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.dalreno.huanmeng.model.ParamsControlBean;
import com.dalreno.huanmeng.model.base.BaseListModel;
import com.dalreno.huanmeng.model.base.BaseObjectModel;
import com.dalreno.huanmeng.net.BaseSubscriber;
import com.dalreno.huanmeng.net.NetWorkClient;
import com.dalreno.huanmeng.ui.iView.IStateInputDetailView;
import com.dalreno.huanmeng.utils.RxBus;
import com.dalreno.huanmeng.utils.TimeUtil;
import com.dalreno.huanmeng.utils.UserManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One instance keeps the picker objects and the window bounds across calls, so each call sees the
 * state left by the calls before it.
 */
public class StateInputDetailPresenter extends BasePresenter<IStateInputDetailView> {
    /**
     * Built by the init methods and reused by the set...PickerDate methods, which move the wheel
     * without rebuilding it.
     */
    private TimePickerView pvStartCustomTime, pvEndCustomTime;
    /**
     * Current start and end days in yyyy-MM-dd form; setSelectTimeView splits them on "-" to read
     * the year at index 0 and the month at index 1 when stepping by a month or a year.
     */
    private String startPicerDate, endPicerDate;
    /**
     * Page size sent with every history request; because it is static, all instances share it.
     */
    private static int size = 15;

    public StateInputDetailPresenter(Context context, IStateInputDetailView iView) {
        super(context, iView);
    }

    /**
     * Makes the field focusable in both touch and non-touch modes before requesting focus, so the
     * keyboard that follows targets this EditText.
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's visibility rather than forcing it open, so calling
        // this while the keyboard is already up hides it.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * 创建开始时间选择器
     */
    public void initStartTimePicker(LinearLayout linearlayout, String time) {
        // Seeds the start day from the given time only on the first call; later calls keep the day
        // chosen earlier, although the wheel still opens at time.
        if (TextUtils.isEmpty(startPicerDate)) {
            startPicerDate = StringToString(time);
        }
        // time must match yyyy-MM-dd HH, the same pattern ConverToUploadString writes, so a value
        // produced there can be passed back in.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH");
        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(date);
        Calendar currentDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Lower bound of the selectable range; Calendar.set keeps the current clock time in the
        // fields it does not touch.
        startDate.set(1914, 1, 23);
        Calendar endDate = Calendar.getInstance();
        // The upper bound is today's month and day ten years ahead, so the wheel can move into the
        // future.
        endDate.set(currentDate.get(Calendar.YEAR) + 10, currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH));
        // Flags for year, month, day, hour, minute and second: only the first four wheels show, so
        // both pickers work at hour resolution.
        boolean[] type = new boolean[]{true, true, true, true, false, false};
        pvStartCustomTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String time = ConverToString(date);
                // Both callbacks do the same work, so the view and startPicerDate follow the wheel
                // while it scrolls, not only when a time is confirmed; true marks a change from
                // the wheel, while setStartTimePickerDate passes false.
                startPicerDate = StateUnworkableDetailPresenter.ConverToUploadString1(date);
                iView.showStartTime(time, ConverToUploadString(date), true);
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        String time = ConverToString(date);
                        startPicerDate = StateUnworkableDetailPresenter.ConverToUploadString1(date);
                        iView.showStartTime(time, ConverToUploadString(date), true);
                    }
                })
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                    }
                })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setContentTextSize(18)
                .setType(type)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 0, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF349BD7)
                .isDialog(false)
                .setDecorView(linearlayout)
                .setOutSideCancelable(false)
                .build();
        // The picker is embedded in the given layout rather than shown as a dialog, and neither
        // the back key nor an outside tap closes it.
        pvStartCustomTime.setKeyBackCancelable(false);
        pvStartCustomTime.show();
    }

    /**
     * 创建结束时间选择器
     */
    public void initEndTimePicker(LinearLayout linearlayout, String time) {
        // Mirrors initStartTimePicker for the end bound; endPicerDate is seeded only while it is
        // still empty.
        if (TextUtils.isEmpty(endPicerDate)) {
            endPicerDate = StringToString(time);
        }

        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH");
        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(date);
        Calendar currentDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1914, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(currentDate.get(Calendar.YEAR) + 10, currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH));
        boolean[] type = new boolean[]{true, true, true, true, false, false};
        pvEndCustomTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String time = ConverToString(date);
                // Here the view is updated before endPicerDate, the reverse of the start picker;
                // neither step reads the other's result, so the order has no effect.
                iView.showEndTime(time, ConverToUploadString(date), true);
                endPicerDate = StateUnworkableDetailPresenter.ConverToUploadString1(date);
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        String time = ConverToString(date);
                        iView.showEndTime(time, ConverToUploadString(date), true);
                        endPicerDate = StateUnworkableDetailPresenter.ConverToUploadString1(date);
                    }
                })
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                    }
                })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setContentTextSize(18)
                .setType(type)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 0, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF349BD7)
                .isDialog(false)
                .setDecorView(linearlayout)
                .setOutSideCancelable(false)
                .build();
        pvEndCustomTime.setKeyBackCancelable(false);
        pvEndCustomTime.show();
    }

    /**
     * Display form for the view: a moment parsed from yyyy-MM-dd HH comes out as yyyy年MM月dd日 HH时,
     * with no minutes.
     */
    public static String ConverToString(Date date) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日 HH时");
        return sf.format(date);
    }

    /**
     * Request form at hour precision, yyyy-MM-dd HH, which is also the pattern the init and set
     * methods parse back.
     */
    public static String ConverToUploadString(Date date) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH");
        return sf.format(date);
    }


    /**
     * 获取历史记录
     */
    public void listHistory(String params_id, String start_time, String end_time, int page) {
        // subscribeOn moves the request onto the io scheduler wherever it sits in the chain, while
        // observeOn runs every callback below on the main thread, where the view can be touched.
        NetWorkClient.getInstance().listHistory(params_id, start_time, end_time, page, size).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new BaseSubscriber<BaseListModel<ParamHistoryBean>>(context) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // page decides which indicator to stop: page 1 is a pull-to-refresh and
                        // any higher page is a load-more.
                        if (page > 1) {
                            iView.finishLoadMore();
                        } else {
                            iView.finishRefresh();
                        }
                    }

                    @Override
                    public void onNext(BaseListModel<ParamHistoryBean> object) {
                        super.onNext(object);
                        // The refresh indicator stops on page 1 whatever the status; the load-more
                        // indicator is stopped in the branches below.
                        if (page == 1) {
                            iView.finishRefresh();
                        }
                        if (object.status) {
                            // Trace: page 1 with rows shows them; page 1 with none shows an empty
                            // list plus the empty view, which clears the old rows; page 3 with
                            // none reports no more data and keeps the rows already shown.
                            if (object.getList() != null && object.getList().size() > 0) {
                                if (page > 1) {
                                    iView.finishLoadMore();
                                }
                                iView.showList(object.getList());
                            } else {
                                if (page > 1) {
                                    iView.showNoMoreData();
                                } else {
                                    iView.showList(new ArrayList<>());
                                    iView.showEmptyView();
                                }
                            }
                        } else if (page > 1) {
                            // A failed status on page 1 needs nothing more, because the refresh
                            // already ended above.
                            iView.finishLoadMore();
                        }
                    }
                });

    }


    /**
     * 收藏/取消收藏    ‘remove’ ‘add’
     */
    public void editFavoriteParams(String param_id, final boolean isFavorite) {
        // isFavorite is the current state, so true sends "remove" and false sends "add".
        String command;
        if (isFavorite) {
            command = "remove";
        } else {
            command = "add";
        }

        // The request carries the id of the user held by UserManager, so a user must be signed in
        // before this runs.
        NetWorkClient.getInstance().editFavoriteParams(UserManager.getIns().getUser().getId(), param_id, command).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new BaseSubscriber<BaseObjectModel>(context) {
                    @Override
                    public void onNext(BaseObjectModel object) {
                        super.onNext(object);
                        if (object.status) {
                            // On success the change is posted on RxBus for any subscriber and the
                            // view flips to the new state; on a failed status nothing changes.
                            RxBus.getInstance().post("COLLECT_REFRESH_DETTAIL");
                            iView.setFavorite(!isFavorite);
                        }
                    }
                });
    }


    /**
     * 参数控制
     */
    public void paramsControl(String paramId, String value) {
        // value is sent as given, but the view is updated with the value the server returns rather
        // than the one sent.
        NetWorkClient.getInstance().paramsControl(paramId, value).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new BaseSubscriber<BaseObjectModel<ParamsControlBean>>(context) {
                    @Override
                    public void onNext(BaseObjectModel<ParamsControlBean> object) {
                        super.onNext(object);
                        // Both a true status and a non-null body are required before the view or
                        // the RxBus subscribers hear anything.
                        if (object.status && object.getObject() != null) {
                            iView.setControl(object.getObject().getValue());
                            RxBus.getInstance().post("COLLECT_REFRESH_DETTAIL");
                        }
                    }
                });
    }


    /**
     * 获取列数据
     */
    public void getColumnData(String params_column_id) {
        // Loads the current values of one column and hands the body to the view only when the
        // status is true and the body is present.
        NetWorkClient.getInstance().getColumnData(params_column_id).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new BaseSubscriber<BaseObjectModel<ColumnDataModel>>(context) {
                    @Override
                    public void onNext(BaseObjectModel<ColumnDataModel> object) {
                        super.onNext(object);
                        if (object.status && object.getObject() != null) {
                            iView.showDetialValue(object.getObject());
                        }
                    }
                });

    }

    /**
     * @param tvtoday               当天
     * @param tvyestoday            前一天
     * @param tvtomorrowr           后一天
     * @param tvthismonth           本月
     * @param tvlastmonth           上月
     * @param tvnextmonth           下月
     * @param tvthisyear            当年
     * @param tvlastyear            上一年
     * @param tvnextyear            下一年
     * @param tvlast7days           最近7天
     * @param selectYYMMDDPosition
     */
    public void setSelectTimeView(TextView tvtoday, TextView tvyestoday, TextView tvtomorrowr, TextView tvthismonth, TextView tvlastmonth, TextView tvnextmonth, TextView tvthisyear, TextView tvlastyear, TextView tvnextyear, TextView tvlast7days, int selectYYMMDDPosition) {
        //1当天，2前一天，3后一天，4本月，5上月，6下月，7本年，8上年，9下年，10最近7天
        switch (selectYYMMDDPosition) {
            // Cases 1, 4, 7 and 10 use ranges anchored on the current time; the others step from
            // the stored start or end day.
            case 1:
//                设置结束时间
                setEndTimePickerDate(TimeUtil.getCurrentDaysEnd());
//                设置开始时间
                setStartTimePickerDate(TimeUtil.getCurrentDaysStart());
                break;
            // Both calls read startPicerDate before setStartTimePickerDate changes it, because
            // setEndTimePickerDate writes only endPicerDate; swapping the calls would derive the
            // end from the new start.
            case 2:
//                设置结束时间
                setEndTimePickerDate(TimeUtil.getBeforeDayEnd(startPicerDate));
//                设置开始时间
                setStartTimePickerDate(TimeUtil.getBeforeDayStart(startPicerDate));
                break;
            // The start is set first for the same reason: setStartTimePickerDate leaves
            // endPicerDate untouched, so both bounds come from the end day as it stood.
            case 3:
//                设置开始时间
                setStartTimePickerDate(TimeUtil.getAfterDayStart(endPicerDate));
//                设置结束时间
                setEndTimePickerDate(TimeUtil.getAfterDayEnd(endPicerDate));
                break;
            case 4:
//                设置结束时间
                setEndTimePickerDate(TimeUtil.getCurrentMonthsEnd());
//                设置开始时间
                setStartTimePickerDate(TimeUtil.getCurrentMonthStart());
                break;
            case 5:
                // The split is taken once before either call, so the order of the two setters does
                // not matter here; the year comes from index 0 and the month from index 1.
                String[] split = startPicerDate.split("-");
//                设置结束时间
                setEndTimePickerDate(TimeUtil.getBeforeMonthEnd(Integer.valueOf(split[0]), Integer.valueOf(split[1])));
//                设置开始时间
                setStartTimePickerDate(TimeUtil.getBeforeMonthStart(Integer.valueOf(split[0]), Integer.valueOf(split[1])));
                break;
            case 6:
                // Stepping forward reads the end day, while stepping back reads the start day.
                String[] split1 = endPicerDate.split("-");
//                设置结束时间
                setEndTimePickerDate(TimeUtil.getAfterMonthEnd(Integer.valueOf(split1[0]), Integer.valueOf(split1[1])));
//                设置开始时间
                setStartTimePickerDate(TimeUtil.getAfterMonthStart(Integer.valueOf(split1[0]), Integer.valueOf(split1[1])));
                break;
            case 7:
//                设置结束时间
                setEndTimePickerDate(TimeUtil.getCurrentYearEnd());
//                设置开始时间
                setStartTimePickerDate(TimeUtil.getCurrentYearStart());
                break;
            case 8:
                // The year steps also pass the month, read from the same split.
                String[] split2 = startPicerDate.split("-");
//                设置结束时间
                setEndTimePickerDate(TimeUtil.getBeforeYearEnd(Integer.valueOf(split2[0]), Integer.valueOf(split2[1])));
//                设置开始时间
                setStartTimePickerDate(TimeUtil.getBeforeYearStart(Integer.valueOf(split2[0]), Integer.valueOf(split2[1])));
                break;
            case 9:
                String[] split3 = endPicerDate.split("-");
//                设置结束时间
                setEndTimePickerDate(TimeUtil.getAfterYearEnd(Integer.valueOf(split3[0]), Integer.valueOf(split3[1])));
//                设置开始时间
                setStartTimePickerDate(TimeUtil.getAfterYearStart(Integer.valueOf(split3[0]), Integer.valueOf(split3[1])));
                break;
            // Ends at today like case 1, but the start comes from TimeUtil.getLastWeek.
            case 10:
//                设置结束时间
                setEndTimePickerDate(TimeUtil.getCurrentDaysEnd());
//                设置开始时间
                setStartTimePickerDate(TimeUtil.getLastWeek());
                break;
        }
    }


    /**
     * Stores only the day part in startPicerDate, because StringToString drops the hour.
     */
    public void setStartTimePickerDate(String time) {
        this.startPicerDate = StringToString(time);
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH");
        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(date);
        // Moves the existing wheel, so initStartTimePicker must have run first to build
        // pvStartCustomTime.
        pvStartCustomTime.setDate(selectedDate);
        String st = ConverToString(date);
        // false marks a preset, as opposed to the true the picker callbacks pass when the wheel
        // scrolls.
        iView.showStartTime(st, ConverToUploadString(date), false);
    }

    /**
     * Works like setStartTimePickerDate for the end bound and needs initEndTimePicker to have
     * built pvEndCustomTime first.
     */
    public void setEndTimePickerDate(String time) {
        this.endPicerDate = StringToString(time);
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH");
        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(date);
        pvEndCustomTime.setDate(selectedDate);
        String st = ConverToString(date);
        iView.showEndTime(st, ConverToUploadString(date), false);
    }

    /**
     * Cuts an hour string down to its day: it parses with yyyy-MM-dd HH and formats with
     * yyyy-MM-dd, which drops the hour.
     */
    public static String StringToString(String dateString) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH");
        Date date = null;
        try {
            date = format.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The month and year steps in setSelectTimeView split this form on "-".
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(date);
    }

}
