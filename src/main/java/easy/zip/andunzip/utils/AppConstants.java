/*
 * Shared string constants: an empty default, two server endpoint file names, and the form
 * parameter name for a package, held in two fields with the same value.
 */
package easy.zip.andunzip.utils;

public class AppConstants {

    public static String emptyValue = "";
    public static String appDetailEndpoint = "app_detail.php";
    public static String sponsorAppEndpoint = "sponsor_app.php";
    public static String packageParam = "pname";
    public static String packageParamAlt = "pname";
}
