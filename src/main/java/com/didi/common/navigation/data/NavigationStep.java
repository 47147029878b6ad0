package com.didi.common.navigation.data;

/**
 * One guidance step of a navigation, as the step callbacks of a navigation listener report it.
 */
public class NavigationStep {
}
