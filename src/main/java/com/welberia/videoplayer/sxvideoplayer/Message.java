package com.welberia.videoplayer.sxvideoplayer;

import android.content.Context;
import android.widget.Toast;

public class Message
{


    public static void message(Context con,String message)
    {
        // Duration 1 is the value of Toast.LENGTH_LONG.
        Toast.makeText(con,message,1).show();
    }
}
