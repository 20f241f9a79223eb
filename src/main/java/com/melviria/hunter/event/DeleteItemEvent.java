package com.melviria.hunter.event;

/**
 * A list row was deleted elsewhere. type picks the list (0 car tasks on TabOne, 1 customer tasks
 * on TabTwo); orderId is the row's task id, removed locally without a reload.
 */
public class DeleteItemEvent {

    private int type;
    private int orderId;

    public DeleteItemEvent(int type, int orderId) {
        this.type = type;
        this.orderId = orderId;
    }

    public int getType() {
        return type;
    }

    public int getOrderId() {
        return orderId;
    }
}
