/*
 * Defines the dependency injection components as abstract classes, one per scope:
 * application-wide, activity-retained, activity, fragment, view, view-with-fragment, view model
 * and service. Each component exposes builders for the components below it, so the chain runs from
 * SingletonC to ActivityRetainedC to ActivityC, then on to FragmentC, ViewC and ViewModelC, with
 * FragmentC leading to ViewWithFragmentC and SingletonC also leading to ServiceC. A class gains
 * injection by having its injector interface listed in the implements clause of the matching
 * component. The small builder modules pair each concrete Builder with the generic builder type
 * that lookup code asks for.
 */
package com.heytap.familyguard;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.coloros.timemanagement.guareded.AppStatusChangeManager;
import com.coloros.timemanagement.guareded.AppStatusChangeService;
import com.coloros.timemanagement.guareded.AppStatusChangeServiceComponent;
import com.coloros.timemanagement.guareded.AppStatusReceiver;
import com.coloros.timemanagement.guareded.AppStatusReceiverComponent;
import com.coloros.timemanagement.guareded.init.AppStatusChangeInitializer;
import com.coloros.timemanagement.util.UsagePermissionCheck;
import com.coloros.timemanagement.util.UsagePermissionCheckProvider;
import com.heytap.familyguard.album.AlbumListActivity_GeneratedInjector;
import com.heytap.familyguard.album.ImageListActivity_GeneratedInjector;
import com.heytap.familyguard.album.ImagePickActivity_GeneratedInjector;
import com.heytap.familyguard.album.ImgBrowserActivity_GeneratedInjector;
import com.heytap.familyguard.album.ImgBrowserFragment_GeneratedInjector;
import com.heytap.familyguard.applimit.ui.AddAppLimitListFragment_AddAppLimitListPanelFragment_GeneratedInjector;
import com.heytap.familyguard.applimit.ui.AddAppLimitListFragment_GeneratedInjector;
import com.heytap.familyguard.applimit.ui.AppLimitEditDialogFragment_AppLimitEditPanelFragment_GeneratedInjector;
import com.heytap.familyguard.applimit.ui.AppLimitEditDialogFragment_GeneratedInjector;
import com.heytap.familyguard.applimit.ui.AppLimitSettingActivity_GeneratedInjector;
import com.heytap.familyguard.applimit.ui.AppLimitSettingFragment_GeneratedInjector;
import com.heytap.familyguard.disabletime.ui.DisabledTimeEditDialogFragment_DisabledTimePanelFragment_GeneratedInjector;
import com.heytap.familyguard.disabletime.ui.DisabledTimeEditDialogFragment_GeneratedInjector;
import com.heytap.familyguard.disabletime.ui.DisabledTimePreferenceActivity_GeneratedInjector;
import com.heytap.familyguard.disabletime.ui.DisabledTimeWhiteListSelectActivity_GeneratedInjector;
import com.heytap.familyguard.disabletime.ui.DisabledTimeWhiteListSelectFragment_GeneratedInjector;
import com.heytap.familyguard.disabletime.ui.GuardedDisabledTimeSettingsFragment_GeneratedInjector;
import com.heytap.familyguard.groupmanager.MemberManagerActivity_GeneratedInjector;
import com.heytap.familyguard.health.HealthInitializer;
import com.heytap.familyguard.health.fall.TumbleReminderActivity_GeneratedInjector;
import com.heytap.familyguard.health.fall.TumbleReminderPanelFragment_GeneratedInjector;
import com.heytap.familyguard.home.HomeActivity_GeneratedInjector;
import com.heytap.familyguard.init.InitializerEntryPoint;
import com.heytap.familyguard.invite.ui.DownloadQrCodePanelFragment_GeneratedInjector;
import com.heytap.familyguard.invite.ui.DownloadQrCodePanelFragment_QRCodeFragment_GeneratedInjector;
import com.heytap.familyguard.invite.ui.InviteByQrCodePanelFragment_GeneratedInjector;
import com.heytap.familyguard.invite.ui.InviteByQrCodePanelFragment_QRCodeFragment_GeneratedInjector;
import com.heytap.familyguard.login.LoginBottomSheetDialogFragment_GeneratedInjector;
import com.heytap.familyguard.login.NewLoginActivity_GeneratedInjector;
import com.heytap.familyguard.login.invite.InviteListPanelFragment_GeneratedInjector;
import com.heytap.familyguard.login.invite.JoinFamilyPanelFragment_GeneratedInjector;
import com.heytap.familyguard.map.NewFenceSettingActivity_GeneratedInjector;
import com.heytap.familyguard.member.DataSortActivity_GeneratedInjector;
import com.heytap.familyguard.member.MemberDetailActivity_GeneratedInjector;
import com.heytap.familyguard.member.MemberDetailFragment_GeneratedInjector;
import com.heytap.familyguard.member.MemberDetailOwnerFragment_GeneratedInjector;
import com.heytap.familyguard.member.MemberSortFragment_GeneratedInjector;
import com.heytap.familyguard.member.ShareDataActivity_GeneratedInjector;
import com.heytap.familyguard.member.ShareDataPreferenceFragment_GeneratedInjector;
import com.heytap.familyguard.member.card.MemberCardEditActivity_GeneratedInjector;
import com.heytap.familyguard.member.card.MemberCardEditFragment_GeneratedInjector;
import com.heytap.familyguard.module.instruction.send.AppSettingService_GeneratedInjector;
import com.heytap.familyguard.module.instruction.send.DelayApplyService_GeneratedInjector;
import com.heytap.familyguard.module.instruction.send.DelayDisabledTimeService_GeneratedInjector;
import com.heytap.familyguard.module.instruction.send.DelayDorreTraService_GeneratedInjector;
import com.heytap.familyguard.module.instruction.send.DisabledTimeService_GeneratedInjector;
import com.heytap.familyguard.notification.ui.NotificationDetailActivity_GeneratedInjector;
import com.heytap.familyguard.notification.ui.NotificationDetailFragment_GeneratedInjector;
import com.heytap.familyguard.dorretra.ui.DorreTraSettingActivity_GeneratedInjector;
import com.heytap.familyguard.privacy.DeclarationActivity_GeneratedInjector;
import com.heytap.familyguard.qrcode.outer.CaptureActivity_GeneratedInjector;
import com.heytap.familyguard.receiver.AppInstallReceiver_GeneratedInjector;
import com.heytap.familyguard.settings.AboutActivity_GeneratedInjector;
import com.heytap.familyguard.settings.MyAccountActivity_GeneratedInjector;
import com.heytap.familyguard.settings.MyAccountFragment_GeneratedInjector;
import com.heytap.familyguard.settings.PrivacyActivity_GeneratedInjector;
import com.heytap.familyguard.settings.SettingsActivity_GeneratedInjector;
import com.heytap.familyguard.settings.VerifiedActivity_GeneratedInjector;
import com.heytap.familyguard.settings.about.ui.PrivacyCancelAlertDialogFragment_GeneratedInjector;
import com.heytap.familyguard.settings.ui.SettingsPreferenceFragment_GeneratedInjector;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

public final class FamilyGuardApplication_HiltComponents {
  /**
   * Private constructor: the class only holds nested types and is never instantiated.
   */
  private FamilyGuardApplication_HiltComponents() {
  }

  /**
   * Takes the concrete ViewWithFragmentC.Builder and returns it as the generic
   * ViewWithFragmentComponentBuilder, so code that knows only the generic type still gets this
   * component's builder.
   */
  interface ViewWithFragmentCBuilderModule {
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Same pairing for fragments: FragmentC.Builder is offered as FragmentComponentBuilder, the type
   * ActivityC.fragmentComponentBuilder returns.
   */
  interface FragmentCBuilderModule {
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Offers ViewC.Builder as ViewComponentBuilder, the type ActivityC.viewComponentBuilder returns.
   */
  interface ViewCBuilderModule {
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Offers ViewModelC.Builder as ViewModelComponentBuilder, returned by
   * ActivityC.getViewModelComponentBuilder.
   */
  interface ViewModelCBuilderModule {
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Offers ActivityC.Builder as ActivityComponentBuilder, returned by
   * ActivityRetainedC.activityComponentBuilder.
   */
  interface ActivityCBuilderModule {
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Offers ActivityRetainedC.Builder as ActivityRetainedComponentBuilder, returned by
   * SingletonC.retainedComponentBuilder.
   */
  interface ActivityRetainedCBuilderModule {
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Offers ServiceC.Builder as ServiceComponentBuilder, returned by
   * SingletonC.serviceComponentBuilder.
   */
  interface ServiceCBuilderModule {
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Application-wide root component. Besides the application and receiver injectors, it implements
   * several entry point interfaces, so code that holds this component can cast it to one of them
   * and call its getter; an interface left out of this list makes that cast fail with a
   * ClassCastException.
   */
  public abstract static class SingletonC implements AppStatusReceiverComponent,
      AppStatusChangeInitializer.EntryPoint,
      UsagePermissionCheckProvider,
      FamilyGuardApplication_GeneratedInjector,
      HealthInitializer.HealthRepoEntryPoint,
      InitializerEntryPoint,
      AppInstallReceiver_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Starts the chain toward activity components: the returned builder produces an
     * ActivityRetainedC.
     */
    @Override
    public abstract ActivityRetainedComponentBuilder retainedComponentBuilder();

    /**
     * Builder for per-service components; each Service then passes itself through
     * ServiceC.Builder.service before build.
     */
    @Override
    public abstract ServiceComponentBuilder serviceComponentBuilder();

    /**
     * Implements the UsagePermissionCheckProvider method; callers receive an
     * UsagePermissionCheck.
     */
    @Override
    public abstract UsagePermissionCheck bindUsagePermissionCheckObj();

    /**
     * Fills the fields of a receiver that already exists instead of returning a new object.
     */
    @Override
    public abstract void injectAppStatusReceiver(AppStatusReceiver arg0);

    /**
     * Despite its inject name, takes no argument and returns an AppStatusChangeManager from the
     * application-wide graph.
     */
    @Override
    public abstract AppStatusChangeManager injectAppStatusChangeManager();

    /**
     * Returns a Set rather than a boolean, so a caller must also handle an empty set, not just
     * true or false.
     */
    @Override
    public abstract Set<Boolean> getDisableFragmentGetContextFix();
  }

  /**
   * Activity-level component. An activity can be injected only if its injector interface appears
   * in this implements list, since the injection call is reached by casting the component to that
   * interface; a new activity needs its interface added here.
   */
  public abstract static class ActivityC implements CardFakeActivity_GeneratedInjector,
      FakeActivity_GeneratedInjector,
      AlbumListActivity_GeneratedInjector,
      ImageListActivity_GeneratedInjector,
      ImagePickActivity_GeneratedInjector,
      ImgBrowserActivity_GeneratedInjector,
      AppLimitSettingActivity_GeneratedInjector,
      DisabledTimePreferenceActivity_GeneratedInjector,
      DisabledTimeWhiteListSelectActivity_GeneratedInjector,
      MemberManagerActivity_GeneratedInjector,
      TumbleReminderActivity_GeneratedInjector,
      HomeActivity_GeneratedInjector,
      NewLoginActivity_GeneratedInjector,
      NewFenceSettingActivity_GeneratedInjector,
      DataSortActivity_GeneratedInjector,
      MemberDetailActivity_GeneratedInjector,
      ShareDataActivity_GeneratedInjector,
      MemberCardEditActivity_GeneratedInjector,
      NotificationDetailActivity_GeneratedInjector,
      DorreTraSettingActivity_GeneratedInjector,
      DeclarationActivity_GeneratedInjector,
      CaptureActivity_GeneratedInjector,
      AboutActivity_GeneratedInjector,
      MyAccountActivity_GeneratedInjector,
      PrivacyActivity_GeneratedInjector,
      SettingsActivity_GeneratedInjector,
      VerifiedActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Gives the ViewModelC builder; a view model component is built from it with a
     * SavedStateHandle.
     */
    public abstract ViewModelComponentBuilder getViewModelComponentBuilder();

    /**
     * Set of view model key strings; each key is a fully qualified class name like the one
     * FakeViewModel_HiltModules.KeyModule.provide returns.
     */
    public abstract Set<String> getViewModelKeys();

    /**
     * Builder for fragment components under this activity; each fragment passes itself through
     * FragmentC.Builder.fragment.
     */
    @Override
    public abstract FragmentComponentBuilder fragmentComponentBuilder();

    /**
     * Builder for view components tied to this activity.
     */
    public abstract ViewComponentBuilder viewComponentBuilder();

    /**
     * Supplies the view model factory source that DefaultViewModelFactories uses for activities;
     * FragmentC declares the same method for fragments.
     */
    @Override
    public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

    /**
     * Builder for ActivityC: pass the activity to activity(...), which returns the builder so the
     * call chains into build().
     */
    interface Builder extends ActivityComponentBuilder {
      @Override
      ActivityComponentBuilder activity(Activity activity);

      @Override
      ActivityComponent build();
    }
  }

  /**
   * Fragment-level component; as with ActivityC, a fragment is injectable only if its injector
   * interface is listed here, so a new fragment needs its interface added.
   */
  public abstract static class FragmentC implements ImgBrowserFragment_GeneratedInjector,
      AddAppLimitListFragment_AddAppLimitListPanelFragment_GeneratedInjector,
      AddAppLimitListFragment_GeneratedInjector,
      AppLimitEditDialogFragment_AppLimitEditPanelFragment_GeneratedInjector,
      AppLimitEditDialogFragment_GeneratedInjector,
      AppLimitSettingFragment_GeneratedInjector,
      DisabledTimeEditDialogFragment_DisabledTimePanelFragment_GeneratedInjector,
      DisabledTimeEditDialogFragment_GeneratedInjector,
      DisabledTimeWhiteListSelectFragment_GeneratedInjector,
      GuardedDisabledTimeSettingsFragment_GeneratedInjector,
      TumbleReminderPanelFragment_GeneratedInjector,
      DownloadQrCodePanelFragment_GeneratedInjector,
      DownloadQrCodePanelFragment_QRCodeFragment_GeneratedInjector,
      InviteByQrCodePanelFragment_GeneratedInjector,
      InviteByQrCodePanelFragment_QRCodeFragment_GeneratedInjector,
      LoginBottomSheetDialogFragment_GeneratedInjector,
      InviteListPanelFragment_GeneratedInjector,
      JoinFamilyPanelFragment_GeneratedInjector,
      MemberDetailFragment_GeneratedInjector,
      MemberDetailOwnerFragment_GeneratedInjector,
      MemberSortFragment_GeneratedInjector,
      ShareDataPreferenceFragment_GeneratedInjector,
      MemberCardEditFragment_GeneratedInjector,
      NotificationDetailFragment_GeneratedInjector,
      MyAccountFragment_GeneratedInjector,
      PrivacyCancelAlertDialogFragment_GeneratedInjector,
      SettingsPreferenceFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      GeneratedComponent {
    // View model factory source for fragments, read through
    // DefaultViewModelFactories.FragmentEntryPoint.
    @Override
    public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

    // Builder for ViewWithFragmentC, the view component that sits under a fragment rather than
    // directly under an activity.
    public abstract ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder();

    // Set the fragment with fragment(...), which returns the builder, then call build(); the
    // methods are declared in the other order, but a build without a fragment has nothing to bind.
    interface Builder extends FragmentComponentBuilder {
      @Override
      FragmentComponent build();

      @Override
      FragmentComponentBuilder fragment(Fragment fragment);
    }
  }

  /**
   * View component under an activity; it declares no getters of its own.
   */
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Chain view(v).build(); view returns the builder type.
     */
    interface Builder extends ViewComponentBuilder {
      ViewComponent build();

      ViewComponentBuilder view(View view);
    }
  }

  /**
   * View model component; its map, keyed by view model key strings, gives one Provider per view
   * model.
   */
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    /**
     * Each value is a Provider, so a view model is built only when get is called on its entry, not
     * when the map is read.
     */
    @Override
    public abstract Map<String, Provider<ViewModel>> getHiltViewModelMap();

    /**
     * Pass the SavedStateHandle with savedStateHandle(...), then call build().
     */
    interface Builder extends ViewModelComponentBuilder {
      @Override
      ViewModelComponent build();

      @Override
      ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle);
    }
  }

  /**
   * View component under a fragment, reached from FragmentC.viewWithFragmentComponentBuilder.
   */
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    interface Builder extends ViewWithFragmentComponentBuilder {
      ViewWithFragmentComponent build();

      ViewWithFragmentComponentBuilder view(View view);
    }
  }

  /**
   * Component that outlives the recreation of an activity and sits between SingletonC and
   * ActivityC; it hands out the activity builder and its own lifecycle.
   */
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    /**
     * Each ActivityC is built from this builder via ActivityC.Builder.activity and then build.
     */
    @Override
    public abstract ActivityComponentBuilder activityComponentBuilder();

    /**
     * Lifecycle object of this retained scope; it lets code react when the scope ends rather than
     * on each activity recreation.
     */
    @Override
    public abstract ActivityRetainedLifecycle getActivityRetainedLifecycle();

    /**
     * Takes no instance: build() is the only call, unlike every other builder here.
     */
    interface Builder extends ActivityRetainedComponentBuilder {
      @Override
      ActivityRetainedComponent build();
    }
  }

  /**
   * Service-level component; the five services listed, plus AppStatusChangeService through
   * AppStatusChangeServiceComponent, get their injection here.
   */
  public abstract static class ServiceC implements AppStatusChangeServiceComponent,
      AppSettingService_GeneratedInjector,
      DelayApplyService_GeneratedInjector,
      DelayDisabledTimeService_GeneratedInjector,
      DelayDorreTraService_GeneratedInjector,
      DisabledTimeService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    /**
     * Fills the fields of an AppStatusChangeService instance that already exists.
     */
    @Override
    public abstract void injectAppStatusChangeService(AppStatusChangeService arg0);

    /**
     * Pass the running Service to service(...), then call build().
     */
    interface Builder extends ServiceComponentBuilder {
      @Override
      ServiceComponent build();

      @Override
      ServiceComponentBuilder service(Service service);
    }
  }
}
