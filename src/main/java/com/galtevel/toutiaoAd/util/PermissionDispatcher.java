/*
 * Collects permission names with their descriptions in static lists, asks the system only for
 * those not yet granted, and reacts to the system's answer. Call addPermission for each permission
 * first, then request, then pass the activity's permission-result callback to
 * handleRequestPermissionsResult. All state is static and shared across every caller, and the
 * registered lists are never cleared, so registrations add up over the life of the process. One
 * request code ties each request to its result.
 */
package com.galtevel.toutiaoAd.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArraySet;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PermissionDispatcher {
    private static final String TAG = PermissionDispatcher.class.getCanonicalName();

    /**
     * Sent with every request and checked first in handleRequestPermissionsResult, so results for
     * any other code are ignored.
     */
    public static final int PERMISSION_REQUEST_CODE = 0x10000;
    /**
     * Kept in step with permissionDescs: the entry at index i of one list goes with index i of the
     * other.
     */
    private static List<String> permissions = new ArrayList<>();
    private static List<String> permissionDescs = new ArrayList<>();

    private static Set<Integer> requestCodes = new ArraySet<>();

    /**
     * Created eagerly; addPermission returns it only so calls can be chained, since all state
     * lives in static fields.
     */
    private static PermissionDispatcher instance = new PermissionDispatcher();
    public static PermissionDispatcher instance() {
        return instance;
    }

    /**
     * 添加一个权限
     * @param permission 全路径权限名称，如: Manifest.permission.WRITE_EXTERNAL_STORAGE 等
     * @param desc 权限描述
     */
    public static PermissionDispatcher addPermission(String permission, String desc) {
        // Both lists are appended together to keep their indexes aligned; adding the same
        // permission twice stores it twice.
        permissions.add(permission);
        permissionDescs.add(desc);
        return instance;
    }

    /**
     * 提供申请权限的入口
     * @param activity activity参数
     */
    public static void request(Activity activity) {
        // With nothing registered, no request is made and no result will arrive.
        if (permissions.size() > 0) {
            requestPermission(activity, permissions, permissionDescs);
        }
    }

    /**
     *  申请特定权限
     *  @param activity activity参数
     *  @param _permissions 权限列表
     *  @param _permissionDescs 权限描述列表
     */
    public static void requestPermission(final Activity activity, final List<String> _permissions, List<String> _permissionDescs){
        // Only permissions not yet granted are gathered here, so a fully granted set produces no
        // system request.
        List<String> requestPermissions = new ArrayList<>();
        for (int i=0; i<_permissions.size(); i++) {
            // The private overload's boolean result is ignored; only its side effect of appending
            // to requestPermissions matters here.
            addPermission(activity, requestPermissions, _permissions.get(i));
        }

        if (requestPermissions.size() > 0) {
            if (_permissionDescs.size() > 0) {
                // Joins all descriptions with ", ", so descriptions "camera" and "storage" give
                // "You need to grant access to camera, storage", which is only written to the log.
                String message = "You need to grant access to " + _permissionDescs.get(0);
                for (int i = 1; i < _permissionDescs.size(); i++)
                    message = message + ", " + _permissionDescs.get(i);
                Log.w(TAG, "message:"+ message);
                ActivityCompat.requestPermissions(activity, requestPermissions.toArray(new String[requestPermissions.size()]), PERMISSION_REQUEST_CODE);
            } else {
                Log.w(TAG, "ContextCompat.ActivityCompat.requestPermissions");
                ActivityCompat.requestPermissions(activity, requestPermissions.toArray(new String[requestPermissions.size()]), PERMISSION_REQUEST_CODE);
            }
        }
    }


    /**
     * Appends the permission to permissionsList when it is not granted, then returns false if the
     * system advises against showing a rationale, and true when the permission is granted or a
     * rationale is advised.
     */
    private static boolean addPermission(Activity activity, List<String> permissionsList, String permission) {
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission))
                return false;
        }
        return true;
    }

    private static void showMessageOKCancel(final Activity activity, final String message, final DialogInterface.OnClickListener okListener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setMessage(message)
                        .setPositiveButton("OK", okListener)
                        .setNegativeButton("Cancel", null)
                        .create()
                        .show();
            }
        });
    }

    /**
     * 回调处理函数
     * @param activity this
     * @param requestCode requestCode参数
     * @param permissions 权限列表
     * @param grantResults 结果
     */
    public static void handleRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults){
        // Results from requests made with other codes are left to other handlers.
        if (requestCode != PERMISSION_REQUEST_CODE)
            return;

        // Each registered permission starts as granted, then the reported results overwrite it, so
        // a permission left out of the request because it was already granted still counts as
        // granted. A reported permission that was never registered is also added.
        Map<String, Integer> perms = new HashMap<>();
        // Initialize the map with all requested permissions
        for (String permission: PermissionDispatcher.permissions)
            perms.put(permission, PackageManager.PERMISSION_GRANTED);
        // Fill with actual results from user
        for (int i=0; i<permissions.length; i++)
            perms.put(permissions[i], grantResults[i]);

        // Holds every permission whose final state is anything other than granted.
        Set<String> deniedSet = new ArraySet<>();
        for (Map.Entry<String, Integer> ent : perms.entrySet()) {
            if (ent.getValue() != PackageManager.PERMISSION_GRANTED)
                deniedSet.add(ent.getKey());
        }

        String deniedMessage = "";
        if (deniedSet.size() > 0) {
            for (String key: deniedSet)
                deniedMessage += key + " ";
            // One generic toast is shown however many permissions were denied.
            Toast.makeText(activity, "Some Permission is Denied!", Toast.LENGTH_SHORT).show();
        }
    }

}
