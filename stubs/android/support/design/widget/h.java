// Stand-in for the support library's obfuscated AppBarLayout.OnOffsetChangedListener (android.support.design.widget.h).
package android.support.design.widget;

public interface h {
    /** onOffsetChanged: 0 when expanded, -getTotalScrollRange() when collapsed. */
    void a(AppBarLayout appBarLayout, int verticalOffset);
}
