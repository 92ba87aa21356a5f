/*
 * Runs the whole game in one custom View. Each call to onDraw is one frame, and the scene it draws
 * depends on gameState. A tap on the start button begins play and records the start time. During
 * play each tap kicks the player upward while gravity pulls it down, and hitCheck adds points for
 * items caught. The round ends when the clock runs out or a cloud is touched. Both paths log the
 * score to PlayLog and switch to the game-over scene, whose retry button leads back to the start
 * scene.
 */
package monster.jump;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.view.MotionEvent;
import android.view.View;

import jp.basicinc.gamefeat.android.sdk.controller.GameFeatAppController;

public class GameView extends View {
	
	public static final int GAME_START	=	0;
	public static final int GAME_PLAY	=	1;
	public static final int GAME_OVER	=	2;
	
	/**
	 * Round length in seconds. playScene subtracts whole elapsed seconds, so remainedTime first
	 * drops below zero once 991 seconds have passed.
	 */
	private static final long TIME		=	990;
	private long 		gameStarted;
	private long		remainedTime;
	private final String	scoreLabel	=	"score ";
	private Bitmap		bgImage;
	private Bitmap		startImage;
	private Bitmap		rereImage;
	private Bitmap		sadButton;
	private Bitmap		startButton;
	private Bitmap		retryButton;
	private Bitmap		energyImage;
	Paint scorePaint = new Paint();
	Paint titlePaint = new Paint();
	Paint timePaint = new Paint();
	/**
	 * Twelve frame slots that repeat bitmaps so the animation runs forward and back; one slot is
	 * drawn per frame.
	 */
	private Bitmap		[]player	=	new Bitmap[12];
	private int			frameIndex=	0;
	private int			playerX	;
	private int			playerY	;
	private int			playerVY;	// 上昇、下降速度
	private int			gameState;
	private int			score;
	private int			canvasCX;
	private int			canvasCY;
	private int			cloudFrameIndex	=	0;
	/**
	 * Each cloud image fills two slots, so each one stays on screen for two frames. The cloud is
	 * also what ends the round in hitCheck.
	 */
	private Bitmap []	cloud	=	new Bitmap[8];
	private int			cloudX	=	0;
	private int			cloudY	=	0;
	/**
	 * Scroll speeds here and below are pixels per frame, and negative values move right to left.
	 */
	private int			cloudVX	=	-12;
	/**
	 * The item X fields start at 0, so the first play frame takes each one below zero, and
	 * playScene then respawns it beyond the right edge at a random height.
	 */
	private int			energyX;
	private int			energyY;
	private int			energyVX =	-30;
	private int			aiX;
	private int			aiY;
	private int			aiFrameIndex= 0;
	private Bitmap []	ai	=	new Bitmap[9];
	private int			aiVX	=	-15;
	private int			ooX;
	private int			ooY;
	private int			ooFrameIndex= 0;
	private Bitmap []	oo	=	new Bitmap[6];
	private int			ooVX	=	-18;	// アイテムのスクロール速度
	private int			ggX;
	private int			ggY;
	private int			ggFrameIndex=	0;
	private Bitmap [] 	gg=	new Bitmap[8];
	private int			ggVX =	-16;	// アイテムのスクロール速度
	private Bitmap		aiImage;
	private Bitmap		ooImage;

	GameFeatAppController gfAppController = new GameFeatAppController();

	/**
	 * Decodes every bitmap once and sets up the text paints. PlayLog.init loads the saved best
	 * score here, so the first start screen can already show it.
	 */
	public GameView(Context context) {
		super(context);
		
		Resources	res	=	this.getContext().getResources();
		bgImage		=	BitmapFactory.decodeResource(res,R.drawable.bg);
		cloud[0]	=	BitmapFactory.decodeResource(res,R.drawable.cloud1);
		cloud[1]	=	BitmapFactory.decodeResource(res,R.drawable.cloud1);
		cloud[2]	=	BitmapFactory.decodeResource(res,R.drawable.cloud2);
		cloud[3]	=	BitmapFactory.decodeResource(res,R.drawable.cloud2);
		cloud[4]	=	BitmapFactory.decodeResource(res,R.drawable.cloud3);
		cloud[5]	=	BitmapFactory.decodeResource(res,R.drawable.cloud3);
		cloud[6]	=	BitmapFactory.decodeResource(res,R.drawable.cloud2);
		cloud[7]	=	BitmapFactory.decodeResource(res,R.drawable.cloud2);
		oo[0]	    =	BitmapFactory.decodeResource(res,R.drawable.oo1);
		oo[1]	    =	BitmapFactory.decodeResource(res,R.drawable.oo2);
		oo[2]      	=	BitmapFactory.decodeResource(res,R.drawable.oo3);
		oo[3]	    =	BitmapFactory.decodeResource(res,R.drawable.oo4);
		oo[4]		=	BitmapFactory.decodeResource(res,R.drawable.oo3);
		oo[5]    	=	BitmapFactory.decodeResource(res,R.drawable.oo2);
		ai[0]	    =	BitmapFactory.decodeResource(res,R.drawable.cele1);
		ai[1]	    =	BitmapFactory.decodeResource(res,R.drawable.cele1);
		ai[2]    	=	BitmapFactory.decodeResource(res,R.drawable.cele2);
		ai[3]	    =	BitmapFactory.decodeResource(res,R.drawable.cele2);
		ai[4]		=	BitmapFactory.decodeResource(res,R.drawable.cele2);
		ai[5]	    =	BitmapFactory.decodeResource(res,R.drawable.cele3);
		ai[6]	    =	BitmapFactory.decodeResource(res,R.drawable.cele3);
		ai[7]		=	BitmapFactory.decodeResource(res,R.drawable.cele3);
		gg[0]	   	=	BitmapFactory.decodeResource(res,R.drawable.gg1);
		gg[1]	    =	BitmapFactory.decodeResource(res,R.drawable.gg2);
		gg[2]	    =	BitmapFactory.decodeResource(res,R.drawable.gg3);
		gg[3]	    =	BitmapFactory.decodeResource(res,R.drawable.gg4);
		gg[4]	    =	BitmapFactory.decodeResource(res,R.drawable.gg5);
		gg[5]	    =	BitmapFactory.decodeResource(res,R.drawable.gg4);
		gg[6]		=	BitmapFactory.decodeResource(res,R.drawable.gg3);
		gg[7]		=	BitmapFactory.decodeResource(res,R.drawable.gg2);
		energyImage	=	BitmapFactory.decodeResource(res,R.drawable.c12);
		player[0]	=	BitmapFactory.decodeResource(res,R.drawable.chopper1);
		player[1]	=	BitmapFactory.decodeResource(res,R.drawable.chopper2);
		player[2]	=	BitmapFactory.decodeResource(res,R.drawable.chopper3);
		player[3]	=	BitmapFactory.decodeResource(res,R.drawable.chopper4);
		player[4]	=	BitmapFactory.decodeResource(res,R.drawable.chopper5);
		player[5]	=	BitmapFactory.decodeResource(res,R.drawable.chopper4);
		player[6]	=	BitmapFactory.decodeResource(res,R.drawable.chopper3);
		player[7]	=	BitmapFactory.decodeResource(res,R.drawable.chopper2);
		player[8]	=	BitmapFactory.decodeResource(res,R.drawable.chopper1);
		player[9]	=	BitmapFactory.decodeResource(res,R.drawable.chopper6);
		player[10]	=	BitmapFactory.decodeResource(res,R.drawable.chopper7);
		player[11]	=	BitmapFactory.decodeResource(res,R.drawable.chopper6);
		startImage	=	BitmapFactory.decodeResource(res,R.drawable.top);
		startButton	=	BitmapFactory.decodeResource(res,R.drawable.start);
		retryButton	=	BitmapFactory.decodeResource(res,R.drawable.retry);
	rereImage	=	BitmapFactory.decodeResource(res,R.drawable.bbbb);
		
		
		scorePaint.setColor(Color.RED);
		scorePaint.setTextSize(30);
		scorePaint.setAntiAlias(true); //アンチエイリアスで描画
		
		timePaint.setColor(Color.BLUE);
		timePaint.setTextSize(21);
		timePaint.setAntiAlias(true); //アンチエイリアスで描画
		
		gameState	=	GAME_START;
		Sounds.init(context);
		PlayLog.init(context);
	}
	
	/**
	 * The canvas centre is recomputed on every draw because the scenes, the player's X and
	 * buttonOn all measure from it.
	 */
	@SuppressLint("DrawAllocation")
	@Override
	public void onDraw(Canvas canvas) {
		
		canvasCX	=	(canvas.getWidth()) / 2;
		canvasCY	=	(canvas.getHeight()) / 2;
		
		
		switch (gameState) {
		// The start scene rescales the background to twice the canvas width. Play frames draw it
		// at the origin, so only its left half is in view.
		case GAME_START	:
			//背景画像の拡大縮小
			bgImage		=	Bitmap.createScaledBitmap(bgImage, canvas.getWidth() * 2, canvas.getHeight(), true);
			startScene(canvas);
			break;
		case GAME_PLAY	:
			playScene(canvas);
			break;
		case GAME_OVER	:
			overScene(canvas);
			break;
		default	:
			break;
		}
	}
	/**
	 * Zeroing score on every start-screen frame is what resets it after a retry. titlePaint is
	 * given no alignment here, so after the first game over it keeps the CENTER set in overScene.
	 */
	public void startScene(Canvas canvas) {
		score		=	0;
		//背景画像の描画
		startImage	=	Bitmap.createScaledBitmap(startImage, canvas.getWidth(), canvas.getHeight(), true);
		canvas.drawBitmap(startImage, 0, 0, null);
		titlePaint.setAntiAlias(true); //アンチエイリアスで描画
		titlePaint.setColor(Color.RED);
		titlePaint.setTextSize(44);
		canvas.drawText("Best score:" + PlayLog.bestScore(), canvasCX, canvasCY+180, titlePaint);
		canvas.drawBitmap(startButton, canvasCX - (startButton.getWidth() / 2), canvasCY
				- (startButton.getHeight() / 2), null);
	}
	
	/**
	 * The retry button's left edge sits one full width left of centre and its top a third of its
	 * height above centre. buttonOn repeats these offsets, so change both together.
	 */
	public void overScene(Canvas canvas) {
		//背景画像の描画
		rereImage	=	Bitmap.createScaledBitmap(rereImage, canvas.getWidth(), canvas.getHeight(), true);
		canvas.drawBitmap(rereImage, 0, 0, null);
		canvas.drawBitmap(retryButton, canvasCX - retryButton.getWidth(), canvasCY
				- (retryButton.getHeight() / 3), null);
		
		
		titlePaint.setAntiAlias(true); //アンチエイリアスで描画
		titlePaint.setColor(Color.RED);
		titlePaint.setTextSize(30);
		titlePaint.setTextAlign(Align.CENTER);
		titlePaint.setColor(Color.BLUE);
		titlePaint.setTextSize(50);
		titlePaint.setTextAlign(Align.CENTER);
		canvas.drawText("score:" + score, canvasCX + 150, canvasCY + 135, titlePaint);
		
	}
	
	/**
	 * One play frame: check the clock, scroll the cloud and items, test hits, respawn anything off
	 * screen, then move and draw the player and text. On timeout it only logs and switches state,
	 * so the next draw shows the game-over scene.
	 */
	public void playScene(Canvas canvas) {
		
		// Integer division keeps whole seconds: 2500 ms after the start gives 990 - 2 = 988.
		remainedTime		=	TIME -( (System.currentTimeMillis() - gameStarted) / 1000);
		if(remainedTime<0){
			Sounds.stopBGM();
			PlayLog.logScore(score);
			gameState=GameView.GAME_OVER;
		}else{
		// 背景画像の描画
				canvas.drawBitmap(bgImage, 0, 0, null);
				cloudX	+=	cloudVX;
				// For the first second remainedTime equals TIME, so the cloud is held 70 px past
				// the right edge and starts scrolling only after that.
				if (remainedTime == TIME) {
					cloudX	=	(canvas.getWidth()) + 70;
				} else if (cloudX < -cloud[0].getWidth()) {
					// Once the cloud's right edge passes x = 0, it re-enters 166 px past the right
					// edge. Math.random() is in [0,1), so the floor gives a Y from 0 to 372.
					cloudX	=	(canvas.getWidth()) + 166;
					cloudY	=	(int) Math.floor(Math.random() * 372.483);
				}
				if (cloudFrameIndex > cloud.length - 1) {cloudFrameIndex	=	0;	}
				canvas.drawBitmap(cloud[cloudFrameIndex++], cloudX, cloudY, null);
				
				// Items move before hitCheck, while playerX and playerY still hold last frame's
				// values; the player moves only after the hits are tested.
				energyX	+=	energyVX;
				ggX	+=	ggVX;
				aiX		+=	aiVX;
				ooX		+=	ooVX;
				
				// hitCheck() runs once a frame. It adds score, plays sounds and may end the game;
				// an item that it finds is moved to X -1, so the test below respawns that item.
				hitCheck();
				if (energyX < 0) {
					energyX	=	(canvas.getWidth()) + 1;
					energyY	=	(int) Math.floor(Math.random() * 372.43476);
				}
				// The larger offsets (111, 980, 1750 px) delay each item's return. For example,
				// the oo item at 18 px per frame needs about 54 extra frames to cross its 980 px.
				if (aiX < 0) {
					aiX	=	(canvas.getWidth()) + 111;
					aiY	=	(int) Math.floor(Math.random() * 372.43476);
				}
				if (ooX < 0) {
					ooX	=	(canvas.getWidth()) + 980;
					ooY	=	(int) Math.floor(Math.random() * 372.43476);
				}
				if (ggX < 0) {
					ggX	=	(canvas.getWidth()) + 1750;
					ggY	=	(int) Math.floor(Math.random() * 372.43476);
				}
				
				// ai[8]は未使用のため、8枚で折り返す
				if (aiFrameIndex > 7) {aiFrameIndex	=	0;	}
				canvas.drawBitmap(ai[aiFrameIndex++], aiX, aiY, null);
				canvas.drawBitmap(energyImage, energyX, energyY, null);
				if (ggFrameIndex > gg.length - 1) {ggFrameIndex	= 0;}
				canvas.drawBitmap(gg[ggFrameIndex++], ggX, ggY, null);
				if (ooFrameIndex > oo.length - 1) {ooFrameIndex	= 0;}
				canvas.drawBitmap(oo[ooFrameIndex++], ooX, ooY, null);
				
				playerX	=	canvasCX - (player[0].getWidth() / 2);
				// Worked example: after a tap sets -31, the steps of +2 give rises of 31, 29, ...,
				// 1 px over 16 frames, 256 px in all, before the fall begins.
				playerY	+=	playerVY;
				// playerが画面からはみ出ないようにする
				if (playerY < 0) {	playerY	=	0;	}
				// 重力で落下速度を加算
				playerVY	+=	2;
				// While clamped at the bottom, playerVY keeps growing by 2 each frame until the
				// next tap sets it to -31.
				if (playerY > getHeight() - player[0].getHeight()) {
					// 画面下端で止める
					playerY	=	getHeight() - player[0].getHeight();
				}
				// player絵のアニメーション　カウンタが絵の枚数を超えたら0に戻す
				if (frameIndex > player.length - 1) {	frameIndex	=	0;	}
				// player絵の描画
				canvas.drawBitmap(player[frameIndex++], playerX, playerY, null);
				// スコアの描画
				canvas.drawText(scoreLabel + score, 10, 50, scorePaint);
				// 時間の描画
				canvas.drawText("GOAL" + " "+remainedTime+"time", 10, 100, timePaint);
		}
	}
	

	
	
	/**
	 * Only ACTION_DOWN is acted on, and returning true keeps this view receiving the rest of each
	 * gesture. Missing a button plays a sound and leaves the scene unchanged. During play a touch
	 * anywhere sets the upward speed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

    	int x	=	(int) event.getX();
    	int y	=	(int) event.getY();

		if ( event.getAction() == MotionEvent.ACTION_DOWN ) {
			
			switch(gameState){
		        case GAME_START	:
		        	if (buttonOn(startButton, x, y)) {
		    				gameState	=	GAME_PLAY;
		    				Sounds.playBGM();
		    				Sounds.playSEhya();
		    				// Setting gameStarted on the same tap that enters play is what makes
		    				// remainedTime equal TIME during the first second.
		    				gameStarted	=	System.currentTimeMillis();
		    				break;
		    			}else{
		    				if ( event.getAction() == MotionEvent.ACTION_DOWN ){
		    		    				Sounds.playtati();
		    		    				break;
		    			}
		        }
		        case GAME_PLAY	:
					// タッチ開始時、上昇スピードを-31（上昇スピード+31）
					playerVY	=	-31;
		        	break;
		        case GAME_OVER	:
		        	if (buttonOn(retryButton, x, y)) {
		        		gameState	=	GAME_START;
		        		Sounds.playariga();
		        		break;
		        	}else{
		        		if ( event.getAction() == MotionEvent.ACTION_DOWN ){
		        				Sounds.playrere();
		        				break;
		        	}
		        }
			}
		}
		return true;
	}
	
	/**
	 * The button is matched by reference, so only startButton or retryButton can return true.
	 * Positions come from the canvasCX and canvasCY of the latest onDraw.
	 */
	public boolean buttonOn(Bitmap button, int x, int y) {
		
		// Only the rectangle of the button passed is tested. A touch strictly inside it returns
		// true, and edge pixels do not count. The offsets mirror startScene() and overScene().
		int	posX	=	canvasCX - (startButton.getWidth() / 2);
		int	posY	=	canvasCY - (startButton.getHeight() / 2);
		int	poX	=	canvasCX - retryButton.getWidth();
		int	poY	=	canvasCY - (retryButton.getHeight() / 3);
		
		if (button == startButton && x > posX && x < posX + startButton.getWidth()
				&& y > posY && y < posY + startButton.getHeight()) {
			return true;
		}
		if (button == retryButton && x > poX && x < poX + retryButton.getWidth()
				&& y > poY && y < poY + retryButton.getHeight()) {
			return true;
		}
		return false;
	}
	
	
	/**
	 * player[0]'s size is used as the hit box for every animation frame.
	 */
	public boolean hitCheck() {
		
		// Counts a hit when the item's top-left point lies strictly inside the player's rectangle.
		// Only the first match per call counts, checked in the order energy, ai, oo, gg, then
		// cloud. Items add 220, 400, 750 and 1750 points, and the item hit is moved to X -1.
		if (playerX < energyX &&
			playerX + player[0].getWidth() > energyX &&
			playerY < energyY &&
			playerY + player[0].getHeight() > energyY) {
			
			score	+=	220;
			energyX	=	-1;
			Sounds.playSE();
			return true;
		}
		if (playerX < aiX &&
				playerX + player[0].getWidth() > aiX &&
				playerY < aiY &&
				playerY + player[0].getHeight() > aiY) {

			score	+=	400;
			aiX	=	-1;
			Sounds.playSESE();
			return true;
		}
		if (playerX < ooX &&
				playerX + player[0].getWidth() > ooX &&
				playerY < ooY &&
				playerY + player[0].getHeight() > ooY) {

			score	+=	750;
			ooX	=	-1;
			Sounds.playkk();
			Sounds.playget();
			return true;
		}
		if (playerX < ggX &&
				playerX + player[0].getWidth() > ggX &&
				playerY < ggY &&
				playerY + player[0].getHeight() > ggY) {

			score	+=	1750;
			ggX	=	-1;
			Sounds.playunya();
			Sounds.playget2();
			return true;
		}
		// A cloud touch scores nothing and ends the round the same way a timeout does in
		// playScene: music stops, the score is logged and the state becomes GAME_OVER.
		if (playerX < cloudX &&
				playerX + player[0].getWidth() > cloudX &&
				playerY < cloudY &&
				playerY + player[0].getHeight() > cloudY) {
			
			Sounds.playSESESE();
			Sounds.playgameover();
			Sounds.stopBGM();
			PlayLog.logScore(score);
			gameState	=	GAME_OVER;
			return true;
		}
		
		return false;
	}
	

	
	/**
	 * MainActivity.onResume reads this to decide whether to restart the music.
	 */
	public int getGameState() {
		return gameState;
	}
}
