// Stand-in for an HTTP library's cache policies (no registry serves it).
package cache;

public enum CachePolicy {
    /** A cached body that is still fresh first, then the request's. */
    FIRST_CACHE_THEN_REQUEST
}
