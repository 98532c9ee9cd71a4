package com.elmetix.notefier;

import android.content.DialogInterface;

class PermissionExitListener implements DialogInterface.OnClickListener{
    final PermissionDeniedListener2 permissionListener;
    PermissionExitListener(PermissionDeniedListener2 ref){
        permissionListener = ref;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        System.exit(0);
    }
}
