// Stand-in for the Baidu Map SDK's MapView (com.baidu.mapapi.map). No map tiles: a plain view
// group on a flat background that draws the overlays of its BaiduMap (lines, marker icons with
// their bottom centre on the point, the location dot) around the map centre, places child views
// that have MapViewLayoutParams above their point, and turns touches into the map's listener
// calls: a tap on a marker icon is a marker click, a tap elsewhere a map click at that point, a
// press on a draggable marker followed by a move drags it. Scale: 256 * 2^zoom pixels per 360
// degrees, the same along both axes.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;

public class MapView extends ViewGroup {

    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean moved;
    private Marker pressed;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setBackgroundColor(0xFFEDEAE2);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Empty here, unlike the SDK's MapView, whose onResume resumes map rendering; this view has no
     * rendering to resume.
     */
    public void onResume() {
    }

    /**
     * Empty here, unlike the SDK, where onPause pauses map rendering.
     */
    public void onPause() {
    }

    /**
     * Only clears the overlays, whereas the SDK's onDestroy releases the whole map view and its
     * resources.
     */
    public void onDestroy() {
        map.clear();
    }

    /** The stand-in has no zoom buttons. */
    public void showZoomControls(boolean show) {
    }

    private double pixelsPerDegree() {
        return 256 * Math.pow(2, map.status.zoom) / 360;
    }

    /**
     * Degrees map to pixels linearly on both axes here, unlike the SDK's Mercator-based
     * projection, where the spacing of latitudes grows away from the equator.
     */
    private PointF toScreen(LatLng point) {
        double scale = pixelsPerDegree();
        LatLng centre = map.status.target;
        return new PointF((float) (getWidth() / 2f + (point.longitude - centre.longitude) * scale),
                (float) (getHeight() / 2f - (point.latitude - centre.latitude) * scale));
    }

    private LatLng fromScreen(float x, float y) {
        double scale = pixelsPerDegree();
        LatLng centre = map.status.target;
        return new LatLng(centre.latitude - (y - getHeight() / 2f) / scale,
                centre.longitude + (x - getWidth() / 2f) / scale);
    }

    /** The topmost marker whose icon covers (x, y), or null. */
    private Marker markerAt(float x, float y) {
        for (int i = map.overlays.size() - 1; i >= 0; i--) {
            Overlay overlay = map.overlays.get(i);
            if (!(overlay instanceof Marker)) {
                continue;
            }
            Marker marker = (Marker) overlay;
            Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap();
            if (icon == null || marker.position == null) {
                continue;
            }
            PointF p = toScreen(marker.position);
            if (x >= p.x - icon.getWidth() / 2f && x <= p.x + icon.getWidth() / 2f
                    && y >= p.y - icon.getHeight() && y <= p.y) {
                return marker;
            }
        }
        return null;
    }

    /**
     * Unlike the SDK map, a drag that is not a marker drag neither pans nor zooms the map: it only
     * sets moved, which suppresses the click on release.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map.mapTouchListener != null) {
            map.mapTouchListener.onTouch(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                dragging = false;
                pressed = markerAt(downX, downY);
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                    moved = true;
                }
                if (moved && !dragging && pressed != null && pressed.draggable) {
                    dragging = true;
                    if (map.markerDragListener != null) {
                        map.markerDragListener.onMarkerDragStart(pressed);
                    }
                }
                if (dragging) {
                    pressed.position = fromScreen(event.getX(), event.getY());
                    invalidate();
                    if (map.markerDragListener != null) {
                        map.markerDragListener.onMarkerDrag(pressed);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                Marker marker = pressed;
                pressed = null;
                if (dragging) {
                    dragging = false;
                    if (map.markerDragListener != null) {
                        map.markerDragListener.onMarkerDragEnd(marker);
                    }
                } else if (!moved) {
                    if (marker != null) {
                        if (map.markerClickListener != null) {
                            map.markerClickListener.onMarkerClick(marker);
                        }
                    } else if (map.mapClickListener != null) {
                        map.mapClickListener.onMapClick(fromScreen(event.getX(), event.getY()));
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                pressed = null;
                dragging = false;
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params instanceof MapViewLayoutParams && ((MapViewLayoutParams) params).position != null) {
                PointF p = toScreen(((MapViewLayoutParams) params).position);
                int left = Math.round(p.x - width / 2f);
                int top = Math.round(p.y) + ((MapViewLayoutParams) params).yOffset - height;
                child.layout(left, top, left + width, top + height);
            } else {
                child.layout(0, 0, width, height);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (Overlay overlay : map.overlays) {
            if (overlay instanceof PolylineOptions.Line) {
                PolylineOptions.Line line = (PolylineOptions.Line) overlay;
                paint.setColor(line.color);
                paint.setStrokeWidth(line.width);
                for (int i = 1; i < line.points.size(); i++) {
                    PointF a = toScreen(line.points.get(i - 1));
                    PointF b = toScreen(line.points.get(i));
                    canvas.drawLine(a.x, a.y, b.x, b.y, paint);
                }
            } else if (overlay instanceof Marker) {
                Marker marker = (Marker) overlay;
                Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap();
                if (icon != null && marker.position != null) {
                    PointF p = toScreen(marker.position);
                    canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), null);
                }
            }
        }
        if (map.myLocationEnabled && map.myLocationData != null) {
            PointF p = toScreen(new LatLng(map.myLocationData.latitude, map.myLocationData.longitude));
            paint.setColor(0xFF1E88E5);
            canvas.drawCircle(p.x, p.y, 8 * getResources().getDisplayMetrics().density, paint);
        }
        super.dispatchDraw(canvas);
    }
}
