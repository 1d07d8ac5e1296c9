/*
 * Part of the MagicIndicator replacement (see MagicIndicator): the mark drawn under the selected tab.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {

    /** The tab view now selected (laid out in the same row as the indicator). */
    void onPageSelected(View titleView);
}
