// Stand-in for Play Core's ReviewInfo: the token a review request completes with and a launch takes.
package com.google.android.play.core.review;

/**
 * Holds nothing here; Play Core's ReviewInfo carries the pending intent that launches the review
 * flow.
 */
public final class ReviewInfo {
}
