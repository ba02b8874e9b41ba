/*
 * Holds a live, mutable list: getMenuItems returns the field itself, so adding to it changes the
 * buttons a row builds.
 */
package br.com.cydaro.fisio.componentes;

import java.util.ArrayList;
import java.util.List;

/**
 * Items of one row's swipe menu, in the order the SwipeMenuCreator added them.
 */
public class SwipeMenu {

    private List<SwipeMenuItem> menuItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
