/*
 * Builds a one-day donut chart from events. setData turns seizures into icon markers and activity
 * periods and rests into coloured arcs, groups nearby markers into clusters, and passes them to
 * setContent with the elapsed part of the day. rebuildViews then drops every child and recreates
 * them over the inflated DailyBackground layout, placing markers and cluster badges on a ring at
 * 0.61 * radius. In mode 0 a DialView rotates through the elapsed angle, and onProgress passes
 * each angle to the ProgressListener children so they show themselves as the dial passes.
 * onMeasure stores radius and rebuilds on a width change, because child sizes and positions are
 * fixed at build time.
 */
package com.obrorix.android.widget.donut;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.obrorix.lib.datamodel.events.EventContainer;
import com.obrorix.lib.datamodel.events.Interval;
import com.obrorix.lib.datamodel.events.Rest;
import com.obrorix.lib.datamodel.events.Seizure;
import com.obrorix.lib.datamodel.events.UserActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import unnamed.ArcSegment;
import unnamed.DialView;
import unnamed.EventSelectionListener;
import unnamed.FadingArcView;
import unnamed.R;
import unnamed.ProgressArcView;
import unnamed.ProgressListener;
import unnamed.SegmentCollection;
import unnamed.StackedBadgeView;

public class DailyViewGroup extends FrameLayout implements RotateAnimationEnhanced.ProgressListener {

    /**
     * Band rectangle inset by 0.025 * radius, read only for its centre when positioning markers
     * and badges.
     */
    private RectF ringRect = new RectF();
    private float radius;
    private List<ArcSegment> items;
    private List<SegmentCollection> clusters;
    /**
     * Elapsed part of the day in degrees: -1 for a future day, capped at 360 by setContent, and
     * set to 360 in guide modes.
     */
    private int sweepAngle;
    /**
     * Kept so its running animation can be cleared before the next rebuild.
     */
    private DialView centerIndicator;
    /**
     * Last progress value accepted by onProgress, read by its guard against an early final value.
     */
    private float lastProgress = 0;
    private EventSelectionListener listener;
    private int backgroundMode;
    public DailyViewGroup(Context context) {
        super(context);
        // items and clusters are still null here, so the first build only inflates the background
        // and, in mode 0, starts the dial.
        rebuildViews();
    }

    public DailyViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        rebuildViews();
    }

    public DailyViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rebuildViews();
    }

    /**
     * Recreates every child from items, clusters, radius and backgroundMode, and is called after
     * any of them changes. Children are added in drawing order, so later ones draw over earlier
     * ones: the background, then plain arcs, then recorded arcs and markers, then cluster badges,
     * then the dial.
     */
    private void rebuildViews() {
        float dp = getResources().getDisplayMetrics().density;

        // Cancels the previous dial's animation before the views are removed.
        if (centerIndicator != null) {
            centerIndicator.clearAnimation();
        }
        removeAllViews();

        inflate(getContext(), R.layout.donut, this);
        // The inflated layout must contain a DailyBackground with id daily_bg, and it receives the
        // current mode.
        DailyBackground b = ((DailyBackground) findViewById(R.id.daily_bg));
        b.setHelpMode(backgroundMode);
        // Plain segments are added first so they lie under every other arc and icon.
        if (items != null) {
            for (ArcSegment item : items) {
                if (item.plain) {
                    FadingArcView v = new FadingArcView(getContext());
                    v.setSegment(item);
                    // Arc views cover the full measuredWidth square. Before the first measure that
                    // width is 0, and onMeasure rebuilds once radius is known.
                    LayoutParams params = new LayoutParams(getMeasuredWidth(), getMeasuredWidth());
                    params.leftMargin = 0;
                    params.topMargin = 0;
                    params.rightMargin = 0;
                    params.bottomMargin = 0;
                    addView(v, params);
                }
            }

            for (ArcSegment item : items) {
                if (item.recorded) {
                    ProgressArcView v = new ProgressArcView(getContext());
                    v.setSegment(item);
                    LayoutParams params = new LayoutParams(getMeasuredWidth(), getMeasuredWidth());
                    params.leftMargin = 0;
                    params.topMargin = 0;
                    params.rightMargin = 0;
                    params.bottomMargin = 0;
                    addView(v, params);

                    // The listener field is read when a segment is selected, so setListener also
                    // works for views that already exist.
                    v.setListener(new ProgressArcView.SegmentSelectionListener() {
                        @Override
                        public void onSegmentSelected(EventContainer container) {
                            if (listener != null)
                                listener.onEventSelected(container);
                        }
                    });
                } else if (item.marker) {
                    DailySingleIcon v = new DailySingleIcon(getContext());
                    v.setItem(item);

                    // Markers use the same 0.61 * radius ring and the same +90 degree offset as
                    // the hour labels in DailyBackground, so angle 0 is at the bottom. For radius
                    // 200 and startAngle 90 the point is (cx - 122, cy). The margins then move the
                    // view up and left by half the icon size to centre it there.
                    float ringRadiusRelative = 0.39f;
                    float tickAngleRad = (float) ((item.startAngle + 90) * Math.PI / 180);
                    float gap = radius - radius * ringRadiusRelative;
                    float cx = ringRect.centerX();
                    float cy = ringRect.centerY();

                    float iconW = v.getIconWidth();
                    float iconH = v.getIconHeight();

                    int x = (int) cx + (int) (gap * Math.cos(tickAngleRad));
                    int y = (int) cy + (int) (gap * Math.sin(tickAngleRad));

                    LayoutParams params = new LayoutParams((int) iconH + 1, (int) iconW + 1);
                    params.leftMargin = (int) (x - iconW / 2);
                    params.topMargin = (int) (y - iconH / 2);

                    // The clicked view is the marker itself, so the event of its own segment is
                    // reported.
                    v.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                DailySingleIcon v0 = (DailySingleIcon) v;
                                listener.onEventSelected(v0.getItem().getEvent());
                            }
                        }
                    });
                    addView(v, params);
                }
            }
        }

        // Each cluster becomes one badge, placed like a marker but at the average start angle of
        // its segments.
        if (clusters != null) {
            for (SegmentCollection cluster : clusters) {
                StackedBadgeView v = new StackedBadgeView(getContext());
                v.setBadge(cluster);

                float ringRadiusRelative = 0.39f;
                float angle = cluster.averageStartAngle();
                float tickAngleRad = (float) ((angle + 90) * Math.PI / 180);
                float gap = radius - radius * ringRadiusRelative;
                float cx = ringRect.centerX();
                float cy = ringRect.centerY();

                int iconW = v.getIconWidth();
                int iconH = v.getIconHeight();

                int x = (int) cx + (int) (gap * Math.cos(tickAngleRad));
                int y = (int) cy + (int) (gap * Math.sin(tickAngleRad));

                LayoutParams params = new LayoutParams(iconH, iconW);
                params.leftMargin = (int) (x - iconW / 2);
                params.topMargin = (int) (y - iconH / 2);

                addView(v, params);

                // Reports every event in the cluster and the badge's position within this group,
                // as returned by getX and getY.
                v.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StackedBadgeView v0 = (StackedBadgeView) v;
                        if (listener != null)
                            listener.onRangeChanged(v0.getBadge().getEvents(), v.getX(), v.getY());
                    }
                });
            }

        }
        // Mode 0 animates the dial from 0 to sweepAngle over 1.5 s with this group as listener, so
        // each frame's progress reaches the ProgressListener children. Fill-after keeps the dial
        // at its final rotation when the animation ends.
        if (backgroundMode == 0) {
            centerIndicator = new DialView(getContext());
            LayoutParams params = new LayoutParams(getMeasuredWidth(), getMeasuredWidth());
            params.leftMargin = 0;
            params.topMargin = 0;
            params.rightMargin = 0;
            params.bottomMargin = 0;
            addView(centerIndicator, params);

            RotateAnimationEnhanced anim = new RotateAnimationEnhanced(0, sweepAngle,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.setDuration(1500);
            anim.setRepeatCount(0);
            anim.setFillAfter(true);
            anim.setFillBefore(false);
            anim.setFillEnabled(true);
            anim.setListener(this);
            centerIndicator.startAnimation(anim);
        }else if (backgroundMode == 3) {
            centerIndicator = new DialView(getContext());
            LayoutParams params = new LayoutParams(getMeasuredWidth(), getMeasuredWidth());
            params.leftMargin = 0;
            params.topMargin = 0;
            params.rightMargin = 0;
            params.bottomMargin = 0;
            addView(centerIndicator, params);
            centerIndicator.setRotation(sweepAngle);
        } else {
            // Guide modes show the whole day at once: sweepAngle becomes 360 and each
            // ProgressListener child gets 360 immediately. The field keeps 360 for later rebuilds
            // until setContent sets it again.
            sweepAngle = 360;

            int childCount = getChildCount();
            for (int i = 0; i < childCount; ++i) {
                View child = getChildAt(i);
                if (child instanceof ProgressListener) {
                    ((ProgressListener) child).setProgress(sweepAngle);
                }
            }
        }
    }


    @Override
    public void onProgress(float progress) {
        // Turns the reported progress into an angle by multiplying it with sweepAngle, then
        // forwards the angle to every ProgressListener child. While the last accepted progress is
        // below 0.5, a value within half a degree of the final angle is dropped. With sweepAngle
        // 270, a call with progress 1.0 before any value of 0.5 or more is ignored; after that it
        // is passed on.
        float p = sweepAngle * progress;
        if (lastProgress < .5f) {
            if (Math.abs(p - sweepAngle) < .5f) {
                return;
            }
        }
        lastProgress = progress;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            if (child instanceof ProgressListener) {
                ((ProgressListener) child).setProgress(p);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // radius is half the resolved width, with integer division. Children are rebuilt only when
        // radius moves by more than half a pixel, so repeated measure passes at the same size do
        // not recreate every child and restart the dial animation.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int chosenWidth, chosenHeight;

        chosenWidth = resolveSizeAndState(widthSize, widthMeasureSpec, 1);
        chosenHeight = resolveSizeAndState(heightSize, heightMeasureSpec, 1);


        float requestedRadius = chosenWidth / 2;

        if (Math.abs(requestedRadius - radius) > 0.5f) {
            radius = requestedRadius;
            float innerStroke = .025f;

            // Uses the same 0.025 inset as DailyBackground's outer rectangle, so both have the
            // same centre.
            ringRect.set(innerStroke * radius, innerStroke * radius, (2 * radius) - innerStroke * radius, (2 * radius) - innerStroke * radius);

            // The size is recorded before rebuildViews so the new children are sized from
            // getMeasuredWidth.
            setMeasuredDimension(chosenWidth, chosenHeight);
            rebuildViews();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Caps the sweep at 360, so a past day's elapsed angle of 1000 becomes 360; -1 for a future
     * day passes through unchanged. Then rebuilds.
     */
    private void setContent(List<ArcSegment> items, List<SegmentCollection> clusters, int sweepAngle) {
        this.items = items;
        this.clusters = clusters;
        this.sweepAngle = sweepAngle;
        if (sweepAngle > 360) {
            this.sweepAngle = 360;
        }
        rebuildViews();
    }

    public void setData(List<EventContainer> events, Calendar c) {
        // Moves the given Calendar to hour, minute and second zero and reads timestamps for that
        // midnight, for noon and for the following midnight. The caller's Calendar is left at that
        // following midnight. Angles use 360 degrees per 24 hours, i.e. 15 degrees per hour.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);

        Date d = c.getTime();

        long startMillis = d.getTime();
        long startTimestamp = d.getTime() / 1000;

        c.set(Calendar.HOUR_OF_DAY, 12);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);

        long middleTimestamp = c.getTime().getTime() / 1000;

        // Twelve hours after noon is the following midnight, the end of the day's range.
        c.add(Calendar.HOUR_OF_DAY, 12);
        long endTimestamp = c.getTime().getTime() / 1000;

        List<ArcSegment> singles = new ArrayList<>();
        List<ArcSegment> activities = new ArrayList<>();

        if (events != null) {
            for (int i = 0; i < events.size(); i++) {
                EventContainer event = events.get(i);
                // Type 1 becomes an icon marker at its start time. A seizure 6 hours after
                // midnight has 21,600,000 ms elapsed and angle 90. False positives are left out
                // and false negatives use another icon.
                if (event.getEventTypeId() == 1) {
                    Seizure seizure = event.getSeizure();
                    if (seizure.isFalsePositive()) continue;
                    long elapsed = (seizure.getStartedAt().getTime() - startMillis);
                    int angle = (int) (elapsed * 360 / (24 * 60 * 60 * 1000));
                    int res = R.drawable.icon_seizure;
                    if (seizure.isFalseNegative())
                        res = R.drawable.icon_seizure_user;
                    ArcSegment segment = new ArcSegment(event, angle, res);
                    singles.add(segment);
                } else if (event.getEventTypeId() == 2) {
                    // Type 2 adds one arc for each active period. The start and the duration are
                    // converted at 86,400 per full turn. An arc that would pass 360 is cut at 360,
                    // and a zero or negative length becomes 0.1 degrees.
                    UserActivity activity = event.getUserActivity();
                    int res = R.color.colorActivityPrimary;
                    if (activity.getActivePeriods() != null) {
                        for (Interval interval : activity.getActivePeriods()) {
                            long start0 = interval.getStartTime();
                            long duration = interval.getDuration();
                            float start1 = (float) (start0 * 360f / (24 * 60 * 60));
                            float duration1 = (float) (duration * 360f / (24 * 60 * 60));

                            if (start1 + duration1 > 360) {
                                duration1 = 360 - start1;
                            }

                            if (duration1 <= 0)
                                duration1 = 0.1f;

                            activities.add(new ArcSegment(event, start1, duration1, ContextCompat.getColor(getContext(), res), true));
                        }
                    }
                } else if (event.getEventTypeId() == 4) {
                    // Type 4 is placed relative to this day's midnight in seconds. A rest that
                    // began the day before is cut to the part after midnight and starts at angle
                    // 0.
                    Rest rest = event.getRest();
                    int res0 = R.color.colorRestPrimary; // color of rest arc
                    int res1 = R.color.colorRestSliceBackground; //color of rest slice background

                    long start0 = rest.getStartTimestamp() - startTimestamp;
                    long duration = rest.getDuration();
                    long clampedStart = start0;

                    if (start0 < 0) { //rest started the previous day
                        duration = rest.getStartTimestamp() + rest.getDuration() - startTimestamp;
                        clampedStart = 0;
                    }

                    // The rest is skipped when its start plus the possibly shortened duration
                    // passes the following midnight.
                    if (rest.getStartTimestamp() + duration > endTimestamp) continue; //rest is continuing beyond this day

                    float start1 = (float) (clampedStart * 360f / (24 * 60 * 60));
                    float duration1 = (float) (duration * 360f / (24 * 60 * 60));

                    if (start1 + duration1 > 360) {
                        duration1 = 360 - start1;
                    }

                    if (duration1 <= 0)
                        duration1 = 0.1f;

                    activities.add(new ArcSegment(event, start1, duration1, ContextCompat.getColor(getContext(), res0), true));

                    // A rest longer than 14,000 seconds that starts before noon also gets a
                    // background slice. If it began the previous day, the slice starts at the
                    // clock position of its real start and spans the full duration. On a 24-hour
                    // day, a start 2 hours before midnight gives start0 = -7,200 and s1 = (86,400
                    // - 7,200) * 360 / 86,400 = 330 degrees.
                    if (duration > 14000 && rest.getStartTimestamp() < middleTimestamp) {

                        if (start0 < 0 && duration > 14000) { //rest started the previous day
                            float s1 = (float) ((endTimestamp - startTimestamp - Math.abs(start0)) * 360f / (24 * 60 * 60));
                            float d1 = (float) (rest.getDuration() * 360f / (24 * 60 * 60));
                            activities.add(new ArcSegment(s1, d1, ContextCompat.getColor(getContext(), res1)));
                        } else {
                            activities.add(new ArcSegment(start1, duration1, ContextCompat.getColor(getContext(), res1)));
                        }
                    }
                }
            }
        }

        // Stays -1 when the day starts in the future. Otherwise it is the time elapsed since
        // midnight in degrees, e.g. 270 at 18:00, and more than 360 for a past day, which
        // setContent caps.
        int todaySweep = -1;
        Calendar calendarCopy = Calendar.getInstance();

        if (startMillis <= calendarCopy.getTimeInMillis()) {
            long elapsed = (new Date().getTime() - startMillis);
            todaySweep = (int) (elapsed * 360 / (24 * 60 * 60 * 1000));
        }

        List<ArcSegment> lastSingles = new ArrayList();
        List<SegmentCollection> lastClusters = new ArrayList();
        // Markers are sorted in ArcSegment's natural order, then runs of neighbours less than 30
        // degrees (two hours) apart are merged into clusters. With angles 10, 25, 50 and 100, the
        // gaps of 15 and 25 chain 10, 25 and 50 into one cluster. The gap of 50 closes that
        // cluster, and 100, the last, stays a single marker.
        Collections.sort(singles);

        SegmentCollection currentCluster = null;
        for (int i = 0; i < singles.size(); i++) {
            ArcSegment current = singles.get(i);

            ArcSegment next;
            if (i + 1 < singles.size()) {
                next = singles.get(i + 1);
            } else {
                next = null;
            }

            if (next != null && (next.startAngle - current.startAngle) < 30) {

                if (currentCluster == null) {
                    currentCluster = new SegmentCollection();
                }
                if (!currentCluster.getSegments().contains(current))
                    currentCluster.getSegments().add(current);

                if (!currentCluster.getSegments().contains(next))
                    currentCluster.getSegments().add(next);
                continue;
            } else if (currentCluster == null || !currentCluster.getSegments().contains(current)) {
                lastSingles.add(current);
            }

            // The open cluster is stored when a gap of 30 or more, or the end of the list, is
            // reached.
            if (currentCluster != null) {
                lastClusters.add(currentCluster);
                currentCluster = null;
            }
        }
        // Arcs from activities and rests follow the single markers in one list; rebuildViews
        // separates them again by their flags.
        lastSingles.addAll(activities);
        setContent(lastSingles, lastClusters, todaySweep);
    }

    public void setListener(EventSelectionListener listener) {
        this.listener = listener;
    }

    public void setBackgroundMode(int mode) {
        this.backgroundMode = mode;
        // Recreates every child, which also restarts the dial animation in mode 0.
        rebuildViews();
    }

    /**
     * Fades every ProgressListener child except DailyBackground, which keeps its alpha.
     */
    public void setItemsAlpha(float alpha) {
        int childCount = getChildCount();

        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            if (child instanceof ProgressListener) {
                if (!(child instanceof DailyBackground))
                    child.setAlpha(alpha);
            }
        }
    }
}
