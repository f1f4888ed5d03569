// Stand-in for the update_app library (com.vector.update_app): the app's hooks into
// UpdateAppManager.checkNewApp.
package com.vector.update_app;

public abstract class UpdateCallback {

    /** Turns the server reply into a bean; isUpdate() decides between hasNewApp and noNewApp. */
    protected abstract UpdateAppBean parseJson(String json);

    protected abstract void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager);

    protected abstract void onBefore();

    protected abstract void onAfter();

    protected abstract void noNewApp(String error);
}
