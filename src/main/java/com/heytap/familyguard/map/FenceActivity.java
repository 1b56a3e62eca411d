/*
 * Shows a guarded family member's position on an AMap map with their geofences, the viewer's
 * distance to them, and a card with call, navigation and fence-setting actions. onCreate builds
 * the views, seeds mMapData from the Intent, saved state or a per-member preference cache, and
 * asks FenceViewModel for fresh data. From then on the LiveData observers registered in
 * initObserve drive the screen. A title-status code picks which banner or tip card is shown,
 * guarded-location updates redraw the member marker and run the fence-exit check, fence-list
 * updates redraw circles, and own-location updates recompute the distance text. Framing member
 * plus fences waits until both mHasGetLocation and mHasGetFences are true.
 */
package com.heytap.familyguard.map;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.coui.appcompat.dialog.COUIAlertDialogBuilder;
import com.heytap.familyguard.common.base.BaseActivity;
import com.heytap.familyguard.common.base.BaseApplication;
import com.heytap.familyguard.common.bean.network.BaseResponse;
import com.heytap.familyguard.common.constant.PreferenceKeys;
import com.heytap.familyguard.common.databinding.InputPhoneBinding;
import com.heytap.familyguard.common.extension.ContextKt;
import com.heytap.familyguard.common.loader.CommonImageLoader;
import com.heytap.familyguard.common.log.OppoLog;
import com.heytap.familyguard.common.log.sensitive.SensitiveLogKt;
import com.heytap.familyguard.common.member.AbnormalSceneManager;
import com.heytap.familyguard.common.member.MemberIDAware;
import com.heytap.familyguard.common.member.bean.AbnormalAppStatusBean;
import com.heytap.familyguard.common.network.callback.IFinishCallBack;
import com.heytap.familyguard.common.network.callback.IResultCallback;
import com.heytap.familyguard.common.permission.PermissionChecker;
import com.heytap.familyguard.common.statistics.StatUtil;
import com.heytap.familyguard.common.utils.ConfigUtil;
import com.heytap.familyguard.common.utils.CoordinateUtils;
import com.heytap.familyguard.common.utils.DateTimeUtils;
import com.heytap.familyguard.common.utils.DialUtil;
import com.heytap.familyguard.common.utils.GlobalThemeUtil;
import com.heytap.familyguard.common.utils.IntentUtils;
import com.heytap.familyguard.common.utils.PackageUtils;
import com.heytap.familyguard.common.utils.PermissionDialogUtil;
import com.heytap.familyguard.common.utils.ScreenUtils;
import com.heytap.familyguard.common.utils.SellModeUtil;
import com.heytap.familyguard.common.utils.Utils;
import com.heytap.familyguard.common.widget.CancelPrevToast;
import com.heytap.familyguard.common.widget.CircleImageView;
import com.heytap.familyguard.common.widget.EditPhoneView;
import com.heytap.familyguard.instruction.net.response.Instruction;
import com.heytap.familyguard.map.bean.LocationUpdateInstructionBean;
import com.heytap.familyguard.map.data.FenceSetData;
import com.heytap.familyguard.map.data.MapData;
import com.heytap.familyguard.map.data.NotifyResponse;
import com.heytap.familyguard.map.databinding.GuardianInfoCardLayoutBinding;
import com.heytap.familyguard.map.guarded.utils.MapFenceUtil;
import com.heytap.familyguard.map.network.NotifyOpenLocationResponse;
import com.heytap.familyguard.map.network.NotifyPermissionOpenListener;
import com.heytap.familyguard.map.ui.ErrorInfoTipsCardView;
import com.heytap.familyguard.map.utils.FenceUtil;
import com.heytap.familyguard.map.utils.LocationUtils;
import com.heytap.familyguard.map.utils.MapUtil;
import com.heytap.familyguard.map.vm.FenceSetRepository;
import com.heytap.familyguard.map.vm.FenceViewModel;
import com.heytap.familyguard.map.vm.ILocationUpdateListener;
import com.heytap.familyguard.member.ErrorTipsCardManager;


import com.coui.appcompat.theme.AttrColorUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;


@SuppressLint("ClickableViewAccessibility")
public class FenceActivity extends BaseActivity implements MemberIDAware {
    public static final String INPUT_PHONE_FRAGMENT_TAG = "input_phone_frag";
    private static final String TAG = "FenceMap_FenceActivity";
    /**
     * Request codes matched in onActivityResult; only REQUEST_CONTACT_NUMBER is started from this
     * class, by startContactForResult.
     */
    private static final int FENCE_EDIT_REQUEST_CODE = 1001;
    private static final int MODIFY_FAMILY_REQUEST_CODE = 1002;
    private static final int REQUEST_CONTACT_NUMBER = 1003;
    /**
     * Intent extra keys; initNetResource and initGuardianInfoCard read the incoming ones, and
     * INTENT_MODIFY_PHONE_NUMBER is read from result data in onActivityResult.
     */
    public static final String EXTRA_OPEN_ID = "openId";
    public static final String INTENT_PHONE_NUMBER = "intent_phone_number";
    public static final String INTENT_MODIFY_PHONE_NUMBER = "intent_modify_phone_number";
    public static final String INTENT_PHOTO_URL = "intent_photo_url";
    public static final String INTENT_NAME = "intent_name";
    /**
     * INTENT_POSITION is split on "," into two numbers, and INTENT_POSITION_CACHE_TIME is the time
     * shown in the update-time label for it.
     */
    public static final String INTENT_POSITION = "intent_position";
    public static final String INTENT_POSITION_CACHE_TIME = "intent_position_cache_time";
    public static final String INTENT_TEE_ID = "intent_TeeId";
    public static final String CLIENT_USER_ID = "clientUserID";
    /**
     * Bundle key for mMapData, written in onSaveInstanceState and read back in initNetResource
     * after recreation.
     */
    private static final String GUARDED_LOCATION_DATA = "guardedLocationData";
    /**
     * formatDistance treats an absolute coordinate below this as zero, meaning no fix, and then
     * skips the distance text.
     */
    private static final double JUDGE_ZERO = 0.00001;
    /**
     * 顶部提示框（定位失败、断网等文字提示信息）的类型
     */
    private static final int MAP_LOCATION_TIPS_VIEW_TYPE = 10;

    /**
     * Tri-state value for isLiveMapData. It stays at the default until getLiveMapDataStatus first
     * emits, and onGuardedLocationChanged uses the default to choose local-cache status over
     * offline status when data is null.
     */
    private static final int DEFAULT_MAP_LIVEDATA_STATUS = 0; // 默认地图是否是实时的
    private static final int IS_MAP_LIVEDATA = 1; // 此地图是实时的
    private static final int IS_NOT_MAP_LIVEDATA = -1; // 此地图不是实时的
    /**
     * Bit flags tested against MapData.getLackOfCapacity in showLocationTip, in the order 1, 2, 4.
     * The lowest set bit wins, so a capacity of 6 (2|4) gives the permission status, not the
     * always-allowed one.
     */
    private static final int LACK_OF_LOCATION_SERVICE_NUM = 1; // 位置服务未打开
    private static final int LACK_OF_LOCATION_PERMISSION_NUM = 2;  // 缺权限
    private static final int LACK_OF_LOCATION_ALWAYS_ALLOWED_PERMISSION_NUM = 4; //  “始终允许”后台定位权限未打开
    /** REQUEST 请求Fence设置页面的requestCode **/
    private static final int FENCE_SETTING_REQUEST_CODE_NEW = 9527;
    /**
     * Inclusive coordinate bounds used by validLastLocateData and checkCoordinate; exactly 90 or
     * 180 still passes.
     */
    private static final int LAT_NEGA_90 = -90;
    private static final int LAT_POSI_90 = 90;
    private static final int LON_NEGA_180 = -180;
    private static final int LON_POSI_180 = 180;
    /**
     * Screen height in dp below which, but only in multi-window mode, the horizontal float-button
     * bar replaces the vertical one. For example, a 500 dp split-screen window gets the horizontal
     * bar.
     */
    private static final int SCREEN_SIZE_DIVIDE = 560;
    /**
     * Metres. Distances below this are shown as whole metres, longer ones are converted to km, and
     * a distance at or below it selects walking routes in openAMap and openBaiduMap.
     */
    private static final int DISTANCE_KM = 1000;
    /**
     * Size in dp (AbsoluteSizeSpan with dip = true) of the number inside the distance text.
     */
    private static final int DISTANCE_NUMBER_TEXT_SIZE = 16;
    /**
     * Milliseconds for one pass of the refresh-icon animation before it restarts.
     */
    private static final int ANIM_DURATION = 500;

    private MapView mMapView = null;
    private GuardianInfoCardLayoutBinding mGuardianViewBinding;
    private InputPhoneBinding inputPhoneBinding;

    private AlertDialog mRationaleDialog;
    private AlertDialog showChangePhoneDialog;

    private TextView leftBtn;
    private TextView rightBtn;
    private TextView warningContent;
    private TextView ignore;
    private TextView openGps;
    private TextView mLocationAlertView;
    private FenceViewModel mViewModel;
    private LinearLayout mLocationBtnView;
    private ConstraintLayout mGpsRequestL;
    private TextView updateTimeContent;

    private ConstraintLayout mPhotoLayout;
    private ImageView ivNoLocation;
    private ImageView ivRefresh;
    private ImageView mIvRefreshHorizontal;
    private ImageView mFloatLocate;
    private ImageView mFloatLocateHorizontal;
    private LinearLayout mFloatButton;
    private LinearLayout mFloatButtonHorizontal;

    private ValueAnimator animator;
    private int isLiveMapData = DEFAULT_MAP_LIVEDATA_STATUS; // 此地图是否是实时的
    private AMap mAMap;
    private MapData mMapData;
    /**
     * Copies of the cached position passed to MapUtil.setCity in setCachedLocation and
     * setLocationAlertViewFail.
     */
    private double mLatitude;
    private double mLongitude;
    private String mPhoneNumber;
    /**
     * Toggled by each locate tap that has a valid coordinate. false means the next tap centres on
     * the member only; true means the next tap frames the member plus fences.
     */
    private boolean mLocationType;
    private ErrorInfoTipsCardView mLocationAlertLL;
    /**
     * Marker icon rendered from mPhotoLayout after the remote avatar loads. It stays null until
     * then, so markers made earlier use the icon in mMarkerOptions and are updated in the load
     * callback.
     */
    private BitmapDescriptor mPhotoBitmapDesc;
    /**
     * The single member marker. Every redraw removes the old one first, so only one is on the map
     * at a time.
     */
    private Marker mMarker;
    private MarkerOptions mMarkerOptions;
    /**
     * Selects which refresh icon updateAnimProgress and the onCreate post drive; it starts true
     * and is switched only by the layout rule.
     */
    private Boolean mRefreshVertical = true;

    /**
     * Passed to MapUtil.setCity. On finish it reads mMapData as it is at callback time, not the
     * object passed in, toggles the empty-location image by coordinate validity, and copies the
     * resolved place name into the card.
     */
    IFinishCallBack mLocationCallBack = new IFinishCallBack() {
        @Override
        public void onFinish() {
            if (TextUtils.isEmpty(mMapData.getLocationName())) {
                OppoLog.d(TAG, "mLocCallBack getLocName is null");
            } else {
                OppoLog.d(TAG, "mLocCallBack getLocName is not null");
            }
            if (!LocationUtils.checkCoordinateValid(mMapData.getLatitude(), mMapData.getLongitude())) {
                ivNoLocation.setVisibility(View.VISIBLE);
            } else {
                ivNoLocation.setVisibility(View.GONE);
            }
            mGuardianViewBinding.guardianLocationTv.setText(mMapData.getLocationName());
        }
    };


    /**
     * Both must be true before moveCameraWithAllViewsInternal frames anything or
     * checkGuardiansIsLeftFence evaluates fences. They are set by refreshMapAndBackResult and
     * onFenceSetDataChanged and never reset.
     */
    private boolean mHasGetLocation = false;
    private boolean mHasGetFences = false;

    /**
     * Empty means no member id arrived. The preference cache, the common-tips check and the banner
     * keys then use an empty id.
     */
    private String mOpenId = "";
    private Long mFamilyId = -1L;
    private String mBeObservedName;
    /**
     * Last known position from preferences or the Intent. The time -1 and the coordinates -200 are
     * sentinels: validLastLocateData rejects a non-positive time, and -200 is outside both
     * coordinate ranges.
     */
    private long mLastLocateTime = -1;
    private double mLastLatitude = -200;
    private double mLastLongitude = -200;
    /**
     * Viewer's own coordinates from getCurrentLocation. They stay 0 until the first fix, which
     * makes setCachedLocation's distance call skip the text through the JUDGE_ZERO check.
     */
    private double mLocalLatitude = 0;
    private double mLocalLongitude = 0;
    /**
     * Starts just above DISTANCE_KM, so navigation defaults to driving until formatDistance
     * computes a real distance.
     */
    private int mDistance = DISTANCE_KM + 1;
    /**
     * Tried in array order by openMapApp. openAMap also uses index 0 as its explicit target
     * package.
     */
    private String[] mMapAppPackages =
            {"com.autonavi.minimap", "com.baidu.BaiduMap"};

    /**
     * Scratch slots for calculateDistanceAndShowInfoWindow. They hold the tap distance to the
     * first two fence centres, and 0 means the tap was outside that fence.
     */
    private float[] mValidDistanceArr = new float[2];

    /**
     * Set in onResume and read in onPause; 0 means no visit is being timed.
     */
    private long mStayTimeStart = 0;
    /**
     * True while the guarded location is loading. openGpsTips and getGuardedLocationFailCauseNet
     * return early while it is set, so their banners only appear once loading has ended.
     */
    private boolean isLoading = true;
    /**
     * Handed to requestGuardedMapData as the hook that moves the status to loading.
     */
    private Runnable beforeGetLocation = new  Runnable() {
        @Override
        public void run() {
            mViewModel.setLoadGuardedStatus(FenceViewModel.GUARDED_LOCATION_LOADING);
        }
    };
    /**
     * Network-failure hook for requestGuardedMapData. It sets the net-error status and shows the
     * empty-location image when mMapData has no valid coordinate.
     */
    private Runnable networkDisconnected = new  Runnable() {
        @Override
        public void run() {
            mViewModel.setLoadGuardedStatus(FenceViewModel.GUARDED_LOCATION_LOAD_FAIL_NET_ERR);
            if (!LocationUtils.checkCoordinateValid(mMapData.getLatitude(), mMapData.getLongitude())) {
                ivNoLocation.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Passed only from refreshOnClick. It clears isLoading so the net-error banner is not
     * suppressed after a manual refresh.
     */
    private Runnable beforeNetworkDisconnected = () -> isLoading = false;

    /**
     * Ordinal of the reason shown in the GPS card. The ignore button records it with
     * ErrorTipsCardManager, and openGpsTips checks shouldShowTips under the same id, type and
     * reason.
     */
    private int gpsTipsReason = 0;
    /**
     * Text for the generic failure banner; checkCommonLocationTips may switch it to the
     * network-error string.
     */
    private int mCommonTipsResId = com.heytap.familyguard.common.R.string.member_location_common_error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fence_main_activity);

        // The ViewModel must exist before the init calls below, because initNetResource and
        // initObserve both use it.
        mViewModel = new ViewModelProvider(this).get(FenceViewModel.class);
        // The range 0..10000 matches the Drawable level range, which updateAnimProgress feeds to
        // the refresh icon.
        animator = ValueAnimator.ofInt(0, 10000);
        mViewModel.init(getApplicationContext());

        // Bound early because initFenceView calls updateGuardianPadding, which writes to this
        // card.
        mGuardianViewBinding = GuardianInfoCardLayoutBinding.bind(findViewById(R.id.guardian_info_card_layout));
        MapUtil.init(this);
        initToolBar();
        // Must run before initNetResource, which touches ivNoLocation and mLocationAlertLL.
        initFenceView();
        initTaskBarView();
        // Runs before initMap so validLastLocateData already sees a cached position when the
        // camera is first placed.
        initNetResource(savedInstanceState);
        initObserve();
        initMap(savedInstanceState); // init the MapView;
        // Must run before checkPermission, which posts its permission request on mFloatButton, and
        // before the startAnim post, which needs ivRefresh.
        initFloatButton(FenceActivity.this);
        if (Utils.isNetWorkConnected(this)) {
            // Posted so the animation starts after the icon is attached. It only starts when a
            // network is present, since a request is about to load.
            if (mRefreshVertical) {
                ivRefresh.post(this::startAnim);
            } else {
                mIvRefreshHorizontal.post(this::startAnim);
            }
        }
        checkPermission();
        initGuardianInfoCard();
        // Draws the marker from the cached or Intent coordinates at once, before any network
        // result. Nothing is drawn when the coordinates are still the -200 defaults.
        refreshMapAndBackResult(mMapData);
        if (!TextUtils.isEmpty(mOpenId)) {
            checkCommonLocationTips(mFamilyId, mOpenId);
        }
    }

    /**
     * Chooses the generic failure text: the network-error string when AbnormalSceneManager
     * supports abnormal status for this family and member, otherwise the common error string.
     */
    private void checkCommonLocationTips(Long familyId, String openId) {
        if (AbnormalSceneManager.supportAbnormalStatus(familyId, openId)) {
            mCommonTipsResId = R.string.location_error_network;
        } else {
            mCommonTipsResId = com.heytap.familyguard.common.R.string.member_location_common_error;
        }
    }

    /**
     * Releases the map view and animator and dismisses an open phone dialog. It then clears
     * MapUtil's shared fence list and unregisters locUpdateListener, undoing the registration made
     * in initObserve.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        stopAnim();
        if (showChangePhoneDialog != null && showChangePhoneDialog.isShowing()) {
            showChangePhoneDialog.dismiss();
            showChangePhoneDialog = null;
            inputPhoneBinding = null;
        }
        MapUtil.getOlderFenceSetData().clear();
        FenceSetRepository.Companion.getInstance(this).removeLocUpdateListenerFromList(locUpdateListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();

        // Reports the visit length in whole seconds (for example 95,400 ms becomes 95). Resetting
        // the start to 0 means a second onPause without onResume reports nothing.
        if (mStayTimeStart > 0) {
            long stayTime = System.currentTimeMillis() - mStayTimeStart;
            mStayTimeStart = 0;
            if (stayTime > 0) {
                StatUtil.reportIntValue(this, "id_power_test_fence_map_stay_time",
                        (int) (stayTime / 1000));
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        mStayTimeStart = System.currentTimeMillis();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the map view state plus mMapData, so initNetResource restores the member data
        // instead of starting a fresh MapData.
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
        outState.putParcelable(GUARDED_LOCATION_DATA, mMapData);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-runs map setup with no bundle, then re-frames member and fences. The framing is a
        // no-op until both location and fences have arrived.
        initMap(null);
        moveCameraWithAllViewsInternal();
        int uiMode = newConfig.uiMode;
        if (!isGestureNavMode()) {
            //非手势导航
            setWindowTrans(true);
            updateGuardianPadding(false);
        } else {
            //手势导航
            setWindowTrans(false);
            updateGuardianPadding(true);
        }

        // Dismisses the phone dialog on any configuration change; inputPhoneBinding is kept, and a
        // new dialog rebinds it anyway.
        if (showChangePhoneDialog != null && showChangePhoneDialog.isShowing()) {
            showChangePhoneDialog.dismiss();
            showChangePhoneDialog = null;
        }
        // The same layout rule as initFloatButton. It also sets mRefreshVertical so the refresh
        // animation drives the icon that is visible.
        if (getScreenHeightDp(this) < SCREEN_SIZE_DIVIDE && isInMultiWindowMode()) {
            mFloatButtonHorizontal.setVisibility(View.VISIBLE);
            mFloatButton.setVisibility(View.GONE);
            mRefreshVertical = false;
        } else {
            mFloatButtonHorizontal.setVisibility(View.GONE);
            mFloatButton.setVisibility(View.VISIBLE);
            mRefreshVertical = true;
        }
    }

    @SuppressLint("InflateParams")
    private void initNetResource(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String beObservedOppoId = "";
        String mPhotoUrl = "";
        String mPosition = "";
        long mCacheTime = 0;
        // After recreation the saved MapData is reused; otherwise a fresh one is filled in below.
        if (savedInstanceState != null) {
            OppoLog.d(TAG, "savedInstanceState != null");
            mMapData = savedInstanceState.getParcelable(GUARDED_LOCATION_DATA);
        } else {
            mMapData = new MapData();
        }

        // Any parsing failure inside, such as a malformed cached number, is logged and skipped.
        // The fields keep what they had so far, and the requests after the block still run.
        try {
            beObservedOppoId = intent.getStringExtra(CLIENT_USER_ID);
            long mId = intent.getLongExtra("familyId", 0);

            if (null != intent.getStringExtra(INTENT_POSITION)){
                mPosition = intent.getStringExtra(INTENT_POSITION);
            }
            mCacheTime = intent.getLongExtra(INTENT_POSITION_CACHE_TIME, 0);
            mPhotoUrl = IntentUtils.getStringExtra(intent, INTENT_PHOTO_URL);
            OppoLog.d(TAG, "initNetResource clientUserId : " + SensitiveLogKt.toSensitiveLog(beObservedOppoId));
            mBeObservedName = intent.getStringExtra(INTENT_NAME);
            mFamilyId = mId;
            // With no member id the guarded data is still requested, and mOpenId stays empty.
            if (TextUtils.isEmpty(beObservedOppoId)) {
                mViewModel.requestGuardedMapData(this, mLocationAlertView, beforeGetLocation, networkDisconnected, null);
                OppoLog.e(TAG, "initNetResource Parameter OppoId is not initialized");
            } else {
                mOpenId = beObservedOppoId;
                // preferences缓存中获取数据
                String prefLocateData = FenceUtil.getPrefLocateData(this, beObservedOppoId);
                // preferences缓存中有数据, 保存缓存数据
                if (!TextUtils.isEmpty(prefLocateData)) {
                    OppoLog.i(TAG, "initNetResource prefLocateData is not empty");
                    // The cached text has the form "time,lat,lon", for example "12345,30.5,114.3".
                    // Only exactly three parts with valid coordinates are copied into the mLast
                    // fields.
                    String[] prefLocateDataArray = prefLocateData.split(",");
                    if (prefLocateDataArray.length == 3) {
                        long cacheTime = Long.parseLong(prefLocateDataArray[0]);
                        double cacheLat = Double.parseDouble(prefLocateDataArray[1]);
                        double cacheLon = Double.parseDouble(prefLocateDataArray[2]);
                        if (LocationUtils.checkCoordinateValid(cacheLat, cacheLon)) {
                            mLastLocateTime = cacheTime;
                            mLastLatitude = cacheLat;
                            mLastLongitude = cacheLon;
                        }
                    }
                }
                // An Intent position overrides the cached one and sets the time to -1.
                // validLastLocateData then rejects it, so setCachedLocation and
                // setLocationAlertViewFail will not redraw from it, while mMapData still receives
                // the coordinates below.
                if (!mPosition.isEmpty()){
                    updateTime(mCacheTime);
                    String[] positionArray = mPosition.split(",");
                    double latitude = Double.parseDouble(positionArray[0]);
                    double longitude = Double.parseDouble(positionArray[1]);
                    if (LocationUtils.checkCoordinateValid(longitude,latitude)) {
                        ivNoLocation.setVisibility(View.GONE);
                        OppoLog.i(TAG, "initNetResource location from other screen valid");
                        mLastLatitude = longitude;
                        mLastLongitude = latitude;
                        mLastLocateTime = -1;
                    } else {
                        OppoLog.i(TAG, "initNetResource location from other screen invalid");
                    }
                }
            }
            // mMapData is null only if the saved bundle held none. The merged id, name, photo,
            // coordinates and time are pushed to the view model here.
            if (mMapData != null) {
                mMapData.setClientUserId(beObservedOppoId);
                mMapData.setFamilyId(mId);
                mMapData.setName(mBeObservedName);
                mMapData.setPhotoUrl(mPhotoUrl);
                mMapData.setLatitude(mLastLatitude);
                mMapData.setLongitude(mLastLongitude);
                mMapData.setUploadTime(mLastLocateTime);
                mViewModel.saveGuardedMapData(mMapData, true);
            }
        } catch (Exception e) {
            OppoLog.e(TAG, "initNetResource Parameter OppoId passing error :" + e.getMessage());
            e.printStackTrace();
        }
        // Both branches request guarded data. In sell mode fences are loaded for this member id
        // and the top banner is hidden; otherwise all fences are reloaded.
        if (SellModeUtil.isSellMode(getApplicationContext())) {
            mViewModel.requestGuardedMapData(this, mLocationAlertView, beforeGetLocation, networkDisconnected, null);
            mViewModel.getNewlyFenceSetDataInSellModel(mOpenId);
            mLocationAlertLL.setSelfVisible("", 0, 0, View.GONE);
        } else {
            mViewModel.requestGuardedMapData(this, mLocationAlertView, beforeGetLocation, networkDisconnected, null);
            mViewModel.getNewlyFenceSetDatas();
        }
        // Inflated without a parent so it can be rendered into a marker bitmap.
        // refreshMapAndBackResult and the cached-location paths build mMarkerOptions from it.
        mPhotoLayout = (ConstraintLayout) LayoutInflater.from(this).inflate(R.layout.map_locate_photo_layout, null, false);
        CircleImageView locatePhotoIv = mPhotoLayout.findViewById(R.id.locate_photo);
        // With no photo URL the default image is used and mPhotoBitmapDesc stays null, so markers
        // keep the icon rendered into mMarkerOptions.
        if (mPhotoUrl.isEmpty()) {
            locatePhotoIv.setImageResource(com.heytap.familyguard.common.R.drawable.common_sample_photo);
        } else {
            CommonImageLoader.loadImage(mPhotoUrl, locatePhotoIv, (bitmap) -> {
                if (mPhotoLayout != null) {
                    // The layout is detached from any parent before
                    // BitmapDescriptorFactory.fromView renders it. An existing marker is switched
                    // to the new icon immediately.
                    if (mPhotoLayout.getParent() != null) {
                        ((ViewGroup) mPhotoLayout.getParent()).removeView(mPhotoLayout);
                    }
                    mPhotoBitmapDesc = BitmapDescriptorFactory.fromView(mPhotoLayout);
                    if (mMarker != null) {
                        mMarker.setIcon(mPhotoBitmapDesc);
                    }
                }
            });
        }
    }

    /**
     * Fills the info card. The distance shows "--" until the first own-location fix, and the name
     * comes from the mMapData prepared by initNetResource.
     */
    private void initGuardianInfoCard() {
        mGuardianViewBinding.guardianDistanceTv.setText(getResources().getString(R.string.guardian_distance, "--"));
        String mPhotoUrl = IntentUtils.getStringExtra(getIntent(), INTENT_PHOTO_URL);

        mGuardianViewBinding.guardianNameTv.setText(mMapData.getName());
        if (mPhotoUrl.isEmpty()) {
            mGuardianViewBinding.guardianHeadView.setImageResource(com.heytap.familyguard.common.R.drawable.common_sample_photo);
        } else {
            CommonImageLoader.loadImage(mPhotoUrl, mGuardianViewBinding.guardianHeadView);
        }

        try {
            // May stay null or empty; the call handler then offers to enter a number.
            mPhoneNumber = getIntent().getStringExtra(INTENT_PHONE_NUMBER);
        } catch (Exception e) {
            OppoLog.e(TAG, "initGuardianInfoCard number e:" + e);
        }
        mGuardianViewBinding.guardianCallLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The call flow needs a network; without one, a toast is shown and nothing else
                // happens.
                if (!Utils.isNetWorkConnected(FenceActivity.this)) {
                    CancelPrevToast.INSTANCE.toast(getApplicationContext(),
                            com.heytap.familyguard.common.R.string.common_network_invalid, Toast.LENGTH_SHORT);
                    return;
                }

                hideAllMarkerInfoWindow();
                OppoLog.d(TAG, "phoneNumber is " + SensitiveLogKt.toSensitiveLog(mPhoneNumber));

                List<String> permissions = new ArrayList<>();
                permissions.add(Manifest.permission.CALL_PHONE);
                // Requests CALL_PHONE. A plain denial does nothing, while an always-denied state
                // shows a dialog that leads to the app's permission settings.
                PermissionChecker.requestPermission(
                        FenceActivity.this,
                        permissions,
                        new PermissionChecker.OnPermissionCheckListener() {
                            @Override
                            public void onPermissionDenied(List<String> deniedPermissions) {
                                if (PermissionChecker.hasAlwaysDeniedPermission(FenceActivity.this, permissions)) {
                                    String title = getResources().getString(com.heytap.familyguard.common.R.string.permission_call_title);
                                    String content = getResources().getString(com.heytap.familyguard.common.R.string.family_permission_call_content);
                                    // Stops the rationale dialog from being shown on an activity
                                    // that is no longer running.
                                    if (!Utils.isActivityRunning(FenceActivity.this)) {
                                        return;
                                    }
                                    mRationaleDialog = new COUIAlertDialogBuilder(FenceActivity.this)
                                            .setTitle(title)
                                            .setMessage(content)
                                            .setPositiveButton(getResources().getString(com.heytap.familyguard.common.R.string.permission_to_open), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    PermissionDialogUtil.gotoPermissionSetting(FenceActivity.this, new String[]{Manifest.permission.CALL_PHONE});
                                                }
                                            })
                                            .setNegativeButton(getResources().getString(com.heytap.familyguard.common.R.string.permission_to_exit), null)
                                            .setCancelable(false)
                                            .create();
                                    mRationaleDialog.show();
                                }
                            }

                            @Override
                            public void onPermissionGranted() {
                                // With a number, a confirm dialog dials it and the tap is counted.
                                // Without one, the user is offered showPhoneNumberModifyDialog
                                // with an empty field.
                                if (!TextUtils.isEmpty(mPhoneNumber)) {
                                    new COUIAlertDialogBuilder(FenceActivity.this)
                                            .setTitle(mPhoneNumber)
                                            .setPositiveButton(R.string.guardian_card_call, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    DialUtil.goToCall(FenceActivity.this, mPhoneNumber);
                                                }
                                            })
                                            .setNegativeButton(R.string.fence_setting_cancel, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                }
                                            })
                                            .create()
                                            .show();
                                    StatUtil.reportCountOnce(FenceActivity.this, "id_click_map_page_call");
                                } else {
                                    OppoLog.d(TAG, "phoneNumber is empty");
                                    new COUIAlertDialogBuilder(FenceActivity.this)
                                            .setTitle(R.string.settings_no_phone_number_message)
                                            .setPositiveButton(R.string.guardian_card_to_input, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    showPhoneNumberModifyDialog(null);
                                                }
                                            })
                                            .setNegativeButton(R.string.fence_setting_cancel, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                }
                                            })
                                            .create()
                                            .show();
                                }
                            }
                        }

                );
                // Counted on every tap that passes the network check, before the permission result
                // is known.
                StatUtil.reportCountOnce(BaseApplication.context, "event_click_call");
            }
        });

        mGuardianViewBinding.guardianNavigationLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocked in sell mode. Navigation also needs a resolved place name, because both
                // map URIs carry it as the destination name.
                if (SellModeUtil.isSellMode(getApplicationContext())) {
                    CancelPrevToast.INSTANCE.toast(getApplicationContext(), com.heytap.familyguard.common.R.string.demo_model_message, Toast.LENGTH_SHORT);
                    return;
                }
                if (!TextUtils.isEmpty(mMapData.getLocationName())) {
                    hideAllMarkerInfoWindow();
                    // Package lookups and the launch run off the UI thread; openMapApp itself
                    // starts a further worker thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            openMapApp();
                        }
                    }).start();
                    StatUtil.reportCountOnce(FenceActivity.this, "event_click_navigation");
                    OppoLog.d(TAG, "mGuardianNavigationLl  click :");
                } else {
                    CancelPrevToast.INSTANCE.toast(getApplicationContext(),  getResources().getString(R.string.member_detail_location_aquire_real_time_fail), Toast.LENGTH_SHORT);
                    OppoLog.d(TAG, "mGuardianNavigationLl  click :not have location infomation");
                }

            }
        });
        mGuardianViewBinding.fenceSettingLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SellModeUtil.isSellMode(getApplicationContext())) {
                    CancelPrevToast.INSTANCE.toast(getApplicationContext(), com.heytap.familyguard.common.R.string.demo_model_message, Toast.LENGTH_SHORT);
                    return;
                }
                // The result comes back as FENCE_SETTING_REQUEST_CODE_NEW, and onActivityResult
                // then reloads the fence list.
                Intent intent = new Intent(FenceActivity.this, NewFenceSettingActivity.class);
                intent.putExtra("oppo_id", mOpenId);
                intent.putExtra("photo", IntentUtils.getStringExtra(getIntent(), INTENT_PHOTO_URL));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, FENCE_SETTING_REQUEST_CODE_NEW);
                StatUtil.reportEventJumpPath(FenceActivity.this, "event_guard_range", 1, mMapData.getClientUserId());
            }
        });
    }

    /**
     * Looks up both float-button bars and gives each the same locate and refresh handlers, so
     * switching bars keeps the same behaviour. It then shows one bar by the height and
     * multi-window rule.
     */
    private void initFloatButton(final Context context) {
        mFloatButton = findViewById(R.id.float_button);
        mFloatButtonHorizontal = findViewById(R.id.float_button_horizontal);

        mFloatLocate = mFloatButton.findViewById(R.id.locate);
        mFloatLocateHorizontal = mFloatButtonHorizontal.findViewById(R.id.locate_horizontal);

        ivRefresh = mFloatButton.findViewById(R.id.refresh);
        mIvRefreshHorizontal = mFloatButtonHorizontal.findViewById(R.id.refresh_horizontal);
        locateOnClick(mFloatLocate);
        locateOnClick(mFloatLocateHorizontal);
        refreshOnClick(ivRefresh);
        refreshOnClick(mIvRefreshHorizontal);
        if (getScreenHeightDp(context) < SCREEN_SIZE_DIVIDE && isInMultiWindowMode()) {
            mFloatButtonHorizontal.setVisibility(View.VISIBLE);
            mFloatButton.setVisibility(View.GONE);
            mRefreshVertical = false;
        } else {
            mFloatButtonHorizontal.setVisibility(View.GONE);
            mFloatButton.setVisibility(View.VISIBLE);
            mRefreshVertical = true;
        }
    }

    private void initFenceView() {
        // Binds the top banner, the GPS tip card and its buttons, the update-time label and the
        // empty-location image, then wires the GPS card actions.
        mLocationAlertLL = findViewById(R.id.top_tips);
        mLocationAlertView = findViewById(R.id.tv_tips);
        mGpsRequestL = findViewById(R.id.gps_request_layout);
        updateTimeContent = (TextView) findViewById(R.id.update_time);
        warningContent = (TextView) mGpsRequestL.findViewById(R.id.warning_content);
        ignore = (TextView) mGpsRequestL.findViewById(R.id.ignore);
        openGps = (TextView) mGpsRequestL.findViewById(R.id.open_gps);
        leftBtn = (TextView) findViewById(R.id.tv_ignore);
        rightBtn = (TextView) findViewById(R.id.tv_notify_open);
        mLocationBtnView = (LinearLayout) findViewById(R.id.btn_view);
        ivNoLocation = (ImageView) findViewById(R.id.iv_empty_location);


        // Keeps the banner drawn above the map and float buttons.
        mLocationAlertLL.bringToFront();
        if (!isGestureNavMode()) {
            //非手势导航
            setWindowTrans(true);
            updateGuardianPadding(false);
        } else {
            //手势导航
            setWindowTrans(false);
            updateGuardianPadding(true);
        }

        ignore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the GPS card and records its current reason, so openGpsTips can suppress
                // the same tip later through shouldShowTips.
                mGpsRequestL.setVisibility(View.GONE);
                ErrorTipsCardManager.writeAlreadyShow(mOpenId, MAP_LOCATION_TIPS_VIEW_TYPE, gpsTipsReason);
            }
        });
        openGps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGpsRequestL.setVisibility(View.GONE);
                // When location permission is already granted, the card leads to the
                // background-location permission settings; otherwise it opens the system
                // location-source settings.
                if (ContextKt.locationPermissionGranted(FenceActivity.this)) {
                    PermissionDialogUtil.gotoPermissionSetting(FenceActivity.this, new String[]{ContextKt.getBackgroundLocationPermission()});
                } else {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Keeps the left, top and right padding. The bottom padding becomes the navigation bar height
     * in gesture mode and 0 otherwise.
     */
    private void updateGuardianPadding(boolean isGestureNav) {
        mGuardianViewBinding.guardianInfoCard.setPadding(mGuardianViewBinding.guardianInfoCard.getPaddingLeft(),
                mGuardianViewBinding.guardianInfoCard.getPaddingTop(),
                mGuardianViewBinding.guardianInfoCard.getPaddingRight(),
                isGestureNav ? getNavigationBarHeight() : 0
        );
    }

    /**
     * Only on devices that report taskbar support. Each insets pass recolours the navigation bar
     * to the theme background and returns the insets unchanged.
     */
    private void initTaskBarView() {
        if (!isTaskBarSupport()) {
            return;
        }
        ViewCompat.setOnApplyWindowInsetsListener(mGuardianViewBinding.getRoot(), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                getWindow().setNavigationBarColor(AttrColorUtil.getAttrColor(FenceActivity.this, com.coui.appcompat.R.attr.couiColorBackground));
                return insets;
            }
        });
    }

    /**
     * Redraws every fence after the fence LiveData changes. It ignores updates once the activity
     * is not running and removes the previous circles and markers before drawing.
     */
    private void onFenceSetDataChanged(ArrayList<FenceSetData> fenceSetList) {
        if (!Utils.isActivityRunning(this)) {
            return;
        }
        clearFenceCircleAndMarker();

        //Create Fence Circle
        int fenceSetListSize = fenceSetList.size();
        // The list is copied into an array. The view model gets a shallow clone, so it shares the
        // same FenceSetData objects whose circles and markers are set below.
        FenceSetData[] temp = new FenceSetData[fenceSetListSize];
        fenceSetList.toArray(temp);

        mViewModel.setFenceStaticMap(temp.clone(),null);

        //Set & Save Fence Circle
        int nullFence = 0;
        for (int i = 0; i < fenceSetListSize; i++) {

            OppoLog.d(TAG, "mGetFenceCallback:  temp[" + i + "]  " + temp[i]);
            // Null entries are counted and skipped.
            if (temp[i] == null) {
                nullFence++;
                temp[i] = null;
                continue;
            }

            // Drops the stale circle reference before saveFence draws and stores a new one.
            temp[i].setCircle(null);
            saveFence(temp[i]);
        }
        // True when every entry is null, including an empty list (0 == 0). saveFence never ran in
        // that case, so the float-button bar is chosen here instead.
        if (nullFence == fenceSetListSize) {
            if (getScreenHeightDp(FenceActivity.this) < SCREEN_SIZE_DIVIDE && isInMultiWindowMode()) {
                mFloatButton.setVisibility(View.GONE);
                mFloatButtonHorizontal.setVisibility(View.VISIBLE);
            } else {
                mFloatButtonHorizontal.setVisibility(View.GONE);
                mFloatButton.setVisibility(View.VISIBLE);
            }
        }
        // With fences now known, framing can run, and the guarded location is re-handled so the
        // fence-exit check sees the new set.
        mHasGetFences = true;

        StatUtil.reportCount(this, "id_fence_count", nullFence);
        MapUtil.setFenceData(temp);

        moveCameraWithAllViewsInternal();
        onGuardedLocationChanged(mViewModel.getGuardedLocation().getValue());
    }

    /**
     * Converts the default display's height in pixels to dp with ScreenUtils; the result is
     * compared against SCREEN_SIZE_DIVIDE.
     */
    private int getScreenHeightDp(Context context) {
        DisplayMetrics disp = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(disp);
        return ScreenUtils.px2dip(context, disp.heightPixels);
    }

    // 导航
    private void openMapApp() {
        // Launches the first installed package from mMapAppPackages and returns. If none is
        // installed, it toasts on the UI thread and opens a store page, targeting one of two store
        // packages when either is installed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String packageName : mMapAppPackages) {
                    if (PackageUtils.isInstalled(FenceActivity.this, packageName)) {
                        switch (packageName) {
                            case "com.autonavi.minimap": {
                                openAMap();
                                break;
                            }

                            case "com.baidu.BaiduMap": {
                                openBaiduMap();
                                break;
                            }
                            default:
                                break;
                        }
                        // Returning after the first match means only one map app is launched.
                        return;
                    }

                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(FenceActivity.this, FenceActivity.this.getResources().getString(R.string.map_download_app), Toast.LENGTH_SHORT).show();
                    }
                });
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri uri = Uri.parse("market://details?id=com.autonavi.minimap&caller=" + getPackageName());
                    intent.setData(uri);
                    if (PackageUtils.isInstalled(FenceActivity.this, "com.oppo.market")) {
                        intent.setPackage("com.oppo.market");
                    } else if (PackageUtils.isInstalled(FenceActivity.this, "com.heytap.market")) {
                        intent.setPackage("com.heytap.market");
                    }
                    startActivity(intent);
                } catch (Exception e) {
                    OppoLog.e(TAG, "openMapApp exception: " + e);
                }
            }
        }).start();
    }

    /**
     * Builds a route from "my location" to the member's coordinates and place name. Mode 2
     * (walking) is used when mDistance is at most 1000 m, otherwise 0 (driving); for example 800 m
     * gives t=2 and the default 1001 gives t=0. Without a place name it only opens the app at the
     * user's location.
     */
    private void openAMap() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            String mLocationName = getString(R.string.map_navi_my_location);
            int nav_mode = 0; // 导航方式: 0-驾车/1-公交/2-步行/3-骑行
            if (mDistance <= DISTANCE_KM) {
                nav_mode = 2;
            }
            if (mMapData != null && !TextUtils.isEmpty(mMapData.getLocationName())) {
                String mGuardianLocationName = mMapData.getLocationName();
                Uri uri = Uri.parse("amapuri://route/plan/?sid=BGVIS1" + "&sname=" + mLocationName +
                        "&did=BGVIS2" + "&dlat=" + mMapData.getLatitude()
                        + "&dlon=" + mMapData.getLongitude() + "&dname=" + mGuardianLocationName +
                        "&dev=" + 0 + "&t=" + nav_mode);

                intent.setData(uri);
            } else {
                intent.setData(Uri.parse("androidamap"
                        + "://myLocation"
                        + "?sourceApplication=" + getPackageName()));
            }

            intent.setPackage(mMapAppPackages[0]);
            // A missing handler throws ActivityNotFoundException, which is only logged.
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            OppoLog.e(TAG, "openAMap exception: " + e);
        }
    }

    /**
     * Opens directions in the second package of mMapAppPackages, or only its home view when no
     * place name is known; a missing handler is only logged.
     */
    private void openBaiduMap() {
        try {
            Intent intent = new Intent();
            if (mMapData != null && !TextUtils.isEmpty(mMapData.getLocationName())) {
                // CoordinateUtils.GCJ2BD takes and returns {lon, lat}, while the URI wants
                // "lat,lon", so the indices are swapped when the text is built.
                double[] bdLonLat = CoordinateUtils.GCJ2BD(new double[]{mMapData.getLongitude(), mMapData.getLatitude()});
                String latLng = String.valueOf(bdLonLat[1]) + "," + String.valueOf(bdLonLat[0]);
                String nav_mode = "driving";
                // Same threshold as openAMap: walking at or below 1000 m, driving above.
                if (mDistance <= DISTANCE_KM) {
                    nav_mode = "walking";
                }
                String mGuardianLocationName = mMapData.getLocationName();
                Uri uri = Uri.parse("baidumap://map/direction?destination=name:" + mGuardianLocationName +
                        "|latlng:" + latLng + "&coord_type=" + "bd0911" + "&mode=" + nav_mode + "&src=" +
                        getPackageName());

                intent.setData(uri);
            } else {
                intent.setData(Uri.parse("baidumap://map" +
                        "?src=andr.baidu.openAPIdemo"));
            }

            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            OppoLog.e(TAG, "openBaiduMap exception: " + e);
        }
    }


    /**
     * Handles each guarded-location update. It saves the data, redraws the marker, and, depending
     * on isLiveMapData, shows failure tips or marks success and runs the fence-exit check.
     */
    private void onGuardedLocationChanged(MapData data) {

        // Without a network, loading is treated as over so the net-error banner can show, and
        // nothing else is updated.
        if (!Utils.isNetWorkConnected(this)) {
            isLoading = false;
            mViewModel.setLoadGuardedStatus(FenceViewModel.GUARDED_LOCATION_LOAD_FAIL_NET_ERR);
            return;
        }
        if (data != null) {
            mMapData = data;
            OppoLog.d(TAG, "onGuardedLocationChanged data : " + data.toString());
            // The exact -200 pair is the unset default from initNetResource, so nothing is saved
            // or drawn.
            if (mMapData.getLatitude() == -200 && mMapData.getLongitude() == -200) {
                return;
            }
            mViewModel.saveGuardedMapData(mMapData, false);

            // A false return means the coordinate failed checkCoordinate. showLocationTip then
            // turns the MapData flags into an error status.
            if (!refreshMapAndBackResult(mMapData)) {
                showLocationTip(data);
                OppoLog.d(TAG, "get latitude or longitude error 2122");
            } else {
                OppoLog.i(TAG, "onGuardedLocationChanged isLiveMapData = " + isLiveMapData);
                // When isLiveMapData is still the default, a valid redraw ends here with no status
                // change.
                if (isLiveMapData == IS_NOT_MAP_LIVEDATA) {
                    showLocationTip(data);
                    mViewModel.getLeftFenceStatus().postValue(false);
                    mViewModel.initMyLocation();
                } else if (isLiveMapData == IS_MAP_LIVEDATA) {
                    mViewModel.setLoadGuardedStatus(FenceViewModel.GUARDED_LOCATION_LOAD_SUCCESS);
                    mViewModel.initMyLocation();
                    checkGuardiansIsLeftFence();
                }
            }
        } else {
            // Null data means cached-only status while liveness is still unknown, and offline
            // status once any liveness value has arrived.
            if (isLiveMapData == DEFAULT_MAP_LIVEDATA_STATUS) {
                mViewModel.setLoadGuardedStatus(FenceViewModel.GUARDED_LOCATION_LOCAL_CACHE);
            } else {
                mViewModel.setLoadGuardedStatus(FenceViewModel.GUARDED_LOCATION_LOAD_FAIL_OFFLINE);
            }
            OppoLog.d(TAG, "get latitude or longitude error 111");
        }
    }

    /**
     * Toggles the info window of a fence's marker; it does nothing for a null fence or a fence
     * with no marker.
     */
    private void showHideFenceMarkerInfoWindow(FenceSetData fs) {
        if (fs != null) {
            Marker marker = fs.getMarker();
            if (marker != null) {
                if (marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                } else {
                    marker.showInfoWindow();
                }
            }
        }
    }

    /**
     * Hides a fence marker's window only when it is showing.
     */
    private void hideFenceMarkerWindow(FenceSetData fs) {
        if (fs != null) {
            Marker marker = fs.getMarker();
            if (marker != null && marker.isInfoWindowShown()) {
                marker.hideInfoWindow();
            }
        }
    }

    /**
     * Walks the current fence LiveData list; null entries are handled by hideFenceMarkerWindow.
     */
    private void hideAllMarkerInfoWindow() {
        ArrayList<FenceSetData> setDatas = mViewModel.getFenceSetDatas().getValue();
        for (FenceSetData fs : setDatas) {
            hideFenceMarkerWindow(fs);
        }
    }

    /**
     * Plays the window animation each time getInfoWindow returns the shared view.
     */
    private void createInfoWindowAnimation(View view) {
        OppoLog.d(TAG, "createInfoWindowAnimation...");
        if (view != null) {
            Animation amin = AnimationUtils.loadAnimation(FenceActivity.this, R.anim.fence_marker_window_animation);
            view.startAnimation(amin);
        }
    }

    /**
     * Removes from the map the circle and marker of each entry in MapUtil's older fence list. The
     * list itself is cleared only in onDestroy.
     */
    private void clearFenceCircleAndMarker() {
        OppoLog.d(TAG, "clearFenceCircleAndMarker()");
        List<FenceSetData> oldFenceSetDatas = MapUtil.getOlderFenceSetData();
        FenceSetData fenceSetData;
        for (int i = 0, size = oldFenceSetDatas.size(); i < size; i++) {
            fenceSetData = oldFenceSetDatas.get(i);
            if (fenceSetData != null) {
                Circle circle = fenceSetData.getCircle();
                if (circle != null) {
                    circle.remove();
                }
                Marker marker = fenceSetData.getMarker();
                if (marker != null) {
                    marker.remove();
                }
            }
        }
    }

    /**
     * The title falls back to the fence's centre-location text when its title is null or empty.
     */
    private void initInfoWindow(View fence, final FenceSetData clickFenceSetData) {
        // 初始化infoWindow map_fence_show.xml中的TextView
        TextView tv = (TextView) fence.findViewById(R.id.tv_fence_title);
        String tvText = clickFenceSetData.getTitle();
        tvText = tvText == null || tvText.isEmpty() ? clickFenceSetData.getCenterLocation() : tvText;
        tv.setText(tvText);

        // 初始化infoWindow map_fence_show.xml中的iv_fence_delete
        ImageView deleteIV = (ImageView) fence.findViewById(R.id.iv_fence_delete);
        // Despite the delete icon, the click only hides this fence's window.
        deleteIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OppoLog.d(TAG, "marker fenceDelete click...");

                hideFenceMarkerWindow(clickFenceSetData);

            }
        });

    }

    /**
     * Draws one fence as a circle plus a centre marker, using the valid or invalid colours and
     * marker shape according to FenceUtil.isValidTimeFence. It also re-applies the float-button
     * bar choice on each call.
     */
    private void saveFence(FenceSetData fs) {
        if (getScreenHeightDp(FenceActivity.this) < SCREEN_SIZE_DIVIDE && isInMultiWindowMode()) {
            mFloatButtonHorizontal.setVisibility(View.VISIBLE);
            mFloatButton.setVisibility(View.GONE);
        } else {
            mFloatButton.setVisibility(View.VISIBLE);
            mFloatButtonHorizontal.setVisibility(View.GONE);
        }

        boolean fenceStatus = FenceUtil.isValidTimeFence(fs);
        LatLng centerPointLatLng = new LatLng(fs.getCenterLatitude(), fs.getCenterLongitude());

        Circle circle = MapUtil.addCircle(mAMap, centerPointLatLng, fs.getRadius(),
                fenceStatus ? getResources().getColor(R.color.fence_fill_color) :
                        getResources().getColor(R.color.fence_fill_invalid_color),
                fenceStatus ? getResources().getColor(R.color.fence_stroke_color) :
                        getResources().getColor(R.color.fence_stroke_invalid_color),
                getResources().getDimensionPixelSize(R.dimen.fence_stroke_width));
        fs.setCircle(circle);

        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(centerPointLatLng);
        // The fence netId becomes the marker zIndex, so getInfoWindow can map a tapped marker back
        // to its fence through getFenceSetDataByNetID.
        markerOption.zIndex(fs.getNetId());
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(fenceStatus ? R.drawable.map_marker_shape : R.drawable.map_marker_invaild_shape);
        markerOption.icon(BitmapDescriptorFactory.fromView(imageView));
        markerOption.setFlat(true);
        fs.setMarker(mAMap.addMarker(markerOption));
    }

    /**
     * Frames member plus fences, but only once both the location and the fence list have arrived
     * and mMapData holds a valid coordinate. It also restores the locate button's icon and margins
     * for that mode.
     */
    private void moveCameraWithAllViewsInternal() {
        if (!mHasGetLocation || !mHasGetFences || !checkCoordinate()) {
            return;
        }
        LinearLayout.LayoutParams fatButtonLayParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (getScreenHeightDp(this) < SCREEN_SIZE_DIVIDE && isInMultiWindowMode()) {
            fatButtonLayParams.setMarginEnd(ScreenUtils.dip2px(FenceActivity.this, 27));
            fatButtonLayParams.topMargin = ScreenUtils.dip2px(FenceActivity.this, 17);
            mFloatLocateHorizontal.setImageResource(R.drawable.ic_locate);
            mFloatLocateHorizontal.setLayoutParams(fatButtonLayParams);
        } else {
            fatButtonLayParams.bottomMargin = ScreenUtils.dip2px(FenceActivity.this, 27);
            fatButtonLayParams.setMarginStart(ScreenUtils.dip2px(FenceActivity.this,21));
            mFloatLocate.setImageResource(R.drawable.ic_locate);
            mFloatLocate.setLayoutParams(fatButtonLayParams);
        }
        // Uses mMapData's position, which is the latest guarded location because
        // onGuardedLocationChanged assigns it before redrawing.
        LatLng markerLatLng = new LatLng(mMapData.getLatitude(), mMapData.getLongitude());
        MapUtil.moveCameraWithAllViews(mAMap, markerLatLng);
    }

    /**
     * Redraws the member marker at the cached position when validLastLocateData passes,
     * reverse-geocodes it, centres the camera, and shows the distance from the viewer's last fix.
     */
    private void setCachedLocation() {
        if (validLastLocateData()) {
            if (mMarker != null) {
                mMarker.remove();
            }

            if (mMarkerOptions == null) {
                // mMarkerOptions is created lazily from the avatar layout and reused by every
                // marker redraw.
                mMarkerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromView(mPhotoLayout)).draggable(true);
            }
            LatLng latLng = new LatLng(mLastLatitude, mLastLongitude);
            mLongitude = mLastLongitude;
            mLatitude = mLastLatitude;
            MapUtil.setCity(mMapData, FenceActivity.this, new LatLonPoint(mLatitude, mLongitude), mLocationCallBack);
            mMarker = MapUtil.showMarkersInMap(mMarkerOptions, mAMap, latLng);
            if (mPhotoBitmapDesc != null) {
                mMarker.setIcon(mPhotoBitmapDesc);
            }
            MapUtil.moveCamera(mAMap, latLng);
            // When the viewer has no fix yet, mLocalLatitude is 0, so formatDistance's JUDGE_ZERO
            // check skips the text.
            formatDistance(mLocalLongitude, mLocalLatitude, mLastLongitude, mLastLatitude); //缓存的位置和追踪者距离
        }
    }

    /**
     * Alternates between framing member plus fences and centring on the member alone. It flips
     * mLocationType only when checkCoordinate passes, and switches the icon and margins to match.
     */
    private void locateOnClick(ImageView view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllMarkerInfoWindow();
                if (checkCoordinate()) {
                    if (mLocationType) {
                        moveCameraWithAllViewsInternal();
                    } else {
                        LinearLayout.LayoutParams fatButtonLayParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        if (getScreenHeightDp(FenceActivity.this) < SCREEN_SIZE_DIVIDE && isInMultiWindowMode()) {
                            fatButtonLayParams.setMarginEnd(ScreenUtils.dip2px(FenceActivity.this, 23.5f));
                            fatButtonLayParams.topMargin = ScreenUtils.dip2px(FenceActivity.this, 13.5f);
                        } else {
                            fatButtonLayParams.bottomMargin = ScreenUtils.dip2px(FenceActivity.this, 23.5f);
                            fatButtonLayParams.setMarginStart(ScreenUtils.dip2px(FenceActivity.this, 17.5f));
                        }
                        view.setImageResource(R.drawable.float_locate_fence);
                        view.setLayoutParams(fatButtonLayParams);
                        LatLng mLatLng = new LatLng(mMapData.getLatitude(), mMapData.getLongitude());
                        MapUtil.moveCamera(mAMap, mLatLng);
                    }
                    mLocationType = !mLocationType;
                }

            }
        });
    }

    /**
     * Re-requests the guarded location unless in sell mode. The same handler is also put on the
     * banner's right button by the failure paths.
     */
    private void refreshOnClick(View v) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SellModeUtil.isSellMode(getApplicationContext())) {
                    CancelPrevToast.INSTANCE.toast(getApplicationContext(), com.heytap.familyguard.common.R.string.demo_model_message, Toast.LENGTH_SHORT);
                    return;
                }
                hideAllMarkerInfoWindow();
                mViewModel.requestGuardedMapData(FenceActivity.this, mLocationAlertView, beforeGetLocation, networkDisconnected, beforeNetworkDisconnected);
                StatUtil.reportCountOnce(FenceActivity.this, "id_refresh_location");
            }
        });
    }

    @SuppressLint("StringFormatMatches")
    public void onLocationChanged(MapData data) {
        if (data == null) {
            OppoLog.d(TAG, "onLocChanged(), aMapLoc is null");
            return;
        }
        OppoLog.d(TAG, "onLocationChanged  " + SensitiveLogKt.toSensitiveLog(data.toString()));
        if (!LocationUtils.checkCoordinateValid(data.getLatitude(), data.getLongitude())) {
            OppoLog.d(TAG, "onLocationChanged  mapData is invalidate ");
            mGuardianViewBinding.guardianDistanceTv.setTextColor(AttrColorUtil.getAttrColor(this, android.R.attr.textColorSecondary));
            mGuardianViewBinding.guardianDistanceTv.setText(getResources().getString(R.string.guardian_distance, "--"));
            mViewModel.setLoadMyLocationStatus(FenceViewModel.MY_LOCATION_FAILED_GPS);
            return;
        }
        double myLatitude = data.getLatitude();
        double myLongitude = data.getLongitude();
        if (mViewModel.getGuardedLocation().getValue() == null) {
            return;
        }
        double guardianLongitude = mViewModel.getGuardedLocation().getValue().getLongitude();
        double guardianLatitude = mViewModel.getGuardedLocation().getValue().getLatitude();
        if (!LocationUtils.checkCoordinateValid(guardianLatitude, guardianLongitude)) {
            return;
        }
        formatDistance(myLongitude, myLatitude, guardianLongitude, guardianLatitude);
    }

    //显示监护人信息XXX(12.25km)，计算被观察者与我的位置之间的距离
    private void formatDistance(double myLon, double myLit, double guardedLon, double guardedLat) {

        // CoordinateUtils.getDistance takes {lon, lat} pairs. The result, in metres, is also kept
        // for the walking-or-driving choice in navigation.
        mDistance = CoordinateUtils.getDistance(new double[]{myLon, myLit}, new double[]{guardedLon, guardedLat});
        // The distance is shown only when the guarded longitude and the own latitude are both away
        // from zero, because a zero there means no fix.
        if (mGuardianViewBinding.guardianDistanceTv != null
                && !(Math.abs(guardedLon) < JUDGE_ZERO) && !(Math.abs(myLit) < JUDGE_ZERO)) {
            mGuardianViewBinding.guardianDistanceTv.setVisibility(View.VISIBLE);
            // Below 1000 m the text shows whole metres, for example "850"; otherwise it shows
            // MapUtil.formatDistanceKM's value in the km string.
            if (mDistance < DISTANCE_KM) {
                mGuardianViewBinding.guardianDistanceTv.setTextColor(AttrColorUtil.getAttrColor(this, android.R.attr.textColorSecondary));
                String distanceStr = Integer.toString(mDistance);
                String distaceTips = getResources().getString(R.string.guardian_distance, distanceStr);
                SpannableString spannableString = new SpannableString(distaceTips);
                try {
                    // indexOf finds the number inside the formatted text. If it is absent, -1
                    // makes setSpan throw, which is caught, so the plain text is still set.
                    int distnceIndex = distaceTips.indexOf(distanceStr);
                    spannableString.setSpan(new AbsoluteSizeSpan(DISTANCE_NUMBER_TEXT_SIZE, true),
                            distnceIndex, distnceIndex + distanceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    OppoLog.e(TAG, "formatDistance: text set span error, " + e.getMessage());
                }
                mGuardianViewBinding.guardianDistanceTv.setText(spannableString);
            } else {
                mGuardianViewBinding.guardianDistanceTv.setTextColor(AttrColorUtil.getAttrColor(this, android.R.attr.textColorSecondary));
                String distanceStr = Float.toString(MapUtil.formatDistanceKM(mDistance));
                String tips = getResources().getString(R.string.guardian_distance_km, distanceStr);
                SpannableString spannableString = new SpannableString(tips);
                try {
                    int distnceIndex = tips.indexOf(distanceStr);
                    spannableString.setSpan(new AbsoluteSizeSpan(DISTANCE_NUMBER_TEXT_SIZE, true),
                            distnceIndex, distnceIndex + distanceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    OppoLog.e(TAG, "formatDistance: text set span error, " + e.getMessage());
                }
                mGuardianViewBinding.guardianDistanceTv.setText(spannableString);
            }
        } else if (!Utils.isLocationServiceEnable(this)) {
            mGuardianViewBinding.guardianDistanceTv.setTextColor(AttrColorUtil.getAttrColor(this, android.R.attr.textColorSecondary));
            mGuardianViewBinding.guardianDistanceTv.setText(getResources().getString(R.string.guardian_distance, "--"));
            mViewModel.setLoadMyLocationStatus(FenceViewModel.MY_LOCATION_FAILED_GPS);
        }

        OppoLog.d(TAG, "onLocChanged: distance: " + mDistance);
        if (myLon <= 0) {
            OppoLog.d(TAG, "onLocChanged: myLot is Less than or equal to 0");
        }
        if (myLit <= 0) {
            OppoLog.d(TAG, "onLocChanged: myLit is Less than or equal to 0");
        }
        if (guardedLon <= 0) {
            OppoLog.d(TAG, "onLocChanged: guardedLongitude is Less than or equal to 0");
        }
        if (guardedLat <= 0) {
            OppoLog.d(TAG, "onLocChanged: guardedLatitude is Less than or equal to 0");
        }
    }

    /**
     * checkCoordinate reads mMapData, and every caller here passes mMapData itself. On success it
     * reverse-geocodes, redraws the marker, centres the camera, caches the position, marks the
     * location as known and tries full framing. It returns false for coordinates such as (0,0) or
     * the -200 defaults.
     */
    private boolean refreshMapAndBackResult(MapData mapData) {
        boolean isSuccess = false;
        if (checkCoordinate()) {
            MapUtil.setCity(mapData, FenceActivity.this, new LatLonPoint(mapData.getLatitude(), mapData.getLongitude()), mLocationCallBack);
            if (mMarkerOptions == null) {
                mMarkerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromView(mPhotoLayout)).draggable(true);
            }
            if (mMarker != null) {
                mMarker.remove();
            }
            LatLng latLng = new LatLng(mapData.getLatitude(), mapData.getLongitude());
            mMarker = MapUtil.showMarkersInMap(mMarkerOptions, mAMap, latLng);
            if (mPhotoBitmapDesc != null) {
                mMarker.setIcon(mPhotoBitmapDesc);
            }
            MapUtil.moveCamera(mAMap, latLng);
            String[] latlonArray = new String[2];
            latlonArray[0] = String.valueOf(mMapData.getLatitude());
            latlonArray[1] = String.valueOf(mMapData.getLongitude());
            if (!TextUtils.isEmpty(mOpenId)) {
                // Stored as "time,lat,lon", the format initNetResource parses on the next launch
                // for this member.
                FenceUtil.savePrefLocateData(this, mOpenId, mapData.getUploadTime() + "," + latlonArray[0] + "," + latlonArray[1]);
            }

            mHasGetLocation = true;
            isSuccess = true;
            moveCameraWithAllViewsInternal();
        }
        return isSuccess;
    }

    /**
     * Called from onCreate and again with a null bundle from onConfigurationChanged. It picks the
     * night or normal map type from the theme and centres on a valid cached position.
     */
    private void initMap(Bundle savedInstanceState) {

        mMapView = (MapView) findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);
        // 初始化地图控制器对象
        mAMap = mMapView.getMap();
        if (ConfigUtil.isNightMode(this)) {
            mAMap.setMapType(AMap.MAP_TYPE_NIGHT);
        } else {
            mAMap.setMapType(AMap.MAP_TYPE_NORMAL);
        }
        mAMap.getUiSettings().setZoomControlsEnabled(false);//取消地图放大缩小按钮默认
        initMapListener();

        if (validLastLocateData()) {
            LatLng latLng = new LatLng(mLastLatitude, mLastLongitude);
            MapUtil.moveCamera(mAMap, latLng);
        }
    }

    /**
     * Requires a positive time and coordinates inside the inclusive bounds. An Intent position,
     * stored with time -1, fails here.
     */
    private boolean validLastLocateData() {
        if (mLastLocateTime <= 0) {
            return false;
        }
        if ((mLastLatitude < LAT_NEGA_90) || (mLastLatitude > LAT_POSI_90)) {
            return false;
        }
        if ((mLastLongitude < LON_NEGA_180) || (mLastLongitude > LON_POSI_180)) {
            return false;
        }
        return true;
    }

    /**
     * Records the zoom after each camera move. Marker taps close an open window, map taps choose a
     * fence window, and fence windows come from one reused view.
     */
    private void initMapListener() {
        //对amap添加移动地图事件监听器
        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                if (cameraPosition == null) {
                    return;
                }
                OppoLog.i(TAG, "onCameraChangeFinish() cameraPosition.zoom = " + cameraPosition.zoom);
                // 每次缩放地图后记录地图缩放级别
                MapUtil.saveDefaultScale(mAMap, cameraPosition.zoom);
            }
        });

        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                OppoLog.d(TAG, "marker onMarkerClick ZIndex=" + marker.getZIndex());
                // Consumes the click only when closing an open window; returning false leaves
                // opening to the map's default handling.
                if (marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                    return true;
                }
                return false;
            }
        });

        mAMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            // A single info-window view, inflated on first use and refilled for each marker.
            private View mInfoWindow = null;

            @SuppressLint("InflateParams")
            @Override
            public View getInfoWindow(Marker marker) {
                OppoLog.d(TAG, "marker getInfoWindow ZIndex=" + marker.getZIndex());

                // The marker's zIndex is the fence netId set in saveFence. A fence without a
                // marker gets no window.
                final FenceSetData clickFenceSetData = mViewModel.getFenceSetDataByNetID((int) marker.getZIndex());
                if (clickFenceSetData.getMarker() != null) {
                    if (mInfoWindow == null) {
                        mInfoWindow = LayoutInflater.from(FenceActivity.this).inflate(R.layout.map_fence_show, null);
                    }
                    initInfoWindow(mInfoWindow, clickFenceSetData);
                    createInfoWindowAnimation(mInfoWindow);
                    return mInfoWindow;
                } else {
                    return null;
                }
            }

            @Override
            public View getInfoContents(Marker marker) {
                OppoLog.d(TAG, "marker getInfoContents...");
                return null;
            }
        });

        mAMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latitude) {
                OppoLog.d(TAG, "marker onMapClick latLng=" + SensitiveLogKt.toSensitiveLog(latitude.toString()));
                calculateDistanceAndShowInfoWindow(latitude);
            }
        });
    }

    /**
     * Resets both slots, then records the tap distance for each fence whose circle contains the
     * tap and hides windows outside. It toggles the nearer of the first two containing fences; a
     * tap 50 m from fence 0 and 120 m from fence 1, both inside, toggles fence 0.
     */
    private void calculateDistanceAndShowInfoWindow(LatLng latitude) {
        mValidDistanceArr[0] = 0.0f;
        mValidDistanceArr[1] = 0.0f;
        ArrayList<FenceSetData> fenceSetDataArrayList = mViewModel.getFenceSetDatas().getValue();
        OppoLog.d(TAG, "fenceSetDataArrayList : " + fenceSetDataArrayList.size());
        for (int i = 0; i < fenceSetDataArrayList.size(); i++) {
            FenceSetData fenceSetData = fenceSetDataArrayList.get(i);
            if (fenceSetData != null) {
                // 区别有效点
                Marker marker = fenceSetData.getMarker();
                Circle circle = fenceSetData.getCircle();
                if (marker != null && circle != null) {
                    float distance = AMapUtils.calculateLineDistance(latitude, circle.getCenter());
                    OppoLog.d(TAG, "marker onMapClick distance=" + distance + ", circle.rad=" + circle.getRadius()
                            + ", circle.center=" + circle.getCenter());
                    // Strictly inside the radius only. A tap exactly on a centre gives 0, which
                    // the checks below treat as outside.
                    if (distance < circle.getRadius()) {
                        mValidDistanceArr[i] = distance;
                    } else {
                        if (marker.isInfoWindowShown()) {
                            marker.hideInfoWindow();
                        }
                    }
                }
            }
        }

        if (mValidDistanceArr[0] > 0 && mValidDistanceArr[1] > 0) {
            if (mValidDistanceArr[0] <= mValidDistanceArr[1]) {
                showHideFenceMarkerInfoWindow(fenceSetDataArrayList.get(0));
            } else {
                showHideFenceMarkerInfoWindow(fenceSetDataArrayList.get(1));
            }
        } else if (mValidDistanceArr[0] > 0) {
            showHideFenceMarkerInfoWindow(fenceSetDataArrayList.get(0));
        } else if (mValidDistanceArr[1] > 0) {
            showHideFenceMarkerInfoWindow(fenceSetDataArrayList.get(1));
        }
    }

    /**
     * Description 初始化toolbar
     */
    private void initToolBar() {
        ((ImageView)findViewById(R.id.appBarLayout)).setOnClickListener(view -> FenceActivity.this.finish());
    }

    @Override
    protected void onStop() {
        super.onStop();
        OppoLog.d(TAG, "onStop()" );
        // Closes a permission rationale dialog once the activity is no longer visible, for example
        // after its button opened settings.
        if(mRationaleDialog !=null && mRationaleDialog.isShowing()) {
            mRationaleDialog.dismiss();
        }

    }
    /**
     * Registers every ViewModel observer and the location-update listener. The title status maps
     * each code to a banner, a cached redraw, the GPS card or the loading state.
     */
    private void initObserve() {
        mViewModel.getTitleStatus().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer errorCode) {
                OppoLog.d(TAG, "getTitleStatus onChanged " + errorCode);
                // Any status other than loading stops the refresh animation.
                if (errorCode != FenceViewModel.LOADING_GUARDED_LOCATION) {
                    stopAnim();
                }
                switch (errorCode) {
                    case FenceViewModel.GET_LOCAL_TOKEN_EMPTY:
                    case FenceViewModel.GET_LOCAL_UNINSTALL_APP:
                    case FenceViewModel.LACK_OF_LOCATION_SERVICE_ALWAYS_ALLOWED:
                    case FenceViewModel.LACK_OF_LOCATION_PERMISSION:
                    case FenceViewModel.LACK_OF_LOCATION_SERVICE:
                        setLocationAlertWithMainReason(errorCode);
                        break;
                    case FenceViewModel.GET_LOCAL_CACHE_LOCATION:
                        setCachedLocation();
                        break;
                    case FenceViewModel.GET_MINE_LOCATION_FAIL_CAUSE_GPS:
                        openGpsTips();
                        break;
                    case FenceViewModel.GET_GUARDED_LOCATION_FAIL_CAUSE_OFFLINE:
                        setLocationAlertViewFail();
                        break;
                    case FenceViewModel.GET_GUARDED_LOCATION_FAIL_CAUSE_NET:
                        getGuardedLocationFailCauseNet();
                        break;
                    case FenceViewModel.GET_ALL_LOCATION_SUCCESS:
                        isLoading = false;
                        setLocationSuccess();
                        break;
                    case FenceViewModel.LOADING_GUARDED_LOCATION:
                        startAnim();
                        loadingGuardedLocation();
                        break;
                    default:
                        titleDefaultStatus();
                        break;
                }
            }
        });

        //fence map 数据集变化监听
        mViewModel.getFenceSetDatas().observe(this, new Observer<ArrayList<FenceSetData>>() {
            @Override
            public void onChanged(ArrayList<FenceSetData> fenceSetDataArrayList) {
                onFenceSetDataChanged(fenceSetDataArrayList);
            }
        });
        //fence map 我的位置变化监听
        mViewModel.getCurrentLocation().observe(this, new Observer<MapData>() {
            @Override
            public void onChanged(MapData mapData) {
                // The viewer's own coordinates are cached even offline. Distance is computed only
                // with a network and an existing guarded location.
                if (mapData != null) {
                    mLocalLongitude = mapData.getLongitude();
                    mLocalLatitude = mapData.getLatitude();
                }
                if (Utils.isNetWorkConnected(FenceActivity.this) && mViewModel.getGuardedLocation().getValue() != null) {
                    onLocationChanged(mapData);
                }
            }
        });
        //fence map 被守护者位置变化监听
        mViewModel.getGuardedLocation().observe(this, new Observer<MapData>() {
            @Override
            public void onChanged(MapData mapData) {
                onGuardedLocationChanged(mapData);
            }
        });

        mViewModel.getLiveMapDataStatus().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLiveMapDataStatus) {
                // Once any value arrives, isLiveMapData is either live or not live and never
                // returns to the default.
                if (isLiveMapDataStatus) {
                    isLiveMapData = IS_MAP_LIVEDATA;
                } else {
                    isLiveMapData = IS_NOT_MAP_LIVEDATA;
                }

            }
        });

        mViewModel.getLeftFenceStatus().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean status) {
                // true shows the left-fence label and hides the banner buttons; false hides the
                // label.
                if (status) {
                    setLocationAlertViewLeftFence();
                } else {
                    resetLeftFenceTips();
                }
            }
        });

        // Unregistered in onDestroy.
        FenceSetRepository.Companion.getInstance(this).addLocUpdateListenerToList(locUpdateListener);
    }


    /**
     * Shows the place name and the upload time of the latest guarded LiveData value.
     */
    private void setLocationSuccess() {
        mGuardianViewBinding.guardianLocationTv.setVisibility(View.VISIBLE);
        MapData latestData = mViewModel.getGuardedLocation().getValue();
        updateTime(latestData.getUploadTime());
    }

    /**
     * The time is formatted by DateTimeUtils.formatUpdateTime and placed into the "updated on"
     * string.
     */
    private void updateTime(long timeMills) {
        updateTimeContent.setText(getResources().getString(R.string.location_update_on,DateTimeUtils.formatUpdateTime(timeMills)));
    }

    /**
     * Marks loading and hides both the banner and the GPS card, so earlier errors disappear while
     * a request runs.
     */
    private void loadingGuardedLocation() {
        isLoading = true;
        mLocationAlertLL.setSelfVisible("", 0, 0, View.GONE);
        mGpsRequestL.setVisibility(View.GONE);
    }

    /**
     * Offline failure: redraws the marker at a valid cached position, as setCachedLocation does
     * but without the distance update. It then shows the generic failure banner, whose right
     * button re-requests.
     */
    private void setLocationAlertViewFail() {
        if (validLastLocateData()) {
            if (mMarker != null) {
                mMarker.remove();
            }

            if (mMarkerOptions == null) {
                mMarkerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromView(mPhotoLayout)).draggable(true);
            }
            LatLng latLng = new LatLng(mLastLatitude, mLastLongitude);
            mLongitude = mLastLongitude;
            mLatitude = mLastLatitude;
            MapUtil.setCity(mMapData, FenceActivity.this, new LatLonPoint(mLatitude, mLongitude), mLocationCallBack);
            mMarker = MapUtil.showMarkersInMap(mMarkerOptions, mAMap, latLng);
            if (mPhotoBitmapDesc != null) {
                mMarker.setIcon(mPhotoBitmapDesc);
            }
            MapUtil.moveCamera(mAMap, latLng);
        }
        setErrorState(MapLocationFailReason.MAP_LOCATION_OTHER.ordinal());
        mLocationAlertView.setText(mCommonTipsResId);
        rightBtn.setTextColor(GlobalThemeUtil.getThemeAppliedGlobalThemeAttrColor(this, com.coui.appcompat.R.attr.couiColorPrimary, getColor(com.coui.appcompat.R.color.a)));
        rightBtn.setText(R.string.reacquire);
        refreshOnClick(rightBtn);
    }

    /**
     * Maps a main failure code to banner text and a category. Token-empty and uninstall cannot
     * send a reminder; permission, service and unknown codes can. The banner is then set up to
     * send open-location reminders.
     */
    private void setLocationAlertWithMainReason(int errorCode) {
        final int reason = errorCode;
        boolean canNotify = false;
        int category = MapLocationFailReason.MAP_LOCATION_SUCCESS.ordinal();
        switch (reason) {
            case FenceViewModel.GET_LOCAL_TOKEN_EMPTY:
                mLocationAlertView.setText(R.string.location_error_exit_account_os16);
                category = MapLocationFailReason.MAP_LOCATION_TOKEN_EMPTY.ordinal();
                break;
            case FenceViewModel.GET_LOCAL_UNINSTALL_APP:
                mLocationAlertView.setText(R.string.location_error_uninstall_os16);
                category = MapLocationFailReason.MAP_LOCATION_UNINSTALL_APP.ordinal();
                break;
            case FenceViewModel.LACK_OF_LOCATION_PERMISSION:
                canNotify = true;
                mLocationAlertView.setText(R.string.get_loaction_fail_no_permission);
                category = MapLocationFailReason.MAP_LOCATION_LOCATION_PERMISSION.ordinal();
                break;
            case FenceViewModel.LACK_OF_LOCATION_SERVICE:
                canNotify = true;
                mLocationAlertView.setText(R.string.get_loaction_fail_switch_off);
                category = MapLocationFailReason.MAP_LOCATION_LOCATION_SERVICE.ordinal();
                break;
            case FenceViewModel.LACK_OF_LOCATION_SERVICE_ALWAYS_ALLOWED:
                canNotify = true;
                mLocationAlertView.setText(R.string.get_loaction_fail_no_background_permission);
                category = MapLocationFailReason.MAP_LOCATION_LOCATION_BACKGROUND_PERMISSION.ordinal();
                break;
            default:
                canNotify = true;
                break;
        }

        setErrorState(category);
        leftBtn.setText(R.string.ignore);
        rightBtn.setText(R.string.remind_open);

        mLocationAlertLL.setNotifyOpen();
        mLocationAlertLL.updateErrorTipsNotifyOpenButtonVisible(canNotify);
        mLocationAlertLL.setTimeKey(PreferenceKeys.NOTIFY_OPEN_LOCATION_TIME);
        mLocationAlertLL.setNotifyOpenListener(new NotifyPermissionOpenListener() {
            @Override
            public @NonNull NotifyResponse onNotifyOpen() {
                // The result is 0 on success, 1 on failure with a positive countdown, and -1
                // otherwise, always carrying the returned countdown in milliseconds.
                BaseResponse<NotifyOpenLocationResponse> response = mViewModel.notifyOpenLocationLacks();
                final Long mCountDownMillis = response.getData().getCountDownMillis();
                if (response.isSuccessful()) {
                    return new NotifyResponse(0, mCountDownMillis);
                } else if (mCountDownMillis > 0) {
                    return new NotifyResponse(1, mCountDownMillis);
                }
                return new NotifyResponse(-1, mCountDownMillis);
            }

            @Override
            public long queryNotifyEnable() {
                return mViewModel.queryNotifyCountDown();
            }
        });
    }

    /**
     * Hides the GPS card and shows the banner keyed by member id, tip type and category. When
     * there is no place name and no valid coordinate, the distance text becomes the failure
     * message.
     */
    private void setErrorState(int category) {
        mGpsRequestL.setVisibility(View.GONE);
        mLocationAlertLL.setSelfVisible(mOpenId, MAP_LOCATION_TIPS_VIEW_TYPE, category, View.VISIBLE);
        mLocationBtnView.setVisibility(View.VISIBLE);
        if (!(TextUtils.isEmpty(mMapData.getLocationName())) || checkCoordinate()) {
            return;
        }
        mGuardianViewBinding.guardianDistanceTv.setTextColor(AttrColorUtil.getAttrColor(this, android.R.attr.textColorSecondary));
        mGuardianViewBinding.guardianDistanceTv.setText(R.string.member_detail_location_aquire_real_time_fail);
    }

    /**
     * Default status hides both the banner and the GPS card.
     */
    private void titleDefaultStatus() {
        mLocationAlertLL.setSelfVisible("", 0, 0, View.GONE);
        mGpsRequestL.setVisibility(View.GONE);
    }

    /**
     * Valid means mMapData is non-null, both coordinates are within the inclusive bounds, and the
     * pair is not exactly (0,0). For example, (0, 114) passes and (0, 0) fails.
     */
    private boolean checkCoordinate() {
        if (mMapData == null) {
            return false;
        }
        if ((mMapData.getLatitude() < LAT_NEGA_90) || (mMapData.getLatitude() > LAT_POSI_90)) {
            return false;
        }

        if ((mMapData.getLatitude() == 0) && (mMapData.getLongitude() == 0)) {
            OppoLog.e(TAG, "checkCoordinate all 0");
            return false;
        }

        if ((mMapData.getLongitude() < LON_NEGA_180) || (mMapData.getLongitude() > LON_POSI_180)) {
            return false;
        }
        return true;
    }

    /**
     * Turns the MapData flags into a failure status. Waiting means no change. A timeout or failed
     * instruction is checked for an uninstalled app, then cleared or expired account data, and
     * otherwise means offline. Without those, the capacity bits decide.
     */
    private void showLocationTip(MapData data) {
        int capacity = data.getLackOfCapacity();// 设备能力
        boolean waitting = data.getWaitting();
        boolean isPollingTimeout = data.getIsPollingTimeout();
        boolean isInstructionSuccess = data.getIsInstructionSuccess();
        OppoLog.i(TAG, "showLocationTip check capacity:" + capacity + " " + waitting + " " + isPollingTimeout + " " + isInstructionSuccess);
        if (waitting) {
            return;
        }
        if (!waitting && (isPollingTimeout || !isInstructionSuccess)) {
            // 是否卸载了APP
            final AbnormalAppStatusBean mAbnormalAppStatusBean = data.getAbnormalAppStatus();
            OppoLog.i(TAG, "abnormalAppStatus: " + mAbnormalAppStatusBean);
            if (!isInstructionSuccess && mAbnormalAppStatusBean != null) {
                if (mAbnormalAppStatusBean.getUninstallApp()) {
                    mViewModel.setLoadGuardedStatus(FenceViewModel.GUARDED_LOCATION_UNINSTALL_APP);
                } else {
                    if (mAbnormalAppStatusBean.getClearFamilySpaceData() || mAbnormalAppStatusBean.getLogOutFamilySpace()
                            || mAbnormalAppStatusBean.getLogOutSystemAccount() || mAbnormalAppStatusBean.getTokenExpired()) {
                        mViewModel.setLoadGuardedStatus(FenceViewModel.GUARDED_LOCATION_TOKEN_EMPTY);
                        return;
                    }
                    OppoLog.i(TAG, "showLocationTip offine 1");
                    mViewModel.setLoadGuardedStatus(FenceViewModel.GUARDED_LOCATION_LOAD_FAIL_OFFLINE);
                }
            } else {
                OppoLog.i(TAG, "showLocationTip offine 2");
                mViewModel.setLoadGuardedStatus(FenceViewModel.GUARDED_LOCATION_LOAD_FAIL_OFFLINE);
            }
        } else {
            // For example, capacity 5 (1|4) gives the service status, since bit 1 is tested first;
            // capacity 0 falls through to offline.
            if ((capacity & LACK_OF_LOCATION_SERVICE_NUM) != 0) {
                mViewModel.setLoadGuardedStatus(FenceViewModel.GUARDED_LACK_OF_LOCATION_SERVICE);
            } else if ((capacity & LACK_OF_LOCATION_PERMISSION_NUM) != 0) {
                mViewModel.setLoadGuardedStatus(FenceViewModel.GUARDED_LACK_OF_LOCATION_PERMISSION);
            } else if ((capacity & LACK_OF_LOCATION_ALWAYS_ALLOWED_PERMISSION_NUM) != 0) {
                mViewModel.setLoadGuardedStatus(FenceViewModel.GUARDED_LACK_OF_LOCATION_SERVICE_ALWAYS_ALLOWED);
            } else {
                mViewModel.setLoadGuardedStatus(FenceViewModel.GUARDED_LOCATION_LOAD_FAIL_OFFLINE);
            }
        }

    }

    /**
     * Starts own-location tracking when fine location is granted. Otherwise it registers a
     * permission launcher (allowed here only because this runs during onCreate) and launches it
     * 350 ms later.
     */
    private void checkPermission() {
        boolean fineLocationPermissionGranted = ContextKt.locationFinePermissionGranted(this);
        OppoLog.d(TAG, "checkPermission: locationFinePermissionGranted=" + fineLocationPermissionGranted);
        if (fineLocationPermissionGranted) {
            mViewModel.initMyLocation();
        } else {
            ActivityResultLauncher<String[]> permsLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                    result -> {
                        boolean granted = true;
                        // All requested permissions must be granted. An empty result leaves
                        // granted true.
                        for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                            granted = granted && entry.getValue();
                            OppoLog.d(TAG, "checkPermission: permission=" + entry.getKey() + ",isGranted=" + entry.getValue());
                        }
                        if (granted) {
                            mViewModel.initMyLocation();
                        }
                    });
            if (mFloatButton != null) {
                mFloatButton.postDelayed(() -> {
                    permsLauncher.launch(ContextKt.getLocationPermissionArray());
                }, 350L);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; cancelled results leave everything unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case FENCE_EDIT_REQUEST_CODE: {
                    OppoLog.i(TAG, " onActivityResult requestCode=" + requestCode);
                    mViewModel.getNewlyFenceSetDatas();
                    break;
                }
                case FENCE_SETTING_REQUEST_CODE_NEW:
                    OppoLog.i(TAG, " onActivityResult FENCE_SETTING_REQUEST_CODE_NEW ");
                    mViewModel.getNewlyFenceSetDatas();
                    break;
                // Takes the edited phone number from the result data, then reloads the fences.
                case MODIFY_FAMILY_REQUEST_CODE: {
                    mPhoneNumber = data.getStringExtra(INTENT_MODIFY_PHONE_NUMBER);
                    OppoLog.i(TAG, " onActivityResult requestCode=" + requestCode + "  mPhoneNumber   " + SensitiveLogKt.toSensitiveLog(mPhoneNumber));
                    mViewModel.getNewlyFenceSetDatas();
                    break;
                }
                // The picked contact's row is queried, and the phone number column of its first
                // row pre-fills the number dialog; the cursor is closed either way.
                case REQUEST_CONTACT_NUMBER:
                    Uri uri = data.getData();

                    if (uri != null) {
                        OppoLog.i(TAG, "pickContract uri:" + SensitiveLogKt.toSensitiveLog(uri.toString()));
                        Cursor cursor = getContentResolver().query(uri,
                                null, null, null, null);
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                int phoneColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                                if (phoneColumn >= 0) {
                                    String phone = cursor.getString(phoneColumn);
                                    OppoLog.i(TAG, "pickContract phoneNum: " + SensitiveLogKt.toSensitiveLog(mPhoneNumber));
                                    showPhoneNumberModifyDialog(phone);
                                }

                            }
                            cursor.close();
                        }
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Sets the Drawable level of whichever refresh icon is active; values come from the 0..10000
     * animator.
     */
    private void updateAnimProgress(int value) {
        if (mRefreshVertical) {
            ivRefresh.setImageLevel(value);
        } else {
            mIvRefreshHorizontal.setImageLevel(value);
        }
    }


    /**
     * Does nothing in sell mode, without an animator, or while already running. stopAnim removes
     * all update listeners on cancel, so restarts do not stack listeners.
     */
    private void startAnim() {
        if (SellModeUtil.isSellMode(this)) {
            return;
        }
        if (animator == null) {
            return;
        }
        if (animator.isRunning()) {
            return;
        }
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(ANIM_DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(update -> {
            if (update.getAnimatedValue() == null) {
                return;
            }
            int value = (Integer) update.getAnimatedValue();
            updateAnimProgress(value);
        });
        animator.start();
    }

    private void resetLeftFenceTips() {
        mGuardianViewBinding.tvLeftFence.setVisibility(View.GONE);
    }

    private void setLocationAlertViewLeftFence() {
        mGuardianViewBinding.tvLeftFence.setVisibility(View.VISIBLE);
        mLocationBtnView.setVisibility(View.GONE);
    }

    /**
     * Cancelling leaves the icon at the last level set.
     */
    private void stopAnim() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            animator.removeAllUpdateListeners();
        }
    }

    /**
     * Shown only after loading ends. It picks the text and reason by whether location permission
     * is granted, then shows the card unless ErrorTipsCardManager says that reason was already
     * dismissed.
     */
    private void openGpsTips() {
        if (isLoading) {
            return;
        }
        mLocationAlertLL.setSelfVisible("", 0, 0, View.GONE);
        if (ContextKt.locationPermissionGranted(this)) {
            warningContent.setText(R.string.get_mine_location_failed_cause_permission);
            gpsTipsReason = MapLocationFailReason.MAP_LOCATION_MAP_LOCATION_LOCATION_PERMISSION_SELF.ordinal();
        } else {
            warningContent.setText(R.string.get_mine_location_failed);
            gpsTipsReason = MapLocationFailReason.MAP_LOCATION_LOCATION_SERVICE_SELF.ordinal();
        }
        final boolean shoulShow = ErrorTipsCardManager.shouldShowTips(mOpenId, MAP_LOCATION_TIPS_VIEW_TYPE, gpsTipsReason);
        OppoLog.i(TAG, "openGpsTips shouldShow:" + shoulShow + " reason:" + gpsTipsReason);
        if (shoulShow) {
            mGpsRequestL.setVisibility(View.VISIBLE);
            return;
        }
    }

    /**
     * Suppressed while loading. Otherwise it shows the network-invalid banner with a re-request
     * button.
     */
    private void getGuardedLocationFailCauseNet() {
        if (isLoading) {
            return;
        }
        setErrorState(MapLocationFailReason.MAP_LOCATION_OTHER.ordinal());
        mLocationAlertView.setText(R.string.network_invalid);
        rightBtn.setTextColor(GlobalThemeUtil.getThemeAppliedGlobalThemeAttrColor(this, com.coui.appcompat.R.attr.couiColorPrimary, getColor(com.coui.appcompat.R.color.a)));
        rightBtn.setText(R.string.reacquire);
        refreshOnClick(rightBtn);
        OppoLog.i(TAG, "getGuardedLocationFailCauseNet");
    }

    /**
     * @param number 预填到输入框的电话号码，可为空
     */
    @SuppressLint("InflateParams")
    private void showPhoneNumberModifyDialog(String number) {
        // A fresh binding is made for each dialog, and any open dialog is dismissed first.
        inputPhoneBinding = InputPhoneBinding.bind(LayoutInflater.from(this).inflate(com.heytap.familyguard.common.R.layout.input_phone, null));
        if (showChangePhoneDialog != null && showChangePhoneDialog.isShowing()) {
            showChangePhoneDialog.dismiss();
        }
        showChangePhoneDialog = new COUIAlertDialogBuilder(this, com.heytap.familyguard.common.R.style.COUIAlertDialog_BottomAssignment)
                .setTitle(getResources().getString(R.string.map_input_phone))
                .setView(inputPhoneBinding.getRoot())
                .setPositiveButton(com.heytap.familyguard.common.R.string.common_confirm_ok, (dialog, which) -> {
                    // Every "+86" in the entered text is removed, so "+86123" becomes "123".
                    // mPhoneNumber changes only after the view model reports success.
                    String phone = inputPhoneBinding.input.getEditPhoneNumber().replace("+86","");
                    mViewModel.modifyPhoneNumber(phone, new IResultCallback<Integer>() {
                        @Override
                        public void onSuccess(Integer result) {
                            mPhoneNumber = phone;
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            OppoLog.d(TAG, "modifyPhoneNumber failed " + msg);
                        }
                    });
                })
                .setNegativeButton(com.heytap.familyguard.common.R.string.main_account_cancel_com, null)
                .show();

        // The prefill and initDialog run after show(), because initDialog needs the shown dialog's
        // window.
        if (!TextUtils.isEmpty(number)) {
            inputPhoneBinding.input.getEditText().setText(number);
        }
        initDialog();
    }

    /**
     * Sets the hint and the address-book button, which asks for READ_CONTACTS and opens the
     * contact picker when granted. It then focuses the input and forces the soft keyboard open.
     */
    private void initDialog() {
        inputPhoneBinding.input.getEditText().setHint(getResources().getString(R.string.map_input_phone_tips));
        inputPhoneBinding.input.setOnAddressBookClickHelper(new EditPhoneView.OnAddressBookClickHelper() {
            @Override
            public void onClick() {
                List<String> permissions = new ArrayList<>();
                permissions.add(Manifest.permission.READ_CONTACTS);
                PermissionChecker.requestPermission(
                        FenceActivity.this,
                        permissions,
                        new PermissionChecker.OnPermissionCheckListener() {
                            @Override
                            public void onPermissionDenied(List<String> deniedPermissions) {
                                if (PermissionChecker.hasAlwaysDeniedPermission(FenceActivity.this, permissions)) {
                                    String title = getResources().getString(com.heytap.familyguard.common.R.string.permission_address_book_title);
                                    String content = getResources().getString(com.heytap.familyguard.common.R.string.family_permission_address_book__content);
                                    if (!Utils.isActivityRunning(FenceActivity.this)) {
                                        return;
                                    }
                                    mRationaleDialog = new COUIAlertDialogBuilder(FenceActivity.this)
                                            .setTitle(title)
                                            .setMessage(content)
                                            .setPositiveButton(getResources().getString(com.heytap.familyguard.common.R.string.permission_to_open), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    PermissionDialogUtil.gotoPermissionSetting(FenceActivity.this, new String[]{Manifest.permission.READ_CONTACTS});
                                                }
                                            })
                                            .setNegativeButton(getResources().getString(com.heytap.familyguard.common.R.string.permission_to_exit), null)
                                            .setCancelable(false)
                                            .create();
                                    mRationaleDialog.show();
                                }
                            }

                            @Override
                            public void onPermissionGranted() {
                                startContactForResult();
                            }
                        });
            }
        });
        inputPhoneBinding.input.requestFocus();
        showChangePhoneDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Opens a picker limited to phone data rows; the returned row URI is read in onActivityResult.
     */
    private void startContactForResult() {
        Intent phoneBook = new Intent(Intent.ACTION_PICK).setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);

        startActivityForResult(phoneBook, REQUEST_CONTACT_NUMBER);
    }

    /**
     * Forwards the fence id and left status to MapFenceUtil.callFenceStatus.
     */
    private void uploadFenceStatus(boolean uploadStatus, int netId) {
        MapFenceUtil fenceUtil = MapFenceUtil.INSTANCE;
        MapFenceUtil.callFenceStatus(netId, uploadStatus);
    }

    /**
     * Needs both location and fences plus a non-empty list. The member counts as having left only
     * when outside every time-valid fence, and with no valid fence "not left" is posted. The id
     * reported is the netId of the last valid fence in the list.
     */
    private boolean checkGuardiansIsLeftFence() {
        if (!mHasGetLocation || !mHasGetFences) {
            OppoLog.d(TAG, "checkGuardFence mHasGetLoc is false or mHasGetFences is false");
            mViewModel.getLeftFenceStatus().postValue(false);
            return false;
        }
        ArrayList<FenceSetData> fenceSetData = mViewModel.getFenceSetDatas().getValue();
        if (fenceSetData.size() == 0) {
            mViewModel.getLeftFenceStatus().postValue(false);
            return false;
        }
        OppoLog.d(TAG, "checkGuardFence=" + mMapData);
        boolean leftFenceStatus = true;
        boolean noValidFence = true;
        float[] resultArr = new float[1];
        int currentFenceId = 0;
        for (FenceSetData data : fenceSetData) {
            OppoLog.d(TAG, "checkGuardiansIsLeftFence fenceSetData= " + data);
            if (data == null) {
                continue;
            }
            // Location.distanceBetween writes the distance in metres into resultArr[0]. For
            // example, 150 m from a fence of radius 200 counts as inside.
            Location.distanceBetween(mMapData.getLatitude(), mMapData.getLongitude(), data.getCenterLatitude(), data.getCenterLongitude(), resultArr);
            OppoLog.d(TAG, "checkGuardFence resultArr=" + resultArr[0]);
            if (FenceUtil.isValidTimeFence(data)) {
                leftFenceStatus = leftFenceStatus && (resultArr[0] > data.getRadius());
                noValidFence = false;
                currentFenceId = data.getNetId();
            }
        }
        OppoLog.d(TAG, "checkGuardFence isLeftFence=" + leftFenceStatus);
        if (leftFenceStatus && !noValidFence) {
            mViewModel.getLeftFenceStatus().postValue(true);
            uploadFenceStatus(true, currentFenceId);
        } else {
            mViewModel.getLeftFenceStatus().postValue(false);
            uploadFenceStatus(false, currentFenceId);
        }
        return leftFenceStatus;
    }

    /**
     * Navigation bar colour is the theme background.
     */
    @Override
    public int getNavBarColor() {
        return AttrColorUtil.getAttrColor(this, com.coui.appcompat.R.attr.couiColorBackground);
    }

    /**
     * Forwards location-update instructions to the view model only when they were sent by the
     * member shown here; others are ignored.
     */
    ILocationUpdateListener locUpdateListener = new ILocationUpdateListener() {
        @Override
        public void onLocationUpdate(@NonNull LocationUpdateInstructionBean bean) {
            OppoLog.i(TAG, "location update");
            Instruction instruction = bean.getInstruction();
            if (instruction == null || !TextUtils.equals(instruction.getSenderUserId(), mOpenId)) {
                return;
            }
            mViewModel.startLocationUpdate(bean);
        }
    };

    /**
     * The member id for MemberIDAware; it is empty when none was passed in.
     */
    @Override
    public @NonNull String  getUid() {
        return mOpenId;
    }

    /**
     * Applies the float-bar rule using the multi-window flag passed in.
     */
    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, @NonNull Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        if (getScreenHeightDp(FenceActivity.this) < SCREEN_SIZE_DIVIDE && isInMultiWindowMode) {
            mFloatButtonHorizontal.setVisibility(View.VISIBLE);
            mFloatButton.setVisibility(View.GONE);
        } else {
            mFloatButtonHorizontal.setVisibility(View.GONE);
            mFloatButton.setVisibility(View.VISIBLE);
        }
    }
}
