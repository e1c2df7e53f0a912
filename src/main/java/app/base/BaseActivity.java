/*
 * Routes permission requests through a ShareShow helper that is created in onCreate. The helper's
 * callback sends a helper request to requestPermissionFromHelper, which takes the permission name
 * from the helper. It sends a default request to requestPermission, which takes the name from
 * getPermissionName. Both paths end in onPermissionRequested, the hook subclasses override.
 */
package app.base;


import app.activity.ActivityProxy;
import android.content.Intent;
import android.os.Bundle;

import app.delegate.DelegateCallback;
import app.share.ShareShow;
import app.share.ShareState;

public abstract class BaseActivity extends ActivityProxy
        implements DelegateCallback {

    public ShareShow permissionHelper;
    public ShareState permissionState;

    /**
     * Static entry points used by the helper callback; each one only forwards to the matching
     * instance method on the given activity.
     */
    public static void dispatchRequestPermission(final BaseActivity baseActivity){
        baseActivity.requestPermission();
    }
    public static void dispatchRequestPermissionFromHelper(final BaseActivity baseActivity){
        baseActivity.requestPermissionFromHelper();
    }

    public final void requestPermission() {
        onPermissionRequested(getPermissionName());
    }

    public final void requestPermissionFromHelper() {
        String permissionName = permissionHelper.getRequestedPermission();
        onPermissionRequested(permissionName);
    }

    public void onPermissionRequested(String permissionName){

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The helper exists only after onCreate has run, so results that arrive earlier are not
        // forwarded.
        if(permissionHelper != null) {
            permissionHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initPermissionHelper();
    }

    public void initPermissionHelper() {

        permissionHelper = new ShareShow(getActivity());
        permissionHelper.setCallback(new ShareShow.Callback() {
            @Override
            public void onHelperRequest() {
                dispatchRequestPermissionFromHelper(BaseActivity.this);
            }

            @Override
            public void onDefaultRequest() {
                dispatchRequestPermission(BaseActivity.this);
            }
        });

        // Read after the callback is attached, from the same helper instance.
        permissionState = permissionHelper.getState();
    }

    /**
     * Returns null unless overridden, so default requests pass null to onPermissionRequested,
     * whose default body does nothing.
     */
    public String getPermissionName() {
        return null;
    }

}
