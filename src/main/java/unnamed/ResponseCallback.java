/*
 * Result channel: LeagueApi passes response strings to onSuccess, otherwise calls onEmpty.
 */
package unnamed;

public interface ResponseCallback
{
    void onSuccess(Object result);

    void onEmpty();
}
