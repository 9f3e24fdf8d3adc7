package com.example.withoutbadhabits;

/**
 * Хранит флаг активности и уведомляет слушателя о его изменении
 */
public class StatisticHolder {
    public interface OnChangeListener{
        public void onChanged();
    }

    private boolean active = false;
    private OnChangeListener statistic;

    public void clear(){
        statistic = null;
    }

    public OnChangeListener getStatistic(){
        return this.statistic;
    }

    public boolean isActive(){
        return active;
    }

    /**
     * The listener is notified on every call, even when the value is unchanged. With no listener
     * set, only the flag is stored.
     */
    public void setActive(boolean active){
        this.active = active;
        if(statistic != null)
            statistic.onChanged();
    }

    public void setStatistic(OnChangeListener statistic){
        this.statistic = statistic;
    }
}
