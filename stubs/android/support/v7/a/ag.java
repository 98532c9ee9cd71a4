// Stand-in for the support library's obfuscated AppCompatActivity (android.support.v7.a.ag):
// the base of every screen, handing on to the framework Activity's own action bar and fragment manager.
package android.support.v7.a;

import android.app.Activity;
import android.support.v4.app.ad;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

public class ag extends Activity {

    /** setSupportActionBar: the toolbar becomes the window's action bar (needs a NoActionBar theme). */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** getSupportActionBar. */
    public ActionBar g() {
        // Never null, unlike AppCompat's getSupportActionBar when the window has no bar.
        return new ActionBar(getActionBar());
    }

    public ad getSupportFragmentManager() {
        return new ad(getFragmentManager());
    }
}
