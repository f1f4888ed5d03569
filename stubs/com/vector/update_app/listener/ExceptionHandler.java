// Stand-in for the update_app library (com.vector.update_app): receives errors from the update
// flow.
package com.vector.update_app.listener;

public interface ExceptionHandler {
    void onException(Exception e);
}
