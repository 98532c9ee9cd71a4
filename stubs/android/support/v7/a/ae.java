// Stand-in for the support library's obfuscated AlertDialog (android.support.v7.a.ae), made by af.b()/af.c();
// hands on to the wrapped framework android.app.AlertDialog.
package android.support.v7.a;

import android.support.v7.app.AlertDialog;
import android.view.Window;

public class ae extends AlertDialog {

    ae(android.app.AlertDialog dialog) {
        super(dialog);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public boolean requestWindowFeature(int featureId) {
        return dialog.requestWindowFeature(featureId);
    }

    public Window getWindow() {
        return dialog.getWindow();
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }
}
