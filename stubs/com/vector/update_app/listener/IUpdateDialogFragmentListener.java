// Stand-in for the update_app library (com.vector.update_app): the update dialog's user actions,
// as the maker's version of the library reports them.
package com.vector.update_app.listener;

import com.vector.update_app.UpdateAppBean;

public interface IUpdateDialogFragmentListener {
    /** The dialog was closed without updating (cancel, ignore, back). */
    void onUpdateNotifyDialogCancel(UpdateAppBean updateApp);

    /** The update button was pressed; the download starts next. */
    void clickInstall(UpdateAppBean updateApp);

    /** The APK is downloaded; installation is requested next. */
    void downloadFinish(UpdateAppBean updateApp);
}
