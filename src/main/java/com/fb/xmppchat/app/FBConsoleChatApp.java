package com.fb.xmppchat.app;

// the Facebook chat client of the home screen; the screen keeps one but calls nothing on it
public class FBConsoleChatApp {
}
