/*
 * Plain data holder for a dashboard summary: today's and all-time totals, plus three lists of
 * per-period rows (days of a week, weeks of a month, months of a year). Nothing is computed here.
 * Each field holds what its setter last received, and the list getters return the stored list
 * itself, not a copy. The three nested row classes have the same four fields, except that the
 * yearly row types whichDay as Object. Code that draws all three periods can read date, orderNum
 * and income the same way but must treat whichDay differently for the yearly list.
 */
package com.tormemex.sharepower.bean;

import java.util.List;

public class HomeBean {
    /**
     * Both income totals are float while each row's income is double. Adding row incomes into
     * these fields narrows them, so large or many-digit sums can lose cents.
     */
    private float todayIncome;
    private float totalIncome;
    private int todayOrderNum;
    /**
     * leaseTime is a plain int with no unit fixed here. Any conversion to hours or minutes happens
     * in the code that reads it.
     */
    private int leaseTime;
    private int totalOrderNum;
    /**
     * All three lists stay null until their setter runs, so callers must null-check before
     * iterating. Because the getter hands back the same reference, adding to or clearing the
     * returned list changes this bean's state.
     */
    private List<WeekDayListBean> weekDayList;
    private List<MonthWeekListBean> monthWeekList;
    private List<YearMonthListBean> yearMonthList;

    public float getTodayIncome() {
        return todayIncome;
    }

    public void setTodayIncome(float todayIncome) {
        this.todayIncome = todayIncome;
    }

    public float getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(float totalIncome) {
        this.totalIncome = totalIncome;
    }

    public int getTodayOrderNum() {
        return todayOrderNum;
    }

    public void setTodayOrderNum(int todayOrderNum) {
        this.todayOrderNum = todayOrderNum;
    }

    public int getLeaseTime() {
        return leaseTime;
    }

    public void setLeaseTime(int leaseTime) {
        this.leaseTime = leaseTime;
    }

    public int getTotalOrderNum() {
        return totalOrderNum;
    }

    public void setTotalOrderNum(int totalOrderNum) {
        this.totalOrderNum = totalOrderNum;
    }

    /**
     * The returned list is the stored one, so sorting or trimming it for display also reorders the
     * data other readers of this bean see.
     */
    public List<WeekDayListBean> getWeekDayList() {
        return weekDayList;
    }

    public void setWeekDayList(List<WeekDayListBean> weekDayList) {
        this.weekDayList = weekDayList;
    }

    public List<MonthWeekListBean> getMonthWeekList() {
        return monthWeekList;
    }

    public void setMonthWeekList(List<MonthWeekListBean> monthWeekList) {
        this.monthWeekList = monthWeekList;
    }

    public List<YearMonthListBean> getYearMonthList() {
        return yearMonthList;
    }

    public void setYearMonthList(List<YearMonthListBean> yearMonthList) {
        this.yearMonthList = yearMonthList;
    }

    /**
     * One day in the week list. date and whichDay are kept as the strings received, with no
     * parsing or format check, so ordering rows by date needs the caller's own parsing.
     */
    public static class WeekDayListBean {
        private String date;
        private String whichDay;
        private int orderNum;
        private double income;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getWhichDay() {
            return whichDay;
        }

        public void setWhichDay(String whichDay) {
            this.whichDay = whichDay;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(int orderNum) {
            this.orderNum = orderNum;
        }

        public double getIncome() {
            return income;
        }

        public void setIncome(double income) {
            this.income = income;
        }
    }

    /**
     * Same shape as WeekDayListBean but a separate type. A week-row list cannot be passed where a
     * day-row list is expected, even though the fields match one for one.
     */
    public static class MonthWeekListBean {
        private String date;
        private String whichDay;
        private int orderNum;
        private double income;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getWhichDay() {
            return whichDay;
        }

        public void setWhichDay(String whichDay) {
            this.whichDay = whichDay;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(int orderNum) {
            this.orderNum = orderNum;
        }

        public double getIncome() {
            return income;
        }

        public void setIncome(double income) {
            this.income = income;
        }
    }

    public static class YearMonthListBean {
        private String date;
        /**
         * Unlike the other two row classes, whichDay is Object here. Callers must check its
         * runtime type, or null, before casting, or a cast to String can fail at runtime.
         */
        private Object whichDay;
        private int orderNum;
        private double income;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public Object getWhichDay() {
            return whichDay;
        }

        public void setWhichDay(Object whichDay) {
            this.whichDay = whichDay;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(int orderNum) {
            this.orderNum = orderNum;
        }

        public double getIncome() {
            return income;
        }

        public void setIncome(double income) {
            this.income = income;
        }
    }
}
