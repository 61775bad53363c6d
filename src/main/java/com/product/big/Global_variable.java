/*
 * Application subclass whose public string fields hold app-wide values with initial defaults.
 */
package com.product.big;

import android.app.Application;

public class Global_variable extends Application {

    public String Global_CheckSQL = "true";
    public String Global_CheckTask = "false";
    public String Global_FileName;
    public  String Driver_Phone = "";

}
