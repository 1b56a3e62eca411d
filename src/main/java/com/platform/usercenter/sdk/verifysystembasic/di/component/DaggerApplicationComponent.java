/*
 * Wires the verify system's object graph. factory().create rejects a null context or module, then
 * builds the application part. That part gets its Retrofit through a chain of providers: logging
 * interceptor, network module builder, then Retrofit. provideVerifySystemBasicComponentFactory
 * returns a factory whose create() makes a new child part with new repository and helper modules,
 * while all children share the parent's Retrofit. A child builds its data source, repository and
 * view model providers and a map from view model class to provider. That map feeds the view model
 * factory that inject() hands to TeenageAuthActivity.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.component;

import android.content.Context;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.network.NetworkModule;
import com.platform.usercenter.sdk.verifysystembasic.di.module.HelperModule;
import com.platform.usercenter.sdk.verifysystembasic.di.module.HelperModule_ProvideProtocolHelperFactory;
import com.platform.usercenter.sdk.verifysystembasic.di.module.VerifySysNetworkModule;
import com.platform.usercenter.sdk.verifysystembasic.di.module.VerifySysNetworkModule_ProvideLoggingInterceptorFactory;
import com.platform.usercenter.sdk.verifysystembasic.di.module.VerifySysNetworkModule_ProvideNetworkModuleFactory;
import com.platform.usercenter.sdk.verifysystembasic.di.module.VerifySysNetworkModule_ProvideNormalRetrofitFactory;
import com.platform.usercenter.sdk.verifysystembasic.di.module.VerifySysRepositoryModule;
import com.platform.usercenter.sdk.verifysystembasic.di.module.VerifySysRepositoryModule_ProvideVerifySysDataSourceFactory;
import com.platform.usercenter.sdk.verifysystembasic.repository.IVerifySysBasicRepository;
import com.platform.usercenter.sdk.verifysystembasic.repository.VerifySysBasicRepository;
import com.platform.usercenter.sdk.verifysystembasic.repository.remote.RemoteVerifySysBasicDataSource;
import com.platform.usercenter.sdk.verifysystembasic.ui.TeenageAuthActivity;
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.SessionViewModel;
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysBasicViewModel;
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysBasicViewModel_Factory;
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysViewModelFactory;
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysViewModelFactory_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.Interceptor;
import retrofit2.Retrofit;

public final class DaggerApplicationComponent {
  private DaggerApplicationComponent() {
  }

  public static ApplicationComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements ApplicationComponent.Factory {
    @Override
    public ApplicationComponent create(Context context, VerifySysNetworkModule networkModule) {
      // Throws NullPointerException on a null context or module before anything is built.
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(networkModule);
      return new ApplicationComponentImpl(networkModule, context);
    }
  }

  /**
   * Holds the parent so that each child it creates reaches the parent's cached Retrofit.
   */
  private static final class VerifySystemBasicComponentFactory implements VerifySystemBasicComponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private VerifySystemBasicComponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public VerifySystemBasicComponent create() {
      // Each create() receives new module instances, so cached objects are not shared between
      // children. For example, two create() calls give two repositories.
      return new VerifySystemBasicComponentImpl(applicationComponentImpl, new VerifySysRepositoryModule(), new HelperModule());
    }
  }

  private static final class VerifySystemBasicComponentImpl implements VerifySystemBasicComponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final VerifySystemBasicComponentImpl verifySystemBasicComponentImpl = this;

    private Provider<RemoteVerifySysBasicDataSource> provideVerifySysDataSourceProvider;

    private Provider<IVerifySysBasicRepository> bindVerifySysRepositoryProvider;

    private Provider<ProtocolHelper> provideProtocolHelperProvider;

    private Provider<VerifySysBasicViewModel> verifySysBasicViewModelProvider;

    private Provider<SessionViewModel> sessionViewModelProvider;

    private Provider<java.util.Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

    private Provider<VerifySysViewModelFactory> verifySysViewModelFactoryProvider;

    private VerifySystemBasicComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        VerifySysRepositoryModule verifySysRepositoryModuleParam, HelperModule helperModuleParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(verifySysRepositoryModuleParam, helperModuleParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final VerifySysRepositoryModule verifySysRepositoryModuleParam,
        final HelperModule helperModuleParam) {
      // DoubleCheck caches the result: the data source is built from the parent's Retrofit on this
      // child's first get() and reused afterwards.
      this.provideVerifySysDataSourceProvider = DoubleCheck.provider(VerifySysRepositoryModule_ProvideVerifySysDataSourceFactory.create(verifySysRepositoryModuleParam, applicationComponentImpl.provideNormalRetrofitProvider));
      // The lambda builds a new repository on each call. The next line wraps it in DoubleCheck, so
      // each child holds a single repository.
      Provider<VerifySysBasicRepository> verifySysBasicRepositoryProvider = () -> new VerifySysBasicRepository(provideVerifySysDataSourceProvider.get());
      // The raw cast widens the concrete repository provider to the interface type the view model
      // needs.
      this.bindVerifySysRepositoryProvider = (Provider) DoubleCheck.provider(verifySysBasicRepositoryProvider);
      // Not cached: each get() asks the helper module again.
      this.provideProtocolHelperProvider = HelperModule_ProvideProtocolHelperFactory.create(helperModuleParam);
      // Not cached: each get() makes a new VerifySysBasicViewModel that shares the child's single
      // repository.
      this.verifySysBasicViewModelProvider = VerifySysBasicViewModel_Factory.create(bindVerifySysRepositoryProvider, provideProtocolHelperProvider);
      this.sessionViewModelProvider = SessionViewModel::new;
      // A two-entry map keyed by view model class. The raw casts fit each typed provider into
      // Provider<ViewModel>, so a lookup by SessionViewModel.class yields its provider.
      this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(2).put(VerifySysBasicViewModel.class, (Provider) verifySysBasicViewModelProvider).put(SessionViewModel.class, (Provider) sessionViewModelProvider).build();
      // Not cached: each get() builds a new factory over the same map.
      this.verifySysViewModelFactoryProvider = VerifySysViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider);
    }

    @Override
    public void inject(TeenageAuthActivity activity) {
      injectTeenageAuthActivity(activity);
    }

    @SuppressWarnings("unchecked")
    private TeenageAuthActivity injectTeenageAuthActivity(TeenageAuthActivity instance) {
      // The activity receives both the provider and one factory taken from it now. Because the
      // provider is not cached, later get() calls on it return other factory instances.
      instance.setMFactoryProvider((Provider) verifySysViewModelFactoryProvider);
      instance.setMFactory(verifySysViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * The application-level part. It holds the providers shared by every child component it hands
   * out.
   */
  private static final class ApplicationComponentImpl implements ApplicationComponent {
    private final ApplicationComponentImpl applicationComponentImpl = this;

    private Provider<Interceptor> provideLoggingInterceptorProvider;

    private Provider<NetworkModule.Builder> provideNetworkModuleProvider;

    private Provider<Retrofit> provideNormalRetrofitProvider;

    private ApplicationComponentImpl(VerifySysNetworkModule networkModuleParam, Context contextParam) {
      initialize(networkModuleParam, contextParam);
    }

    private void initialize(final VerifySysNetworkModule networkModuleParam, final Context contextParam) {
      // Not cached. The cached builder below asks for the interceptor only once, on its own first
      // build.
      this.provideLoggingInterceptorProvider = VerifySysNetworkModule_ProvideLoggingInterceptorFactory.create(networkModuleParam);
      // Cached: the network module builder is made on first use and reused after that.
      this.provideNetworkModuleProvider = DoubleCheck.provider(VerifySysNetworkModule_ProvideNetworkModuleFactory.create(networkModuleParam, provideLoggingInterceptorProvider));
      // A cached Retrofit built from the cached builder. getRetrofit() and every child's data
      // source reach this one instance.
      this.provideNormalRetrofitProvider = DoubleCheck.provider(VerifySysNetworkModule_ProvideNormalRetrofitFactory.create(networkModuleParam, provideNetworkModuleProvider));
    }

    @Override
    public Retrofit getRetrofit() {
      // The first call builds the whole chain; later calls return the same Retrofit.
      return provideNormalRetrofitProvider.get();
    }

    @Override
    public VerifySystemBasicComponent.Factory provideVerifySystemBasicComponentFactory() {
      // Returns a new factory on each call, each bound to this same application part.
      return new VerifySystemBasicComponentFactory(applicationComponentImpl);
    }
  }
}
