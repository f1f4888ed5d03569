/*
 * On the first onResume of each instance, collects the permissions from neededPermissions that are
 * not yet granted, then either requests them in one batch or, if none are missing, goes straight
 * to onPermissionsDone. The result of the request leads to onPermissionsDone whether or not it was
 * granted. permissionsDone makes sure hasGetAllPermissions runs at most once per instance.
 */
package com.cyralin.tujivideo.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次进入页面时检查运行时权限；全部授予（或用户已作答）后调用一次 hasGetAllPermissions()
 */
public abstract class CheckPermissionsActivity extends BaseActivity {
    /**
     * 不能是 1：日历权限使用请求码 1
     */
    private static final int PERMISSION_REQUEST_CODE = 100;

    /**
     * Set before the check, so later onResume calls, including the one after the permission dialog
     * closes, do not ask again.
     */
    private boolean permissionsChecked;
    /**
     * Guards hasGetAllPermissions against a second call if both paths into onPermissionsDone fire.
     */
    private boolean permissionsDone;

    protected abstract void hasGetAllPermissions();

    @Override
    protected void onResume() {
        super.onResume();
        if (!permissionsChecked) {
            permissionsChecked = true;
            List<String> missing = new ArrayList<>();
            for (String permission : neededPermissions()) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                onPermissionsDone();
            } else {
                ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
            }
        }
    }

    private static List<String> neededPermissions() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.READ_PHONE_STATE);
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Android 9 and below ask for storage, newer versions ask for activity recognition
        // instead, so the list always has four entries.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            // 计步器
            permissions.add(Manifest.permission.ACTIVITY_RECOGNITION);
        }
        return permissions;
    }

    private void onPermissionsDone() {
        if (!permissionsDone) {
            permissionsDone = true;
            hasGetAllPermissions();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // 拒绝也继续，否则启动页无法离开
            onPermissionsDone();
        }
    }
}
