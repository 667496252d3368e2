// Stand-in for a Google Mobile Ads SDK engine host type; only its wiring (app.ads.component.AppComponent) names it.
package app.api.events;

public interface EngineHost {
}
