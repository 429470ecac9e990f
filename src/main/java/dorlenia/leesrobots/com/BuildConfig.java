package dorlenia.leesrobots.com;

public final class BuildConfig {
    public static final String APPLICATION_ID = "dorlenia.leesrobots.com";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "XiaoMi";
    public static final Boolean LOG_DEBUG = true;
    public static final int VERSION_CODE = 12;
    public static final String VERSION_NAME = "2.1.9";
}
