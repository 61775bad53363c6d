/*
 * Activity whose only work is showing the time_overload layout; it holds no state or input
 * handling.
 */
package com.product.big;

import android.app.Activity;
import android.os.Bundle;

public class Warning_TimeOverload extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.time_overload);
    }
}
