/*
 * Holds one boolean and calls at most one registered listener from setActive.
 */
package com.example.withoutbadhabits;

/**
 * Хранит флаг активности и уведомляет слушателя о его изменении
 */
public class StatisticHolder {
    public interface OnChangeListener{
        public void onChanged();
    }

    private boolean active = false;
    private OnChangeListener listener;

    public void clear(){
        listener = null;
    }

    public OnChangeListener getListener(){
        return this.listener;
    }

    public boolean isActive(){
        return active;
    }

    public void setActive(boolean active){
        // The listener runs on every call, even when the new value equals the old one. clear only
        // drops the listener and leaves active unchanged.
        this.active = active;
        if(listener != null)
            listener.onChanged();
    }

    public void setListener(OnChangeListener listener){
        this.listener = listener;
    }
}
