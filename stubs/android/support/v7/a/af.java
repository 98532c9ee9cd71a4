// Stand-in for the support library's obfuscated AlertDialog.Builder (android.support.v7.a.af);
// hands on to the framework android.app.AlertDialog.Builder.
package android.support.v7.a;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class af {
    private final android.app.AlertDialog.Builder builder;

    public af(Context context) {
        builder = new android.app.AlertDialog.Builder(context);
    }

    /** setTitle. */
    public af a(CharSequence title) {
        builder.setTitle(title);
        return this;
    }

    /** setMessage. */
    public af b(CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    /** setPositiveButton. */
    public af a(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    /** setNegativeButton. */
    public af b(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    /** setItems. */
    public af a(CharSequence[] items, DialogInterface.OnClickListener listener) {
        builder.setItems(items, listener);
        return this;
    }

    /** setCancelable. */
    public af a(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    /** setView. */
    public af b(View view) {
        builder.setView(view);
        return this;
    }

    /** create (not shown). */
    public ae b() {
        // The library builds an AppCompat-styled dialog; this stub wraps a framework dialog, so it
        // takes the framework theme instead.
        return new ae(builder.create());
    }

    /** show: creates and shows. */
    public ae c() {
        ae dialog = b();
        dialog.show();
        return dialog;
    }
}
