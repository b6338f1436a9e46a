/*
 * Catches any throwable not handled on any thread, via one instance created eagerly and installed
 * as the default handler by init. It logs the error; for the thread named "main" it also kills the
 * process, while for any other thread it only logs.
 */
package com.torneza.config;

import android.os.Process;

import com.torneza.util.LogUtil;

public class CatchHandler implements Thread.UncaughtExceptionHandler{

    private static CatchHandler mCatchHandler=new CatchHandler();

    /**
     * 私有化作用域
     */
    private CatchHandler(){}

    /**
     * 获取实例
     */
    public static CatchHandler getInstance(){
        return mCatchHandler;
    }
    public void init(){
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
		if(ex!=null){
		    LogUtil.e(CatchHandler.class.getSimpleName(),ex.getMessage(), ex);
		}
		if(thread!=null){
		    if(thread.getName().equals("main")){
		        Process.killProcess(Process.myPid());
                System.exit(1); 
		    }
		}
    }

}
