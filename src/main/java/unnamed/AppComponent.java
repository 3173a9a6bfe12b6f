/*
 * Wires the app's object graph by hand. A single AppModule supplies the services, each held in a
 * Provider field that later providers read through get. Members injectors keyed by class form the
 * dispatchers for fragments, activities, services and receivers. Module methods are called only
 * from inside provider lambdas, so a service is built on its first get, and it pulls its own
 * dependencies through their providers in turn. AlertApplication receives the activity, service
 * and receiver dispatchers through inject(AlertApplication). Most activity injectors carry the
 * fragment dispatcher, and maybeInject routes a fragment or activity directly.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.content.BroadcastReceiver;
import android.support.v4.app.Fragment;

import com.obrorix.embrace.alert.AlertApplication;
import com.obrorix.embrace.alert.dataprovider.OfflineDatabase;
import com.obrorix.embrace.alert.receiver.AlertTestReminderReceiver;
import com.obrorix.embrace.alert.receiver.OfflineSeizureChecker;
import com.obrorix.embrace.alert.receiver.VersionChecker;
import com.obrorix.embrace.alert.service.KeepAliveService;
import com.obrorix.embrace.alert.service.ManageSubsService;
import com.obrorix.embrace.alert.ui.activity.AboutActivity;
import com.obrorix.embrace.alert.ui.activity.AgreementActivity;
import com.obrorix.embrace.alert.ui.activity.AlertDetectedActivity;
import com.obrorix.embrace.alert.ui.activity.AlertLogActivity;
import com.obrorix.embrace.alert.ui.activity.AskLocationActivity;
import com.obrorix.embrace.alert.ui.activity.BetaRecruitingActivity;
import com.obrorix.embrace.alert.ui.activity.CaregiverAddActivity;
import com.obrorix.embrace.alert.ui.activity.CaregiverDetailsActivity;
import com.obrorix.embrace.alert.ui.activity.CaregiverOnboardActivity;
import com.obrorix.embrace.alert.ui.activity.DebugSettingsActivity;
import com.obrorix.embrace.alert.ui.activity.EulaActivity;
import com.obrorix.embrace.alert.ui.activity.FirmwareActivity;
import com.obrorix.embrace.alert.ui.activity.IntroActivity;
import com.obrorix.embrace.alert.ui.activity.LedGuideActivity;
import com.obrorix.embrace.alert.ui.activity.LocationActivity;
import com.obrorix.embrace.alert.ui.activity.LoginActivity;
import com.obrorix.embrace.alert.ui.activity.MainActivity;
import com.obrorix.embrace.alert.ui.activity.PairingActivity;
import com.obrorix.embrace.alert.ui.activity.PhoneValidationActivity;
import com.obrorix.embrace.alert.ui.activity.PlanActivity;
import com.obrorix.embrace.alert.ui.activity.PremiumActivity;
import com.obrorix.embrace.alert.ui.activity.ProfileActivity;
import com.obrorix.embrace.alert.ui.activity.RichContentCarouselActivity;
import com.obrorix.embrace.alert.ui.activity.RichContentListActivity;
import com.obrorix.embrace.alert.ui.activity.SettingsActivity;
import com.obrorix.embrace.alert.ui.activity.StartActivity;
import com.obrorix.embrace.alert.ui.activity.TroubleshootActivity;
import com.obrorix.embrace.alert.ui.activity.WelcomeActivity;
import com.obrorix.embrace.alert.ui.fragment.AboutFragment;
import com.obrorix.embrace.alert.ui.fragment.AgreementFragment;
import com.obrorix.embrace.alert.ui.fragment.AlertLogFragment;
import com.obrorix.embrace.alert.ui.fragment.DebugSettingsFragment;
import com.obrorix.embrace.alert.ui.fragment.EditCaregiverFragment;
import com.obrorix.embrace.alert.ui.fragment.EulaFragment;
import com.obrorix.embrace.alert.ui.fragment.FirmwareFragment;
import com.obrorix.embrace.alert.ui.fragment.LoginFragment;
import com.obrorix.embrace.alert.ui.fragment.PlanFragment;
import com.obrorix.embrace.alert.ui.fragment.RichContentListFragment;
import com.obrorix.embrace.alert.ui.fragment.SettingsFragment;
import com.obrorix.embrace.alert.ui.fragment.TroubleshootFragment;
import com.obrorix.embrace.alert.viewmodel.AgreementViewModel;
import com.obrorix.embrace.alert.viewmodel.AlertDetectedViewModel;
import com.obrorix.embrace.alert.viewmodel.AlertHistoryViewModel;
import com.obrorix.embrace.alert.viewmodel.AlertLogViewModel;
import com.obrorix.embrace.alert.viewmodel.AlertTestCaregiversViewModel;
import com.obrorix.embrace.alert.viewmodel.CaregiverDetailsViewModel;
import com.obrorix.embrace.alert.viewmodel.CaregiverModel;
import com.obrorix.embrace.alert.viewmodel.CaregiversViewModel;
import com.obrorix.embrace.alert.viewmodel.FirmwareViewModel;
import com.obrorix.embrace.alert.viewmodel.LoginViewModel;
import com.obrorix.embrace.alert.viewmodel.MoreViewModel;
import com.obrorix.embrace.alert.viewmodel.MyEmbraceViewModel;
import com.obrorix.embrace.alert.viewmodel.PairingViewModel;
import com.obrorix.embrace.alert.viewmodel.PhoneEditViewModel;
import com.obrorix.embrace.alert.viewmodel.PhoneVerifyViewModel;
import com.obrorix.embrace.alert.viewmodel.PlanViewModel;
import com.obrorix.embrace.alert.viewmodel.ProfileViewModel;
import com.obrorix.embrace.alert.viewmodel.RichContentViewModel;
import com.obrorix.embrace.alert.viewmodel.SelectEmbraceViewModel;
import com.obrorix.embrace.alert.viewmodel.SelectFirmwareViewModel;
import com.obrorix.embrace.alert.viewmodel.SettingsViewModel;
import com.obrorix.embrace.alert.viewmodel.WatchDogFreeTierViewModel;
import com.obrorix.embrace.alert.viewmodel.WatchDogViewModel;
import com.obrorix.lib.embrace.api.EmbraceApiInterface;
import com.polidea.rxandroidble2.RxBleClient;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MembersInjectors;

/**
 * The app's Dagger component, written by hand the way generated code is (no annotation processor
 * runs). It makes one AppModule; bindings the module marks @Singleton are held once behind
 * DoubleCheck, the others are made on each request. Every activity, fragment, service and receiver
 * is injected through its own members injector, picked by class in the dispatching injectors;
 * the view models come from the factories of ViewModelModule or their @Inject constructors.
 */
public final class AppComponent {
    /**
     * Every provider lambda below calls methods on this one instance, so anything AppModule keeps
     * between calls is shared by all bindings.
     */
    private final AppModule module = new AppModule();

    /**
     * Returns the Application passed to the constructor on every get.
     */
    private final Provider<Application> application;
    /**
     * Not wrapped in DoubleCheck, so each get calls provideConfiguration again; many lambdas below
     * call it, and whether they share one Configuration depends on AppModule.
     */
    private final Provider<Configuration> configuration;
    private final Provider<EmbraceApiInterface> embraceApi;
    private final Provider<TokenManager> tokenManager;
    private final Provider<Logger> logger;
    private final Provider<ElioClient> elioClient;
    private final Provider<File> filesDir;
    private final Provider<AnalyticsTracker> analytics;
    private final Provider<EmbraceSession> embraceSession;
    private final Provider<EmbraceManager> embraceManager;
    private final Provider<EmbraceStarter> embraceStarter;
    private final Provider<OfflineDatabase> offlineDatabase;
    private final Provider<RxBleClient> bleClient;
    private final Provider<CaregiverAlertManager> caregiverAlertManager;
    private final Provider<LocationTracker> locationTracker;
    private final Provider<SeizureAlertManager> seizureAlertManager;
    private final Provider<BluetoothAlertListener> bluetoothAlertListener;
    private final Provider<LearnContentFactory> learnContentFactory;
    private final Provider<ViewModelProvider.Factory> viewModelFactory;

    /**
     * Of these four dispatchers, only the fragment one is uncached; each get builds a new
     * DispatchingAndroidInjector over the same fragment map.
     */
    private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector;
    private final Provider<DispatchingAndroidInjector<Activity>> activityInjector;
    private final Provider<DispatchingAndroidInjector<Service>> serviceInjector;
    private final Provider<DispatchingAndroidInjector<BroadcastReceiver>> receiverInjector;

    /**
     * Each provider is assigned below every provider that its lambda or its arguments use, as
     * Java's definite-assignment rule for final fields demands. A new binding must therefore go
     * after its dependencies.
     */
    public AppComponent(Application app) {
        application = InstanceFactory.create(app);
        configuration = module::provideConfiguration;
        // DoubleCheck runs the lambda on the first get only and returns that result afterward, so
        // the API client is built once, from the configuration returned at that moment.
        embraceApi = DoubleCheck.provider(() -> module.provideEmbraceApi(configuration.get()));
        tokenManager = DoubleCheck.provider(() -> module.provideTokenManager(embraceApi.get()));
        logger = DoubleCheck.provider(() -> module.provideLogger(application.get()));
        // The ElioClient binding comes from provideAlertProviderSelector and is built once from
        // the logger and configuration.
        elioClient = DoubleCheck.provider(() -> module.provideAlertProviderSelector(logger.get(), configuration.get()));
        filesDir = DoubleCheck.provider(() -> module.provideFilesDir(application.get()));
        analytics = DoubleCheck.provider(() -> module.provideAnalytics(application.get(), tokenManager.get()));
        // The EmbraceSession singleton comes from provideObrorixLib; the two uncached providers
        // below take it from here on each of their calls.
        embraceSession = DoubleCheck.provider(() -> module.provideObrorixLib(application.get(), configuration.get(), logger.get()));
        // Not cached: each get calls provideEmbraceManager again, always with the same session.
        embraceManager = () -> module.provideEmbraceManager(embraceSession.get());
        // Also uncached: the EmbraceStarter comes from provideDataSource over the shared session
        // on every get.
        embraceStarter = () -> module.provideDataSource(embraceSession.get());
        offlineDatabase = DoubleCheck.provider(() -> module.provideOfflineDatabase(application.get()));
        bleClient = DoubleCheck.provider(() -> module.provideBleClient(application.get()));
        caregiverAlertManager = DoubleCheck.provider(() -> module.provideConfirmationManager(application.get(), embraceApi.get(), analytics.get()));
        locationTracker = DoubleCheck.provider(() -> module.provideLocationHelper(application.get(), tokenManager.get()));
        // The first get pulls eleven dependencies. All except configuration and embraceManager are
        // cached, so the manager keeps whatever those two calls returned at that moment.
        seizureAlertManager = DoubleCheck.provider(() -> module.provideAlertManager(application.get(), analytics.get(),
                embraceManager.get(), tokenManager.get(), embraceApi.get(), offlineDatabase.get(), configuration.get(),
                logger.get(), elioClient.get(), caregiverAlertManager.get(), locationTracker.get()));
        // Depends on seizureAlertManager, so its first get also creates the alert manager and
        // everything it needs, if they are not yet made.
        bluetoothAlertListener = DoubleCheck.provider(() -> module.provideSyncManager(application.get(), embraceManager.get(),
                seizureAlertManager.get(), tokenManager.get()));
        // Each get builds a fresh LearnContentFactory over the shared token manager.
        learnContentFactory = () -> module.provideAuthRequestFactory(tokenManager.get());

        // ViewModelModule: the view models bound into the map that MapViewModelFactory reads
        Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels = new HashMap<>();
        // Generics keep a Provider<LoginViewModel> from being a Provider<ViewModel>, so cast drops
        // the type. The key class must match the provider's view model, because nothing checks the
        // pair when the map is filled.
        viewModels.put(LoginViewModel.class, cast(LoginViewModelFactory.create(embraceApi, tokenManager, analytics)));
        viewModels.put(AgreementViewModel.class, cast(AgreementViewModelFactory.create(tokenManager, embraceApi)));
        viewModels.put(ProfileViewModel.class, cast(ProfileViewModelFactory.create(tokenManager, embraceApi, filesDir, analytics)));
        viewModels.put(CaregiverDetailsViewModel.class, cast(CaregiverDetailsViewModelFactory.create(tokenManager, embraceApi,
                filesDir, elioClient, analytics, logger)));
        // @Singleton: the history screen and its two tabs share one view model
        Provider<AlertHistoryViewModel> alertHistoryViewModel = DoubleCheck.provider(AlertHistoryViewModelFactory.create(tokenManager, embraceApi, analytics));
        // The same DoubleCheck provider is also handed to AlertHistoryFragment's injector, so the
        // map route and the field route share one instance.
        viewModels.put(AlertHistoryViewModel.class, cast(alertHistoryViewModel));
        viewModels.put(MoreViewModel.class, cast(MoreViewModelFactory.create(filesDir, learnContentFactory, configuration)));
        viewModels.put(SettingsViewModel.class, cast(SettingsViewModelFactory.create(tokenManager, embraceApi, embraceManager, analytics)));
        viewModels.put(MyEmbraceViewModel.class, cast(MyEmbraceViewModelFactory.create(embraceManager, tokenManager, analytics, logger)));
        viewModels.put(WatchDogViewModel.class, cast(WatchDogViewModelFactory.create(analytics, tokenManager, embraceManager)));
        viewModels.put(AlertLogViewModel.class, cast(AlertLogViewModelFactory.create(tokenManager, embraceApi, analytics)));
        // Only AlertHistoryListFragment's injector takes this factory; the other screens get their
        // view model provider directly.
        viewModelFactory = cast(MapViewModelFactoryFactory.create(InstanceFactory.create(viewModels)));

        // view models with an @Inject constructor and no factory
        Provider<PhoneVerifyViewModel> phoneVerifyViewModel = () -> new PhoneVerifyViewModel(elioClient.get(), embraceApi.get(), analytics.get(), tokenManager.get());
        Provider<PhoneEditViewModel> phoneEditViewModel = () -> new PhoneEditViewModel(elioClient.get(), analytics.get(), tokenManager.get(), logger.get());
        Provider<PlanViewModel> planViewModel = () -> new PlanViewModel(analytics.get());
        Provider<RichContentViewModel> richContentViewModel = () -> new RichContentViewModel(analytics.get());
        Provider<SelectEmbraceViewModel> selectEmbraceViewModel = () -> new SelectEmbraceViewModel(analytics.get());
        Provider<SelectFirmwareViewModel> selectFirmwareViewModel = () -> new SelectFirmwareViewModel(analytics.get());
        Provider<AlertDetectedViewModel> alertDetectedViewModel = () -> new AlertDetectedViewModel(analytics.get(), embraceManager.get(),
                elioClient.get(), seizureAlertManager.get(), tokenManager.get(), logger.get(), caregiverAlertManager.get());
        Provider<WatchDogFreeTierViewModel> watchDogFreeTierViewModel = () -> new WatchDogFreeTierViewModel(analytics.get(), embraceManager.get());
        Provider<AlertTestCaregiversViewModel> alertTestCaregiversViewModel = () -> new AlertTestCaregiversViewModel(seizureAlertManager.get(), analytics.get());
        Provider<CaregiversViewModel> caregiversViewModel = () -> new CaregiversViewModel(tokenManager.get());
        Provider<FirmwareViewModel> firmwareViewModel = () -> new FirmwareViewModel(tokenManager.get(), embraceApi.get(),
                embraceManager.get(), analytics.get(), filesDir.get(), configuration.get());
        Provider<PairingViewModel> pairingViewModel = () -> new PairingViewModel(tokenManager.get(), embraceApi.get(), bleClient.get(), analytics.get());
        // The factory is made once here, and provideInstance runs on each get. This factory and
        // the ones below are separate objects from those created for the map.
        Provider<AgreementViewModel> agreementViewModel = AgreementViewModelFactory.create(tokenManager, embraceApi)::provideInstance;
        Provider<AlertLogViewModel> alertLogViewModel = AlertLogViewModelFactory.create(tokenManager, embraceApi, analytics);
        Provider<CaregiverDetailsViewModel> caregiverDetailsViewModel = CaregiverDetailsViewModelFactory.create(tokenManager, embraceApi, filesDir, elioClient, analytics, logger);
        Provider<LoginViewModel> loginViewModel = LoginViewModelFactory.create(embraceApi, tokenManager, analytics);
        Provider<MoreViewModel> moreViewModel = MoreViewModelFactory.create(filesDir, learnContentFactory, configuration);
        Provider<MyEmbraceViewModel> myEmbraceViewModel = MyEmbraceViewModelFactory.create(embraceManager, tokenManager, analytics, logger);
        Provider<ProfileViewModel> profileViewModel = ProfileViewModelFactory.create(tokenManager, embraceApi, filesDir, analytics);
        Provider<SettingsViewModel> settingsViewModel = SettingsViewModelFactory.create(tokenManager, embraceApi, embraceManager, analytics);
        Provider<WatchDogViewModel> watchDogViewModel = WatchDogViewModelFactory.create(analytics, tokenManager, embraceManager);

        // Keys are exact fragment classes. Dagger's dispatcher looks up the runtime class of the
        // instance, so a subclass of a bound fragment does not match.
        Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragments = new HashMap<>();
        bind(fragments, AboutFragment.class, new AboutFragmentMembersInjector(configuration, analytics));
        bind(fragments, AgreementFragment.class, new AgreementFragmentMembersInjector(agreementViewModel, analytics));
        bind(fragments, AlertHistoryFragment.class, new AlertHistoryFragmentMembersInjector(alertHistoryViewModel, analytics));
        bind(fragments, AlertHistoryListFragment.class, new AlertHistoryListFragmentMembersInjector(viewModelFactory));
        bind(fragments, AlertLogFragment.class, new AlertLogFragmentMembersInjector(alertLogViewModel, analytics));
        bind(fragments, BatteryTooltipDialog.class, new BatteryTooltipDialog_MembersInjector(analytics));
        bind(fragments, CaregiverDetailsFragment.class, new CaregiverDetailsFragmentMembersInjector(caregiverDetailsViewModel, analytics));
        bind(fragments, CaregiverSelectDialog.class, new CaregiverSelectDialog_MembersInjector(analytics, seizureAlertManager, alertTestCaregiversViewModel));
        bind(fragments, CaregiversFragment.class, new CaregiversFragmentMembersInjector(caregiversViewModel, analytics));
        bind(fragments, ConfirmNumberDialog.class, new ConfirmNumberDialog_MembersInjector(analytics, seizureAlertManager, tokenManager, embraceManager));
        bind(fragments, DebugSettingsFragment.class, new DebugSettingsFragmentMembersInjector(embraceManager));
        bind(fragments, EditCaregiverFragment.class, new EditCaregiverFragmentMembersInjector(caregiverDetailsViewModel, analytics));
        bind(fragments, EulaFragment.class, new EulaFragmentMembersInjector(analytics));
        bind(fragments, FirmwareFragment.class, new FirmwareFragmentMembersInjector(firmwareViewModel, analytics));
        bind(fragments, HowItWorksDialog.class, new HowItWorksDialog_MembersInjector(analytics));
        bind(fragments, LocationTooltipDialog.class, new LocationTooltipDialog_MembersInjector(analytics));
        bind(fragments, LoginFragment.class, new LoginFragmentMembersInjector(loginViewModel, analytics));
        bind(fragments, MoreFragment.class, new MoreFragmentMembersInjector(moreViewModel, analytics));
        bind(fragments, MyEmbraceFragment.class, new MyEmbraceFragmentMembersInjector(myEmbraceViewModel, analytics));
        bind(fragments, PairingFragment.class, new PairingFragmentMembersInjector(pairingViewModel));
        bind(fragments, PhoneEditFragment.class, new PhoneEditFragmentMembersInjector(phoneEditViewModel));
        bind(fragments, PhoneVerifyFragment.class, new PhoneVerifyFragmentMembersInjector(phoneVerifyViewModel, analytics, tokenManager));
        bind(fragments, PlanFragment.class, new PlanFragmentMembersInjector(planViewModel, analytics));
        bind(fragments, ProfileFragment.class, new ProfileFragmentMembersInjector(profileViewModel));
        // ProfileFragment and ProfileFragment2 share one profileViewModel provider; whether they
        // get one instance is up to ProfileViewModelFactory.
        bind(fragments, ProfileFragment2.class, new ProfileFragmentMembersInjector2(profileViewModel, analytics));
        bind(fragments, RichContentDetailFragment.class, new RichContentDetailFragmentMembersInjector(richContentViewModel));
        bind(fragments, RichContentListFragment.class, new RichContentListFragmentMembersInjector(richContentViewModel, analytics, learnContentFactory));
        bind(fragments, SelectDialogFragment.class, new SelectDialogFragment_MembersInjector(analytics, selectEmbraceViewModel));
        bind(fragments, SelectFirmwareDialog.class, new SelectFirmwareDialogMembersInjector(selectFirmwareViewModel, analytics));
        bind(fragments, SettingsFragment.class, new SettingsFragmentMembersInjector(settingsViewModel, embraceManager, analytics));
        bind(fragments, TooltipDialog.class, new TooltipDialog_MembersInjector(analytics));
        bind(fragments, TroubleshootFragment.class, new TroubleshootFragmentMembersInjector(embraceManager, analytics));
        bind(fragments, WatchDogFragment.class, new WatchDogFragmentMembersInjector(watchDogViewModel, analytics));
        bind(fragments, WatchDogFreeTierFragment.class, new WatchDogFreeTierFragmentMembersInjector(watchDogFreeTierViewModel, analytics));
        // A new dispatcher is built per get over the same map; the second, empty map adds no
        // further bindings.
        fragmentInjector = () -> DispatchingAndroidInjector_Factory.newInstance(fragments, new HashMap<>());

        Map<Class<?>, Provider<AndroidInjector.Factory<?>>> activities = new HashMap<>();
        // One injector object serves the eight activities bound to it below, and those activities
        // receive only the fragment dispatcher.
        EmpaActivityMembersInjector empaActivity = new EmpaActivityMembersInjector(fragmentInjector);
        bind(activities, AboutActivity.class, new AboutActivityInjector(fragmentInjector));
        bind(activities, AgreementActivity.class, empaActivity);
        // This is one of the four activity injectors here that do not take the fragment
        // dispatcher.
        bind(activities, AlertDetectedActivity.class, new AlertDetectedActivityMembersInjector(alertDetectedViewModel, analytics, caregiverAlertManager));
        bind(activities, AlertLogActivity.class, empaActivity);
        bind(activities, AskLocationActivity.class, new AskLocationActivityMembersInjector(fragmentInjector, analytics));
        bind(activities, BetaRecruitingActivity.class, new BetaRecruitingActivityMembersInjector(analytics, tokenManager));
        bind(activities, CaregiverAddActivity.class, empaActivity);
        bind(activities, CaregiverDetailsActivity.class, empaActivity);
        bind(activities, CaregiverOnboardActivity.class, new CaregiverOnboardActivityMembersInjector(fragmentInjector, analytics));
        bind(activities, DebugSettingsActivity.class, new DebugSettingsActivityMembersInjector(fragmentInjector));
        bind(activities, EulaActivity.class, new EulaActivityMembersInjector(fragmentInjector));
        bind(activities, FirmwareActivity.class, new FirmwareActivityMembersInjector(fragmentInjector, analytics));
        bind(activities, IntroActivity.class, new IntroActivityMembersInjector(fragmentInjector, analytics));
        bind(activities, LedGuideActivity.class, new LedGuideActivityMembersInjector(fragmentInjector, analytics));
        bind(activities, LocationActivity.class, empaActivity);
        bind(activities, LoginActivity.class, empaActivity);
        // MainActivity's injector takes the widest set: the fragment dispatcher plus eight other
        // providers.
        bind(activities, MainActivity.class, new MainActivityMembersInjector(fragmentInjector, analytics, embraceManager, tokenManager,
                logger, elioClient, seizureAlertManager, learnContentFactory, caregiverAlertManager));
        bind(activities, PairingActivity.class, new PairingActivityMembersInjector(fragmentInjector, bluetoothAlertListener, analytics));
        bind(activities, PhoneValidationActivity.class, empaActivity);
        bind(activities, PlanActivity.class, new PlanActivityMembersInjector(fragmentInjector));
        bind(activities, PremiumActivity.class, new PremiumActivityMembersInjector(analytics));
        bind(activities, ProfileActivity.class, empaActivity);
        bind(activities, RichContentCarouselActivity.class, new RichContentCarouselActivityMembersInjector(fragmentInjector, analytics));
        bind(activities, RichContentListActivity.class, new RichContentListActivityMembersInjector(fragmentInjector));
        bind(activities, SettingsActivity.class, new SettingsActivityMembersInjector(fragmentInjector));
        bind(activities, StartActivity.class, new StartActivityMembersInjector(fragmentInjector, embraceApi, tokenManager));
        bind(activities, TroubleshootActivity.class, new TroubleshootActivityMembersInjector(fragmentInjector));
        bind(activities, WelcomeActivity.class, new WelcomeActivityMembersInjector(learnContentFactory));
        // Cached, unlike the fragment dispatcher: the first get builds it, and later gets return
        // the same one.
        activityInjector = DoubleCheck.provider(() -> DispatchingAndroidInjector_Factory.newInstance(activities, new HashMap<>()));

        Map<Class<?>, Provider<AndroidInjector.Factory<?>>> services = new HashMap<>();
        bind(services, KeepAliveService.class, new KeepAliveServiceInjector(analytics, embraceApi, bluetoothAlertListener,
                tokenManager, embraceStarter, seizureAlertManager, caregiverAlertManager));
        bind(services, ManageSubsService.class, new ManageSubsServiceInjector(embraceApi, tokenManager));
        serviceInjector = DoubleCheck.provider(() -> DispatchingAndroidInjector_Factory.newInstance(services, new HashMap<>()));

        Map<Class<?>, Provider<AndroidInjector.Factory<?>>> receivers = new HashMap<>();
        bind(receivers, OfflineSeizureChecker.class, new OfflineSeizureCheckerInjector(embraceApi, offlineDatabase, tokenManager));
        bind(receivers, VersionChecker.class, new VersionCheckerInjector(embraceApi, embraceManager, tokenManager, configuration));
        // No-op injector: the dispatcher finds a binding for this receiver, so maybeInject
        // succeeds, yet no field is set.
        bind(receivers, AlertTestReminderReceiver.class, MembersInjectors.noOp());
        receiverInjector = DoubleCheck.provider(() -> DispatchingAndroidInjector_Factory.newInstance(receivers, new HashMap<>()));
    }

    /**
     * A new injector is built on each call. The fragment dispatcher is not among its arguments;
     * fragments reach it through their activities' injectors and through maybeInject.
     */
    public void inject(AlertApplication app) {
        new AlertApplicationInjector(activityInjector, serviceInjector, receiverInjector, embraceSession, embraceApi,
                analytics, tokenManager, configuration).injectMembers(app);
    }

    /**
     * CaregiverModel has no entry in any dispatch map, so this method is the only route by which
     * its fields are set here.
     */
    public void inject(CaregiverModel model) {
        new CaregiverModelMembersInjector(embraceApi, filesDir, analytics, tokenManager).injectMembers(model);
    }

    /** Injects an activity or a fragment that has a members injector; others are left alone. */
    public boolean maybeInject(Object target) {
        if (target instanceof Fragment) {
            return fragmentInjector.get().maybeInject((Fragment) target);
        }
        return target instanceof Activity && activityInjector.get().maybeInject((Activity) target);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void bind(Map<Class<?>, Provider<AndroidInjector.Factory<?>>> map, Class<?> type, MembersInjector injector) {
        // The factory ignores the instance it is created for and returns an injector that forwards
        // to injectMembers.
        AndroidInjector.Factory<Object> factory = instance -> injector::injectMembers;
        // The provider hands out this one factory object on every get.
        map.put(type, () -> factory);
    }

    @SuppressWarnings("unchecked")
    private static <T> T cast(Object provider) {
        return (T) provider;
    }
}
