package com.pelteZo.controller;

// The signed-in member's session. The sign-in screen is not part of this code:
// whoever starts the app sets these values.
public class AppController {

    public static String resellerMsrNo = "";
    public static String loginId = "";
    public static String loginPassword = "";
    public static String balance = "";
}
