package com.telrolin.shop.activity.shop;

/**
 * Confirm a virtual-goods order (goodId, itemId, num): for now the plain confirm shell it extends; issue 8 writes it
 * fully.
 */
public class SPConfirmVirtualOrderActivity extends SPConfirmNormalOrderActivity {
}
