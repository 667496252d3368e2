// Stand-in wiring for the Google Mobile Ads SDK's component app.ads.component.AppComponent: the providers,
// factories, modules, set builders and values it names, only so that it compiles. Nothing in the app builds
// or calls it.
package app.ads.component;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

interface InstanceProvider<T> {
    T get();
}

/** Base of the factories below: each provides nothing here. */
abstract class Factory implements InstanceProvider {
    @Override
    public Object get() {
        // Every factory in this stub returns null, so a provider built on one yields null where
        // the real wiring would give the object it makes.
        return null;
    }
}

/** The caching provider: gets its value once. */
final class CachedProvider<T> implements InstanceProvider<T> {
    static final Object UNINITIALIZED = new Object();
    private final InstanceProvider<T> source;
    private Object value = UNINITIALIZED;

    CachedProvider(InstanceProvider<T> source) {
        this.source = source;
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized T get() {
        if (value == UNINITIALIZED) {
            value = source.get();
        }
        return (T) value;
    }

    static Object lazy(InstanceProvider provider) {
        return provider;
    }
}

/** A provider whose source is set after it is made. */
final class DelegatingProvider<T> implements InstanceProvider<T> {
    private InstanceProvider<T> delegate;

    @Override
    public T get() {
        return delegate.get();
    }

    static void setDelegate(DelegatingProvider provider, InstanceProvider delegate) {
        provider.delegate = delegate;
    }
}

/** Builds a set provider from single providers and set providers. */
final class ProviderSetBuilder {
    final List<InstanceProvider> individualProviders;
    final List<InstanceProvider> collectionProviders;

    ProviderSetBuilder(int singles, int sets) {
        individualProviders = new ArrayList<>(singles);
        collectionProviders = new ArrayList<>(sets);
    }

    InstanceProvider build() {
        // The lists of providers are never read, and the result yields null rather than the set of
        // everything added.
        return new Factory() { };
    }
}

final class ProviderSetFactory {
    static ProviderSetBuilder builder(int singles, int sets) {
        return new ProviderSetBuilder(singles, sets);
    }
}

final class SetBuilder {
    private final Set<Object> elements;

    SetBuilder(int expectedSize) {
        elements = new LinkedHashSet<>(expectedSize);
    }

    void add(Object element) {
        elements.add(element);
    }

    void addAll(Collection<?> more) {
        elements.addAll(more);
    }

    Set<Object> build() {
        return elements;
    }
}

final class SetBuilders {
    static SetBuilder withExpectedSize(int expectedSize) {
        return new SetBuilder(expectedSize);
    }
}

/** A listener paired with the executor it runs on. */
final class ListenerPair<T> {
    final T listener;
    final CallbackExecutor executor;

    ListenerPair(T listener, CallbackExecutor executor) {
        this.listener = listener;
        this.executor = executor;
    }
}

final class CallbackExecutor {
}

final class CallbackExecutors {
    static final CallbackExecutor primaryExecutor = new CallbackExecutor();
    static final CallbackExecutor secondaryExecutor = new CallbackExecutor();
}

final class CallbackExecutorFactory {
    static CallbackExecutor executor() {
        return CallbackExecutors.primaryExecutor;
    }
}

final class CallbackExecutorFactories {
    static final Object INSTANCE = new Object();
}

final class ListenerTimeFactories {
    static final Object INSTANCE = new Object();
}

final class StateOptionsHolder {
    static final Object INSTANCE = new Object();
}

final class AdExecutorFactory extends Factory {
    static final AdExecutorFactory INSTANCE = new AdExecutorFactory();
}

abstract class BaseComponent {
    abstract AdPageSession createSessionV2();
    abstract AdPage getPage();
    abstract AdRenderComponent createViewComponent();
    abstract TimerEventEmitter getTimerEventEmitter();
    abstract AdFormatter getAdFormatter();
    abstract RequestQueue getRequestQueue();
    abstract AdSource getAdSource();
    abstract EventClock getEventClock();
}

/** The root component: the providers and modules it shares. */
final class RootComponent {
    InstanceProvider<Context> contextProvider;
    InstanceProvider applicationContextProvider, networkStateProvider, networkOptionsProvider,
            hostOptionsProvider, timerListeners, extraTimerListeners, urlListener, urlListeners,
            extraUrlListeners, interceptor, secondInterceptor, interceptors, extraInterceptors,
            sourceListener, secondSourceListener, sourceListeners, extraSourceListeners, pollListeners,
            adEventListeners, debugListeners, hookListeners, testListeners, gateListeners, bundleListener,
            secondBundleListener, thirdBundleListener, fourthBundleListener, bundleListeners,
            extraBundleListeners, moreBundleListeners, trackingConfigProvider, locationSourceProvider,
            resolverOptionsProvider, renderSettingsProvider, renderOptionsProvider, resultListeners,
            metaSourceProvider, metaListeners, listenerConfigProvider, formatInfoProvider,
            listenerSourceProvider;
    SharedComponent sharedComponent;
    ListenerModule listenerModule;
    Object renderSettingsSource, trackingModule;
}

final class SharedComponent {
    InstanceProvider deviceStateProvider, clientInfoProvider, timeSourceProvider, executorProvider,
            dispatchOptionsProvider, eventLogProvider, sessionStoreProvider, scheduledExecutorProvider,
            taskSchedulerProvider, networkConfigProvider, requestConfigProvider, httpOptionsProvider,
            hostConfigProvider, engineConfigProvider;
    Object timeModule;
}

final class ListenerModule {
    Object requestOptions;
    Set<ListenerPair<BundleListener>> bundleListeners;
}

final class AdViewModule {
    LocaleInfo localeInfo;
    View view;
    AdViewState viewState;
    TimezoneInfo timezoneInfo;

    ListenerBundle provideListenerBundle(Set<Object> listeners) {
        return new ListenerBundle();
    }
}

final class CoreModule {
}

final class CreationToken {
}

final class LazyHolder {
}

final class ProviderHolder {
}

final class PageModule {
}

final class CommandModule {
}

final class AdSettingsFactory extends Factory {
    AdSettingsFactory(Object module) {
    }

    static AdSettings provide(CoreModule module) {
        return new AdSettings();
    }
}

final class AdSignalsFactory extends Factory {
    AdSignalsFactory(Object module) {
    }

    static Object provide(CoreModule module) {
        return module;
    }
}

final class VersionFactory extends Factory {
    VersionFactory(Object module) {
    }

    static Object provide(CoreModule module) {
        return module;
    }
}

final class RenderSettingsModule {
    static Object provide(Object module) {
        return module;
    }
}

final class TimeSourceModule {
    static TimeSource provide(Object module) {
        return new TimeSource();
    }
}

final class TrackingConfigModule {
    static TrackingConfig provide(Object module) {
        return new TrackingConfig();
    }
}

final class ListenerSourceModule {
    static Set<Object> provideListeners(ListenerSource source, CallbackExecutor executor) {
        return new LinkedHashSet<>();
    }
}

final class RenderComponentFactory extends Factory {
    RenderComponentFactory(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7, Object a8, Object a9) {
    }

    static AdRenderComponent provide(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7, Object a8, Object a9) {
        return new AdRenderComponent();
    }
}

final class AdDispatcherFactory {
    static InstanceProvider create(Object a0, Object a1, Object a2, Object a3, Object a4) {
        return new Factory() { };
    }
}

final class NetworkClientFactory {
    static InstanceProvider create(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7, Object a8, Object a9, Object a10) {
        return new Factory() { };
    }
}

final class HttpClientFactory {
    static InstanceProvider create(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5) {
        return new Factory() { };
    }
}

final class HostResolverFactory {
    static InstanceProvider create(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, Object a6) {
        return new Factory() { };
    }
}

final class AdResolverFactory {
    static InstanceProvider create(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, Object a6) {
        return new Factory() { };
    }
}

final class AdEngineFactory {
    static InstanceProvider create(Object a0, Object a1, Object a2, Object a3, Object a4) {
        return new Factory() { };
    }
}

final class AdRootFactory {
    static InstanceProvider create(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7, Object a8, Object a9, Object a10, Object a11, Object a12, Object a13, Object a14, Object a15, Object a16) {
        return new Factory() { };
    }
}

final class AdContextFactory extends Factory { AdContextFactory(Object a0, Object a1, Object a2) { } }
final class TimerListenerFactory extends Factory { TimerListenerFactory(Object a0, Object a1) { } }
final class AdClientFactory extends Factory { AdClientFactory(Object a0) { } }
final class JsonConfigFactory extends Factory { JsonConfigFactory(Object a0) { } }
final class AdStateFactory extends Factory { AdStateFactory(Object a0, Object a1, Object a2, Object a3) { } }
final class AdStoreFactory extends Factory { AdStoreFactory(Object a0, Object a1) { } }
final class AdListenerFactory extends Factory { AdListenerFactory(Object a0, Object a1, Object a2) { } }
final class DispatcherTimerListenersFactory extends Factory { DispatcherTimerListenersFactory(Object a0, Object a1, Object a2) { } }
final class AdViewStateFactory extends Factory { AdViewStateFactory(Object a0) { } }
final class ViewBridgeFactory extends Factory { ViewBridgeFactory(Object a0) { } }
final class BridgeTimerListenerFactory extends Factory { BridgeTimerListenerFactory(Object a0, Object a1) { } }
final class TimerEventEmitterFactory extends Factory { TimerEventEmitterFactory(Object a0) { } }
final class UrlListenerFactory extends Factory { UrlListenerFactory(Object a0, Object a1) { } }
final class AdConfigFactory extends Factory { AdConfigFactory(Object a0) { } }
final class AdSessionFactory extends Factory { AdSessionFactory(Object a0, Object a1, Object a2, Object a3) { } }
final class ViewFactory extends Factory { ViewFactory(Object a0) { } }
final class LoaderUrlListenerFactory extends Factory { LoaderUrlListenerFactory(Object a0, Object a1) { } }
final class AdFormatterFactory extends Factory { AdFormatterFactory(Object a0) { } }
final class HttpInterceptorFactory extends Factory { HttpInterceptorFactory(Object a0, Object a1, Object a2) { } }
final class RetryInterceptorFactory extends Factory { RetryInterceptorFactory(Object a0, Object a1) { } }
final class UploadInterceptorFactory extends Factory { UploadInterceptorFactory(Object a0, Object a1) { } }
final class RequestQueueFactory extends Factory { RequestQueueFactory(Object a0) { } }
final class HeaderSourceFactory extends Factory { HeaderSourceFactory(Object a0, Object a1, Object a2, Object a3) { } }
final class SessionStoreListenerFactory extends Factory { SessionStoreListenerFactory(Object a0, Object a1) { } }
final class TokenListenerFactory extends Factory { TokenListenerFactory(Object a0, Object a1, Object a2) { } }
final class BatchListenerFactory extends Factory { BatchListenerFactory(Object a0, Object a1) { } }
final class PollListenerFactory extends Factory { PollListenerFactory(Object a0, Object a1) { } }
final class AdRendererFactory extends Factory { AdRendererFactory(Object a0, Object a1) { } }
final class ReporterListenerFactory extends Factory { ReporterListenerFactory(Object a0, Object a1) { } }
final class FlusherListenerFactory extends Factory { FlusherListenerFactory(Object a0, Object a1) { } }
final class FlusherListenersFactory extends Factory { FlusherListenersFactory(Object a0, Object a1, Object a2) { } }
final class AdSourceFactory extends Factory { AdSourceFactory(Object a0) { } }
final class AdTokenFactory extends Factory { AdTokenFactory(Object a0, Object a1) { } }
final class AdEventListenerFactory extends Factory { AdEventListenerFactory(Object a0, Object a1) { } }
final class EventClockFactory extends Factory { EventClockFactory(Object a0) { } }
final class DebugListenerFactory extends Factory { DebugListenerFactory(Object a0, Object a1) { } }
final class DebugWriterListenerFactory extends Factory { DebugWriterListenerFactory(Object a0, Object a1) { } }
final class DebugReportFactory extends Factory { DebugReportFactory(Object a0) { } }
final class NetworkMonitorFactory extends Factory { NetworkMonitorFactory(Object a0, Object a1, Object a2) { } }
final class TrackerSinkListenerFactory extends Factory { TrackerSinkListenerFactory(Object a0, Object a1) { } }
final class AdPolicyFactory extends Factory { AdPolicyFactory(Object a0) { } }
final class HookListenerFactory extends Factory { HookListenerFactory(Object a0, Object a1) { } }
final class ExecutorHookListenerFactory extends Factory { ExecutorHookListenerFactory(Object a0, Object a1) { } }
final class HookRegistryFactory extends Factory { HookRegistryFactory(Object a0) { } }
final class AdMediatorFactory extends Factory { AdMediatorFactory(Object a0) { } }
final class SinkListenerFactory extends Factory { SinkListenerFactory(Object a0, Object a1, Object a2) { } }
final class MeasurementHubFactory extends Factory { MeasurementHubFactory(Object a0) { } }
final class GateListenerFactory extends Factory { GateListenerFactory(Object a0, Object a1) { } }
final class GateCheckListenerFactory extends Factory { GateCheckListenerFactory(Object a0, Object a1) { } }
final class ConsentGateFactory extends Factory { ConsentGateFactory(Object a0) { } }
final class CookieListenerFactory extends Factory { CookieListenerFactory(Object a0, Object a1, Object a2) { } }
final class AdCookieJarFactory extends Factory { AdCookieJarFactory(Object a0, Object a1, Object a2) { } }
final class LabelListenersFactory extends Factory { LabelListenersFactory(Object a0, Object a1) { } }
final class LabelListenerFactory extends Factory { LabelListenerFactory(Object a0, Object a1) { } }
final class LabelWriterListenerFactory extends Factory { LabelWriterListenerFactory(Object a0, Object a1, Object a2, Object a3, Object a4) { } }
final class LabelReaderListenerFactory extends Factory { LabelReaderListenerFactory(Object a0, Object a1) { } }
final class ListenerBundleFactory extends Factory { ListenerBundleFactory(Object a0, Object a1) { } }
final class AdLocatorFactory extends Factory { AdLocatorFactory(Object a0, Object a1, Object a2) { } }
final class LocaleInfoFactory extends Factory { LocaleInfoFactory(Object a0) { } }
final class TimezoneInfoFactory extends Factory { TimezoneInfoFactory(Object a0) { } }
final class RenderComponentProviderFactory extends Factory { RenderComponentProviderFactory(Object a0, Object a1) { } }
final class RenderHolderFactory extends Factory { RenderHolderFactory(Object a0, Object a1, Object a2, Object a3) { } }
final class NetworkResultListenersFactory extends Factory { NetworkResultListenersFactory(Object a0, Object a1) { } }
final class ViewHostFactory extends Factory { ViewHostFactory(Object a0, Object a1, Object a2) { } }
final class ViewAdapterFactory extends Factory { ViewAdapterFactory(Object a0) { } }
final class ViewAdapterResultListenerFactory extends Factory { ViewAdapterResultListenerFactory(Object a0, Object a1, Object a2) { } }
final class DispatcherResultListenersFactory extends Factory { DispatcherResultListenersFactory(Object a0, Object a1, Object a2) { } }
final class ResultDispatcherFactory extends Factory { ResultDispatcherFactory(Object a0, Object a1, Object a2) { } }
final class EngineHostFactory extends Factory { EngineHostFactory(Object a0, Object a1, Object a2) { } }
final class MetaListenerFactory extends Factory { MetaListenerFactory(Object a0, Object a1) { } }
final class MetaHubFactory extends Factory { MetaHubFactory(Object a0) { } }

final class AdPageSession { AdPageSession(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7, Object a8) { } }
final class AdPage { AdPage(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7, Object a8) { } }
final class AdResolver { AdResolver(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, Object a6) { } }
final class AdLocator { AdLocator(Object a0, Object a1, Object a2) { } }
final class ContextBundleListener { ContextBundleListener(Object a0, Object a1, Object a2, Object a3) { } }

/* The value types the providers above stand for. */
final class AdSettings { }
final class TimerListener { }
final class AdClient { }
final class AdState { }
final class AdStore { }
final class AdListener { }
final class AdDispatcher { }
final class AdViewState { }
final class ViewBridge { }
final class TimerEventEmitter { }
final class AdExecutor { }
final class UrlListener { }
final class AdSignals { }
final class AdConfig { }
final class AdSession { }
final class NetworkClient { }
final class AdFormatter { }
final class HttpClient { }
final class HostResolver { }
final class RequestInterceptor { }
final class RequestQueue { }
final class HeaderSource { }
final class AdSourceListener { }
final class PollListener { }
final class AdRenderer { }
final class AdSource { }
final class AdToken { }
final class AdEventListener { }
final class EventClock { }
final class DebugListener { }
final class DebugReport { }
final class NetworkMonitor { }
final class BundleListener { }
final class AdPolicy { }
final class HookRegistry { }
final class AdMediator { }
final class MeasurementListener { }
final class MeasurementHub { }
final class GateListener { }
final class ConsentGate { }
final class CookieListener { }
final class AdCookieJar { }
final class ListenerBundle { }
final class LocaleInfo { }
final class TimezoneInfo { }
final class RenderHolder { }
final class AdRenderComponent { }
final class ViewHost { }
final class ViewAdapter { }
final class ResultListener { }
final class ResultDispatcher { }
final class AdEngine { }
final class MetaListener { }
final class MetaHub { }
final class AdRoot { }
final class TimeSource { }
final class TrackingConfig { }
final class ListenerSource { }
