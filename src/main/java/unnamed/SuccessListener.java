package unnamed;

/**
 * Interface to listen for successful responses from remote data fetches
 */
public interface SuccessListener<T> {
    /**
     * Called when successful response received
     *
     * @param response
     *         the response data
     */
    void onSuccess(T response);
}
