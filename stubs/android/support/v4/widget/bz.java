// Stand-in for the support library's obfuscated SwipeRefreshLayout.OnRefreshListener (android.support.v4.widget.bz).
package android.support.v4.widget;

public interface bz {
    /** onRefresh. */
    void a();
}
