package com.telrolin.shop.activity.shop;

/**
 * Confirm a points-exchange order (goodId, itemId, num): for now the plain confirm shell it extends; issue 8 writes it
 * fully.
 */
public class SPConfirmIntegralOrderActivity extends SPConfirmNormalOrderActivity {
}
