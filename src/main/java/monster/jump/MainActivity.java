/*
 * Hosts GameView in a landscape window and overlays four inflated layouts on it, pinned to
 * different screen edges. It wires an ad-wall button and four icon cells to an icon loader. A
 * Timer posts an invalidate to the main thread every 30 ms, which drives GameView's frames. The
 * lifecycle methods start and stop the icon loading and the game music and cancel the timer.
 */
package monster.jump;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.Timer;
import java.util.TimerTask;

import jp.maru.mrd.IconCell;
import jp.maru.mrd.IconLoader;
import jp.maru.mrd.astawall.MrdAstaWallActivity;
import jp.maru.mrd.wall.mediation.WallMediationLoader;

public class MainActivity extends Activity {
	
	private final	int	WC	=	LinearLayout.LayoutParams.WRAP_CONTENT;
	private final	int	MP	=	LinearLayout.LayoutParams.MATCH_PARENT;
	private final	int	FP	=	LinearLayout.LayoutParams.FILL_PARENT;



	private View activityMainView = null;
	
	private LinearLayout iconAdView;
	
	private View mainView = null;
	private View mitumeView = null;
	private View ssssView = null;
	
	
	private static final long MSEC		=	30;
	private View view;
	/**
	 * Redraws GameView every MSEC; cancelled in onDestroy().
	 */
	private Timer timer;
	/**
	 * Created as the activity is constructed on the main thread, so runnables posted from the
	 * timer thread run there.
	 */
	private Handler handler	=	new Handler();
	
	static final String TAG = "SimpleGame";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must be called before setContentView, so these window settings come
		// first.
		super.onCreate(savedInstanceState);
		
		// アプリケーションアイコン表示
		this.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		this.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.ic_launcher);
		
		// タイトルバーを非表示
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// 画面方向の指定 横画面 
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		// Viewをインスタンス化して、setContentViewする
		view	=	new GameView(this);
		
		setContentView(view);
		



		activityMainView = getLayoutInflater().inflate(R.layout.activity_main, null);
		// addContentView layers each layout over GameView; WRAP_CONTENT plus gravity places each
		// one at an edge or corner.
		FrameLayout.LayoutParams activityMainParams = new FrameLayout.LayoutParams(WC, WC);
		activityMainParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
		addContentView(activityMainView, activityMainParams); 
		
		
		mainView = getLayoutInflater().inflate(R.layout.main, null);
		FrameLayout.LayoutParams mainParams = new FrameLayout.LayoutParams(WC, WC);
		mainParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		addContentView(mainView,mainParams);
		
		mitumeView = getLayoutInflater().inflate(R.layout.mitume, null);
		FrameLayout.LayoutParams mitumeParams = new FrameLayout.LayoutParams(WC, WC);
		mitumeParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		addContentView(mitumeView,mitumeParams);
		
		ssssView = getLayoutInflater().inflate(R.layout.ssss, null);
		FrameLayout.LayoutParams ssssParams = new FrameLayout.LayoutParams(WC, WC);
		ssssParams.gravity = Gravity.TOP | Gravity.RIGHT;
		addContentView(ssssView,ssssParams);
		
		
		// findViewById searches all content views, so this lookup and the icon cell lookups below
		// must follow the addContentView calls.
		Button ssssButton = findViewById(R.id.ssss);
	    // Each click creates and starts a new wall mediation loader, then opens the wall activity
	    // with the wall id as the "id" extra.
	    ssssButton.setOnClickListener(new View.OnClickListener() {

	    	/** onClick */
	    	@Override
	    	public final void onClick(View v) {
	    			// WallMediationLoaderクラス生成
	    			_mediationLoader = new WallMediationLoader("WALL_MEDIATION_ID_PLACEHOLDER");
	    			// 読み込み開始
	    			_mediationLoader.startLoading(MainActivity.this);
	    			
	    			
	    			// インテントを作成
	    		Intent intent = new Intent(
	    				MainActivity.this, MrdAstaWallActivity.class);
	    		intent.putExtra("id", "ASTA_WALL_ID_PLACEHOLDER");
	    		// startActivityメソッドを呼ぶ
	    		startActivity(intent);
	    	}
	    		
	    	public void onClickWall(View view) {

	    			// WallMediationLoaderクラス生成
	    			_mediationLoader = new WallMediationLoader("WALL_MEDIATION_ID_PLACEHOLDER");
	    			// 読み込み開始
	    			_mediationLoader.startLoading(MainActivity.this);
	    			
	    							
	    			// インテントを作成
	    			Intent intent = new Intent(
	    			MainActivity.this, MrdAstaWallActivity.class);
	    			intent.putExtra("id", "ASTA_WALL_ID_PLACEHOLDER");
	    			// startActivityメソッドを呼ぶ
	    			startActivity(intent);
	    	 
	    	}
	    });
		

		/** Icon Loader の準備 */
		// アプリケーションの初期化 // Asta App Keyを設定	   		
			/*アイコンローダーを作るファンクションの呼び出し*/
			if(myIconLoader == null){
				   /*アイコンローダーの作成
				    * 引数:登録したappKey
				    * 引数:表示させたいContext
				    */
				   myIconLoader = new IconLoader<Integer>("ICON_APP_KEY_PLACEHOLDER", MainActivity.this);
				   /*アイコンセルのアイコンローダーを作成したアイコンローダーにする*/
				   ((IconCell)findViewById(R.id.myCell1)).addToIconLoader(myIconLoader);
				   ((IconCell)findViewById(R.id.myCell1)).setShouldDrawTitle(false);
				   ((IconCell)findViewById(R.id.myCell2)).addToIconLoader(myIconLoader);
				   ((IconCell)findViewById(R.id.myCell2)).setShouldDrawTitle(false);
				   ((IconCell)findViewById(R.id.myCell3)).addToIconLoader(myIconLoader);
				   ((IconCell)findViewById(R.id.myCell3)).setShouldDrawTitle(false);
				   ((IconCell)findViewById(R.id.myCell4)).addToIconLoader(myIconLoader);
				   ((IconCell)findViewById(R.id.myCell4)).setShouldDrawTitle(false);
				   /*アイコンローダーのリフレッシュする間隔を設定*/
				   myIconLoader.setRefreshInterval(26);
				  }

			
		// Timerの設定 無名メソッドでのRunnable使用
		timer	=	new Timer(false);
		// The task runs on the Timer's own thread, and invalidate must run on the UI thread, so it
		// posts to handler. The delay of 0 and the period of MSEC give one redraw about every 30
		// ms.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						// 画面の更新を実行
						// 以下のは onDraw()メソッドを呼び出す
						view.invalidate();
					}
				});
			}
		}, 0, MSEC);
	}
	/* 広告 */
	private WallMediationLoader _mediationLoader;
	
	/* アイコン型 */

	IconLoader<Integer> myIconLoader;


 private final String _LOG_TAG;
  
 /**
  * _LOG_TAG takes the package name of the runtime class.
  */
 public MainActivity() {
  super();
  _LOG_TAG = getClass().getPackage().getName();
 }

  
  /**
   * myIconLoader is set in onCreate, which runs before onResume. Music restarts only if the game
   * was mid-round.
   */
  @Override
   protected void onResume() {
		super.onResume();
		myIconLoader.startLoading();
		if (((GameView)view).getGameState() == GameView.GAME_PLAY) {
			Sounds.playBGM();
		}
	}

	/**
	 * Icon loading stops before super.onPause, and the music is paused rather than stopped.
	 */
	@Override
	protected void onPause() {
		myIconLoader.stopLoading();
		super.onPause();
		Sounds.pauseBGM();
	}

	@Override
	protected void onStop() {
		super.onStop();
		Sounds.stopBGM();
	}

	/**
	 * Cancelling the timer stops further redraw posts once the activity is gone.
	 */
	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

	private void addView(View view2, ActionBar.LayoutParams layoutParams) {
		
	}

	private void addView(View m_view2) {
		
	}

}
