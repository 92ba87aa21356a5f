/*
 * Acts as the callback target for an icon loader. open creates the loader, registers itself for
 * indices 0 to 2 and starts loading. When content arrives for an index, a MySublayer is created
 * for it if needed, then given each image with its delay and the title, and shown. Failure or
 * clear callbacks hide and drop that index's sublayer. A touched sublayer is mapped back to its
 * index and reported to the loader; close stops the loader and releases it.
 */
package monster.jump;

import android.content.Context;
import android.graphics.Bitmap;

import jp.maru.mrd.IconContent;
import jp.maru.mrd.IconHandler;
import jp.maru.mrd.IconLoader;

public class MyController implements IconHandler<Integer> {

 IconLoader<Integer> myIconLoader; //アイコンローダーを定義
 MySublayer[] sublayers = new MySublayer[3]; //アイコン画像を表示するSublayerを定義
 
 /*アイコン画像を表示＆レイアウトするサブレイヤーの定義*/
 private static class MySublayer{
  private MyController _controller;
  
  public MySublayer(MyController myController){
   _controller = myController;
  }
  public void setController(MyController controller){
   _controller = controller;
  }
  public void onTouchUpInside(){
   _controller.sublayerTouched(this);
  }
 public void addIconBitmapWithDelay(Bitmap iconBitmap, int delay){}; 
  //アイコン画像を表示するファンクション
 public void setTitle(String title){};
  //サブレイヤーにタグを追加するためのファンクション
 }
 
 

 
 /******コントローラーの準備*****/
 public void open(){
  /*アイコンローダーの作成
  * 引数:登録したappKey
  * 引数:表示させたいContext
  */
  myIconLoader = new IconLoader<Integer>("ICON_APP_KEY_2_PLACEHOLDER", getContext());
	
  /*アイコンセルをアイコンローダーに追加
  * 引数：アイコンセルのインデックス
  * 引数：アイコンセルの親
  */
  for(int i = 0; i < sublayers.length; ++i){
   // Each index doubles as a slot in sublayers, so the loader may only report indices 0 to 2.
   myIconLoader.putIconHandler(i, this);
   sublayers[i] = null;
  }
	
  /*アイコンローダーのリフレッシュ開始*/
  myIconLoader.startLoading();
 }
 /******コントローラーの準備　ここまで*****/


 
 private Context getContext() {
return null;
}
/******アイコンセルの状態通知*************/
 @Override
 public void iconLoaderDidReceiveContent(IconLoader<Integer> iconLoader,
                                         Integer index,
                                         IconContent iconContent){
  // The sublayer is created lazily on first content and reused on later refreshes.
  if(sublayers[index] == null){ //さっき作ったサブレイヤーがアイコンセルにまだ対応づけられていなければ…
   sublayers[index] = new MySublayer(this); //新しくサブレイヤーを作る
  }
  for(int i = 0; i < iconContent.getImageCount(); ++i){
	  
   //アイコン画像をMySublayerのアニメーションに必要な分だけ追加する
   sublayers[index].addIconBitmapWithDelay(iconContent.getImageAt(i), iconContent.getDelayAt(i)); 
  
	  }
/************タイトルを作る*************/
  sublayers[index].setTitle(iconContent.getTitle());
	
//showSublayerファンクションを呼ぶ*********
  showSublayer(sublayers[index]); 
 }
	

  
	
/******ローダーのエラー状態通知*************/
 @Override
 public void iconLoaderDidFailToLoad(IconLoader<Integer> iconLoader, Integer index){
  // Setting the slot to null means the next content for this index builds a fresh sublayer.
  if(sublayers[index] != null){
   hideSublayer(sublayers[index]);
   sublayers[index] = null;
  }
 }
	

	
	
	
/******クリアする指示*************/
 @Override
 public void iconLoaderClearContent(IconLoader<Integer> iconLoader, Integer index){
  if(sublayers[index] != null){
   hideSublayer(sublayers[index]);
   sublayers[index] = null;
  }
 }
	

	
	
	
/******アイコンセルの表示・非表示*************/
 public void showSublayer(MySublayer sublayer){
  //特に処理をコードとして書かない
;
 }
 public void hideSublayer(MySublayer sublayer){
  //特に処理をコードとして書かない
 }
	

	
	
/********タッチをしたときのイベントの通知*****************/
 private void sublayerTouched(MySublayer sublayer){
  // The sublayer is found by reference, and its slot index is what processTouch receives; a
  // sublayer not in the array is ignored.
  for(int i = 0; i < sublayers.length; ++i){
   if(sublayers[i] == sublayer){
    myIconLoader.processTouch(Integer.valueOf(i));
    break;
   }
  }
 }
	

	
	
/********closeをするファンクション******************
* クローズ処理を担うファンクションのつくり
****************************************/
 public void close(){
  /* アイコンローダーのリフレッシュ停止 */
  myIconLoader.stopLoading();
  myIconLoader = null;
 }
 /*****************************************
 * クローズ処理を担うファンクションのつくりここまで
 *****************************************/
}
