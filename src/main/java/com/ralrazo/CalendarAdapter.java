/*
 * Builds the day cells of an Android calendar grid that marks signed days and days that can still
 * be signed, and turns each cell into a view. initDate resolves a year and month from a timestamp,
 * a month offset and optional start values, then getCalendar asks CalendarMath for the month
 * figures and fills dayItems with either a 42-cell month grid or only the cells of the current
 * week. Each cell is a dot-separated string of day number and lunar text, and in week mode a
 * trailing 0 or 1 flag; getView splits it to pick colours, background, tick or sign-again label.
 * selectedDays and canSignAgainDays are keyed by day number alone and are filled by setSelected
 * and setCanSignAgainDays. setDate and setExpand rebuild dayItems and then refresh the grid.
 */
package com.ralrazo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.luhaoming.libraries.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lu.torrarix.foza.SleepyFox.CalendarMath;
import lu.torrarix.foza.SleepyFox.DimenUtils;
import lu.torrarix.foza.SleepyFox.LunarCalendar;

/**
 * All state sits in public mutable fields that initDate and the fill methods overwrite, so getView
 * always reflects the most recent fill.
 */
public class CalendarAdapter extends BaseAdapter { // 日历控件适配器
    public boolean isLeapYear = false; // 是否为闰年
    public int monthDays = 0; // 某月的总天数
    /**
     * Used as the grid index of day 1, which is also the number of leading cells taken from the
     * previous month.
     */
    public int monthStart = 0; // 某月1号为星期几
    /**
     * Numbers the leading cells: with prevMonthDays 30 and monthStart 3, cells 0 to 2 read 28, 29
     * and 30.
     */
    public int prevMonthDays = 0;

    /**
     * Reset to 30 dp on every initDate run, so a value from setItemHeight lasts only until the
     * next date change.
     */
    public int itemHeight;

    /*DateItem*/
    public String[] dayItems = new String[42];
    /*日历*/
    public CalendarMath calendarMath = null;
    /**
     * Recreated on each initDate; its leapMonth field is read after getLunarDate calls to fill
     * leapMonth.
     */
    public LunarCalendar lunarCalendar = null;
    /*资源*/
    public Context context;
    /*选中的背景*/
    public Drawable selectedDrawable = null;
    /*年*/
    public String calYear = "";
    /*月*/
    public String calMonth = "";
    /*日*/
    public String calDay = "";
    /*日期格式*/
    @SuppressLint("SimpleDateFormat")
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");
    /*获取当天的位置 */
    public int todayPosition = -1;
    /*显示的年*/
    public String showYear = "";
    /*显示的月*/
    public String showMonth = "";
    /*年对应的生肖*/
    public String animalsYear = "";
    /*闰月*/
    public String leapMonth = "";
    /*干支*/
    public String cyclical = "";
    /*完整的日期*/
    public String fullDate = "";

    /**
     * The resolved date (given time, stored timeMillis or the clock) as unpadded strings, compared
     * with showYear, showMonth and cell day numbers to find today's cell.
     */
    public String year = "";
    public String month = "";
    public String day = "";

    /*全展开*/
    public boolean expand = true;
    /*选中的日期*/
    public final SparseBooleanArray selectedDays = new SparseBooleanArray();
    /*可以再签的日期*/
    public final SparseBooleanArray canSignAgainDays = new SparseBooleanArray();
    /**
     * Background for selected and sign-again cells; loaded from resources only while null and
     * replaced by setCanSignAgainDays.
     */
    public Drawable highlightDrawable = null;
    public OnSignAgainListener signListener;
    /**
     * Last nonzero time given to initDate; 0 means none has been given yet.
     */
    public long timeMillis;


    /**
     * Shows the month containing the given epoch-millisecond time.
     */
    public CalendarAdapter(Context context, long timeMillis) {
        this.context = context;
        initDate(timeMillis, 0, 0, 0, 0, 0);
    }

    /**
     * Shows the month shouldInc months away from the current one; a negative value moves
     * backwards.
     */
    public CalendarAdapter(Context context, int shouldInc, int shouldDec) {
        this.context = context;
        initDate(0, shouldInc, shouldDec, 0, 0, 0);
    }

    /**
     * Any start value left at 0 is taken from the current date instead.
     */
    public CalendarAdapter(Context context, int startYear, int startMonth, int startDay) {
        this.context = context;
        initDate(0, 0, 0, startYear, startMonth, startDay);
    }

    public CalendarAdapter(Context c, int shouldInc, int shouldDec, int startYear, int startMonth, int startDay){
        context = c;
        initDate(0, shouldInc, shouldDec, startYear, startMonth, startDay);
    }

    /**
     * Shows the current month.
     */
    public CalendarAdapter(Context context) {
        this.context = context;
        initDate(0, 0, 0, 0, 0, 0);
    }

    /**
     * Resolves the base date, applies the start values and month offset, fills the cells through
     * getCalendar, and sets the default drawables only when none exist yet.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void initDate(long time, int shouldInc, int shouldDec, int startYear, int startMonth,
        int startDay) {
        Date date;
        if(time == 0){
            if(timeMillis != 0){
                date = new Date(timeMillis);
            }else {
                date = new Date();
            }
        }else {
            date = new Date(time);
        }
        // Only a given time is stored, so later calls with 0 keep showing it; with none stored,
        // a call with 0 uses the current clock.
        if (time != 0) timeMillis = time;

        // 格式化日期
        fullDate = dateFormat.format(date);
        // 当前日期的年数
        year = fullDate.split("-")[0];
        // 当前日期的月数
        month = fullDate.split("-")[1];
        // 当前日期的天数
        day = fullDate.split("-")[2];

        calendarMath = new CalendarMath();
        lunarCalendar = new LunarCalendar();
        // 未指定时使用当前日期的年、月、日
        int year_c = startYear != 0 ? startYear : Integer.parseInt(year);
        int month_c = startMonth != 0 ? startMonth : Integer.parseInt(month);
        int day_c = startDay != 0 ? startDay : Integer.parseInt(day);

        // 计算上下页切换时月的增量
        int shouldCal = month_c + shouldInc;
        int year_cal = 0;
        int month_cal = 0;
        // Month 11 with shouldInc 3 gives shouldCal 14: year_c + 1, month 2.
        if (shouldCal > 0) { // 结果月份为正
            // shouldCal 12 stays in year_c as month 12, and 24 gives year_c + 1, month 12; plain
            // division would have pushed both one year too far.
            if (shouldCal % 12 == 0) { // 若为12的倍数，则做特殊处理
                year_cal = year_c + shouldCal / 12 - 1; // 12月仍属于前一年
                month_cal = 12;
            } else { // 一般情况下
                year_cal = year_c + shouldCal / 12;
                month_cal = shouldCal % 12;
            }
        } else { // 月份向下滚动（绝对值可以大于12）
            // Java division and remainder truncate toward zero: shouldCal 0 gives December of
            // year_c - 1, -3 gives September of year_c - 1, and -12 gives December of year_c - 2.
            year_cal = year_c - 1 + shouldCal / 12; // 目标年份
            month_cal = 12 + shouldCal % 12; // 目标月份
        }

        this.calYear = String.valueOf(year_cal);
        this.calMonth = String.valueOf(month_cal);
        this.calDay = String.valueOf(day_c);
        // The month and year pass through the string fields before reaching getCalendar.
        getCalendar(Integer.parseInt(this.calYear), Integer.parseInt(this.calMonth));

        // Converts 30 dp to pixels for the current screen density.
        itemHeight = DimenUtils.dp2px(30.0F);

        // 初始化选中的背景色
        if(selectedDrawable == null){
            selectedDrawable = new ColorDrawable(Color.rgb(23, 126, 214));
        }

        if(highlightDrawable == null){
            highlightDrawable = context.getResources().getDrawable(R.drawable.shape_gray_r8);
        }
    }

    public String getAnimalsYear() {
        return animalsYear;
    }

    /**
     * Gathers the month figures, then picks the month-grid or week fill by the current expand
     * flag.
     */
    public void getCalendar(int year, int month) {
        isLeapYear = calendarMath.isLeapYear(year); // 是否为闰年
        monthDays = calendarMath.getDaysOfMonth(isLeapYear, month); // 某月的总天数
        monthStart = calendarMath.getWeekdayOfMonth(year, month); // 某月第一天为星期几
        // The day count for month - 1 is looked up with the leap-year flag of the displayed year.
        prevMonthDays = calendarMath.getDaysOfMonth(isLeapYear, month - 1);

        if (expand) {
            fillMonthDays(year, month);
        } else {
            fillWeekDays(year, month);
        }
    }

    @Override
    public int getCount() {
        // Six rows of seven days always cover a month, whatever weekday it starts on.
        if (expand) {
            return 42;
        }
        // The week may hold fewer than 7 cells when it lies partly outside the displayed month.
        return Math.min(7, dayItems.length);
    }

    public String getCyclical() {
        return cyclical;
    }

    /**
     * Returns the raw cell string, such as a day number followed by lunar text; a position past
     * the array's end throws.
     */
    public String getDateByClickItem(int position) {
        return dayItems[position];
    }

    /**
     * Counted one row of seven past the grid index, as getStartPositon is: with monthStart 3 and
     * monthDays 31 it returns 40, and getStartPositon returns 10.
     */
    public int getEndPosition() {
        return (monthStart + monthDays + 7 - 1);
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7, so the result runs from 0 for Sunday to 6;
     * it reads the device clock, not the displayed date.
     */
    public int getIntWeek() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayOfWeek < 0) {
            dayOfWeek = 0;
        }
        return dayOfWeek;
    }

    @Override
    public Object getItem(int position) {
        // The position itself serves as both item and id.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public String getLeapMonth() {
        return leapMonth;
    }

    public String getMonth() {
        return month;
    }

    public String getShowMonth() {
        return showMonth;
    }

    public String getShowYear() {
        return showYear;
    }

    public int getStartPositon() {
        return (monthStart + 7);
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_sign_calendar, parent, false);
            holder.signText = view.findViewById(R.id.tv_sign);
            holder.dayText = view.findViewById(R.id.tv_day);
            holder.itemLayout = view.findViewById(R.id.ll_item);
            holder.tickIcon = view.findViewById(R.id.iv_tick);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Any exception, such as a week-mode cell missing its flag, is logged and the view is
        // returned as far as it was updated.
        try {
            String dateString = dayItems[position];
            // split takes a regular expression, so the dot must be escaped to split on a literal
            // dot.
            String[] dayStrings = dateString.split("\\.");
            String dayNumber = dayStrings[0];

            holder.dayText.setText(dayNumber);
            // Colour and click listener are reset first because recycled views keep the previous
            // cell's state.
            holder.dayText.setTextColor(0xFFC1C1C1);
            view.setOnClickListener(null);

            boolean isCurrentMonth = false;
            if (expand) {
                // With monthStart 3 and monthDays 30, positions 3 to 32 count as the current
                // month.
                isCurrentMonth = position < (monthStart + monthDays) && position >= monthStart;
            } else {
                // Week-mode cells carry a flag at index 2, 1 for the displayed month and 0 for a
                // neighbour month.
                isCurrentMonth = dayStrings[2].equals("1");
            }
            if (isCurrentMonth) {

                // A selected day wins over a sign-again day when a number is in both sets.
                if (selectedDays.get(Integer.parseInt(dayNumber))) {
                    holder.dayText.setTextColor(Color.BLACK);
                    holder.itemLayout.setBackgroundDrawable(highlightDrawable);
                    holder.signText.setVisibility(View.GONE);
                    holder.tickIcon.setVisibility(View.VISIBLE);
                }else if (canSignAgainDays.get(Integer.parseInt(dayNumber))){
                    holder.itemLayout.setBackgroundDrawable(highlightDrawable);
                    holder.dayText.setTextColor(Color.BLACK);
                    holder.tickIcon.setVisibility(View.GONE);
                    holder.signText.setVisibility(View.VISIBLE);
                    holder.signText.setTextColor(0xFF686EFF);
                    holder.signText.setText("补签");
                    // Only sign-again cells get a click listener; every other cell stays
                    // unclickable after the reset above.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(signListener!=null){
                                // The date uses the displayed year and month, in yyyy-M-d form
                                // without zero padding.
                                signListener.onSignAgain(getShowYear() + "-" + getShowMonth() + "-" + dayNumber);
                            }
                        }
                    });
                } else {
                    holder.itemLayout.setBackgroundDrawable(null);
                    holder.dayText.setTextColor(0xFF797979);
                    holder.signText.setVisibility(View.GONE);
                    holder.tickIcon.setVisibility(View.GONE);
                }

                // This second pass overrides the background set above: today's cell, in today's
                // month only, gets selectedDrawable and its text colour wins over the sign-again
                // colour.
                if (day.equals(dayNumber) && year.equals(showYear) && month.equals(showMonth)) {
                    holder.itemLayout.setBackgroundDrawable(selectedDrawable);
                    holder.dayText.setTextColor(0xFF686EFF);
                }  else if(selectedDays.get(Integer.parseInt(dayNumber))){
                    holder.itemLayout.setBackgroundDrawable(highlightDrawable);
                }else if(canSignAgainDays.get(Integer.parseInt(dayNumber))){
                    holder.itemLayout.setBackgroundDrawable(highlightDrawable);
                }else{
                    holder.itemLayout.setBackgroundDrawable(null);
                }
            } else {
                // Neighbour-month cells keep the gray day text with no background, label or tick.
                holder.itemLayout.setBackgroundDrawable(null);
                holder.signText.setText("");
                holder.signText.setVisibility(View.GONE);
                holder.tickIcon.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public String getYear() {
        return year;
    }

    public void matchScheduleDate(int year, int month, int day){

    }

    public void setAnimalsYear(String animalsYear) {
        this.animalsYear = animalsYear;
    }

    public void setCyclical(String cyclical) {
        this.cyclical = cyclical;
    }

    /**
     * Rebuilds the cells for the given time, or with 0 for the stored timeMillis or the clock,
     * then refreshes the grid.
     */
    public void setDate(long time) {
        // Week mode shrinks dayItems, so each fill starts from a fresh 42-cell array.
        dayItems = new String[42];
        initDate(time, 0, 0, 0, 0, 0);
        notifyDataSetChanged();
    }

    public void setExpand(boolean isExpand){
        // setDate(0) below redraws the same date in the new mode.
        expand = isExpand;
        dayItems = new String[42];
        setDate(0);
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setLeapMonth(String leapMonth) {
        this.leapMonth = leapMonth;
    }

    public void setSelected(List<String> localDateList) {
        // A null list returns before clearing, so the previous selection stays shown; an empty
        // list clears it.
        if(localDateList==null){
            return;
        }
        selectedDays.clear();
        // A non-numeric entry stops the loop, keeping only the days appended before it.
        try {
            for(String day:localDateList){
                // SparseBooleanArray.append is fastest with keys in increasing order and handles
                // other orders as put would.
                selectedDays.append(Integer.parseInt(day), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        notifyDataSetChanged();
    }

    /**
     * 设置补签的日期
     */
    public void setCanSignAgainDays(List<String> localDateList, Drawable drawable, OnSignAgainListener listener) {
        // A null list leaves the drawable, the listener and the previous days unchanged; an empty
        // list clears the days.
        if(localDateList==null){
            return;
        }

        // The drawable replaces highlightDrawable even when null; initDate reloads the resource
        // default if it is still null when it next runs.
        highlightDrawable = drawable;
        signListener = listener;

        canSignAgainDays.clear();
        try {
            // As in setSelected, a non-numeric entry stops the loop partway.
            for(String day:localDateList){
                canSignAgainDays.append(Integer.parseInt(day), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        notifyDataSetChanged();
    }

    /**
     * 设置自定义选中的背景
     */
    public void setSelectedDrawable(Drawable drawable){
        // Only today's cell uses this drawable, and initDate keeps it since it fills
        // selectedDrawable only while null.
        selectedDrawable = drawable;
        notifyDataSetChanged();
    }

    public void setShowMonth(String showMonth) {
        this.showMonth = showMonth;
    }

    public void setShowYear(String showYear) {
        this.showYear = showYear;
    }

    /**
     * Walks the same 42 cells as fillMonthDays but keeps only the dates between Sunday and
     * Saturday of the clock's current week, then compacts dayItems down to those cells.
     */
    public final synchronized void fillWeekDays(int year, int month) {
        // leftDays counts back to Sunday and rightDays forward to Saturday: on a Wednesday both
        // are 3, and on a Sunday they are 0 and 6.
        int leftDays = getIntWeek();
        int rightDays;
        if (leftDays == 0) {
            rightDays = 6;
            leftDays = 0;
        } else {
            rightDays = 6 - leftDays;
        }

        // weekStart and weekEnd both start from the device clock, so the kept week is always the
        // current one.
        Calendar weekStart = Calendar.getInstance();
        if (leftDays != 0) {
            weekStart.add(Calendar.DATE, -leftDays);
        }

        Calendar weekEnd = Calendar.getInstance();
        if (rightDays != 0) {
            weekEnd.add(Calendar.DATE, rightDays);
        }

        int position = 1 ;
        for (int i = 0; i < dayItems.length; i++) {
            // Starts from now, then gets the cell's year, month and date; with month 1, MONTH set
            // to -1 rolls back to December of the previous year under the default lenient
            // Calendar.
            Calendar currentDate = Calendar.getInstance();
            currentDate.set(Calendar.YEAR, year);
            if (i < monthStart) { // 前一个月
                int j = prevMonthDays - monthStart + 1 + i;
                String lunarDay = lunarCalendar.getLunarDate(year, month - 1, j,false);
                currentDate.set(Calendar.MONTH, month - 2);
                currentDate.set(Calendar.DATE, j);
                int m = currentDate.get(Calendar.MONTH) + 1;
                int d = currentDate.get(Calendar.DATE);
                // A leading cell is kept if it falls on or after weekStart in weekStart's month,
                // or on or before weekEnd in weekEnd's month.
                if (m == weekStart.get(Calendar.MONTH) + 1) {
                    if(d>=weekStart.get(Calendar.DATE)){
                        dayItems[i] = j + "." + lunarDay + ".0";
                    }else{
                        dayItems[i] = "";
                    }
                } else {
                    if(m == weekEnd.get(Calendar.MONTH) + 1 && d<=weekEnd.get(Calendar.DATE)){
                        dayItems[i] = j + "." + lunarDay + ".0";
                    }else {
                        dayItems[i] = "";
                    }
                }
            } else if (i < monthStart + monthDays) { // 本月
                String day = String.valueOf(i - monthStart + 1);
                String lunarDay = lunarCalendar.getLunarDate(year, month, i - monthStart + 1,false);
                currentDate.set(Calendar.MONTH, month - 1);
                currentDate.set(Calendar.DATE, i - monthStart + 1);
                int d = currentDate.get(Calendar.DATE);
                int m = currentDate.get(Calendar.MONTH) ;
                // When the week lies within one month, a day is kept only between the two dates;
                // otherwise each side of the month boundary is checked against its own end.
                if (weekStart.get(Calendar.MONTH) == weekEnd.get(Calendar.MONTH)) {
                    if(d>=weekStart.get(Calendar.DATE)&&d<=weekEnd.get(Calendar.DATE)){
                        dayItems[i] = (i - monthStart + 1) + "." + lunarDay + ".1";
                    }else {
                        dayItems[i] = "";
                    }

                }else {
                    if(m==weekStart.get(Calendar.MONTH)){
                        if(d>=weekStart.get(Calendar.DATE)){
                            dayItems[i] = (i - monthStart + 1) + "." + lunarDay + ".1";
                        }else {
                            dayItems[i]="";
                        }

                    }else if(m==weekEnd.get(Calendar.MONTH)){
                        if(d<=weekEnd.get(Calendar.DATE)){
                            dayItems[i] = (i - monthStart + 1) + "." + lunarDay + ".1";
                        }else {
                            dayItems[i]="";
                        }
                    }else {
                        dayItems[i]="";
                    }
                }

                // Records the index in the 42-cell layout, before compaction changes the
                // positions.
                if (this.year.equals(String.valueOf(year)) && this.month.equals(String.valueOf(month))
                        && this.day.equals(day)) {
                    // 获取当前日期的系统年月日
                    todayPosition = i;
                }

                // Repeated for each current-month cell with the same values; in week mode it runs
                // for every current-month cell, kept or not.
                setShowYear(String.valueOf(year));
                setShowMonth(String.valueOf(month));
                setAnimalsYear(lunarCalendar.getAnimalsYear(year));
                setLeapMonth(lunarCalendar.leapMonth != 0 ? String.valueOf(lunarCalendar.leapMonth) : "");
                setCyclical(lunarCalendar.getCyclical(year));
            } else { // 下一个月
                // position counts days into the next month, starting at 1.
                String lunarDay = lunarCalendar.getLunarDate(year, month + 1, position,false);
                // Calendar months are zero-based, so month here means the next month, and 12 rolls
                // into January of the next year.
                currentDate.set(Calendar.MONTH, month);
                currentDate.set(Calendar.DATE, position);
                int m = currentDate.get(Calendar.MONTH) + 1;
                int d = currentDate.get(Calendar.DATE);
                if (m == weekStart.get(Calendar.MONTH) + 1) {
                    if(d>=weekStart.get(Calendar.DATE)){
                        dayItems[i] = position + "." + lunarDay + ".0";
                    }else{
                        dayItems[i] = "";
                    }

                } else {
                    if(m == weekEnd.get(Calendar.MONTH) + 1 && d<=weekEnd.get(Calendar.DATE)){
                        dayItems[i] = position + "." + lunarDay + ".0";
                    }else {
                        dayItems[i] = "";
                    }
                }
                position++;
            }
        }
        // Drops empty and null cells while keeping order, which leaves the week's cells only;
        // getCount then takes this shorter length.
        try {
            List<String> list = new ArrayList<>();
            for (String s : dayItems) {
                if(!TextUtils.isEmpty(s)){
                    list.add(s);
                }
            }
            dayItems = list.toArray(new String[0]);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fills every cell in order: leading days of the previous month, the displayed month's days,
     * then trailing days numbered from 1.
     */
    public final void fillMonthDays(int year, int month) {
        int position = 1;
        String returnNum = "";
        // Loops over the array's current length; setDate and setExpand reset it to 42 before each
        // refill.
        for (int i = 0; i < dayItems.length; i++) {
            if (i < monthStart) { // 前一个月
                // With prevMonthDays 31 and monthStart 2, cells 0 and 1 read 30 and 31.
                int j = prevMonthDays - monthStart + 1 + i;
                String lunarDay = lunarCalendar.getLunarDate(year, month - 1, j,false);
                dayItems[i] = j + "." + lunarDay;
            } else if (i < monthDays + monthStart) { // 本月
                String day = String.valueOf(i - monthStart + 1);
                String lunarDay = lunarCalendar.getLunarDate(year, month, i - monthStart + 1,false);
                dayItems[i] = (i - monthStart + 1) + "." + lunarDay;
                if (this.year.equals(String.valueOf(year)) && this.month.equals(String.valueOf(month))
                        && this.day.equals(day)) {
                    // 获取当前日期的系统年月日
                    todayPosition = i;
                }

                setShowYear(String.valueOf(year));
                setShowMonth(String.valueOf(month));
                setAnimalsYear(lunarCalendar.getAnimalsYear(year));
                setLeapMonth(lunarCalendar.leapMonth != 0 ? String.valueOf(lunarCalendar.leapMonth) : "");
                setCyclical(lunarCalendar.getCyclical(year));
            } else { // 下一个月
                // The year is passed unchanged while the month is month + 1.
                String lunarDay = lunarCalendar.getLunarDate(year, month + 1, position,false);
                dayItems[i] = position + "." + lunarDay;
                position++;
            }
        }
        // Joins all cells with a colon for one debug log line.
        for (int j = 0; j < dayItems.length; j++) {
            returnNum = returnNum + dayItems[j] + ":";
        }
        Log.d("DAYNUMBER", returnNum);
    }

    /**
     * Caches the cell's child views so findViewById runs only when a view is first inflated.
     */
    public static class ViewHolder {
        public TextView dayText;
        public TextView signText;
        public View itemLayout;
        public View tickIcon;
    }

    /**
     * Receives the tapped sign-again date as year-month-day, such as 2-digit days without zero
     * padding on month or day.
     */
    public interface OnSignAgainListener{
        void onSignAgain(String date);
    }
}
