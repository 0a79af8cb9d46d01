// Stand-in for the Cocos2d-x engine's JS bridge: there is no JS VM here, so each script is logged under "evalString".
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.d("evalString", script);
    }
}
