/*
 * Gson serializer for EventContainer that returns whatever the serialization context produces for
 * the whole container.
 */
package com.obrorix.lib.datamodel.events;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class EventContainerSerializer implements JsonSerializer<EventContainer> {
	@Override
	public JsonElement serialize(EventContainer src, Type typeOfSrc, JsonSerializationContext context) {
		return context.serialize(src);
	}
}
