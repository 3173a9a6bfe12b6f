/*
 * Holds an untyped error value for each event category, plus a generic one.
 */
package com.obrorix.lib.datamodel.events;

public class EventError {
	private Object seizuresError;
	private Object activitiesError;
	private Object medicinesError;
	private Object restError;
	private Object genericError;
}
