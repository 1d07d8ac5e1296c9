/*
 * Declares one hook for routing the user to a login page.
 */
package com.telrolin.shop.activity.common;

public interface SPIViewController {


    void gotoLoginPage(String from);
}
