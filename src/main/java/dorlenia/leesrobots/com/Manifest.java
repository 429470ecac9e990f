/*
 * Exposes the app's custom push-message permission name as a string constant.
 */
package dorlenia.leesrobots.com;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "dorlenia.leesrobots.com.permission.JPUSH_MESSAGE";
    }
}
