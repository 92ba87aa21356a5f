/*
 * Loads twelve short effects into a SoundPool and one looping track into a MediaPlayer, all kept
 * in static fields, and plays them through small static methods. The music methods only change the
 * player's state when it differs, so repeated calls do nothing.
 */
package monster.jump;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

/**
 * The game's music and sound effects. init() must run before any other method.
 */
public final class Sounds {
	static MediaPlayer	bgm;
	static SoundPool	pool;
	/**
	 * Each holds the sample id that SoundPool.load returned, which play() hands back to the pool;
	 * until init() runs they are zero.
	 */
	private static int	se, sese, sesese, hya, tati, ariga, rere, kk, get, get2, unya, gameover;

	public static void init(Context context) {
		// Up to four effects can sound at once.
		pool		=	new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		se			=	pool.load(context, R.raw.se, 1);
		sese		=	pool.load(context, R.raw.sese, 1);
		sesese		=	pool.load(context, R.raw.sesese, 1);
		hya			=	pool.load(context, R.raw.hya, 1);
		tati		=	pool.load(context, R.raw.tati, 1);
		ariga		=	pool.load(context, R.raw.ariga, 1);
		rere		=	pool.load(context, R.raw.rere, 1);
		kk			=	pool.load(context, R.raw.kk, 1);
		get			=	pool.load(context, R.raw.get, 1);
		get2		=	pool.load(context, R.raw.get2, 1);
		unya		=	pool.load(context, R.raw.unya, 1);
		gameover	=	pool.load(context, R.raw.gameover, 1);
		bgm			=	MediaPlayer.create(context, R.raw.bgm);
		// Looping makes the track restart at its end, so play never runs out of music.
		bgm.setLooping(true);
	}

	/** Starts the music, or resumes it where it was paused. */
	public static void playBGM() {
		if (!bgm.isPlaying()) {
			bgm.start();
		}
	}

	public static void pauseBGM() {
		if (bgm.isPlaying()) {
			bgm.pause();
		}
	}

	/** Stops the music and rewinds it, so the next playBGM() starts from the top. */
	public static void stopBGM() {
		pauseBGM();
		bgm.seekTo(0);
	}

	private static void play(int sound) {
		// Full volume on both channels, priority 0, no loop and normal rate, so each effect plays
		// once.
		pool.play(sound, 1, 1, 0, 0, 1);
	}

	public static void playSE()			{ play(se); }
	public static void playSESE()		{ play(sese); }
	public static void playSESESE()		{ play(sesese); }
	public static void playSEhya()		{ play(hya); }
	public static void playtati()		{ play(tati); }
	public static void playariga()		{ play(ariga); }
	public static void playrere()		{ play(rere); }
	public static void playkk()			{ play(kk); }
	public static void playget()		{ play(get); }
	public static void playget2()		{ play(get2); }
	public static void playunya()		{ play(unya); }
	public static void playgameover()	{ play(gameover); }
}
