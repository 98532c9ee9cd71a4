/*
 * Ends the whole process with status 0 from the Exit button of the denied-permissions dialog.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class PermissionExitListener implements DialogInterface.OnClickListener{
    final LoginPermissionDeniedListener permissionListener;
    PermissionExitListener(LoginPermissionDeniedListener ref){
        permissionListener = ref;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        System.exit(0);
    }
}
