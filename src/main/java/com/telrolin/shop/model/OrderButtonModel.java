package com.telrolin.shop.model;

/**
 * One action button under an order: its text, the handler message code it posts (tag) and whether it is
 * drawn in the highlighted (red) style.
 */
public class OrderButtonModel {

    private String text;
    /**
     * Posted as the handler's message code; buttons that share a tag post the same message.
     */
    private int tag;
    private boolean light;

    public OrderButtonModel(String text, int tag, boolean light) {
        this.text = text;
        this.tag = tag;
        this.light = light;
    }

    public String getText() {
        return text;
    }

    public int getTag() {
        return tag;
    }

    public boolean isLight() {
        return light;
    }
}
