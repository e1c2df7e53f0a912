/*
 * Start-up activity that settles a list of runtime permissions before going on. onCreate loads the
 * dialog text, passes a VIEW-intent URI to SchemeHandler and, after 100 ms, hands the activity to
 * PermissionChecker. checkForcePermission and requestPermissionAndStart walk the list set through
 * setPermissions, then request, show the settings dialog or finish through clearPermissions. Two
 * dialogs are built once and reused: one explains and starts the request, the other opens app
 * settings or exits. canCancelPermission, which subclasses can override, decides whether the user
 * may skip.
 */
package ce.startup;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.activity.ActivityStack;
import app.ui.base.BasePermissionActivity;
import app.config.HelpShownStore;
import ce.dialog.AlertDialogBuilder;
import ce.dialog.CommonDialog;
import ce.permission.PermissionChecker;
import ce.log.Logger;
import ce.permission.PermissionRequester;
import ce.permission.PermissionResult;
import ce.permission.PermissionResultCallback;
import app.resource.ResStringCommon;
import app.scheme.SchemeHandler;
import app.util.AppUtil;
import app.util.PermissionUtil;

import java.util.ArrayList;
import java.util.Collections;

public class PermissionStartActivity extends BasePermissionActivity {

    /**
     * Permissions still to be settled. clearPermissions empties it and calls onPermissionsChecked,
     * so every finishing path goes through that method.
     */
    public ArrayList<String> permissions = new ArrayList<>();
    public CommonDialog forcePermissionDialog;
    public CommonDialog permissionSettingDialog;
    public String permissionTitle;
    public String permissionContent;
    /**
     * Also the PermissionUtil key for both recordRequest and shouldRequest, so the two calls read
     * and write the same record.
     */
    public String logTag = "BaseStartActivity";
    public PermissionChecker permissionHelper = new PermissionChecker();

    /**
     * Returning false makes the flow insist: a denial reopens the request dialog, a permission
     * that can no longer be asked for shows the settings dialog, and the negative button exits the
     * app.
     */
    public boolean canCancelPermission() {
        return true;
    }

    public void checkForcePermission() {
        Logger.debug("BaseStartActivity",  "checkForcePermission");
        // With an empty list there is nothing to check, and onPermissionsChecked is not called.
        if (permissions.isEmpty()) {
            return;
        }

        // 是否所有权限都通过了
        boolean hasAll = true;
        for (String permission : permissions) {
            if (!PermissionUtil.isGranted(permission)) {
                hasAll = false;
                break;
            }
        }
        // 已授权,不做操作
        if (hasAll) {
            clearPermissions();
            return;
        }

        // 已经弹出非强制授权，禁止权限设置的弹窗
        if (permissionSettingDialog == null && forcePermissionDialog == null
                || (permissionSettingDialog != null && !permissionSettingDialog.isShowing())
                || (forcePermissionDialog != null && !forcePermissionDialog.isShowing())){
            // The test reads as "no dialog exists" or "an existing dialog is hidden". For example,
            // a settings dialog created earlier but dismissed lets the request run again, while a
            // dialog on screen only leads to logging.
            requestPermissionAndStart();
        }else {
            Logger.debug("BaseStartActivity",  "exception  逻辑异常");
            if (permissionSettingDialog!=null){
                Logger.debug("BaseStartActivity",  "checkForcePermission  !mPermissionSettingDialog.isShowing(): " + !permissionSettingDialog.isShowing());
            }
            if (forcePermissionDialog!=null){
                Logger.debug("BaseStartActivity",  "checkForcePermission  !mForcePermissionDialog.isShowing()): " + !forcePermissionDialog.isShowing());
            }
        }
    }

    public void clearPermissions() {
        permissions.clear();
        onPermissionsChecked();
    }

    @Override
    public void onBack() {
        closePage();
    }

    public final void handleSchemeIntent() {
        Intent intent = getIntent();
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                String schemeStr = uri.toString();
                SchemeHandler.handle(schemeStr);
                (new Object[1])[0] = "schemeString:" + schemeStr;
            }
        }
    }

    public final void showForcePermissionDialog() {
        if (!isAlive()) {
            return;
        }
        // Built on first use and kept; later calls only show it again if it is hidden.
        if (permissionSettingDialog == null) {
            permissionSettingDialog = new AlertDialogBuilder(this).setTitle(permissionTitle)
                    .setMessage(permissionContent)
                    .setCancelable(false)
                    .setPositiveButton(ResStringCommon.base_text_setting, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The 100 ms delay lets the dismissal finish before app settings open.
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AppUtil.openAppSettings();
                                }
                            }, 100);
                        }
                    })
                    .setNegativeButton(ResStringCommon.quit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                             ActivityStack.exit();
                        }
                    })
                    .create();
        }
        if (!permissionSettingDialog.isShowing()) {
            permissionSettingDialog.show();
        }
    }

    public final void requestPermissionAndStart() {
        Logger.debug("BaseStartActivity",  "reqPermissionAndStart");
        boolean hasAll = true;
        boolean needShowReqDialog = false;
        if (!permissions.isEmpty()) {
            // Stops at the first missing permission that still warrants asking. A missing
            // permission that does not warrant asking keeps hasAll false without forcing the
            // dialog.
            for (String permission : permissions) {
                boolean hasPermission = PermissionUtil.isGranted(permission);
                if (!hasPermission) {
                    hasAll = false;
                    if (isPermissionNeeded(permission)) {
                        needShowReqDialog = true;
                        break;
                    }
                }
            }
        }

        Logger.debug("BaseStartActivity", "reqPermissionAndStart  hasAllPermission:" + hasAll);
        Logger.debug("BaseStartActivity", "reqPermissionAndStart  needShowReqDialog:" + needShowReqDialog);

        if (!hasAll) {
            if (needShowReqDialog) {
                showRequestDialog();
                return;
            }
            // When permissions are missing but none can be asked for, a non-cancellable flow falls
            // back to the settings dialog; otherwise it logs and finishes as if all had passed.
            if (!canCancelPermission()) {
                showForcePermissionDialog();
                return;
            }
            Logger.debug("BaseStartActivity",  "reqPermissionAndStart  onForcePermissionPass");
        }
        clearPermissions();
    }

    public static PermissionChecker getPermissionHelper(PermissionStartActivity activity) {
        return activity.permissionHelper;
    }

    public static ArrayList getPermissions(PermissionStartActivity activity) {
        return activity.permissions;
    }

    public static String getLogTag(PermissionStartActivity activity) {
        return activity.logTag;
    }

    public static void invokeShowRequestDialog(PermissionStartActivity activity) {
        activity.showRequestDialog();
    }

    public static void invokeShowForcePermissionDialog(PermissionStartActivity activity) {
        activity.showForcePermissionDialog();
    }

    public static void invokeRequestPermissions(PermissionStartActivity activity) {
        activity.requestPermissions();
    }

    /**
     * Replaces the list rather than adding to it: an earlier list is dropped, and duplicates in
     * the array are kept.
     */
    public void setPermissions(String[] permissions) {
        this.permissions.clear();
        Collections.addAll(this.permissions, permissions);
    }

    public final void requestPermissions() {
        PermissionRequester requester = new PermissionRequester();
        requester.setActivity(this);
        requester.setPermissions(permissions);
        requester.setCallback(new PermissionResultCallback() {
            @Override
            public void onResult(ArrayList<PermissionResult> resultList) {
                boolean hasRequested = false ;
                boolean hasDenied = false ;
                // Each returned permission that is in the list has its HelpShownStore flag reset
                // to false, which keeps isPermissionNeeded able to ask again. Any denial, listed
                // or not, sets hasDenied.
                for (PermissionResult result : resultList) {
                    if (getPermissions(PermissionStartActivity.this).contains(result.permission)) {
                        HelpShownStore.putBoolean(result.permission, false);
                        hasRequested = true;
                    }

                    if (!result.granted) {
                        hasDenied = true;
                    }
                }
                // When cancel is not allowed and a listed permission came back with a denial, the
                // request dialog is shown again and the list is kept for the next check.
                if (canCancelPermission()) {
                    // With cancel allowed, the attempt is recorded under logTag for shouldRequest
                    // to check, and the flow finishes whatever the denials.
                    PermissionUtil.recordRequest(getLogTag(PermissionStartActivity.this));
                } else if (hasRequested && hasDenied) {
                    invokeShowRequestDialog(PermissionStartActivity.this);
                    return;
                }
                clearPermissions();
            }

            @Override
            public void onCancel() {
                // Cancelling the request always finishes the flow.
                super.onCancel();
                clearPermissions();
            }

        });
        requester.request();
    }

    public final void showRequestDialog() {
        if (!isAlive()) {
            return;
        }
        // When PermissionUtil says no further request is due for this tag, the flow finishes
        // without a dialog.
        if (!PermissionUtil.shouldRequest(logTag)) {
            clearPermissions();
            return;
        }
        if (forcePermissionDialog == null) {
            forcePermissionDialog = new AlertDialogBuilder(this).setTitle(permissionTitle)
                    .setMessage(permissionContent)
                    .setCancelable(false)
                    .setPositiveButton(ResStringCommon.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    invokeRequestPermissions(PermissionStartActivity.this);
                                }
                            }, 100);

                        }
                    })
                    .setNegativeButton(canCancelPermission() ? ResStringCommon.cancel : ResStringCommon.quit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The button label and its action both follow canCancelPermission:
                            // Cancel records the attempt and finishes, and Quit exits the whole
                            // activity stack.
                            if (canCancelPermission()) {
                                PermissionUtil.recordRequest(getLogTag(PermissionStartActivity.this));
                                clearPermissions();
                            } else {
                                ActivityStack.exit();
                            }
                        }
                    }).create();
        }
        if (!forcePermissionDialog.isShowing()) {
            forcePermissionDialog.show();
        }
    }

    public final boolean isPermissionNeeded(String permission) {
        // A permission is needed unless it is granted, or unless the system will show no rationale
        // and HelpShownStore holds true for it. For example, a denied permission with no rationale
        // and a false flag is still needed.
        boolean isNeeded = true;
        if (PermissionUtil.isGranted(permission)) {
            isNeeded = false;
        } else {
            boolean can = PermissionUtil.shouldShowRationale(this, permission);
            if (!can && HelpShownStore.getBoolean(permission)) {
                isNeeded = false;
            }
        }
        return isNeeded;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionTitle = getString(ResStringCommon.get_force_permission_title);
        permissionContent = getString(ResStringCommon.get_force_permission_content);

        handleSchemeIntent();
        // The checker starts 100 ms later, after the scheme URI has been handled.
        runDelayed(100, new Runnable() {
            @Override
            public void run() {
                getPermissionHelper(PermissionStartActivity.this).check(PermissionStartActivity.this);
            }
        });
    }

    @Override
    public void onDestroy() {
        // The helper is released before the base class tears down.
        permissionHelper.release();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
