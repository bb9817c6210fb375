/*
 * Activity that only displays the aty_msg layout; the static start helper opens it from any
 * Context with an explicit Intent that carries no extras.
 */
package com.elsara.passenger.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elsara.passenger.R;

public class MsgAty extends Activity {

    public static void start(Context context){
        Intent intent = new Intent(context,MsgAty.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_msg);

    }
}
