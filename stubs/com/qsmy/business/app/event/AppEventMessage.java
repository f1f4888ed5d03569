// Stand-in for the maker's business module (com.qsmy.business): an event sent through
// AppObservable, its number (read as code or type) and its data.
package com.qsmy.business.app.event;

public class AppEventMessage {
    private final int code;
    private final Object data;

    public AppEventMessage(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public int getType() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
