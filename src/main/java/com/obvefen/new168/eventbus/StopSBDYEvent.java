package com.obvefen.new168.eventbus;

/**
 * -----------EventBus-----------
 */
public class StopSBDYEvent {
}
