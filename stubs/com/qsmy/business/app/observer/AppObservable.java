// Stand-in for the maker's business module (com.qsmy.business): the one app-wide Observable that
// hands numbered events (AppEventMessage) to its observers.
package com.qsmy.business.app.observer;

import com.qsmy.business.app.event.AppEventMessage;

import java.util.Observable;

public class AppObservable extends Observable {
    private static final AppObservable INSTANCE = new AppObservable();

    public static AppObservable getInstance() {
        return INSTANCE;
    }

    public void notifyEvent(int code) {
        notifyEvent(code, null);
    }

    public void notifyEvent(int code, Object data) {
        setChanged();
        notifyObservers(new AppEventMessage(code, data));
    }
}
