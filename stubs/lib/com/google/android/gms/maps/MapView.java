// Stand-in for Google Maps' MapView (play-services-maps), which needs Google Play services: a plain view that draws its GoogleMap (background grid, circles, polylines, markers, info window, zoom and my-location buttons) and handles taps and drags on it.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the real MapView, this one needs no lifecycle calls forwarded and loads no tiles; the map
 * type only picks the background and grid colours.
 */
public class MapView extends FrameLayout {
  private final GoogleMap map;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final float density;
  private final int touchSlop;
  private final RectF zoomInRect = new RectF();
  private final RectF zoomOutRect = new RectF();
  private final RectF myLocationRect = new RectF();
  private RectF infoWindowRect;
  private Marker infoWindowMarker;
  private float downX;
  private float downY;
  private float lastX;
  private float lastY;
  private boolean dragging;
  private boolean touchClick;

  public MapView(Context context) {
    this(context, null);
  }

  public MapView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setWillNotDraw(false);
    setClickable(true);
    density = context.getResources().getDisplayMetrics().density;
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    map = new GoogleMap(this);
  }

  /** Calls back on the main thread once the map is ready, as the real map does. */
  public void getMapAsync(OnMapReadyCallback callback) {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      throw new IllegalStateException("getMapAsync() must be called on the main thread");
    }
    handler.post(() -> callback.onMapReady(map));
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    Projection projection = map.getProjection();
    drawBackground(canvas, projection);
    for (Circle circle : new ArrayList<>(map.circles)) {
      circle.draw(canvas, projection);
    }
    for (Polyline polyline : new ArrayList<>(map.polylines)) {
      polyline.draw(canvas, projection);
    }
    drawMyLocation(canvas, projection);
    List<Marker> markers = new ArrayList<>(map.markers);
    infoWindowRect = null;
    infoWindowMarker = null;
    for (Marker marker : markers) {
      marker.draw(canvas, projection, getContext());
    }
    for (Marker marker : markers) {
      if (marker.isInfoWindowShown() && marker.isVisible()) drawInfoWindow(canvas, projection, marker);
    }
    drawControls(canvas);
  }

  private void drawBackground(Canvas canvas, Projection projection) {
    int type = map.getMapType();
    int background;
    int grid;
    if (type == GoogleMap.MAP_TYPE_SATELLITE || type == GoogleMap.MAP_TYPE_HYBRID) {
      background = Color.rgb(46, 59, 44);
      grid = Color.rgb(70, 86, 66);
    } else if (type == GoogleMap.MAP_TYPE_TERRAIN) {
      background = Color.rgb(232, 228, 208);
      grid = Color.rgb(210, 204, 180);
    } else if (type == GoogleMap.MAP_TYPE_NONE) {
      background = Color.WHITE;
      grid = Color.WHITE;
    } else {
      background = Color.rgb(242, 239, 233);
      grid = Color.rgb(221, 216, 207);
    }
    canvas.drawColor(background);
    // Tile edges of the current zoom level, so moving the camera visibly moves the map.
    CameraPosition camera = map.getCameraPosition();
    double scale = Projection.scale(camera.zoom, density);
    double tile = scale / Math.pow(2, Math.floor(camera.zoom));
    Point center = projection.toScreenLocation(camera.target);
    double originX = Projection.worldX(camera.target.longitude) * scale - center.x;
    double originY = Projection.worldY(camera.target.latitude) * scale - center.y;
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(density);
    paint.setColor(grid);
    for (double x = Math.ceil(originX / tile) * tile - originX; x < getWidth(); x += tile) {
      canvas.drawLine((float) x, 0, (float) x, getHeight(), paint);
    }
    double top = Math.max(0, -originY);
    double bottom = Math.min(getHeight(), scale - originY);
    for (double y = Math.ceil(originY / tile) * tile - originY; y < getHeight(); y += tile) {
      if (y >= top && y <= bottom) canvas.drawLine(0, (float) y, getWidth(), (float) y, paint);
    }
  }

  private void drawMyLocation(Canvas canvas, Projection projection) {
    if (!map.isMyLocationEnabled()) return;
    // The dot comes from LocationManager's last known fix, read at draw time, not from the real
    // map's fused location updates, so it moves only when something else redraws the view.
    Location location = deviceLocation();
    if (location == null) return;
    Point point = projection.toScreenLocation(new LatLng(location.getLatitude(), location.getLongitude()));
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(Color.WHITE);
    canvas.drawCircle(point.x, point.y, 9 * density, paint);
    paint.setColor(Color.rgb(66, 133, 244));
    canvas.drawCircle(point.x, point.y, 7 * density, paint);
  }

  private Location deviceLocation() {
    Context context = getContext();
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
        && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
      return null;
    }
    LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    if (manager == null) return null;
    Location best = null;
    for (String provider : manager.getAllProviders()) {
      Location location = manager.getLastKnownLocation(provider);
      if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
    }
    return best;
  }

  /**
   * The content view is measured and drawn live on every frame, whereas the real map renders it
   * once to an image when the window is shown, so later changes to the view appear here but not
   * there.
   */
  private void drawInfoWindow(Canvas canvas, Projection projection, Marker marker) {
    View content = null;
    boolean framed = true;
    GoogleMap.InfoWindowAdapter adapter = map.infoWindowAdapter;
    if (adapter != null) {
      content = adapter.getInfoWindow(marker);
      if (content != null) {
        framed = false;
      } else {
        content = adapter.getInfoContents(marker);
      }
    }
    if (content == null) {
      if (marker.getTitle() == null) return;
      content = defaultInfoContents(marker);
    }
    ViewGroup.LayoutParams params = content.getLayoutParams();
    int widthSpec = params != null && params.width > 0
        ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
        : MeasureSpec.makeMeasureSpec(Math.max(1, getWidth()), MeasureSpec.AT_MOST);
    int heightSpec = params != null && params.height > 0
        ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    content.measure(widthSpec, heightSpec);
    content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
    float pad = framed ? 8 * density : 0;
    float width = content.getMeasuredWidth() + 2 * pad;
    float height = content.getMeasuredHeight() + 2 * pad;
    PointF anchor = marker.getInfoWindowPoint(projection, getContext());
    RectF rect = new RectF(anchor.x - width / 2, anchor.y - height, anchor.x + width / 2, anchor.y);
    if (framed) {
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(Color.WHITE);
      canvas.drawRoundRect(rect, 4 * density, 4 * density, paint);
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(density);
      paint.setColor(Color.LTGRAY);
      canvas.drawRoundRect(rect, 4 * density, 4 * density, paint);
    }
    canvas.save();
    canvas.translate(rect.left + pad, rect.top + pad);
    content.draw(canvas);
    canvas.restore();
    infoWindowRect = rect;
    infoWindowMarker = marker;
  }

  private View defaultInfoContents(Marker marker) {
    LinearLayout layout = new LinearLayout(getContext());
    layout.setOrientation(LinearLayout.VERTICAL);
    TextView title = new TextView(getContext());
    title.setText(marker.getTitle());
    title.setTextColor(Color.BLACK);
    title.setTypeface(Typeface.DEFAULT_BOLD);
    layout.addView(title);
    if (marker.getSnippet() != null) {
      TextView snippet = new TextView(getContext());
      snippet.setText(marker.getSnippet());
      snippet.setTextColor(Color.DKGRAY);
      layout.addView(snippet);
    }
    return layout;
  }

  private void drawControls(Canvas canvas) {
    float size = 40 * density;
    float margin = 12 * density;
    UiSettings settings = map.getUiSettings();
    zoomInRect.setEmpty();
    zoomOutRect.setEmpty();
    myLocationRect.setEmpty();
    paint.setTextAlign(Paint.Align.CENTER);
    paint.setTextSize(20 * density);
    if (settings.isZoomControlsEnabled()) {
      zoomOutRect.set(getWidth() - margin - size, getHeight() - margin - size, getWidth() - margin, getHeight() - margin);
      zoomInRect.set(zoomOutRect.left, zoomOutRect.top - size, zoomOutRect.right, zoomOutRect.top);
      drawButton(canvas, zoomInRect, "+");
      drawButton(canvas, zoomOutRect, "\u2212");
    }
    if (map.isMyLocationEnabled() && settings.isMyLocationButtonEnabled()) {
      myLocationRect.set(getWidth() - margin - size, margin, getWidth() - margin, margin + size);
      drawButton(canvas, myLocationRect, "\u25CE");
    }
    CameraPosition camera = map.getCameraPosition();
    // The compass is drawn but cannot be tapped, whereas tapping the real compass turns the map
    // back to north.
    if (settings.isCompassEnabled() && camera.bearing != 0) {
      float cx = margin + size / 2;
      float cy = margin + size / 2;
      canvas.save();
      canvas.rotate(-camera.bearing, cx, cy);
      drawButton(canvas, new RectF(margin, margin, margin + size, margin + size), "N");
      canvas.restore();
    }
  }

  private void drawButton(Canvas canvas, RectF rect, String label) {
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(Color.argb(230, 255, 255, 255));
    canvas.drawRect(rect, paint);
    paint.setColor(Color.DKGRAY);
    canvas.drawText(label, rect.centerX(), rect.centerY() - (paint.descent() + paint.ascent()) / 2, paint);
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    float x = event.getX();
    float y = event.getY();
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downX = x;
        downY = y;
        lastX = x;
        lastY = y;
        dragging = false;
        return true;
      // Only one-finger drags move the map; pinch and double-tap zoom, rotation and tilt gestures
      // of the real map are not handled.
      case MotionEvent.ACTION_MOVE:
        if (!dragging && Math.hypot(x - downX, y - downY) > touchSlop) dragging = true;
        if (dragging && map.getUiSettings().isScrollGesturesEnabled()) {
          CameraPosition camera = map.getCameraPosition();
          Projection projection = map.getProjection();
          Point center = projection.toScreenLocation(camera.target);
          LatLng target = projection.fromScreenLocation(
              new Point(Math.round(center.x - (x - lastX)), Math.round(center.y - (y - lastY))));
          map.moveCameraByGesture(new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing));
        }
        lastX = x;
        lastY = y;
        return true;
      case MotionEvent.ACTION_UP:
        if (dragging) {
          map.gestureEnded();
        } else {
          touchClick = true;
          performClick();
          touchClick = false;
          onTap(x, y);
        }
        return true;
      default:
        return super.onTouchEvent(event);
    }
  }

  /** A click with no touch point (the device's tap) lands on the info window shown, if any. */
  @Override public boolean performClick() {
    boolean handled = super.performClick();
    if (!touchClick && infoWindowMarker != null && map.onInfoWindowClickListener != null) {
      map.onInfoWindowClickListener.onInfoWindowClick(infoWindowMarker);
    }
    return handled;
  }

  private void onTap(float x, float y) {
    if (zoomInRect.contains(x, y)) {
      map.animateCamera(CameraUpdateFactory.zoomIn());
      return;
    }
    if (zoomOutRect.contains(x, y)) {
      map.animateCamera(CameraUpdateFactory.zoomOut());
      return;
    }
    if (myLocationRect.contains(x, y)) {
      // No my-location button listener is called first, unlike the real map.
      Location location = deviceLocation();
      if (location != null) {
        map.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
      }
      return;
    }
    if (infoWindowRect != null && infoWindowRect.contains(x, y)) {
      if (map.onInfoWindowClickListener != null) map.onInfoWindowClickListener.onInfoWindowClick(infoWindowMarker);
      return;
    }
    Projection projection = map.getProjection();
    List<Marker> markers = new ArrayList<>(map.markers);
    for (int i = markers.size() - 1; i >= 0; i--) {
      Marker marker = markers.get(i);
      if (!marker.isVisible() || !marker.getScreenBounds(projection, getContext()).contains(x, y)) continue;
      boolean consumed = map.onMarkerClickListener != null && map.onMarkerClickListener.onMarkerClick(marker);
      if (!consumed) {
        marker.showInfoWindow();
        map.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
      }
      return;
    }
    // There is no map click listener here; a tap on an empty spot only hides the info windows
    // shown.
    for (Marker marker : markers) {
      if (marker.isInfoWindowShown()) marker.hideInfoWindow();
    }
  }
}
