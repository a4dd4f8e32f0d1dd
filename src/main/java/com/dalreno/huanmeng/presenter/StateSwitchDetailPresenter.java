/*
 * Presenter for a detail screen: two inline hour-level pickers choose the start and end of a
 * history range, and shortcut buttons shift that range. It also pages history commands, toggles a
 * favourite, sends a remote control value and loads column detail. The fields startPicerDate and
 * endPicerDate hold the current start and end as day-only "yyyy-MM-dd" strings, and the shortcuts
 * step from them. initStartTimePicker and initEndTimePicker must run before setSelectTimeView or
 * the set*TimePickerDate methods, because those call setDate on the pickers they build. Each
 * network call subscribes on the io scheduler, delivers on the main thread and passes the result
 * to iView.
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
import com.dalreno.huanmeng.model.ParamsControlBean;
import com.dalreno.huanmeng.model.base.BaseListModel;
import com.dalreno.huanmeng.model.base.BaseObjectModel;
import com.dalreno.huanmeng.net.BaseSubscriber;
import com.dalreno.huanmeng.net.NetWorkClient;
import com.dalreno.huanmeng.ui.iView.IStateSwitchDetailView;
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

public class StateSwitchDetailPresenter extends BasePresenter<IStateSwitchDetailView> {
    /**
     * Page size sent with every listHistoryCMD request, whatever the page index.
     */
    private static int size=15;
    /**
     * Built by initStartTimePicker; setStartTimePickerDate moves its wheels later, so it must
     * exist by then.
     */
    private TimePickerView pvStartCustomTime;
    private TimePickerView pvEndCustomTime;
    /**
     * Day-only start of the range. Shortcut types 2, 5 and 8 read it to step backward.
     */
    private String startPicerDate;
    /**
     * Day-only end of the range. Shortcut types 3, 6 and 9 read it to step forward.
     */
    private String endPicerDate;

    public StateSwitchDetailPresenter(Context context, IStateSwitchDetailView iView) {
        super(context, iView);
    }

    public void initStartTimePicker(LinearLayout msgTime,String time){
        // Seeded from the passed time only on the first open. Later opens keep the day set by the
        // picker callbacks or the shortcuts.
        if(TextUtils.isEmpty(startPicerDate)){
            startPicerDate =StringToString(time);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH");
        Date date=null;
        try {
            // time must match "yyyy-MM-dd HH". If parsing fails, the exception is only printed and
            // date stays null.
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(date);
        Calendar currentDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Lower bound of the wheels. Calendar months count from zero, so month index 1 is
        // February.
        startDate.set(1914, 1, 23);
        // selectable range ends ten years after today
        Calendar endDate = Calendar.getInstance();
        // Upper bound: today's month and day, ten years on.
        endDate.set(currentDate.get(Calendar.YEAR) + 10, currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH));
        // Both the confirm callback and the per-scroll change callback store the day part and push
        // the labelled text and the upload string to the view with flag true. The builder shows
        // only the year, month, day and hour columns and attaches the picker inline to msgTime
        // instead of a dialog.
        pvStartCustomTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String stringTime = ConverToString(date);
                // Only the day is kept, so the hour is lost from the state the shortcuts step
                // from.
                startPicerDate=ConverToUploadString1(date);
                iView.showStartTime(stringTime,ConverToUploadString(date),true);
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                String stringTime = ConverToString(date);
                Log.e("onTimeSelect", "onTimeSelect: " + stringTime);
                startPicerDate=ConverToUploadString1(date);
                iView.showStartTime(stringTime,ConverToUploadString(date),true);
            }
        }).setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

            @Override
            public void customLayout(View v) {
            }
        }) .setDate(selectedDate)

                .setRangDate(startDate, endDate)

                .setContentTextSize(18)

                .setType(new boolean[]{true, true, true, true, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 0, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xff349bd7)
                .isDialog(false)
                .setDecorView(msgTime)
                .setOutSideCancelable(false)
                .build();
        // Neither the back key nor an outside tap dismisses the picker; it stays embedded in
        // msgTime.
        pvStartCustomTime.setKeyBackCancelable(false);
        pvStartCustomTime.show();
    }

    /**
     * Same construction as the start picker, but it writes endPicerDate and calls showEndTime.
     * Here the view is updated before the field is stored.
     */
    public void initEndTimePicker(LinearLayout msgTime,String time){
        if(TextUtils.isEmpty(endPicerDate)){
            endPicerDate =StringToString(time);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH");
        Date date=null;
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(date);
        Calendar currentDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1914, 1, 23);
        // selectable range ends ten years after today
        Calendar endDate = Calendar.getInstance();
        endDate.set(currentDate.get(Calendar.YEAR) + 10, currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH));
        // Same column layout and range bounds as the start picker, so both ends of the range share
        // limits.
        pvEndCustomTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String stringTime = ConverToString(date);
                Log.e("onTimeSelect", "onTimeSelect: " + stringTime);
                iView.showEndTime(stringTime,ConverToUploadString(date),true);
                endPicerDate=ConverToUploadString1(date);
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                String stringTime = ConverToString(date);
                Log.e("onTimeSelect", "onTimeSelect: " + stringTime);
                iView.showEndTime(stringTime,ConverToUploadString(date),true);
                endPicerDate=ConverToUploadString1(date);
            }
        }).setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
            @Override
            public void customLayout(View v) {
            }
        }) .setDate(selectedDate)

                .setRangDate(startDate, endDate)

                .setContentTextSize(18)

                .setType(new boolean[]{true, true, true, true, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 0, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xff349bd7)
                .isDialog(false)
                .setDecorView(msgTime)
                .setOutSideCancelable(false)
                .build();

        pvEndCustomTime.setKeyBackCancelable(false);
        pvEndCustomTime.show();
    }


    /**
     * 年月日 时得选择器
     */
    public static String ConverToString(Date date) {
        // Display form with the 年, 月, 日 and 时 suffixes. Minutes and seconds are dropped, matching
        // the picker's hour-level columns.
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH时");
        return df.format(date);
    }


    public static String ConverToUploadString(Date date) {
        // Same pattern the pickers and setStart/EndTimePickerDate parse, so its output can be fed
        // back into those methods.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH");
        return df.format(date);
    }

    /**
     * 历史命令
     */
    public void listHistoryCMD(String paramId, String beginTime, String endTime, final int pageIndex){
        // pageIndex 1 is a refresh and anything higher is a load-more. The view callbacks below
        // end whichever spinner the request started.
        NetWorkClient.getInstance().listHistoryCMD(paramId,beginTime,endTime,pageIndex,size)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseListModel<ParamHistoryBean>>(context){
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure, only the spinner for this kind of request is closed.
                        if(pageIndex>1){
                            iView.finishLoadMore();
                        }else{
                            iView.finishRefresh();
                        }
                    }

                    @Override
                    public void onNext(final BaseListModel<ParamHistoryBean> tBaseModel) {
                        super.onNext(tBaseModel);
                        // The first page always ends the refresh, even when the status is false.
                        if(pageIndex==1){
                            iView.finishRefresh();
                        }
                        if(tBaseModel.status){
                            // A non-empty page is handed to the view. An empty later page means no
                            // more data. An empty first page clears the list with an empty
                            // ArrayList and then shows the empty view.
                            if(tBaseModel.getList()!=null&&tBaseModel.getList().size()>0){
                                if(pageIndex>1) {
                                    iView.finishLoadMore();
                                }
                                iView.showList(tBaseModel.getList());
                            }else{
                                if(pageIndex>1){
                                    iView.showNoMoreData();
                                }else{
                                    iView.showList(new ArrayList<ParamHistoryBean>());
                                    iView.showEmptyView();
                                }
                            }
                        }else if(pageIndex>1){
                            // A failed status on a later page still closes load-more. On page 1,
                            // finishRefresh has already run above.
                            iView.finishLoadMore();
                        }
                    }
                });
    }

    public void editFavoriteParams(String paramId,final boolean hasFavorite){
        // hasFavorite is the current state, so true sends "remove" and false sends "add".
        String type=hasFavorite?"remove":"add";
        NetWorkClient.getInstance().editFavoriteParams(UserManager.getIns().getUser().getId(),paramId,type).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel>(context){
                    @Override
                    public void onNext(BaseObjectModel tBaseModel) {
                        super.onNext(tBaseModel);
                        if(tBaseModel.status){
                            // Other subscribers are told to reload through the RxBus string event.
                            // The view's favourite flag flips only after the server reports
                            // success.
                            RxBus.getInstance().post("COLLECT_REFRESH_DETTAIL");
                            iView.setFavorite(!hasFavorite);
                        }
                    }
                });
    }

    public void paramsControl(String paramId,final int status){
        // The requested status is sent. On success, the view gets the value the server returned
        // together with that requested status.
        NetWorkClient.getInstance().remoteControl(paramId,status).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<BaseObjectModel<ParamsControlBean>>(context){
            @Override
            public void onNext(BaseObjectModel<ParamsControlBean> tBaseModel) {
                super.onNext(tBaseModel);
                if(tBaseModel.status&&tBaseModel.getObject()!=null){
                    iView.setControl(tBaseModel.getObject().getValue(),status);
                    RxBus.getInstance().post("COLLECT_REFRESH_DETTAIL");
                }

            }
        });
    }

    public void setSelectTimeView(TextView currentDayTv, TextView beforeDayTv, TextView afterDayTv, TextView currentMonthTv, TextView beforeMonthTv,
                                  TextView afterMonthTv, TextView currentYearTv, TextView beforeYearTv, TextView afterYearTv,TextView nearlySevenDaysTv, int type) {
            // Types 1, 4, 7 and 10 take both ends from TimeUtil without reading stored state.
            // Types 2, 5 and 8 derive from startPicerDate, and 3, 6 and 9 from endPicerDate. A
            // type outside 1–10 changes nothing. In types 2 and 3, the field being read is written
            // last, so both TimeUtil calls see the same original day.
            switch (type){
                case 1:
                    setEndTimePickerDate(TimeUtil.getCurrentDaysEnd());
                    setStartTimePickerDate(TimeUtil.getCurrentDaysStart());
                    break;
                case 2:
                    // End is set first because setStartTimePickerDate overwrites startPicerDate,
                    // which the start calculation on the next line still needs.
                    setEndTimePickerDate(TimeUtil.getBeforeDayEnd(startPicerDate));
                    setStartTimePickerDate(TimeUtil.getBeforeDayStart(startPicerDate));
                    break;
                case 3:
                    // Mirror of type 2: start is set first so endPicerDate is still unchanged when
                    // the end is computed.
                    setStartTimePickerDate(TimeUtil.getAfterDayStart(endPicerDate));
                    setEndTimePickerDate(TimeUtil.getAfterDayEnd(endPicerDate));
                    break;
                case 4:
                    setEndTimePickerDate(TimeUtil.getCurrentMonthsEnd());
                    setStartTimePickerDate(TimeUtil.getCurrentMonthStart());
                    break;
                case 5:
                    // Splitting the day string gives year, month and day. Year and month are
                    // parsed into ints, so "07" becomes 7. The array is built once, so the call
                    // order in this case does not affect the inputs.
                    String[]previous=startPicerDate.split("-");
                    setEndTimePickerDate(TimeUtil.getBeforeMonthEnd(Integer.valueOf(previous[0]),Integer.valueOf(previous[1])));
                    setStartTimePickerDate(TimeUtil.getBeforeMonthStart(Integer.valueOf(previous[0]),Integer.valueOf(previous[1])));
                    break;
                case 6:
                    // Derived from the end day, which the first call overwrites; the already-split
                    // array keeps the original values.
                    String[]after=endPicerDate.split("-");
                    setEndTimePickerDate(TimeUtil.getAfterMonthEnd(Integer.valueOf(after[0]),Integer.valueOf(after[1])));
                    setStartTimePickerDate(TimeUtil.getAfterMonthStart(Integer.valueOf(after[0]),Integer.valueOf(after[1])));
                    break;
                case 7:
                    setEndTimePickerDate(TimeUtil.getCurrentYearEnd());
                    setStartTimePickerDate(TimeUtil.getCurrentYearStart());
                    break;
                case 8:
                    // Same year/month extraction as type 5, passed to the previous-year helpers.
                    String[]beforePy=startPicerDate.split("-");
                    setEndTimePickerDate(TimeUtil.getBeforeYearEnd(Integer.valueOf(beforePy[0]),Integer.valueOf(beforePy[1])));
                    setStartTimePickerDate(TimeUtil.getBeforeYearStart(Integer.valueOf(beforePy[0]),Integer.valueOf(beforePy[1])));
                    break;
                case 9:
                    // Same extraction from endPicerDate as type 6, passed to the next-year
                    // helpers.
                    String[]afterPy=endPicerDate.split("-");
                    setEndTimePickerDate(TimeUtil.getAfterYearEnd(Integer.valueOf(afterPy[0]),Integer.valueOf(afterPy[1])));
                    setStartTimePickerDate(TimeUtil.getAfterYearStart(Integer.valueOf(afterPy[0]),Integer.valueOf(afterPy[1])));
                    break;
                case 10:
                    setEndTimePickerDate(TimeUtil.getCurrentDaysEnd());
                    setStartTimePickerDate(TimeUtil.getLastWeek());
                    break;
            }
    }

    public void setStartTimePickerDate(String date){
        // date must be "yyyy-MM-dd HH". The stored field keeps only the day, while the wheels and
        // the view get the full hour.
        startPicerDate=StringToString(date);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH");
        Date date2=null;
        try {
            date2 = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(date2);
        // Moves the existing picker's wheels. The view receives flag false, unlike the true sent
        // from the picker callbacks, which distinguishes shortcut updates from user scrolling.
        pvStartCustomTime.setDate(selectedDate);
        String stringTime = ConverToString(date2);
        iView.showStartTime(stringTime,ConverToUploadString(date2),false);
    }

    public void setEndTimePickerDate(String date){
        // Same steps as setStartTimePickerDate, applied to endPicerDate, the end picker and
        // showEndTime.
        endPicerDate=StringToString(date);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH");
        Date date2=null;
        try {
            date2 = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(date2);
        pvEndCustomTime.setDate(selectedDate);
        String stringTime = ConverToString(date2);
        iView.showEndTime(stringTime,ConverToUploadString(date2),false);
    }

    public void getColumnData(String paramId){
        // Failures get only BaseSubscriber's handling. The view is updated only when the status is
        // true and an object is present.
        NetWorkClient.getInstance().getColumnData(paramId).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<BaseObjectModel<ColumnDataModel>>(context){
            @Override
            public void onNext(BaseObjectModel<ColumnDataModel> tBaseModel) {
                super.onNext(tBaseModel);
                if(tBaseModel.status&&tBaseModel.getObject()!=null){
                    iView.showDetialValue(tBaseModel.getObject());
                }
            }
        });
    }

    /**
     * Day-only form stored in startPicerDate and endPicerDate; the shortcut cases split it on '-'.
     */
    public static String ConverToUploadString1(Date date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(date);
    }

    /**
     * Converts "yyyy-MM-dd HH" to "yyyy-MM-dd".
     */
    public static String StringToString ( String date){
        // Parses with the hour pattern and reformats without it, so an input like "yyyy-MM-dd HH"
        // loses its hour. If parsing fails, the exception is only printed and date1 stays null.
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH");
        Date date1 = null;
        try {
            date1 = df1.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
        return df2.format(date1);
    }
}
