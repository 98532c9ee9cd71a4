// Stand-in for the support library's obfuscated FragmentPagerAdapter (android.support.v4.app.ao):
// the pages ViewPager shows; a = getItem, b = getCount, c = getPageTitle.
package android.support.v4.app;

public abstract class ao {
    private final ad manager;

    public ao(ad manager) {
        this.manager = manager;
    }

    /** getItem. */
    public abstract t a(int position);

    /** getCount. */
    public abstract int b();

    /** getPageTitle. */
    public CharSequence c(int position) {
        return null;
    }

    public t getItem(int position) {
        return a(position);
    }

    public ad getFragmentManager() {
        return manager;
    }
}
