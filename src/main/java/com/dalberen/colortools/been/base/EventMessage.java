package com.dalberen.colortools.been.base;

/**
 * The event type that BaseActivity / BaseFragment subscribe to on the EventBus.
 */
public class EventMessage {
}
