package com.peltelin.driver.order_serving.serving.viewcontroller;

/**
 * The view controller of the serving screen that GoPickFragment builds: the map, the passenger
 * card and the slide bar of the order in progress.
 */
public interface ServingViewController extends ViewController {
}
