/* Stand-in for the game's Cocos2d-x C++ library (libtestcppcommon.so), which is not here and
 * not rebuilt. Empty: it only lets sanguoApkMM's System.loadLibrary("testcppcommon") load. */
