/*
 * Builds an EventContainer from JSON that holds an eventTypeId and an event object, decoding the
 * event through the Gson context as the class that the id selects.
 */
package com.obrorix.lib.datamodel.events;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class EventContainerDeserializer implements JsonDeserializer<EventContainer> {
	@Override
	public EventContainer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

		// The id is read as text so it can be matched against the string case labels. A missing
		// key throws NullPointerException, and non-numeric text makes parseInt throw.
		String t = json.getAsJsonObject().get("eventTypeId").getAsString();
		JsonElement event = json.getAsJsonObject().get("event");

		EventContainer eventContainer = new EventContainer();
		eventContainer.setEventTypeId(Integer.parseInt(t));

		// Labels are constant strings such as "4" for sleep; any other id leaves all payloads
		// null.
		switch (t) {
			case "" + EventType.TYPE_SEIZURE: {
				Seizure seizure = context.deserialize(event, Seizure.class);
				eventContainer.setSeizure(seizure);
				break;
			}
			case "" + EventType.TYPE_SLEEP: {
				Rest rest = context.deserialize(event, Rest.class);
				eventContainer.setRest(rest);
				break;
			}
			case "" + EventType.TYPE_ACTIVITY: {
				UserActivity discomfort = context.deserialize(event, UserActivity.class);
				eventContainer.setUserActivity(discomfort);
				break;
			}
		}

		return eventContainer;
	}
}
