// Stand-in for a Google Mobile Ads SDK listener type; only its wiring (app.ads.component.AppComponent) names it.
package app.api.events.listeners;

public interface HookListener {
}
