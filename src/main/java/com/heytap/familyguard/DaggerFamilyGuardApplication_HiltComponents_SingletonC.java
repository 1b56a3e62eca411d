/*
 * Wires the application's object graph for Hilt as a tree of nested components. Builder creates
 * the singleton component, and the activity-retained, activity, fragment, view, view-model and
 * service components are each created by their parent and keep references to all their ancestors.
 * Each component holds Provider fields backed by a SwitchingProvider that maps an integer id to
 * one construction expression; DoubleCheck or SingleCheck wrappers turn a binding into one cached
 * instance per component. Repositories, network services and databases live in the singleton,
 * while view models are built new for each view-model component and are looked up by class name.
 */
package com.heytap.familyguard;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.coloros.timemanagement.net.ApiService;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;
import dagger.internal.SingleCheck;

import com.coloros.timemanagement.applimit.presenter.AppLimitPresenter;
import com.coloros.timemanagement.applimit.presenter.AppLimitPresenterFactory;
import com.coloros.timemanagement.applimit.presenter.AppLimitPresenterInjector;
import com.coloros.timemanagement.disabledtime.data.IDisabledTimeRepository;
import com.coloros.timemanagement.disabledtime.presenter.DisableTimePresenter;
import com.coloros.timemanagement.disabledtime.presenter.DisabledTimePresenterFactory;
import com.coloros.timemanagement.disabledtime.presenter.DisabledTimePresenterMembersInjector;
import com.coloros.timemanagement.guareded.AppStatusChangeManager;
import com.coloros.timemanagement.guareded.AppStatusChangeService;
import com.coloros.timemanagement.guareded.AppStatusChangeServiceMembersInjector;
import com.coloros.timemanagement.guareded.AppStatusReceiver;
import com.coloros.timemanagement.guareded.AppStatusReceiverMembersInjector;
import com.coloros.timemanagement.net.AppUsageApi;
import com.coloros.timemanagement.repo.PermissionCheckRepo;
import com.coloros.timemanagement.repo.UsagePermissionCheckRepo;
import com.coloros.timemanagement.util.UsagePermissionCheck;
import com.coloros.timemanagement.util.UsagePermissionStatusCheck;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.gson.Gson;
import com.heytap.familyguard.account.data.IMemberRepository;
import com.heytap.familyguard.account.data.ManagerRepo;
import com.heytap.familyguard.account.di.AccountInject_Companion_ProvideILoginServiceFactory;
import com.heytap.familyguard.account.di.AccountInject_Companion_ProvideIMemberServiceFactory;
import com.heytap.familyguard.account.di.AccountInject_Companion_ProvideManagerServiceFactory;
import com.heytap.familyguard.account.di.AccountInject_Companion_ProvideMemberRepositoryFactory;
import com.heytap.familyguard.account.di.HiltWrapper_AccountInject;
import com.heytap.familyguard.account.network.IManagerService;
import com.heytap.familyguard.account.network.IMemberService;
import com.heytap.familyguard.album.AlbumListActivity;
import com.heytap.familyguard.album.IAlbumFileUtil;
import com.heytap.familyguard.album.ImageListActivity;
import com.heytap.familyguard.album.ImagePickActivity;
import com.heytap.familyguard.album.ImgBrowserActivity;
import com.heytap.familyguard.album.ImgBrowserFragment;
import com.heytap.familyguard.album.db.AlbumDatabase;
import com.heytap.familyguard.album.db.AlbumListItemDao;
import com.heytap.familyguard.album.hilt.RepoModule_Companion_ProvideAlbumApiFactory;
import com.heytap.familyguard.album.hilt.RepoModule_Companion_ProvideAlbumDatabaseFactory;
import com.heytap.familyguard.album.hilt.RepoModule_Companion_ProvideAlbumFileUtilFactory;
import com.heytap.familyguard.album.hilt.RepoModule_Companion_ProvideAlbumListItemDaoFactory;
import com.heytap.familyguard.album.hilt.RepoModule_Companion_ProvideCloudApiFactory;
import com.heytap.familyguard.album.hilt.RepoModule_Companion_ProvideCoroutineDispatcherFactory;
import com.heytap.familyguard.album.hilt.RepoModule_Companion_ProvideFamilyInfoFactory;
import com.heytap.familyguard.album.home.HomeAlbumRepo;
import com.heytap.familyguard.album.net.AlbumApi;
import com.heytap.familyguard.album.net.CloudApi;
import com.heytap.familyguard.album.repository.AlbumListRepo;
import com.heytap.familyguard.album.repository.AlbumUploadRepo;
import com.heytap.familyguard.album.repository.IAlbumListRepo;
import com.heytap.familyguard.album.repository.IAlbumUploadRepo;
import com.heytap.familyguard.album.repository.IImageDetailRepo;
import com.heytap.familyguard.album.repository.IImageListRepo;
import com.heytap.familyguard.album.repository.IImagePikerRepo;
import com.heytap.familyguard.album.repository.ImageDetailRepo;
import com.heytap.familyguard.album.repository.ImageListRepo;
import com.heytap.familyguard.album.repository.ImagePikerRepo;
import com.heytap.familyguard.album.viewmodel.AlbumListViewModel;
import com.heytap.familyguard.album.viewmodel.AlbumListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.heytap.familyguard.album.viewmodel.ImageDetailViewModel;
import com.heytap.familyguard.album.viewmodel.ImageDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.heytap.familyguard.album.viewmodel.ImageListViewModel;
import com.heytap.familyguard.album.viewmodel.ImageListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.heytap.familyguard.album.viewmodel.ImagePickerViewModel;
import com.heytap.familyguard.album.viewmodel.ImagePickerViewModel_HiltModules_KeyModule_ProvideFactory;
import com.heytap.familyguard.album.viewmodel.SellModeViewModel;
import com.heytap.familyguard.album.viewmodel.SellModeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.heytap.familyguard.applimit.data.AppLimitRepository;
import com.heytap.familyguard.applimit.ui.AddAppLimitListFragment;
import com.heytap.familyguard.applimit.ui.AddAppLimitListFragment_AddAppLimitListPanelFragment_MembersInjector;
import com.heytap.familyguard.applimit.ui.AddAppLimitListFragment_MembersInjector;
import com.heytap.familyguard.applimit.ui.AppLimitEditDialogFragment;
import com.heytap.familyguard.applimit.ui.AppLimitEditDialogFragment_AppLimitEditPanelFragment_MembersInjector;
import com.heytap.familyguard.applimit.ui.AppLimitEditDialogFragment_MembersInjector;
import com.heytap.familyguard.applimit.ui.AppLimitSettingActivity;
import com.heytap.familyguard.applimit.ui.AppLimitSettingActivity_MembersInjector;
import com.heytap.familyguard.applimit.ui.AppLimitSettingFragment;
import com.heytap.familyguard.applimit.viewmodels.AppLimitSettingViewModel;
import com.heytap.familyguard.applimit.viewmodels.AppLimitSettingViewModelFactory;
import com.heytap.familyguard.common.database.AppDatabase;
import com.heytap.familyguard.common.database.DataBaseModule;
import com.heytap.familyguard.common.database.DataBaseModule_ProvideAppDataBaseFactory;
import com.heytap.familyguard.common.database.DataBaseModule_ProvideFamilyMemberDaoFactory;
import com.heytap.familyguard.common.database.DataBaseModule_ProvideGuardDataDaoFactory;
import com.heytap.familyguard.common.database.DataBaseModule_ProvideSecurityDaoFactory;
import com.heytap.familyguard.common.database.dao.GuardDataDao;
import com.heytap.familyguard.common.database.dao.SecurityDao;
import com.heytap.familyguard.common.groupmanager.dao.FamilyMemberDao;
import com.heytap.familyguard.common.utils.VerifiedHelp;
import com.heytap.familyguard.di.AppInject;
import com.heytap.familyguard.di.AppInject_ProvideIUsableAbilityFactory;
import com.heytap.familyguard.di.AppInject_ProvideInviteNotificationManagerFactory;
import com.heytap.familyguard.disabletime.data.DisabledTimeRepository;
import com.heytap.familyguard.disabletime.ui.DisabledTimeEditDialogFragment;
import com.heytap.familyguard.disabletime.ui.DisabledTimePreferenceActivity;
import com.heytap.familyguard.disabletime.ui.DisabledTimeWhiteListSelectActivity;
import com.heytap.familyguard.disabletime.ui.DisabledTimeWhiteListSelectFragment;
import com.heytap.familyguard.disabletime.ui.GuardedDisabledTimeSettingsFragment;
import com.heytap.familyguard.disabletime.ui.GuardedDisabledTimeSettingsFragment_MembersInjector;
import com.heytap.familyguard.disabletime.viewmodels.DisabledTimeSettingViewModel;
import com.heytap.familyguard.disabletime.viewmodels.DisabledTimeSettingViewModelFactory;
import com.heytap.familyguard.disabletime.viewmodels.DisabledTimeWhiteAppSelectViewModel;
import com.heytap.familyguard.disabletime.viewmodels.DisabledTimeWhiteAppSelectViewModel_HiltModules_KeyModule_ProvideFactory;
import com.heytap.familyguard.groupmanager.MemberManagerActivity;
import com.heytap.familyguard.groupmanager.MemberManagerActivity_MembersInjector;
import com.heytap.familyguard.groupmanager.viewmodel.GroupManagerViewModel;
import com.heytap.familyguard.groupmanager.viewmodel.GroupManagerViewModel_HiltModules_KeyModule_ProvideFactory;
import com.heytap.familyguard.health.data.HealthRepo;
import com.heytap.familyguard.health.di.HealthInject;
import com.heytap.familyguard.health.di.HealthInject_ProvideILoginServiceFactory;
import com.heytap.familyguard.health.fall.TumbleReminderActivity;
import com.heytap.familyguard.health.fall.TumbleReminderPanelFragment;
import com.heytap.familyguard.health.models.TumbleReminderViewModel;
import com.heytap.familyguard.health.models.TumbleReminderViewModel_HiltModules_KeyModule_ProvideFactory;
import com.heytap.familyguard.health.network.HealthApiService;
import com.heytap.familyguard.home.HomeActivity;
import com.heytap.familyguard.home.repository.HomeRepo;
import com.heytap.familyguard.home.viewmodel.HomeViewModel;
import com.heytap.familyguard.home.viewmodel.HomeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.heytap.familyguard.init.AppInitializer;
import com.heytap.familyguard.invite.data.InviteRepo;
import com.heytap.familyguard.invite.ui.DownloadQrCodePanelFragment;
import com.heytap.familyguard.invite.ui.InviteByQrCodePanelFragment;
import com.heytap.familyguard.invite.viewmodel.InviteViewModel;
import com.heytap.familyguard.invite.viewmodel.InviteViewModel_HiltModules_KeyModule_ProvideFactory;
import com.heytap.familyguard.login.LoginBottomSheetDialogFragment;
import com.heytap.familyguard.login.NewLoginActivity;
import com.heytap.familyguard.login.data.LoginRepo;
import com.heytap.familyguard.login.invite.InviteListPanelFragment;
import com.heytap.familyguard.login.invite.JoinFamilyPanelFragment;
import com.heytap.familyguard.login.network.ILoginService;
import com.heytap.familyguard.login.viewmodel.LoginViewModel;
import com.heytap.familyguard.login.viewmodel.LoginViewModel_HiltModules_KeyModule_ProvideFactory;
import com.heytap.familyguard.map.NewFenceSettingActivity;
import com.heytap.familyguard.map.data.INewFenceSetRepo;
import com.heytap.familyguard.map.data.NewFenceSetRepo;
import com.heytap.familyguard.map.hilt.RepoModule_Companion_ProviderINetAMapServiceFactory;
import com.heytap.familyguard.map.hilt.RepoModule_Companion_ProviderINetFenceServiceFactory;
import com.heytap.familyguard.map.network.INetFenceService;
import com.heytap.familyguard.map.network.INewNetAMapService;
import com.heytap.familyguard.map.vm.NewFenceSetViewModel;
import com.heytap.familyguard.map.vm.NewFenceSetViewModel_HiltModules_KeyModule_ProvideFactory;
import com.heytap.familyguard.member.DataSortActivity;
import com.heytap.familyguard.member.MemberDetailActivity;
import com.heytap.familyguard.member.MemberDetailFragment;
import com.heytap.familyguard.member.MemberDetailFragment_MembersInjector;
import com.heytap.familyguard.member.MemberDetailOwnerFragment;
import com.heytap.familyguard.member.MemberSortFragment;
import com.heytap.familyguard.member.MemberSortFragment_MembersInjector;
import com.heytap.familyguard.member.ShareDataActivity;
import com.heytap.familyguard.member.ShareDataPreferenceFragment;
import com.heytap.familyguard.member.card.MemberCardClickHandler;
import com.heytap.familyguard.member.card.MemberCardEditActivity;
import com.heytap.familyguard.member.card.MemberCardEditFragment;
import com.heytap.familyguard.member.card.repository.MemberCardEditRepository;
import com.heytap.familyguard.member.card.viewmodel.MemberCardEditViewModel;
import com.heytap.familyguard.member.card.viewmodel.MemberCardEditViewModel_HiltModules_KeyModule_ProvideFactory;
import com.heytap.familyguard.member.di.MemberDetailInject;
import com.heytap.familyguard.member.di.MemberDetailInject_ProvideIMemberDetailServiceFactory;
import com.heytap.familyguard.member.manager.MemberDetailInstructionManager;
import com.heytap.familyguard.member.net.IMemberDetailService;
import com.heytap.familyguard.member.repository.DataSortHideRepository;
import com.heytap.familyguard.member.repository.MemberDetailOwnerRepository;
import com.heytap.familyguard.member.repository.MemberDetailRepository;
import com.heytap.familyguard.member.viewmodel.MemberAppUsageViewModel;
import com.heytap.familyguard.member.viewmodel.MemberAppUsageViewModel_HiltModules_KeyModule_ProvideFactory;
import com.heytap.familyguard.member.viewmodel.MemberDataSortViewModel;
import com.heytap.familyguard.member.viewmodel.MemberDataSortViewModel_HiltModules_KeyModule_ProvideFactory;
import com.heytap.familyguard.member.viewmodel.MemberDetailOwnerViewModel;
import com.heytap.familyguard.member.viewmodel.MemberDetailOwnerViewModel_HiltModules_KeyModule_ProvideFactory;
import com.heytap.familyguard.member.viewmodel.MemberDetailViewModel;
import com.heytap.familyguard.member.viewmodel.MemberDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.heytap.familyguard.member.viewmodel.MemberHealthViewModel;
import com.heytap.familyguard.member.viewmodel.MemberHealthViewModel_HiltModules_KeyModule_ProvideFactory;
import com.heytap.familyguard.member.viewmodel.MemberLocationViewModel;
import com.heytap.familyguard.member.viewmodel.MemberLocationViewModel_HiltModules_KeyModule_ProvideFactory;
import com.heytap.familyguard.member.viewmodel.MemberSecurityViewModel;
import com.heytap.familyguard.member.viewmodel.MemberSecurityViewModel_HiltModules_KeyModule_ProvideFactory;
import com.heytap.familyguard.member.viewmodel.ShareDataViewModel;
import com.heytap.familyguard.member.viewmodel.ShareDataViewModel_HiltModules_KeyModule_ProvideFactory;
import com.heytap.familyguard.module.instruction.send.AppSettingService;
import com.heytap.familyguard.module.instruction.send.AppSettingService_MembersInjector;
import com.heytap.familyguard.module.instruction.send.DelayApplyService;
import com.heytap.familyguard.module.instruction.send.DelayApplyService_MembersInjector;
import com.heytap.familyguard.module.instruction.send.DelayDisabledTimeService;
import com.heytap.familyguard.module.instruction.send.DelayDisabledTimeService_MembersInjector;
import com.heytap.familyguard.module.instruction.send.DelayDorreTraService;
import com.heytap.familyguard.module.instruction.send.DisabledTimeService;
import com.heytap.familyguard.module.instruction.send.DisabledTimeService_MembersInjector;
import com.heytap.familyguard.notification.ui.NotificationDetailActivity;
import com.heytap.familyguard.notification.ui.NotificationDetailFragment;
import com.heytap.familyguard.notification.ui.NotificationDetailFragment_MembersInjector;
import com.heytap.familyguard.notification.viewmodel.NotificationDetailViewModel;
import com.heytap.familyguard.notification.viewmodel.NotificationDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.heytap.familyguard.dorretra.ui.DorreTraSettingActivity;
import com.heytap.familyguard.privacy.DeclarationActivity;
import com.heytap.familyguard.privacy.data.DeclarationRepo;
import com.heytap.familyguard.privacy.viewmodel.DeclarationViewModel;
import com.heytap.familyguard.privacy.viewmodel.DeclarationViewModel_HiltModules_KeyModule_ProvideFactory;
import com.heytap.familyguard.qrcode.outer.CaptureActivity;
import com.heytap.familyguard.qrcode.viewmodel.CaptureViewModel;
import com.heytap.familyguard.qrcode.viewmodel.CaptureViewModel_HiltModules_KeyModule_ProvideFactory;
import com.heytap.familyguard.receiver.AppInstallReceiver;
import com.heytap.familyguard.receiver.AppInstallReceiver_MembersInjector;
import com.heytap.familyguard.settings.AboutActivity;
import com.heytap.familyguard.settings.MyAccountActivity;
import com.heytap.familyguard.settings.MyAccountFragment;
import com.heytap.familyguard.settings.PrivacyActivity;
import com.heytap.familyguard.settings.PrivacyFragment;
import com.heytap.familyguard.settings.PrivacyFragment_PrivacyCancelExitAccountViewModel_HiltModules_KeyModule_ProvideFactory;
import com.heytap.familyguard.settings.SettingsActivity;
import com.heytap.familyguard.settings.SettingsModel;
import com.heytap.familyguard.settings.SettingsModel_HiltModules_KeyModule_ProvideFactory;
import com.heytap.familyguard.settings.VerifiedActivity;
import com.heytap.familyguard.settings.VerifiedModel;
import com.heytap.familyguard.settings.VerifiedModel_HiltModules_KeyModule_ProvideFactory;
import com.heytap.familyguard.settings.about.ui.PrivacyCancelAlertDialogFragment;
import com.heytap.familyguard.settings.about.ui.PrivacyCancelAlertDialogFragment_PrivacyCancelExitAccountViewModel_HiltModules_KeyModule_ProvideFactory;
import com.heytap.familyguard.settings.ui.SettingsPreferenceFragment;
import com.heytap.familyguard.utils.InviteLinkViewModel;
import com.heytap.familyguard.utils.InviteLinkViewModel_HiltModules_KeyModule_ProvideFactory;

import app.restriction.api.RestrictionPeriodApi;

import retrofitapi.AppLimitApiFactory;
import guardmodule.AppStatusChangeManagerFactory;
import retrofitapi.DisableTimeApiFactory;
import retrofitapi.GsonFactory;
import guardmodule.NetworkModuleFactory;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Has no state, and its private constructor prevents instances, so the static builder() below is
 * the entry point for creating the singleton component.
 */
public final class DaggerFamilyGuardApplication_HiltComponents_SingletonC {
  private DaggerFamilyGuardApplication_HiltComponents_SingletonC() {
  }

  public static Builder builder() {
    // Returns a new Builder on each call and shares nothing between builders. Two builders built
    // separately give two unrelated singleton graphs, each with its own AppDatabase, API services
    // and cached repositories.
    return new Builder();
  }

  /**
   * Keeps the two module instances the singleton component reads later. Every other module setter
   * only null-checks its argument. build requires applicationContextModule to have been set first
   * and fills in dataBaseModule itself when it is absent.
   */
  public static final class Builder {
    /**
     * Required: every Context and Application handed to repositories, DAOs and view models is read
     * from this module, so build refuses to proceed while it is null.
     */
    private ApplicationContextModule applicationContextModule;

    /**
     * Optional: left null here until build, which substitutes a new DataBaseModule. The
     * AppDatabase and DAO provisions later pass this same instance to the module's static factory
     * methods.
     */
    private DataBaseModule dataBaseModule;

    private Builder() {
    }

    /**
     * The argument goes to Preconditions.checkNotNull but is not stored, so the built component is
     * the same whether or not this is called.
     */
    @Deprecated
    public Builder appInject(AppInject appInject) {
      Preconditions.checkNotNull(appInject);
      return this;
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // Null is rejected at once with NullPointerException. Calling this twice replaces the
      // earlier module, and only the value present when build runs reaches the component.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public Builder dataBaseModule(DataBaseModule dataBaseModule) {
      // Same contract as applicationContextModule: the argument is null-checked and stored, and
      // the last value set before build wins.
      this.dataBaseModule = Preconditions.checkNotNull(dataBaseModule);
      return this;
    }

    /**
     * The HealthApiService binding in case 14 calls its factory statically with no module
     * instance. So this argument is only null-checked and then dropped, and the built component
     * does not depend on it.
     */
    @Deprecated
    public Builder healthInject(HealthInject healthInject) {
      Preconditions.checkNotNull(healthInject);
      return this;
    }

    /**
     * The account bindings in cases 10, 12, 17 and 21 come from static companion factory calls, so
     * the component needs nothing from this module instance. The argument is null-checked and
     * discarded.
     */
    @Deprecated
    public Builder hiltWrapper_AccountInject(HiltWrapper_AccountInject hiltWrapper_AccountInject) {
      Preconditions.checkNotNull(hiltWrapper_AccountInject);
      return this;
    }

    /**
     * Nothing in the component reads this module, so the argument is checked for null and then
     * discarded. The related flag set is answered separately by the singleton component's
     * getDisableFragmentGetContextFix, which returns an empty set.
     */
    @Deprecated
    public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule fragmentGetContextFixModule) {
      Preconditions.checkNotNull(fragmentGetContextFixModule);
      return this;
    }

    /**
     * IMemberDetailService in case 13 is produced by a static factory call that takes no module
     * instance. So this setter only validates its argument and otherwise leaves the builder
     * unchanged.
     */
    @Deprecated
    public Builder memberDetailInject(MemberDetailInject memberDetailInject) {
      Preconditions.checkNotNull(memberDetailInject);
      return this;
    }

    /**
     * Example: builder().applicationContextModule(m).build() yields a component with a default
     * DataBaseModule, while builder().build() alone fails with IllegalStateException because the
     * application context module was never set.
     */
    public FamilyGuardApplication_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // Defaulting here keeps the DataBaseModule setter optional. Because the field itself is
      // assigned, a second build on the same Builder reuses this one default module instead of
      // making another.
      if (dataBaseModule == null) {
        this.dataBaseModule = new DataBaseModule();
      }
      // Each build constructs a new SingletonCImpl, whose constructor runs initialize before
      // returning. So no provider field of the returned component is still null.
      return new SingletonCImpl(applicationContextModule, dataBaseModule);
    }
  }

  /**
   * Needs no seed object, so build can be called straight away. Each build yields a new retained
   * component with its own cached lifecycle, parented by the singleton captured here.
   */
  private static final class ActivityRetainedCBuilder implements FamilyGuardApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public FamilyGuardApplication_HiltComponents.ActivityRetainedC build() {
      // A new retained component per call; nothing is cached in the builder, so a second build
      // gives a separate lifecycle.
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  /**
   * Creates one activity component. The activity must be supplied before build, and the retained
   * component given here becomes the shared parent of every activity component this builder
   * produces.
   */
  private static final class ActivityCBuilder implements FamilyGuardApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // Null is rejected here with NullPointerException rather than left for build. A repeated
      // call simply overwrites the stored activity.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public FamilyGuardApplication_HiltComponents.ActivityC build() {
      // Throws IllegalStateException when no activity was set. The activity is then stored in
      // ActivityCImpl, where MemberCardClickHandler construction reads it.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Carries all three ancestors, so the fragment component can reach singleton bindings and the
   * activity component's cached app-limit factory. The fragment is required but is only passed on
   * to FragmentCImpl.initialize, which does not keep it.
   */
  private static final class FragmentCBuilder implements FamilyGuardApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public FamilyGuardApplication_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      // Passes the validated fragment to the component constructor. FragmentCImpl reads its
      // ancestors at injection time rather than here.
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Builds a view component nested under a fragment component. build insists on a view, but
   * ViewWithFragmentCImpl does not store it.
   */
  private static final class ViewWithFragmentCBuilder implements FamilyGuardApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      // Rejects null immediately; build separately checks that a view was supplied at all.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public FamilyGuardApplication_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Same shape as ViewWithFragmentCBuilder, but its parent is an activity component directly, for
   * views with no fragment between them and the activity.
   */
  private static final class ViewCBuilder implements FamilyGuardApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public FamilyGuardApplication_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Created for each view model the Hilt factory builds. The SavedStateHandle it requires is
   * stored by ViewModelCImpl, and only AlbumListViewModel reads it.
   */
  private static final class ViewModelCBuilder implements FamilyGuardApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // Null is refused here. Setting the handle again replaces the earlier one before build.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public FamilyGuardApplication_HiltComponents.ViewModelC build() {
      // A missing handle fails here with IllegalStateException before any view-model provider
      // exists.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle);
    }
  }

  /**
   * Service components hang directly off the singleton, with no retained or activity ancestor, so
   * a service can reach only singleton bindings.
   */
  private static final class ServiceCBuilder implements FamilyGuardApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public FamilyGuardApplication_HiltComponents.ServiceC build() {
      // Requires the service, which ServiceCImpl accepts but does not store.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Owns every application-wide binding. Fields wrapped in DoubleCheck hold one lazily built
   * instance for the component's lifetime, created under a lock on the first get. The raw
   * SwitchingProvider fields build a new object on each get, and each of them is read only as the
   * delegate of a DoubleCheck field.
   */
  private static final class SingletonCImpl extends FamilyGuardApplication_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    private final DataBaseModule dataBaseModule;

    /**
     * Self-reference handed to SwitchingProvider and to child builders. As a field initializer it
     * is already set when the constructor body calls initialize.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Typed HealthApiService despite its name. Case 14 fills it, and healthRepo() reads it.
     */
    private Provider<HealthApiService> provideILoginServiceProvider;

    /**
     * Interface binding for PermissionCheckRepo. It caches the UsagePermissionCheckRepo built by
     * case 5, and UsagePermissionStatusCheck in case 4 reads it.
     */
    private Provider<PermissionCheckRepo> bindNetFenceRepoProvider;

    /**
     * Unscoped: every get reruns case 5. Reading it directly instead of through
     * bindNetFenceRepoProvider would create a second repository.
     */
    private Provider<UsagePermissionCheckRepo> usagePermissionCheckRepoProvider;

    /**
     * Caches the NewFenceSetRepo from case 30 under the INewFenceSetRepo type.
     * NewFenceSetViewModel reads this field rather than newFenceSetRepoProvider.
     */
    private Provider<INewFenceSetRepo> bindNetFenceRepoProvider2;

    /**
     * The cached IDisabledTimeRepository read by DisabledTimeWhiteAppSelectViewModel and by the
     * fragment component's DisabledTimeSettingViewModelFactory, so both use one repository.
     */
    private Provider<IDisabledTimeRepository> bindIDisabledTimeRepositoryProvider;

    private Provider<IManagerService> provideManagerServiceProvider;

    /**
     * Holds ILoginService from case 21. LoginRepo in the view-model component reads this one,
     * while provideILoginServiceProvider holds the health service.
     */
    private Provider<ILoginService> provideILoginServiceProvider2;

    private Provider<IMemberService> provideIMemberServiceProvider;

    private Provider<IMemberDetailService> provideIMemberDetailServiceProvider;

    /**
     * Album repository interface bindings. Each caches its concrete repository from the raw
     * provider further down, so every view model sees one instance per type.
     */
    private Provider<IAlbumListRepo> bindAlbumListRepoProvider;

    private Provider<IMemberRepository> provideMemberRepositoryProvider;

    private Provider<IImageListRepo> bindImageListRepoProvider;

    private Provider<IImageDetailRepo> bindImageDetailRepoProvider;

    private Provider<IImagePikerRepo> bindImagePickerRepoProvider;

    private Provider<IAlbumUploadRepo> bindAlbumUploadRepoProvider;

    /**
     * Cached ManagerRepo shared by MemberDetailRepository and several view models. It combines
     * IManagerService with two DAOs drawn from the cached AppDatabase.
     */
    private Provider<ManagerRepo> managerRepoProvider;

    private Provider<DisabledTimeRepository> disabledTimeRepositoryProvider;

    private Provider<AlbumListRepo> albumListRepoProvider;

    private Provider<ImageListRepo> imageListRepoProvider;

    private Provider<ImageDetailRepo> imageDetailRepoProvider;

    private Provider<ImagePikerRepo> imagePikerRepoProvider;

    private Provider<AlbumUploadRepo> albumUploadRepoProvider;

    /**
     * Cached MemberDetailRepository shared by MemberDetailInstructionManager,
     * MemberCardClickHandler and most member view models, so they all work on one repository
     * object.
     */
    private Provider<MemberDetailRepository> memberDetailRepositoryProvider;

    private Provider<MemberCardEditRepository> memberCardEditRepositoryProvider;

    private Provider<MemberDetailInstructionManager> memberDetailInstructionManagerProvider;

    private Provider<HomeRepo> homeRepoProvider;

    private Provider<DataSortHideRepository> dataSortHideRepositoryProvider;

    private Provider<NewFenceSetRepo> newFenceSetRepoProvider;

    private Provider<Gson> provideGsonProvider;

    /**
     * Cached ApiService. Each AppLimitPresenter and AppLimitRepository made by the helpers below
     * receives this same instance.
     */
    private Provider<ApiService> provideAppLimitApiServiceProvider;

    /**
     * Cached RestrictionPeriodApi shared by every DisableTimePresenter and by
     * DisabledTimeRepository.
     */
    private Provider<RestrictionPeriodApi> provideDisableTimeApiServiceProvider;

    private Provider<AppUsageApi> provideNetworkApiServiceProvider;

    private Provider<AlbumApi> provideAlbumApiProvider;

    private Provider<UsagePermissionStatusCheck> usagePermissionStatusCheckProvider;

    private Provider<AlbumListItemDao> provideAlbumListItemDaoProvider;

    /**
     * Cached AppDatabase built from the application context. securityDao, guardDataDao and
     * familyMemberDao each pass this one instance to DataBaseModule.
     */
    private Provider<AppDatabase> provideAppDataBaseProvider;

    private Provider<AlbumDatabase> provideAlbumDatabaseProvider;

    private Provider<IAlbumFileUtil> provideAlbumFileUtilProvider;

    private Provider<CloudApi> provideCloudApiProvider;

    /**
     * Cached AppStatusChangeManager, read by receiver injection, by injectAppStatusChangeManager
     * and by AppStatusChangeService injection, so all three share one manager.
     */
    private Provider<AppStatusChangeManager> providerAppStatusChangeManagerProvider;

    private Provider<INetFenceService> providerINetFenceServiceProvider;

    private Provider<INewNetAMapService> providerINetAMapServiceProvider;

    /**
     * Cached dispatcher, read only by AlbumUploadRepo in case 33.
     */
    private Provider<CoroutineDispatcher> provideCoroutineDispatcherProvider;

    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam,
        DataBaseModule dataBaseModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      this.dataBaseModule = dataBaseModuleParam;
      // Runs after both module fields are assigned, so any provider resolved later always finds
      // applicationContextModule and dataBaseModule in place.
      initialize(applicationContextModuleParam, dataBaseModuleParam);

    }

    private AppLimitPresenter appLimitPresenter() {
      // Builds a new AppLimitPresenter on every call and caches nothing. Only its ApiService and
      // the Gson set afterwards are shared. It is called once by case 0 through its DoubleCheck,
      // and again for each DelayApplyService and AppSettingService injection.
      return injectAppLimitPresenter(AppLimitPresenterFactory.provideInstance(provideAppLimitApiServiceProvider.get()));
    }

    private AppLimitRepository appLimitRepository() {
      // Also uncached: every AppLimitSettingViewModel created by an activity's factory gets its
      // own AppLimitRepository over the one cached ApiService.
      return new AppLimitRepository(provideAppLimitApiServiceProvider.get());
    }

    private DisableTimePresenter disableTimePresenter() {
      // Same construction as appLimitPresenter but over RestrictionPeriodApi.
      // DelayDisabledTimeService, DisabledTimeService and case 0 each get a separate presenter.
      return injectDisableTimePresenter(DisabledTimePresenterFactory.provideInstance(provideDisableTimeApiServiceProvider.get()));
    }

    private SecurityDao securityDao() {
      // Passes the module and the cached AppDatabase to the module's factory on each call; the
      // helper itself keeps no DAO. LoginRepo is its only reader here.
      return DataBaseModule_ProvideSecurityDaoFactory.provideSecurityDao(dataBaseModule, provideAppDataBaseProvider.get());
    }

    private GuardDataDao guardDataDao() {
      // Read by ManagerRepo in case 9 and by healthRepo(), so both draw from the same database
      // instance.
      return DataBaseModule_ProvideGuardDataDaoFactory.provideGuardDataDao(dataBaseModule, provideAppDataBaseProvider.get());
    }

    private FamilyMemberDao familyMemberDao() {
      // Read by ManagerRepo, AlbumListRepo and the view-model component's HomeAlbumRepo.
      return DataBaseModule_ProvideFamilyMemberDaoFactory.provideFamilyMemberDao(dataBaseModule, provideAppDataBaseProvider.get());
    }

    /**
     * Only assigns fields and resolves nothing, because each SwitchingProvider reads other fields
     * when its get runs. Order matters only where a line wraps an existing field:
     * DoubleCheck.provider null-checks its delegate, so each raw provider must be assigned before
     * the DoubleCheck field that wraps it.
     */
    @SuppressWarnings("unchecked")
    private void initialize(
        final ApplicationContextModule applicationContextModuleParam,
        final DataBaseModule dataBaseModuleParam) {
      // DoubleCheck makes this the one ApiService for the component. Its factory runs on the first
      // get, not here.
      this.provideAppLimitApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<ApiService>(singletonCImpl, 1));
      this.provideGsonProvider = DoubleCheck.provider(new SwitchingProvider<Gson>(singletonCImpl, 2));
      this.provideDisableTimeApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<RestrictionPeriodApi>(singletonCImpl, 3));
      this.providerAppStatusChangeManagerProvider = DoubleCheck.provider(new SwitchingProvider<AppStatusChangeManager>(singletonCImpl, 0));
      this.provideNetworkApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<AppUsageApi>(singletonCImpl, 6));
      this.usagePermissionCheckRepoProvider = new SwitchingProvider<UsagePermissionCheckRepo>(singletonCImpl, 5);
      // The raw cast lets a Provider of UsagePermissionCheckRepo serve the PermissionCheckRepo
      // field. Example: the first get runs case 5 once and stores the result; each later get
      // returns that same repository, and case 6 is then already cached too.
      this.bindNetFenceRepoProvider = DoubleCheck.provider((Provider) usagePermissionCheckRepoProvider);
      this.usagePermissionStatusCheckProvider = DoubleCheck.provider(new SwitchingProvider<UsagePermissionStatusCheck>(singletonCImpl, 4));
      this.provideManagerServiceProvider = DoubleCheck.provider(new SwitchingProvider<IManagerService>(singletonCImpl, 10));
      this.provideAppDataBaseProvider = DoubleCheck.provider(new SwitchingProvider<AppDatabase>(singletonCImpl, 11));
      // Registered after AppDatabase here, though not because of it: case 9 reads
      // provideAppDataBaseProvider only when ManagerRepo is first resolved.
      this.managerRepoProvider = DoubleCheck.provider(new SwitchingProvider<ManagerRepo>(singletonCImpl, 9));
      this.provideMemberRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<IMemberRepository>(singletonCImpl, 12));
      this.provideIMemberDetailServiceProvider = DoubleCheck.provider(new SwitchingProvider<IMemberDetailService>(singletonCImpl, 13));
      this.memberDetailRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<MemberDetailRepository>(singletonCImpl, 8));
      // Resolving this first, as application injection does, cascades through cases 7, 8, 9, 10,
      // 11, 12 and 13. That builds the member repository chain and creates the AppDatabase in a
      // single call.
      this.memberDetailInstructionManagerProvider = DoubleCheck.provider(new SwitchingProvider<MemberDetailInstructionManager>(singletonCImpl, 7));
      this.provideILoginServiceProvider = DoubleCheck.provider(new SwitchingProvider<HealthApiService>(singletonCImpl, 14));
      this.homeRepoProvider = DoubleCheck.provider(new SwitchingProvider<HomeRepo>(singletonCImpl, 15));
      // This follows the same pattern for IDisabledTimeRepository. View models and factories read
      // bindIDisabledTimeRepositoryProvider, not this field.
      this.disabledTimeRepositoryProvider = new SwitchingProvider<DisabledTimeRepository>(singletonCImpl, 16);
      this.bindIDisabledTimeRepositoryProvider = DoubleCheck.provider((Provider) disabledTimeRepositoryProvider);
      this.provideIMemberServiceProvider = DoubleCheck.provider(new SwitchingProvider<IMemberService>(singletonCImpl, 17));
      this.provideAlbumApiProvider = DoubleCheck.provider(new SwitchingProvider<AlbumApi>(singletonCImpl, 19));
      this.provideAlbumDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<AlbumDatabase>(singletonCImpl, 20));
      this.albumListRepoProvider = new SwitchingProvider<AlbumListRepo>(singletonCImpl, 18);
      // Raw-provider-then-wrap pair, repeated for the image list, image detail, image picker,
      // fence and upload repositories below. In each pair the raw provider line must stay directly
      // above its wrapper.
      this.bindAlbumListRepoProvider = DoubleCheck.provider((Provider) albumListRepoProvider);
      this.provideILoginServiceProvider2 = DoubleCheck.provider(new SwitchingProvider<ILoginService>(singletonCImpl, 21));
      this.provideAlbumListItemDaoProvider = DoubleCheck.provider(new SwitchingProvider<AlbumListItemDao>(singletonCImpl, 22));
      this.imageListRepoProvider = new SwitchingProvider<ImageListRepo>(singletonCImpl, 23);
      this.bindImageListRepoProvider = DoubleCheck.provider((Provider) imageListRepoProvider);
      this.imageDetailRepoProvider = new SwitchingProvider<ImageDetailRepo>(singletonCImpl, 24);
      this.bindImageDetailRepoProvider = DoubleCheck.provider((Provider) imageDetailRepoProvider);
      this.provideAlbumFileUtilProvider = DoubleCheck.provider(new SwitchingProvider<IAlbumFileUtil>(singletonCImpl, 25));
      this.provideCloudApiProvider = DoubleCheck.provider(new SwitchingProvider<CloudApi>(singletonCImpl, 27));
      this.imagePikerRepoProvider = new SwitchingProvider<ImagePikerRepo>(singletonCImpl, 26);
      this.bindImagePickerRepoProvider = DoubleCheck.provider((Provider) imagePikerRepoProvider);
      this.memberCardEditRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<MemberCardEditRepository>(singletonCImpl, 28));
      this.dataSortHideRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<DataSortHideRepository>(singletonCImpl, 29));
      this.providerINetFenceServiceProvider = DoubleCheck.provider(new SwitchingProvider<INetFenceService>(singletonCImpl, 31));
      this.providerINetAMapServiceProvider = DoubleCheck.provider(new SwitchingProvider<INewNetAMapService>(singletonCImpl, 32));
      this.newFenceSetRepoProvider = new SwitchingProvider<NewFenceSetRepo>(singletonCImpl, 30);
      this.bindNetFenceRepoProvider2 = DoubleCheck.provider((Provider) newFenceSetRepoProvider);
      // Assigned before AlbumUploadRepo's pair even though case 33 would only read it later at
      // resolution time.
      this.provideCoroutineDispatcherProvider = DoubleCheck.provider(new SwitchingProvider<CoroutineDispatcher>(singletonCImpl, 34));
      this.albumUploadRepoProvider = new SwitchingProvider<AlbumUploadRepo>(singletonCImpl, 33);
      this.bindAlbumUploadRepoProvider = DoubleCheck.provider((Provider) albumUploadRepoProvider);
    }

    /**
     * The presenter is constructed by its factory first and receives Gson afterwards, so presenter
     * code that runs during construction cannot see Gson yet.
     */
    @CanIgnoreReturnValue
    private AppLimitPresenter injectAppLimitPresenter(AppLimitPresenter instance) {
      AppLimitPresenterInjector.injectGson(instance, provideGsonProvider.get());
      return instance;
    }

    /**
     * Same two-step order as injectAppLimitPresenter: construction first, then the shared Gson is
     * set on the new DisableTimePresenter.
     */
    @CanIgnoreReturnValue
    private DisableTimePresenter injectDisableTimePresenter(DisableTimePresenter instance) {
      DisabledTimePresenterMembersInjector.injectGson(instance, provideGsonProvider.get());
      return instance;
    }

    /**
     * Sets the cached HomeRepo on the given receiver. A new receiver object is injected each time
     * injectAppInstallReceiver is called with it.
     */
    @CanIgnoreReturnValue
    private AppInstallReceiver injectAppInstallReceiver2(AppInstallReceiver instance) {
      AppInstallReceiver_MembersInjector.injectHomeRepo(instance, homeRepoProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private AppStatusReceiver injectAppStatusReceiver2(AppStatusReceiver instance) {
      // Passes the cached manager, so every injected receiver shares one manager and the two
      // presenters it was built from.
      AppStatusReceiverMembersInjector.injectDependencies(instance, providerAppStatusChangeManagerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private FamilyGuardApplication injectFamilyGuardApplication2(FamilyGuardApplication instance) {
      // Injecting the application resolves memberDetailInstructionManagerProvider, which builds
      // the member repository chain at that moment rather than on the first screen that needs it.
      FamilyGuardApplication_MembersInjector.injectMemberDetailInstructionManager(instance, memberDetailInstructionManagerProvider.get());
      return instance;
    }

    @Override
    public void injectAppStatusReceiver(AppStatusReceiver appStatusReceiver) {
      // The public injectors forward to private ones that mutate the given instance in place. The
      // returned instance is ignored, which @CanIgnoreReturnValue allows.
      injectAppStatusReceiver2(appStatusReceiver);
    }

    @Override
    public void injectFamilyGuardApplication(FamilyGuardApplication familyGuardApplication) {
      injectFamilyGuardApplication2(familyGuardApplication);
    }

    @Override
    public void injectAppInstallReceiver(AppInstallReceiver appInstallReceiver) {
      injectAppInstallReceiver2(appInstallReceiver);
    }

    @Override
    public void inject(AppInitializer appInitializer) {
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // Returns an empty set, meaning no module contributes a value for this flag and the decision
      // falls to Hilt's default.
      return Collections.<Boolean>emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Creates a new builder on each call. Every retained component built from it shares this
      // singleton as its parent.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // New service builder per call; services get only this singleton as their parent.
      return new ServiceCBuilder(singletonCImpl);
    }

    @Override
    public AppStatusChangeManager injectAppStatusChangeManager() {
      // Despite the inject prefix, it returns the cached manager and injects nothing.
      return providerAppStatusChangeManagerProvider.get();
    }

    @Override
    public HealthRepo healthRepo() {
      // Builds a new HealthRepo on each call over the cached HealthApiService and a GuardDataDao.
      // MemberHealthViewModel, NotificationDetailViewModel and ShareDataViewModel therefore each
      // get their own repository.
      return new HealthRepo(provideILoginServiceProvider.get(), guardDataDao());
    }

    /**
     * UsagePermissionStatusCheck is returned as UsagePermissionCheck, so it has to stay
     * assignable to that type.
     */
    @Override
    public UsagePermissionCheck bindUsagePermissionCheckObj() {
      return usagePermissionStatusCheckProvider.get();
    }

    /**
     * Dispatches on id to build one binding. The cast to T is unchecked, so an id whose case
     * builds a different type than the field expects surfaces as a ClassCastException at the
     * caller, not here.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Ids 0 to 34 are assigned in initialize. Any other id falls to the default branch and
        // throws AssertionError carrying that id.
        switch (id) {
          case 0: // com.coloros.timemanagement.guareded.AppStatusChangeManager 
          // Calls both presenter helpers, so this manager holds its own AppLimitPresenter and
          // DisableTimePresenter, separate from those injected into services.
          return (T) AppStatusChangeManagerFactory.providerAppStatusChangeManager(singletonCImpl.appLimitPresenter(), singletonCImpl.disableTimePresenter());

          case 1: // com.coloros.timemanagement.net.ApiService 
          return (T) AppLimitApiFactory.provideAppLimitApi();

          case 2: // com.google.gson.Gson 
          return (T) GsonFactory.provideGson();

          case 3: // app.restriction.api.RestrictionPeriodApi 
          return (T) DisableTimeApiFactory.provideDisableTimeApi();

          case 4: // com.coloros.timemanagement.util.UsagePermissionStatusCheck 
          // Reads the cached PermissionCheckRepo, and this case is itself behind a DoubleCheck, so
          // one check object and one repository exist per component.
          return (T) new UsagePermissionStatusCheck(singletonCImpl.bindNetFenceRepoProvider.get());

          case 5: // com.coloros.timemanagement.repo.UsagePermissionCheckRepo 
          // Reached only through the first get of bindNetFenceRepoProvider, which then keeps the
          // result.
          return (T) new UsagePermissionCheckRepo(singletonCImpl.provideNetworkApiServiceProvider.get());

          case 6: // com.coloros.timemanagement.net.AppUsageApi 
          return (T) NetworkModuleFactory.provideNetworkApiService();

          case 7: // com.heytap.familyguard.member.manager.MemberDetailInstructionManager 
          // Needs MemberDetailRepository and resolves case 8 if it is not built yet.
          return (T) new MemberDetailInstructionManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.memberDetailRepositoryProvider.get());

          case 8: // com.heytap.familyguard.member.repository.MemberDetailRepository 
          // Takes four dependencies. On first use it may build ManagerRepo, the member repository
          // and the detail service, in that argument order.
          return (T) new MemberDetailRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.managerRepoProvider.get(), singletonCImpl.provideMemberRepositoryProvider.get(), singletonCImpl.provideIMemberDetailServiceProvider.get());

          case 9: // com.heytap.familyguard.account.data.ManagerRepo 
          // familyMemberDao and guardDataDao are fetched here once, when the cached ManagerRepo is
          // constructed, and ManagerRepo keeps them.
          return (T) new ManagerRepo(singletonCImpl.provideManagerServiceProvider.get(), singletonCImpl.familyMemberDao(), singletonCImpl.guardDataDao());

          case 10: // com.heytap.familyguard.account.network.IManagerService 
          return (T) AccountInject_Companion_ProvideManagerServiceFactory.provideManagerService();

          case 11: // com.heytap.familyguard.common.database.AppDatabase 
          // The database factory gets this component's DataBaseModule, defaulted in build if
          // unset, and the Context from the application module.
          return (T) DataBaseModule_ProvideAppDataBaseFactory.provideAppDataBase(singletonCImpl.dataBaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 12: // com.heytap.familyguard.account.data.IMemberRepository 
          return (T) AccountInject_Companion_ProvideMemberRepositoryFactory.provideMemberRepository();

          case 13: // com.heytap.familyguard.member.net.IMemberDetailService 
          return (T) MemberDetailInject_ProvideIMemberDetailServiceFactory.provideIMemberDetailService();

          case 14: // com.heytap.familyguard.health.network.HealthApiService 
          return (T) HealthInject_ProvideILoginServiceFactory.provideILoginService();

          case 15: // com.heytap.familyguard.home.repository.HomeRepo 
          // Needs only the application context; this case is cached, so MemberManagerActivity,
          // HomeViewModel and the install receiver share the result.
          return (T) new HomeRepo(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 16: // com.heytap.familyguard.disabletime.data.DisabledTimeRepository 
          // Reads the cached RestrictionPeriodApi, the same API object each DisableTimePresenter
          // receives.
          return (T) new DisabledTimeRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideDisableTimeApiServiceProvider.get());

          case 17: // com.heytap.familyguard.account.network.IMemberService 
          return (T) AccountInject_Companion_ProvideIMemberServiceFactory.provideIMemberService();

          case 18: // com.heytap.familyguard.album.repository.AlbumListRepo 
          // provideFamilyInfo is called afresh for each repository built, whereas AlbumApi and
          // AlbumDatabase come from cached providers.
          return (T) new AlbumListRepo(singletonCImpl.provideAlbumApiProvider.get(), singletonCImpl.provideAlbumDatabaseProvider.get(), RepoModule_Companion_ProvideFamilyInfoFactory.provideFamilyInfo(), singletonCImpl.familyMemberDao());

          case 19: // com.heytap.familyguard.album.net.AlbumApi 
          return (T) RepoModule_Companion_ProvideAlbumApiFactory.provideAlbumApi();

          case 20: // com.heytap.familyguard.album.db.AlbumDatabase 
          return (T) RepoModule_Companion_ProvideAlbumDatabaseFactory.provideAlbumDatabase();

          case 21: // com.heytap.familyguard.login.network.ILoginService 
          return (T) AccountInject_Companion_ProvideILoginServiceFactory.provideILoginService();

          case 22: // com.heytap.familyguard.album.db.AlbumListItemDao 
          return (T) RepoModule_Companion_ProvideAlbumListItemDaoFactory.provideAlbumListItemDao();

          case 23: // com.heytap.familyguard.album.repository.ImageListRepo 
          // Combines album sources with the member repository. It is cached through
          // bindImageListRepoProvider and shared by HomeViewModel, ImageDetailViewModel and
          // ImageListViewModel.
          return (T) new ImageListRepo(singletonCImpl.provideAlbumApiProvider.get(), singletonCImpl.provideMemberRepositoryProvider.get(), singletonCImpl.provideAlbumDatabaseProvider.get());

          case 24: // com.heytap.familyguard.album.repository.ImageDetailRepo 
          return (T) new ImageDetailRepo(singletonCImpl.provideAlbumApiProvider.get(), singletonCImpl.provideAlbumDatabaseProvider.get(), RepoModule_Companion_ProvideFamilyInfoFactory.provideFamilyInfo());

          case 25: // com.heytap.familyguard.album.IAlbumFileUtil 
          return (T) RepoModule_Companion_ProvideAlbumFileUtilFactory.provideAlbumFileUtil();

          case 26: // com.heytap.familyguard.album.repository.ImagePikerRepo 
          // Shares AlbumApi, CloudApi and AlbumDatabase with AlbumUploadRepo in case 33, so both
          // repositories read the same database instance.
          return (T) new ImagePikerRepo(singletonCImpl.provideAlbumApiProvider.get(), singletonCImpl.provideCloudApiProvider.get(), singletonCImpl.provideAlbumDatabaseProvider.get());

          case 27: // com.heytap.familyguard.album.net.CloudApi 
          return (T) RepoModule_Companion_ProvideCloudApiFactory.provideCloudApi();

          case 28: // com.heytap.familyguard.member.card.repository.MemberCardEditRepository 
          return (T) new MemberCardEditRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 29: // com.heytap.familyguard.member.repository.DataSortHideRepository 
          return (T) new DataSortHideRepository(singletonCImpl.provideIMemberServiceProvider.get());

          // This repository receives the module's provideApplication, as the view models do, while
          // the other repositories in this switch receive its provideContext.
          case 30: // com.heytap.familyguard.map.data.NewFenceSetRepo 
          return (T) new NewFenceSetRepo(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.providerINetFenceServiceProvider.get(), singletonCImpl.providerINetAMapServiceProvider.get());

          case 31: // com.heytap.familyguard.map.network.INetFenceService 
          return (T) RepoModule_Companion_ProviderINetFenceServiceFactory.providerINetFenceService();

          case 32: // com.heytap.familyguard.map.network.INewNetAMapService 
          return (T) RepoModule_Companion_ProviderINetAMapServiceFactory.providerINetAMapService();

          case 33: // com.heytap.familyguard.album.repository.AlbumUploadRepo 
          // The only binding that receives the cached CoroutineDispatcher from case 34.
          return (T) new AlbumUploadRepo(singletonCImpl.provideAlbumApiProvider.get(), singletonCImpl.provideCloudApiProvider.get(), singletonCImpl.provideAlbumDatabaseProvider.get(), singletonCImpl.provideCoroutineDispatcherProvider.get());

          case 34: // kotlinx.coroutines.CoroutineDispatcher 
          return (T) RepoModule_Companion_ProvideCoroutineDispatcherFactory.provideCoroutineDispatcher();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Hilt keeps this component for an activity across configuration changes. Its one binding is the
   * ActivityRetainedLifecycle, and it parents every activity component and view-model builder
   * created under it.
   */
  private static final class ActivityRetainedCImpl extends FamilyGuardApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Raw Provider, so getActivityRetainedLifecycle casts what it returns.
     */
    private Provider lifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // DoubleCheck keeps one lifecycle per retained component, so every activity component under
      // it sees the same object.
      this.lifecycleProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // New builder per call; each activity component it makes shares this retained component as
      // its parent.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return ((ActivityRetainedLifecycle) lifecycleProvider.get());
    }

    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // activity retained lifecycle
          // Creates a new lifecycle object, reached once through the DoubleCheck above.
          return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * A leaf component with no bindings or injectors: it keeps its four ancestors and does not store
   * the View it was given.
   */
  private static final class ViewWithFragmentCImpl extends FamilyGuardApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Per-fragment component. It caches a DisabledTimeSettingViewModelFactory, reuses the activity
   * component's AppLimitSettingViewModelFactory for app-limit fragments, and hands view-model
   * creation to the activity component.
   */
  private static final class FragmentCImpl extends FamilyGuardApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    /**
     * Cached per fragment component and built on its first get.
     */
    private Provider<DisabledTimeSettingViewModelFactory> disabledTimeSettingViewModelFactoryProvider;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;

      initialize(fragmentParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final Fragment fragmentParam) {
      // SingleCheck, unlike DoubleCheck, memoizes without synchronization, so concurrent first
      // gets could each build a factory.
      this.disabledTimeSettingViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<DisabledTimeSettingViewModelFactory>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 0));
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Fragments reuse the activity component's factory, so view models requested from a fragment
      // resolve against the same key set as the activity's.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    private VerifiedHelp verifiedHelp() {
      // New VerifiedHelp on each call over the cached IMemberService; each
      // NotificationDetailFragment injection gets its own.
      return new VerifiedHelp(singletonCImpl.provideIMemberServiceProvider.get());
    }

    @CanIgnoreReturnValue
    private AddAppLimitListFragment injectAddAppLimitListFragment2(AddAppLimitListFragment instance) {
      // Reads the activity component's cached factory, so this fragment shares one factory
      // instance with its activity and sibling app-limit fragments under the same activity
      // component.
      AddAppLimitListFragment_MembersInjector.injectAppLimitViewModelFactory(instance, activityCImpl.appLimitSettingViewModelFactoryProvider.get());
      return instance;
    }

    /**
     * The panel and edit-dialog injectors below read the same activity-level factory, so all four
     * app-limit fragment types in one activity get the same object.
     */
    @CanIgnoreReturnValue
    private AddAppLimitListFragment.AddAppLimitListPanelFragment injectAddAppLimitListPanelFragment(
        AddAppLimitListFragment.AddAppLimitListPanelFragment instance) {
      AddAppLimitListFragment_AddAppLimitListPanelFragment_MembersInjector.injectAppLimitViewModelFactory(instance, activityCImpl.appLimitSettingViewModelFactoryProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private AppLimitEditDialogFragment injectAppLimitEditDialogFragment2(
        AppLimitEditDialogFragment instance) {
      AppLimitEditDialogFragment_MembersInjector.injectAppLimitViewModelFactory(instance, activityCImpl.appLimitSettingViewModelFactoryProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private AppLimitEditDialogFragment.AppLimitEditPanelFragment injectAppLimitEditPanelFragment(
        AppLimitEditDialogFragment.AppLimitEditPanelFragment instance) {
      AppLimitEditDialogFragment_AppLimitEditPanelFragment_MembersInjector.injectAppLimitViewModelFactory(instance, activityCImpl.appLimitSettingViewModelFactoryProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private GuardedDisabledTimeSettingsFragment injectGuardedDisabledTimeSettingsFragment2(
        GuardedDisabledTimeSettingsFragment instance) {
      // Uses the fragment-level cached factory, unlike the app-limit fragments, which use the
      // activity-level one.
      GuardedDisabledTimeSettingsFragment_MembersInjector.injectFactory(instance, disabledTimeSettingViewModelFactoryProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private MemberSortFragment injectMemberSortFragment2(MemberSortFragment instance) {
      // Member sort and member detail fragments both receive the cached
      // MemberDetailInstructionManager, the same one the application holds.
      MemberSortFragment_MembersInjector.injectMemberDetailInstructionManager(instance, singletonCImpl.memberDetailInstructionManagerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private MemberDetailFragment injectMemberDetailFragment2(MemberDetailFragment instance) {
      MemberDetailFragment_MembersInjector.injectMemberDetailInstructionManager(instance, singletonCImpl.memberDetailInstructionManagerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private NotificationDetailFragment injectNotificationDetailFragment2(
        NotificationDetailFragment instance) {
      // Passes a new VerifiedHelp built by this component's helper, not a cached one.
      NotificationDetailFragment_MembersInjector.injectVerifiedHelp(instance, verifiedHelp());
      return instance;
    }

    @Override
    public void injectAddAppLimitListFragment(AddAppLimitListFragment addAppLimitListFragment) {
      // Public injectors forward to the private ones above and change the given fragment in place.
      injectAddAppLimitListFragment2(addAppLimitListFragment);
    }

    @Override
    public void injectAddAppLimitListFragment_AddAppLimitListPanelFragment(
        AddAppLimitListFragment.AddAppLimitListPanelFragment addAppLimitListPanelFragment) {
      injectAddAppLimitListPanelFragment(addAppLimitListPanelFragment);
    }

    @Override
    public void injectAppLimitEditDialogFragment(
        AppLimitEditDialogFragment appLimitEditDialogFragment) {
      injectAppLimitEditDialogFragment2(appLimitEditDialogFragment);
    }

    @Override
    public void injectAppLimitEditDialogFragment_AppLimitEditPanelFragment(
        AppLimitEditDialogFragment.AppLimitEditPanelFragment appLimitEditPanelFragment) {
      injectAppLimitEditPanelFragment(appLimitEditPanelFragment);
    }

    /**
     * Empty injectors, here and below, mean these fragment types have no fields for this component
     * to set.
     */
    @Override
    public void injectAppLimitSettingFragment(AppLimitSettingFragment appLimitSettingFragment) {
    }

    @Override
    public void injectDisabledTimeWhiteListSelectFragment(
        DisabledTimeWhiteListSelectFragment disabledTimeWhiteListSelectFragment) {
    }

    @Override
    public void injectGuardedDisabledTimeSettingsFragment(
        GuardedDisabledTimeSettingsFragment guardedDisabledTimeSettingsFragment) {
      injectGuardedDisabledTimeSettingsFragment2(guardedDisabledTimeSettingsFragment);
    }

    @Override
    public void injectDisabledTimeEditDialogFragment(
        DisabledTimeEditDialogFragment disabledTimeEditDialogFragment) {
    }

    @Override
    public void injectDisabledTimeEditDialogFragment_DisabledTimePanelFragment(
        DisabledTimeEditDialogFragment.DisabledTimePanelFragment disabledTimePanelFragment) {
    }

    @Override
    public void injectMemberSortFragment(MemberSortFragment memberSortFragment) {
      injectMemberSortFragment2(memberSortFragment);
    }

    @Override
    public void injectMyAccountFragment(MyAccountFragment myAccountFragment) {
    }

    @Override
    public void injectPrivacyCancelAlertDialogFragment(
        PrivacyCancelAlertDialogFragment privacyCancelAlertDialogFragment) {
    }

    @Override
    public void injectLoginBottomSheetDialogFragment(
        LoginBottomSheetDialogFragment loginBottomSheetDialogFragment) {
    }

    @Override
    public void injectJoinFamilyPanelFragment(JoinFamilyPanelFragment joinFamilyPanelFragment) {
    }

    @Override
    public void injectInviteListPanelFragment(InviteListPanelFragment inviteListPanelFragment) {
    }

    @Override
    public void injectMemberCardEditFragment(MemberCardEditFragment memberCardEditFragment) {
    }

    @Override
    public void injectImgBrowserFragment(ImgBrowserFragment imgBrowserFragment) {
    }

    @Override
    public void injectInviteByQrCodePanelFragment_QRCodeFragment(
        InviteByQrCodePanelFragment.QRCodeFragment qRCodeFragment) {
    }

    @Override
    public void injectInviteByQrCodePanelFragment(
        InviteByQrCodePanelFragment inviteByQrCodePanelFragment) {
    }

    @Override
    public void injectDownloadQrCodePanelFragment_QRCodeFragment(
        DownloadQrCodePanelFragment.QRCodeFragment qRCodeFragment) {
    }

    @Override
    public void injectDownloadQrCodePanelFragment(
        DownloadQrCodePanelFragment downloadQrCodePanelFragment) {
    }

    @Override
    public void injectShareDataPreferenceFragment(
        ShareDataPreferenceFragment shareDataPreferenceFragment) {
    }

    @Override
    public void injectSettingsPreferenceFragment(
        SettingsPreferenceFragment settingsPreferenceFragment) {
    }

    @Override
    public void injectMemberDetailOwnerFragment(MemberDetailOwnerFragment memberDetailOwnerFragment) {
    }

    @Override
    public void injectMemberDetailFragment(MemberDetailFragment memberDetailFragment) {
      injectMemberDetailFragment2(memberDetailFragment);
    }

    @Override
    public void injectNotificationDetailFragment(NotificationDetailFragment notificationDetailFragment) {
      injectNotificationDetailFragment2(notificationDetailFragment);
    }

    @Override
    public void injectTumbleReminderPanelFragment(
        TumbleReminderPanelFragment tumbleReminderPanelFragment) {
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // The nested view component gets this fragment component, plus its ancestors, as parents.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    /**
     * Ids here are local to the fragment component, and only id 0 is used.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ActivityCImpl activityCImpl;

      private final FragmentCImpl fragmentCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ActivityCImpl activityCImpl, FragmentCImpl fragmentCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
        this.fragmentCImpl = fragmentCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.heytap.familyguard.disabletime.viewmodels.DisabledTimeSettingViewModelFactory 
          // Each create() call builds a new DisabledTimeSettingViewModel. packageName is passed
          // through unchanged, and the repository is the application-level IDisabledTimeRepository
          // binding.
          return (T) new DisabledTimeSettingViewModelFactory() {
            @Override
            public DisabledTimeSettingViewModel create(String packageName) {
              return new DisabledTimeSettingViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.bindIDisabledTimeRepositoryProvider.get(), packageName);
            }
          };

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * A leaf under an activity component with no bindings; the View passed in is not stored.
   */
  private static final class ViewCImpl extends FamilyGuardApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Per-activity component. It keeps the Activity for MemberCardClickHandler, caches an
   * AppLimitSettingViewModelFactory shared with its fragments, and supplies the view-model key set
   * and builder Hilt uses for this activity.
   */
  private static final class ActivityCImpl extends FamilyGuardApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final Activity activity;

    private final ActivityCImpl activityCImpl = this;

    /**
     * Cached factory read by AppLimitSettingActivity and the four app-limit fragment injectors.
     */
    private Provider<AppLimitSettingViewModelFactory> appLimitSettingViewModelFactoryProvider;

    private Provider<MemberCardClickHandler> memberCardClickHandlerProvider;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activity = activityParam;

      initialize(activityParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final Activity activityParam) {
      // This provider is stored unwrapped. FakeActivity and CardFakeActivity both receive it
      // through DoubleCheck.lazy rather than a built handler.
      this.memberCardClickHandlerProvider = new SwitchingProvider<MemberCardClickHandler>(singletonCImpl, activityRetainedCImpl, activityCImpl, 0);
      // One factory per activity component; each create call on it still builds a new view model
      // and a new repository.
      this.appLimitSettingViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<AppLimitSettingViewModelFactory>(singletonCImpl, activityRetainedCImpl, activityCImpl, 1));
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Builds a new InternalFactoryFactory on every call from the Application, the current key
      // set and a new ViewModelCBuilder, so each view model it creates gets a separate
      // ViewModelCImpl.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @CanIgnoreReturnValue
    private AppLimitSettingActivity injectAppLimitSettingActivity2(
        AppLimitSettingActivity instance) {
      // Sets the cached factory; fragments that read appLimitSettingViewModelFactoryProvider
      // receive this same object.
      AppLimitSettingActivity_MembersInjector.injectAppLimitViewModelFactory(instance, appLimitSettingViewModelFactoryProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private MemberManagerActivity injectMemberManagerActivity2(MemberManagerActivity instance) {
      // Receives the cached HomeRepo, the same one AppInstallReceiver and HomeViewModel use.
      MemberManagerActivity_MembersInjector.injectHomeRepo(instance, singletonCImpl.homeRepoProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private FakeActivity injectFakeActivity2(FakeActivity instance) {
      // DoubleCheck.lazy creates a new Lazy per injection, so each FakeActivity builds at most one
      // MemberCardClickHandler, on its first get, bound to this component's activity.
      FakeActivity_MembersInjector.injectAssistCardClickHandler(instance, DoubleCheck.lazy(memberCardClickHandlerProvider));
      return instance;
    }

    @CanIgnoreReturnValue
    private CardFakeActivity injectCardFakeActivity2(CardFakeActivity instance) {
      // Same wiring as FakeActivity, through FakeActivity's injector, which therefore has to
      // accept a CardFakeActivity.
      FakeActivity_MembersInjector.injectAssistCardClickHandler(instance, DoubleCheck.lazy(memberCardClickHandlerProvider));
      return instance;
    }

    /**
     * Empty activity injectors, here and below, mean these activity types have no fields for this
     * component to set.
     */
    @Override
    public void injectDisabledTimeWhiteListSelectActivity(
        DisabledTimeWhiteListSelectActivity disabledTimeWhiteListSelectActivity) {
    }

    @Override
    public void injectDataSortActivity(DataSortActivity dataSortActivity) {
    }

    @Override
    public void injectAboutActivity(AboutActivity aboutActivity) {
    }

    @Override
    public void injectHomeActivity(HomeActivity homeActivity) {
    }

    @Override
    public void injectMemberCardEditActivity(MemberCardEditActivity memberCardEditActivity) {
    }

    @Override
    public void injectMemberDetailActivity(MemberDetailActivity memberDetailActivity) {
    }

    @Override
    public void injectAlbumListActivity(AlbumListActivity albumListActivity) {
    }

    @Override
    public void injectImageListActivity(ImageListActivity imageListActivity) {
    }

    @Override
    public void injectImagePickActivity(ImagePickActivity imagePickActivity) {
    }

    @Override
    public void injectImgBrowserActivity(ImgBrowserActivity imgBrowserActivity) {
    }

    @Override
    public void injectMemberManagerActivity(MemberManagerActivity memberManagerActivity) {
      injectMemberManagerActivity2(memberManagerActivity);
    }

    @Override
    public void injectDeclarationActivity(DeclarationActivity declarationActivity) {
    }

    @Override
    public void injectAppLimitSettingActivity(AppLimitSettingActivity appLimitSettingActivity) {
      injectAppLimitSettingActivity2(appLimitSettingActivity);
    }

    @Override
    public void injectCaptureActivity(CaptureActivity captureActivity) {
    }

    @Override
    public void injectMyAccountActivity(MyAccountActivity myAccountActivity) {
    }

    @Override
    public void injectNewLoginActivity(NewLoginActivity newLoginActivity) {
    }

    @Override
    public void injectVerifiedActivity(VerifiedActivity verifiedActivity) {
    }

    @Override
    public void injectPrivacyActivity(PrivacyActivity privacyActivity) {
    }

    @Override
    public void injectTumbleReminderActivity(TumbleReminderActivity tumbleReminderActivity) {
    }

    @Override
    public void injectSettingsActivity(SettingsActivity settingsActivity) {
    }

    @Override
    public void injectDisabledTimePreferenceActivity(
        DisabledTimePreferenceActivity disabledTimePreferenceActivity) {
    }

    @Override
    public void injectShareDataActivity(ShareDataActivity shareDataActivity) {
    }

    @Override
    public void injectCardFakeActivity(CardFakeActivity cardFakeActivity) {
      injectCardFakeActivity2(cardFakeActivity);
    }

    @Override
    public void injectFakeActivity(FakeActivity fakeActivity) {
      injectFakeActivity2(fakeActivity);
    }

    @Override
    public void injectNewFenceSettingActivity(NewFenceSettingActivity newFenceSettingActivity) {
    }

    @Override
    public void injectDorreTraSettingActivity(
        DorreTraSettingActivity dorreTraSettingActivity) {
    }

    @Override
    public void injectNotificationDetailActivity(
        NotificationDetailActivity notificationDetailActivity) {
    }

    @Override
    public Set<String> getViewModelKeys() {
      // The 30 keys here must match the 30 entries of ViewModelCImpl.getHiltViewModelMap. Adding a
      // view model means a key here, a map entry, a provider field, an initialize line and a
      // switch case, and raising both sizes from 30.
      return SetBuilder.<String>newSetBuilder(30).add(AlbumListViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(CaptureViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(DeclarationViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(DisabledTimeWhiteAppSelectViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(FakeViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(GroupManagerViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(HomeViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ImageDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ImageListViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ImagePickerViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(InviteLinkViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(InviteViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(LoginViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(MemberAppUsageViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(MemberCardEditViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(MemberDataSortViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(MemberDetailOwnerViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(MemberDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(MemberHealthViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(MemberLocationViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(MemberSecurityViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(NewFenceSetViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(NotificationDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(PrivacyCancelAlertDialogFragment_PrivacyCancelExitAccountViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(PrivacyFragment_PrivacyCancelExitAccountViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SellModeViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SettingsModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ShareDataViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(TumbleReminderViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(VerifiedModel_HiltModules_KeyModule_ProvideFactory.provide()).build();
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Same builder type the InternalFactoryFactory receives; a new one is returned on each call.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Fragment components get this activity component as parent, which lets them reach
      // appLimitSettingViewModelFactoryProvider.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // Views without a fragment get this activity component as their direct parent.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Ids 0 and 1 are the only cases; anything else throws AssertionError.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ActivityCImpl activityCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ActivityCImpl activityCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.heytap.familyguard.member.card.MemberCardClickHandler 
          // Uses the activity stored in this component, so each activity component's handler works
          // with its own activity and the shared MemberDetailRepository.
          return (T) new MemberCardClickHandler(activityCImpl.activity, singletonCImpl.memberDetailRepositoryProvider.get());

          case 1: // com.heytap.familyguard.applimit.viewmodels.AppLimitSettingViewModelFactory 
          // Each create call builds a new AppLimitSettingViewModel with a new repository from
          // appLimitRepository(), passing packageName through. Example: two create calls with the
          // same package name yield two view models and two repositories over one ApiService.
          return (T) new AppLimitSettingViewModelFactory() {
            @Override
            public AppLimitSettingViewModel create(String packageName) {
              return new AppLimitSettingViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.appLimitRepository(), packageName);
            }
          };

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Built for a single view model. Its providers are unscoped, so each get builds a new view
   * model, and the SavedStateHandle belongs to that one view model.
   */
  private static final class ViewModelCImpl extends FamilyGuardApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Read only by AlbumListViewModel, in case 0.
     */
    private final SavedStateHandle savedStateHandle;

    private final ViewModelCImpl viewModelCImpl = this;

    private Provider<AlbumListViewModel> albumListViewModelProvider;

    private Provider<CaptureViewModel> captureViewModelProvider;

    private Provider<DeclarationViewModel> declarationViewModelProvider;

    private Provider<DisabledTimeWhiteAppSelectViewModel> disabledTimeWhiteAppSelectViewModelProvider;

    private Provider<FakeViewModel> fakeViewModelProvider;

    private Provider<GroupManagerViewModel> groupManagerViewModelProvider;

    private Provider<HomeViewModel> homeViewModelProvider;

    private Provider<ImageDetailViewModel> imageDetailViewModelProvider;

    private Provider<ImageListViewModel> imageListViewModelProvider;

    private Provider<ImagePickerViewModel> imagePickerViewModelProvider;

    private Provider<InviteLinkViewModel> inviteLinkViewModelProvider;

    private Provider<InviteViewModel> inviteViewModelProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<MemberAppUsageViewModel> memberAppUsageViewModelProvider;

    private Provider<MemberCardEditViewModel> memberCardEditViewModelProvider;

    private Provider<MemberDataSortViewModel> memberDataSortViewModelProvider;

    private Provider<MemberDetailOwnerViewModel> memberDetailOwnerViewModelProvider;

    private Provider<MemberDetailViewModel> memberDetailViewModelProvider;

    private Provider<MemberHealthViewModel> memberHealthViewModelProvider;

    private Provider<MemberLocationViewModel> memberLocationViewModelProvider;

    private Provider<MemberSecurityViewModel> memberSecurityViewModelProvider;

    private Provider<NewFenceSetViewModel> newFenceSetViewModelProvider;

    private Provider<NotificationDetailViewModel> notificationDetailViewModelProvider;

    private Provider<PrivacyCancelAlertDialogFragment.PrivacyCancelExitAccountViewModel> privacyCancelExitAccountViewModelProvider;

    private Provider<PrivacyFragment.PrivacyCancelExitAccountViewModel> privacyCancelExitAccountViewModelProvider2;

    private Provider<SellModeViewModel> sellModeViewModelProvider;

    private Provider<SettingsModel> settingsModelProvider;

    private Provider<ShareDataViewModel> shareDataViewModelProvider;

    private Provider<TumbleReminderViewModel> tumbleReminderViewModelProvider;

    private Provider<VerifiedModel> verifiedModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;

      initialize(savedStateHandleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam) {
      // Ids 0 to 29 follow the same order as the entries in getHiltViewModelMap and
      // getViewModelKeys. When inserting one, keep the id, field, map entry and switch case
      // matched.
      this.albumListViewModelProvider = new SwitchingProvider<AlbumListViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.captureViewModelProvider = new SwitchingProvider<CaptureViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.declarationViewModelProvider = new SwitchingProvider<DeclarationViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.disabledTimeWhiteAppSelectViewModelProvider = new SwitchingProvider<DisabledTimeWhiteAppSelectViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.fakeViewModelProvider = new SwitchingProvider<FakeViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.groupManagerViewModelProvider = new SwitchingProvider<GroupManagerViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.homeViewModelProvider = new SwitchingProvider<HomeViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.imageDetailViewModelProvider = new SwitchingProvider<ImageDetailViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.imageListViewModelProvider = new SwitchingProvider<ImageListViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.imagePickerViewModelProvider = new SwitchingProvider<ImagePickerViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.inviteLinkViewModelProvider = new SwitchingProvider<InviteLinkViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.inviteViewModelProvider = new SwitchingProvider<InviteViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.loginViewModelProvider = new SwitchingProvider<LoginViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.memberAppUsageViewModelProvider = new SwitchingProvider<MemberAppUsageViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.memberCardEditViewModelProvider = new SwitchingProvider<MemberCardEditViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.memberDataSortViewModelProvider = new SwitchingProvider<MemberDataSortViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.memberDetailOwnerViewModelProvider = new SwitchingProvider<MemberDetailOwnerViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.memberDetailViewModelProvider = new SwitchingProvider<MemberDetailViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.memberHealthViewModelProvider = new SwitchingProvider<MemberHealthViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.memberLocationViewModelProvider = new SwitchingProvider<MemberLocationViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.memberSecurityViewModelProvider = new SwitchingProvider<MemberSecurityViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.newFenceSetViewModelProvider = new SwitchingProvider<NewFenceSetViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.notificationDetailViewModelProvider = new SwitchingProvider<NotificationDetailViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.privacyCancelExitAccountViewModelProvider = new SwitchingProvider<PrivacyCancelAlertDialogFragment.PrivacyCancelExitAccountViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.privacyCancelExitAccountViewModelProvider2 = new SwitchingProvider<PrivacyFragment.PrivacyCancelExitAccountViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
      this.sellModeViewModelProvider = new SwitchingProvider<SellModeViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.settingsModelProvider = new SwitchingProvider<SettingsModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.shareDataViewModelProvider = new SwitchingProvider<ShareDataViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.tumbleReminderViewModelProvider = new SwitchingProvider<TumbleReminderViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.verifiedModelProvider = new SwitchingProvider<VerifiedModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
    }

    private HomeAlbumRepo homeAlbumRepo() {
      // New on each call: HomeViewModel receives a HomeAlbumRepo over the cached AlbumListItemDao
      // and AlbumApi and a FamilyMemberDao.
      return new HomeAlbumRepo(singletonCImpl.provideAlbumListItemDaoProvider.get(), singletonCImpl.provideAlbumApiProvider.get(), singletonCImpl.familyMemberDao());
    }

    private MemberDetailOwnerRepository memberDetailOwnerRepository() {
      // New on each call: MemberDetailOwnerViewModel and both PrivacyCancelExitAccountViewModel
      // cases each build a separate repository.
      return new MemberDetailOwnerRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideMemberRepositoryProvider.get(), singletonCImpl.provideIMemberDetailServiceProvider.get());
    }

    private LoginRepo loginRepo() {
      // New on each call: FakeViewModel and LoginViewModel each get a separate LoginRepo over the
      // shared ILoginService, member repository and a SecurityDao.
      return new LoginRepo(singletonCImpl.provideILoginServiceProvider2.get(), singletonCImpl.provideMemberRepositoryProvider.get(), singletonCImpl.securityDao());
    }

    private InviteRepo inviteRepo() {
      // New on each call: CaptureViewModel, InviteLinkViewModel and LoginViewModel each get their
      // own InviteRepo.
      return new InviteRepo(singletonCImpl.provideIMemberServiceProvider.get());
    }

    private VerifiedHelp verifiedHelp() {
      // Same construction as FragmentCImpl.verifiedHelp; VerifiedModel receives a new instance.
      return new VerifiedHelp(singletonCImpl.provideIMemberServiceProvider.get());
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Keys are binary class names, so nested view models use a dollar sign, and the two
      // PrivacyCancelExitAccountViewModel classes differ only by outer class. The raw casts widen
      // each typed provider to Provider of ViewModel.
      return MapBuilder.<String, Provider<ViewModel>>newMapBuilder(30).put("com.heytap.familyguard.album.viewmodel.AlbumListViewModel", ((Provider) albumListViewModelProvider)).put("com.heytap.familyguard.qrcode.viewmodel.CaptureViewModel", ((Provider) captureViewModelProvider)).put("com.heytap.familyguard.privacy.viewmodel.DeclarationViewModel", ((Provider) declarationViewModelProvider)).put("com.heytap.familyguard.disabletime.viewmodels.DisabledTimeWhiteAppSelectViewModel", ((Provider) disabledTimeWhiteAppSelectViewModelProvider)).put("com.heytap.familyguard.FakeViewModel", ((Provider) fakeViewModelProvider)).put("com.heytap.familyguard.groupmanager.viewmodel.GroupManagerViewModel", ((Provider) groupManagerViewModelProvider)).put("com.heytap.familyguard.home.viewmodel.HomeViewModel", ((Provider) homeViewModelProvider)).put("com.heytap.familyguard.album.viewmodel.ImageDetailViewModel", ((Provider) imageDetailViewModelProvider)).put("com.heytap.familyguard.album.viewmodel.ImageListViewModel", ((Provider) imageListViewModelProvider)).put("com.heytap.familyguard.album.viewmodel.ImagePickerViewModel", ((Provider) imagePickerViewModelProvider)).put("com.heytap.familyguard.utils.InviteLinkViewModel", ((Provider) inviteLinkViewModelProvider)).put("com.heytap.familyguard.invite.viewmodel.InviteViewModel", ((Provider) inviteViewModelProvider)).put("com.heytap.familyguard.login.viewmodel.LoginViewModel", ((Provider) loginViewModelProvider)).put("com.heytap.familyguard.member.viewmodel.MemberAppUsageViewModel", ((Provider) memberAppUsageViewModelProvider)).put("com.heytap.familyguard.member.card.viewmodel.MemberCardEditViewModel", ((Provider) memberCardEditViewModelProvider)).put("com.heytap.familyguard.member.viewmodel.MemberDataSortViewModel", ((Provider) memberDataSortViewModelProvider)).put("com.heytap.familyguard.member.viewmodel.MemberDetailOwnerViewModel", ((Provider) memberDetailOwnerViewModelProvider)).put("com.heytap.familyguard.member.viewmodel.MemberDetailViewModel", ((Provider) memberDetailViewModelProvider)).put("com.heytap.familyguard.member.viewmodel.MemberHealthViewModel", ((Provider) memberHealthViewModelProvider)).put("com.heytap.familyguard.member.viewmodel.MemberLocationViewModel", ((Provider) memberLocationViewModelProvider)).put("com.heytap.familyguard.member.viewmodel.MemberSecurityViewModel", ((Provider) memberSecurityViewModelProvider)).put("com.heytap.familyguard.map.vm.NewFenceSetViewModel", ((Provider) newFenceSetViewModelProvider)).put("com.heytap.familyguard.notification.viewmodel.NotificationDetailViewModel", ((Provider) notificationDetailViewModelProvider)).put("com.heytap.familyguard.settings.about.ui.PrivacyCancelAlertDialogFragment$PrivacyCancelExitAccountViewModel", ((Provider) privacyCancelExitAccountViewModelProvider)).put("com.heytap.familyguard.settings.PrivacyFragment$PrivacyCancelExitAccountViewModel", ((Provider) privacyCancelExitAccountViewModelProvider2)).put("com.heytap.familyguard.album.viewmodel.SellModeViewModel", ((Provider) sellModeViewModelProvider)).put("com.heytap.familyguard.settings.SettingsModel", ((Provider) settingsModelProvider)).put("com.heytap.familyguard.member.viewmodel.ShareDataViewModel", ((Provider) shareDataViewModelProvider)).put("com.heytap.familyguard.health.models.TumbleReminderViewModel", ((Provider) tumbleReminderViewModelProvider)).put("com.heytap.familyguard.settings.VerifiedModel", ((Provider) verifiedModelProvider)).build();
    }

    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Every case builds a new view model. Only dependencies read through singleton providers
        // are shared between view models.
        switch (id) {
          case 0: // com.heytap.familyguard.album.viewmodel.AlbumListViewModel 
          // The only case that passes the SavedStateHandle, so no other view model here can
          // restore state from it.
          return (T) new AlbumListViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.bindAlbumListRepoProvider.get());

          case 1: // com.heytap.familyguard.qrcode.viewmodel.CaptureViewModel 
          return (T) new CaptureViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.inviteRepo());

          case 2: // com.heytap.familyguard.privacy.viewmodel.DeclarationViewModel 
          // DeclarationRepo has a no-argument constructor and is created new each time, also in
          // cases 23 and 24.
          return (T) new DeclarationViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), new DeclarationRepo());

          case 3: // com.heytap.familyguard.disabletime.viewmodels.DisabledTimeWhiteAppSelectViewModel 
          return (T) new DisabledTimeWhiteAppSelectViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.bindIDisabledTimeRepositoryProvider.get());

          case 4: // com.heytap.familyguard.FakeViewModel 
          return (T) new FakeViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.memberDetailRepositoryProvider.get(), viewModelCImpl.loginRepo());

          case 5: // com.heytap.familyguard.groupmanager.viewmodel.GroupManagerViewModel 
          return (T) new GroupManagerViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideMemberRepositoryProvider.get(), singletonCImpl.managerRepoProvider.get());

          case 6: // com.heytap.familyguard.home.viewmodel.HomeViewModel 
          // Six dependencies: five cached singletons plus a HomeAlbumRepo built for this call. Its
          // ImageListRepo is the same instance ImageListViewModel and ImageDetailViewModel
          // receive.
          return (T) new HomeViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.homeRepoProvider.get(), singletonCImpl.provideMemberRepositoryProvider.get(), viewModelCImpl.homeAlbumRepo(), singletonCImpl.managerRepoProvider.get(), singletonCImpl.bindImageListRepoProvider.get());

          case 7: // com.heytap.familyguard.album.viewmodel.ImageDetailViewModel 
          // Seven dependencies. provideFamilyInfo is called afresh, while the album database, file
          // util and both image repositories are cached singletons.
          return (T) new ImageDetailViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideMemberRepositoryProvider.get(), singletonCImpl.bindImageDetailRepoProvider.get(), singletonCImpl.provideAlbumDatabaseProvider.get(), RepoModule_Companion_ProvideFamilyInfoFactory.provideFamilyInfo(), singletonCImpl.provideAlbumFileUtilProvider.get(), singletonCImpl.bindImageListRepoProvider.get());

          case 8: // com.heytap.familyguard.album.viewmodel.ImageListViewModel 
          return (T) new ImageListViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.bindImageListRepoProvider.get());

          case 9: // com.heytap.familyguard.album.viewmodel.ImagePickerViewModel 
          return (T) new ImagePickerViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.bindImagePickerRepoProvider.get());

          case 10: // com.heytap.familyguard.utils.InviteLinkViewModel 
          return (T) new InviteLinkViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideMemberRepositoryProvider.get(), singletonCImpl.managerRepoProvider.get(), viewModelCImpl.inviteRepo());

          case 11: // com.heytap.familyguard.invite.viewmodel.InviteViewModel 
          return (T) new InviteViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.managerRepoProvider.get());

          case 12: // com.heytap.familyguard.login.viewmodel.LoginViewModel 
          // Builds a LoginRepo and an InviteRepo of its own and calls the two AppInject factories
          // statically on each creation, so those two objects are not held by this component.
          return (T) new LoginViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideMemberRepositoryProvider.get(), singletonCImpl.managerRepoProvider.get(), viewModelCImpl.loginRepo(), viewModelCImpl.inviteRepo(), AppInject_ProvideIUsableAbilityFactory.provideIUsableAbility(), AppInject_ProvideInviteNotificationManagerFactory.provideInviteNotificationManager());

          case 13: // com.heytap.familyguard.member.viewmodel.MemberAppUsageViewModel 
          return (T) new MemberAppUsageViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.memberDetailRepositoryProvider.get());

          case 14: // com.heytap.familyguard.member.card.viewmodel.MemberCardEditViewModel 
          return (T) new MemberCardEditViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.memberCardEditRepositoryProvider.get());

          case 15: // com.heytap.familyguard.member.viewmodel.MemberDataSortViewModel 
          return (T) new MemberDataSortViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.dataSortHideRepositoryProvider.get(), singletonCImpl.memberDetailRepositoryProvider.get());

          case 16: // com.heytap.familyguard.member.viewmodel.MemberDetailOwnerViewModel 
          // Takes only a repository; it, NotificationDetailViewModel and TumbleReminderViewModel
          // are the three here built without the Application.
          return (T) new MemberDetailOwnerViewModel(viewModelCImpl.memberDetailOwnerRepository());

          case 17: // com.heytap.familyguard.member.viewmodel.MemberDetailViewModel 
          return (T) new MemberDetailViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.memberDetailRepositoryProvider.get(), singletonCImpl.dataSortHideRepositoryProvider.get());

          case 18: // com.heytap.familyguard.member.viewmodel.MemberHealthViewModel 
          // healthRepo() builds a new HealthRepo for this view model alone.
          return (T) new MemberHealthViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.healthRepo());

          case 19: // com.heytap.familyguard.member.viewmodel.MemberLocationViewModel 
          return (T) new MemberLocationViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.memberDetailRepositoryProvider.get());

          case 20: // com.heytap.familyguard.member.viewmodel.MemberSecurityViewModel 
          return (T) new MemberSecurityViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.memberDetailRepositoryProvider.get());

          case 21: // com.heytap.familyguard.map.vm.NewFenceSetViewModel 
          return (T) new NewFenceSetViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.bindNetFenceRepoProvider2.get());

          case 22: // com.heytap.familyguard.notification.viewmodel.NotificationDetailViewModel 
          // Receives IManagerService directly rather than ManagerRepo, plus its own new
          // HealthRepo.
          return (T) new NotificationDetailViewModel(singletonCImpl.provideManagerServiceProvider.get(), singletonCImpl.provideMemberRepositoryProvider.get(), singletonCImpl.healthRepo());

          case 23: // com.heytap.familyguard.settings.about.ui.PrivacyCancelAlertDialogFragment.PrivacyCancelExitAccountViewModel 
          // Both nested PrivacyCancelExitAccountViewModel classes take the same three kinds of
          // arguments, each with new repository instances.
          return (T) new PrivacyCancelAlertDialogFragment.PrivacyCancelExitAccountViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.memberDetailOwnerRepository(), new DeclarationRepo());

          case 24: // com.heytap.familyguard.settings.PrivacyFragment.PrivacyCancelExitAccountViewModel 
          return (T) new PrivacyFragment.PrivacyCancelExitAccountViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.memberDetailOwnerRepository(), new DeclarationRepo());

          case 25: // com.heytap.familyguard.album.viewmodel.SellModeViewModel 
          return (T) new SellModeViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.bindAlbumUploadRepoProvider.get());

          case 26: // com.heytap.familyguard.settings.SettingsModel 
          return (T) new SettingsModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.managerRepoProvider.get(), singletonCImpl.provideMemberRepositoryProvider.get());

          case 27: // com.heytap.familyguard.member.viewmodel.ShareDataViewModel 
          return (T) new ShareDataViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.memberDetailRepositoryProvider.get(), singletonCImpl.healthRepo());

          case 28: // com.heytap.familyguard.health.models.TumbleReminderViewModel 
          return (T) new TumbleReminderViewModel(singletonCImpl.provideManagerServiceProvider.get(), singletonCImpl.provideMemberRepositoryProvider.get());

          case 29: // com.heytap.familyguard.settings.VerifiedModel 
          return (T) new VerifiedModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideMemberRepositoryProvider.get(), viewModelCImpl.verifiedHelp());

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Service component: every service injection draws from the singleton, and the Service passed in
   * is not stored.
   */
  private static final class ServiceCImpl extends FamilyGuardApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }

    @CanIgnoreReturnValue
    private DelayDisabledTimeService injectDelayDisabledTimeService2(
        DelayDisabledTimeService instance) {
      // Each injection runs disableTimePresenter(), so every DelayDisabledTimeService instance has
      // its own presenter while sharing RestrictionPeriodApi and Gson.
      DelayDisabledTimeService_MembersInjector.injectPresenter(instance, singletonCImpl.disableTimePresenter());
      return instance;
    }

    @CanIgnoreReturnValue
    private DelayApplyService injectDelayApplyService2(DelayApplyService instance) {
      // A new AppLimitPresenter per DelayApplyService instance, over the shared ApiService and
      // Gson.
      DelayApplyService_MembersInjector.injectPresenter(instance, singletonCImpl.appLimitPresenter());
      return instance;
    }

    @CanIgnoreReturnValue
    private AppStatusChangeService injectAppStatusChangeService2(AppStatusChangeService instance) {
      // Unlike the other services, this one receives the cached AppStatusChangeManager, the same
      // object the receivers get.
      AppStatusChangeServiceMembersInjector.injectDependencies(instance, singletonCImpl.providerAppStatusChangeManagerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private DisabledTimeService injectDisabledTimeService2(DisabledTimeService instance) {
      // Same per-instance presenter as DelayDisabledTimeService, so the two services never share a
      // DisableTimePresenter.
      DisabledTimeService_MembersInjector.injectPresenter(instance, singletonCImpl.disableTimePresenter());
      return instance;
    }

    @CanIgnoreReturnValue
    private AppSettingService injectAppSettingService2(AppSettingService instance) {
      // A new AppLimitPresenter per AppSettingService, distinct from the one inside
      // AppStatusChangeManager.
      AppSettingService_MembersInjector.injectPresenter(instance, singletonCImpl.appLimitPresenter());
      return instance;
    }

    @Override
    public void injectDelayDisabledTimeService(DelayDisabledTimeService delayDisabledTimeService) {
      // Public injectors forward to the private ones above and change the given service in place.
      injectDelayDisabledTimeService2(delayDisabledTimeService);
    }

    @Override
    public void injectDelayApplyService(DelayApplyService delayApplyService) {
      injectDelayApplyService2(delayApplyService);
    }

    /**
     * No members are injected into DelayDorreTraService.
     */
    @Override
    public void injectDelayDorreTraService(DelayDorreTraService delayDorreTraService) {
    }

    @Override
    public void injectAppStatusChangeService(AppStatusChangeService appStatusChangeService) {
      injectAppStatusChangeService2(appStatusChangeService);
    }

    @Override
    public void injectDisabledTimeService(DisabledTimeService disabledTimeService) {
      injectDisabledTimeService2(disabledTimeService);
    }

    @Override
    public void injectAppSettingService(AppSettingService appSettingService) {
      injectAppSettingService2(appSettingService);
    }
  }
}
