package com.example.withoutbadhabits;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable, so every field type must stay serializable. records is a raw ArrayList.
 */
public class Habit implements Serializable {
    /** Название привычки */
    String name;
    /** Список записей привычки */
    ArrayList records;

    /** Количество дней отсутствия привычки */
    int dayCount;
    /** Количество часов без привычки */
    int hourCount;

    /** Сэкономленная сумма */
    int moneyAmount;
    /** Количество срывов */
    int resetCount;
    /** Количество полученных наград */
    int rewardCount;

    /** Идентификатор иконки привычки */
    int iconRes;

    /**
     * Конструктор частично заполняет поля привычки
     *
     * @param name название привычки
     * @param dayCount количество дней отсутствия привычки
     * @param hourCount количество часов без привычки
     * @param moneyAmount сэкономленная сумма
     * @param rewardCount количество полученных наград
     * @param resetCount количество срывов
     * @param iconRes идентификатор иконки, описывающей привычку
     */
    public Habit(String name, int dayCount, int hourCount, int moneyAmount, int rewardCount, int resetCount,
                 int iconRes){
        // This constructor leaves records null, so getRecords returns null for habits built this
        // way.
        this.name = name;

        this.dayCount = dayCount;
        this.hourCount = hourCount;

        this.moneyAmount = moneyAmount;
        this.rewardCount = rewardCount;
        this.resetCount = resetCount;

        this.iconRes = iconRes;
    }

    /**
     * Both constructors take rewardCount before resetCount. Both are ints, so swapped arguments
     * still compile.
     */
    public Habit(String name, ArrayList records, int dayCount, int hourCount, int moneyAmount, int rewardCount, int resetCount,
                 int iconRes){
        this.name = name;

        // A null list becomes an empty one, so habits built here never have null records.
        this.records = records == null ? new ArrayList<>() : records;
        this.dayCount = dayCount;
        this.hourCount = hourCount;

        this.moneyAmount = moneyAmount;
        this.rewardCount = rewardCount;
        this.resetCount = resetCount;

        this.iconRes = iconRes;
    }

    public int getDayCount() {
        return dayCount;
    }

    public int getHourCount() {
        return hourCount;
    }

    public int getMoneyAmount() {
        return moneyAmount;
    }

    public int getResetCount() {
        return resetCount;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public ArrayList getRecords() {
        return records;
    }

    public String getName() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }

    /**
     * Only the counters have setters. name, records and iconRes are set by the constructors or
     * directly within the package.
     */
    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public void setHourCount(int hourCount) {
        this.hourCount = hourCount;
    }

    public void setMoneyAmount(int moneyAmount) {
        this.moneyAmount = moneyAmount;
    }

    public void setResetCount(int resetCount) {
        this.resetCount = resetCount;
    }

    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }
}
