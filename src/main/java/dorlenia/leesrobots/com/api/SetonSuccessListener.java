/*
 * Receives a response tagged with its endpoint name, or the request's error.
 */
package dorlenia.leesrobots.com.api;

public interface SetonSuccessListener {
    void onSuccess(String result,String msg);
    void onError(Throwable ex);
}
