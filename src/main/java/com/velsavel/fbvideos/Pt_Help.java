/*
 * Shows the usage text in a scrollable view with no title bar, with up, down and close handlers
 * that take a View as click handlers do.
 */
package com.velsavel.fbvideos;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ScrollView;

import com.velsavel.fbvideos.downloader.R;

public class Pt_Help extends Activity {

    private ScrollView scroller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pt_usage);
        scroller = (ScrollView)findViewById(R.id.dialog_usage_scroller);
    }

    public void up(View view){
        // Moves up by a third of the visible height, for example 300 pixels when the view is 900
        // tall; ScrollView stops at the top.
        scroller.scrollBy(0, -(scroller.getHeight()/3));
    }

    public void close(View view){
        finish();
    }
    public void down(View view){
        scroller.scrollBy(0, scroller.getHeight()/3);
    }
}
