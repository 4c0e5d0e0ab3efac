// Stand-in for the Unity engine's player (not rebuilt): it prints each message sent to the engine
// as one line "object, method, text".
package com.unity3d.player;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("UnitySendMessage: " + gameObject + ", " + method + ", " + message);
    }
}
