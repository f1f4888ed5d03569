// Stand-in for the update_app library (com.vector.update_app): what the update check found.
package com.vector.update_app;

public class UpdateAppBean {
    private String update;
    private String newVersion;
    private String apkFileUrl;
    private String updateLog;
    private boolean constraint;

    /** "Yes" when there is an update. */
    public UpdateAppBean setUpdate(String update) {
        this.update = update;
        return this;
    }

    public boolean isUpdate() {
        return "Yes".equals(update);
    }

    public String getNewVersion() {
        return newVersion;
    }

    public UpdateAppBean setNewVersion(String newVersion) {
        this.newVersion = newVersion;
        return this;
    }

    public String getApkFileUrl() {
        return apkFileUrl;
    }

    public UpdateAppBean setApkFileUrl(String apkFileUrl) {
        this.apkFileUrl = apkFileUrl;
        return this;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public UpdateAppBean setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
        return this;
    }

    /** True for a forced update: the dialog offers no way out. */
    public boolean isConstraint() {
        return constraint;
    }

    public UpdateAppBean setConstraint(boolean constraint) {
        this.constraint = constraint;
        return this;
    }
}
