/*
 * Assembles, for one ad view, a graph of provider objects and hands out the ad pages, sessions and
 * render components built from them. The constructor creates every provider in dependency order
 * and passes each factory the providers it reads. Most providers are wrapped by cached(), so
 * repeated get calls on them reuse one instance for the life of this component. ProviderSetBuilder
 * merges groups of listener providers into set providers, which feed hubs such as the timer
 * emitter, request queue, ad source and event clock. RootComponent supplies shared and app-wide
 * providers, while CoreModule and AdViewModule supply per-view values.
 */
package app.ads.component;

import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.Set;

import org.json.JSONObject;

import app.api.callbacks.TestListener;
import app.api.events.EngineHost;
import app.api.events.listeners.HookListener;
import app.common.Checks;

/**
 * Holds its providers in public fields, all assigned once in the constructor, and implements the
 * overridden entry points (createSessionV2, getPage, createViewComponent and the getters) by
 * reading them.
 */
public final class AppComponent extends BaseComponent {
   /**
    * Root component that owns the shared providers under sharedComponent and the app-wide listener
    * and config providers; createViewComponent and listenerBundle read it directly, not only the
    * constructor.
    */
   public final RootComponent appComponent;
   /**
    * Per-view module. createViewComponent reads its localeInfo, view, viewState and timezoneInfo
    * fields directly, and listenerBundle passes its finished listener set to provideListenerBundle
    * on it.
    */
   public final AdViewModule moduleInstance;
   /**
    * Source of settings, signals and version. createViewComponent and listenerBundle call the
    * static provide methods of AdSettingsFactory, AdSignalsFactory and VersionFactory on it
    * instead of going through the matching providers.
    */
   public final CoreModule coreModule;
   /**
    * The constructor builds both holders first because factories take them as arguments:
    * lazyHolder goes to TimerListenerFactory, TrackerSinkListenerFactory and HookListenerFactory,
    * and providerHolder goes to BridgeTimerListenerFactory.
    */
   public final LazyHolder lazyHolder;
   public final ProviderHolder providerHolder;
   /**
    * Both are built with no arguments; pageProvider feeds EngineHostFactory and commandProvider
    * feeds AdEngineFactory.create.
    */
   public final PageModule pageProvider;
   public final CommandModule commandProvider;
   /**
    * Of the provider fields below, those assigned through cached() share one instance; the rest,
    * such as this one, viewProvider, bridgeProvider, signalProvider, consentProvider and
    * resolverProvider, hold the factory as is.
    */
   public InstanceProvider<AdSettings> settingsProvider;
   /**
    * Raw-typed; holds a cached AdContextFactory that both TimerListenerFactory and
    * TrackerSinkListenerFactory read.
    */
   public InstanceProvider contextProvider;
   public InstanceProvider<ListenerPair<TimerListener>> setProvider;
   public InstanceProvider<AdClient> clientProvider;
   public InstanceProvider<JSONObject> jsonProvider;
   public InstanceProvider<AdState> adStateProvider;
   public InstanceProvider<AdStore> storeProvider;
   public InstanceProvider<AdListener> listenerProvider;
   public InstanceProvider<AdDispatcher> dispatcherProvider;
   /**
    * One of three timer-listener contributions, alongside setProvider and eventProvider, that are
    * merged into eventSet and then fed to the timer emitter.
    */
   public InstanceProvider<Set<ListenerPair<TimerListener>>> setProviderB;
   public InstanceProvider<AdViewState> viewProvider;
   public InstanceProvider<ViewBridge> bridgeProvider;
   public InstanceProvider<ListenerPair<TimerListener>> eventProvider;
   public InstanceProvider<Set<ListenerPair<TimerListener>>> eventSet;
   public InstanceProvider<TimerEventEmitter> timerProvider;
   public InstanceProvider<AdExecutor> executorProvider;
   public InstanceProvider<ListenerPair<UrlListener>> urlProvider;
   public InstanceProvider<AdSignals> signalProvider;
   public InstanceProvider<AdConfig> configProvider;
   public InstanceProvider<AdSession> sessionProvider;
   public InstanceProvider<View> viewHolder;
   public InstanceProvider<NetworkClient> networkProvider;
   public InstanceProvider<ListenerPair<UrlListener>> loaderProvider;
   /**
    * Merged set of URL listeners; the other fields typed as a Set of listener pairs hold either
    * such a merged set or a single set-valued contribution to one.
    */
   public InstanceProvider<Set<ListenerPair<UrlListener>>> listenerSetProvider;
   public InstanceProvider<AdFormatter> formatterProvider;
   public InstanceProvider<HttpClient> httpProvider;
   public InstanceProvider<HostResolver> hostProvider;
   public InstanceProvider<ListenerPair<RequestInterceptor>> interceptorProvider;
   public InstanceProvider<ListenerPair<RequestInterceptor>> retryProvider;
   public InstanceProvider<ListenerPair<RequestInterceptor>> uploadProvider;
   public InstanceProvider<Set<ListenerPair<RequestInterceptor>>> interceptorSetProvider;
   public InstanceProvider<RequestQueue> requestQueue;
   public InstanceProvider<HeaderSource> headerProvider;
   public InstanceProvider<ListenerPair<AdSourceListener>> sessionStoreProvider;
   public InstanceProvider<ListenerPair<AdSourceListener>> tokenProvider2;
   public InstanceProvider<ListenerPair<AdSourceListener>> batchProvider;
   public InstanceProvider<ListenerPair<PollListener>> pollerProvider;
   public InstanceProvider<Set<ListenerPair<PollListener>>> pollerSetProvider;
   public InstanceProvider<AdRenderer> rendererProvider;
   public InstanceProvider<ListenerPair<AdSourceListener>> reporterProvider;
   public InstanceProvider<ListenerPair<AdSourceListener>> flusherProvider;
   public InstanceProvider<Set<ListenerPair<AdSourceListener>>> flusherSetProvider;
   public InstanceProvider<Set<ListenerPair<AdSourceListener>>> observerSetProvider;
   public InstanceProvider<AdSource> sourceProvider;
   /**
    * Typed AdToken, unlike tokenProvider2, which holds a source-listener pair; AdTokenFactory
    * builds it from settings and the shared session store.
    */
   public InstanceProvider<AdToken> tokenProvider;
   public InstanceProvider<ListenerPair<AdEventListener>> adEventProvider;
   public InstanceProvider<Set<ListenerPair<AdEventListener>>> adEventSetProvider;
   public InstanceProvider<EventClock> clockProvider;
   public InstanceProvider<ListenerPair<DebugListener>> debugProvider;
   public InstanceProvider<ListenerPair<DebugListener>> debugWriterProvider;
   public InstanceProvider<Set<ListenerPair<DebugListener>>> debugSetProvider;
   public InstanceProvider<DebugReport> reportProvider;
   public InstanceProvider<NetworkMonitor> networkProvider2;
   public InstanceProvider<ListenerPair<BundleListener>> trackerSinkProvider;
   public InstanceProvider<AdPolicy> policyProvider;
   public InstanceProvider<ListenerPair<HookListener>> hookProvider;
   /**
    * Despite its name it holds one hook-listener pair; the merged hook set lives in
    * hookListProvider.
    */
   public InstanceProvider<ListenerPair<HookListener>> hookSetProvider;
   public InstanceProvider<Set<ListenerPair<HookListener>>> hookListProvider;
   public InstanceProvider<HookRegistry> hookRegistryProvider;
   public InstanceProvider<Set<ListenerPair<TestListener>>> testSetProvider;
   public InstanceProvider<AdMediator> mediatorProvider;
   public InstanceProvider<ListenerPair<MeasurementListener>> sinkProvider;
   public InstanceProvider<Set<ListenerPair<MeasurementListener>>> sinkSetProvider;
   public InstanceProvider<MeasurementHub> measurementProvider;
   public InstanceProvider<ListenerPair<GateListener>> gateProvider;
   public InstanceProvider<ListenerPair<GateListener>> gateCheckProvider;
   public InstanceProvider<Set<ListenerPair<GateListener>>> gateSetProvider;
   public InstanceProvider<ConsentGate> consentProvider;
   public InstanceProvider<ListenerPair<CookieListener>> cookieProvider;
   public InstanceProvider<Set<ListenerPair<CookieListener>>> cookieSetProvider;
   public InstanceProvider<AdCookieJar> cookieJarProvider;
   public InstanceProvider<Set<ListenerPair<BundleListener>>> labelSetProvider;
   public InstanceProvider<ListenerPair<BundleListener>> labelProvider;
   public InstanceProvider<ListenerPair<BundleListener>> labelWriterProvider;
   public InstanceProvider<ListenerPair<BundleListener>> labelReaderProvider;
   public InstanceProvider<Set<ListenerPair<BundleListener>>> labelSetAllProvider;
   public InstanceProvider<ListenerBundle> bundleProvider;
   public InstanceProvider<String> versionProvider;
   public InstanceProvider<AdLocator> locatorProvider;
   public InstanceProvider<AdResolver> resolverProvider;
   public InstanceProvider<LocaleInfo> localeProvider;
   public InstanceProvider<TimezoneInfo> timezoneProvider;
   public InstanceProvider<RenderHolder> holderProvider;
   /**
    * Raw-typed RenderComponentFactory; renderFactoryProvider wraps it per view module, and it
    * takes part in the render-holder cycle resolved in the constructor.
    */
   public InstanceProvider renderCoreProvider;
   public InstanceProvider<AdRenderComponent> renderFactoryProvider;
   public InstanceProvider<Set<ListenerPair<ResultListener>>> listenerProvider2;
   public InstanceProvider<ViewHost> viewHostProvider;
   public InstanceProvider<ViewAdapter> viewAdapterProvider;
   public InstanceProvider<ListenerPair<ResultListener>> callbackProvider;
   public InstanceProvider<Set<ListenerPair<ResultListener>>> callbackSetProvider;
   public InstanceProvider<Set<ListenerPair<ResultListener>>> callbackListProvider;
   public InstanceProvider<ResultDispatcher> resultProvider;
   public InstanceProvider<AdEngine> engineProvider;
   /**
    * Holds one EngineHost built from pageProvider, the root context and engineProvider.
    */
   public InstanceProvider<EngineHost> engineSetProvider;
   public InstanceProvider<ListenerPair<MetaListener>> metaProvider;
   public InstanceProvider<Set<ListenerPair<MetaListener>>> metaSetProvider;
   public InstanceProvider<MetaHub> metaListProvider;
   public InstanceProvider<AdRoot> rootProvider;

   /**
    * A provider must be assigned before any later line passes it on. A field read before its
    * assignment still holds Java's default null and would be handed to the factory as null. The
    * constructor never calls get, so it only links providers and creates no ad objects.
    */
   public AppComponent(RootComponent rootComponent, CoreModule coreModule, AdViewModule viewModule, CreationToken token) {
      this.lazyHolder = new LazyHolder();
      this.providerHolder = new ProviderHolder();
      this.appComponent = rootComponent;
      this.moduleInstance = viewModule;
      this.coreModule = coreModule;
      this.pageProvider = new PageModule();
      this.commandProvider = new CommandModule();
      // Not wrapped by cached(), although many factories below read it.
      this.settingsProvider = new AdSettingsFactory(coreModule);
      // Reading the sentinel initializes the caching provider class before providers get wrapped.
      Object uninitialized = CachedProvider.UNINITIALIZED;
      this.contextProvider = cached(new AdContextFactory(rootComponent.contextProvider, this.settingsProvider, rootComponent.sharedComponent.deviceStateProvider));
      this.setProvider = cached(new TimerListenerFactory(this.lazyHolder, this.contextProvider));
      this.clientProvider = cached(new AdClientFactory(rootComponent.sharedComponent.clientInfoProvider));
      this.jsonProvider = cached(new JsonConfigFactory(this.settingsProvider));
      this.adStateProvider = cached(new AdStateFactory(this.settingsProvider, rootComponent.sharedComponent.timeSourceProvider, this.jsonProvider, StateOptionsHolder.INSTANCE));
      this.storeProvider = cached(new AdStoreFactory(rootComponent.applicationContextProvider, this.adStateProvider));
      this.listenerProvider = cached(new AdListenerFactory(this.adStateProvider, this.clientProvider, ListenerTimeFactories.INSTANCE));
      // The dispatcher combines client, store, shared executor, listener and dispatch options.
      // Three set factories read it: the timer, flusher and result listener sets, and each of them
      // is also given jsonProvider.
      this.dispatcherProvider = cached(AdDispatcherFactory.create(this.clientProvider, this.storeProvider, rootComponent.sharedComponent.executorProvider, this.listenerProvider, rootComponent.sharedComponent.dispatchOptionsProvider));
      this.setProviderB = cached(new DispatcherTimerListenersFactory(this.dispatcherProvider, CallbackExecutorFactories.INSTANCE, this.jsonProvider));
      // These three view-side providers are not cached and form a chain: view state from the
      // module, a bridge over it, then a timer listener over the bridge.
      this.viewProvider = new AdViewStateFactory(viewModule);
      this.bridgeProvider = new ViewBridgeFactory(this.viewProvider);
      this.eventProvider = new BridgeTimerListenerFactory(this.providerHolder, this.bridgeProvider);
      // The two builder arguments equal the adds that follow: here 2 individual providers
      // (setProvider, eventProvider) and 3 collection providers (two root sets and setProviderB).
      // The same holds for every builder below, e.g. (7, 3) for source listeners, so keep the
      // numbers in step when adding a contribution.
      ProviderSetBuilder timerListenerSet = ProviderSetFactory.builder(2, 3);
      timerListenerSet.collectionProviders.add(rootComponent.timerListeners);
      timerListenerSet.collectionProviders.add(rootComponent.extraTimerListeners);
      timerListenerSet.individualProviders.add(this.setProvider);
      timerListenerSet.collectionProviders.add(this.setProviderB);
      timerListenerSet.individualProviders.add(this.eventProvider);
      // The merged timer listeners feed TimerEventEmitterFactory, whose emitter
      // getTimerEventEmitter and the resolver use.
      this.eventSet = timerListenerSet.build();
      this.timerProvider = cached(new TimerEventEmitterFactory(this.eventSet));
      this.executorProvider = cached(AdExecutorFactory.INSTANCE);
      this.urlProvider = cached(new UrlListenerFactory(this.executorProvider, rootComponent.sharedComponent.executorProvider));
      // Signals and config read coreModule and are not cached; the session reads config, and the
      // network and HTTP clients read signals.
      this.signalProvider = new AdSignalsFactory(coreModule);
      this.configProvider = new AdConfigFactory(coreModule);
      this.sessionProvider = cached(new AdSessionFactory(rootComponent.sharedComponent.eventLogProvider, rootComponent.sharedComponent.sessionStoreProvider, this.settingsProvider, this.configProvider));
      this.viewHolder = new ViewFactory(viewModule);
      // The network client reads, among others, the view holder and session, so viewHolder and
      // sessionProvider are built first. The loader, upload, flusher, gate check and label reader
      // factories all read this provider.
      this.networkProvider = cached(NetworkClientFactory.create(rootComponent.applicationContextProvider, CallbackExecutorFactories.INSTANCE, rootComponent.sharedComponent.scheduledExecutorProvider, this.signalProvider, this.settingsProvider, rootComponent.networkStateProvider, this.sessionProvider, this.viewHolder, rootComponent.sharedComponent.taskSchedulerProvider, rootComponent.networkOptionsProvider, rootComponent.sharedComponent.networkConfigProvider));
      this.loaderProvider = new LoaderUrlListenerFactory(this.networkProvider, CallbackExecutorFactories.INSTANCE);
      // Three individual providers (root urlListener, urlProvider, loaderProvider) and two root
      // sets; the merged set feeds AdFormatterFactory.
      ProviderSetBuilder urlListenerSet = ProviderSetFactory.builder(3, 2);
      urlListenerSet.individualProviders.add(rootComponent.urlListener);
      urlListenerSet.collectionProviders.add(rootComponent.urlListeners);
      urlListenerSet.collectionProviders.add(rootComponent.extraUrlListeners);
      urlListenerSet.individualProviders.add(this.urlProvider);
      urlListenerSet.individualProviders.add(this.loaderProvider);
      this.listenerSetProvider = urlListenerSet.build();
      this.formatterProvider = cached(new AdFormatterFactory(this.listenerSetProvider));
      // The HTTP client and host resolver share the request config, signals, settings and event
      // log. The pair is then handed, with CallbackExecutorFactories.INSTANCE, to the interceptor,
      // token, sink and cookie listener factories.
      this.httpProvider = cached(HttpClientFactory.create(rootComponent.applicationContextProvider, rootComponent.sharedComponent.requestConfigProvider, rootComponent.sharedComponent.httpOptionsProvider, this.signalProvider, this.settingsProvider, rootComponent.sharedComponent.eventLogProvider));
      this.hostProvider = cached(HostResolverFactory.create(rootComponent.applicationContextProvider, rootComponent.sharedComponent.requestConfigProvider, this.signalProvider, this.settingsProvider, rootComponent.sharedComponent.eventLogProvider, rootComponent.sharedComponent.hostConfigProvider, rootComponent.hostOptionsProvider));
      this.interceptorProvider = cached(new HttpInterceptorFactory(this.httpProvider, CallbackExecutorFactories.INSTANCE, this.hostProvider));
      // Like the batch, poll, debug, gate and executor-hook factories, this one receives this
      // component's executorProvider together with the root's shared executor.
      this.retryProvider = cached(new RetryInterceptorFactory(this.executorProvider, rootComponent.sharedComponent.executorProvider));
      this.uploadProvider = new UploadInterceptorFactory(this.networkProvider, CallbackExecutorFactories.INSTANCE);
      // Five individual interceptors (two root, three local) and two root sets; the merged set is
      // the only input of the request queue.
      ProviderSetBuilder interceptorSet = ProviderSetFactory.builder(5, 2);
      interceptorSet.individualProviders.add(rootComponent.interceptor);
      interceptorSet.individualProviders.add(rootComponent.secondInterceptor);
      interceptorSet.collectionProviders.add(rootComponent.interceptors);
      interceptorSet.collectionProviders.add(rootComponent.extraInterceptors);
      interceptorSet.individualProviders.add(this.interceptorProvider);
      interceptorSet.individualProviders.add(this.retryProvider);
      interceptorSet.individualProviders.add(this.uploadProvider);
      this.interceptorSetProvider = interceptorSet.build();
      this.requestQueue = cached(new RequestQueueFactory(this.interceptorSetProvider));
      this.headerProvider = cached(new HeaderSourceFactory(rootComponent.applicationContextProvider, this.viewProvider, this.settingsProvider, rootComponent.sharedComponent.timeSourceProvider));
      this.sessionStoreProvider = new SessionStoreListenerFactory(viewModule, this.headerProvider);
      this.tokenProvider2 = cached(new TokenListenerFactory(this.httpProvider, CallbackExecutorFactories.INSTANCE, this.hostProvider));
      this.batchProvider = cached(new BatchListenerFactory(this.executorProvider, rootComponent.sharedComponent.executorProvider));
      this.pollerProvider = cached(new PollListenerFactory(this.executorProvider, rootComponent.sharedComponent.executorProvider));
      // Poll listeners feed the renderer, which the reporter and debug-writer factories then read,
      // so rendererProvider must exist before both.
      ProviderSetBuilder pollListenerSet = ProviderSetFactory.builder(1, 1);
      pollListenerSet.collectionProviders.add(rootComponent.pollListeners);
      pollListenerSet.individualProviders.add(this.pollerProvider);
      this.pollerSetProvider = pollListenerSet.build();
      this.rendererProvider = cached(new AdRendererFactory(this.pollerSetProvider, this.settingsProvider));
      this.reporterProvider = new ReporterListenerFactory(this.rendererProvider, CallbackExecutorFactories.INSTANCE);
      this.flusherProvider = new FlusherListenerFactory(this.networkProvider, CallbackExecutorFactories.INSTANCE);
      this.flusherSetProvider = cached(new FlusherListenersFactory(this.dispatcherProvider, CallbackExecutorFactories.INSTANCE, this.jsonProvider));
      // Seven individual providers (two root, five local) and three sets (two root plus
      // flusherSetProvider); the merged set is the only input of AdSourceFactory.
      ProviderSetBuilder sourceListenerSet = ProviderSetFactory.builder(7, 3);
      sourceListenerSet.individualProviders.add(rootComponent.sourceListener);
      sourceListenerSet.individualProviders.add(rootComponent.secondSourceListener);
      sourceListenerSet.collectionProviders.add(rootComponent.sourceListeners);
      sourceListenerSet.collectionProviders.add(rootComponent.extraSourceListeners);
      sourceListenerSet.individualProviders.add(this.sessionStoreProvider);
      sourceListenerSet.individualProviders.add(this.tokenProvider2);
      sourceListenerSet.individualProviders.add(this.batchProvider);
      sourceListenerSet.individualProviders.add(this.reporterProvider);
      sourceListenerSet.individualProviders.add(this.flusherProvider);
      sourceListenerSet.collectionProviders.add(this.flusherSetProvider);
      this.observerSetProvider = sourceListenerSet.build();
      this.sourceProvider = cached(new AdSourceFactory(this.observerSetProvider));
      // The token feeds the ad-event listener, whose merged set with the root's ad-event listeners
      // is the only input of the event clock.
      this.tokenProvider = cached(new AdTokenFactory(this.settingsProvider, rootComponent.sharedComponent.sessionStoreProvider));
      this.adEventProvider = new AdEventListenerFactory(this.tokenProvider, CallbackExecutorFactories.INSTANCE);
      ProviderSetBuilder adEventListenerSet = ProviderSetFactory.builder(1, 1);
      adEventListenerSet.collectionProviders.add(rootComponent.adEventListeners);
      adEventListenerSet.individualProviders.add(this.adEventProvider);
      this.adEventSetProvider = adEventListenerSet.build();
      this.clockProvider = cached(new EventClockFactory(this.adEventSetProvider));
      this.debugProvider = cached(new DebugListenerFactory(this.executorProvider, rootComponent.sharedComponent.executorProvider));
      this.debugWriterProvider = new DebugWriterListenerFactory(this.rendererProvider, CallbackExecutorFactories.INSTANCE);
      ProviderSetBuilder debugListenerSet = ProviderSetFactory.builder(2, 1);
      debugListenerSet.collectionProviders.add(rootComponent.debugListeners);
      debugListenerSet.individualProviders.add(this.debugProvider);
      debugListenerSet.individualProviders.add(this.debugWriterProvider);
      this.debugSetProvider = debugListenerSet.build();
      this.reportProvider = cached(new DebugReportFactory(this.debugSetProvider));
      // The network monitor reads the ad source and debug report, so it follows both. It is later
      // read by labelSetProvider and listenerProvider2, and listenerBundle also adds it directly.
      this.networkProvider2 = cached(new NetworkMonitorFactory(this.settingsProvider, this.sourceProvider, this.reportProvider));
      this.trackerSinkProvider = cached(new TrackerSinkListenerFactory(this.lazyHolder, this.contextProvider));
      this.policyProvider = cached(new AdPolicyFactory(this.formatterProvider));
      this.hookProvider = new HookListenerFactory(this.lazyHolder, this.policyProvider);
      this.hookSetProvider = cached(new ExecutorHookListenerFactory(this.executorProvider, rootComponent.sharedComponent.executorProvider));
      ProviderSetBuilder hookListenerSet = ProviderSetFactory.builder(2, 1);
      hookListenerSet.collectionProviders.add(rootComponent.hookListeners);
      hookListenerSet.individualProviders.add(this.hookProvider);
      hookListenerSet.individualProviders.add(this.hookSetProvider);
      this.hookListProvider = hookListenerSet.build();
      this.hookRegistryProvider = cached(new HookRegistryFactory(this.hookListProvider));
      // Zero individual providers and one collection: the mediator sees only the root's test
      // listeners.
      ProviderSetBuilder testListenerSet = ProviderSetFactory.builder(0, 1);
      testListenerSet.collectionProviders.add(rootComponent.testListeners);
      this.testSetProvider = testListenerSet.build();
      this.mediatorProvider = cached(new AdMediatorFactory(this.testSetProvider));
      this.sinkProvider = cached(new SinkListenerFactory(this.httpProvider, CallbackExecutorFactories.INSTANCE, this.hostProvider));
      // One individual provider and no collection: the measurement hub sees only the sink
      // listener.
      ProviderSetBuilder measurementListenerSet = ProviderSetFactory.builder(1, 0);
      measurementListenerSet.individualProviders.add(this.sinkProvider);
      this.sinkSetProvider = measurementListenerSet.build();
      this.measurementProvider = cached(new MeasurementHubFactory(this.sinkSetProvider));
      this.gateProvider = cached(new GateListenerFactory(this.executorProvider, rootComponent.sharedComponent.executorProvider));
      this.gateCheckProvider = new GateCheckListenerFactory(this.networkProvider, CallbackExecutorFactories.INSTANCE);
      ProviderSetBuilder gateListenerSet = ProviderSetFactory.builder(2, 1);
      gateListenerSet.collectionProviders.add(rootComponent.gateListeners);
      gateListenerSet.individualProviders.add(this.gateProvider);
      gateListenerSet.individualProviders.add(this.gateCheckProvider);
      this.gateSetProvider = gateListenerSet.build();
      // The consent gate is not cached, and the cookie jar reads it through this provider.
      this.consentProvider = new ConsentGateFactory(this.gateSetProvider);
      this.cookieProvider = cached(new CookieListenerFactory(this.httpProvider, CallbackExecutorFactories.INSTANCE, this.hostProvider));
      ProviderSetBuilder cookieListenerSet = ProviderSetFactory.builder(1, 0);
      cookieListenerSet.individualProviders.add(this.cookieProvider);
      this.cookieSetProvider = cookieListenerSet.build();
      this.cookieJarProvider = cached(new AdCookieJarFactory(this.consentProvider, this.cookieSetProvider, CallbackExecutorFactories.INSTANCE));
      this.labelSetProvider = new LabelListenersFactory(viewModule, this.networkProvider2);
      this.labelProvider = new LabelListenerFactory(viewModule, this.headerProvider);
      this.labelWriterProvider = new LabelWriterListenerFactory(viewModule, rootComponent.contextProvider, rootComponent.sharedComponent.timeSourceProvider, this.settingsProvider, rootComponent.trackingConfigProvider);
      this.labelReaderProvider = new LabelReaderListenerFactory(this.networkProvider, CallbackExecutorFactories.INSTANCE);
      // Eight individual providers (four root, four local) and four sets (three root plus
      // labelSetProvider); the merged set feeds ListenerBundleFactory, which is not cached.
      ProviderSetBuilder bundleListenerSet = ProviderSetFactory.builder(8, 4);
      bundleListenerSet.individualProviders.add(rootComponent.bundleListener);
      bundleListenerSet.individualProviders.add(rootComponent.secondBundleListener);
      bundleListenerSet.individualProviders.add(rootComponent.thirdBundleListener);
      bundleListenerSet.collectionProviders.add(rootComponent.bundleListeners);
      bundleListenerSet.collectionProviders.add(rootComponent.extraBundleListeners);
      bundleListenerSet.collectionProviders.add(rootComponent.moreBundleListeners);
      bundleListenerSet.individualProviders.add(rootComponent.fourthBundleListener);
      bundleListenerSet.collectionProviders.add(this.labelSetProvider);
      bundleListenerSet.individualProviders.add(this.labelProvider);
      bundleListenerSet.individualProviders.add(this.labelWriterProvider);
      bundleListenerSet.individualProviders.add(this.trackerSinkProvider);
      bundleListenerSet.individualProviders.add(this.labelReaderProvider);
      this.labelSetAllProvider = bundleListenerSet.build();
      this.bundleProvider = new ListenerBundleFactory(viewModule, this.labelSetAllProvider);
      this.versionProvider = new VersionFactory(coreModule);
      this.locatorProvider = new AdLocatorFactory(this.settingsProvider, this.versionProvider, rootComponent.locationSourceProvider);
      // The resolver is not cached; it combines signals, settings, the timer emitter, the listener
      // bundle, root resolver options, the locator and the executor.
      this.resolverProvider = AdResolverFactory.create(this.signalProvider, this.settingsProvider, this.timerProvider, this.bundleProvider, rootComponent.resolverOptionsProvider, this.locatorProvider, this.executorProvider);
      this.localeProvider = new LocaleInfoFactory(viewModule);
      this.timezoneProvider = new TimezoneInfoFactory(viewModule);
      // The render component and render holder depend on each other. RenderComponentFactory takes
      // renderHolder, while RenderHolderFactory needs renderFactoryProvider, which wraps
      // renderCoreProvider. The DelegatingProvider is therefore created empty, handed out first,
      // and only given its real factory by setDelegate once renderFactoryProvider exists.
      DelegatingProvider renderHolder = new DelegatingProvider<>();
      this.holderProvider = renderHolder;
      this.renderCoreProvider = new RenderComponentFactory(this.resolverProvider, rootComponent.contextProvider, this.localeProvider, this.viewHolder, this.viewProvider, this.timezoneProvider, rootComponent.renderSettingsProvider, this.clockProvider, renderHolder, rootComponent.sharedComponent.executorProvider);
      this.renderFactoryProvider = new RenderComponentProviderFactory(viewModule, this.renderCoreProvider);
      DelegatingProvider.setDelegate(renderHolder, new RenderHolderFactory(rootComponent.contextProvider, rootComponent.renderOptionsProvider, rootComponent.trackingConfigProvider, this.renderFactoryProvider));
      this.listenerProvider2 = new NetworkResultListenersFactory(viewModule, this.networkProvider2);
      this.viewHostProvider = new ViewHostFactory(viewModule, rootComponent.applicationContextProvider, rootComponent.trackingConfigProvider);
      this.viewAdapterProvider = cached(new ViewAdapterFactory(this.viewHostProvider));
      this.callbackProvider = new ViewAdapterResultListenerFactory(viewModule, this.viewAdapterProvider, CallbackExecutorFactories.INSTANCE);
      this.callbackSetProvider = cached(new DispatcherResultListenersFactory(this.dispatcherProvider, CallbackExecutorFactories.INSTANCE, this.jsonProvider));
      // One individual provider (callbackProvider) and three sets (root result listeners,
      // listenerProvider2, callbackSetProvider); the merged set feeds the result dispatcher.
      ProviderSetBuilder resultListenerSet = ProviderSetFactory.builder(1, 3);
      resultListenerSet.collectionProviders.add(rootComponent.resultListeners);
      resultListenerSet.collectionProviders.add(this.listenerProvider2);
      resultListenerSet.individualProviders.add(this.callbackProvider);
      resultListenerSet.collectionProviders.add(this.callbackSetProvider);
      this.callbackListProvider = resultListenerSet.build();
      this.resultProvider = cached(new ResultDispatcherFactory(rootComponent.contextProvider, this.callbackListProvider, this.settingsProvider));
      // The engine is built from commandProvider and root config, and the engine host then reads
      // pageProvider, the root context and this engine.
      this.engineProvider = cached(AdEngineFactory.create(this.commandProvider, rootComponent.contextProvider, rootComponent.sharedComponent.timeSourceProvider, this.settingsProvider, rootComponent.sharedComponent.engineConfigProvider));
      this.engineSetProvider = cached(new EngineHostFactory(this.pageProvider, rootComponent.contextProvider, this.engineProvider));
      this.metaProvider = new MetaListenerFactory(viewModule, rootComponent.metaSourceProvider);
      ProviderSetBuilder metaListenerSet = ProviderSetFactory.builder(1, 1);
      metaListenerSet.collectionProviders.add(rootComponent.metaListeners);
      metaListenerSet.individualProviders.add(this.metaProvider);
      this.metaSetProvider = metaListenerSet.build();
      this.metaListProvider = cached(new MetaHubFactory(this.metaSetProvider));
      // Built last because it reads 17 providers, including the request queue, formatter, hook
      // registry, result dispatcher, engine host, timer emitter, engine and meta hub.
      this.rootProvider = cached(AdRootFactory.create(this.requestQueue, this.formatterProvider, rootComponent.listenerConfigProvider, this.hookRegistryProvider, rootComponent.formatInfoProvider, rootComponent.sharedComponent.executorProvider, this.resultProvider, this.dispatcherProvider, this.engineSetProvider, this.timerProvider, this.engineProvider, rootComponent.sharedComponent.taskSchedulerProvider, this.metaListProvider, rootComponent.sharedComponent.eventLogProvider, rootComponent.sharedComponent.sessionStoreProvider, rootComponent.sharedComponent.httpOptionsProvider, rootComponent.sharedComponent.hostConfigProvider));
   }

   // Wraps a provider in a caching provider unless it already is one.
   private static InstanceProvider cached(InstanceProvider provider) {
      // Applying cached twice returns the first wrapper unchanged, so cached(cached(p)) is one
      // CachedProvider over p.
      return provider instanceof CachedProvider ? provider : new CachedProvider<>(provider);
   }

   /**
    * Each call builds a new AdPageSession. Its request queue, source, formatter, hook registry,
    * mediator, measurement hub and cookie jar come from cached providers, so they are shared with
    * every other session and page of this component. listenerBundle() gives each call its own
    * bundle.
    */
   @Override
   public final AdPageSession createSessionV2() {
      return new AdPageSession(this.requestQueue.get(), this.sourceProvider.get(), this.formatterProvider.get(), this.listenerBundle(), this.appComponent.formatInfoProvider.get(), this.hookRegistryProvider.get(), this.mediatorProvider.get(), this.measurementProvider.get(), this.cookieJarProvider.get());
   }

   /**
    * Takes the same nine arguments in the same order as createSessionV2; only the constructed type
    * differs.
    */
   @Override
   public final AdPage getPage() {
      return new AdPage(this.requestQueue.get(), this.sourceProvider.get(), this.formatterProvider.get(), this.listenerBundle(), this.appComponent.formatInfoProvider.get(), this.hookRegistryProvider.get(), this.mediatorProvider.get(), this.measurementProvider.get(), this.cookieJarProvider.get());
   }

   /**
    * Builds the resolver by hand instead of through resolverProvider. Signals, settings and
    * version come from the static provide methods on coreModule, request options come from the
    * root's listenerModule, and each call gets a new AdLocator over the root's location source.
    */
   @Override
   public final AdRenderComponent createViewComponent() {
      AdResolver resolver = new AdResolver(AdSignalsFactory.provide(this.coreModule), AdSettingsFactory.provide(this.coreModule), this.timerProvider.get(), this.listenerBundle(), this.appComponent.listenerModule.requestOptions, new AdLocator(AdSettingsFactory.provide(this.coreModule), VersionFactory.provide(this.coreModule), this.appComponent.locationSourceProvider.get()), this.executorProvider.get());
      Context context = this.appComponent.contextProvider.get();
      LocaleInfo localeInfo = this.moduleInstance.localeInfo;
      Checks.checkNotNull(localeInfo, "Cannot return null from a non-@Nullable @Provides method");
      View view = this.moduleInstance.view;
      Checks.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
      AdViewModule module = this.moduleInstance;
      // viewState is passed on as read; only localeInfo, view and timezoneInfo go through
      // Checks.checkNotNull.
      AdViewState viewState = module.viewState;
      TimezoneInfo timezoneInfo = module.timezoneInfo;
      Checks.checkNotNull(timezoneInfo, "Cannot return null from a non-@Nullable @Provides method");
      // Render settings come from RenderSettingsModule on the root's renderSettingsSource.
      // holderProvider goes through CachedProvider.lazy instead of being resolved with get, unlike
      // the clock and the shared executor.
      return RenderComponentFactory.provide(resolver, context, localeInfo, view, viewState, timezoneInfo, RenderSettingsModule.provide(this.appComponent.renderSettingsSource), this.clockProvider.get(), CachedProvider.lazy(this.holderProvider), this.appComponent.sharedComponent.executorProvider.get());
   }

   /**
    * Assembles the bundle listener set by hand on each call, so every page, session and view
    * component gets its own ListenerBundle. Each entry pairs a listener with the executor that
    * calls it.
    */
   public final ListenerBundle listenerBundle() {
      AdViewModule module = this.moduleInstance;
      SetBuilder listeners = SetBuilders.withExpectedSize(12);
      listeners.add((ListenerPair<BundleListener>) this.appComponent.bundleListener.get());
      listeners.add((ListenerPair<BundleListener>) this.appComponent.secondBundleListener.get());
      listeners.add((ListenerPair<BundleListener>) this.appComponent.thirdBundleListener.get());
      // Listeners from the root's listener source are paired with the executor from
      // CallbackExecutorFactory.executor() before being added.
      Set sourceListeners = ListenerSourceModule.provideListeners((ListenerSource) this.appComponent.listenerSourceProvider.get(), CallbackExecutorFactory.executor());
      Checks.checkNotNull(sourceListeners, "Cannot return null from a non-@Nullable @Provides method");
      listeners.addAll(sourceListeners);
      // The root listenerModule's own bundle listeners follow the source listeners.
      Set<ListenerPair<BundleListener>> moduleListeners = this.appComponent.listenerModule.bundleListeners;
      Checks.checkNotNull(moduleListeners, "Cannot return null from a non-@Nullable @Provides method");
      listeners.addAll(moduleListeners);
      ListenerModule listenerModule = this.appComponent.listenerModule;
      Set emptyListeners = Collections.emptySet();
      Checks.checkNotNull(emptyListeners, "Cannot return null from a non-@Nullable @Provides method");
      listeners.addAll(emptyListeners);
      listeners.add((ListenerPair<BundleListener>) this.appComponent.fourthBundleListener.get());
      NetworkMonitor networkMonitor = this.networkProvider2.get();
      CallbackExecutor executor;
      // The executor is assigned inside this expression and reused for ContextBundleListener
      // below, so both the network monitor and that listener use primaryExecutor, while the header
      // source gets secondaryExecutor.
      Set monitorListeners = Collections.singleton(new ListenerPair<>(networkMonitor, executor = CallbackExecutors.primaryExecutor));
      Checks.checkNotNull(monitorListeners, "Cannot return null from a non-@Nullable @Provides method");
      listeners.addAll(monitorListeners);
      HeaderSource headerSource = this.headerProvider.get();
      listeners.add(new ListenerPair<>(headerSource, CallbackExecutors.secondaryExecutor));
      Context context = this.appComponent.contextProvider.get();
      TimeSource timeSource = TimeSourceModule.provide(this.appComponent.sharedComponent.timeModule);
      AdSettings settings = AdSettingsFactory.provide(this.coreModule);
      TrackingConfig trackingConfig = TrackingConfigModule.provide(this.appComponent.trackingModule);
      // A new ContextBundleListener is made on each call from the context, time source, settings
      // and tracking config, each taken from its module rather than from a provider.
      listeners.add(new ListenerPair<>(new ContextBundleListener(context, timeSource, settings, trackingConfig), executor));
      // trackerSinkProvider is cached, so every bundle from this component receives the same
      // tracker-sink pair.
      listeners.add((ListenerPair<BundleListener>) this.trackerSinkProvider.get());
      NetworkClient networkClient = this.networkProvider.get();
      CallbackExecutor clientExecutor = CallbackExecutorFactory.executor();
      // The network client comes from a cached provider and is paired with a fresh call to
      // CallbackExecutorFactory.executor().
      listeners.add(new ListenerPair<>(networkClient, clientExecutor));
      // The view module turns the finished set into the returned bundle, and the result is checked
      // with Checks.checkNotNull.
      ListenerBundle bundle = module.provideListenerBundle(listeners.build());
      Checks.checkNotNull(bundle, "Cannot return null from a non-@Nullable @Provides method");
      return bundle;
   }

   @Override
   public final TimerEventEmitter getTimerEventEmitter() {
      // Returns the emitter built over eventSet, the merged timer listeners; it comes from a
      // cached provider, so each call on this component yields the same emitter.
      return this.timerProvider.get();
   }

   @Override
   public final AdFormatter getAdFormatter() {
      // The formatter is built over the merged URL listener set and shared with pages and
      // sessions.
      return this.formatterProvider.get();
   }

   @Override
   public final RequestQueue getRequestQueue() {
      // The request queue is built over the merged interceptor set, the same instance that pages
      // and sessions receive.
      return this.requestQueue.get();
   }

   @Override
   public final AdSource getAdSource() {
      // The ad source is built over the merged source-listener set, and the network monitor also
      // reads it.
      return this.sourceProvider.get();
   }

   @Override
   public final EventClock getEventClock() {
      // The event clock is built over the merged ad-event listeners and is the same one that
      // createViewComponent passes to the render component.
      return this.clockProvider.get();
   }
}
