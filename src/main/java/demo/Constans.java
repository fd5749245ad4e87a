/*
 * Static fields that the activities read and write instead of passing objects to each other; each
 * one is null until some code assigns it.
 */
package demo;

import android.app.Activity;

import demo.game.RuntimeProxy;
import layaair.game.Market.GameEngine;

/**
 * Objects shared between the activities: the splash screen that MainActivity finishes, and the
 * engine with its runtime proxy that initEngine creates.
 */
public class Constans {
    public static Activity sSplashActivity = null;
    public static RuntimeProxy mProxy = null;
    public static GameEngine mPlugin = null;
}
