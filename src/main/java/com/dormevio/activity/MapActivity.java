/*
 * Shows a Baidu map marking every point from the intent's "map" list, centred on the first one,
 * and plans a driving, transit or walking route from the device's position to that first point. A
 * tap on one of the three mode views starts a location request. Its first fix sets the start point
 * and sends the matching MKSearch query, and the search listener replaces all overlays with the
 * first returned route. BMapManager must be initialised before the layout and the search are
 * created, and it follows the activity's pause, resume and destroy together with the MapView. A
 * panel holding the mode views is toggled by mapFunction and hidden after each choice.
 */
package com.dormevio.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapActivity extends Activity implements View.OnClickListener {
	/**
	 * Created and initialised in onCreate; onDestroy destroys it and sets it to null, so it is
	 * destroyed only once.
	 */
	BMapManager mBMapMan = null;
	MapView mMapView = null;
	MapController mMapController = null;
	private Bundle extras;
	/**
	 * Destination of every route search: the first point of the "map" extra, set by ptdw.
	 */
	private GeoPoint pointcompany;
	/**
	 * Holds only the client from the latest gpsdw call, which is the one onDestroy stops.
	 */
	private LocationClient locationClient = null;
	/**
	 * Scan span in milliseconds for the location client.
	 */
	private static final int UPDATE_TIME = 5000;
	private TextView map_drive = null;
	private TextView map_transit = null;
	private TextView map_walk = null;
	private MKSearch activity_intro_mSearch = null;
	/**
	 * Last fix in degrees; null until the first location arrives.
	 */
	public Double nLatitude;
	public Double nLontitude;
	/**
	 * Start point of route searches, in microdegrees; it is null until a fix arrives, and
	 * SearchButtonProcess is only reached after it is set.
	 */
	private GeoPoint pointmy;
	private LinearLayout mapFunctionLayout;
	/**
	 * True while the mode panel counts as hidden, so the next mapFunction call shows it.
	 */
	private boolean functionStatus = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The manager is created and initialised before super.onCreate and setContentView, so it
		// exists when the layout with the MapView is inflated and when MKSearch is initialised
		// with it.
		mBMapMan = new BMapManager(getApplication());
		String appkey = "YOUR_BAIDU_MAP_KEY";
		mBMapMan.init(appkey, null);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		findById();
		setListener();
		// Read before ptdw, which parses the "map" list from it; ptdw also needs mMapView and
		// mMapController set above.
		extras = this.getIntent().getExtras();
		mMapView.setBuiltInZoomControls(true);
		mMapController = mMapView.getController();
		ptdw();
		activity_intro_mSearch = new MKSearch();
		activity_intro_mSearch.init(mBMapMan, new MKSearchListener() {

			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult res,
					int error) {
				// Error 0 with a result means success; only plan 0, route 0 is drawn and other
				// plans are ignored.
				if (error == 0 && res != null) {
					RouteOverlay routeOverlay = new RouteOverlay(MapActivity.this,
							mMapView);
					routeOverlay.setData(res.getPlan(0).getRoute(0));
					// Clearing removes every overlay, including the markers from ptdw, so only the
					// new route shows and earlier routes don't pile up.
					mMapView.getOverlays().clear();
					mMapView.getOverlays().add(routeOverlay);
					mMapView.refresh();

					mMapView.invalidate();
					// Pans to the route's start, which is the device location.
					mMapView.getController().animateTo(res.getStart().pt);
				} else {
					// A non-zero error or a null result only shows a short toast; the map is left
					// as it was.
					Toast.makeText(MapActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult res,
					int error) {

				if (error == 0 && res != null) {
					TransitOverlay routeOverlay = new TransitOverlay(
							MapActivity.this, mMapView);
					// A transit plan is drawn whole, not one route from it.
					routeOverlay.setData(res.getPlan(0));
					mMapView.getOverlays().clear();
					mMapView.getOverlays().add(routeOverlay);
					mMapView.refresh();
					mMapView.invalidate();
					mMapView.getController().animateTo(res.getStart().pt);
				} else {
					Toast.makeText(MapActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
				}
			}

			// The listener's unused callbacks are left empty.
			@Override
			public void onGetSuggestionResult(MKSuggestionResult suggestionResult,
					int error) {

			}

			@Override
			public void onGetPoiResult(MKPoiResult poiResult, int type, int error) {

			}

			@Override
			public void onGetPoiDetailSearchResult(int type, int error) {

			}

			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
				if (error == 0 && res != null) {
					RouteOverlay routeOverlay = new RouteOverlay(MapActivity.this,
							mMapView);
					routeOverlay.setData(res.getPlan(0).getRoute(0));
					mMapView.getOverlays().clear();
					mMapView.getOverlays().add(routeOverlay);
					mMapView.refresh();

					mMapView.invalidate();
					mMapView.getController().animateTo(res.getStart().pt);
				} else {
					
					Toast.makeText(MapActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onGetBusDetailResult(MKBusLineResult busLineResult,
					int error) {

			}

			@Override
			public void onGetAddrResult(MKAddrInfo addrInfo, int error) {

			}
		});

	}

	private void findById() {
		mMapView = (MapView) findViewById(R.id.bmapsView);
		map_drive = (TextView) findViewById(R.id.map_drive);
		map_transit = (TextView) findViewById(R.id.map_transit);
		map_walk = (TextView) findViewById(R.id.map_walk);
		mapFunctionLayout=(LinearLayout) findViewById(R.id.mapFunctionLayout);
	}

	private void setListener() {
		map_drive.setOnClickListener(this);
		map_transit.setOnClickListener(this);
		map_walk.setOnClickListener(this);
	}

	/**
	 * Builds start and end nodes from pointmy and pointcompany and fires one asynchronous search
	 * chosen by the tapped view; the result arrives in the MKSearchListener set up in onCreate. A
	 * view that is none of the three sends nothing.
	 */
	void SearchButtonProcess(View v) {
		MKPlanNode stNode = new MKPlanNode();
		stNode.pt = pointmy;
		MKPlanNode enNode = new MKPlanNode();
		enNode.pt = pointcompany;
		if (map_drive.equals(v)) {
                  // Driving and walking take a city name for each end; transit takes one city for
                  // the whole trip.
                  activity_intro_mSearch.drivingSearch("青岛", stNode,"青岛", enNode);
		} else if (map_transit.equals(v)) {
                  activity_intro_mSearch.transitSearch("青岛", stNode, enNode);
		} else if (map_walk.equals(v)) {
                  activity_intro_mSearch.walkingSearch("青岛", stNode,"青岛", enNode);
		}

	}

	public void ptdw() {
		// each entry is "longitude,latitude"
		String pointSet=extras.getStringArrayList("map").get(0);
		// For "120.38,36.06", spStr[0] is longitude 120.38 and spStr[1] latitude 36.06, giving
		// GeoPoint(36060000, 120380000); the int cast drops digits past six decimals.
		String[] spStr=pointSet.split(",");
		double mLat1=Double.parseDouble(spStr[1]);
		double mLon1=Double.parseDouble(spStr[0]);
		pointcompany=new GeoPoint((int)(mLat1*1e6),(int)(mLon1*1e6));
		Drawable marker = getResources().getDrawable(R.drawable.icon_marka);
		mMapView.getOverlays().add(
				new OverItemT(marker, this, extras.getStringArrayList("map")));
		mMapView.refresh();
		// Centred on the destination at zoom level 16.
		mMapController.setCenter(pointcompany);
		mMapController.setZoom(16);
	}

	/**
	 * Each tap builds and starts a new LocationClient. The scan span asks for a fix every 5000 ms,
	 * but the listener stops its own client after the first non-null fix, so one tap gives one
	 * search.
	 */
	public void gpsdw(final View v) {
		// The listener stops this local final copy, so each listener stops its own client even
		// after a later tap replaces the field.
		final LocationClient locationClient = new LocationClient(getApplicationContext());
		this.locationClient = locationClient;

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// bd09ll returns latitude and longitude in Baidu's own coordinate system, which the map
		// uses, so a fix becomes a GeoPoint directly.
		option.setCoorType("bd09ll");
		option.setPriority(2);
		option.setScanSpan(UPDATE_TIME);
		locationClient.setLocOption(option);

		locationClient.registerLocationListener(new BDLocationListener() {

			@Override
			public void onReceivePoi(BDLocation location) {

			}

			@Override
			public void onReceiveLocation(BDLocation location) {
				// Null fixes are ignored and the client keeps running, retrying on the scan span.
				if (location != null) {
					nLatitude=location.getLatitude();
					nLontitude=location.getLongitude();
					pointmy=new GeoPoint((int) (nLatitude * 1E6),
							(int) (nLontitude * 1E6));
					// pointmy is set before the search so the start node uses this fix.
					SearchButtonProcess(v);
					locationClient.stop();
				}
			}
		});
		locationClient.start();
		// Asks for a fix now instead of waiting for the first scan period.
		locationClient.requestLocation();
	}


	/**
	 * Marker overlay with one item per "longitude,latitude" string, parsed the same way as in
	 * ptdw; each item's title is its index as a string.
	 */
	public class OverItemT extends ItemizedOverlay<OverlayItem> {
		private List<OverlayItem> GeoList = new ArrayList<OverlayItem>();
		private ArrayList<String> poString;


		public OverItemT(Drawable marker, Context context, ArrayList<String> url) {
			super(marker);
			poString = url;

			// A malformed entry ends the loop; points parsed before it are kept and still shown.
			try {
				for (int i = 0; i < poString.size(); i++) {
					String point = poString.get(i);
					String[] spStr = point.split(",");
					double mLat1 = Double.valueOf(spStr[1]);
					double mLon1 = Double.valueOf(spStr[0]);
					GeoPoint p1 = new GeoPoint((int) (mLat1 * 1E6),
							(int) (mLon1 * 1E6));
					GeoList.add(new OverlayItem(p1, String.valueOf(i), ""));

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// populate must run after GeoList is filled, since it builds the overlay from size()
			// and createItem.
			populate();
		}


		@Override
		protected OverlayItem createItem(int i) {

			return GeoList.get(i);
		}

		@Override
		public int size() {

			return GeoList.size();
		}
		@Override
		protected boolean onTap(int i) {
			// Consumes taps on markers without acting on them.
			return true;
		}

	}

	@Override
	protected void onDestroy() {
		// Stops the client from the latest tap, if there is one; the map view is destroyed before
		// the manager.
		if (locationClient != null) {
			locationClient.stop();
		}
		mMapView.destroy();
		if (mBMapMan != null) {
			mBMapMan.destroy();
			mBMapMan = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Pausing the view and stopping the manager go together and are undone in onResume.
		mMapView.onPause();
		if (mBMapMan != null) {
			mBMapMan.stop();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		if (mBMapMan != null) {
			mBMapMan.start();
		}
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		MapActivity.this.finish();
	}

	@Override
	public void onClick(View v) {
		// Each mode starts a fresh location request, highlights its view and hides the panel,
		// setting functionStatus to match.
		if (v == map_drive) {
			gpsdw(v);
			isSelect(1);
			functionStatus=true;
			mapFunctionLayout.setVisibility(View.GONE);
		} else if (v == map_transit) {
			gpsdw(v);
			isSelect(2);
			functionStatus=true;
			mapFunctionLayout.setVisibility(View.GONE);
		} else if (v == map_walk) {
			gpsdw(v);
			isSelect(3);
			functionStatus=true;
			mapFunctionLayout.setVisibility(View.GONE);
		}

	}
	/**
	 * Toggles the panel; onClick leaves functionStatus true, so the next toggle opens it again.
	 */
	public void mapFunction(View v){
		if (functionStatus) {
			functionStatus = false;
			mapFunctionLayout.setVisibility(View.VISIBLE);
		} else {
			functionStatus = true;
			mapFunctionLayout.setVisibility(View.GONE);
		}
	}
	/**
	 * 1, 2 and 3 mean drive, transit and walk: the chosen view gets anbga and the other two get
	 * anbgb; any other index changes nothing.
	 */
	private void isSelect(int index) {
		switch (index) {
		case 1:
			map_drive.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.anbga));
			map_transit.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.anbgb));
			map_walk.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.anbgb));
			break;
		case 2:
			map_drive.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.anbgb));
			map_transit.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.anbga));
			map_walk.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.anbgb));
			break;
		case 3:
			map_drive.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.anbgb));
			map_transit.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.anbgb));
			map_walk.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.anbga));
			break;
		default:
			break;
		}
	}
	public void mapBack(View v) {
		// overridePendingTransition has to follow finish directly for the exit animation to apply.
		finish();
		overridePendingTransition(R.anim.push_left_in,
				R.anim.push_right_out);
	}
}
