/*
 * Receives a chosen event, or a changed event list with its range and angle.
 */
package unnamed;

import com.obrorix.lib.datamodel.events.EventContainer;

import java.util.List;

public interface EventSelectionListener {
    void onEventSelected(EventContainer event);
    void onRangeChanged(List<EventContainer> events, float range, float angle);
}
