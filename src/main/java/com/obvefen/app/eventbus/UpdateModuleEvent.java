package com.obvefen.app.eventbus;

/**
 * -----------EventBus-----------
 */
public class UpdateModuleEvent {
}
