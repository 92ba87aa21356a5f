/*
 * Keeps the last and best scores in static fields and stores only the best one in the private
 * preferences file "playlog" under the key "hScore". init must run before save or load because
 * both use the stored Context.
 */
package monster.jump;

import android.content.Context;
import android.content.SharedPreferences;

public final class PlayLog {
	private static final	String	FILENAME_PLAYLOG	=	"playlog";
	private static int lastScore = 0;
	private static int highScore = 0;
	private static Context context=	null;

	public static void init(Context ctx) {
		context	=	ctx;
		load();
	}
	
	public static void logScore(int score) {
		lastScore	=	score;
		// Saves only on a strict improvement: with a best of 1000, a score of 1000 changes
		// nothing.
		if (highScore < lastScore) {
			highScore	=	score;
			save();
		}
	}
	public static int lastScore() {
		return	lastScore;
	}
	public static int bestScore() {
		return	highScore;
	}	
	public static void save() {
		SharedPreferences preference = context.getSharedPreferences(FILENAME_PLAYLOG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		editor.putInt("hScore", highScore);
		editor.commit();
	}
	public static void load() {
		SharedPreferences preference = context.getSharedPreferences(FILENAME_PLAYLOG, Context.MODE_PRIVATE);
		highScore = preference.getInt("hScore", 0);
	}	
}
