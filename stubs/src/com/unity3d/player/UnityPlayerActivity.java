package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's activity, which the game's build brings and which is not
 * rebuilt here: a plain Activity, so that GPActivity's overrides call through to Android's own.
 */
public class UnityPlayerActivity extends Activity {
}
