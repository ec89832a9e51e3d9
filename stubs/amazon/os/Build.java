/* Stand-in for the device platform's build information (no registry serves it): the device's name, from Android's. */
package amazon.os;

public class Build {
    public static final String DEVICE = android.os.Build.DEVICE;
}
