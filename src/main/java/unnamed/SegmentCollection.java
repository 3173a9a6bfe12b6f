/*
 * Keeps a list of ArcSegments and derives from it the events in start order, the mean start angle
 * and the distinct type ids.
 */
package unnamed;

import com.obrorix.lib.datamodel.events.EventContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SegmentCollection {
    private List<ArcSegment> segments = new ArrayList<>();
    public float tolerance  = 0.1f;

    public SegmentCollection() {

    }

    public List<ArcSegment> getSegments() {
        return segments;
    }

    /**
     * Sorts the stored list in place, so the list from getSegments sees the new order too. A
     * segment built without an event adds null.
     */
    public List<EventContainer> getEvents() {
        // returns the events ordered by start angle
        Collections.sort(segments);

        List<EventContainer> events = new ArrayList<>();
        for (ArcSegment arcSegment : segments) {
            events.add(arcSegment.getEvent());
        }
        return events;
    }

    public float averageStartAngle() {
        float avg = 0;
        for (ArcSegment segment: segments) {
            avg += segment.startAngle;
        }
        // An empty list gives 0f / 0, which is NaN.
        return avg / segments.size();
    }

    List<Integer> getTypeIds() {
        // get all type ids represented in this segment list
        List<Integer> typeIds = new ArrayList<>();
        for (ArcSegment segment : segments) {
            // Segments not built as markers keep typeId 0, so 0 can appear in the result. Ids come
            // back in the order first seen.
            if (!typeIds.contains(segment.typeId)) {
                typeIds.add(segment.typeId);
            }
        }
        return typeIds;
    }
}
