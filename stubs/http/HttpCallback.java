// Stand-in for an HTTP library's request callback (no registry serves it); called on the main thread.
package http;

public interface HttpCallback<T> {
    T convert(String body) throws Exception;

    void onSuccess(T result);

    void onError(Throwable error);
}
