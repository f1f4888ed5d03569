// Stand-in for the update_app library (com.vector.update_app): the app's hooks into
// UpdateAppManager.checkNewApp.
package com.vector.update_app;

public abstract class UpdateCallback {

    /** Turns the server reply into a bean; isUpdate() decides between hasNewApp and noNewApp. */
    protected abstract UpdateAppBean parseJson(String json);

    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
        updateAppManager.showDialogFragment();
    }

    protected void onBefore() {
    }

    protected void onAfter() {
    }

    protected void noNewApp(String error) {
    }
}
