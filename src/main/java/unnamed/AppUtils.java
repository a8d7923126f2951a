package unnamed;

/**
 * The suite's attribute values, copied here by the MIDlet's constructor.
 */
public final class AppUtils {

    public static String versionLabel;
    public static String vendorName;
    public static String appName;
    public static String smidProperty;
    public static String statsProperty;
    public static String iofProperty;
    public static int smid;
}
