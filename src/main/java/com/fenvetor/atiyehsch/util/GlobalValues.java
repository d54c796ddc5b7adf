package com.fenvetor.atiyehsch.util;

public class GlobalValues {
    /**
     * Reset when the user switches role, so the menu access is checked again.
     */
    public static boolean AccessMenu_Check = false;
}
