/*
 * Empty event type; only its class carries meaning to the receivers.
 */
package com.fenmedor.todaysecurity.event;

public class OrderChangeEvent {
}
