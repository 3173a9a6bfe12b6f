/*
 * Holds one piece of a circular chart: a start angle and sweep in degrees, a color, and maybe an
 * event. Each constructor sets one kind flag (plain, recorded or marker), which the drawing views
 * check. Sorting uses the start angle alone.
 */
package unnamed;

import com.obrorix.lib.datamodel.events.EventContainer;

public class ArcSegment implements Comparable {
    public float startAngle;
    public float sweepAngle;
    private EventContainer event;
    public int color;
    public boolean plain;
    public boolean recorded;
    public boolean marker;
    public int typeId;
    public float tolerance  = 0.1f;
    boolean interactive;

    /**
     * Orders by start angle only. Equal starts compare as 0.
     */
    @Override
    public int compareTo(Object other) {
        ArcSegment that = (ArcSegment) other;
        return this.compareStart(that);
    }

    public ArcSegment(float startAngle, float sweepAngle, int color) {
        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;
        this.color = color;
        this.plain = true;
    }

    /**
     * Sets recorded, which ProgressArcView needs before it draws the segment. interactive lets a
     * tap on the segment report its event.
     */
    public ArcSegment(EventContainer eventContainer, float startAngle, float sweepAngle, int color, boolean interactive) {
        this.event = eventContainer;
        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;
        this.color = color;
        this.recorded = true;
        this.interactive = interactive;
    }

    /**
     * A marker has only a start angle and a type id; its sweep and color stay 0.
     */
    public ArcSegment(EventContainer eventContainer, float startAngle, int typeId) {
        this.event = eventContainer;
        this.startAngle = startAngle;
        this.typeId = typeId;
        this.marker = true;
    }

    public EventContainer getEvent() {
        return event;
    }

    public int compareStart(ArcSegment that) {
        // Float.compare also puts -0.0 before 0.0 and NaN after every other value.
        return Float.compare(this.startAngle, that.startAngle);
    }
}
