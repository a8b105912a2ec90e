/*
 * Static app-wide values: privacy policy text and link, a developer page address, and the isShow
 * flag that controls whether interstitial ads are loaded.
 */
package keyapp.knoklckscree.nenter.Activity;

public class KEYLockConst {

    public static String PRIVACY_POLICY2 = "https://policy.example/home";
    public static String PRIVACY_POLICY ="<a href='https://policy.example/home'> Developer's Privacy Policy </a>";
    public static boolean isShow=true;
    public static String MoreApp="https://play.google.com/store/apps/developer?id=Sample+Studio";
 }
