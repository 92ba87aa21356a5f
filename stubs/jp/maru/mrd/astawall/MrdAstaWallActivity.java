// Stand-in for the offer-wall ad SDK's activity: it opens empty and shows no offers.
package jp.maru.mrd.astawall;

import android.app.Activity;

public class MrdAstaWallActivity extends Activity {
}
