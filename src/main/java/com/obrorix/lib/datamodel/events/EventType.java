/*
 * Integer event type codes 1, 2 and 4; the class is never instantiated.
 */
package com.obrorix.lib.datamodel.events;

public class EventType {
	private EventType() {
	}

	public static final int TYPE_SEIZURE = 1;
	public static final int TYPE_ACTIVITY = 2;
	public static final int TYPE_SLEEP = 4;
}
