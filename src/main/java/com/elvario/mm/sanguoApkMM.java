/*
 * Game activity that sets up the purchase SDK in onCreate, starts orders from payItem and exposes
 * static state with setters for other code. onCreate builds the static hander, which turns message
 * 0 from IAPListener into DeviceUnits.paySuccess on the GL thread. It then creates the listener
 * with a fresh IAPHandler, sets the app info and initialises the shared Purchase instance. The
 * static int fields start at -1 (ARPU at 0) and change only through their matching static setters.
 */
package com.elvario.mm;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.EditText;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.plugins.DeviceUnits;

public class sanguoApkMM extends Cocos2dxActivity {
	
	/**
	 * APPID and APPKEY are passed to setAppInfo, which runs before init in onCreate.
	 */
	private static final String APPID = "YOUR_APP_ID";  //GamingAID          use for Check PayCode
	private static final String APPKEY = "YOUR_APP_KEY";  // use for Compute Check value
	private static final String LEASE_PAYCODE = "你的paycode"; //UseFor lease
	public static sanguoApkMM context;	
	

	private static final int PRODUCT_NUM = 1; 
	private EditText mPaycodeView;
	private EditText mProductNumView;
	private ProgressDialog mProgressDialog;
	
	/**
	 * Stays null until onCreate runs, so a call to payItem before then throws
	 * NullPointerException.
	 */
	public static Purchase purchase ;
	public static Handler hander;

	/***********************MM支付******************************/
	static String[] mmjifeidaima = new String[]{
		"30000290947201",
		"30000290947202",
		"30000290947203",
		"30000290947204",
		"30000290947205",
		"30000290947206",
		"30000290947207"
	};	
	
	
	
	
	private IAPListener mListener; //消费回调
	
	static { 
		   // Runs once when the class loads, before any call to the native methods declared below.
		   System.loadLibrary("testcppcommon");
		} 	
	int itemid = 0;
	private boolean isNextTrue = false;




	public static int zbflag = -1;		//准备
	public static int guanka = -1;
	public static int jinqian = -1; 	//该次进钱钱反馈
	public static int denglu = -1;
	/*************乱入**************/
	public static int Twujiang = -1;	//刷新武将 成功不成功
	public static int[] Kwujiang = { -1,-1,-1,-1,-1,-1};
	public static int Kwujiang2 = -1;
	public static int Kwujiang3 = -1;
	public static int Kwujiang4 = -1;
	public static int Kwujiang5 = -1;
	public static int Kwujiang6 = -1;
	public static int Kwujiang7 = -1;
	/**************手动***************/
	
	public static int Dshijian = -1;	//单次弹窗时间
	public static int Zshijian = -1;	//总时间
	public static int jifei = -1;		// --计费点
	public static int ARPU = 0;  		//用户累计充值
	
	 
	public static sanguoApkMM instance = null;
	/**
	 * Each new instance overwrites instance, so getActivity returns the most recently constructed
	 * activity.
	 */
	public sanguoApkMM(){
		instance = this;
	}

	public static Object getActivity(){
		return instance;
	}
	
	public static native void nativePayResult(int pResult);
	public static native void nativeUserBillSwitch(int pResult);
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        // A no-argument Handler made in onCreate is bound to the main thread's looper;
        // runOnGLThread then moves paySuccess onto the GL thread, and any what other than 0 is
        // ignored.
        hander = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch(msg.what) {
				case 0:
					context.runOnGLThread(
							new Runnable() {
								@Override
								public void run() {
									DeviceUnits.paySuccess();
								}
							}
					);	
					break;
				default:
					break;
				}
			}
		};
        
		/***********MM计费********************/
		IAPHandler iapHandler = new IAPHandler(this);  
		mListener = new IAPListener(this, iapHandler);

		purchase = Purchase.getInstance();
		// setAppInfo and init sit in separate try blocks, so init is still attempted if setAppInfo
		// throws; both failures are only printed.
		try {
			purchase.setAppInfo(APPID, APPKEY);
		} catch (Exception e1) {
			e1.printStackTrace();
		}		
		try {
			purchase.init(this, mListener);   //初始化计费器
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
    @Override  
    protected void onDestroy() {	
        super.onDestroy(); 
    }

	@Override
	public void payItem(String item, final String itemname) {
		// parseInt throws NumberFormatException on a non-numeric item, before any order is placed.
		itemid = Integer.parseInt(item);
		// Orders itemname in quantity PRODUCT_NUM (1), and mListener receives the outcome.
		purchase.order(_SINS, itemname, PRODUCT_NUM, "helloworl", false, mListener);
	}
	
	public static void ExitGame(int id){
	}
	
	public static void Backflag(){
	}
	
	/**
	 * Always returns -1.
	 */
	public static int checkSIM(){
		return -1;
	}
	
	
	// 计费准备
	public static void zbBack(int id){
		zbflag = id;
	}
	
	//过关
	public static void guankaBack(int id){
		guanka = id;
	}
	// 进钱
	public static void jinqianBack(int id){
		jinqian = id;
	} 
	// 登陆
	public static void dengluBack(int id){
		denglu = id;
	}
	
	/********* 乱入***********/
	//刷新武将数据，
	public static void TwujiangBack(int id){
		Twujiang = id;
	}
	//开启武将a
	public static void Kwujiang2(int id){
		// Kwujiang2 to Kwujiang7 write array slots 0 to 5, not the int fields with the same names.
		Kwujiang[0] = id;
	}
	//开启武将b
	public static void Kwujiang3(int id){
		Kwujiang[1] = id;
	}
	//开启武将c
	public static void Kwujiang4(int id){
		Kwujiang[2] = id;
	}
	//开启武将d
	public static void Kwujiang5(int id){
		Kwujiang[3] = id;
	}
	//开启武将e
	public static void Kwujiang6(int id){
		Kwujiang[4] = id;
	}
	//开启武将f
	public static void Kwujiang7(int id){
		Kwujiang[5] = id;
	}
	
	/*************手动****************/
	//单次弹窗时间
	public static void DshijianBack(int id){
		Dshijian = id;
	}
	//总弹窗时间
	public static void ZshijianBack(int id){
		Zshijian = id;
	}
	//计费点
	public static void jifeiBack(int id){
		jifei = id;
	}
	//用户累计充值档位
	public static void ARPUBack(int id){
		ARPU = id;
	}
}
