// Stand-in for a Cocos game's AppActivity: a plain Activity, the game engine is not rebuilt.
package org.cocos2dx.cpp;

import android.app.Activity;

public class AppActivity extends Activity {
}
