// Stand-in for the support library's android.support.v4.app.Fragment under its real name:
// the same class as the obfuscated t (framework android.app.Fragment underneath).
package android.support.v4.app;

public class Fragment extends t {
}
