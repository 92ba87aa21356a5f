// Stand-in for the offer-wall mediation SDK: it loads nothing.
package jp.maru.mrd.wall.mediation;

import android.content.Context;

public class WallMediationLoader {
	public WallMediationLoader(String mediationId) {
	}

	public void startLoading(Context context) {
	}
}
