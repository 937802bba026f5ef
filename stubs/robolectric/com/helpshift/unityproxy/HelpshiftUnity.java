package com.helpshift.unityproxy;

/**
 * Stand-in for Helpshift's Unity plug-in class, which the game ships beside this plug-in and which
 * no registry serves. NextLeanplumMessagingService only loads it by name, so it has no members.
 */
public class HelpshiftUnity {
}
