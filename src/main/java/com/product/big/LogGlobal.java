/*
 * Logging facade with one method per level, each taking a tag and a message; every body is empty,
 * so calls have no effect.
 */
package com.product.big;

public class LogGlobal {

    public void LogVerbose(String TAG,String message){
    }
    public void LogDebug(String TAG,String message){
    }
    public void LogInfo(String TAG,String message){
    }
    public void LogWarning(String TAG,String message){
    }
    public void LogError(String TAG,String message){
    }
    public void LogWTF(String TAG,String message){
    }


}
