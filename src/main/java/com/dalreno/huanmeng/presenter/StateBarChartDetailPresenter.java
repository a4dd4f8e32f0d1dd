/*
 * Loads a parameter's history for a start–end range, shows it as a paged list and as a bar chart,
 * and manages two inline pickers for the range's start and end. Picker callbacks and the
 * programmatic setters send each chosen time to the view in three formats. They also keep the day
 * part as a "yyyy-MM-dd" string in startPicerDate or endPicerDate. setSelectTimeView reads those
 * strings to step the range by day, month or year through TimeUtil, then writes results back
 * through setStartTimePickerDate and setEndTimePickerDate. Network calls run on the io scheduler
 * and deliver on the main thread, either to the view's list callbacks or to initBarChart, which
 * configures the chart and then calls setData. The setters move pvStartCustomTime and
 * pvEndCustomTime, so both init picker methods must run before them.
 */
package com.dalreno.huanmeng.presenter;

import android.content.Context;
import android.graphics.Color;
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
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.base.BasePresenter;
import com.dalreno.huanmeng.model.ColumnDataModel;
import com.dalreno.huanmeng.model.ParamHistoryBean;
import com.dalreno.huanmeng.model.base.BaseListModel;
import com.dalreno.huanmeng.model.base.BaseObjectModel;
import com.dalreno.huanmeng.net.BaseSubscriber;
import com.dalreno.huanmeng.net.NetWorkClient;
import com.dalreno.huanmeng.ui.iView.IStateBarChartDetailView;
import com.dalreno.huanmeng.utils.RxBus;
import com.dalreno.huanmeng.utils.TimeUtil;
import com.dalreno.huanmeng.utils.UserManager;
import com.dalreno.huanmeng.widget.MyMarkerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StateBarChartDetailPresenter extends BasePresenter<IStateBarChartDetailView> {

    /**
     * Built anew by each call to initStartTimePicker or initEndTimePicker; the setters below only
     * move the wheels of the picker built last.
     */
    private TimePickerView pvStartCustomTime, pvEndCustomTime;
    /**
     * Day-precision "yyyy-MM-dd" strings of the current start and end; setSelectTimeView splits
     * them on "-" and reads the first part as year and the second as month.
     */
    private String startPicerDate, endPicerDate;

    public StateBarChartDetailPresenter(Context context, IStateBarChartDetailView iView) {
        super(context, iView);
    }

    /**
     * Configures the chart for a fixed view (no pinch or scale zoom, no grid, bottom x axis, left
     * axis only, legend hidden), attaches the marker and fills the bars. The label counts follow
     * the list size, so an empty list gives zero labels and an empty chart.
     */
    public void initBarChart(BarChart barChart, List<ParamHistoryBean> historyBeanList) {
        barChart.setDrawBarShadow(true);
        barChart.setDrawValueAboveBar(true);
        barChart.getDescription().setEnabled(false);
        barChart.getDescription().setText("");
        barChart.setMaxVisibleValueCount(historyBeanList.size());
        // scaling can now only be done on x- and y-axis separately
        barChart.setPinchZoom(false);
        barChart.setScaleEnabled(false);

        barChart.setDrawGridBackground(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(historyBeanList.size());
        xAxis.setTextColor(Color.WHITE);
        xAxis.setTextSize(0);

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setLabelCount(historyBeanList.size(), false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        // Both y axes start at zero, so bars rise from a zero baseline rather than from the
        // smallest value.
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(historyBeanList.size(), false);
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinimum(0f);
        // The right axis is set up like the left one but then hidden, so only the left axis is
        // drawn.
        barChart.getAxisRight().setEnabled(false);
        Legend l = barChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.NONE);
        l.setTextSize(11f);
        l.setYEntrySpace(10f);
        l.setEnabled(false);

        // The marker gets the same list that setData turns into entries; each entry's x value is
        // its index in that list.
        MyMarkerView myMarkerView = new MyMarkerView(context, R.layout.custom_marker_view, historyBeanList);

        myMarkerView.setChartView(barChart); // For bounds control

        barChart.setMarker(myMarkerView); // Set the marker to the chart
        setData(barChart, historyBeanList);
    }

    /**
     * Returns the second and third "-"-separated parts, so "yyyy-MM-dd" becomes "MM-dd"; null
     * input returns null, and an input with fewer than three parts throws
     * ArrayIndexOutOfBoundsException.
     */
    private String setLineTime(String time) {
        String timeTop = null;
        if (time != null) {
            String[] m = time.split("-");
            timeTop = m[1] + "-" + m[2];
        }
        return timeTop;
    }


    /**
     * Builds one bar per bean at x equal to its list index, so bar positions match list order. A
     * bean whose value or update date is null gets a zero-height bar rather than being skipped.
     * For values "3.5" and null this gives entries (0, 3.5) and (1, 0).
     */
    public void setData(BarChart mChart, List<ParamHistoryBean> historyBeanList) {

        ArrayList<BarEntry> values = new ArrayList<>();

        float start = 0f;

        for (int i = (int) start; i < historyBeanList.size(); i++) {
            if (historyBeanList.get(i).getValue() != null && historyBeanList.get(i).getUpdateDate() != null) {
                // Float.valueOf throws NumberFormatException for a non-numeric value string, which
                // aborts the whole chart fill.
                values.add(new BarEntry(i, Float.valueOf(historyBeanList.get(i).getValue())));
            } else {
                values.add(new BarEntry(i, 0));
            }
        }

        BarDataSet set1 = new BarDataSet(values, "The year 2018");

        set1.setDrawIcons(false);
        set1.setColor(context.getResources().getColor(R.color.color_ff13b5b1));
        set1.setBarShadowColor(context.getResources().getColor(R.color.color_EEEEEE));
        set1.setBarBorderColor(context.getResources().getColor(R.color.color_EEEEEE));
        // Numbers are not drawn on the bars; the per-bar detail comes from the marker set in
        // initBarChart.
        set1.setDrawValues(false);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);
        // Entries are spaced one x unit apart, so a width of 0.5 leaves a gap half a unit wide
        // between neighbouring bars.
        data.setBarWidth(0.5f);
        mChart.setData(data);
        // Replacing the data does not repaint by itself; invalidate redraws with the new bars.
        mChart.invalidate();
    }


    /**
     * date must match "yyyy-MM-dd HH"; a parse failure is only printed, so callers must pass that
     * format. startPicerDate is seeded only while empty, so a day chosen or stepped earlier
     * survives reopening. The picker itself is rebuilt and opened at date on every call.
     */
    public void initStartTimePicker(LinearLayout pickerViewLayout, String date) {
        if (TextUtils.isEmpty(startPicerDate)) {
            startPicerDate = StringToString(date);
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH");
        Date dateT = null;

        try {
            dateT = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(dateT);

        Calendar now = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        // The selectable range runs from this fixed lower bound up to today's date ten years
        // ahead. Both bounds keep the current time of day, because Calendar.set only replaces
        // year, month and day.
        startDate.set(1914, 1, 23);

        Calendar endDate = Calendar.getInstance();
        endDate.set(now.get(Calendar.YEAR) + 10, now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));

        //时间选择器 ，自定义布局
        pvStartCustomTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The view gets the Chinese-labelled display text, the "yyyy-MM-dd HH" upload
                // string and the dotted day string. The flag is true here, where the programmatic
                // setters pass false.
                String time = ConverToString(date);
                iView.showStartTime(time, ConverToUploadString(date), ConverToUploadString2(date), true);
                // Only the day is kept for stepping; the hour of the selection is dropped.
                startPicerDate =  ConverToUploadString1(date);
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    // Fires while the wheels scroll, so the shown start time and stored day follow
                    // the wheels without a confirm.
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        String time = ConverToString(date);
                        startPicerDate =  ConverToUploadString1(date);
                        iView.showStartTime(time, ConverToUploadString(date), ConverToUploadString2(date), true);
                    }
                }).setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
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
                .setDividerColor(0xFF349BD7)
                .isDialog(false)
                .setDecorView(pickerViewLayout)
                .setOutSideCancelable(false)
                .build();
        pvStartCustomTime.show();
        pvStartCustomTime.setKeyBackCancelable(false);
    }

    /**
     * Mirrors initStartTimePicker for the end time: the same format rule and bounds, seeding
     * endPicerDate only while empty and reporting through showEndTime.
     */
    public void initEndTimePicker(LinearLayout pickerViewLayout, String date) {
        if (TextUtils.isEmpty(endPicerDate)) {
            endPicerDate = StringToString(date);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH");
        Date dateT = null;

        try {
            dateT = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(dateT);

        Calendar now = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        startDate.set(1914, 1, 23);

        Calendar endDate = Calendar.getInstance();
        endDate.set(now.get(Calendar.YEAR) + 10, now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));

        //时间选择器 ，自定义布局
        pvEndCustomTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String time = ConverToString(date);
                iView.showEndTime(time, ConverToUploadString(date), ConverToUploadString2(date), true);
                endPicerDate =  ConverToUploadString1(date);
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        String time = ConverToString(date);
                        iView.showEndTime(time, ConverToUploadString(date), ConverToUploadString2(date), true);
                        endPicerDate =  ConverToUploadString1(date);
                    }
                }).setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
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
                .setDividerColor(0xFF349BD7)
                .isDialog(false)
                .setDecorView(pickerViewLayout)
                .setOutSideCancelable(false)
                .build();
        pvEndCustomTime.show();
        pvEndCustomTime.setKeyBackCancelable(false);
    }

    public static String ConverToString(Date date) {
        // Formats to the hour with Chinese year, month, day and hour labels; minutes and seconds
        // are dropped. Each formatter is created per call, so no SimpleDateFormat instance is
        // shared between callers.
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH时");
        return df.format(date);
    }

    /**
     * Same pattern as the parsers in this class, so the result can be parsed back to the same
     * hour.
     */
    public static String ConverToUploadString(Date date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH");
        return df.format(date);
    }

    /**
     * Day only, dot separated, for example "yyyy.MM.dd".
     */
    public static String ConverToUploadString2(Date date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd");
        return df.format(date);
    }

    /**
     * Produces the day strings stored in startPicerDate and endPicerDate, which setSelectTimeView
     * later splits on "-".
     */
    public static String ConverToUploadString1(Date date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(date);
    }

    /**
     * Page size sent with every paged list request; it is static, so all instances share it.
     */
    private static int size = 15;

    /**
     * page 1 is treated as a refresh and any later page as load-more. On page 1, finishRefresh
     * runs for any response; then items are shown, or an empty list plus the empty view when
     * nothing comes back. On a later page, items end load-more and are appended through showList,
     * while an empty result only reports no more data. A false status on page 1 only ends the
     * refresh. An error ends whichever of refresh or load-more is pending.
     */
    public void listHistoryForBarChart(int category, String paramId, String startTime, String endTime, final int page, int type) {
        NetWorkClient.getInstance().listHistoryForBarChart(category, paramId, startTime, endTime, page, size, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseListModel<ParamHistoryBean>>(context) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (page > 1) {
                            iView.finishLoadMore();
                        } else {
                            iView.finishRefresh();
                        }
                    }

                    @Override
                    public void onNext(BaseListModel<ParamHistoryBean> baseListModel) {
                        super.onNext(baseListModel);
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
                                    iView.showNoMoreData();
                                } else {
                                    iView.showList(new ArrayList<>());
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
     * Uses the same endpoint with null page and size instead of paging values, and feeds the
     * result to the chart instead of the paged list. An empty result still rebuilds the chart with
     * an empty list, so bars from an earlier range are replaced. A false status changes nothing,
     * and an error is only logged after the base handling.
     */
    public void listHistoryForBar(int category, String paramId, String startTime, String endTime, final BarChart barChart, int type) {
        NetWorkClient.getInstance().listHistoryForBarChart(category, paramId, startTime, endTime, null, null, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseListModel<ParamHistoryBean>>(context) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e(TAG,"onError: "+e.getMessage());
                    }

                    @Override
                    public void onNext(BaseListModel<ParamHistoryBean> baseListModel) {
                        super.onNext(baseListModel);
                        if (baseListModel.status) {
                            if (baseListModel.getList() != null && baseListModel.getList().size() > 0) {
                                initBarChart(barChart, baseListModel.getList());
                                iView.showBarList(baseListModel.getList());
                            } else {
                                iView.showBarList(new ArrayList<>());
                                iView.showBarEmptyView();
                                initBarChart(barChart,new ArrayList<>());
                            }
                        }
                    }
                });
    }


    /**
     * favorite is the current state: true sends "remove" and false sends "add". The view is
     * flipped only after a successful response, so a failed call leaves the shown state unchanged.
     */
    public void editFavoriteParams(String paramId, final boolean favorite) {

        String type = favorite ? "remove" : "add";
        NetWorkClient.getInstance().editFavoriteParams(UserManager.getIns().getUser().getId(), paramId, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel>(context) {

                    @Override
                    public void onNext(BaseObjectModel baseObjectModel) {
                        super.onNext(baseObjectModel);
                        if (baseObjectModel.status) {
                            // Posts a plain string event so other RxBus subscribers listening for
                            // it can refresh their favourite data.
                            RxBus.getInstance().post("COLLECT_REFRESH_DETTAIL");
                            iView.setFavorite(!favorite);
                        }
                    }
                });
    }

    /**
     * Shows the column detail only when the status is true and an object came back; otherwise the
     * view is not called.
     */
    public void getColumnData(String paramId) {
        NetWorkClient.getInstance().getColumnData(paramId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<ColumnDataModel>>(context) {

                    @Override
                    public void onNext(BaseObjectModel<ColumnDataModel> baseObjectModel) {
                        super.onNext(baseObjectModel);
                        if (baseObjectModel.status && baseObjectModel.getObject() != null) {
                            iView.showDetialValue(baseObjectModel.getObject());
                        }
                    }
                });
    }

    /**
     * 1: 今天
     * 2: 前一天
     * 3: 后一天
     * 4: 本月
     * 5: 前一个月
     * 6：后一个月
     * 7: 今年
     * 8: 前一年
     * 9: 后一年
     * 10: 最近一周
     */
    public void setSelectTimeView(TextView currentDayTv, TextView beforeDayTv, TextView afterDayTv, TextView currentMonthTv,
                                  TextView beforeMonthTv, TextView afterMonthTv, TextView currentYearTv, TextView beforeYearTv, TextView afterYearTv,
                                  TextView nearlySevenDaysTv, int type) {
        // Each case computes a new end and start and applies them through the setters, which also
        // move the pickers and update the view. The order of the two calls matters where both
        // arguments read the same stored field. In case 2, both read startPicerDate, so the end is
        // set first. If the start were set first, the end would be computed from the already
        // shifted start. Case 3 reads endPicerDate, so it sets the start first. Cases 5, 6, 8 and
        // 9 copy the stored string into a local array before either call, so their order is free.
        switch (type) {
            case 1:
                setEndTimePickerDate(TimeUtil.getCurrentDaysEnd());
                setStartTimePickerDate(TimeUtil.getCurrentDaysStart());
                break;
            case 2:
                setEndTimePickerDate(TimeUtil.getBeforeDayEnd(startPicerDate));
                setStartTimePickerDate(TimeUtil.getBeforeDayStart(startPicerDate));
                break;
            case 3:
                setStartTimePickerDate( TimeUtil.getAfterDayStart(endPicerDate));
                setEndTimePickerDate(TimeUtil.getAfterDayEnd(endPicerDate));
                break;
            case 4:
                setEndTimePickerDate(TimeUtil.getCurrentMonthsEnd());
                setStartTimePickerDate(TimeUtil.getCurrentMonthStart());
                break;
            case 5:
                Log.e(TAG,"setSelectTimeView: "+startPicerDate);
                // startPicerDate must already hold a "yyyy-MM-dd" string. For example,
                // "yyyy-03-dd" yields the year and the month 3, since Integer.valueOf drops the
                // leading zero.
                String[] mTime = startPicerDate.split("-");
                setEndTimePickerDate(TimeUtil.getBeforeMonthEnd(Integer.valueOf(mTime[0]), Integer.valueOf(mTime[1])));
                setStartTimePickerDate( TimeUtil.getBeforeMonthStart(Integer.valueOf(mTime[0]), Integer.valueOf(mTime[1])));
                break;
            case 6:
                String[] mTime2 = endPicerDate.split("-");
                setEndTimePickerDate(TimeUtil.getAfterMonthEnd(Integer.valueOf(mTime2[0]), Integer.valueOf(mTime2[1])));
                setStartTimePickerDate( TimeUtil.getAfterMonthStart(Integer.valueOf(mTime2[0]), Integer.valueOf(mTime2[1])));
                break;
            case 7:
                setEndTimePickerDate(TimeUtil.getCurrentYearEnd());
                setStartTimePickerDate(TimeUtil.getCurrentYearStart());
                break;
            case 8:
                String[] mTime3 = startPicerDate.split("-");
                setEndTimePickerDate(TimeUtil.getBeforeYearEnd(Integer.valueOf(mTime3[0]), Integer.valueOf(mTime3[1])));
                setStartTimePickerDate( TimeUtil.getBeforeYearStart(Integer.valueOf(mTime3[0]), Integer.valueOf(mTime3[1])));
                break;
            case 9:
                String[] mTime4 = endPicerDate.split("-");
                setEndTimePickerDate(TimeUtil.getAfterYearEnd(Integer.valueOf(mTime4[0]), Integer.valueOf(mTime4[1])));
                setStartTimePickerDate( TimeUtil.getAfterYearStart(Integer.valueOf(mTime4[0]), Integer.valueOf(mTime4[1])));
                break;
            case 10:
                setEndTimePickerDate(TimeUtil.getCurrentDaysEnd());
                setStartTimePickerDate(TimeUtil.getLastWeek());
                break;
            default:
                break;
        }

    }

    /**
     * mPicerDate must be "yyyy-MM-dd HH". The stored start keeps only the day. The start picker
     * built by initStartTimePicker is moved to the full hour, and the view is told with the flag
     * false to set this apart from the picker's own callbacks.
     */
    public void setStartTimePickerDate(String mPicerDate) {
        startPicerDate = StringToString(mPicerDate);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH");
        Date date = null;

        try {
            date = sdf.parse(mPicerDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(date);
        pvStartCustomTime.setDate(selectedDate);
        String time = ConverToString(date);
        iView.showStartTime(time, ConverToUploadString(date), ConverToUploadString2(date), false);
    }
    /**
     * Same steps as setStartTimePickerDate, applied to endPicerDate, the end picker and
     * showEndTime; initEndTimePicker must have run first.
     */
    public void setEndTimePickerDate(String mPicerDate) {
        endPicerDate = StringToString(mPicerDate);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH");
        Date date = null;

        try {
            date = sdf.parse(mPicerDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(date);
        pvEndCustomTime.setDate(selectedDate);
        String time = ConverToString(date);
        iView.showEndTime(time, ConverToUploadString(date), ConverToUploadString2(date), false);
    }
    /**
     * Reformats "yyyy-MM-dd HH" to "yyyy-MM-dd" by parsing and formatting again, so "yyyy-MM-dd
     * 13" becomes "yyyy-MM-dd". The input must parse, because a failure is only printed before the
     * result is formatted.
     */
    public static String StringToString(String string) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH");
        Date date = null;

        try {
            date = sdf.parse(string);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat formatter = new SimpleDateFormat( "yyyy-MM-dd");
        return formatter.format(date);
    }
}
