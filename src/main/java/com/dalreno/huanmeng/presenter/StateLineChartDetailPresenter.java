/*
 * Presenter for a parameter history screen. It fetches paged history lists and chart series over
 * Rx, renders one series on an MPAndroidChart line chart, runs two wheel pickers for start and end
 * hours, and jumps both pickers to preset day, month, year or week ranges. startPicerDate and
 * endPicerDate hold each picker's current day as "yyyy-MM-dd". The picker callbacks and the two
 * set*TimePickerDate methods write them, and setSelectTimeView reads them to work out relative
 * ranges. initStartTimePicker and initEndTimePicker must run before setSelectTimeView or either
 * setter, because those dereference the picker fields. All results go to the
 * IStateLineChartDetailView.
 */
package com.dalreno.huanmeng.presenter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.base.BasePresenter;
import com.dalreno.huanmeng.model.ColumnDataModel;
import com.dalreno.huanmeng.model.ParamHistoryBean;
import com.dalreno.huanmeng.model.base.BaseListModel;
import com.dalreno.huanmeng.model.base.BaseObjectModel;
import com.dalreno.huanmeng.net.BaseSubscriber;
import com.dalreno.huanmeng.net.NetWorkClient;
import com.dalreno.huanmeng.ui.iView.IStateLineChartDetailView;
import com.dalreno.huanmeng.utils.RxBus;
import com.dalreno.huanmeng.utils.TimeUtil;
import com.dalreno.huanmeng.utils.UserManager;
import com.dalreno.huanmeng.widget.LineMarkerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Each request subscribes on the io scheduler and observes on the Android main thread, so view
 * callbacks run on the UI thread.
 */
public class StateLineChartDetailPresenter extends BasePresenter<IStateLineChartDetailView> {

    /**
     * Null until initStartTimePicker and initEndTimePicker build them; the setters below assume
     * they are set.
     */
    private TimePickerView pvStartCustomTime;
    private TimePickerView pvEndCustomTime;

    public StateLineChartDetailPresenter(Context context, IStateLineChartDetailView iView) {
        super(context, iView);
    }


    /**
     * Splits "date time" on the first space, then the date on dashes and the time on colons, and
     * joins the third date part with the first time part. For example "yyyy-MM-15 08:30:00" gives
     * "15/08". Null input returns null; input without a space or with fewer than three date parts
     * throws ArrayIndexOutOfBoundsException.
     */
    private String setLineTime(String time) {
        String lineTime = null;

        if (time != null) {
            String[] times = time.split(" ");
            String[] date = times[0].split("-");
            String[] t = times[1].split(":");

            lineTime = date[2] + "/" + t[0];
        }

        return lineTime;
    }

    /**
     * Builds one line series where x is the list index and y is each bean's value parsed as a
     * float. The marker gets the same list, so a highlighted index can be matched back to its
     * bean. A non-numeric value makes Float.valueOf throw; an empty list yields an empty data set
     * that clears the chart.
     */
    public void setData(LineChart mChart, List<ParamHistoryBean> list) {
        LineMarkerView mv = new LineMarkerView(context, R.layout.custom_marker_view, list);
        mv.setChartView(mChart); // For bounds control
        mChart.setMarker(mv); // Set the marker to the chart


        // Vertical limit line at x = 0 with a blank label, drawn in the dark text colour to mark
        // the first point.
        LimitLine llXAxis = new LimitLine(0f, " ");
        llXAxis.setLineColor(context.getResources().getColor(R.color.color_333333));

        XAxis xAxis = mChart.getXAxis();
        xAxis.enableGridDashedLine(0, 0, 0);
        xAxis.addLimitLine(llXAxis);


        ArrayList<Entry> values = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            // Each entry carries a transparent drawable as its icon, and setDrawIcons(true) below
            // draws it, so points have a hit target with no visible dot.
            values.add(new Entry(i, Float.valueOf(list.get(i).getValue()), context.getResources().getDrawable(R.drawable.transparent_point)));
        }

        LineDataSet set1;

        // create a dataset and give it a type
        set1 = new LineDataSet(values, "DataSet 1");

        // Icons are on, while circles and value labels are off, so only the line, the fill and the
        // transparent icons are drawn.
        set1.setDrawIcons(true);
        set1.setDrawCircles(false);
        set1.setDrawValues(false);

        set1.setColor(context.getResources().getColor(R.color.color_349BD7));
        set1.setCircleColor(context.getResources().getColor(R.color.color_ffec6941));
        set1.setMode(LineDataSet.Mode.LINEAR);
        set1.setLineWidth(1f);
        set1.setCircleRadius(3f);
        set1.setDrawCircleHole(false);
        set1.setValueTextSize(9f);
        // Fill is enabled under the line, painted white by setFillColor below.
        set1.setDrawFilled(true);
        set1.setFormLineWidth(1f);


        // set the line to be drawn like this "- - - - - -"
        set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));

        // Form settings affect the legend entry for this series, not the plotted line.
        set1.setFormSize(15.f);
        set1.setFillColor(Color.WHITE);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the datasets

        // create a data object with the datasets
        LineData data = new LineData(dataSets);

        // set data
        mChart.setData(data);
        // setData alone does not repaint, so invalidate forces the chart to redraw with the new
        // series.
        mChart.invalidate();
    }

    /**
     * startPicerDate is seeded only when empty, so a day chosen earlier survives re-opening the
     * picker. startTime must parse as "yyyy-MM-dd HH"; if parsing fails, date stays null and
     * Calendar.setTime throws.
     */
    public void initStartTimePicker(LinearLayout pickerViewLayout, String startTime) {

        if (TextUtils.isEmpty(startPicerDate)) {
            startPicerDate = StringToString(startTime);
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH");//日期转换

        Date date = null;
        try {
            date = sdf.parse(startTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(date);
        Calendar nowCal = Calendar.getInstance();

        //起始时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 1 here is the second month of 1914; this is the
        // earliest selectable date.
        startDate.set(1914, 1, 23);
        //结束时间
        Calendar endDate = Calendar.getInstance();
        // The upper bound is today plus ten years.
        endDate.set(nowCal.get(Calendar.YEAR) + 10, nowCal.get(Calendar.MONTH), nowCal.get(Calendar.DAY_OF_MONTH));

        //时间选择器 ，自定义布局
        pvStartCustomTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = ConverToString(date);
                iView.showStartTime(time, ConverToUploadString(date), ConverToUploadString2(date), true);
                startPicerDate = ConverToUploadString1(date);
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        String time = ConverToString(date);
                        iView.showStartTime(time, ConverToUploadString(date), ConverToUploadString2(date), true);
                        startPicerDate = ConverToUploadString1(date);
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
                .setType(new boolean[]{true, true, true, true, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 0, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xff349BD7)
                .isDialog(false)
                .setDecorView(pickerViewLayout)
                .setOutSideCancelable(false)
                .build();
        pvStartCustomTime.show();
        // Set after show(); together with setOutSideCancelable(false), neither the back key nor an
        // outside touch dismisses the picker.
        pvStartCustomTime.setKeyBackCancelable(false);
    }

    /**
     * Mirror of initStartTimePicker for the end picker; it seeds endPicerDate only when empty and
     * has the same "yyyy-MM-dd HH" precondition.
     */
    public void initEndTimePicker(LinearLayout pickerViewLayout, String endTime) {

        if (TextUtils.isEmpty(endPicerDate)) {
            endPicerDate = StringToString(endTime);
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH");//日期转换
        Date date = null;
        try {
            date = sdf.parse(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(date);
        Calendar nowCal = Calendar.getInstance();

        //起始时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(1914, 1, 23);
        //结束时间
        Calendar endDate = Calendar.getInstance();
        endDate.set(nowCal.get(Calendar.YEAR) + 10, nowCal.get(Calendar.MONTH), nowCal.get(Calendar.DAY_OF_MONTH));

        //时间选择器 ，自定义布局
        pvEndCustomTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = ConverToString(date);
                iView.showEndTime(time, ConverToUploadString(date), ConverToUploadString2(date), true);
                endPicerDate = ConverToUploadString1(date);
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        String time = ConverToString(date);
                        iView.showEndTime(time, ConverToUploadString(date), ConverToUploadString2(date), true);
                        endPicerDate = ConverToUploadString1(date);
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
                .setType(new boolean[]{true, true, true, true, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 0, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xff349BD7)
                .isDialog(false)
                .setDecorView(pickerViewLayout)
                .setOutSideCancelable(false)
                .build();
        pvEndCustomTime.show();
        pvEndCustomTime.setKeyBackCancelable(false);
    }


    /**
     * Display form with Chinese unit labels, "yyyy年MM月dd日 HH时". Each call creates its own
     * SimpleDateFormat, so no formatter instance is shared between threads.
     */
    public static String ConverToString(Date date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH时");
        return df.format(date);
    }

    /**
     * Same "yyyy-MM-dd HH" pattern the pickers and setters parse, so its output can be fed back
     * into setStartTimePickerDate or setEndTimePickerDate.
     */
    public static String ConverToUploadString(Date date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH");
        return df.format(date);

    }

    /**
     * Dot-separated variant, "yyyy.MM.dd HH", passed to the view as a third form.
     */
    public static String ConverToUploadString2(Date date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd HH");
        return df.format(date);
    }

    /**
     * Day-only "yyyy-MM-dd" form; this is what startPicerDate and endPicerDate store and what
     * setSelectTimeView splits into year and month.
     */
    public static String ConverToUploadString1(Date date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(date);
    }

    /**
     * Paged list load: page 1 means refresh and higher pages mean load more. It passes null for
     * the first and last request arguments, and the shared page size of 15.
     */
    public void listHistoryForLineChart(String paramId, String startTime, String endTime, int page, int timeType) {
        NetWorkClient.getInstance().listHistoryForLineChart(null, paramId, startTime, endTime, page, size, timeType, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseListModel<ParamHistoryBean>>(context) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                          if (page>1) {
                            iView.finishLoadMore();
                        } else {
                            iView.finishRefresh();
                        }
                    }

                    @Override
                    public void onNext(BaseListModel<ParamHistoryBean> baseListModel) {
                        super.onNext(baseListModel);
                        // Refresh is ended for page 1 before the status check, so it also ends
                        // when the server reports failure.
                        if (page==1) {
                            iView.finishRefresh();
                        }
                        if (baseListModel.status) {
                            if (baseListModel.getList() != null && baseListModel.getList().size() > 0) {
                                if (page > 1) {//加载更多
                                    iView.finishLoadMore();
                                }
                                iView.showList(baseListModel.getList());
                            } else {
                                // An empty later page signals no more data. An empty first page
                                // clears the list and shows the empty view. A failed status on a
                                // later page only ends load-more.
                                if (page > 1) {//加载更多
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
     * Unpaged chart load: page and size are null, while changeValue and category are passed
     * through. A non-empty result draws the chart and fills the bar list. An empty result clears
     * both and shows the bar empty view. A failed status or an error leaves the chart unchanged
     * beyond what BaseSubscriber does.
     */
    public void listHistoryForLine(int changeValue, String paramId, String startTime, String endTime, LineChart mChart, int timeType, int category) {
        NetWorkClient.getInstance().listHistoryForLineChart(changeValue, paramId, startTime, endTime, null, null, timeType, category)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseListModel<ParamHistoryBean>>(context) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BaseListModel<ParamHistoryBean> baseListModel) {
                        super.onNext(baseListModel);
                        if (baseListModel.status) {
                            if (baseListModel.getList() != null && baseListModel.getList().size() > 0) {
                                setData(mChart, baseListModel.getList());
                                iView.showBarList(baseListModel.getList());
                            } else {
                                iView.showBarList(new ArrayList<>());
                                iView.showBarEmptyView();
                                setData(mChart, new ArrayList<>());
                            }

                        }
                    }
                });

    }


    /**
     * Page size for listHistoryForLineChart; static, so every presenter instance shares it.
     */
    private static int size = 15;

    /**
     * isCollect is the current favourite state: true sends "remove" and false sends "add". On
     * success it posts an RxBus event and tells the view the flipped state.
     */
    public void editFavoriteParams(String paramCode, final boolean isCollect) {
        String operType;
        if (isCollect) {
            operType = "remove";
        } else {
            operType = "add";
        }
        NetWorkClient.getInstance().editFavoriteParams(UserManager.getIns().getUser().getId(), paramCode, operType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel>(context) {

                    @Override
                    public void onNext(BaseObjectModel baseObjectModel) {
                        super.onNext(baseObjectModel);
                        if (baseObjectModel.status) {
                            RxBus.getInstance().post("COLLECT_REFRESH_DETTAIL");
                            iView.setFavorite(!isCollect);
                        }
                    }
                });

    }


    /**
     * Shows the column detail only when the status is true and the object is non-null; otherwise
     * the view is left as is.
     */
    public void getColumnData(String code) {
        NetWorkClient.getInstance().getColumnData(code)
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

    // type: 1-3 current/previous/next day, 4-6 current/previous/next month,
    // 7-9 current/previous/next year, 10 last week
    public void setSelectTimeView(TextView currentDayTv, TextView beforeDayTv, TextView afterDayTv, TextView currentMonthTv,
                                  TextView beforeMonthTv, TextView afterMonthTv, TextView currentYearTv, TextView beforeYearTv,
                                  TextView afterYearTv, TextView nearlySevenDaysTv, int type) {
        // Call order matters. Cases 2 and 3 read the same field twice, so the setter that
        // overwrites that field runs second. In case 2, setEndTimePickerDate runs first because it
        // leaves startPicerDate unchanged, so both lookups use the old start day. Case 3 orders
        // the calls the other way for endPicerDate.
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
                setStartTimePickerDate(TimeUtil.getAfterDayStart(endPicerDate));
                setEndTimePickerDate(TimeUtil.getAfterDayEnd(endPicerDate));
                break;
            case 4:
                setEndTimePickerDate(TimeUtil.getCurrentMonthsEnd());
                setStartTimePickerDate(TimeUtil.getCurrentMonthStart());
                break;
            case 5:
                // Needs startPicerDate to be non-null. Splitting "yyyy-MM-dd" gives year and month
                // as one-based numbers, for example "yyyy-07-dd" gives month 7. The array is taken
                // once before either setter changes the field, so call order does not matter in
                // this case.
                String[] twostartPicerDate = (startPicerDate.split("-"));
                setEndTimePickerDate(TimeUtil.getBeforeMonthEnd(Integer.valueOf(twostartPicerDate[0]), Integer.valueOf(twostartPicerDate[1])));
                setStartTimePickerDate(TimeUtil.getBeforeMonthStart(Integer.valueOf(twostartPicerDate[0]), Integer.valueOf(twostartPicerDate[1])));
                break;
            case 6:
                // Same pattern as case 5, but based on the end picker's day.
                String[] twoendPicerDate = (endPicerDate.split("-"));
                setEndTimePickerDate(TimeUtil.getAfterMonthEnd(Integer.valueOf(twoendPicerDate[0]), Integer.valueOf(twoendPicerDate[1])));
                setStartTimePickerDate(TimeUtil.getAfterMonthStart(Integer.valueOf(twoendPicerDate[0]), Integer.valueOf(twoendPicerDate[1])));
                break;
            case 7:
                setEndTimePickerDate(TimeUtil.getCurrentYearEnd());
                setStartTimePickerDate(TimeUtil.getCurrentYearStart());
                break;
            case 8:
                // Year shifts split the stored day the same way and pass year and month to
                // TimeUtil.
                String[] startPicerDates = (startPicerDate.split("-"));
                setEndTimePickerDate(TimeUtil.getBeforeYearEnd(Integer.valueOf(startPicerDates[0]), Integer.valueOf(startPicerDates[1])));
                setStartTimePickerDate(TimeUtil.getBeforeYearStart(Integer.valueOf(startPicerDates[0]), Integer.valueOf(startPicerDates[1])));
                break;
            case 9:
                String[] endPicerDates = (endPicerDate.split("-"));
                setEndTimePickerDate(TimeUtil.getAfterYearEnd(Integer.valueOf(endPicerDates[0]), Integer.valueOf(endPicerDates[1])));
                setStartTimePickerDate(TimeUtil.getAfterYearStart(Integer.valueOf(endPicerDates[0]), Integer.valueOf(endPicerDates[1])));
                break;
            case 10:
                // "Last week" ends at the end of the current day and starts at
                // TimeUtil.getLastWeek().
                setEndTimePickerDate(TimeUtil.getCurrentDaysEnd());
                setStartTimePickerDate(TimeUtil.getLastWeek());
                break;
            // An unknown type changes nothing.
            default:
                break;

        }

    }

    /**
     * The start picker must already be built by initStartTimePicker, because this dereferences
     * pvStartCustomTime. startTime must parse as "yyyy-MM-dd HH". Otherwise date stays null, and
     * Calendar.setTime and the formatters reject it.
     */
    public void setStartTimePickerDate(String startTime) {

        // Stores the day before parsing. StringToString throws on an unparseable string, so a bad
        // value fails here before the picker is touched.
        startPicerDate = StringToString(startTime);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH");

        Date date = null;
        try {
            date = sdf.parse(startTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(date);

        // Moves the picker wheels without firing the scroll listener's view update. The view is
        // then notified directly with the flag false, where the picker listeners pass true.
        pvStartCustomTime.setDate(selectedDate);
        String time = ConverToString(date);
        iView.showStartTime(time, ConverToUploadString(date), ConverToUploadString2(date), false);
    }

    /**
     * Current start and end days as "yyyy-MM-dd". They are null until the matching init method or
     * setter runs, and setSelectTimeView cases 2, 3, 5, 6, 8 and 9 need them set.
     */
    private String startPicerDate;
    private String endPicerDate;

    /**
     * This mirrors setStartTimePickerDate and has the same preconditions: pvEndCustomTime must
     * already be built, and endTime must be "yyyy-MM-dd HH".
     */
    public void setEndTimePickerDate(String endTime) {
        endPicerDate = StringToString(endTime);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH");

        Date date = null;
        try {
            date = sdf.parse(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(date);

        // Same flow as the start setter: update the day field, move the wheels, then notify the
        // view with the flag false.
        pvEndCustomTime.setDate(selectedDate);
        String time = ConverToString(date);
        iView.showEndTime(time, ConverToUploadString(date), ConverToUploadString2(date), false);
    }

    /**
     * Drops the hour, for example "yyyy-MM-dd 23" becomes "yyyy-MM-dd". DateFormat.parse(String)
     * ignores trailing text, so "yyyy-MM-dd HH:mm:ss" is also accepted. If parsing fails, dateHour
     * stays null and format throws.
     */
    public static String StringToString(String dateTime) {
        SimpleDateFormat sdfHour = new SimpleDateFormat("yyyy-MM-dd HH");

        Date dateHour = null;
        try {
            dateHour = sdfHour.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        return sdf.format(dateHour);
    }

}
