/*
 * Contract for screens with a slide-out menu that expose its SlideView.
 */
package com.bridavia.android.ui.main2;

import com.bridavia.android.widget.SlideView;

public interface MenuController {
    void openMenu();
    void closeMenu();
    void toggleMenu();

    void refreshMenu();

    SlideView getSlideView();
}
