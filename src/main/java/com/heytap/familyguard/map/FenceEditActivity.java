/*
 * Lets the user edit or create one circular geofence for a family member on an AMap map, then
 * saves it and finishes with RESULT_OK. onCreate sets up the ViewModel observers and then calls
 * initData, initMap, initSearchView and showFenceSetView, in that order, and each step relies on
 * the fields the previous one set. mEditingFenceSetData is the working copy that map taps, search
 * results, the radius view and the GPS or member-location picks all change, and each change is
 * republished through the ViewModel's editing LiveData, which recomputes the save button state.
 * Saving runs a callback chain: modifyFence, then getFence, then setFenceStaticMap, and when the
 * last one finishes, whether it succeeds or fails, the activity closes. Reverse geocoding fills in
 * the center's name asynchronously through onRegeocodeSearched.
 */
package com.heytap.familyguard.map;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.coui.appcompat.dialog.COUIAlertDialogBuilder;
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment;
import com.heytap.familyguard.common.base.BaseActivity;
import com.heytap.familyguard.common.extension.ContextKt;
import com.heytap.familyguard.common.loader.CommonImageLoader;
import com.heytap.familyguard.common.log.OppoLog;
import com.heytap.familyguard.common.log.sensitive.SensitiveLog;
import com.heytap.familyguard.common.log.sensitive.SensitiveLogKt;
import com.heytap.familyguard.common.member.MemberIDAware;
import com.heytap.familyguard.common.network.callback.IResultCallback;
import com.heytap.familyguard.common.statistics.StatUtil;
import com.heytap.familyguard.common.utils.ConfigUtil;
import com.heytap.familyguard.common.utils.IntentUtils;
import com.heytap.familyguard.common.utils.PermissionDialogUtil;
import com.heytap.familyguard.common.utils.ScreenUtils;
import com.heytap.familyguard.common.utils.Utils;
import com.heytap.familyguard.common.widget.CancelPrevToast;
import com.heytap.familyguard.common.widget.CircleImageView;
import com.heytap.familyguard.common.widget.dialog.AfCOUIBottomSheetDialogFragment;
import com.heytap.familyguard.map.data.FenceSetData;
import com.heytap.familyguard.map.data.FencesWrapper;
import com.heytap.familyguard.map.data.MapData;
import com.heytap.familyguard.map.data.MapLocationData;
import com.heytap.familyguard.map.guarded.data.SearchMapData;
import com.heytap.familyguard.map.network.MemberLocationResponseV2;
import com.heytap.familyguard.map.ui.FenceSetView;
import com.heytap.familyguard.map.ui.FenceSettingCircleView;
import com.heytap.familyguard.map.utils.FenceSetDialogUtil;
import com.heytap.familyguard.map.utils.FenceUtil;
import com.heytap.familyguard.map.utils.LocationUtils;
import com.heytap.familyguard.map.utils.MapUtil;
import com.heytap.familyguard.map.utils.NetWorkUtils;
import com.heytap.familyguard.map.vm.FenceEditViewModel;


import com.coui.appcompat.darkmode.DarkModeUtil;
import androidx.core.content.ContextCompat;
import com.coui.appcompat.responsiveui.ScreenStatusManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the camera, map-click and geocode listener for its own map, and reports the edited
 * member's id through MemberIDAware.getUid.
 */
public class FenceEditActivity extends BaseActivity
        implements AMap.OnCameraChangeListener, AMap.OnMapClickListener, GeocodeSearch.OnGeocodeSearchListener,
        MemberIDAware {
    private static final String TAG = "FenceMap_FenceEditActivity";

    /**
     * Bundle keys that onSaveInstanceState writes and that initData and the fence-list observer
     * read back after recreation.
     */
    private static final String ORIGIN_FENCE_DATA = "originFenceData";
    private static final String EDITING_FENCE_DATA = "editingFenceSetData";
    private static final String GUARDED_LOCATION_DATA = "guardedLocationData";
    private static final String DIALOG_FRAGMENT_TAG = "search_address_panel";
    private static final int SEARCH_ANIMATION_DURATION = 150;
    public static final int QUERY_DB_LIMIT = 10;
    public static final int QUERY_DB_INDEX = 0;

    private MapView mMapView;

    /**
     * The most recent dialog shown through showDialog, kept so that onDestroy can dismiss it.
     */
    private AlertDialog mDialog;
    /**
     * Progress dialog shown while a save is in flight; each step of the save chain that ends or
     * fails dismisses it through progressDialogDismiss.
     */
    private AlertDialog mProgressDialog;

    private AMap mAMap;
    private Marker mLocateMarker;
    /**
     * Built lazily on the first valid member location and reused, so every later marker keeps the
     * same options object.
     */
    private MarkerOptions mLocateMarkerOptions;
    /**
     * Bitmap of the member's photo, set only after the image loader finishes; null until then.
     */
    private BitmapDescriptor mPhotoBitmapDesc;
    /**
     * Marker layout inflated without a parent and rendered into the marker icon once the photo has
     * loaded.
     */
    private ConstraintLayout mPhotoLayout;

    /**
     * Working copy of the fence being edited; the ViewModel keeps the original separately so the
     * fence view can compare the two.
     */
    private FenceSetData mEditingFenceSetData;

    private FenceSettingCircleView mFenceSettingCircleView;
    private FenceSetView mFenceSetView;
    private FenceEditViewModel mViewModel;

    private FenceSetDialogUtil mFenceSetDialogUtil;
    /**
     * Night-mode flag from the last configuration, compared in onConfigurationChanged to detect a
     * theme switch.
     */
    private boolean lastUiMode;

    /**
     * Member id from the intent or the saved state; getUid turns a null value into an empty
     * string.
     */
    private String mUserId = "";
    /**
     * Current fence center on the map, used to place the circle overlay and passed to setMarket;
     * focusToFenceData, onMapClick and getAddress assign it.
     */
    private LatLng mLatLng;
    private GeocodeSearch mGeocoderSearch;
    /**
     * Only read by isSearchDataRepeat.
     */
    private List<SearchMapData> mQueryResult = new ArrayList<>();
    private NetWorkUtils mNetWorkUtils = NetWorkUtils.getInstance();
    /**
     * The search-address bottom sheet currently shown, if any; showSearchAddressFragment dismisses
     * it before creating a new one.
     */
    private COUIBottomSheetDialogFragment mBottomSheetDialogFragment = null;
    /**
     * Screen fold status from the last layout pass, so onConfigurationChanged relayouts only when
     * it changes.
     */
    private ScreenStatusManager.Status lastStatus;

    /**
     * Place name from a search tip; when it is non-empty, onRegeocodeSearched uses it instead of
     * the geocoded name. A map tap or reopening search clears it.
     */
    private String mTipName = "";

    /**
     * The three callbacks are created on first use and then reused; each holds the activity only
     * through a WeakReference.
     */
    private IResultCallback<String> mFenceStaticMapCallBack;
    private IResultCallback<FencesWrapper> mGetFenceCallback;
    private IResultCallback<Integer> mModifyFenceCallback;

    /**
     * Click handler for the fence settings list: row 0 opens address search, row 1 opens the time
     * panel, and any other row is ignored.
     */
    private final AdapterView.OnItemClickListener mListItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row index chooses the action: 0 is the address row and 1 is the time row.
            switch (position) {
                // Clears the previous tip name so that a stale search tip cannot name a point
                // picked later, then asks the ViewModel for the input tips.
                case 0:
                    showSearchAddressFragment();
                    mTipName = "";
                    mViewModel.getInputTipsListLive();
                    break;
                // The false argument is passed through to the dialog utility as given.
                case 1:
                    mFenceSetDialogUtil.showTimePanelDialog(FenceEditActivity.this, false);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sets up the marker photo and picks the fence to edit, from saved state after recreation or
     * from the intent on a fresh start, and then publishes it. mViewModel must already exist,
     * which is why onCreate calls this after creating the ViewModel.
     */
    @SuppressLint("InflateParams")
    private void initData(Bundle savedInstanceState) {
        // 设置图标样式。

        mPhotoLayout = (ConstraintLayout) LayoutInflater.from(this)
                .inflate(R.layout.map_locate_photo_layout, null, false);
        CircleImageView circleImageView = mPhotoLayout.findViewById(R.id.locate_photo);
        String url = IntentUtils.getStringExtra(getIntent(), "photo");

        // Loads the photo only when a URL was passed; otherwise the marker keeps the plain layout
        // icon.
        if (url != null && !TextUtils.isEmpty(url)) {
            CommonImageLoader.loadImage(url, circleImageView, bitmap -> {
                if (null != mPhotoLayout) {
                    // Detaches the layout from any parent before rendering it into a bitmap
                    // descriptor.
                    if (null != mPhotoLayout.getParent()) {
                        ((ViewGroup) mPhotoLayout.getParent()).removeView(mPhotoLayout);
                    }
                    // The photo can load before or after the marker exists: if the marker is
                    // already there its icon is updated here, and otherwise updateMapView applies
                    // mPhotoBitmapDesc when it creates the marker.
                    mPhotoBitmapDesc = BitmapDescriptorFactory.fromView(mPhotoLayout);
                    if (null != mLocateMarker) {
                        mLocateMarker.setIcon(mPhotoBitmapDesc);
                    }
                }
            });
        }

        // After recreation, the id and both fence copies come from the bundle that
        // onSaveInstanceState wrote, not from the intent.
        if (savedInstanceState != null) {
            mUserId = savedInstanceState.getString("oppo_id");
            mViewModel.getGuardedLocation().setClientUserId(mUserId);
            mEditingFenceSetData =
                    savedInstanceState.getParcelable(EDITING_FENCE_DATA);
            FenceSetData originFenceSetData = savedInstanceState.getParcelable(ORIGIN_FENCE_DATA);
            mViewModel.setOriginFenceSetData(originFenceSetData);
        } else {
            Intent intent = getIntent();
            mUserId = intent.getStringExtra("oppo_id");
            mViewModel.getGuardedLocation().setClientUserId(mUserId);
            // A missing extra gives -1, which the save handler later treats as a new fence needing
            // a confirmation dialog.
            int fenceNetID = intent.getIntExtra("intent_fence_net_id", -1);
            boolean hasFenceSetDataByNetID = mViewModel.hasFenceSetDataByNetID(fenceNetID);
            // Clones the looked-up fence so that edits do not change the ViewModel's stored entry.
            mEditingFenceSetData = mViewModel.getFenceSetDataByNetID(fenceNetID).clone();
            // If the ViewModel does not hold this fence yet, it fetches the member's fences; the
            // fence-list observer in onCreate then re-resolves mEditingFenceSetData once a
            // non-empty list arrives.
            if (!hasFenceSetDataByNetID) {
                OppoLog.i(TAG, "initData ui:" + SensitiveLog.INSTANCE.encryptDataSynchronized(mUserId));
                if (mUserId == null) {
                    mUserId = "";
                }
                mViewModel.getNewlyFenceSetDatas(mUserId);
            }

        }

        // Publishing the fence triggers the editing observer, which recomputes whether the save
        // button is enabled.
        mViewModel.getEditingFenceSetData()
                .setValue(mEditingFenceSetData);
        OppoLog.d(TAG, "initData() mFenceSetData = " + mEditingFenceSetData);
    }

    /**
     * Binds the radius overlay and the map view, applies the day or night map type, and registers
     * this activity for map clicks, camera moves and reverse-geocode results.
     * onConfigurationChanged calls it again with null when the theme changes.
     */
    private void initMap(Bundle savedInstanceState) {
        int width = ScreenUtils.getScreenWidth(this);
        int height = getResources().getDimensionPixelSize(R.dimen.map_fence_setting_map_height);
        OppoLog.d(TAG, "width = " + width);
        OppoLog.d(TAG, "height = " + height);

        // MapUtil is initialised here only on recreation.
        if (savedInstanceState != null) {
            MapUtil.init(this);
        }

        mFenceSettingCircleView = findViewById(R.id.map_fence_setting_circle_view);

        // Dragging the radius overlay updates the working fence, republishes it, refreshes the
        // list, and refocuses the camera so the new radius fits.
        mFenceSettingCircleView.setRadiusChangedListener(new FenceSettingCircleView.onRadiusChangedListener() {
            @Override
            public void onRadiusChanged(int radius) {
                OppoLog.d(TAG, "onRadiusChanged() radius = " + radius);
                mEditingFenceSetData.setRadius(radius);
                mViewModel.getEditingFenceSetData()
                        .setValue(mEditingFenceSetData);
                mFenceSetView.notifyDataSetChanged();
                focusToFenceData();
            }
        });

        mMapView = findViewById(R.id.map_view);
        mMapView.onCreate(savedInstanceState);
        mAMap = mMapView.getMap();

        if (ConfigUtil.isNightMode(this)) {
            mAMap.setMapType(AMap.MAP_TYPE_NIGHT);
        } else {
            mAMap.setMapType(AMap.MAP_TYPE_NORMAL);
        }

        mAMap.setOnMapClickListener(this);
        mAMap.setOnCameraChangeListener(this);
        // Pins the map's center point to the middle of a screen-wide area whose height is
        // map_fence_setting_map_height; for example, a 1080-pixel-wide screen with a 600-pixel map
        // height gives (540, 300).
        mAMap.setPointToCenter(width / 2, height / 2);

        // Reverse-geocode results come back asynchronously to onRegeocodeSearched on this
        // activity.
        mGeocoderSearch = new GeocodeSearch(this);
        mGeocoderSearch.setOnGeocodeSearchListener(this);

        if (ConfigUtil.isNightMode(this)) {
            mAMap.setMapType(AMap.MAP_TYPE_NIGHT);
        } else {
            mAMap.setMapType(AMap.MAP_TYPE_NORMAL);
        }

        mAMap.getUiSettings().setZoomControlsEnabled(false);
    }

    /**
     * Binds the fence settings view and builds a FenceSetDialogUtil for the current working fence.
     * It runs again after the fence list loads, so the dialog utility is rebuilt around the
     * replaced fence object.
     */
    private void initSearchView() {
        mFenceSetView = findViewById(R.id.fence_set_view);

        // Window transparency follows the navigation mode: it is transparent with button
        // navigation and not with gesture navigation.
        if (!isGestureNavMode()) {
            setWindowTrans(true);
        } else {
            setWindowTrans(false);
        }

        mFenceSetDialogUtil = new FenceSetDialogUtil(mEditingFenceSetData);
    }

    /**
     * Returns true when any stored search result has exactly this longitude and latitude, using
     * exact double equality. The loop scans every entry without stopping early, and an empty list
     * gives false.
     */
    private boolean isSearchDataRepeat(double longitude, double latitude) {
        boolean isRepeat = false;
        for (int i = 0; i < mQueryResult.size(); i++) {
            if (longitude == mQueryResult.get(i).getLongitude() && latitude == mQueryResult.get(i).getLatitude()) {
                isRepeat = true;
            }
        }
        return isRepeat;
    }

    /**
     * Third step of the save chain: converts the fetched fences, asks for the static fence map,
     * which ends the activity when it finishes, and refreshes the view with the saved copy of this
     * fence.
     */
    private void onGetFenceSuccess(FencesWrapper result) {
        if (!Utils.isActivityRunning(this)) {
            return;
        }

        // The array is cloned before it is handed over, so the ViewModel gets its own array and
        // not the one this method holds.
        FenceSetData[] data = FenceUtil.convertFenceData(result);

        if (this.mFenceStaticMapCallBack == null) {
            this.mFenceStaticMapCallBack = new IFenceStaticMapCallBack(this);
        }
        mViewModel.setFenceStaticMap(data.clone(), mFenceStaticMapCallBack);

        // Looks up the stored fence whose center location name matches the one being edited; on a
        // match, a copy of it replaces the working fence.
        FenceSetData singleFenceSetBasedOnCenterLocationFromDb =
                mNetWorkUtils.getFenceSetDataByCenterLocation(mEditingFenceSetData.getCenterLocation());

        if (null != singleFenceSetBasedOnCenterLocationFromDb) {
            mEditingFenceSetData = singleFenceSetBasedOnCenterLocationFromDb.clone();
        }

        mFenceSetView.setData(mEditingFenceSetData, null);

        OppoLog.d(TAG, "  mGetFenceCallback  edit  mFenceSetData: "
                + mEditingFenceSetData.getDateChecked().length);
        // At five or more stored fences, the save button is disabled; for example, a list of 5
        // disables it and a list of 4 leaves it as it was.
        if (mNetWorkUtils.getFenceSetList() != null
                && mNetWorkUtils.getFenceSetList().size() >= 5) {
            mFenceSetView.setSaveButtonEnabled(false);
        }
    }

    /**
     * Failure handler for the save request: closes the progress dialog, then shows the server
     * message as a toast when the flag is set, or the network alert dialog when it is not.
     */
    private void onModifyFenceFailed(boolean isNetUnavailable, String msg) {
        if (!Utils.isActivityRunning(this)) {
            return;
        }

        progressDialogDismiss();

        // The flag is true only when the error code was 505; see IModifyFenceResultCallback.
        if (isNetUnavailable) {
            CancelPrevToast.INSTANCE.toast(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            FenceSetDialogUtil.showNetAlertDialog(this);
        }
    }

    /**
     * Second step of the save chain: a result of 0 counts as success, so the fences are fetched
     * again and the success statistics are reported.
     */
    private void onModifyFenceSuccess(int result) {
        if (!Utils.isActivityRunning(this)) {
            return;
        }

        // An exception thrown while starting the fetch or reporting is handled the same way as a
        // non-zero result: the progress dialog closes and the network alert dialog appears.
        try {
            // Any result other than 0, such as 1, skips the fetch and shows the alert.
            if (result == 0) {
                if (null == this.mGetFenceCallback) {
                    this.mGetFenceCallback = new IFenceResultCallback(this);
                }
                mViewModel.getFence(mUserId, mGetFenceCallback);
                reportFenceSuccessData();
            } else {
                progressDialogDismiss();
                FenceSetDialogUtil.showNetAlertDialog(this);
                OppoLog.d(TAG, "modify fence error: " + result);
            }
        } catch (Exception e) {
            progressDialogDismiss();
            FenceSetDialogUtil.showNetAlertDialog(this);
            OppoLog.e(TAG, "modify fence get data error: " + e.toString());
        }
    }

    /**
     * If the refetch fails, only the progress dialog closes; the activity stays open and the user
     * can save again.
     */
    private void onGetFenceFailed() {
        progressDialogDismiss();
    }

    /**
     * Last step of the save chain, reached whether the static map request succeeds or fails: it
     * closes the progress dialog and finishes with RESULT_OK.
     */
    private void onSetFenceStaticMapFinish() {
        OppoLog.d(TAG, "setFenceStaticMapListener  onFinish()");
        progressDialogDismiss();
        setResult();
    }

    /**
     * Returns true only for a location with valid coordinates and no reported failure; in that
     * case it also posts the location to the observed LiveData. A null argument or invalid
     * coordinates return false.
     */
    private boolean parseMapLocationData(MapLocationData mapLocationData) {
        if (null == mapLocationData) {
            OppoLog.e(TAG, "get location fail mapLocationData is null");
            return false;
        }
        boolean isPollingTimeout = false;
        boolean isInstructionSuccess = true;
        int lackOfCapacity = 0;
        // Without an origin response, the defaults count the fix as successful: no timeout,
        // instruction succeeded, no capacity shortage.
        MemberLocationResponseV2 originResponse = mapLocationData.getOriginResponse();
        if (originResponse != null) {
            // Only an explicit Boolean.TRUE counts as a timeout; a null value does not.
            isPollingTimeout = originResponse.isPollingTimeout() == Boolean.TRUE;
            // A null instruction result counts as success; only an explicit false fails.
            isInstructionSuccess = originResponse.isInstructionSuccess() == null
                    || originResponse.isInstructionSuccess();
            // Any non-zero value fails the fix; for example, 2 gives resultFail true even with no
            // timeout.
            lackOfCapacity = originResponse.getLackOfCapacity();
        }

        if (LocationUtils.checkCoordinateValid(mapLocationData.getLatitude(), mapLocationData.getLongitude())) {

            boolean resultFail = false;


            // The non-short-circuit operators evaluate all three conditions; any one of them marks
            // the fix as failed.
            resultFail = isPollingTimeout | lackOfCapacity != 0 | !isInstructionSuccess;


            OppoLog.e(TAG, "get location resultFail " + resultFail);
            // postValue delivers the location on the main thread later, not during this call.
            if (!resultFail) {
                mViewModel.getObserveLocationData().postValue(mapLocationData);
            }

            return !resultFail;
        }

        OppoLog.e(TAG, "get location fail invalid location");

        return false;
    }

    /**
     * Moves the camera and places the member marker. The camera goes to the fence center when it
     * is valid and to the member's location otherwise; the marker goes at the member's location
     * whenever that is valid.
     */
    private void updateMapView(MapLocationData mapLocationData) {
        // A fence center that already exists takes priority, so a member's location update does
        // not pull the view away from the fence being edited.
        if (mEditingFenceSetData != null && LocationUtils.checkCoordinateValid(
                mEditingFenceSetData.getCenterLatitude(), mEditingFenceSetData.getCenterLongitude())) {
            focusToFenceData();
        } else if (NetWorkUtils.checkCoordinate(mapLocationData)) {
            LatLng latLng = new LatLng(mapLocationData.getLatitude(), mapLocationData.getLongitude());
            MapUtil.moveCamera(mAMap, latLng);
        }

        // The marker is placed independently of the camera choice, so it appears even when the
        // camera is focused on the fence.
        if (NetWorkUtils.checkCoordinate(mapLocationData)) {
            // The icon is rendered from the photo layout as it is at this moment, which may still
            // lack the photo.
            if (null == mLocateMarkerOptions) {
                mLocateMarkerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromView(mPhotoLayout))
                        .draggable(true);
            }

            LatLng mapLocationDataLatLng = new LatLng(mapLocationData.getLatitude(), mapLocationData.getLongitude());
            mLocateMarker = MapUtil.showMarkersInMap(mLocateMarkerOptions, mAMap, mapLocationDataLatLng);

            // Applies the photo icon if it loaded before this marker existed.
            if (null != mPhotoBitmapDesc) {
                mLocateMarker.setIcon(mPhotoBitmapDesc);
            }
        }
    }

    /**
     * Moves the camera to the working fence's center, using its radius, and records that center in
     * mLatLng for the circle overlay and setMarket.
     */
    private void focusToFenceData() {
        OppoLog.d(TAG, "focusToFenceData");
        // Reinitialises MapUtil when its width check fails, before it is used to move the camera.
        if (!MapUtil.correctWidthPixel()) {
            MapUtil.init(this);
        }

        LatLng focusLatLng = new LatLng(mEditingFenceSetData.getCenterLatitude(),
                mEditingFenceSetData.getCenterLongitude());
        MapUtil.moveCamera(mAMap, focusLatLng, mEditingFenceSetData.getRadius(), true);
        // onCameraChange and onCameraChangeFinish read this value to draw the overlay and to
        // compare centers.
        mLatLng = focusLatLng;
    }

    /**
     * Reports the saved fence's radius, start time, end time and repeat days as string values
     * under a fixed statistics event; it does nothing when there is no working fence.
     */
    private void reportFenceSuccessData() {
        if (mEditingFenceSetData != null) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("fence_radius", mEditingFenceSetData.getRadius() + "");
            hashMap.put("fence_begin_time", mEditingFenceSetData.getStartTime());
            hashMap.put("fence_end_time", mEditingFenceSetData.getEndTime());
            // The checked days are converted to their network form before being turned into a
            // string.
            hashMap.put("fence_repeat",
                    FenceUtil.convertDateToNet(mEditingFenceSetData.getDateChecked()) + "");
            StatUtil.onCommon(this, "2018201", "id_fence_data_success", hashMap);
        }
    }

    /**
     * Fills the fence settings view with the working and original fences, wires up the list, save
     * and cancel handlers, makes the view visible and lays it out for the fold state.
     */
    private void showFenceSetView() {
        mFenceSetView.setData(mEditingFenceSetData, mViewModel.getOriginFenceSetData());
        mFenceSetView.listViewOnItemClickListener = mListItemListener;

        // Save handler: a new fence, with net id -1, first needs a confirmation dialog, while an
        // existing fence is sent at once. Both paths start the save chain with a progress dialog
        // that cannot be dismissed by touching outside it.
        mFenceSetView.onSaveListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OppoLog.d(TAG, "fenceSetData.getNetId() " + SensitiveLogKt.toSensitiveLog(mEditingFenceSetData
                        .getNetId()));
                // A null title is replaced by an empty string and republished before sending.
                if (mEditingFenceSetData.getTitle() == null || mEditingFenceSetData.getTitle().isEmpty()) {
                    mEditingFenceSetData.setTitle("");
                    mViewModel.getEditingFenceSetData()
                            .setValue(mEditingFenceSetData);
                }
                // Net id -1 marks a fence not yet on the server.
                if (mEditingFenceSetData.getNetId() == -1) {
                    AlertDialog alertDialog = mFenceSetDialogUtil.getAddReminderDialog(
                            FenceEditActivity.this, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The confirmation dialog's positive button starts the same
                                    // request as the existing-fence branch, with the add-fence
                                    // loading text.
                                    mProgressDialog = mFenceSetDialogUtil.getProgressBarDialog(
                                            FenceEditActivity.this, R.string.loading_add_fence);
                                    mProgressDialog.setCanceledOnTouchOutside(false);
                                    mProgressDialog.show();

                                    // The callback is created once and reused across saves.
                                    if (mModifyFenceCallback == null) {
                                        mModifyFenceCallback = new IModifyFenceResultCallback(FenceEditActivity.this);
                                    }
                                    mViewModel.modifyFence(mUserId, mEditingFenceSetData, mModifyFenceCallback);
                                }
                            });
                    showDialog(alertDialog);
                } else {
                    // Existing fences are saved directly, with the modify-fence loading text.
                    mProgressDialog = mFenceSetDialogUtil.getProgressBarDialog(
                            FenceEditActivity.this, R.string.loading_modify_fence);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.show();
                    if (mModifyFenceCallback == null) {
                        mModifyFenceCallback = new IModifyFenceResultCallback(FenceEditActivity.this);
                    }
                    mViewModel.modifyFence(mUserId, mEditingFenceSetData,
                            mModifyFenceCallback);
                }
            }
        };

        // Cancel finishes without calling setResult, so the caller receives the Activity default
        // result, RESULT_CANCELED.
        mFenceSetView.onCancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        mFenceSetView.setVisibility(View.VISIBLE);
        // Applies the margins and corner style for the current fold state now that the view is
        // visible.
        OnUIStatusChange();
    }

    /**
     * Used only at the end of a successful save chain.
     */
    private void setResult() {
        setResult(RESULT_OK);
        finish();
    }

    private void progressDialogDismiss() {
        if (null != mProgressDialog) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Dismisses any previous search sheet first so that only one is shown, then shows a new one at
     * maximum height.
     */
    private void showSearchAddressFragment() {
        if (null != mBottomSheetDialogFragment) {
            mBottomSheetDialogFragment.dismiss();
        }
        mBottomSheetDialogFragment = new AfCOUIBottomSheetDialogFragment();

        mBottomSheetDialogFragment.setMainPanelFragment(new FenceEditSearchAddressPanelFragment());
        mBottomSheetDialogFragment.setIsShowInMaxHeight(true);
        mBottomSheetDialogFragment.show(getSupportFragmentManager(), DIALOG_FRAGMENT_TAG);
    }

    /**
     * Used on destroy: dismisses the given dialog and also the progress dialog, each only if it is
     * showing.
     */
    private void dismissDialog(AlertDialog alertDialog) {
        if (null != alertDialog && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        if (null != mProgressDialog && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Hides the soft keyboard through the fence view's window token when the input method is
     * active; onPause calls it.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            boolean isOpen = imm.isActive();
            if (isOpen) {
                imm.hideSoftInputFromWindow(mFenceSetView.getWindowToken(), 0);
            }
        }
    }

    /**
     * Order matters: the ViewModel must exist before initData, initData must set the working fence
     * before initSearchView builds the dialog utility, and initSearchView must bind mFenceSetView
     * before showFenceSetView uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Full layout must be requested before super.onCreate runs.
        setIsFullLayout(true);//全面屏用
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fence_edit_activity_layout);

        // The ViewModel survives recreation; it starts requesting the device's own location here,
        // which the GPS option later reads.
        mViewModel = new ViewModelProvider(this).get(FenceEditViewModel.class);
        mViewModel.init(getApplicationContext());
        mViewModel.initCurrentLocation();

        // LiveData delivers to these observers only once the activity is started, so by then
        // initSearchView has assigned mFenceSetView, which the button observer uses.
        mViewModel.getEditingFenceSetData().observe(this, new Observer<FenceSetData>() {
            @Override
            public void onChanged(FenceSetData fenceSetData) {
                OppoLog.d(TAG, "EditingFenceSetData onChanged : " + fenceSetData);
                mViewModel.updateButtonStatus();
            }
        });
        // The save button follows the ViewModel's computed status.
        mViewModel.getButtonStatus().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isEnabled) {
                OppoLog.d(TAG, "getButtonStatus : " + isEnabled);
                mFenceSetView.setSaveButtonEnabled(isEnabled);
            }
        });
        initData(savedInstanceState);

        initMap(savedInstanceState);
        initSearchView();
        showFenceSetView();

        // Records the theme at creation so that the first configuration change has something to
        // compare against.
        lastUiMode = DarkModeUtil.isNightMode(this);

        // When the fetched fence list arrives non-empty, the working fence is resolved again,
        // published, and the view and dialog utility are rebuilt around it; an empty list is
        // ignored.
        mViewModel.getFenceSetDataList().observe(this,
                new Observer<List<FenceSetData>>() {
                    @Override
                    public void onChanged(List<FenceSetData> fenceSetDataList) {
                        OppoLog.d(TAG, "getFenceSetDataList : " + fenceSetDataList);
                        if (fenceSetDataList.size() > 0) {
                            // After recreation, the saved working fence wins; the intent's net id
                            // is used only if none was saved.
                            if (savedInstanceState != null) {
                                FenceSetData editingFenceSetData =
                                        savedInstanceState.getParcelable(EDITING_FENCE_DATA);
                                if (editingFenceSetData == null) {
                                    int fenceNetID = IntentUtils.getIntExtra(getIntent(),
                                            "intent_fence_net_id", -1);
                                    mEditingFenceSetData = mViewModel.getFenceSetDataByNetID(fenceNetID).clone();
                                } else {
                                    mEditingFenceSetData = editingFenceSetData;
                                }
                            } else {
                                int fenceNetID = IntentUtils.getIntExtra(getIntent(),
                                        "intent_fence_net_id", -1);
                                mEditingFenceSetData = mViewModel.getFenceSetDataByNetID(fenceNetID)
                                        .clone();
                            }

                            // Republishes the fence and rebuilds the view, then runs
                            // initSearchView so that FenceSetDialogUtil refers to the new fence
                            // object rather than the old one.
                            mViewModel.getEditingFenceSetData().setValue(mEditingFenceSetData);
                            showFenceSetView();
                            initSearchView();
                            if (mEditingFenceSetData != null && LocationUtils.checkCoordinateValid(
                                    mEditingFenceSetData.getCenterLatitude(),
                                    mEditingFenceSetData.getCenterLongitude())) {
                                focusToFenceData();
                            }
                        }
                    }
                });

        // Watches the location-acquisition status of the fence API and acts only on status 3, when
        // the latest member location is validated and shown.
        this.mViewModel.repository.getMFenceApi().getAcquireLocationStatus()
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        OppoLog.d(TAG, "acquireLocationStatus onChanged: " + integer);
                        // Any other status value is logged and ignored.
                        if (integer == 3) {
                            MapLocationData mapLocationData = mViewModel.repository.getMFenceApi()
                                    .getMapLocationData().getValue();
                            if (parseMapLocationData(mapLocationData)) {
                                updateMapView(mapLocationData);
                            }
                        }
                    }
                });
    }

    /**
     * The map view is destroyed along with the activity, and any tracked dialog is closed before
     * the window goes away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        dismissDialog(mDialog);
    }

    /**
     * While the camera moves, the overlay stays centered on mLatLng and its radius is rescaled; -1
     * is passed as the scale during motion, and the current scale is passed when the move
     * finishes.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        if (cameraPosition == null) {
            return;
        }

        if (mEditingFenceSetData != null && LocationUtils.checkCoordinateValid(
                mEditingFenceSetData.getCenterLatitude(), mEditingFenceSetData.getCenterLongitude())) {
            // Projects the fence center to screen pixels so the overlay follows the map as it
            // pans.
            mFenceSettingCircleView.setCenter(mAMap.getProjection().toScreenLocation(mLatLng));
            mFenceSettingCircleView.setCircleRadius(-1, MapUtil
                    .calcCircleRadius(mAMap, mEditingFenceSetData.getRadius()));
            mFenceSettingCircleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When a camera move ends, the overlay is redrawn at the current map scale and the fence
     * center is synced to mLatLng while keeping the current name; a later geocode result may then
     * replace the name.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (cameraPosition == null) {
            return;
        }
        OppoLog.d(TAG, "onCameraChangeFinish() target = " + SensitiveLogKt.toSensitiveLog(
                cameraPosition.target.toString()));
        OppoLog.d(TAG, "onCameraChangeFinish() zoom = " + cameraPosition.zoom);

        // An overlay is only drawn when the working fence has a valid center.
        if (mEditingFenceSetData != null && LocationUtils.checkCoordinateValid(
                mEditingFenceSetData.getCenterLatitude(), mEditingFenceSetData.getCenterLongitude())) {
            mFenceSettingCircleView.setCircleRadius(MapUtil
                    .getCurrentScale(mAMap), MapUtil.calcCircleRadius(mAMap, mEditingFenceSetData.getRadius()));
            mFenceSettingCircleView.setVisibility(View.VISIBLE);
            setMarket(mLatLng, mEditingFenceSetData.getCenterLocation());
        }
    }

    /**
     * Builds the display name for a geocoded point and stores it with mLatLng as the fence center.
     * Results with a failing code or without a formatted address are ignored.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        OppoLog.d(TAG, "onRegeocodeSearched() rCode = " + rCode);
        // Only the success code is handled.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                RegeocodeAddress address = result.getRegeocodeAddress();

                String locationName = "";
                // A search-tip name takes priority over the name derived from the geocoded
                // address.
                if (!TextUtils.isEmpty(mTipName)) {
                    locationName = mTipName;
                } else {
                    locationName = MapUtil.subLocationName(result.getRegeocodeAddress());
                }

                // Outside the user's own city, the name gets the city and district as a prefix;
                // for example, city "X", district "Y" and name "Z" give "XYZ".
                if (!TextUtils.equals(NetWorkUtils.getInstance().getMyLocationCity(), address.getCity())) {
                    locationName = address.getCity() + address.getDistrict() + locationName;
                }

                // Addresses flagged as sensitive by area code or district get the R.string.china
                // text in front of the name.
                if (MapUtil.isSensitiveLocationByAdCode(address.getAdCode())
                        || MapUtil.isSensitiveLocationByDistrict(this, address.getDistrict())) {
                    locationName = getResources().getString(R.string.china) + locationName;
                }

                // Shows and repositions the overlay at the current scale before storing the new
                // center.
                mFenceSettingCircleView.setVisibility(View.VISIBLE);
                mFenceSettingCircleView.setCenter(mAMap.getProjection().toScreenLocation(mLatLng));
                mFenceSettingCircleView.setCircleRadius(MapUtil
                        .getCurrentScale(mAMap), MapUtil.calcCircleRadius(mAMap, mEditingFenceSetData.getRadius()));
                setMarket(mLatLng, locationName);
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
    }

    /**
     * Applies a search result as the fence center, publishes it, keeps the tip name for the
     * geocode result that follows, starts reverse geocoding and focuses the camera.
     */
    public void notifyReceiveSearchAddress(double latitude, double longitude, String locationName, String tipName) {
        mEditingFenceSetData.setCenterLatitude(latitude);
        mEditingFenceSetData.setCenterLongitude(longitude);
        mEditingFenceSetData.setCenterLocation(locationName);
        mFenceSetView.notifyDataSetChanged();
        mViewModel.getEditingFenceSetData()
                .setValue(mEditingFenceSetData);

        // Must be set before getAddress, so that onRegeocodeSearched uses this name.
        mTipName = tipName;
        getAddress(new LatLng(latitude, longitude));

        focusToFenceData();
    }

    /**
     * Sets the fence center from the device's GPS location when isGPS is true, or from the guarded
     * member's last observed location otherwise. The GPS path always returns true, even when it
     * only shows a prompt; the member path returns true only when it moves the center.
     */
    public boolean notifyClickSelectorUser(boolean isGPS) {
        OppoLog.i(TAG, "notifyClickSelectorUser " + isGPS);
        // GPS path: the center and its name come straight from the ViewModel's current location,
        // with no geocoding.
        if (isGPS) {
            MapData currentLocation = mViewModel.currentLocation;
            // Without a valid GPS fix, the checks run in order: location service off, then
            // location permission missing, then a new location request.
            if (NetWorkUtils.checkCoordinate(currentLocation)) {
                mEditingFenceSetData.setCenterLatitude(
                        currentLocation.getLatitude());
                mEditingFenceSetData.setCenterLongitude(
                        currentLocation.getLongitude());
                mEditingFenceSetData.setCenterLocation(
                        currentLocation.getLocationName());
                mFenceSetView.notifyDataSetChanged();
                mViewModel.getEditingFenceSetData()
                        .setValue(mEditingFenceSetData);
                focusToFenceData();
            } else {
                if (!Utils.isLocationServiceEnable(FenceEditActivity.this)) {
                    Toast.makeText(FenceEditActivity.this, R.string.gps_invalid,
                            Toast.LENGTH_SHORT).show();
                } else if (!ContextKt.locationPermissionGranted(FenceEditActivity.this)) {
                    // Missing permission: the positive button opens the permission settings and
                    // finishes the activity, and the negative button only closes the dialog.
                    String title = getResources().getString(
                            com.heytap.familyguard.common.R.string.permission_location_title);
                    String content = ContextKt.appendAppName(this,
                            com.heytap.familyguard.common.R.string.app_name_family_permission_location_content);

                    showDialog(
                            new COUIAlertDialogBuilder(this).setTitle(title).setMessage(content)
                                    .setPositiveButton(
                                            getResources().getString(
                                                    com.heytap.familyguard.common.R.string.permission_to_open),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                        int which) {
                                                    PermissionDialogUtil.gotoPermissionSetting(
                                                            FenceEditActivity.this,
                                                            new String[]{ContextKt.getBackgroundLocationPermission()});
                                                    finish();
                                                }
                                            }).setNegativeButton(
                                    getResources().getString(
                                            com.heytap.familyguard.common.R.string.permission_to_exit),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }).setCancelable(false).create());
                } else {
                    // Service on and permission granted but no fix yet: requests the location
                    // again; the user has to tap again to use it.
                    mViewModel.initCurrentLocation();
                }
            }
            // Returned whenever isGPS is true, whichever branch above ran.
            return true;
        } else {
            // Member path: uses the last location that parseMapLocationData accepted and posted.
            MapLocationData mapLocationData = mViewModel.getObserveLocationData().getValue();
            OppoLog.d(TAG, "mSearchAddressHe " + NetWorkUtils.checkCoordinate(mapLocationData));
            // A network connection is required, because the name comes from reverse geocoding.
            if (Utils.isNetWorkConnected(this)) {
                // Only the coordinates are set here; onRegeocodeSearched fills in the name later.
                if (NetWorkUtils.checkCoordinate(mapLocationData)) {
                    mEditingFenceSetData
                            .setCenterLatitude(mapLocationData.getLatitude());
                    mEditingFenceSetData
                            .setCenterLongitude(mapLocationData.getLongitude());
                    getAddress(new LatLng(mapLocationData
                            .getLatitude(), mapLocationData
                            .getLongitude()));

                    focusToFenceData();
                    return true;
                } else {
                    // A network connection without a valid member location shows a load-failure
                    // toast and falls through to return false.
                    CancelPrevToast.INSTANCE.toast(this.getApplicationContext(),
                            R.string.load_location_fail, Toast.LENGTH_SHORT);
                }
            } else {
                Toast.makeText(this, R.string.network_invalid, Toast.LENGTH_SHORT)
                        .show();
            }

            return false;
        }
    }


    /**
     * Writes the given point and name into the working fence and republishes it, but only when
     * something differs and the radius overlay is visible; for example, the same coordinates with
     * the same name do nothing, while the same coordinates with a new name update the name.
     */
    private void setMarket(LatLng latLng, String location) {
        if (latLng != null) {
            OppoLog.d(TAG, "setMarket() " + SensitiveLogKt.toSensitiveLog(
                    latLng.toString()) + ", " + location);
        } else {
            OppoLog.d(TAG, "setMarket() latlng is null, " + location);
        }

        // Comparing before writing avoids needless republishing, which would recompute the button
        // state each time.
        if (latLng != null && (latLng.latitude != mEditingFenceSetData
                .getCenterLatitude() || latLng.longitude != mEditingFenceSetData.getCenterLongitude()
                || !TextUtils.equals(location, mEditingFenceSetData.getCenterLocation()))) {
            if (mFenceSettingCircleView.getVisibility() == View.VISIBLE) {
                mEditingFenceSetData.setCenterLatitude(latLng.latitude);
                mEditingFenceSetData.setCenterLongitude(latLng.longitude);
                mEditingFenceSetData.setCenterLocation(location);
                mViewModel.getEditingFenceSetData()
                        .setValue(mEditingFenceSetData);
                mFenceSetView.notifyDataSetChanged();
            }
        }
    }

    /**
     * Pauses the map and hides any open keyboard.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        hideKeyboard();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * The map state goes into the same bundle, and the three keys written here are read back by
     * initData and the fence-list observer.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
        outState.putParcelable(ORIGIN_FENCE_DATA, mViewModel.getOriginFenceSetData());
        outState.putParcelable(EDITING_FENCE_DATA, mViewModel.getEditingFenceSetData().getValue());
        outState.putString("oppo_id", mUserId);
    }

    /**
     * A tap moves the fence center to the tapped point, clears any tip name so the geocoded name
     * is used, starts reverse geocoding and refreshes the overlay's tips.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        OppoLog.d(TAG, "onMapClick() latLng = " + SensitiveLogKt.toSensitiveLog(
                latLng.toString()));
        mLatLng = latLng;
        //手动移动，强制设置为空，不根据tip定位
        mTipName = "";
        getAddress(latLng);
        mFenceSettingCircleView.updateTipsView();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Records the point as mLatLng and starts an asynchronous reverse geocode; the result arrives
     * in onRegeocodeSearched. A null point does nothing.
     */
    public void getAddress(final LatLng latLonPoint) {
        if (latLonPoint == null) {
            return;
        }

        mLatLng = latLonPoint;

        // Queries within a search radius of 500 around the point, using AMap coordinates.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latLonPoint.latitude,
                latLonPoint.longitude), 500, GeocodeSearch.AMAP);
        mGeocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public int getNavBarColor() {
        return ContextCompat.getColor(this, com.heytap.familyguard.common.R.color.navigation_bar_color);
    }

    /**
     * Never returns null, so an unset member id becomes an empty string.
     */
    @NonNull
    @Override
    public String getUid() {
        return mUserId == null ? "" : mUserId;
    }

    /**
     * Re-shows the given dialog and tracks it in mDialog so onDestroy can close it; the dialog is
     * shown only while the activity is running.
     */
    private void showDialog(AlertDialog alertDialog) {
        if (null != alertDialog) {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }

            // Replaces the tracked dialog without dismissing the one tracked before.
            mDialog = alertDialog;

            if (Utils.isActivityRunning(this)) {
                mDialog.show();
            }
        }
    }

    /**
     * Lays out the fence view for the current fold state and records that state in lastStatus.
     */
    private void OnUIStatusChange() {
        ScreenStatusManager.Status state = ScreenStatusManager.getInstance(this).getStatus().getValue();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mFenceSetView.getLayoutParams();
        // Folded: no bottom margin and the fold corner style; otherwise the margin is the common
        // minimum button height, with the unfolded style.
        if (state == ScreenStatusManager.Status.FOLD) {
            lp.bottomMargin = 0;
            mFenceSetView.changeUiRootRadiusForFold();
        } else {
            lp.bottomMargin = getResources().getDimensionPixelOffset(
                    com.heytap.familyguard.common.R.dimen.common_button_height_min);
            mFenceSetView.changeUiRootRadiusUnFold();
        }
        mFenceSetView.setLayoutParams(lp);
        lastStatus = state;

    }

    /**
     * Handles theme changes, navigation-mode changes and fold-state changes without recreating the
     * activity.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Night mode is read from the new configuration's UI mode bits and compared with the last
        // value seen.
        boolean uiMode = (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        if (lastUiMode != uiMode) {
            // After a theme switch, the map setup runs again so the map type matches the new mode,
            // the overlay is recolored and any open settings dialog is shown again.
            initMap(null);
            mFenceSettingCircleView.updateColor(this);
            mFenceSetDialogUtil.reShowDialog(this);
            lastUiMode = uiMode;
        }

        // Window transparency is reapplied because the navigation mode can change with the
        // configuration.
        if (!isGestureNavMode()) {
            setWindowTrans(true);
        } else {
            setWindowTrans(false);
        }

        // Relayouts only when the fold state differs from the one last applied.
        if (lastStatus != ScreenStatusManager.getInstance(this).getStatus().getValue()) {
            OnUIStatusChange();
        }
    }

    /**
     * Replaces the working fence with the given object and republishes it so the save button state
     * is recomputed.
     */
    public void refreshFenceSetData(FenceSetData fenceSetData) {
        this.mEditingFenceSetData = fenceSetData;
        mViewModel.getEditingFenceSetData()
                .setValue(mEditingFenceSetData);
    }

    /**
     * Receives the result of the save request and forwards it to the activity, or drops it if the
     * activity has already been collected; the WeakReference keeps a pending request from holding
     * the activity.
     */
    private static class IModifyFenceResultCallback implements IResultCallback<Integer> {
        private WeakReference<FenceEditActivity> mOuterRef;

        public IModifyFenceResultCallback(FenceEditActivity activity) {
            this.mOuterRef = new WeakReference<>(activity);
        }

        @Override
        public void onFailed(int errCode, String msg) {
            OppoLog.d(TAG, "modify fence error: " + msg + " code: " + errCode);
            FenceEditActivity activity = this.mOuterRef.get();
            if (null != activity) {
                // Error code 505 selects the toast with the server message; every other code
                // selects the network alert dialog.
                activity.onModifyFenceFailed(errCode == 505, msg);
            }
        }

        @Override
        public void onSuccess(Integer result) {
            FenceEditActivity activity = this.mOuterRef.get();
            if (null != activity) {
                activity.onModifyFenceSuccess(result);
            }
        }
    }

    /**
     * Receives the refetched fence list after a save and forwards it, with the same weak-reference
     * handling.
     */
    private static class IFenceResultCallback implements IResultCallback<FencesWrapper> {
        private WeakReference<FenceEditActivity> mOuterRef;

        public IFenceResultCallback(FenceEditActivity activity) {
            this.mOuterRef = new WeakReference<>(activity);
        }

        @Override
        public void onFailed(int errCode, String msg) {
            FenceEditActivity activity = this.mOuterRef.get();
            if (null != activity) {
                // On failure, the activity only closes its progress dialog.
                activity.onGetFenceFailed();
            }
            OppoLog.d(TAG, "get fence callback error: " + msg + " code: " + errCode);
        }

        @Override
        public void onSuccess(FencesWrapper fencesWrapper) {
            FenceEditActivity activity = this.mOuterRef.get();
            if (null != activity) {
                activity.onGetFenceSuccess(fencesWrapper);
            }
        }
    }

    /**
     * Receives the result of the static fence map request; success and failure both end the save
     * chain in the same way.
     */
    private static class IFenceStaticMapCallBack implements IResultCallback<String> {
        private WeakReference<FenceEditActivity> mOuterRef;

        public IFenceStaticMapCallBack(FenceEditActivity activity) {
            this.mOuterRef = new WeakReference<>(activity);
        }

        @Override
        public void onFailed(int errCode, String msg) {
            OppoLog.d(TAG, "sendCommandForFenceMap get fence map callback error: " + msg + " code: " + errCode);

            FenceEditActivity activity = this.mOuterRef.get();
            if (null != activity) {
                // On failure the activity still finishes with RESULT_OK, because the fence itself
                // has already been saved.
                activity.onSetFenceStaticMapFinish();
            }
        }

        @Override
        public void onSuccess(String result) {
            FenceEditActivity activity = this.mOuterRef.get();
            if (null != activity) {
                activity.onSetFenceStaticMapFinish();
            }
        }
    }
}
