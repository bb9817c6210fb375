// Stand-in for the CMB (一网通) secure keyboard SDK, which can't be had here.
// Only tells keyboard calls ("http://cmbls/...") apart from ordinary page loads.
package cmb.pb.util;

import android.app.Activity;
import android.webkit.WebView;

public class CMBKeyboardFunc {

    private static final String KEYBOARD_PREFIX = "http://cmbls/";

    public CMBKeyboardFunc(Activity activity) {
    }

    public boolean HandleUrlCall(WebView view, String url) {
        return url != null && url.regionMatches(true, 0, KEYBOARD_PREFIX, 0, KEYBOARD_PREFIX.length());
    }
}
