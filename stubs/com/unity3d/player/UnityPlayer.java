// Stand-in for the Unity engine's player: there is no Unity here, so a message to it goes nowhere.
package com.unity3d.player;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
    }
}
