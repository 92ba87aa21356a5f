// Stand-in for the GameFeat ad SDK's controller: it does nothing.
package jp.basicinc.gamefeat.android.sdk.controller;

public class GameFeatAppController {
}
